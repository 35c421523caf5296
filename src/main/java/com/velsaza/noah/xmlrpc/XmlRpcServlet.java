package com.velsaza.noah.xmlrpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcServer;

/**
 * Servlet that runs XML-RPC calls through a server borrowed from the factory, handling deflate
 * request bodies and gzip or deflate responses.
 */
public abstract class XmlRpcServlet extends HttpServlet {

  /** Extension to use to create a XmlRpcServer instance */
  protected XmlRpcFactory factory = null;

  private static final String NO_XMLRPC_FACTORY = "XMLRPC Factory not initialized.";
  private static final String NO_XMLRPC_SERVER = "XMLRPC Server not available.";

  /**
   * This is the abstract class constructor.  Subclasses must provide an
   * XmlRpcFactory implemntation instance which is capable of creating
   * and disposing instances of org.apache.xmlrpc.XmlRpcServer.
   *
   * @param factory XmlRpcFactory implementor which can provide XmlRpcServer
   *                instances.
   */
  protected XmlRpcServlet(XmlRpcFactory factory) {
    super();
    this.factory = factory;
  }

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
  }

  public void destroy() {
  }

  /**
   * doPost - Peforms remote procedure calls or return RPC calls.
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    // The factory comes only from the constructor, so a null one fails every request.
    if (factory == null) {
      throw new ServletException(NO_XMLRPC_FACTORY);
    }
    XmlRpcServer xmlrpc = factory.getXmlRpcServer();
    if (xmlrpc == null) {
      throw new ServletException(NO_XMLRPC_SERVER);
    }

    // Turns on global XML-RPC debug output for the whole process on every request.
    XmlRpc.setDebug(true);

    // Read the request
    byte[] result = null;

    InflaterInputStream iin = null;
    String contentEncoding = request.getHeader("Content-Encoding");
    String acceptEncoding = request.getHeader("Accept-Encoding");

    try {
      // Matches any header containing "deflate", so a list of encodings also selects inflation.
      if (contentEncoding != null && contentEncoding.indexOf("deflate") >= 0) {
        iin = new InflaterInputStream(request.getInputStream());
        result = xmlrpc.execute(iin);
      }
      else {
        result = xmlrpc.execute(request.getInputStream());
      }
    }
    catch (IOException ioe) {
      throw (ioe);
    }
    finally { // close everything opened in this method
      try {
        if (iin != null) {
          iin.close();
        }
      }
      catch (IOException ioe) {
        // ignore this problem too
      }
      // The server is handed back whether execute returns or throws.
      factory.closeXmlRpcServer(xmlrpc);
    }

    // Write the response
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    OutputStream os = null;

    // The response is buffered completely so its compressed length can go in Content-Length.
    try {
      /* Check if we can use gzip compression */
      if (acceptEncoding != null && acceptEncoding.indexOf("gzip") >= 0) {
        os = new GZIPOutputStream(baos);
        response.addHeader("Content-Encoding", "gzip");
        log("Using gzip for compression");
      }
      else if (acceptEncoding != null && acceptEncoding.indexOf("deflate") >= 0) {
        os = new DeflaterOutputStream(baos);
        response.addHeader("Content-Encoding", "deflate");
        log("Using deflate for compression");
      }
      else {
        os = baos;
      }

      os.write(result);
      os.flush();
      // GZIPOutputStream is a DeflaterOutputStream, so both compressed paths finish here; without
      // finish the trailer would be missing from baos before its size is read.
      if (os instanceof DeflaterOutputStream) {
        ( (DeflaterOutputStream) os).finish();
      }
      // response to the client
      response.setContentType("text/xml");
      // Size is the compressed byte count, because baos holds the encoded output.
      response.setContentLength( (int) baos.size());
      baos.writeTo(response.getOutputStream());
      response.getOutputStream().flush();

    }
    catch (IOException ioe) {
      // rethrow to caller, this method ends
      throw (ioe);
    }
    finally {

      // close everything opened in this method
      try {
        if (os != null) {
          // Closing a compressing stream after finish only releases its deflater; baos is
          // unaffected.
          os.close();
        }
      }
      catch (IOException ioe) {
        // ignore this problem
      }
      try {
        if (baos != null) {
          baos.close();
        }
      }
      catch (IOException ioe) {
        // ignore this problem
      }

    }
  }

  /**
   * doGet - Performs remote procedure calls or returns RPC call.
   * @param request HttpServletRequest.
   * @param response HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {

    // GET is served exactly like POST, reading the XML-RPC call from the request body.
    doPost(request, response);

  }

}
