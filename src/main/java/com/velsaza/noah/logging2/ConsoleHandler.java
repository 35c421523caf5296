/*
 * Writes log records to the console through a standard console handler, with a simple formatter by
 * default and no backup.
 */
package com.velsaza.noah.logging2;

public class ConsoleHandler extends NoahHandler{
  ConsoleHandler(String inName) {
    name = inName;
    setLayout(new SimpleFormatter());
  }

  protected void newHandler() {
    handler = new java.util.logging.ConsoleHandler();
    setLayout();
    // The inner handler passes every level, so which records get through is left to the loggers
    // and their levels.
    handler.setLevel(Level.ALL);
  }
  protected boolean isNeedBackup(){
    return false;
  }
}
