/*
 * Shows the locally stored posts on a shelf view, one resource type at a time (bookmarks or
 * publications), queried from the item content provider and bound through an adapter that a
 * per-type PostShelfResource builds. Preferences steer the view: the selected type, the tag filter
 * and which types are enabled are read in onCreate and watched through a change listener, and a
 * type or tag-filter change rebuilds the cursor and adapter in updateView. Covers are filled in
 * lazily by a Handler message that is cancelled while the shelf flings and sent again when
 * scrolling settles or the finger lifts. Barcode and QR scans return through onActivityResult and
 * lead to a post options dialog, a new bookmark, or a scrape task whose result opens the
 * publication editor; the task and open dialogs survive configuration changes. Sync and delete go
 * to the service, tag choice and settings to other activities.
 */
package org.nordania.android.activity;

import static org.nordania.util.ValidationUtils.present;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.nordania.android.App;
import org.nordania.android.activity.details.ShowPublicationDetailsActivity;
import org.nordania.android.activity.edit.EditBookmarkActivity;
import org.nordania.android.activity.edit.EditPublicationActivity;
import org.nordania.android.activity.service.LoginActivity;
import org.nordania.android.activity.service.SettingsActivity;
import org.nordania.android.activity.util.BookmarkShelfResource;
import org.nordania.android.activity.util.PostShelfResource;
import org.nordania.android.activity.util.PublicationShelfResource;
import org.nordania.android.adapter.holder.ResourceHolder;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.service.NordaniaService;
import org.nordania.android.task.ScrapePublicationTask;
import org.nordania.android.utils.AsyncTask;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.CustomExceptionHandler;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.ItemAdapter;
import org.nordania.android.utils.NetworkUtils;
import org.nordania.android.utils.parcel.PostParcel;
import org.nordania.android.view.ShelfView;
import org.nordania.common.exceptions.UnsupportedResourceTypeException;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.factories.ResourceFactory;
import org.nordania.util.id.ISBNUtils;

/**
 * Represents a list of entries
 */
public class PostShelfActivity extends Activity implements OnTouchListener, OnItemClickListener, OnScrollListener, OnItemSelectedListener, OnSharedPreferenceChangeListener {

	/**
	 * Delay time for showing covers after fling motion.
	 */
	private final static int DELAY_SHOW_COVERS = 550;

	/**
	 * Msg id for handler for loading covers.
	 */
	private final static int LOAD_COVERS_MESSAGE_ID = 84;

	/**
	 * Bundle keys that record in onSaveInstanceState which dialog was showing, so
	 * restoreSavedInstanceState can show it again.
	 */
	private static final String ISBN_NOT_FOUND_DIALOG = "isbnNotFoundDialog";

	private static final String PROGRESS_SHOWING = "progressShowing";

	/**
	 * Request code for the barcode scanner started from showMore; its result is handled in
	 * onActivityResult.
	 */
	private static final int QRCODE_REQUEST = 42;

	private static final String NO_NETWORK_DIALOG = "noNetworkDialog";

	/**
	 * Request code for the login screen; a cancelled login finishes this activity in
	 * onActivityResult.
	 */
	private static final int LOGIN_REQUEST = 22;

	/**
	 * Static and reused for every search; onNewIntent empties it with setLength(0) before building
	 * the next pattern.
	 */
	private static final StringBuilder searchPatternBuilder = new StringBuilder();

	/**
	 * used for restricting the cursor
	 */
	private static final String[] selectionArgsRestricted = new String[2];

	/**
	 * Managed cursor behind the current adapter; updateView and a search each close it and replace
	 * it with a new query.
	 */
	protected Cursor cursor;

	protected CursorAdapter adapter;

	private ShelfView shelfView;

	/**
	 * Created in onCreate on the UI thread, so cover loading runs on that thread.
	 */
	private CoverHandler handler;

	/**
	 * Kept so onRetainNonConfigurationInstance can hand a running scrape to the recreated
	 * activity.
	 */
	private ScrapePublicationTask scrapeTask;

