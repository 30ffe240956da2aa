package jc.lib.gui.window.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modal message dialogs.
 */
public class JcUDialog {

	public static void showMessage(Component pParent, String pMessage) {
		JOptionPane.showMessageDialog(pParent, pMessage, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows the throwable's text and, if there is one, its cause's.
	 */
	public static void showError(Throwable pThrowable) {
		// The cause is appended through its toString, which includes its class name.
		final Throwable cause = pThrowable.getCause();
		final String text = pThrowable.getLocalizedMessage() + (cause == null ? "" : "\n" + cause);
		// A null parent centres the dialog on the screen.
		JOptionPane.showMessageDialog(null, text, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
