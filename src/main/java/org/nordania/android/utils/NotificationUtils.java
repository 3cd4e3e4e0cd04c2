package org.nordania.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.nordania.android.R;

/**
 * Shows and removes the app's notifications.
 */
public final class NotificationUtils {

	private NotificationUtils() {
		// noop
	}

	/**
	 * Shows the notification; one with the same id is replaced.
	 */
	@SuppressWarnings("deprecation")
	public static void sendNotification(final Context context, final CharSequence title, final CharSequence text,
			final int id) {
		final Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.icon);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setWhen(System.currentTimeMillis());
		// getNotification exists from API 11 on, build only from 16
		getManager(context).notify(id, builder.getNotification());
	}

	/**
	 * Removes the notification with the id.
	 */
	public static void cancelNotification(final Context context, final int id) {
		getManager(context).cancel(id);
	}

	private static NotificationManager getManager(final Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
