package org.nordania.model;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A user's post of a resource with its tags and groups.
 * 
 * @param <R> the type of the posted resource
 */
public class Post<R extends Resource> {

	private User user;

	private Set<Group> groups = new LinkedHashSet<Group>();

	private Set<Tag> tags = new LinkedHashSet<Tag>();

	private String description;

	private Date date;

	private Date changeDate;

	private R resource;

	/** true if the post is on the user's clipboard */
	private boolean picked;

	public User getUser() {
		return this.user;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	/**
	 * @return the groups; an empty set until set
	 */
	public Set<Group> getGroups() {
		return this.groups;
	}

	public void setGroups(final Set<Group> groups) {
		this.groups = groups;
	}

	/**
	 * @return the tags; an empty set until set
	 */
	public Set<Tag> getTags() {
		return this.tags;
	}

	public void setTags(final Set<Tag> tags) {
		this.tags = tags;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public Date getChangeDate() {
		return this.changeDate;
	}

	public void setChangeDate(final Date changeDate) {
		this.changeDate = changeDate;
	}

	public R getResource() {
		return this.resource;
	}

	public void setResource(final R resource) {
		this.resource = resource;
	}

	public boolean isPicked() {
		return this.picked;
	}

	public void setPicked(final boolean picked) {
		this.picked = picked;
	}
}
