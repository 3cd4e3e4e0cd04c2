/*
 * Checks that a Post wrapped in PostParcel, written to an Android Parcel and read back, keeps its
 * user, groups, tags, dates, description, picked flag and resource fields. It covers a
 * publication, a bookmark and an empty post; Robolectric supplies the Parcel. The publication's
 * string fields are filled and compared by reflection, so a string property added to BibTex is
 * covered without changing the test.
 */
package org.nordania.android.utils.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.PersonName;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostParcelTest {

	@Test
	public void wholePostsSurviveAParcel() throws Exception {
		final BibTex publication = new BibTex();
		// Each public setter taking one String gets its own property name, for example setTitle
		// gets "Title", so every field carries a distinct value; setters of other types are
		// skipped here and set explicitly below.
		for (final Method setter : BibTex.class.getMethods()) {
			if (setter.getName().startsWith("set") && Arrays.equals(setter.getParameterTypes(), new Class<?>[] { String.class })) {
				setter.invoke(publication, setter.getName().substring(3));
			}
		}
		// The second author has no first name, so a null name part must survive the round trip as
		// well.
		publication.setAuthor(Arrays.asList(new PersonName("John", "Doe"), new PersonName(null, "Roe")));
		publication.setEditor(Arrays.asList(new PersonName("Ann", "Poe")));
		final Document document = new Document();
		document.setFileName("paper.pdf");
		document.setMd5hash("a4ef325b7754d776ddd972907e811740");
		publication.getDocuments().add(document);
		final Post<BibTex> post = post(publication);
		post.getGroups().add(new Group("friends"));
		post.getTags().add(new Tag("sync"));
		// The count is set on the element already in the set and is checked on its own below.
		post.getTags().iterator().next().setUsercount(7);
		post.setPicked(true);

		final Post<BibTex> copy = throughParcel(post);
		assertEquals("jdoe", copy.getUser().getName());
		assertEquals(post.getGroups(), copy.getGroups());
		assertEquals(post.getTags(), copy.getTags());
		assertEquals(7, copy.getTags().iterator().next().getUsercount());
		assertEquals(post.getDate(), copy.getDate());
		assertEquals(post.getChangeDate(), copy.getChangeDate());
		assertEquals("a note", copy.getDescription());
		assertTrue(copy.isPicked());
		// Compares every public no-argument getter on the original and the copy, using the
		// getter's name as the failure message; getDocuments is skipped, and its one document is
		// checked field by field afterwards.
		for (final Method getter : BibTex.class.getMethods()) {
			if (getter.getName().startsWith("get") && getter.getParameterTypes().length == 0 && !"getDocuments".equals(getter.getName())) {
				assertEquals(getter.getName(), getter.invoke(publication), getter.invoke(copy.getResource()));
			}
		}
		assertEquals("paper.pdf", copy.getResource().getDocuments().get(0).getFileName());
		assertEquals(document.getMd5hash(), copy.getResource().getDocuments().get(0).getMd5hash());

		final Bookmark bookmark = new Bookmark();
		bookmark.setTitle("Example");
		bookmark.setUrl("http://www.example.com/");
		// The hashes are computed from title and URL before parcelling, so the copy must carry the
		// same hash values.
		bookmark.recalculateHashes();
		final Bookmark bookmarkCopy = throughParcel(post(bookmark)).getResource();
		assertEquals(Arrays.asList("Example", "http://www.example.com/", bookmark.getIntraHash(), bookmark.getInterHash()),
				Arrays.asList(bookmarkCopy.getTitle(), bookmarkCopy.getUrl(), bookmarkCopy.getIntraHash(), bookmarkCopy.getInterHash()));

		// A post with no user, date or resource must come back with nulls rather than fail while
		// writing or reading.
		final Post<Resource> bare = throughParcel(new Post<Resource>());
		assertNull(bare.getUser());
		assertNull(bare.getDate());
		assertNull(bare.getResource());
	}

	private static <R extends Resource> Post<R> post(final R resource) {
		final Post<R> post = new Post<R>();
		post.setUser(new User("jdoe"));
		post.getGroups().add(new Group("public"));
		// Both dates end in non-zero milliseconds (123 and 456), so the equality checks also show
		// that milliseconds are kept.
		post.setDate(new Date(1241173230123L));
		post.setChangeDate(new Date(1244000000456L));
		post.setDescription("a note");
		post.setResource(resource);
		return post;
	}

	@SuppressWarnings("unchecked")
	private static <R extends Resource> Post<R> throughParcel(final Post<R> post) {
		final Parcel parcel = Parcel.obtain();
		// writeParcelable records the class name, which is why the read below needs a class loader
		// that can load PostParcel.
		parcel.writeParcelable(new PostParcel<R>(post), 0);
		// Rewinds to the start; without this, the read would begin past the written data.
		parcel.setDataPosition(0);
		final PostParcel<R> copy = parcel.readParcelable(PostParcel.class.getClassLoader());
		// Recycling is safe here because copy already holds the rebuilt post.
		parcel.recycle();
		return copy.getPost();
	}
}
