package org.nordania.rest.renderer.xml;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for GroupsType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="GroupsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}group" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="start" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="end" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="next" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupsType", propOrder = { "group" })
public class GroupsType {

	// The list maps to repeated group elements placed directly inside this element, with no
	// wrapper.
	protected List<GroupType> group;
	// start and end are xs:integer and so BigInteger, with no size limit. Both are required only
	// in the schema; a null value omits the attribute. Nothing here checks that start is at most
	// end or that their difference matches the number of groups.
	@XmlAttribute(required = true)
	protected BigInteger start;
	@XmlAttribute(required = true)
	protected BigInteger end;
	// next stays an unchecked String and is omitted when null, for example on a last page.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String next;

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
		// Never returns null. The returned list is the live field, so adding to it changes the
		// marshalled output directly.
		if (this.group == null)
			this.group = new ArrayList<GroupType>();
		return this.group;
	}

	/**
	 * Gets the value of the start property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getStart() {
		return this.start;
	}

	/**
	 * Sets the value of the start property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setStart(final BigInteger value) {
		this.start = value;
	}

	/**
	 * Gets the value of the end property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getEnd() {
		return this.end;
	}

	/**
	 * Sets the value of the end property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setEnd(final BigInteger value) {
		this.end = value;
	}

	/**
	 * Gets the value of the next property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNext() {
		return this.next;
	}

	/**
	 * Sets the value of the next property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNext(final String value) {
		this.next = value;
	}
}
