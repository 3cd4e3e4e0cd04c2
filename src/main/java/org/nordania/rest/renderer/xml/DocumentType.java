package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for DocumentType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="DocumentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="filename" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="md5hash" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentType")
public class DocumentType {

	@XmlAttribute
	protected String filename;
	/**
	 * The name is fixed to "md5hash", so the field can use camel case without changing the XML.
	 * Renaming the field keeps the wire name; changing this string breaks readers expecting
	 * "md5hash".
	 */
	@XmlAttribute(name = "md5hash")
	protected String md5Hash;
	/**
	 * anyURI affects only the generated schema. href is kept as an unchecked String, and null
	 * omits the attribute.
	 */
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String href;

	/**
	 * Gets the value of the filename property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFilename() {
		return this.filename;
	}

	/**
	 * Sets the value of the filename property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFilename(final String value) {
		this.filename = value;
	}

	/**
	 * Gets the value of the md5Hash property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMd5Hash() {
		return this.md5Hash;
	}

	/**
	 * Sets the value of the md5Hash property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMd5Hash(final String value) {
		// The hash is neither computed nor checked for length or hex form here; whatever string is
		// set is written.
		this.md5Hash = value;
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
