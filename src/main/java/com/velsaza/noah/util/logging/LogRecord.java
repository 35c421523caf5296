/*
 * Holds one logging event: level and message given at construction, plus a timestamp, a global
 * sequence number and a small per-thread number filled in by the constructor, with logger name,
 * source and throwable set later by Logger. The sequence and thread numbers come from static
 * counters updated under one class-wide lock, so records created concurrently get distinct,
 * increasing sequence numbers. XMLFormatter reads every field back through the getters.
 */
package com.velsaza.noah.util.logging;

import java.util.logging.Level;

/**
 * Log Record encapsulates a logging request.
 * It is a carrier which holds all of the details of the requested logging call.
 *
 * @see         Logger
 */

public class LogRecord{

    private long millis; // time this log record was created
    private String message; // log message
    private Level level;
    private String sourceClassName;
    private String sourceMethodName;
    private long sequenceNumber;
    private String loggerName;
    /**
     * Not the JVM thread id but the number from nextThreadId given to a thread the first time it
     * creates a record.
     */
    private int threadID;
    private Throwable thrown;  // A throwable traceback from the request.

    // ThreadID indicates the thread that the log record came from.
    // We keep a unique small integer for each thread.
    private static final int threadLocalMin = 10;
    private static int nextThreadId = threadLocalMin;
    /**
     * Per-thread cache of the assigned Integer; null means the thread has not created a record
     * yet.
     */
    private static ThreadLocal threadIds = new ThreadLocal();

    /**
     * Starts at 0, so the first record ever created has sequence number 0.
     */
    private static long globalSequenceNumber = 0;

    /**
     * Construct a LogRecord
     * @param logLevel log level
     * @param msg log message
     */

    public LogRecord(Level logLevel, String msg){
         // Set the Level.
         level = logLevel;

         // Set the message.
         message = msg;

         // Set initial time value.
         millis = System.currentTimeMillis();

         // Compute the Sequence Number
         // Needed for correct ordering of LogRecords on a multi-threaded system.
         // the sequence number uses a global counter.
         synchronized (LogRecord.class){
             // The increment and the first-time number assignment must both stay inside the lock,
             // or two threads could receive the same number.
             sequenceNumber = globalSequenceNumber++;
             Integer id = (Integer)threadIds.get();
             if (id == null){
                  // Example: threads A then B log for the first time; A gets 10 and B gets 11, and
                  // A's later records reuse 10 from the ThreadLocal.
                  id = new Integer(nextThreadId++);
                  threadIds.set(id);
             }
             threadID = id.intValue();
        }
    }

    /**
     * Get the event time.
     */

    public long getMillis() {
        return millis;
    }

    /**
     * Set the event time.
     *
     * @param  millis event time in milliseconds.
     */

    public void setMillis(long millis) {
        // Setters overwrite values from the constructor; setMillis changes both the date and the
        // millis elements XMLFormatter prints.
        this.millis = millis;
    }

    /**
     * Associate the LogRecord with a throwable traceback.
     */

    public void setThrown(Throwable thrown) {
        this.thrown = thrown;
    }

    /**
     * Get the throwable traceback, if any.
     */

    public Throwable getThrown() {
        return thrown;
    }

    /**
     * Get the log message.
     */

    public String getMessage() {
        return message;
    }

    /**
     * Set the log message.
     */

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Get the name of the class that initiated the logging call.
     */

    public String getSourceClassName() {
         return sourceClassName;
    }

    /**
     * Set the name of the class initiating logging.
     * @param  name name of the class initiating logging.
     */

    public void setSourceClassName(String name) {
        sourceClassName = name;
    }

    /**
     * Get the name of the method that initiated the logging call.
     */

    public String getSourceMethodName() {
        return sourceMethodName;
    }

    /**
     * Set the name of the method initiating logging.
     *
     * @param  name name of the method initiating logging.
     */

    public void setSourceMethodName(String name) {
         sourceMethodName = name;
    }

    /**
     * Set the Level of this logging event.
     *
     * @param  logLevel Level of this logging event.
     */

    public void setLevel(Level logLevel) {
        level = logLevel;
    }

    /**
     * Get the Level of this logging event.
     */

    public Level getLevel() {
        return level;
    }

    /**
     * Get the sequence number.
     * Sequence numbers are assigned at the LogRecord constructor,
     * which assigns unique sequence numbers to each new LogRecord in increasing order.
     */

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Get the name of the source/logging Logger.
     */

    public String getLoggerName() {
        return loggerName;
    }

    /**
     * Set the name of the source/logging Logger.
     *
     * @param  name name of the source/logging Logger.
     */

    public void setLoggerName(String name) {
        // Logger.doLog sets this before formatting; records passed straight to
        // Logger.log(LogRecord) keep null, and the formatter then leaves out the logger element.
        loggerName = name;
    }

    /**
     * Get the ID of the thread the logging event came from.
     */

    public int getThreadID() {
        return threadID;
    }

    /**
     * Set the ID of the thread the logging event came from.
     *
     * @param  threadId thread ID of the thread the logging event came from.
     */

    public void setThreadID(int threadId) {
        threadID = threadId;
    }
}
