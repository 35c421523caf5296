package com.velsaza.noah.configuration.ldap;

import com.velsaza.noah.configuration.Category;
import com.velsaza.noah.configuration.ConfigurationBuilder;
import com.velsaza.noah.configuration.Element;
import com.velsaza.noah.configuration.Property;
import com.velsaza.noah.configuration.PropertyHelper;
import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.sun.jcoe.util.ServiceLocator;

import java.util.ResourceBundle;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * The LDAPConfigurationBuilder builds a configuration hierarchy from
 * information stored in an LDAP directory. Entries are told apart by their
 * objectClass (category, property, propertylist, listitem).
 *
 */
public class LDAPConfigurationBuilder implements ConfigurationBuilder {

    private String name;
    DirContext ctx;
    /**
     * Loaded on construction; a missing Configuration bundle fails here before any LDAP access.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("Configuration");
    public static final String LDAP_CATEGORY = "category";
    public static final String LDAP_PROPERTY = "property";
    public static final String LDAP_PROPERTY_LIST = "propertylist";
    public static final String LDAP_LIST_ITEM = "listitem";

    /**
     * The directory context is fetched once here and reused for every node visited by recurse.
     */
    public LDAPConfigurationBuilder(String aName) {
        name = aName;
        ctx = ServiceLocator.getInstance().getDirectoryContext();
    }

    /**
     * build retrieves the configuration information stored in LDAP
     * and populates a configuration hierarchy based on those values.
     * <b>build</b> is the way a developer most likely will use
     * the LDAPConfigurationBuilder.
     *
     * @return root Element of configuration
     * @exception ConfigurationException thrown if there is a problem
     * accessing LDAP or creating the configuration hierarchy.
     */
    public Element build() throws ConfigurationException {
        // Throws MissingResourceException if ldap.CONFIG_ROOT is absent from the bundle.
        String ldapRoot = bundle.getString("ldap.CONFIG_ROOT");
        return build(ldapRoot);
    }

    /**
     * build retrieves the configuration information stored in LDAP
     * and populates a configuration hierarchy based on those values.
     * <b>build</b> is the way a developer most likely will use
     * the LDAPConfigurationBuilder.
     *
     * @param baseDN distinguished name to start retrieving configuration information.
     * @return root Element of configuration
     * @exception ConfigurationException thrown if there is a problem
     * accessing LDAP or creating the configuration hierarchy.
     */
    public Element build(String baseDN) throws ConfigurationException {
        // The root is always a Category named after the builder, with the base DN as its location
        // and no parent.
        Element baseElement = new Category(name, baseDN, null);
        recurse(baseDN, baseElement);
        return baseElement;

    }

    /**
     * recurse is the method that retrieves attribute information from a specific
     * node in the LDAP directory and determines what appropriate concrete
     * Element object to instantiate.
     *
     * @param listStr LDAP distinguished name identifying a node
     * @param anElement is an Element object. Usually this is the parent
     * element of the current iteration.
     * @exception ConfigurationException thrown if there is a problem
     * accessing LDAP or creating the configuration hierarchy
     */
    private void recurse(String listStr, Element anElement) throws ConfigurationException {
        // Any failure, including a missing attribute or a bad cast, is rethrown as
        // ConfigurationException with only the cause's message.
        NamingEnumeration typeEnum = null;
        NamingEnumeration ne = null;
        try {
            // Stays as the parent when no recognised objectClass is found, so the node's children
            // attach to the same parent.
            Element currentElement = anElement;

            Attributes ats = ctx.getAttributes(listStr);
            // A node without objectClass makes typeAtt null and fails the whole build.
            Attribute typeAtt = ats.get("objectClass");
            typeEnum = typeAtt.getAll();


            // The first recognised objectClass value decides the element type; each branch breaks
            // so later values are ignored.
            while (typeEnum.hasMore()) {

                String typeValue = (String) typeEnum.next();


                if (typeValue.equals(LDAP_CATEGORY)) {
                    // A category node requires its parent to be a Category, otherwise the cast
                    // fails.
                    currentElement = new Category((String) ats.get("name").get(),
                                                  listStr, (Category) anElement);
                    ((Category) anElement).addChildCategory((Category) currentElement);
                    break;
                }
                if (typeValue.equals(LDAP_PROPERTY)) {
                    Attribute nameAttr = ats.get("name");
                    Attribute typeAttr = ats.get("type");
                    Attribute valueAttr = ats.get("value");

                    String name = (String) nameAttr.get();
                    // Defaults apply when the entry has no type or value attribute: type "String",
                    // value empty.
                    String type = "String";
                    String value = "";

                    if (typeAttr != null)
                        type = (String) typeAttr.get();
                    if (valueAttr != null)
                        value = (String) valueAttr.get();

                    currentElement = new Property(name, type, anElement,
                                                  value, listStr);
                    anElement.addProperty((Property) currentElement);
                    // Only plain properties are published to PropertyHelper; property lists are
                    // not.
                    addToEnv((Property) currentElement, value);
                    break;
                } else if (typeValue.equals(LDAP_PROPERTY_LIST)) {
                    String name = (String) ats.get("name").get();

                    // A property list starts with an empty value; its list items come from child
                    // entries.
                    currentElement = new Property(name, "list", anElement, "",
                                                  listStr);
                    anElement.addProperty((Property) currentElement);
                    break;
                } else if (typeValue.equals(LDAP_LIST_ITEM)) {
                    // A list item adds its value to the parent, which must be a Property.
                    String value = (String) ats.get("value").get();

                    ((Property) currentElement).addListItem(value);
                    break;
                }
            }

            // Children are visited even for list items, whose children then attach to the
            // enclosing list.
            ne = ctx.list(listStr);

            while (ne.hasMore()) {
                NameClassPair pair = (NameClassPair) ne.next();

                // Child DNs are formed as relative name plus "," plus parent DN, e.g. "cn=a" under
                // "o=x" gives "cn=a,o=x".
                recurse(pair.getName() + "," + listStr, currentElement);
            }
        } catch (Exception e) {
            throw new ConfigurationException("Error Building the configuration hierarchy. " +
                                             e.getMessage());
        } finally {
            // Both enumerations are closed however the node ends, so no directory resources stay
            // held.
            close(typeEnum);
            close(ne);
        }
    }

    private void close(NamingEnumeration anEnum) {
        try {
            if (anEnum != null)
                anEnum.close();
        } catch (NamingException e) {
            // Closing only releases directory resources; the node's result stands.
        }
    }

    /**
     * Makes the property's value reachable by qualified name through PropertyHelper.
     */
    private void addToEnv(Property currentProperty, String value) {
        PropertyHelper env = PropertyHelper.getInstance();

        env.setProperty(currentProperty.getQualifiedName(), value);
    }
}
