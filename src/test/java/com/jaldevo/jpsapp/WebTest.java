/*
 * Checks the web screens the app opens. Home-screen cards lead to WebView activities whose loaded
 * URL and title are asserted, taken either from string resources or from Firestore documents under
 * Live. openFromHome builds the home screen, discards whatever it has already started, taps one
 * card and builds the activity from the captured intent. live writes a document and idles so
 * listeners see it. SocialMedia and h_btn2 are built directly to check the stored Facebook page,
 * back navigation through WebView history, and links that leave the app.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets Firestore before each test, since tests write Live documents that the screens
        // read.
        FirebaseFirestore.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen, taps the card and returns the screen it opened, started. */
    private static Activity openFromHome(int card) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The empty loop drains every activity the home screen started during setup, so the next
        // call returns only the one the card tap opened.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        home.findViewById(card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Passing the captured intent to buildActivity gives the new screen its extras and data.
        Activity a = (Activity) Robolectric.buildActivity(toClass(next), next).setup().get();
        idle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> toClass(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so callers need not declare a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webpage));
    }

    /**
     * Writes a visible Live document with Title and Url fields, then idles so snapshot listeners
     * run before the test goes on. Writing the same document again replaces it, which is what
     * drives the change in a screen that follows it.
     */
    private static void live(String doc, String title, String url) {
        Map<String, Object> m = new HashMap<>();
        m.put("Title", title);
        m.put("Url", url);
        m.put("Visibility", "visible");
        FirebaseFirestore.getInstance().document("Live/" + doc).set(m);
        idle();
    }

    @Test
    public void siteCardOpensItsPage() {
        Activity a = openFromHome(R.id.biography_card);
        assertTrue(a instanceof h_btn12);
        assertEquals(ctx.getString(R.string.h_btn12_url), web(a).getLastLoadedUrl());
        assertEquals("Biography", a.getTitle().toString());
    }

    @Test
    public void urlLoaderShowsWhatCard4Gives() {
        // Written before the home screen opens, so the screen can load this Url and take this
        // Title.
        live("Url Card 4", "Card Four", "https://www.gurusite.example/four/");
        Activity a = openFromHome(R.id.urlcard4);
        assertTrue(a instanceof URLLoader);
        assertEquals("https://www.gurusite.example/four/", web(a).getLastLoadedUrl());
        assertEquals("Card Four", a.getTitle().toString());
    }

    @Test
    public void urlCardScreenFollowsItsLiveDocument() {
        live("Url Card", "One", "https://www.gurusite.example/one/");
        Activity a = openFromHome(R.id.urlcard);
        assertTrue(a instanceof UrlAcitivty);
        assertEquals("https://www.gurusite.example/one/", web(a).getLastLoadedUrl());
        assertEquals("One", a.getTitle().toString());
        // A second write while the screen is open must reload the page and retitle it. This shows
        // the screen follows the document rather than reading it once.
        live("Url Card", "Changed", "https://www.gurusite.example/changed/");
        assertEquals("https://www.gurusite.example/changed/", web(a).getLastLoadedUrl());
        assertEquals("Changed", a.getTitle().toString());
    }

    @Test
    public void socialMediaLoadsStoredFacebookPageElseEnglish() throws Exception {
        // With no facebook_web.txt in app storage, the page falls back to the English string. The
        // file written next is closed by try-with-resources before a fresh activity reads it.
        SocialMedia first = Robolectric.buildActivity(SocialMedia.class).setup().get();
        assertEquals(ctx.getString(R.string.english_fb), web(first).getLastLoadedUrl());
        try (FileOutputStream fos = ctx.openFileOutput("facebook_web.txt", Context.MODE_PRIVATE)) {
            fos.write("https://www.facebook.com/examplepage.it".getBytes());
        }
        SocialMedia a = Robolectric.buildActivity(SocialMedia.class).setup().get();
        assertEquals("https://www.facebook.com/examplepage.it", web(a).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryThenLeaves_nonWebLinksGoToOtherApps() {
        h_btn2 a = Robolectric.buildActivity(h_btn2.class).setup().get();
        ShadowWebView w = web(a);
        // With two history entries, the first back press steps to the earlier page and leaves the
        // activity open. The second finds no history left and finishes the activity.
        w.pushEntryToHistory(ctx.getString(R.string.h_btn2_url));
        w.pushEntryToHistory("https://www.gurusite.example/news/item/");
        a.onBackPressed();
        assertEquals(ctx.getString(R.string.h_btn2_url), a.webView.getUrl());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Web URLs stay in the WebView (false). A mailto link is handed off as an ACTION_VIEW
        // intent with the same data (true).
        assertFalse(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, "https://www.gurusite.example/x/"));
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, "mailto:info@gurusite.example"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:info@gurusite.example", view.getDataString());
    }
}
