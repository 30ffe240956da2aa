package jc.lib.lang.string;

import java.util.ArrayList;

/**
 * String helpers for lines, padding and trimming.
 */
public class JcUString {

	/**
	 * Splits at "\r\n", "\n" or "\r"; every line is kept, empty ones too.
	 */
	public static String[] _toLines(String pText) {
		// "\r\n" is tried first, so a CRLF counts as one break. The limit -1 keeps trailing empty
		// lines: "a\r\n\r\nb" gives "a", "", "b", and "" gives one empty line.
		return pText.split("\r\n|\n|\r", -1);
	}

	/**
	 * Like {@link #_toLines(String)}, each line trimmed if pTrimLines, and empty lines dropped
	 * unless pKeepEmptyLines.
	 */
	public static String[] _toLines(String pText, boolean pTrimLines, boolean pKeepEmptyLines) {
		final ArrayList<String> ret = new ArrayList<>();
		for (final String line : _toLines(pText)) {
			final String l = pTrimLines ? line.trim() : line;
			// After trimming, whitespace-only lines count as empty.
			if (pKeepEmptyLines || l.length() > 0) ret.add(l);
		}
		return ret.toArray(new String[0]);
	}

	public static String _joinLines(String[] pLines) {
		return String.join("\n", pLines);
	}

	/**
	 * Puts pFill in front until the text is at least pLength long; "5", 2, "0" gives "05".
	 */
	public static String _prefix(String pText, int pLength, String pFill) {
		final StringBuilder sb = new StringBuilder(pText);
		// A fill longer than one character can overshoot: "5", 2, "00" gives "005".
		while (sb.length() < pLength)
			sb.insert(0, pFill);
		return sb.toString();
	}

	public static String _trim(String pText) {
		return pText == null ? null : pText.trim();
	}

	/**
	 * Takes pTrail off the end of pText where it stands there (as often as it does if pRepeat),
	 * then trailing whitespace if pTrimWhitespace.
	 */
	public static String _trimRight(String pText, String pTrail, boolean pRepeat, boolean pTrimWhitespace) {
		String text = pText;
		// The empty-trail check keeps endsWith("") from matching every time.
		while (!pTrail.isEmpty() && text.endsWith(pTrail)) {
			text = text.substring(0, text.length() - pTrail.length());
			if (!pRepeat) break;
		}
		// The trail is taken before whitespace, so "a; " with trail ";" and trimming gives "a;".
		return pTrimWhitespace ? text.stripTrailing() : text;
	}
}
