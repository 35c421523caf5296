package com.velsaza.noah.logging2;

/**
 * A file handler whose records are written in the one-line OpenView layout.
 */
public class OpenviewHandler extends FileHandler {
  public OpenviewHandler(String name, String url) {
    super(name, url);
    setLayout(new OpenviewFormatter());
  }
}
