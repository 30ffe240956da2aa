/*
 * Rewrites a ledger section on save. Each line holding an amount, an optional date and a note
 * becomes a tab-separated line of sign, amount, date and note, and the amounts are summed in
 * cents. Every "TOTAL:" line is overwritten with the sum of its block. A line ending in ":" closes
 * a block: pending TOTAL lines receive its sum, and the sum restarts at zero. If any line fails,
 * the original body is kept and an error marker line is replaced or appended.
 */
package jc.io.net.web.clipboard.transformers.implementations.saving;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.interfaces.ISaveTransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;

public class DebtTransformer implements ISaveTransformer {
	
	/**
	 * Both detects a date token and prints the date of every rewritten line.
	 */
	public static final SimpleDateFormat DATE_FORMAT = JcUDate.SCIENTIFIC_DATE;
	public static final String SUM_MARKER = "TOTAL:";
	/**
	 * Lines starting with this are skipped when reading amounts.
	 */
	public static final String ERROR_MARKER = "!!! Error:";
	public static final String CURRENCY = "";
	
	@Override
	public TransformedText transform(TextSection pSection) {
		String text = pSection.getBody();
		
		String message = "";
		try {
			final String[] lines = JcUString._toLines(text);
			int total = 0; // in cents
			final ArrayList<Integer> sumLineIndices = new ArrayList<>();
			for (int i = 0; i < lines.length; i++) {
				//OLD WAY:   value [note]
				//NEW WAY:  value [date(of action)] [note]
				String line = lines[i] == null ? null : lines[i].trim();
				// Empty lines are left as they are; null lines fall through to the logging branch.
				if (line != null && line.length() < 1) {
					//do nothing for empty lines
				} else
					try {
						if (line == null) {
							System.out.println("NULL LINE FOUND AT " + i);
						} else if (line.startsWith(ERROR_MARKER.trim())) {
							System.out.println("ERROR MARKER FOUND AT " + i);
						} else if (line.startsWith(SUM_MARKER.trim())) {
							System.out.println("SUM LINE FOUND AT " + i);
							// TOTAL lines are only remembered here; they are filled in once the
							// block's sum is known, so they may stand before the amounts.
							sumLineIndices.add(i);
						} else if (line.endsWith(":")) {
							// A heading ending in ":" flushes the running sum into the block's
							// TOTAL lines and starts a new block.
							writeSumLines(sumLineIndices, total, lines);
							total = 0;
							sumLineIndices.clear();
						} else {
							// Rewritten lines split back cleanly: "-\t3.50\tdate\tnote" gives "-",
							// "3.50", the date and the note.
							final String[] parts = line.split("\\s");

							int value;
							String note;
							Date date;
							int restIndex;
							// A lone "-" is the sign column of a rewritten line, so the amount is
							// the next token, negated; "-5" carries its own sign.
							if (parts[0].equals("-")) {
								value = -stringToCents(parts[1]);
								restIndex = 2;
							} else if (parts[0].startsWith("-")) {
								value = stringToCents(parts[0]);
								restIndex = 1;
							} else {
								value = stringToCents(parts[0]);
								restIndex = 1;
							}

							// Without a date token, the current date is written in, so later saves
							// keep that stamp.
							if (restIndex < parts.length && isDate(parts[restIndex])) {
								date = DATE_FORMAT.parse(parts[restIndex]);
								note = appendRest(parts, restIndex + 1);
							} else {
								date = new Date(/*use current date */);
								note = appendRest(parts, restIndex);
							}

							final String sign = value < 0 ? "-" : " ";
							// Example: "-3,5 lunch" gives value -350, sign "-", amount "3.50",
							// today's date, and the note "lunch".
							final String fullLine = " " + sign + "	" + centsToString(Math.abs(value)) + "	" + DATE_FORMAT.format(date) + "	" + note;
							lines[i] = fullLine;
							total += value;
						}
					} catch (final Exception e) {
						System.err.println("ERROR IN LINE " + i + ": " + lines[i]);
						// Rethrowing makes the outer catch abandon the whole rewrite instead of
						// keeping half-changed lines.
						throw e;
					}
			}

			// Flushes the last block, which has no closing heading.
			writeSumLines(sumLineIndices, total, lines);

			message = JcUString._joinLines(lines);
		} catch (final Exception e) {
			// Builds on the unmodified body, so none of the rewritten lines appear.
			message = replaceOrAppendMarker(text, ERROR_MARKER, e);
			e.printStackTrace();
		}

		text = pSection.getTitle() + "\n" + message + "\n";
		
		return new TransformedText(text);
	}
	
	
	/**
	 * Overwrites each remembered line with the marker, a tab and the sum; the indices come from
	 * the current pass over the same array.
	 */
	private static void writeSumLines(ArrayList<Integer> pSumLineIndices, int pTotal, final String[] pLines) {
		for (final Integer lineIndex : pSumLineIndices) {
			System.out.println("DebtTransformer.writeSumLines() " + lineIndex);
			pLines[lineIndex] = SUM_MARKER + "	" + centsToString(pTotal);
		}
	}
	
	
	/**
	 * Joins tokens from pIndex on with single spaces. Empty tokens from repeated whitespace add
	 * extra spaces: "a", "", "b" gives "a  b".
	 */
	public static String appendRest(String[] pParts, int pIndex) {
		if (pParts.length <= pIndex)
			return "";
		final StringBuilder sb = new StringBuilder();
		for (int i = pIndex; i < pParts.length; i++)
			sb.append(" " + pParts[i].trim());
		return sb.toString().trim();
	}
	
	
	/**
	 * SimpleDateFormat.parse(String) throws on text it cannot read, so the catch is what reports
	 * false.
	 */
	public static boolean isDate(String pString) {
		try {
			final Date date = DATE_FORMAT.parse(pString);
			if (date != null)
				return true;
			return false;
		} catch (final Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Accepts "." or "," as the separator; the fraction is read as cents, so "1.5" gives 150 and
	 * "1.05" gives 105.
	 */
	public static int stringToCents(String pString) {
		final String s = pString.replace(".", ",");
		final String[] parts = s.split(",");
		// The sign comes from the string rather than from full, because "-0,5" parses full as 0
		// yet must give -50.
		final int full = Integer.parseInt(parts[0]);
		// one fraction digit is tenths
		final int part = parts.length < 2 ? 0 : Integer.parseInt(parts[1]) * (parts[1].length() < 2 ? 10 : 1);
		// the cents carry the sign of the whole amount
		if (s.startsWith("-"))
			return full * 100 - part;
		return full * 100 + part;
	}
	
	
	public static String centsToString(int pTotal) {
		// Splits the absolute value into units and cents and adds "-" for negatives. Example: -705
		// gives "-", 7 and "5", with the "5" passed to _prefix with width 2 and "0".
		return (pTotal < 0 ? "-" : "") + Math.abs(pTotal) / 100 + "." + JcUString._prefix(Math.abs(pTotal) % 100 + "", 2, "0");
	}
	
	
	/**
	 * Replaces the first line starting with the marker by the marker, a tab and the exception
	 * text. If there is no such line, the marker and the exception text are appended as a new last
	 * line.
	 */
	public static String replaceOrAppendMarker(String pText, String pMarker, Exception pException) {
		final String[] lines = JcUString._toLines(pText);
		boolean lineFound = false;
		for (int i = 0; i < lines.length; i++) {
			final String line = lines[i];
			if (line.startsWith(pMarker) && !lineFound) {
				lines[i] = pMarker + "	" + pException.toString();
				lineFound = true;
				break;
			}
		}
		String text = JcUString._joinLines(lines);

		if (!lineFound)
			text = text + "\n" + pMarker + pException.toString();
		return text;
	}
	
	
}