	/**
	 * Hands a scrape's result to this shelf. A task kept across rotation gets the new shelf's
	 * callback, so the result reaches the shelf that shows the progress dialog.
	 */
	private final AsyncTask.AsyncTaskCallback<Post<BibTex>> scrapeCallback = new AsyncTask.AsyncTaskCallback<Post<BibTex>>() {

		// Runs when a scrape ends; the progress dialog is always dismissed first because it cannot
		// be cancelled by the user.
		@Override
		public void gotResult(Post<BibTex> result) {
			scrapeProgressDialog.dismiss();
			if (result == null) {
				scrapingFailedDialog();
			} else {
				// Scraped tags are dropped, so the editor opens the new post with no tags.
				result.getTags().clear();
				editPost(result);
			}
		}
	};

	/**
	 * Shown while a scrape runs; onSaveInstanceState reads isShowing on it to decide whether to
	 * restore it.
	 */
	private ProgressDialog scrapeProgressDialog;

	private AlertDialog scrapingFailedDialog;

	/**
	 * Built in onCreate because it embeds the webservice string resource; matches scanned links to
	 * posts on that service.
	 */
	private Pattern systemPattern;

	/**
	 * Last state passed to onScrollStateChanged; starts at 0, the value of SCROLL_STATE_IDLE.
	 */
	private int scrollState = 0;

	/**
	 * True after an ACTION_UP or ACTION_CANCEL touch and false after any other touch action; picks
	 * the delay for cover loading after a fling.
	 */
	private boolean fingerUp;

	/**
	 * True while a cover-loading message is queued, false once loadCovers runs or a fling cancels
	 * it.
	 */
	private boolean pendingCoverUpdate = false;

	private AlertDialog noNetworkDialog;

	private RadioGroup resourceSwitcher;

	/**
	 * Holds the Class of the shown resource; null until the first setResourceType call, which lets
	 * that call always take effect.
	 */
	private Object resourceType;

	private ImageButton tagButton;

	private ImageButton syncButton;

	private View resourceSwitcherContainer;

	/**
	 * Per-type strategy that supplies the projection, sort order, search restriction, adapter,
	 * detail intent and edit activity.
	 */
	private PostShelfResource<? extends Resource> postShelfResource;

	/**
	 * Preferences are read after setDefaultValues, so first-run defaults from the preferences XML
	 * are already stored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Groups: 1 is the optional www prefix, 2 the path word, 3 the 32 hex digits after the
		// literal 2, 4 the rest of the path. For a link ending in /publication/2 followed by 32
		// hex digits and /someuser, group 3 is the hash and group 4 is someuser.
		this.systemPattern = Pattern.compile("https?://(www.)?" + getString(R.string.webservice) + "/(bibtex|publication)/2([0-9a-fA-F]{32})/(.+)");

		SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The listener sees every key written, including SELECTED_RESOURCE from setResourceType,
		// which onSharedPreferenceChanged ignores.
		defaultPreferences.registerOnSharedPreferenceChangeListener(this);
		
		this.setContentView(R.layout.main);
		
		this.shelfView = (ShelfView)findViewById(R.id.grid_shelfview);
		
		/*
		 * Initialize context menu.
		 */
		this.registerForContextMenu(this.shelfView);
		
		/*
		 * First, get tap and motion events to disable fast loading of covers.
		 */
		this.shelfView.setOnTouchListener(this);
		
		/*
		 * Get tap events to show book details.
		 */
		this.shelfView.setOnItemClickListener(this);

		/*
		 * create a handler for loading the covers
		 */
		this.handler = new CoverHandler();

		/*
		 * used for registering scroll listener to disable fast loading of the covers ;)
		 */
		this.shelfView.setOnScrollListener(this);
		// Selection changes, such as moving through the shelf with keys, end any scroll state and
		// load covers.
		this.shelfView.setOnItemSelectedListener(this);

