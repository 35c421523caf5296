/*
 * Runs the example web app from src/main/webapp in an embedded Jetty on a free loopback port and
 * checks its pages over real HTTP. The checks cover delegate-then-screen routing, a screen
 * forwarding to its template, the error page, gzip responses, XML-RPC calls and a multipart
 * upload. The server starts once for the class. Its actual port goes into base, and every request
 * goes through open, which appends a relative path to base.
 */
package com.velsaza.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import org.apache.xmlrpc.XmlRpcClient;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web app (src/main/webapp) in an embedded Jetty on a loopback port.
 */
public class WebAppTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, which start reads back from the first connector
        // once the server is running.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        // Annotation scanning is inserted before the jetty-web.xml step, so annotated classes and
        // container initializers in the app are picked up.
        Configuration.ClassList.setServerDefault(server).addBefore(
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
            "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/example");
        // Parent loader priority makes the webapp load classes from the test classpath first, so
        // it runs the same classes the test sees.
        webapp.setParentLoaderPriority(true);
        // Container classpath jars are scanned only if their path ends in an apache-jsp-...jar
        // name; all other container jars are skipped.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
        server.setHandler(webapp);
        server.start();
        // The port is only known after start binds the connector; the trailing slash lets paths
        // such as hello.do be appended directly.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/example/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    /**
     * Copies until read returns 0 or -1, then decodes the bytes as UTF-8, which the upload test
     * needs for its accented field.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String get(String path) throws Exception {
        return read(open(path).getInputStream());
    }

    @Test
    public void delegateThenItsScreen() throws Exception {
        // One page must carry both the delegate's greeting and the name of the screen it went on
        // to.
        String page = get("hello.do?name=Bob");
        assertTrue(page, page.contains("Hello, Bob!"));
        assertTrue(page, page.contains("screen: hello.screen"));
    }

    @Test
    public void screenForwardsToItsTemplate() throws Exception {
        String page = get("about.screen");
        assertTrue(page, page.contains("<h1>About this example</h1>"));
    }

    @Test
    public void mappingWithoutDelegateGoesToNext() throws Exception {
        // about.do has a mapping but no delegate, yet the page must still come from about.screen.
        assertTrue(get("about.do").contains("screen: about.screen"));
    }

    @Test
    public void unknownRequestLandsOnTheErrorPage() throws Exception {
        String page = get("nosuch.do");
        assertTrue(page, page.contains("<h1>Error</h1>"));
        // The error page repeats the requested path, and the double space is part of the expected
        // text.
        assertTrue(page, page.contains("Invalid URL request:  nosuch.do"));
    }

    @Test
    public void gzipResponseInflatesToThePage() throws Exception {
        HttpURLConnection c = open("hello.do?name=Zip");
        // The test asks for gzip, then requires the Content-Encoding header to say gzip and the
        // body to inflate to the greeting.
        c.setRequestProperty("Accept-Encoding", "gzip");
        assertEquals("gzip", c.getHeaderField("Content-Encoding"));
        assertTrue(read(new GZIPInputStream(c.getInputStream())).contains("Hello, Zip!"));
    }

    @Test
    public void xmlRpcCallIsAnswered() throws Exception {
        Vector params = new Vector();
        params.add("Ann");
        // The first call goes through the XML-RPC client library. The second posts the same
        // methodCall by hand so that it can add Accept-Encoding: gzip.
        assertEquals("Hello, Ann!", new XmlRpcClient(base + "xmlrpc").execute("example.hello", params));

        HttpURLConnection c = open("xmlrpc");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml");
        c.setRequestProperty("Accept-Encoding", "gzip");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("<?xml version=\"1.0\"?><methodCall><methodName>example.hello</methodName>"
                + "<params><param><value>Gus</value></param></params></methodCall>").getBytes("UTF-8"));
        }
        assertEquals("gzip", c.getHeaderField("Content-Encoding"));
        assertTrue(read(new GZIPInputStream(c.getInputStream())).contains("Hello, Gus!"));
    }

    @Test
    public void uploadTakesTheFileAndAUtf8Field() throws Exception {
        HttpURLConnection c = open("upload.do");
        c.setDoOutput(true);
        // The body is built by hand, with CRLF line ends and the boundary XyZ, and the closing
        // --XyZ-- ends the form.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"notes.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nsome notes\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\nhéllo\r\n--XyZ--\r\n")
                .getBytes("UTF-8"));
        }
        String page = read(c.getInputStream());
        // The file part's body "some notes" is 10 bytes, which the page must report along with the
        // file name and content type.
        assertTrue(page, page.contains("file: notes.txt (10 bytes, text/plain)"));
        // The field is sent as UTF-8 bytes with no charset on the part, so this checks that it is
        // decoded as UTF-8.
        assertTrue(page, page.contains("comment: héllo"));
    }
}
