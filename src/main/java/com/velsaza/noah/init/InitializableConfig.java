/*
 * One start-up entry bound from XML: the handler class name, plus where and how its own settings
 * are stored. Defaults are the file protocol and xml format. Only that pair is schema-validated
 * before the handler runs, and only file locations are made absolute.
 */
package com.velsaza.noah.init;

public class InitializableConfig
{
  String handler = "";
  String location = "";
  String protocol = "file";
  String format = "xml";
  
  public void setHandler(String handler)
  {
    this.handler = handler;
  }
  
  public String getHandler()
  {
    return this.handler;
  }
  
  public void setLocation(String location)
  {
    this.location = location;
  }
  
  public void setFormat(String format)
  {
    this.format = format;
  }
  
  public String getLocation()
  {
    return this.location;
  }
  
  public String getFormat()
  {
    return this.format;
  }
  
  public String getProtocol()
  {
    return this.protocol;
  }
  
  public void setProtocol(String protocol)
  {
    this.protocol = protocol;
  }
}
