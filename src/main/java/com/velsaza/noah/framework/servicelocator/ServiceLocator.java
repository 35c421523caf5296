/*
 * Looks up JNDI-bound objects (EJB homes, JMS queues and topics, connection factories, data
 * sources, URLs, strings and booleans) through either a shared default naming context or an
 * authorized context the caller has pushed. The constructor builds the default environment from
 * the config's factory and URL, and copies the extra key/value pairs into a second environment
 * that supplies the security principal and credentials. It then opens the default context. Every
 * typed getter goes through lookupObject, which serves entries from a synchronized cache when
 * caching is on and stores results only for lookups made while no authorized context is pushed.
 * Calls to inSecurity and outSecurity pair up: each inSecurity pushes an opened context that
 * outSecurity later pops and closes.
 */
package com.velsaza.noah.framework.servicelocator;

import com.velsaza.noah.framework.servicelocator.castor.ExtendInfo;
import com.velsaza.noah.framework.servicelocator.castor.InitialContextConfig;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.resource.cci.ConnectionFactory;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

public class ServiceLocator 
{
	/**
	 * Stack of authorized contexts. While it is non-empty, lookups use its top entry instead of
	 * the default context, and their results are not cached.
	 */
	ContextStackTL _contextTL = null;
	InitialContextConfig _config = null;
  private Context _defaultContext;
  private Map _localCache;
  private Properties _defaultENV;
  /**
   * Filled from the config's extend pairs. Only the principal and credentials keys are read from
   * it, and it is never merged into the environment used to open contexts.
   */
  private Properties _extendENV;
  /**
   * Read once from the config. When false, the cache is neither read nor written.
   */
  private boolean _bCacheable;
  
  public void inSecurity(Context inCTX)
  {
  	_contextTL.push(inCTX);
  }
  
  /**
   * A key missing from the extend environment passes null, and wrapAuthorizedProperties then
   * leaves that property as it is in the default environment.
   */
  public void inSecurity() throws ServiceLocatorException
  {
	  inSecurity(_extendENV.getProperty("java.naming.security.principal"), _extendENV.getProperty("java.naming.security.credentials"));
  }
  
  public void inSecurity(String inPrincipal, String inCredentials) throws ServiceLocatorException
  {
  	Context ctx = initAuthorizedContext(inPrincipal, inCredentials);
  	inSecurity(ctx);
  }
  
  /**
   * Opens a fresh context on every call, and the caller owns it. Pushing it through inSecurity
   * lets outSecurity close it later.
   */
  public Context initAuthorizedContext(String inPrincipal, String inCredentials) throws ServiceLocatorException
  {
  	return ServiceLocatorUtil.initContext(ServiceLocatorUtil.wrapAuthorizedProperties(_defaultENV, inPrincipal, inCredentials));
  }
  
  public Context initAuthorizedContext() throws ServiceLocatorException
  {
	  return initAuthorizedContext(_extendENV.getProperty("java.naming.security.principal"), _extendENV.getProperty("java.naming.security.credentials"));
  }
  
  /**
   * Clears the cache first, so nothing looked up through the old context survives. If opening
   * fails, the failure is logged and the field stays null, and fetchDefaultContext tries again on
   * the next default-context lookup.
   */
  private void initConfig()
  {
  	clearCache();
  	ServiceLocatorUtil.close(_defaultContext);
  	try{
  		_defaultContext = ServiceLocatorUtil.initContext(_defaultENV);
	  }catch(ServiceLocatorException ex){
	  	LogManager.getDefaultLogger().log("noah", Level.WARNING, "ServiceLocator", "initconfig", "\tCreate Context Failed.\n\tThe Destination JNDI Service Does Not Work.\n\t"+getServerURL()+" "+getServerFactory());
	  	_defaultContext = null;
	 	}
  }
  
