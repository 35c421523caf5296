/*
 * Writes an app config with one module section, loads it through InitialContext.init, and reads
 * one property back from AppConfigMgr by module and property name, checking both its text and its
 * unit attribute.
 */
package com.velsaza.noah.configmanager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InitialContextTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsModuleNodeValueAndAttribute() throws Exception {
        File f = tmp.newFile("app.xml");
        try (FileWriter w = new FileWriter(f)) {
            w.write("<greatlife-app-config><version-details/>"
                + "<app_module_para name=\"billing\">"
                + "<property name=\"timeout\" unit=\"s\">30</property>"
                + "</app_module_para></greatlife-app-config>");
        }
        InitialContext.init(f.getPath());
        AppConfigNode node = AppConfigMgr.getAppConfig("billing").getAppModuleNode("timeout");
        assertEquals("30", node.getNodeValue());
        assertEquals("s", node.getNodePropertyByName("unit"));
    }
}
