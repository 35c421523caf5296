/*
 * Loads exception details during initialization. The config must name the xml format and a file or
 * url protocol; the protocol picks the builder for the configured location. The built array is
 * then added to the shared ExDetailMan instance.
 */
package com.velsaza.noahx.exceptions;

import com.velsaza.noah.exceptions.ExDetailMan;
import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

public class ExceptionInitializer implements Initializable {
  public void init(InitializableConfig initConfig) throws InitializingException,
      DuplicateInitializationEx {

    ExDetailBuilder exDetailBuilder = null;

    try {
      // construct a builder
      if (!initConfig.getFormat().equals("xml")) {
        // Any format other than xml, or any protocol other than file or url, fails as
        // NoImplementException, which is then wrapped in InitializingException.
        throw new NoImplementException();
      }
      else {
        if (initConfig.getProtocol().equals("file")) {
          exDetailBuilder = new ExDetailXMLFileBuilder(initConfig.getLocation());
        }
        else if (initConfig.getProtocol().equals("url")) {
          exDetailBuilder = new ExDetailXMLURLBuilder(initConfig.getLocation());
        }
        else {
          throw new NoImplementException();
        }
      }
      // build it!
      ExDetailMan.instance().addExDetailArray(exDetailBuilder.
                                              buildExDetailArray());
    }
    catch (ExDetailBuildingException ex) {
      throw new InitializingException(ex);
    }
    catch (NoImplementException ex) {
      throw new InitializingException(ex);
    }

  }

}
