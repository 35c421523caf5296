/*
 * Exercises the layered application contexts. The checks cover the core context's beans and
 * fallbacks, an application context built from appTestContext.xml and its parent chain, the JNDI
 * locator, logging from NoahAppException, and the SMS handler sending through an RMI gateway.
 * Error output is observed through captureErrors, which attaches a RecordCapture to the core
 * context's error logger. That capture is never detached, so it keeps collecting records for the
 * rest of the run.
 */
package com.velsaza.noah.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.kingbase.client.SmsClient;
import com.velsaza.noah.app.lwc.core.context.access.ContextJndiBeanFactoryLocator;
import com.velsaza.noah.app.lwc.core.context.support.NoahAppCommonContexton;
import com.velsaza.noah.app.lwc.core.context.support.NoahAppContexton;
import com.velsaza.noah.app.lwc.core.context.support.NoahApplicationContext;
import com.velsaza.noah.app.lwc.core.context.support.NoahCoreContexton;
import com.velsaza.noah.core.exceptions.NoahAppException;
import com.velsaza.noah.core.exceptions.impl.GenerateNOAHErrorListExceptionHandler;
import com.velsaza.noah.core.service.NoahThreadContext;
import com.velsaza.noah.logging2.RecordCapture;
import com.velsaza.noah.messaging.sms.SmsDTO;
import com.velsaza.noah.messaging.sms.support.NoahSmsHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import javax.naming.InitialContext;
import org.junit.Test;

public class ContextsTest {

    /** Records what reaches the core context's error logger. */
    private static RecordCapture captureErrors() {
        // Casting to java.util.logging.Logger is what lets a standard logging Handler be attached.
        RecordCapture capture = new RecordCapture();
        ((java.util.logging.Logger) NoahCoreContexton.getInstance().getErrorLogger()).addHandler(capture);
        return capture;
    }

    @Test
    public void coreContextServesBeansAndFallbacks() {
        NoahApplicationContext core = NoahCoreContexton.getInstance();
        // Every ID must be all digits, and 500 further calls must produce no repeat, since Set.add
        // returns false on a duplicate.
        assertTrue(core.getIDGenerator().getID().matches("\\d+"));
        java.util.Set ids = new java.util.HashSet();
        for (int i = 0; i < 500; i++) {
            assertTrue(ids.add(core.getIDGenerator().getID()));
        }
        assertTrue(core.getThreadContext() instanceof NoahThreadContext);
        // The getter and the bean named "threadContext" must return the very same object.
        assertSame(core.getBean("threadContext"), core.getThreadContext());
        assertTrue(core.getExHandler() instanceof GenerateNOAHErrorListExceptionHandler);
        assertSame(core.getErrorLogger(), core.getErrorLogger());

        RecordCapture errors = captureErrors();
        // This call comes after the capture is attached and before the one logged message, so the
        // single-entry result shows that getting an ID wrote nothing to the error log.
        core.getIDGenerator();
        core.getErrorLogger().log("u", com.velsaza.noah.logging2.Level.SEVERE, "a.B", "m", "core error");
        assertEquals("[core error]", errors.messages().toString());
    }

