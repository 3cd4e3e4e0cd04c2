package org.nordania.rest.renderer.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for PostType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PostType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}user"/>
 *         &lt;element ref="{}group" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}tag" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;choice>
 *           &lt;element ref="{}bookmark"/>
 *           &lt;element ref="{}bibtex"/>
 *           &lt;element ref="{}goldStandardPublication"/>
 *         &lt;/choice>
 *         &lt;element ref="{}documents" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="postingdate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="changedate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostType", propOrder = { "user", "group", "tag", "bookmark",
		"bibtex", "goldStandardPublication", "documents" })
public class PostType {

	@XmlElement(required = true)
	protected UserType user;
	// The lists map to repeated group and tag elements directly inside the post, with no wrapper.
	protected List<GroupType> group;
	protected List<TagType> tag;
	// The schema's choice: one of these three is meant to be set; each non-null one is written.
	protected BookmarkType bookmark;
	protected BibtexType bibtex;
	protected GoldStandardPublicationType goldStandardPublication;
	protected DocumentsType documents;
	@XmlAttribute
	protected String description;
	@XmlAttribute
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar postingdate;
	@XmlAttribute
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar changedate;
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String href;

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
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the group property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getGroup().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GroupType }
	 * 
	 * 
	 */
	public List<GroupType> getGroup() {
		if (this.group == null)
			this.group = new ArrayList<GroupType>();
		return this.group;
	}

	/**
	 * Gets the value of the tag property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the tag property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTag().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TagType }
	 * 
	 * 
	 */
	public List<TagType> getTag() {
		if (this.tag == null)
			this.tag = new ArrayList<TagType>();
		return this.tag;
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
	 * Gets the value of the goldStandardPublication property.
	 * 
	 * @return possible object is {@link GoldStandardPublicationType }
	 * 
	 */
	public GoldStandardPublicationType getGoldStandardPublication() {
		return this.goldStandardPublication;
	}

	/**
	 * Sets the value of the goldStandardPublication property.
	 * 
	 * @param value
	 *            allowed object is {@link GoldStandardPublicationType }
	 * 
	 */
	public void setGoldStandardPublication(
			final GoldStandardPublicationType value) {
		this.goldStandardPublication = value;
	}

	/**
	 * Gets the value of the documents property.
	 * 
	 * @return possible object is {@link DocumentsType }
	 * 
	 */
	public DocumentsType getDocuments() {
		return this.documents;
	}

	/**
	 * Sets the value of the documents property.
	 * 
	 * @param value
	 *            allowed object is {@link DocumentsType }
	 * 
	 */
	public void setDocuments(final DocumentsType value) {
		this.documents = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the postingdate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getPostingdate() {
		return this.postingdate;
	}

	/**
	 * Sets the value of the postingdate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setPostingdate(final XMLGregorianCalendar value) {
		this.postingdate = value;
	}

	/**
	 * Gets the value of the changedate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getChangedate() {
		return this.changedate;
	}

	/**
	 * Sets the value of the changedate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setChangedate(final XMLGregorianCalendar value) {
		this.changedate = value;
	}

	/**
	 * Gets the value of the href property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHref() {
		return this.href;
	}

	/**
	 * Sets the value of the href property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHref(final String value) {
		this.href = value;
	}
}
