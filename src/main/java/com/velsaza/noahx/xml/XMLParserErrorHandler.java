package com.velsaza.noahx.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Basic implementation of the org.xml.sax.ErrorHandler interface. Rethrows every warning, error and fatal error
 * reported by the parser.
 * 
 */
class XMLParserErrorHandler implements ErrorHandler {

    /**
     * Handles warnings thrown by the parser.
     * 
     * @param anException An SAXParseException containing details of the exception.
     * @throws SAXException Always; the given exception is rethrown.
     */
    public void warning(SAXParseException anException) throws SAXException {
        // Rethrowing even warnings means any parser complaint stops parsing, so a document is
        // accepted only if it parses with no diagnostics at all.
        throw (anException);
    }

    /**
     * Handles errors thrown by the parser.
     * 
     * @param anException An SAXParseException containing details of the exception.
     * @throws SAXException Always; the given exception is rethrown.
     */
    public void error(SAXParseException anException) throws SAXException {
        // Recoverable errors such as validity violations abort parsing here instead of letting the
        // parser continue.
        throw (anException);
    }

    /**
     * Handles fatal errors thrown by the parser.
     * 
     * @param anException An SAXParseException containing details of the exception.
     * @throws SAXException Always; the given exception is rethrown.
     */
    public void fatalError(SAXParseException anException) throws SAXException {
        // Fatal errors end parsing regardless; rethrowing keeps the original exception and its
        // location details.
        throw (anException);
    }

}
