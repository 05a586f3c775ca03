/*
 * Enciphers integers and decimals digit by digit with a permutation derived from the key. Each
 * number in a range (0 to 9 by default) is AES-encrypted with the key, and the hex ciphers are
 * sorted; number d then maps to the number whose cipher ranks d-th, and decryption maps back by
 * rank. intEncrypt and doubleEncrypt apply this table to each decimal digit, while the OnRange
 * methods apply it to a whole value inside the range. The two lists are built in the constructor
 * and only read afterwards, so the same key must rebuild the same lists for one instance to undo
 * another.
 */
package com.ixdania;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/*
 * Brief:It can not handle with a very large number;
 * */
public class NumberFPE {
	/**
	 * Passed to both SecretKeySpec and Cipher.getInstance, so mode and padding are the provider's
	 * defaults for plain AES.
	 */
	private static final String CIPHER_ALGORITHM = "AES";
	/**
	 * Charset used to turn the text into bytes before the cipher runs.
	 */
	private static final String CHARSET_NAME = "utf-8";
	private String KEY = "";
	/**
	 * Index i holds the hex cipher of RANGESTART+i, in number order.
	 */
	private List<String> srcList = null;
	/**
	 * Holds the same ciphers as srcList in sorted order; the rank of a cipher here is the number
	 * it maps to.
	 */
	private List<String> sortList = null;
	/**
	 * RANGESTART is inclusive and RANGEEND exclusive, so the defaults 0 and 10 cover the digits 0
	 * to 9.
	 */
	private int RANGESTART = 0;
	private int RANGEEND = 10;
	
