/*
 * Checks that PostRenderer writes a fully populated publication post to XML and reads it back
 * unchanged. Reflection fills every String property with text that needs XML escaping, then names,
 * a document, tags and exact dates are added. The XML is parsed back with the same renderer,
 * compared field by field, and written again to make sure the output is identical. The same XML is
 * then unmarshalled with the JAXB types from ObjectFactory to check that it matches the bound
 * schema.
 */
package org.nordania.android.service.utils;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.model.BibTex;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.util.PersonNameUtils;
import org.nordania.rest.renderer.xml.NordaniaXML;
import org.nordania.rest.renderer.xml.ObjectFactory;
import org.nordania.rest.renderer.xml.PostType;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostRendererTest {

	/**
	 * startSingleItem must be called before next, which returns the parsed post.
	 */
	private final PostRenderer renderer = new PostRenderer();

	@Test
	public void publicationWithEveryFieldIsReadBackEqualAndByJaxb() throws Exception {
		final BibTex publication = new BibTex();
		// Every public setter taking one String gets its property name followed by markup
		// characters and a non-ASCII letter, for example "Title <&\"> " plus that letter, which
		// tests escaping and encoding.
		for (final Method setter : BibTex.class.getMethods()) {
			if (setter.getName().startsWith("set") && Arrays.equals(setter.getParameterTypes(), new Class<?>[] { String.class })) {
				setter.invoke(publication, setter.getName().substring(3) + " <&\"> \u00e4");
			}
		}
		// Authors and editors are set from parsed name strings after the reflection loop.
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions("Doe, John and Roe, Jane"));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions("Smith, Ann"));
		final Document document = new Document();
		document.setFileName("paper.pdf");
		document.setMd5hash("0123456789abcdef0123456789abcdef");
		publication.getDocuments().add(document);
		final Post<BibTex> post = new Post<BibTex>();
		post.setResource(publication);
		post.setUser(new User("jdoe"));
		post.getGroups().add(new Group("friends"));
		post.getTags().addAll(Arrays.asList(new Tag("java"), new Tag("xml")));
		post.setDescription("a note");
		// Both dates have millisecond parts (123 and 456), so the round trip must keep
		// milliseconds.
		post.setDate(new Date(1241173230123L));
		post.setChangeDate(new Date(1243941753456L));

		final String xml = write(post);
		this.renderer.startSingleItem(new StringReader(xml));
		final Post<? extends Resource> read = this.renderer.next();
		final BibTex readPublication = (BibTex) read.getResource();
		assertEquals(strings(publication), strings(readPublication));
		assertEquals(publication.getAuthor(), readPublication.getAuthor());
		assertEquals(publication.getEditor(), readPublication.getEditor());
		assertEquals(post.getDate(), read.getDate());
		assertEquals(post.getChangeDate(), read.getChangeDate());
		// Writing the parsed post again must give the same XML character for character.
		assertEquals(xml, write(read));

		final PostType bound = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
				.unmarshal(new StreamSource(new StringReader(xml)), NordaniaXML.class).getValue().getPost();
		final Set<String> values = new HashSet<String>(strings(publication).values());
		// JAXB exposes authors and editors as plain joined strings, so those two strings are added
		// to the expected values.
		values.addAll(Arrays.asList("Doe, John and Roe, Jane", "Smith, Ann"));
		assertEquals(values, new HashSet<String>(strings(bound.getBibtex()).values()));
		assertEquals(Arrays.asList("jdoe", "friends", "java", "xml", "paper.pdf", "0123456789abcdef0123456789abcdef", "a note"),
				Arrays.asList(bound.getUser().getName(), bound.getGroup().get(0).getName(), bound.getTag().get(0).getName(),
						bound.getTag().get(1).getName(), bound.getDocuments().getDocument().get(0).getFilename(),
						bound.getDocuments().getDocument().get(0).getMd5Hash(), bound.getDescription()));
		// The JAXB calendar values must match the original dates to the millisecond.
		assertEquals(post.getDate().getTime(), bound.getPostingdate().toGregorianCalendar().getTimeInMillis());
		assertEquals(post.getChangeDate().getTime(), bound.getChangedate().toGregorianCalendar().getTimeInMillis());
	}

	private String write(final Post<? extends Resource> post) throws Exception {
		final StringWriter writer = new StringWriter();
		this.renderer.serializeSingleItem(writer, post);
		return writer.toString();
	}

	/**
	 * Maps each public no-argument getter that returns a non-null String to its value; the TreeMap
	 * keeps the keys sorted, so the maps from two objects compare as equal when their values
	 * match.
	 */
	private static Map<String, String> strings(final Object object) throws Exception {
		final Map<String, String> values = new TreeMap<String, String>();
		for (final Method getter : object.getClass().getMethods()) {
			if (getter.getName().startsWith("get") && getter.getParameterTypes().length == 0 && getter.getReturnType() == String.class
					&& getter.invoke(object) != null) {
				values.put(getter.getName(), (String) getter.invoke(object));
			}
		}
		return values;
	}
}
