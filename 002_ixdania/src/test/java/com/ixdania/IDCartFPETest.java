/*
 * Tests IDCartFPE on 18- and 15-digit ID cards. Each cipher must be a valid card with a region
 * code listed in region.txt, must differ from its input, and must decrypt back. Cards with a wrong
 * check digit or an unlisted province or region are refused. main prints region.txt line by line.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class IDCartFPETest {

	/**
	 * The region codes read from the resource file. Every cipher's first six digits must be one of
	 * these.
	 */
	private final List<String> regions = FileUtil.readFile("/region.txt");

	@Test
	public void idCardsOf18And15DigitsStayValidWithAListedRegion() {
		IDCartFPE idCartFPE = new IDCartFPE(MD5.getMD5("alice", "secret"));
		for (String idCard : FileUtil.readFile("/id.txt")) {
			String cipher = idCartFPE.IDCardEncrypt(idCard);
			assertTrue(cipher, TypeFormatConvert.isVaildIDCard(cipher) && regions.contains(cipher.substring(0, 6)));
			assertNotEquals(idCard, cipher);
			assertEquals(idCard, idCartFPE.IDCardDecrypt(cipher));
		}
		String idCard = FileUtil.readFile("/id.txt").get(0);
		String cipher = idCartFPE.IDCardEncrypt(idCard);
		// After another instance is built with a different key, the first instance must still
		// decrypt its earlier cipher.
		new IDCartFPE(MD5.getMD5("bob", "other"));
		assertEquals(idCard, idCartFPE.IDCardDecrypt(cipher));
		// A 15-digit card stays 15 digits and valid.
		String old = idCartFPE.IDCardEncrypt("110105900517123");
		assertTrue(old, old.length() == 15 && TypeFormatConvert.isVaildIDCard(old));
		assertEquals("110105900517123", idCartFPE.IDCardDecrypt(old));
	}

	@Test
	public void invalidIdCardsAreRefused() {
		IDCartFPE idCartFPE = new IDCartFPE(MD5.getMD5("alice", "secret"));
		// wrong check digit, an unknown province, a region not in region.txt
		for (String idCard : new String[] {"310116194907210494", "990116194907210493", "110199199001010010"}) {
			try {
				idCartFPE.IDCardEncrypt(idCard);
				fail(idCard + " was taken");
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void mainPrintsRegionTxt() throws Exception {
		// main prints each region followed by a newline, exactly the lines that FileUtil.readFile
		// returns.
		assertEquals(String.join("\n", regions) + "\n", Programs.output(() -> IDCartFPE.main(new String[0])));
		assertTrue(regions.contains("110105"));
		for (String region : regions) {
			// Each region followed by nine digits is accepted as the start of a 15-digit card, so
			// encrypted regions stay valid.
			assertTrue(region, region.matches("\\d{6}") && TypeFormatConvert.isVaildIDCard(region + "900517123"));
		}
	}
}
