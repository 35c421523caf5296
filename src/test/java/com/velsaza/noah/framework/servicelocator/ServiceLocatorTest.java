/*
 * Exercises the service locator against an in-memory JNDI namespace that is filled once per class.
 * A data source, a proxied EJB home, JMS objects and plain values are bound under sl, and then a
 * locator configuration file is written and run through ServiceLocatorInitializer before the
 * locator is fetched. Each test looks up through that one shared locator, checking typed lookups,
 * caching, a pushed security context, the retry behaviour of remote homes, and that closing
 * contexts keeps the bindings intact.
 */
package com.velsaza.noah.framework.servicelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velsaza.noah.init.InitializableConfig;
import com.velsaza.noah.util.EJBManager;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceLocatorTest {

    public interface GreeterHome extends EJBHome {
        String greet() throws RemoteException;

        Object create() throws CreateException, RemoteException;
    }

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Number of ConnectExceptions the greeter proxy still throws before it answers. Tests set it
     * and the proxy counts it down, so it is state shared between them.
     */
    static int failuresLeft;

    private static ServiceLocator locator;

    @BeforeClass
    public static void bindAndConfigure() throws Exception {
        Context ic = new InitialContext();
        Context sl = ic.createSubcontext("sl");
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:sltest;DB_CLOSE_DELAY=-1");
        sl.bind("ds", ds);
        sl.bind("greeter", Proxy.newProxyInstance(GreeterHome.class.getClassLoader(),
            new Class[] {GreeterHome.class}, new InvocationHandler() {
                // create always fails with a CreateException, so the test can see that the home's
                // own checked exceptions pass through unchanged. Other methods fail while
                // failuresLeft is positive and then return hello.
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    if (m.getName().equals("create")) {
                        throw new CreateException("no seat 12A");
                    }
                    if (failuresLeft > 0) {
                        failuresLeft--;
                        throw new ConnectException("server restarted");
                    }
                    return "hello";
                }
            }));
        sl.bind("qcf", new ActiveMQConnectionFactory("vm://sltest"));
        sl.bind("orders", new ActiveMQQueue("orders"));
        sl.bind("flag", Boolean.TRUE);
        sl.bind("name", "noah");

        File cfg = tmp.newFile("locators.xml");
        try (FileWriter w = new FileWriter(cfg)) {
            // The locator is declared cacheable, which the cached-lookup test depends on. The
            // extend-info entry supplies the standard JNDI security principal property.
            w.write("<locator-configs><locator name=\"local\" factory=\"org.osjava.sj.MemoryContextFactory\""
                + " url=\"memory\" cacheable=\"true\">"
                + "<extend-info key=\"java.naming.security.principal\" value=\"admin\"/></locator></locator-configs>");
        }
        InitializableConfig init = new InitializableConfig();
        init.setLocation(cfg.getPath());
        init.setProtocol("file");
        init.setFormat("xml");
        new ServiceLocatorInitializer().init(init);
        // Every test shares this one locator, so a context pushed by inSecurity must be popped
        // again before a test ends.
        locator = LocatorManager.getLocatorManager().getLocator(null);
    }

    @Test
    public void looksUpTypedObjects() throws Exception {
        DataSource ds = locator.getDataSource("sl/ds");
        try (Connection c = ds.getConnection(); ResultSet rs = c.createStatement().executeQuery("SELECT 42")) {
            rs.next();
            assertEquals(42, rs.getInt(1));
        }
        assertTrue(locator.getQueueConnectionFactory("sl/qcf") instanceof ActiveMQConnectionFactory);
        assertEquals("orders", locator.getQueue("sl/orders").getQueueName());
        assertTrue(locator.getBoolean("sl/flag"));
        assertEquals("noah", locator.getString("sl/name"));
        try {
            // A String is bound under sl/name and cannot be returned as a DataSource, so the typed
            // getter must throw ServiceLocatorException.
            locator.getDataSource("sl/name");
            fail();
        } catch (ServiceLocatorException expected) {
        }
    }

    @Test
    public void cachedObjectOutlivesItsBinding() throws Exception {
        Context ic = new InitialContext();
        ic.bind("sl/temp", "cached");
        assertEquals("cached", locator.getString("sl/temp"));
        // Once the binding is gone, only the locator's cache can still answer with the earlier
        // value.
        ic.unbind("sl/temp");
        assertEquals("cached", locator.getString("sl/temp"));
    }

    @Test
    public void lookupGoesThroughThePushedAuthorizedContext() throws Exception {
        Context authorized = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(),
            new Class[] {Context.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // The fake context answers every lookup with "from " plus the name and returns
                    // null for all other calls. A result of "from secret" therefore proves that
                    // the lookup went through it.
                    return m.getName().equals("lookup") ? "from " + args[0] : null;
                }
            });
        locator.inSecurity(authorized);
        try {
            assertEquals("from secret", locator.getString("secret"));
        } finally {
            locator.outSecurity();
        }
        // Once the context is popped, the default context is used again, and secret is not bound
        // there, so the lookup fails.
        try {
            locator.getString("secret");
            fail();
        } catch (ServiceLocatorException expected) {
        }
    }

    @Test
    public void remoteHomeRetriesOnceAfterConnectExceptionAndThrowsItsOwnExceptions() throws Exception {
        GreeterHome home = (GreeterHome) locator.getRemoteHome("sl/greeter", GreeterHome.class);
        // With one failure, the single retry succeeds and uses up the counter, leaving 0.
        failuresLeft = 1;
        assertEquals("hello", home.greet());
        assertEquals(0, failuresLeft);
        try {
            home.create();
            fail();
        } catch (CreateException expected) {
            assertEquals("no seat 12A", expected.getMessage());
        }
        // With two failures, the retry also meets a ConnectException, which then reaches the
        // caller, so the home retries exactly once.
        failuresLeft = 2;
        try {
            home.greet();
            fail();
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void closedContextsLeaveTheBindings() throws Exception {
        locator.inSecurity();
        locator.outSecurity();
        // Closing the contexts opened by inSecurity, outSecurity and getAuthorizedRemoteHome must
        // not tear down the shared in-memory bindings. A fresh lookup checks this before and
        // after.
        assertEquals("noah", new InitialContext().lookup("sl/name"));
        assertTrue(locator.getAuthorizedRemoteHome("sl/greeter", GreeterHome.class, "admin", null) instanceof GreeterHome);
        assertEquals("noah", new InitialContext().lookup("sl/name"));
    }

    @Test
    public void utilLooksUpOnTheCallersContext() throws Exception {
        Context ic = new InitialContext();
        assertEquals("noah", ServiceLocatorUtil.getString("sl/name", ic));
        assertTrue(ServiceLocatorUtil.getRemoteHome("sl/greeter", GreeterHome.class, ic) instanceof GreeterHome);
    }

    @Test
    public void ejbManagerCreatesANarrowedHome() throws Exception {
        GreeterHome home = (GreeterHome) EJBManager.createHome(new InitialContext(), "sl/greeter",
            GreeterHome.class);
        // Narrowing the looked-up proxy must return that very object, hence assertSame rather than
        // assertEquals.
        assertSame(new InitialContext().lookup("sl/greeter"), home);
    }
}
