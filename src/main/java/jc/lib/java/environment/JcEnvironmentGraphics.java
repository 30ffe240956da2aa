package jc.lib.java.environment;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Facts about the screens.
 */
public class JcEnvironmentGraphics {

	/**
	 * @return the union of the bounds of all screens
	 */
	public static Rectangle getScreenSize() {
		// Stays null if the environment reports no screens.
		Rectangle ret = null;
		for (final GraphicsDevice screen : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			final Rectangle bounds = screen.getDefaultConfiguration().getBounds();
			// With screens of different sizes the union also covers areas that no screen shows.
			ret = ret == null ? bounds : ret.union(bounds);
		}
		return ret;
	}
}
