/* Part of the stand-in for the Nordania server (test scope): computes a device's synchronization plan. */
package org.nordania.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.nordania.model.sync.SynchronizationAction;
import org.nordania.rest.renderer.xml.PostType;
import org.nordania.rest.renderer.xml.SyncPostType;

final class SyncPlanner {

	/**
	 * @return the actions for the user's posts of one type (by intrahash) against the client's list, given the device's
	 *         last successful sync (null: none yet), the direction (else BOTH) and the strategy (else LAST_WINS)
	 */
	static List<SyncPostType> plan(final Map<String, PostType> serverPosts, final List<SyncPostType> clientPosts,
			final Long lastSync, final String direction, final String strategy) {
		final long last = lastSync == null ? Long.MIN_VALUE : lastSync.longValue();
		final Map<String, PostType> onlyOnServer = new LinkedHashMap<String, PostType>(serverPosts);
		final List<SyncPostType> plan = new ArrayList<SyncPostType>();
		for (final SyncPostType client : clientPosts) {
			final PostType post = onlyOnServer.remove(client.getHash());
			final long clientChange = Xml.millis(client.getChangeDate());
			final SynchronizationAction action;
			if (post == null) {
				action = Xml.millis(client.getCreateDate()) > last ? SynchronizationAction.CREATE_SERVER : SynchronizationAction.DELETE_CLIENT;
			} else {
				action = compare(Xml.millis(post.getChangedate()), clientChange, last, strategy);
			}
			add(plan, client.getHash(), action, post, client, direction);
		}
		for (final Map.Entry<String, PostType> entry : onlyOnServer.entrySet()) {
			final PostType post = entry.getValue();
			final boolean created = Xml.millis(post.getPostingdate()) > last;
			add(plan, entry.getKey(), created ? SynchronizationAction.CREATE_CLIENT : SynchronizationAction.DELETE_SERVER, post, null, direction);
		}
		return plan;
	}

	/** @return the action for a post on both sides */
	private static SynchronizationAction compare(final long serverChange, final long clientChange, final long last,
			final String strategy) {
		final boolean serverChanged = serverChange > last;
		final boolean clientChanged = clientChange > last;
		if (serverChange == clientChange || !serverChanged && !clientChanged) {
			return SynchronizationAction.OK;
		}
		final boolean serverWins;
		if (!serverChanged || !clientChanged) {
			serverWins = serverChanged;
		} else if ("SERVER_WINS".equals(strategy)) {
			serverWins = true;
		} else if ("CLIENT_WINS".equals(strategy)) {
			serverWins = false;
		} else if ("FIRST_WINS".equals(strategy)) {
			serverWins = serverChange < clientChange;
		} else {
			serverWins = serverChange > clientChange;
		}
		return serverWins ? SynchronizationAction.UPDATE_CLIENT : SynchronizationAction.UPDATE_SERVER;
	}

	/** Adds the action unless it is OK or the direction excludes it. */
	private static void add(final List<SyncPostType> plan, final String hash, final SynchronizationAction action,
			final PostType post, final SyncPostType client, final String direction) {
		final boolean forClient = action.name().endsWith("_CLIENT");
		if (action == SynchronizationAction.OK || "SERVER_TO_CLIENT".equals(direction) && !forClient
				|| "CLIENT_TO_SERVER".equals(direction) && forClient) {
			return;
		}
		final SyncPostType entry = new SyncPostType();
		entry.setHash(hash);
		entry.setAction(action.name());
		entry.setCreateDate(post != null ? post.getPostingdate() : client.getCreateDate());
		entry.setChangeDate(post != null ? post.getChangedate() : client.getChangeDate());
		if (action == SynchronizationAction.CREATE_CLIENT || action == SynchronizationAction.UPDATE_CLIENT) {
			entry.setPost(post);
		}
		plan.add(entry);
	}
}
