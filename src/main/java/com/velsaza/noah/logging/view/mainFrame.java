/*
 * Main viewer window: its menus drive a modal search dialog, and the chosen log files are read,
 * merged and shown in a read-only GridControl. A search runs initControlData. It takes the files
 * and filter values from the dialog, sets the grid columns from the ShowColumn system property,
 * reads each file from LogDir through errorLogFactory, merges the rows into v_rowdata by user id
 * and millis, and copies v_rowdata into the grid. v_rowdata is the state shared with Save Search,
 * which writes the merged rows with the current captions. LogDir and ShowColumn must already be
 * system properties, as ConfigFile.readConfig sets them.
 */
package com.velsaza.noah.logging.view;

import com.borland.jbcl.control.GridControl;
import com.velsaza.noah.logging.view.io.LogFactory;
import com.velsaza.noah.logging.view.io.TXTFileFilter;
import com.velsaza.noah.logging.view.io.errorLogFactory;
import com.velsaza.noah.logging.view.io.myFileChooser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class mainFrame extends JFrame {
  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuOperate =new JMenu();
  JMenuItem jMenuOperateNew=new JMenuItem();
  JMenuItem jMenuOperateSetting=new JMenuItem();
  JMenuItem jMenuOperateSaving = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  BorderLayout borderLayout1 = new BorderLayout();
  mainFrame_FileList frameFileList;
  Object[] selectedFile ={};
  GridControl grid = new GridControl();
  /**
   * Properties rows of the last search in merged order; each search replaces it, and Save Search
   * reads it.
   */
  ArrayList v_rowdata = new ArrayList();
  JFileChooser chooser = new myFileChooser();
  JComboBox comblBox =new JComboBox();

  /**Construct the frame*/
  public mainFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    } catch (Exception e) {
        // Initialisation failures are shown in a dialog, and the frame stays partly built.
        JOptionPane.showMessageDialog(this, new StringBuffer("Something wrong:").append(e.toString()).toString());
      e.printStackTrace();
    }
  }
  /**Component initialization*/
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(700, 500));
    this.setTitle("NOAH Logging Viewer");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jMenuOperate.setText("Operate");
    jMenuOperateNew.setText("New Search...");
    jMenuOperateNew.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jMenuOperateNew_actionPerformed(e);
    }
    });
    jMenuOperateSaving.setText("Save Search...");
    jMenuOperateSaving.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       jMenuOperateSaving_actionPerformed(e);
     }
    });

    jMenuOperateSetting.setText("Setting...");
    jMenuOperateSetting.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       jMenuOperateSetting_actionPerformed(e);
     }
    });

    jMenuFile.add(jMenuFileExit);
    jMenuOperate.add(jMenuOperateNew);
    jMenuOperate.add(jMenuOperateSaving);
    jMenuOperate.addSeparator();
    jMenuOperate.add(jMenuOperateSetting);

    jMenuHelp.add(jMenuHelpAbout);

    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuOperate);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
    this.setContentPane(contentPane);
    // Header sorting changes only the grid's display; v_rowdata keeps its merged order.
    grid.setSortOnHeaderClick(true);
    grid.setReadOnly(true);
    contentPane.add(grid);

  }
  /**
   * Starts the viewer with the settings file named by the first argument.
   */
  public static void main(String[] args) {
    try {
      new ConfigFile(args[0]).readConfig();
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(null, e.getMessage());
      System.exit(1);
    }
    mainFrame frame = new mainFrame();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }

  /**File | Exit action performed*/
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }
  /**Help | About action performed*/
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    mainFrame_AboutBox dlg = new mainFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centers the dialog over the frame: for a 700-wide frame at x=100 and a 300-wide dialog, x =
    // (700-300)/2+100 = 300.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.show();
  }


    public void jMenuOperateNew_actionPerformed(ActionEvent e) {

         frameFileList= new mainFrame_FileList(this);
    Dimension dlgSize = frameFileList.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    frameFileList.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    // A modal show blocks until the dialog is hidden or disposed, so isSelected is read only after
    // the user has finished.
    frameFileList.setModal(true);

    frameFileList.show();
    // isSelected is true only after the OK button; Cancel or closing the window leaves the grid as
    // it was.
    if (frameFileList.isSelected) {
     initControlData();
    }
    }

    public void jMenuOperateSetting_actionPerformed(ActionEvent e) {
    mainFrame_Setting dlg = new mainFrame_Setting(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();

    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.show();

    }

  public void jMenuOperateSaving_actionPerformed(ActionEvent e) {
    chooser.setFileFilter(new TXTFileFilter());
    chooser.setAcceptAllFileFilterUsed(false);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // The save dialog opens in the LogDir directory.
    chooser.setCurrentDirectory(new File(System.getProperties().getProperty(ConfigFile.logdir)));
    int result = chooser.showSaveDialog(this);

    // Only cancel returns early; any other result goes on to write the chosen file.
    if (result == JFileChooser.CANCEL_OPTION) return;
    File file = chooser.getSelectedFile();
    LogFactory factory=new errorLogFactory();

    try {
      // Writes v_rowdata, the merged rows of the last search, not the grid's possibly re-sorted
      // display.
      factory.writeLogFile(file.getPath(), v_rowdata, grid.getColumnCaptions());
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, new StringBuffer("Something wrong:").append(ex.toString()).toString());
      ex.printStackTrace();
    }

  }

  /**Overridden so we can exit when window is closed*/
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Closing the main window exits the JVM.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }

 protected void initControlData() {
  Object[] filelist = frameFileList.selectedFile;
  String logdir = System.getProperties().getProperty(ConfigFile.logdir);
  Vector v_tabledata = new Vector();
  // A new list drops the previous search's rows, even if every file then fails to load.
  v_rowdata = new ArrayList();
  initControlColumn(grid);
  boolean useUserid=frameFileList.jcheckUserid.isSelected();
  boolean useClass=frameFileList.jcheckClass.isSelected();
  // Each condition applies only if its checkbox is ticked; otherwise an empty string is passed to
  // getLogList.
  boolean useLevel=frameFileList.jcheckLevel.isSelected();

  String userid="";
  if (useUserid)
   userid=frameFileList.jTextUserid.getText();
  String classname="";
  if (useClass)
   classname=frameFileList.jTextClass.getText();
  String level="";
  if (useLevel)
   level=frameFileList.jCombo.getSelectedItem().toString();
  System.out.println(level);

  for (int i = 0; i < filelist.length; i++) {
   // Joins directory and file name as a path of this machine.
   String logfile = new File(logdir, (String) filelist[i]).getPath();
   LogFactory factory = new errorLogFactory(logfile);

   // A failing file is reported and skipped, and the loop moves to the next file; rows already
   // merged from that file stay in v_rowdata.
   try {
    v_tabledata = factory.getLogList(userid,classname,level);
    initControlRow(grid, v_tabledata);
   }
   catch (Exception e) {
    JOptionPane.showMessageDialog(this,
                                  new StringBuffer("Something wrong:").append(e.
     toString()).toString());
    e.printStackTrace();
   }
  }
  // The grid is filled once, after all files are merged.
  appendControlData();
 }

 private void initControlColumn(GridControl control) {
   String showColumn=System.getProperties().getProperty(ConfigFile.showColumn);
   // Splits ShowColumn on commas, skipping empty tokens, so a,,b gives two captions. The captions
   // must match the rows' property keys, because appendControlData looks up cell values by them.
   StringTokenizer token=new StringTokenizer(showColumn,",");
   String columnName[]=new String[token.countTokens()];
   int i=0;
   while (token.hasMoreTokens())
   {
       columnName[i]=token.nextToken();
       i=i+1;
   }
   control.setColumnCaptions(columnName);
 }

 // Inserts rows ordered by userid, then by millis within the same userid.
 private void initControlRow(GridControl control, Vector v_tabledata){
  // Works as an insertion sort. Each new row goes before the first existing row whose userid sorts
  // after it, or before one with the same userid and larger millis, case ignored; otherwise it
  // is appended. Starting from [(A,5),(B,1)], (A,3) lands at index 0 and (A,7) at index 1, and
  // equal millis go after existing rows.
  int rownum=v_tabledata.size();
  for (int i=0;i<rownum;i++)
  {
   Properties temp=(Properties)v_tabledata.get(i);
   int rownum2=v_rowdata.size();
   boolean isAdd=false;
   for (int j=0;j<rownum2 && !isAdd;j++)
   {
    Properties temp2=(Properties)v_rowdata.get(j);
    String userid1=temp.getProperty("userid");
    String userid2=temp2.getProperty("userid");
    // Every row needs userid and millis. A missing userid, or a missing or non-numeric millis,
    // throws; initControlData catches this and abandons the rest of that file.
    long millis1=Long.parseLong(temp.getProperty("millis"));
    long millis2=Long.parseLong(temp2.getProperty("millis"));
    if (userid1.compareToIgnoreCase(userid2)<0){
     v_rowdata.add(j,temp);
     isAdd=true;
    }
    else if (userid1.equalsIgnoreCase(userid2) && millis1<millis2){
     v_rowdata.add(j,temp);
     isAdd=true;
    }
    else
     continue;
   }
   if (!isAdd)
    v_rowdata.add(temp);
  }

 }

 private void appendControlData() {
   int colnum=grid.getColumnCount();
   int rownum=v_rowdata.size();
   // Cell [i][j] is row i's property named by caption j; a row without that key gives a null cell.
   String[][] rowdata=new String[rownum][colnum];
   String []column=grid.getColumnCaptions();
   for (int i=0;i<rownum;i++)
   {
        Properties temp=(Properties)v_rowdata.get(i);
        for (int j=0;j<colnum;j++)
             rowdata[i][j]=temp.getProperty(column[j]);
   }

   grid.setItems(rowdata);
 }
}
