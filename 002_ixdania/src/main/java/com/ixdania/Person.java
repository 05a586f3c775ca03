/*
 * Mutable record with nine properties, a getter and setter for each, no checks and no other
 * behavior. uid and age are ints that start at 0; the seven string fields start as null.
 */
package com.ixdania;

/**
 * ObjectFPE示例用的人员信息，字段顺序即列号：uid 0, name 1, sex 2, age 3, birth 4, IDCard 5,
 * address 6, phoneNumber 7, email 8
 */
public class Person {
	private int uid;
	private String name;
	private String sex;
	private int age;
	private String birth;
	/**
	 * Because the name begins with two capitals, JavaBeans introspection keeps the property name
	 * IDCard for getIDCard and setIDCard instead of lowering its first letter.
	 */
	private String IDCard;
	private String address;
	private String phoneNumber;
	private String email;
	
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getBirth() {
		return birth;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public String getIDCard() {
		return IDCard;
	}
	public void setIDCard(String IDCard) {
		this.IDCard = IDCard;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
