package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for nordaniaXML complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="nordaniaXML">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}users" minOccurs="0"/>
 *         &lt;element ref="{}groups" minOccurs="0"/>
 *         &lt;element ref="{}tags" minOccurs="0"/>
 *         &lt;element ref="{}posts" minOccurs="0"/>
 *         &lt;element ref="{}user" minOccurs="0"/>
 *         &lt;element ref="{}group" minOccurs="0"/>
 *         &lt;element ref="{}post" minOccurs="0"/>
 *         &lt;element ref="{}tag" minOccurs="0"/>
 *         &lt;element ref="{}bookmark" minOccurs="0"/>
 *         &lt;element ref="{}bibtex" minOccurs="0"/>
 *         &lt;element ref="{}error" minOccurs="0"/>
 *         &lt;element ref="{}resourcehash" minOccurs="0"/>
 *         &lt;element ref="{}userid" minOccurs="0"/>
 *         &lt;element ref="{}groupid" minOccurs="0"/>
 *         &lt;element ref="{}uri" minOccurs="0"/>
 *         &lt;element ref="{}references" minOccurs="0"/>
 *         &lt;element ref="{}syncPosts" minOccurs="0"/>
 *         &lt;element ref="{}syncData" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="stat" type="{}statType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nordaniaXML", propOrder = { "users", "groups", "tags",
		"posts", "user", "group", "post", "tag", "bookmark", "bibtex",
		"error", "resourcehash", "userid", "groupid", "uri", "references",
		"syncPosts", "syncData" })
public class NordaniaXML {

	// Each of these fields maps to a child element named after the field, written in the order
	// given by propOrder. With a non-empty propOrder, every element-mapped field must appear in
	// it; adding a field without listing it makes JAXBContext creation fail.
	protected UsersType users;
	// All elements are optional (minOccurs 0). A null field writes nothing, and an element missing
	// from input leaves its field null.
	protected GroupsType groups;
	protected TagsType tags;
	protected PostsType posts;
	protected UserType user;
	protected GroupType group;
	// Nothing here stops several fields from being set at once. Each non-null one is written in
	// propOrder sequence, so a post together with an error gives the post element before the error
	// element.
	protected PostType post;
	protected TagType tag;
	protected BookmarkType bookmark;
	protected BibtexType bibtex;
	// error, resourcehash, userid and groupid are plain text elements, not wrapped in their own
	// types. An empty string is written as an empty element, unlike null, which writes nothing.
	protected String error;
	protected String resourcehash;
	protected String userid;
	protected String groupid;
	// anyURI only changes the generated schema. The value stays a String that is never checked as
	// a URI.
	@XmlSchemaType(name = "anyURI")
	protected String uri;
	protected ReferencesType references;
	protected SyncPostsType syncPosts;
	protected SyncDataType syncData;
	// stat is the only attribute of this envelope; null leaves it out. The class has no root
	// element annotation, so marshalling it as a document root goes through
	// ObjectFactory.createNordania, which supplies the element name.
	@XmlAttribute
	protected StatType stat;

	/**
	 * Gets the value of the users property.
	 * 
	 * @return possible object is {@link UsersType }
	 * 
	 */
	public UsersType getUsers() {
		// JAXB ignores these accessors under field access. They exist for Java callers, and side
		// effects placed in them would not run while reading or writing XML.
		return this.users;
	}

	/**
	 * Sets the value of the users property.
	 * 
	 * @param value
	 *            allowed object is {@link UsersType }
	 * 
	 */
	public void setUsers(final UsersType value) {
		this.users = value;
	}

	/**
	 * Gets the value of the groups property.
	 * 
	 * @return possible object is {@link GroupsType }
	 * 
	 */
	public GroupsType getGroups() {
		return this.groups;
	}

	/**
	 * Sets the value of the groups property.
	 * 
	 * @param value
	 *            allowed object is {@link GroupsType }
	 * 
	 */
	public void setGroups(final GroupsType value) {
		this.groups = value;
	}

	/**
	 * Gets the value of the tags property.
	 * 
	 * @return possible object is {@link TagsType }
	 * 
	 */
	public TagsType getTags() {
		return this.tags;
	}

	/**
	 * Sets the value of the tags property.
	 * 
	 * @param value
	 *            allowed object is {@link TagsType }
	 * 
	 */
	public void setTags(final TagsType value) {
		this.tags = value;
	}

	/**
	 * Gets the value of the posts property.
	 * 
	 * @return possible object is {@link PostsType }
	 * 
	 */
	public PostsType getPosts() {
		return this.posts;
	}

	/**
	 * Sets the value of the posts property.
	 * 
	 * @param value
	 *            allowed object is {@link PostsType }
	 * 
	 */
	public void setPosts(final PostsType value) {
		this.posts = value;
	}

	/**
	 * Gets the value of the user property.
	 * 
	 * @return possible object is {@link UserType }
	 * 
	 */
	public UserType getUser() {
		return this.user;
	}

