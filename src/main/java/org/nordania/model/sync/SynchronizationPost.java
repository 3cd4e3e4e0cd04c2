/*
 * Carries one post's synchronization entry as plain mutable fields with no logic of its own; each
 * getter returns exactly what its setter last stored, null until set, and the dates and the post
 * are kept by reference, not copied.
 */
package org.nordania.model.sync;

import java.util.Date;

import org.nordania.model.Post;
import org.nordania.model.Resource;

/**
 * A post's entry in a synchronization: its hash and dates, and from the server's plan the
 * action and possibly the post.
 */
public class SynchronizationPost {

	private String intraHash;

	private Date createDate;

	private Date changeDate;

	private SynchronizationAction action;

	/**
	 * The wildcard lets the entry hold a post of any resource type; callers must check or cast the
	 * resource type themselves.
	 */
	private Post<? extends Resource> post;

	public String getIntraHash() {
		return this.intraHash;
	}

	public void setIntraHash(final String intraHash) {
		this.intraHash = intraHash;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(final Date createDate) {
		this.createDate = createDate;
	}

	public Date getChangeDate() {
		return this.changeDate;
	}

	public void setChangeDate(final Date changeDate) {
		this.changeDate = changeDate;
	}

	public SynchronizationAction getAction() {
		return this.action;
	}

	public void setAction(final SynchronizationAction action) {
		this.action = action;
	}

	public Post<? extends Resource> getPost() {
		return this.post;
	}

	public void setPost(final Post<? extends Resource> post) {
		this.post = post;
	}
}
