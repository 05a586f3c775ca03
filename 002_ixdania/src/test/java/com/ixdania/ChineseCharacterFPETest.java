/*
 * Checks ChineseCharacterFPE name encryption with a key from MD5.getMD5 and the surnames in
 * lastname.txt: the surname becomes another listed one, the given name stays, and decryption
 * restores the name.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class ChineseCharacterFPETest {

	private final List<String> lastNames = FileUtil.readFile("/lastname.txt");
	private final ChineseCharacterFPE chineseFPE = new ChineseCharacterFPE(MD5.getMD5("alice", "secret"), lastNames);

	@Test
	public void theLongestSurnameIsReplacedByAListedOne() {
		for (String name : new String[] {"陈思远", "欧阳修", "欧静", "司马光"}) {
			String cipher = chineseFPE.chineseNameEncrypt(name);
			// 欧阳 and 司马 count as two-character surnames; 欧静 falls back to the single character 欧.
			String givenName = name.startsWith("欧阳") || name.startsWith("司马") ? name.substring(2) : name.substring(1);
			assertTrue(cipher, cipher.endsWith(givenName)
					&& lastNames.contains(cipher.substring(0, cipher.length() - givenName.length())));
			assertEquals(name, chineseFPE.chineseNameDecrypt(cipher));
		}
		String cipher = chineseFPE.chineseNameEncrypt("陈思远");
		// A second instance with another key and a shorter list must not change what the first one
		// produces.
		new ChineseCharacterFPE(MD5.getMD5("bob", "other"), lastNames.subList(0, 20));
		assertEquals(cipher, chineseFPE.chineseNameEncrypt("陈思远"));
		assertEquals("陈思远", chineseFPE.chineseNameDecrypt(cipher));
	}

	@Test
	public void aNameWithoutAListedSurnameOrWithoutGivenNameIsRefused() {
		for (String name : new String[] {"丌官一", "陈"}) {
			try {
				chineseFPE.chineseNameEncrypt(name);
				fail(name + " was taken");
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void mainRoundTripsItsNamesAndAllChineseArePrinted() throws Exception {
		// Each line main prints is plain---cipher; both end in the same character, and the cipher
		// starts with one of the surnames listed here.
		for (String line : Programs.output(() -> ChineseCharacterFPE.main(new String[0])).split("\n")) {
			String[] pair = line.split("---");
			assertEquals(pair[0].substring(pair[0].length() - 1), pair[1].substring(pair[1].length() - 1));
			assertTrue(line, "陈杨黄赵周吴孙".contains(pair[1].substring(0, 1)) && !pair[0].equals(pair[1]));
		}
		String[] all = Programs.output(chineseFPE::printAllChinese).split("\n");
		// Only the start of the first line and the end of the last line are fixed.
		assertTrue(all[all.length - 1].endsWith("龺20923"));
		assertTrue(all[0].startsWith("一丁丂"));
	}
}
