/*
 * Generates random test data: capitalized words, email addresses, phone numbers from a fixed
 * prefix table, two-digit ages, zero-padded birth dates and ID card numbers with a computed check
 * character. It also offers lookups that test a string against the prefix and suffix tables. Every
 * generator draws from Math.random and builds its result in a StringBuffer. randomBirth turns an
 * age into the date string that randomIDCard places after a region code. The region codes come
 * from the /region.txt classpath resource and are loaded into a shared static list on first use.
 */
package com.ixdania;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RandomUtil {
	/*
	 * ####################BASE############################################################################
	 */
	// 身份证前17位的校验加权因子
	private static final int[] check = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	// 最后一位校验码对应表
	private static final String[] lastBit = new String[]{"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"  };
	// 每月天数，第一列为平年，第二列为闰年
	private static int[][] dayOfMonth = new int[][] { { 31, 31 }, { 28, 29 }, { 31, 31 }, { 30, 30 }, { 31, 31 },
			{ 30, 30 }, { 31, 31 }, { 31, 31 }, { 30, 30 }, { 31, 31 }, { 30, 30 }, { 31, 31 }};
	/*
	 * ####################phone############################################################################
	 */
	// 以下是手机号一般生成需要的常量
	private static String[] prePhoneNum = {"130", "131", "132", "133", "134",
		 "135", "136", "137", "138", "139",
		"150", "151", "152", "153", "155", "156", "157", "158", "159",
		"176", "177", "178",
		"180", "181", "182", "183", "185", "186", "187", "188", "189"};
	
	/*
	 * ####################email############################################################################
	 */
	// 以下是email一般生成需要的常量
	private static String[] emailPostfix = new String[]{"@126.com", "@163.com", "@edu", "@edu.cn", "@gmail.com", 
		"@hotmail.com", "@yahoo.com", "@yahoo.com.cn", "@sina.com", "@sohu.com", "@qq.com", "@bupt.edu.cn"};
	
	/**
	 * 生成随机字符串，首字符为大写，其他字符为小写
	 * @param start  下标达到此值后可随机结束
	 * @param end   最大下标，字符串最长为end + 1
	 * @return
	 */
	public static String randomStr(int start, int end) {
		// From index start on, each appended letter ends the loop with a chance of 1 in 5. The
		// result therefore has start + 1 to end + 1 letters; randomStr(3, 9), as used for email
		// names, gives 4 to 10.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i <= end; i++) {
			int tmp = (int) (Math.random() * 26);
			char c;
			if (i == 0) {
				// 大写字母
				c = (char)(65 + tmp);
			} else {
				// 小写字母
				c = (char)(97 + tmp);
			}
			
			buffer.append(c);
			if (i >= start) {
				if ((int)(Math.random() * 5) == 2) {
					 break;
				}
			}
		}
		return buffer.toString();
	}
	
	/* *********************************************************************************************************
	 * 【phone】
	 */
	/**
	 * 随机生成符合中国电话号码格式的字符串
	 * @param length  剩余的电话号码长度
	 * @return
	 */
	public static String randomPhone(int length) {
		StringBuffer buffer = new StringBuffer();
		// The prefix is drawn uniformly from the 31 entries and then length digits follow, so
		// randomPhone(8) gives 11 characters.
		buffer.append(prePhoneNum[(int)(Math.random() * prePhoneNum.length)]);
		for (int i = 0; i < length; i++) {
			int tmp = (int) (Math.random() * 10);
			char c = (char)(48 + tmp);
			buffer.append(c);
		}
		return buffer.toString();
	}
	
	/* *********************************************************************************************************
	 * 【IDCard】 年龄生成，现在生成的是16~99之间的随机年龄
	 */
	public static String randomAge() {
		StringBuffer buffer = new StringBuffer();
		Boolean flag = false;
		for (int i = 0; i < 2; i++) {
			int tmp = 0;
			if (i == 0) {
				// 首位为1~9
				tmp = (int)(Math.random() * 9) + 1;
				if (tmp == 1) {
					flag = true;
				}
			} else {
				// A first digit of 1 limits the second digit to 6..9, because a random value in
				// [6, 10) is truncated. Results are therefore 16..19 or 20..99.
				if (flag) {
					tmp = (int)(Math.random() * 4 + 6);
				} else {
					tmp = (int)(Math.random() * 10);
				}
			}
			char c = (char)(48 + tmp);
			buffer.append(c);
		}
		return buffer.toString();
	}
	
	/**
	 * 【IDCard】 生成出生年月字符串
	 * @param age 年龄
	 * @param connector 连接符 
	 * @return
	 */
	public static String randomBirth(int age, String connector) {
		StringBuffer birth = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
	    // The day is drawn from that year's month lengths, so February 29 appears only when year
	    // is a leap year.
	    // Ages count back from 2000 at the latest, the last year the date and ID card ciphers take
	    // (TypeFormatConvert.isVaildDate), so every generated row can be encrypted.
	    int year = Math.min(calendar.get(Calendar.YEAR), 2000) - age;
	    birth.append(year).append(connector);
		
		int month = (int)(Math.random() * 12) + 1;
		int day = (int)(Math.random() * dayOfMonth[month - 1][isLeapYear(year)]) + 1;
		
		// Month and day are zero-padded to two digits. When the calendar year is 2000 or later,
		// age 30 gives 1970, and month 3, day 5 with an empty connector give 19700305.
		if (month > 9) {
			birth.append(month).append(connector);
		} else {
			birth.append(0).append(month).append(connector);
		}
		
		if (day < 10) {
			birth.append(0).append(day);
		} else {
			birth.append(day);
		}
		
		return birth.toString();
	}
	
	/* *********************************************************************************************************
	 * 【email】
	 */
	/**
	 * 随机生成email
	 * @return
	 */
	public static String randomEmail() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(randomStr(3, 9));
		// 后缀为常见的几种后缀之一，因此不考虑可能取的所有后缀情况
		buffer.append(emailPostfix[(int)(Math.random() * emailPostfix.length)]);
		return buffer.toString();
	}
	
	
	/* *********************************************************************************************************
	 * 【IDCard】
	 */
	// 存储地区信息的文本文件读取
	private static List<String> regionList = new ArrayList<String>();
	/**
	 * Appends each line of /region.txt to regionList without clearing it; randomIDCard calls this
	 * only while the list is empty.
	 */
	public static void readRegion() {
		InputStream is = RandomUtil.class.getResourceAsStream("/region.txt");
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = rd.readLine()) != null) {
				regionList.add(line);
			}
			rd.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static String randomIDCard(String birth) {
		// 读取分类地区信息
		if (regionList.isEmpty()) {
			readRegion();
		}
		StringBuffer idcard = new StringBuffer();
		idcard.append(regionList.get((int)(Math.random() * regionList.size())));
		
		// 添加生日信息
		idcard.append(birth);
		
		// 生成剩下的三个随机数
		for (int i = 0; i < 3; i++) {
			idcard.append((int)(Math.random() * 10));
		}
		
		// 计算出最后一位的校检码
		int sum = 0;
		String tmp = idcard.toString();
		// Each of the first 17 characters must be a single digit, or parseInt throws
		// NumberFormatException. So region plus birth must supply at least 14 digits, and the
		// birth string must contain no connector characters.
		for (int i = 0; i < 17; i++) {
			sum+=check[i] * Integer.parseInt(tmp.substring(i, i + 1));
		}
		// sum % 11 indexes lastBit; for example, a remainder of 2 gives x.
		idcard.append(lastBit[sum % 11]);
		
		// 测试是否有效 
		if (TypeFormatConvert.isVaildIDCard(idcard.toString())) {
			return idcard.toString();
		}
		// A number the validator rejects is still returned, prefixed with the text invaild IDCard,
		// so callers must check for that prefix.
		return new StringBuilder("invaild IDCard").append(idcard.toString()).toString();
	}
	
	
	/************************************************************************************************
	 * 【Information】
	 * 
	 */
	
	/**
	 * 对于输入的一个年份，算出是平年还是闰年
	 * @param year 表示要比较的年
	 * @return  返回0或1，表示为平年与闰年
	 */
	public static int isLeapYear(int year) {
		
		// Gregorian rule: 1900 gives 0 and 2000 gives 1. The 0/1 result also serves as the column
		// index into dayOfMonth.
		if ((year % 4 == 0 && year % 100 != 0) || (year %400 == 0)) {
			
			return 1;
		}
		return 0;
	}
	
	/**
	 * 传入一个电话号码前三位，判断此是否合法
	 * @param prePhoneNumber
	 * @return
	 */
	public static Boolean findPrePhoneNumber(String prePhoneNumber) {
		int length = prePhoneNum.length;
		for (int i = 0; i < length; i++) {
			// Exact match only; a null argument throws NullPointerException at equals.
			if (prePhoneNumber.equals(prePhoneNum[i])) {
				return true;
			}
		}
		return false;
	}
	
	public static Boolean findEmailPostfix(String postfix) {
		int length = emailPostfix.length;
		for (int i = 0; i < length; i++) {
			// Exact match, so a suffix must include its leading @.
			if (postfix.equals(emailPostfix[i])) {
				return true;
			}
		}
		return false;
		
	}
}
