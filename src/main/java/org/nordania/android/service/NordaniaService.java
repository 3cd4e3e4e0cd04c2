package org.nordania.android.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.providers.database.Database.PostColumns;
import org.nordania.android.providers.database.Database.ResourceColumns;
import org.nordania.android.providers.database.Database.TagColumns;
import org.nordania.android.providers.database.utils.DatabaseUtils;
import org.nordania.android.service.utils.AbstractRenderer;
import org.nordania.android.service.utils.PostRenderer;
import org.nordania.android.service.utils.SynchronizationPostRenderer;
import org.nordania.android.service.utils.TagRenderer;
import org.nordania.android.service.utils.UserRenderer;
import org.nordania.android.utils.ContentUrisUtils;
import org.nordania.android.utils.FileManager;
import org.nordania.android.utils.IOUtils;
import org.nordania.android.utils.ModelUtils;
import org.nordania.android.utils.NotificationUtils;
import org.nordania.android.utils.ScraperRepository;
import org.nordania.android.utils.httpclient.HttpClient;
import org.nordania.android.utils.parcel.PostParcel;
import org.nordania.model.BibTex;
import org.nordania.model.Bookmark;
import org.nordania.model.Document;
import org.nordania.model.Group;
import org.nordania.model.Post;
import org.nordania.model.Resource;
import org.nordania.model.Tag;
import org.nordania.model.User;
import org.nordania.model.factories.ResourceFactory;
import org.nordania.model.sync.SynchronizationAction;
import org.nordania.model.sync.SynchronizationPost;
import org.nordania.model.sync.SynchronizationStatus;
import org.nordania.model.util.GroupUtils;
import org.nordania.model.util.UserUtils;
import org.nordania.util.UrlBuilder;
import org.nordania.util.UrlUtils;
import org.nordania.util.ValidationUtils;
import org.xmlpull.v1.XmlPullParserException;

public class NordaniaService extends IntentService {

  private static final String LOG_TAG = "NordaNiaService";

  /** The encoding used for creating strings. */
  private static final String CONTENT_ENCODING = "UTF-8";

  /** interval in ms (twelve hours) after which the scraper sites are refreshed */
  private static final int SCRAPER_INFO_REFRESH_INTERVAL = 43200000;

  /** the uri for a device identifier for all synced posts */
  private static final String ANDROID_SYNC_URI = UrlUtils.safeURIEncode("client://android/");

  /**
   * request for scraping info
   */
  private static final HttpGet SCRAPING_INFO = new HttpGet(App.SCRAPING_SERVICE + "?action=info&format=json");

  /** the date format used by NordaNia */
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");

  /** projection for querying hash in cursor */
  private static final String[] INTRAHASH_PROJECTION = new String[] { ResourceColumns.INTRAHASH };

  /** projection for querying sync info in cursor */
  private static final String[] SYNC_PROJECTION = new String[] { ResourceColumns.INTRAHASH, PostColumns.POSTINGDATE, PostColumns.CHANGEDATE };

  /**
   * renderer used to parse feeds
   */
  private static final TagRenderer TAG_RENDERER = new TagRenderer();

  private static final UserRenderer USER_RENDERER = new UserRenderer();

  private static final PostRenderer POST_RENDERER = new PostRenderer();

  private static final SynchronizationPostRenderer SYNC_POST_RENDERER = new SynchronizationPostRenderer();

  /** the offset for lists requested from remote server */
  private static final int LIST_OFFSET = 100;

  /** path of the sync api */
  private static final String API_SYNC = "/api/sync/";

  /** host to perform requests to */
  private HttpHost serviceHost;

  /** username for the NordaNia account */
  private String username;

  /** api key for the NordaNia account */
  private String apiKey;

  /** indicates if a sync is running */
  private boolean syncInProgress;

  /** the currently logged in user */
  private User user;

  /** the direction for sync pushing client, remote, or both */
  private String syncDirection;

  /** the strategy for merging locally and remote modified entries */
  private String syncStrategy;

  /** device id which is used for extracting sync posts */
  private String deviceURI;

  /** default constructor */
  public NordaniaService() {
    super("NordaniaService");
  }

  @Override
  public IBinder onBind(final Intent intent) {
    return new NordaniaBinder();
  }

