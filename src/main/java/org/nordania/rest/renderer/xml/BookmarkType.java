package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for BookmarkType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BookmarkType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="title" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="url" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="interhash" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="intrahash" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BookmarkType")
public class BookmarkType {

	/**
	 * title and url are both marked required, but this only shapes a generated schema. Without
	 * validation, either can be null after unmarshalling and is then omitted when marshalled
	 * again.
	 */
	@XmlAttribute(required = true)
	protected String title;
	/**
	 * url is declared anyURI here, while the url of AbstractPublicationType is a plain string. At
	 * runtime both are unchecked Strings, so a malformed URL passes through unchanged.
	 */
	@XmlAttribute(required = true)
	@XmlSchemaType(name = "anyURI")
	protected String url;
	/**
	 * The hash attributes are stored as given. Nothing in this class derives them from title or
	 * url.
	 */
	@XmlAttribute
	protected String interhash;
	@XmlAttribute
	protected String intrahash;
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
		this.title = value;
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
