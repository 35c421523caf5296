package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class represents a property in the Configuration hierarchy. It is the
 * leaf of the Configuration tree.
 *
 */
public class Property extends Element implements Serializable {

	/**
	 * Property Type
	 */
	public static final String TYPE = "type";
	/**
	 * Property Value
	 */
	public static final String VALUE = "value";

	/**
	 * The AttributeNames for this Element.
	 */
	private final String[] attributeNames = new String[] { NAME, TYPE, VALUE };

	private final String[] allowed_types = new String[] { "String", "int", "double", "boolean", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"float", "char", "list",}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * The data type of this property.
	 */
	private final String type;

	/**
	 * The value of this Property.
	 */
	private String value;

	/**
	 * The unparsed symbolic value of this Property.
	 */
	private String unParsedSymbolicValue;

	/**
	 * A list of the properties values if this is a list.
	 */
	private Vector propertyList;

	/**
	 * A list of the unparsed properties values if this is a list.
	 */
	private Vector unParsedPropertyList;

	/**
	 * Constructor that takes a String represting the type of this property.
	 *
	 * @param aType
	 *            The type of this property.
	 */
	public Property(String aName, String aType, Element aParent) {
		// aParent must be non-null, because the location is copied from it.
		super(aName, aParent, aParent.getLocation());
		type = aType;
		// The two Vectors exist only for type "list". Calling addListItem on any other type
		// dereferences a null Vector and throws NullPointerException.
		if (type != null && type.equals(TYPE_LIST)) {
			propertyList = new Vector();
			unParsedPropertyList = new Vector();
		}
	}

	/**
	 * Constructor that takes a String represting the type of this property.
	 *
	 * @param aName
	 *            The name of this property.
	 * @param aType
	 *            The type of this property.
	 * @param aParent
	 *            The parent of this Property.
	 * @param aValue
	 *            The value of this property.
	 */
	public Property(String aName, String aType, Element aParent, String aValue) {
		super(aName, aParent, aParent.getLocation());
		type = aType;
		// The raw value is stored, and symbols in it are resolved here, at construction time.
		setValue(aValue);
		if (type != null && type.equals(TYPE_LIST)) {
			propertyList = new Vector();
			unParsedPropertyList = new Vector();
		}
	}

	/**
	 * Constructor that takes a String represting the type of this property.
	 *
	 * @param aName
	 *            The name of this property.
	 * @param aType
	 *            The type of this property.
	 * @param aParent
	 *            The parent of this Property.
	 * @param aValue
	 *            The value of this property.
	 * @param aLocation
	 *            The location of the element in the Configuration tree.
	 */
	public Property(String aName, String aType, Element aParent, String aValue, String aLocation) {
		super(aName, aParent, aLocation);
		type = aType;
		setValue(aValue);
		if (type != null && type.equals(TYPE_LIST)) {
			propertyList = new Vector();
			unParsedPropertyList = new Vector();
		}
	}

	/**
	 * Constructor that takes a String represting the name of this property.
	 *
	 * @param aName
	 *            The name of this property.
	 */
	public Property(String aName) {
		// This constructor serves as a lookup key for getProperty. It has no parent and no
		// location, so getQualifiedName returns "".
		super(aName, null, null);
		type = "String";
	}

	/**
	 * Accessor for the type of this Property.
	 *
	 * @return The type of this Property.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Method to get all the names of all the attributes of this Element.
	 *
	 * @return Array of attributeNames.
	 */
	public final String[] getAttributeNames() {
		return attributeNames;
	}

	/**
	 * Method to get the attribute of the this Element.
	 *
	 * @param aName
	 *            The name of the attribute.
	 */
	public final String getAttribute(String aName) throws ConfigurationException {
		if (aName.equals(NAME)) {
			return getName();
		} else if (aName.equals(TYPE)) {
			return getType();
		} else if (aName.equals(VALUE)) {
			return getValue();
		} else {
			throw new ConfigurationException("Atrribute " + aName + " does not exist.");
		}
	}

	/**
	 * Method to get the Symbolic value for this Property.
	 *
	 * @return The value of the Property.
	 */
	public String getSymbolicValue() {
		return unParsedSymbolicValue;
	}

	/**
	 * Method to get a child Property by the name.
	 *
	 * @param aName
	 *            Name of the child Property.
	 * @return the child Property with the name.
	 * @exception ConfigurationException
	 *                if the Property is not found.
	 */
	public Element getChild(String aName) throws ConfigurationException {
		return getProperty(aName);
	}

