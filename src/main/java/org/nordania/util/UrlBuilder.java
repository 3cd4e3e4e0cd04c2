package org.nordania.util;

/**
 * Builds a URL from a base and URL-encoded query parameters.
 */
public class UrlBuilder {

	private final String base;

	private final StringBuilder parameters = new StringBuilder();

	/**
	 * @param base the URL without query string
	 */
	public UrlBuilder(final String base) {
		this.base = base;
	}

	/**
	 * Adds the parameter; a null value leaves it out.
	 * 
	 * @param name the parameter name
	 * @param value the parameter value
	 * @return this builder
	 */
	public UrlBuilder addParameter(final String name, final String value) {
		if (value != null) {
			if (this.parameters.length() > 0) {
				this.parameters.append('&');
			}
			this.parameters.append(UrlUtils.safeURIEncode(name)).append('=').append(UrlUtils.safeURIEncode(value));
		}
		return this;
	}

	/**
	 * @return the base, followed by "?" and the parameters if there are any
	 */
	public String asString() {
		if (this.parameters.length() == 0) {
			return this.base;
		}
		return this.base + "?" + this.parameters;
	}
}
