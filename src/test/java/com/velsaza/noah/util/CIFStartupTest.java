/*
 * Runs CIFStartup's startup and shutdown with a generated XML config naming a log file and the
 * WARNING level. It then checks the log's contents and what happens to Logger's shared output
 * stream. Both tests change static Logger state, namely its out stream and global level, and
 * restore it in finally so later tests see the defaults.
 */
package com.velsaza.noah.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.velsaza.noah.util.logging.Logger;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Hashtable;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class CIFStartupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a minimal config whose init-parameter sets log.file.name to the given path and
     * log.level to WARNING.
     */
    private File config(File log) throws Exception {
        File cfg = tmp.newFile();
        try (FileWriter w = new FileWriter(cfg)) {
            w.write("<greatlife-cif-config><version-details/>"
                + "<init-parameter parse-class=\"com.velsaza.noah.util.context.UtilInitialParameter\">"
                + "<context-param><name>log.file.name</name><value>" + log + "</value></context-param>"
                + "<context-param><name>log.level</name><value>WARNING</value></context-param>"
                + "</init-parameter></greatlife-cif-config>");
        }
        return cfg;
    }

    @Test
    public void startAndShutdownWriteAWellFormedLog() throws Exception {
        File log = new File(tmp.getRoot(), "cif.log");
        Hashtable params = new Hashtable();
        params.put("config.file", config(log).getPath());
        CIFStartup cif = new CIFStartup();
        try {
            cif.startup("cif", params);
            // INFO is below WARNING, so only the severe record should reach the file.
            Logger.getLogger("cif").info("not written");
            Logger.getLogger("cif").severe("written");
            cif.shutdown("cif", params);
        } finally {
            Logger.out = System.err;
            Logger.setGlobalLevel(java.util.logging.Level.ALL);
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Stops the parser fetching any external DTD that a DOCTYPE names; the parse still fails
        // unless shutdown left the file well-formed.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = f.newDocumentBuilder().parse(log);
        assertEquals(1, doc.getElementsByTagName("record").getLength());
    }

    @Test
    public void aStartThatCouldNotOpenTheLogLeavesTheStreamOpen() throws Exception {
        // An array lets the anonymous stream record the close call.
        final boolean[] closed = {false};
        PrintStream saved = Logger.out;
        Logger.out = new PrintStream(new ByteArrayOutputStream()) {
            public void close() {
                closed[0] = true;
            }
        };
        Hashtable params = new Hashtable();
        // The log's folder doesn't exist, so opening the log fails and startup throws
        // FileNotFoundException; shutdown is still called to check that it leaves the earlier
        // stream open.
        params.put("config.file", config(new File(tmp.getRoot(), "missing/cif.log")).getPath());
        CIFStartup cif = new CIFStartup();
        try {
            cif.startup("cif", params);
            fail();
        } catch (FileNotFoundException expected) {
        } finally {
            cif.shutdown("cif", params);
            Logger.out = saved;
        }
        assertFalse(closed[0]);
    }
}
