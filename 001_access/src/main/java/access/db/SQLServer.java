/*
 * Static JDBC helpers that open a new connection for each call and read users, IP rules and
 * coordinates, or store and read back access policies. insertAccessPolicy returns one generated
 * ac_policy id. The two updaters record comma-joined id lists on datainfo or ac_api_policy, and
 * the two getAccessPolicy variants read them back for PolicyCacheManager. Most methods print and
 * swallow SQLException. queryUser declares it instead, and insertAccessPolicy wraps it in a
 * RuntimeException.
 */
package access.db;

import access.model.AccessPolicy;
import access.model.Subject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SQLServer {
	public SQLServer() {
		
	}
	static{
	    // Loads the driver once at class initialization. A failure is rethrown, so SQLServer
	    // cannot be initialized.
	    try {  
	        Class.forName("com.mysql.jdbc.Driver");
	        System.out.println("成功加载数据库驱动！");
	    }catch (Exception e){
	    	throw new RuntimeException(e);  
	    }
	}
	/**
	 * Reads db.url, db.user and db.password on every call, and the caller must close the returned
	 * connection.
	 */
	public static Connection getConn() throws SQLException {
		return DriverManager.getConnection(System.getProperty("db.url", "jdbc:mysql://203.0.113.10:3306/bigdatadev?useUnicode=true&characterEncoding=UTF-8"),
				System.getProperty("db.user", "bigdata"), System.getProperty("db.password", "<DB_PASSWORD>"));
	}
	
	//查询用户主体表
	public static Subject queryUser(int uid) throws SQLException {
		Subject u = new Subject();
        Connection conn = getConn();
        Statement stmt = conn.createStatement();
        String sql = "SELECT * FROM userinfo WHERE userId= " + uid;
        ResultSet rs = stmt.executeQuery(sql);
		// last() followed by getRow() gives the row count. Zero means the user is unknown and null
		// is returned; otherwise the cursor is rewound and the last matching row fills the
		// Subject.
		rs.last();
		if(rs.getRow() == 0) {
			System.out.println("该用户未注册！");
			conn.close();
			return null;
		} else {
			rs.beforeFirst();
			while (rs.next()) {	
				u.setUserId(rs.getInt("userId"));
			    u.setUserName(rs.getString("userName"));
			    u.setCompany(rs.getString("company"));
			    u.setDepartment(rs.getString("department"));
			    u.setProfession(rs.getString("profession"));
			    u.setHobby(rs.getString("hobby"));
			    u.setType(rs.getString("type"));
			    u.setPlate(rs.getString("plate"));
			}
			conn.close();
			return u;
		}			
	}	
	
	/**
	 * Returns the matching rows, an empty list when none match, or null after an SQLException. The
	 * finally closes the connection on every path.
	 */
	public static List<IpReg> getIpReg(String partment) {
		Connection conn = null;
		List<IpReg> lIpRegs = new ArrayList<IpReg>();
		try {
			conn = getConn();
			String sql = "select * from ip_reg where partment=?";
			PreparedStatement stat = conn.prepareStatement(sql);
			stat.setString(1, partment);
			ResultSet rs = stat.executeQuery();
			while( rs.next() ) {
				IpReg ipReg = new IpReg();
				ipReg.setIpId(rs.getInt("ipId"));
				ipReg.setCompany(rs.getString("company"));
				ipReg.setIpName(rs.getString("ipName"));
				ipReg.setIpRegexp(rs.getString("ipRegexp"));
				ipReg.setDescription(rs.getString("description"));
				lIpRegs.add(ipReg);
			}
			return lIpRegs;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(conn);
		}
		return null;
	}
	
	public static List<GeoCoord> getGeoCoords() {
		Connection conn = null;
		List<GeoCoord> geoCoords = new ArrayList<GeoCoord>();
		try {
			conn = getConn();
			Statement stat = conn.createStatement();
			String sql = "select * from geo_coord ";
			ResultSet rs = stat.executeQuery(sql);
			while( rs.next() ) {
				GeoCoord geoCoord = new GeoCoord();
				geoCoord.setGeoCoordId(rs.getInt("geoCoordId"));
				geoCoord.setCompany(rs.getString("company"));
				geoCoord.setPoint(rs.getString("point"));
				geoCoord.setDescription(rs.getString("description"));
				geoCoords.add(geoCoord);
			}
			conn.close();
			return geoCoords;
		} catch (SQLException e) {
			// On failure the rows read so far are returned rather than null.
			e.printStackTrace();
		}
		return geoCoords;
	}
	
	public static String insertAccessPolicy(Policy policy) {
		String policyId = "";
		Connection conn = null;
		try {
			conn = getConn();
			String sql1="INSERT into ac_policy (ptype,operation,attributes,vectors,attributesNum,vectorsLength,description,xmlUrl,ownerId,policyName) VALUES (?,?,?,?,?,?,?,?,?,?)";
			PreparedStatement preStat =conn.prepareStatement(sql1,Statement.RETURN_GENERATED_KEYS);
			preStat.setString(1, policy.getPtype());
			preStat.setString(2, policy.getOperation());			
			preStat.setString(3, policy.getAttributes());
			preStat.setString(4, policy.getVectors());
			preStat.setInt(5,policy.getAttributesNum());
			preStat.setInt(6,policy.getVectorsLength());
			preStat.setString(7, policy.getDescription());
			preStat.setString(8, policy.getXmlUrl());
			preStat.setInt(9,policy.getOwnerId());
			preStat.setString(10, policy.getPolicyName());
			preStat.executeUpdate();
			ResultSet resultSet = preStat.getGeneratedKeys();  
			resultSet.next();
			policyId = resultSet.getString(1);
			preStat.close();
		} catch (SQLException e) {
			// no id to link: the caller must not write an empty policy id onto its data
			throw new RuntimeException(e);
		} finally {
			close(conn);
		}
		return policyId;
	}
	
	//更新一组数据的访问控制策略id
	public static void updatePolicyId(String[] dataIds, String policyId) {
		Connection conn = null;
		try {
			conn = getConn();
			PreparedStatement statement = conn.prepareStatement("UPDATE datainfo SET policyId = ? WHERE dataId = ?");
			for (String dataId:dataIds){
				statement.setString(1, policyId);
				statement.setString(2, dataId);
				statement.addBatch();
				System.out.println("update " + dataId);
			}
			// Every listed data id receives the same id list in one batch, and a data id with no
			// datainfo row simply matches nothing.
			statement.executeBatch();
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void updatePolicyId(String dataId, String policyId) {
		try {
			Connection conn = getConn();
				String sql = "UPDATE datainfo SET policyId = ? WHERE dataId = ?";				
				PreparedStatement preStat =conn.prepareStatement(sql);
				preStat.setString(1, policyId);
				preStat.setString(2, dataId);
				preStat.executeUpdate();
				preStat.close();
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * First reads the data item's stored id list, for example "12,13", then selects the rows among
	 * those ids with the requested operation. The last matching row wins, and with no match the
	 * policy keeps its unset fields. A data id with no datainfo row makes getString fail on the
	 * empty cursor, and null is returned.
	 */
	public static AccessPolicy getAccessPolicy(String dataid,String operation) {
		Connection conn = null;
		AccessPolicy accessPolicy = new AccessPolicy();
		try {			
			conn = getConn();
			String sql1 = "SELECT policyId FROM datainfo WHERE dataId = ?";
			PreparedStatement stat = conn.prepareStatement(sql1);
			stat.setString(1, dataid);
			ResultSet rs = stat.executeQuery();
			rs.next();
			String policyId = rs.getString(1);
			rs.close();
			
			String sql2 = "SELECT attributes,vectors,vectorsLength FROM ac_policy WHERE pid IN ("+policyId+") AND operation = ?";
			PreparedStatement stat2 = conn.prepareStatement(sql2);
			stat2.setString(1, operation);
			rs = stat2.executeQuery();		
			while(rs.next()) {					
				accessPolicy.setAttributes(rs.getString(1));
				accessPolicy.setVectors(rs.getString(2));
				accessPolicy.setLengthOfVector(rs.getInt(3));
			}
			return accessPolicy;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(conn);
		}
		return null;
	}
	
	// api
	public static AccessPolicy getApiAccessPolicy(String apiName) {
		AccessPolicy accessPolicy = new AccessPolicy();
		try {			
			Connection conn = getConn();
			String sql = "SELECT attributes,vectors,vectorsLength FROM ac_policy,ac_api_policy WHERE "
					+ "ac_policy.pid=ac_api_policy.policyId AND ac_api_policy.apiName=?";
			PreparedStatement stat = conn.prepareStatement(sql);
			stat.setString(1, apiName);
			ResultSet rs = stat.executeQuery();		
			while(rs.next()) {					
				accessPolicy.setAttributes(rs.getString(1));
				accessPolicy.setVectors(rs.getString(2));
				accessPolicy.setLengthOfVector(rs.getInt(3));
			}
			conn.close();
			return accessPolicy;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void updateApiPolicyId(String apiName,String policyId) {
		Connection conn = null;
		try {
			conn = getConn();
			PreparedStatement query = conn.prepareStatement("SELECT * FROM ac_api_policy WHERE apiName = ?");
			query.setString(1, apiName);
			ResultSet rs = query.executeQuery();
			PreparedStatement statement;
			// Upsert: an existing row for the name gets the new id list, otherwise a new row is
			// inserted.
			if(rs.next()){
				statement = conn.prepareStatement("UPDATE ac_api_policy SET policyId=? WHERE apiName=?");
				statement.setString(1, policyId);
				statement.setString(2, apiName);
			}else{
				statement = conn.prepareStatement("INSERT INTO ac_api_policy (apiName,policyId) VALUES (?,?)");
				statement.setString(1, apiName);
				statement.setString(2, policyId);
			}
			statement.execute();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(conn);
		}
	}
	
	// closing the connection also closes its statements and result sets
	private static void close(Connection conn) {
		try {
			// A null connection, left when getConn threw, is skipped.
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