  /** hands the bound service to its clients */
  public class NordaniaBinder extends Binder {
    public NordaniaService getService() {
      return NordaniaService.this;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    final String webservice = this.getString(R.string.webservice);
    this.serviceHost = new HttpHost(webservice);

    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    final String username = sharedPreferences.getString(App.Settings.USERNAME, null);
    // The encoded name is used in request paths. The User below keeps the raw name.
    this.username = UrlUtils.safeURIEncode(username);
    this.apiKey = sharedPreferences.getString(App.Settings.API_KEY, null);
    this.syncDirection = sharedPreferences.getString(App.Settings.SYNC_DIRECTION, null);
    this.syncStrategy = sharedPreferences.getString(App.Settings.SYNC_CONFLICT_STRATEGY, null);

    this.user = new User(username);
    // Each device gets its own sync URI: the client prefix followed by the persistent device id.
    this.deviceURI = ANDROID_SYNC_URI + getDeviceUUID(sharedPreferences);

    /*
     * set auth credentials
     */
    HttpClient.getInstance().setCredentials(this.username, this.apiKey, webservice);
  }

  /**
   * Generates and saves a unique uuid of the device.
   * 
   * @param sharedPreferences
   * @return the uuid of this device
   */
  private static String getDeviceUUID(final SharedPreferences sharedPreferences) {
    String deviceUUID = sharedPreferences.getString(App.Settings.DEVICE_ID, null);

    // The id is created once and persisted. Later service instances reuse it, so the device keeps
    // the same sync URI.
    if (!ValidationUtils.present(deviceUUID)) {
      deviceUUID = UserUtils.generateApiKey();
      final SharedPreferences.Editor edit = sharedPreferences.edit();
      edit.putString(App.Settings.DEVICE_ID, deviceUUID);
      edit.commit();
    }

    return deviceUUID;
  }

  @Override
  protected void onHandleIntent(final Intent intent) {
    /*
     * get action and parameters
     */
    final String action = intent.getAction();
    final Bundle extras = intent.getExtras();
    final String intrahash = intent.getStringExtra(App.Intents.EXTRA_INTRAHASH);

    if (App.Intents.ACTION_SYNC.equals(action)) {
      /*
       * sync local and remote database
       */
      syncWithRemoteService();
      sendSyncResult(intent);
    } else if (App.Intents.ACTION_DELETE_POST.equals(action)) {
      /*
       * delete post local and remote
       */
      deleteLocalPost(intrahash);
      // The local post is removed even if the remote delete fails. The result is not checked.
      deleteRemotePost(intrahash);
    } else if (App.Intents.ACTION_IMPORT_BOOKMARKS.equals(action)) {
      /*
       * import bookmarks
       */
      createImportedBrowserBookmarks(extras.getStringArray(App.Intents.EXTRA_TITLES),
          extras.getStringArray(App.Intents.EXTRA_URLS));
    } else if (App.Intents.ACTION_DELETE_LOCAL_POST.equals(action)) {
      /*
       * deleted marked local posts
       */
      deleteLocalPost(intrahash);
    } else if (App.Intents.ACTION_DELETE_REMOTE_POST.equals(action)) {
      /*
       * deleted marked remote posts
       */
      deleteRemotePost(intrahash);
    } else {
      /*
       * get post from parcel
       */
      final Post<?> post = getPost(intent);

      if (App.Intents.ACTION_CREATE_POST.equals(action)) {
        /*
         * add post local and remote
         */
        createLocalPost(post);
        // The post is created locally first. The remote result does not undo it.
        createRemotePost(post);
      } else if (App.Intents.ACTION_UPDATE_POST.equals(action)) {
        /*
         * update post local and remote
         */
        updateLocalPost(intrahash, post);
        // The old intrahash addresses both the local row and the remote post, even if the edit
        // changes the hash.
        updateRemotePost(intrahash, post);
      }
    }
  }

  /**
   * Tells the shelf that started the sync that it has ended (result code 55).
   * 
   * @param intent
   */
  private void sendSyncResult(final Intent intent) {
    final ResultReceiver result = intent.getParcelableExtra(App.Intents.EXTRA_SYNC_RESULT);
    if (result != null) {
      result.send(55, null);
    }
  }

