/*
 * Runs doWork on one background thread again and again, pacing rounds by intervalMillis. start5
 * and stop only flip a flag under the lock, and the loop reads that flag before every round.
 */
package com.dornelin.appsmob.public_.locker.data.util;

public abstract class RepeatingTask implements Runnable 
{
	private boolean running;
	private Object lock;
	private int intervalMillis;
	private Thread worker;
	
	public RepeatingTask(int intervalMillis) 
	{
		this.intervalMillis = intervalMillis;
		this.lock = new Object();
	}
	
	public void start5() 
	{
		synchronized(lock)
		{
			if(!running)
			{
				running = true;
				if(worker == null)
				{
					worker = new Thread(this);
					worker.start();
				}
			}
		}
	}
	
	public void stop() 
	{
		synchronized(lock)
		{
			if(running)
			{
				running = false;
			}
		}
	}
	
	@Override
	public void run() 
	{
		while(keepRunning())
		{
			long begin = System.currentTimeMillis();
			doWork();
			long elapsed = System.currentTimeMillis() - begin;
			// With an interval of 1000 and work taking 300 ms, the thread sleeps 700 ms. Work
			// longer than the interval starts the next round at once.
			long sleep = intervalMillis - elapsed;
			if(sleep > 0)
			{
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private boolean keepRunning()
	{
		synchronized(lock)
		{
			if(!running)
			{
				// Clearing worker lets a later start5 create a fresh thread. A start5 that comes
				// before this check just keeps the current thread going, because worker is still
				// set.
				worker = null;
			}
			return running;
		}
	}
	
	public abstract void doWork();
}
