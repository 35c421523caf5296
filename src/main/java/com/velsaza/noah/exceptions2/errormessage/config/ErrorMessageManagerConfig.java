/*
 * Root of the error message configuration: a string named error id identifier, the name of a
 * default manager and an ordered list of ErrorMessageManager entries. As with each entry, Castor
 * reads the whole tree from XML through unmarshal, writes it back through marshal and checks it
 * through validate. The list accessors all share one Vector created in the constructor, so add,
 * get, set and remove agree on positions.
 */
package com.velsaza.noah.exceptions2.errormessage.config;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class ErrorMessageManagerConfig implements java.io.Serializable {

    // --------------------------------/
    // - Class/Member Variables -/
    // --------------------------------/

    private String _errorIdIdentifier;
	
    /**
     * Holds ErrorMessageManager entries in the order they were added or read from XML.
     */
    private java.util.Vector _errorMessageManagerList;
	/**
	 * Stored as a plain string; nothing here checks that it matches the name of any manager in the
	 * list.
	 */
	private String _defaultManager;
	
    public ErrorMessageManagerConfig()
    {
        super();
        // Assigned here so the list is never null, even for a config with no managers.
        _errorMessageManagerList = new Vector();
    } 

    public void addErrorMessageManager(
        ErrorMessageManager vErrorMessageManager)
        throws java.lang.IndexOutOfBoundsException
    {
        _errorMessageManagerList.addElement(vErrorMessageManager);
    } //-- void addErrorMessageManager(ErrorMessageManager) 
    public void addErrorMessageManager(
        int index,
        ErrorMessageManager vErrorMessageManager)
        throws java.lang.IndexOutOfBoundsException
    {
        // Inserting shifts existing entries up by one; index may be 0..size, where size appends.
        _errorMessageManagerList.insertElementAt(vErrorMessageManager, index);
    } //-- void addErrorMessageManager(int, ErrorMessageManager) 
    public java.util.Enumeration enumerateErrorMessageManager()
    {
        // Backed by the live Vector, not a snapshot.
        return _errorMessageManagerList.elements();
    } //-- java.util.Enumeration enumerateErrorMessageManager() 
    public String getDefaultManager()
    {
        return this._defaultManager;
    } //-- String getDefaultManager() 
    public String getErrorIdIdentifier()
    {
        return this._errorIdIdentifier;
    } //-- String getErrorIdIdentifier() 

    public ErrorMessageManager getErrorMessageManager(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorMessageManagerList.size()))
        {
            throw new IndexOutOfBoundsException();
        }
        
        return (ErrorMessageManager) _errorMessageManagerList.elementAt(index);
    } //-- ErrorMessageManager getErrorMessageManager(int) 
    public ErrorMessageManager[] getErrorMessageManager()
    {
        int size = _errorMessageManagerList.size();
        // A new array is built on every call; for two managers it has length 2 in list order, and
        // an empty config yields a zero-length array.
        ErrorMessageManager[] mArray = new ErrorMessageManager[size];
        for (int index = 0; index < size; index++)
        {
            mArray[index] = (ErrorMessageManager) _errorMessageManagerList.elementAt(index);
        }
        return mArray;
    } //-- ErrorMessageManager[] getErrorMessageManager() 
    public int getErrorMessageManagerCount()
    {
        return _errorMessageManagerList.size();
    } //-- int getErrorMessageManagerCount() 
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Converts validation failure into false; other exceptions still propagate.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    public void removeAllErrorMessageManager()
    {
        _errorMessageManagerList.removeAllElements();
    } //-- void removeAllErrorMessageManager() 
    public ErrorMessageManager removeErrorMessageManager(int index)
    {
        // Reading before removing lets the removed manager be returned to the caller.
        java.lang.Object obj = _errorMessageManagerList.elementAt(index);
        _errorMessageManagerList.removeElementAt(index);
        return (ErrorMessageManager) obj;
    } //-- ErrorMessageManager removeErrorMessageManager(int) 

    public void setDefaultManager(String defaultManager)
    {
        this._defaultManager = defaultManager;
    } //-- void setDefaultManager(String) 
    public void setErrorIdIdentifier(
        String errorIdIdentifier)
    {
        this._errorIdIdentifier = errorIdIdentifier;
    } //-- void setErrorIdIdentifier(String) 
    public void setErrorMessageManager(
        int index,
        ErrorMessageManager vErrorMessageManager)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorMessageManagerList.size()))
        {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place; the count is unchanged.
        _errorMessageManagerList.setElementAt(vErrorMessageManager, index);
    } //-- void setErrorMessageManager(int, ErrorMessageManager) 
    public void setErrorMessageManager(
        ErrorMessageManager[] errorMessageManagerArray)
    {
        //-- copy array
        _errorMessageManagerList.removeAllElements();
        for (int i = 0; i < errorMessageManagerArray.length; i++)
        {
            _errorMessageManagerList.addElement(errorMessageManagerArray[i]);
        }
    }

    public static ErrorMessageManagerConfig unmarshal(
        java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Reads a whole config tree from XML, including the nested ErrorMessageManager entries
        // Castor finds.
        return (ErrorMessageManagerConfig) Unmarshaller.unmarshal(ErrorMessageManagerConfig.class, reader);
    } 
	
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator checks this object each time validate or isValid is called.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 
	
	
}
