package org.nordania.android.service.utils;

import java.io.IOException;
import java.util.List;

import org.nordania.model.sync.SynchronizationAction;
import org.nordania.model.sync.SynchronizationPost;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the client's list of posts for a synchronization (hash and dates) and reads the plan
 * the server returns (hash, action, dates and, for changes on the client, the post).
 */
public class SynchronizationPostRenderer extends AbstractRenderer<SynchronizationPost> {

	private static final String SYNC_POST = "syncPost";

	/** reads and writes the posts inside the sync posts */
	private final PostRenderer postRenderer = new PostRenderer();

	@Override
	protected String getListElementName() {
		return "syncPosts";
	}

	@Override
	protected String getItemElementName() {
		return SYNC_POST;
	}

	/**
	 * The sync list is not paged: no start and end.
	 */
	@Override
	protected void writeListAttributes(final XmlSerializer serializer, final List<SynchronizationPost> items) {
		// no attributes
	}

	@Override
	protected SynchronizationPost readItem(final XmlPullParser parser) throws XmlPullParserException, IOException {
		final SynchronizationPost syncPost = new SynchronizationPost();
		syncPost.setIntraHash(attribute(parser, "hash"));
		syncPost.setCreateDate(parseDate(parser, attribute(parser, "createDate")));
		syncPost.setChangeDate(parseDate(parser, attribute(parser, "changeDate")));
		final String action = attribute(parser, "action");
		if (action != null) {
			try {
				syncPost.setAction(SynchronizationAction.valueOf(action.trim()));
			} catch (final IllegalArgumentException e) {
				throw new XmlPullParserException("unknown action " + action, parser, e);
			}
		}

		final int depth = parser.getDepth();
		while (nextChild(parser, depth)) {
			if (PostRenderer.POST.equals(parser.getName())) {
				syncPost.setPost(this.postRenderer.readItem(parser));
			}
		}
		return syncPost;
	}

	@Override
	protected void writeItem(final XmlSerializer serializer, final SynchronizationPost syncPost) throws IOException {
		serializer.startTag(null, SYNC_POST);
		attribute(serializer, "hash", syncPost.getIntraHash());
		attribute(serializer, "createDate", formatDate(syncPost.getCreateDate()));
		attribute(serializer, "changeDate", formatDate(syncPost.getChangeDate()));
		if (syncPost.getAction() != null) {
			attribute(serializer, "action", syncPost.getAction().name());
		}
		if (syncPost.getPost() != null) {
			this.postRenderer.writeItem(serializer, syncPost.getPost());
		}
		serializer.endTag(null, SYNC_POST);
	}
}