	/**
	 * Builds the digit table over 0 to 9 and orders it with the local exchange sort; the key is
	 * checked first, so no list is built from a rejected key.
	 */
	public NumberFPE(String key){
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("The key is not vaild,"
					+ "it must be a 32-charactor string composed by digital or english alphabet.");
		}
		this.KEY = key;
		this.srcList = getSrcList(this.KEY, RANGESTART, RANGEEND);
		// Sorts a copy, because sorting in place would lose the number order that srcList keeps.
		this.sortList = new ArrayList<String>(srcList);
		getSortedList(sortList);
	}
	
	/**
	 * Builds a table from rangeStart inclusive to rangeEnd exclusive, with one AES call per entry
	 * (5000 for 0 and 5000); the copy is ordered by SortUtil.heapSort.
	 */
	public NumberFPE(int rangeStart,int rangeEnd,String key){
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("The key is not vaild,"
					+ "it must be a 32-charactor string composed by digital or english alphabet.");
		}
		this.KEY = key;
		this.RANGESTART = rangeStart;
		this.RANGEEND = rangeEnd;
		this.srcList = getSrcList(this.KEY, RANGESTART, RANGEEND);
		this.sortList = new ArrayList<String>(srcList);
		SortUtil.heapSort(sortList);
	}
	
	/**
	 * Each digit d becomes the srcList index of sortList[d]; for example, if the cipher of 7 sorts
	 * at index 3, digit 3 becomes 7.
	 */
	public int intEncrypt(int num){
		Boolean isNeg = false;
		if(num<0){
			isNeg = true;
			// The sign is stripped here and restored at the return, so -15 is enciphered as 15 and
			// then negated.
			num = 0-num;
		}
		String numString = String.valueOf(num);
		StringBuffer buffer = new StringBuffer();
		// A cipher past the int range is enciphered again until it fits (cycle walking), so every
		// int has an int cipher of the same length.
		do{
			buffer.setLength(0);
			for(int i=0;i<numString.length();i++){
				// Subtracting 48 turns the characters '0' to '9' into the indexes 0 to 9.
				int enNum = intSubstitute(sortList.get(numString.charAt(i)-48), srcList);
				// A first digit that would become 0 is enciphered once more, so no digit is lost.
				if(i==0&&enNum==0&&numString.length()>1){
					// sortList.get(0) is the cipher of 0, so this gives E(E(d)); because E(d) is 0
					// and d is not 0, E(0) is not 0, and the leading digit stays nonzero.
					enNum = intSubstitute(sortList.get(0), srcList);
				}
				// -1 comes from intSubstitute when the sorted cipher has no match in srcList.
				if(enNum==-1){
					System.out.println("the given number "+num+" is a illegal paramenter.");
					throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
				}else{
					buffer.append(enNum);
				}
			}
			numString = buffer.toString();
		}while(Long.parseLong(numString)>Integer.MAX_VALUE);
		return isNeg ? -Integer.parseInt(numString) : Integer.parseInt(numString);
	}
	
	/**
	 * Enciphers a whole value with the range table. num must lie in RANGESTART to RANGEEND-1, or
	 * sortList.get throws IndexOutOfBoundsException. With range 1 to 111, 23 reads sortList[22],
	 * takes its srcList index p and returns p+1, which again lies in 1 to 110.
	 */
	public int intEncryptOnRange(int num){
		int enNum = intSubstitute(sortList.get(num-RANGESTART), srcList);
		if(enNum==-1){
			System.out.println("the given number "+num+" is a illegal paramenter.");
			throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
		}else{
			return enNum+RANGESTART;
		}
	}
	
	/**
	 * Each digit c becomes the rank of srcList[c] in sortList, the inverse of intEncrypt's table:
	 * with the cipher of 7 at sorted index 3, digit 7 becomes 3.
	 */
	public int intDecrypt(int num){
		Boolean isNeg = false;
		if(num<0){
			isNeg = true;
			num = 0-num;
		}
		String numString = String.valueOf(num);
		StringBuffer buffer = new StringBuffer();
		// The inverse of intEncrypt's steps: back past every cipher outside the int range, and a
		// first digit that comes out 0 is deciphered once more.
		do{
			buffer.setLength(0);
			for(int i=0;i<numString.length();i++){
				int deNum = intSubstitute(srcList.get(numString.charAt(i)-48), sortList);
				if(i==0&&deNum==0&&numString.length()>1){
					// srcList.get(0) is the cipher of 0, so the inverse table is applied twice,
					// which undoes intEncrypt's double step on the leading digit.
					deNum = intSubstitute(srcList.get(0), sortList);
				}
				if(deNum==-1){
					System.out.println("the given number "+num+" is a illegal paramenter.");
					throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
				}else{
					buffer.append(deNum);
				}
			}
			numString = buffer.toString();
		}while(Long.parseLong(numString)>Integer.MAX_VALUE);
		return isNeg ? -Integer.parseInt(numString) : Integer.parseInt(numString);
	}
	
	/**
	 * Inverse of intEncryptOnRange over the same range, with the same bounds on num.
	 */
	public int intDecryptOnRange(int num){
		int deNum = intSubstitute(srcList.get(num-RANGESTART), sortList);
		if(deNum==-1){
			System.out.println("the given number "+num+" is a illegal paramenter.");
			throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
		}else{
			return deNum+RANGESTART;
		}
	}
	
	/**
	 * Enciphers every digit of the plain decimal text with the digit table and keeps the point and
	 * sign in place. The result is read back with Double.parseDouble, so its printed form can
	 * differ from the digit string.
	 */
	public double doubleEncrypt(double num){
		Boolean isNeg = false;
		if(num<0){
			isNeg = true;
			num = 0-num;
		}
		// Plain notation: a large or small value such as 1.0E7 has no exponent to encipher.
		String numString = BigDecimal.valueOf(num).toPlainString();
		// Position of the point, or the text length when there is none; for 12.05 it is 2.
		int point = (numString+".").indexOf('.');
		StringBuffer buffer = new StringBuffer();
		if(isNeg){
			buffer.append("-");
		}
		for(int i=0;i<numString.length();i++){
			if(numString.charAt(i)=='.'){
				buffer.append('.');
			}else{
				int enNum = intSubstitute(sortList.get(numString.charAt(i)-48), srcList);
				// A first digit, or a last decimal, that would become 0 is enciphered once more, so
				// no digit is lost.
				if(enNum==0&&(i==0&&point>1||i==numString.length()-1&&i>point+1)){
					// The condition covers the first integer digit when there are two or more
					// integer digits, and the last decimal when there are two or more decimals: in
					// 12.05 both i=0 and i=4 qualify. A 0 in either place would be dropped by
					// Double.parseDouble, while a lone decimal such as the 5 in 1.5 is not
					// covered.
					enNum = intSubstitute(sortList.get(0), srcList);
				}
				if(enNum==-1){
					System.out.println("the given number "+num+" is a illegal paramenter.");
					throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
				}else{
					buffer.append(enNum);
				}
			}
		}
		return Double.parseDouble(buffer.toString());
	}
	
	/**
	 * Mirror of doubleEncrypt with the inverse table and the same first-digit and last-decimal
	 * rule, so a digit that deciphers to 0 in those places is deciphered once more.
	 */
	public double doubleDecrypt(double num){
		Boolean isNeg = false;
		if(num<0){
			isNeg = true;
			num = 0-num;
		}
		String numString = BigDecimal.valueOf(num).toPlainString();
		int point = (numString+".").indexOf('.');
		StringBuffer buffer = new StringBuffer();
		if(isNeg){
			buffer.append("-");
		}
		for(int i=0;i<numString.length();i++){
			if(numString.charAt(i)=='.'){
				buffer.append('.');
			}else{
				int deNum = intSubstitute(srcList.get(numString.charAt(i)-48), sortList);
				if(deNum==0&&(i==0&&point>1||i==numString.length()-1&&i>point+1)){
					deNum = intSubstitute(srcList.get(0), sortList);
				}
				if(deNum==-1){
					System.out.println("the given number "+num+" is a illegal paramenter.");
					throw new IllegalArgumentException("the given number "+num+" is a illegal paramenter.");
				}else{
					buffer.append(deNum);
				}
			}
		}
		return Double.parseDouble(buffer.toString());
	}

	/**
	 * Linear search that returns the index of the first element equal to srcString, or -1. Because
	 * both lists hold the same ciphers, the index is the string's position in the other ordering.
	 */
	public static int intSubstitute(String srcString,List<String> targetList){
		for(int i=0;i<targetList.size();i++){
			if(srcString.equals(targetList.get(i))){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Exchange sort in ascending String.compareTo order, done in place; it compares every pair, 45
	 * comparisons for the ten digits.
	 */
	private static void getSortedList(List<String> sortList){
			int len = sortList.size();
			for(int i=0;i<len-1;i++)
				for(int j=i;j<len;j++)
				{
					if(sortList.get(i).compareTo(sortList.get(j))>0)
					{
						String temp=sortList.get(i);
						sortList.set(i, sortList.get(j));
						sortList.set(j, temp);
					}
				}
	}
	
	/**
	 * Encrypts the decimal text of each number from start to end-1 in order, so element i belongs
	 * to start+i; start >= end yields an empty list.
	 */
	public static List<String> getSrcList(String key,int start,int end){
		List<String> tmpList = new ArrayList<String>();
		String tmpString = "";
		for(int tmp=start;tmp<end;tmp++){
			tmpString = encrypt(String.valueOf(tmp), key);
			tmpList.add(tmpString);
		}
		return tmpList;
	}
	
	/**
	 * encryped text with the key,call encryptOrDecrypt function.
	 * @param plaintext
	 * @param key
	 * @return
	 */
	public static String encrypt(String plaintext,String key){
		return encryptOrDecrypt(plaintext, key, true);
	}
	
	/**
	 * decry the ciphertext with the key,call encryptOrDecrypt function.
	 * @param ciphertext
	 * @param key
	 * @return
	 */
	public static String decrypt(String ciphertext,String key){
		return encryptOrDecrypt(ciphertext, key, false);
	}
	
	/**
	 * @param text if mode has value true,text is plaintext; if mode has value false,text is ciphertext.
	 * @param key
	 * @param mode value either true or false.
	 * @return
	 */
	public static String encryptOrDecrypt(String text,String key,Boolean mode){
		// Null text is returned unchanged, before the key is checked.
		if((text=="")||(text==null)){
			return text;
		}else if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("the security key is vaild,"
					+ "the key must be a 32-charactor string composed by digital or alphabet");
		}else{
			// The key's hex text is turned into key bytes; the text's UTF-8 bytes go through AES
			// in the direction mode selects, and the output comes back as hex.
			byte[] byteKey = TypeFormatConvert.convertHexStr2Bytes(key);
			SecretKey secretKey;
			try {
				secretKey = new SecretKeySpec(byteKey,CIPHER_ALGORITHM);
				Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
				cipher.init((mode==true)?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, secretKey);
				byte[] byteOfText = text.getBytes(CHARSET_NAME);
				byte[] result = cipher.doFinal(byteOfText);
				return TypeFormatConvert.convertBytes2HexStr(result);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Reached only after a caught exception has been printed, so callers get null instead
			// of an exception.
			return null;
		}
	}
}
