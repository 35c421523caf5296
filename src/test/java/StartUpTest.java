/*
 * Boots the startup entry with an initializer config written to a temporary folder, then checks
 * the result string, the name bound under "startup" in JNDI, and what the exception catalogue
 * yields afterwards. Each test writes an initializer file whose one handler entry points at
 * exceptions.xml and then calls the startup helper. After each test, the teardown unbinds both
 * names and removes the "startup" subcontext.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsaza.noah.exceptions.ExDetailMan;
import com.velsaza.noah.exceptions.IllegalDataException;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartUpTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, including the failing one, so each test must leave the "startup"
     * subcontext in place for these lookups.
     */
    @After
    public void unbindStartupContext() throws NamingException {
        Context ic = new InitialContext();
        ((Context) ic.lookup("startup")).unbind("configfile");
        ((Context) ic.lookup("startup")).unbind("server.name");
        ic.destroySubcontext("startup");
    }

    static void write(File f, String text) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
    }

    /**
     * The location is the relative name exceptions.xml, so each test writes that catalogue beside
     * the config file, or in the working folder for the bare-name case.
     */
    private static String initConfig(String handler) {
        return "<noah-initializer-config><initializable-config handler=\"" + handler
            + "\" location=\"exceptions.xml\" protocol=\"file\" format=\"xml\"/></noah-initializer-config>";
    }

    /**
     * The server name "x" given here is what bootRunsTheExceptionCatalogue reads back from JNDI as
     * startup/server.name.
     */
    private static String startup(String configfile) throws Exception {
        Hashtable args = new Hashtable();
        args.put("configfile", configfile);
        args.put("server.name", "x");
        return new NoahStartUp().startup("NoahStartUp", args);
    }

    @Test
    public void bootRunsTheExceptionCatalogue() throws Exception {
        // The catalogue gives IllegalDataException the code E-42 and the message "bad data", which
        // the last two assertions expect ExDetailMan to return once startup has run.
        write(new File(tmp.getRoot(), "exceptions.xml"), "<exception-detail-list>"
            + "<exception-detail name=\"com.velsaza.noah.exceptions.IllegalDataException\""
            + " code=\"E-42\" message=\"bad data\" desc=\"data failed a check\"/></exception-detail-list>");
        File init = tmp.newFile("noah-init.xml");
        write(init, initConfig("com.velsaza.noahx.exceptions.ExceptionInitializer"));

        assertEquals("NoahStartUp succeeded", startup(init.getPath()));
        assertEquals("x", new InitialContext().lookup("startup/server.name"));
        assertEquals("E-42", ExDetailMan.instance().getCode(new IllegalDataException()));
        assertEquals("bad data", ExDetailMan.instance().getMessage(new IllegalDataException()));
    }

    @Test
    public void missingHandlerClassFails() throws Exception {
        write(new File(tmp.getRoot(), "exceptions.xml"), "<exception-detail-list/>");
        File init = tmp.newFile("noah-init.xml");
        // No class has this name, so startup is expected to return "failed" rather than throw.
        write(init, initConfig("com.example.NoSuchInitializer"));
        assertEquals("failed", startup(init.getPath()));
    }

    @Test
    public void bareFileNameResolvesAgainstWorkingFolder() throws Exception {
        // Both files are relative to the process working folder, so they are deleted in finally
        // rather than left for later runs.
        File init = new File("startup-bare-test.xml");
        File catalogue = new File("exceptions.xml");
        try {
            write(catalogue, "<exception-detail-list/>");
            write(init, initConfig("com.velsaza.noahx.exceptions.ExceptionInitializer"));
            // Only the file name is passed, so this succeeds only if startup resolves it against
            // the working folder.
            assertEquals("NoahStartUp succeeded", startup(init.getName()));
        } finally {
            init.delete();
            catalogue.delete();
        }
    }
}
