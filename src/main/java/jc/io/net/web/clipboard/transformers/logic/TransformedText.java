/*
 * Immutable holder for transformed text with an optional prefix and suffix; the one-argument
 * constructor leaves both null.
 */
package jc.io.net.web.clipboard.transformers.logic;

public class TransformedText {
	public final String Prefix;
	public final String Text;
	public final String Suffix;

	public TransformedText(String pPrefix, String pText, String pSuffix) {
		Prefix = pPrefix;
		Text = pText;
		Suffix = pSuffix;
	}

	public TransformedText(String pText) {
		this(null, pText, null);
	}

}
