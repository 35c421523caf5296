/*
 * Checks the shared Logger's level filter by pointing its static out stream at an in-memory
 * buffer.
 */
package com.velsaza.noah.util.logging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import org.junit.After;
import org.junit.Test;

public class LoggerTest {

    /**
     * Captured at construction, before any test swaps the stream; restore puts the stream and the
     * ALL level back after each test.
     */
    private final PrintStream saved = Logger.out;

    @After
    public void restore() {
        Logger.out = saved;
        Logger.setGlobalLevel(Level.ALL);
    }

    @Test
    public void writesAtOrAboveTheGlobalLevelOnly() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        Logger.out = new PrintStream(buf, true);
        Logger.setGlobalLevel(Level.WARNING);
        Logger logger = Logger.getLogger("test");
        logger.info("quiet message");
        logger.severe("loud message");
        String text = buf.toString();
        assertTrue(text.contains("loud message"));
        assertFalse(text.contains("quiet message"));
    }
}
