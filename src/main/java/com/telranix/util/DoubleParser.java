/*
 * Parses text to a double, returning 0 instead of throwing on null or malformed input.
 */
package com.telranix.util;

public class DoubleParser {

	public static double parseDouble(String doubleString) {
		double result = 0;
		try {
			result = Double.parseDouble(doubleString);
		} catch(NumberFormatException e) {
		}catch (Exception e2) {
		}
		return result;
	}
	
}
