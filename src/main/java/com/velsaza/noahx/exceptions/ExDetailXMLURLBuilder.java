/*
 * Opens a URL, given as an object or a string, and stores its stream as the inherited builder's
 * XML input.
 */
package com.velsaza.noahx.exceptions;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.InputSource;

class ExDetailXMLURLBuilder extends ExDetailXmlStreamBuilder {

  public ExDetailXMLURLBuilder(URL url) throws
      ExDetailBuildingException {
    try {
      setXMLInput(new InputSource(url.openConnection().getInputStream()));
    }
    catch (IOException ex) {
      throw new ExDetailBuildingException(ex);
    }
  }

  public ExDetailXMLURLBuilder(String url) throws ExDetailBuildingException {
    try {
      // A malformed string raises MalformedURLException, which is an IOException, so it also
      // becomes ExDetailBuildingException.
      setXMLInput(new InputSource( (new URL(url)).openConnection().
                                  getInputStream()));
    }
    catch (IOException ex) {
      throw new ExDetailBuildingException(ex);
    }
  }
}
