/*
 * Stand-in for the SMS gateway (a server that can't be had; it sends nothing). Usage:
 * SmsGateway [rmiPort [tcpPort]] (defaults 1099 and 5000), on 127.0.0.1 only. It serves both ways
 * the framework reaches a gateway and prints each message it receives:
 * - RMI: an SmsClient bound as "SmsClient" in a registry (SmsHandlerImpl); it answers "0".
 * - TCP: one line "null,<mobile>,<content>" per message, answered by the status byte 0 (SmsSession).
 */
package com.kingbase.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;

public class SmsGateway implements SmsClient {

    public String SendMessage(HashMap message) throws RemoteException {
        System.out.println("SMS (rmi): " + message);
        return "0";
    }

    static final RMIServerSocketFactory LOOPBACK = new RMIServerSocketFactory() {
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        }
    };

    public static void main(String[] args) throws Exception {
        int rmiPort = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 5000;
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        SmsGateway gateway = new SmsGateway();
        LocateRegistry.createRegistry(rmiPort, null, LOOPBACK)
            .rebind("SmsClient", UnicastRemoteObject.exportObject(gateway, 0, null, LOOPBACK));
        ServerSocket server = LOOPBACK.createServerSocket(tcpPort);
        System.out.println("SMS gateway: rmi://127.0.0.1:" + rmiPort + "/SmsClient, tcp 127.0.0.1:" + tcpPort);
        while (true) {
            final Socket socket = server.accept();
            new Thread() {
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        for (String line; (line = in.readLine()) != null; ) {
                            System.out.println("SMS (tcp): " + line);
                            socket.getOutputStream().write(0);
                            socket.getOutputStream().flush();
                        }
                        socket.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
