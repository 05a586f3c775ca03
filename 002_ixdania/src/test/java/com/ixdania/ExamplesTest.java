/*
 * Runs the example mains of the testexample package in this JVM, captures what they print through
 * Programs.output, and checks each printed line against the resource file that example reads.
 * ID-card lines split on "---" into plaintext, cipher, and decryption followed by a timing note.
 * ChaosString's output is cut into sections at its dashed headers. CommonString's lines split into
 * plain, cipher and decrypted parts.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixdania.testexample.ChaosIDCard;
import com.ixdania.testexample.ChaosString;
import com.ixdania.testexample.CommonIDCard;
import com.ixdania.testexample.CommonString;

import java.util.List;

import org.junit.Test;

/** The mains of com.ixdania.testexample, run as their users run them (ExcelEncrypt: in ExcelTest). */
public class ExamplesTest {

	/**
	 * Requires exactly one printed line per ID card, in file order. parts[1] must be a valid ID
	 * card that differs from the plaintext, and parts[2] must start with the plaintext followed by
	 * "  total time:".
	 */
	private static void assertIdCardsRoundTrip(String printed, List<String> idCards) {
		String[] lines = printed.split("\n");
		assertEquals(idCards.size(), lines.length);
		for (int i = 0; i < lines.length; i++) {
			String[] parts = lines[i].split("---");
			assertEquals(idCards.get(i), parts[0]);
			assertTrue(lines[i], TypeFormatConvert.isVaildIDCard(parts[1]) && !parts[1].equals(parts[0]));
			assertTrue(lines[i], parts[2].startsWith(idCards.get(i) + "  total time:"));
		}
	}

	@Test
	public void idCardExamplesRoundTripTheirFiles() throws Exception {
		assertIdCardsRoundTrip(Programs.output(() -> ChaosIDCard.main(new String[0])), FileUtil.readFile("/id.txt"));
		assertIdCardsRoundTrip(Programs.output(() -> CommonIDCard.main(new String[0])), FileUtil.readFile("/id-2.txt"));
	}

	@Test
	public void stringExamplesRoundTrip() throws Exception {
		// The regex matches header lines made of dashes around words and a colon. sections[0] is
		// the text before the first header, so [1] is the plaintext, [2] the cipher and [3] the
		// decryption.
		String[] sections = Programs.output(() -> ChaosString.main(new String[0])).split("-+[A-Za-z ]+:-+\n");
		List<String> lines = FileUtil.readFile("/string.txt");
		assertEquals(String.join("\n", lines), sections[1].trim());
		assertNotEquals(sections[1], sections[2]);
		// The cipher must differ from the plaintext but keep its length, since format-preserving
		// encryption maps each character to one character.
		assertEquals(sections[1].length(), sections[2].length());
		assertEquals(String.join("\n", lines), sections[3].trim());

		for (String line : Programs.output(() -> CommonString.main(new String[0])).split("\n")) {
			// substring(3) drops a three-character prefix from each line. The rest splits on
			// arrows with an optional space on each side, giving plain, cipher and decrypted text.
			String[] parts = line.substring(3).split(" ?---> ?");
			assertEquals(line, parts[0], parts[2]);
			assertEquals(line, parts[0].length(), parts[1].length());
		}
	}
}
