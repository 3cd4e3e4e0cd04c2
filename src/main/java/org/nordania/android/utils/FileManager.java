package org.nordania.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.nordania.model.Document;

/**
 * Stores the files of posts (documents and cover) on the external storage, in a folder per post
 * named by its intrahash. The root needs no Context, so covers can be read anywhere.
 */
public final class FileManager {

	private static final String COVER_FILE_NAME = "cover.png";

	private FileManager() {
		// noop
	}

	private static File getRoot() {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/org.nordania.android/files/posts");
	}

	/**
	 * @return the folder of the post's files (it may not exist)
	 */
	public static File getPostFolder(final String intrahash) {
		return new File(getRoot(), intrahash);
	}

	/**
	 * @return the file of the post's document (it may not exist)
	 */
	public static File getDocument(final String intrahash, final String fileName) {
		return new File(getPostFolder(intrahash), fileName);
	}

	/**
	 * Writes the entity's content as the post's document.
	 */
	public static void saveDocument(final Context context, final String intrahash, final Document document,
			final HttpEntity entity) throws IOException {
		final OutputStream out = openForWriting(getDocument(intrahash, document.getFileName()));
		try {
			entity.writeTo(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Writes the stream as the post's cover; the stream stays open.
	 */
	public static void saveCover(final String intrahash, final InputStream inputStream) throws IOException {
		final OutputStream out = openForWriting(getCoverFile(intrahash));
		try {
			IOUtils.copy(inputStream, out);
		} finally {
			out.close();
		}
	}

	private static OutputStream openForWriting(final File file) throws IOException {
		final File folder = file.getParentFile();
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create " + folder);
		}
		return new FileOutputStream(file);
	}

	private static File getCoverFile(final String intrahash) {
		return new File(getPostFolder(intrahash), COVER_FILE_NAME);
	}

	/**
	 * @return true if the post's cover is stored
	 */
	public static boolean hasCover(final String intrahash) {
		return getCoverFile(intrahash).isFile();
	}

	/**
	 * @return the post's cover; null when there is none or it cannot be decoded
	 */
	public static Drawable getCover(final Resources resources, final String intrahash) {
		final File file = getCoverFile(intrahash);
		if (!file.isFile()) {
			return null;
		}
		final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(resources, bitmap);
	}

	/**
	 * Deletes the post's folder with all its files.
	 */
	public static void deleteAll(final Context context, final String intrahash) {
		delete(getPostFolder(intrahash));
	}

	private static void delete(final File file) {
		final File[] children = file.listFiles();
		if (children != null) {
			for (final File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Moves the post's files to the folder of the new intrahash: renames the folder, or, if the
	 * target exists, moves the files over (replacing files of the same name).
	 */
	public static void moveAll(final Context context, final String fromIntrahash, final String toIntrahash) {
		final File from = getPostFolder(fromIntrahash);
		final File to = getPostFolder(toIntrahash);
		if (!from.isDirectory()) {
			return;
		}
		if (!to.exists()) {
			from.renameTo(to);
			return;
		}
		final File[] files = from.listFiles();
		if (files != null) {
			for (final File file : files) {
				final File target = new File(to, file.getName());
				delete(target);
				file.renameTo(target);
			}
		}
		delete(from);
	}
}
