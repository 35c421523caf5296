/*
 * Reads text lines from a connected socket and prints each one to standard output after a get Line
 * marker. It stops when the stream ends or fails, then closes the reader. It implements Runnable,
 * so run() can be handed to a Thread.
 */
package com.velsaza.noah.logging2;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * A very simple client of a server that reads whatever comes from a {@link java.net.Socket Socket}and writes it to
 * stdout.
 * 
 * 
 */
public class SocketNode implements Runnable
{

	Socket socket;
	BufferedReader reader;

	public SocketNode(Socket socket)
	{
		this.socket = socket;
		try
		{
			// If the stream cannot be opened, reader stays null, and run() then ends through its
			// generic Exception branch and the failed close.
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void log(String msg)
	{
		System.out.println(msg);
	}
	
	private void log(StringBuffer msg)
	{
		System.out.println(msg);
	}

	public void run()
	{
		String line;

		// SocketException is caught before IOException because it is a subclass; in the other
		// order its catch would be unreachable.
		try
		{
			while (true)
			{
				line = reader.readLine();
				if (line == null)
				{
					// End of stream is turned into EOFException so that it shares the quiet EOF
					// exit path.
					throw new EOFException();
				}
				log("get Line");
				log(line);
			}
		} 
		catch (EOFException e)
		{
			log("Caught java.io.EOFException closing conneciton.");
		} 
		catch (SocketException e)
		{
			log("Caught java.net.SocketException closing conneciton.");
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			log("Caught java.io.IOException: " + e);
			log("Closing connection.");
			e.printStackTrace();
		} 
		catch (Exception e)
		{
			log("Unexpected exception. Closing conneciton." + e);
			e.printStackTrace();
		}

		try
		{
			// Closing the socket's input stream also closes the socket.
			reader.close();
		} 
		catch (Exception e)
		{
			log("Could not close connection." + e);
		}
	}

	/**
	 * Receives socket logging: listens on the port given as the first argument, on the address
	 * given as the second (the loopback address by default), and runs a SocketNode per connection.
	 */
	public static void main(String[] args) throws IOException
	{
		InetAddress address = InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1");
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, address);
		System.out.println("SocketNode listening on " + server.getLocalSocketAddress());
		while (true)
		{
			new Thread(new SocketNode(server.accept())).start();
		}
	}

}
