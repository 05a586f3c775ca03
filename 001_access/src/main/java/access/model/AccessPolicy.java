/*
 * Mutable result of turning a threshold expression into numbers: attribute names as one string,
 * vectors as one string, and their two counts. The tests show "a,b#1;c#1#2" becoming attributes
 * "a,b,c", vectors "1,1;1,1;1,2", three attributes and vector length two.
 */
package access.model;

public class AccessPolicy {

	private String attributes;
	private String vectors;
	private int numOfAttributes;
	private int lengthOfVector;
	public AccessPolicy(){
		
	}
	public String getAttributes() {
		return attributes;
	}
	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
	public String getVectors() {
		return vectors;
	}
	public void setVectors(String vectors) {
		this.vectors = vectors;
	}
	public int getNumOfAttributes() {
		return numOfAttributes;
	}
	public void setNumOfAttributes(int numOfAttributes) {
		this.numOfAttributes = numOfAttributes;
	}
	public int getLengthOfVector() {
		return lengthOfVector;
	}
	public void setLengthOfVector(int lengthOfVector) {
		this.lengthOfVector = lengthOfVector;
	}
}
