package com.ixdania.testexample;

import com.ixdania.MD5;
import com.ixdania.Test;

import java.net.URISyntaxException;

public class ChaosString {
	
	/**
	 * Uses the same fixed key as the other examples.
	 */
	public static void main(String[] args) throws URISyntaxException {
		Test test = new Test();
		
		// key
		String md5 = MD5.getMD5("li", "ming");
		
		// encrypt and decrypt the strings in string.txt
		test.stringEnOrDecrypt("string.txt", md5);
	}

}
