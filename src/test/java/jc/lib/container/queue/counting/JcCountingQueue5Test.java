/*
 * Checks the weighted blocking queue: adders block at the maximum fill and wake only once the
 * level drops below the resume level, and signalEnd makes a waiting taker get null.
 */
package jc.lib.container.queue.counting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JcCountingQueue5Test {

	private static Thread startDaemon(Runnable pRunnable) {
		final Thread t = new Thread(pRunnable);
		t.setDaemon(true);
		t.start();
		return t;
	}

	@Test
	void adderBlocksAtCapacityUntilTheLevelFallsBelowTheResumeLevel() throws Exception {
		// Maximum 10 with factor 0.5, so the resume level is 10 × 0.5 = 5.
		final JcCountingQueue5<String> queue = new JcCountingQueue5<>(10, 0.5f);
		queue.add(6, "a");
		// The level is now 12, above the maximum, so the add of c below must block.
		queue.add(6, "b");
		final Thread adder = startDaemon(() -> {
			try {
				queue.add(1, "c");
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		adder.join(300);
		assertTrue(adder.isAlive());

		assertEquals("a", queue.take());
		adder.join(300);
		assertTrue(adder.isAlive(), "level 6 is not below the resume level 5");

		// The level falls to 0, below 5, so the adder resumes.
		assertEquals("b", queue.take());
		adder.join(2000);
		assertFalse(adder.isAlive());
		assertEquals("c", queue.take());
		assertEquals(0, queue.getCapacity());
	}

	@Test
	void waitingTakerReturnsNullAfterSignalEnd() throws Exception {
		final JcCountingQueue5<String> queue = new JcCountingQueue5<>(10);
		final List<String> taken = new ArrayList<>();
		final Thread consumer = startDaemon(() -> {
			try {
				for (String s; (s = queue.take()) != null;)
					taken.add(s);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		queue.add(1, "a");
		queue.add(2, "b");
		consumer.join(300);
		// After the 300 ms join, the consumer has taken both items and waits in take when the end
		// is signalled.
		queue.signalEnd();
		consumer.join(2000);
		assertFalse(consumer.isAlive());
		assertEquals(List.of("a", "b"), taken);
	}
}