	/**
	 * Method to get all the child Properties.
	 *
	 * @return the children
	 */
	public Iterator getChildren() {
		return getProperties();
	}

	/**
	 * Method to get the value for this Property.
	 *
	 * @return The value of the Property.
	 */
	public String getValue() {
		// A Property with no value reads as "", never null.
		if (value == null) {
			return "";
		}
		// Any "${" left unresolved at set time is retried on each read. A successful result
		// overwrites value, while a failure keeps the unresolved text.
		if (value.indexOf("${") != -1) {
			try {
				value = PropertyHelper.getInstance().replaceProperties(value);
			} catch (ConfigurationException ce) {
				ce.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Method to get the value for this Property.
	 *
	 * @param defaultValue The default value.
	 * @return The value of the Property.
	 */
	public String getValue(String defaultValue) {
		String returnValue = getValue();
		// getValue never returns null, so this always returns the resolved value, "" included.
		if (returnValue == null) {
			return defaultValue;
		} else {
			return returnValue;
		}
	}

	/**
	 * Method to get the typed value for this Property.
	 *
	 * @return The value of the Property.
	 */
	public Object getTypedObjectValue() {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Method to set the value for this Property.
	 *
	 * @param aValue The value to set.
	 */
	public void setValue(String aValue) {
		// The raw text is kept so getSymbolicValue can return it unchanged after the value has
		// been resolved.
		unParsedSymbolicValue = aValue;
		value = replaceSymbolic(aValue);
	}

	/**
	 * Method to set the add an item for this Property.
	 *
	 * @param anItem The item to add to the list.
	 */
	public void addListItem(String anItem) {
		// The raw item is added even when it is null. This keeps the raw and resolved lists the
		// same length, so index i matches in both. Null items are stored without resolution.
		unParsedPropertyList.add(anItem);
		if (anItem != null) {
			anItem = replaceSymbolic(anItem);
		}
		propertyList.add(anItem);
	}

	/**
	 * Method to get the list item for this Property.
	 *
	 * @return The value of the Property.
	 */
	public List getValueAsList() {
		return propertyList;
	}

	/**
	 * Method to get the list item for this Property unparsed.
	 *
	 * @return The value of the Property.
	 */
	public List getSymbolicValueAsList() {
		return unParsedPropertyList;
	}

	/**
	 * Method to see if the entered value contains a symbol. If it does attempt
	 * to replace the symbol with a value. If it cannot find a value it will
	 * just set it to the passed in string parameter.
	 *
	 * @param aValue
	 *            The value to check and replace the symbol.
	 * @return The value represented without symbols.
	 */
	private String replaceSymbolic(String aValue) {
		// Resolution runs only when "${" appears. If it fails, the stack trace is printed and the
		// raw text is returned, so a bad symbol never stops setValue.
		if (aValue != null && aValue.indexOf("${") != -1) {
			try {
				return PropertyHelper.getInstance().replaceProperties(aValue);
			} catch (ConfigurationException ce) {
				ce.printStackTrace();
				return aValue;
			}
		} else {
			return aValue;
		}
	}

	/**
	 * Override Object.equals(Object)
	 *
	 * @param obj
	 *            The object to compare.
	 * @return If the objects have the same name.
	 */
	public boolean equals(Object obj) {
		// Only names are compared, which matches the lookup in Element.getProperty. Type, value
		// and parent are ignored.
		if (getName().equals(((Property) obj).getName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method to get the String representation of this Element.
	 *
	 * @return Element as a String.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(255);
		sb.append("\nProperty{");
		sb.append("\n\tName: " + getName());
		sb.append("\n\tLocation: " + getLocation());
		sb.append("\n\tType: " + getType());
		sb.append("\n\tValue: " + getValue());
		sb.append("\n\tSymbolic Value: " + getSymbolicValue());

		// For a list, the items are printed in place of the properties header. Nested properties
		// are printed for both kinds.
		if (TYPE_LIST.equals(type)) {
			sb.append("\n\tList Items: " + propertyList.toString());
		} else {
			sb.append("\n\t" + getName() + " Properties:");
		}

		for (Iterator props = getProperties(); props.hasNext();) {
			Property prop = (Property) props.next();
			sb.append(prop.toString());
		}
		sb.append("\n}");
		return sb.toString();
	}
}
