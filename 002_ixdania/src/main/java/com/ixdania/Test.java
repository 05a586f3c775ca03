/*
 * Exercises the code by hand. It reads, writes and extends .xls files through the jxl API,
 * encrypts one integer, and round-trips the lines of a classpath text file through StringFPE. main
 * runs end to end: it derives a key with MD5.getMD5, builds an Excel file, reads it into a list,
 * writes the encrypted list to one file and its decryption to another, then prints the elapsed
 * milliseconds. The Excel helpers catch their checked exceptions and print the stack trace instead
 * of passing them on.
 */
package com.ixdania;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class Test {

	/**
	 * Created lazily by the first stringEnOrDecrypt call and kept afterwards, so a key passed on
	 * later calls has no effect.
	 */
	private StringFPE stringFPE = null;
	private NumberFPE numberFPE = null;
	
	
	
	public static void readExcel(String fileName) {
		File file = new File(fileName);
		Workbook wb = null;
		try {
			wb = Workbook.getWorkbook(file);
			Sheet sheet = wb.getSheet(0);
			int row = sheet.getRows();
			int column = sheet.getColumns();
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					// getCell takes column then row, so j walks across a row before each line
					// break.
					Cell cell = sheet.getCell(j, i);
					System.out.print(cell.getContents() + " ");
				}
				System.out.println();
			}
			
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (wb != null) {
				wb.close();
			}
		}
	}
	
	public static void writeExcel(String fileName) {
		File file = new File(fileName);
		int row = 10;
		int column = 10;
		WritableWorkbook book = null;
		try {
			book = Workbook.createWorkbook(file);
			WritableSheet sheet = book.createSheet("sheet1", 0);
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < column; j++) {
					// jxl's Label takes column, row and text, so i is the column here; the 10 by
					// 10 grid comes out the same either way.
					Label label = new Label(i, j, "ok");
					sheet.addCell(label);
				}
			}
			book.write();
			book.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	public static void insertExcel(String fileName) {
		File file = new File(fileName);
		FileInputStream in = null;
		Workbook wb = null;
		WritableWorkbook wwb = null;
		WritableSheet ws = null;
		WritableCell cell = null;
		try {
			in = new FileInputStream(file);
			if (!file.exists()){
				file.createNewFile();
				System.out.println("file not exist");
			}
			wb = Workbook.getWorkbook(in);
			// Copies the read workbook into a writable one that is written back over the same
			// file.
			wwb = Workbook.createWorkbook(file, wb);
			ws = wwb.getSheet(0);
			// Appends rows from the current row count up to row 19 across the existing columns. A
			// sheet with 20 or more rows, or with no columns, gets nothing.
			for (int i = ws.getRows(); i < 20; i++) {
				for (int j = 0; j < ws.getColumns(); j++) {
					cell = new Label(j, i, "world");
					ws.addCell(cell);
				}
			}
			wwb.write();
			wwb.close();
			wb.close();
			in.close();
			
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	public static void intEnOrDecrypt(int plainText, String key) {
		// Only encrypts, on a range starting at 0 with bound 100000, and prints the result.
		NumberFPE numberFPE = new NumberFPE(0, 100000, key);
		int enNum = numberFPE.intEncryptOnRange(plainText);
		System.out.println(enNum);
	}
	
	public void stringEnOrDecrypt(String fileName, String key) throws URISyntaxException {
		// Reads the named file from the classpath root.
		File file = new File(Test.class.getClassLoader().getResource(fileName).toURI());
		List<String> strList = new ArrayList<String>();
		List<String> cipList = new ArrayList<String>();
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));
			String line;
			while((line = br.readLine()) != null) {
				strList.add(line);
			}
			br.close();
			if (this.stringFPE == null) {
				stringFPE = new StringFPE(key);
			}
			
			// encrypt
			System.out.println("---------------------------------------The plaintext is :----------------------------------------------------");
			// Every line is encrypted first and every ciphertext decrypted afterwards, so the last
			// printed block should repeat the first if the cipher round-trips.
			for (int i = 0; i < strList.size(); i++) {
				line = strList.get(i);
				System.out.println(line);
				String cipherText = stringFPE.stringEncrypt(line);
				cipList.add(cipherText);
			}
			
			// decrypt
			strList.clear();
			System.out.println();
			System.out.println("---------------------------------------The cipherText is :---------------------------------------------------");
			for (int i = 0; i < cipList.size(); i++) {
				String cipherText = cipList.get(i);
				System.out.println(cipherText);
				strList.add(stringFPE.stringDecrypt(cipherText));
			}
			System.out.println();
			System.out.println("---------------------------------------after decrypt :-------------------------------------------------------");
			for (int i = 0; i < strList.size(); i++) {
				System.out.println(strList.get(i));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public static void testArray(int[] array) {
		// The write reaches the caller's array, since Java passes the array reference; the array
		// needs at least six elements.
		array[5] = 5;
	}
	
	public static void main(String[] args) {
		String md5 = MD5.getMD5("alice", "example");
		System.out.println("the secret key is: " + md5);
		ExcelFPE excelFPE = new ExcelFPE(md5);
		// The timing covers creating, reading, encrypting, decrypting and both writes.
		long start = System.currentTimeMillis();
		ExcelUtil.createExcel("e:/test/test.xls");
		List<String> list = ExcelUtil.readExcel("e:/test/test.xls");
		List<String> cipherList = excelFPE.excelEncrypt(list);
		// test1.xls receives the ciphertext and test2.xls the decrypted rows, which should match
		// test.xls.
		ExcelUtil.writeExcel(cipherList, "e:/test/test1.xls");
		ExcelUtil.writeExcel(excelFPE.excelDecrypt(cipherList), "e:/test/test2.xls");
		
		long end = System.currentTimeMillis();
		System.out.println("总共用时:" + (end - start));
		
	}
	
}