  /**
   * Extracts the post from the parcelable extras.
   * 
   * @param intent
   * @return the post if the post is not null in the parcel
   */
  @SuppressWarnings("unchecked")
  private Post<?> getPost(final Intent intent) {
    // get post form parcel
    final PostParcel<?> parcel = intent.getParcelableExtra(App.Intents.EXTRA_POST);

    Post<?> post;

    if (!ValidationUtils.present(parcel)) {
      post = null;
    } else {
      post = parcel.getPost();

      // apply user
      if (ValidationUtils.present(post)) {
        // Posts from the parcel are always attributed to the logged-in user, whatever user they
        // carried.
        post.setUser(this.user);
      }
    }
    return post;
  }

  private void syncWithRemoteService() {
    // A sync request that arrives while one is running is dropped, not queued.
    if (this.syncInProgress) {
      Log.d(LOG_TAG, "sync in progress");
    } else {
      this.syncInProgress = true;
      final Resources res = this.getResources();

      try {
        final Date start = new Date();
        // send notification
        NotificationUtils.sendNotification(this, res.getString(R.string.synchronization),
            res.getString(R.string.synchronization_started), App.Notifications.SYNC_NOTIFICATION_ID);

        // fetch groups
        final List<Group> groups = fetchGroups();

        // update preferences
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = prefs.edit();

        // An empty list removes the preference instead of storing an empty value.
        if (groups.isEmpty()) {
          edit.remove(App.Settings.GROUPS);
        } else {
          // save as preference
          edit.putString(App.Settings.GROUPS, ModelUtils.convertGroups(groups));
        }

        // sync bookmarks
        if (prefs.getBoolean(App.Settings.SHOW_BOOKMARKS, false)) {
          sync(Bookmark.class, true);
        }

        // sync publications
        if (prefs.getBoolean(App.Settings.SHOW_PUBLICATIONS, false)) {
          sync(BibTex.class, true);
        }

        // syncTags deletes every tag row before refetching, so it has to run before
        // fetchFriendsAndGroupMembers below, or the "for:", "sys:relevantfor:" and "send:" rows
        // would be wiped right after they are stored.
        syncTags();

        // 2. fetch uri suggestions
        fetchFriendsAndGroupMembers(groups);

        // 3. refresh scraping infos if necessary
        refreshScraperInformations(start, prefs);

        // send notification
        NotificationUtils.sendNotification(this, res.getText(R.string.synchronization),
            res.getText(R.string.synchronization_finished), App.Notifications.SYNC_NOTIFICATION_ID);

        // This is written only after refreshScraperInformations has run, so the refresh compares
        // against the previous sync's date.
        edit.putString(App.Settings.LAST_SYNC_DATE, DATE_FORMAT.format(start));
        // All preference edits, including the groups, are committed only here. After a failed
        // sync, neither the groups nor the sync date change.
        edit.commit();

        updateCovers();

        Log.d(LOG_TAG, "sync took " + (System.currentTimeMillis() - start.getTime()) + " ms");
      } catch (final Exception ex) {
        // Any exception, including a SynchronizationException from sync, skips the remaining
        // steps: later resource types, tags, suggestions, scraper refresh and covers.
        Log.e(LOG_TAG, "error while syncing", ex);
        // send notification
        NotificationUtils.sendNotification(this, res.getText(R.string.synchronization),
            res.getText(R.string.synchronization_finished), App.Notifications.SYNC_NOTIFICATION_ID);
      }
      // cancel notification
      NotificationUtils.cancelNotification(this, App.Notifications.SYNC_NOTIFICATION_ID);
      // The flag is cleared on both the success and the failure path, because the catch above
      // takes every Exception.
      this.syncInProgress = false;
    }
  }

  private void updateCovers() {
    final Cursor cursor = this.getContentResolver().query(ItemProvider.getPostsContentUri(this),
        INTRAHASH_PROJECTION, null, null, null);

    while (cursor.moveToNext()) {
      final String intraHash = cursor.getString(cursor.getColumnIndex(ResourceColumns.INTRAHASH));

      // A failure for one post is logged and the loop moves on to the rest.
      try {
        updateCover(intraHash);
      } catch (final Exception ex) {
        Log.e(LOG_TAG, "error while updating cover for '" + intraHash + "'", ex);
      }
    }
    cursor.close();
  }

