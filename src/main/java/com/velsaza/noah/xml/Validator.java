/*
 * Checks XML documents against their declared DTD or XML Schema, using a Xerces SAX parser with
 * validation switched on. Every entry point feeds an InputSource to the private
 * isValid(InputSource), which throws InvalidXMLException on any parse, validation or I/O problem.
 * validate(File) lets that exception escape, while the boolean isValid overloads turn it into
 * false. The error handler rethrows warnings and errors as well as fatal errors, so even a warning
 * marks the document invalid.
 */
package com.velsaza.noah.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class Validator {
  static class ValidatorErrorHandler implements ErrorHandler {
    public void fatalError(SAXParseException spe) throws SAXException {
      throw spe;
    }

    public void error(SAXParseException spe) throws SAXParseException {
      throw spe;
    }

    public void warning(SAXParseException spe) throws SAXParseException {
      throw spe;
    }
  }

  public static void validate(File xmlfile) throws InvalidXMLException {
    boolean isValid = false;
    FileInputStream fr = null;
    try {
      if (xmlfile == null) {
        // A null file leaves as InvalidXMLException through the catch below, not as a bare
        // NullPointerException.
        throw new NullPointerException("File is null !.");
      }
      // Bytes go to the parser, so the file's declared encoding is used.
      fr = new FileInputStream(xmlfile);
      InputSource is = new InputSource(fr);
      // The system id lets the parser resolve a relative DTD or schema reference against the
      // file's own location.
      is.setSystemId(xmlfile.getAbsolutePath());

      Validator.isValid(is);
    }
    catch (FileNotFoundException ex) {
      throw new InvalidXMLException(ex);
    }
    catch (NullPointerException ex) {
      throw new InvalidXMLException(ex);
    }
    finally {
      if (fr != null) {
        try {
          fr.close();
        }
        catch (IOException ex2) {
        }
      }
    }
  }

  /**
   * verfy xmlfile validation
   * @param xmlfile File
   * @return boolean
   */
  public static boolean isValid(File xmlfile) {
    try {
      if (xmlfile == null) {
        return false;
      }
      Validator.validate(xmlfile);
    }
    catch (InvalidXMLException ex) {
      return false;
    }
    return true;
  }

  protected static boolean isValid(URL xmlurl) {
    try {
      if (xmlurl == null) {
        return false;
      }
      InputStream in = xmlurl.openStream();
      try {
        // No system id is set on this InputSource, so relative grammar references in the document
        // have no base location.
        isValid(new InputSource(in));
      }
      finally {
        in.close();
      }
    }
    catch (IOException ex) {
      return false;
    }
    catch (InvalidXMLException ex) {
      return false;
    }
    return true;
  }

  /**
   * verify the xml source
   * @param xmlis InputSource
   * @throws InvalidXMLException
   */
  private static void isValid(InputSource xmlis) throws InvalidXMLException {
    try {
      if (xmlis == null) {
        throw new NullPointerException("InputSource is null.");
      }
      XMLReader xmlParser = XMLReaderFactory.createXMLReader(
          "org.apache.xerces.parsers.SAXParser");
      xmlParser.setFeature("http://xml.org/sax/features/validation", true);
      xmlParser.setFeature(
          "http://apache.org/xml/features/validation/schema", true);
      // With dynamic validation, Xerces validates only documents that name a DTD or schema; a
      // document naming neither is checked for well-formedness alone and can pass.
      xmlParser.setFeature("http://apache.org/xml/features/validation/dynamic",
                           true);
      xmlParser.setErrorHandler(new ValidatorErrorHandler());
      xmlParser.parse(xmlis);
    }
    catch (NullPointerException ex1) {
      throw new InvalidXMLException(ex1);
    }
    catch (SAXException ex) {
      throw new InvalidXMLException(ex);
    }
    catch (IOException ex) {
      throw new InvalidXMLException(ex);
    }

  }
}
