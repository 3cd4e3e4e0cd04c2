package org.nordania.model;

/**
 * A bookmarked URL.
 */
public class Bookmark extends Resource {

	private String url;

	/**
	 * Both hashes are the MD5 of the URL alone (a null URL hashes as ""), so equal URLs give
	 * equal hashes whatever the title.
	 */
	@Override
	public void recalculateHashes() {
		final String hash = md5Hex(this.url == null ? "" : this.url);
		this.setIntraHash(hash);
		this.setInterHash(hash);
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}
}
