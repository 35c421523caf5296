/*
 * Checks that ExDetailXMLFileBuilder decodes a details file in the encoding its XML declaration
 * names rather than in a fixed one.
 */
package com.velsaza.noahx.exceptions;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExDetailXMLFileBuilderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void detailsAreReadInTheEncodingTheFileDeclares() throws Exception {
        File f = tmp.newFile("details.xml");
        // In ISO-8859-1 the É is a single byte that is not valid UTF-8 on its own, so a reader
        // assuming UTF-8 would not give back the same message.
        Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><exception-detail-list>"
            + "<exception-detail name=\"a.B\" code=\"E-1\" message=\"\u00c9chec\" desc=\"d\"/>"
            + "</exception-detail-list>").getBytes("ISO-8859-1"));
        assertEquals("\u00c9chec", new ExDetailXMLFileBuilder(f).buildExDetailArray()[0].getMessage());
    }
}
