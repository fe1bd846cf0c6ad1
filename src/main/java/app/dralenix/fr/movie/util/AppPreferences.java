/*
 * Static accessors for app settings kept in the default SharedPreferences, each key read from a
 * string resource. Getters return false, 0 or an empty string when the context is null, without
 * touching preferences; with a context they fall back to false or 0, or, for website and language,
 * to a default string resource. Most setters use the context without a null check, while
 * setWebsite and setLanguage do nothing when it is null. Writes go through apply(), so memory
 * updates at once and disk later.
 */
package app.dralenix.fr.movie.util;

import android.content.Context;
import android.preference.PreferenceManager;

import app.movie.R;

public class AppPreferences {

    /**
     * Reads the flag that setAppHuntSet writes; false until something is stored.
     */
    public static Boolean isAppHuntSet(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.is_app_hunt_set),false);
        }else{
            return false;
        }
    }

    /**
     * set the nbr of times the user watched a trailer
     */
    public static void setTrailerViewCount(Context context, int nbr){
        // apply() returns before the write reaches disk, but a following getTrailerViewCount
        // already sees the new count.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(context.getString(R.string.pref_nbr_view_trailers),nbr)
                .apply();
    }

    /**
     * False until setAdRemoved stores true under the same key.
     */
    public static Boolean isAdRemoved(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_is_removed_add),false);
        }else{
            return false;
        }
    }

    public static void setAdRemoved(Context context, Boolean isAdRemoved){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.pref_is_removed_add),isAdRemoved)
                .apply();
    }

    public static void setAppHuntSet(Context context, Boolean appHuntSet){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.is_app_hunt_set),appHuntSet)
                .apply();
    }

    /**
     * Zero when nothing is stored, e.g. a fresh install reads 0, and after
     * setTrailerViewCount(context, 3) this reads 3.
     */
    public static int getTrailerViewCount(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(context.getString(R.string.pref_nbr_view_trailers),0);
        }else {
            return 0;
        }
    }

    /**
     * Shares its key with setAlarmSet; false until set.
     */
    public static Boolean isAlarmSet(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.is_alarm_set),false);
        }else{
            return false;
        }
    }

    /**
     * Stored under the same key that isAlreadyShowingRating reads.
     */
    public static void setAlreadyShowingRating(Context context, Boolean alreadyShowingRating){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.pref_is_allready_showing_rating),alreadyShowingRating)
                .apply();
    }

    public static Boolean isAlreadyShowingRating(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_is_allready_showing_rating),false);
        }else{
            return false;
        }
    }

    public static void setAlarmSet(Context context, Boolean alarmSet){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.is_alarm_set),alarmSet)
                .apply();
    }

    /**
     * Without a stored value this returns the default string resource, not null; only a null
     * context yields an empty string.
     */
    public static String getWebsite(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.pref_website_key),
                            context.getString(R.string.pref_website_default));
        }else{
            return "";
        }
    }

    public static void setWebsite(Context context, String website){
        // A null context skips the write with no signal, unlike most setters here.
        if (context != null){
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(context.getString(R.string.pref_website_key),website)
                    .apply();
        }
    }

    public static Boolean isLanguageSet(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_language_set_key),false);
        }else{
            return false;
        }
    }

    public static void setLanguageSet(Context context, Boolean languageSet){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.pref_language_set_key),languageSet)
                .apply();
    }

    /**
     * Same pattern as getWebsite: the stored value, else the resource default, else an empty
     * string for a null context.
     */
    public static String getLanguage(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.pref_language_key),
                            context.getString(R.string.pref_language_default));
        }else{
            return "";
        }
    }

    public static void setLanguage(Context context, String language){
        // As in setWebsite, nothing is written for a null context.
        if (context != null){
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(context.getString(R.string.pref_language_key),language)
                    .apply();
        }
    }

    /**
     * A separate flag from the German one, so each genre set is tracked on its own.
     */
    public static Boolean isBootstrappedGenre(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_bootstrapped_genre_key),false);
        }else{
            return false;
        }
    }

    public static void setBootstrappedGenre(Context context, Boolean isBootstrappedGenre){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.pref_bootstrapped_genre_key),isBootstrappedGenre)
                .apply();
    }

    /**
     * Defaults to false independently of isBootstrappedGenre.
     */
    public static Boolean isBootstrappedGermanGenre(Context context){
        if (context != null){
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_bootstrapped_german_genre_key),false);
        }else{
            return false;
        }
    }

    public static void setBootstrappedGermanGenre(Context context, Boolean isBootstrappedGermanGenre){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.pref_bootstrapped_german_genre_key),isBootstrappedGermanGenre)
                .apply();
    }
}
