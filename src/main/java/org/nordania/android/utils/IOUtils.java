package org.nordania.android.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers.
 */
public final class IOUtils {

	private static final String LOG_TAG = "IOUtils";

	private static final int BUFFER_SIZE = 4096;

	private IOUtils() {
		// noop
	}

	/**
	 * Reads the stream to its end into memory; the stream stays open.
	 * 
	 * @return a stream over the bytes read
	 */
	public static InputStream copyStream(final InputStream inputStream) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
		copy(inputStream, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * Copies the bytes of the input to the output; closes neither.
	 */
	public static void copy(final InputStream in, final OutputStream out) throws IOException {
		final byte[] buffer = new byte[BUFFER_SIZE];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Closes quietly; null is ignored.
	 */
	public static void close(final Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (final IOException e) {
				Log.w(LOG_TAG, "closing failed", e);
			}
		}
	}

	/**
	 * Writes the UTF-8 text of the input stream to the writer and closes the input stream. The
	 * writer stays open and is not flushed.
	 */
	public static void writeAndClose(final InputStream inputStream, final Writer writer) throws IOException {
		try {
			final Reader reader = new InputStreamReader(inputStream, "UTF-8");
			final char[] buffer = new char[BUFFER_SIZE];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, read);
			}
		} finally {
			close(inputStream);
		}
	}
}
