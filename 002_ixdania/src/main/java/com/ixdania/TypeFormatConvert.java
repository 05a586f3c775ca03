package com.ixdania;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeFormatConvert {
	
	
	//密钥的正则表达式
	private static final String SECURITY_KEY_REGEX = "^[\\w]{32}";
	//身份证号的正则表达式
	private static final String IDENTIFICATION_CARD_REGEX = "^[\\d]{15}$";
	
	//地区代码表，合法的前两位置为1
	private static final int[] region;
	
	static {
		int[] codes = {
				11, 12, 13, 14, 15,
				21, 22, 23,
				31, 32, 33, 34, 35, 36, 37,
				41, 42, 43, 44, 45, 46,
				50, 51, 52, 53, 54,
				61, 62, 63, 64, 65,
				71, 81, 82, 91
			};
		// Size 101 covers any two-digit prefix from 00 to 99, so the region lookup in
		// isVaildIDCard cannot go out of bounds once both characters are digits.
		int[] table = new int[101];
		for(int code : codes)
			table[code] = 1;
		region = table;
	}
	
	
	//判断密钥是否正确
	public static Boolean isVaildKey(String key){
		if(Pattern.matches(SECURITY_KEY_REGEX,key))
			return true;
		else
			return false;
	}
	//判断日期是否正确
	public static Boolean isVaildDate(int year, int month, int day){
		// The calendar is lenient, so impossible fields roll over: 1999-02-30 becomes March 2, the
		// month no longer matches, and the date is rejected.
		GregorianCalendar calendar = new GregorianCalendar(year, month-1, day);
		if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month-1
				&& calendar.get(Calendar.DAY_OF_MONTH) == day && year>=1900&&year<=2000) {
			return true;
		}else{
			return false;
		}
	}
	//判断出生日期是否正确,如1992-12-08
	public static Boolean isVaildBirth(String birth){
		Pattern pattern = Pattern.compile("^[1,2]{1}[0-9]{3}-[0-9]{1,2}-[0-9]{1,2}");
		Matcher matcher = pattern.matcher(birth);
		
		// Rejecting a non-matching string first guarantees split yields three numeric parts, so
		// the parseInt calls below cannot fail.
		if(!matcher.matches()) return false;
		String[] dates = birth.split("-");
		int year = Integer.parseInt(dates[0]);
		int month = Integer.parseInt(dates[1]);
		int day = Integer.parseInt(dates[2]);
		
		return isVaildDate(year, month, day);
		
	}
	//判断身份证号是否正确
	public static Boolean isVaildIDCard(String idCard){
		
		// Only 15 or 18 characters pass; both branches below index into the string on the basis of
		// that length.
		if(idCard.length() == 15 || idCard.length() == 18){
			
		}else{
			return false;
		}	
		//判断是否有非法字符，18位时只允许x或者X
		if(idCard.length() == 15){
			for(int i = 0; i < idCard.length(); i++)
				if(idCard.charAt(i) < '0' || idCard.charAt(i) > '9')
					return false;
		}else{
			for(int i = 0; i < idCard.length(); i++)
				if((idCard.charAt(i) < '0' || idCard.charAt(i) > '9') && (idCard.charAt(i) != 'x') && (idCard.charAt(i) != 'X'))
					return false;
		}
		
		
		//判断地区代码是否合法
		if(region[Integer.parseInt(idCard.substring(0, 2))] != 1) 
			return false;
		
		// The 15-digit form has no check digit, so it is validated by its embedded date and a
		// plausible age instead of a checksum.
		if(idCard.length() == 15){
			//如果是15位  可以使用正则
			if(!Pattern.matches(IDENTIFICATION_CARD_REGEX, idCard))
				return false;
			
			// 判断生日是否合法
			StringBuffer birthYear = new StringBuffer();
			birthYear.append("19");
			// The two-digit year is taken as 19YY, so "85" gives 1985 for the leap-year test and
			// the age window.
			int year = Integer.parseInt(birthYear.append(idCard.substring(6, 8)).toString());
			int month = Integer.parseInt(idCard.substring(8, 10));
			int day = Integer.parseInt(idCard.substring(10, 12));
			
			switch(month){
				case 1: case 3: case 5: case 7: case 8: case 10: case 12:
					if(day < 1 || day > 31) return false;
					break;
				case 2:
					if((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)){
						if(day < 1 || day > 29)
							return false;
					}else{
						if(day < 1 || day > 28)
							return false;
					}
					break;
				case 4: case 6: case 9: case 11:
					if(day < 1 || day > 30)
						return false;
					break;
				default:
					return false;
			}
			
			
			//日期合法，但年龄须在15到120岁之间
			Calendar ca = Calendar.getInstance();  
			int curYear = ca.get(Calendar.YEAR); 
			if(! (curYear - year >= 15 && curYear - year <= 120))
				return false;
			
			
			return true;
		}else{
			
			// 计算前17位的加权和
			int[] ID_COEFFICIENT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
			int sum = 0;
			// Weights are applied to the first 17 digits; the check character adds with weight 1,
			// so the total must be 1 modulo 11.
			for(int i = 0; i < 17; i++){
				if(idCard.charAt(i) < '0' || idCard.charAt(i) > '9') return false;
				
				sum = sum + ID_COEFFICIENT[i] * (idCard.charAt(i) - '0');
			}
			
			//最后一位是校验位，x或X按10计入
			if(idCard.charAt(17) != 'x' && idCard.charAt(17) != 'X'){
				if(idCard.charAt(17) < '0' || idCard.charAt(17) > '9')
					return false;
				else
					sum = sum + (idCard.charAt(17) - '0');
			}else
				sum = sum + 10;
			
			//总和对11取余为1时校验通过
			if(sum%11 == 1)
				return true;
			else{
				// A failed checksum prints this message to standard output before returning false.
				System.out.println("余数不对");
				return false;
			}
		}
		
	}
	//判断手机号码是否正确
	public static Boolean isVaildPhoneNumber(String phoneNumber){
		//手机号码只含有0-9
		for(int i = 0; i < phoneNumber.length(); i++)
			if(phoneNumber.charAt(i) < '0' || phoneNumber.charAt(i) > '9')
				return false;
			//手机号必须是11位，且符合某个前缀
		if(phoneNumber.length() == 11 && RandomUtil.findPrePhoneNumber(phoneNumber.substring(0, 3))){
			return true;
		}else{
			return false;
		}
	}
	//判断邮箱是否正确
	public static Boolean isVaildEmail(String email){
		
		int pos = email.indexOf('@');
		if(pos > 0){
			String postfix = email.substring(pos);
			
			if(RandomUtil.findEmailPostfix(postfix))
				return true;
		}
		return false;
	}
	//判断是否全为数字
	public static Boolean isVaildDigit(String digit){
		//包含非数字字符的都算false
		int length = digit.length();
		//不考虑负号和小数点
		for(int i = 0; i < length; i++)
			if(digit.charAt(i) < '0'|| digit.charAt(i) > '9')
				return false;
		// An empty string has no characters to fail on, so it returns true.
		return true;
	}
	
	//年龄须在1到110之间
	public static Boolean isVaildAge(int age){
		if(!(age >= 1 && age <= 110))
			return false;
		return true;
		
	}
	
	
	//十六进制字符串转字节数组
	public static byte[] convertHexStr2Bytes(String hexstr){
		if(hexstr.length() == 0) return null;
		// Two hex characters make one byte, so "0aff" gives {10, -1}; with an odd length the last
		// character is ignored, and a non-hex character makes parseInt throw.
		int hexLen = hexstr.length() >> 1;
		byte[] hexBytes = new byte[hexLen];
		for(int i=0; i<hexLen; i++){
			int high = Integer.parseInt(hexstr.substring(i*2, (i*2+1)), 16);
			int low =Integer.parseInt(hexstr.substring((i*2+1), (i*2+2)), 16);
			hexBytes[i] = (byte)(high*16 + low);
		}
		return hexBytes;
	}
	
	//字节数组转十六进制字符串
	public static String convertBytes2HexStr(byte[] bytes){
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i<bytes.length; i++){
			//负数会被符号扩展，前面全是ff，所以要&0xFF
			String tmpHex = Integer.toHexString(bytes[i] & 0xFF);
			// Single-digit results are padded, so byte 10 becomes "0a" and every byte adds exactly
			// two characters.
			if(tmpHex.length() == 1) tmpHex = "0" + tmpHex;
			buffer.append(tmpHex);
		}
		return buffer.toString();
	}
	
	
	//字符串转换为intarray，只处理字母，其它字符为0
	public static int[] converString2IntArray(String text, int isUpper[]){
		int len = text.length();
		int[] IntOfStr = new int[len];
		
		for(int i = 0; i < len; i++){
			char tmpChar = text.charAt(i);
			if(tmpChar >= 'a' && tmpChar <= 'z'){
				IntOfStr[i] = tmpChar - 'a';
			}else if(tmpChar >= 'A' && tmpChar <= 'Z'){
				// isUpper must be at least as long as text; uppercase positions are set to 1,
				// others are left as they are.
				isUpper[i] = 1;
				IntOfStr[i] = tmpChar - 'A';
			}
		}
		return IntOfStr;
	}
	
	
	//字符串转换为intarray，只处理字母，其它字符为0
	public static int[] converString2IntArray(String text, int isUpper[], char[] punctuation){
		int len = text.length();
		int[] IntOfStr = new int[len];
		
		for(int i = 0; i < len; i++){
			char tmpChar = text.charAt(i);
			if(tmpChar >= 'a' && tmpChar <= 'z'){
				IntOfStr[i] = tmpChar - 'a';
			}else if(tmpChar >= 'A' && tmpChar <= 'Z'){
				isUpper[i] = 1;
				IntOfStr[i] = tmpChar - 'A';
			}
		}
		return IntOfStr;
	}
	
	
	public static int isWhatType(String text){
		int len = text.length();
		int type = 0;
		Boolean isNeg = false;
		for(int i = 0; i < len; i++){
			if(text.charAt(i) == '-')
				isNeg = true;
		}
		return 0;
	}
	

	
	//文本转16进制
	public static String converChineseToUnicode(String chinese){
		char[] charbyte = chinese.toCharArray();
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < charbyte.length; i++){
			String hexChar = Integer.toHexString(charbyte[i]);
			int len = 4 - hexChar.length();
			sb.append("\\u");
			for(; len>0; len--){
				sb.append("0");
			}
			sb.append(hexChar);
		}
		return sb.toString();
	}
	
	//16进制转文本
	public static String converUnicodeToChinese(String unicode){
		if(unicode == null) return null;
		int i = 0;
		int pos = 0;
		StringBuffer sb = new StringBuffer();
		while((i = unicode.indexOf("\\u", pos)) != -1){
			sb.append((char)(Integer.parseInt(unicode.substring(i+2, i+6), 16)));
			pos = i + 6;
			// Stops once this escape reaches the end of the input, avoiding a search past the last
			// one.
			if(i+5>=unicode.length() - 1) break;
		}
		return sb.toString();
	}
	
}
