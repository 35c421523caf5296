/*
 * Collects every java.util.logging record published to it, in publish order, so a test can attach
 * it to a logger and then inspect what was logged.
 */
package com.velsaza.noah.logging2;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a handler that keeps every record it is given.
 */
public class RecordCapture extends java.util.logging.Handler {

    public final List records = new ArrayList();

    public void publish(java.util.logging.LogRecord record) {
        records.add(record);
    }

    /**
     * Returns each record's raw message in publish order, before any formatting or parameter
     * substitution.
     */
    public List messages() {
        List messages = new ArrayList();
        for (int i = 0; i < records.size(); i++) {
            messages.add(((java.util.logging.LogRecord) records.get(i)).getMessage());
        }
        return messages;
    }

    public void flush() {
    }

    public void close() {
    }
}
