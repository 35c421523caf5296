/*
 * Checks that parseFirst returns the top frame of an exception's stack trace: the exception is
 * built inside thrower, so its first frame is that method in this class.
 */
package com.velsaza.noah.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PFStackTraceParserTest {

    private static Exception thrower() {
        return new RuntimeException("header line");
    }

    @Test
    public void parseFirstNamesTheThrowingClassAndMethod() {
        PFStackTraceElement first = PFStackTraceParser.parseFirst(thrower());
        assertEquals(getClass().getName(), first.getClassName());
        assertEquals("thrower", first.getMethodName());
    }
}
