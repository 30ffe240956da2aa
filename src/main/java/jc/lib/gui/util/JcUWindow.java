package jc.lib.gui.util;

import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.Window;

import jc.lib.gui.output.robot.JcECardinalDirection;

/**
 * Window helpers.
 */
public class JcUWindow {

	/**
	 * Moves the window's centre into the middle of the zone that pDirection names on the screen
	 * holding the mouse pointer, keeping the window inside that screen.
	 * @param pRelativeRange the central zone's part of half the screen's size on each axis [0-1]
	 * @param pOpposite take the zone across the centre instead
	 */
	public static void positionOnCurrentScreen(Window pWindow, JcECardinalDirection pDirection, double pRelativeRange, boolean pOpposite) {
		final Rectangle screen = MouseInfo.getPointerInfo().getDevice().getDefaultConfiguration().getBounds();
		// The directions are ordered in rows of three, from north-west to south-east.
		final int sign = pOpposite ? -1 : 1;
		// For pDirection EAST, ordinal 5 gives column 1 and row 0.
		final int column = sign * (pDirection.ordinal() % 3 - 1);
		final int row = sign * (pDirection.ordinal() / 3 - 1);
		// A zone beside the centre has its middle halfway between the central zone's edge and the
		// screen's edge.
		final double zoneMiddle = (1 + pRelativeRange) / 4;
		// CENTER has column and row 0 and stays centred, with or without pOpposite.
		final double x = screen.getCenterX() + column * zoneMiddle * screen.width - pWindow.getWidth() / 2.0;
		final double y = screen.getCenterY() + row * zoneMiddle * screen.height - pWindow.getHeight() / 2.0;
		pWindow.setLocation(_clamp(x, screen.x, screen.x + screen.width - pWindow.getWidth()), _clamp(y, screen.y, screen.y + screen.height - pWindow.getHeight()));
	}

	private static int _clamp(double pValue, int pMin, int pMax) {
		// If the window is larger than the screen, pMax falls below pMin, and the window is pinned
		// to the screen's left or top edge.
		return (int) Math.round(Math.max(pMin, Math.min(pValue, Math.max(pMin, pMax))));
	}

}
