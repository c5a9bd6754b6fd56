/*
 * Starts one Equinox framework per JVM. It installs the OSGi service and Eclipse platform jars
 * found on the class path, plus the plug-in folder, and then starts all of them. The started
 * plug-in bundle is kept in a static field, so later calls return it without starting anything
 * again.
 */
package ftgl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Starts the plug-in as an Eclipse launch does: Equinox, org.eclipse.core.runtime and the bundles it
 * requires, then the folder bundle target/classes. JNA and JOGL come from the class path.
 */
final class Equinox {
	private static Bundle ftgl;

	/**
	 * Synchronized so that two callers cannot both see a null field and start two frameworks.
	 */
	static synchronized Bundle start() throws Exception {
		if (ftgl == null) {
			final Framework framework = new EquinoxFactory().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, "target/equinox",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "com.sun.jna,com.sun.jna.ptr,javax.media.opengl.glu"));
			framework.start();
			final BundleContext context = framework.getBundleContext();
			final List<Bundle> bundles = new ArrayList<>();
			// The org.eclipse.osgi jar is left out because that framework already runs as the
			// system bundle.
			for (final String jar : System.getProperty("java.class.path").split(File.pathSeparator)) {
				if (jar.contains("/org.osgi.service.")
					|| jar.contains("/org/eclipse/platform/") && !jar.contains("/org.eclipse.osgi/")) {
					bundles.add(context.installBundle(new File(jar).toURI().toString()));
				}
			}
			ftgl = context.installBundle("reference:" + new File("target/classes").toURI());
			bundles.add(ftgl);
			// Bundles are started only after every one is installed, so each can resolve against
			// all the others.
			for (final Bundle bundle : bundles) {
				bundle.start();
			}
		}
		return ftgl;
	}
}
