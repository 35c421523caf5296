/*
 * Case-insensitive suffix check, so "LOG.XML" passes; the directory is ignored.
 */
package com.velsaza.noah.logging.view.io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the log files, *.xml.
 */
public class XMLFileNameFilter implements FilenameFilter
{
	public boolean accept(File dir, String name)
	{
		return name.toLowerCase().endsWith(".xml");
	}
}
