/*
 * Encrypts or decrypts the flat cell list that ExcelUtil.readExcel produces, whose last element is
 * the column count. It leaves the first row of cells untouched and picks a cipher for each other
 * cell from ExcelUtil.getType. The constructor checks the key once and builds one helper per data
 * kind, all sharing that key, and both methods reuse them. Decryption mirrors encryption cell by
 * cell, so a list must be decrypted with the key it was encrypted with.
 */
package com.ixdania;

import java.util.ArrayList;
import java.util.List;

/**
 * @file ExcelFPE.java
 *	ExcelFPE对Excel文件加密
 */
public class ExcelFPE {
	
	private String KEY="";
	private StringFPE stringFPE=null;
	private EmailFPE emailFPE=null;
	private IDCartFPE idCardFPE=null;
	private PhoneNumberFPE phoneNumberFPE=null;
	private DateAndTimeFPE birthFPE=null;
	
	/**
	 * 用户自定义key
	 * @param key
	 */
	public ExcelFPE(String key) {
		// An invalid key stops construction with IllegalArgumentException before any helper
		// exists.
		if (TypeFormatConvert.isVaildKey(key))
			KEY=key;
		else {
			throw new IllegalArgumentException("ExcelFPE error!!The given key is invaild.");
		}
		stringFPE=new StringFPE(KEY);
		emailFPE=new EmailFPE(KEY);
		idCardFPE=new IDCartFPE(KEY);
		phoneNumberFPE=new PhoneNumberFPE(KEY);
		birthFPE=new DateAndTimeFPE(KEY);
	}
	
	public List<String> excelEncrypt(List<String> plainText) {
		long start=System.currentTimeMillis();
		List<String> cipherText=new ArrayList<String>();
		int len=plainText.size();
		// The list must be non-empty and end with a numeric column count: an empty list throws
		// IndexOutOfBoundsException and a non-number throws NumberFormatException.
		int column=Integer.parseInt(plainText.get(len-1));
		String item;
		for (int i = 0; i < len-1; i++) {
			item=plainText.get(i);
			// Skipping indices below column leaves the header row as it is: with 3 columns, items
			// 0 to 2 pass through and items from index 3 on are enciphered.
			if(i>=column){
				switch (ExcelUtil.getType(item)) {
				case 0:
					// Type 0 is the catch-all for cells that no other check matches; the values
					// "male" and "female" are kept as written.
					if (!item.equals("male") && !item.equals("female")) {
						item=stringFPE.stringEncrypt(item);
					}
					break;
				case 1:
					item=emailFPE.encryptEmail(item);
					break;
				case 2:
					item=idCardFPE.IDCardEncrypt(item);
					break;
				case 3:
					item=phoneNumberFPE.encryptPhoneNumber(item);
					break;
				case 4:
					item=birthFPE.SymbolDateEncrypt(item);
					break;
				default:
					break;
				}
			}
			cipherText.add(item);
		}
		// The count is appended again so the result keeps the layout that ExcelUtil.writeExcel
		// expects.
		cipherText.add(String.valueOf(column));
		long end=System.currentTimeMillis();
		System.out.println("加密用时："+(end-start));
		return cipherText;
	}
	
	
	
	public List<String> excelDecrypt(List<String> cipherText) {
		long start = System.currentTimeMillis();
		List<String> plainText = new ArrayList<String>();
		int len = cipherText.size();
		int column = Integer.parseInt(cipherText.get(len - 1));
		String item;
		for (int i = 0; i < len - 1; i++) {
			item = cipherText.get(i);
			if (i>=column) {
				// The type is judged on the cipher text, so the decryptor chosen depends on how
				// getType classifies the enciphered value.
				switch (ExcelUtil.getType(item)) {
				case 0:
					if (!item.equals("male") && !item.equals("female")) {
						item = stringFPE.stringDecrypt(item);
					}
					break;
				case 1:
					item = emailFPE.decryptEmail(item);
					break;
				case 2:
					item = idCardFPE.IDCardDecrypt(item);
					break;
				case 3:
					item = phoneNumberFPE.decryptPhoneNumber(item);
					break;
				case 4:
					item = birthFPE.SymbolDateDecrypt(item);
					break;
				default:
					break;
				}
			}
			plainText.add(item);
		}
		plainText.add(String.valueOf(column));
		long end = System.currentTimeMillis();
		System.out.println("解密用时： " + (end - start));
		return plainText;
	}
}
