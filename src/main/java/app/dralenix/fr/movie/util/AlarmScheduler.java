/*
 * Registers and cancels two daily repeating broadcasts aimed at receivers in MovieService, one for
 * a favorites reminder and one for the app-hunt flow. Each alarm is tied to a PendingIntent built
 * from its receiver class, so the cancel method must rebuild the same intent to find the
 * registered one.
 */
package app.dralenix.fr.movie.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import app.dralenix.fr.movie.service.MovieService;

import java.util.Calendar;

public class AlarmScheduler {

    public static void scheduleFavoritesReminder(Context context){
        Intent myIntent = new Intent(context, MovieService.AlarmReceiver.class);
        myIntent.putExtra("app.dralenix.fr.movie.Service.action.EMPTY_FAV", true);
        // Request code 0 and no flags: PendingIntents are matched by intent, and the two receivers
        // differ by component, so these two stay distinct.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first alarm comes about an hour from now, then roughly daily. Inexact timing lets
        // the system batch it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+DateUtils.HOUR_IN_MILLIS, AlarmManager.INTERVAL_DAY, pending);    }

    public static void scheduleAppHuntAlarm(Context context){
        Intent myIntent = new Intent(context, MovieService.AlarmReceiverForAppHunt.class);
        myIntent.putExtra("app.dralenix.fr.movie.Service.action.APPHUNT", true);
        // RTC_WAKEUP wakes the device when the alarm fires.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first alarm comes about one minute from now, then roughly daily.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis()+DateUtils.MINUTE_IN_MILLIS, AlarmManager.INTERVAL_DAY, pending);
    }

    public static void cancelAppHuntAlarm(Context context){
        Intent myIntent = new Intent(context, MovieService.AlarmReceiverForAppHunt.class);
        myIntent.putExtra("app.dralenix.fr.movie.Service.action.APPHUNT", true);
        // Same receiver class and request code as scheduleAppHuntAlarm, so this resolves to the
        // PendingIntent registered there; extras play no part in intent matching.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pending);
    }
}
