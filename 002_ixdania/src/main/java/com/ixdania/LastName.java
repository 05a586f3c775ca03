/*
 * Mutable pair of a surname string and an int index, with lastName null and index 0 until set.
 */
package com.ixdania;

/**
 * 姓名中匹配到的姓氏及其在姓氏列表中的位置，未匹配到时姓氏为null
 */
public class LastName {
	
	private String lastName = null;
	private int index;
	
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