  /**
   * Fetches the post's cover from the server unless it is stored already.
   * 
   * @param intrahash
   * @throws IOException
   */
  private void updateCover(final String intrahash) throws IOException {
    if (!FileManager.hasCover(intrahash)) {
      final InputStream inputStream = HttpClient.getInstance().getContentAsStream(this.serviceHost,
          App.DEVICE_SUPPORT_PATH + "/covers/" + intrahash);

      // null: the server has no cover for the post
      if (inputStream != null) {
        try {
          FileManager.saveCover(intrahash, inputStream);
        } finally {
          IOUtils.close(inputStream);
        }
      }
    }
  }

  /**
   * Refreshes the scraper informations if the last sync is older than
   * {@link #SCRAPER_INFO_REFRESH_INTERVAL} ms.
   * 
   * @param start
   * @param prefs
   */
  protected void refreshScraperInformations(final Date start, final SharedPreferences prefs) {
    final String dateString = prefs.getString(App.Settings.LAST_SYNC_DATE, null);

    boolean refresh = false;

    if (ValidationUtils.present(dateString)) {
      try {
        final Date date = DATE_FORMAT.parse(dateString);

        // abs makes a gap in either direction count, so a clock set back by more than
        // SCRAPER_INFO_REFRESH_INTERVAL also triggers a refresh.
        if (Math.abs(date.getTime() - start.getTime()) > SCRAPER_INFO_REFRESH_INTERVAL) {
          refresh = true;
        }
      } catch (final ParseException ex) {
        // An unparseable stored date leaves refresh false, so nothing is downloaded.
        Log.i(LOG_TAG, "parsing date failed (" + dateString + ")");
      }
    } else {
      // No sync date stored yet, so this is the first sync and the info is always fetched.
      refresh = true;
    }

    if (refresh) {
      InputStream inputStream = null;
      try {
        inputStream = HttpClient.getInstance().getContentAsStream(this.serviceHost, SCRAPING_INFO);

        if (inputStream != null) {
          // delete previous file
          this.deleteFile(App.SCRAPING_FILE_NAME);

          // The old file is deleted first, so the new content is written into an empty file.
          final Writer writer = new OutputStreamWriter(this.openFileOutput(App.SCRAPING_FILE_NAME, Context.MODE_PRIVATE));

          IOUtils.writeAndClose(inputStream, writer);
          writer.flush();
          IOUtils.close(writer);
          IOUtils.close(inputStream);
          // This runs only after the new file is fully written, so the repository reloads the
          // complete data.
          ScraperRepository.getInstance().markForReload();
        }
      } catch (final IOException e) {
        Log.e(LOG_TAG, "error downloading scraping info", e);
      }
    }
  }

  /**
   * Stores "for:", "sys:relevantfor:" and "send:" tags for the groups of the
   * user, the group members and the friends of the user
   */
  private void fetchFriendsAndGroupMembers(final List<Group> groups) {
    final ContentResolver cr = this.getContentResolver();
    final ContentValues values = new ContentValues(3);

    // Every suggestion tag stored here gets the fixed count 10. The same ContentValues is reused,
    // so each insert overwrites tag_lower and tag_name.
    values.put(TagColumns.TAG_USER_COUNT, 10);

    /*
     * get outgoing (our friends)
     */
    final Set<User> users = fetchSet("/api/users/" + this.username + "/friends?relation=outgoing", USER_RENDERER);

    /*
     * for each group, create "for:" "relevantfor": and also fetch the group's
     * users and add them to the list for the "send:"
     */
    final Uri tagsContentUri = ItemProvider.getTagsContentUri(this);
    for (final Group group : groups) {
      final String name = group.getName();
      values.put(TagColumns.TAG_NAME_LOWER, name);
      values.put(TagColumns.TAG_NAME, "for:" + name);
      cr.insert(tagsContentUri, values);

      values.put(TagColumns.TAG_NAME, "sys:relevantfor:" + name);
      cr.insert(tagsContentUri, values);

      // Friends and group members share one set, so a user in both gets a single "send:" tag.
      users.addAll(fetchSet("/api/groups/" + name + "/users", USER_RENDERER));
    }

    /*
     * for each user (outgoing and all group members), create "send:"
     */
    for (final User user : users) {
      final String name = user.getName();
      values.put(TagColumns.TAG_NAME_LOWER, name);
      values.put(TagColumns.TAG_NAME, "send:" + name);
      cr.insert(tagsContentUri, values);
    }

  }

