/*
 * Tells whether a set number of milliseconds has passed since the last time it fired, and counts
 * how many times it has fired.
 */
package iec.dancingobaby;

public  class TimeTimer
{
long recordTime=System.currentTimeMillis();
int times;
int recordTimeParam;
	public TimeTimer(int recordTimeParam)
	{
		this.recordTimeParam = recordTimeParam;
		times =0;
	}
	/**
	 * Fires only once more than recordTimeParam ms have passed, then restarts from the current
	 * time, so lateness is not made up. For example, with 100 the first true comes at 101 ms.
	 */
	public boolean logic()
	{
		if((System.currentTimeMillis()-recordTime)>recordTimeParam)
		{
			recordTime=System.currentTimeMillis();
			times++;
			return true;
		}
		else return false;
	}
	public int getTimes()
	{
		return times;
	}
	public void setRecordTimeParam(int num)
	{
		recordTimeParam  = num;
	}
	public void setRecordTime(long num)
	{
		recordTime  = num;
	}
}
