/*
 * Turns a JSON policy request into stored ac_policy rows and links their ids to data items or API
 * names. The userAttris and environments strings are each parsed by attrsList and subAttr into a
 * list headed by an integer gate. attrMtrix turns that list into one numeric vector per attribute,
 * and generatePolicy flattens the result into joined strings. combinePolicy merges the two halves
 * around a '#'. One row is then inserted per operation, and the comma-joined ids are written
 * through SQLServer.
 */
package access.controller;

import access.db.Policy;
import access.db.SQLServer;
import access.model.AccessPolicy;
import access.model.AttributePoint;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.jws.WebService;

import net.sf.json.JSONObject;

@WebService
public class PolicyGenerator {
	public void generateApiAccessPolicy(JSONObject apiPolicy){
		String [] operations = apiPolicy.getString("operations").split(",");
		String userAttris = apiPolicy.getString("userAttris");
		String environments = apiPolicy.getString("environments");
		AccessPolicy policy1=null,policy2=null;
		if (!userAttris.equals("0"))
			policy1 = generatePolicy(userAttris);
		if (!environments.equals("0"))
			policy2 = generatePolicy(environments);
		AccessPolicy accessPolicy = combinePolicy(policy1, policy2);
		String policyId = "";
		// If both userAttris and environments are "0", accessPolicy is null, so nothing is
		// inserted or linked.
		if (accessPolicy!=null) {
			for (String operation:operations){
				Policy policy = new Policy(apiPolicy, accessPolicy);
				policy.setOperation(operation);
				// The first insert runs while policyId is still empty and takes the else branch,
				// so there is no leading comma. For example, operations "read,write" with
				// generated keys 12 and 13 give "12,13".
				if (policy!=null&&!policyId.isEmpty()) {
					policyId = policyId+","+SQLServer.insertAccessPolicy(policy);
				} else {
					policyId = SQLServer.insertAccessPolicy(policy);
				}
			}
			String [] apiNames = apiPolicy.getString("dataIds").split(";");
			for (String apiName:apiNames){
				SQLServer.updateApiPolicyId(apiName, policyId);
			}
		}
	}
	public void generateAccesPolicy(JSONObject policy){
		String [] operations = policy.getString("operations").split(",");
		String userAttris = policy.getString("userAttris");
		String environments = policy.getString("environments");
		AccessPolicy policy1=null,policy2=null;
		if (!userAttris.equals("0"))
			policy1 = generatePolicy(userAttris);
		if (!environments.equals("0"))
			policy2 = generatePolicy(environments);
		AccessPolicy accessPolicy = combinePolicy(policy1, policy2);
		String policyId = "";
		if (accessPolicy!=null) {
			for (String operation:operations){
				Policy policy_local = new Policy(policy, accessPolicy);
				policy_local.setOperation(operation);
				if (policy_local!=null&&!policyId.isEmpty()) {
					policyId = policyId+","+SQLServer.insertAccessPolicy(policy_local);
				} else {
					policyId = SQLServer.insertAccessPolicy(policy_local);
				}
			}
			String [] dataIds = policy.getString("dataIds").split(";");
			// Same flow as generateApiAccessPolicy, except the id list goes onto the datainfo rows
			// for the ';'-separated dataIds in one batch.
			SQLServer.updatePolicyId(dataIds, policyId);
		}
	}
	/**
	 * Keeps the environment half after a single '#'. With both halves, "a,b" and "c" give "a,b#c",
	 * the attribute counts are summed and the longer vector length is kept. With only policy2,
	 * "#c" is produced and policy2 is changed in place. With only policy1, it is returned
	 * unchanged without '#', and with neither the result is null.
	 */
	public AccessPolicy combinePolicy(AccessPolicy policy1, AccessPolicy policy2){
		if (policy1!=null && policy2!=null){
			AccessPolicy accessPolicy = new AccessPolicy();
			accessPolicy.setAttributes(policy1.getAttributes()+"#"+policy2.getAttributes());
			accessPolicy.setVectors(policy1.getVectors()+"#"+policy2.getVectors());
			accessPolicy.setNumOfAttributes(policy1.getNumOfAttributes()+policy2.getNumOfAttributes());
			accessPolicy.setLengthOfVector(Math.max(policy1.getLengthOfVector(), policy2.getLengthOfVector()));
			return accessPolicy;
		}else if (policy1!=null && policy2==null){
			return policy1;
		}else if (policy1==null && policy2!=null){
			policy2.setAttributes("#"+policy2.getAttributes());
			policy2.setVectors("#"+policy2.getVectors());
			return policy2;
		}else {
			return null;
		}			
	}
	
