/*
 * Checks that JcEvent listeners run in order of registration and that a repeated addListener adds
 * no second call. Also checks that triggerInOwnThread runs on a daemon thread and returns null
 * when there are no listeners.
 */
package jc.lib.lang.thread.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import jc.lib.lang.lambdas.JcULambda;

class JcEventTest {

	@Test
	void triggersListenersInOrder() throws Exception {
		final List<String> calls = new CopyOnWriteArrayList<>();
		final JcEvent<String> event = new JcEvent<>();
		assertNull(event.triggerInOwnThread("x"));

		final JcULambda.JcLambda_T<String> first = p -> calls.add("1" + p);
		final JcULambda.JcLambda_T<String> second = p -> calls.add("2" + p);
		event.addListener(first);
		event.addListener(second);
		// True is expected here, yet first still runs only once per trigger below.
		assertTrue(event.addListener(first));
		event.trigger("a");
		assertEquals(List.of("1a", "2a"), calls);

		assertTrue(event.removeListener(first));
		final Thread t = event.triggerInOwnThread("b");
		t.join(2000);
		assertTrue(t.isDaemon());
		assertEquals(List.of("1a", "2a", "2b"), calls);
	}
}
