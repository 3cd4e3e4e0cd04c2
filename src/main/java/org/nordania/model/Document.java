package org.nordania.model;

/**
 * A file attached to a publication.
 */
public class Document {

	private String fileName;

	/** the MD5 hash of the file's content */
	private String md5hash;

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public String getMd5hash() {
		return this.md5hash;
	}

	public void setMd5hash(final String md5hash) {
		this.md5hash = md5hash;
	}
}
