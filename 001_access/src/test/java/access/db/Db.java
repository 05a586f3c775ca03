package access.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/** Reads and writes the test database through the service's own connection settings. */
public class Db {

	/** The rows of a query, a line each, columns joined by "|". */
	public static String query(String sql) throws Exception {
		try (Connection conn = SQLServer.getConn(); Statement stmt = conn.createStatement()) {
			ResultSet rs = stmt.executeQuery(sql);
			StringBuilder rows = new StringBuilder();
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rows.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.append("\n");
			}
			return rows.toString();
		}
	}

	/** The connections the server holds open, read again until those closed a moment ago have ended. */
	public static int connections() throws Exception {
		int open = -1, before;
		do {
			before = open;
			Thread.sleep(100);
			open = Integer.parseInt(query("SHOW STATUS LIKE 'Threads_connected'").split("[|\n]")[1]);
		} while (open != before);
		return open;
	}

	public static void update(String sql) throws Exception {
		try (Connection conn = SQLServer.getConn(); Statement stmt = conn.createStatement()) {
			stmt.executeUpdate(sql);
		}
	}
}
