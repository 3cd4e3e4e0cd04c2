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
 * Java class for PostsType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PostsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}post" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "PostsType", propOrder = { "post" })
public class PostsType {

	// The list maps to repeated post elements directly inside this element, with no wrapper. It is
	// the only propOrder entry.
	protected List<PostType> post;
	// xs:integer maps to BigInteger, which has no overflow limit. start and end are required only
	// in the schema and are omitted when null. Their consistency with the post count is not
	// checked here.
	@XmlAttribute(required = true)
	protected BigInteger start;
	@XmlAttribute(required = true)
	protected BigInteger end;
	// next is an unchecked String, left out of the output when null.
	@XmlAttribute
	@XmlSchemaType(name = "anyURI")
	protected String next;

	/**
	 * Gets the value of the post property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the post property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPost().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link PostType }
	 * 
	 * 
	 */
	public List<PostType> getPost() {
		// Never returns null, and callers modify the live list. A list left empty writes no post
		// elements.
		if (this.post == null)
			this.post = new ArrayList<PostType>();
		return this.post;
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
