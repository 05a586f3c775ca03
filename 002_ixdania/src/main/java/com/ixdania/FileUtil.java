/*
 * Reads a text resource from the classpath as UTF-8 and returns its lines in order, without line
 * terminators.
 */
package com.ixdania;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * @file FileUtil.java
 *	读取类路径下的文本文件
 */
public class FileUtil {
	
	/**
	 * 按UTF-8读取类路径下的文本文件，每行一项
	 * @param name
	 * 			文件名，如"/lastname.txt"
	 * @return 文件各行的列表
	 */
	public static List<String> readFile(String name){
		List<String> lines = new ArrayList<String>();
		// A leading slash, as in /lastname.txt, resolves from the classpath root; without it the
		// name is taken relative to the com/ixdania package.
		InputStream is = FileUtil.class.getResourceAsStream(name);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			String line = null;
			while((line = reader.readLine()) != null){
				lines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}
}
