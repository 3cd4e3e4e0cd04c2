package org.nordania.common.exceptions;

/**
 * Thrown when a resource type is neither a bookmark nor a publication.
 */
public class UnsupportedResourceTypeException extends RuntimeException {

	private static final long serialVersionUID = -4392315108437291874L;

	public UnsupportedResourceTypeException() {
		super();
	}

	public UnsupportedResourceTypeException(final String message) {
		super(message);
	}
}
