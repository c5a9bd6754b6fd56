/*
 * Registers the bundle's per-platform native folder with JNA when the plugin starts, so later
 * loading of the FTGL library finds it.
 */
package ftgl.internal;

import com.sun.jna.NativeLibrary;

import ftgl.FTGL;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Native libraries are bundled per platform under os/<os>/<arch>
		URL url = context.getBundle().getEntry("os/" + Platform.getOS() + "/" + Platform.getOSArch());
		// Turns the bundle URL into a local file URL whose path JNA can search.
		url = FileLocator.resolve(url);
		NativeLibrary.addSearchPath(FTGL.LIBNAME, url.getPath());
	}
}
