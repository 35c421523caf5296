/*
 * Checks XMLFileValidater against a document type declared inside each file.
 */
package com.velsaza.noahx.xml;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFileValidaterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The internal DTD lets a hold any number of b elements and b hold nothing, so a body with
     * <b/> is valid and one with <c/> is not.
     */
    private File doc(String body) throws Exception {
        File f = tmp.newFile();
        try (FileWriter w = new FileWriter(f)) {
            w.write("<!DOCTYPE a [<!ELEMENT a (b)*><!ELEMENT b EMPTY>]>" + body);
        }
        return f;
    }

    @Test
    public void acceptsAValidDocumentAndRejectsAnInvalidOne() throws Exception {
        new XMLFileValidater(doc("<a><b/></a>")).validate();
        try {
            // An undeclared element must raise XMLValidationException; if validate returns
            // normally, the test reaches fail.
            new XMLFileValidater(doc("<a><c/></a>")).validate();
            fail();
        } catch (XMLValidationException expected) {
        }
    }
}
