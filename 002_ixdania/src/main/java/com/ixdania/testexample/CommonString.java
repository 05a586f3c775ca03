/*
 * Encrypts four sample strings with one StringFPE and prints each one next to its ciphertext and
 * the decryption of that ciphertext.
 */
package com.ixdania.testexample;

import com.ixdania.MD5;
import com.ixdania.StringFPE;

public class CommonString {
	
	public static void main(String[] args) {
		
		// key 
		String md5 = MD5.getMD5("li", "ming");
		
		// string
		String string1 = "123456789";
		String string2 = "Hello World";
		String string3 = "(=^_^=) ;-)[]{}\"";
		// The mixed case is symbols + digits + letters, so it puts all three character classes
		// into one input.
		String string4 = string3+string1+string2;
		
		StringFPE stringFPE = new StringFPE(md5);
		
		// encryption and decryption
		System.out.println("数字："+string1+" ---> "+stringFPE.stringEncrypt(string1)+"--->"+stringFPE.stringDecrypt(stringFPE.stringEncrypt(string1)));
		// stringEncrypt runs twice per line: once to print the ciphertext and once to feed
		// stringDecrypt.
		System.out.println("字母："+string2+" ---> "+stringFPE.stringEncrypt(string2)+"--->"+stringFPE.stringDecrypt(stringFPE.stringEncrypt(string2)));
		System.out.println("符号："+string3+" ---> "+stringFPE.stringEncrypt(string3)+"--->"+stringFPE.stringDecrypt(stringFPE.stringEncrypt(string3)));
		System.out.println("混合："+string4+" ---> "+stringFPE.stringEncrypt(string4)+"--->"+stringFPE.stringDecrypt(stringFPE.stringEncrypt(string4)));
	}

}
