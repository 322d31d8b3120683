/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters,
 * or null if hashing throws.
 */
package com.norraria.library.util;

import java.security.MessageDigest;

public class MD5Util {

	/** 32位小写MD5 */
	public static String MD5String(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so it prints as two
				// digits, ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
