/*
 * Constructs a PolicyGenerator and an AccessController without using either, exercising only their
 * constructors.
 */
package access.test;

import access.controller.AccessController;
import access.controller.PolicyGenerator;

public class test {

	public static void main(String[] args) {
		PolicyGenerator pg=new PolicyGenerator();
		AccessController ac=new AccessController();
	}

}