  /**
   * Fetches all results from the url using the renderer to parse the
   * inputstream
   * 
   * @param <T>
   * @param url
   * @param renderer
   * @return the fetched set
   */
  protected <T> Set<T> fetchSet(final String url, final AbstractRenderer<T> renderer) {
    final Set<T> set = new HashSet<T>();
    int offset = 0;
    int itemCount;
    Reader reader;
    // urls without a query string need "?" before the paging parameters
    final String separator = url.indexOf('?') < 0 ? "?" : "&";

    // Pages are fetched while a page returns exactly LIST_OFFSET items. With 250 items the
    // requests are start=0&end=100, 100&200 and 200&300; the third yields 50 and ends the loop. An
    // error before any item also ends it.
    do {
      itemCount = 0;
      InputStream inputStream = null;

      // The set drops items that are equal, so an entry seen on two pages is kept once.
      final String path = url + separator + "start=" + offset + "&end=" + (offset + LIST_OFFSET);

      try {
        inputStream = HttpClient.getInstance().getContentAsStream(this.serviceHost, path);

        if (inputStream != null) {
          reader = new InputStreamReader(inputStream);
          renderer.startList(reader);
          T item;

          while (renderer.hasNext()) {
            item = renderer.next();
            set.add(item);
            itemCount++;
          }
        }
      } catch (final IOException io) {
        Log.e(LOG_TAG, "io while fetching list (" + path + ")", io);
      } catch (final XmlPullParserException ex) {
        Log.e(LOG_TAG, "parsing failed while fetching list (" + path + ")", ex);
      } finally {
        IOUtils.close(inputStream);
      }
      offset += LIST_OFFSET;
    } while (itemCount == LIST_OFFSET);

    return set;
  }

  /**
   * Synchronizes the tags stored in the database by removing all and fetching
   * the tags again
   */
  private void syncTags() {
    final ContentResolver contentResolver = this.getContentResolver();
    final Uri tagsContentUri = ItemProvider.getTagsContentUri(this);

    contentResolver.delete(tagsContentUri, null, null);

    final Set<Tag> tags = fetchSet("/api/tags/?user=" + this.username, TAG_RENDERER);

    ContentValues values;

    for (final Tag tag : tags) {
      values = DatabaseUtils.contentValuesForTag(tag);
      contentResolver.insert(tagsContentUri, values);
    }
  }

