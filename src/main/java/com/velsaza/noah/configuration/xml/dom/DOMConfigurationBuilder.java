/*
 * Parses an XML configuration file with the Xerces DOM parser and turns its element tree into a
 * Category and Property hierarchy. build wraps the path in a File for buildFromFile, which checks
 * the file exists, records its absolute path in location, sets four parser features, parses, and
 * walks the root with recurse. recurse dispatches on each tag name to the add methods, which
 * attach a new element to the parent passed down and return the element the node's children hang
 * from. The configuration tag creates the root Category kept in the configuration field, which
 * buildFromFile returns.
 */
package com.velsaza.noah.configuration.xml.dom;

import com.velsaza.noah.configuration.Category;
import com.velsaza.noah.configuration.ConfigurationBuilder;
import com.velsaza.noah.configuration.Element;
import com.velsaza.noah.configuration.Property;
import com.velsaza.noah.configuration.PropertyHelper;
import com.velsaza.noah.configuration.exception.ConfigurationException;

import java.io.File;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The DOMConfigurationBuilder is the class that will parse the XML
 * file and build a set of configuration Elements from the configuration
 * data within. This is the default parser for xml files. Another builder
 * can be used by creating a class that implements ConfigurationBuilder and
 * then changing the builder_class property name in the Configuration.properties file
 * to reflect the new class.
 *
 */
public class DOMConfigurationBuilder implements ConfigurationBuilder {


    /**
     * Parser feature flags applied in buildFromFile; being static, they are shared by every
     * instance.
     */
    private static boolean setValidation = true;
    private static boolean setNameSpaces = true;
    private static boolean setSchemaSupport = true;
    private static boolean setDeferredDOM = true;
    /**
     * name labels the root Category; location holds the absolute path of the file being parsed and
     * is stamped on each Category and simple Property.
     */
    String name, location;
    /**
     * Root Category, set when recurse meets the configuration tag and returned by buildFromFile;
     * it keeps its value between builds on this instance until replaced.
     */
    Element configuration = null;

    public DOMConfigurationBuilder(String aName) {
        System.out.println("DOM Parser");
        name = aName;
    }

