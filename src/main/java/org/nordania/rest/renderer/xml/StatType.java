package org.nordania.rest.renderer.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for statType.
 * 
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;simpleType name="statType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ok"/>
 *     &lt;enumeration value="fail"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "statType")
@XmlEnum
public enum StatType {

	@XmlEnumValue("ok")
	OK("ok"),
	@XmlEnumValue("fail")
	FAIL("fail");

	private final String value;

	StatType(final String v) {
		this.value = v;
	}

	/**
	 * @return the value as written in XML
	 */
	public String value() {
		return this.value;
	}

	/**
	 * @param v
	 *            a value as written in XML
	 * @return the constant for v
	 * @throws IllegalArgumentException
	 *             if v is no statType value
	 */
	public static StatType fromValue(final String v) {
		for (final StatType c : StatType.values()) {
			if (c.value.equals(v))
				return c;
		}
		throw new IllegalArgumentException(v);
	}
}
