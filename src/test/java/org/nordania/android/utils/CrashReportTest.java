package org.nordania.android.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.activity.PostShelfActivity;
import org.nordania.android.service.ServiceRunner;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private final Logger log = Logger.getLogger("org.nordania.stub");

	private final List<String> logged = new ArrayList<String>();

	private final java.util.logging.Handler logHandler = new java.util.logging.Handler() {

		@Override
		public void publish(final LogRecord record) {
			// Only the raw message is kept; the assertion at the end searches all of them joined
			// together.
			logged.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	private final List<Throwable> handedOn = new ArrayList<Throwable>();

	private UncaughtExceptionHandler previous;

	private StubServer stub;

	@Before
	public void setUp() throws Exception {
		this.stub = StubServer.start(80);
		this.log.addHandler(this.logHandler);
		// Saved so tearDown can put it back; otherwise the recording handler would stay installed
		// for later tests in the same JVM.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
		// This handler records the exception and passes it on to nothing else; the test expects
		// the exception to arrive here after whatever handler the main thread has.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(final Thread thread, final Throwable ex) {
				handedOn.add(ex);
			}
		});
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(this.previous);
		this.log.removeHandler(this.logHandler);
		this.stub.stop();
	}

	@Test
	public void uncaughtExceptionOnTheMainThreadReachesTheServerLog() {
		ServiceRunner.login(ServiceRunner.USER, ServiceRunner.API_KEY);
		Robolectric.buildActivity(PostShelfActivity.class).setup();
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				throw new IllegalStateException("shelf broke");
			}
		});
		final Thread main = Looper.getMainLooper().getThread();
		try {
			// idle() runs the posted task on the test thread, so the exception comes out of this
			// call and is delivered by hand below.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (final IllegalStateException e) {
			// what the runtime does with an exception that leaves the main thread's loop
			main.getUncaughtExceptionHandler().uncaughtException(main, e);
		}
		// get(0) throws if nothing arrived, which also fails the test.
		assertSame(IllegalStateException.class, this.handedOn.get(0).getClass());
		// The list's toString joins all messages, so this passes if any one of them holds the
		// exception text.
		assertTrue(this.logged.toString().contains("java.lang.IllegalStateException: shelf broke"));
	}
}
