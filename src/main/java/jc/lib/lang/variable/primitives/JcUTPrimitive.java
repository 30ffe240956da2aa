package jc.lib.lang.variable.primitives;

import java.awt.event.KeyEvent;

import jc.lib.lang.variable.primitives.recoder.TPrimitive;

import lombok.experimental.UtilityClass;

@SuppressWarnings("nls")
@UtilityClass
public final class JcUTPrimitive {

	/**
	 * Not initialised here; stays null until assigned, so the two-argument _equalsThr depends on
	 * it being set first.
	 */
	public static TPrimitive DEFAULT_EQUALS_THRESHOLD;

	/**Converts a number to another number which is guaranteed to be in a given range.*/
	public static TPrimitive _toRange(final TPrimitive pValue, final TPrimitive pMinValue, final TPrimitive pSupremum) {
		// Reference comparison with TPrimitive.NULL, not a value comparison.
		final TPrimitive range = pSupremum._minus_(pMinValue); if (range == TPrimitive.NULL) return pMinValue;
		TPrimitive newVal = pMinValue._plus_(pValue._mod_(range));
		// Adds one range back when the remainder is negative. Example: value -2, min 0, supremum 5
		// gives -2, then 3.
		if (newVal._lt_(pMinValue)) newVal = newVal._plus_(range);
		return newVal;
	}
	/**Converts a number to another number which is guaranteed to be in range [0 ~ pSupremum)*/
	public static TPrimitive _toRange(final TPrimitive pValue, final TPrimitive pSupremum) { return _toRange(pValue, TPrimitive.NULL, pSupremum); }


	/**Converts a number to another number which is guaranteed to be in a given range.*/
	public static TPrimitive _toRange(final TPrimitive pIndex, final TPrimitive pDelta, final TPrimitive pMinIndex, final TPrimitive pSupremum) {
		return _toRange(pIndex._plus_(pDelta), pMinIndex, pSupremum);
	}

	public static TPrimitive _to			(String 		pString){
		return TPrimitive.parse(pString);
		}
	public static TPrimitive _to			(String 		pString, TPrimitive pDefault) {
		// Any parse exception falls back to pDefault.
		try {
			return _to(pString);
		} catch (Exception e) {
			return pDefault;
		}
	}
	public static TPrimitive _parse		(String 		pString, TPrimitive pDefault) { return _to(pString, pDefault); }
	public static TPrimitive _to			(Object 		pObject, TPrimitive pDefault) {
		try {
			// null yields pDefault; anything else is parsed from its toString().
			return pObject == null ? pDefault : _to(pObject.toString());
		} catch (Exception e) {
			return pDefault;
		}
	}



	public static TPrimitive _to_RPrimitive_	(final String 		pString					) {
		try {
			return TPrimitive.valueOf(_to(pString));
		} catch (final Exception e) {
			// Any failure gives null instead of a default.
			return null;
		}
	}

	/**Returns a base value or, if it is null, a defined alternative value*/
	public static TPrimitive _orP		(final TPrimitive pBase, final TPrimitive pOrVal) { if (pBase == null) return pOrVal; return pBase.toValue(); }

	/**Returns a base value or, if it is null, a defined alternative value*/
	public static TPrimitive _of		(final TPrimitive pBase, final TPrimitive pOrVal) { if (pBase == null) return pOrVal; return pBase.toValue(); }


	/**Returns true if the values differ by less than the threshold, in either direction.*/
	public static boolean _equalsThr			(final TPrimitive pValue1, final TPrimitive pValue2, final TPrimitive pThreshold		) {
		return pValue2._minus_(pValue1)._lt_(pThreshold) && pValue1._minus_(pValue2)._lt_(pThreshold);
	}

	/**Returns true if the values differ by less than {@link #DEFAULT_EQUALS_THRESHOLD}, in either direction.*/
	public static boolean _equalsThr			(final TPrimitive pValue1, final TPrimitive pValue2) {
		return _equalsThr				(pValue1, pValue2, DEFAULT_EQUALS_THRESHOLD);
	}

	/** Do not expect any special comparison algorithm.<br>
	 * It was implemented just to maintain a sane standard when no other algorithm is given.*/
	public static int _compare 		(final TPrimitive p1, final TPrimitive p2) {
		// Unlike the second compare variant, null arguments are not handled here.
		if (p1._lt_(p2)) return -1;
		if (p1._gt_(p2)) return 1;
		return 0;
	}
	/** Do not expect any special comparison algorithm.<br>
	 * If given objects are null the following behaviour is implemented:<br>
	 * null > TPrimitive*/
	public static int _compare__spacer__	(final TPrimitive p1, final TPrimitive p2) {
		if (p1 == null && p2 == null	) return 0;
		// null sorts after every non-null value; values are compared by toValue().
		if (p1 == null) 				return 1;
		if (p2 == null) 				return -1;
		if (p1.toValue()._lt_(p2.toValue())) return -1;
		if (p1.toValue()._gt_(p2.toValue())) return 1;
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

	public static boolean	isNaturalKey(char pChar) {
		if (isAZ(pChar)) return true;
		if (isaz(pChar)) return true;
		if (is09(pChar)) return true;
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
		// Same four-digit padding as in JcUChar: 'A' gives "0041".
		return Integer.toHexString(pChar | 0x10000).substring(1);
	}

	public static int getKeyCodeOfChar(char pChar) {
		// Example: '0' (48) gives 96 and '9' (57) gives 105.
		return pChar - '0' + KeyEvent.VK_NUMPAD0; // shifts the char code from '0' to the numpad's 0 key
	}

}
