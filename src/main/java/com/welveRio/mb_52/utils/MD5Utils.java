/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.welveRio.mb_52.utils;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Utils {

	/**
	 * 字符串(UTF-8)的MD5,小写十六进制
	 */
	public static String Md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0–255, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest lookup or encoding are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
