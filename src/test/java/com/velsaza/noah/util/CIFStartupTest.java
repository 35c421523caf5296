package com.velsaza.noah.util;

import static org.junit.Assert.assertEquals;

import com.velsaza.noah.util.logging.Logger;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class CIFStartupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startAndShutdownWriteAWellFormedLog() throws Exception {
        File log = new File(tmp.getRoot(), "cif.log");
        File cfg = tmp.newFile("cif.xml");
        try (FileWriter w = new FileWriter(cfg)) {
            w.write("<greatlife-cif-config><version-details/>"
                + "<init-parameter parse-class=\"com.velsaza.noah.util.context.UtilInitialParameter\">"
                + "<context-param><name>log.file.name</name><value>" + log + "</value></context-param>"
                + "<context-param><name>log.level</name><value>WARNING</value></context-param>"
                + "</init-parameter></greatlife-cif-config>");
        }
        Hashtable params = new Hashtable();
        params.put("config.file", cfg.getPath());
        CIFStartup cif = new CIFStartup();
        try {
            cif.startup("cif", params);
            Logger.getLogger("cif").info("not written");
            Logger.getLogger("cif").severe("written");
            cif.shutdown("cif", params);
        } finally {
            Logger.out = System.err;
            Logger.setGlobalLevel(java.util.logging.Level.ALL);
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = f.newDocumentBuilder().parse(log);
        assertEquals(1, doc.getElementsByTagName("record").getLength());
    }
}
