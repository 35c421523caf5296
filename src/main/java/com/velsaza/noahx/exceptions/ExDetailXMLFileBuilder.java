package com.velsaza.noahx.exceptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xml.sax.InputSource;

/**
 * Reads exception details from a local XML file.
 */
class ExDetailXMLFileBuilder extends ExDetailXmlStreamBuilder {

  public ExDetailXMLFileBuilder(File exDetailFile) throws
      ExDetailBuildingException {
    try {
      // Bytes go to the parser, which decodes them as the file declares; the stream stays open
      // after binding, since nothing in this class closes it.
      setXMLInput(new InputSource(new FileInputStream(exDetailFile)));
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
