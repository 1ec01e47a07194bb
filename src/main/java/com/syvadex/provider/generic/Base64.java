package com.syvadex.provider.generic;

/**
 * Base64 text of raw bytes, as the login request sends the password. The platform encoder does
 * the work, without line breaks.
 */
public class Base64 {
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
