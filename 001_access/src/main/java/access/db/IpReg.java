/*
 * Plain data holder for one IP rule row: id, company, name, a regular-expression string and a
 * description, set and read without validation. SQLServer.getIpReg fills a list of these for one
 * department, and ipRegexp stays text, for example 10\..*, never compiled here.
 */
package access.db;

public class IpReg {

	private int ipId;
	private String company;
	private String ipName;
	private String ipRegexp;
	private String description;
	public int getIpId() {
		return ipId;
	}
	public void setIpId(int ipId) {
		this.ipId = ipId;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getIpName() {
		return ipName;
	}
	public void setIpName(String ipName) {
		this.ipName = ipName;
	}
	public String getIpRegexp() {
		return ipRegexp;
	}
	public void setIpRegexp(String ipRegexp) {
		this.ipRegexp = ipRegexp;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
