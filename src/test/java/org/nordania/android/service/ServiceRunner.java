package org.nordania.android.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test helper: logs in as the stand-in's user and runs the intents that the app sent to
 * NordaniaService, as the system would: on the service's worker thread.
 */
public final class ServiceRunner {

	public static final String USER = "jdoe";
	public static final String API_KEY = "775b302fa67b0cb9f9e4ac0226aa33d6";

	private ServiceRunner() {
	}

	public static void login(final String user, final String apiKey) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", user).putString("api_key", apiKey).commit();
	}

	/** Starts a new service instance with the intent as the system does and waits until its worker thread has handled it. */
	public static void handle(final Intent intent) {
		final ServiceController<NordaniaService> service = Robolectric.buildService(NordaniaService.class, intent).create().startCommand(0, 1);
		final long end = System.currentTimeMillis() + 30000;
		while (!shadowOf(service.get()).isStoppedBySelf()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the service did not end: " + intent);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Handles every intent that the app has sent to the service so far; returns how many. */
	public static int handleStarted() {
		final Application app = RuntimeEnvironment.getApplication();
		int count = 0;
		for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
			handle(intent);
			count++;
		}
		return count;
	}
}
