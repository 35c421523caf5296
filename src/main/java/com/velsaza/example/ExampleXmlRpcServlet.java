/*
 * Builds the XML-RPC server through a factory handed to the XmlRpcServlet base. Each
 * getXmlRpcServer call makes a new server and registers a new Handler under "example". Closing the
 * server needs no cleanup.
 */
package com.velsaza.example;

import com.velsaza.noah.xmlrpc.XmlRpcFactory;
import com.velsaza.noah.xmlrpc.XmlRpcServlet;

import org.apache.xmlrpc.XmlRpcServer;

/**
 * The example web app's XML-RPC endpoint: handler "example" answers hello(name).
 */
public class ExampleXmlRpcServlet extends XmlRpcServlet {

    public static class Handler {
        public String hello(String name) {
            // A null name is concatenated as the text "null".
            return "Hello, " + name + "!";
        }
    }

    static class Factory implements XmlRpcFactory {
        public XmlRpcServer getXmlRpcServer() {
            XmlRpcServer server = new XmlRpcServer();
            server.addHandler("example", new Handler());
            return server;
        }

        public void closeXmlRpcServer(XmlRpcServer server) {
        }
    }

    public ExampleXmlRpcServlet() {
        super(new Factory());
    }
}
