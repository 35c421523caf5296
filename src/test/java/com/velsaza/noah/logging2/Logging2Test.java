/*
 * Tests the second logging package. It covers building handlers and loggers from an XML
 * configuration, XML and pattern layouts, level filtering, the built-in default logger, loggers
 * assembled in code, dated file rotation, and a socket handler feeding a SocketNode. The config
 * helper wraps a shared pattern, handler elements and logger elements into a fresh temporary file.
 * LogManager.setCfgLocation loads that file into the static manager, from which getLogger resolves
 * names.
 */
package com.velsaza.noah.logging2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class Logging2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config(String pattern, String handlers, String loggers) throws Exception {
        File f = tmp.newFile();
        try (FileWriter w = new FileWriter(f)) {
            // The pattern inside handlers is the shared layout pattern. A handler's own pattern
            // element, as bootSimple shows, takes its place.
            w.write("<configuration><handlers><pattern>" + pattern + "</pattern>" + handlers
                + "</handlers><loggers>" + loggers + "</loggers></configuration>");
        }
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void bootsFromFileAndWritesXmlAndPatternLayouts() throws Exception {
        File xml = new File(tmp.getRoot(), "boot.xml");
        File simple = new File(tmp.getRoot(), "boot.log");
        File cfg = config("%uid %lv %cls %msg",
            "<handler><name>bootXml</name><type>file</type><url>" + xml + "</url><layout>xml</layout></handler>"
            + "<handler><name>bootSimple</name><type>file</type><url>" + simple + "</url>"
            + "<layout>simple</layout><pattern>%lv|%msg</pattern></handler>",
            "<logger><name>BootLogger</name><handler>bootXml,bootSimple</handler><level>INFO</level></logger>");
        LogManager.setCfgLocation(cfg.getPath());

        Logger logger = LogManager.getLogger("BootLogger");
        logger.log("alice", Level.DEBUG, "a.B", "m", "below the level");
        // The XML layout must escape this message, while the simple layout writes it verbatim.
        logger.log("alice", Level.COMMON_ERROR, "a.B", "m", "x < y & z");
        // A reload of the unchanged file and a rotation check before the period ends change nothing.
        LogManager.checkConfiguration();
        LogManager.backupHandlers();
        logger.log("alice", Level.INFO, "a.B", "m", "after reload");
        // Closing flushes and releases both files before they are read.
        logger.close();

        String text = read(xml);
        assertTrue(text, text.contains("x &lt; y &amp; z"));
        assertFalse(text.contains("below the level"));
        // The XML handler writes records without a single root element, so the text is wrapped in
        // a log element to make it parseable.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new java.io.ByteArrayInputStream(("<log>" + text + "</log>").getBytes("UTF-8")));
        assertEquals(2, doc.getElementsByTagName("record").getLength());
        // DEBUG is below the INFO threshold, which leaves two lines, each in the handler's own
        // %lv|%msg format rather than the shared pattern.
        assertEquals("COMMON_ERROR|x < y & z\nINFO|after reload", read(simple).trim());
    }

    @Test
    public void unknownLoggerAndInvalidPatternGiveLoggingException() throws Exception {
        try {
            LogManager.getLogger("NoSuchLogger");
            fail();
        } catch (LoggingException expected) {
        }
        File cfg = config("%date * %msg",
            "<handler><name>c</name><type>console</type></handler>",
            "<logger><name>BadPattern</name><handler>c</handler></logger>");
        try {
            // The pattern is checked while the configuration loads, so the failure comes from
            // setCfgLocation itself.
            LogManager.setCfgLocation(cfg.getPath());
            fail();
        } catch (LoggingException expected) {
        }
    }

    @Test
    public void levelsParseByName() {
        assertSame(Level.DEBUG, Level.parse("DEBUG"));
        assertSame(Level.COMMON_ERROR, Level.parse("COMMON_ERROR"));
    }

    @Test
    public void defaultLoggerLogsWithoutConfig() {
        NoahLogger logger = (NoahLogger) LogManager.getDefaultLogger();
        RecordCapture capture = new RecordCapture();
        // The capture is removed in finally so that the shared default logger does not keep it for
        // other tests.
        logger.addHandler(capture);
        try {
            logger.log("bob", Level.INFO, "a.B", "m", "to the console");
        } finally {
            logger.removeHandler(capture);
        }
        assertEquals(1, capture.records.size());
        assertEquals("bob", ((LogRecord) capture.records.get(0)).getUserId());
    }

    @Test
    public void loggerBuiltInCodeWritesOnlyToItsOwnHandlers() throws Exception {
        RecordCapture root = new RecordCapture();
        // A handler on the java.util.logging root logger catches any record that propagates to
        // parent loggers, so it must stay empty.
        java.util.logging.Logger.getLogger("").addHandler(root);
        File file = new File(tmp.getRoot(), "code.xml");
        NoahLogger logger = new NoahLogger("CodeLogger");
        List handlers = new ArrayList();
        handlers.add(new FileHandler("codeFile", file.getPath()));
        logger.setLogHandlers(handlers);
        // This level is built in code with value 800, and the DEBUG record below it is dropped.
        logger.setLevel(new Level("INFO", 800));
        try {
            logger.log("carol", Level.DEBUG, "a.B", "m", "debug text");
            // The last argument lands in a custom element and is escaped like the message.
            logger.log("carol", Level.SEVERE, "a.B", "m", "severe text", null, "p < q");
        } finally {
            logger.close();
            java.util.logging.Logger.getLogger("").removeHandler(root);
        }
        String text = read(file);
        assertTrue(text.contains("severe text"));
        assertTrue(text, text.contains("<custom>p &lt; q</custom>"));
        assertFalse(text.contains("debug text"));
        assertTrue(root.records.isEmpty());
    }

    @Test
    public void rotationRenamesToDatedBackupAndCountsCalendarDays() throws Exception {
        File file = new File(tmp.getRoot(), "rot.xml");
        FileHandler handler = new FileHandler("rot", file.getPath());
        handler.setBackupTime(1);
        handler.newHandler();
        int today = handler.formatDate(System.currentTimeMillis());
        // Setting the stored backup day to today's day number makes isNeedBackup true without
        // waiting for the period to pass.
        handler.backup_day = today;
        assertTrue(handler.isNeedBackup());
        handler.backup();
        handler.newHandler();
        handler.close();
        // backup renames the file with the day number before .bak, and newHandler starts a fresh
        // file under the original name.
        assertTrue(new File(file.getPath() + "." + today + ".bak").exists());
        assertTrue(file.exists());

        handler.backup_day = 20260128;
        FileHandler weekly = new FileHandler("weekly", file.getPath());
        weekly.backup_time = 8;
        // check is given a handler whose backup_time is 8 and moves this handler's backup day. The
        // expected value lies past the end of a month, so it matches only if whole calendar days
        // are counted rather than added to the integer.
        handler.check(weekly);
        assertEquals(20260204, handler.getBackupDay());
    }

    @Test
    public void socketHandlerReachesSocketNode() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 lets the handler's loopback connection
        // queue before accept is called.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        NoahLogger logger = new NoahLogger("SocketLogger");
        List handlers = new ArrayList();
        handlers.add(new SocketHandler("sock", "127.0.0.1:" + server.getLocalPort()));
        logger.setLogHandlers(handlers);
        // accept blocks until the SocketHandler's connection arrives.
        Socket accepted = server.accept();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream saved = System.out;
        // SocketNode's output is checked on standard output, so System.out is captured here and
        // restored in finally.
        System.setOut(new java.io.PrintStream(out, true));
        try {
            logger.log("dave", Level.INFO, "a.B", "m", "over the wire");
            logger.close();
            // run executes on the test thread after the logger is closed, so it must return once
            // the closed stream is used up.
            new SocketNode(accepted).run();
        } finally {
            System.setOut(saved);
            server.close();
        }
        assertTrue(out.toString(), out.toString().contains("over the wire"));
    }
}
