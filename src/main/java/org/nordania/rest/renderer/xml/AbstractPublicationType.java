package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for AbstractPublicationType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AbstractPublicationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="address" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="annote" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="author" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bibtexAbstract" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bibtexKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bKey" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="booktitle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="chapter" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="crossref" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="day" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="edition" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="editor" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="entrytype" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="howpublished" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="institution" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="interhash" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="intrahash" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="journal" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="misc" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="month" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="note" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="number" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="organization" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pages" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="privnote" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="publisher" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="school" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="series" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="url" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="volume" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="year" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractPublicationType")
@XmlSeeAlso({ BibtexType.class, GoldStandardPublicationType.class })
public class AbstractPublicationType {

	// JAXB binds fields directly under field access, so each attribute takes its field's name;
	// renaming a field renames the XML attribute. The @XmlSeeAlso on this class adds BibtexType
	// and GoldStandardPublicationType to any JAXBContext built from it, which lets an xsi:type
	// naming either subtype resolve. required = true only marks title as required in a generated
	// schema. Without schema validation, a document lacking title still unmarshals, and title
	// stays null.
	@XmlAttribute(required = true)
	protected String title;
	// Every property of this type is an attribute, never a child element, so instances carry no
	// nested content. All values are plain strings with no conversion or format check, so year
	// "2007" and year "n.d." are both kept exactly as given.
	@XmlAttribute
	protected String type;
	@XmlAttribute
	protected String url;
	@XmlAttribute
	protected String annote;
	@XmlAttribute
	protected String address;
	// author and editor are single strings. Nothing here splits or joins multiple names; that is
	// left to the code filling or reading the field.
	@XmlAttribute
	protected String author;
	@XmlAttribute
	protected String booktitle;
	@XmlAttribute
	protected String chapter;
	@XmlAttribute
	protected String crossref;
	@XmlAttribute
	protected String day;
	@XmlAttribute
	protected String edition;
	@XmlAttribute
	protected String editor;
	@XmlAttribute
	protected String entrytype;
	@XmlAttribute
	protected String howpublished;
	// The attribute is written as "bibtexAbstract", not "abstract", because no name override is
	// given.
	@XmlAttribute
	protected String bibtexAbstract;
	@XmlAttribute
	protected String bibtexKey;
	// The attribute name is "bKey" exactly as the field is spelled. A case change in the field
	// name changes the attribute name readers must match.
	@XmlAttribute
	protected String bKey;
	@XmlAttribute
	protected String institution;
	@XmlAttribute
	protected String organization;
	@XmlAttribute
	protected String journal;
	@XmlAttribute
	protected String misc;
	@XmlAttribute
	protected String month;
	@XmlAttribute
	protected String note;
	@XmlAttribute
	protected String number;
	@XmlAttribute
	protected String pages;
	// privnote is serialized like every other attribute. Nothing in this class decides whether it
	// is included; that depends only on whether the field is null.
	@XmlAttribute
	protected String privnote;
	@XmlAttribute
	protected String publisher;
	@XmlAttribute
	protected String school;
	@XmlAttribute
	protected String series;
	@XmlAttribute
	protected String volume;
	@XmlAttribute
	protected String year;
	// intrahash and interhash are not computed here. Whatever string the caller sets is written
	// unchanged, and a null leaves the attribute out.
	@XmlAttribute
	protected String intrahash;
	@XmlAttribute
	protected String interhash;
	// @XmlSchemaType affects only the type named in a generated schema. The value is still a
	// String and is not parsed or checked as a URI when read or written.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String href;

