/*
 * Runs two background tasks on the IntentService worker thread, each queued by a static start
 * method that packs an action string into an intent for onHandleIntent to route. The
 * empty-favorites task queries the stored movies and posts a notification opening the app's movies
 * screen only when none exist. The App Hunt task posts its notification only if a given package is
 * installed, then records that in preferences and cancels its App Hunt alarm. Two nested receivers
 * turn alarm broadcasts carrying the action names as extra keys into these start calls.
 */
package app.dralenix.fr.movie.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.movie.R;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.util.AlarmScheduler;
import app.dralenix.fr.movie.util.AppPreferences;

/**
 * An {@link IntentService} that shows the empty favorites and App Hunt notifications.
 */
public class MovieService extends IntentService {
    /**
     * Kept distinct from the empty-favorites id so the two notifications can be shown side by side
     * instead of one replacing the other.
     */
    private final int appHuntNotificationId = 10001;

    /**
     * A later notify with the same id replaces the notification already shown.
     */
    private final int emptyFavNotificationId = 10000;

    private final String tag = MovieService.class.getSimpleName();

    /**
     * The name passed to the superclass names the worker thread that handles the queued intents
     * one at a time.
     */
    public MovieService() {
        super("EmptyFavoriteMovieService");
    }

    private void showEmptyFavNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_icon_notification_small);

        // Opens the app's own movies URI; CLEAR_TASK with NEW_TASK drops any existing task of the
        // target so the screen starts fresh.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dralenix://movies"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes it
        // rather than creating another one on each call.
        PendingIntent pI = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pI);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(getString(R.string.title_notification_empty_fav));
        mBuilder.setContentText(getString(R.string.text_notification_empty_fav));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationManager.notify(emptyFavNotificationId, mBuilder.build());
    }

    /**
     * Starts this service to check for an empty favorites list. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startEmptyFav(Context context, String param1, String param2) {
        Intent intent = new Intent(context, MovieService.class);
        // onHandleIntent compares against this exact action string, so the two must stay identical
        // or the intent is silently ignored.
        intent.setAction("app.dralenix.fr.movie.Service.action.EMPTY_FAV");
        intent.putExtra("app.dralenix.fr.movie.Service.extra.PARAM1", param1);
        intent.putExtra("app.dralenix.fr.movie.Service.extra.PARAM2", param2);
        context.startService(intent);
    }

    /**
     * Shows the empty favorites notification when no movie is stored.
     */
    private void handleEmptyFav(String param1, String param2) {
        // A selection with no conditions added is queried here, and the resulting cursor must be
        // closed by this method.
        MovieCursor movieCursor = (new MovieSelection()).query(getContentResolver());

        // moveToFirst returns false only when the cursor has no rows, so with zero stored movies
        // the notification is shown and with one or more it is skipped.
        if (!movieCursor.moveToFirst()) showEmptyFavNotification();

        // Closed on both branches so the cursor is released whether or not the notification was
        // posted.
        movieCursor.close();
    }

    private void showAppHuntNotification() {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_icon_notification_small);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apphunt.livae.com/app/6313481176350720"));
        // NEW_TASK is needed because the activity is started from a notification, outside any
        // activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pI = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pI);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle(getString(R.string.title_notification_app_hunt));
        mBuilder.setContentText(getString(R.string.text_notification_app_hunt));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationManager.notify(appHuntNotificationId, mBuilder.build());

        // These two steps run only after notify has returned, so a failure before this point
        // leaves the flag unset and the alarm in place.
        AppPreferences.setAppHuntSet(getApplicationContext(), true);
        AlarmScheduler.cancelAppHuntAlarm(getApplicationContext());
    }

    /**
     * Starts this service to show the App Hunt notification. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startAppHunt(Context context, String param1, String param2) {
        Intent intent = new Intent(context, MovieService.class);
        intent.setAction("app.dralenix.fr.movie.Service.action.APPHUNT");
        intent.putExtra("app.dralenix.fr.movie.Service.extra.PARAM1", param1);
        intent.putExtra("app.dralenix.fr.movie.Service.extra.PARAM2", param2);
        context.startService(intent);
    }

    /**
     * Shows the App Hunt notification only when the App Hunt app is installed.
     */
    private void handleAppHunt(String param1, String param2) {
        try {
            // getPackageInfo throws when the package is not installed, so reaching the next line
            // means it is present.
            getPackageManager().getPackageInfo("com.livae.apphunt.app", 0);
            showAppHuntNotification();
        } catch (Exception exception) {
            // Any exception, the missing-package case included, ends the attempt with only a debug
            // log: no notification, no preference change, no alarm cancel.
            Log.d(tag, "PAckage app hUNT NOT FOUND");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system may deliver a null intent when restarting the service after its process was
        // killed; it is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            // Routes on the action set by the start methods; any other action falls through and
            // does nothing.
            if ("app.dralenix.fr.movie.Service.action.EMPTY_FAV".equals(action)) {
                final String param1 = intent.getStringExtra("app.dralenix.fr.movie.Service.extra.PARAM1");
                final String param2 = intent.getStringExtra("app.dralenix.fr.movie.Service.extra.PARAM2");
                handleEmptyFav(param1, param2);
            } else if ("app.dralenix.fr.movie.Service.action.APPHUNT".equals(action)) {
                final String param1 = intent.getStringExtra("app.dralenix.fr.movie.Service.extra.PARAM1");
                final String param2 = intent.getStringExtra("app.dralenix.fr.movie.Service.extra.PARAM2");
                handleAppHunt(param1, param2);
            }
        }
    }

    /**
     * Alarm receiver that looks for the action names as extra keys, not as the intent's action;
     * the two checks are independent, so one broadcast carrying both keys queues both tasks,
     * empty-favorites first.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        private final String tag = AlarmReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("app.dralenix.fr.movie.Service.action.EMPTY_FAV"))
                MovieService.startEmptyFav(context, "parametre 1", "parametre 2");
            if (intent.hasExtra("app.dralenix.fr.movie.Service.action.APPHUNT")) {
                Log.d(tag, "intent.hasExtra(ACTION_APPHUNT)");
                MovieService.startAppHunt(context, "parametre 1", "parametre 2");
            }
        }
    }

    /**
     * Same as AlarmReceiver but reacts only to the App Hunt key, so an empty-favorites extra on
     * the same broadcast is ignored here.
     */
    public static class AlarmReceiverForAppHunt extends BroadcastReceiver {
        private final String tag = AlarmReceiverForAppHunt.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("app.dralenix.fr.movie.Service.action.APPHUNT")) {
                Log.d(tag, "intent.hasExtra(ACTION_APPHUNT)");
                MovieService.startAppHunt(context, "parametre 1", "parametre 2");
            }
        }
    }

}
