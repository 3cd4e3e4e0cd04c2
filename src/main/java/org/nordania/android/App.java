/*
 * Shared constants for the app: server path fragments, keys for the default SharedPreferences,
 * intent action and extra names, values for calling the ZXing barcode scanner, and a notification
 * ID. The one method, validSettings, reads the default preferences and returns true only when both
 * the username and the API key entries pass ValidationUtils.present.
 */
package org.nordania.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.nordania.util.ValidationUtils;

/**
 * Constants.
 */
public class App {
	
	public static final String HTTP = "http://";
	
	public static final String DEVICE_SUPPORT_PATH = "/devicesupport";
	
	public static final String SCRAPING_SERVICE = "/scrapingservice";
	/**
	 * Built from SCRAPING_SERVICE, so it evaluates to "/scrapingservice/android/logging"; changing
	 * SCRAPING_SERVICE moves this path too.
	 */
	public static final String LOGGING_PATH = SCRAPING_SERVICE + "/android/logging";
	
	public static final String SCRAPING_FILE_NAME = "supportedScraperSites.json";
	
	/**
	 * tests whether the settings are valid.
	 * @param context
	 * @return true the settings are valid.
	 * 		   false the settings are not valid, e.g., a parameter is missing.
	 */
	public static boolean validSettings(Context context) {
		// Reads the app's default preferences file, so the USERNAME and API_KEY values must be
		// saved there for this check to find them.
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key returns the null default, which goes straight to present; because of &&,
		// the API key is looked up only when the username passes.
		return ValidationUtils.present(sp.getString(App.Settings.USERNAME, null)) &&
		       ValidationUtils.present(sp.getString(App.Settings.API_KEY, null));
	}
	
	/**
	 * Key strings for the default SharedPreferences; changing a value leaves data saved under the
	 * old key unread.
	 */
	public interface Settings {

		public static final String BOOKMARK_IMPORT_TAG = "bookmark_import_tag";
		
		public static final String USERNAME = "username";
		public static final String API_KEY = "api_key";
		public static final String GROUPS = "groups";
		
		/**
		 * The stored key is "device_uuid", not the constant's name.
		 */
		public static final String DEVICE_ID = "device_uuid";
		public static final String LAST_SYNC_DATE = "last_sync_date";
		
		public static final String FILTERED_TAGS = "filtered_tags";
		
		public static final String SYNC_DIRECTION = "sync_direction";
		public static final String SYNC_CONFLICT_STRATEGY = "sync_conflict_resolution_strategy";
		
		/**
		 * the selected resource type
		 */
		public static final String SELECTED_RESOURCE = "selected_resource";
		
		public static final String SHOW_PUBLICATIONS = "show_publications";
		public static final String SHOW_BOOKMARKS = "show_bookmarks";
	}
	
	/**
	 * Action and extra names prefixed with the package name. Some values differ from their
	 * constant names, e.g. ACTION_CREATE_POST is "...ACTION_ADD", so senders and receivers should
	 * share these constants rather than retype the strings.
	 */
	public interface Intents {
		public static final String ASK_FOR_SYNC = "org.nordania.android.ASK_FOR_SYNC";
		public static final String ACTION_SYNC = "org.nordania.android.SYNC";
		public static final String ACTION_CREATE_POST = "org.nordania.android.ACTION_ADD";
		public static final String ACTION_UPDATE_POST = "org.nordania.android.ACTION_EDIT";
		public static final String ACTION_DELETE_POST = "org.nordania.android.DELETE_POST";
		public static final String ACTION_DELETE_LOCAL_POST = "org.nordania.android.DELETE_LOCAL_POST";
		public static final String ACTION_DELETE_REMOTE_POST = "org.nordania.android.DELETE_REMOTE_POST";
		public static final String ACTION_IMPORT_BOOKMARKS = "org.nordania.android.IMPORT_BOOKMARKS";
		
		public static final String EXTRA_POST = "org.nordania.android.POST";
		public static final String EXTRA_INTRAHASH = "org.nordania.android.INTRAHASH";
		public static final String EXTRA_URL = "org.nordania.android.URL";
		public static final String EXTRA_TITLES = "org.nordania.android.TITLES";
		public static final String EXTRA_URLS = "org.nordania.android.URLS";
		public static final String EXTRA_SYNC_RESULT = "org.nordania.android.SYNC_RESULT";
	}
	
	public interface ThirdPartyApps {
		public interface ZXing {
			public static final String PACKAGE = "com.google.zxing.client.android";
			/**
			 * Evaluates to "com.google.zxing.client.android.SCAN".
			 */
			public static final String INTENT_NAME = PACKAGE + ".SCAN";
			public static final String EXTRA_RESULT = "SCAN_RESULT";
			/**
			 * Parsed once when the interface is initialised; it builds a market search query for
			 * the scanner's package name.
			 */
			public static final Uri MARKET_URI = Uri.parse("market://search?q=pname:" + PACKAGE);
			public static final String EXTRA_SCAN_FORMATS = "SCAN_FORMATS";
			public static final String EXTRA_SCAN_MODE = "SCAN_MODE";
			public static final String EAN_13_FORMAT = "EAN_13";
			public static final String QR_FORMAT = "QR_CODE";
			public static final String QR_CODE = "QR_CODE_MODE";
		}
	}
	
	public interface Notifications {
		/**
		 * Passing the same ID to NotificationManager again updates the existing notification
		 * instead of adding a second one.
		 */
		public static final int SYNC_NOTIFICATION_ID = 0;
	}
}
