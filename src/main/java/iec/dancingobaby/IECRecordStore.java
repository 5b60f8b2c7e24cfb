package iec.dancingobaby;

import android.content.SharedPreferences;

/**
 * The game's record store: int records by id in named stores, kept in Android's shared
 * preferences.
 */
public class IECRecordStore {

	SharedPreferences store(String name) {
		return GameMID.gm.getSharedPreferences(name, 0);
	}

	/** The ints saved under id, zeros where none was saved. */
	public int[] readIntArray(String name, int id, int length) {
		int[] data = new int[length];
		String s = store(name).getString(String.valueOf(id), null);
		if (s != null) {
			String[] v = s.split(",");
			for (int i = 0; i < length && i < v.length; i++)
				data[i] = Integer.parseInt(v[i]);
		}
		return data;
	}

	public void writeIntArray(String name, int id, int[] data) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				s.append(',');
			s.append(data[i]);
		}
		store(name).edit().putString(String.valueOf(id), s.toString()).commit();
	}

	public boolean hasRecord(String name, int id) {
		return store(name).contains(String.valueOf(id));
	}
}
