/*
 * Tests ObjectFPE, which encrypts and decrypts the String and int fields of an object. A Person
 * built with fixed values is encrypted whole and checked for valid formats and changed values.
 * listEncrypt and listDecrypt are then checked to change only the chosen column numbers. Finally
 * main's printed lines are checked.
 */
package com.ixdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObjectFPETest {

	private final ObjectFPE objectFPE = new ObjectFPE(MD5.getMD5("alice", "secret"));

	private static Person person() {
		Person person = new Person();
		person.setUid(1);
		person.setName("Tom Lee");
		person.setSex("male");
		person.setAge(23);
		person.setBirth("1990-05-17");
		person.setIDCard("310116194907210493");
		person.setAddress("No. 10 Xitucheng Road");
		person.setPhoneNumber("13812345678");
		person.setEmail("alice@qq.com");
		return person;
	}

	/**
	 * Joins the nine fields with '|' in a fixed order. After splitting, index i is the column
	 * number that listEncrypt takes.
	 */
	private static String fields(Person p) {
		return p.getUid() + "|" + p.getName() + "|" + p.getSex() + "|" + p.getAge() + "|" + p.getBirth() + "|"
				+ p.getIDCard() + "|" + p.getAddress() + "|" + p.getPhoneNumber() + "|" + p.getEmail();
	}

	@Test
	public void everyStringAndIntFieldRoundTrips() throws Exception {
		Person person = (Person) objectFPE.encryptObject(person());
		String cipher = fields(person);
		assertTrue(cipher, TypeFormatConvert.isVaildIDCard(person.getIDCard())
				&& TypeFormatConvert.isVaildPhoneNumber(person.getPhoneNumber())
				&& TypeFormatConvert.isVaildEmail(person.getEmail()) && TypeFormatConvert.isVaildBirth(person.getBirth()));
		// The name and the age 23 must no longer appear in the cipher's fields.
		assertTrue(cipher, !cipher.contains("Tom") && !cipher.contains("|23|"));
		assertEquals(fields(person()), fields((Person) objectFPE.decryptObject(person)));
	}

	@Test
	public void onlyTheChosenColumnsAreEncrypted() {
		List<Object> people = new ArrayList<Object>(Arrays.asList(person()));
		// In the fields order, column 3 is age, 5 is the ID card and 8 is the e-mail.
		List<Integer> columns = Arrays.asList(3, 5, 8);
		Person cipher = (Person) objectFPE.listEncrypt(people, columns).get(0);
		String[] plain = fields(person()).split("\\|");
		String[] encrypted = fields(cipher).split("\\|");
		for (int i = 0; i < plain.length; i++) {
			// A column must change exactly when it is listed, so uid, name, sex, birth, address
			// and phone number stay as they are.
			assertEquals(String.valueOf(i), columns.contains(i), !plain[i].equals(encrypted[i]));
		}
		assertTrue(cipher.getAge() >= 1 && cipher.getAge() <= 110);
		// Decrypting the list that was given to listEncrypt yields the plaintext. The test
		// therefore expects the objects in people to hold the cipher after encryption.
		assertEquals(fields(person()), fields((Person) objectFPE.listDecrypt(people, columns).get(0)));

		Person unknownRegion = person();
		// An unlisted region code makes ID-card encryption fail. listEncrypt must pass the
		// IllegalArgumentException on rather than return the card unchanged.
		unknownRegion.setIDCard("110199199001010010");
		try {
			objectFPE.listEncrypt(new ArrayList<Object>(Arrays.asList(unknownRegion)), columns);
			fail("an ID card that could not be encrypted was returned as it is");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void mainEncryptsAgeAndEmailOfItsPeople() throws Exception {
		String[] lines = Programs.output(() -> ObjectFPE.main(new String[0])).split("\n");
		List<String> printed = new ArrayList<String>(Arrays.asList(lines));
		// Lines equal to this message are dropped before counting, so how many times it appears
		// does not matter.
		printed.removeIf("余数不对"::equals);
		assertEquals(18, printed.size());
		assertEquals("1 tom female", printed.get(0) + " " + printed.get(1) + " " + printed.get(2));
		assertTrue(printed.get(8), printed.get(8).matches("[a-z]{3}@.*") && !printed.get(8).equals("abc@gmail.com"));
		assertTrue(printed.get(17), printed.get(17).startsWith("&^%@"));
	}
}
