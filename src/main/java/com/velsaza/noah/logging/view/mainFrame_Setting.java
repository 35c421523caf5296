/*
 * A dialog that edits the log directory and the all and shown column lists held in system
 * properties named by ConfigFile. jbInit builds a path field and one check box per AllColumn
 * entry, ticked when ShowColumn lists it. OK checks the typed path and rebuilds both column lists
 * from the boxes. It then writes them through ConfigFile, reads the config back and closes. Cancel
 * and the window's close box only dispose of the dialog.
 */
package com.velsaza.noah.logging.view;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class mainFrame_Setting extends JDialog implements ActionListener
{
	JPanel panel = new JPanel();
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField jTextfield = new JTextField();

	/**
	 * Replaced in jbInit with one box per AllColumn entry; actionSaveSetting rebuilds both column
	 * lists from these boxes.
	 */
	JCheckBox[] jcheckbox = new JCheckBox[0];
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	GridLayout gridLayout1 = new GridLayout();
	GridLayout gridLayout2 = new GridLayout();

	public mainFrame_Setting(Frame parent)
	{
		super(parent);
		// Without this mask processWindowEvent would not receive the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// A build failure is only printed, and the dialog is still packed with whatever was
			// added.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		pack();
	}

	private void jbInit() throws Exception
	{
		this.setTitle("Setting...");
		this.setResizable(true);

		/**
		 *  从系统参数中取Log文件目录及列设置.
		 *  根据系统参数中的AllColumn参数生成list中的项,然后根据ShowColumn中的项,
		 *  标记相应的项为true, 其中userid和millis这两项设置为true,并且不可修改;
		 */

		// 添加文件路径文本框
		String filename = System.getProperties().getProperty(ConfigFile.logdir);
		panel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);

		// If the logdir property is unset, the label shows the text null.
		jLabel1.setText("原Log 文件目录:" + filename);
		panel1.add(jLabel1);
		panel1.add(jTextfield);
		panel1.setBorder(BorderFactory.createTitledBorder("设置Log文件目录"));

		// 要显示的列:
		// AllColumn=date,millis,sequence,...
		// ShowColumn=millis,sequence,...
		// An unset AllColumn or ShowColumn lists no columns.
		String allColumn = System.getProperties().getProperty(ConfigFile.allColumn, "");
		String showColumn = System.getProperties().getProperty(ConfigFile.showColumn, "");
		StringTokenizer token = new StringTokenizer(allColumn, ",");
		StringTokenizer token2 = new StringTokenizer(showColumn, ",");

		Vector v_show = new Vector();
		while (token2.hasMoreElements())
		{
			v_show.addElement(token2.nextElement());
		}

		// countTokens is taken before any token is read, so size is the full number of AllColumn
		// entries; a repeated entry gets two boxes.
		int size = token.countTokens();
		jcheckbox = new JCheckBox[size];
		for (int i = 0; i < size; i++)
		{
			String name = (String) token.nextElement();
			jcheckbox[i] = new JCheckBox(name);

			for (int j = 0; j < v_show.size(); j++)
			{
				String temp_show = (String) v_show.get(j);
				// 同时与v_show比较判断是否设置为 选中
				if (temp_show.equalsIgnoreCase(name))
				{
					jcheckbox[i].setSelected(true);
				}
			}

			// userid and millis are always shown, whatever ShowColumn lists.
			if (name.equalsIgnoreCase("userid") || name.equalsIgnoreCase("millis"))
			{
				jcheckbox[i].setSelected(true);
				jcheckbox[i].setEnabled(false);
			}
			panel2.add(jcheckbox[i]);
		}

		// rows is ceil(size / 5) + 1 and is used as the column count, with 5 as the row count: 12
		// boxes give ceil(2.4) + 1 = 4 columns of 5 rows.
		int cols = 5;
		double temp = size * 1.0 / cols;
		int rows = (int) Math.ceil(temp) + 1;
		gridLayout2.setColumns(rows);
		gridLayout2.setRows(cols);
		panel2.setLayout(gridLayout2);
		panel2.setBorder(BorderFactory.createTitledBorder("设置显示项目"));

		okButton.setText("确定");
		cancelButton.setText("取消");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		panel3.setLayout(flowLayout2);
		panel3.add(okButton);
		panel3.add(cancelButton);

		panel.setLayout(borderLayout1);
		panel.add(panel1, BorderLayout.NORTH);
		panel.add(panel2, BorderLayout.CENTER);
		panel.add(panel3, BorderLayout.SOUTH);

		this.getContentPane().add(panel, null);
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// Closing by the window runs the same path as Cancel, so nothing is saved.
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel()
	{
		dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			actionSaveSetting();
		}
		if (e.getSource() == cancelButton)
		{
			cancel();
		}
	}

	/**
	 * 验证输入的目录并保存设置.
	 */
	private void actionSaveSetting()
	{
		String stext = jTextfield.getText();
		// An empty field keeps the current directory; only a non-empty entry must name an existing
		// directory.
		if (stext == null || stext.equalsIgnoreCase(""))
		{
		}
		else
		{
			try
			{
				File file = new File(stext);
				if (!file.isDirectory())
				{
					throw new Exception("输入的路径无效");
				}
			}
			catch (Exception ex)
			{
				// An invalid path stops the save before any property is written.
				JOptionPane.showMessageDialog(okButton, "输入的Log文件目录无效!", "Wrong", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		int size = jcheckbox.length;
		String allColumn = "";
		String showColumn = "";
		// Lists are rebuilt in box order with a trailing comma, e.g. date,millis, and the
		// always-ticked userid and millis boxes always land in showColumn.
		for (int i = 0; i < size; i++)
		{
			allColumn = allColumn + jcheckbox[i].getText() + ",";

			if (jcheckbox[i].isSelected())
			{
				showColumn = showColumn + jcheckbox[i].getText() + ",";
			}
		}

		// 保存系统参数
		try
		{
			ConfigFile configfile = new ConfigFile();

			if (stext == null || stext.equalsIgnoreCase(""))
			{
				// With the field empty, the current logdir property is written back unchanged.
				stext = System.getProperties().getProperty(ConfigFile.logdir);
			}
			// Backslashes are doubled, so the value reads back from the properties file as it
			// was: C:\log is written C:\\log, and /srv/logs stays /srv/logs.
			// LogDir is written with false and the column lists with true; ConfigFile gives that
			// flag its meaning.
			configfile.writeConfig(ConfigFile.logdir, stext.replace("\\", "\\\\"), false);
			configfile.writeConfig(ConfigFile.allColumn, allColumn, true);
			configfile.writeConfig(ConfigFile.showColumn, showColumn, true);

			configfile.readConfig();
		}
		catch (Exception ex)
		{
			// A failed save keeps the dialog open with a message.
			JOptionPane.showMessageDialog(okButton, "Log设置保存失败!", "Wrong", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Reached only after all three writes and the read-back succeed.
		cancel();
	}

}
