/*
 * Hashes a string by passing the algorithm name "MD5" to CyptoUtils.digest.
 */
package net.galvalin.android.util;

public class MD5Util {

	/** 32 位小写十六进制 MD5 */
	public static String md5(String s) {
		return CyptoUtils.digest("MD5", s);
	}
}