	/**
	 * Gets the value of the title property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTitle() {
		// Under field access JAXB never calls these getters or setters. Logic added to an accessor
		// does not run during marshalling or unmarshalling, only for callers in Java code.
		return this.title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTitle(final String value) {
		// A null value here drops the attribute from marshalled output. That includes title, even
		// though the schema marks it required, so callers must set it to produce schema-valid XML.
		this.title = value;
	}

	/**
	 * Gets the value of the bibtexKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBibtexKey() {
		return this.bibtexKey;
	}

	/**
	 * Sets the value of the bibtexKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBibtexKey(final String value) {
		this.bibtexKey = value;
	}

	/**
	 * Gets the value of the bKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBKey() {
		// The accessor pair is getBKey/setBKey. Bean-style tools derive a property name from these
		// methods that may differ from the field name, but JAXB uses the field.
		return this.bKey;
	}

	/**
	 * Sets the value of the bKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBKey(final String value) {
		this.bKey = value;
	}

	/**
	 * Gets the value of the misc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMisc() {
		return this.misc;
	}

	/**
	 * Sets the value of the misc property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMisc(final String value) {
		this.misc = value;
	}

	/**
	 * Gets the value of the bibtexAbstract property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBibtexAbstract() {
		return this.bibtexAbstract;
	}

	/**
	 * Sets the value of the bibtexAbstract property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBibtexAbstract(final String value) {
		this.bibtexAbstract = value;
	}

	/**
	 * Gets the value of the entrytype property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntrytype() {
		return this.entrytype;
	}

	/**
	 * Sets the value of the entrytype property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntrytype(final String value) {
		this.entrytype = value;
	}

	/**
	 * Gets the value of the address property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAddress() {
		return this.address;
	}

	/**
	 * Sets the value of the address property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAddress(final String value) {
		this.address = value;
	}

	/**
	 * Gets the value of the annote property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAnnote() {
		return this.annote;
	}

	/**
	 * Sets the value of the annote property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAnnote(final String value) {
		this.annote = value;
	}

	/**
	 * Gets the value of the author property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * Sets the value of the author property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAuthor(final String value) {
		this.author = value;
	}

	/**
	 * Gets the value of the booktitle property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBooktitle() {
		return this.booktitle;
	}

	/**
	 * Sets the value of the booktitle property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBooktitle(final String value) {
		this.booktitle = value;
	}

	/**
	 * Gets the value of the chapter property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChapter() {
		return this.chapter;
	}

	/**
	 * Sets the value of the chapter property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChapter(final String value) {
		this.chapter = value;
	}

	/**
	 * Gets the value of the crossref property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCrossref() {
		return this.crossref;
	}

	/**
	 * Sets the value of the crossref property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCrossref(final String value) {
		this.crossref = value;
	}

	/**
	 * Gets the value of the edition property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEdition() {
		return this.edition;
	}

	/**
	 * Sets the value of the edition property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEdition(final String value) {
		this.edition = value;
	}

	/**
	 * Gets the value of the editor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEditor() {
		return this.editor;
	}

	/**
	 * Sets the value of the editor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEditor(final String value) {
		this.editor = value;
	}

	/**
	 * Gets the value of the howpublished property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHowpublished() {
		return this.howpublished;
	}

	/**
	 * Sets the value of the howpublished property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHowpublished(final String value) {
		this.howpublished = value;
	}

	/**
	 * Gets the value of the institution property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstitution() {
		return this.institution;
	}

	/**
	 * Sets the value of the institution property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInstitution(final String value) {
		this.institution = value;
	}

	/**
	 * Gets the value of the organization property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrganization() {
		return this.organization;
	}

	/**
	 * Sets the value of the organization property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOrganization(final String value) {
		this.organization = value;
	}

	/**
	 * Gets the value of the journal property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJournal() {
		return this.journal;
	}

	/**
	 * Sets the value of the journal property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJournal(final String value) {
		this.journal = value;
	}

	/**
	 * Gets the value of the note property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNote() {
		return this.note;
	}

	/**
	 * Sets the value of the note property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNote(final String value) {
		this.note = value;
	}

	/**
	 * Gets the value of the number property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumber() {
		return this.number;
	}

	/**
	 * Sets the value of the number property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumber(final String value) {
		this.number = value;
	}

	/**
	 * Gets the value of the pages property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPages() {
		return this.pages;
	}

	/**
	 * Sets the value of the pages property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPages(final String value) {
		this.pages = value;
	}

	/**
	 * Gets the value of the publisher property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPublisher() {
		return this.publisher;
	}

	/**
	 * Sets the value of the publisher property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPublisher(final String value) {
		this.publisher = value;
	}

	/**
	 * Gets the value of the school property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSchool() {
		return this.school;
	}

	/**
	 * Sets the value of the school property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSchool(final String value) {
		this.school = value;
	}

	/**
	 * Gets the value of the series property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSeries() {
		return this.series;
	}

	/**
	 * Sets the value of the series property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSeries(final String value) {
		this.series = value;
	}

	/**
	 * Gets the value of the volume property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVolume() {
		return this.volume;
	}

	/**
	 * Sets the value of the volume property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVolume(final String value) {
		this.volume = value;
	}

	/**
	 * Gets the value of the day property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDay() {
		return this.day;
	}

	/**
	 * Sets the value of the day property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDay(final String value) {
		this.day = value;
	}

	/**
	 * Gets the value of the month property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMonth() {
		return this.month;
	}

	/**
	 * Sets the value of the month property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMonth(final String value) {
		this.month = value;
	}

	/**
	 * Gets the value of the year property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getYear() {
		return this.year;
	}

	/**
	 * Sets the value of the year property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setYear(final String value) {
		this.year = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(final String value) {
		// type and entrytype are separate attributes. Setting one never fills the other.
		this.type = value;
	}

	/**
	 * Gets the value of the url property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUrl(final String value) {
		this.url = value;
	}

	/**
	 * Gets the value of the privnote property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrivnote() {
		return this.privnote;
	}

	/**
	 * Sets the value of the privnote property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrivnote(final String value) {
		this.privnote = value;
	}

	/**
	 * Gets the value of the intrahash property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIntrahash() {
		return this.intrahash;
	}

	/**
	 * Sets the value of the intrahash property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIntrahash(final String value) {
		this.intrahash = value;
	}

	/**
	 * Gets the value of the interhash property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInterhash() {
		return this.interhash;
	}

	/**
	 * Sets the value of the interhash property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInterhash(final String value) {
		this.interhash = value;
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
