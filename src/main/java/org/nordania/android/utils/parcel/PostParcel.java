/*
 * Writes a post with its user, groups, tags, dates, description, picked flag and resource into a
 * Parcel, and rebuilds it from one in the private constructor. A Parcel holds values by position
 * only, so writeToParcel and the Parcel constructor must write and read every value in the same
 * order and with the same types; any field added to one must be added at the same place in the
 * other. The resource is written behind its name from ResourceFactory: a null name means no
 * resource, a Bookmark's name selects the bookmark layout, and any other name selects the
 * publication layout.
 */
package org.nordania.android.utils.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.PersonName;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.factories.ResourceFactory;

/**
 * Carries a whole post (with its bookmark or publication) through a {@link Parcel}.
 * 
 * @param <R> the type of the post's resource
 */
public class PostParcel<R extends Resource> implements Parcelable {

	/**
	 * A rebuilt parcel is typed with Resource, because the concrete resource class is known only
	 * after reading its name; callers cast getPost() to the type they expect.
	 */
	public static final Parcelable.Creator<PostParcel<?>> CREATOR = new Parcelable.Creator<PostParcel<?>>() {

		@Override
		public PostParcel<?> createFromParcel(final Parcel source) {
			return new PostParcel<Resource>(source);
		}

		@Override
		public PostParcel<?>[] newArray(final int size) {
			return new PostParcel<?>[size];
		}
	};

	/**
	 * The post given to the public constructor is kept by reference and read only when
	 * writeToParcel runs.
	 */
	private final Post<R> post;

	public PostParcel(final Post<R> post) {
		this.post = post;
	}

	/**
	 * The cast of the read resource to R cannot be checked at run time because R is erased.
	 */
	@SuppressWarnings("unchecked")
	private PostParcel(final Parcel source) {
		this.post = new Post<R>();
		// A null name is what writeToParcel writes for a post without a user, so no User is
		// created then.
		final String userName = source.readString();
		if (userName != null) {
			this.post.setUser(new User(userName));
		}
		for (final String group : source.createStringArrayList()) {
			this.post.getGroups().add(new Group(group));
		}
		// Tags follow as a count and then a name and user count per tag, e.g. two tags give 2,
		// "a", 5, "b", 1.
		final int tagCount = source.readInt();
		for (int i = 0; i < tagCount; i++) {
			final Tag tag = new Tag(source.readString());
			tag.setUsercount(source.readInt());
			this.post.getTags().add(tag);
		}
		this.post.setDate(readDate(source));
		this.post.setChangeDate(readDate(source));
		this.post.setDescription(source.readString());
		// The picked flag travels as the int 1 for true and 0 for false.
		this.post.setPicked(source.readInt() == 1);

		final String resourceName = source.readString();
		if (resourceName != null) {
			final Class<? extends Resource> resourceClass = ResourceFactory.getResourceClass(resourceName);
			final Resource resource;
			// Every class other than Bookmark is read as a publication, matching the BibTex cast
			// in writeToParcel.
			if (Bookmark.class.equals(resourceClass)) {
				resource = readBookmark(source);
			} else {
				resource = readPublication(source);
			}
			this.post.setResource((R) resource);
		}
	}

	/**
	 * @return the post
	 */
	public Post<R> getPost() {
		return this.post;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		final User user = this.post.getUser();
		dest.writeString(user == null ? null : user.getName());
		final ArrayList<String> groups = new ArrayList<String>();
		for (final Group group : this.post.getGroups()) {
			groups.add(group.getName());
		}
		dest.writeStringList(groups);
		dest.writeInt(this.post.getTags().size());
		for (final Tag tag : this.post.getTags()) {
			dest.writeString(tag.getName());
			dest.writeInt(tag.getUsercount());
		}
		writeDate(dest, this.post.getDate());
		writeDate(dest, this.post.getChangeDate());
		dest.writeString(this.post.getDescription());
		dest.writeInt(this.post.isPicked() ? 1 : 0);

		final Resource resource = this.post.getResource();
		if (resource == null) {
			dest.writeString(null);
		} else {
			// The name comes first so the reader can choose the layout, then the fields shared by
			// all resources, then the bookmark's url or the publication's fields.
			dest.writeString(ResourceFactory.getResourceName(resource.getClass()));
			writeResource(dest, resource);
			if (resource instanceof Bookmark) {
				dest.writeString(((Bookmark) resource).getUrl());
			} else {
				writePublication(dest, (BibTex) resource);
			}
		}
	}

	/**
	 * A leading int marks presence: null gives 0 alone, a date 1000 ms after the epoch gives 1
	 * followed by 1000L, so no time value has to be reserved for null.
	 */
	private static void writeDate(final Parcel dest, final Date date) {
		dest.writeInt(date == null ? 0 : 1);
		if (date != null) {
			dest.writeLong(date.getTime());
		}
	}

	private static Date readDate(final Parcel source) {
		if (source.readInt() == 0) {
			return null;
		}
		return new Date(source.readLong());
	}

