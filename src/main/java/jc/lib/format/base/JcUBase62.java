package jc.lib.format.base;

import java.math.BigInteger;

import jc.lib.lang.variable.primitives.JcUChar;

/**
 * Converts between non-negative whole numbers and text over a 62-character alphabet, and strips
 * text down to that alphabet.
 */
public class JcUBase62 {

	private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * Always 62; the digit value of a char is its index in BASE62, so "10" in base 62 is 62.
	 */
	private static final int	BASE	= BASE62.length();

	/**
	 * Allowed chars: 
	 * * 0-9
	 * * A-Z
	 * * a-z
	 * 
	 * @param pChar
	 * @return
	 */
	public static boolean isBase62( char pChar ) {
		if ( JcUChar.is09( pChar ) )
			return true;
		if ( JcUChar.isAZ( pChar ) )
			return true;
		if ( JcUChar.isaz( pChar ) )
			return true;
		return false;
	}

	public static String encode( final BigInteger pNumber ) {
		final StringBuilder encoded = new StringBuilder();
		// Zero and negative input never enter the loop and yield "", so encode(0) is the empty
		// string, not "0".
		for ( BigInteger number = pNumber; number.compareTo( BigInteger.ZERO ) > 0; number = number.divide( BigInteger.valueOf( BASE ) ) ) {
			// Digits are produced least significant first; for 62 the loop appends '0' and then
			// '1'.
			encoded.append( BASE62.charAt( number.mod( BigInteger.valueOf( BASE ) ).intValue() ) );
		}
		// Reversing puts the most significant digit first, giving "10" for 62.
		return ( encoded.reverse() ).toString();
	}

	/**
	 * Strips all unallowed chars and replaces with specified string.<br>
	 * use this method to allow hyphens "-" when calling encode/reduce:
	 * <pre>
		private static JcUBase62reduce( String pString ) {
			return JcUBase62.reduce( pString, "--" );
		}
	 * </pre>
	 * @param pString
	 * @param pSeparator (specify the same as you would write in your programmcode: <code>-</code> or <code>--</code> or <code> </code> (space))
	 * @return
	 */
	public static String reduce( String pString, String pSeparator ) {
		if ( pString == null )
			return null;
		// Empty input is returned as is; each other char maps to itself or to one copy of
		// pSeparator.
		if ( pString.length() < 1 )
			return pString;
		char[] chars = pString.toCharArray();
		StringBuilder sb = new StringBuilder();
		// Each rejected char becomes one separator, so "a b" with "--" gives "a--b" and two
		// adjacent rejects give two separators.
		for ( int i = 0; i < chars.length; i++ ) {
			char c = chars[i];
			if ( isBase62( c ) )
				sb.append( c );
			else
				sb.append( pSeparator );
		}
		return sb.toString();
	}

	public static void main( String[] args ) {
		String s = "12345678901234567890123456789012345678";
		System.out.println( "String len: " + s.length() );
		final BigInteger number = new BigInteger( s );
		String encodedString = JcUBase62.encode( number );
		System.out.println( "Encoded String: " + encodedString );
		System.out.println( "Length: " + encodedString.length() );
	}

}
