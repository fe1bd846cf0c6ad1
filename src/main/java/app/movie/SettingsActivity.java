/*
 * Hosts the settings screen as a PreferenceFragment filled from the preferences XML. The fragment
 * is added only on a fresh start; after recreation the framework fragment manager restores it, so
 * no second copy is placed over android.R.id.content.
 */
package app.movie;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Edits the language and the web search's website in the default shared preferences, under the
 * keys AppPreferences reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
