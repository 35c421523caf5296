package com.velsaza.noah.configuration.ldap;

import com.velsaza.noah.configuration.ConfigurationManager;
import com.velsaza.noah.configuration.Element;
import com.velsaza.noah.configuration.ReconfigurableElement;

import java.util.ResourceBundle;

/**
 * This configuration manager is used to configure the application based on
 * hierarchical information store in a LDAP directory.
 *
 */
public class LDAPConfigurationManager extends ConfigurationManager {
    ResourceBundle bundle = ResourceBundle.getBundle("Configuration");


    public LDAPConfigurationManager(String name) {
        super(name);
    }


    /**
     * Directory changes are not applied after init.
     */
    protected void updateConfiguration(String name) {}

    /**
     * There isn't a way to reconfigure the application based on the changes
     * to the directory yet. The configuration is built once from the
     * root configured in the Configuration bundle.
     */
    public void init(String distinguishedName) {


        try {
            LDAPConfigurationBuilder builder = new LDAPConfigurationBuilder(getName());

            // Build failures surface as an Error, not a checked exception, so callers cannot catch
            // them as ConfigurationException.
            configuration = new ReconfigurableElement();
            Element config = builder.build();
            configuration.configure(config);
        } catch (Exception e) {
            throw new Error("Error building the Element Hierearchy. " +
                            e.getMessage());
        }
    }
}
