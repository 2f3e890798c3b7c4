/*
 * Publishes a Greeter implemented by a lambda through RMIUtils and calls it back through a
 * registry lookup on localhost.
 */
package com.prireza.utils;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

public class RMIUtilsTest {

	public interface Greeter extends Remote {
		String greet(String name) throws RemoteException;
	}

	@Test
	public void publishedObjectAnswersOverRmi() throws Exception {
		// Binding port 0 gets a free port, and the socket is closed at once so RMIUtils can use
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			RMIUtils.RMI_PORT = socket.getLocalPort();
		}
		RMIUtils.publish("greeter", (Greeter) name -> "Hello, " + name);
		Greeter greeter = (Greeter) LocateRegistry.getRegistry("localhost", RMIUtils.RMI_PORT).lookup("greeter");
		assertEquals("Hello, RMI", greeter.greet("RMI"));
	}
}
