/*
 * Stand-in for the SMS gateway's RMI client interface com.kingbase.client.SmsClient (outside code
 * that can't be had): one remote call that sends a message described by a map of fields and
 * answers the gateway's status text.
 */
package com.kingbase.client;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;

public interface SmsClient extends Remote {

    String SendMessage(HashMap message) throws RemoteException;
}
