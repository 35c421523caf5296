/*
 * Background thread that re-reads the logging configuration every interval minutes and asks
 * LogManager to back up handlers after every third check. With the default of 5, that is once per
 * 15 minutes.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.util.NoahSystemOut;

class Monitor extends Thread {
	Monitor(LogConfiguration cfg) {

	}

	public void run() {
		try {
			while (true) {
				for (int i = 0; i < 3; i++) {
					LogManager.checkConfiguration();
					try {
						sleep(1000 * interval * 60);
					} catch (InterruptedException ie) {
						// An interrupt only cuts the wait short; the loop keeps running.
						NoahSystemOut.throwable("Monitor", ie);
					}
					NoahSystemOut.trace("Monitor", "report", "past "
							+ interval + " minute ");

				}
				LogManager.backupHandlers(); // check for backup
			}
		} catch (LoggingException le) {
			NoahSystemOut.trace("Monitor", "stopped",
					"The Monitor thread had been stopped!!!");
			NoahSystemOut.throwable("Monitor", le);

		}
	}

	private int interval = 5;
}
