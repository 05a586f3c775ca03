/*
 * Enciphers coordinates written as integer.fraction. The sign is kept, the integer part goes
 * through a range-limited NumberFPE and the fraction digits go through StringFPE. Decryption
 * splits the text the same way and reverses each part. Longitude and latitude differ only in which
 * range helper they use, and all helpers share the one key.
 */
package com.ixdania;

/**
 * @file GeographyFPE.java
 *	用于加密地理位置信息的类。包括经度和纬度
 */
public class GeographyFPE {
	
	private final String KEY;
	
	private NumberFPE longitudeFPE=null;
	private NumberFPE latitudeFPE=null;
	private StringFPE stringFPE=null;
	
	/**
	 * 构造方法
	 * @param key
	 * 	加密的关键，由用户自定义。
	 */
	public GeographyFPE(String key){
		if(TypeFormatConvert.isVaildKey(key))
			KEY=key;
		else {
			throw new IllegalArgumentException("Class GeographyFPE..The given key is invaild....");
		}
		stringFPE=new StringFPE(KEY);
		// The integer part is enciphered within 0 to 180 for longitude and 0 to 90 for latitude,
		// a west or south sign kept in front; the fractional digits go through StringFPE.
		longitudeFPE=new NumberFPE(0, 180, KEY);
		latitudeFPE=new NumberFPE(0, 90, KEY);
	}
	
	/**
	 * 经度加密
	 * @param longitude
	 * 			经度字符串，格式为:整数.小数
	 * @return 加密后的经度字符串
	 */
	public String longitudeEncrypt(String longitude){
		// The text must contain a dot: without one, strings[1] throws
		// ArrayIndexOutOfBoundsException, and anything after a second dot is dropped.
		String[] strings=longitude.split("\\.");
		int prefix=Math.abs(Integer.parseInt(strings[0]));
		String postfix=strings[1];
		StringBuffer buffer=new StringBuffer();
		// The sign is read from the text rather than the parsed int because "-0.5" parses to 0 and
		// would lose its minus. For "-12.34" the output is "-", then 12 enciphered on the
		// longitude range, then ".", then the enciphered "34".
		buffer.append(strings[0].startsWith("-")?"-":"").append(longitudeFPE.intEncryptOnRange(prefix)).append(".");
		buffer.append(stringFPE.stringEncrypt(postfix));
		return buffer.toString();
	}
	/**
	 * 纬度加密
	 * @param latitude
	 * 			纬度字符串，格式为：整数.小数
	 * @return 加密后纬度字符串
	 */
	public String latitudeEncrypt(String latitude){
		String[] strings=latitude.split("\\.");
		// Tracing "89.8643": the prefix is 89, the postfix is "8643" and there is no sign, so the
		// result is 89 enciphered within the latitude range, a dot, and stringEncrypt("8643").
		int prefix=Math.abs(Integer.parseInt(strings[0]));
		String postfix=strings[1];
		StringBuffer buffer=new StringBuffer();
		buffer.append(strings[0].startsWith("-")?"-":"").append(latitudeFPE.intEncryptOnRange(prefix)).append(".");
		buffer.append(stringFPE.stringEncrypt(postfix));
		return buffer.toString();
	}
	
	
	/**
	 * @param longitude
	 * 			加密后的经度，格式：整数.小数
	 * @return 原本的经度。
	 */
	public String longitudeDecrypt(String longitude){
		String[] strings=longitude.split("\\.");
		// Decryption parses the enciphered integer part and puts the stored sign back, so a value
		// decrypts correctly only with the same key and range helper that encrypted it.
		int prefix=Math.abs(Integer.parseInt(strings[0]));
		String postfix=strings[1];
		StringBuffer buffer=new StringBuffer();
		buffer.append(strings[0].startsWith("-")?"-":"").append(longitudeFPE.intDecryptOnRange(prefix)).append(".");
		buffer.append(stringFPE.stringDecrypt(postfix));
		return buffer.toString();
	}
	/**
	 * 纬度的解密
	 * @param latitude
	 * 			加密后的纬度，格式：整数.小数
	 * @return 原本的纬度
	 */
	public String latitudeDecrypt(String latitude){
		String[] strings=latitude.split("\\.");
		int prefix=Math.abs(Integer.parseInt(strings[0]));
		String postfix=strings[1];
		StringBuffer buffer=new StringBuffer();
		buffer.append(strings[0].startsWith("-")?"-":"").append(latitudeFPE.intDecryptOnRange(prefix)).append(".");
		buffer.append(stringFPE.stringDecrypt(postfix));
		return buffer.toString();
	}
	
	/**
	 * Demo run that encrypts a sample longitude and latitude and prints each cipher text followed
	 * by its decryption, so the round trip can be checked by eye.
	 */
	public static void main(String[] args) {
		String longi="0.2365";
		String lati="89.8643";
		GeographyFPE geographyFPE=new GeographyFPE(MD5.getMD5("adas","adfadf"));
		String longitude=geographyFPE.longitudeEncrypt(longi);
		System.out.println(longitude);
		System.out.println(geographyFPE.longitudeDecrypt(longitude));
		String latitude=geographyFPE.latitudeEncrypt(lati);
		System.out.println(latitude);
		System.out.println(geographyFPE.latitudeDecrypt(latitude));
	}
}
