package com.prireza.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;

public class RMIUtils {

	/**
	 * Resolved once when the class loads. Falls back to "localhost" if the host name cannot be
	 * resolved.
	 */
	public static String RMI_HOST = getLocalHostAddress();
	public static int RMI_PORT = 1098;
	
	//--------------------------------------------------------------------------
	// 	    		  Методы для работы с RMI
	//-------------------------------------------------------------------------- 
	public static void publish(String bindingName, Remote obj) throws Exception {
		// Replaces the JVM-wide security manager on every publish call.
		System.setSecurityManager(new RMISecurityManager());
		Registry registry;
		try {
			// createRegistry throws ExportException when the port is already in use. In that case
			// we connect to the registry already on the local host at that port.
			registry = LocateRegistry.createRegistry(RMI_PORT); // старт registry
		} catch (ExportException e) {
			registry = LocateRegistry.getRegistry(RMI_PORT); // registry уже запущен на этом порту
		}
		System.out.print("Starting registry...");
		System.out.println(" OK");
		// Делаем объект удаленным
	    Remote stub = UnicastRemoteObject.exportObject(obj, 0);
	    // Управляем привязкой объектов (связывание именованной ссылки с удаленным объектом):
	    System.out.print("Binding service...");
      

	    // rebind replaces any object already bound under this name instead of failing.
	    registry.rebind(bindingName, stub);
	    System.out.println(" OK");
	}
    
    /**
     * IP address of the local host, or "localhost" if it cannot be resolved
     */
    public static String getLocalHostAddress() {
        String result = "localhost";
        try {
            InetAddress addr = InetAddress.getLocalHost();
            result = addr.getHostAddress();
        } catch (UnknownHostException ex) {
            // do nothing
        }
        return result;
    }
}
