/*
 * Tests the single-field ciphers one class at a time, each built from one key string. IpFPE
 * encrypts a whole address or only its last part into a range. GeographyFPE keeps longitudes and
 * latitudes within their degree ranges and decimal counts. EmailFPE and PhoneNumberFPE keep valid
 * formats. NumberFPE keeps digit counts and signs, or permutes a fixed integer range. Several
 * checks run the classes' own mains through Programs.output and read fixed line positions.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The ciphers of single fields: IP addresses, coordinates, e-mails, phone numbers and numbers. */
public class FieldCiphersTest {

	/**
	 * A key string from MD5.getMD5 shared by every cipher here. The NumberFPE test shows that a
	 * plain 16-character key is refused.
	 */
	private final String key = MD5.getMD5("alice", "secret");

	@Test
	public void ipWholeOrLastPartInItsRange() {
		IpFPE ipFPE = new IpFPE(key);
		// Mode 0 encrypts the whole address. The test checks only the dotted shape and that each
		// part is at most 255. The same 5 and 255 arguments must be passed again to ipDecrypt.
		String whole = ipFPE.ipEncrypt("192.168.0.123", 0, 5, 255);
		assertTrue(whole, whole.matches("(\\d{1,3}\\.){3}\\d{1,3}") && !whole.equals("192.168.0.123"));
		for (String part : whole.split("\\.")) {
			assertTrue(whole, Integer.parseInt(part) <= 255);
		}
		assertEquals("192.168.0.123", ipFPE.ipDecrypt(whole, 0, 5, 255));

		// Mode 1 keeps the first three parts and maps the last one into the inclusive range 100 to
		// 130. Here 123 becomes some value from 100 through 130, and decryption needs the same
		// range.
		String last = ipFPE.ipEncrypt("192.168.0.123", 1, 100, 130);
		int lastPart = Integer.parseInt(last.substring("192.168.0.".length()));
		assertTrue(last, last.startsWith("192.168.0.") && lastPart >= 100 && lastPart <= 130);
		assertEquals("192.168.0.123", ipFPE.ipDecrypt(last, 1, 100, 130));
		try {
			// The start 130 is above the end 100, so the call must raise IllegalArgumentException.
			ipFPE.ipEncrypt("192.168.0.123", 1, 130, 100);
			fail("a range whose start is not below its end was taken");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void ipAndGeographyMainsRoundTrip() throws Exception {
		String[] ip = Programs.output(() -> IpFPE.main(new String[0])).split("\n");
		assertEquals("192.168.0.123", ip[1]);
		String[] geography = Programs.output(() -> GeographyFPE.main(new String[0])).split("\n");
		assertEquals("0.2365 89.8643", geography[1] + " " + geography[3]);
		assertTrue(geography[0] + " " + geography[2], geography[0].matches("\\d{1,3}\\.\\d{4}")
				&& geography[2].matches("\\d{1,2}\\.\\d{4}"));
	}

	@Test
	public void longitudeAndLatitudeStayInTheirRanges() {
		GeographyFPE geographyFPE = new GeographyFPE(key);
		for (int degree = 0; degree < 180; degree++) {
			// For each degree 0 to 179 with decimal ".0500", the cipher's whole part must stay
			// below 180 with exactly four decimals. Decryption must restore the trailing zeros, so
			// "7.0500" comes back, not "7.05".
			String longitude = geographyFPE.longitudeEncrypt(degree + ".0500");
			assertTrue(longitude, Integer.parseInt(longitude.split("\\.")[0]) < 180 && longitude.matches("\\d+\\.\\d{4}"));
			assertEquals(degree + ".0500", geographyFPE.longitudeDecrypt(longitude));
			if (degree < 90) {
				// Latitudes use one decimal and degrees 0 to 89, and the cipher's whole part must
				// stay below 90.
				String latitude = geographyFPE.latitudeEncrypt(degree + ".5");
				assertTrue(latitude, Integer.parseInt(latitude.split("\\.")[0]) < 90);
				assertEquals(degree + ".5", geographyFPE.latitudeDecrypt(latitude));
			}
		}
		// Negative values must keep their sign. For latitude, replacing 120 with 60 turns
		// -120.3456 into -60.3456 so it fits the latitude range; -0.5 and -9.25 pass through
		// unchanged.
		for (String west : new String[] {"-0.5", "-9.25", "-120.3456"}) {
			String longitude = geographyFPE.longitudeEncrypt(west);
			assertTrue(longitude, longitude.startsWith("-") && Integer.parseInt(longitude.split("\\.")[0]) > -180);
			assertEquals(west, geographyFPE.longitudeDecrypt(longitude));
			String latitude = geographyFPE.latitudeEncrypt(west.replace("120", "60"));
			assertEquals(west.replace("120", "60"), geographyFPE.latitudeDecrypt(latitude));
		}
	}

	@Test
	public void emailKeepsTheShapeOfItsNameAndTakesAListedPostfix() throws Exception {
		String[] printed = Programs.output(() -> EmailFPE.main(new String[0])).split("\n");
		assertTrue(printed[1], printed[1].matches("[A-Z][a-z]{9}@.*") && TypeFormatConvert.isVaildEmail(printed[1]));
		assertEquals("Helloworld@bupt.edu.cn", printed[3]);
		try {
			// Decryption splits at '@', so an address without one is refused.
			new EmailFPE(key).decryptEmail("no-at-sign");
			fail("an address without '@' was taken");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void everyPhonePrefixGivesAValidPhoneNumber() {
		PhoneNumberFPE phoneFPE = new PhoneNumberFPE(key);
		Set<String> prefixes = new HashSet<String>();
		// Nine prefixes from different number blocks. Each cipher must be a valid number, and the
		// set of cipher prefixes must end with nine entries, so no two of these map to the same
		// prefix.
		for (String prefix : "130 134 139 150 159 176 178 180 189".split(" ")) {
			String cipher = phoneFPE.encryptPhoneNumber(prefix + "00001234");
			assertTrue(cipher, TypeFormatConvert.isVaildPhoneNumber(cipher));
			prefixes.add(cipher.substring(0, 3));
			assertEquals(prefix + "00001234", phoneFPE.decryptPhoneNumber(cipher));
		}
		assertEquals(9, prefixes.size());
		try {
			// Ten digits are one short of a phone number, so decryption must refuse them.
			phoneFPE.decryptPhoneNumber("1381234567");
			fail("a phone number of 10 digits was taken");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void numbersDigitsRangesAndDoubles() {
		NumberFPE digits = new NumberFPE(key);
		// A negative integer keeps its sign through encryption. Doubles are compared with a delta
		// of 0, so they must round-trip exactly.
		assertEquals(-98765, digits.intDecrypt(digits.intEncrypt(-98765)));
		assertTrue(digits.intEncrypt(-98765) < 0);
		assertEquals(3.25, digits.doubleDecrypt(digits.doubleEncrypt(3.25)), 0);
		// every first digit, last decimal and size keeps its length: none may become a lost 0
		for (int num = 10; num < 100; num++) {
			// For num 10 to 99 the cipher must keep two digits. The decimal built from num also
			// round-trips: num 23 gives "23.1" plus 23 % 9 + 1 = 6, which is 23.16.
			assertEquals(num, digits.intDecrypt(digits.intEncrypt(num)));
			assertEquals(2, String.valueOf(digits.intEncrypt(num)).length());
			double decimal = Double.parseDouble(num + ".1" + (num % 9 + 1));
			assertEquals(decimal, digits.doubleDecrypt(digits.doubleEncrypt(decimal)), 0);
		}
		// The top of the int range and values beside it, plus -2147483647, which is one above
		// Integer.MIN_VALUE.
		for (int num : new int[] {Integer.MAX_VALUE, 2000000000, 1999999999, -2147483647}) {
			assertEquals(num, digits.intDecrypt(digits.intEncrypt(num)));
		}
		// Double.toString prints all three of these in exponent form: 1.0E7, 1.23456785E7 and
		// 1.0E-4.
		for (double num : new double[] {1.0E7, 12345678.5, 0.0001}) {
			assertEquals(num, digits.doubleDecrypt(digits.doubleEncrypt(num)), 0);
		}

		// With bounds 1000 and 1100, every input from 1000 through 1099 maps into that same range.
		// 100 inputs giving 100 distinct ciphers shows the mapping is a permutation of the range.
		NumberFPE range = new NumberFPE(1000, 1100, key);
		Set<Integer> ciphers = new HashSet<Integer>();
		for (int num = 1000; num < 1100; num++) {
			int cipher = range.intEncryptOnRange(num);
			assertTrue(cipher >= 1000 && cipher < 1100);
			ciphers.add(cipher);
			assertEquals(num, range.intDecryptOnRange(cipher));
		}
		assertEquals(100, ciphers.size());
		try {
			// The three-argument constructor also refuses a key of 16 characters.
			new NumberFPE(0, 10, "0123456789abcdef");
			fail("a key of 16 characters was taken");
		} catch (IllegalArgumentException expected) {
		}
	}
}
