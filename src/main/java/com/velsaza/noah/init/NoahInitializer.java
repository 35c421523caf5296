/*
 * Runs a list of start-up handlers described by a NoahInitializerConfig. init first rewrites every
 * relative file location in the config entries against the base directory. Then, for each entry in
 * order, it validates the entry's XML file when the format is xml and the protocol is file, loads
 * the handler class by name, and calls its init. A failing entry is logged and the loop goes on.
 * After the loop the instance is marked initialized, and a single InitializingException reports
 * that an entry failed. The config entries are changed in place.
 */
package com.velsaza.noah.init;

import com.velsaza.noah.util.NoahSystemOut;
import com.velsaza.noah.xml.InvalidXMLException;
import com.velsaza.noah.xml.Validator;

import java.io.File;

public class NoahInitializer
{
  private NoahInitializerConfig noahinitconfig = null;
  /**
   * Defaults to the JVM working directory; the public constructors always replace it, while the
   * protected no-argument one leaves it and leaves the config null.
   */
  private String sBaseDir = System.getProperty("user.dir");
  
  public String getBaseDir()
  {
    return this.sBaseDir;
  }
  
  public void setBaseDir(String sBaseDir)
  {
    this.sBaseDir = sBaseDir;
  }
  
  private void initLocation()
  {
    if (this.noahinitconfig != null) {
      for (int i = 0; i < this.noahinitconfig.getInitializableConfigListCount(); i++)
      {
        InitializableConfig initConfig = this.noahinitconfig.getInitializableConfig(i);
        if ((initConfig != null) && (initConfig.getProtocol().equals("file")))
        {
          String sLocation = initConfig.getLocation();
          // Absolute paths are kept; with base dir /app/conf, the entry init/a.xml becomes
          // /app/conf/init/a.xml on a system that uses / as the separator.
          if (!new File(sLocation).isAbsolute())
          {
            sLocation = getBaseDir() + File.separator + sLocation;
            initConfig.setLocation(sLocation);
          }
        }
      }
    }
  }
  
  private void initInitializable(InitializableConfig initconfig)
    throws InitializingException
  {
    try
    {
      // The handler needs a public no-argument constructor. Reflective failures, and a class that
      // does not implement Initializable, become InitializingException, so init records them as a
      // failed entry.
      Object obj = Class.forName(initconfig.getHandler()).newInstance();
      Initializable init = null;
      if (obj instanceof Initializable) {
        init = (Initializable)obj;
      } else {
        throw new ClassCastException("初始化类必须实现Initializable接口.");
      }
      init.init(initconfig);
    }
    catch (DuplicateInitializationEx ex)
    {
      // A handler reporting that it was already initialised is only logged, so its entry still
      // counts as a success.
      NoahSystemOut.throwable("NoahInitializer", ex);
    }
    catch (ClassCastException ex)
    {
      throw new InitializingException(ex);
    }
    catch (NullPointerException ex)
    {
      throw new InitializingException(ex);
    }
    catch (ClassNotFoundException ex)
    {
      throw new InitializingException(ex);
    }
    catch (InstantiationException ex)
    {
      throw new InitializingException(ex);
    }
    catch (IllegalAccessException ex)
    {
      throw new InitializingException(ex);
    }
  }
  
  public NoahInitializer(NoahInitializerConfig noahinitconfig)
  {
    this(noahinitconfig, System.getProperty("user.dir"));
  }
  
  public NoahInitializer(NoahInitializerConfig noahinitconfig, String basedir)
  {
    this.noahinitconfig = noahinitconfig;
    setBaseDir(basedir);
  }
  
  protected NoahInitializer() {}
  
  private boolean bInitialized = false;
  
  public void init()
    throws InitializingException, DuplicateInitializationEx
  {
    boolean bInitSucc = true;
    if (!this.bInitialized) {
      if (this.noahinitconfig != null)
      {
        initLocation();
        
        NoahSystemOut.trace("NoahInitializer", "starting", "NOAH initialization");
        for (int i = 0; i < this.noahinitconfig.getInitializableConfigListCount(); i++)
        {
          InitializableConfig initConfig = this.noahinitconfig.getInitializableConfig(i);
          try
          {
            if (initConfig.getFormat().equals("xml") && initConfig.getProtocol().equals("file"))
            {
              try
              {
                Validator.validate(new File(initConfig.getLocation()));
              }
              catch (InvalidXMLException ex)
              {
                throw new InitializingException(ex);
              }
            }
            initInitializable(initConfig);
            NoahSystemOut.trace("NoahInitializer", "succeed", initConfig.getHandler());
          }
          catch (InitializingException ex)
          {
            bInitSucc = false;
            NoahSystemOut.trace("NoahInitializer", "failed", initConfig.getHandler());
            NoahSystemOut.throwable("NoahInitializer", ex);
          }
        }
        // Set even when entries failed, so a later call always gets DuplicateInitializationEx
        // instead of rerunning the handlers.
        this.bInitialized = true;
        NoahSystemOut.trace("NoahInitializer", "end", "NOAH initialization");
        if (!bInitSucc)
        {
          NoahSystemOut.trace("NoahInitializer", "failed", "NOAH initialization");
          throw new InitializingException("some initializable init failed");
        }
        NoahSystemOut.trace("NoahInitializer", "succeed", "NOAH initialization");
      }
      else
      {
        throw new InitializingException("NoahInitializerConfig can't be null.");
      }
    }
    else {
      throw new DuplicateInitializationEx();
    }
  }
}
