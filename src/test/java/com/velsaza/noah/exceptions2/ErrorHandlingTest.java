package com.velsaza.noah.exceptions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velsaza.noah.core.exceptions.impl.GenerateNOAHErrorListExceptionHandler;
import com.velsaza.noah.exceptions.NoahException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageException;
import com.velsaza.noah.exceptions2.errormessage.ErrorMessageManagerFactory;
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

    private String file(String text) throws Exception {
        File f = tmp.newFile();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f.getPath();
    }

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
        factory.configure(file("<error-message-manager-config><default-manager>h2</default-manager>"
            + manager("h2", "jdbc:h2:mem:errtest;INIT=RUNSCRIPT FROM "
                + "'classpath:com/velsaza/noah/exceptions2/errormessage/noah-errmsg.sql'")
            + manager("broken", "jdbc:h2:/no/such/folder/db;IFEXISTS=TRUE")
            + "</error-message-manager-config>"));

        NOAHError error = factory.getErrorMessageManager().getErrorMessage(2001, "SYSERR", 2001,
            new String[] {"mail"});
        assertEquals("The error message manager mail could not be initialized", error.getErrorMessage());
        assertEquals("System error", error.getErrorTypeValue());
        assertEquals("FATAL", error.getSeverityValue());
        assertEquals("Error Message Manager Factory", error.getComponentTypeValue());

        NOAHError readError = factory.getErrorMessageManager("broken").getErrorMessage(2001, "SYSERR",
            2001, new String[] {"mail"});
        assertEquals("READERR", readError.getErrorTypeValue());
        assertNotNull(readError.getErrorId());
    }

    @Test
    public void emptyConfigurationsKeepTheirOwnReasonCodes() throws Exception {
        try {
            ErrorMessageManagerFactory.instance().configure(file("<error-message-manager-config/>"));
            fail();
        } catch (ErrorMessageException ex) {
            assertEquals(2000L, firstError(ex).getErrorMessageType());
        }
        try {
            ExceptionHandlerFactory.instance().configure(file("<exception-handler-config/>"));
            fail();
        } catch (ExceptionHandlerException ex) {
            assertEquals(1000L, firstError(ex).getErrorMessageType());
        }
    }

    private static NOAHError firstError(NoahException ex) {
        return (NOAHError) ex.getNOAHExceptionStatus().getErrorGroup().get(0);
    }

    @Test
    public void logHandlerLogsEachErrorOfTheException() throws Exception {
        ExceptionHandlerFactory factory = ExceptionHandlerFactory.instance();
        factory.configure(file("<exception-handler-config><default-handler>log</default-handler>"
            + "<exception-handler><name>log</name><implementation>"
            + "com.velsaza.noah.exceptions2.exception.impl.LogExceptionHandler</implementation>"
            + "</exception-handler></exception-handler-config>"));
        NOAHExceptionStatus status = ExceptionUtils.handleNonNOAHException("carol", "a.B", "m",
            2003, "SYSERR", 2002, null, "lookup failed", null, 9L);

        NoahLogger logger = (NoahLogger) LogManager.getDefaultLogger();
        RecordCapture capture = new RecordCapture();
        logger.addHandler(capture);
        try {
            factory.getExceptionHandler().handleException(new NoahException(status));
        } finally {
            logger.removeHandler(capture);
        }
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
        NoahException outer = new NoahException("outer", new NoahException(status));

        String lines = (String) new GenerateNOAHErrorListExceptionHandler().handleException(outer);
        assertTrue(lines.startsWith(error.getIP() + ":" + error.getErrorId()
            + ":Billing:SYSERR:charge failed:card declined\n"));
        assertEquals(2, lines.split("\n").length);
    }
}
