/*
 * Displays the legal screen and closes it on a tap; the click listener calls close, which finishes
 * the activity.
 */
package app.movie;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the legal text; a click anywhere closes the screen.
 */
public class LegalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        findViewById(R.id.legal_container).setOnClickListener(new LegalClickListener(this));
    }

    void close() {
        finish();
    }
}
