/*
 * Hosts a WebView that shows one article category. Its toolbar starts MainActivity, and a button
 * reopens the messageLangpop language picker. onCreate wires the views and installs a
 * WebViewClient that toggles the progress bar and the title around each load. The client loads
 * http and https links in place and passes other schemes through appInstalledOrNot to an
 * ACTION_VIEW intent. onBackPressed walks the WebView history before leaving. The start address is
 * a literal in onCreate.
 */
package com.jaldevo.jpsapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

public class russianweb_pop extends AppCompatActivity {
    /**
     * Set in onCreate and used by onBackPressed, so it is only valid after onCreate has run.
     */
    private WebView webView;
    /**
     * Shown when a page starts loading and hidden when it finishes.
     */
    public ProgressBar progressBar;
    Button langbtn;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_russianweb_pop);
        progressBar = findViewById(R.id.progressBar);
        langbtn = findViewById(R.id.russweblang_btn);


        Toolbar toolbar = findViewById(R.id.russweb_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar icon launches MainActivity on top of this screen instead of finishing this
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                Animatoo.animateSlideRight(russianweb_pop.this);
            }
        });


        // Opens the language picker again; its choices start new screens above this one.
        langbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), messageLangpop.class));
            }
        });

        webView = findViewById(R.id.russianweb);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                         progressBar.setVisibility(View.VISIBLE);
                                         // "Loading..." stays as the title until onPageFinished
                                         // sets the page's title.
                                         setTitle("Loading...");
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                         progressBar.setVisibility(View.GONE);
                                         setTitle(view.getTitle());
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // http and https links return false so the WebView loads
                                         // them itself; other schemes continue below.
                                         if (URLUtil.isNetworkUrl(url)) {
                                             return false;
                                         }

                                         // Non-web links are handed to other apps
                                         if (appInstalledOrNot(url)) {
                                             Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                             startActivity(intent);
                                         }
                                         // Returning true stops the WebView from loading the link
                                         // even when no app was started for it.
                                         return true;
                                     }
                                 }
        );

        // The start address is hardcoded here rather than supplied by an overridable method.
        webView.loadUrl("https://mobile.articles.example/?cat=35/");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Returns true if the whole link string is the exact name of an installed package, or if any
     * activity resolves an ACTION_VIEW intent for the link. Otherwise it returns false.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) { }

        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(packageManager) != null;
    }
    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are popped first; the activity closes with a
        // slide-right transition only when no earlier page exists.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            Animatoo.animateSlideRight(russianweb_pop.this);
        }
    }
}
