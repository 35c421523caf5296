package com.velsaza.noah.logging2;

/**
 * The levels of the framework's logging, with DEBUG and COMMON_ERROR beside the JDK's own.
 */
public class Level extends java.util.logging.Level {

	public static final Level SEVERE = new Level("SEVERE", 1000);

	public static final Level COMMON_ERROR = new Level("COMMON_ERROR", 950);

	public static final Level WARNING = new Level("WARNING", 900);

	public static final Level INFO = new Level("INFO", 800);

	public static final Level FINE = new Level("FINE", 500);

	public static final Level DEBUG = new Level("DEBUG", 250);

	public static final Level ALL = new Level("ALL", Integer.MIN_VALUE);

	public Level(String name, int value) {
		super(name, value);
	}

	/**
	 * Parses a level name or number. Called through this class, so its own levels (DEBUG,
	 * COMMON_ERROR) are known to the JDK before the lookup.
	 */
	public static java.util.logging.Level parse(String name) {
		return java.util.logging.Level.parse(name);
	}
}
