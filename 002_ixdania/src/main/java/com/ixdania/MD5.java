package com.ixdania;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * this class is used to produce a 32-character md5 code.
 */
public class MD5 {

	/**
	 * this is the charset name of the string:the information.
	 */
	private final static String CHARSET_NAME="utf-8";
	/**
	 *  this is the algorithm the user will use,in this case it is MD5.
	 */
	private final static String ALGORITHM="MD5";
	
	/**
	 * this method is used to get a 32-charactor md5 code.
	 * @param userName user name
	 * @param passwd user password
	 * @return the md5 code.
	 */
	public static String getMD5(String userName,String passwd){
		if(userName==null||userName.length()==0||passwd==null||passwd.length()==0){
			System.out.println("the userName or passwd to produce a md5 code is illegal.");
			throw new IllegalArgumentException("the userName or passwd to produce a md5 code is illegal.");
		}
		StringBuffer buffer=new StringBuffer();
		buffer.append("username=").append(userName).append("&").append("password=").append(passwd);
		
		try {
			byte[] content=buffer.toString().getBytes(CHARSET_NAME);
			MessageDigest md5=MessageDigest.getInstance(ALGORITHM);
			byte[] result=md5.digest(content);
			return TypeFormatConvert.convertBytes2HexStr(result);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
