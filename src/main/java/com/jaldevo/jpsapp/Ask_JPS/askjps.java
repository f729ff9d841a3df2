/*
 * Shows a web question-and-answer page in a WebView and links it to the question form. The
 * WebViewClient shows loading state in the progress bar and title, keeps http and https links
 * inside the WebView, and sends other schemes to an app that can open them. The toolbar navigation
 * and a back press with no page history lead to the main screen, the menu shares an invitation
 * text, and the floating button opens Writejps.
 */
package com.jaldevo.jpsapp.Ask_JPS;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.jaldevo.jpsapp.MainActivity;
import com.jaldevo.jpsapp.R;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

public class askjps extends AppCompatActivity {
    public ProgressBar progressBar;
    private WebView webView;
    private boolean bottomReached = false;
    private boolean topReached = false;
    FloatingActionButtonExpandable floatingActionButtonExpandable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askjps);

        progressBar=findViewById(R.id.progressBar);
        floatingActionButtonExpandable=findViewById(R.id.askjpsfab);

        Toolbar toolbar = findViewById(R.id.askjps_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top without finishing this screen.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                Animatoo.animateSlideRight(askjps.this);
            }
        });

        webView=findViewById(R.id.askjpsweb);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the bar and a placeholder title, and onPageFinished hides
                // the bar and sets the title from the page.
                progressBar.setVisibility(View.VISIBLE);
                askjps.this.setTitle("Loading...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                askjps.this.setTitle(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // isNetworkUrl accepts http and https, and returning false lets the WebView load
                // the page itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }

                // Other schemes, such as mailto or intent links, are handed with ACTION_VIEW to an
                // app that takes them. Returning true keeps the WebView from trying to load them.
                if (appInstalledOrNot(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }

        });
        webView.loadUrl("https://www.qa-portal.example/qa/");
        // Turns on JavaScript for pages shown in this WebView.
        webView.getSettings().setJavaScriptEnabled(true);


        floatingActionButtonExpandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question form, whose back press starts a new askjps rather than
                // returning to this one.
                startActivity(new Intent(getApplicationContext(),Writejps.class));
                Animatoo.animateSlideUp(askjps.this);
            }
        });
    }
    /**
     * Checks whether any activity resolves ACTION_VIEW for the URL, so a link no app handles is
     * dropped instead of reaching startActivity.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager pm = getPackageManager();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(pm) != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.askjps_topmenu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item acts, yet the method returns true for every item, so no item is
        // passed on to the base class.
        if (id == R.id.share_jps) {

            Intent itn = new Intent(Intent.ACTION_SEND);
            itn.setType("text/plain");
            itn.putExtra(Intent.EXTRA_SUBJECT, "Join Jayapataka Swami Official App");
            itn.putExtra(Intent.EXTRA_TEXT, "Jayapataka Swami Official App Invitation\n\nHare Krishna! I'm using the Jayapataka Swami Official App and receiving the latest messages directly from His Holiness Jayapataka Swami!\n\nYou can also receive the direct messages from His Holiness Jayapataka Swami by installing the App from Android Play Store\n\nJust click the link to install:\n\nhttps://play.google.com/store/apps/details?id=com.jaldevo.jpsapp\n\nAlso available for iPhone from App Store:\n\nhttps://apps.apple.com/us/app/id967072815");
            startActivity(Intent.createChooser(itn, "ShareVia"));
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Page history is walked back first: after following two links, two presses return to the
        // start page and a third leaves it.
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            // The base call finishes this activity, and MainActivity is then started with a right
            // slide.
            super.onBackPressed();
            startActivity(new Intent(askjps.this,MainActivity.class));
            Animatoo.animateSlideRight(askjps.this);
        }
    }
}
