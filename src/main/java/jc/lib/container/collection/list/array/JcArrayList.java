/*
 * ArrayList whose addItems appends each item of any iterable, in iteration order.
 */
package jc.lib.container.collection.list.array;

import java.util.ArrayList;

/**
 * ArrayList that appends whole iterables.
 */
public class JcArrayList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public void addItems(Iterable<? extends T> pItems) {
		for (final T item : pItems)
			add(item);
	}
}