  ServiceLocator(InitialContextConfig config)
  {
  	super();
  	_config = config;
  	_defaultENV = new Properties();
  	_extendENV = new Properties();
  	// Synchronized because lookupObject itself is not, so concurrent callers read and write this
  	// map directly.
  	_localCache = Collections.synchronizedMap(new HashMap());
  	_defaultContext = null;
  	_contextTL = new ContextStackTL();
  	_bCacheable = config.getCacheable();
  	_defaultENV.put(Context.INITIAL_CONTEXT_FACTORY,_config.getFactory());
  	_defaultENV.put(Context.PROVIDER_URL,_config.getUrl());
  	
    // Pairs with a null key or value are skipped, because Properties is a Hashtable and throws
    // NullPointerException on null entries.
    for (int i = 0; i < _config.getExtendInfoListCount(); i++)
     {
       ExtendInfo extend = _config.getExtendInfo(i);
       String key = extend.getKey();
       String value = extend.getValue();
       if (key != null && value != null)
       	_extendENV.put(key, value);
     }
    // Never throws, so a locator is still built while the naming service is down.
    initConfig();
  }
  
  public EJBLocalHome getLocalHome(String inJNDIHomeName) throws ServiceLocatorException 
  {
		return((EJBLocalHome) lookupObject(inJNDIHomeName,EJBLocalHome.class));
	}
  
	private Object lookupObject(String inJNDIName,Class inObjCls) throws ServiceLocatorException
	{
		return lookupObject(inJNDIName, inObjCls, 1);
	}

	private Object lookupObject(String inJNDIName,Class inObjCls,int inTryTimes) throws ServiceLocatorException
	{
		Object obj = null;
		// The two-argument overload passes 1 here. A wrong-typed cached entry is removed, and the
		// call recurses with 0; that call finds no entry and does a fresh context lookup.
		if(_bCacheable && _localCache.containsKey(inJNDIName))
		{
			obj = _localCache.get(inJNDIName);
			// A cached object of the wrong type is dropped and looked up again while retries remain
			if(inObjCls != null && !inObjCls.isInstance(obj))
				if(inTryTimes > 0)
				{
					LogManager.getDefaultLogger().log("noah", Level.WARNING, "ServiceLocator", "lookupObject", "\tThe Cached Home Object Maybe Inavaliable.Remove the Cached One and Left "+inTryTimes+" Try Times.\n\t");
					removeFromCache(inJNDIName);
					return lookupObject(inJNDIName, inObjCls, --inTryTimes);
				}
				else
					throw new ServiceLocatorException("The cached object is not instance of the Class");
			return obj;
		} 
		// The lookup goes through the authorized context this thread pushed last, if any, else the
		// default context.
		obj = ServiceLocatorUtil.lookupObject(inJNDIName,
				isDefaultContextCurrently() ? fetchDefaultContext() : _contextTL.peek(), inObjCls);
		// Results fetched under a pushed principal are not cached, so later callers that use the
		// default context never receive them.
		if(_bCacheable && obj != null &&isDefaultContextCurrently())
			_localCache.put(inJNDIName, obj);
		return obj;
	}

  boolean isDefaultContextCurrently()
  {
  	return _contextTL.isEmpty();
  }

  /**
   * Synchronized so that concurrent first callers open only one default context.
   */
  synchronized Context fetchDefaultContext() throws ServiceLocatorException
  {
  	if(_defaultContext == null)
  		_defaultContext = ServiceLocatorUtil.initContext(_defaultENV);
  	return _defaultContext;
  }
  
  /**
   * Each call opens its own authorized context and closes it in finally, after the lookup result
   * is already taken. Any exception, including one this locator already raised, is wrapped again.
   * Results are never cached.
   */
  Object lookupAuthorizedObject(String inJNDIName, Class inObjCls, String inPrincipal, String inCredentials) throws ServiceLocatorException
  {
  	Context ctx = null;
  	try{
  		ctx = initAuthorizedContext(inPrincipal, inCredentials);
      return ServiceLocatorUtil.lookupObject(inJNDIName, ctx, inObjCls);
  	}
  	catch(Exception ex)
    {
  		throw new ServiceLocatorException(ex);
  	}
  	finally{
  		ServiceLocatorUtil.close(ctx);
  	}
  }
  
  /**
   * Unlike getRemoteHome, the returned home has no proxy, and nothing is cached.
   */
  public EJBHome getAuthorizedRemoteHome(String inJNDIHomeName, Class inRemoteHomeCls, String inPrincipal, String inCredentials) throws ServiceLocatorException 
  {
    Object obj = lookupAuthorizedObject(inJNDIHomeName,EJBHome.class, inPrincipal, inCredentials);
    if(obj != null) 
  		return (EJBHome)PortableRemoteObject.narrow(obj, inRemoteHomeCls);
  	return null;
  }

