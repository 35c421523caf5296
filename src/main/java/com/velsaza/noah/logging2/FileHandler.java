/*
 * Appends log records to the file at its url through a standard file handler, with an XML
 * formatter by default; if the file cannot be opened, only a stack trace is printed.
 */
package com.velsaza.noah.logging2;

import java.io.IOException;
import java.io.Serializable;

public class FileHandler extends NoahHandler implements Serializable {
  public FileHandler(String name, String url) {
    this.name = name;
    this.url = url;
    setLayout(new XMLFormatter());
  }

  protected void newHandler() {
    try {
      handler = new java.util.logging.
          FileHandler(this.url, true);
      setLayout();
    }
    catch (IOException ie) {
      ie.printStackTrace();
    }
  }
}
