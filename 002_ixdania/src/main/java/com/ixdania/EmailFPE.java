/*
 * Encrypts an email address in two parts. The text before the first '@' goes through StringFPE,
 * and the suffix from '@' onward is replaced by another entry of a fixed suffix list, chosen by a
 * NumberFPE over the list's indexes. decryptEmail performs the same split and applies the inverse
 * call to each part.
 */
package com.ixdania;

public class EmailFPE {
	
	private String KEY = "";
	/**
	 * What gets encrypted is a suffix's position in this array, so reordering, adding or removing
	 * entries changes every ciphertext. The NumberFPE range is sized from the array's length.
	 */
	private static String[] emailPostfix = {"@126.com","@163.com","@edu","@edu.cn","@gmail.com",
					"@hotmail.com","@yahoo.com","@yahoo.com.cn","@sina.com","@sohu.com","@qq.com",
					"@bupt.edu.cn"};
	private NumberFPE postfixFPE = null;
	private StringFPE prefixFPE = null;
	
	public EmailFPE(String key){
		if(TypeFormatConvert.isVaildKey(key)){
			
		}else{
			throw new IllegalArgumentException("The key to encrypt email is invaild!!");
		}
		this.KEY = key;
		postfixFPE = new NumberFPE(0, emailPostfix.length, KEY);
		prefixFPE = new StringFPE(KEY);
	}
	/**
	 * 加密email，对前缀加密，对后缀进行置乱重排
	 * @param email
	 * @return
	 */
	public String encryptEmail(String email){
		if(TypeFormatConvert.isVaildEmail(email)){
			
		}else{
			throw new IllegalArgumentException("Email is invaild!! calss EmailFPE");
		}
		// Splits at the first '@'. The suffix keeps its '@', which matches the form of the array
		// entries.
		int pos = email.indexOf('@');
		String prefix = email.substring(0, pos);
		String postfix = email.substring(pos);
		int length = emailPostfix.length;
		StringBuffer cipher = new StringBuffer();
		String encryptPrefix = prefixFPE.stringEncrypt(prefix);
		cipher.append(encryptPrefix);
		// isVaildEmail takes only the suffixes of this list, so one of them always matches.
		int postfixPos = 0;
		for(int i=0;i<length;i++){
			if(postfix.equals(emailPostfix[i])){
				postfixPos = i;
				break;
			}
		}
		// The result is used directly as an array index, so it must stay within 0 to length - 1,
		// i.e. 0 to 11 for these twelve suffixes.
		int encryPostfixPos = postfixFPE.intEncryptOnRange(postfixPos);
		cipher.append(emailPostfix[encryPostfixPos]);
		return cipher.toString();
	}
	/**
	 * encryptEmail的逆向解密方法
	 */
	public String decryptEmail(String email){
		if(TypeFormatConvert.isVaildEmail(email)){
			
		}else{
			throw new IllegalArgumentException("Email is invaild!! calss EmailFPE");
		}
		int pos = email.indexOf('@');
		String prefix = email.substring(0, pos);
		String postfix = email.substring(pos);
		int length = emailPostfix.length;
		StringBuffer plain = new StringBuffer();
		String decryptPrefix = prefixFPE.stringDecrypt(prefix);
		plain.append(decryptPrefix);
		int postfixPos = 0;
		for(int i=0;i<length;i++){
			if(postfix.equals(emailPostfix[i])){
				postfixPos = i;
				break;
			}
		}
		// Reverses the index shuffle, taking the cipher suffix's position back to the plain
		// suffix's position.
		int decryPostfixPos = postfixFPE.intDecryptOnRange(postfixPos);
		plain.append(emailPostfix[decryPostfixPos]);
		return plain.toString();
	}
	public static void main(String[] args){
		String key = MD5.getMD5("hello","world");//32位16进制字符串
		EmailFPE emailFPE = new EmailFPE(key);
		String s1 = emailFPE.encryptEmail("Helloworld@bupt.edu.cn");
		System.out.println();
		System.out.println(s1);
		System.out.println();
		System.out.println(emailFPE.decryptEmail(s1));
	}

}
