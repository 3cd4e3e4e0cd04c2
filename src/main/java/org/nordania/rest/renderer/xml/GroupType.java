package org.nordania.rest.renderer.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for GroupType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="GroupType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}user" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="realname" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="homepage" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupType", propOrder = { "user" })
public class GroupType {

	// With no annotation, the list maps to repeated user elements directly inside the group
	// element, with no wrapper element. It is the only entry in propOrder because all other fields
	// are attributes.
	protected List<UserType> user;
	// name is required only in the generated schema. A null name is simply omitted when
	// marshalled.
	@XmlAttribute(required = true)
	protected String name;
	@XmlAttribute
	protected String realname;
	// homepage is an unchecked String despite the anyURI schema type.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String homepage;
	@XmlAttribute
	protected String description;
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String href;

	/**
	 * Gets the value of the user property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the user property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getUser().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link UserType }
	 * 
	 * 
	 */
	public List<UserType> getUser() {
		// Lazy creation means this getter never returns null, so callers can add without a check.
		// The list returned is the field itself, and changes to it are what gets marshalled. Until
		// this is called, the field stays null after construction. An empty list and a null list
		// both produce no user elements.
		if (this.user == null)
			this.user = new ArrayList<UserType>();
		return this.user;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the realname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRealname() {
		return this.realname;
	}

	/**
	 * Sets the value of the realname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRealname(final String value) {
		this.realname = value;
	}

	/**
	 * Gets the value of the homepage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHomepage() {
		return this.homepage;
	}

	/**
	 * Sets the value of the homepage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHomepage(final String value) {
		this.homepage = value;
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
