/*
 * Holds one publication's BibTeX fields, its author and editor lists and its attached documents,
 * and derives the resource's two identifying hashes from a subset of them. recalculateHashes
 * normalizes each chosen value, joins the values with newline and tab separators, passes the
 * string to the inherited md5Hex and stores the results through the inherited setters. Setters
 * only assign, so the hashes describe the content as of the last recalculateHashes call and go
 * stale when a hashed field changes afterwards. The person and document lists are passed in and
 * out by reference, not copied.
 */
package org.nordania.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A publication with its BibTeX fields.
 */
public class BibTex extends Resource {

	/** separates the fields of a hashed string; normalized values hold no newline */
	private static final char FIELD_SEPARATOR = '\n';

	/** separates the persons of a hashed string; normalized values hold no tab */
	private static final char PERSON_SEPARATOR = '\t';

	/**
	 * Neither bibtexKey nor key enters either hash, so entries that differ only in these keys hash
	 * alike.
	 */
	private String bibtexKey;

	private String key;

	private String misc;

	/**
	 * Named bibtexAbstract because abstract is a reserved word in Java; it is read and written
	 * through getAbstract and setAbstract.
	 */
	private String bibtexAbstract;

	/**
	 * Leads the intrahash string, so the same work under another entry type keeps its interhash
	 * but gets a new intrahash.
	 */
	private String entrytype;

	private String address;

	private String annote;

	private String booktitle;

	private String chapter;

	private String crossref;

	private String edition;

	private String howpublished;

	private String institution;

	private String organization;

	private String journal;

	private String note;

	private String number;

	private String pages;

	private String publisher;

	private String school;

	private String series;

	private String volume;

	private String day;

	private String month;

	/**
	 * Hashed as a normalized string and never parsed, so " 2015 " and "2015" give the same hashes
	 * but "15" does not.
	 */
	private String year;

	private String type;

	/**
	 * url and privnote, like misc, note and every other field not read in recalculateHashes, leave
	 * both hashes unchanged.
	 */
	private String url;

	private String privnote;

	/**
	 * Both hash loops iterate author and editor, so neither list may be null when
	 * recalculateHashes runs.
	 */
	private List<PersonName> author = new ArrayList<PersonName>();

	private List<PersonName> editor = new ArrayList<PersonName>();

	private List<Document> documents = new ArrayList<Document>();

