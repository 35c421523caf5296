package com.velsaza.noah.logging2;

/**
 * A simple LogRecord formatter using the format of the util package.
 * 
 */
public class SimpleFormatter extends java.util.logging.SimpleFormatter
{
}
