/*
 * Reads build and version details from a properties resource on the classpath once, at
 * construction, and serves each one by key through plain getters; main prints them. If the
 * resource is absent or cannot be read, the properties stay empty and every getter returns null.
 */
package com.velsaza.noah.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * NOAH版本信息
 */
public class Version {
	/**
	 * Keys looked up in the loaded properties file; each getter reads exactly one of them.
	 */
	static final String MAJOR_VERSION = "version.major";
	static final String MINOR_VERSION = "version.minor";
	static final String REVISION_VERSION = "version.revision";
	static final String RELEASE_VERSION = "version.release";
	static final String TIME_COMPILING = "time.compiling";
	static final String PROJECT_VERSION = "project.version";

	private Properties _oProps = new Properties();

	/**
	 * 构造方法
	 */
	public Version() {
		load();
	}

    /**
     * 返回编译时间
     * @return
     */
    public String getTimeCompiling(){
        return _oProps.getProperty(TIME_COMPILING);
    }

    /**
     * 返回发布版本
     * @return
     */
    public String getReleaseVersion(){
        return _oProps.getProperty(RELEASE_VERSION);
    }

    /**
     * 返回主发布版号
     * @return
     */
    public String getMajorVersion(){
        return _oProps.getProperty(MAJOR_VERSION);
    }

    /**
     * 返回次发布版号
     * @return
     */
    public String getMinorVersion(){
        return _oProps.getProperty(MINOR_VERSION);
    }

    /**
     * 返回补丁版本号
     * @return
     */
    public String getRevisionVersion(){
        return _oProps.getProperty(REVISION_VERSION);
    }

    /**
     * 返回工程版本号
     * @return
     */
    public String getProjectVersion(){
        return _oProps.getProperty(PROJECT_VERSION);
    }

    /**
     * 装载版本信息
     */
    private void load(){
        try{
            // Looking the class up by its own name yields the same Class as Version.class; the
            // leading slash makes the resource path absolute from the classpath root rather than
            // relative to this package.
            InputStream is = Version.class.getResourceAsStream("/com/velsaza/noah/util/version.properties");
            if(is != null){
                // The stream is closed only after a successful load; if anything here throws, the
                // catch prints the trace and construction still completes.
                _oProps.load(is);
                is.close();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 直接执行以显示版本信息
     * @param args
     */
    public static void main(String args[]){
        Version v = new Version();

        System.out.println("NOAH Version Infomation:");
        System.out.println("project-version:    " + v.getProjectVersion());
        System.out.println(" $major-version:    " + v.getMajorVersion());
        System.out.println(" $minor-version:    " + v.getMinorVersion());
        System.out.println(" $revision-version: " + v.getRevisionVersion());
        System.out.println(" $release-version:  " + v.getReleaseVersion());

        System.out.println("time-compiling:     " + v.getTimeCompiling());
    }
}
