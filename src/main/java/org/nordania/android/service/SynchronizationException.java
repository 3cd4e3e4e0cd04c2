package org.nordania.android.service;

/**
 * Thrown when a synchronization with the server cannot be completed.
 */
public class SynchronizationException extends Exception {

	private static final long serialVersionUID = 6014187736525212519L;

	public SynchronizationException() {
		super();
	}
}
