/*
 * Exercises the static policy cache by printing its size, adding four entries under distinct keys,
 * printing again, then adding a fifth entry only if its key is absent.
 */
package access.test;

import access.db.PolicyCache;
import access.db.PolicyCacheManager;
import access.model.AccessPolicy;

public class CacheTest {

	public static void main(String[] args) {
		System.out.println(PolicyCacheManager.getCacheSize());
		PolicyCacheManager.putCache("abc1", new PolicyCache(new AccessPolicy(), 1,0.0,true));
		PolicyCacheManager.putCache("abc2", new PolicyCache(new AccessPolicy(), 1,0.0,true));
		PolicyCacheManager.putCache("abc3", new PolicyCache(new AccessPolicy(), 1,0.0,true));
		PolicyCacheManager.putCache("abc4", new PolicyCache(new AccessPolicy(), 1,0.0,true));
		System.out.println(PolicyCacheManager.getCacheSize());
		
		String key="abc5";
		PolicyCache p=new PolicyCache(new AccessPolicy(),123, 1.0,true);
		// Check-then-put keeps an existing entry under abc5 in place; on a repeat hit only a
		// message prints.
		if(PolicyCacheManager.hasCache(key)){
			System.out.println("found!");
		}else{
			PolicyCacheManager.putCache(key, p);
		}
		System.out.println(PolicyCacheManager.getCacheSize());
	}

}
