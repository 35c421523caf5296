package com.velsaza.noahx.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

/**
 * Supplies the parent validator with the file's bytes, decoded as the file declares; a missing or
 * unreadable file fails construction rather than later validation.
 */
public class XMLFileValidater extends XMLValidater {

    /**
     * Constructor
     * 
     * @param aFile A File object referencing the XML document to be validated.
     * @throws XMLValidationException If the file cannot be found.
     */
    public XMLFileValidater(File aFile) throws XMLValidationException {
        try {
            // Create the Input Source from this File and pass it
            // to the super class's setXMLInput method...
            super.setXMLInput(new InputSource(new FileInputStream(aFile)));
        } catch (FileNotFoundException xFNF) {
            throw new XMLValidationException(xFNF);
        }
    }

    /* Constructor */
    public XMLFileValidater(String aFileName) throws XMLValidationException {
        // The name is resolved as a local path, relative to the working directory when not
        // absolute.
        this(new File(aFileName));
    }

}
