/*
 * Loads every line of the classpath resource id-2.txt, then encrypts each one with an IDCartFPE
 * keyed by MD5.getMD5 and decrypts the result right away. Each output line shows the input, the
 * ciphertext, the decrypted value and the combined encrypt-plus-decrypt time.
 */
package com.ixdania.testexample;

import com.ixdania.IDCartFPE;
import com.ixdania.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommonIDCard {
	
	public static void main(String[] args) throws URISyntaxException {
		String md5 = MD5.getMD5("li", "ming");
		
		List<String> idList = new ArrayList<String>();
		// A missing id-2.txt makes getResource return null, and the toURI call then fails at once.
		File idFile = new File(CommonIDCard.class.getClassLoader().getResource("id-2.txt").toURI());
		IDCartFPE idCartFPE = new IDCartFPE(md5);

		try { 
			BufferedReader reader = new BufferedReader(new FileReader(idFile));
			String line = null;
			//read file
			while ((line = reader.readLine()) != null) {
				idList.add(line);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			// The exception is only printed, and the loop then runs over an empty or partial list.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//encryption and decryption
		int len = idList.size();
		for (int i = 0; i < len; i++) {
			String idstr = idList.get(i);
			System.out.print(idstr);
			long start = System.currentTimeMillis();
			String enId = idCartFPE.IDCardEncrypt(idstr);
			long end = System.currentTimeMillis();
			System.out.print("---" + enId + "---");
			
			long begin = System.currentTimeMillis();
			String deId = idCartFPE.IDCardDecrypt(enId);
			long over = System.currentTimeMillis();
			// The time shown is (end - start) + (over - begin), so the print between the two calls
			// is not counted.
			System.out.println(deId + "  total time:" + ((end - start) + (over - begin)));
		}
	}

}