  /**
   * The narrowed home comes wrapped in a DynamicEJBHomeProxy, which looks it up again and retries
   * a call once when the server connection is lost.
   */
  public EJBHome getRemoteHome(String inJNDIHomeName, Class inRemoteHomeCls) throws ServiceLocatorException 
  {
  	EJBHome home = narrowRemoteHome(inJNDIHomeName, inRemoteHomeCls);
  	if(home != null) 
  		return DynamicEJBHomeProxy.newInstance(home, this, inJNDIHomeName);
  	return null;
  }

  /**
   * Returns the bare narrowed home. PortableRemoteObject.narrow throws ClassCastException when the
   * object cannot be converted to inRemoteHomeCls.
   */
  EJBHome narrowRemoteHome(String inJNDIHomeName, Class inRemoteHomeCls) throws ServiceLocatorException 
  {
  	Object obj = lookupObject(inJNDIHomeName, EJBHome.class);
  	if(obj != null) 
  		return(EJBHome) PortableRemoteObject.narrow(obj, inRemoteHomeCls);
  	return null;
  }

  public ConnectionFactory getConnectionFactory(String inConnFactoryName) throws ServiceLocatorException 
  {
  	return(ConnectionFactory) lookupObject(inConnFactoryName, ConnectionFactory.class);
  }
	
  public QueueConnectionFactory getQueueConnectionFactory(String inConnFactoryName) throws ServiceLocatorException 
  {
    return(QueueConnectionFactory) lookupObject(inConnFactoryName, QueueConnectionFactory.class);
  }

  public synchronized void clearCache()
  {
    if(_localCache != null)
      _localCache.clear();
  }

  public Queue getQueue(String inQueueName) throws ServiceLocatorException 
  {
  	return (Queue) lookupObject(inQueueName, Queue.class);
  }

  public TopicConnectionFactory getTopicConnectionFactory(String inTopicConnFactoryName) throws ServiceLocatorException 
  {
  	return (TopicConnectionFactory) lookupObject(inTopicConnFactoryName, TopicConnectionFactory.class);
  }

  public Topic getTopic(String inTopicName) throws ServiceLocatorException 
  {
  	return (Topic) lookupObject(inTopicName, Topic.class);
  }

  public DataSource getDataSource(String inDataSourceName) throws ServiceLocatorException 
  {
  	return(DataSource) lookupObject(inDataSourceName, DataSource.class);
  }

  public URL getUrl(String inJNDIName) throws ServiceLocatorException 
  {
  	return (URL) lookupObject(inJNDIName, URL.class);
  }
  
  /**
   * A primitive cannot express "not found", so a null lookup result becomes an exception instead
   * of a return value.
   */
  public boolean getBoolean(String inJNDIName) throws ServiceLocatorException 
  {
  	Boolean bool = (Boolean) lookupObject(inJNDIName, Boolean.class);
  	if(bool != null)
  		return bool.booleanValue();
  	throw new ServiceLocatorException("can't find the Boolean Object.");
  }
  
  public String getString(String inJNDIName)throws ServiceLocatorException 
  {
  	return (String) lookupObject(inJNDIName, String.class);
  }
  
  /**
   * Both getters read the default environment by the literal names of Context.PROVIDER_URL and
   * Context.INITIAL_CONTEXT_FACTORY, so they return the config's URL and factory.
   */
  public String getServerURL() 
	{
		return (String)_defaultENV.get("java.naming.provider.url");
	}

	public String getServerFactory() 
	{
		return (String)_defaultENV.get("java.naming.factory.initial");
	}
	
	/**
	 * Pops the most recently pushed context (last in, first out). Calling it with nothing pushed
	 * throws IllegalStateException, and errors while closing are ignored.
	 */
	public void outSecurity()
	{
		Context ctx = null;
		if(_contextTL.isEmpty())
			throw new IllegalStateException("Can not out security because not in security now. Illegal Invoke!");
		ctx = _contextTL.pop();
		try {
			ServiceLocatorUtil.close(ctx);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Null names are ignored.
	 */
	void removeFromCache(String inJNDIName) 
	{
	  if(inJNDIName != null)
	  	_localCache.remove(inJNDIName);
	}
}
