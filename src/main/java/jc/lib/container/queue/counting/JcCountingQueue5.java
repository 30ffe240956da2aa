package jc.lib.container.queue.counting;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bounded queue whose capacity is measured in the summed weights of its items, not the number of
 * items; separate put and take locks let producers and consumers run at the same time.
 */
public class JcCountingQueue5<T> implements JcCountingQueueIf<T> {

	public static boolean									DEBUG				= false;

	private final long										mMaxValue;																					// Config for maximum capacity
	private final float										mResumeFillingAtLevel;																		// Config for refill level

	/** Linked list node class */
	static class Node<T> {
		T		item;
		long	value;
		Node<T>	next;

		Node(T pItem, long pValue) {
			this.item = pItem;
			this.value = pValue;
		}
	}

	private final AtomicLong					mFillLevel			= new AtomicLong();											// Current fill-level

	/** Lock held by take */
	private final ReentrantLock					mTakeLock			= new ReentrantLock();
	/** Wait queue for waiting takes */
	private final Condition						mNotEmptyCondition	= this.mTakeLock.newCondition();

	/** Lock held by add */
	private final ReentrantLock					mPutLock			= new ReentrantLock();
	/** Wait queue for waiting adds */
	private final Condition						mNotFullCondition	= this.mPutLock.newCondition();

	private volatile boolean					mEndSignalled;
	/** Head of linked list. Invariant: mHeadNode.item == null. */
	private volatile Node<T>					mHeadNode;

	/** Tail of linked list. Invariant: mLastNode.next == null */
	private volatile Node<T>					mLastNode;


	/** Initialize with maximum capacity and refill level
	 *
	 * @param pCapacity
	 * @param pResumeFillingAtLevel [0 .. 1]. Has to be greater 0 or else this queue can not work. */
	public JcCountingQueue5(long pCapacity, float pResumeFillingAtLevel) {
		// A resume level of 0 or below would make canResumeFilling never true, so blocked adders
		// would never be woken by take.
		if (pCapacity <= 0) throw new IllegalArgumentException("Capacity has to be greater 0!");
		if (pResumeFillingAtLevel <= 0) throw new IllegalArgumentException("Resume level has to be 0 < RL <= 1 to be able to work!");

		this.mMaxValue = pCapacity;
		this.mResumeFillingAtLevel = pResumeFillingAtLevel;
		// Starts with a dummy head node holding a null item, so enqueue and dequeue never have to
		// handle an empty list specially.
		this.mLastNode = this.mHeadNode = new Node<>(null, 0);
	}

	/** Initialize with given capacity. Refill level will be defaulted.
	 *
	 * @param pCapacity */
	public JcCountingQueue5(long pCapacity) {
		this(pCapacity, 1.00f);
	}

	/** Initialize with max possible counter capacity. Refill level will be defaulted. */
	public JcCountingQueue5() {
		// Effectively unbounded by weight.
		this(Long.MAX_VALUE);
	}

	/** @return true if the fill level is below the resume level */
	private boolean canResumeFilling() {
		// With capacity 100 and resume level 0.5, waiting adders are woken only once the fill
		// level drops below 50.
		if (this.mFillLevel.get() < (this.mMaxValue * this.mResumeFillingAtLevel)) return true;
		return false;
	}

	/** Signals a waiting take. Called only from add (which does not otherwise lock mTakeLock.) */
	private void signalNotEmpty() {
		final ReentrantLock takeLock = this.mTakeLock;
		takeLock.lock();
		try {
			this.mNotEmptyCondition.signal();
		} finally {
			takeLock.unlock();
		}
	}

	/** Signals a waiting add. Called only from take. */
	private void signalNotFull() {
		final ReentrantLock putLock = this.mPutLock;
		putLock.lock();
		try {
			this.mNotFullCondition.signal();
		} finally {
			putLock.unlock();
		}
	}

	private void fullyLock() {
		// Always lock put before take; a fixed order keeps two threads from deadlocking against
		// each other.
		this.mPutLock.lock();
		this.mTakeLock.lock();
	}

	private void fullyUnlock() {
		this.mTakeLock.unlock();
		this.mPutLock.unlock();
	}

	/** Links a node at end of queue.
	 *
	 * @param pNode the node */
	private void enqueue(Node<T> pNode) {
		this.mLastNode.next = pNode;
		this.mLastNode = pNode;
	}

