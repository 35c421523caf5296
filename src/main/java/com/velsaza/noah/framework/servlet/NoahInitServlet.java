/*
 * Runs the framework's start-up when the servlet container initialises this servlet. It reads the
 * configfile init parameter, validates that XML file, binds it into a NoahInitializerConfig, and
 * hands that to a NoahInitializer whose init call starts every configured handler. Any failure is
 * logged and rethrown as a ServletException, which makes the container's init of this servlet
 * fail.
 */
package com.velsaza.noah.framework.servlet;

import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.init.NoahInitializer;
import com.velsaza.noah.init.NoahInitializerConfig;
import com.velsaza.noah.util.NoahSystemOut;
import com.velsaza.noah.xml.DataBinder;
import com.velsaza.noah.xml.Validator;

import java.io.File;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 用于启动时初始化信息
 */
public class NoahInitServlet extends HttpServlet 
{
	private static final String CONTENT_TYPE = "text/html; charset=GBK";

	public NoahInitServlet()
	{
		super();
	}

	public void init(ServletConfig config) throws ServletException 
	{
		super.init(config);
		// A null or empty value is rejected just below, so start-up stops before any file access.
		String sConfigFile = config.getInitParameter("configfile");
		NoahSystemOut.trace("NoahInitServlet", "configfile", sConfigFile);
		try
		{
			if (sConfigFile==null || sConfigFile.equalsIgnoreCase(""))
			{
				throw new NoahException("configfile parameter invalid. configfile = " + sConfigFile);
			}
			File configFile = new File(sConfigFile);
			
			NoahSystemOut.trace("NoahInitServlet", "validation", "validating " + sConfigFile);			
			Validator.validate(configFile);			
			NoahSystemOut.trace("NoahInitServlet", "validation", sConfigFile + " is valid.");
			
			NoahInitializerConfig initializerConfig = (NoahInitializerConfig) DataBinder.unmarshal(NoahInitializerConfig.class, configFile);
			// The base directory is the folder holding the config file, so relative handler
			// locations resolve beside it; for configfile conf/noah.xml they resolve under the
			// absolute path of conf.
			NoahInitializer init = new NoahInitializer(initializerConfig, configFile.getAbsoluteFile().getParent());

			NoahSystemOut.trace("NoahInitServlet", "init", "begin");
			init.init();
			NoahSystemOut.trace("NoahInitServlet", "init", "succeeded");
		}
		catch (NoahException ex)
		{
			NoahSystemOut.throwable("NoahInitServlet failed with something wrong", ex);
			throw new ServletException(ex);
		}
		catch (Exception ex)
		{
			NoahSystemOut.throwable("NoahInitServlet failed with something wrong", ex);
			throw new ServletException(ex);
		}
	}
}
