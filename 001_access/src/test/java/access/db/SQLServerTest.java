/*
 * Checks SQLServer against the live database: user lookup, IP rules by department, geo
 * coordinates, and policy lookup by data id and operation or by API name. Each test tags its rows
 * with id, taken from the clock, so repeated runs add rows without clashing.
 */
package access.db;

import static access.db.Db.query;
import static access.db.Db.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import access.model.AccessPolicy;
import access.model.Subject;

import java.util.List;

import org.junit.Test;

public class SQLServerTest {

	/**
	 * Taken modulo 10^9 so it stays below Integer.MAX_VALUE and parses as the int user id.
	 */
	private final String id = String.valueOf(System.nanoTime() % 1000000000);

	@Test
	public void queryUserReadsEveryColumnAndIsNullForAnUnknownUser() throws Exception {
		// Values follow the column order userId, userName, company, department, profession, hobby,
		// type, plate.
		update("INSERT INTO userinfo VALUES (" + id + ",'tom','bupt','cs','teacher','go','staff','京A1')");
		Subject user = SQLServer.queryUser(Integer.parseInt(id));
		assertEquals(id + " tom bupt cs teacher go staff 京A1", user.getUserId() + " " + user.getUserName() + " "
				+ user.getCompany() + " " + user.getDepartment() + " " + user.getProfession() + " " + user.getHobby()
				+ " " + user.getType() + " " + user.getPlate());
		int open = Db.connections();
		assertNull(SQLServer.queryUser(-1));
		// The open connection count must be unchanged after a miss, so queryUser releases its
		// connection even when it returns null.
		assertEquals(open, Db.connections());
	}

	@Test
	public void ipRegsOfOneDepartmentAndAllGeoCoords() throws Exception {
		// The Java text 10\\\\..* becomes SQL text 10\\..*, which the MySQL string literal stores
		// as 10\..*, the value expected below.
		update("INSERT INTO ip_reg (company,partment,ipName,ipRegexp,description) VALUES ('c','dep" + id
				+ "','lab','10\\\\..*','d'), ('c','other','x','y','z')");
		// Only the row whose partment column matches is returned; the other row is filtered out.
		List<IpReg> regs = SQLServer.getIpReg("dep" + id);
		assertEquals(1, regs.size());
		assertEquals("c lab 10\\..* d", regs.get(0).getCompany() + " " + regs.get(0).getIpName() + " "
				+ regs.get(0).getIpRegexp() + " " + regs.get(0).getDescription());

		update("INSERT INTO geo_coord (company,point,description) VALUES ('c" + id + "','116.35,39.96','campus')");
		int found = 0;
		// getGeoCoords returns every row, so the loop keeps only the company tagged with id.
		for (GeoCoord coord : SQLServer.getGeoCoords()) {
			if (coord.getCompany().equals("c" + id)) {
				assertEquals("116.35,39.96 campus", coord.getPoint() + " " + coord.getDescription());
				found++;
			}
		}
		assertEquals(1, found);
	}

	@Test
	public void policiesAreFoundByDataIdAndOperationOrByApiName() throws Exception {
		update("INSERT INTO ac_policy (operation,attributes,vectors,vectorsLength) VALUES ('read','a','1',1)");
		String read = query("SELECT MAX(pid) FROM ac_policy").trim();
		update("INSERT INTO ac_policy (operation,attributes,vectors,vectorsLength) VALUES ('update','b','1,2',2)");
		String write = query("SELECT MAX(pid) FROM ac_policy").trim();
		update("INSERT INTO datainfo (dataId) VALUES ('d" + id + "')");

		// The data row receives both pids as one comma list; getAccessPolicy then picks among them
		// the one whose operation is update.
		SQLServer.updatePolicyId("d" + id, read + "," + write);
		AccessPolicy policy = SQLServer.getAccessPolicy("d" + id, "update");
		assertEquals("b 1,2 2", policy.getAttributes() + " " + policy.getVectors() + " " + policy.getLengthOfVector());
		assertNull(SQLServer.getAccessPolicy("unknown" + id, "read"));

		SQLServer.updateApiPolicyId("api" + id, read);
		assertEquals("a", SQLServer.getApiAccessPolicy("api" + id).getAttributes());
		// Unlike getAccessPolicy, an unknown API name yields an AccessPolicy with null attributes
		// rather than null itself.
		assertNull(SQLServer.getApiAccessPolicy("unknown" + id).getAttributes());
	}
}
