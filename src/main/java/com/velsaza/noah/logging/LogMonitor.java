package com.velsaza.noah.logging;

// 日志监控线程。它每5分钟检查一次配置文件的变更，每15分钟对日志处理进行一次维护。
public class LogMonitor extends Thread {
	// 线程暂停标志
	private volatile boolean _stop = false;

	// 每次等待的时间，5分钟
	private static final long TIMES = 300000;

	/**
	 * Each pass is three five-minute configuration checks followed by one handler maintenance, so
	 * handlers are checked every 15 minutes.
	 */
	public void run() {
		while (true) {
			// The stop flag is only seen between passes, so a stop request can take up to 15
			// minutes to act. A stopped monitor waits here until myReStart wakes it.
			synchronized (this) {
				while (_stop) {
					try {
						wait();
					} catch (InterruptedException ie) {
						// 如果异常发生，忽略它
					}
				}
			}

			try {
				// 每5分钟检查一次配置文件，共3次
				for(int i=0;i<3;i++){
						// An interrupt skips the remaining checks of this pass and goes straight
						// to handler maintenance.
						sleep(TIMES);
						LogManager.checkCfg();
				}
			} catch (InterruptedException ie) {
				// 如果异常发生，忽略它
			}

			// 将日志进行周期性维护
			LogManager.checkHandlers();
		}
	}

	/**
	 * 让监测程序停下来。
	 * <P>
	 * 
	 * 
	 */
	public void myStop() {
		_stop = true;
	}

	/**
	 * 再次执行日志监控。
	 * <P>
	 */
	public synchronized void myReStart() {
		// 将系统监控启始状态修改
		_stop = false;
		notifyAll();
	}
}
