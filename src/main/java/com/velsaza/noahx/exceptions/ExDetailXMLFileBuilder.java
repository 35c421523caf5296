package com.velsaza.noahx.exceptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import org.xml.sax.InputSource;

/**
 * Reads exception details from a local XML file.
 */
class ExDetailXMLFileBuilder extends ExDetailXmlStreamBuilder {

  public ExDetailXMLFileBuilder(File exDetailFile) throws
      ExDetailBuildingException {
    try {
      // The reader stays open after binding; nothing in this class closes it.
      setXMLInput(new InputSource(new FileReader(exDetailFile)));
    }
    catch (FileNotFoundException ex) {
      throw new ExDetailBuildingException(ex);
    }
  }

  public ExDetailXMLFileBuilder(String filename) throws
      ExDetailBuildingException {
    // Relative names resolve against the process working directory.
    this(new File(filename));
  }
}
