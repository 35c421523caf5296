package com.velsaza.noah.framework.servicelocator;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Helper around a naming context; subclasses may create the context
 * lazily when it is first used.
 */
class ContextHelper {
	/**
	 * Null until set. Lazy subclasses fill it on the first lookup.
	 */
	private Context _context = null;

	public ContextHelper(Context inContext) {
		_context = inContext;
	}

	/**
	 * Get the resource with given JNDI name
	 * 
	 * @param inJNDIName
	 * @return the bound object
	 * @throws ServiceLocatorException
	 */
	public Object lookup(String inJNDIName) throws ServiceLocatorException {
		try {
			// Any NamingException is wrapped in ServiceLocatorException, so callers deal with only
			// one exception type.
			return fetchContext().lookup(inJNDIName);
		} catch (NamingException ex) {
			throw new ServiceLocatorException(ex);
		}
	}

	/**
	 * Close the context
	 */
	public void close() {
		// Closes only a context that was actually created. Close failures are ignored.
		try {
			if (_context != null) {
				_context.close();
			}
		} catch (NamingException ex) {
			// close silent
		}
	}
	/**
	 * Return protected field _context
	 * @return the current context, may be null
	 */
	protected Context getContext() {
		return _context;
	}
	
	/**
	 * Set protected field _context
	 * @param inCTX
	 */
	protected void setContext(Context inCTX) {
		_context = inCTX;
	}
	
	/**
	 * Return the context to use for lookups
	 * @return the context
	 * @throws ServiceLocatorException
	 */
	protected Context fetchContext() throws ServiceLocatorException {
		return getContext();
	}
}
