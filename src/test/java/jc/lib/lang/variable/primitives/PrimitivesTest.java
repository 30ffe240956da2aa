/*
 * Unit tests for the char and TPrimitive helper utilities, covering wrap-around ranges, null-aware
 * comparison, parsing with fallbacks and threshold equality; each expected TPrimitive value is
 * built by parsing its text.
 */
package jc.lib.lang.variable.primitives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jc.lib.lang.variable.primitives.recoder.TPrimitive;

class PrimitivesTest {

	private static TPrimitive t(String pValue) {
		return TPrimitive.parse(pValue);
	}

	private static void assertValue(String pExpected, TPrimitive pActual) {
		// Checks equality through _compare returning 0, so a match depends on ordering and not on
		// object identity.
		assertEquals(0, JcUTPrimitive._compare(t(pExpected), pActual), pExpected + " != " + pActual);
	}

	@Test
	void charRangeAndCompare() {
		assertEquals(5, JcUChar._toRange((char) 12, (char) 3, (char) 8));
		// When min equals max, the only possible result is that bound.
		assertEquals(3, JcUChar._toRange((char) 7, (char) 3, (char) 3));
		// A null char compares greater than any char.
		assertEquals(1, JcUChar._compare(null, 'a'));
		assertEquals(-1, JcUChar._compare('a', 'b'));
		assertEquals('x', JcUChar._orP(null, 'x'));
		assertEquals("00e4", JcUChar.getUnicodeOfChar('\u00e4'));
	}

	@Test
	void templateRangeWrapsNegativeValues() {
		// A negative input wraps into range, giving 3 here instead of being clamped to 0.
		assertValue("3", JcUTPrimitive._toRange(t("-2"), t("5")));
		assertValue("12", JcUTPrimitive._toRange(t("-8"), t("10"), t("15")));
		final TPrimitive min = t("4");
		// Equal bounds return the min argument itself, not a copy.
		assertSame(min, JcUTPrimitive._toRange(t("9"), min, t("4")));
	}

	@Test
	void templateCompareAndParse() {
		assertEquals(1, JcUTPrimitive._compare__spacer__(null, t("1")));
		assertEquals(-1, JcUTPrimitive._compare__spacer__(t("1"), null));
		assertEquals(1, JcUTPrimitive._compare(t("2"), t("1.5")));
		assertValue("2.5", JcUTPrimitive._parse("2.5", t("7")));
		// Unparsable text falls back to the default value.
		assertValue("7", JcUTPrimitive._parse("x", t("7")));
		assertValue("7", JcUTPrimitive._to((Object) null, t("7")));
		assertNull(JcUTPrimitive._to_RPrimitive_("x"));
	}

	@Test
	void templateEqualsThresholdWorksInBothDirections() {
		// Swapping the first two arguments must not change the result, so a difference of 9 fails
		// and 0.25 passes either way round.
		assertFalse(JcUTPrimitive._equalsThr(t("10"), t("1"), t("0.5")));
		assertFalse(JcUTPrimitive._equalsThr(t("1"), t("10"), t("0.5")));
		assertTrue(JcUTPrimitive._equalsThr(t("1.25"), t("1"), t("0.5")));
		assertTrue(JcUTPrimitive._equalsThr(t("1"), t("1.25"), t("0.5")));
	}
}
