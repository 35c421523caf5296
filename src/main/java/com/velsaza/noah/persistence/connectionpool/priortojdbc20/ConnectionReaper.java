package com.velsaza.noah.persistence.connectionpool.priortojdbc20;

/**
 * The ConnectionReaper is a thread class that periodically reaps
 * expired connections.
 */

class ConnectionReaper extends Thread
{
	private JDCConnectionPool pool;
	private final long delay = 300000;  // 5 minutes

	ConnectionReaper(JDCConnectionPool pool)
	{
    	this.pool = pool;
  	}

	/**
	 * Loops for the life of the thread, calling reapConnections once after each five-minute sleep.
	 */
	public void run()
	{
		while(true)
		{
			// Sleep 5 minutes
			try
			{
				// An interrupt only cuts the current sleep short, so the reap runs early and the
				// loop goes on.
				sleep(delay);
			}
			catch(InterruptedException e)
			{
			}
			pool.reapConnections();
		}
	}
}
