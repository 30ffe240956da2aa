package jc.lib.gui.input.mouse;

import java.awt.event.InputEvent;

/**
 * Mouse buttons, each with the InputEvent button mask that Robot.mousePress and mouseRelease take.
 */
public enum JcEMouseButton {
	/**
	 * BUTTON1_DOWN_MASK is the extended mask that Robot's mouse methods accept.
	 */
	LEFT_1_MAIN(InputEvent.BUTTON1_DOWN_MASK),
	;

	private final int mKeyMask;

	private JcEMouseButton(int pKeyMask) {
		mKeyMask = pKeyMask;
	}

	public int getKeyMask() {
		return mKeyMask;
	}
}
