/*
 * Checks a keyed date cipher by encrypting dates, parsing each ciphertext back into year, month
 * and day, and decrypting it to the original. The tests also check that ciphertexts are valid
 * dates with the same leap-year status as the input and stay within a custom year range.
 * Out-of-range, impossible or malformed dates must throw IllegalArgumentException.
 */
package com.ixdania.junit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdania.DateAndTimeFPE;
import com.ixdania.MD5;
import com.ixdania.TypeFormatConvert;

import org.junit.Test;

/**
 * JUnit 4 test class of the date cipher, for dates from 1900 to 2000.
 */
public class DateAndTimeFPETest {
	
	private final DateAndTimeFPE dateFPE = new DateAndTimeFPE(MD5.getMD5("alice", "secret"));
	
	@Test
	public void testDateEncrypt(){
		for (int year = 1900; year <= 2000; year++) {
			for (int month = 1; month <= 12; month++) {
				// February gets 29 or 28 days by the cipher's own isLeapYear, and every other
				// month gets 30.
				int day = month == 2 ? (dateFPE.isLeapYear(year) ? 29 : 28) : 30;
				String cipher = dateFPE.dateEncrypt(year, month, day, "");
				// The plain form is eight digits, yyyyMMdd: year at 0-4, month at 4-6, day from 6.
				int cipherYear = Integer.parseInt(cipher.substring(0, 4));
				assertTrue(cipher, cipher.length() == 8 && TypeFormatConvert.isVaildDate(cipherYear,
						Integer.parseInt(cipher.substring(4, 6)), Integer.parseInt(cipher.substring(6))));
				assertEquals(dateFPE.isLeapYear(year), dateFPE.isLeapYear(cipherYear));
				// Decryption returns zero-padded yyyyMMdd, so year 1900, month 2, day 28 must come
				// back as "19000228".
				assertEquals(String.format("%04d%02d%02d", year, month, day), dateFPE.dateDecrypt(cipherYear,
						Integer.parseInt(cipher.substring(4, 6)), Integer.parseInt(cipher.substring(6)), ""));
			}
		}
	}

	@Test
	public void testSymbolDateEncrypt(){
		String cipher = dateFPE.SymbolDateEncrypt("1996-02-29");
		// The month must stay "02", and the result must pass the birth-date check.
		assertTrue(cipher, cipher.matches("\\d{4}-02-\\d{2}") && TypeFormatConvert.isVaildBirth(cipher));
		assertEquals("1996-02-29", dateFPE.SymbolDateDecrypt(cipher));
		// A one-digit day is accepted, and decryption pads it: "1992-12-8" returns "1992-12-08".
		assertEquals("1992-12-08", dateFPE.SymbolDateDecrypt(dateFPE.SymbolDateEncrypt("1992-12-8")));
	}

	@Test
	public void aRangeOfItsOwnKeepsEveryYearInIt(){
		DateAndTimeFPE range = new DateAndTimeFPE(1950, 2000, MD5.getMD5("bob", "other"));
		for (int year = 1950; year <= 2000; year++) {
			String cipher = range.SymbolDateEncrypt(year + "-02-28");
			int cipherYear = Integer.parseInt(cipher.substring(0, 4));
			assertTrue(cipher, cipherYear >= 1950 && range.isLeapYear(year) == range.isLeapYear(cipherYear));
			assertEquals(year + "-02-28", range.SymbolDateDecrypt(cipher));
		}
	}

	@Test
	public void testDatesOutsideTheRangeOrInvalidAreRefused(){
		// Two years lie outside 1900-2000, two days do not exist, and the last string has no
		// separators.
		for (String date : new String[] {"2001-01-01", "1899-12-31", "1999-02-29", "1999-04-31", "19990101"}) {
			try {
				dateFPE.SymbolDateEncrypt(date);
				fail(date + " was taken");
			} catch (IllegalArgumentException expected) {
			}
		}
	}

}
