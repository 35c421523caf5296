/*
 * Converts XML into objects of a given class, and objects back into XML, through Castor's static
 * Unmarshaller and Marshaller. Castor's MarshalException and ValidationException are wrapped in
 * DataBindingException, so callers catch a single type. The File and Reader overloads wrap their
 * input in a SAX InputSource and delegate to the InputSource overload, which does the actual
 * unmarshalling.
 */
package com.velsaza.noah.xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

public class DataBinder {
  public DataBinder() {
  }

  /**
   * use Unmarshaller
   * @param targetClass Class
   * @param xmlinput InputSource
   * @return Object
   * @throws DataBindingException
   */
  public static Object unmarshal(Class targetClass, InputSource xmlinput) throws
      DataBindingException {
    Object targetObj = null;
    // A null class or a null input returns null instead of throwing, so callers must check the
    // result.
    if (targetClass == null || xmlinput == null) {
      return targetObj;
    }
    try {
      targetObj = Unmarshaller.unmarshal(targetClass, xmlinput);
    }
    catch (MarshalException mize) {
      throw new DataBindingException(mize);
    }
    catch (ValidationException vldte) {
      throw new DataBindingException(vldte);
    }
    return targetObj;
  }

  public static Object unmarshal(Class targetclass, File inputfile) throws
      DataBindingException {
    FileReader fr = null;
    try {
      fr = new FileReader(inputfile);
      // The result is computed before the finally block closes the reader, so unmarshalling reads
      // from an open stream, and an error on close is ignored.
      return unmarshal(targetclass, new InputSource(fr));
    }
    catch (FileNotFoundException ex) {
      // The message carries only the file's name, not its path.
      throw new DataBindingException("can't find file:" + inputfile.getName(), ex);
    }
    finally {
      if (fr != null) {
        try {
          fr.close();
        }
        catch (Exception ex2) {
        }
      }
    }
  }

  public static Object unmarshal(Class targetClass, Reader xmlreader) throws
      DataBindingException {
    return unmarshal(targetClass, new InputSource(xmlreader));
  }

  /**
   * use Marshaller
   * @param targetObj Object
   * @param writer Writer
   * @throws DataBindingException
   */
  public static void marshal(Object targetObj, Writer writer) throws
      DataBindingException {
    try {
      Marshaller.marshal(targetObj, writer);
    }
    catch (MarshalException ex) {
      throw new DataBindingException(ex);
    }
    catch (ValidationException ex2) {
      throw new DataBindingException(ex2);
    }

  }

}
