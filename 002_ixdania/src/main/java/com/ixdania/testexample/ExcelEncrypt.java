/*
 * Creates e:/test.xls, reads it back as strings, and writes the ExcelFPE-encrypted list to
 * test1.xls and the decrypted list to test2.xls.
 */
package com.ixdania.testexample;

import com.ixdania.ExcelFPE;
import com.ixdania.ExcelUtil;
import com.ixdania.MD5;

import java.util.List;

public class ExcelEncrypt {
	
	public static void main(String[] args) {
		ExcelFPE excel = new ExcelFPE(MD5.getMD5("li", "ming"));
		long startTime = System.currentTimeMillis();
		ExcelUtil.createExcel("e:/test.xls");
		List<String> list = ExcelUtil.readExcel("e:/test.xls");
		List<String> listEncrypt = excel.excelEncrypt(list);
		ExcelUtil.writeExcel(listEncrypt, "e:/test1.xls");
		// Decryption works on the encrypted list in memory; test1.xls is never read back.
		List<String> listdecrypt = excel.excelDecrypt(listEncrypt);
		ExcelUtil.writeExcel(listdecrypt, "e:/test2.xls");
		long endTime = System.currentTimeMillis();
		System.out.println("总共用时:" + (endTime - startTime));
	}

}
