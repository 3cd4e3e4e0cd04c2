/*
 * Tests the post shelf's grid against posts written straight into the local content provider: the
 * ordering and default pictures, the switch between bookmarks and publications, tag filtering
 * through the tag chooser, search, and covers. `setUp` stores five posts for the logged-in user
 * and four tag rows, then builds the shelf. The helpers read what the shelf shows by walking the
 * grid's child views after idling the main looper. Shared preferences are the channel between the
 * tag chooser, the settings and the shelf, and the tests write them directly to drive the shelf.
 */
package org.nordania.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.service.ServiceRunner;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.ModelUtils;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.util.PersonNameUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	/**
	 * `setUp` inserts these bookmarks in the order Example, Apache, Android, so matching this
	 * alphabetical list shows the shelf sorts by title rather than keeping insertion order.
	 */
	private static final List<String> BOOKMARKS = Arrays.asList("Android Developers", "Apache HttpComponents", "Example Domain");

	private Application app;
	private SharedPreferences prefs;
	private ActivityController<PostShelfActivity> controller;
	private PostShelfActivity shelf;
	/**
	 * Intrahash of the Apache bookmark, used as the cover key in
	 * `loadCoversPutsStoredCoverOnItsItem`; that bookmark sits at grid position 1 in title order.
	 */
	private String apacheHash;

	/**
	 * No stub server is started, because every post and tag is written through the content
	 * resolver. The four tag rows are the ones the tag chooser test picks from.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		store(bookmark("Example Domain", "http://www.example.com/"), "web example");
		apacheHash = store(bookmark("Apache HttpComponents", "http://hc.apache.org/"), "java http");
		store(bookmark("Android Developers", "http://developer.android.com/"), "web java");
		store(publication("\\emph{Zooming} Out", "2010"), "mobile");
		store(publication("Synchronizing Bookmarks Across Devices", "2009"), "sync mobile java");
		for (final String tag : new String[] { "web", "example", "java", "http" }) {
			app.getContentResolver().insert(ItemProvider.getTagsContentUri(app), DatabaseUtils.contentValuesForTag(new Tag(tag)));
		}
		controller = Robolectric.buildActivity(PostShelfActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		shelf = controller.get();
	}

	@Test
	public void listsBookmarksByTitleWithDefaultPicture() {
		// Bookmarks are the default view. A null next activity shows that the shelf started
		// nothing else on launch, such as a login screen.
		assertEquals(BOOKMARKS, titles());
		assertEquals(R.drawable.web_page, picture(0));
		assertNull(shadowOf(shelf).getNextStartedActivity());
	}

	@Test
	public void switchingShowsPublicationsAndPreferencesHideTheSwitcher() {
		final View container = shelf.findViewById(R.id.resource_switcher_container);
		assertEquals(View.VISIBLE, container.getVisibility());
		final RadioGroup switcher = (RadioGroup) shelf.findViewById(R.id.resourceswitcher);
		switcher.getChildAt(1).performClick();
		// The publication inserted second comes first here, which fits title order and not
		// insertion order.
		assertEquals(Arrays.asList("Synchronizing Bookmarks Across Devices", "\\emph{Zooming} Out"), titles());
		assertEquals(R.drawable.page_blank, picture(1));

		// The shelf reacts to the committed value alone: it hides the switcher and falls back to
		// bookmarks without being rebuilt.
		prefs.edit().putBoolean("show_publications", false).commit();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(BOOKMARKS, titles());
		prefs.edit().putBoolean("show_publications", true).commit();
		assertEquals(View.VISIBLE, container.getVisibility());
	}

	@Test
	public void tagFilterShowsPostsCarryingEveryChosenTag() {
		ChooseTagsActivity choose = openTagChooser();
		final ListView list = choose.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Column 1 of the chooser's cursor holds the tag name, and items are clicked by
			// position.
			final String tag = ((Cursor) list.getItemAtPosition(i)).getString(1);
			if (tag.equals("web") || tag.equals("java")) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
			}
		}
		choose.findViewById(R.id.select_tags).performClick();
		assertTrue(choose.isFinishing());
		// The chosen tags are stored space-separated in an order the test does not rely on, so
		// they are compared as sets.
		assertEquals(new HashSet<String>(Arrays.asList("web", "java")), new HashSet<String>(Arrays.asList(prefs.getString("filtered_tags", "").split(" "))));
		assertEquals(Arrays.asList("Android Developers"), titles());
		final ImageButton tagButton = (ImageButton) shelf.findViewById(R.id.tagSelector);
		assertEquals(R.drawable.ab_tags_selected, shadowOf(tagButton.getDrawable()).getCreatedFromResId());

		choose = openTagChooser();
		// On reopening, the chooser restores the two stored tags as checked.
		assertEquals(2, choose.getListView().getCheckedItemCount());
		choose.findViewById(R.id.clear_tags).performClick();
		// Clearing removes the preference key entirely rather than storing an empty value.
		assertFalse(prefs.contains("filtered_tags"));
		assertEquals(BOOKMARKS, titles());
		assertEquals(R.drawable.ab_tags, shadowOf(tagButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchShowsMatchingPostsOfTheShownType() throws Exception {
		final ComponentName component = new ComponentName(app, PostShelfActivity.class);
		final ActivityInfo info = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
		assertEquals(R.xml.searchable, info.metaData.getInt("android.app.searchable"));
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
		final Intent searchIntent = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
		assertEquals(component.getClassName(), app.getPackageManager().resolveActivity(searchIntent, 0).activityInfo.name);
		shelf.findViewById(R.id.search_button).performClick();

		// "dev" matches the Android bookmark, whose title and URL both contain it. "apache.org"
		// appears only in the Apache bookmark's URL, so search also looks at URLs.
		assertEquals(Arrays.asList("Android Developers"), search("dev"));
		assertEquals(Arrays.asList("Apache HttpComponents"), search("apache.org"));
	}

	@Test
	public void loadCoversPutsStoredCoverOnItsItem() throws Exception {
		// Lets any initial cover loading finish first, so that position 1 can be shown to start
		// with the default picture.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.web_page, picture(1));
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The 12-pixel width tells the stored cover apart from any resource drawable in the check
		// below.
		Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		FileManager.saveCover(apacheHash, new ByteArrayInputStream(png.toByteArray()));
		final long now = SystemClock.uptimeMillis();
		// An `ACTION_UP` touch on the grid is what this test uses to make the shelf load covers
		// again; the idle that follows lets the load finish.
		shelf.findViewById(R.id.grid_shelfview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();

		final Drawable cover = image(1).getDrawable();
		assertTrue(cover instanceof BitmapDrawable);
		assertEquals(12, ((BitmapDrawable) cover).getBitmap().getWidth());
		// Position 0 has no stored cover, so it keeps the default picture.
		assertEquals(R.drawable.web_page, picture(0));
	}

	private ChooseTagsActivity openTagChooser() {
		shelf.findViewById(R.id.tagSelector).performClick();
		final Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(ChooseTagsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ChooseTagsActivity.class, intent).setup().get();
	}

	private List<String> search(final String query) {
		// The shelf is singleTop, so `newIntent` hands the search to the running shelf rather than
		// creating a new one.
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		return titles();
	}

	/**
	 * Idles the main looper first so that pending list updates are applied, then reads the title
	 * view of each grid child in the order shown.
	 */
	private List<String> titles() {
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup grid = (ViewGroup) shelf.findViewById(R.id.grid_shelfview);
		final List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private ImageView image(final int position) {
		return (ImageView) ((ViewGroup) shelf.findViewById(R.id.grid_shelfview)).getChildAt(position).findViewById(R.id.image);
	}

	/**
	 * Returns the resource id the item's drawable was created from. A cover bitmap has no such id,
	 * which is why the cover test inspects `image` directly.
	 */
	private int picture(final int position) {
		return shadowOf(image(position).getDrawable()).getCreatedFromResId();
	}

	private static Bookmark bookmark(final String title, final String url) {
		final Bookmark bookmark = new Bookmark();
		bookmark.setTitle(title);
		bookmark.setUrl(url);
		return bookmark;
	}

	private static BibTex publication(final String title, final String year) {
		final BibTex publication = new BibTex();
		publication.setEntrytype("inproceedings");
		publication.setTitle(title);
		// Two authors are parsed from the string, and parse errors are ignored.
		publication.setAuthor(PersonNameUtils.discoverPersonNamesIgnoreExceptions("Doe, John and Roe, Jane"));
		publication.setYear(year);
		return publication;
	}

	/**
	 * Hashes are recalculated before the insert so that the stored post has an intrahash, which is
	 * returned. The owner is the logged-in test user, so each post counts as the user's own.
	 */
	private String store(final Resource resource, final String tags) {
		resource.recalculateHashes();
		final Post<Resource> post = new Post<Resource>();
		post.setUser(new User(ServiceRunner.USER));
		post.setTags(ModelUtils.convertToTags(tags));
		post.setDate(new Date());
		post.setChangeDate(new Date());
		post.setResource(resource);
		app.getContentResolver().insert(ItemProvider.getPostsContentUri(app), DatabaseUtils.contentValuesForPost(post));
		return resource.getIntraHash();
	}
}
