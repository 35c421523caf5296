package com.velsaza.noah.core.util;

public class DefaultIDGenerator {
	// Starts at a random value and steps by one, so the ids of one millisecond differ.
	private static int sequence = new Double(Math.floor(Math.random() * 1000)).intValue();

	public static synchronized Long generateID() {
		String timeId = new Long(System.currentTimeMillis()).toString();
		sequence = (sequence + 1) % 1000;
		String randomId = String.valueOf(sequence);
		return new Long(new StringBuffer(timeId).append(randomId).toString());
	}
}
