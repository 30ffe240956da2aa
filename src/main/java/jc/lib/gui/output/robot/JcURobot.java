package jc.lib.gui.output.robot;

import java.awt.AWTException;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;

import javax.swing.JFrame;

import jc.lib.gui.input.mouse.JcEMouseButton;
import jc.lib.gui.util.JcUWindow;
import jc.lib.java.environment.JcEnvironmentGraphics;
import jc.lib.java.environment.JcEnvironmentOS;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.variable.primitives.JcUChar;

/**
 * Static helpers that drive mouse, keyboard, screen capture and clipboard through one shared
 * Robot.
 */
public class JcURobot {
	public static boolean	DEBUG							= false;
	public static int		ACTION_WAIT_MS 					= 50;
	public static int		WAIT_MS_AFTER_PRESS 			= 10;
	/**
	 * Copied once at class load, so a later change to ACTION_WAIT_MS does not move this value.
	 */
	public static int		WAIT_MS_AFTER_RELEASE 			= ACTION_WAIT_MS;

	/**
	 * Every helper shares this one instance; a failed creation ends the process, so it is never
	 * seen as null.
	 */
	private static final Robot sRobot;
	static {
		Robot r = null;
		try {
			r = new Robot();
		} catch ( final AWTException e ) {
			System.err.println( "ERROR while loading Robot" );
			e.printStackTrace();
			// Exiting here means no helper has to handle a missing Robot.
			System.exit( 1 );
		}
		sRobot = r;
	}
	public static Robot getRobot() {
		return sRobot;
	}

	public static BufferedImage captureScreen( Rectangle pRectangle ) {
		return getRobot().createScreenCapture( pRectangle );
	}

	public static BufferedImage captureScreen( int pX, int pY, int pWidth, int pHeight ) {
		return captureScreen( new Rectangle( pX, pY, pWidth, pHeight ) );
	}

