/*
 * Parses text to an int, giving 0 for null, non-numeric or out-of-range input.
 */
package com.telranix.util;

public class IntParser {

	public static int parseInt(String intString) {
		int result = 0;
		try {
			result = Integer.parseInt(intString);
		} catch(NumberFormatException e) {
		}catch (Exception e2) {
		}
		return result;
	}
	
}
