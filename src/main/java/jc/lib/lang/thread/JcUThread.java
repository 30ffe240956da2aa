package jc.lib.lang.thread;

/**
 * Thread helpers.
 */
public class JcUThread {

	/**
	 * Sleeps; an interruption ends the sleep and sets the thread's interrupt flag again.
	 */
	public static void sleep(int pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			// The flag is set again so callers can see the interruption after an early return.
			Thread.currentThread().interrupt();
		}
	}

	public static Thread startDaemonThread(String pName, Runnable pRunnable) {
		final Thread t = new Thread(pRunnable, pName);
		// Daemon threads do not keep the JVM running on exit.
		t.setDaemon(true);
		t.start();
		return t;
	}
}
