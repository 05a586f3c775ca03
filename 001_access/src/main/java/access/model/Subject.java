/*
 * Mutable record of one user: an int id and seven strings for name, company, department,
 * profession, hobby, type and plate. SQLServer.queryUser fills one from a userinfo row whose
 * columns follow this field order, and returns null when the id has no row. No setter checks its
 * value; unset strings stay null and userId stays 0.
 */
package access.model;

public class Subject {

	private int userId;
	private String userName;
	private String company;
	private String department;
	private String profession;
	private String hobby;
	private String type;
	private String plate;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getProfession() {
		return profession;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
}
