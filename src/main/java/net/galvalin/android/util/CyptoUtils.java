/*
 * Hashes the UTF-8 bytes of a string and returns two lowercase hex digits per byte, which makes 40
 * characters for SHA-1.
 */
package net.galvalin.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CyptoUtils {

	/** 小写十六进制 SHA-1 */
	public static String encodeSha1(String s) {
		return digest("SHA-1", s);
	}

	static String digest(String algorithm, String s) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes in the range 00 to ff; for example, -1
				// prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
