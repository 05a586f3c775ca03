/*
 * Replaces the surname at the start of a Chinese name with another surname from a caller-supplied
 * list, leaves the given name as it is, and maps it back. The constructor builds a key-dependent
 * ordering with NumberFPE.getSrcList and a heap-sorted copy of it. Encryption and decryption both
 * locate the surname with getLastName and pass an entry of one ordering, plus the other ordering,
 * to NumberFPE.intSubstitute. The returned index then picks the replacement from the unshuffled
 * list.
 */
package com.ixdania;

import java.util.ArrayList;
import java.util.List;

public class ChineseCharacterFPE {

	private final String KEY;
	private  List<String> lastNameOrderList=null;//置乱完的姓氏列表，事先确定原始顺序表，目的是加快姓名解密时姓氏的还原效率
	/**
	 * Holds the same entries as lastNameOrderList after heapSort. Encryption reads from this list,
	 * and decryption passes it as the lookup list, so the two methods use the two orderings in
	 * opposite roles.
	 */
	private  List<String> sortedLastNameList=null;
	private  List<String> lastNameList=null;//未置乱的姓氏列表

	/**
	 * 构造方法，要传入加密中文姓名的密钥以及姓氏列表
	 * @param key 加密用的密钥
	 * @param lastName 待加密的中文姓氏列表
	 */
	public ChineseCharacterFPE(String key,List<String> lastName) {
		if(TypeFormatConvert.isVaildKey(key))
			this.KEY=key;
		else
			throw new IllegalArgumentException("class:ChineseCharacterFPE.The given key is invaild!");
		// The caller's list is stored, not copied, so later changes to it alter both matching and
		// replacement.
		lastNameList = lastName;
		lastNameOrderList = NumberFPE.getSrcList(KEY, 0, lastName.size());
		sortedLastNameList = new ArrayList<String>(lastNameOrderList);
		SortUtil.heapSort(sortedLastNameList);
	}
	/**
	 * chineseNameEncrypt()函数，加密中文姓名，其中发现传入的字符串未带姓氏，抛异常
	 * <p>思路：对姓氏在姓氏列表所在位置进行格式置乱加密，再根据加密得到的秘文，返回该位置的姓氏，将秘文姓名返回</p>
	 * @param name 待加密的中文姓名
	 * @return 加密后的中文姓名
	 */
	public String chineseNameEncrypt(String name) {
		LastName lastNameObj = getLastName(name);// 返回中文姓氏
		String lastName = lastNameObj.getLastName();
		int indexOfLast = lastNameObj.getIndex();
		if (lastName == null) {
			throw new IllegalArgumentException("Class ChineseCharacterFPE.The given lastName do not exist"
					+ " in the lastNameList!");
		}
		// Since getLastName never matches the whole name, at least one character follows the
		// surname and is kept as is.
		String firstName = name.substring(lastName.length());// 获取姓氏后的字符串
		StringBuffer buffer = new StringBuffer();// StringBuffer可变字符串
		// The matched index picks an entry of the sorted list, and intSubstitute turns it into an
		// index using the shuffled list. That index selects the cipher surname, which may differ
		// in length from the plain one.
		indexOfLast = NumberFPE.intSubstitute(sortedLastNameList.get(indexOfLast), lastNameOrderList);
		String lastNameCipher = lastNameList.get(indexOfLast);
		buffer.append(lastNameCipher).append(firstName);
		return buffer.toString();
	}
	/**
	 * 解密中文姓名,判断待识别字符串的姓氏长度，取最长的那个匹配
	 * <p>思路：根据密文返回的姓氏位置，找到对应的原始姓氏，将得到的姓氏替换原始姓名的密文姓氏，返回明文姓名</p>
	 * @param name 待解密的中文姓名
	 */
	public String chineseNameDecrypt(String name) {
		LastName lastNameObj = getLastName(name);// 返回中文姓氏
		String lastName = lastNameObj.getLastName();
		int indexOfLast = lastNameObj.getIndex();
		if (lastName == null) {
			throw new IllegalArgumentException("Class ChineseCharacterFPE.The given lastName do not exist"
					+ " in the lastNameList!");
		}
		String firstName = name.substring(lastName.length());// 获取姓氏后的字符串
		StringBuffer buffer = new StringBuffer();// StringBuffer可变字符串
		// Mirrors encryption with the orderings swapped: the shuffled entry at the cipher
		// surname's index is looked up against the sorted list.
		indexOfLast = NumberFPE.intSubstitute(lastNameOrderList.get(indexOfLast), sortedLastNameList);
		String lastNamePlain = lastNameList.get(indexOfLast);
		buffer.append(lastNamePlain).append(firstName);
		return buffer.toString();
	}
	/**
	 * 获取姓氏，姓氏的长度不能等于整个姓名的长度，取匹配到的最长姓氏
	 * @param name
	 * @return lastName
	 */
	private LastName getLastName(String name) {
		int len = name.length();
		int length = lastNameList.size();
		int lastNameLen = 0;// 由于存在拔剑这样的两个字的姓，故此时剪掉的字符串将是"剑气惊寒"
		LastName lastName = new LastName();
		// Scans every surname; indexOf(...) == 0 means the name starts with it. A longer match
		// replaces a shorter one, and ties keep the earlier list entry.
		for (int i = 0; i < length; i++) {
			int index = name.indexOf(lastNameList.get(i));
			if (index == 0) {
				String tmpLastName = lastNameList.get(i);
				// A name made only of a surname therefore finds no match, and both callers throw.
				if (len == tmpLastName.length()) {
					continue;// 字符串长度等于姓的长度
				}
				if (tmpLastName.length() > lastNameLen) {
					lastNameLen = tmpLastName.length();
					lastName.setLastName(tmpLastName);
					lastName.setIndex(i);// 当前姓氏列表中的索引
				}
			}
		}
		return lastName;
	}
	/**
	 * 打印Unicode编码0x4e00到0x9fba之间的字符，每100个换行，最后输出字符个数
	 */
	public void printAllChinese() {
		int count = 0;// 统计个数
		// Covers 0x4e00 through 0x9fba inclusive, 20923 code points, each with four hex digits.
		for (int i = 0x4e00; i < 0x9fbb; i++) {
			String s = "\\u";
			s += Integer.toHexString(i);
			count++;
			if (count % 100 == 0)
				System.out.println(TypeFormatConvert.converUnicodeToChinese(s));
			else
				System.out.print(TypeFormatConvert.converUnicodeToChinese(s));
		}
		System.out.println(count);
	}

	public static void main(String[] args) {
		String key = MD5.getMD5("example","user");//32位16进制字符串
		List<String> list1 = FileUtil.readFile("/lastname.txt");//读取中文姓氏列表
		ChineseCharacterFPE chineseCharacterFPE = new ChineseCharacterFPE(key,list1);
		String name = chineseCharacterFPE.chineseNameEncrypt("陈思远");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("杨晨");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("黄立");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("赵文博");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("周海峰");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("吴子豪");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
		name = chineseCharacterFPE.chineseNameEncrypt("孙晓东");
		System.out.println(name+"---"+ chineseCharacterFPE.chineseNameDecrypt(name));
	}

}
