package jc.lib.lang.variable.primitives;

import java.awt.event.KeyEvent;

import lombok.experimental.UtilityClass;

@SuppressWarnings("nls")
@UtilityClass
public final class JcUChar {

	/**Converts a number to another number which is guaranteed to be in a given range.*/
	public static char _toRange(final char pValue, final char pMinValue, final char pSupremum) {
		// Wraps pValue into [pMinValue, pSupremum); an empty range returns pMinValue. Example:
		// _toRange(12, 3, 8) gives range 5, 3 + 12 % 5 = 5.
		final char range = (char) (pSupremum-pMinValue); if (range == 0) return pMinValue;
		char newVal = (char) (pMinValue + (pValue % range));
		// char is unsigned, so newVal is never below pMinValue unless the sum overflowed past
		// 0xFFFF.
		if (newVal < pMinValue) newVal += range;
		return newVal;
	}
	/**Converts a number to another number which is guaranteed to be in range [0 ~ pSupremum)*/
	public static char _toRange(final char pValue, final char pSupremum) { return _toRange(pValue, (char) 0, pSupremum); }


	/**Converts a number to another number which is guaranteed to be in a given range.*/
	public static char _toRange(final char pIndex, final char pDelta, final char pMinIndex, final char pSupremum) {
		// The char sum wraps at 0xFFFF before the range is applied.
		return _toRange((char)(pIndex+pDelta), pMinIndex, pSupremum);
	}





	/**Returns a base value or, if it is null, a defined alternative value*/
	public static char _orP		(final Character pBase, final char pOrVal) {
		if (pBase == null) return pOrVal;
		return pBase;
	}
	/**Returns a base value or, if it is null, a defined alternative value*/
	public static char _of		(final Character pBase, final char pOrVal) {
		if (pBase == null) return pOrVal;
		return pBase;
	}


	/** Do not expect any special comparison algorithm.<br>
	 * It was implemented just to maintain a sane standard when no other algorithm is given.*/
	public static int _compare (char p1, char p2) {
		// Plain numeric order of the UTF-16 code units.
		if (p1 < p2) return -1;
		if (p1 > p2) return 1;
		return 0;
	}
	/** Do not expect any special comparison algorithm.<br>
	 * If given objects are null the following behaviour is implemented:<br>
	 * null > char > char*/
	public static int _compare (Character p1, Character p2) {
		if (p1 == null && p2 == null	) return 0;
		// null sorts after every non-null value.
		if (p1 == null) 				return 1;
		if (p2 == null) 				return -1;
		if (p1 < p2) return -1;
		if (p1 > p2) return 1;
		return 0;
	}


	public static boolean is09 		(char pChar) 	{
		if ('0' <= pChar && pChar <= '9') return true;
		return false;
	}
	public static boolean isAZ 		(char pChar) 	{
		if ('A' <= pChar && pChar <= 'Z') return true;
		return false;
	}
	public static boolean isaz 		(char pChar) 	{
		if ('a' <= pChar && pChar <= 'z') return true;
		return false;
	}
	public static boolean isAz 		(char pChar) 	{
		// Only ASCII letters count; accented letters return false.
		if (!isAZ(pChar) && !isaz(pChar)) return false; return true;
	}

	public static boolean isBackspace(char pChar) 	{
		if (pChar == '\b') return true;
		return false;
	}
	public static boolean isTab 	  (char pChar) 	{
		if (pChar == '\t') return true;
		return false;
	}
	public static boolean isEnter	  (char pChar) 	{
		if (pChar == '\n' || pChar == '\r') return true;
		return false;
	}
	public static boolean isEscape 	  (char pChar) 	{
		if (pChar == (char)27) return true;
		return false;
	}
	public static boolean isSpace	  (char pChar) 	{
		if (pChar == ' ') return true;
		return false;
	}

	/**
	 * ASCII letters, digits, and the control keys listed in isRawKey.
	 */
	public static boolean	isNaturalKey(char pChar) {
		if (isAZ(pChar)) return true;
		if (isaz(pChar)) return true;
		if (is09(pChar)) return true;
		switch (pChar) {
			case 	 '\b':
			case	 '\t':
			case     '\n':
			case 	 '\r':
			// 27 is the ASCII escape character.
			case 	 (char)27:
			case     ' ':
				return true;
			default:
				return false;
		}
	}
	public static boolean	isRawKey(char pChar) {
		switch (pChar) {
			case 	 '\b':
			case	 '\t':
			case     '\n':
			case 	 '\r':
			case 	 (char)27:
			case     ' ':
				return true;
			default:
				return false;
		}
	}

	/**Returns the unicode value of the char as four hex digits.*/
	public static String getUnicodeOfChar(final char pChar) {
		// Setting bit 16 forces five hex digits, and dropping the first leaves exactly four with
		// leading zeros. Example: 'A' (0x41) gives "10041", then "0041".
		return Integer.toHexString(pChar | 0x10000).substring(1);
	}

	public static int getKeyCodeOfChar(char pChar) {
		// Example: '0' (48) gives 96 and '9' (57) gives 105.
		return pChar - '0' + KeyEvent.VK_NUMPAD0; // shifts the char code from '0' to the numpad's 0 key
	}

}
