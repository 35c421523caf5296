/*
 * Drives the logging package end to end. A configuration with one file handler, one SMS handler
 * and three loggers is written to a temporary folder and loaded through NoahInitializer, and the
 * dated audit and error file names are computed. The tests then log through the loggers, read the
 * files back, force a reload and a rotation, and run the log monitor thread. The files accumulate
 * records across steps, so the record counts checked later depend on what the earlier steps wrote.
 */
package com.velsaza.noah.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.NoahInitializer;
import com.velsaza.noah.init.NoahInitializerConfig;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;

/**
 * One configuration per JVM (LogManager and the configuration managers are static), so the
 * steps run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoggingTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File audit;
    private static File error;

    @BeforeClass
    public static void initThroughNoahInitializer() throws Exception {
        File dir = tmp.getRoot();
        File cfg = new File(dir, "LoggingConfig.xml");
        try (FileWriter w = new FileWriter(cfg)) {
            // App is the default logger with an empty Hold_Level, Partial holds only SEVERE, and
            // Plain has no Hold_Level at all. Backup_Time is 1, against which c_ ages the handler
            // by three days to force a rotation.
            w.write("<configuration><category name=\"LogHandler\"><category name=\"H\">"
                + "<property name=\"Type\" value=\"FILE\"/>"
                + "<property name=\"Audit_Log_File\" value=\"" + dir + "/AUDIT.xml\"/>"
                + "<property name=\"Error_Log_File\" value=\"" + dir + "/ERROR.xml\"/>"
                + "<property name=\"Backup_Time\" value=\"1\"/></category>"
                + "<category name=\"S\"><property name=\"Type\" value=\"SMS\"/></category></category>"
                + "<category name=\"Logger\">"
                + "<category name=\"App\"><property name=\"LogHandler\" value=\"H\"/>"
                + "<property name=\"Default\" value=\"true\"/><category name=\"Hold_Level\"/></category>"
                + "<category name=\"Partial\"><property name=\"LogHandler\" value=\"H\"/>"
                + "<category name=\"Hold_Level\"><property name=\"SEVERE\" value=\"true\"/></category></category>"
                + "<category name=\"Plain\"><property name=\"LogHandler\" value=\"H\"/>"
                + "<property name=\"Default\" value=\"false\"/></category>"
                + "</category></configuration>");
        }
        InitializableConfig ic = new InitializableConfig();
        ic.setHandler("com.velsaza.noah.logging.LoggingInitializer");
        // Only the file name is set here; the temporary directory reaches the initializer as
        // NoahInitializer's second argument.
        ic.setLocation(cfg.getName());
        ic.setProtocol("file");
        ic.setFormat("xml");
        NoahInitializerConfig config = new NoahInitializerConfig();
        config.addInitializableConfig(ic);
        new NoahInitializer(config, dir.getPath()).init();

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the added 1. No field is zero-padded, so the
        // expected names use unpadded month and day numbers.
        String date = c.get(Calendar.YEAR) + "_" + (1 + c.get(Calendar.MONTH)) + "_" + c.get(Calendar.DAY_OF_MONTH);
        audit = new File(dir, "AUDIT" + date + ".xml");
        error = new File(dir, "ERROR" + date + ".xml");
    }

    private static String read(File f) throws Exception {
        // The log files are decoded as GB2312, which also covers the Chinese text logged in b_.
        return new String(Files.readAllBytes(f.toPath()), "GB2312");
    }

    private static int openFiles() {
        // Counts this process's open file descriptors through the Linux proc file system, which is
        // used to detect streams left open by a reload.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void a_holdLevelNamesTheLevelsLoggedAndAMissingOneHoldsAll() throws Exception {
        Logger partial = LogManager.getLogger("Partial");
        partial.info("a.B", "m", "partial info");
        partial.severe("a.B", "m", "partial severe");
        // Partial holds only SEVERE, so its info record is dropped while the severe one reaches
        // the error file.
        assertFalse(read(audit).contains("partial info"));
        assertTrue(read(error).contains("partial severe"));

        Logger plain = LogManager.getLogger("Plain");
        plain.debug("a.B", "m", "plain debug");
        plain.mortal("a.B", "m", "plain mortal");
        // Plain has no Hold_Level, yet both its debug and its mortal records are written, which
        // shows that a missing list holds every level.
        assertTrue(read(audit).contains("plain debug"));
        assertTrue(read(error).contains("plain mortal"));
    }

    @Test
    public void b_auditAndErrorRecordsGoToTheirFiles() throws Exception {
        Logger app = LogManager.getLogger();
        app.info("a.B", "m", "app info 日志");
        // The two {?} placeholders are filled in order from the argument array, giving "user alice
        // logged in 2 times".
        app.logAudit("alice", "a.B", "m", Level.INFO, "user {?} logged in {?} times",
            new Object[] {"alice", Integer.valueOf(2)}, false, null);
        Logger.LogError("bob", this, "m", Level.SEVERE, "it failed",
            new IllegalStateException("boom"), true, null);
        String auditText = read(audit);
        assertTrue(auditText.contains("app info 日志"));
        assertTrue(auditText.contains("user alice logged in 2 times"));
        String errorText = read(error);
        assertTrue(errorText.contains("it failed"));
        assertTrue(errorText.contains("boom"));
    }

    @Test
    public void b_levelsParseAndOnlyFileHandlersAreBuilt() throws Exception {
        assertSame(Level.INFO, Level.parse("INFO"));
        // A numeric string resolves to the level with that value, here the same SEVERE instance.
        assertSame(Level.SEVERE, Level.parse("256"));
        try {
            // S has type SMS and is not built, so asking for it throws LoggingException.
            LogManager.getLogHandler("S");
            fail();
        } catch (LoggingException expected) {
        }
    }

    @Test
    public void c_reloadKeepsStreamsAndRotationClosesTheFiles() throws Exception {
        int before = openFiles();
        LogManager.checkCfg();
        // Reloading the configuration must reuse the open handler streams, leaving the descriptor
        // count unchanged.
        assertEquals(before, openFiles());

        FileHandler handler = (FileHandler) LogManager.getLogHandler("H");
        Field born = FileHandler.class.getDeclaredField("_bornTime");
        born.setAccessible(true);
        // Backdating the private birth time by three days makes the handler older than its
        // Backup_Time of 1, so checkHandlers rotates it.
        born.setLong(handler, System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
        LogManager.checkHandlers();

        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Stops the parser from fetching an external DTD named by a DOCTYPE in the log files.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document auditDoc = f.newDocumentBuilder().parse(audit);
        Document errorDoc = f.newDocumentBuilder().parse(error);
        // There are three records in each file. The audit file holds plain debug, app info and the
        // logAudit entry, and the error file holds partial severe, plain mortal and the LogError
        // entry. Parsing also requires each file to be a complete document after the rotation.
        assertEquals(3, auditDoc.getElementsByTagName("record").getLength());
        assertEquals(3, errorDoc.getElementsByTagName("record").getLength());
    }

    @Test
    public void d_aStoppedMonitorRunsAgainOnRestart() throws Exception {
        LogMonitor monitor = new LogMonitor();
        monitor.setDaemon(true);
        // Stopping before start makes the thread wait in WAITING instead of running its check
        // loop. The daemon flag keeps a stuck monitor from holding the JVM open.
        monitor.myStop();
        monitor.start();
        while (monitor.getState() != Thread.State.WAITING) {
            // The loop asserts isAlive, so a monitor that dies fails the test instead of spinning
            // forever.
            assertTrue(monitor.isAlive());
            Thread.sleep(10);
        }
        monitor.myReStart();
        // Running again, it sleeps until its first configuration check.
        while (monitor.getState() != Thread.State.TIMED_WAITING) {
            assertTrue(monitor.isAlive());
            Thread.sleep(10);
        }
    }
}