	/** Removes a node from head of queue. Only call after checking if queue is empty.
	 *
	 * @return the node */
	private Node<T> dequeue() {
		final Node<T> h = this.mHeadNode;
		final Node<T> first = h.next;

		// Self-link marks the old head as removed and breaks its link to the live nodes.
		h.next = h; // help GC
		this.mHeadNode = first;
		return first;
	}

	@Override
	public void add(long pValue, T pItem) throws InterruptedException {
		if (pItem == null) throw new NullPointerException();
		this.mPutLock.lockInterruptibly();
		try {
			/* Note that count is used in wait guard even though it is not protected by lock. This works because count can only
			 * decrease at this point (all other puts are shut out by lock), and we (or some other waiting put) are signalled if
			 * it ever changes from capacity. Similarly for all other uses of count in other wait guards. */
			while (this.mFillLevel.get() >= this.mMaxValue) {
				this.mNotFullCondition.await();
			}

			enqueue(new Node<>(pItem, pValue));

			if (DEBUG) System.out.println("\t\t\t\t\t\tadd() before:\t" + this.mFillLevel.get());
			if (DEBUG) System.out.println("\t\t\t\t\t\tadd() add:\t" + pValue);
			// The node is linked before the weight is counted, so a taker that sees a nonzero
			// level always finds a node.
			final long c = this.mFillLevel.getAndAdd(pValue);
			if (DEBUG) System.out.println("\t\t\t\t\t\tadd() after:\t" + this.mFillLevel.get());
			if (DEBUG) System.out.println("\t\t\t\t\t\tadd() after:\t" + c);

			if (this.mFillLevel.get() < this.mMaxValue) {
				this.mNotFullCondition.signal();
			}
		} finally {
			this.mPutLock.unlock();
		}
		// Signalled outside the put lock so the put lock is never held while acquiring the take
		// lock.
		if (this.mFillLevel.get() > 0) {
			signalNotEmpty();
		}
	}

	@Override
	public T take() throws InterruptedException {
		T x;
		this.mTakeLock.lockInterruptibly();
		try {
			// An item with weight 0 does not raise the level, so a taker can keep waiting while
			// such items sit in the queue.
			while (this.mFillLevel.get() == 0) {
				// After signalEnd, takers get null once the level is 0 instead of blocking.
				if (this.mEndSignalled) return null;
				this.mNotEmptyCondition.await();
			}
			final Node<T> node = dequeue();
			x = node.item;
			node.item = null;

			if (DEBUG) System.out.println("take() before:\t" + this.mFillLevel.get());
			if (DEBUG) System.out.println("take() remove:\t" + node.value);
			final long c = this.mFillLevel.getAndAdd(-node.value);

			if (DEBUG) System.out.println("take() after:\t" + this.mFillLevel.get());
			if (DEBUG) System.out.println("take() after:\t" + c);

			if (this.mFillLevel.get() > 0)
				this.mNotEmptyCondition.signal();
		} finally {
			this.mTakeLock.unlock();
		}
		// Adders are woken only below the resume level, giving hysteresis between stopping and
		// resuming.
		if (canResumeFilling()) {
			signalNotFull();
		}
		return x;
	}

	public void clear() {
		fullyLock();
		try {
			for (Node<T> h = this.mHeadNode, p; (p = h.next) != null; h = p) {
				h.next = h;
				p.item = null;
			}
			this.mHeadNode = this.mLastNode;
			// Wakes one waiting adder only if the queue was at or above capacity before being
			// emptied.
			if (this.mFillLevel.getAndSet(0) >= this.mMaxValue) {
				this.mNotFullCondition.signal();
			}
		} finally {
			fullyUnlock();
		}
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("JcCountingQueue5[")
				.append(getCapacity()).append("/").append(getMaxCapacity())
				.append(" (").append((100 * getCapacity()) / getMaxCapacity()).append("%)")
				.append("]")
				.toString();
	}

	@Override
	public long getCapacity() {
		return this.mFillLevel.get();
	}

	@Override
	public long getMaxCapacity() {
		return this.mMaxValue;
	}

	@Override
	public void signalEnd() {
		this.mEndSignalled = true;
		// Wakes the waiting takers, so they return null.
		this.mTakeLock.lock();
		try {
			this.mNotEmptyCondition.signalAll();
		} finally {
			this.mTakeLock.unlock();
		}
	}

	@Override
	public boolean isEndSignalled() {
		return this.mEndSignalled;
	}

}
