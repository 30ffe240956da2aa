package jc.lib.lang.thread.event;

import java.io.Serializable;
import java.util.concurrent.ConcurrentLinkedQueue;

import jc.lib.lang.lambdas.JcULambda;

/**Event holding lambda listeners which can be added or removed during runtime
 * and are triggered with a parameter.<br>
 * Events cannot return any value.<br>
 * Access synchronization of the passed parameter is (if needed) left to the user.*/
public class JcEvent<TParam> implements Serializable {
	private static final long serialVersionUID = 8784811354091027026L;
	//##################################
	private ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> mListeners = null;

	//##################################
	public JcEvent() {}
	public JcEvent(JcEvent<TParam> pOriginal) { //clone
		if (pOriginal != null && pOriginal.hasValidListeners()) {
			// Copies only the listener references, so the clone and the original fire the same
			// lambdas but keep separate lists.
			getListeners(true).addAll(pOriginal.getListeners(false));
		}
	}

	//##################################
	protected synchronized ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> getListeners(boolean pCreate) {
		// The queue is created lazily, so an event without listeners allocates nothing; the null
		// check is synchronized, so two first adders share one queue.
		if (mListeners == null && pCreate) {
			mListeners = new ConcurrentLinkedQueue<>();
		}
		return mListeners;
	}
	/**
	 * Always returns a new queue, empty when no listeners exist, so callers may change it freely.
	 */
	public ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> getListenersCopy() {
		if (mListeners == null) return new ConcurrentLinkedQueue<>();
		return new ConcurrentLinkedQueue<>(mListeners);
	}

	//----
	private boolean hasValidListeners() { if (mListeners == null || mListeners.size() <= 0) return false; return true; }



	@SuppressWarnings("unchecked")
	public final boolean addListener(JcULambda.JcLambda_T<TParam> pLambda) {
		if (pLambda == null) return false;
		ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> listeners = getListeners(/*create if null*/true);
		// The lock makes contains-then-add atomic so the same lambda is never stored twice; adding
		// a duplicate returns true.
		synchronized (listeners) {
			if (listeners.contains(pLambda)) return true;
			return listeners.add(pLambda);
		}
	}

	public final void removeAllListeners() {
		ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> listeners = getListeners(/*do not create if null*/false);
		if (listeners == null) return;
		listeners.clear();
	}

	public final boolean removeListener(JcULambda.JcLambda_T<TParam> pLambdaToBeRemovedFromList) {
		if (!hasValidListeners()) return false;
		return getListeners(/*do not create if null*/false).remove(pLambdaToBeRemovedFromList);
	}

	/** @return true when there is at least one listener set*/
	public boolean hasListeners() {
		ConcurrentLinkedQueue<JcULambda.JcLambda_T<TParam>> l = getListeners(false);
		if (l == null || l.size() <= 0) return false;
		return true;
	}


	/**
	 * Listeners run in the caller's thread in insertion order; an exception from one stops the
	 * later ones.
	 */
	public void trigger(TParam pParam) {
		if (!hasValidListeners()) return;

		for (final JcULambda.JcLambda_T<TParam> run : getListeners(/*do not create if null*/false)) {
			if (run != null) {
				run.run(pParam);
			}
		}
	}

	/** Triggers all listeners in a separate daemon thread, so the caller does not wait for them.
	 * @return the started thread or null if no listeners are set*/
	public Thread triggerInOwnThread(final TParam pParam) {
		if (!hasValidListeners()) return null;
		Thread t =
				new Thread(
						() -> {
							trigger(pParam);
						},
						"JcEvent2.triggerInOwnThread()"
						);
		// As a daemon, the thread does not keep the JVM alive, so listeners may be cut off at
		// exit.
		t.setDaemon(true);
		t.start();
		return t;
	}

}
