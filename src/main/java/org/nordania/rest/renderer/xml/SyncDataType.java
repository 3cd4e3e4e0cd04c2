package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Java class for SyncDataType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SyncDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resourceType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lastSyncDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="synchronizationStatus" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="info" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="service" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncDataType", propOrder = { "resourceType", "lastSyncDate",
		"synchronizationStatus", "info" })
public class SyncDataType {

	// Unlike most types here, these four fields are child elements, written in the order
	// resourceType, lastSyncDate, synchronizationStatus, info. propOrder must name every one of
	// them. required = true removes minOccurs 0 from a generated schema, but a null field is still
	// silently omitted on marshal.
	@XmlElement(required = true)
	protected String resourceType;
	// xs:dateTime maps to XMLGregorianCalendar, which keeps the fields and time zone offset as
	// parsed rather than converting to local time. Input with no offset leaves the time zone
	// undefined.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastSyncDate;
	@XmlElement(required = true)
	protected String synchronizationStatus;
	@XmlElement(required = true)
	protected String info;
	// service is the only attribute. It is an unchecked String despite the anyURI schema type and
	// is omitted when null.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String service;

	/**
	 * Gets the value of the resourceType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResourceType() {
		// These accessors are not called by JAXB under field access.
		return this.resourceType;
	}

	/**
	 * Sets the value of the resourceType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResourceType(final String value) {
		this.resourceType = value;
	}

	/**
	 * Gets the value of the lastSyncDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getLastSyncDate() {
		return this.lastSyncDate;
	}

	/**
	 * Sets the value of the lastSyncDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setLastSyncDate(final XMLGregorianCalendar value) {
		this.lastSyncDate = value;
	}

	/**
	 * Gets the value of the synchronizationStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSynchronizationStatus() {
		return this.synchronizationStatus;
	}

	/**
	 * Sets the value of the synchronizationStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSynchronizationStatus(final String value) {
		this.synchronizationStatus = value;
	}

	/**
	 * Gets the value of the info property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInfo() {
		return this.info;
	}

	/**
	 * Sets the value of the info property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInfo(final String value) {
		this.info = value;
	}

	/**
	 * Gets the value of the service property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getService() {
		return this.service;
	}

	/**
	 * Sets the value of the service property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setService(final String value) {
		this.service = value;
	}
}
