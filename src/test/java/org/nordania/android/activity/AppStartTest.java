/*
 * Checks the app's entry point under Robolectric: the launcher intent for the package must resolve
 * to PostShelfActivity, and the shelf must inflate its grid. Because this test logs nobody in, the
 * shelf must also start LoginActivity for a result as soon as it is set up.
 */
package org.nordania.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nordania.android.R;
import org.nordania.android.activity.service.LoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsTheShelfWhichAsksForLogin() {
		final Application app = RuntimeEnvironment.getApplication();
		// Restricting the intent to the app's own package keeps activities of other installed
		// packages out of the resolution.
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		final ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		assertEquals(PostShelfActivity.class.getName(), launcher.activityInfo.name);

		final PostShelfActivity shelf = Robolectric.buildActivity(PostShelfActivity.class, main).setup().get();
		assertNotNull(shelf.findViewById(R.id.grid_shelfview));

		// Only activities started for a result show up here, so the login screen must be opened
		// that way.
		final IntentForResult login = shadowOf(shelf).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
	}
}