	/**
	 * The interhash covers the normalized title, the last names of the authors (of the editors
	 * when there are no authors) and the year. The intrahash covers the entry type, title, full
	 * author and editor names, year, journal, booktitle, volume, number and pages.
	 */
	@Override
	public void recalculateHashes() {
		// Editors stand in only when there are no authors; with both lists empty the string is
		// just the title, two newlines and the year.
		final List<PersonName> persons = this.author.isEmpty() ? this.editor : this.author;
		final StringBuilder inter = new StringBuilder();
		inter.append(normalize(this.getTitle())).append(FIELD_SEPARATOR);
		for (final PersonName person : persons) {
			inter.append(normalize(person.getLastName())).append(PERSON_SEPARATOR);
		}
		inter.append(FIELD_SEPARATOR).append(normalize(this.year));
		// Example: title "Deep  Learning", authors Smith and Doe and year "2015" give "deep
		// learning", newline, "smith", tab, "doe", tab, newline, "2015"; first names and the entry
		// type play no part.
		this.setInterHash(md5Hex(inter.toString()));

		final StringBuilder intra = new StringBuilder();
		// Each field, even when empty or null, still adds its separator, so values keep fixed
		// positions and the same text in journal or in booktitle gives different strings.
		intra.append(normalize(this.entrytype)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.getTitle())).append(FIELD_SEPARATOR);
		appendFullNames(intra, this.author);
		// Authors and editors each close with their own newline, so moving a person from one list
		// to the other changes the intrahash.
		appendFullNames(intra, this.editor);
		intra.append(normalize(this.year)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.journal)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.booktitle)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.volume)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.number)).append(FIELD_SEPARATOR);
		intra.append(normalize(this.pages));
		this.setIntraHash(md5Hex(intra.toString()));
	}

	private static void appendFullNames(final StringBuilder builder, final List<PersonName> persons) {
		for (final PersonName person : persons) {
			// A null name part adds an empty string, so a person with only the last name Smith
			// contributes "smith," and a tab.
			builder.append(normalize(person.getLastName())).append(',').append(normalize(person.getFirstName())).append(PERSON_SEPARATOR);
		}
		// Appended even for an empty list, which keeps the field count fixed.
		builder.append(FIELD_SEPARATOR);
	}

	/**
	 * @return the value lower-cased (locale-independent), whitespace collapsed and trimmed; "" for null
	 */
	private static String normalize(final String value) {
		if (value == null) {
			return "";
		}
		// Locale.ENGLISH keeps lower-casing the same on devices whose default locale folds letters
		// differently, such as the Turkish dotted and dotless i. Example: "  A  B " becomes " a b
		// " and then "a b".
		return value.toLowerCase(Locale.ENGLISH).replaceAll("\\s+", " ").trim();
	}

	/**
	 * @return the authors; an empty list until set
	 */
	public List<PersonName> getAuthor() {
		// Returns the live list, so edits made through it change what the next recalculateHashes
		// reads.
		return this.author;
	}

	public void setAuthor(final List<PersonName> author) {
		this.author = author;
	}

	/**
	 * @return the editors; an empty list until set
	 */
	public List<PersonName> getEditor() {
		return this.editor;
	}

	public void setEditor(final List<PersonName> editor) {
		this.editor = editor;
	}

	/**
	 * @return the attached documents; an empty list until set
	 */
	public List<Document> getDocuments() {
		// Attached documents enter neither hash.
		return this.documents;
	}

	public void setDocuments(final List<Document> documents) {
		this.documents = documents;
	}

	public String getBibtexKey() {
		return this.bibtexKey;
	}

	public void setBibtexKey(final String bibtexKey) {
		this.bibtexKey = bibtexKey;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public String getMisc() {
		return this.misc;
	}

	public void setMisc(final String misc) {
		this.misc = misc;
	}

	public String getAbstract() {
		return this.bibtexAbstract;
	}

	public void setAbstract(final String bibtexAbstract) {
		this.bibtexAbstract = bibtexAbstract;
	}

	public String getEntrytype() {
		return this.entrytype;
	}

	public void setEntrytype(final String entrytype) {
		this.entrytype = entrytype;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public String getAnnote() {
		return this.annote;
	}

	public void setAnnote(final String annote) {
		this.annote = annote;
	}

	public String getBooktitle() {
		return this.booktitle;
	}

	public void setBooktitle(final String booktitle) {
		this.booktitle = booktitle;
	}

	public String getChapter() {
		return this.chapter;
	}

	public void setChapter(final String chapter) {
		this.chapter = chapter;
	}

	public String getCrossref() {
		return this.crossref;
	}

	public void setCrossref(final String crossref) {
		this.crossref = crossref;
	}

	public String getEdition() {
		return this.edition;
	}

	public void setEdition(final String edition) {
		this.edition = edition;
	}

	public String getHowpublished() {
		return this.howpublished;
	}

	public void setHowpublished(final String howpublished) {
		this.howpublished = howpublished;
	}

	public String getInstitution() {
		return this.institution;
	}

	public void setInstitution(final String institution) {
		this.institution = institution;
	}

	public String getOrganization() {
		return this.organization;
	}

	public void setOrganization(final String organization) {
		this.organization = organization;
	}

	public String getJournal() {
		return this.journal;
	}

	public void setJournal(final String journal) {
		this.journal = journal;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public String getPages() {
		return this.pages;
	}

	public void setPages(final String pages) {
		this.pages = pages;
	}

	public String getPublisher() {
		return this.publisher;
	}

	public void setPublisher(final String publisher) {
		this.publisher = publisher;
	}

	public String getSchool() {
		return this.school;
	}

	public void setSchool(final String school) {
		this.school = school;
	}

	public String getSeries() {
		return this.series;
	}

	public void setSeries(final String series) {
		this.series = series;
	}

	public String getVolume() {
		return this.volume;
	}

	public void setVolume(final String volume) {
		this.volume = volume;
	}

	public String getDay() {
		return this.day;
	}

	public void setDay(final String day) {
		this.day = day;
	}

	public String getMonth() {
		return this.month;
	}

	public void setMonth(final String month) {
		this.month = month;
	}

	public String getYear() {
		return this.year;
	}

	public void setYear(final String year) {
		this.year = year;
	}

	public String getType() {
		return this.type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getPrivnote() {
		return this.privnote;
	}

	public void setPrivnote(final String privnote) {
		this.privnote = privnote;
	}
}
