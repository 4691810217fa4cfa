/*
 * Accepts only non-null eleven-character strings starting with 1; other characters are not
 * checked.
 */
package com.telranix.util;

public class PhoneValidator {

	public static boolean isValidPhone(String phone) {
		if(phone == null || phone.length() != 11 || phone.charAt(0) != '1') {
			return false;
		}
		
		return true;
	}
	
}
