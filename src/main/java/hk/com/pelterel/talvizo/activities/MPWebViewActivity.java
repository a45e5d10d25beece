/*
 * Shows a web page in a WebView, loading the URL passed in the launching intent's extras under
 * "MPSDKURL_KEY". onCreate finds the close and back buttons either in a custom title bar placed in
 * the action bar or in the layout's own top bar, wires a close listener, configures the settings,
 * and attaches a chrome client built with this activity plus a logging client. The public
 * filePathCallback holds a pending file-chooser callback, which onActivityResult completes with
 * the chosen URIs. WebView state is saved with the activity and restored on recreation in place of
 * a fresh load.
 */
package hk.com.pelterel.talvizo.activities;

import app.talvizo.handlers.LoggingWebViewClient;
import app.talvizo.handlers.MPWebChromeClient;
import app.talvizo.handlers.WebViewCloseListener;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import hk.com.pelterel.talvizo.R;

import app.util.MPLog;

public class MPWebViewActivity extends AppCompatActivity {

    public WebView webView;
    public Toolbar toolbar;
    public ImageView closeButton;
    public ImageView backButton;

    /**
     * Raw-typed pending callback; it is set back to null after one delivery, so a later result
     * with the same request code is ignored by the null check.
     */
    public ValueCallback filePathCallback = null;
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the file chooser request code
        if (requestCode == 1006) {
            if (null == filePathCallback) return;
            // parseResult turns the chooser's result code and intent into a URI array and can give
            // null, for example when the user cancels; null is still passed on so the page learns
            // the chooser closed.
            Uri results[] = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (null != results) {
                MPLog.logError("MPActivity", "Result: " + results.length);
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * called when the activity is created
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // url stays null when there are no extras or the key is absent; the emptiness check below
        // only gates the log line.
        String url = null;
        if (extras != null) {
            url = extras.getString("MPSDKURL_KEY");
        }
        if (url != null && !"".equals(url)) {
            MPLog.logError("MPActivity", "url extra: " + url);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_web_view);

        ConstraintLayout constraintLayout = findViewById(R.id.mpActivity);
        webView = findViewById(R.id.mpWebView);
        ActionBar actionBar = getSupportActionBar();
        MPLog.logError("MPActivity", "action bar is null?: " + (actionBar == null));
        if (actionBar != null) {
            MPLog.logError("MPActivity", "action bar is showing?: " + actionBar.isShowing());
            // DISPLAY_SHOW_CUSTOM swaps the default title for the mp_title_bar view, so the ids
            // looked up next belong to that inflated view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.mp_title_bar);
            toolbar = findViewById(R.id.mpTitleBar);
            if (toolbar != null) {
                ViewParent viewParent = toolbar.getParent();
                // The action bar's Toolbar keeps default content insets around a custom view;
                // zeroing them lets the title bar use the full width.
                if (viewParent instanceof Toolbar) {
                    ((Toolbar) viewParent).setContentInsetsAbsolute(0, 0);
                }
            }
            TextView titleTV = findViewById(R.id.titleTV);
            closeButton = findViewById(R.id.closeButtonIV);
            backButton = findViewById(R.id.backButtonIV);
        } else {
            // Without an action bar, the layout's own top bar is shown and its "c"-suffixed ids
            // are used; the cast requires topBarC to be a LinearLayout.
            LinearLayout topBarLayout = (LinearLayout) findViewById(R.id.topBarC);
            topBarLayout.setVisibility(View.VISIBLE);
            TextView titleTV = findViewById(R.id.titleTVc);
            closeButton = findViewById(R.id.closeButtonIVc);
            backButton = findViewById(R.id.backButtonIVc);
        }
        // INVISIBLE rather than GONE keeps the back button's space, so the title bar layout does
        // not shift.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new WebViewCloseListener(this));

        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportMultipleWindows(true);

        // Remote WebView debugging follows the app's debuggable flag, so only debuggable builds
        // enable it.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebChromeClient(new MPWebChromeClient(this));
        webView.setWebViewClient(new LoggingWebViewClient());

        // On recreation restoreState brings back the history and current page from the bundle, so
        // the url extra is not loaded again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
