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
 * <p>Java class for TagType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TagType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subTags" type="{}TagsType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="superTags" type="{}TagsType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="globalcount" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="usercount" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="score" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="confidence" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="href" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TagType", propOrder = { "subTags", "superTags" })
public class TagType {

    // Neither list has @XmlElement, so element names come from the field names and each list entry
    // becomes its own element; renaming a field changes the XML. Both must stay in propOrder,
    // since JAXB rejects an element property missing from that list.
    protected List<TagsType> subTags;
    protected List<TagsType> superTags;
    // Required in the schema, but setName accepts null and this class does not enforce it.
    @XmlAttribute(required = true)
    protected String name;
    // BigInteger maps xs:integer, which has no size limit, so counts cannot overflow here. An
    // absent attribute reads back as null, not zero.
    @XmlAttribute
    protected BigInteger globalcount;
    @XmlAttribute
    protected BigInteger usercount;
    // Wrapper types keep an absent attribute as null; unboxing getScore() or getConfidence() to
    // double throws NullPointerException in that case.
    @XmlAttribute
    protected Double score;
    @XmlAttribute
    protected Double confidence;
    // Stored as a String; the anyURI type is not checked on set.
    @XmlAttribute
    @XmlSchemaType(name = "anyURI")
    protected String href;

    /**
     * Gets the value of the subTags property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subTags property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubTags().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TagsType }
     * 
     * 
     */
    public List<TagsType> getSubTags() {
        // Created on first access so the getter never returns null; an empty list marshals to no
        // subTags elements, which minOccurs="0" permits.
        if (subTags == null) {
            subTags = new ArrayList<TagsType>();
        }
        return this.subTags;
    }

    /**
     * Gets the value of the superTags property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the superTags property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSuperTags().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TagsType }
     * 
     * 
     */
    public List<TagsType> getSuperTags() {
        // Same lazy creation as getSubTags; callers add to the returned list since there is no
        // setter.
        if (superTags == null) {
            superTags = new ArrayList<TagsType>();
        }
        return this.superTags;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the globalcount property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getGlobalcount() {
        return globalcount;
    }

    /**
     * Sets the value of the globalcount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setGlobalcount(BigInteger value) {
        this.globalcount = value;
    }

    /**
     * Gets the value of the usercount property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUsercount() {
        return usercount;
    }

    /**
     * Sets the value of the usercount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUsercount(BigInteger value) {
        this.usercount = value;
    }

    /**
     * Gets the value of the score property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getScore() {
        return score;
    }

    /**
     * Sets the value of the score property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setScore(Double value) {
        this.score = value;
    }

    /**
     * Gets the value of the confidence property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getConfidence() {
        return confidence;
    }

    /**
     * Sets the value of the confidence property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setConfidence(Double value) {
        this.confidence = value;
    }

    /**
     * Gets the value of the href property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHref() {
        return href;
    }

    /**
     * Sets the value of the href property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHref(String value) {
        this.href = value;
    }

}
