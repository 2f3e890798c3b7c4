/*
 * Starts an embedded Felix framework that stores its state in a temporary folder, then installs
 * the commons-lang3 jar and this project's compiled classes as bundles. Through reflection it
 * checks that the bundle's SerializationUtils rebuilds a zipped MutablePair as the class loaded by
 * the commons-lang3 bundle, records it in resolvedClasses, and throws ClassNotFoundException from
 * loadClass for an unknown name. The framework is stopped in finally, so it shuts down even when
 * an assertion fails.
 */
package com.prireza.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class BundleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void deserializeResolvesClassesFromOtherBundles() throws Exception {
		Felix felix = new Felix(Map.of(
				Constants.FRAMEWORK_STORAGE, folder.getRoot().getPath(),
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.springframework.util,org.apache.commons.codec.binary",
				"felix.bootdelegation.implicit", "false"));
		felix.start();
		try {
			BundleContext context = felix.getBundleContext();
			Bundle lang = context.installBundle(
					MutablePair.class.getProtectionDomain().getCodeSource().getLocation().toString());
			Bundle utils = context.installBundle("reference:" + new File("target/classes").toURI());
			utils.start();
			// Loaded through the bundle, so the class and its static state belong to the bundle
			// and not the test, which is why every call below goes through reflection.
			Class<?> serialization = utils.loadClass(SerializationUtils.class.getName());
			Method deserialize = serialization.getMethod("deserializeWithAutoResolveClasses", boolean.class, byte[].class);
			MutablePair<String, String> pair = MutablePair.of("left", "right");
			Object result = deserialize.invoke(null, true, SerializationUtils.serializeAndZip(pair));
			assertEquals(pair, result);
			assertSame(lang.loadClass(MutablePair.class.getName()), result.getClass());
			assertTrue(((Map<?, ?>) serialization.getField("resolvedClasses").get(null)).containsKey(MutablePair.class.getName()));

			Method loadClass = serialization.getMethod("loadClass", BundleContext.class, String.class);
			InvocationTargetException e = assertThrows(InvocationTargetException.class,
					() -> loadClass.invoke(null, context, "no.such.Type"));
			// Reflection wraps the thrown exception, so the check looks at its cause.
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		} finally {
			felix.stop();
			felix.waitForStop(10000);
		}
	}
}