	public static BufferedImage captureScreen() {
		// Covers only the default screen size starting at 0,0; other monitors are not captured.
		Rectangle screenRect     = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize() );
		return captureScreen( screenRect );
	}

	public static void moveMouse( int pToX, int pToY ) {
		getRobot().mouseMove( pToX, pToY );
	}

	public static void moveMouse( Point pTo ) {
		// A null point is ignored rather than moving the mouse.
		if ( pTo == null )
			return;
		moveMouse( pTo.x, pTo.y );
	}

	public static void pressMouse( JcEMouseButton pButton ) {
		getRobot().mousePress( pButton.getKeyMask() );
	}

	public static void releaseMouse( JcEMouseButton pButton ) {
		getRobot().mouseRelease( pButton.getKeyMask() );
	}

	/**
	 * Waits after both press and release so the target sees two separate events.
	 */
	public static void clickMouse( JcEMouseButton pButton, int pWaitMs ) {
		pressMouse( pButton );
		JcUThread.sleep( pWaitMs );
		releaseMouse( pButton );
		JcUThread.sleep( pWaitMs );
	}

	public static void clickMouse( int pX, int pY, JcEMouseButton pButton, int pWaitMs ) {
		moveMouse( pX, pY );
		JcUThread.sleep( pWaitMs );

		clickMouse( pButton, pWaitMs );
	}

	public static void clickMouse( Point oPos, JcEMouseButton pButton, int pWaitMs ) {
		moveMouse( oPos );
		JcUThread.sleep( pWaitMs );

		clickMouse( pButton, pWaitMs );
	}

	/**
	 * Click center of rectangle
	 * @param pRect
	 * @param pButton
	 * @param pWaitMs
	 */
	public static void clickMouse( Rectangle pRect, JcEMouseButton pButton, int pWaitMs ) {
		// Integer division rounds down; a 5 by 5 rectangle at 0,0 is clicked at 2,2.
		int x = pRect.x + pRect.width / 2;
		int y = pRect.y + pRect.height / 2;
		clickMouse( x, y, pButton, pWaitMs );
	}

	public static void dragMouse( int pPressX, int pPressY,   int pReleaseX, int pReleaseY, int pWaitMs, JcEMouseButton oButton ) {
		// A null button falls back to the main button.
		final JcEMouseButton button = ( oButton != null ) ? oButton : JcEMouseButton.LEFT_1_MAIN;
		moveMouse( pPressX, pPressY );
		JcUThread.sleep( pWaitMs );
		pressMouse( button );
		JcUThread.sleep( pWaitMs );
		// The button stays held during the move, which turns it into a drag instead of two clicks.
		moveMouse( pReleaseX, pReleaseY );
		JcUThread.sleep( pWaitMs );
		releaseMouse( button );
		JcUThread.sleep( pWaitMs );
	}

	public static void dragMouse( Point pPressPos,   Point pReleasePos, int pWaitMs, JcEMouseButton oButton ) {
		dragMouse( pPressPos.x, pPressPos.y,   pReleasePos.x, pReleasePos.y, pWaitMs, oButton );
	}

	public static void sleep( int pMS ) {
		JcUThread.sleep( pMS );
	}

	public static void actionSleep() {
		sleep( ACTION_WAIT_MS );
	}

	public static void beep( int pCount ) {
		final Toolkit dtk = Toolkit.getDefaultToolkit();
		for ( int i = 0; i < pCount; i++ ) {
			dtk.beep();
			// The 300 ms gap keeps consecutive beeps audible as separate sounds.
			JcUThread.sleep( 300 );
		}
	}

	public static void beepAsync( int pCount ) {
		// A daemon thread does not keep the JVM alive, so beeps still pending at exit are dropped.
		JcUThread.startDaemonThread( "Beeper", ()-> { beep( pCount ); } );
	}
	@Deprecated
	public static void beepInThread( int pCount ) {
		beepAsync( pCount );
	}

	public static Point getMousePosition() {
		return MouseInfo.getPointerInfo().getLocation();
	}

	public static Rectangle getScreenSize() {
		return JcEnvironmentGraphics.getScreenSize();
	}

	public static void main( String[] args ) {
		DEBUG = true;
		System.out.println( "JcURobot.main()" );
		JFrame t = new JFrame( "Test" );
		final double rel = 0.33;
		t.setVisible( true );
		t.setSize( 1000, 500 );
		for ( int i = 0; i < 100; i++ ) {
			JcUThread.sleep( 100 );
			final JcScreenLocationInfo info = getMousePositionOnScreen( rel );
			JcUWindow.positionOnCurrentScreen( t, info.Location, rel, false );
		}
		t.dispose();
	}



	/**
	 * Snapshots the clipboard when created and puts it back on close, so pastes inside a
	 * try-with-resources block leave the previous content in place.
	 */
	public static class ClipboardAccess implements AutoCloseable {
		private final Transferable mOldSystemClipboardContents;
		public ClipboardAccess() {
			final Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The null requestor is allowed by the AWT clipboard API.
			mOldSystemClipboardContents = systemClipboard.getContents( null );
		}
		@Override
		public void close() {
			final Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			systemClipboard.setContents( mOldSystemClipboardContents, null );
		}



		/**
		 * Enters arbitrary unicode string (any char in any code page)
		 * <br>
		 * >>please make sure only one window has keyboard focus during the time of this operation<<
		 * <br>
		 * implementation notes:
		 * <br>
		 * Transfer using clipboard - not bot-typing. works with any Unicode characters,
		 * and is authomatically performed by the system.
		 * (test if the target field/component allows for Ctrl-V for pasting)
		 * NOTE: because of the "close" function: please use this in the form
		 * <xmp>
		 * 	try ( ClipboardAccess ca = JcURobot.getClipboardAccess() ) {
		 *			ca.typeString_clipboardInsertion( string );
		 *	}
		 * </xmp>
		 *
		 * Changes the clipboard's content! Make sure to copy preserve it before writing it here!
		 * @param pString
		 * 		any string
		 *
		 * @param pTimeoutMS
		 * 		a sleep to ensure smooth performance.<br>
		 * 		it is used twice:<br>
		 * 		first: after copying (so that the system has time to process the clipboard),<br>
		 * 		second: after pressing the ctrl-v combination (again so that the system has time process the insertion)
		 */
		public void typeString_clipboardInsertion( final String pString, final int pTimeoutMS ) {
			try {
				final StringSelection selection = new StringSelection( pString );
				// Passing the selection as owner lets it be told when another program takes the
				// clipboard.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents( selection, selection );
				JcURobot.sleep( pTimeoutMS ); // let the system-clipboard to be updated

				final Robot instance = JcURobot.getRobot();
				instance.keyPress( KeyEvent.VK_CONTROL );
				// The pause after CTRL goes down lets the target register the modifier before V.
				JcURobot.actionSleep();
				JcURobot.pressReleaseKey( KeyEvent.VK_V );
				JcURobot.actionSleep();
				// CTRL has to be released here, or later keystrokes would arrive as shortcuts.
				instance.keyRelease( KeyEvent.VK_CONTROL );

				JcURobot.sleep( pTimeoutMS ); // let the target to update
			} catch ( final Exception ex ) {
				throw new IllegalStateException( "Clipboard insertion failed", ex );
			}
		}
	}
	/**
	 * In try-with-resources call it like this:<br><br>
	 * <code>
	 * try ( ClipboardAccess ca = JcURobot.getClipboardAccess() ) {
     *    ca.typeString_clipboardInsertion( pMsg.getMessageString() );
	 * }
     * </code><br><br>
     * While in that try-block, your clipboard will always be replaced by pMessageString
     *
	 * @return {@link ClipboardAccess#ClipboardAccess()}
	 */
	public static ClipboardAccess getClipboardAccess() { return new ClipboardAccess(); }

	/**
	 * @param pRelativeRange a distance from the center where we still consider it to be in the center [0-1]
	 * @return
	 */
	public static boolean isMouseInCenterOfScreen( float pRelativeRange ) {
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice[] screens = ge.getScreenDevices();

		final Point mouse = getMousePosition();
		for ( GraphicsDevice screen : screens ) {
			final Rectangle bounds = screen.getDefaultConfiguration().getBounds();
			// The pointer is measured from the screen's own top left corner in the virtual desktop.
			final Point mp = new Point( mouse.x - bounds.x, mouse.y - bounds.y );
			int x = bounds.width / 2;
			int y = bounds.height / 2;

			// A range of 0.5 on a 1920 by 1080 screen gives a centre box of 480..1440 by 270..810.
			int dx = (int) ( pRelativeRange * x );
			int dy = (int) ( pRelativeRange * y );

			final boolean xInside = x - dx <= mp.x && mp.x <= x + dx;
			final boolean yInside = y - dy <= mp.y && mp.y <= y + dy;

			if ( xInside && yInside )
				return true;
		}
		return false;
	}

	public static boolean isMouseInCenterOfScreen() {
		return isMouseInCenterOfScreen( 0.5F );
	}

	public static class JcScreenLocationInfo {
		public final GraphicsDevice		Screen;
		public final JcECardinalDirection	Location;
		public JcScreenLocationInfo( GraphicsDevice pScreen, JcECardinalDirection pLocation ) {
			super();
			this.Screen		= pScreen;
			this.Location	= pLocation;
		}
		@Override
		public String toString() { return this.Location + " on " + this.Screen; }
	}

	public static JcECardinalDirection getMousePositionOnScreen( GraphicsDevice pScreen, double pRelativeRange, Point pMousePos ) {
		return JcECardinalDirection.getDirection( pMousePos, pScreen.getDefaultConfiguration().getBounds(), pRelativeRange );
	}

	/**
	 * Returns like top-left, bottom-right, center...
	 * @param pRelativeRange
	 * @return
	 */
	public static JcScreenLocationInfo getMousePositionOnScreen( double pRelativeRange ) {
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice[] screens = ge.getScreenDevices();

		final Point mp = getMousePosition();
		// The first screen reporting a direction wins; null is returned if none claims the
		// pointer.
		for ( GraphicsDevice screen : screens ) {
			final JcECardinalDirection loc = getMousePositionOnScreen( screen, pRelativeRange, mp );
			if ( loc != null )
				return new JcScreenLocationInfo( screen, loc );
		}
		return null;
	}


	/**
	 * note: for special keys it is recommended to use the keycodes in the format KeyEvent.VK......
	 * @param pKeyRawCode
	 */
	public static void pressKey( int pKeyRawCode, int pWaitMsAfterDown ) {
		try {
			getRobot().keyPress( pKeyRawCode );

			JcUThread.sleep( pWaitMsAfterDown );
		}
		catch ( final  IllegalArgumentException e ) {
			// The key code is added to the message so the rejected value shows up in the trace.
			throw new IllegalArgumentException( e.getLocalizedMessage() + ": " + pKeyRawCode, e );
		}
	}

	/**
	 * note: for special keys it is recommended to use the keycodes in the format KeyEvent.VK......
	 * @param pKeyRawCode
	 */
	public static void releaseKey( int pKeyRawCode, int pWaitMsAfterUp ) {
		try {
			getRobot().keyRelease( pKeyRawCode );

			JcUThread.sleep( pWaitMsAfterUp );
		}
		catch ( final  IllegalArgumentException e ) {
			throw new IllegalArgumentException( e.getLocalizedMessage() + ": " + pKeyRawCode, e );
		}
	}

	/**
	 * note: for special keys it is recommended to use the keycodes in the format KeyEvent.VK......
	 * @param pKeyRawCode
	 */
	public static void pressReleaseKey( int pKeyRawCode, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		pressKey( pKeyRawCode, pWaitMsAfterDown );
		releaseKey( pKeyRawCode, pWaitMsAfterUp );
	}
	/**
	 * note: for special keys it is recommended to use the keycodes in the format KeyEvent.VK......
	 * @param pKeyRawCode
	 */
	public static void pressReleaseKey( int pKeyRawCode ) {
		pressReleaseKey( pKeyRawCode, WAIT_MS_AFTER_PRESS, WAIT_MS_AFTER_RELEASE );
	}

	/**
	 * Tries to type the given string while holding ALT.
	 * an exception is thrown, if it contains any char that cannot be translated to a virtual key code.
	 *
	 * @param pCodeString
	 * 		may ONLY contain ascii chars!
	 * @throws IllegalArgumentException
	 * 		if pCodeString contains any char that cannot be translated to its key code
	 */
	private static void typeAsAlt_( final String pCodeString, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		if (DEBUG) System.out.println("\t\tJcURobot.typeAsAlt_(" + pCodeString + ")" );
		final char[] chars = pCodeString.toCharArray();

		// ALT stays held for the whole digit sequence, which the OS reads as one numeric character
		// code.
		pressKey( KeyEvent.VK_ALT, pWaitMsAfterDown );
		try {
			for ( final char c : chars ) {
				// Throws on a char without a key code; the finally block below still releases ALT.
				final int keyCode = JcUChar.getKeyCodeOfChar( c );
				pressReleaseKey( keyCode, pWaitMsAfterDown, pWaitMsAfterUp );
			}
		} finally {
			releaseKey( KeyEvent.VK_ALT, pWaitMsAfterUp ); // make sure that any exception does not prevent ALT from being released!
		}
	}

	/**
	 * Calls {@link #typeAsAlt_(String, int, int)} with all digits in the provided char ascii code.
	 * <br><br>
	 * PRESS & HOLD ALT
	 * <br>PRESS-RELEASE each Char of ascii decimal code
	 * <br>RELEASE ALT
	 * <br>
	 *
	 * <br><br>
	 * --- TO CLARIFY: ASCII = decimal (00 - 127) -> hex (00-7f)
	 * Fix: 'ASCII control characters' are not printable (unicode coord 16-31).
	 * But it's no problem, since these are non-printable anyways.
	 * @param pChar
	 */
	public static void typeAsAlt_ascii( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		if (DEBUG) System.out.println("\tJcURobot.typeAsAlt(" + pChar + ")" );
		// Writes the decimal char value, so 'A' types ALT+6+5.
		final String s = "" + (long)pChar;
		typeAsAlt_( s, pWaitMsAfterDown, pWaitMsAfterUp );
	}

	/**
	 * This mode encodes like windows explorer: max 4 hex digits, padded with 0
	 * <br>
	 * !!! not unicodepoint
	 *
	 * @param pChar
	 */
	public static void typeAsAlt_unicode( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		if (DEBUG) System.out.println("\tJcURobot.typeAsAlt_unicode(" + pChar + ")" );
		final String s = JcUChar.getUnicodeOfChar( pChar );
		typeAsAlt_( s, pWaitMsAfterDown, pWaitMsAfterUp );
	}

	/**
	 * Assumes that the application in automation open console/txt-panel in cp1252 encoding.
	 * then typing an alt-sequence like <code>alt-0xf4</code>
	 * will result in the decimal code 244 (d) entered in that encoding.
	 *
	 * Windows-1252 is also called ANSI
	 *
	 * syntax: 4-digits (2 byte) decimal, leading zeros on the left.
	 * since no cp1252 is >255 that's pretty safe to assume.
	 *
	 * shortcut for {@link #typeAsAlt_(String, int, int)} with windows-1252 / ansi-encoded
	 * text file or console.
	 *
	 *
	 * @param pChar
	 */
	public static void typeAsAlt_cp1252( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		if (DEBUG) System.out.println("\tJcURobot.typeAsAlt_cp1252(" + pChar + ")" );
		// Pads the char's windows-1252 byte to four digits, so 'A' becomes "0065" and the euro sign
		// "0128"; a char that windows-1252 cannot hold becomes '?'.
		String s = "0000" + (("" + pChar).getBytes( Charset.forName( "windows-1252" ) )[0] & 0xFF);
		s = s.substring( s.length() -4 );
		typeAsAlt_( s, pWaitMsAfterDown, pWaitMsAfterUp );
	}

	public static void typeAsAlt_systemCodePage( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		final Charset cp = JcEnvironmentOS.getSystemCharset();
		if (DEBUG) System.out.println("JcURobot.typeAsAlt_systemCodePage("+pChar+") cp="+cp );
		final byte[] bytes = ("" + pChar).getBytes( cp );

		if ( bytes != null && bytes.length == 1 ) {
			// Java bytes are signed, so byte 0xE4 reads as -28 and is moved up to 228.
			int value = bytes[0];
			if ( value < 0 )
				value += 256;
			String s = "0000" + value;
			s = s.substring( s.length() -4 );
			if (DEBUG) System.out.println("\tgot final cp value: "+s );
			typeAsAlt_( s, pWaitMsAfterDown, pWaitMsAfterUp );
		} else {
			if (DEBUG) System.err.println("Invalid code in codepage/charset ["+cp+"] for ["+pChar+"]!" );
		}
	}

	/**
	 * assumes/expects to be in ascii.
	 *
	 * @param pChar
	 */
	public static void typeRaw( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		// The char value is passed straight on as a key code, which matches only where char and
		// key code agree, such as digits and capital letters.
		int code = pChar;

		if (DEBUG) System.out.println("\t\tNC:"+pChar+ "\t" + code );

		pressReleaseKey( code, pWaitMsAfterDown, pWaitMsAfterUp );
	}

	/**
	 * NOTE: ENCODING DEPENDS ON THE APPLICATION OF THE ROBOT: copy to notepad and do automation in that notepad
	 * to know if it's correct.
	 * otherwise, please assume ascii (windows-1252)
	 *
	 * @param pChar
	 */
	public static void typeChar( char pChar, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		// Every typed char goes through an ALT code in the system charset, so chars that charset
		// cannot hold are dropped.
		typeAsAlt_systemCodePage( pChar, pWaitMsAfterDown, pWaitMsAfterUp );
	}

	public static void typeChar( char pChar ) {
		typeChar( pChar, WAIT_MS_AFTER_PRESS, WAIT_MS_AFTER_RELEASE );
	}

	public static void typeString( String pString, int pWaitMsAfterDown, int pWaitMsAfterUp ) {
		for (final char c : pString.toCharArray())
			typeChar(c, pWaitMsAfterDown, pWaitMsAfterUp);
	}
	public static void typeString( String pString ) {
		typeString( pString, WAIT_MS_AFTER_PRESS, WAIT_MS_AFTER_RELEASE );
	}

	/**
	 * Enters arbitrary unicode string (any char in any code page)
	 * <br>
	 * >>please make sure only one window has keyboard focus during the time of this operation<<
	 * <br>
	 * implementation notes:
	 * <br>
	 * Transfer using clipboard - not bot-typing. works with any Unicode characters,
	 * and is authomatically performed by the system.
	 * (test if the target field/component allows for Ctrl-V for pasting)
	 * <br>
	 * The previous clipboard content is restored afterwards.
	 * @param pString
	 * 		any string
	 *
	 * @param pTimeoutMS
	 * 		a sleep to ensure smooth performance.<br>
	 * 		it is used twice:<br>
	 * 		first: after copying (so that the system has time to process the clipboard),<br>
	 * 		second: after pressing the ctrl-v combination (again so that the system has time process the insertion)
	 */
	public static void typeString_clipboardInsertion( final String pString) {
		typeString_clipboardInsertion( pString, ACTION_WAIT_MS );
	}
	public static void typeString_clipboardInsertion( final String pString, final int pTimeoutMS) {
		Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Saved before overwriting so it can be put back after the paste.
		Transferable systemClipboardContents = systemClipboard.getContents(null);
		try {
			final StringSelection selection = new StringSelection( pString );
			systemClipboard.setContents( selection, selection );
			JcURobot.sleep( pTimeoutMS ); // let the system-clipboard to be updated

			final Robot instance = JcURobot.getRobot();
			instance.keyPress( KeyEvent.VK_CONTROL );
			// No pause around V here, unlike the ClipboardAccess version.
			JcURobot.pressReleaseKey( KeyEvent.VK_V );
			instance.keyRelease( KeyEvent.VK_CONTROL );

			JcURobot.sleep( pTimeoutMS ); // let the target to update
		} catch ( final Exception ex ) {
			throw new IllegalStateException( "Clipboard insertion failed", ex );
		} finally {
			// Runs after a failure as well, so the old content comes back even when pasting failed.
			systemClipboard.setContents(systemClipboardContents, null); // restore clipboard
		}
	}

}
