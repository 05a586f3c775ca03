/*
 * Flattens a policy request into the values of one stored policy row. The constructor takes name,
 * description, type and owner from the JSON request, and the computed attributes, vectors,
 * attribute count and vector length from an AccessPolicy. The constructor leaves operation null,
 * and only setOperation can set it. No other field changes after construction.
 */
package access.db;

import access.model.AccessPolicy;

import net.sf.json.JSONObject;

public class Policy {

	private String policyName;
	private String description;
	private String ptype;
	private int ownerId;
	private String xmlUrl;
	private String operation;
	private String attributes;
	private String vectors;
	private int attributesNum;
	private int vectorsLength;
	public Policy(JSONObject policy, AccessPolicy accessPolicy){
		this.policyName=policy.getString("policyName");
		this.description=policy.getString("description");
		this.ptype=policy.getString("ptype");
		this.ownerId=policy.getInt("ownerId");
		// optString lets xmlUrl be absent from the request, while the getString and getInt calls
		// above require their keys; the service tests find an empty xmlUrl stored when none is
		// sent.
		this.xmlUrl=policy.optString("xmlUrl");
		// The four computed values are copied out of accessPolicy here, so later setter calls on
		// that AccessPolicy do not reach this object.
		this.attributes=accessPolicy.getAttributes();
		this.vectors=accessPolicy.getVectors();
		this.attributesNum=accessPolicy.getNumOfAttributes();
		this.vectorsLength=accessPolicy.getLengthOfVector();
	}
	public String getPolicyName() {
		return policyName;
	}
	public String getDescription() {
		return description;
	}
	public String getPtype() {
		return ptype;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public String getXmlUrl() {
		return xmlUrl;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getAttributes() {
		return attributes;
	}
	public String getVectors() {
		return vectors;
	}
	public int getAttributesNum() {
		return attributesNum;
	}
	public int getVectorsLength() {
		return vectorsLength;
	}
}
