/*
 * Launcher screen that schedules reminder alarms once, then hands over to SplashStartRunnable
 * after a one second delay.
 */
package app.movie;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import app.dralenix.fr.movie.util.AlarmScheduler;
import app.dralenix.fr.movie.util.AppPreferences;

/**
 * The launcher: schedules the reminders on the first start, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Context context = getApplicationContext();
        // The alarm flag is stored after scheduling, so later launches skip this block; the app
        // hunt alarm is added only when its own flag is not set.
        if (!AppPreferences.isAlarmSet(context)) {
            AlarmScheduler.scheduleFavoritesReminder(context);
            if (!AppPreferences.isAppHuntSet(context)) {
                AlarmScheduler.scheduleAppHuntAlarm(context);
            }
            AppPreferences.setAlarmSet(context, true);
        }

        // The 1000 ms delay keeps the splash layout on screen before SplashStartRunnable runs.
        new Handler().postDelayed(new SplashStartRunnable(this), 1000L);
    }
}
