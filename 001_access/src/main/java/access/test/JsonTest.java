/*
 * Builds a policy request from a JSON literal and passes it to the policy generator.
 */
package access.test;

import access.controller.PolicyGenerator;

import net.sf.json.JSONObject;

public class JsonTest {

	public static void main(String[] args) {
		// The environments value packs comma, semicolon and hash separated parts into one string.
		JSONObject json=JSONObject.fromObject("{"+
				"\"policyName\":\"policy456\",\n"+
				"\"description\":\"这是一条访问控制策略\",\n"+
				"\"ptype\":\"1\",\n"+
				"\"ownerId\":\"12\",\n"+
				"\"userAttris\":\"0\",\n"+
				"\"operations\":\"read,update\",\n"+
				"\"environments\":\"wired,no-wired#1;6:00-12:00#1#2\",\n"+
				"\"dataIds\":\"data4444\""+
				"}");
		PolicyGenerator p=new PolicyGenerator();
		p.generateAccesPolicy(json);
	}

}
