/* Part of the stand-in for the Nordania server (test scope): reads and writes the REST XML through the project's JAXB types. */
package org.nordania.stub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.stream.StreamSource;

import org.nordania.rest.renderer.xml.NordaniaXML;
import org.nordania.rest.renderer.xml.ObjectFactory;
import org.nordania.rest.renderer.xml.StatType;

final class Xml {

	private static final ObjectFactory FACTORY = new ObjectFactory();

	private static final Pattern CHARSET = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

	private final JAXBContext context;

	Xml() throws JAXBException {
		this.context = JAXBContext.newInstance(ObjectFactory.class);
	}

	/** @return the document's root, read in the content type's charset if it names one, else as the XML declares */
	NordaniaXML read(final InputStream in, final String contentType) {
		final String charset = charset(contentType);
		try {
			final StreamSource source = charset != null ? new StreamSource(new InputStreamReader(in, Charset.forName(charset))) : new StreamSource(in);
			return this.context.createUnmarshaller().unmarshal(source, NordaniaXML.class).getValue();
		} catch (final JAXBException e) {
			throw new IllegalArgumentException("bad XML: " + e, e);
		}
	}

	/** @return the document as UTF-8 bytes */
	byte[] write(final NordaniaXML root) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			final Marshaller marshaller = this.context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.marshal(FACTORY.createNordania(root), out);
		} catch (final JAXBException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** @return an empty root with stat="ok" */
	static NordaniaXML ok() {
		final NordaniaXML root = new NordaniaXML();
		root.setStat(StatType.OK);
		return root;
	}

	/** @return the charset a content type names, or null */
	static String charset(final String contentType) {
		final Matcher charset = CHARSET.matcher(contentType != null ? contentType : "");
		return charset.find() ? charset.group(1) : null;
	}

	/** @return the date's millis; IllegalArgumentException when it is missing */
	static long millis(final XMLGregorianCalendar date) {
		if (date == null) {
			throw new IllegalArgumentException("date missing");
		}
		return date.toGregorianCalendar().getTimeInMillis();
	}
}
