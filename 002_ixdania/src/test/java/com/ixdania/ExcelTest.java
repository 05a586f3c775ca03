/*
 * Checks the Excel path end to end. ExcelUtil builds a workbook and reads it into a flat list of
 * cell strings, ExcelFPE encrypts and decrypts that list with a key from MD5.getMD5, and ExcelUtil
 * writes the cipher and reads it back. Each test works in a temporary folder made when the
 * instance is built. Two tests run mains as separate java processes in that folder.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jxl.CellType;
import jxl.Workbook;

import org.junit.Test;

public class ExcelTest {

	/**
	 * This is built in a field initializer, so the constructor must declare the IOException that
	 * Files.createTempDirectory can throw. JUnit builds a new instance for each test, so each test
	 * gets its own folder.
	 */
	private final File folder = Files.createTempDirectory("excel").toFile();

	public ExcelTest() throws Exception {
	}

	@Test
	public void aCreatedWorkbookIsReadEncryptedWrittenAndDecrypted() {
		String plainPath = new File(folder, "test.xls").getPath();
		ExcelUtil.createExcel(plainPath);
		List<String> plain = ExcelUtil.readExcel(plainPath);
		// 1000 rows of 12 cells make 12000 entries, plus one trailing entry. The next assertion
		// shows the first 12 are the header names and the last is "12".
		assertEquals(1000 * 12 + 1, plain.size());
		assertEquals("uid name sex age birth IDCard address phoneNumber e-mail image word pdf 12",
				String.join(" ", plain.subList(0, 12)) + " " + plain.get(plain.size() - 1));

		ExcelFPE excelFPE = new ExcelFPE(MD5.getMD5("alice", "secret"));
		List<String> cipher = excelFPE.excelEncrypt(plain);
		assertEquals(plain.subList(0, 12), cipher.subList(0, 12));
		for (int i = 12; i < plain.size() - 1; i++) {
			// every cipher keeps the type of its plaintext, and sex stays as it is
			assertEquals(plain.get(i) + " " + cipher.get(i), ExcelUtil.getType(plain.get(i)), ExcelUtil.getType(cipher.get(i)));
			// Cells are laid out row by row after the 12 headers at indexes 0 to 11, so index 2
			// modulo 12 is always the sex column.
			if (i % 12 == 2) {
				assertEquals(plain.get(i), cipher.get(i));
			}
		}
		assertNotEquals(plain, cipher);
		String cipherPath = new File(folder, "test1.xls").getPath();
		ExcelUtil.writeExcel(cipher, cipherPath);
		assertEquals(cipher, ExcelUtil.readExcel(cipherPath));
		// Decryption runs on the list reread from the file, so this also checks that writing and
		// reading keep each cell's text exactly.
		assertEquals(plain, excelFPE.excelDecrypt(ExcelUtil.readExcel(cipherPath)));
	}

	@Test
	public void writingToAFileStoresShortIntegersAsNumbers() throws Exception {
		File file = new File(folder, "numbers.xls");
		// The first three entries are headers and the rest are row cells. getCell takes (column,
		// row), so (0,1) is "25" under age, (1,1) is "123" under uid, and (2,1) is "2.5" under
		// score. Only "25" is stored as a number, yet every value reads back as the same string.
		ExcelUtil.writeExcel(Arrays.asList("age", "uid", "score", "25", "123", "2.5", "3"), file);
		Workbook workbook = Workbook.getWorkbook(file);
		assertEquals(CellType.NUMBER, workbook.getSheet(0).getCell(0, 1).getType());
		assertEquals(CellType.LABEL, workbook.getSheet(0).getCell(1, 1).getType());
		assertEquals(CellType.LABEL, workbook.getSheet(0).getCell(2, 1).getType());
		assertEquals(Arrays.asList("age", "uid", "score", "25", "123", "2.5", "3"), ExcelUtil.readExcel(file));
	}

	/** Runs a main that writes a workbook, its cipher and their decryption under e:/ of a folder. */
	private void assertMainWritesARoundTripUnder(String mainClass, String prefix) throws Exception {
		// The prefix folders must exist before the main runs, because the process uses folder as
		// its working directory and the test reads test.xls, test1.xls and test2.xls from folder
		// plus prefix.
		new File(folder, prefix).mkdirs();
		Programs.java(folder, System.getProperty("java.class.path"), mainClass);
		List<String> plain = ExcelUtil.readExcel(new File(folder, prefix + "test.xls"));
		assertEquals(1000 * 12 + 1, plain.size());
		// test1.xls holds the cipher, so it must differ from the plaintext. test2.xls holds the
		// decryption, so it must equal the plaintext.
		assertNotEquals(plain, ExcelUtil.readExcel(new File(folder, prefix + "test1.xls")));
		assertEquals(plain, ExcelUtil.readExcel(new File(folder, prefix + "test2.xls")));
	}

	@Test
	public void testMainWritesUnderETest() throws Exception {
		assertMainWritesARoundTripUnder("com.ixdania.Test", "e:/test/");
	}

	@Test
	public void excelEncryptExampleWritesUnderE() throws Exception {
		assertMainWritesARoundTripUnder("com.ixdania.testexample.ExcelEncrypt", "e:/");
	}
}
