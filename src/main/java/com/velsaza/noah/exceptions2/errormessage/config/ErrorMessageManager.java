/*
 * Holds one error message manager entry from the configuration: a name, an implementation string,
 * a description and an ordered list of ErrorMessageParameter objects. Castor's Marshaller and
 * Unmarshaller convert it to and from XML, and its Validator checks it, with isValid turning a
 * ValidationException into false. Every parameter accessor works on the same Vector created in the
 * constructor, so an index means the same position in each of them.
 */
package com.velsaza.noah.exceptions2.errormessage.config;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class ErrorMessageManager implements java.io.Serializable {

	private String _name;
    private String _implementation;
    private String _describtion;
    /**
     * Holds ErrorMessageParameter elements in insertion order; Vector accepts null elements, so
     * the add and set methods do not reject null.
     */
    private java.util.Vector _errorMessageParameterList;
	
    public ErrorMessageManager()
    {
        super();
        // Created here so no accessor needs a null check; a new manager starts with zero
        // parameters.
        _errorMessageParameterList = new Vector();
    } 

    public void addErrorMessageParameter(
        ErrorMessageParameter vErrorMessageParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        _errorMessageParameterList.addElement(vErrorMessageParameter);
    } //-- void addErrorMessageParameter(ErrorMessageParameter) 
    public void addErrorMessageParameter(
        int index,
        ErrorMessageParameter vErrorMessageParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        // insertElementAt shifts the element at index and all later ones up by one; index may
        // equal the size to append, and anything outside 0..size makes Vector throw
        // ArrayIndexOutOfBoundsException.
        _errorMessageParameterList.insertElementAt(vErrorMessageParameter, index);
    } //-- void addErrorMessageParameter(int, ErrorMessageParameter) 
    public java.util.Enumeration enumerateErrorMessageParameter()
    {
        // The Enumeration reads the Vector itself rather than a copy.
        return _errorMessageParameterList.elements();
    } //-- java.util.Enumeration enumerateErrorMessageParameter() 

    public String getDescribtion()
    {
        return this._describtion;
    } //-- String getDescribtion() 
    public ErrorMessageParameter getErrorMessageParameter(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorMessageParameterList.size()))
        {
            throw new IndexOutOfBoundsException();
        }
        
        return (ErrorMessageParameter) _errorMessageParameterList
            .elementAt(index);
    } //-- ErrorMessageParameter getErrorMessageParameter(int) 
    /**
     * Copies the list into a new array of the same length and order, so changing the array leaves
     * the list alone, though the parameter objects are shared; an empty list gives a zero-length
     * array, never null.
     */
    public ErrorMessageParameter[] getErrorMessageParameter()
    {
        int size = _errorMessageParameterList.size();
        ErrorMessageParameter[] mArray = new ErrorMessageParameter[size];
        for (int index = 0; index < size; index++)
        {
            mArray[index] = (ErrorMessageParameter) _errorMessageParameterList
                .elementAt(index);
        }
        return mArray;
    } //-- ErrorMessageParameter[] getErrorMessageParameter() 
    public int getErrorMessageParameterCount()
    {
        return _errorMessageParameterList.size();
    } //-- int getErrorMessageParameterCount() 

    public String getImplementation()
    {
        return this._implementation;
    } //-- String getImplementation() 
    public String getName()
    {
        return this._name;
    } //-- String getName() 
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor's static Marshaller writes this object's properties as XML to the writer and
        // reports validation problems as ValidationException.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 
    public void removeAllErrorMessageParameter()
    {
        _errorMessageParameterList.removeAllElements();
    } //-- void removeAllErrorMessageParameter() 
    public ErrorMessageParameter removeErrorMessageParameter(int index)
    {
        // The element is read before removal so it can be returned; a bad index throws from
        // elementAt before anything is removed.
        java.lang.Object obj = _errorMessageParameterList.elementAt(index);
        _errorMessageParameterList.removeElementAt(index);
        return (ErrorMessageParameter) obj;
    } //-- ErrorMessageParameter removeErrorMessageParameter(int) 

    public void setDescribtion(String describtion)
    {
        this._describtion = describtion;
    } //-- void setDescribtion(String) 
    public void setErrorMessageParameter(
        int index,
        ErrorMessageParameter vErrorMessageParameter)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index > _errorMessageParameterList.size()))
        {
            throw new IndexOutOfBoundsException();
        }
        // setElementAt replaces in place without shifting, so the count stays the same.
        _errorMessageParameterList.setElementAt(vErrorMessageParameter, index);
    } //-- void setErrorMessageParameter(int, ErrorMessageParameter) 
    public void setErrorMessageParameter(
        ErrorMessageParameter[] errorMessageParameterArray)
    {
        //-- copy array
        _errorMessageParameterList.removeAllElements();
        // The list was cleared first, so the array replaces the old contents instead of adding to
        // them; a null array throws NullPointerException with the list already empty.
        for (int i = 0; i < errorMessageParameterArray.length; i++)
        {
            _errorMessageParameterList.addElement(errorMessageParameterArray[i]);
        }
    } //-- void setErrorMessageParameter(ErrorMessageParameter[]) 

    public void setImplementation(String implementation)
    {
        this._implementation = implementation;
    } //-- void setImplementation(String) 

    public void setName(String name)
    {
        this._name = name;
    } //-- void setName(String) 

    public static ErrorMessageManager unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance of the class passed in from the XML read, which is why the
        // cast holds.
        return (ErrorMessageManager) Unmarshaller.unmarshal(ErrorMessageManager.class, reader);
    } //-- ErrorMessageManager unmarshal(java.io.Reader) 

    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Castor Validator is created on each call and checks this object against the
        // constraints Castor holds for the class.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 
	
	
}
