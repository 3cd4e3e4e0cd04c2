/*
 * Generates API keys from one shared SecureRandom: 16 random bytes rendered as lower-case hex.
 */
package org.nordania.model.util;

import java.security.SecureRandom;

/**
 * Helpers for users.
 */
public final class UserUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private static final SecureRandom RANDOM = new SecureRandom();

	private UserUtils() {
		// noop
	}

	/**
	 * @return 32 random lower-case hex characters
	 */
	public static String generateApiKey() {
		final byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		final char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The & 0xf mask drops the sign bits: byte 0xA5 is -91, shifts to -6, masks to 10 and
			// so maps to 'a'.
			hex[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			hex[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(hex);
	}
}
