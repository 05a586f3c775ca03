package com.ixdania;

/**
 * this class offer the methods to encrypt or decrypt ip number.
 */
public class IpFPE {
	/**
	 * the secret key ,used to encrypt the ip.
	 */
	private final String KEY;
	/**
	 * this object is used to encrypt all four parts of the ip, each in the range 0~255.
	 */
	private NumberFPE allParts=null;
	/**
	 * this object will be used to encrypt the last part of the ip.
	 */
	private NumberFPE lastPart=null;
	/**
	 * Constructor
	 * @param key the secret key used to encrypt or decrypt the plaintext.
	 */
	public IpFPE(String key) {
		if(!TypeFormatConvert.isVaildKey(key)){
			throw new IllegalArgumentException("Class:IpFPE..The given key is invaild!!");
		}
		KEY=key;
		allParts=new NumberFPE(0, 256,KEY);
	}
	
	/**
	 * @param ip the ip to be encrypted.
	 * @param lastPartOnly if it is not-0,it will encrypt the last part only.
	 * @param start the start point of the last part of the ip.
	 * @param end the end point of the last part of the ip.
	 * @return ciphertext of the given string.
	 */
	public String ipEncrypt(String ip,int lastPartOnly,int start,int end){
		String[] strings=ip.split("\\.");//split the ip 
		StringBuffer buffer=new StringBuffer();
		if(lastPartOnly==0){//encrypt all four parts of the ip.
			buffer.append(allParts.intEncryptOnRange(Integer.parseInt(strings[0]))).append(".");
			buffer.append(allParts.intEncryptOnRange(Integer.parseInt(strings[1]))).append(".");
			buffer.append(allParts.intEncryptOnRange(Integer.parseInt(strings[2]))).append(".");
			buffer.append(allParts.intEncryptOnRange(Integer.parseInt(strings[3])));
		}else{//encrypt the last part of the ip,into the range(start~~end).
			if(start>=end||start<0)
				throw new IllegalArgumentException("Class:IpFPE..start must small than end and both of them must biger than zero.");
			lastPart=new NumberFPE(start, end+1, KEY);
			buffer.append(strings[0]).append(".");
			buffer.append(strings[1]).append(".");
			buffer.append(strings[2]).append(".");
			buffer.append(lastPart.intEncryptOnRange(Integer.parseInt(strings[3])));
		}
		return buffer.toString();
	}
	
	/**
	 * 
	 * @param ip the ip to be decrypted.
	 * @param lastPartOnly if it is not-0,it will decrypt the last part only.
	 * @param start the start point of the last part of the ip.
	 * @param end the end point of the last part of the ip.
	 * @return plaintext of the given string.
	 */
	public String ipDecrypt(String ip,int lastPartOnly,int start,int end){
		String[] strings=ip.split("\\.");//split the ip 
		StringBuffer buffer=new StringBuffer();
		if(lastPartOnly==0){
			buffer.append(allParts.intDecryptOnRange(Integer.parseInt(strings[0]))).append(".");
			buffer.append(allParts.intDecryptOnRange(Integer.parseInt(strings[1]))).append(".");
			buffer.append(allParts.intDecryptOnRange(Integer.parseInt(strings[2]))).append(".");
			buffer.append(allParts.intDecryptOnRange(Integer.parseInt(strings[3])));
		}else{//decrypt the last part of the ip,within the range(start~~end).
			if(start>=end||start<0)
				throw new IllegalArgumentException("Class:IpFPE..start must small than end and both of them must biger than zero.");
			lastPart=new NumberFPE(start, end+1, KEY);
			buffer.append(strings[0]).append(".");
			buffer.append(strings[1]).append(".");
			buffer.append(strings[2]).append(".");
			buffer.append(lastPart.intDecryptOnRange(Integer.parseInt(strings[3])));
		}
		return buffer.toString();
	}
	
	public static void main(String[] args)
	{
		IpFPE ipFPE=new IpFPE(MD5.getMD5("adc", "cd"));
		String ip=ipFPE.ipEncrypt("192.168.0.123", 0, 5, 255);
		System.out.println(ip);
		System.out.println(ipFPE.ipDecrypt(ip, 0, 5, 255));
	}
}
