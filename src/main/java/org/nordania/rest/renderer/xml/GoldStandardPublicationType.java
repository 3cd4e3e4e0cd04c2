package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for GoldStandardPublicationType complex type.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="GoldStandardPublicationType">
 *   &lt;complexContent>
 *     &lt;extension base="{}AbstractPublicationType">
 *       &lt;sequence>
 *         &lt;element ref="{}references" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GoldStandardPublicationType", propOrder = { "references" })
public class GoldStandardPublicationType extends AbstractPublicationType {

	// The only child element; the inherited properties stay attributes.
	protected ReferencesType references;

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
}
