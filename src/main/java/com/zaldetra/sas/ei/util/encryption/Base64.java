package com.zaldetra.sas.ei.util.encryption;

/**
 * Base64 helper used by the encryptor and the mid-tier authorization header.
 */
public class Base64 {

	/**
	 * @param data the bytes to encode
	 * @return the Base64 text of the bytes
	 */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * @param data Base64 text
	 * @return the bytes it stands for
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
