/*
 * Checks the configuration managers that ConfigurationManagerFactory builds. The XML file tests
 * cover dotted qualified names, placeholders, lists, defaults, rejection of an unknown element,
 * and polling that rebuilds the tree and notifies observers. An LDAP tree loaded into an in-memory
 * directory server must give the same values. Each test supplies its own source and asks the
 * factory for a manager under a name of its own.
 */
package com.velsaza.noah.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.velsaza.noah.configuration.exception.ConfigurationException;
import com.velsaza.noah.configuration.xml.XMLConfigurationManager;
import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
    }

    @Test
    public void xmlFileServesQualifiedValuesPlaceholdersListsAndDefaults() throws Exception {
        File f = tmp.newFile("app-config.xml");
        // Category and property names join with dots, so size in pool in xmldb is xmldb.pool.size.
        // The url's ${xmldb.host} refers to a property defined after it, so placeholders must be
        // resolved once the whole tree is read.
        write(f, "<configuration><!-- the database -->"
            + "<category name=\"xmldb\"><property name=\"url\" value=\"jdbc:h2:tcp://${xmldb.host}/noah\"/>"
            + "<category name=\"pool\"><property name=\"size\" type=\"int\" value=\"5\"/></category>"
            + "<property name=\"host\" value=\"dbserver\"/>"
            + "<property-list name=\"ports\"><list-item value=\"9092\"/><list-item value=\"9093\"/></property-list>"
            + "</category></configuration>");
        Element config = ConfigurationManagerFactory.getInstance()
            .getManager("xmlTest", f.getPath()).getConfiguration();

        assertEquals("5", config.getQualifiedPropertyValue("xmldb.pool.size"));
        assertEquals("jdbc:h2:tcp://dbserver/noah", config.getQualifiedPropertyValue("xmldb.url"));
        // A property-list yields its list-item values in document order.
        assertEquals(Arrays.asList("9092", "9093"), config.getQualifiedProperty("xmldb.ports").getValueAsList());
        // The two-argument form returns the given default when no property has that name.
        assertEquals("none", config.getQualifiedPropertyValue("xmldb.missing", "none"));
    }

    @Test
    public void unknownElementFailsTheBuild() throws Exception {
        File f = tmp.newFile("bad-config.xml");
        // bogus is not a known element, so building the manager must throw ConfigurationException.
        write(f, "<configuration><category name=\"a\"><bogus/></category>"
            + "<property name=\"b\" value=\"1\"/></configuration>");
        try {
            ConfigurationManagerFactory.getInstance().getManager("badXml", f.getPath());
            fail();
        } catch (ConfigurationException expected) {
        }
    }

    @Test
    public void unresolvablePlaceholderIsAConfigurationException() {
        try {
            // A placeholder that nothing resolves must raise ConfigurationException instead of
            // passing the text through.
            PropertyHelper.getInstance().replaceProperties("${no.such.name}");
            fail();
        } catch (ConfigurationException expected) {
        }
    }

    @Test
    public void pollingRebuildsAndNotifiesObservers() throws Exception {
        File f = tmp.newFile("polled.xml");
        write(f, "<configuration><property name=\"mode\" value=\"old\"/></configuration>");
        XMLConfigurationManager mgr = (XMLConfigurationManager) ConfigurationManagerFactory
            .getInstance().getManager(ConfigurationManagerFactory.TYPE_FILE, "pollTest", f.getPath());
        final CountDownLatch changed = new CountDownLatch(1);
        mgr.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                changed.countDown();
            }
        });
        // The sleep that follows lets the poller take its first reading before the file is
        // rewritten.
        mgr.startPoller(50);
        try {
            Thread.sleep(200);
            write(f, "<configuration><property name=\"mode\" value=\"new\"/></configuration>");
            // Moving the modified time 2 seconds ahead makes the change visible even if the
            // rewrite falls in the same timestamp tick as the first write.
            f.setLastModified(f.lastModified() + 2000);
            assertTrue(changed.await(10, TimeUnit.SECONDS));
        } finally {
            // The poller is stopped in finally so its thread does not outlive the test.
            mgr.stopPoller();
        }
        // After notification the manager's configuration must already hold the rewritten value.
        assertEquals("new", mgr.getConfiguration().getQualifiedPropertyValue("mode"));
    }

    @Test
    public void ldapTreeGivesTheSameValues() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=noah");
        // With no schema, the entries from conf/config.ldif are loaded without schema checks.
        cfg.setSchema(null);
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("loopback",
            InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(cfg);
        server.importFromLDIF(true, new File("conf/config.ldif"));
        server.startListening();
        System.setProperty("ldap.provider_url", "ldap://127.0.0.1:" + server.getListenPort());
        try {
            Element config = ConfigurationManagerFactory.getInstance()
                .getManager(ConfigurationManagerFactory.TYPE_LDAP, "ldapTest", null).getConfiguration();
            assertEquals("jdbc:h2:tcp://dbserver/noah", config.getQualifiedPropertyValue("ldapdb.url"));
            assertEquals(Arrays.asList("9092"), config.getQualifiedProperty("ldapdb.ports").getValueAsList());
            assertTrue(config.toString().contains("9092"));
        } finally {
            // The property is cleared and the server shut down even when an assertion fails.
            System.clearProperty("ldap.provider_url");
            server.shutDown(true);
        }
    }
}