	private static void writeResource(final Parcel dest, final Resource resource) {
		dest.writeString(resource.getTitle());
		dest.writeString(resource.getIntraHash());
		dest.writeString(resource.getInterHash());
	}

	private static void readResource(final Parcel source, final Resource resource) {
		resource.setTitle(source.readString());
		resource.setIntraHash(source.readString());
		resource.setInterHash(source.readString());
	}

	private static Bookmark readBookmark(final Parcel source) {
		final Bookmark bookmark = new Bookmark();
		readResource(source, bookmark);
		bookmark.setUrl(source.readString());
		return bookmark;
	}

	/**
	 * The 28 strings below must stay in the order readPublication reads them, followed by authors,
	 * editors and documents.
	 */
	private static void writePublication(final Parcel dest, final BibTex publication) {
		dest.writeString(publication.getBibtexKey());
		dest.writeString(publication.getKey());
		dest.writeString(publication.getMisc());
		dest.writeString(publication.getAbstract());
		dest.writeString(publication.getEntrytype());
		dest.writeString(publication.getAddress());
		dest.writeString(publication.getAnnote());
		dest.writeString(publication.getBooktitle());
		dest.writeString(publication.getChapter());
		dest.writeString(publication.getCrossref());
		dest.writeString(publication.getEdition());
		dest.writeString(publication.getHowpublished());
		dest.writeString(publication.getInstitution());
		dest.writeString(publication.getOrganization());
		dest.writeString(publication.getJournal());
		dest.writeString(publication.getNote());
		dest.writeString(publication.getNumber());
		dest.writeString(publication.getPages());
		dest.writeString(publication.getPublisher());
		dest.writeString(publication.getSchool());
		dest.writeString(publication.getSeries());
		dest.writeString(publication.getVolume());
		dest.writeString(publication.getDay());
		dest.writeString(publication.getMonth());
		dest.writeString(publication.getYear());
		dest.writeString(publication.getType());
		dest.writeString(publication.getUrl());
		dest.writeString(publication.getPrivnote());
		writePersons(dest, publication.getAuthor());
		writePersons(dest, publication.getEditor());
		final List<Document> documents = publication.getDocuments();
		// A null list is written as count 0, so after a round trip null and empty lists look the
		// same.
		dest.writeInt(documents == null ? 0 : documents.size());
		if (documents != null) {
			for (final Document document : documents) {
				dest.writeString(document.getFileName());
				dest.writeString(document.getMd5hash());
			}
		}
	}

	private static BibTex readPublication(final Parcel source) {
		final BibTex publication = new BibTex();
		readResource(source, publication);
		publication.setBibtexKey(source.readString());
		publication.setKey(source.readString());
		publication.setMisc(source.readString());
		publication.setAbstract(source.readString());
		publication.setEntrytype(source.readString());
		publication.setAddress(source.readString());
		publication.setAnnote(source.readString());
		publication.setBooktitle(source.readString());
		publication.setChapter(source.readString());
		publication.setCrossref(source.readString());
		publication.setEdition(source.readString());
		publication.setHowpublished(source.readString());
		publication.setInstitution(source.readString());
		publication.setOrganization(source.readString());
		publication.setJournal(source.readString());
		publication.setNote(source.readString());
		publication.setNumber(source.readString());
		publication.setPages(source.readString());
		publication.setPublisher(source.readString());
		publication.setSchool(source.readString());
		publication.setSeries(source.readString());
		publication.setVolume(source.readString());
		publication.setDay(source.readString());
		publication.setMonth(source.readString());
		publication.setYear(source.readString());
		publication.setType(source.readString());
		publication.setUrl(source.readString());
		publication.setPrivnote(source.readString());
		publication.setAuthor(readPersons(source));
		publication.setEditor(readPersons(source));
		// Each document takes two strings, file name then md5 hash, added to the new publication's
		// document list.
		final int documentCount = source.readInt();
		for (int i = 0; i < documentCount; i++) {
			final Document document = new Document();
			document.setFileName(source.readString());
			document.setMd5hash(source.readString());
			publication.getDocuments().add(document);
		}
		return publication;
	}

	/**
	 * Persons are written as a count followed by first and last name per person; a null list gives
	 * 0 and is read back as an empty list.
	 */
	private static void writePersons(final Parcel dest, final List<PersonName> persons) {
		dest.writeInt(persons == null ? 0 : persons.size());
		if (persons != null) {
			for (final PersonName person : persons) {
				dest.writeString(person.getFirstName());
				dest.writeString(person.getLastName());
			}
		}
	}

	private static List<PersonName> readPersons(final Parcel source) {
		final int count = source.readInt();
		final List<PersonName> persons = new ArrayList<PersonName>(count);
		for (int i = 0; i < count; i++) {
			// Java evaluates arguments left to right, so the first name is read before the last
			// name, in the order writePersons wrote them.
			persons.add(new PersonName(source.readString(), source.readString()));
		}
		return persons;
	}
}
