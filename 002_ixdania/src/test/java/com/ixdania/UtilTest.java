/*
 * Checks the helpers used by the ciphers. SortUtil.heapSort must leave a list in descending order,
 * and converString2IntArray must fill the caller's upper-case flag array. Each RandomUtil
 * generator must produce values that pass TypeFormatConvert's validators. It also checks that
 * random birth dates and ID cards agree with the age used to make them.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilTest {

	@Test
	public void heapSortLeavesTheListInDescendingOrder() throws Exception {
		assertEquals("wrtj\nwa\ntyerye\nsghghd\nadfag\n", Programs.output(() -> SortUtil.main(new String[0])));
		// 50 strings from NumberFPE.getSrcList. A copy sorted in reverse natural order is the
		// expected result of heapSort.
		List<String> list = new ArrayList<String>(NumberFPE.getSrcList(MD5.getMD5("alice", "secret"), 0, 50));
		List<String> expected = new ArrayList<String>(list);
		expected.sort(Collections.reverseOrder());
		SortUtil.heapSort(list);
		assertEquals(expected, list);
		// A one-element list must come back unchanged.
		List<String> one = new ArrayList<String>(Arrays.asList("a"));
		SortUtil.heapSort(one);
		assertEquals(Arrays.asList("a"), one);
	}

	@Test
	public void upperCaseFlagsReachTheCallersArray() {
		int[] upper = new int[3];
		// Both the returned array and the array passed in hold [0, 1, 0]: 1 marks the upper-case B
		// at index 1.
		assertEquals("[0, 1, 0]", Arrays.toString(TypeFormatConvert.converString2IntArray("aB.", upper, new char[0])));
		assertEquals("[0, 1, 0]", Arrays.toString(upper));
	}

	@Test
	public void randomValuesAreValidOfTheirKind() {
		// Birth years are expected to start with the smaller of this year and 2000, minus the age.
		// For example, age 30 gives a year of 1970.
		int lastYear = Math.min(Calendar.getInstance().get(Calendar.YEAR), 2000);
		for (int i = 0; i < 200; i++) {
			String text = RandomUtil.randomStr(3, 7);
			// randomStr(3, 7) yields a capital letter followed by 3 to 7 lowercase letters.
			assertTrue(text, text.matches("[A-Z][a-z]{3,7}"));
			String phone = RandomUtil.randomPhone(8);
			assertTrue(phone, TypeFormatConvert.isVaildPhoneNumber(phone));
			String email = RandomUtil.randomEmail();
			assertTrue(email, TypeFormatConvert.isVaildEmail(email));
			int age = Integer.parseInt(RandomUtil.randomAge());
			assertTrue(String.valueOf(age), age >= 16 && age <= 99);
			String birth = RandomUtil.randomBirth(age, "-");
			assertTrue(birth, TypeFormatConvert.isVaildBirth(birth) && birth.startsWith(String.valueOf(lastYear - age)));
			String idCard = RandomUtil.randomIDCard(birth.replace("-", ""));
			// The ID card must carry the birth digits at positions 6 to 13, so "1970-03-05" gives
			// "19700305" there.
			assertTrue(idCard, TypeFormatConvert.isVaildIDCard(idCard) && idCard.substring(6, 14).equals(birth.replace("-", "")));
		}
	}
}
