/*
 * Robolectric tests for account flows: email sign-in and creation, the bottom sheet that gates
 * home cards, the profile and its settings, profile editing, confirmed deletion and the signed-in
 * home screen. Every test starts with Firestore, auth and messaging reset. The helpers make one
 * account whose "User Data" document is keyed by its email, drain the main looper so asynchronous
 * task callbacks and posted UI work finish, and pop the next started activity. The tests then
 * check views, toasts, dialogs, stored fields and subscribed topics.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldevo.jpsapp.Country_Notifications.Country_Notifications;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * One account per test. user(), doc() and every document path are keyed on MAIL, so all of
     * them point at the same "User Data" entry.
     */
    static final String MAIL = "dev@example.com", PW = "secret12";

    @Before
    public void setUp() {
        // Clearing all three stores keeps accounts, documents and topics left by one test from
        // showing up in the next.
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        FirebaseMessaging.reset();
        // Registers Picasso's content provider so screens that load images have Picasso
        // initialised under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs everything queued on the paused main looper. Results of Firebase calls and posted work
     * only arrive after this, so most steps below idle before asserting.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Creates the account, which also signs it in, then writes its document from alternating
     * key/value pairs. For example, user("Mobile", "123") stores {Mobile=123}, and user() stores
     * an empty document. An odd number of arguments would throw at kv[i + 1].
     */
    static void user(String... kv) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(MAIL, PW);
        idle();
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        FirebaseFirestore.getInstance().document("User Data/" + MAIL).set(m);
        idle();
    }

    /**
     * Idles before getResult because a Task that has not completed throws when asked for its
     * result.
     */
    static DocumentSnapshot doc() {
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = FirebaseFirestore.getInstance().document("User Data/" + MAIL).get();
        idle();
        return t.getResult();
    }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * Returns the class name of the next started activity, or null when none is queued. Each call
     * consumes one intent, which is why the loops below call it until null to drain launches made
     * during startup.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void loginRefusesEmptyAndWrongThenSignsInAndCreates() {
        user();
        FirebaseAuth.getInstance().signOut();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.login_email)).getError());
        type(login, R.id.login_email, MAIL);
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // Sign-in fails asynchronously, so the toast exists only after idling.
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(next(login));
        type(login, R.id.login_password, PW);
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertEquals(Profile.class.getName(), next(login));
        // Signed in, the profile tab goes straight to Profile.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Profile.class.getName(), next(again));
        // A signed-in Login also finishes itself, so it leaves no form on the back stack.
        assertTrue(again.isFinishing());

        FirebaseAuth.getInstance().signOut();
        Login create = Robolectric.buildActivity(Login.class).setup().get();
        // A mixed-case address is lower-cased for the account, the document key and the Email Id
        // field alike.
        type(create, R.id.login_email, "New@Example.com");
        type(create, R.id.login_password, PW);
        create.findViewById(R.id.create_btn).performClick();
        idle();
        assertEquals(Profile.class.getName(), next(create));
        assertEquals("new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        com.google.android.gms.tasks.Task<DocumentSnapshot> t = FirebaseFirestore.getInstance().document("User Data/new@example.com").get();
        idle();
        assertEquals("new@example.com", t.getResult().getString("Email Id"));
        // Creating an account also writes a messaging token into the new document.
        assertNotNull(t.getResult().getString("FCM Token"));
    }

    @Test
    public void loginSheetGatesCards() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Startup may launch other screens. Draining them leaves next() reporting only what the
        // card click starts.
        while (next(home) != null) { }
        // While signed out the card opens the login sheet, not Livejps.
        home.findViewById(R.id.livejps).performClick();
        assertNull(next(home));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        user();
        // The account now exists but is signed out, so the sheet's own login has to sign it in.
        FirebaseAuth.getInstance().signOut();
        ((EditText) sheet.findViewById(R.id.bl_email)).setText(MAIL);
        ((EditText) sheet.findViewById(R.id.bl_password)).setText("wrong");
        sheet.findViewById(R.id.bl_login).performClick();
        idle();
        // A wrong password keeps the sheet open and starts no screen.
        assertTrue(sheet.isShowing());
        assertNull(next(home));
        ((EditText) sheet.findViewById(R.id.bl_password)).setText(PW);
        sheet.findViewById(R.id.bl_login).performClick();
        idle();
        // On success the sheet closes and the card that asked for login is opened.
        assertFalse(sheet.isShowing());
        assertEquals(Livejps.class.getName(), next(home));
        // Signed in now: the BG card opens at once.
        home.findViewById(R.id.bg_card).performClick();
        assertEquals(BG.class.getName(), next(home));
    }

    /**
     * The settings fragment is found through its container id, settings_frame.
     */
    static PreferenceFragment settings(Profile p) {
        return (PreferenceFragment) p.getFragmentManager().findFragmentById(R.id.settings_frame);
    }

    // A category reports isEnabled() false always; its own state shows in shouldDisableDependents.
    static PreferenceCategory category(Profile p) {
        return (PreferenceCategory) settings(p).findPreference("profile_category");
    }

    /**
     * Calls the preference's click listener directly rather than clicking a view. A preference
     * with no listener would throw here.
     */
    static void click(PreferenceFragment f, String key) {
        Preference p = f.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test
    public void profileShowsFieldsAndSettingsOpenScreens() {
        Profile out = Robolectric.buildActivity(Profile.class).setup().get();
        // Signed out, the profile category disables the preferences that depend on it.
        assertTrue(category(out).shouldDisableDependents());

        user("Name", "Ram Das", "Initiated Name", "Rama Dasa", "Spiritual Master", "JPS",
                "Email Id", MAIL, "Mobile", "123", "Country", "India");
        // With a document stored, the fields arrive asynchronously, hence the idle before reading
        // initiatedn.
        Profile p = Robolectric.buildActivity(Profile.class).setup().get();
        idle();
        assertEquals("Rama Dasa", ((TextView) p.findViewById(R.id.initiatedn)).getText().toString());
        PreferenceFragment f = settings(p);
        assertFalse(category(p).shouldDisableDependents());
        click(f, "lang_notifications");
        assertEquals(MainLangpop.class.getName(), next(p));
        click(f, "chang_prof");
        Intent edit = shadowOf(p).getNextStartedActivity();
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        // Every profile field reaches EditProfile as an extra under the same key it has in the
        // document.
        String[] keys = {"Name", "Initiated Name", "Spiritual Master", "Email Id", "Mobile", "Country"};
        String[] vals = {"Ram Das", "Rama Dasa", "JPS", MAIL, "123", "India"};
        for (int i = 0; i < keys.length; i++) assertEquals(vals[i], edit.getStringExtra(keys[i]));
        // The delete preference only opens a confirmation dialog; deleteAccountOnlyWhenConfirmed
        // covers its buttons.
        click(f, "delete_prof");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The bottom navigation keeps the profile item selected on this screen.
        assertEquals(R.id.profile, ((com.google.android.material.bottomnavigation.BottomNavigationView) p.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void editProfileSavesAndNewMonthlyMessageUserMustPickRelationship() {
        // The stored token must survive both saves below unchanged.
        user("Name", "Ram", "Email Id", MAIL, "FCM Token", "tok");
        // new_mm_user is passed as the string "true", not as a boolean extra.
        Intent mm = new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("new_mm_user", "true");
        EditProfile e = Robolectric.buildActivity(EditProfile.class, mm).setup().get();
        idle();
        assertEquals("Ram", ((EditText) e.findViewById(R.id.ep_name)).getText().toString());
        type(e, R.id.ep_city, "Mayapur");
        // The first save has no relationship chosen, so it is refused: the screen stays open and
        // City is not written.
        e.findViewById(R.id.ep_save).performClick();
        idle();
        assertFalse(e.isFinishing());
        assertNull(doc().get("City"));
        ((Spinner) e.findViewById(R.id.ep_relationship)).setSelection(1);
        // After position 1 is selected, the save is accepted. It finishes the screen, writes the
        // typed city and Disciple, and keeps the existing token.
        e.findViewById(R.id.ep_save).performClick();
        idle();
        assertTrue(e.isFinishing());
        DocumentSnapshot d = doc();
        assertEquals("Mayapur", d.getString("City"));
        assertEquals("Disciple", d.getString("Relationship"));
        assertEquals("tok", d.getString("FCM Token"));

        // Extras from Profile fill the form; the stored relationship is kept when none is picked.
        Intent fromProfile = new Intent(RuntimeEnvironment.getApplication(), EditProfile.class)
                .putExtra("Name", "Hari").putExtra("Email Id", MAIL);
        // Extras fill the form. The spinner starts at the stored relationship, position 1, so
        // saving without touching it writes Disciple again.
        EditProfile e2 = Robolectric.buildActivity(EditProfile.class, fromProfile).setup().get();
        idle();
        assertEquals("Hari", ((EditText) e2.findViewById(R.id.ep_name)).getText().toString());
        assertEquals(1, ((Spinner) e2.findViewById(R.id.ep_relationship)).getSelectedItemPosition());
        e2.findViewById(R.id.ep_save).performClick();
        idle();
        // The name from the extra replaces the stored name once it is saved.
        assertEquals("Hari", doc().getString("Name"));
        assertEquals("Disciple", doc().getString("Relationship"));
    }

    @Test
    public void deleteAccountOnlyWhenConfirmed() {
        user("Name", "Ram");
        Profile p = Robolectric.buildActivity(Profile.class).setup().get();
        idle();
        // Each call shows a fresh AlertDialog, so the latest dialog is always the one just opened.
        DeleteUser.DeleteAccount(p);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button leaves both the account and its document in place.
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(doc().exists());
        DeleteUser.DeleteAccount(p);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing the positive button removes the account and its document, then starts
        // MainActivity.
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(doc().exists());
        assertEquals(MainActivity.class.getName(), next(p));
        // Signing in again with the old password fails, which shows the account itself was deleted
        // and not merely signed out.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(MAIL, PW);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void homeScreenSignedInAndOut() {
        // Signed out, mm_card and the greeting both stay hidden.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, out.findViewById(R.id.mm_card).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.wel_user).getVisibility());

        // With an empty Initiated Name, the greeting is built from Name.
        user("Name", "Ram", "Initiated Name", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        while (next(home) != null) { }
        TextView wel = home.findViewById(R.id.wel_user);
        assertEquals("Hare Krishna, Ram", wel.getText().toString());
        assertEquals(View.VISIBLE, wel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mm_card).getVisibility());
        // Showing mm_card also stores mm_intro as false in JPS_PREF.
        assertFalse(home.getSharedPreferences("JPS_PREF", 0).getBoolean("mm_intro", true));
        // No City: the reminder, whose Update opens EditProfile.
        AlertDialog city = (AlertDialog) ShadowDialog.getLatestDialog();
        city.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EditProfile.class.getName(), next(home));
        // Three seconds of looper time later, the greeting is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, wel.getVisibility());
        // No Relationship yet: the card opens Country_Notifications, then EditProfile for it.
        home.findViewById(R.id.mm_card).performClick();
        // The card starts two screens, and the EditProfile intent carries new_mm_user as "true".
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("true", edit.getStringExtra("new_mm_user"));
        assertEquals(Country_Notifications.class.getName(), next(home));
        // The first Relationship seen subscribes its topic, and only that one.
        FirebaseFirestore.getInstance().document("User Data/" + MAIL).update("Relationship", "Disciple");
        idle();
        FirebaseFirestore.getInstance().document("User Data/" + MAIL).update("Relationship", "Well-Wisher", "City", "Mayapur");
        idle();
        // Topics contain Disciple from the first update and never Well-Wisher from the second.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("Disciple"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("Well-Wisher"));
        // Once a Relationship is stored, the card starts exactly one screen and passes the
        // relationship as rwjps.
        home.findViewById(R.id.mm_card).performClick();
        assertEquals("Well-Wisher", shadowOf(home).getNextStartedActivity().getStringExtra("rwjps"));
        assertNull(next(home));
        // The city reminder is once per install.
        FirebaseFirestore.reset();
        // A fresh, empty document has no City, yet the new MainActivity shows no dialog.
        FirebaseFirestore.getInstance().document("User Data/" + MAIL).set(new HashMap<>());
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
