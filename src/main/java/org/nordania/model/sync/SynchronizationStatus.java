package org.nordania.model.sync;

/**
 * The state of a synchronization, sent to the server as "status=" + toString().
 */
public enum SynchronizationStatus {
	RUNNING,
	DONE,
	ERROR
}
