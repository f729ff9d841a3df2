/*
 * Drives MainActivity, the home screen, under Robolectric: which cards its live documents show,
 * first-run setup, the language dialog and the files it writes, navigation from each card, the
 * offline Wi-Fi dialog, the banner handoff to VideoPlayer and back-to-exit. Each test resets the
 * Firebase singletons and builds a fresh home through home(). set() writes a document and drains
 * the main looper, because snapshot listeners deliver only when the looper idles. Tests then read
 * visibility, text and started intents straight from the views and shadows.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldevo.jpsapp.Ask_JPS.askjps;
import com.jaldevo.jpsapp.Book_Distribution.Book_Distribution_Main;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, used for system services, preferences and the files directory
     * shared by every activity in a test.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        FirebaseMessaging.reset();
        // Registers Picasso's content provider so Picasso has a context when the home screen loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity home() {
        // setup() carries the activity to resumed and visible. idle then delivers the first
        // snapshots, so cards reflect the stored documents.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    private String opened(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // The next intent the home has started; only its target class name is returned.
        Intent i = shadowOf(home).getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    private String read(String name) throws Exception {
        // Reads a file the home wrote into the app files directory, decoded with the platform
        // default charset.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
    }

    private static void set(String path, Object... kv) {
        Map<String, Object> doc = new HashMap<>();
        // kv alternates field name and value, so set("Live/Lecture", "URL", "") writes {URL: ""}.
        // An odd count throws ArrayIndexOutOfBoundsException, and no pairs writes an empty
        // document.
        for (int i = 0; i < kv.length; i += 2) doc.put((String) kv[i], kv[i + 1]);
        // set replaces the whole document, so fields not passed are removed.
        FirebaseFirestore.getInstance().document(path).set(doc);
        idle();
    }

    private static int vis(MainActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCardsTheSeedSwitchesOn() {
        MainActivity home = home();
        // With the starting documents every listed card is shown, while mm_card stays gone.
        for (int id : new int[]{R.id.bg_card, R.id.purushottam2020btn, R.id.live_card, R.id.bhishmacard, R.id.urlcard,
                R.id.urlcard2, R.id.urlcard3, R.id.urlcard4, R.id.darshan_card, R.id.bd_card, R.id.ad_card}) {
            assertEquals(View.VISIBLE, vis(home, id));
        }
        assertEquals(View.GONE, vis(home, R.id.mm_card));
        assertEquals("Festival Greetings", text(home, R.id.url_text));
        assertEquals("Vyasa Puja Offerings", text(home, R.id.url_text2));
        assertEquals("Sanga Schedule", text(home, R.id.url_txt3));
        assertEquals("Seminar Registration", text(home, R.id.url_txt4));
        assertEquals("Daily Darshan", text(home, R.id.darsh_txt));
        VideoView banner = home.findViewById(R.id.jps_vid);
        // The banner plays the address from the stored video document as soon as home starts.
        assertEquals("http://localhost/video/banner.mp4", shadowOf(banner).getVideoPath());
        assertTrue(banner.isPlaying());
        // The update check fails here and must be logged under the Update tag rather than stop the
        // screen from starting.
        assertTrue(ShadowLog.getLogsForTag("Update").stream().anyMatch(l -> l.msg.equals("Failed to check for update")));
    }

    @Test
    public void liveDocumentsSwitchCardsWhileOpen() {
        MainActivity home = home();
        set("Live/HomeScreenButtons", "BGPledge", false, "Prayers", true);
        assertEquals(View.GONE, vis(home, R.id.bg_card));
        assertEquals(View.VISIBLE, vis(home, R.id.purushottam2020btn));
        set("Live/Lecture", "URL", "");
        assertEquals(View.GONE, vis(home, R.id.live_card));
        set("Live/Event 2", "Visibility", "hidden");
        assertEquals(View.GONE, vis(home, R.id.bhishmacard));
        set("Live/Url Card", "Title", "Greetings", "Visibility", "Visible");
        assertEquals(View.GONE, vis(home, R.id.urlcard));
        assertEquals("Greetings", text(home, R.id.url_text));
        set("Live/Darshan Button", "Title", "Evening Darshan", "Visibility", "gone");
        assertEquals(View.GONE, vis(home, R.id.darshan_card));
        set("Book_Distribution/Controls", "BD_Button", false);
        assertEquals(View.GONE, vis(home, R.id.bd_card));
        set("Live/Video Banner", "visibility", "hidden", "video_url", "http://localhost/video/banner.mp4");
        assertEquals(View.GONE, vis(home, R.id.ad_card));
        set("Live/Event 2", "Visibility", "visible");
        assertEquals(View.VISIBLE, vis(home, R.id.bhishmacard));
    }

    @Test
    public void cardSwitchesLackingTheirFieldsLeaveTheCardsAsDefault() {
        MainActivity home = home();
        set("Live/HomeScreenButtons", "Prayers", true);
        assertEquals(View.GONE, vis(home, R.id.bg_card));
        assertEquals(View.VISIBLE, vis(home, R.id.purushottam2020btn));
        set("Book_Distribution/Controls", "BD_Button", false);
        set("Book_Distribution/Controls");
        assertEquals(View.VISIBLE, vis(home, R.id.bd_card));
    }

    @Test
    public void destroyedHomeHearsNoMoreUpdatesOrBroadcasts() {
        // Creates a signed-in user and a matching User Data document so that listener is live
        // before destroy. The dialog count below catches any dialog a later change to it would
        // open.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("hari@example.com", "secret1");
        set("User Data/hari@example.com", "Name", "Hari");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity home = c.get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Nothing written or sent after destroy may change the destroyed home's views or open a
        // dialog.
        c.pause().stop().destroy();
        set("Live/HomeScreenButtons", "BGPledge", false, "Prayers", true);
        set("Live/Video Banner", "visibility", "hidden");
        set("Book_Distribution/Controls", "BD_Button", false);
        set("User Data/hari@example.com", "Name", "Hari Das");
        // A VideoPlayer broadcast with vid_con 4200; a destroyed home must not seek its banner to
        // it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("VideoPlayer").putExtra("vid_con", 4200));
        idle();
        assertEquals(View.VISIBLE, vis(home, R.id.bg_card));
        assertEquals(View.VISIBLE, vis(home, R.id.ad_card));
        assertEquals(View.VISIBLE, vis(home, R.id.bd_card));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotEquals(4200, ((VideoView) home.findViewById(R.id.jps_vid)).getCurrentPosition());
    }

    @Test
    public void firstRunSetsUpOnce() {
        MainActivity home = home();
        // The first home opens Welcome, creates the three notification channels and subscribes to
        // the Everyone topic.
        assertEquals(Welcome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (String channel : new String[]{"Jaldevo", "Jaldevo Message", "Jaldevo Radio"}) {
            assertNotNull(channel, nm.getNotificationChannel(channel));
        }
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Everyone"));

        // Only messaging is reset, so whatever marks the first run survives. The second home must
        // neither open Welcome nor subscribe again.
        FirebaseMessaging.reset();
        MainActivity again = home();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("Everyone"));
    }

    /**
     * Opens home, which shows the language dialog, and presses one choice. The dialog is still
     * showing right after the click and closes only once idle runs queued work, so callers check
     * for closing after this returns.
     */
    private AlertDialog pickLanguage(int id) {
        home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        assertTrue(dialog.isShowing());
        idle();
        return dialog;
    }

    @Test
    public void languageChoiceSubscribesWritesFilesAndCloses() throws Exception {
        // The English choice closes the dialog, subscribes to its message topic, and writes
        // message_web.txt, facebook_web.txt and User Language.txt from the matching values.
        AlertDialog dialog = pickLanguage(R.id.rad_eng);
        assertFalse(dialog.isShowing());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Message_English"));
        assertEquals(app.getString(R.string.english_web), read("message_web.txt"));
        assertEquals(app.getString(R.string.english_fb), read("facebook_web.txt"));
        assertEquals("English", read("User Language.txt"));
    }

    @Test
    public void languageGroupsAndLaterButtonsWriteTheirOwnValues() throws Exception {
        // The Croatian button writes Hrvatski as the language yet subscribes to Message_Bosnian
        // and stores bcs_web, so one message group serves more than one button.
        pickLanguage(R.id.rad_cro);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Message_Bosnian"));
        assertEquals(app.getString(R.string.bcs_web), read("message_web.txt"));
        assertEquals("Hrvatski", read("User Language.txt"));

        // Clearing the LanguageService preferences and deleting message_web.txt lets the dialog
        // show again for a second pick in the same test.
        app.getSharedPreferences("LanguageService", Context.MODE_PRIVATE).edit().clear().commit();
        new File(app.getFilesDir(), "message_web.txt").delete();
        AlertDialog dialog = pickLanguage(R.id.rad_odi);
        assertFalse(dialog.isShowing());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Message_Odia"));
        assertEquals(app.getString(R.string.odi_web), read("message_web.txt"));
        // Odia gets english_fb as its facebook_web.txt value, and its language name comes from a
        // string resource rather than a literal.
        assertEquals(app.getString(R.string.english_fb), read("facebook_web.txt"));
        assertEquals(app.getString(R.string.Odia), read("User Language.txt"));
    }

    @Test
    public void noLanguageDialogOnceAMessageAddressIsStored() throws Exception {
        // An empty message_web.txt alone is enough to skip the language dialog.
        new File(app.getFilesDir(), "message_web.txt").createNewFile();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cardsAndBottomItemsOpenTheirScreens() {
        MainActivity home = home();
        // Each row pairs a view id with the activity its click starts; some ids share a target,
        // such as pic_quo_card and hbtn_4.
        Object[][] table = {
                {R.id.hbtn_2, h_btn2.class}, {R.id.hbtn_3, h_btn3.class}, {R.id.hbtn_4, h_btn4.class},
                {R.id.hbtn_5, h_btn5.class}, {R.id.hbtn_6, h_btn6.class}, {R.id.hbtn_7, h_btn7.class},
                {R.id.hbtn_8, h_btn8.class}, {R.id.hbtn_9, h_btn9.class}, {R.id.hbtn_10, h_btn10.class},
                {R.id.hbtn_11, h_btn11.class}, {R.id.hbtn_13, h_btn13.class}, {R.id.hbtn_14, h_btn14.class},
                {R.id.biography_card, h_btn12.class}, {R.id.pic_quo_card, h_btn4.class}, {R.id.rmsg_card, h_btn1.class},
                {R.id.audio, Music.class}, {R.id.askjpscrdlg, askjps.class}, {R.id.magazine_jps, Magazine.class},
                {R.id.purushottam2020btn, SearchProfile.class}, {R.id.bhishmacard, Events2.class},
                {R.id.urlcard, UrlAcitivty.class}, {R.id.urlcard2, UrlActivity2.class}, {R.id.darshan_card, Events.class},
                {R.id.bd_card, Book_Distribution_Main.class}, {R.id.sm_card, SocialMedia.class},
                {R.id.feed_card, h_btn15.class}, {R.id.lang_btn, MainLangpop.class},
                {R.id.mainslider, h_btn8.class}, {R.id.messageslider, h_btn1.class}};
        for (Object[] row : table) {
            assertEquals(((Class<?>) row[1]).getName(), opened(home, (Integer) row[0]));
        }
        // urlcard3 opens URLLoader and passes the stored card title and address as extras.
        home.findViewById(R.id.urlcard3).performClick();
        Intent three = shadowOf(home).getNextStartedActivity();
        assertEquals(URLLoader.class.getName(), three.getComponent().getClassName());
        assertEquals("Sanga Schedule", three.getStringExtra("Title"));
        assertEquals("http://localhost/url-card-3", three.getStringExtra("openURL"));

        // hbtn_12 opens an outside address with ACTION_VIEW instead of an app screen, and hbtn_15
        // only shows a toast.
        home.findViewById(R.id.hbtn_12).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.gurusite.example/book-distribution/", web.getDataString());
        home.findViewById(R.id.hbtn_15).performClick();
        assertEquals("Radio will be soon available!", ShadowToast.getTextOfLatestToast());

        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        // Selecting a bottom item starts its screen, but the selection stays on home, as the last
        // check shows.
        nav.setSelectedItemId(R.id.music);
        assertEquals(Music.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.profile);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.home, nav.getSelectedItemId());
    }

    @Test
    public void offlineDialogSwitchTurnsWifiOnAndOff() throws Exception {
        // No active network makes home show the offline dialog. The message_web.txt file keeps the
        // language dialog from being the latest one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new File(app.getFilesDir(), "message_web.txt").createNewFile();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        home();
        // The dialog's view is the Switch itself: checking it enables Wi-Fi and shows a toast, and
        // unchecking disables it.
        Switch toggle = (Switch) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        toggle.setChecked(true);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Wifi Enabled", ShadowToast.getTextOfLatestToast());
        toggle.setChecked(false);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void bannerOpensPlayerAndTakesBackItsPosition() {
        MainActivity home = home();
        VideoView banner = home.findViewById(R.id.jps_vid);
        // The banner's position, 1500, must reach the player, which resumes there.
        banner.seekTo(1500);
        banner.performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Morning Class", play.getStringExtra("video_title"));

        // Builds the player from the exact intent home started, so it sees the same extras.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        VideoView full = player.findViewById(R.id.player_vid);
        assertEquals("http://localhost/video/banner.mp4", shadowOf(full).getVideoPath());
        assertEquals(1500, full.getCurrentPosition());
        assertEquals("Morning Class", player.getTitle().toString());
        full.seekTo(4200);
        // Back from the player, followed by idle, must bring the player's 4200 back to the banner.
        player.onBackPressed();
        idle();
        assertEquals(4200, banner.getCurrentPosition());
    }

    @Test
    public void rateOpensStoreAndShareOffersInvitation() {
        MainActivity home = home();
        home.findViewById(R.id.rate_btn).performClick();
        // Rate opens the app's store listing, and share wraps a text send in a chooser.
        assertEquals("https://play.google.com/store/apps/details?id=com.jaldevo.jpsapp", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Jayapataka Swami Official App Invitation"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity home = home();
        home.onBackPressed();
        // The first back only warns with a toast; the second finishes the activity.
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
