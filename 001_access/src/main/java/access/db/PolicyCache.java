/*
 * Holds one cached AccessPolicy together with the numbers PolicyCacheManager uses to pick
 * evictions. A hit count and a base ratio combine into a weight, and a lower weight is evicted
 * sooner.
 */
package access.db;

import access.model.AccessPolicy;

public class PolicyCache {
	
	private String key;
	private AccessPolicy policy;
	private long startTime;
	private int counts;
	private double ratio;
	private boolean expired;
	private double weight;
	public PolicyCache(AccessPolicy policy, long startTime, double ratio, boolean expired){
		this.policy=policy;
		this.startTime=startTime;
		this.ratio=ratio;
		this.expired=expired;
		this.counts=0;
		// Weight starts at the ratio, so an entry created by the manager with ratio 0 weighs 0
		// until updateWeight runs.
		this.weight = ratio;
	}
	/**
	 * Computes counts/3600000*1000 + ratio and stores it as the weight. That is one extra unit per
	 * 3600 hits, so 3600 counts with ratio 0 give 1.0.
	 */
	public double updateWeight(){
		double newW = (double)counts/PolicyCacheManager.cacheTime*1000+ratio;
		this.setWeight(newW);
		return newW;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}	
	public AccessPolicy getPolicy() {
		return policy;
	}
	public void setPolicy(AccessPolicy policy) {
		this.policy = policy;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public int getCounts() {
		return counts;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public double getRatio() {
		return ratio;
	}
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	public boolean isExpired() {
		return expired;
	}
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
}
