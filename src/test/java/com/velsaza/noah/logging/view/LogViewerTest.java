/*
 * Tests the log viewer. It covers the XML log reader and its userid, class and level filters
 * against sample files under conf/logs, writing a search result and reading it back, listing the
 * XML files in a folder, and saving viewer settings into system properties. When a display exists,
 * it also drives the main window through a new search. A per-test temporary folder keeps the
 * written files apart.
 */
package com.velsaza.noah.logging.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import com.velsaza.noah.logging.view.io.errorFileFactory;
import com.velsaza.noah.logging.view.io.errorLogFactory;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String ERRORS = "conf/logs/ERROR2026_12_18.xml";
    private static final String AUDITS = "conf/logs/AUDIT2026_12_18.xml";

    @Test
    public void logFilesAreReadAndFiltered() {
        errorLogFactory audits = new errorLogFactory(AUDITS);
        audits.getLogList();
        // Empty strings apply no filter, so all three audit records come back. This factory has
        // already read the list once, so the count also checks that a second read does not add to
        // the first.
        assertEquals(3, audits.getLogList("", "", "").size());
        assertEquals(2, new errorLogFactory(AUDITS).getLogList("alice", "", "").size());
        assertEquals(2, new errorLogFactory(AUDITS).getLogList("", "com.example.Order", "").size());
        Vector severe = new errorLogFactory(ERRORS).getLogList("", "", "SEVERE");
        assertEquals(1, severe.size());
        // The message with < and & must come back as plain text, so the reader has to decode the
        // XML escapes.
        assertEquals("payment failed: card < limit & expired", ((Properties) severe.get(0)).getProperty("message"));
        try {
            // A missing file surfaces as IllegalStateException rather than as an empty list.
            new errorLogFactory("conf/logs/missing.xml").getLogList();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void savedSearchReadsBack() throws Exception {
        File saved = new File(tmp.getRoot(), "search.xml");
        ArrayList rows = new ArrayList(new errorLogFactory(ERRORS).getLogList("", "", ""));
        Properties chinese = new Properties();
        chinese.setProperty("message", "密码即将过期");
        rows.add(chinese);
        // Only the three named columns are written. The added row has just a message, so its other
        // columns are absent.
        new errorLogFactory().writeLogFile(saved.getPath(), rows, new String[] {"userid", "millis", "message"});
        Vector back = new errorLogFactory(saved.getPath()).getLogList("", "", "");
        // Two error records plus the added Chinese row make three, with the Chinese row last at
        // index 2, showing that order and non-ASCII text survive the write.
        assertEquals(3, back.size());
        assertEquals("payment failed: card < limit & expired", ((Properties) back.get(0)).getProperty("message"));
        assertEquals("密码即将过期", ((Properties) back.get(2)).getProperty("message"));
    }

    @Test
    public void fileListHoldsOnlyXmlFiles() throws Exception {
        tmp.newFile("a.xml");
        tmp.newFile("b.txt");
        assertEquals(Arrays.asList("a.xml"), Arrays.asList(new errorFileFactory().getFileList(tmp.getRoot().getPath())));
    }

    @Test
    public void settingsWrittenThenReadAsSystemProperties() throws Exception {
        // ConfigFile.fileName is static and a new ConfigFile may replace it, so the old value is
        // put back in finally for the tests that follow.
        String saved = ConfigFile.fileName;
        try {
            ConfigFile config = new ConfigFile(tmp.newFile("view.properties").getPath());
            config.writeConfig(ConfigFile.logdir, "/srv/日志", false);
            config.writeConfig(ConfigFile.showColumn, "userid,message", true);
            // readConfig copies the saved entries into system properties, which is where the
            // assertions look for them.
            config.readConfig();
            assertEquals("/srv/日志", System.getProperty(ConfigFile.logdir));
            assertEquals("userid,message", System.getProperty(ConfigFile.showColumn));
        } finally {
            ConfigFile.fileName = saved;
        }
    }

    @Test
    public void windowSearchesTheSampleFiles() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        new ConfigFile("conf/logview.properties").readConfig();
        final mainFrame[] frame = new mainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new mainFrame();
                frame[0].setVisible(true);
                // Operate > New Search opens the modal File List dialog.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame[0].jMenuOperateNew.doClick();
                    }
                });
            }
        });
        // The test thread waits until the dialog exists and is on screen before touching it.
        while (frame[0].frameFileList == null || !frame[0].frameFileList.isShowing()) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                mainFrame_FileList dialog = frame[0].frameFileList;
                // Every listed file is selected before confirming, so the grid shows records from
                // all of them.
                dialog.jListFile.setSelectionInterval(0, dialog.jListFile.getModel().getSize() - 1);
                dialog.okButton.doClick();
            }
        });
        final JTable[] grid = new JTable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The grid is a scroll pane, so the table is taken from its viewport, on the event
                // thread.
                grid[0] = (JTable) frame[0].grid.getViewport().getView();
            }
        });
        assertEquals(5, grid[0].getRowCount());
        assertEquals("alice", grid[0].getValueAt(0, 0));
        assertEquals("login", grid[0].getValueAt(0, 4));
        assertEquals("bob", grid[0].getValueAt(4, 0));
        frame[0].dispose();
    }
}