    @Test
    public void applicationContextResolvesItsOwnAndParentBeansAndSharesTheErrorLog() throws Exception {
        // System.out is redirected while the application context is built and restored in finally,
        // so the refresh event printout can be checked without losing the console.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        NoahApplicationContext app;
        try {
            app = NoahAppContexton.getInstance("appTestContext.xml");
        } finally {
            System.setOut(saved);
        }
        assertEquals("from the application", app.getBean("appGreeting"));
        // The application context sits under the common context, which in turn sits under the core
        // context.
        assertSame(NoahAppCommonContexton.getInstance(), app.getParent());
        assertSame(NoahCoreContexton.getInstance(), app.getParent().getParent());
        // The captured output serves as the failure message if no ContextRefreshedEvent was
        // printed during startup.
        assertTrue(out.toString(), out.toString().contains("ContextRefreshedEvent"));

        // Core, common and application context write their error records into one file.
        String tag = " " + System.nanoTime();
        // The nanoTime tag makes these lines unique to this run, because noahErrorLog.xml in the
        // working folder can still hold records from earlier runs.
        NoahApplicationContext[] contexts = {NoahCoreContexton.getInstance(), NoahAppCommonContexton.getInstance(), app};
        for (int i = 0; i < contexts.length; i++) {
            contexts[i].getErrorLogger().log("u", com.velsaza.noah.logging2.Level.COMMON_ERROR, "a.B", "m",
                "context " + i + tag);
        }
        // The file is read right after logging, so all three records must already be written to it
        // by then.
        String log = new String(Files.readAllBytes(Paths.get("noahErrorLog.xml")), "UTF-8");
        for (int i = 0; i < contexts.length; i++) {
            assertTrue(log.contains("context " + i + tag));
        }
    }

    @Test
    public void jndiLocatorBuildsTheNamedContexts() throws Exception {
        // rebind is used instead of bind, so a name left by an earlier run does not fail. The
        // bound value is the context resource the locator builds.
        new InitialContext().rebind("noahContexts", "appTestContext.xml");
        Object bean = new ContextJndiBeanFactoryLocator().useBeanFactory("noahContexts")
            .getFactory().getBean("appGreeting");
        assertEquals("from the application", bean);
    }

    @Test
    public void noahAppExceptionLogsThroughTheCoreErrorLogger() {
        RecordCapture errors = captureErrors();
        // Only constructing the exception is enough; it must log its message through the core
        // error logger without being thrown.
        NoahAppException ex = new NoahAppException("trace-1", "billing", "E-1", "charge failed",
            new IllegalStateException("declined"));
        assertTrue(errors.messages().contains("charge failed"));
        assertEquals(9L, ex.getNOAHExceptionStatus().getStatus());
    }

    /**
     * A gateway exported over RMI inside the test JVM; it keeps a copy of the last message map for
     * the assertions.
     */
    static class Gateway implements SmsClient {
        HashMap received;

        public String SendMessage(HashMap message) {
            received = new HashMap(message);
            return "0";
        }
    }

    @Test
    public void smsReachesTheGatewayAndAFailureReachesTheCaller() throws Exception {
        // Stubs then carry the loopback address, which matches server sockets that listen on
        // loopback only.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
            public ServerSocket createServerSocket(int port) throws IOException {
                return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            }
        };
        // A registry on the default RMI port 1099, where the handler must find SmsClient for the
        // first send to reach the gateway.
        Registry registry = LocateRegistry.createRegistry(1099, null, loopback);
        Gateway gateway = new Gateway();
        registry.rebind("SmsClient", UnicastRemoteObject.exportObject(gateway, 0, null, loopback));
        try {
            SmsDTO dto = new SmsDTO();
            dto.setPhoneNumber("13800000000");
            dto.setMessageContent("your code is 1234");
            NoahSmsHandler.sendMessage(dto);
            // The handler must put the DTO's number and text under the mobile and content keys and
            // add noah as username and moduleid.
            assertEquals("13800000000", gateway.received.get("mobile"));
            assertEquals("your code is 1234", gateway.received.get("content"));
            assertEquals("noah", gateway.received.get("username"));
            assertEquals("noah", gateway.received.get("moduleid"));

            // After unbinding and unexporting the gateway, the next send must throw to the caller
            // and leave a NotBoundException record in the error log.
            registry.unbind("SmsClient");
            UnicastRemoteObject.unexportObject(gateway, true);
            RecordCapture errors = captureErrors();
            try {
                NoahSmsHandler.sendMessage(dto);
                fail();
            } catch (Exception expected) {
            }
            assertTrue(errors.messages().contains("NotBoundException"));
        } finally {
            // Unexporting the registry frees port 1099 even when an assertion fails.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
