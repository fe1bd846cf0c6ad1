/*
 * Displays the page whose address comes in the EXTRA_ACTOR_HOMEPAGE extra, with an up button
 * handled by FinishClickListener and a title that WebsiteTitleRunnable builds from the name extra.
 */
package app.movie;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dralenix.fr.movie.Config;

/**
 * Shows a person's homepage in a WebView, titled "<name> website".
 */
public class ActorHomepageActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Created with the activity on the main thread, so posted runnables run there after onCreate.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_homepage);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        // Posted so the title is applied after onCreate returns; a missing name extra reaches the
        // runnable as null.
        handler.post(new WebsiteTitleRunnable(this, getIntent().getStringExtra(Config.EXTRA_ACTOR_HOMEPAGE_TITLE)));

        WebView webView = (WebView) findViewById(R.id.webview);
        // Links and redirects stay in this screen instead of opening the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Config.EXTRA_ACTOR_HOMEPAGE));
    }
}
