/*
 * Builds its naming context lazily, as its parent does, but first wraps the base environment with
 * a user and password, so the first lookup opens an authenticated context.
 */
package com.velsaza.noah.framework.servicelocator;

import java.util.Properties;

import javax.naming.Context;

/**
 * Lazy context helper that adds user credentials to the environment.
 */
class LazyAuthorizedContextHelper extends LazyContextHelper {

    private String	    _sUser = null;
    private String	    _sPassword = null;
    private Properties	_baseProp = null;

    public LazyAuthorizedContextHelper(Properties inBaseProp, String inUser,
        String inPassword) {
	super(null);
	_sUser = inUser;
	_sPassword = inPassword;
	_baseProp = inBaseProp;
    }

    protected Context fetchContext()
        throws ServiceLocatorException {
        // Runs only before a context exists, so the credentials are added once and the parent then
        // builds the context from them.
        if( getContext() == null) {
            Properties prop =
            ServiceLocatorUtil.wrapAuthorizedProperties(_baseProp, _sUser,
                _sPassword);
            setENVProp(prop);
        }

	return super.fetchContext();
    }
}
