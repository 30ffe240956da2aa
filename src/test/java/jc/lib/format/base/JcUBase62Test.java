/*
 * Checks that 62 encodes as 10 and 61 as the top digit z.
 */
package jc.lib.format.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class JcUBase62Test {

	@Test
	void encodesAndReduces() {
		assertEquals("10", JcUBase62.encode(BigInteger.valueOf(62)));
		assertEquals("z", JcUBase62.encode(BigInteger.valueOf(61)));
		// Space, hyphen and underscore each become the separator.
		assertEquals("a--b----c", JcUBase62.reduce("a b-_c", "--"));
	}
}
