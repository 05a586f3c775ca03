/*
 * Pairs one attribute name with its vector list; the list is kept by reference, and getLength
 * reports its current size.
 */
package access.model;

import java.util.ArrayList;

public class AttributePoint {

	private String attribute;
	private ArrayList vector;
	public AttributePoint(String attribute, ArrayList vector){
		this.attribute=attribute;
		this.vector=vector;
	}
	public String getAttribute() {
		return attribute;
	}
	public ArrayList getVector() {
		return vector;
	}
	public int getLength() {
		return vector.size();
	}
}