  /**
   * Syncs the local posts with the remote ones
   * 
   * @throws SynchronizationException
   */
  private void sync(final Class<? extends Resource> resourceType, final boolean resume) throws SynchronizationException {
    final UrlBuilder urlBuilder = new UrlBuilder(API_SYNC + this.deviceURI);
    urlBuilder.addParameter("resourcetype", ResourceFactory.getResourceName(resourceType))
        .addParameter("strategy", this.syncStrategy).addParameter("direction", this.syncDirection)
        .addParameter("deviceInfo", Build.MODEL);

    SynchronizationStatus action = SynchronizationStatus.DONE;

    try {
      // only project on fields intra hash, posting date, and change date
      final Cursor cursor = this.getContentResolver().query(
          ContentUrisUtils.withAppendedParam(ItemProvider.getPostsContentUri(this), ItemProvider.RESOURCE_TYPE_PARAM,
              ResourceFactory.getResourceName(resourceType)), SYNC_PROJECTION, null, null, null);

      final List<SynchronizationPost> syncPosts = DatabaseUtils.convertSyncPosts(cursor);
      cursor.close();

      final StringWriter writer = new StringWriter(100);
      long time = System.currentTimeMillis();
      SYNC_POST_RENDERER.serializeList(writer, syncPosts);
      Log.d("time", "" + (System.currentTimeMillis() - time));

      /*
       * start synchronization plan by posting the current posts
       */
      final String deviceApiSyncUrl = urlBuilder.asString();
      final HttpPost createSyncPlan = new HttpPost(deviceApiSyncUrl);

      final StringEntity entity = new StringEntity(writer.toString(), CONTENT_ENCODING);
      createSyncPlan.setEntity(entity);

      final InputStream inputStream = HttpClient.getInstance().getContentAsStream(this.serviceHost, createSyncPlan);

      if (inputStream == null) {
        // A failed plan request allows one retry. The server status is set to ERROR and, if that
        // succeeds and resume is true, sync runs again with resume false. A second failure throws,
        // so there are at most two attempts per resource type.
        if (!updateSyncStatus(deviceApiSyncUrl, SynchronizationStatus.ERROR) || !resume) {
          throw new SynchronizationException();
        }
        // restart sync
        sync(resourceType, false);
      } else {
        // extract post information
        SYNC_POST_RENDERER.startList(new InputStreamReader(IOUtils.copyStream(inputStream)));
        IOUtils.close(inputStream);

        // read InputStream and process
        try {
          // Statuses go ERROR (no plan), then RUNNING, then DONE or ERROR. A failed RUNNING update
          // is caught below and reported as ERROR.
          if (!updateSyncStatus(deviceApiSyncUrl, SynchronizationStatus.RUNNING)) {
            throw new SynchronizationException();
          }

          SynchronizationPost syncPost;
          String intraHash;
          SynchronizationAction postAction;
          Post<? extends Resource> post;
          while (SYNC_POST_RENDERER.hasNext()) {
            syncPost = SYNC_POST_RENDERER.next();
            intraHash = syncPost.getIntraHash();
            postAction = syncPost.getAction();
            post = syncPost.getPost();

            Log.d(LOG_TAG, intraHash + "=>" + postAction);

            switch (postAction) {
            case CREATE_CLIENT:
              createPost(post);
              break;
            case CREATE_SERVER:
              // The plan gives only the hash for server-side actions, so the post to send is read
              // from the local database.
              post = getLocalPost(intraHash);
              createRemotePost(post);
              break;
            case UPDATE_CLIENT:
              updateLocalPost(intraHash, post);
              break;
            case UPDATE_SERVER:
              post = getLocalPost(intraHash);
              updateRemotePost(intraHash, post);
              break;
            case DELETE_CLIENT:
              deleteLocalPost(intraHash);
              break;
            case DELETE_SERVER:
              deleteRemotePost(intraHash);
              break;
            default:
              Log.w(LOG_TAG, "action " + postAction + " unknown");
            }
          }
        } catch (final Exception ex) {
          Log.e(LOG_TAG, "sync failed with error", ex);
          action = SynchronizationStatus.ERROR;
        }
        // The final status is DONE unless an action threw. A false result from createRemotePost or
        // updateRemotePost does not change it.
        updateSyncStatus(deviceApiSyncUrl, action);
      }
    } catch (final IOException e) {
      Log.e(LOG_TAG, "io error while syncing", e);
      throw new SynchronizationException();
    } catch (final XmlPullParserException e) {
      Log.e(LOG_TAG, "parsing xml failed while syncing", e);
      throw new SynchronizationException();
    }
  }

  protected boolean updateSyncStatus(final String urlString, final SynchronizationStatus status) throws IOException {
    // This appends "&status=", so urlString must already have a query string. The sync URL built
    // with parameters always has one.
    final HttpPut updateSyncStatus = new HttpPut(urlString + "&status=" + status.toString());

    updateSyncStatus.setEntity(new StringEntity(Build.MODEL, CONTENT_ENCODING));

    return HttpClient.getInstance().executeAndCheckForSuccess(this.serviceHost, updateSyncStatus);
  }

  /**
   * Retrieves the local post including documents.
   * 
   * @param intraHash
   *          of the post
   * @return the post
   */
  private Post<? extends Resource> getLocalPost(final String intraHash) {
    final Uri postsUri = ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(this), intraHash);
    final Cursor cursor = this.getContentResolver().query(postsUri, null, null, null, null);

    return DatabaseUtils.convertPost(cursor);
  }

  /**
   * Creates the post on the remote server
   * 
   * @param post
   * @return true on success
   */
  private boolean createRemotePost(final Post<? extends Resource> post) {
    boolean success = true;

    try {
      final String postXML = this.serializePost(post);
      final String urlString = "/api/users/" + this.username + "/posts";
      final HttpPost httpPost = new HttpPost(urlString);

      final StringEntity entity = new StringEntity(postXML, CONTENT_ENCODING);

      httpPost.setEntity(entity);

      success = HttpClient.getInstance().executeAndCheckForSuccess(this.serviceHost, httpPost);
    } catch (final IOException ex) {
      Log.e(LOG_TAG, "creating remote post failed", ex);
      success = false;
    }

    return success;
  }

  /**
   * Serializes the post.
   * 
   * @param post
   * @return the string representation of the post of the concrete content type
   * @throws IOException
   */
  protected String serializePost(final Post<? extends Resource> post) throws IOException {
    final Writer postWriter = new StringWriter(100);
    POST_RENDERER.serializeSingleItem(postWriter, post);

    return postWriter.toString();
  }

