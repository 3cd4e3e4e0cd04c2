/* Part of the stand-in for the Nordania server (test scope): the scraping service (supported sites, identifiers in its catalog, web pages). */
package org.nordania.stub;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.nordania.model.PersonName;
import org.nordania.model.util.PersonNameUtils;
import org.nordania.rest.renderer.xml.BibtexType;
import org.nordania.util.id.ISBNUtils;

final class Scraper {

	private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);

	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private static final Pattern YEAR = Pattern.compile("\\d{4}");

	private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#\\d+|amp|lt|gt|quot|apos);");

	/** @return the supported sites of the data file as a JSON array of {"name", "url"} */
	static String info() throws IOException {
		final StringBuilder json = new StringBuilder("[");
		for (final String line : new String(StubData.readAll(StubData.resource("scrapers.txt")), "UTF-8").split("\n")) {
			final String[] site = line.trim().split("\\s+", 2);
			if (site.length == 2 && !line.startsWith("#")) {
				json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(site[1]));
				json.append(",\"url\":").append(quote(site[0])).append('}');
			}
		}
		return json.append(']').toString();
	}

	/** @return the ISBN in the text, else its ISSN, else null: the key of the catalog */
	static String identifier(final String text) {
		final String isbn = ISBNUtils.extractISBN(text);
		return isbn != null ? isbn : ISBNUtils.extractISSN(text);
	}

	/** @return the publication the page describes, null when the page cannot be read or has no title */
	static BibtexType fromPage(final String url) {
		final String page;
		try {
			page = fetch(url);
		} catch (final IOException e) {
			return null;
		}
		final Map<String, String> meta = new HashMap<String, String>();
		final List<PersonName> authors = new ArrayList<PersonName>();
		final Matcher tag = META.matcher(page);
		while (tag.find()) {
			final Map<String, String> attributes = new HashMap<String, String>();
			final Matcher attribute = ATTRIBUTE.matcher(tag.group());
			while (attribute.find()) {
				final String value = attribute.group(2) != null ? attribute.group(2) : attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
				attributes.put(attribute.group(1).toLowerCase(), unescape(value).trim());
			}
			final String name = String.valueOf(attributes.get("name")).toLowerCase();
			final String content = attributes.get("content");
			if ("citation_author".equals(name) && content != null) {
				authors.addAll(PersonNameUtils.discoverPersonNamesIgnoreExceptions(content));
			} else if (content != null && content.length() > 0 && !meta.containsKey(name)) {
				meta.put(name, content);
			}
		}
		final Matcher title = TITLE.matcher(page);
		final BibtexType bibtex = new BibtexType();
		bibtex.setTitle(meta.get("citation_title"));
		if (bibtex.getTitle() == null && title.find()) {
			bibtex.setTitle(unescape(title.group(1)).replaceAll("\\s+", " ").trim());
		}
		if (bibtex.getTitle() == null || bibtex.getTitle().length() == 0) {
			return null;
		}
		bibtex.setAuthor(authors.isEmpty() ? null : PersonNameUtils.serializePersonNames(authors));
		final String date = meta.containsKey("citation_publication_date") ? meta.get("citation_publication_date") : meta.get("citation_date");
		final Matcher year = YEAR.matcher(date != null ? date : "");
		bibtex.setYear(year.find() ? year.group() : null);
		bibtex.setJournal(meta.get("citation_journal_title"));
		bibtex.setBooktitle(meta.get("citation_conference_title"));
		bibtex.setVolume(meta.get("citation_volume"));
		bibtex.setNumber(meta.get("citation_issue"));
		bibtex.setPublisher(meta.get("citation_publisher"));
		final String firstPage = meta.get("citation_firstpage");
		final String lastPage = meta.get("citation_lastpage");
		bibtex.setPages(firstPage != null && lastPage != null ? firstPage + "--" + lastPage : firstPage != null ? firstPage : lastPage);
		bibtex.setEntrytype(bibtex.getJournal() != null ? "article" : bibtex.getBooktitle() != null ? "inproceedings" : "misc");
		bibtex.setUrl(url);
		return bibtex;
	}

	/** @return the page's text; IOException when it cannot be read */
	private static String fetch(final String url) throws IOException {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			throw new IOException("not an http url: " + url);
		}
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("status " + connection.getResponseCode() + " for " + url);
			}
			final String charset = Xml.charset(connection.getContentType());
			return new String(StubData.readAll(connection.getInputStream()), charset != null ? charset : "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static String unescape(final String html) {
		final Matcher entity = ENTITY.matcher(html);
		final StringBuffer text = new StringBuffer();
		while (entity.find()) {
			final String name = entity.group(1);
			final String character;
			if (name.startsWith("#")) {
				final boolean hex = name.startsWith("#x");
				character = new String(Character.toChars(Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10)));
			} else {
				character = "amp".equals(name) ? "&" : "lt".equals(name) ? "<" : "gt".equals(name) ? ">" : "quot".equals(name) ? "\"" : "'";
			}
			entity.appendReplacement(text, Matcher.quoteReplacement(character));
		}
		return entity.appendTail(text).toString();
	}

	private static String quote(final String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
