/*
 * Plain data holder for one geographic coordinate row: an int id plus company, point and
 * description strings, read and written through accessors without checks. SQLServer.getGeoCoords
 * returns a list of these.
 */
package access.db;

public class GeoCoord {

	private int geoCoordId;
	private String company;
	private String point;
	private String description;
	public int getGeoCoordId() {
		return geoCoordId;
	}
	public void setGeoCoordId(int geoCoordId) {
		this.geoCoordId = geoCoordId;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
