package com.ixdania.junit;

import org.junit.Test;

/**
 * JUnit 4 test class; the only test method has an empty body.
 */
public class DateAndTimeFPETest {
	
	
	@Test
	public void testDateEncrypt(){
	}

}
