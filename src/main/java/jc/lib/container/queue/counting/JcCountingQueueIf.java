package jc.lib.container.queue.counting;

/**
 * Queue whose capacity is measured in the summed weights of its items.
 */
public interface JcCountingQueueIf<T> {

	/**
	 * pValue is the item's weight, counted against getMaxCapacity instead of the item count.
	 */
	public void add(long pValue, T pItem) throws InterruptedException;

	public T take() throws InterruptedException;

	/** @return the current fill level */
	public long getCapacity();

	public long getMaxCapacity();

	public void signalEnd();

	public boolean isEndSignalled();
}
