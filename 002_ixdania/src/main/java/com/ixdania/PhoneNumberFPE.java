/*
 * Encrypts and decrypts phone numbers so the output still has a phone-number shape. The
 * three-digit prefix is replaced, through its index in a fixed prefix table, by another entry of
 * that table. The remaining digits go through a string cipher. Both ciphers are built once in the
 * constructor from the same validated key, and decryption repeats the encryption steps with the
 * matching decrypt calls.
 */
package com.ixdania;

/**
* 手机号保格式加密：前三位号段在号段表内置换，其余位按字符串加密
*
*/
public class PhoneNumberFPE {
	private String KEY = "";
	
	// 手机号前三位号段表，加密时使用号段在prePhoneNum中的位置
	private static String[] prePhoneNum = {"130", "131", "132", "133", "134",
		 "135", "136", "137", "138", "139",
		"150", "151", "152", "153", "155", "156", "157", "158", "159",
		"176", "177", "178",
		"180", "181", "182", "183", "185", "186", "187", "188", "189"};
	private NumberFPE prePhoneFPE = null;
	
	private StringFPE restNumberFPE = null;

	public PhoneNumberFPE(String key) {
		if (!TypeFormatConvert.isVaildKey(key)) {
			throw new IllegalArgumentException("The key to encrypt phone number is invaild!!");
			
		}
		this.KEY = key;
		// The range bound is the table length (31 entries), and the cipher's result is used
		// directly as an array index, so its output must stay below that bound.
		this.prePhoneFPE = new NumberFPE(0, prePhoneNum.length, this.KEY);
		
		this.restNumberFPE = new StringFPE(this.KEY);
	}
	
	public String encryptPhoneNumber(String phone) {
		if (!TypeFormatConvert.isVaildPhoneNumber(phone)) {
			throw new IllegalArgumentException("Phone number is invaild!! calss PhoneNumberFPE");
		}
		
		String pre = phone.substring(0, 3);
		int length = prePhoneNum.length;
		int prePosition = 0;
		int encryPrePos = 0;
		// A prefix that is not found in the table leaves prePosition at 0, so it is handled as the
		// first entry.
		for (int i = 0; i < length; i++) {
			if (pre.equals(prePhoneNum[i])) {
				prePosition = i;
				break;
			}
		}
		StringBuffer cipherText = new StringBuffer();
		encryPrePos = this.prePhoneFPE.intEncryptOnRange(prePosition);
		cipherText.append(prePhoneNum[encryPrePos]);
		
		// Everything after the prefix, such as the last 8 digits of an 11-digit number, goes to
		// the string cipher as one string.
		String restNumber = phone.substring(3);
		String encryptRestNum = this.restNumberFPE.stringEncrypt(restNumber);
		cipherText.append(encryptRestNum);
		return cipherText.toString();
	}
	
	public String decryptPhoneNumber(String phone) {
		if (!TypeFormatConvert.isVaildPhoneNumber(phone)) {
			throw new IllegalArgumentException("Phone number is invaild!! calss PhoneNumberFPE");
		}
		String pre = phone.substring(0, 3);
		int length = prePhoneNum.length;
		int prePosition = 0;
		int decryPrePos = 0;
		for (int i = 0; i < length; i++) {
			if (pre.equals(prePhoneNum[i])) {
				prePosition = i;
				break;
			}
		}
		StringBuffer plainText = new StringBuffer();
		// Maps the cipher prefix's index back to the index of the original prefix.
		decryPrePos = this.prePhoneFPE.intDecryptOnRange(prePosition);
		plainText.append(prePhoneNum[decryPrePos]);
		
		String restNumber = phone.substring(3);
		String decryptRestNum = this.restNumberFPE.stringDecrypt(restNumber);
		plainText.append(decryptRestNum);
		return plainText.toString();
	}

}
