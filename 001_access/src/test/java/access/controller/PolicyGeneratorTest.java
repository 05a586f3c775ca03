/*
 * Calls PolicyGenerator directly and checks how threshold expressions become AccessPolicy values,
 * how a user part and an environment part combine, and what the storing paths write to the
 * database, including after a failed store. describe flattens a policy into one comparable string.
 */
package access.controller;

import static access.db.Db.query;
import static access.db.Db.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import access.model.AccessPolicy;
import access.test.JsonTest;

import net.sf.json.JSONObject;

import org.junit.Test;

public class PolicyGeneratorTest {

	private final PolicyGenerator generator = new PolicyGenerator();

	private static String describe(AccessPolicy policy) {
		return policy.getAttributes() + " " + policy.getVectors() + " " + policy.getNumOfAttributes() + " "
				+ policy.getLengthOfVector();
	}

	@Test
	public void thresholdPolicyBecomesAttributesAndVectors() {
		// two of: (a or b), c
		assertEquals("a,b,c 1,1;1,1;1,2 3 2", describe(generator.generatePolicy("a,b#1;c#1#2")));
		// The text 0 stands for no policy and yields null rather than an empty AccessPolicy.
		assertNull(generator.generatePolicy("0"));
	}

	@Test
	public void userAndEnvironmentPartsAreJoinedWithHash() {
		AccessPolicy user = generator.generatePolicy("a,b#1;c#1#2");
		AccessPolicy environment = generator.generatePolicy("w#1#1");
		// Combining joins attributes and vectors with # and adds the attribute counts, 3 + 1 = 4,
		// while the vector length stays 2.
		assertEquals("a,b,c#w 1,1;1,1;1,2#1 4 2", describe(generator.combinePolicy(user, environment)));
		assertEquals("a,b,c 1,1;1,1;1,2 3 2", describe(generator.combinePolicy(generator.generatePolicy("a,b#1;c#1#2"), null)));
		// Without a user part the # separator is still written first, giving #w and #1.
		assertEquals("#w #1 1 1", describe(generator.combinePolicy(null, generator.generatePolicy("w#1#1"))));
		assertNull(generator.combinePolicy(null, null));
	}

	@Test
	public void jsonTestMainStoresItsEnvironmentPolicy() throws Exception {
		String before = query("SELECT COUNT(*) FROM ac_policy WHERE policyName='policy456'");
		JsonTest.main(new String[0]);
		// Each run of JsonTest.main adds two rows named policy456, so the count is compared
		// against the one taken before it.
		assertEquals(Integer.parseInt(before.trim()) + 2,
				Integer.parseInt(query("SELECT COUNT(*) FROM ac_policy WHERE policyName='policy456'").trim()));
		// The newest row holds only an environment part, hence the leading # in attributes and
		// vectors.
		assertEquals("update|#wired,no-wired,6:00-12:00|#1,1;1,1;1,2|12\n",
				query("SELECT operation,attributes,vectors,ownerId FROM ac_policy WHERE policyName='policy456' ORDER BY pid DESC LIMIT 1"));
	}

	@Test
	public void aPolicyThatCannotBeStoredLinksNoDataAndFails() throws Exception {
		String data = "fail" + System.nanoTime();
		update("INSERT INTO datainfo (dataId) VALUES ('" + data + "')");
		// A 200-character name makes the insert fail on the column size.
		JSONObject policy = JSONObject.fromObject("{policyName:'" + "p".repeat(200) + "',description:'d',ptype:'1',"
				+ "ownerId:1,userAttris:'x,y#1#1',operations:'read',environments:'0',dataIds:'" + data + "'}");
		try {
			generator.generateAccesPolicy(policy);
			fail("a policy name too long for its column was reported stored");
		} catch (RuntimeException expected) {
		}
		// Db.query prints SQL NULL as null, so the data row was left without a policy id after the
		// failure.
		assertEquals("null\n", query("SELECT policyId FROM datainfo WHERE dataId='" + data + "'"));
	}

	@Test
	public void testMainBuildsGeneratorAndController() {
		// Passes as long as main returns without throwing.
		access.test.test.main(new String[0]);
	}
}
