/*
 * Drives JcURobot against real windows on an X display. It covers moving the mouse and capturing
 * the whole screen, typing text as Alt plus numpad codes, pasting through the clipboard, and a
 * main that keeps its window in the screen zone under the pointer. Checks poll with waitUntil
 * because robot input and Swing painting arrive asynchronously; typing tests first click their
 * component so it owns the focus, and dispose their frame in finally.
 */
package jc.lib.gui.output.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.gui.input.mouse.JcEMouseButton;

/** Needs an X display: run under xvfb-run. */
class JcURobotTest {

	/**
	 * Polls up to 60 times with 50 ms sleeps, about three seconds, then checks once more so a
	 * failure reports pMessage.
	 */
	private static void waitUntil(BooleanSupplier pCondition, String pMessage) {
		for (int i = 0; i < 60 && !pCondition.getAsBoolean(); i++)
			JcURobot.sleep(50);
		assertTrue(pCondition.getAsBoolean(), pMessage);
	}

	/** Shows a frame with the component and gives it the keyboard focus by a click. */
	private static JFrame showFocused(Component pComponent) throws Exception {
		final JFrame frame = new JFrame("Target");
		// The frame is built and shown on the event dispatch thread; invokeAndWait returns only
		// after that.
		SwingUtilities.invokeAndWait(() -> {
			frame.add(pComponent);
			frame.setBounds(100, 100, 300, 100);
			frame.setVisible(true);
		});
		waitUntil(frame::isShowing, "frame shown");
		// The component's on-screen bounds are only known once the frame shows, hence the wait
		// above.
		JcURobot.clickMouse(new Rectangle(pComponent.getLocationOnScreen(), pComponent.getSize()), JcEMouseButton.LEFT_1_MAIN, 100);
		waitUntil(pComponent::isFocusOwner, "focused");
		return frame;
	}

	@Test
	void mainMovesItsWindowIntoTheZoneOfThePointer() throws Exception {
		final Rectangle screen = JcURobot.getScreenSize();
		// Puts the pointer near the top-left corner before main starts, so its window first goes
		// to the north-west.
		JcURobot.moveMouse(screen.x + 5, screen.y + 5);
		final Thread main = new Thread(() -> JcURobot.main(new String[0]));
		main.start();
		waitUntil(() -> findFrame("Test") != null, "main's window");
		final Frame frame = findFrame("Test");
		// A 1000×500 window at the north-west lands flush with the screen's top-left corner.
		waitUntil(() -> frame.getBounds().equals(new Rectangle(screen.x, screen.y, 1000, 500)), "north west: " + frame.getBounds());

		JcURobot.moveMouse(screen.x + screen.width - 5, screen.y + screen.height - 5);
		// At the south-east it is pushed flush against the bottom-right: x = screen.x + width -
		// 1000.
		waitUntil(() -> frame.getLocation().equals(new Point(screen.x + screen.width - 1000, screen.y + screen.height - 500)), "south east: " + frame.getBounds());

		JcURobot.moveMouse((int) screen.getCenterX(), (int) screen.getCenterY());
		// With the pointer in the middle, the window's centre matches the screen's: top-left at
		// centre minus (500, 250).
		waitUntil(() -> frame.getLocation().equals(new Point((int) screen.getCenterX() - 500, (int) screen.getCenterY() - 250)), "center: " + frame.getBounds());

		// main is expected to finish on its own within 15 s and leave its window disposed.
		main.join(15000);
		assertFalse(frame.isDisplayable());
	}

	private static Frame findFrame(String pTitle) {
		for (final Frame f : Frame.getFrames())
			if (pTitle.equals(f.getTitle()) && f.isShowing()) return f;
		return null;
	}

	@Test
	void movesTheMouseAndCapturesTheScreen() {
		JcURobot.moveMouse(new Point(120, 140));
		assertEquals(new Point(120, 140), JcURobot.getMousePosition());
		// The capture must cover the full screen size reported by getScreenSize.
		final BufferedImage image = JcURobot.captureScreen();
		final Rectangle screen = JcURobot.getScreenSize();
		assertEquals(screen.width, image.getWidth());
		assertEquals(screen.height, image.getHeight());
	}

	/** With NumLock off X reports the numpad keys under their navigation names, in the order of these digits. */
	private static final int[] NUMPAD_NAVIGATION = { KeyEvent.VK_INSERT, KeyEvent.VK_END, KeyEvent.VK_KP_DOWN, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_KP_LEFT, KeyEvent.VK_BEGIN, KeyEvent.VK_KP_RIGHT, KeyEvent.VK_HOME, KeyEvent.VK_KP_UP, KeyEvent.VK_PAGE_UP };

	/** "ALT" for the alt key, "#n" for the digit n on the numpad. */
	private static String keyName(KeyEvent pEvent) {
		if (pEvent.getKeyCode() == KeyEvent.VK_ALT) return "ALT";
		// Only numpad-located keys are checked; the loop ends at once for any other location.
		for (int digit = 0; digit < 10 && pEvent.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD; digit++)
			if (pEvent.getKeyCode() == KeyEvent.VK_NUMPAD0 + digit || pEvent.getKeyCode() == NUMPAD_NAVIGATION[digit]) return "#" + digit;
		// Any other key is named by its text and location, so an unexpected key shows up in the
		// failure message.
		return KeyEvent.getKeyText(pEvent.getKeyCode()) + "@" + pEvent.getKeyLocation();
	}

	@Test
	void typeStringHoldsAltWhileTypingTheCodeOnTheNumpad() throws Exception {
		final List<String> events = new CopyOnWriteArrayList<>();
		final JTextField field = new JTextField();
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				events.add("+" + keyName(e));
			}

			@Override
			public void keyReleased(KeyEvent e) {
				events.add("-" + keyName(e));
			}
		});
		final JFrame frame = showFocused(field);
		try {
			JcURobot.typeString("A");
			// 'A' is code 65, typed as the four digits 0065 between the Alt press and release.
			final List<String> expected = List.of("+ALT", "+#0", "-#0", "+#0", "-#0", "+#6", "-#6", "+#5", "-#5", "-ALT");
			waitUntil(() -> events.size() >= expected.size(), "events: " + events);
			assertEquals(expected, events);

			events.clear();
			JcURobot.typeAsAlt_cp1252('\u20ac', 10, 50);
			// The euro sign is byte 128 in windows-1252, typed as 0128.
			final List<String> euro = List.of("+ALT", "+#0", "-#0", "+#1", "-#1", "+#2", "-#2", "+#8", "-#8", "-ALT");
			waitUntil(() -> events.size() >= euro.size(), "events: " + events);
			assertEquals(euro, events);
		} finally {
			frame.dispose();
		}
	}

	@Test
	void clipboardInsertionPastesAnyTextAndRestoresTheClipboard() throws Exception {
		final JTextField field = new JTextField();
		final JFrame frame = showFocused(field);
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("before"), null);
			// Text outside ASCII shows that the clipboard path handles characters the Alt codes
			// are not used for here.
			JcURobot.typeString_clipboardInsertion("Gr\u00fc\u00dfe \u20ac");
			waitUntil(() -> field.getText().equals("Gr\u00fc\u00dfe \u20ac"), "pasted: " + field.getText());
			// The clipboard must hold its earlier text again after the paste.
			assertEquals("before", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		} finally {
			frame.dispose();
		}
	}
}
