/*
 * Converts objects to and from Java serialization bytes through Spring's SerializationUtils,
 * optionally compressing them with Compressor. When default class resolution fails,
 * deserializeWithAutoResolveClasses loads the class from an OSGi bundle, found through
 * Activator.context, whose symbolic name appears inside the class name. Resolved classes and the
 * name-to-bundle map live in static HashMaps. These are shared by all callers, filled lazily and
 * never cleared.
 */
package com.prireza.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class SerializationUtils {

	/**
	 * Сериализация
	 */
	public static byte[] serialize(Object object){
		return org.springframework.util.SerializationUtils.serialize(object);
	}
	
	/**
	 * Десериализация
	 */
    public static Object deserialize(byte[] bytes){
    	return org.springframework.util.SerializationUtils.deserialize(bytes);
    }
    
    /**
	 * Сериализация+сжатие
	 */
	public static byte[] serializeAndZip(Object object){
		// Null input yields null rather than compressed bytes; deserializeAndUnZip applies the
		// same rule in reverse.
		if(object == null) return null;
		//сериализация
		byte[] bytes = org.springframework.util.SerializationUtils.serialize(object);
		//сжатие
		byte[] bytesZip = Compressor.compress(bytes);
		return bytesZip;
	}
	
	/**
	 * Десериализация+разжатие
	 */
    public static Object deserializeAndUnZip(byte[] bytesZip){
    	if(bytesZip == null) return null;
    	//разжатие
    	byte[] bytes = Compressor.decompress(bytesZip);
    	//десериализация
    	return org.springframework.util.SerializationUtils.deserialize(bytes);
    }

    //------------------------ deserializeWithAutoResolveClasses -------------------------
    public static Map<String, Class> resolvedClasses = new HashMap<>();
    /**
     * The unzip flag must match how the bytes were produced: true for serializeAndZip output,
     * false for plain serialize output. Any failure, including a decompression error or an
     * unresolvable class, is wrapped in a RuntimeException.
     */
    public static Object deserializeWithAutoResolveClasses(boolean unzip, byte[] bytesZip) {
    	if(bytesZip == null) return null;
    	try {
    		if(unzip) {
		    	//разжатие
		    	bytesZip = Compressor.decompress(bytesZip);
    		}
	    	//десериализация
	    	ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytesZip)){
	    		@Override
	    		protected Class<?> resolveClass(ObjectStreamClass streamClass) throws IOException,
	    				java.lang.ClassNotFoundException {

	    				// The default lookup is tried first, and only its failure triggers the
	    				// bundle search.
	    				try { 
	    					// client loading
	    					return super.resolveClass(streamClass); 
	    				} 
	    				catch (Exception classNotFoundException) { 

	    					// server loading
	    					//
	    					//Это сделано для того что бы load class не вызывался циклически при указании конкретного имени бандла
	    					//для каждого отдельного класса
	    					if(!resolvedClasses.containsKey(streamClass.getName())){
	    						// Caching by class name means each class is searched across
	    						// bundles only once. If loadClass throws, nothing is cached and
	    						// the exception ends deserialization.
	    						resolvedClasses.put(streamClass.getName(), loadClass(Activator.context, streamClass.getName()));
	    					}
	    					return resolvedClasses.get(streamClass.getName()); 
	    				} 
	    			} 

	    			@Override
	    			protected Object resolveObject(Object obj) throws IOException { 
	    			 System.out.println("enter method -->> resolveObject");
	    			 return obj;
	    			} 
	        };
	        	    
	        return in.readObject();
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

    private static Map<String, Bundle> mapBundleNameToBundle = new HashMap<>();
    private static void fillMap(){
    	// Entries are keyed by symbolic name, so a later bundle with the same name replaces an
    	// earlier one.
    	for (Bundle bundle : Activator.context.getBundles()) {
    		mapBundleNameToBundle.put(bundle.getSymbolicName(), bundle);
		}
    }
    
    public static Class loadClass(BundleContext context, String className) throws ClassNotFoundException {
    	
    	// The map is built only on the first call, so bundles installed afterwards are not
    	// considered.
    	if(mapBundleNameToBundle.isEmpty()){
    		fillMap();
    	} 
    	
    	for (String bundleName : mapBundleNameToBundle.keySet()) {
			// This is a substring test. For example, com.example.core.Foo matches a bundle named
			// com.example.core and also one named com.example. HashMap order decides which
			// matching bundle is tried first. A bundle that fails is logged and the search moves
			// on to the next.
			if(className.contains(bundleName)){
				try{
					return (mapBundleNameToBundle.get(bundleName).loadClass(className));
				}
				catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}
    	// Reached when no bundle name occurs in the class name or every matching bundle failed to
    	// load it.
    	throw new ClassNotFoundException("Could not load class " + className);
    }
}
