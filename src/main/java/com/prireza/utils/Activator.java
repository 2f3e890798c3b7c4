/*
 * Keeps the OSGi bundle context in a static field from bundle start until stop, when it is
 * cleared.
 */
package com.prireza.utils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public static BundleContext context;

	public void start(BundleContext bundleContext) {
		context = bundleContext;
	}

	public void stop(BundleContext bundleContext) {
		context = null;
	}
}
