/*
 * Static JNDI helpers with no state of their own: building environment properties with
 * credentials, opening InitialContexts and closing them quietly, and typed lookups against a
 * context the caller supplies. Every typed getter routes through lookupObject, which rejects a
 * null context, wraps NamingException and checks the result's type. ServiceLocator uses the same
 * helpers for both its default and its authorized contexts.
 */
package com.velsaza.noah.framework.servicelocator;

import java.net.URL;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

public class ServiceLocatorUtil 
{
  public ServiceLocatorUtil(){}
	
	/**
	 * Works on a clone, so adding credentials never alters the caller's base environment. A null
	 * user or password leaves that key as the base had it, which means unset if the base lacked
	 * it.
	 */
	public static Properties wrapAuthorizedProperties(Properties inBaseProp, String inUser, String inPassword)
	{
		Properties prop = null; 
		if(inBaseProp != null)
			prop = (Properties)inBaseProp.clone();
		else 
			prop = new Properties();
		
		if(inUser != null)
  		prop.put(Context.SECURITY_PRINCIPAL, inUser);
  	if(inPassword != null)
  		prop.put(Context.SECURITY_CREDENTIALS, inPassword);
  	return prop;
	}

	/**
	 * A null environment falls back to the no-argument InitialContext, which reads the standard
	 * jndi.properties file and system properties.
	 */
	public static Context initContext(Properties inProp)throws ServiceLocatorException
	{
		try{
			if(inProp != null)
				return new InitialContext(inProp);
			return new InitialContext();
		}catch(NamingException ne){
			throw new ServiceLocatorException(ne);
		}
	}

	/**
	 * Accepts null and swallows every close error, so it can run in finally blocks without hiding
	 * the exception that is already in flight.
	 */
	public static void close(Context ic)
	{
		try {
			if (ic != null)
				ic.close();
		} catch (Exception ne) {
		}
	}

	public static EJBLocalHome getLocalHome(String inJNDIHomeName, Context inCTX) throws ServiceLocatorException 
	{
		return((EJBLocalHome) lookupObject(inJNDIHomeName, inCTX, EJBLocalHome.class));
	}

	public static EJBHome getRemoteHome(String inJNDIHomeName, Class inRemoteHomeCls, Context inCTX) throws ServiceLocatorException 
	{
		// Passes null as the class, so no type check runs here; narrow performs the conversion and
		// throws ClassCastException on a mismatch.
		Object obj = lookupObject(inJNDIHomeName, inCTX, null);
		if(obj != null)
			return (EJBHome)PortableRemoteObject.narrow(obj, inRemoteHomeCls);
		return null;
	}
	
	public static QueueConnectionFactory getQueueConnectionFactory(String inConnFactoryName, Context inCTX) throws ServiceLocatorException 
	{
		return (QueueConnectionFactory)lookupObject(inConnFactoryName, inCTX, QueueConnectionFactory.class);
	}

	public static Queue getQueue(String inQueueName, Context inCTX) throws ServiceLocatorException
	{
		return (Queue) lookupObject(inQueueName, inCTX, Queue.class);
	}
	
	public static TopicConnectionFactory getTopicConnectionFactory(String inTopicConnFactoryName, Context inCTX) throws ServiceLocatorException 
	{
		return (TopicConnectionFactory) lookupObject(inTopicConnFactoryName, inCTX, TopicConnectionFactory.class);
	}

	public static Topic getTopic(String inTopicName, Context inCTX) throws ServiceLocatorException 
	{
		return (Topic) lookupObject(inTopicName, inCTX, Topic.class);
	}

	public static DataSource getDataSource(String inDataSourceName, Context inCTX) throws ServiceLocatorException 
	{
		return (DataSource)lookupObject(inDataSourceName, inCTX, DataSource.class);
	}
	
	public URL getUrl(String inJNDIName, Context inCTX) throws ServiceLocatorException 
	{
		return (URL)lookupObject(inJNDIName, inCTX, URL.class);
	}
	
	public static String getString(String inJNDIName, Context inCTX) throws ServiceLocatorException 
	{
		return (String)lookupObject(inJNDIName, inCTX, String.class);
	}
	
	public static Boolean getBoolean(String inJNDIName, Context inCTX) throws ServiceLocatorException 
	{
		return (Boolean)lookupObject(inJNDIName, inCTX, Boolean.class);
	}

	/**
	 * A null class skips the type check. A name bound to null comes back as null, and the check
	 * lets it through. For example, asking for DataSource.class on a name bound to a String
	 * throws.
	 */
	static Object lookupObject(String inJNDIName, Context inCTX, Class inObjCls) throws ServiceLocatorException
	{
		if(inCTX == null)
			throw new ServiceLocatorException("Context can't be NULL!");
		Object obj = null;
		try {
			obj = inCTX.lookup(inJNDIName);
		}
		catch (NamingException ex){
			throw new ServiceLocatorException(ex);
		}
		if(inObjCls != null && obj != null && !inObjCls.isInstance(obj))
			throw new ServiceLocatorException("The cached object is not instance of the Class");
		return obj;
	}
}
