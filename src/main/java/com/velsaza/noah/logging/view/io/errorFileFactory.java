/*
 * Adds nothing to FileFactory but makes its directory listing available through a class that can
 * be created.
 */
package com.velsaza.noah.logging.view.io;

public class errorFileFactory extends FileFactory
{

}
