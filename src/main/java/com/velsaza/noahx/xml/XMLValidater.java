package com.velsaza.noahx.xml;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Validates the XML document its subclass supplies with a Xerces SAX parser that has DTD, schema
 * and dynamic validation switched on; any parser report fails the validation.
 */
public abstract class XMLValidater {

    private InputSource _xmlInput;

    protected void setXMLInput(InputSource anInput) {
        _xmlInput = anInput;
    }

    public void validate() throws XMLValidationException {
        try {
            XMLReader xmlParser = XMLReaderFactory.createXMLReader(
                "org.apache.xerces.parsers.SAXParser");
            xmlParser.setFeature("http://xml.org/sax/features/validation", true);
            xmlParser.setFeature("http://apache.org/xml/features/validation/schema", true);
            xmlParser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
            xmlParser.setErrorHandler(new XMLParserErrorHandler());
            xmlParser.parse(_xmlInput);
        } catch (SAXException ex) {
            throw new XMLValidationException(ex);
        } catch (IOException ex) {
            throw new XMLValidationException(ex);
        }
    }
}
