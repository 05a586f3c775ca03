/*
 * Builds two NumberFPE permutations from one validated key, one for letters and one for digits,
 * and walks the text one character at a time. Encryption and decryption share that walk and differ
 * only in the direction each permutation is applied.
 */
package com.ixdania;

/**
 * @file StringFPE.java
 *	字符串保格式加密：字母加密为同大小写的字母，数字加密为数字，其它字符（空格、标点、中文）保持不变
 */
public class StringFPE {
	
	private String KEY = "";
	/**
	 * 字母按0-25置乱
	 */
	private NumberFPE letterFPE = null;
	/**
	 * 数字按0-9置乱
	 */
	private NumberFPE digitFPE = null;
	
	public StringFPE(String key){
		// An invalid key is rejected here, before either permutation is built.
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("The key to encrypt string is invaild!! class:StringFPE");
		}
		this.KEY = key;
		letterFPE = new NumberFPE(0, 26, KEY);
		digitFPE = new NumberFPE(0, 10, KEY);
	}
	
	/**
	 * @param text
	 * 			需要加密的字符串
	 * @return 加密后的字符串，长度与格式不变
	 */
	public String stringEncrypt(String text){
		return stringEncryptOrDecrypt(text, true);
	}
	
	/**
	 * stringEncrypt的逆向解密方法
	 */
	public String stringDecrypt(String text){
		return stringEncryptOrDecrypt(text, false);
	}
	
	private String stringEncryptOrDecrypt(String text, boolean mode){
		int len = text.length();
		int[] isUpper = new int[len];
		// The letter values come from converString2IntArray, which also receives isUpper; its
		// entries are read below to choose 'A' or 'a'.
		int[] letters = TypeFormatConvert.converString2IntArray(text, isUpper);
		StringBuffer buffer = new StringBuffer();
		for(int i = 0; i < len; i++){
			char c = text.charAt(i);
			if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')){
				int num = mode ? letterFPE.intEncryptOnRange(letters[i]) : letterFPE.intDecryptOnRange(letters[i]);
				// Example: value 7 at an upper-case position gives 'A' + 7, which is H.
				buffer.append((char)((isUpper[i] == 1 ? 'A' : 'a') + num));
			}else if(c >= '0' && c <= '9'){
				// Digits use their own value c - '0' directly, not the converted array.
				int num = mode ? digitFPE.intEncryptOnRange(c - '0') : digitFPE.intDecryptOnRange(c - '0');
				buffer.append((char)('0' + num));
			}else{
				// Only ASCII letters and digits change; anything else, Chinese text included, is
				// copied as is.
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
