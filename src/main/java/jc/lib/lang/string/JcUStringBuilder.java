package jc.lib.lang.string;

/**
 * Builds strings from several items.
 */
public class JcUStringBuilder {

	/**
	 * The items' String.valueOf joined with pSeparator; "" for none.
	 */
	public static String buildFromIterable(String pSeparator, Iterable<?> pItems) {
		final StringBuilder sb = new StringBuilder();
		String separator = "";
		for (final Object item : pItems) {
			// The separator goes only between items; null items appear as "null".
			sb.append(separator).append(String.valueOf(item));
			separator = pSeparator;
		}
		return sb.toString();
	}
}