    /**
     * buildFromFile parses the file passed into it and translates the data
     * into a structure of nested { <b>ConfigurationObjects</b>}<p>
     *
     * @param aFile the file that holds the configuration information
     * for and application
     * @exception ConfigurationException thrown if an error occurs
     * while the configuration information is being parsed.
     */
    protected Element buildFromFile(File aFile)
    throws ConfigurationException {

        DOMParser parser = new DOMParser();

        // location and configuration are instance fields that recurse reads and writes, so the
        // check, parse and walk run under this instance's lock, one build at a time.
        synchronized(this) {
        checkFile(aFile);
        location = aFile.getAbsolutePath();

        try {

            // Deferred node expansion lets Xerces create DOM nodes lazily as the tree is walked.
            parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion",
                              setDeferredDOM);
            parser.setFeature("http://xml.org/sax/features/validation",
                              setValidation);
            parser.setFeature("http://xml.org/sax/features/namespaces",
                              setNameSpaces);
            parser.setFeature("http://apache.org/xml/features/validation/schema",
                              setSchemaSupport);
            parser.parse(aFile.getAbsolutePath());
            Document document = parser.getDocument();
            org.w3c.dom.Element rootElement = document.getDocumentElement();

            // normalize merges adjacent text nodes under the root before the walk.
            rootElement.normalize();
            // The root is expected to be the configuration tag, which ignores the parent given
            // here and creates a fresh root Category.
            recurse(rootElement, configuration);


        } catch (Exception e) {
            // Any failure, including a ConfigurationException from recurse, is wrapped again, so
            // the message gains this prefix.
            throw new ConfigurationException("Error parsing configuration file. " +
                                             e.getMessage());
        }


        }
        return configuration;
    }

    /**
     * Example: configuration containing category db containing property url with value x yields a
     * root Category named by name, a child Category db, and Property url added to db.
     */
    private void recurse(org.w3c.dom.Element currentNode, Element parent) throws
        ConfigurationException {
        String configType = currentNode.getNodeName();
        Element currentParent = null;

        if (configType.equals(Element.CATEGORY)) {
            currentParent = addCategory(currentNode, parent);
        } else if (configType.equals(Element.PROPERTY)) {
            currentParent = addProperty(currentNode, parent);
        } else if (configType.equals(Element.PROPERTY_LIST)) {
            currentParent = addPropertyList(currentNode, parent);
        } else if (configType.equals(Element.LIST_ITEM)) {
            addListItem(currentNode, parent);
        } else if (configType.equals("configuration")) {
            configuration = new Category(name, location, null);
            currentParent = configuration;
        } else
             throw new ConfigurationException("Found Invalid Configuration Element.");
        try {
            NodeList children = currentNode.getChildNodes();

            for (int i = 0; i < children.getLength(); i++) {
                // Only element children are walked; text, comments and processing instructions
                // are passed over.
                if (children.item(i).getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    recurse((org.w3c.dom.Element) children.item(i), currentParent);
                }
            }
        } catch (ConfigurationException e) {
            // Rethrown as is, so a message from a deeper level is not prefixed again at every
            // level above it.
            throw e;
        } catch (Exception e) {
            throw new ConfigurationException("Error Building the configuration hierarchy. " +
                                             e.getMessage());
        }
    }

    private Element addCategory(org.w3c.dom.Element currentNode, Element parent) {
        String categoryName = currentNode.getAttribute(Element.NAME);
        Category currentCategory = null;

        // The parent must be a Category; a category nested under a property list fails with
        // ClassCastException, which the enclosing call wraps into ConfigurationException.
        currentCategory = new Category(categoryName, location,
                                       (Category) parent);
        ((Category) parent).addChildCategory(currentCategory);
        return currentCategory;
    }

    private Property addProperty(org.w3c.dom.Element currentNode,
                                 Element parent) {
        String propertyName = currentNode.getAttribute(Element.NAME);
        // getAttribute returns an empty string for an absent attribute, so a missing value or type
        // becomes "" rather than null.
        String propertyValue = currentNode.getAttribute(Property.VALUE);
        String propertyType = currentNode.getAttribute(Property.TYPE);
        Property currentProperty = new Property(propertyName, propertyType,
                                                parent,
                                                propertyValue, location);

        // Besides being attached to parent, the value is registered in the shared PropertyHelper
        // under the property's qualified name.
        PropertyHelper.getInstance().setProperty(currentProperty.getQualifiedName(),
                propertyValue);
        parent.addProperty(currentProperty);

        return currentProperty;
    }

    private Element addPropertyList(org.w3c.dom.Element currentNode,
                                    Element parent) {
        String propertyName = currentNode.getAttribute(Element.NAME);
        // List properties get the fixed list type and no value or location; their values arrive
        // later from list item children through addListItem.
        String propertyType = Element.TYPE_LIST;
        Property currentProperty = new Property(propertyName, propertyType,
                                                parent);

        parent.addProperty(currentProperty);
        return currentProperty;
    }

    private void addListItem(org.w3c.dom.Element currentNode, Element parent) {
        // The parent must be the Property returned by addPropertyList; the item's value, empty if
        // absent, is appended to its list.
        String propertyValue = currentNode.getAttribute(Property.VALUE);

        ((Property) parent).addListItem(propertyValue);

    }

    /**
     * The string is treated as a file path, relative paths resolving against the working
     * directory.
     */
    public Element build(String aFileName)
    throws ConfigurationException {
        return buildFromFile(new File(aFileName));
    }

    private void checkFile(File _file)
    throws ConfigurationException {
        // The absolute path in the message shows where a relative name was looked for.
        if (!_file.exists())
            throw new ConfigurationException("File " + _file.getAbsolutePath() +
                                             " does not exist.");
        else
            return;

    }
}
