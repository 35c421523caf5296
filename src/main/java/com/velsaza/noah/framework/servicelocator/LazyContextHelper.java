package com.velsaza.noah.framework.servicelocator;

import java.util.Properties;

import javax.naming.Context;

/**
 * Context helper that creates its context when it is first used.
 */
class LazyContextHelper extends ContextHelper {

    //save for lazy init
    private Properties _propENV = null;

    public LazyContextHelper(Properties inProp) {
	super(null);
	_propENV = inProp;
    }

    protected Context fetchContext()
        throws ServiceLocatorException {
	// The context is created once, on first lookup. Later environment changes have no effect until
	// it is reset to null.
	if(getContext() == null) {
            setContext(
		ServiceLocatorUtil.initContext(_propENV)
	    );
	}

	return super.fetchContext();
    }

    /**
     * Return protected Field _propENV
     * @return the environment properties
     */
    protected Properties getENVProp() {
        return _propENV;
    }

    /**
     * Set protected Field _propENV
     * @param inProp
     */
    protected void setENVProp(Properties inProp) {
        _propENV = inProp;
    }
}
