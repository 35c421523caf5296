package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.configuration.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;

/**
* <p>
*
* This class stores the configuration of some software entity.
*
* </p>
*/
public abstract class Element implements Cloneable {
	/**
	 * Type list.
	 */
	public static final String TYPE_LIST = "list";

	/**
	 * Category element.
	 */
	public static final String CATEGORY = "category";
	/**
	 * Property element.
	 */
	public static final String PROPERTY = "property";
	/**
	 * Property List element.
	 */
	public static final String PROPERTY_LIST = "property-list";
	/**
	 * List item element.
	 */
	public static final String LIST_ITEM = "list-item";

	public static final String NAME = "name"; //$NON-NLS-1$

	public static final char QUALIFICATION_DELIMITER = '.';

	/**
	 * A list of the properties for this entity.
	 */
	private ArrayList properties;

	/**
	 * The name of this Configuration Element.
	 */
	private final String name;

	/**
	 * The parent of this Configuration Element, this will be null if their is
	 * no parent.
	 */
	private final Element parent;

	/**
	 * The location of this Configuration Element.
	 */
	private final String location;

	/**
	 * The Constructor that takes in a name to create the Configuration with.
	 *
	 * @param aName
	 *            Name of the configuration.
	 * @param aParent
	 *            The parent of this Configuration Element.
	 * @param aLocation
	 *            The location of this Configuration Element in the
	 *            Configuration tree.
	 */
	public Element(String aName, Element aParent, String aLocation) {
		name = aName;
		parent = aParent;
		properties = new ArrayList();
		location = aLocation;
	}

	/**
	 * Method to get a property from the properties of this Configuration.
	 *
	 * @param aName
	 *            Name of the property to get.
	 * @return Property with the name aName.
	 * @exception PropertyNotFoundException
	 *                if no property with that name exists.
	 */
	public Property getProperty(String aName) throws PropertyNotFoundException {
		try {
			// Property.equals compares names only, so a name-only Property works as the search
			// key. When several properties share a name, the first one added wins. For a missing
			// name, indexOf gives -1 and get(-1) throws IndexOutOfBoundsException, which is
			// rethrown as PropertyNotFoundException.
			return (Property) properties.get(properties.indexOf(new Property(aName)));
		} catch (IndexOutOfBoundsException ioob) {
			throw new PropertyNotFoundException("Element: " + aName + " not found.");
		}
	}

	/**
	 * Method to add a property this Configuration.
	 *
	 * @param aProperty
	 *            The property to add.
	 */
	public void addProperty(Property aProperty) {
		// Duplicates are not checked. Properties keep their insertion order, and getProperty finds
		// the earliest one.
		properties.add(aProperty);
	}

	/**
	 * Method so get the name of this Configuration.
	 *
	 * @return String representing the name of this Configuration.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Method to return the full namespace qualified name of this element.
	 *
	 * @return The namespace qualified name.
	 */
	public String getQualifiedName() {
		// The root, which has no parent, contributes an empty string, so its own name never
		// appears. For example, root > "db" > "host" gives "db.host", not "root.db.host".
		if (getParent() != null) {
			String name = getParent().getQualifiedName();
			if (!name.equals("")) {
				name += Element.QUALIFICATION_DELIMITER + getName();
			} else {
				name += getName();
			}
			return name;
		} else {
			return "";
		}
	}

	/**
	 * Method to get all the properties of this Configuration.
	 *
	 * @return All the properties of this Element.
	 */
	public Iterator getProperties() {
		return properties.iterator();
	}

	/**
	 * Method to indicate if this aName if the last qualification aName. If it
	 * is, then it should be a name in this class otherwise the last qualifier
	 * corresponds to a child name to get.
	 *
	 * @param aName
	 *            String to format
	 * @return boolean to indicate if this is the last qualifier or not.
	 */
	public boolean isLastQualification(String aName) {
		// This is true for any name without a '.', including the empty string.
		return aName.indexOf(Element.QUALIFICATION_DELIMITER) == -1;
	}

	/**
	 * Method to get the parent of this Element.
	 * @return the parent
	 */
	public Element getParent() {
		return parent;
	}

