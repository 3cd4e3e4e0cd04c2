/* Part of the stand-in for the Nordania server (test scope): its data in memory, loaded afresh from stubs/resources. */
package org.nordania.stub;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Resource;
import org.nordania.model.util.PersonNameUtils;
import org.nordania.rest.renderer.xml.BibtexType;
import org.nordania.rest.renderer.xml.DocumentType;
import org.nordania.rest.renderer.xml.NordaniaXML;
import org.nordania.rest.renderer.xml.PostType;

final class StubData {

	/** folder of the data files on the class path */
	static final String BASE = "/org/nordania/stub/";

	/** API key by user name, in the data file's order */
	final Map<String, String> apiKeys = new LinkedHashMap<String, String>();

	/** outgoing friends by user name */
	final Map<String, List<String>> friends = new HashMap<String, List<String>>();

	/** members by group name, in the data file's order */
	final Map<String, List<String>> members = new LinkedHashMap<String, List<String>>();

	/** posts by user name, then by intrahash */
	final Map<String, Map<String, PostType>> posts = new HashMap<String, Map<String, PostType>>();

	/** document contents by md5 hash */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** the scraping service's publications by ISBN or ISSN ({@link Scraper#identifier}) */
	final Map<String, PostType> catalog = new HashMap<String, PostType>();

	/** last successful two-way sync (millis) by {@link #syncKey} */
	final Map<String, Long> lastSyncs = new HashMap<String, Long>();

	StubData(final Xml xml) throws IOException {
		final Properties data = new Properties();
		data.load(resource("users.properties"));
		for (final String user : words(data.getProperty("users"))) {
			this.apiKeys.put(user, data.getProperty("user." + user + ".apikey"));
			this.friends.put(user, words(data.getProperty("user." + user + ".friends")));
			this.posts.put(user, new LinkedHashMap<String, PostType>());
		}
		for (final String group : words(data.getProperty("groups"))) {
			this.members.put(group, words(data.getProperty("group." + group + ".members")));
		}
		for (final PostType post : xml.read(resource("posts.xml"), null).getPosts().getPost()) {
			if (post.getDocuments() != null) {
				for (final DocumentType document : post.getDocuments().getDocument()) {
					final byte[] content = readAll(resource("documents/" + document.getFilename()));
					document.setMd5Hash(md5(content));
					this.files.put(document.getMd5Hash(), content);
				}
			}
			this.posts.get(post.getUser().getName()).put(hash(post), post);
		}
		for (final PostType post : xml.read(resource("catalog.xml"), null).getPosts().getPost()) {
			hash(post);
			this.catalog.put(Scraper.identifier(post.getBibtex().getMisc()), post);
		}
	}

	/** @return the groups that have the user as member */
	List<String> groupsOf(final String user) {
		final List<String> groups = new ArrayList<String>();
		for (final Map.Entry<String, List<String>> group : this.members.entrySet()) {
			if (group.getValue().contains(user)) {
				groups.add(group.getKey());
			}
		}
		return groups;
	}

	/** @return any user's post with that intrahash, or null */
	PostType find(final String intrahash) {
		for (final Map<String, PostType> userPosts : this.posts.values()) {
			if (userPosts.containsKey(intrahash)) {
				return userPosts.get(intrahash);
			}
		}
		return null;
	}

	static String syncKey(final String user, final String device, final String resourceType) {
		return user + " " + device + " " + resourceType;
	}

	/** @return the model's resource class of the post */
	static Class<? extends Resource> resourceClass(final PostType post) {
		return post.getBookmark() != null ? Bookmark.class : BibTex.class;
	}

	/**
	 * Sets both hashes of the post's resource as the model computes them.
	 * 
	 * @return the new intrahash
	 */
	static String hash(final PostType post) {
		if (post.getBookmark() != null) {
			final Bookmark bookmark = new Bookmark();
			bookmark.setTitle(post.getBookmark().getTitle());
			bookmark.setUrl(post.getBookmark().getUrl());
			bookmark.recalculateHashes();
			post.getBookmark().setIntrahash(bookmark.getIntraHash());
			post.getBookmark().setInterhash(bookmark.getInterHash());
			return bookmark.getIntraHash();
		}
		final BibtexType bibtex = post.getBibtex();
		if (bibtex == null) {
			throw new IllegalArgumentException("post without bookmark or bibtex");
		}
		final BibTex publication = toModel(bibtex);
		publication.recalculateHashes();
		bibtex.setIntrahash(publication.getIntraHash());
		bibtex.setInterhash(publication.getInterHash());
		return publication.getIntraHash();
	}

	/** @return the model publication with the fields its hashes read */
	private static BibTex toModel(final BibtexType bibtex) {
		final BibTex publication = new BibTex();
		publication.setEntrytype(bibtex.getEntrytype());
		publication.setTitle(bibtex.getTitle());
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(bibtex.getAuthor()));
		publication.setEditor(PersonNameUtils.discoverPersonNamesIgnoreExceptions(bibtex.getEditor()));
		publication.setYear(bibtex.getYear());
		publication.setJournal(bibtex.getJournal());
		publication.setBooktitle(bibtex.getBooktitle());
		publication.setVolume(bibtex.getVolume());
		publication.setNumber(bibtex.getNumber());
		publication.setPages(bibtex.getPages());
		return publication;
	}

	/** @return the data file on the class path */
	static InputStream resource(final String name) throws FileNotFoundException {
		final InputStream in = StubData.class.getResourceAsStream(BASE + name);
		if (in == null) {
			throw new FileNotFoundException(BASE + name);
		}
		return in;
	}

	static byte[] readAll(final InputStream in) throws IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private static String md5(final byte[] content) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> words(final String value) {
		final List<String> words = new ArrayList<String>();
		if (value != null && value.trim().length() > 0) {
			words.addAll(Arrays.asList(value.trim().split("\\s+")));
		}
		return words;
	}
}
