package com.velsaza.noah.logging.view.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Save Search chooser filter: folders and text files (*.txt).
 */
public class TXTFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
	}

	public String getDescription()
	{
		return "Text files (*.txt)";
	}
}
