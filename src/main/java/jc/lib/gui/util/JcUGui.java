/*
 * Switches Swing to the platform's look and feel; a failure only prints its stack trace.
 */
package jc.lib.gui.util;

import javax.swing.UIManager;

/**
 * General GUI helpers.
 */
public class JcUGui {

	public static void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
