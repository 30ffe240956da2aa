package jc.lib.container.iterable;

/**
 * Iterable helpers.
 */
public class JcUIterable {

	/**
	 * The first item, or null if there is none.
	 */
	public static <T> T _getFirst(Iterable<T> pItems) {
		// A null result cannot tell an empty iterable from a null first item.
		for (final T item : pItems)
			return item;
		return null;
	}
}
