/*
 * Hashes a string's ISO-8859-1 bytes with SHA-1 in digest, then toHexString renders each digest
 * byte as two lowercase hex characters.
 */
package com.telranix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
	

	public static String sha1(String inStr) {
		return toHexString(digest("SHA-1", inStr));
	}

	private static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// The do-while runs twice per byte, high nibble first: byte 0xAB gives 10 as a, then
			// 11 as b. The mask drops the sign-extension bits left by the shift.
			int halfbyte = (b >>> 4) & 0x0F;
			int k = 0;
			do {
				char c;

				if ((0 <= halfbyte) && (halfbyte <= 9)) {
					c = (char) ('0' + halfbyte);
				} else {
					c = (char) ('a' + halfbyte - 10);
				}
				sb.append(c);
				halfbyte = b & 0x0F;
			} while (k++ < 1);
		}
		return sb.toString();
	}

	private static byte[] digest(String algorithmName, String data) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithmName);
			if (md == null) {
				return null;
			}
			// ISO-8859-1 maps each char to one byte, so data.length() matches the byte count.
			md.update(data.getBytes("iso-8859-1"), 0, data.length());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return md.digest();
	}
}