  /**
   * Creates the post in the local database
   * 
   * @param post
   *          to be created locally
   */
  private void createLocalPost(final Post<? extends Resource> post) {
    // set date
    post.setDate(new Date());
    // set date
    post.setChangeDate(new Date());
    // local only post
    createPost(post);
  }

  /**
   * Sync uses this directly for CREATE_CLIENT, so server dates are kept. createLocalPost stamps
   * both dates first.
   */
  private void createPost(final Post<? extends Resource> post) {
    final ContentValues cv = DatabaseUtils.contentValuesForPost(post);
    this.getContentResolver().insert(ItemProvider.getPostsContentUri(this), cv);
    // create document if present
    if (post.getResource() instanceof BibTex) {
      final BibTex bibTex = (BibTex) post.getResource();
      final List<Document> documents = bibTex.getDocuments();

      if (ValidationUtils.present(documents)) {
        final String intraHash = bibTex.getIntraHash();
        // Documents are stored under posts/<intrahash>/documents, so they are keyed by the
        // resource hash at creation time.
        final Uri uri = ItemProvider.getPostsContentUri(this).buildUpon().appendPath(intraHash).appendPath(ItemProvider.DOCUMENTS_SUB_PATH).build();

        ContentValues values;
        for (final Document document : documents) {
          values = DatabaseUtils.convertValuesForDocument(document);
          this.getContentResolver().insert(uri, values);
          // Download failures are only logged. The document row stays even without its file.
          this.downloadDocument(intraHash, document);
        }
      }
    }
  }

  /**
   * Downloads the document and saves it in the content provider folder.
   */
  private void downloadDocument(final String intraHash, final Document document) {
    final String fileName = document.getFileName();
    final HttpGet httpGet = new HttpGet("/api/users/" + this.username + "/posts/" + intraHash + "/documents/" + fileName);

    try {
      final HttpResponse response = HttpClient.getInstance().execute(this.serviceHost, httpGet);

      try {
        if (HttpClient.isSuccessStatusCode(response.getStatusLine().getStatusCode())) {
          FileManager.saveDocument(this, intraHash, document, response.getEntity());
        }
      } finally {
        HttpClient.closeContentStream(response);
      }
    } catch (final IOException e) {
      Log.e(LOG_TAG, "error while downloading document " + fileName, e);
    }
  }

  /**
   * Deletes the post from the server
   * 
   * @param intrahash
   *          of the post to be deleted
   * @return true on success
   */
  private boolean deleteRemotePost(final String intrahash) {
    final HttpDelete deleteRequest = new HttpDelete("/api/users/" + this.username + "/posts/" + intrahash);

    try {
      final HttpResponse response = HttpClient.getInstance().execute(this.serviceHost, deleteRequest);
      final int statusCode = response.getStatusLine().getStatusCode();

      // The status code is read before the content stream is closed.
      HttpClient.closeContentStream(response);

      // either OK or InternalServerError
      if (HttpClient.isSuccessStatusCode(statusCode) || statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
        // Callers get true for a 500 as well, so the post is treated as deleted remotely.
        return true;
      }
    } catch (final IOException ioe) {
      Log.e(LOG_TAG, "deleting remote post failed", ioe);
    }
    return false;
  }

  private void deleteLocalPost(final String intrahash) {
    final ContentResolver cr = this.getContentResolver();
    final Uri uri = ItemProvider.getPostsContentUri(this);

    // The row and the files stored under the hash are both removed.
    cr.delete(ContentUrisUtils.withAppendedId(uri, intrahash), null, null);
    FileManager.deleteAll(this, intrahash);
  }

  /**
   * Updates the remote post
   * 
   * @param intrahash
   * @param post
   * @return true on success
   */
  private boolean updateRemotePost(final String intrahash, final Post<? extends Resource> post) {
    // update change date
    post.setChangeDate(new Date());
    boolean success = false;
    try {

      // perform request
      final HttpPut httpPut = new HttpPut("/api/users/" + this.username + "/posts/" + intrahash);

      // The change date is set before serializing, so the sent XML carries the new change date.
      final String xmlString = this.serializePost(post);
      httpPut.setEntity(new StringEntity(xmlString, CONTENT_ENCODING));

      success = HttpClient.getInstance().executeAndCheckForSuccess(this.serviceHost, httpPut);

    } catch (final IOException ioe) {
      Log.e(LOG_TAG, "updating remote post failed", ioe);
    }

    return success;
  }

