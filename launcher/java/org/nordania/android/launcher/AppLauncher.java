package org.nordania.android.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as Android would: the activity that the manifest's
 * MAIN/LAUNCHER intent names, then every activity and service that the app asks the system to
 * start; lets the main looper settle and prints the visible texts of the top activity and of any
 * open dialog. Run it with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		final ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(app, launcher.activityInfo.name);

		Activity top = start(main);
		for (Intent next = settle(app); next != null; next = settle(app)) {
			if (app.getPackageName().equals(next.getComponent() == null ? null : next.getComponent().getPackageName())) {
				top = start(next);
			} else {
				System.out.println("(the system has no app for " + next + ")");
			}
		}

		System.out.println("== " + top.getClass().getSimpleName() + " ==");
		print(top.getWindow().getDecorView());
		for (final Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog ==");
				print(dialog.getWindow().getDecorView());
			}
		}
	}

	private static Activity start(final Intent intent) throws ClassNotFoundException {
		final Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Runs the main looper and the services that the app started; returns the next activity that
	 * the app asked for, or null.
	 */
	private static Intent settle(final Application app) throws ClassNotFoundException {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
			final Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(cls, service).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(app).getNextStartedActivity();
	}

	private static void print(final View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			final TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println(text.getText());
			} else if (view instanceof EditText && text.getHint() != null) {
				System.out.println("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
