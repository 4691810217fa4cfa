/*
 * Returns the lowercase hex MD5 of a string's default-charset bytes, or the input itself if MD5 is
 * unavailable.
 */
package com.telranix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String s) {
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
			
			StringBuilder hexString = new StringBuilder();
			for (int i=0; i<messageDigest.length; i++)
			    hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		
		return s;
	}
	
}
