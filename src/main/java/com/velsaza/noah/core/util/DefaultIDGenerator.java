package com.velsaza.noah.core.util;

public class DefaultIDGenerator {
	public static Long generateID() {
		String timeId = new Long(System.currentTimeMillis()).toString();
		String randomId = String.valueOf(new Double(Math.floor(Math.random()
				* 1000)).intValue());
		return new Long(new StringBuffer(timeId).append(randomId).toString());
	}
}
