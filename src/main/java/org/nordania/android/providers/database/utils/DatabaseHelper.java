package org.nordania.android.providers.database.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class helps to create, open and upgrade the NordaNia database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes onUpgrade look for one migration script per version step up to the new
	 * number.
	 */
	private static final int DATABASE_VERSION = 27;
	private static final String DATABASE_NAME = "main.db";

	private static final String DATABASE_SCHEMA_SQL = "database/schema.sql";
	private static final String DATABASE_MIGRATION_LOCATION = "database/migrations/";
	
	private final Context context;

	public DatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		try {
			executeSQLFile(this.context, db, DATABASE_SCHEMA_SQL);
		} catch (final IOException e) {
			// schema could not be read: the failed creation is rolled back and tried again on the
			// next open
			throw new SQLException("reading " + DATABASE_SCHEMA_SQL + " failed", e);
		}
	}

	/**
	 * Executes every line of the given asset file as a single SQL statement.
	 */
	private static void executeSQLFile(final Context context, final SQLiteDatabase db, final String sqlFile) throws IOException {
		// Each line is sent to execSQL on its own, so every statement in the asset must sit on a
		// single line. A statement spread over several lines would be executed in pieces.
		final InputStream open = context.getAssets().open(sqlFile);
		final BufferedReader br = new BufferedReader(new InputStreamReader(open));
		String str;
		try {
			while ((str = br.readLine()) != null) {
				db.execSQL(str);
			}
		} finally {
			br.close();
		}
	}

	@Override
	public void onOpen(final SQLiteDatabase db) {
		if (!db.isReadOnly()) {
			// SQLite leaves foreign key enforcement off unless it is switched on for each
			// connection, so it is set on every open. Read-only connections skip it.
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		final StringBuilder builder = new StringBuilder();
		// apply the migration scripts one version step at a time
		while(oldVersion != newVersion) {
			try {
				builder.setLength(0);
				builder.append(DATABASE_MIGRATION_LOCATION);
				// Upgrading from 25 to 27 runs "database/migrations/25to26.sql", then
				// "26to27.sql".
				builder.append(oldVersion);
				builder.append("to");
				builder.append(oldVersion + 1);
				builder.append(".sql");
				executeSQLFile(this.context, db, builder.toString());
				// The version advances only after its script has run, so an earlier failure leaves
				// every later step unapplied.
				oldVersion += 1;
			} catch (final IOException e) {
				// a missing or unreadable migration fails the upgrade, so the database keeps its old
				// version and the upgrade is tried again on the next open
				throw new SQLException("migrating from version " + oldVersion + " failed", e);
			} 
		}
	}
}