  private void updateLocalPost(final String intrahash, final Post<? extends Resource> remotePost) {
    final ContentResolver cr = this.getContentResolver();

    // create database entry
    final Uri insertUri = ItemProvider.getPostsContentUri(this);
    final Uri uri = ContentUrisUtils.withAppendedId(insertUri, intrahash);
    final Resource resource = remotePost.getResource();
    // recalculate the hashes of the resource
    resource.recalculateHashes();

    // Hashes are recalculated from the new content before the values are built. The row is still
    // addressed by the old intrahash.
    final String calculatedIntraHash = resource.getIntraHash();

    final ContentValues cv = DatabaseUtils.contentValuesForPost(remotePost);

    // store values
    cr.update(uri, cv, null, null);

    // hash changed => move files to the new intrahash
    if (!intrahash.equals(calculatedIntraHash)) {
      // Stored files follow the post to its new hash, so its documents stay reachable after an
      // edit that changes the hash.
      FileManager.moveAll(this, intrahash, calculatedIntraHash);
    }
  }

  /**
   * Fetches the groups for a user from the server.
   * 
   * @return the groups of the user or an empty list on error
   */
  private List<Group> fetchGroups() {
    InputStream inputStream;
    try {
      inputStream = HttpClient.getInstance().getContentAsStream(this.serviceHost, "/api/users/" + this.username);

      if (inputStream != null) {
        try {
          USER_RENDERER.startSingleItem(new InputStreamReader(inputStream));
          if (USER_RENDERER.hasNext()) {
            final User user = USER_RENDERER.next();
            // Only the first user in the response is used. No stream, no item or an error gives
            // an empty list.
            return user.getGroups();
          }
        } finally {
          IOUtils.close(inputStream);
        }
      }
    } catch (final IOException e) {
      Log.e(LOG_TAG, "error while syncing groups", e);
    } catch (final XmlPullParserException e) {
      Log.e(LOG_TAG, "error while syncing groups", e);
    }
    return new LinkedList<Group>();
  }

  private void createImportedBrowserBookmarks(final String[] titles, final String[] urls) {
    final ContentResolver cr = this.getContentResolver();
    // The arrays are parallel: titles drives the count, so urls must be at least as long.
    final int length = titles.length;
    String title;
    String url;
    Cursor c;

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    final String systemTag = prefs.getString(App.Settings.BOOKMARK_IMPORT_TAG, null);

    final List<Post<Bookmark>> posts = new LinkedList<Post<Bookmark>>();
    Post<Bookmark> post;
    Bookmark bookmark;
    /*
     * bookmark used to calculate the hash
     */
    Bookmark dummyBookmark;
    /*
     * determine posts that are not in the database yet
     */
    final Tag importTag = new Tag(systemTag);
    dummyBookmark = new Bookmark();
    for (int i = 0; i < length; i++) {
      title = titles[i];
      url = urls[i];

      // ignore bookmarks without title
      if (title != null) {
        // create hash
        dummyBookmark.setUrl(url);
        dummyBookmark.recalculateHashes();

        // check if already in database
        c = cr.query(ContentUrisUtils.withAppendedId(ItemProvider.getPostsContentUri(this), dummyBookmark.getIntraHash()),
            INTRAHASH_PROJECTION, null, null, null);

        // The duplicate check is by URL only, because the dummy bookmark's hash is built from the
        // URL alone. Each new post is inserted at once, so a URL repeated later in the same import
        // is found here and skipped.
        if (c.getCount() == 0) {
          post = new Post<Bookmark>();
          post.setUser(this.user);
          post.getTags().add(importTag);
          post.getGroups().add(GroupUtils.getPrivateGroup());
          bookmark = new Bookmark();
          bookmark.setTitle(title);
          bookmark.setUrl(url);
          bookmark.recalculateHashes();
          post.setResource(bookmark);

          posts.add(post);
          this.createLocalPost(post);
        }
        c.close();
      }
    }

    // create posts
    for (final Post<Bookmark> current : posts) {
      // Remote creation starts only after all local inserts. A remote failure leaves the local
      // post in place.
      this.createRemotePost(current);
    }
  }
}
