/*
 * Exercises FPE, which encrypts and decrypts e-mails, ID cards, phone numbers, birth dates, free
 * text and integers with one key string from MD5.getMD5. Each field must round-trip, and each
 * cipher must pass the TypeFormatConvert validator for its kind. Ciphers depend only on the key,
 * and bad keys or invalid values raise IllegalArgumentException.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FPETest {

	private final FPE fpe = new FPE(MD5.getMD5("alice", "secret"));

	@Test
	public void everyFieldRoundTripsAndKeepsItsFormat() {
		String email = fpe.encryptEmail("Alice.Lee@qq.com");
		// The local part keeps its shape: a capital and four lowercase letters, a dot, then a
		// capital and two lowercase letters.
		assertTrue(email, TypeFormatConvert.isVaildEmail(email) && email.matches("[A-Z][a-z]{4}\\.[A-Z][a-z]{2}@.*"));
		assertEquals("Alice.Lee@qq.com", fpe.decryptEmain(email));

		String idCard = fpe.encryptIdCard("310116194907210493");
		assertTrue(idCard, TypeFormatConvert.isVaildIDCard(idCard));
		assertEquals("310116194907210493", fpe.decryptIdCard(idCard));

		String phone = fpe.encryptPhone("13812345678");
		assertTrue(phone, TypeFormatConvert.isVaildPhoneNumber(phone));
		assertEquals("13812345678", fpe.decryptPhone(phone));

		String birth = fpe.encryptBirth("1992-12-08");
		assertTrue(birth, TypeFormatConvert.isVaildBirth(birth));
		assertEquals("1992-12-08", fpe.decryptBirth(birth));

		String text = fpe.encryptString("Room 101, 北京 Road");
		// Letters and digits change within their class and case. The spaces, the comma and the
		// Chinese characters stay where they are.
		assertTrue(text, text.matches("[A-Z][a-z]{3} [0-9]{3}, 北京 [A-Z][a-z]{3}"));
		assertNotEquals("Room 101, 北京 Road", text);
		assertEquals("Room 101, 北京 Road", fpe.decryptString(text));
		// An empty string encrypts to an empty string, not an error.
		assertEquals("", fpe.encryptString(""));

		assertEquals(2016, fpe.decryptNum(fpe.encryptNum(2016)));
	}

	@Test
	public void sameKeySameCipherOtherKeyOtherCipher() {
		assertEquals(fpe.encryptString("Hello World"), new FPE(MD5.getMD5("alice", "secret")).encryptString("Hello World"));
		assertNotEquals(fpe.encryptString("Hello World"), new FPE(MD5.getMD5("bob", "secret")).encryptString("Hello World"));
	}

	@Test
	public void aBadKeyOrBadValueIsRefused() {
		// Each call covers one kind of rejection: a key too short, a key not produced by
		// MD5.getMD5, an e-mail with an unlisted domain, a number with a 120 prefix, an ID card
		// whose last digit fails its check, and a refused birth date.
		for (Runnable call : new Runnable[] {
				() -> new FPE("short"),
				() -> new StringFPE("not a key"),
				() -> fpe.encryptEmail("alice@unknown.org"),
				() -> fpe.encryptPhone("12012345678"),
				() -> fpe.encryptIdCard("310116194907210494"),
				() -> fpe.encryptBirth("2001-01-01")}) {
			try {
				call.run();
				// fail throws AssertionError, which the catch below does not take. A call that
				// returns normally therefore fails the test, as does any exception other than
				// IllegalArgumentException.
				fail("accepted");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
