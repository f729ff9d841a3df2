/*
 * Robolectric tests drive the language picker MainLangpop, the reading-language picker
 * messageLangpop and the web screens they open. Each test checks what a choice writes to the app's
 * files directory, which messaging topic ends up subscribed, what lands in the signed-in user's
 * Firestore document, and which activity and "url" extra are launched. Helpers store and read
 * those files, open the picker and answer its confirm dialog, and flush the main looper so posted
 * callbacks run before each assertion. Every test starts from freshly reset Firebase singletons.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LangTest {
    /**
     * Base of every article address; tests append a category number and a slash, so category 29 is
     * expected as ARTICLES + "29/".
     */
    private static final String ARTICLES = "https://mobile.articles.example/?cat=";

    /**
     * Clears the messaging, Firestore and auth singletons so topics, documents and a signed-in
     * user from one test cannot leak into the next.
     */
    @Before
    public void setUp() {
        FirebaseMessaging.reset();
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
    }

    /**
     * Runs every task queued on the main looper; clicks, dialogs and Firebase calls post their
     * work instead of finishing inline.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static String str(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    private static File file(String name) { return new File(RuntimeEnvironment.getApplication().getFilesDir(), name); }

    /**
     * Returns null instead of throwing when the file was never written, which lets tests assert
     * that a declined choice stored nothing.
     */
    private static String read(String name) throws Exception {
        return file(name).exists() ? new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8) : null;
    }

    /**
     * Overwrites message_web.txt with the address bytes in the platform charset, the same file the
     * pickers write, to preset a previous choice.
     */
    private static void store(String url) throws Exception {
        try (FileOutputStream fos = new FileOutputStream(file("message_web.txt"))) { fos.write(url.getBytes()); }
    }

    private static Set<String> topics() { return FirebaseMessaging.getInstance().getTopics(); }

    /** Opens MainLangpop, taps a language and answers its confirm dialog. */
    private static MainLangpop choose(int btn, int answer) {
        MainLangpop pop = Robolectric.buildActivity(MainLangpop.class).setup().get();
        pop.findViewById(btn).performClick();
        // Flushes so the confirm dialog opened by the click exists before
        // ShadowDialog.getLatestDialog() fetches it.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        // Flushes again so the button handler's file writes and topic changes finish before the
        // caller asserts.
        idle();
        return pop;
    }

    @Test
    public void confirmingALanguageStoresItAndMovesTheSubscription() throws Exception {
        store(str(R.string.english_web));
        FirebaseMessaging.getInstance().subscribeToTopic("Message_English");
        idle();
        MainLangpop pop = choose(R.id.hinpop, DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.hin_web), read("message_web.txt"));
        assertEquals(str(R.string.hin_fb), read("facebook_web.txt"));
        // Comparing with a one-element set proves the old English topic was dropped as well as the
        // Hindi one added.
        assertEquals(Collections.singleton("Message_Hindi"), topics());
        assertEquals("हिंदी", read("User Language.txt"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pop.isFinishing());
    }

    @Test
    public void noChangesNothingAndThePopupStays() throws Exception {
        MainLangpop pop = choose(R.id.engpop, DialogInterface.BUTTON_NEGATIVE);
        assertNull(read("message_web.txt"));
        assertTrue(topics().isEmpty());
        assertNull(shadowOf(pop).getNextStartedActivity());
        assertFalse(pop.isFinishing());
    }

    @Test
    public void bosnianCroatianAndSerbianAllJoinMessageBosnian() throws Exception {
        // The three buttons share one topic, one address and the Bosnian label; resetting
        // messaging each round lets the singleton check see only that click's subscription.
        for (int btn : new int[]{R.id.bospop, R.id.cropop, R.id.serpop}) {
            FirebaseMessaging.reset();
            choose(btn, DialogInterface.BUTTON_POSITIVE);
            assertEquals(Collections.singleton("Message_Bosnian"), topics());
            assertEquals(str(R.string.bcs_web), read("message_web.txt"));
            assertEquals(str(R.string.Bosnian), read("User Language.txt"));
        }
    }

    @Test
    public void aLaterSwitchLeavesTheTopicStoredByEitherPath() throws Exception {
        // webs and names are parallel arrays of 21 entries; each round presets one language's
        // address and topic, then switches and expects only the new topic.
        int[] webs = {R.string.english_web, R.string.spanish_web, R.string.port_web, R.string.russ_web, R.string.chin_web,
                R.string.kan_web, R.string.hin_web, R.string.tel_web, R.string.tam_web, R.string.guj_web, R.string.ben_web,
                R.string.mal_web, R.string.ita_web, R.string.ger_web, R.string.pol_web, R.string.bcs_web, R.string.mar_web,
                R.string.nep_web, R.string.bul_web, R.string.lit_web, R.string.odi_web};
        String[] names = {"English", "Spanish", "Portuguese", "Russian", "Chinese", "Kannada", "Hindi", "Telugu", "Tamil",
                "Gujarati", "Bengali", "Malayalam", "Italian", "German", "Polish", "Bosnian", "Marathi", "Nepali",
                "Bulgarian", "Lithuanian", "Odia"};
        for (int i = 0; i < webs.length; i++) {
            FirebaseMessaging.reset();
            store(str(webs[i]));
            FirebaseMessaging.getInstance().subscribeToTopic("Message_" + names[i]);
            idle();
            // Index 13 is German, so that round picks Polish instead, since re-choosing German
            // would keep Message_German; e.g. i = 6 presets hin_web and Message_Hindi, picks
            // German and expects only Message_German.
            int target = i == 13 ? R.id.polpop : R.id.gerpop;
            choose(target, DialogInterface.BUTTON_POSITIVE);
            // names[i] is the assertion message, naming the starting language of a failing round.
            assertEquals(names[i], Collections.singleton(i == 13 ? "Message_Polish" : "Message_German"), topics());
        }
    }

    @Test
    public void theLanguageIsStoredInTheSignedInUsersDocument() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dev@example.com", "secret12");
        idle();
        FirebaseFirestore.getInstance().document("User Data/dev@example.com").set(Collections.singletonMap("Language", "English"));
        idle();
        choose(R.id.litpop, DialogInterface.BUTTON_POSITIVE);
        Task<DocumentSnapshot> doc = FirebaseFirestore.getInstance().document("User Data/dev@example.com").get();
        // The get task completes only once the looper is flushed, so getResult would fail without
        // this.
        idle();
        assertEquals(str(R.string.Lithuanian), doc.getResult().getString("Language"));
    }

    @Test
    public void eachReadingLanguageOpensItsScreenAndToasts() {
        // Each row is button id, expected screen class and expected "url" extra; null means the
        // screen is started without that extra. Twelve languages go to h_btn1 with an address, the
        // rest to a dedicated article screen.
        Object[][] cases = {
                {R.id.engpop, h_btn1.class, ARTICLES + "11/"}, {R.id.itapop, h_btn1.class, ARTICLES + "854/"},
                {R.id.gerpop, h_btn1.class, str(R.string.ger_web)}, {R.id.polpop, h_btn1.class, str(R.string.pol_web)},
                {R.id.bospop, h_btn1.class, str(R.string.bcs_web)}, {R.id.cropop, h_btn1.class, str(R.string.bcs_web)},
                {R.id.serpop, h_btn1.class, str(R.string.bcs_web)}, {R.id.marpop, h_btn1.class, str(R.string.mar_web)},
                {R.id.neppop, h_btn1.class, str(R.string.nep_web)}, {R.id.bulpop, h_btn1.class, str(R.string.bul_web)},
                {R.id.litpop, h_btn1.class, str(R.string.lit_web)}, {R.id.odipop, h_btn1.class, str(R.string.odi_web)},
                {R.id.spapop, spanishweb_pop.class, null}, {R.id.portpop, portugueseweb_pop.class, null},
                {R.id.russpop, russianweb_pop.class, null}, {R.id.chinpop, chineseweb_pop.class, null},
                {R.id.kanpop, kannadaweb_pop.class, null}, {R.id.hinpop, hindiweb_pop.class, null},
                {R.id.telpop, teluguweb_pop.class, null}, {R.id.tampop, tamilweb_pop.class, null},
                {R.id.gujpop, gujaratiweb_pop.class, null}, {R.id.bengpop, bengaliweb_pop.class, null},
                {R.id.malpop, malayalamweb_pop.class, null}};
        messageLangpop pop = Robolectric.buildActivity(messageLangpop.class).setup().get();
        for (Object[] c : cases) {
            pop.findViewById((Integer) c[0]).performClick();
            // A launch is recorded either on the application or on the activity, depending on
            // which context started it, so both queues are checked.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadowOf(pop).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            assertEquals(c[2], started.getStringExtra("url"));
        }
        // Clicked again on its own because getTextOfLatestToast reports only the most recent
        // toast, which after the loop would belong to Malayalam.
        pop.findViewById(R.id.spapop).performClick();
        assertEquals("Ahora puedes leer en español", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds h_btn1 from the intent and reports the last URL its WebView, id portugueseweb, was
     * asked to load.
     */
    private static String shown(Intent intent) {
        h_btn1 a = Robolectric.buildActivity(h_btn1.class, intent).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.portugueseweb)).getLastLoadedUrl();
    }

    @Test
    public void messagesShowTheGivenAddressElseTheStoredOneElseEnglish() throws Exception {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), h_btn1.class);
        assertEquals(str(R.string.english_web), shown(plain));
        store("");
        assertEquals(str(R.string.english_web), shown(plain));
        store(str(R.string.tam_web));
        assertEquals(str(R.string.tam_web), shown(plain));
        assertEquals(str(R.string.lit_web), shown(new Intent(plain).putExtra("url", str(R.string.lit_web))));
    }

    @Test
    public void articleScreensLoadTheirCategory() {
        // Each article screen must load ARTICLES plus its category, e.g. kannadaweb_pop with 702
        // loads ARTICLES + "702/"; only russianweb_pop uses the russianweb view id.
        Object[][] cases = {{spanishweb_pop.class, 29}, {chineseweb_pop.class, 36}, {kannadaweb_pop.class, 702},
                {hindiweb_pop.class, 30}, {teluguweb_pop.class, 34}, {tamilweb_pop.class, 32}, {gujaratiweb_pop.class, 59},
                {bengaliweb_pop.class, 31}, {malayalamweb_pop.class, 804}, {portugueseweb_pop.class, 58},
                {russianweb_pop.class, 35}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            WebView web = a.findViewById(c[0] == russianweb_pop.class ? R.id.russianweb : R.id.portugueseweb);
            assertEquals(ARTICLES + c[1] + "/", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void articleScreensShowProgressHandLinksOnAndGoBack() {
        // With activity checking on, starting an intent nothing resolves throws, so only the
        // mailto link registered below can be recorded as launched.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers a resolvable activity for viewing the mailto address so that launch succeeds.
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.applicationInfo = new ApplicationInfo();
        mailer.activityInfo.packageName = mailer.activityInfo.name = "example.mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@example.com")), mailer);
        int[][] ids = {{R.id.portugueseweb, R.id.portweb_toolbar, R.id.portweblang_btn},
                {R.id.russianweb, R.id.russweb_toolbar, R.id.russweblang_btn}};
        Class<?>[] screens = {tamilweb_pop.class, russianweb_pop.class};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
            WebView web = a.findViewById(ids[i][0]);
            ShadowWebView sw = shadowOf(web);
            WebViewClient client = sw.getWebViewClient();
            View progress = a.findViewById(R.id.progressBar);
            // The client's callbacks are invoked directly: page start must show the progress bar
            // and the "Loading..." title, page finish must hide it and copy the page title.
            client.onPageStarted(web, "https://mobile.articles.example/a", null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals("Loading...", a.getTitle().toString());
            client.onPageFinished(web, "https://mobile.articles.example/a");
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(web.getTitle(), a.getTitle().toString());

            // Links on the article site stay inside the WebView (false); other schemes are handled
            // by the screen (true).
            assertFalse(client.shouldOverrideUrlLoading(web, "https://mobile.articles.example/b"));
            // No handler exists for this scheme, so the link is consumed without any activity
            // being recorded.
            assertTrue(client.shouldOverrideUrlLoading(web, "whatsapp://send?text=x"));
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@example.com"));
            Intent mail = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, mail.getAction());
            assertEquals("mailto:a@example.com", mail.getDataString());

            Toolbar toolbar = a.findViewById(ids[i][1]);
            // The navigation icon is the toolbar's ImageButton child, so clicking every such child
            // triggers it without knowing its id.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof android.widget.ImageButton) toolbar.getChildAt(c).performClick();
            }
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            a.findViewById(ids[i][2]).performClick();
            assertEquals(messageLangpop.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            // canGoBack picks the branch: with history, back calls goBack exactly once and the
            // screen stays; without history, back finishes it.
            sw.setCanGoBack(true);
            a.onBackPressed();
            assertEquals(1, sw.getGoBackInvocations());
            assertFalse(a.isFinishing());
            sw.setCanGoBack(false);
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }
}