	/**
	 * Joins attribute names with ',' and their vectors with ';' in matrix order, and keeps the
	 * last point's length. For example, "a,b#1;c#1#2" gives attributes "a,b,c" and a count of 3.
	 */
	public AccessPolicy generatePolicy(String policy){
		if (policy.equals("0"))
			return null;
		ArrayList attrsL = attrsList(policy);
		ArrayList PreVector = new ArrayList();
		ArrayList<AttributePoint> AttrsMtrix =  attrMtrix(attrsL,PreVector);
		AccessPolicy Accesspolicy = new AccessPolicy();
		int AttrNums = 0, vecLength = 0;
		for (int i = 0; i < AttrsMtrix.size(); i++){
			if (i==0){
				AttributePoint AttrPoint = AttrsMtrix.get(i);
				String vector = subString(AttrPoint.getVector().toString());
				Accesspolicy.setAttributes(AttrPoint.getAttribute());
				Accesspolicy.setVectors(vector);
				AttrNums +=1;
				vecLength = AttrPoint.getLength();
			}else{
				AttributePoint AttrPoint = AttrsMtrix.get(i);
				String vector = subString(AttrPoint.getVector().toString());
				Accesspolicy.setAttributes(Accesspolicy.getAttributes()+","+AttrPoint.getAttribute());
				Accesspolicy.setVectors(Accesspolicy.getVectors()+";"+vector);
				AttrNums +=1;
				vecLength = AttrPoint.getLength();
			}
		}
		Accesspolicy.setNumOfAttributes(AttrNums);
		Accesspolicy.setLengthOfVector(vecLength);
		return Accesspolicy;
	}
	/**
	 * Element 0 of AttrsList must be an Integer gate N. Example: for [2, [1,a,b], [1,c]], item 1
	 * gets [1,1]. Its group of more than two elements recurses with that prefix, and since the
	 * inner N is 1, a and b both copy [1,1]. Item 2 gets [1,2], which is padded with zeros only if
	 * an earlier point's length is greater.
	 */
	public ArrayList<AttributePoint> attrMtrix(ArrayList AttrsList, ArrayList PreVector){
		Integer N = (Integer)AttrsList.get(0);
		ArrayList AttrVectors = new ArrayList();
		int Length_Compensate = 0;
		
		for (int i=1;i<AttrsList.size();i++){
			ArrayList vector = new ArrayList(PreVector);
			
			if (vector.size()==0){
				for (int k=0; k<N;k++){
					vector.add((int)Math.pow(i, k));
				}
			}
			// pad with zeros up to the vector length of the previous sub-policy
			for (int m=vector.size();m<Length_Compensate;m++){
				vector.add(0);
			}
			
			Object AttrsImp = AttrsList.get(i);
			if(!(AttrsImp instanceof ArrayList)){
				String attr = (String)AttrsImp;
							
				// A plain string gets i^1..i^(N-1) appended after its prefix. With N=1 nothing is
				// added, so the leaves of a gate-1 group all share their parent's vector.
				for (int j=1;j<N;j++){
					vector.add((int)Math.pow(i, j));
				}
				AttributePoint Attr = new AttributePoint(attr,vector);
				AttrVectors.add(Attr);
			}
			
			else {
				ArrayList AttrsLists = (ArrayList)AttrsImp;
				
					// More than two elements means a gate with several attributes, which recurses.
					// Otherwise the attribute at index 1 takes the vector as it is.
					if (AttrsLists.size() > 2) {
						ArrayList<AttributePoint> AttrsLists_V = attrMtrix(AttrsLists,vector);
						for (AttributePoint myattr: AttrsLists_V){
							AttrVectors.add(myattr);
							Length_Compensate = myattr.getLength();
						}
					} else {
						AttributePoint Attr = new AttributePoint((String)AttrsLists.get(1), vector);
						AttrVectors.add(Attr);
						Length_Compensate = Attr.getLength();
						}
				}

					
				}
		return AttrVectors;
		}
	
	/**
	 * Element 0 is the number after the last '#', and each ';'-separated group is parsed by
	 * subAttr. For example, "a,b#1;c#1#2" gives [2, [1,a,b], [1,c]]. A string with no '#' makes
	 * parsing throw.
	 */
	public ArrayList attrsList(String policy){
		ArrayList attrsList = new ArrayList();
		int index=policy.lastIndexOf("#"); 
		int gate = Integer.parseInt(policy.substring(index+1));
		attrsList.add(gate);
		String attrs= policy.substring(0,index);
		StringTokenizer token = new StringTokenizer(attrs, ";");
		if (token.countTokens() > 1) {
			while (token.hasMoreElements()) {
				attrsList.add(subAttr(token.nextToken()));}
			}
		else {
			attrsList.add(subAttr(attrs));
		}			 
		 return attrsList;		
	}

	/**
	 * Without '#', only the comma-separated names are returned, with no gate in front. With '#',
	 * the number after the last '#' comes first, so "a,b#1" gives [1, a, b].
	 */
	public ArrayList subAttr(String policy){
		ArrayList subAttrs = new ArrayList();
		int index=policy.lastIndexOf("#");
		if(index==-1){			
			StringTokenizer token = new StringTokenizer(policy, ",");
			while (token.hasMoreElements()) {
				subAttrs.add(token.nextToken());
			}
		}
		else {
			int gate = Integer.parseInt(policy.substring(index+1));
			subAttrs.add(gate);				
			StringTokenizer token = new StringTokenizer(policy.substring(0,index), ",");
			while (token.hasMoreElements()) {
				subAttrs.add(token.nextToken());
			}		
		}
		return subAttrs;
	}
	
	/**
	 * Removes the first and last characters and all spaces of a List.toString form, so "[1, 2]"
	 * becomes "1,2". The input must have at least two characters.
	 */
	public static String subString(String Vector){
		Vector= Vector.substring(1,Vector.length()-1);
		Vector= Vector.replace(" ","");
		return Vector;
		}
	
}