		/*
		 * restrict different document types
		 */
		this.resourceSwitcher = (RadioGroup) findViewById(R.id.resourceswitcher);
		// The first radio button maps to bookmarks and any other to publications, the same child
		// order setResourceType uses when it checks a button.
		this.resourceSwitcher.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				View rb = group.findViewById(radioButtonId);
				int idx = group.indexOfChild(rb);
				final Class<? extends Resource> resourceClass;
				if (idx == 0) {
					resourceClass = Bookmark.class;
				} else {
					resourceClass = BibTex.class;
				}
				setResourceType(resourceClass);
			}
		});

		this.tagButton = (ImageButton) findViewById(R.id.tagSelector);
		this.syncButton = (ImageButton) findViewById(R.id.sync_button);
		this.resourceSwitcherContainer = findViewById(R.id.resource_switcher_container);

		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		/*
		 * Load preferences for selected resource
		 */
		// Both flags default to false, so the switcher is shown only when both resource types are
		// enabled.
		if (!defaultPreferences.getBoolean(App.Settings.SHOW_BOOKMARKS, false) || !defaultPreferences.getBoolean(App.Settings.SHOW_PUBLICATIONS, false)) {
			/*
			 * show user you can't switch resources if only one is selected
			 */
			this.resourceSwitcherContainer.setVisibility(View.GONE);
		}

		// Defaults to the bookmark name when no type has been saved yet.
		Class<? extends Resource> resourceClass = ResourceFactory.getResourceClass(defaultPreferences.getString(App.Settings.SELECTED_RESOURCE, "bookmark"));
		setResourceType(resourceClass);

		// Done only once per process: the instanceof check keeps a recreated activity from
		// wrapping its own handler again.
		this.registerUncaughtExceptionHandler();

		/*
		 * Restore progress dialog
		 */
		if (present(savedInstanceState)) {
			// Dialogs are restored before the login check so a pending scrape reattaches to this
			// instance.
			this.restoreSavedInstanceState(savedInstanceState);
		}

		/*
		 * if settings are not valid show login dialog
		 */
		if (!App.validSettings(PostShelfActivity.this)) {
			// The result comes back under LOGIN_REQUEST; cancelling it closes the shelf.
			Intent startLogin = new Intent(this, LoginActivity.class);
			this.startActivityForResult(startLogin, LOGIN_REQUEST);
		}

		Intent i = this.getIntent();
		if (present(i)) {
			// getIntent returns the launch intent again after recreation, which is why
			// handleIntent removes the sync extra once used.
			this.handleIntent(i);
		}

		// Runs even though setResourceType above already queried, so the shelf always ends up with
		// a fresh cursor here.
		this.updateView();
	}

	/**
	 * Does nothing when the type is unchanged; otherwise stores it, swaps the strategy, checks the
	 * matching radio button and reloads the shelf.
	 */
	private void setResourceType(Class<? extends Resource> resourceClass) {
		if ((resourceType == null) || !resourceType.equals(resourceClass)) {
			// Assigned before setChecked below: checking the button fires onCheckedChanged, which
			// calls back in with the same class and returns at once because of this field.
			this.resourceType = resourceClass;

			final RadioButton button;
			// remembered for the next start
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString(App.Settings.SELECTED_RESOURCE, ResourceFactory.getResourceName(resourceClass)).commit();
			// Identity comparison works because each Class object is unique for its loader.
			if (resourceType == Bookmark.class) {
				this.postShelfResource = new BookmarkShelfResource();
				button = (RadioButton) resourceSwitcher.getChildAt(0);
			} else if (resourceType == BibTex.class) {
				this.postShelfResource = new PublicationShelfResource();
				button = (RadioButton) resourceSwitcher.getChildAt(1);
			} else {
				throw new UnsupportedResourceTypeException();
			}

			button.setChecked(true);
			updateView();
		}
	}

	/**
	 * Only the ASK_FOR_SYNC extra is handled; when set, the user is asked whether to run the first
	 * sync.
	 */
	private void handleIntent(Intent i) {
		if (i.getBooleanExtra(App.Intents.ASK_FOR_SYNC, false)) {
			// remove it so this dialog isn't shown again
			i.removeExtra(App.Intents.ASK_FOR_SYNC);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final String syncTitle = getString(R.string.sync);
			builder.setTitle(syncTitle);
			builder.setMessage(R.string.first_sync);

			builder.setPositiveButton(syncTitle, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// startSync does not use its View argument, so null is passed.
					PostShelfActivity.this.startSync(null);
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
			builder.show();
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.post_shelf_context, menu);

		// The cast holds because the context menu is registered only for the shelf, an adapter
		// view; the header uses the tapped row's title text.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		TextView titleView = (TextView) info.targetView.findViewById(R.id.title);
		menu.setHeaderTitle(titleView.getText());
	}

	/**
	 * restores the dialogs after orientation change
	 * 
	 * @param savedInstanceState
	 */
	protected void restoreSavedInstanceState(Bundle savedInstanceState) {
		// restore progress dialog after orientation change
		if (savedInstanceState.getBoolean(PROGRESS_SHOWING)) {
			// Returns what onRetainNonConfigurationInstance returned for the destroyed instance,
			// that is its scrape task.
			this.scrapeTask = (ScrapePublicationTask) this.getLastNonConfigurationInstance();
			// After a restart of the process no task is left to wait for.
			if (this.scrapeTask != null) {
				this.scrapeTask.setCallback(this.scrapeCallback);
				// The old dialog belonged to the destroyed activity, so a new one is shown while
				// the task keeps running.
				this.showProgressDialog();
			}
		} else if (savedInstanceState.getBoolean(ISBN_NOT_FOUND_DIALOG)) {
			this.scrapingFailedDialog();
		} else if (savedInstanceState.getBoolean(NO_NETWORK_DIALOG)) {
			this.showNoNetworkAlertDialog();
		}
	}

	private void showProgressDialog() {
		// Show progress dialog
		this.scrapeProgressDialog = ProgressDialog.show(this, getText(R.string.fetching_data), getText(R.string.in_progress), true, false);
	}

	private void scrapingFailedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.failed);
		builder.setMessage(R.string.no_entries_found);
		builder.setPositiveButton(R.string.ok, null);

		// Reference kept so onSaveInstanceState can tell whether the dialog is still up.
		scrapingFailedDialog = builder.show();
	}

	private void showNoNetworkAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.failed) //
				.setMessage(R.string.error_no_network) //
				.setPositiveButton(R.string.ok, null);

		// Reference kept for the same save check as the failure dialog.
		noNetworkDialog = builder.show();
	}

	/**
	 * Hands the scrape task, which may be null, to the next instance across a configuration
	 * change.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return this.scrapeTask;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Each flag is true only if its dialog exists and is showing; restoreSavedInstanceState
		// checks them in this order and restores at most one.
		outState.putBoolean(PROGRESS_SHOWING, this.scrapeProgressDialog != null && this.scrapeProgressDialog.isShowing());
		outState.putBoolean(ISBN_NOT_FOUND_DIALOG, this.scrapingFailedDialog != null && this.scrapingFailedDialog.isShowing());
		outState.putBoolean(NO_NETWORK_DIALOG, this.noNetworkDialog != null && this.noNetworkDialog.isShowing());
	}

	/**
	 * Rebuilds the query from the current strategy and tag filter and gives the shelf a new
	 * adapter over it.
	 */
	private void updateView() {
		if (present(cursor)) {
			// The old cursor is detached from activity management before closing so the activity
			// does not try to manage a closed cursor.
			stopManagingCursor(this.cursor);
			this.cursor.close();
		}

		final Uri.Builder builder = ItemProvider.getPostsContentUri(this).buildUpon();
		// Restricts the provider query to the selected resource type by its name.
		ContentUrisUtils.appendParam(builder, ItemProvider.RESOURCE_TYPE_PARAM, ResourceFactory.getResourceName(this.postShelfResource.getResourceType()));
		final String tagFilter = PreferenceManager.getDefaultSharedPreferences(this).getString(App.Settings.FILTERED_TAGS, null);
		// A stored filter both narrows the query and switches the tag button to its selected
		// image.
		if (present(tagFilter)) {
			this.tagButton.setImageResource(R.drawable.ab_tags_selected);
			ContentUrisUtils.appendParam(builder, ItemProvider.TAGS_PARAM, tagFilter);
		} else {
			this.tagButton.setImageResource(R.drawable.ab_tags);
		}
		cursor = managedQuery(builder.build(), this.getProjection(), null, null, getDefaultSortOrder());

		// The adapter receives this activity and the type's default cover.
		adapter = this.postShelfResource.createAdapter(cursor, getDefaultDrawable(), this);
		
		this.shelfView.setAdapter(adapter);
	}
	
	protected String[] getProjection() {
		return this.postShelfResource.getProjection();
	}

	/**
	 * Any finger lift outside a fling asks for covers at once.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		this.fingerUp = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);

		if (fingerUp && (scrollState != ShelfView.OnScrollListener.SCROLL_STATE_FLING)) {
			this.initCoverLoading();
		}

		// Returning false leaves the event unconsumed, so the shelf still scrolls and handles
		// taps.
		return false;
	}

	/**
	 * Removes any queued load before sending, so at most one load waits in the queue.
	 */
	private void initCoverLoading() {
		final Message request = this.handler.obtainMessage(LOAD_COVERS_MESSAGE_ID, this);
		this.handler.removeMessages(LOAD_COVERS_MESSAGE_ID);
		pendingCoverUpdate = true;
		this.handler.sendMessage(request); // immediately
	}

	/**
	 * Loads the covers for visible books.
	 */
	private void loadCovers() {
		// Walks the visible positions and fills the image of each holder still marked queryCover,
		// using the stored cover for its intraHash or the type's default when there is none.
		pendingCoverUpdate = false;
		final ShelfView view = this.shelfView;
		final int first = view.getFirstVisiblePosition();
		final int last = view.getLastVisiblePosition();
		for (int i = first; i <= last; i++) {
			// child views are indexed relative to the first visible position
			View viewAt = view.getChildAt(i - first);
			// A visible position without a child view is logged and skipped.
			if (!present(viewAt)) {
				Log.e("", "position was " + i + " (" + first + "-" + last + ")");
			} else {
				final ResourceHolder tag = (ResourceHolder) viewAt.getTag();
				// Clearing the flag after setting the image stops later passes from loading the
				// same cover again.
				if (tag.queryCover) {
					String intraHash = tag.intraHash;
					Drawable cover = FileManager.getCover(getResources(), intraHash);
					if (cover == null) {
						cover = this.getDefaultDrawable();
					}
					tag.image.setImageDrawable(cover);
					tag.queryCover = false;
				}
			}
		}
	}
	
	/**
	 * Built anew on every call from the current strategy.
	 */
	private Drawable getDefaultDrawable() {
		return this.postShelfResource.createDefaultDrawable(this.getResources());
	}
	
	/**
	 * Only search intents change the shelf; the query becomes a LIKE pattern, so searching java
	 * gives %java%.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			final String query = intent.getStringExtra(SearchManager.QUERY);
			searchPatternBuilder.setLength(0);
			final String selectionRestricted = searchPatternBuilder //
					.append('%') //
					.append(query) //
					.append('%') //
					.toString();
			// The restriction takes two arguments, and both get the same pattern.
			selectionArgsRestricted[0] = selectionRestricted;
			selectionArgsRestricted[1] = selectionRestricted;

			stopManagingCursor(cursor);
			cursor.close();
			// This query uses the plain posts URI, without the resource type or tag parameters
			// that updateView adds.
			cursor = this.managedQuery(ItemProvider.getPostsContentUri(this), this.getProjection(), this.postShelfResource.getSearchRestriction(), selectionArgsRestricted, this.getDefaultSortOrder());
			// The existing adapter keeps its views and just reads from the new cursor.
			adapter.changeCursor(cursor);
		}
	}

	/**
	 * The cursor is moved to the pressed row first, so the detail intent and column 2 refer to
	 * that post; column 2 of the projection must be the intrahash.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		this.cursor.moveToPosition(info.position);
		final String intrahash = this.cursor.getString(2);

		switch (item.getItemId()) {
			case R.id.context_item_show_details:
				startActivity(this.postShelfResource.getIntent(this, this.cursor));
				return true;
			case R.id.context_item_edit:
				editPost(intrahash);
				return true;
			case R.id.context_item_delete:
				deletePost(intrahash);
				return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Deletion runs in the service; nothing here changes the shelf.
	 */
	protected void deletePost(final String intrahash) {
		Intent service = new Intent(PostShelfActivity.this, NordaniaService.class);
		service.setAction(App.Intents.ACTION_DELETE_POST);
		service.putExtra(App.Intents.EXTRA_INTRAHASH, intrahash);
		startService(service);
	}

	/**
	 * Opens the type's edit screen for an existing post, found by its intrahash.
	 */
	protected void editPost(final String intrahash) {
		Intent intent = new Intent(this, this.postShelfResource.getEditActivityClass());
		intent.setAction(App.Intents.ACTION_UPDATE_POST);
		intent.putExtra(App.Intents.EXTRA_INTRAHASH, intrahash);
		startActivity(intent);
	}
	
	/**
	 * Opens the publication editor to create a new post from a scraped result passed as a parcel.
	 */
	protected void editPost(Post<BibTex> result) {
		Intent intent = new Intent(this, EditPublicationActivity.class);
		intent.setAction(App.Intents.ACTION_CREATE_POST);
		intent.putExtra(App.Intents.EXTRA_POST, new PostParcel(result));
		startActivity(intent);
	}

	protected String getDefaultSortOrder() {
		return this.postShelfResource.getDefaultSortOrder();
	}

	/**
	 * Offers to open the scanner's store page; showMore uses it when no scanner activity is
	 * installed.
	 */
	protected AlertDialog.Builder createZXingDialog() {
		AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
		downloadDialog.setTitle(R.string.barcode_scanner);
		downloadDialog.setMessage(R.string.barcore_requirement);
		downloadDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent intent = new Intent(Intent.ACTION_VIEW, App.ThirdPartyApps.ZXing.MARKET_URI);
				startActivity(intent);
			}
		});
		downloadDialog.setNegativeButton(R.string.no, null);
		return downloadDialog;
	}

	/**
	 * Leaving a fling queues a cover load: at once if the finger was lifted, else after
	 * DELAY_SHOW_COVERS ms, as when a touch stops the fling. Entering a fling cancels any queued
	 * load.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((this.scrollState == OnScrollListener.SCROLL_STATE_FLING) && (scrollState != OnScrollListener.SCROLL_STATE_FLING)) {
			final Message request = this.handler.obtainMessage(LOAD_COVERS_MESSAGE_ID, this);
			this.handler.removeMessages(LOAD_COVERS_MESSAGE_ID);

			this.handler.sendMessageDelayed(request, this.fingerUp ? 0 : DELAY_SHOW_COVERS);
			this.pendingCoverUpdate = true;
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			pendingCoverUpdate = false;
			// start fling
			this.handler.removeMessages(LOAD_COVERS_MESSAGE_ID);
		}

		// Stored last, so the check above compares the old state with the new one.
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// we don't want to change state because of this (fling(up) & end)
	}

	/**
	 * Only a non-idle state triggers this, so repeated selections while idle do not reload covers.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		if (this.scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
			this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;

			this.initCoverLoading();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	/**
	 * Inner class, so each message carries the activity in obj and the load runs on that instance.
	 */
	private class CoverHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_COVERS_MESSAGE_ID:
					((PostShelfActivity) msg.obj).loadCovers();
			}
		}
	}

	/**
	 * Moves the cursor to the tapped row so the strategy builds the detail intent for that post.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		/*
		 * Selected book from list should be shown
		 */
		cursor.moveToPosition(pos);
		final Intent intent = this.postShelfResource.getIntent(this, cursor);
		startActivity(intent);
	}

	/**
	 * Registers an uncaught exception handler as the default handler.
	 */
	protected void registerUncaughtExceptionHandler() {
		// The handler sends reports to the logging path on the webservice host.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(App.HTTP + this.getString(R.string.webservice) + App.LOGGING_PATH));
		}
	}

	/**
	 * Handles three callers: login, the sync result that startSync forwards with code 55, and the
	 * barcode scanner.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == LOGIN_REQUEST) && (resultCode == RESULT_CANCELED)) {
			finish();
		}

		// Only a sync result of 55 re-enables the button that startSync disabled.
		if ((requestCode == 55) && (resultCode == 55)) {
			this.syncButton.setEnabled(true);
		}

		/*
		 * Zxing barcode scanner callback
		 */
		if ((requestCode == QRCODE_REQUEST) && (resultCode == RESULT_OK)) {
			final String scanResult = data.getStringExtra(App.ThirdPartyApps.ZXing.EXTRA_RESULT);
			if (present(scanResult)) {
				// A link to a post on the service offers actions on that post; any other text is
				// treated as an ISBN, ISSN or plain URL.
				Matcher matcher = this.systemPattern.matcher(scanResult);
				if (matcher.matches()) {
					final String intrahash = matcher.group(3);
					final String username = matcher.group(4);

					// Looks the scanned hash up locally; only the row count is used, so the cursor
					// is closed right away.
					final Uri uri = ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(this), intrahash);
					Cursor cursor = managedQuery(uri, null, null, null, null);

					final int count = cursor.getCount();
					stopManagingCursor(cursor);
					cursor.close();

					// active user
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					String loggedInUser = prefs.getString(App.Settings.USERNAME, "");

					final List<String> options = new LinkedList<String>();
					final boolean existsInDB = (count > 0);
					// An unset username reads as an empty string, which never equals the non-empty
					// group 4, so such scans only offer adding.
					final boolean fromLoggedInUser = existsInDB && loggedInUser.equalsIgnoreCase(username);

					/*
					 * Choose options
					 */
					if (fromLoggedInUser) {
						options.add(getString(R.string.show_post_details));
						options.add(getString(R.string.edit_post));
						options.add(getString(R.string.delete_post));
					} else if (!fromLoggedInUser) {
						options.add(getString(R.string.add_post));
					}
					options.add(getString(R.string.cancel));

					// The owner gets details, edit, delete and cancel; everyone else gets add and
					// cancel.
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(getString(R.string.options)).setItems(options.toArray(new String[options.size()]), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int item) {
							// The item index is the position in the options list; cancel, index 3
							// or 1, matches no case and only closes the dialog.
							if (fromLoggedInUser) { // posts can be edited
								switch (item) {
									case 0:
										/*
										 * show details activity
										 */
										Intent showPublicationIntent = new Intent(PostShelfActivity.this, ShowPublicationDetailsActivity.class);
										showPublicationIntent.putExtra(App.Intents.EXTRA_INTRAHASH, intrahash);
										startActivity(showPublicationIntent);
										break;
									case 1:
										/*
										 * start edit activity: a scanned post is a publication, whatever the shelf shows
										 */
										startActivity(new Intent(PostShelfActivity.this, EditPublicationActivity.class).setAction(App.Intents.ACTION_UPDATE_POST).putExtra(App.Intents.EXTRA_INTRAHASH, intrahash));
										break;
									case 2:
										/*
										 * delete post
										 */
										deletePost(intrahash);
										break;
								}
							} else {
								switch (item) {
									case 0:
										// Need to scrape the url
										scrape(scanResult, null);
										break;
								}
							}
						}

					}).show();

				} else {
					// A scan that is not a post link but holds an ISBN or ISSN is scraped by that
					// number, ISBN first; for example a book's EAN-13 code yields an ISBN. Text
					// with neither becomes the URL of a new bookmark.
					final String isbn = ISBNUtils.extractISBN(scanResult);
					final String issn = ISBNUtils.extractISSN(scanResult);

					if (!present(isbn) && !present(issn)) {
						Intent intent = new Intent(this, EditBookmarkActivity.class);

						final Post<Bookmark> post = new Post<Bookmark>();
						final Bookmark bookmark = new Bookmark();
						post.setResource(bookmark);
						bookmark.setUrl(scanResult);
						intent.setAction(App.Intents.ACTION_CREATE_POST);
						intent.putExtra(App.Intents.EXTRA_POST, new PostParcel(post));
						startActivity(intent);
					} else {
						scrape(null, present(isbn) ? isbn : issn);
					}
				}
			}
		}
	}

	/**
	 * Exactly one of url and selectedText is non-null in the calls from onActivityResult.
	 */
	protected void scrape(final String url, final String selectedText) {
		// Without a network no task is created and the no-network dialog is shown.
		if (NetworkUtils.isNetworkAvailable(PostShelfActivity.this)) {
			/*
			 * create the scrape task
			 */
			this.scrapeTask = new ScrapePublicationTask(getString(R.string.webservice));

			// The callback is set before execute so a fast result still has a receiver.
			scrapeTask.setCallback(this.scrapeCallback);
			/*
			 * start scrape task
			 */
			this.scrapeTask.execute(url, selectedText);

			/*
			 * Start showing progress dialog
			 */
			this.showProgressDialog();
		} else {
			this.showNoNetworkAlertDialog();
		}
	}

	/**
	 * @return the pendingCoverUpdate
	 */
	public boolean isPendingCoverUpdate() {
		// Public getter, like getScrollState, for code holding this activity, such as the adapter
		// updateView builds with it.
		return pendingCoverUpdate;
	}

	/**
	 * @return the scrollState
	 */
	public int getScrollState() {
		return scrollState;
	}

	/**
	 * The View parameter matches the signature Android needs for a click handler named in a
	 * layout; the same holds for search, addPost, startSync and showMore.
	 */
	public void restrictTags(View view) {
		Intent chooseTagsIntent = new Intent(this, ChooseTagsActivity.class);
		startActivity(chooseTagsIntent);
	}

	public void search(View view) {
		onSearchRequested();
	}

	/**
	 * Opens the current type's edit screen with no action or extras.
	 */
	public void addPost(View view) {
		Intent intent = new Intent(this, this.postShelfResource.getEditActivityClass());
		startActivity(intent);
	}

	public void startSync(View view) {
		/*
		 * start sync animation
		 */
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_button);
		this.syncButton.startAnimation(anim);

		/*
		 * start a sync
		 */
		final Intent syncIntent = new Intent(PostShelfActivity.this, NordaniaService.class);
		syncIntent.setAction(App.Intents.ACTION_SYNC);
		// the service sends code 55 here when the sync has ended; it goes on to onActivityResult on
		// the UI thread, whatever thread the result arrives on
		syncIntent.putExtra(App.Intents.EXTRA_SYNC_RESULT, new ResultReceiver(new Handler()) {
			@Override
			protected void onReceiveResult(final int resultCode, Bundle resultData) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onActivityResult(55, resultCode, null);
					}
				});
			}
		});
		// Stays disabled until a result of 55 comes back through onActivityResult.
		this.syncButton.setEnabled(false);
		// Request code 55 with FLAG_UPDATE_CURRENT, so a matching pending intent already held gets
		// this intent's extras, including the new receiver.
		PendingIntent pendingSyncIntent = PendingIntent.getService(this, 55, syncIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			// The code 55 passed here is the result code handed to the sending; a cancelled intent
			// is only logged.
			pendingSyncIntent.send(55);
		} catch (PendingIntent.CanceledException e) {
			Log.e("PostShelfActivity", "sync canceled", e);
		}
	}

	/**
	 * Shows a two-item dialog: the first item starts the scanner, the second opens settings.
	 */
	public void showMore(View v) {
		new AlertDialog.Builder(this).setTitle("Advanced options").setAdapter(new ItemAdapter(this, android.R.layout.select_dialog_item, Arrays.asList(new ItemAdapter.Item(getString(R.string.scan), R.drawable.ic_menu_camera), //
				new ItemAdapter.Item(getString(R.string.settings), R.drawable.ic_menu_preferences))), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0: /*
							 * scan
							 */
						final Intent intent = new Intent(App.ThirdPartyApps.ZXing.INTENT_NAME);
						intent.setPackage(App.ThirdPartyApps.ZXing.PACKAGE);
						// Limits the scanner to EAN-13 barcodes and QR codes.
						intent.putExtra(App.ThirdPartyApps.ZXing.EXTRA_SCAN_MODE, App.ThirdPartyApps.ZXing.EAN_13_FORMAT + "," + App.ThirdPartyApps.ZXing.QR_FORMAT);
						// Without an installed scanner this throws, and the user is offered the
						// download dialog.
						try {
							startActivityForResult(intent, QRCODE_REQUEST);
						} catch (ActivityNotFoundException e) {
							createZXingDialog().show();
						}
						break;
					case 1:
						Intent preferenceActivity = new Intent(PostShelfActivity.this, SettingsActivity.class);
						startActivity(preferenceActivity);
						break;
				}
			}
		}).show();
	}

	/**
	 * A tag filter change reloads the shelf; a change to either show flag updates the switcher
	 * and, when just one type is on, moves to it.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ((App.Settings.FILTERED_TAGS.equals(key))) {
			updateView();
		}

		if ((App.Settings.SHOW_BOOKMARKS.equals(key) || App.Settings.SHOW_PUBLICATIONS.equals(key))) {
			boolean showBookmark = sharedPreferences.getBoolean(App.Settings.SHOW_BOOKMARKS, false);
			boolean showPublication = sharedPreferences.getBoolean(App.Settings.SHOW_PUBLICATIONS, false);

			// With both types on the switcher is shown and the current type kept; with neither on
			// the switcher is hidden and the type stays as it was.
			if (showBookmark && showPublication) {
				this.resourceSwitcherContainer.setVisibility(View.VISIBLE);
			} else {
				// For example, bookmarks off and publications on switch to publications, reload
				// the shelf and hide the switcher.
				if (showBookmark) {
					setResourceType(Bookmark.class);
				}
				if (showPublication) {
					setResourceType(BibTex.class);
				}
				this.resourceSwitcherContainer.setVisibility(View.GONE);
			}
		}
	}
}
