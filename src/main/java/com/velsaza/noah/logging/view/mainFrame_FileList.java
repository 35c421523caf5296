/*
 * Modal dialog for choosing log files and optional filters for a search. The list is filled once,
 * at construction, from the names errorFileFactory returns for the LogDir system property. Each
 * filter checkbox enables its own input field. The OK button stores the selected file names, sets
 * isSelected and hides the dialog; Cancel and closing the window dispose it with isSelected still
 * false. mainFrame reads selectedFile, the checkboxes, the text fields and the combo box, all
 * package-visible, after its modal show returns.
 */
package com.velsaza.noah.logging.view;

import com.velsaza.noah.logging.view.io.FileFactory;
import com.velsaza.noah.logging.view.io.LogFactory;
import com.velsaza.noah.logging.view.io.errorFileFactory;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;

public class mainFrame_FileList extends JDialog implements ActionListener {
  JPanel panel1 = new JPanel();
  JPanel panel4 = new JPanel();
  JPanel panel3 = new JPanel();
  JList jListFile = new JList();
  JList jListFileSelected = new JList();
  JTable jTableFileList = new JTable();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  Object[] selectedFile = {};
  /**
   * Starts false in each new dialog; only the OK button sets it.
   */
  boolean isSelected=false;
  JTextField jTextUserid=new JTextField();
  JTextField jTextClass=new JTextField();
  JCheckBox jcheckUserid=new JCheckBox("UserId");
  JCheckBox jcheckClass=new JCheckBox("Class Name");
  JCheckBox jcheckLevel=new JCheckBox("Log Level");
  JComboBox jCombo=new JComboBox();

  public mainFrame_FileList(Frame parent) {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Packing sizes the dialog to its components' preferred sizes before it is shown.
    pack();
  }
  private void jbInit() throws Exception {
    this.setTitle("File List");
    this.setResizable(true);
    panel4.setLayout(flowLayout1);

    JScrollPane jspane=new JScrollPane(jListFile);
    jspane.setBorder(BorderFactory.createTitledBorder("选择查看文件"));
    panel4.add(jspane);
    JPanel jPanelCond=new JPanel();
    jPanelCond.setBorder(BorderFactory.createTitledBorder("组合查询条件"));
    GridBagLayout gb=new GridBagLayout();
    GridBagConstraints gbc=new GridBagConstraints();
    jPanelCond.setLayout(gb);
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.anchor=GridBagConstraints.WEST;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbc.insets=new Insets(0,0,0,0);
    // The dialog itself listens to the checkboxes and both buttons; actionPerformed dispatches on
    // the event source.
    jcheckUserid.addActionListener(this);
    jPanelCond.add(jcheckUserid,gbc);
    jTextUserid.setEnabled(false);
    jPanelCond.add(jTextUserid,gbc);
    jPanelCond.add(new JSeparator(),gbc);
    jcheckClass.addActionListener(this);
    jPanelCond.add(jcheckClass,gbc);
    jTextClass.setEnabled(false);
    jPanelCond.add(jTextClass,gbc);
    jPanelCond.add(new JSeparator(),gbc);
    jcheckLevel.addActionListener(this);
    jPanelCond.add(jcheckLevel,gbc);
    // mainFrame passes the selected grade's toString as the level filter.
    jCombo.addItem(LogFactory.GRADE_MORTAL);
    jCombo.addItem(LogFactory.GRADE_SEVERE);
    jCombo.addItem(LogFactory.GRADE_COMMON_ERROR);
    jCombo.addItem(LogFactory.GRADE_WARNING);
    jCombo.addItem(LogFactory.GRADE_INFO);
    jCombo.setEnabled(false);
    jPanelCond.add(jCombo,gbc);

    panel4.add(jPanelCond);

    FileFactory ffactory = new errorFileFactory();
    DefaultListModel model = new DefaultListModel();
    // The file list is fixed at construction; files added to LogDir later appear only in a new
    // dialog.
    String FileNames[] = ffactory.getFileList(System.getProperties().getProperty(ConfigFile.
        logdir));
    for (int i = 0; i < FileNames.length; i++) {
      model.addElement(FileNames[i]);
    }

    jListFile.setModel(model);
    jListFile.setVisibleRowCount(8);

    panel3.setLayout(flowLayout2);
    okButton.setText("确定");
    cancelButton.setText("取消");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    panel3.add(okButton);
    panel1.setLayout(borderLayout1);
    panel1.add(panel4, BorderLayout.CENTER);
    panel1.add(panel3, BorderLayout.SOUTH);
    // Added after panel3 was placed, yet it still sits to the right of the OK button in the flow.
    panel3.add(cancelButton);
    getContentPane().add(panel1, null);
   }
  protected void processWindowEvent(WindowEvent e) {
    // A close is handled before the default processing, so the dialog is disposed and isSelected
    // stays false.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }
  void cancel() {
    dispose();
  }
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == okButton) {
      // Values come back in list order; with nothing selected this is an empty array, and the
      // search then shows an empty grid.
      selectedFile = jListFile.getSelectedValues();
      isSelected = true;
      // Hiding ends the caller's modal show, so it can read the selection and filter fields.
      setVisible(false);
    }
    if (e.getSource()== cancelButton) {
      isSelected = false;
     cancel();
    }

    if (e.getSource()==jcheckUserid)
    {
      // Enabling affects only editing; mainFrame checks the checkbox, not the field, to decide
      // whether to use a value.
      if (jcheckUserid.isSelected())
         jTextUserid.setEnabled(true);
      else jTextUserid.setEnabled(false);
    }
    if (e.getSource()==jcheckClass)
    {
      if (jcheckClass.isSelected())
         jTextClass.setEnabled(true);
      else jTextClass.setEnabled(false);
    }
    if (e.getSource()==jcheckLevel)
    {
      if (jcheckLevel.isSelected())
         jCombo.setEnabled(true);
      else jCombo.setEnabled(false);
    }

  }
}
