package org.nordania.android.providers.database;

import android.provider.BaseColumns;

/**
 * Tables, columns and constants of the item database.
 * 
 */
public interface Database {

	/**
	 * Stored in the content_type column. ItemProvider writes these values unquoted into SQL, so
	 * they must stay integers.
	 */
	public static final int BOOKMARK_CONTENT_TYPE = 1;

	public static final int PUBLICATION_CONTENT_TYPE = 2;

	/**
	 * The leading space lets this be appended straight to a column name, e.g. "title ASC".
	 */
	String ASCENDING =  " ASC";

	String DESCENDING = " DESC";

	/**
	 * Documents of a post have these columns inside the ItemProvider.
	 */
	public interface DocumentColumns {

		String CONTENT_HASH = "content_hash";
		String FILE_NAME = "filename";
		/**
		 * Documents reference their post by intrahash, not by row id.
		 */
		String INTRAHASH = "intrahash";

	}

	/**
	 * The columns of the gas table
	 */
	interface GasColumns {

		String GROUP_NAME = "group_name";
		/**
		 * Holds the posts row id returned by insert, not the intrahash.
		 */
		String POSTS_ID = "posts_id";

	}

	/**
	 * post - tag association
	 */
	interface TasColumns {

		/**
		 * The same column name as TagColumns.TAG_NAME_LOWER. It holds the lower-cased tag for
		 * case-insensitive matching.
		 */
		String TAG_LOWER = "tag_lower";
		String POSTS_ID = "posts_id";
		String TAG_NAME = "tag_name";

	}

	/**
	 * Columns for storing tags.
	 */
	public interface TagColumns {

		String TAG_NAME = "tag_name";

		String TAG_NAME_LOWER = "tag_lower";

		String TAG_USER_COUNT = "user_count";

	}

	/**
	 * Columns for storing publications.
	 */
	public interface PublicationColumns extends ResourceColumns {

		String ABSTRACT = "bibtexabstract";
		String ADDRESS = "address";
		String ANNOTE = "annote";
		String AUTHOR = "author";
		String BIBTEX_KEY = "bibtexkey";
		String BOOKTITLE = "booktitle";
		String CHAPTER = "chapter";
		String CLEANED_TITLE = "cleaned_title";
		/**
		 * An integer year, or Integer.MAX_VALUE when the year could not be parsed.
		 */
		String CLEANED_YEAR = "cleaned_year";
		String CROSSREF = "crossref";
		String DAY = "day";
		String EDITION = "edition";
		String EDITOR = "editor";
		String ENTRYTYPE = "entrytype";
		String HOWPUBLISHED = "howpublished";
		String INSTITUTION = "institution";
		String JOURNAL = "journal";
		String KEY = "bkey";
		String MISC = "misc";
		String MONTH = "month";
		String NOTE = "note";
		String NUMBER = "number";
		String ORGANIZATION = "organization";
		String PAGES = "pages";
		String PRIVNOTE = "privnote";
		String PUBLISHER = "publisher";
		String SCHOOL = "school";
		String SERIES = "series";
		/**
		 * Written by ItemProvider.cleanValues: the authors, or the editors when there are no
		 * authors, sorted and serialized.
		 */
		String SORTED_AUTHORS_EDITORS = "sortAuthors";
		String TYPE = "type";
		String URL = "url";
		String VOLUME = "volume";
		String YEAR = "year";

	}

	/**
	 * Columns for storing bookmarks.
	 */
	public interface BookmarkColumns extends ResourceColumns {

		/**
		 * The same column name as PublicationColumns.URL.
		 */
		String URL = "url";

	}

	/**
	 * Columns that each resource -- publication or bookmark -- has.
	 */
	public interface ResourceColumns extends BaseColumns {

		String CONTENT_TYPE = "content_type";
		String INTERHASH = "interhash";
		String INTRAHASH = "intrahash";
		String TITLE = "title";

	}

	/**
	 * Columns that each post has.
	 */
	public interface PostColumns extends BaseColumns {
		String CHANGEDATE = "changeDate";
		String CLIPBOARD = "clipboard";
		String DESCRIPTION = "description";
		String GROUPS = "groups";
		String POSTINGDATE = "postingDate";
		String TAGS = "tags";
		String USER = "user";
	}

	/**
	 * Default sort orders: bookmarks and publications by title ascending, tags by user count descending
	 */
	String BOOKMARKS_DEFAULT_SORT_ORDER = BookmarkColumns.TITLE + ASCENDING;
	/**
	 * Sorts on cleaned_title rather than the raw BibTeX title.
	 */
	String PUBLICATIONS_DEFAULT_SORT_ORDER = PublicationColumns.CLEANED_TITLE + ASCENDING;
	String TAGS_DEFAULT_SORT_ORDER = TagColumns.TAG_USER_COUNT + DESCENDING;

}
