/*
 * Reads and writes app settings and one-time flags in the app's default SharedPreferences, taking
 * every key and both string defaults from string resources. Each getter returns a fallback when
 * context is null or the key is absent: false, 0, or the resource default. Each setter writes the
 * key its getter reads, through apply(), which updates the in-memory values at once and saves to
 * disk in the background. Apart from setPrefWebsite, the setters have no null check, so they need
 * a non-null context.
 */
package app.dralenix.fr.movie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.movie.R;

public class PrefUtils {

    /**
     * With a null context the preferences are never touched and the initial empty value is
     * returned. Otherwise it returns the stored language, or the resource default when none was
     * saved.
     */
    public static String GetPrefLanguage(Context context){
        String languageKey = "";

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            languageKey = preferences.getString(context.getString(R.string.pref_language_key),context.getString(R.string.pref_language_default));
        }
        return languageKey;
    }

    public static String GetPrefWebsite(Context context){
        String StringKey = "";

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            StringKey = preferences.getString(context.getString(R.string.pref_website_key),context.getString(R.string.pref_website_default));
        }
        return StringKey;
    }

    /**
     * Skips the write when context is null, so the stored website stays unchanged.
     */
    public static void setPrefWebsite(Context context, String website){
        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit().putString(context.getString(R.string.pref_website_key),website).apply();
        }
    }

    /**
     * Starts as false, so both a null context and a key never written report not bootstrapped.
     */
    public static Boolean IsGenreBootstrapped(Context context){
        Boolean isbootstrapped = false;

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isbootstrapped = preferences.getBoolean(context.getString(R.string.pref_bootstrapped_genre_key),false);
        }
        return isbootstrapped;
    }

    /**
     * Uses context directly, so a null context throws here instead of being ignored as in the
     * getter.
     */
    public static void setGenreBootstrapped(Context context, Boolean isbootstrapped){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(context.getString(R.string.pref_bootstrapped_genre_key),isbootstrapped).apply();
    }

    /**
     * Kept under its own key, independent of the flag read by IsGenreBootstrapped.
     */
    public static Boolean IsGermanGenreBootstrapped(Context context){
        Boolean isbootstrapped = false;

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isbootstrapped = preferences.getBoolean(context.getString(R.string.pref_bootstrapped_german_genre_key),false);
        }
        return isbootstrapped;
    }

    public static void setGermanGenreBootstrapped(Context context, Boolean isbootstrapped){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(context.getString(R.string.pref_bootstrapped_german_genre_key),isbootstrapped).apply();
    }

    public static Boolean IsAllreadyShowingRateApp(Context context){
        Boolean isbootstrapped = false;

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isbootstrapped = preferences.getBoolean(context.getString(R.string.pref_is_allready_showing_rating),false);
        }
        return isbootstrapped;
    }

    public static void setAllreadyShowingRateApp(Context context, Boolean isShowingAllready){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(context.getString(R.string.pref_is_allready_showing_rating),isShowingAllready).apply();
    }

    /**
     * Returns 0 when context is null or nothing has been stored yet.
     */
    public static int GetNbrViewTrailer(Context context){
        int numberview = 0;

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            numberview = preferences.getInt(context.getString(R.string.pref_nbr_view_trailers),0);
        }
        return numberview;
    }

    /**
     * Overwrites the count with the value given rather than adding to it, so counting a view takes
     * a read with GetNbrViewTrailer followed by a write of the new total.
     */
    public static void setNbrViewTrailer(Context context, int numberview){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(context.getString(R.string.pref_nbr_view_trailers),numberview).apply();
    }

    /**
     * Uses the same false fallback as the other flags, stored under its own key.
     */
    public static Boolean IsAllreadyRemovedAdd(Context context){
        Boolean isRemovedAdd = false;

        if (context != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            isRemovedAdd = preferences.getBoolean(context.getString(R.string.pref_is_removed_add),false);
        }
        return isRemovedAdd;
    }

    public static void setAllreadyRemovedAdd(Context context, Boolean allreadyRemovedAdd){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(context.getString(R.string.pref_is_removed_add),allreadyRemovedAdd).apply();
    }

}
