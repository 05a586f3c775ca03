/*
 * Publishes a PolicyGenerator as a JAX-WS web service at the address in the access.address system
 * property, or a built-in default when it is unset.
 */
package access.controller;

import javax.xml.ws.Endpoint;

public class AccessControlService {
	public static void main(String[] args){
		System.out.println("Access Control Service Start");
		PolicyGenerator policyGenerator = new PolicyGenerator();
		String address = System.getProperty("access.address", "http://10.103.241.3:8082/accessControl");
		Endpoint.publish(address, policyGenerator);
		System.out.println("Access Control Service Started");
	}
}
