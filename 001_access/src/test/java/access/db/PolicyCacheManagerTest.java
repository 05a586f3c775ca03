/*
 * Exercises PolicyCacheManager, whose cache is static and shared by every test, so emptyCache
 * clears it before each one. The first test stores policies through raw SQL and shows lookups
 * reach the database only on a miss; the second fills the cache to its limit to test eviction; the
 * third checks the sizes CacheTest.main prints.
 */
package access.db;

import static access.db.Db.query;
import static access.db.Db.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import access.model.AccessPolicy;
import access.test.CacheTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class PolicyCacheManagerTest {

	@Before
	public void emptyCache() {
		PolicyCacheManager.clearAllCaches();
	}

	private static String insertPolicy(String operation, String attributes) throws Exception {
		// Only the columns the lookups read are filled; MAX(pid) then picks up the row just
		// written, which assumes no other writer in between.
		update("INSERT INTO ac_policy (operation,attributes,vectors,vectorsLength) VALUES ('" + operation + "','"
				+ attributes + "','1,1',2)");
		return query("SELECT MAX(pid) FROM ac_policy").trim();
	}

	@Test
	public void policiesAreReadFromTheDatabaseOnceThenFromTheCache() throws Exception {
		String data = "cache" + System.nanoTime();
		String pid = insertPolicy("read", "a,b");
		// datainfo takes the dataId and its policy id, ac_api_policy an API name and a policy id,
		// here both the new pid.
		update("INSERT INTO datainfo VALUES ('" + data + "','" + pid + "')");
		update("INSERT INTO ac_api_policy VALUES ('" + data + "'," + pid + ")");

		AccessPolicy policy = PolicyCacheManager.getAccessPolicy(data, "read");
		assertEquals("a,b", policy.getAttributes());
		assertEquals(2, policy.getLengthOfVector());
		// The one-argument lookup goes through the API table and is cached apart from the
		// data-and-operation entry.
		assertEquals("a,b", PolicyCacheManager.getAccessPolicy(data).getAttributes());

		update("UPDATE ac_policy SET attributes='c' WHERE pid=" + pid);
		// The changed row is not read again: the very same cached object comes back.
		assertSame(policy, PolicyCacheManager.getAccessPolicy(data, "read"));
		assertEquals("a,b", PolicyCacheManager.getAccessPolicy(data).getAttributes());

		// Data lookups are keyed as dataId;operation, so only that entry is dropped and the API
		// entry keeps the old a,b.
		PolicyCacheManager.clearOneCache(data + ";read");
		assertEquals("c", PolicyCacheManager.getAccessPolicy(data, "read").getAttributes());
		assertEquals("a,b", PolicyCacheManager.getAccessPolicy(data).getAttributes());
		assertNull(PolicyCacheManager.getAccessPolicy("unknown" + data, "read"));
	}

	@Test
	public void theTenthEntryEvictsTheLowestWeight() {
		for (int i = 0; i < 10; i++) {
			// All ten entries weigh 0.5 except k4 at 0.1.
			PolicyCacheManager.putCache("k" + i, new PolicyCache(new AccessPolicy(), 0, i == 4 ? 0.1 : 0.5, true));
		}
		// Putting an existing key replaces it and leaves the size at 10.
		PolicyCacheManager.putCache("k9", new PolicyCache(new AccessPolicy(), 0, 0.5, true));
		assertEquals(10, PolicyCacheManager.getCacheSize());
		// An eleventh key evicts the lowest weight, k4, and the size stays 10.
		PolicyCacheManager.putCache("new", new PolicyCache(new AccessPolicy(), 0, 0.5, true));
		assertEquals(10, PolicyCacheManager.getCacheSize());
		assertFalse(PolicyCacheManager.hasCache("k4"));
		assertTrue(PolicyCacheManager.hasCache("new"));
	}

	@Test
	public void cacheTestMainPrintsTheGrowth() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CacheTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("0\n4\n5\n", printed.toString().replace("\r", ""));
	}
}
