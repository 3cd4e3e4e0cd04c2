package org.nordania.model;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A bookmark or publication; its hashes identify it.
 */
public abstract class Resource {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private String title;

	/** identifies the resource within one user's posts */
	private String intraHash;

	/** identifies the resource across users */
	private String interHash;

	/**
	 * Sets both hashes from the current content.
	 */
	public abstract void recalculateHashes();

	/**
	 * @return the lower-case hex MD5 of the string's UTF-8 bytes
	 */
	static String md5Hex(final String string) {
		final MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (final NoSuchAlgorithmException e) {
			// every Java platform has MD5
			throw new IllegalStateException(e);
		}
		final byte[] bytes = digest.digest(string.getBytes(UTF_8));
		final char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			hex[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(hex);
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getIntraHash() {
		return this.intraHash;
	}

	public void setIntraHash(final String intraHash) {
		this.intraHash = intraHash;
	}

	public String getInterHash() {
		return this.interHash;
	}

	public void setInterHash(final String interHash) {
		this.interHash = interHash;
	}
}
