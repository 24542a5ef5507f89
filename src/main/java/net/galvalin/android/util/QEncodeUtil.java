/*
 * Encrypts text with AES: the key string is hashed with MD5 to exactly 16 bytes, which gives an
 * AES-128 key, and the ciphertext is Base64-encoded without line breaks.
 */
package net.galvalin.android.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class QEncodeUtil {

	/** AES/ECB/PKCS5Padding，密钥取 key 的 MD5（16 字节），结果为 Base64 */
	public static String aesEncrypt(String content, String key) throws Exception {
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
