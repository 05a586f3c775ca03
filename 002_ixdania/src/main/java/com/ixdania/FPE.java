/*
 * Gives callers one entry point for enciphering single values. The constructor validates the key
 * and builds one helper each for email, ID card, phone, date, string and integer values, all using
 * that same key. Each public method forwards to one of these helpers. A value can only be
 * decrypted by an FPE built with the same key that encrypted it.
 */
package com.ixdania;

/**
 * @file FPE.java
 *	数据加密接口类，用户加密数据时使用的类
 */
public class FPE {
	private String KEY="";
	
	private EmailFPE emailFPE=null;
	private IDCartFPE idCartFPE=null;
	private PhoneNumberFPE phoneNumberFPE=null;
	private DateAndTimeFPE dateAndTimeFPE=null;
	private StringFPE stringFPE=null;
	private NumberFPE numberFPE=null;
	
	public FPE(String key){
		// The key is checked before any helper is built; a rejected key throws
		// IllegalArgumentException and no object is created.
		if(TypeFormatConvert.isVaildKey(key))
			KEY=key;	
		else {
			throw new IllegalArgumentException("The key to encrypt is invaild!! class:FPE");
		}
		emailFPE=new EmailFPE(KEY);
		idCartFPE=new IDCartFPE(KEY);
		phoneNumberFPE=new PhoneNumberFPE(KEY);
		dateAndTimeFPE=new DateAndTimeFPE(KEY);
		stringFPE=new StringFPE(KEY);
		// Built from the key alone, whereas GeographyFPE gives NumberFPE an explicit range.
		numberFPE=new NumberFPE(KEY);
		
	}
	/**
	 * @param email
	 * 			需要加密的email
	 * @return 加密后的email
	 */
	public String encryptEmail(String email){
		return emailFPE.encryptEmail(email);
	}
	/**
	 * @param email
	 * 			待解密的email地址
	 * @return 原本的email地址。
	 */
	public String decryptEmain(String email){
		return emailFPE.decryptEmail(email);
	}
	/**
	 * @param idCard
	 * 			需要加密的身份证号码。
	 * @return 加密后的身份证号码。
	 */
	public String encryptIdCard(String idCard){
		return idCartFPE.IDCardEncrypt(idCard);
	}
	
	/**
	 * @param idCard
	 * 			待解密的身份证号码。
	 * @return 解密后的身份证号码
	 */
	public String decryptIdCard(String idCard){
		return idCartFPE.IDCardDecrypt(idCard);
	}
	
	/**
	 * @param phone
	 * 			需要加密的手机号码
	 * @return 加密后的手机号码
	 */
	public String encryptPhone(String phone){
		return phoneNumberFPE.encryptPhoneNumber(phone);
	}
	/**
	 * 解密手机号码
	 * @param phone
	 * 			需要解密的手机号码
	 * @return 解密后的手机号码
	 */
	public String decryptPhone(String phone){
		return phoneNumberFPE.decryptPhoneNumber(phone);
	}
	
	/**
	 * 加密日期信息。
	 * @param birth
	 * 			需要加密的日期
	 * @return 加密后的日期
	 */
	public String encryptBirth(String birth){
		// Dates go through the symbol-handling variant, the same one ExcelFPE uses for birth
		// cells.
		return dateAndTimeFPE.SymbolDateEncrypt(birth);
	}
	
	public String decryptBirth(String birth){
		return dateAndTimeFPE.SymbolDateDecrypt(birth);
	}
	
	public String encryptString(String string){
		return stringFPE.stringEncrypt(string);
	}
	public String decryptString(String string){
		return stringFPE.stringDecrypt(string);
	}
	
	public int encryptNum(int num){
		return numberFPE.intEncrypt(num);
	}
	
	public int decryptNum(int num){
		return numberFPE.intDecrypt(num);
	}
	
	

}
