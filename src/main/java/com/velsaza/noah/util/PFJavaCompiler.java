/*
 * Compiles Java source held in a string at runtime and loads the resulting class. compile replaces
 * the <<class>> and <<package>> placeholders, then writes the source to a uniquely named temp file
 * in the package directory under the class path. It runs javac with the framework loaders' class
 * path and loads the class through a fresh URLClassLoader. The source and class files are deleted
 * afterwards, whether or not compilation succeeds. _sCode is overwritten with the substituted
 * source, so getCode after compile returns that version.
 */
package com.velsaza.noah.util;

import com.velsaza.noah.exceptions.NoahException;
import com.sun.tools.javac.Main;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;

public class PFJavaCompiler {
    /**
     * Markers in the source text that compile replaces with the generated class name and the
     * package name.
     */
    public static String CLASS_NAME = "<<class>>";
    public static String PACKAGE_NAME = "<<package>>";

    private String _sPackageName;
    private String _sClassName;
    private String _sCode;
    private String _sClassPath;
    private final static String _sSuffix = ".java";


    public PFJavaCompiler(String inPackageName, String inClassName, String inCode, String inClassPath) {
        this._sPackageName = inPackageName;
        this._sClassName = inClassName;
        this._sCode = inCode;
        this._sClassPath = inClassPath;
    }

    /**
     * Strips the ".java" suffix: "Calc123.java" becomes "Calc123". The same helper applied to a
     * full path gives the path without the suffix.
     */
    private String getClassName(String inFileName) {
        return inFileName.substring(0, inFileName.length() - _sSuffix.length());
    }

    /**
     * Used only to build the error text when loading fails.
     */
    private String getClassPathUrl() {
        return "file:" + this._sClassPath + "/";
    }

    /**
     * For example, class path "/tmp/cls" and package "a.b" give "/tmp/cls/a/b" on Unix.
     */
    private String getClassDir() {
        return this._sClassPath + File.separator +
                this._sPackageName.replace('.', File.separatorChar);
    }

    /**
     * The class path of the loader that holds the framework and of its parents, then the
     * system class path, so that generated code sees the framework's classes wherever they were
     * loaded from.
     */
    private static String getLoaderClassPath() {
        // Only file: URLs are added; any other protocol in a loader's URL list is skipped.
        StringBuffer sb = new StringBuffer(System.getProperty("java.class.path"));
        for (ClassLoader cl = PFJavaCompiler.class.getClassLoader(); cl != null; cl = cl.getParent()) {
            if (cl instanceof URLClassLoader) {
                URL[] urls = ((URLClassLoader) cl).getURLs();
                for (int i = 0; i < urls.length; i++) {
                    if ("file".equals(urls[i].getProtocol())) {
                        sb.append(File.pathSeparator).append(new File(urls[i].getPath()).getPath());
                    }
                }
            }
        }
        return sb.toString();
    }

    public String getCode() {
        return this._sCode;
    }

    public Class compile() throws NoahException {


        String sVersion = System.getProperty("java.specification.version");
        // The check compares strings: "1.3" sorts below "1.4" and returns null, while "1.8" and
        // "11" sort above it and go on. Callers must handle a null result.
        if (sVersion.compareTo("1.4") < 0) {
            System.out.println("Current JVM Version is less than 1.4:" +
                               sVersion);
            return null;
        }

        File fClassDir = new File(getClassDir());
        File fCode = null;
        FileWriter fw = null;
        StringWriter sw = null;
        File fClass = null;
        String sFullClassName = null;

        try {
            if (!fClassDir.exists()) {
                fClassDir.mkdirs();
            }
            // createTempFile adds random digits to the class name, so concurrent calls get
            // distinct files. It requires the prefix to be at least three characters and throws
            // IllegalArgumentException otherwise.
            fCode = File.createTempFile(this._sClassName, _sSuffix,
                                        new File(this.getClassDir()));
            fw = new FileWriter(fCode);

            sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The temp file's base name becomes the class name, because javac requires a public
            // class to match its file name. The source must therefore declare its class with the
            // <<class>> marker.
            String sClassName = this.getClassName(fCode.getName());
            this._sCode = StringUtil.replaceAll(this._sCode, CLASS_NAME,
                                                sClassName);
            this._sCode = StringUtil.replaceAll(this._sCode, PACKAGE_NAME,
                                                 this._sPackageName);

            pw.print(this._sCode);
            pw.flush();
            pw.close();

            // sw keeps the substituted source so that each error message below can include it.
            fw.write(sw.toString());
            fw.close();

            String[] args = {
                            "-classpath",
                            getLoaderClassPath(),
                            "-d",
                            this._sClassPath,
                            fCode.getPath()
            };

            Main m = new Main();
            // A non-zero status means compilation failed; javac writes its own diagnostics to its
            // output streams.
            int iStatus = m.compile(args);

            if (iStatus != 0) {
                throw new
                        NoahException("Compile Exception. status = " +
                                     iStatus + ".code =\n" + sw.toString());
            }

            // The class file is expected next to the source, because -d is the class path and the
            // package directory matches it. Its path is the source path with ".java" replaced by
            // ".class".
            fClass = new File(this.getClassName(fCode.getPath()) + ".class");
            if (!fClass.exists()) {
                throw new
                        NoahException(fClass.getPath() +
                                     " doesnot exist .code =\n" + sw.toString());
            }
            // A fresh loader is used on each call, so every compiled class gets its own loader; its
            // parent is the loader that holds the framework.
            URLClassLoader uc = new URLClassLoader(new URL[] {
                    new File(this._sClassPath).toURL()}, PFJavaCompiler.class.getClassLoader());
            // The full name joins the package with the temp class name, for example "a.b.Calc123".
            sFullClassName = this._sPackageName + "." + sClassName;
            Class c = uc.loadClass(sFullClassName);
            return c;

        }
        catch (ClassNotFoundException ex) {
            throw new NoahException("can't find class:" + sFullClassName + "@" +
                                  this.getClassPathUrl(), ex);
        } catch (IOException ex) {
            throw new NoahException("code:" + sw.toString(), ex);

        } finally {
            try {
                // Deleting the files does not affect the returned Class, since loadClass has
                // already read its bytes. Delete errors are ignored so they cannot hide the result
                // or the original exception.
                if ((fClass != null)) {
                    fClass.delete();
                }
            } catch (Exception ex) {

            }
            try {
               if (fCode != null) {
                   fCode.delete();
               }
           } catch (Exception ex) {
           }
        }
    }

}
