package com.velsaza.noah.xmlrpc;

import org.apache.xmlrpc.XmlRpcServer;

/**
 * <p>Description: the interface that will shield the xmlrpc Servlet from getting the RPC Server.<BR>
 * </p>
 *
 * <p> It is design for Factory pattern!</p>
 */
public interface XmlRpcFactory {
  /**
   * Hands out a server for one request; callers pass it back to closeXmlRpcServer when done.
   */
  public XmlRpcServer getXmlRpcServer();

  public void closeXmlRpcServer(XmlRpcServer server);

}
