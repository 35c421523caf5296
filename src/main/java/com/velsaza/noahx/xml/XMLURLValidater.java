package com.velsaza.noahx.xml;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.xml.sax.InputSource;

public class XMLURLValidater extends XMLValidater {

    /**
     * Constructor
     * 
     * @param aURL A URL referencing the XML document to be validated.
     * @throws XMLValidationException If the URL cannot be read.
     */
    public XMLURLValidater(URL aURL) throws XMLValidationException {
        // Opening the connection and reading its stream both happen here, so network or protocol
        // failures surface at construction as XMLValidationException.
        try {
            // Create the Input Source from this URL and pass it
            // to the super class's setXMLInput method...
            URLConnection c = aURL.openConnection();
            super.setXMLInput(new InputSource(c.getInputStream()));
        } catch (IOException xIO) {
            throw new XMLValidationException(xIO);
        }
    }

    /* Constructor */
    public XMLURLValidater(String aFileName) throws XMLValidationException {
        try {
            // A malformed string throws MalformedURLException, an IOException subtype, so it is
            // wrapped the same way as a read failure.
            URL aURL = new URL(aFileName);
            URLConnection c = aURL.openConnection();
            super.setXMLInput(new InputSource(c.getInputStream()));
        } catch (IOException xIO) {
            throw new XMLValidationException(xIO);
        }
    }

}
