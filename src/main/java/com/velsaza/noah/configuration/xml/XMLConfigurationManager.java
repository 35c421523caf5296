package com.velsaza.noah.configuration.xml;

import com.velsaza.noah.configuration.ConfigurationBuilder;
import com.velsaza.noah.configuration.ConfigurationManager;
import com.velsaza.noah.configuration.Element;
import com.velsaza.noah.configuration.ReconfigurableElement;
import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.StringTokenizer;

public class XMLConfigurationManager extends ConfigurationManager {

    private FilePoller fPoller;

     /**
     *
     * The first method called after this class has been constructed.
     * The init method sets up the point of data access (in this case
     * a file) then passes to to the build method to create the blank shell
     * of a configuration hierarchy. Just like the Builders, the Manager
     * is the class that the developer calls most often.
     * @param inFileName Name of local file to configure the application
     */
    public void init(String inFileName)
    throws ConfigurationException{

        // The classpath copy wins; the name is used as given only when no classpath match is
        // found.
        String fullConfigFilePath = searchClassPathForConfigFile(inFileName);

        if (!fullConfigFilePath.equals(""))
            init(new File(fullConfigFilePath));
        else
            init(new File(inFileName));
    }

    private void  init(File inFile) throws ConfigurationException {

        // Checked before configuration is replaced, so a missing file leaves the earlier
        // configuration in place.
        if (!inFile.exists())
            throw new ConfigurationException("File " + inFile.getAbsolutePath() +
                                             " does not exist.");
        configuration = new ReconfigurableElement();
        configurationURI = inFile.getAbsolutePath();
        Element config = build(inFile.getAbsolutePath());
        configuration.configure(config);

        //
        // The configuration file may change after it has been read. If polling
        // is enabled, the file is checked periodically and the configuration
        // is rebuilt when it has been modified.
        //
        boolean toPoll = Boolean.valueOf(configBundle.getString("file.polling.use_polling")).booleanValue();

        if (toPoll) {
            // The interval is in milliseconds and must fit an int.
            long interval = Integer.parseInt(configBundle.getString("file.polling.time_interval"));
            // An earlier poller is stopped before the field is given the new one.
            if (fPoller != null)
                stopPoller();
            fPoller = new FilePoller(interval);
            Thread poller = new Thread(fPoller, getName());
            poller.start();

        }
        state = "Initialized at " + Calendar.getInstance().getTime();
    }

    public void updateConfiguration(String inFilePath) throws ConfigurationException {
        Element config = build(inFilePath);
        // Observers are notified only after the new hierarchy has replaced the old one.
        configuration.reconfigure(config);
        setChanged();
        notifyObservers(configuration.getConfiguration());
        state = "Updated at " + Calendar.getInstance().getTime();

    }

    public XMLConfigurationManager(String name){
        super(name);
    }

    private Element build(String uri) throws ConfigurationException {
        String parserClass = configBundle.getString("file.xml.builder_class");

        ConfigurationBuilder builder = null;

        try {
            //
            // The builder class is named in the configuration bundle and is
            // created through its constructor taking the configuration name.
            //
            Constructor constructor = Class.forName(parserClass).getConstructor(new Class[]{String.class});
            builder = (ConfigurationBuilder) constructor.newInstance(new Object[] {name});
        } catch (Exception e) {
            // The stack trace is printed here because only the message survives in the new
            // exception.
            e.printStackTrace();
            throw new ConfigurationException("Error loading the Parser. " + e.getMessage());
        }

        try {
            return builder.build(uri);
        } catch (Exception e) {
            throw new ConfigurationException("Error building configuration from " +
                                             "file " + e.getMessage());
        }
    }

    /**
     * Returns an empty string, never null, when no classpath entry holds the file.
     */
    private String searchClassPathForConfigFile(String aFileName) {
        String classPath = System.getProperty("java.class.path");
        String pathSeparator = System.getProperty("path.separator");
        String slash = System.getProperty("file.separator");
        StringTokenizer pathTokenizer = new StringTokenizer(classPath, pathSeparator);

        while (pathTokenizer.hasMoreTokens()) {
            File candidate = new File(pathTokenizer.nextToken());

            // A directory entry matches when it contains the file; the name is appended with the
            // platform separator.
            if (candidate.isDirectory()) {
               String defaultFileName = candidate.getAbsolutePath()
                                        + slash + aFileName;
               if (new File(defaultFileName).exists())
                    return defaultFileName;

            //
            // A classpath entry that is itself the configuration file is
            // accepted as well.
            //
            } else if (candidate.isFile()) {
                // File entries match by name alone, ignoring case and the directory the entry is
                // in.
                if (candidate.getName().equalsIgnoreCase(aFileName))
                    return candidate.getAbsolutePath();
            }
        }
        return "";
    }


    /**
     * Polls configurationURI, so this is meaningful only after init has set it.
     */
    public   void startPoller(long interval) {
        if (fPoller != null)
            stopPoller();
        fPoller = new FilePoller(interval);
        Thread poller = new Thread(fPoller, getName());
        poller.start();
    }

    public void stopPoller() {
        // Takes effect after the current sleep ends; throws NullPointerException if no poller was
        // started.
        fPoller.toContinue = false;
    }

    class FilePoller implements Runnable {
        volatile boolean toContinue = true;
        long configurationFileLastModified;
        long interval;

        public FilePoller(long pollInterval) {
            interval = pollInterval;
        }

        public FilePoller() {
            interval = 60000;
        }

        public void run() {
            File checkFile = new File(configurationURI);
            // Baseline timestamp taken at start, so edits before the thread runs are not detected.
            configurationFileLastModified = checkFile.lastModified();

            while (toContinue) {
                // Prints a dot on every poll cycle.
                System.out.println(".");
               if (configurationFileLastModified != checkFile.lastModified()) {
                   try {
                       // A failed rebuild ends the thread, so later file edits are not picked up.
                       updateConfiguration();
                       // Taken after the rebuild, so a write during the rebuild is not detected.
                       configurationFileLastModified = checkFile.lastModified();
                   } catch (ConfigurationException cfe) {
                       // stop polling once the configuration can't be rebuilt
                       return;
                   }
               }
                // An interrupt only cuts the sleep short; polling continues while toContinue is
                // true.
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException ie) {

                }
            }
        }
    }


}
