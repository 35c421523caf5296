/*
 * Loads a properties file (UTF-8) into the JVM system properties, where the viewer later looks up
 * LogDir and ShowColumn. It can also write single key=value lines back to the same file.
 */
package com.velsaza.noah.logging.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigFile {
    Properties  p    ;
    /**
     * Static, so a name set through one constructor is shared by every instance, including those
     * built with no argument.
     */
    public static String fileName;
    public static final String logdir="LogDir";
    public static final String allColumn="AllColumn";
    public static final String showColumn="ShowColumn";
    /** The settings file is read in the encoding it is written in. */
    private static final String ENCODING="UTF-8";

    public ConfigFile(String filename) {
        this.fileName=filename;
    }

    public ConfigFile() {
    }

    public void readConfig() throws Exception {

        try {
              File f = new File(fileName);
              FileInputStream fin= new FileInputStream(f);
              p= new Properties();
              p.load(new InputStreamReader(fin, ENCODING));
              Enumeration enu = p.propertyNames();
              while (enu.hasMoreElements()) {
                String temp = (String) enu.nextElement();
                // Each key's system property is replaced by the file's value, overriding anything
                // set earlier.
                System.getProperties().remove(temp);
                System.getProperties().put(temp,p.getProperty(temp));
              }
             fin.close();
        }
        catch (Exception e) {
             e.printStackTrace();
             // Any failure is printed and rethrown as a new Exception with a fixed message,
             // without the original as cause.
             throw new Exception("配置文件错误,请检查配置文件!");
        }

    }

    public void writeConfig(String key,String value,boolean append) throws Exception
    {

        try{
            // With append false, the file is overwritten with this single line.
            Writer filew= new OutputStreamWriter(new FileOutputStream(fileName,append), ENCODING);
            value=key+"="+value+"\n";
            filew.write(value);
            filew.close();

        }
        catch (Exception e) {
              e.printStackTrace();
              throw new Exception("配置文件错误,请检查配置文件!");
        }
    }
}
