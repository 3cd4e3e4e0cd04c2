package org.nordania.android.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the stack trace of an uncaught exception to a URL (text/plain), then hands the exception
 * on to the default handler that was installed before this one.
 */
public class CustomExceptionHandler implements UncaughtExceptionHandler {

	private static final String LOG_TAG = "CustomExceptionHandler";

	/** how long sending the report may take, in ms (connect, read and the wait for it each) */
	private static final int REPORT_TIMEOUT = 5000;

	private final String url;

	private final UncaughtExceptionHandler defaultHandler;

	/**
	 * Remembers the current default handler; install this one after creating it.
	 * 
	 * @param url where the stack traces are posted to
	 */
	public CustomExceptionHandler(final String url) {
		this.url = url;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		final StringWriter stackTrace = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(stackTrace);
		ex.printStackTrace(printWriter);
		printWriter.close();
		final String report = stackTrace.toString();

		// Android forbids network access on the main thread, so a thread of its own sends the
		// report while this one waits for it.
		final Thread sender = new Thread(new Runnable() {

			@Override
			public void run() {
				sendReport(report);
			}
		}, "crash report");
		sender.start();
		try {
			sender.join(REPORT_TIMEOUT);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		if (this.defaultHandler != null) {
			this.defaultHandler.uncaughtException(thread, ex);
		} else {
			// what the VM prints when there is no handler
			System.err.print("Exception in thread \"" + thread.getName() + "\" ");
			ex.printStackTrace();
		}
	}

	private void sendReport(final String report) {
		HttpURLConnection connection = null;
		try {
			final byte[] body = report.getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(this.url).openConnection();
			connection.setConnectTimeout(REPORT_TIMEOUT);
			connection.setReadTimeout(REPORT_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(body.length);
			final OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			final int statusCode = connection.getResponseCode();
			if (statusCode / 100 != 2) {
				Log.w(LOG_TAG, "crash report answered with " + statusCode);
			}
		} catch (final IOException e) {
			Log.e(LOG_TAG, "sending the crash report failed", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
