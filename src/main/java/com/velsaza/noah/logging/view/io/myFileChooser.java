/*
 * A file chooser that asks before approving a file that already exists, and stays open if the user
 * does not agree to replace it.
 */
package com.velsaza.noah.logging.view.io;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class myFileChooser extends JFileChooser
{
	public void approveSelection()
	{
		File f = getSelectedFile();
		if (f.exists())
		{
			String msg = "The file " + f.getName() +
				" already exists!\n" + "Do you want to replace it?";
			String title = getDialogTitle();
			int option =
				JOptionPane.showConfirmDialog(this,
											  msg,
											  title,
											  JOptionPane.YES_NO_OPTION,
											  JOptionPane.WARNING_MESSAGE);
			// keep the chooser open unless the user agrees to replace
			if (option != JOptionPane.YES_OPTION)
			{
				return;
			}
		}
		// Reached for new files and confirmed replacements, and closes the chooser with
		// APPROVE_OPTION.
		super.approveSelection();
	}
}
