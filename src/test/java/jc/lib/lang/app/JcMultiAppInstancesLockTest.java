/*
 * Checks the file lock across processes. While one JcMultiAppInstancesLock holds the named lock,
 * other JVMs started on this class are refused and exit with 1, and releasing an old lock again
 * does not free a newer holder.
 */
package jc.lib.lang.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class JcMultiAppInstancesLockTest {

	private static final String LOCK_FILENAME = "JcMultiAppInstancesLockTest.lock";

	/** Another instance: exits with 0 when it got the lock, 1 when it was refused. */
	public static void main(String... pArgs) {
		try {
			new JcMultiAppInstancesLock(JcMultiAppInstancesLockTest.class, false, LOCK_FILENAME);
			System.exit(0);
		} catch (final JcMultiAppInstancesLock.MultipleAppInstancesRunningException e) {
			System.exit(1);
		}
	}

	private static int startOtherInstance() throws Exception {
		final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Starts the running JVM's java binary with the same class path, sharing this process's
		// console, and waits for its exit code.
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), JcMultiAppInstancesLockTest.class.getName()).inheritIO().start().waitFor();
	}

	@Test
	void otherInstancesAreRefusedWhileTheLockIsHeld() throws Exception {
		final JcMultiAppInstancesLock lock = new JcMultiAppInstancesLock(JcMultiAppInstancesLockTest.class, false, LOCK_FILENAME);
		try {
			assertEquals(1, startOtherInstance(), "second instance");
			assertEquals(1, startOtherInstance(), "third instance");
		} finally {
			lock.releaseLock();
		}
		// Acquiring succeeds here only because the first lock was released.
		final JcMultiAppInstancesLock next = new JcMultiAppInstancesLock(JcMultiAppInstancesLockTest.class, false, LOCK_FILENAME);
		try {
			lock.releaseLock(); // again, as the exit hook does after an explicit release
			assertEquals(1, startOtherInstance(), "instance after the first one's second release");
		} finally {
			next.releaseLock();
		}
	}
}