	/**
	 * Method to get a child Element by the name.
	 *
	 * @param aName
	 *            Name of the child Element.
	 * @return the child Element with the name.
	 * @exception ConfigurationException
	 */
	public abstract Element getChild(String aName) throws ConfigurationException;

	/**
	 * Method to get all the child Elements.
	 *
	 * @return the children
	 */
	public abstract Iterator getChildren();

	/**
	 * Method to get the attribute of the this Element.
	 *
	 * @param aName
	 *            The name of the attribute.
	 * @return the value of the attribute.
	 */
	public abstract String getAttribute(String aName) throws ConfigurationException;

	/**
	 * Method to get all the names of all the attributes of this Element.
	 *
	 * @return Array of attributeNames.
	 */
	public abstract String[] getAttributeNames();

	/**
	 * Method to get the namespace of this Category.
	 *
	 * @return The namespace of the Category.
	 */
	public String getNamespace() {
		return "";
	}

	/**
	 * Method to get the prefix of this Category.
	 *
	 * @return The prefix of the Category.
	 */
	public String getPrefix() {
		return "";
	}

	/**
	 * Method to get a <code>Property</code> given the qualified
	 * name.
	 *
	 * @param aName
	 *            The qualified name.
	 * @return The Property.
	 */
	public Property getQualifiedProperty(String aName) throws PropertyNotFoundException, ConfigurationException {
		if (isLastQualification(aName)) {
			return getProperty(aName);
		} else {
			// For "db.pool.size" this resolves "db" with getChild, then asks that child for
			// "pool.size".
			Element child = getChild(getFirstQualification(aName));
			return child.getQualifiedProperty(removeFirstQualification(aName));
		}
	}

	/**
	 * Method to get the value of a <code>Property</code> given the qualified
	 * name.
	 *
	 * @param aName
	 *            The qualified name.
	 * @return The value of the Property.
	 * @exception ConfigurationException
	 *                if the property is not found.
	 */
	public String getQualifiedPropertyValue(String aName) throws ConfigurationException {
		return getQualifiedProperty(aName).getValue();
	}

	/**
	 * Method to get the value of a <code>Property</code> given the qualified
	 * name. Returns default value if property not found.
	 *
	 * @param aName
	 *            The qualified name.
	 * @param defaultValue
	 *            The default value.
	 * @return The value of the Property.
	 * @exception ConfigurationException
	 */
	public String getQualifiedPropertyValue(String aName, String defaultValue) throws ConfigurationException {
		try {
			// Only a missing property yields the default. Other ConfigurationExceptions raised
			// along the path still propagate, and getValue returns "" rather than null for a
			// property that has no value.
			return getQualifiedProperty(aName).getValue(defaultValue);
		} catch (PropertyNotFoundException nfe) {
			return defaultValue;
		}
	}

	/**
	 * Clone implementation.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields by reference, so the clone shares the properties list with
		// this Element.
		return super.clone();
	}

	/**
	 * Method to get the part of a qualified name before the first delimiter.
	 *
	 * @param aName
	 *            The qualified name.
	 * @return The first qualification, or aName if it is not qualified.
	 */
	protected String getFirstQualification(String aName) {
		if (isLastQualification(aName)) {
			return aName;
		} else {
			// "db.pool.size" gives "db".
			return aName.substring(0, aName.indexOf(Element.QUALIFICATION_DELIMITER));
		}
	}

	/**
	 * Method to get the part of a qualified name after the first delimiter.
	 *
	 * @param aName
	 *            The qualified name.
	 * @return The remaining qualification, or aName if it is not qualified.
	 */
	protected String removeFirstQualification(String aName) {
		if (isLastQualification(aName)) {
			return aName;
		} else {
			// "db.pool.size" gives "pool.size". The text after the first '.' is kept whole.
			return aName.substring(aName.indexOf(Element.QUALIFICATION_DELIMITER) + 1, aName.length());
		}
	}

	/**
	 * @return The location of this Element in the Configuration tree.
	 */
	public String getLocation() {
		return location;
	}
}
