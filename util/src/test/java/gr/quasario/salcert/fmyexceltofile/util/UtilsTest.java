/*
 * Tests the input checks and padding helpers of Utils, each with a valid value and near misses.
 */
package gr.quasario.salcert.fmyexceltofile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void checkAFMTakesOnlyNineDigitsWithTheRightCheckDigit(){
		assertTrue(Utils.checkAFM("123456783"));
		// Differs from the valid AFM only in the last digit, so only the check digit can reject
		// it.
		assertFalse(Utils.checkAFM("123456784"));
		assertFalse(Utils.checkAFM("12345678X"));
		assertFalse(Utils.checkAFM("12345678"));
	}

	@Test
	public void checkAMKATakesOnlyElevenDigitsWithALuhnCheckDigit(){
		// The Luhn sum of these digits is 30, a multiple of 10; ending in 7 instead gives 29.
		assertTrue(Utils.checkAMKA("01018001238"));
		assertFalse(Utils.checkAMKA("01018001237"));
		assertFalse(Utils.checkAMKA("0101800123A"));
	}

	@Test
	public void checkIntTakesWholeNumbersOnly(){
		assertTrue(Utils.checkInt("2"));
		assertFalse(Utils.checkInt("2.00"));
		assertFalse(Utils.checkInt("δύο"));
	}

	@Test
	public void padsOfANegativeCountAreEmpty(){
		// Negative counts give empty strings instead of failing.
		assertEquals("", Utils.makeSpaces(-3));
		assertEquals("", Utils.makeZeros(-3));
		assertEquals("000", Utils.makeZeros(3));
	}
}
