/*
 * Checks the app's two reminder alarms and what MovieService does when they fire, under
 * Robolectric with shadow alarm and notification managers. SplashActivity sets the alarms once.
 * Each receiver turns its alarm intent into a started service, and runStartedService runs that
 * service's work directly, so notifications can be checked straight after the fire.
 */
package app.dralenix.fr.movie.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import app.dralenix.fr.movie.provider.MovieDatabaseHelper;
import app.dralenix.fr.movie.provider.lang.LangContentValues;
import app.dralenix.fr.movie.provider.movie.MovieContentValues;
import app.dralenix.fr.movie.util.AppPreferences;
import app.movie.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Clears the helper's static singleton so the next use opens the database of this test's
        // application, not one from an earlier test.
        ReflectionHelpers.setStaticField(MovieDatabaseHelper.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theFirstStartSetsBothAlarmsOnce() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One start schedules both alarms and records that fact in the preferences.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(AppPreferences.isAlarmSet(app));

        // getNextScheduledAlarm removes the alarm it returns, so both calls empty the shadow's
        // list.
        alarms.getNextScheduledAlarm();
        alarms.getNextScheduledAlarm();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With the flag already set, a second start schedules nothing, so the list stays empty.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void theFavouritesAlarmNotifiesOnlyWhileNoMovieIsStored() throws Exception {
        fireFavouritesAlarm();
        // 10000 is the notification id the favourites reminder posts under.
        Notification posted = shadowOf(notifications).getNotification(10000);
        assertNotNull(posted);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("dralenix://movies", tap.getDataString());
        // The tap intent carries only a data URI; the manifest's filter for it must resolve to
        // SplashActivity.
        ResolveInfo opens = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(SplashActivity.class.getName(), opens.activityInfo.name);

        notifications.cancelAll();
        // The movie row refers to a lang row, so one is inserted first and its id reused.
        long lang = ContentUris.parseId(new LangContentValues().setLangName("en").insert(app.getContentResolver()));
        MovieContentValues movie = new MovieContentValues();
        movie.setMovieId(7L);
        movie.setMovieLangId(lang);
        movie.setTitle("Stored");
        movie.setOriginalTitle("Stored");
        movie.setOverview("");
        movie.setPosterPath("/p.png");
        movie.setBackdropPath("/b.png");
        movie.setReleaseDate("2015-01-01");
        movie.setOriginalLanguage("en");
        movie.setHomepage("");
        movie.setPopularity(1.0);
        movie.setBudget(1);
        movie.setRuntime(90);
        movie.insert(app.getContentResolver());
        fireFavouritesAlarm();
        // With one favourite stored, the same alarm posts nothing.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theAppHuntAlarmNotifiesAndCancelsItselfWhenItsAppIsInstalled() throws Exception {
        // The splash start sets both alarms, so the receiver has an AppHunt alarm to cancel.
        Robolectric.buildActivity(SplashActivity.class).setup();
        PackageInfo appHunt = new PackageInfo();
        appHunt.packageName = "com.livae.apphunt.app";
        // Registering a package with this name makes the service find the app installed.
        shadowOf(app.getPackageManager()).installPackage(appHunt);

        new MovieService.AlarmReceiverForAppHunt().onReceive(app,
                new Intent().putExtra("app.dralenix.fr.movie.Service.action.APPHUNT", true));
        runStartedService();

        assertNotNull(shadowOf(notifications).getNotification(10001));
        assertTrue(AppPreferences.isAppHuntSet(app));
        // Of the two alarms only one is left: the AppHunt alarm cancelled itself after notifying.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    private void fireFavouritesAlarm() {
        new MovieService.AlarmReceiver().onReceive(app,
                new Intent().putExtra("app.dralenix.fr.movie.Service.action.EMPTY_FAV", true));
        runStartedService();
    }

    private void runStartedService() {
        // The receiver only starts the service; the shadow records that intent, and onHandleIntent
        // is run by hand on this thread because nothing runs the service's work on its own.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(MovieService.class, started).create().get().onHandleIntent(started);
    }
}
