package org.nordania.model.sync;

/**
 * What a synchronization plan asks for one post.
 */
public enum SynchronizationAction {
	CREATE_CLIENT,
	CREATE_SERVER,
	UPDATE_CLIENT,
	UPDATE_SERVER,
	DELETE_CLIENT,
	DELETE_SERVER,
	/** nothing to do */
	OK
}
