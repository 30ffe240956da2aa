/*
 * Manually tests the single-instance lock: it locks the default lock file found through this
 * class's user preferences, then shows success, or shows the exception if locking fails.
 */
package jc.lib.lang.app;

import jc.lib.gui.util.JcUGui;
import jc.lib.gui.window.dialog.JcUDialog;

/**Manual test for {@link JcMultiAppInstancesLock}*/
public class JcMultiAppInstancesLock_Test  {
	public static void main(String... pArgs) {
		JcUGui.setSystemLookAndFeel();

		try {
			// The lock object is not kept here; the exit hook it registers releases the lock when
			// the JVM stops.
			new JcMultiAppInstancesLock(JcMultiAppInstancesLock_Test.class, false, null);
			JcUDialog.showMessage(null, "All fine!");
		} catch (final JcMultiAppInstancesLock.MultipleAppInstancesRunningException pE) {
			JcUDialog.showError(pE);
		}
	}
}
