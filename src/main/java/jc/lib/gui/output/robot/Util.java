/*
 * Manual demo that prints a few char and hex conversions, waits, then has JcURobot type three
 * sample strings plus a newline into the focused window, each char via ALT and its system code
 * page number.
 */
package jc.lib.gui.output.robot;

import jc.lib.lang.thread.JcUThread;
import jc.lib.math.conversion.HEX;

class Util {

	public static void main( String... args ) {
		boolean FULL_TEST = true;

		String s0 = "Hello World! /w \"ICH\" (du)\tG\u00e4 sch\u00e4\u00dfn! \u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df \u00fe\u20ac geil";
		String s1 = "/w SampleTrader42 Hi! I want to buy: \"Arcane Rise (rank 5)\" for 33 platinum. (warframe.market)";
		String s2 = "try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); } catch (final Exception e) { e.printStackTrace(); }";
		//@formatter:off
		String[] strings = new String[] {
			s0,
			s1,
			s2,
		};
		//@formatter:on

		System.out.println( "a=" + (int) 'A' );
		System.out.println( "HEX: " + HEX.Hex2Val( "00e4" ) );
		int val = 65764;
		System.out.println( "X: " + Integer.toHexString( val ) );
		System.out.println( "X: " + val );
		System.out.println( "X: " + "\u00e4" );
		System.out.println( "X: " + (int) '\u00e4' );
		// The pause leaves time to focus the target window, since keys go to whatever has focus.
		JcUThread.sleep( 3000 );

		for ( final String s : strings ) {
			System.out.println();
			System.out.println( "Typing string: " );
			System.out.println( s );
			JcUThread.sleep( 100 );
			// 1 ms waits per key keep typing fast; the newline uses the default waits.
			JcURobot.typeString( s, 1, 1 );
			JcURobot.typeString( "\n" );
			JcUThread.sleep( 500 );
		}

	}
}
