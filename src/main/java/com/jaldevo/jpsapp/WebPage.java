/*
 * Base web screen for the app. A subclass picks a layout and page through its constructor
 * arguments, and onCreate sets up the WebView with a progress bar, JavaScript and a link policy
 * before opening the page. open is the only path that loads a page. It is used by onCreate, by
 * subclasses after super.onCreate, and by follow's Firestore listener, and it skips an address
 * that is already shown. Back walks the WebView's history before leaving the screen.
 */
package com.jaldevo.jpsapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import javax.annotation.Nullable;

/**
 * The shared web screen of the home destinations. A subclass names its page by the string
 * resources of its address and title; without them the screen shows the "openURL" extra titled
 * with the "Title" extra.
 */
public class WebPage extends AppCompatActivity {
    WebView webView;
    public ProgressBar progressBar;
    /**
     * A urlRes of 0 means there is no built-in page, and titleRes is then unused.
     */
    private final int layoutRes, urlRes, titleRes;

    /**
     * Used when a subclass declares no constructor. The web_page layout is used with no page
     * resources, so the page comes from the intent extras.
     */
    public WebPage() { this(0, 0); }

    protected WebPage(int urlRes, int titleRes) { this(R.layout.web_page, urlRes, titleRes); }

    /**
     * The layout given here must contain views with the ids progressBar and webpage.
     */
    protected WebPage(int layoutRes, int urlRes, int titleRes) {
        this.layoutRes = layoutRes;
        this.urlRes = urlRes;
        this.titleRes = titleRes;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webpage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown at every page start and hidden when the page finishes, so it
                // also tracks clicked links.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                // Non-web links are handed to other apps
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        // Subclasses that use follow pass no resources and take the else branch. When the extras
        // are absent, open ignores the null address and title.
        if (urlRes != 0) {
            open(getString(urlRes), getString(titleRes));
        } else {
            open(getIntent().getStringExtra("openURL"), getIntent().getStringExtra("Title"));
        }
    }

    /** Titles the screen (when a title is given) and loads the address unless it is already shown. */
    void open(String url, String title) {
        // A null title keeps the current one, so a document without a Title keeps the earlier
        // title.
        if (title != null) {
            setTitle(title);
        }
        // Comparing with getUrl stops a repeated snapshot from reloading the page that is already
        // shown and losing the reader's place.
        if (url != null && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    /** Shows the address in the field urlField of the document Live/doc, and follows its changes. */
    void follow(String doc, final String urlField) {
        // Tied to this activity, so the listener stops when the activity is destroyed. Each change
        // to the document reloads the page only if the address has changed.
        FirebaseFirestore.getInstance().collection("Live").document(doc).addSnapshotListener(this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                // A missing document, or an error that gives no snapshot, leaves the current page
                // as it is.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    open(documentSnapshot.getString(urlField), documentSnapshot.getString("Title"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            // The slide animation is applied after the base back handling, for the closing
            // transition.
            Animatoo.animateSlideRight(WebPage.this);
        }
    }
}
