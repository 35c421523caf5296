package com.velsaza.noah.logging;

import java.util.ArrayList;

/**
 *日志级别
 */
public class Level {

	private final String name;
	private final long value;
    /**
     * Every level built is added here by the constructor, so parse finds the defined levels by
     * name, localized name and value.
     */
    private static ArrayList known = new ArrayList();
    
    /**
     * 构造函数
     * 
     * @param levelName
     * @param levelValue
     */
    protected Level(String levelName, long levelValue) {
        name = levelName;
        value = levelValue;
        known.add(this);
    }
    
    /**
     * 根据给定的级别名（或级别值）返回相应级别 <br>
     * 该方法同时支持级别名、本地级别名、和数字值的解析。<br>
     * 
     * 解析数字的对应级别值时，如果不能找到对应的级别名或值，则 为该新 级别 创建一新的对象，<br>
     * 赋予相应的级别值。
     * 
     * 当没有找到对应的级别时，抛出 IllegalArgumentException 异常
     * 
     * @param levelName
     * @return
     * @throws IllegalArgumentException
     */
    public static synchronized Level parse(String levelName)
            throws IllegalArgumentException {
        
        // This call makes a null argument fail at once with a NullPointerException.
        levelName.length();
        for (int i = 0; i < known.size(); i++) {
            Level level = (Level) known.get(i);
            if (levelName.equals(level.name)) {
                return level;
            }
        }

        try {
            int number = Integer.parseInt(levelName);
            for (int i = 0; i < known.size(); i++) {
                Level level = (Level) known.get(i);
                if (level.value == number) {
                    return level;
                }
            }
            // Any integer string always yields a Level, either a known one or a new one named
            // after the digits, which the constructor registers. The exception below is reached
            // only for input that is not numeric.
            return new Level(levelName, number);
        } catch (NumberFormatException ex) {
            for (int i = 0; i < known.size(); i++) {
                Level level = (Level) known.get(i);
                if (levelName.equals(level.getLocalizedName()))
                    return level;
            }

        }
        throw new IllegalArgumentException("Bad level \"" + levelName + "\"");

    }
    
    /**
     * 获得本地化的级别名，当级别名是本地化的，则级别名是适应于本地化使用的（如汉化名）。
     * 如果级别名不是本地化的，则返回使用协议级别名。
     * 
     * @return
     */
    public String getLocalizedName() {
        return name;
    }
    
    /**
     * 返回级别名的字符串形式
     * 
     * @return
     */
    public final String toString() {
        return name;
    }
    
    /**
     * 获得级别的数字值
     * @return
     */
    public final long intValue() {
        return value;
    }
    
    /**
     * 当两的数据值相等时，则级别相等
     */
    public boolean equals(Object obj) {
        try {
            Level level = (Level) obj;
            // Equality uses the numeric value alone, so levels with different names but the same
            // value are equal. Any non-Level argument, or null, gives false.
            return level.value == value;
        } catch (Exception exception) {
            return false;
        }
    }
    
    public int hashCode() {
        // The long is narrowed to int. The value ranges used here fit in an int, so the hash
        // matches equals.
        return (int) value;
    }
    

    /**
     * The int literal 0x80000000 is negative, so OFF.intValue() is -2147483648. Every bit above
     * bit 30 is set in the long.
     */
    public static final Level OFF = new Level("OFF", 0x80000000);
   
    public static final Level MORTAL = new Level("MORTAL", 512);

    public static final Level SEVERE = new Level("SEVERE", 256);

    public static final Level COMMON_ERROR = new Level("COMMON_ERROR", 128);

    public static final Level WARNING = new Level("WARNING", 64);
    
    public static final Level INFO = new Level("INFO", 32);

    public static final Level FINEST = new Level("FINEST", 16);

    public static final Level FINER = new Level("FINER", 8);

    public static final Level FINE = new Level("FINE", 4);

    public static final Level CONFIG = new Level("CONFIG", 2);

    public static final Level DEBUG = new Level("DEBUG", 1);

    /**
     * 0x7fffffff sets the low 31 bits, which covers every single-bit level from DEBUG (1) to
     * MORTAL (512).
     */
    public static final Level ALL = new Level("ALL", 0x7fffffff);

}
