/*
 * Tests the login screen that the shelf opens when no credentials are stored. `setUp` builds a
 * shelf with nothing stored, captures the login request the shelf starts, and builds the login
 * activity from it. A valid sign-in leads to a new shelf that asks about a first sync. A rejected
 * key keeps the login screen open, and cancelling hands the result back to the first shelf so it
 * finishes.
 */
package org.nordania.android.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.App;
import org.nordania.android.R;
import org.nordania.android.activity.PostShelfActivity;
import org.nordania.android.providers.ItemProvider;
import org.nordania.android.service.ServiceRunner;
import org.nordania.stub.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private StubServer stub;

	private Application app;

	private PostShelfActivity shelf;

	private IntentForResult loginRequest;

	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		this.stub = StubServer.start(80);
		this.app = RuntimeEnvironment.getApplication();
		this.shelf = Robolectric.buildActivity(PostShelfActivity.class).setup().get();
		// The request is kept so that the cancel test can return the login result under the same
		// intent.
		this.loginRequest = shadowOf(this.shelf).getNextStartedActivityForResult();
		this.login = Robolectric.buildActivity(LoginActivity.class, this.loginRequest.intent).setup().get();
	}

	@After
	public void tearDown() {
		this.stub.stop();
	}

	@Test
	public void validPairBringsBackTheShelfWhoseSyncQuestionSyncs() {
		signIn(ServiceRunner.USER, ServiceRunner.API_KEY);
		assertTrue(App.validSettings(this.app));
		final Intent next = shadowOf(this.login).getNextStartedActivity();
		assertTrue(next.getBooleanExtra(App.Intents.ASK_FOR_SYNC, false));

		final PostShelfActivity asking = Robolectric.buildActivity(PostShelfActivity.class, next).setup().get();
		final AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(this.app.getString(R.string.first_sync), shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The button stays disabled until `ServiceRunner.handleStarted` runs the pending sync,
		// which it reports as one run.
		assertFalse(asking.findViewById(R.id.sync_button).isEnabled());
		assertEquals(1, ServiceRunner.handleStarted());
		assertTrue(asking.findViewById(R.id.sync_button).isEnabled());
		final Cursor posts = this.app.getContentResolver().query(ItemProvider.getPostsContentUri(this.app), null, null, null, null);
		assertEquals(3, posts.getCount());
		posts.close();
	}

	@Test
	public void emptyApiKeyShowsTheErrorAndCancelClosesTheShelf() {
		signIn(ServiceRunner.USER, " ");
		assertEquals(this.app.getString(R.string.login_help), ((EditText) this.login.findViewById(R.id.input)).getError().toString());
		assertNull(((EditText) this.login.findViewById(R.id.name)).getError());
		assertFalse(App.validSettings(this.app));
		assertFalse(this.login.isFinishing());

		this.login.findViewById(R.id.cancel).performClick();
		// The login's result code is passed back to the shelf under the original request intent;
		// on cancel the shelf finishes.
		shadowOf(this.shelf).receiveResult(this.loginRequest.intent, shadowOf(this.login).getResultCode(), null);
		assertTrue(this.shelf.isFinishing());
	}

	private void signIn(final String user, final String apiKey) {
		((EditText) this.login.findViewById(R.id.name)).setText(user);
		((EditText) this.login.findViewById(R.id.input)).setText(apiKey);
		this.login.findViewById(R.id.save).performClick();
	}
}
