/*
 * Connects the service locator to the framework's initialization step. It accepts only an XML
 * configuration read from a file, hands that configuration's location to the LocatorManager
 * singleton, and rewraps locator and unsupported-format failures as InitializingException.
 */
package com.velsaza.noah.framework.servicelocator;

import com.velsaza.noah.exceptions.NoImplementException;
import com.velsaza.noah.init.DuplicateInitializationEx;
import com.velsaza.noah.init.Initializable;
import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.init.InitializingException;

public class ServiceLocatorInitializer implements Initializable {

  public ServiceLocatorInitializer() {
  }

  public void init(InitializableConfig initConfig)
      throws InitializingException, DuplicateInitializationEx {
    try {
      // Any other format or protocol is rejected through NoImplementException, which the catch
      // below turns into InitializingException.
      if (!initConfig.getFormat().equals("xml") || !initConfig.getProtocol().equals("file"))
        throw new NoImplementException();
      String url = initConfig.getLocation();
      LocatorManager manager = LocatorManager.getLocatorManager();
      manager.init(url);
      return;

    } catch (ServiceLocatorException sx) {
      throw new InitializingException(sx);
    } catch (NoImplementException ex) {
      throw new InitializingException(ex);
    }
  }
}
