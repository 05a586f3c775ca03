/*
 * Starts the web service once on a free local port, drives it with raw SOAP envelopes over HTTP,
 * then checks the WSDL and the rows the calls leave in the database. publish runs before any test
 * and fixes address; call wraps key/value pairs into a request, http sends it and insists on
 * status 200, and the tests read results back through Db.query. Row names carry a System.nanoTime
 * suffix so repeated runs against a shared database do not collide.
 */
package access.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static access.db.Db.query;
import static access.db.Db.update;

import access.db.SQLServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The service as AccessControlService publishes it, called with SOAP requests over HTTP. */
public class AccessControlServiceTest {

	private static String address;

	@BeforeClass
	public static void publish() throws Exception {
		// Port 0 asks the system for a free port; the socket is closed again before main runs, so
		// the service can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			address = "http://127.0.0.1:" + socket.getLocalPort() + "/accessControl";
		}
		// The address is put into the access.address system property before main is called, and
		// every request below goes to that same address.
		System.setProperty("access.address", address);
		AccessControlService.main(new String[0]);
	}

	/**
	 * With a body the request is a POST of UTF-8 XML; with null nothing is written and the
	 * connection makes a plain GET, as used for the WSDL.
	 */
	private static String http(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Any status other than 200 fails here, before getInputStream is reached.
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A JSONObject parameter travels as a map: one entry of key and value a field. */
	private static void call(String operation, String... keysAndValues) throws Exception {
		StringBuilder entries = new StringBuilder();
		// Arguments are read in pairs, key then value, so an odd count ends in an
		// ArrayIndexOutOfBoundsException on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			entries.append("<entry><key xsi:type=\"xs:string\">").append(keysAndValues[i])
					.append("</key><value xsi:type=\"xs:string\">").append(keysAndValues[i + 1]).append("</value></entry>");
		}
		// The operation element uses the namespace formed from the package name access.controller
		// in reverse, and the map goes in as arg0, the single argument.
		String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<S:Body><ns:" + operation + " xmlns:ns=\"http://controller.access/\"><arg0>" + entries
				+ "</arg0></ns:" + operation + "></S:Body></S:Envelope>";
		// Only the presence of the operation's Response element is checked here; the effect is
		// verified afterwards in the database.
		assertTrue(http(address, envelope).contains(operation + "Response"));
	}

	@Test
	public void wsdlListsEveryPublicMethodAsOperation() throws Exception {
		String wsdl = http(address + "?wsdl", null);
		// Each public instance method declared on PolicyGenerator must appear as a WSDL operation
		// of the same name; static methods are skipped.
		for (Method method : PolicyGenerator.class.getDeclaredMethods()) {
			if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())) {
				assertTrue(method.getName(), wsdl.contains("<operation name=\"" + method.getName() + "\">"));
			}
		}
	}

	@Test
	public void accessPolicyIsStoredForEveryOperationAndLinkedToEachDataId() throws Exception {
		String data = "soap" + System.nanoTime();
		update("INSERT INTO datainfo (dataId) VALUES ('" + data + "a'), ('" + data + "b')");
		call("generateAccesPolicy", "policyName", "p-" + data, "description", "策略", "ptype", "1", "ownerId", "12",
				"userAttris", "a,b#1;c#1#2", "operations", "read,update", "environments", "0",
				"dataIds", data + "a;" + data + "b");

		// GROUP_CONCAT yields all new pids as one comma list, such as 41,42, and both dataIds must
		// hold exactly that list.
		String pids = query("SELECT GROUP_CONCAT(pid ORDER BY pid) FROM ac_policy WHERE policyName='p-" + data + "'").trim();
		assertEquals(pids + "\n" + pids + "\n",
				query("SELECT policyId FROM datainfo WHERE dataId LIKE '" + data + "%' ORDER BY dataId"));
		// One row per operation, read then update, each with three attributes and vector length
		// two from the threshold text; the empty field between the bars is xmlUrl, which the
		// request never sent.
		assertEquals("read|a,b,c|1,1;1,1;1,2|3|2|策略||12\nupdate|a,b,c|1,1;1,1;1,2|3|2|策略||12\n",
				query("SELECT operation,attributes,vectors,attributesNum,vectorsLength,description,xmlUrl,ownerId"
						+ " FROM ac_policy WHERE pid IN (" + pids + ") ORDER BY pid"));
	}

	@Test
	public void apiPolicyIsInsertedThenUpdated() throws Exception {
		String api = "api" + System.nanoTime();
		String[] request = {"policyName", api, "description", "d", "ptype", "2", "ownerId", "7",
				"userAttris", "x,y#1#1", "operations", "call", "environments", "0", "dataIds", api};
		call("generateApiAccessPolicy", request);
		String first = query("SELECT MAX(pid) FROM ac_policy WHERE policyName='" + api + "'");
		assertEquals(first, query("SELECT policyId FROM ac_api_policy WHERE apiName='" + api + "'"));

		// Index 11 is the value that follows the operations key.
		request[11] = "call,read"; // two operations: the API links both new ids
		call("generateApiAccessPolicy", request);
		String second = query("SELECT GROUP_CONCAT(pid ORDER BY pid) FROM ac_policy WHERE policyName='" + api
				+ "' AND pid > " + first);
		// split keeps the trailing newline on the last element, so the length still counts the
		// pids: two.
		assertEquals(2, second.split(",").length);
		// The API row is replaced, not added: the query returns a single line equal to the new pid
		// list.
		assertEquals(second, query("SELECT policyId FROM ac_api_policy WHERE apiName='" + api + "'"));
		assertEquals("x,y", SQLServer.getApiAccessPolicy(api).getAttributes());
	}
}
