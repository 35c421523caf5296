package com.velsaza.noah.configuration;

import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.configuration.exception.ElementNotFoundException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
* This class represents the category in the Configuration hierarchy. It is the
* nodes of the Configuration tree.
*/
public class Category extends Element implements Serializable {
	/**
	 * a name attribute
	 */
	final String NAME = "name";
	/**
	 * The AttributeNames for this Element.
	 */
	private final String[] attributeNames = new String[] { NAME };
	/**
	 * A child cateogries of the Category.
	 */
	private HashMap children = new HashMap();

	/**
	 * Constructor that takes the name of the CAtegory.
	 *
	 * @param aName
	 *            Name of the Category.
	 * @param aLocation
	 *            The location of this Category in the Configuration.
	 * @param aParent
	 *            The parent of this element.
	 */
	public Category(String aName, String aLocation, Category aParent) {
		// Unlike a Property, a Category never inherits its location from the parent; the caller
		// always supplies it.
		super(aName, aParent, aLocation);
	}

	/**
	 * Method to get all the sub Categories.
	 *
	 * @return the children
	 */
	public Iterator getChildren() {
		// Order follows the HashMap, not the order in which children were added.
		return children.values().iterator();
	}

	/**
	 * Method to get a sub Category by the name. Falls back to the Property with
	 * that name if no sub Category exists.
	 *
	 * @param aName
	 *            Name of the sub Category.
	 * @return the subCategory or Property with the name.
	 * @exception ConfigurationException
	 *                if neither a sub Category nor a Property is found.
	 */
	public Element getChild(String aName) throws ConfigurationException {
		// Sub Categories are searched first, so a Category shadows a Property of the same name.
		// getProperty throws PropertyNotFoundException when neither exists.
		Element element = (Element) children.get(aName);
		if (element == null) {
			element = getProperty(aName);
		}
		return element;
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
		} else {
			throw new ConfigurationException("Atrribute " + aName + " does not exist.");
		}
	}

	/**
	 * Method to add a sub Category.
	 *
	 * @param aChild
	 *            The sub Category to add
	 */
	public void addChildCategory(Category aChild) {
		// Children are keyed by name, so adding a second Category with the same name replaces the
		// first.
		children.put(aChild.getName(), aChild);
	}

	/**
	 * Method to get a nested Category by its dot-qualified name.
	 *
	 * @param aName
	 *            The qualified name, relative to this Category.
	 * @return The Category found at the qualified name.
	 */
	public Category getQualifiedCategory(String aName) throws ConfigurationException, ElementNotFoundException {
		// A qualified name is resolved one segment at a time. For "db.pool.size" this looks up
		// "db", then asks that child for "pool.size", and so on until one segment is left.
		if (isLastQualification(aName)) {
			return (Category) getChild(aName);
		} else {
			// The cast expects every segment before the last to name a sub Category.
			Category child = (Category) getChild(getFirstQualification(aName));
			return child.getQualifiedCategory(removeFirstQualification(aName));
		}
	}

	/**
	 * Method to get the String representation of this Element.
	 *
	 * @return Element as a String.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(255);
		sb.append("\nCategory{");
		sb.append("\n\tName: " + getName());
		sb.append("\n\tLocation: " + getLocation());
		sb.append("\n\t" + getName() + " Properties:");
		// Properties are printed before child Categories, and each child prints its own subtree
		// recursively.
		for (Iterator props = getProperties(); props.hasNext();) {
			Property prop = (Property) props.next();
			sb.append(prop.toString());
		}
		sb.append("\n\t" + getName() + " Children Categories:");
		for (Iterator children = getChildren(); children.hasNext();) {
			Category category = (Category) children.next();
			sb.append(category.toString());
		}
		sb.append("\n}");
		return sb.toString();
	}
}