	/**
	 * Sets the value of the user property.
	 * 
	 * @param value
	 *            allowed object is {@link UserType }
	 * 
	 */
	public void setUser(final UserType value) {
		this.user = value;
	}

	/**
	 * Gets the value of the group property.
	 * 
	 * @return possible object is {@link GroupType }
	 * 
	 */
	public GroupType getGroup() {
		return this.group;
	}

	/**
	 * Sets the value of the group property.
	 * 
	 * @param value
	 *            allowed object is {@link GroupType }
	 * 
	 */
	public void setGroup(final GroupType value) {
		this.group = value;
	}

	/**
	 * Gets the value of the post property.
	 * 
	 * @return possible object is {@link PostType }
	 * 
	 */
	public PostType getPost() {
		return this.post;
	}

	/**
	 * Sets the value of the post property.
	 * 
	 * @param value
	 *            allowed object is {@link PostType }
	 * 
	 */
	public void setPost(final PostType value) {
		this.post = value;
	}

	/**
	 * Gets the value of the tag property.
	 * 
	 * @return possible object is {@link TagType }
	 * 
	 */
	public TagType getTag() {
		return this.tag;
	}

	/**
	 * Sets the value of the tag property.
	 * 
	 * @param value
	 *            allowed object is {@link TagType }
	 * 
	 */
	public void setTag(final TagType value) {
		this.tag = value;
	}

	/**
	 * Gets the value of the bookmark property.
	 * 
	 * @return possible object is {@link BookmarkType }
	 * 
	 */
	public BookmarkType getBookmark() {
		return this.bookmark;
	}

	/**
	 * Sets the value of the bookmark property.
	 * 
	 * @param value
	 *            allowed object is {@link BookmarkType }
	 * 
	 */
	public void setBookmark(final BookmarkType value) {
		this.bookmark = value;
	}

	/**
	 * Gets the value of the bibtex property.
	 * 
	 * @return possible object is {@link BibtexType }
	 * 
	 */
	public BibtexType getBibtex() {
		return this.bibtex;
	}

	/**
	 * Sets the value of the bibtex property.
	 * 
	 * @param value
	 *            allowed object is {@link BibtexType }
	 * 
	 */
	public void setBibtex(final BibtexType value) {
		this.bibtex = value;
	}

	/**
	 * Gets the value of the error property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getError() {
		return this.error;
	}

	/**
	 * Sets the value of the error property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setError(final String value) {
		this.error = value;
	}

	/**
	 * Gets the value of the resourcehash property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResourcehash() {
		return this.resourcehash;
	}

	/**
	 * Sets the value of the resourcehash property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResourcehash(final String value) {
		this.resourcehash = value;
	}

	/**
	 * Gets the value of the userid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUserid() {
		return this.userid;
	}

	/**
	 * Sets the value of the userid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUserid(final String value) {
		this.userid = value;
	}

	/**
	 * Gets the value of the groupid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroupid() {
		return this.groupid;
	}

	/**
	 * Sets the value of the groupid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGroupid(final String value) {
		this.groupid = value;
	}

	/**
	 * Gets the value of the uri property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUri() {
		return this.uri;
	}

	/**
	 * Sets the value of the uri property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUri(final String value) {
		this.uri = value;
	}

	/**
	 * Gets the value of the references property.
	 * 
	 * @return possible object is {@link ReferencesType }
	 * 
	 */
	public ReferencesType getReferences() {
		return this.references;
	}

	/**
	 * Sets the value of the references property.
	 * 
	 * @param value
	 *            allowed object is {@link ReferencesType }
	 * 
	 */
	public void setReferences(final ReferencesType value) {
		this.references = value;
	}

	/**
	 * Gets the value of the syncPosts property.
	 * 
	 * @return possible object is {@link SyncPostsType }
	 * 
	 */
	public SyncPostsType getSyncPosts() {
		return this.syncPosts;
	}

	/**
	 * Sets the value of the syncPosts property.
	 * 
	 * @param value
	 *            allowed object is {@link SyncPostsType }
	 * 
	 */
	public void setSyncPosts(final SyncPostsType value) {
		this.syncPosts = value;
	}

	/**
	 * Gets the value of the syncData property.
	 * 
	 * @return possible object is {@link SyncDataType }
	 * 
	 */
	public SyncDataType getSyncData() {
		return this.syncData;
	}

	/**
	 * Sets the value of the syncData property.
	 * 
	 * @param value
	 *            allowed object is {@link SyncDataType }
	 * 
	 */
	public void setSyncData(final SyncDataType value) {
		this.syncData = value;
	}

	/**
	 * Gets the value of the stat property.
	 * 
	 * @return possible object is {@link StatType }
	 * 
	 */
	public StatType getStat() {
		return this.stat;
	}

	/**
	 * Sets the value of the stat property.
	 * 
	 * @param value
	 *            allowed object is {@link StatType }
	 * 
	 */
	public void setStat(final StatType value) {
		this.stat = value;
	}
}
