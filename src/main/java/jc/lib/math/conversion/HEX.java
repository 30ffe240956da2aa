package jc.lib.math.conversion;

/**
 * Hexadecimal conversion.
 */
public class HEX {

	/**
	 * @return the value of the hex digits, "00e4" gives 228
	 * @throws NumberFormatException on other text
	 */
	public static long Hex2Val(String pHex) {
		// Accepts a leading sign. Values beyond the long range throw NumberFormatException.
		return Long.parseLong(pHex, 16);
	}
}
