/*
 * Exercises the exception framework's two factories against files written to a temporary folder.
 * The error-message factory reads its messages from an in-memory H2 database seeded by a script,
 * and the exception-handler factory is set up with a logging handler. The raised helper runs a
 * configuration fault and returns the first NOAHError of the NoahException it throws. That lets
 * each fault's reason code be checked and then looked up in the shipped messages. A last test
 * checks that the error-list handler takes its lines from the innermost cause.
 */
package com.velsaza.noah.exceptions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velsaza.noah.core.exceptions.impl.GenerateNOAHErrorListExceptionHandler;
import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageManagerFactory;
import com.velsaza.noah.exceptions2.errormessage.IErrorMessageManager;
import com.velsaza.noah.exceptions2.errormessage.NOAHError;
import com.velsaza.noah.exceptions2.exception.ExceptionHandlerException;
import com.velsaza.noah.exceptions2.exception.ExceptionHandlerFactory;
import com.velsaza.noah.exceptions2.exception.NOAHExceptionStatus;
import com.velsaza.noah.exceptions2.utillities.ExceptionUtils;
import com.velsaza.noah.logging2.Level;
import com.velsaza.noah.logging2.LogManager;
import com.velsaza.noah.logging2.NoahLogger;
import com.velsaza.noah.logging2.RecordCapture;
import java.io.File;
import java.io.FileWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ErrorHandlingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes a new, uniquely named temp file and returns its path for configure.
     */
    private String file(String text) throws Exception {
        File f = tmp.newFile();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f.getPath();
    }

    /**
     * Builds one manager entry for the database-backed message manager with the H2 driver, the
     * given JDBC URL, user sa and the en_US locale.
     */
    private static String manager(String name, String url) {
        return "<error-message-manager><name>" + name + "</name><implementation>"
            + "com.velsaza.noah.exceptions2.errormessage.impl.DBErrorMessageManager</implementation>"
            + "<error-message-parameter><key>jdbcDriver</key><value>org.h2.Driver</value></error-message-parameter>"
            + "<error-message-parameter><key>connectionURL</key><value>" + url + "</value></error-message-parameter>"
            + "<error-message-parameter><key>dbUserId</key><value>sa</value></error-message-parameter>"
            + "<error-message-parameter><key>dbPassword</key><value></value></error-message-parameter>"
            + "<error-message-parameter><key>locale</key><value>en_US</value></error-message-parameter>"
            + "</error-message-manager>";
    }

    @Test
    public void databaseMessagesAndTheReadErrorWhenTheDatabaseFails() throws Exception {
        ErrorMessageManagerFactory factory = ErrorMessageManagerFactory.instance();
        // h2 is the default manager, so getErrorMessageManager() with no name returns it. Its
        // in-memory database is filled on connect by running the message script from the
        // classpath.
        factory.configure(file("<error-message-manager-config><default-manager>h2</default-manager>"
            + manager("h2", "jdbc:h2:mem:errtest;INIT=RUNSCRIPT FROM "
                + "'classpath:com/velsaza/noah/exceptions2/errormessage/noah-errmsg.sql'")
            + manager("broken", "jdbc:h2:/no/such/folder/db;IFEXISTS=TRUE")
            + "</error-message-manager-config>"));

        // The parameter mail is substituted into the message text, as the expected string shows.
        NOAHError error = factory.getErrorMessageManager().getErrorMessage(2001, "SYSERR", 2001,
            new String[] {"mail"});
        assertEquals("The error message manager mail could not be initialized", error.getErrorMessage());
        assertEquals("System error", error.getErrorTypeValue());
        assertEquals("FATAL", error.getSeverityValue());
        assertEquals("Error Message Manager Factory", error.getComponentTypeValue());

        // IFEXISTS=TRUE stops H2 from creating the missing database, so the read fails. The
        // manager must then answer with a READERR error that still carries an ID, not throw.
        NOAHError readError = factory.getErrorMessageManager("broken").getErrorMessage(2001, "SYSERR",
            2001, new String[] {"mail"});
        assertEquals("READERR", readError.getErrorTypeValue());
        assertNotNull(readError.getErrorId());
    }

    private interface Fault {
        void raise() throws Exception;
    }

    /**
     * A fault that returns normally fails the test, and an exception other than NoahException
     * propagates unchanged.
     */
    private static NOAHError raised(Fault fault) throws Exception {
        try {
            fault.raise();
        } catch (NoahException ex) {
            return firstError(ex);
        }
        throw new AssertionError("no error raised");
    }

    /** Each configuration fault raises its own reason, and the shipped messages answer it. */
    @Test
    public void factoryErrorsKeepTheirReasonCodesAndFindTheirMessages() throws Exception {
        final ErrorMessageManagerFactory messages = ErrorMessageManagerFactory.instance();
        final ExceptionHandlerFactory handlers = ExceptionHandlerFactory.instance();
        messages.configure(file("<error-message-manager-config>"
            + manager("shipped", "jdbc:h2:mem:errfactory;INIT=RUNSCRIPT FROM "
                + "'classpath:com/velsaza/noah/exceptions2/errormessage/noah-errmsg.sql'")
            + "</error-message-manager-config>"));
        IErrorMessageManager shipped = messages.getErrorMessageManager("shipped");
        // missing names a file that is never created, unbound holds unparsable XML, and the last
        // two are well-formed configs with no manager or handler entries.
        final String missing = new File(tmp.getRoot(), "missing.xml").getPath();
        final String unbound = file("<unclosed");
        final String noManager = file("<error-message-manager-config/>");
        final String noHandler = file("<exception-handler-config/>");
        NOAHError[] errors = {
            raised(() -> messages.configure(null)), raised(() -> messages.configure(missing)),
            raised(() -> messages.configure(unbound)), raised(() -> messages.configure(noManager)),
            raised(() -> messages.getErrorMessageManager("unknown")),
            raised(() -> handlers.configure(null)), raised(() -> handlers.configure(missing)),
            raised(() -> handlers.configure(unbound)), raised(() -> handlers.configure(noHandler)),
            raised(() -> handlers.getExceptionHandler("unknown"))};
        // Expected reasons line up with errors by index: a null path gives 0, a missing file 4000,
        // bad XML 3000, no managers 2000, an unknown manager 2001, no handlers 1000 and an unknown
        // handler 1001.
        long[] reasons = {0, 4000, 3000, 2000, 2001, 0, 4000, 3000, 1000, 1001};
        for (int i = 0; i < errors.length; i++) {
            assertEquals(reasons[i], errors[i].getErrorMessageType());
            // Each error's own component, type, reason and parameters are fed back to the shipped
            // manager, which must find a message for the same component.
            NOAHError found = shipped.getErrorMessage(errors[i].getComponentType(), errors[i].getErrorTypeValue(),
                errors[i].getErrorMessageType(), errors[i].getParameters());
            assertEquals(errors[i].getComponentType(), found.getComponentType());
            assertNotNull(found.getErrorMessage());
        }
    }

    private static NOAHError firstError(NoahException ex) {
        return (NOAHError) ex.getNOAHExceptionStatus().getErrorGroup().get(0);
    }

    @Test
    public void logHandlerLogsEachErrorOfTheException() throws Exception {
        ExceptionHandlerFactory factory = ExceptionHandlerFactory.instance();
        // log is the default handler, so getExceptionHandler() with no name returns the
        // LogExceptionHandler.
        factory.configure(file("<exception-handler-config><default-handler>log</default-handler>"
            + "<exception-handler><name>log</name><implementation>"
            + "com.velsaza.noah.exceptions2.exception.impl.LogExceptionHandler</implementation>"
            + "</exception-handler></exception-handler-config>"));
        NOAHExceptionStatus status = ExceptionUtils.handleNonNOAHException("carol", "a.B", "m",
            2003, "SYSERR", 2002, null, "lookup failed", null, 9L);

        NoahLogger logger = (NoahLogger) LogManager.getDefaultLogger();
        RecordCapture capture = new RecordCapture();
        // The capture is removed in finally so it does not collect later tests' records from the
        // shared default logger.
        logger.addHandler(capture);
        try {
            factory.getExceptionHandler().handleException(new NoahException(status));
        } finally {
            logger.removeHandler(capture);
        }
        // The status holds one error, so there must be exactly one SEVERE record, carrying that
        // error's message.
        assertEquals(1, capture.records.size());
        java.util.logging.LogRecord r = (java.util.logging.LogRecord) capture.records.get(0);
        assertEquals(Level.SEVERE, r.getLevel());
        assertEquals("lookup failed", r.getMessage());
    }

    @Test
    public void errorListComesFromTheInnermostCause() {
        NOAHError error = ExceptionUtils.createNOAHError("dave", "a.B", "m", "Billing", "SYSERR",
            "charge failed", null, "card declined", null);
        NOAHExceptionStatus status = new NOAHExceptionStatus();
        status.addError(error);
        // The status sits on the inner exception, and the outer exception, built with a message,
        // appends its own error to that same status.
        NoahException outer = new NoahException("outer", new NoahException(status));

        String lines = (String) new GenerateNOAHErrorListExceptionHandler().handleException(outer);
        // Each line joins IP, error ID, component, type, message and detail with colons, and the
        // first line is the inner error.
        assertTrue(lines.startsWith(error.getIP() + ":" + error.getErrorId()
            + ":Billing:SYSERR:charge failed:card declined\n"));
        // There are two lines, the inner error and the one the outer exception appended.
        assertEquals(2, lines.split("\n").length);
    }
}
