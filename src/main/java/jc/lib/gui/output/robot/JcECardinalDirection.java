package jc.lib.gui.output.robot;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The nine places of an area, in rows from north to south, each row from west to east.
 */
public enum JcECardinalDirection {
	NORTH_WEST, NORTH, NORTH_EAST,
	WEST, CENTER, EAST,
	SOUTH_WEST, SOUTH, SOUTH_EAST;

	/**
	 * @param pRelativeRange on each axis the point is central while its distance from the centre is at most this part of half the bounds' size [0-1]
	 * @return the place of the point within the bounds, or null if the point is outside them
	 */
	public static JcECardinalDirection getDirection(Point pPoint, Rectangle pBounds, double pRelativeRange) {
		// Rectangle.contains excludes the right and bottom edges, so points on them give null.
		if (!pBounds.contains(pPoint)) return null;
		// With bounds 0,0,100,100 and range 0.5 the central zone spans 25..75, so x 80 gives
		// column 1.
		final int column = _getSide(pPoint.x - pBounds.getCenterX(), pRelativeRange * pBounds.width / 2);
		final int row = _getSide(pPoint.y - pBounds.getCenterY(), pRelativeRange * pBounds.height / 2);
		// The index relies on the constants' declaration order: rows of three, north to south.
		return values()[(row + 1) * 3 + column + 1];
	}

	/** @return -1 before the central zone, 0 in it, 1 after it */
	private static int _getSide(double pDistance, double pCentralRange) {
		// A distance exactly at the zone's edge still counts as central.
		if (Math.abs(pDistance) <= pCentralRange) return 0;
		return pDistance < 0 ? -1 : 1;
	}
}
