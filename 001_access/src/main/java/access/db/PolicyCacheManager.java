/*
 * Keeps a static map of at most ten AccessPolicy entries. Keys are "dataId;operation" for data
 * lookups or the API name for API lookups. On a miss, getCache loads the policy from SQLServer,
 * wraps it with ratio 0 and stores it through putCache. A null from the database is cached like
 * any other result until it is evicted or cleared.
 */
package access.db;

import access.model.AccessPolicy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PolicyCacheManager {

	public static final long cacheTime = 3600000;
	private static HashMap cacheMap = new HashMap();
	private static final int cacheSize = 10;
	
	private PolicyCacheManager() {
		
	}
	
	//===============public methods===============
	
	public static synchronized AccessPolicy getAccessPolicy(String dataId, String operation) {
		String key = dataId + ";" + operation;
		PolicyCache policyCache = getCache(key, true);
		return policyCache.getPolicy();
	}
	
	// api获取策略
	public static synchronized AccessPolicy getAccessPolicy(String apiName) {
		PolicyCache policyCache = getCache(apiName, false);
		return policyCache.getPolicy();
	}
	
	public static synchronized PolicyCache getCache(String key, boolean isDataKey) {
		if(hasCache(key)) {
			return (PolicyCache)cacheMap.get(key);
		}else {
			String dataId="";
			String operation="";
			if (isDataKey){
				 // The key is split back on ';', so the data id itself must not contain ';'.
				 dataId = key.split(";")[0];
				 operation = key.split(";")[1];
			}else {
				dataId = key;
			}
			//调用数据库获取记录
			AccessPolicy accessPolicy;
			if (isDataKey)
				accessPolicy = SQLServer.getAccessPolicy(dataId,operation);
			else
				accessPolicy = SQLServer.getApiAccessPolicy(dataId);
			PolicyCache policyCache = new PolicyCache(accessPolicy, System.currentTimeMillis(), 0, true);
			putCache(key, policyCache);
			return policyCache;
		}		
	}
	
	public static synchronized boolean hasCache(String key) {
		return cacheMap.containsKey(key);
	}
	
	public static synchronized void clearAllCaches() {
		cacheMap.clear();
	}
	
	public static synchronized void clearOneCache(String key) {
		if(hasCache(key))
			cacheMap.remove(key);
    }
	
	public static synchronized void putCache(String key, PolicyCache cache) {
		if(cacheMap.size()>=cacheSize&&!hasCache(key)) {
			// Only weights below 1 qualify, and every entry's weight is recomputed while scanning.
			// If none qualifies, clearKey stays null, nothing is removed and the new entry is
			// added anyway.
			double min=1;
			String clearKey=null;
			Iterator i=cacheMap.entrySet().iterator();
			while(i.hasNext()) {
				Map.Entry entry = (Map.Entry)i.next();
				String currentKey = (String)entry.getKey();
				PolicyCache currentPC = (PolicyCache)entry.getValue();
				if(currentPC.updateWeight()<min) {
					clearKey = currentKey;
					min = currentPC.getWeight();
				}
			}
			clearOneCache(clearKey);
			cacheMap.put(key, cache);			
		} else {
			cacheMap.put(key, cache);
		}
		 
	}
	
	/**
	 * This is the only place counts grow, which raises an entry's weight at the next eviction
	 * scan.
	 */
	public static void putCacheInfo(String key, PolicyCache policyCache) {
		policyCache.setCounts(policyCache.getCounts()+1);
		cacheMap.put(key, policyCache);
	}
	
	public static int getCacheSize(){
		return cacheMap.size();
	}
}
