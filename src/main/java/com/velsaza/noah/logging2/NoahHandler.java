/*
 * Base for output handlers that wrap a util Handler and rotate its file by renaming it. Days are
 * yyyyMMdd integers from formatDate. isNeedBackup compares today with backup_day and moves it
 * forward, backup renames url to url.<day>.bak, and subclasses open a fresh handler in newHandler.
 * setLayout(Formatter) only stores the formatter, and setLayout() applies it to the handler.
 */
package com.velsaza.noah.logging2;

import com.velsaza.noah.exceptions.PFAssert;
import java.util.logging.Formatter;
import java.util.logging.Handler;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Title: 指出日志记录的输出形式和输出规则
 * </p>
 */

public abstract class NoahHandler implements Serializable {

	protected String url;

	protected String name;
	/**
	 * backup_day is the day value from which isNeedBackup returns true; backup_time is the period
	 * in days, kept at least 1 by setBackupTime.
	 */
	protected int backup_day = 0;
	protected int backup_time = 1;

	protected void setName(String handlername) {
		name = handlername;
	}

	protected String getName() {
		return this.name;
	}

	protected Handler getHandler() {
		return this.handler;
	}

	protected void setBackupTime(int day) {
		if (day < 1)
			day = 1;
		backup_time = day;
		backup_day = addDays(formatDate(System.currentTimeMillis()), backup_time);
	}

	protected int getBackupTime() {
		return backup_time;
	}

	protected int getBackupDay() {
		return backup_day;
	}

	protected void close() {
		if (handler != null)
			handler.close();
	}

	/**
	 * With backup_time 1 and backup_day D+1, a check on day D returns false; on D+1 it returns
	 * true and sets backup_day to D+2.
	 */
	protected boolean isNeedBackup() {
		int now_day = formatDate(System.currentTimeMillis());
		if (now_day - backup_day >= 0) {
			backup_day = addDays(now_day, backup_time);
			return true;
		}
		return false;
	}

	protected synchronized void backup() {
		if (handler == null)
			return;
		// After isNeedBackup this equals the day of that check. An existing file with that name
		// means this period is already backed up, and the handler is left open.
		int suffix = addDays(backup_day, -backup_time);
		File newfile = new File(url + "." + suffix + ".bak");
		if (newfile.exists()) {
			return;
		}
		handler.flush();
		handler.close();
		File file = new File(url);
		try {
			if (!file.renameTo(newfile)) {
				throw (new LoggingException("Backup file fault, "
						+ "the new file name is " + url + "." + suffix
						+ ".bak"));
			}
		} catch (LoggingException le) {
			le.printStackTrace();
		}
	}

	protected abstract void newHandler();

	/**
	 * Keeps the start day fixed while changing the period: backup_day 20260110 with time 1 becomes
	 * 20260112 when the new time is 3.
	 */
	protected void check(NoahHandler tmphandler) {
		int time = tmphandler.getBackupTime();
		if (backup_time != time) {
			backup_day = addDays(backup_day, time - backup_time);
			backup_time = time;
		}
	}

	protected int formatDate(long l) {
		SimpleDateFormat ISO8601_sdf;
		ISO8601_sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(l);
		return new Integer(ISO8601_sdf.format(date)).intValue();
	}

	/**
	 * Adds days to a yyyyMMdd day on the calendar, so 20260128 plus 7 gives 20260204.
	 */
	protected int addDays(int day, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(String.valueOf(day)));
		} catch (ParseException pe) {
			throw new IllegalArgumentException("not a yyyyMMdd day: " + day);
		}
		calendar.add(Calendar.DATE, days);
		return new Integer(sdf.format(calendar.getTime())).intValue();
	}

	/**
	 * 设定当前HANDLER的排版方式.
	 * 
	 * @param inLayout
	 *            Formatter
	 */

	protected void setLayout(Formatter inLayout) {
		PFAssert.notNull(inLayout, "Formatter");

		_oFormatter = inLayout;
	}

	protected void setLayout() {

		PFAssert.notNull(handler, "Handler");
		PFAssert.notNull(_oFormatter, "Formatter");

		handler.setFormatter(_oFormatter);
	}

	protected Formatter getLayout() {
		return _oFormatter;
	}

	void setNoahLogger(NoahLogger inNoahLogger) {
		_oNoahLogger = inNoahLogger;
	}

	NoahLogger getNoahLogger() {
		return _oNoahLogger;
	}

	public void setPattern(String inPattern) {
		_sPattern = inPattern;
	}

	public String getPattern() {
		return _sPattern;
	}

	// private fields
	private NoahLogger _oNoahLogger;
	private Formatter _oFormatter;
	private String _sPattern;

	protected Handler handler;
	// 初始化一下
	{
		_oNoahLogger = null;
		_oFormatter = null;
		_sPattern = null;
	}
}
