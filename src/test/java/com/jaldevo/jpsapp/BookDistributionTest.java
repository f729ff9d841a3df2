/*
 * Robolectric tests for book distribution: the leaderboard and dashboard in
 * Book_Distribution_Main, the personal card, the BD_Request form, scoring in BD_Submit and
 * BD_User_Profile. The expected numbers assume the store's starting contents, including a
 * Books_Score of 337 books and 300.5 points. setUp resets Firestore, auth and the two static
 * fields that Book_Distribution_Main keeps across instances. Helpers sign in, read documents by
 * path through a snapshot listener, advance the looper clock and lay out the list so its rows are
 * bound.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldevo.jpsapp.Book_Distribution.BD_Request;
import com.jaldevo.jpsapp.Book_Distribution.BD_Submit;
import com.jaldevo.jpsapp.Book_Distribution.BD_User_Profile;
import com.jaldevo.jpsapp.Book_Distribution.Book_Distribution_Main;
import com.travijuu.numberpicker.library.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookDistributionTest {
    /**
     * D is the prefix above Distributors_Data and Group_Data, and SCORE is the global totals
     * document.
     */
    static final String D = "Book_Distribution/Distributors/", SCORE = "Book_Distribution/Books_Score";

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        // These statics outlive any one activity, so they are nulled to stop one test's user state
        // from reaching the next.
        Book_Distribution_Main.new_bd_user = null;
        Book_Distribution_Main.bd_sub_user = null;
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /**
     * Advances the main looper's clock by ms and runs delayed posts, such as the dashboard's
     * counting animation.
     */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Creates the account, which also signs it in. userData becomes its User Data document, and
     * null leaves only the starting contents.
     */
    static void signIn(String email, Map<String, Object> userData) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        if (userData != null) FirebaseFirestore.getInstance().document("User Data/" + email).set(userData);
    }

    /**
     * Returns the fields of the first snapshot, or null when the document does not exist, because
     * getData is null then. If no snapshot arrives within 10 ms, d.get(0) throws.
     */
    static Map<String, Object> doc(String path) {
        List<Map<String, Object>> d = new ArrayList<>();
        FirebaseFirestore.getInstance().document(path).addSnapshotListener((v, e) -> d.add(v.getData()));
        run(10);
        return d.get(0);
    }

    /**
     * Pops the application's next started activity, asserts its class and returns the intent so
     * its extras can be checked.
     */
    static Intent next(Class<?> expected) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Accepts a null intent, in which case the activity gets its default launch intent.
     */
    static Book_Distribution_Main main(Intent i) {
        Book_Distribution_Main a = Robolectric.buildActivity(Book_Distribution_Main.class, i).setup().get();
        run(10);
        return a;
    }

    static void assertRow(RecyclerView rv, int pos, String title, String place, String total) {
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(title, text(row, R.id.text_view_title));
        assertEquals(place, text(row, R.id.text_view_description));
        assertEquals(total, text(row, R.id.extraround));
    }

    /**
     * Measures and lays out the list at 1080×1920 so that findViewHolderForAdapterPosition has
     * bound rows to return.
     */
    static RecyclerView list(Book_Distribution_Main a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void leaderboardRanksByTotalBooksAndRowOpensProfile() {
        Book_Distribution_Main a = main(null);
        RecyclerView rv = list(a);
        // gopal has no Total_Books and is left out; a missing initiated name shows the name.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertRow(rv, 0, "Sita Devi", "Mayapur", "70");
        assertRow(rv, 1, "Rama Dasa", "Chennai", "40");

        // Tapping a row passes that distributor's email to BD_User_Profile as Email Id.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent i = next(BD_User_Profile.class);
        assertEquals("ramesh@example.com", i.getStringExtra("Email Id"));
        BD_User_Profile p = Robolectric.buildActivity(BD_User_Profile.class, i).setup().get();
        // One second lets the profile's data arrive and show.
        run(1000);
        assertEquals("Rama Dasa", text(p, R.id.user_name));
        assertEquals("10", text(p, R.id.total_mag));
        // When viewing someone else's profile, the tab strip is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.user_tabs).getVisibility());

        TabLayout tabs = a.findViewById(R.id.bd_tab);
        // Tab 1 switches the list to groups, which are also ranked by total, 143 above 39.
        tabs.selectTab(tabs.getTabAt(1));
        run(10);
        rv = list(a);
        assertRow(rv, 0, "Chennai Sankirtan", "Chennai", "143");
        assertRow(rv, 1, "Mayapur Youth", "Mayapur", "39");
    }

    @Test
    public void dashboardCountsUpAndGlobalCardShowsNineTotals() {
        Book_Distribution_Main a = main(null);
        // Six seconds lets the count-up animations reach their final values.
        run(6000);
        assertEquals("337", text(a, R.id.total_books));
        assertEquals("300.5", text(a, R.id.total_pts));

        a.findViewById(R.id.total_count_card).performClick();
        run(6000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each value pairs with the id at the same index. The nine add up to
        // 120+80+60+40+20+10+5+1+1 = 337, matching the dashboard total.
        String[] expected = {"120", "80", "60", "40", "20", "10", "5", "1", "1"};
        int[] ids = {R.id.total_mag, R.id.total_sb, R.id.total_mb, R.id.total_bb, R.id.total_mbb, R.id.total_btg_ne, R.id.total_btg_e, R.id.total_sbs, R.id.total_cc};
        for (int k = 0; k < ids.length; k++) assertEquals(expected[k], text(sheet, ids[k]));
    }

    @Test
    public void mainStopsItsQueriesAndListeners() {
        ActivityController<Book_Distribution_Main> c = Robolectric.buildActivity(Book_Distribution_Main.class).setup();
        run(6000);
        RecyclerView.Adapter<?> people = list(c.get()).getAdapter();
        TabLayout tabs = c.get().findViewById(R.id.bd_tab);
        // On the group tab, the people adapter captured earlier drops to zero rows.
        tabs.selectTab(tabs.getTabAt(1));
        run(10);
        assertEquals(0, people.getItemCount());
        // Stopping empties the list. Restarting queries again and shows two rows.
        c.pause().stop();
        assertEquals(0, list(c.get()).getAdapter().getItemCount());
        c.start().resume();
        run(10);
        assertEquals(2, list(c.get()).getAdapter().getItemCount());

        // After destroy, no listener is left, so the score change does not move the shown 337.
        c.pause().stop().destroy();
        FirebaseFirestore.getInstance().document(SCORE).update("Total_Books", 400);
        run(6000);
        assertEquals("337", text(c.get(), R.id.total_books));
        // With Books_Score deleted, a new screen shows 0 instead of failing.
        FirebaseFirestore.getInstance().document(SCORE).delete();
        assertEquals("0", text(main(null), R.id.total_books));
    }

    @Test
    public void personalCardOpensOwnProfileOrRequestForm() {
        // Signed out, the personal card is hidden.
        assertEquals(View.GONE, main(null).findViewById(R.id.per_total_count_card).getVisibility());

        signIn("sita@example.com", null);
        Book_Distribution_Main a = main(null);
        a.findViewById(R.id.per_total_count_card).performClick();
        run(10);
        Intent i = next(BD_User_Profile.class);
        // The personal card passes the distributor's own fields as extras. Mag is an int, and
        // Content is absent.
        assertEquals("Sita Devi", i.getStringExtra("Name"));
        assertEquals(30, i.getIntExtra("Mag", -1));
        assertNull(i.getStringExtra("Content"));
        // A later change to the document opens nothing more.
        FirebaseFirestore.getInstance().document(D + "Distributors_Data/sita@example.com").update("City", "Navadvip");
        // The personal card reads the document once, so the City update opens no second profile.
        run(10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        FirebaseAuth.reset();
        signIn("gopal@example.com", null);
        main(null).findViewById(R.id.per_total_count_card).performClick();
        run(10);
        // A distributor whose document has no counts gets Mag set to 0, not the -1 fallback.
        assertEquals(0, next(BD_User_Profile.class).getIntExtra("Mag", -1));

        FirebaseAuth.reset();
        signIn("newbie@example.com", null);
        main(null).findViewById(R.id.per_total_count_card).performClick();
        run(10);
        // Without a distributor document, the card toasts and opens the request form instead.
        assertEquals("Please Request for Book Distribution", ShadowToast.getTextOfLatestToast());
        next(BD_Request.class);
    }

    @Test
    public void fabFollowsDistributorFlagAndIntroHidesList() {
        signIn("sita@example.com", map("Book_Distributor", true));
        Book_Distribution_Main a = main(null);
        TextView fab = a.findViewById(R.id.bdjpsfab);
        // When Book_Distributor is true, the button is labelled for submitting and opens
        // BD_Submit.
        assertEquals("Submit Your Book Score", fab.getText().toString());
        fab.performClick();
        next(BD_Submit.class);

        FirebaseFirestore.getInstance().document("User Data/sita@example.com").set(map("Book_Distributor", false));
        // Overwriting the flag relabels the button on the screen that is already open, so the
        // label follows the User Data document live.
        run(10);
        assertEquals("Request as Distributor", fab.getText().toString());
        fab.performClick();
        next(BD_Request.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recycler_view).getVisibility());

        FirebaseAuth.reset();
        // Signed out with new_bd_user "yes", the list is hidden and the request label is shown.
        Book_Distribution_Main b = main(new Intent(RuntimeEnvironment.getApplication(), Book_Distribution_Main.class).putExtra("new_bd_user", "yes"));
        assertEquals("Request as Distributor", text(b, R.id.bdjpsfab));
        assertEquals(View.GONE, b.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void requestEnforcesTypeAndGroupRulesThenSends() {
        signIn("newbie@example.com", map("Name", "Gopi", "City", "Pune", "Country", "India",
                "Email Id", "newbie@example.com", "Mobile", "9000000009", "FCM Token", "tok1"));
        BD_Request r = Robolectric.buildActivity(BD_Request.class).setup().get();
        run(10);
        // The form fills in from User Data, and Country appears in enterplac.
        assertEquals("Gopi", text(r, R.id.enternamejps));
        assertEquals("India", text(r, R.id.enterplac));
        String appr = "Book_Distribution/Approvals/Approval/newbie@example.com";
        View send = r.findViewById(R.id.send_bdreq);

        EditText city = r.findViewById(R.id.entercity);
        city.setText("");
        // An empty city gives a toast pointing to Edit Profile rather than a field error.
        send.performClick();
        assertEquals("City is Required, kindly visit Edit Profile to re-update!", ShadowToast.getTextOfLatestToast());
        city.setText("Pune");

        // Each tap shows the next unmet rule in order: distribution type, then group choice, then
        // group name. Picking the type box reveals the group options.
        send.performClick();
        assertEquals("Please select Distribution Type", ((TextView) r.findViewById(R.id.grpbox)).getError().toString());
        r.findViewById(R.id.grpbox).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.bd_radgroup_2).getVisibility());
        send.performClick();
        assertEquals("Please Select Group", ((TextView) r.findViewById(R.id.ex_grp_box)).getError().toString());
        r.findViewById(R.id.ex_grp_box).performClick();
        TextView grp = r.findViewById(R.id.enter_grp);
        assertEquals(View.VISIBLE, grp.getVisibility());
        send.performClick();
        assertEquals("Group Name is Required", grp.getError().toString());
        run(10);
        // None of the refused taps wrote an approval document.
        assertNull(doc(appr));
        // A new group named like an existing one is not sent.
        r.findViewById(R.id.new_grp_box).performClick();
        grp.setText("Mayapur Youth");
        // The duplicate name is refused without any error being asserted here, and still nothing
        // is written.
        send.performClick();
        run(10);
        assertNull(doc(appr));

        // Choosing an existing group with a matching name is accepted.
        r.findViewById(R.id.ex_grp_box).performClick();
        grp.setText("Mayapur Youth");
        send.performClick();
        run(10);
        Map<String, Object> d = doc(appr);
        // The approval stores the type, group and city, and FCM_Token comes from User Data.
        // Initiated_Name is left out when the user has none.
        assertEquals("Group", d.get("BD_Type"));
        assertEquals("Mayapur Youth", d.get("Group"));
        assertEquals("Pune", d.get("City"));
        assertEquals("tok1", d.get("FCM_Token"));
        assertFalse(d.containsKey("Initiated_Name"));
        assertEquals("Request Sent Successfully", ShadowToast.getTextOfLatestToast());
        next(Book_Distribution_Main.class);
    }

    @Test
    public void requestSendsGroupMemberBack() {
        signIn("sita@example.com", null);
        ActivityController<BD_Request> c = Robolectric.buildActivity(BD_Request.class).setup();
        run(10);
        // Destroyed before the member document changes, the form opens nothing on the later
        // update.
        c.pause().stop().destroy();
        FirebaseFirestore.getInstance().document(D + "Distributors_Data/sita@example.com").update("Group", "Mayapur Youth");
        run(10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        FirebaseAuth.reset();
        signIn("ramesh@example.com", null);
        Robolectric.buildActivity(BD_Request.class).setup();
        run(10);
        // A distributor already in a group is toasted and sent back to Book_Distribution_Main as
        // soon as the form opens.
        assertEquals("Your already a Book Distributor and a member of Chennai Sankirtan", ShadowToast.getTextOfLatestToast());
        next(Book_Distribution_Main.class);
    }

    /**
     * Selects the submission type without animation and lets its listener run. It then sets the
     * pickers in id order, one for each count given, and leaves the rest untouched.
     */
    static BD_Submit open(int type, int... counts) {
        BD_Submit s = Robolectric.buildActivity(BD_Submit.class).setup().get();
        run(10);
        ((Spinner) s.findViewById(R.id.bd_dropdown)).setSelection(type, false);
        run(10);
        int[] ids = {R.id.entermag, R.id.entersb, R.id.entermb, R.id.enterbb, R.id.entermbb, R.id.enterbtgsn, R.id.enterbtgse, R.id.entersbs, R.id.enterccs};
        for (int k = 0; k < counts.length; k++) ((NumberPicker) s.findViewById(ids[k])).setValue(counts[k]);
        return s;
    }

    static BD_Submit submit(int type, int... counts) {
        BD_Submit s = open(type, counts);
        s.findViewById(R.id.sendbookscore).performClick();
        run(10);
        return s;
    }

    @Test
    public void submissionsAtTheSameTimeBothCount() {
        signIn("sita@example.com", null);
        BD_Submit a = open(1, 3);
        signIn("ramesh@example.com", null);
        BD_Submit b = open(1, 2);
        a.findViewById(R.id.sendbookscore).performClick();
        b.findViewById(R.id.sendbookscore).performClick();
        run(10);
        assertEquals(342L, doc(SCORE).get("Total_Books"));
        assertEquals(301.0, (Double) doc(SCORE).get("Points"), 1e-9);
    }

    @Test
    public void submitNeedsNoStoredCountsRead() {
        // Tapped before the counts are read.
        signIn("sita@example.com", null);
        BD_Submit s = Robolectric.buildActivity(BD_Submit.class).setup().get();
        run(10);
        Spinner type = s.findViewById(R.id.bd_dropdown);
        type.setSelection(1, false);
        // Calling the listener directly runs the type handler straight away, before the stored
        // counts have been read.
        type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
        ((NumberPicker) s.findViewById(R.id.entermag)).setValue(3);
        s.findViewById(R.id.sendbookscore).performClick();
        run(10);
        // 337+3 = 340, so the global total still grows without that read.
        assertEquals(340L, doc(SCORE).get("Total_Books"));
        // A distributor whose document holds no counts yet.
        FirebaseAuth.reset();
        signIn("gopal@example.com", null);
        submit(1, 2);
        // A document with no counts starts from zero: 0+2 = 2.
        assertEquals(2L, doc(D + "Distributors_Data/gopal@example.com").get("Total_Books"));
    }

    @Test
    public void individualSubmissionAddsBooksAndPoints() {
        signIn("sita@example.com", null);
        // Three magazines plus two of the fifth category: personal books 70+5 = 75 and magazines
        // 30+3 = 33. Globally, books 337+5 = 342, magazines 120+3 = 123 and points 300.5 to 302.8.
        submit(1, 3, 0, 0, 2);
        Map<String, Object> me = doc(D + "Distributors_Data/sita@example.com"), all = doc(SCORE);
        assertEquals(75L, me.get("Total_Books"));
        assertEquals(33L, me.get("Magazines"));
        assertEquals(7L, me.get("Big_Books"));
        assertEquals(103.8, (Double) me.get("Points"), 1e-9);
        assertEquals(342L, all.get("Total_Books"));
        assertEquals(123L, all.get("Magazines"));
        assertEquals(302.8, (Double) all.get("Points"), 1e-9);
        assertEquals("Book Score Submitted", ShadowToast.getTextOfLatestToast());
        next(Book_Distribution_Main.class);
    }

    @Test
    public void groupSubmissionWeighsEveryCategory() {
        signIn("ramesh@example.com", null);
        // One of each of the nine categories adds 9 books: member 15 to 24, group 143 to 152,
        // global 337 to 346. Member magazines go 5 to 6.
        submit(2, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        String g = D + "Group_Data/Chennai Sankirtan";
        Map<String, Object> member = doc(g + "/Chennai Sankirtan Members/ramesh@example.com"), grp = doc(g), all = doc(SCORE);
        // 0.1 + 0.25 + 0.5 + 1 + 2 + 2.5 + 5 + 72 + 36
        assertEquals(24L, member.get("Total_Books"));
        assertEquals(6L, member.get("Magazines"));
        assertEquals(7.5 + 119.35, (Double) member.get("Points"), 1e-9);
        assertEquals(152L, grp.get("Total_Books"));
        assertEquals(123.5 + 119.35, (Double) grp.get("Points"), 1e-9);
        assertEquals(346L, all.get("Total_Books"));
        assertEquals(300.5 + 119.35, (Double) all.get("Points"), 1e-9);
        // A group submission leaves the personal distributor document at 40.
        assertEquals(40L, doc(D + "Distributors_Data/ramesh@example.com").get("Total_Books"));
    }

    @Test
    public void submitWithoutTypeWritesNothing() {
        signIn("sita@example.com", null);
        // Position 0 means no type chosen. The spinner's view gets the error, and totals stay at
        // 70 and 337.
        BD_Submit s = submit(0, 5);
        assertEquals("Please Select Submission Type", ((TextView) ((Spinner) s.findViewById(R.id.bd_dropdown)).getSelectedView()).getError().toString());
        assertEquals(70L, doc(D + "Distributors_Data/sita@example.com").get("Total_Books"));
        assertEquals(337L, doc(SCORE).get("Total_Books"));
    }

    /**
     * Signs in, opens the user's own profile through the personal card and allows a second for
     * loading.
     */
    static ActivityController<BD_User_Profile> ownProfile(String email) {
        signIn(email, null);
        main(null).findViewById(R.id.per_total_count_card).performClick();
        run(10);
        ActivityController<BD_User_Profile> c = Robolectric.buildActivity(BD_User_Profile.class, next(BD_User_Profile.class)).setup();
        run(1000);
        return c;
    }

    /** Opens the leave dialog, checks Leave waits for text, types the reason and taps Leave. */
    static View leave(BD_User_Profile p, String reason) {
        shadowOf(p).clickMenuItem(R.id.leave_grp);
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View leave = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Leave starts disabled and becomes enabled once the field holds any text, whitespace
        // included.
        assertFalse(leave.isEnabled());
        ((EditText) shadowOf(dlg).getView()).setText(reason);
        assertTrue(leave.isEnabled());
        leave.performClick();
        run(10);
        return leave;
    }

    @Test
    public void profileGroupTabAndLeaveRequest() {
        ActivityController<BD_User_Profile> c = ownProfile("ramesh@example.com");
        BD_User_Profile p = c.get();
        // Tab 0 shows personal counts, with 10 magazines. Tab 1 shows this member's counts within
        // the group and carries the group's name.
        assertEquals("10", text(p, R.id.total_mag));
        TabLayout tabs = p.findViewById(R.id.user_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        run(10);
        assertEquals("5", text(p, R.id.total_mag));
        assertEquals("Chennai Sankirtan", tabs.getTabAt(1).getText().toString());

        assertNotNull(shadowOf(p).getOptionsMenu().findItem(R.id.leave_grp));
        FirebaseFirestore.getInstance().document(D + "Distributors_Data/ramesh@example.com").update("City", "Madurai");
        run(10);
        // After the distributor document updates, the options menu still holds a single item.
        assertEquals(1, shadowOf(p).getOptionsMenu().size());
        String leaveDoc = "Book_Distribution/Approvals/Leave Group/ramesh@example.com";
        // A blank reason gets past the button, but it is refused with an "Empty" toast and nothing
        // is written.
        leave(p, "   ");
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        assertNull(doc(leaveDoc));
        leave(p, "Moving to another city");
        Map<String, Object> d = doc(leaveDoc);
        assertEquals("Moving to another city", d.get("Reason"));
        assertEquals("Chennai Sankirtan", d.get("Group"));
        assertEquals("Rama Dasa", d.get("Name"));
        // The leave request stores the reason, the group, the display name and the device's
        // current messaging token.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), d.get("FCM_Token"));

        // After destroy, the member listener is gone, so a changed count no longer reaches the
        // view.
        c.pause().stop().destroy();
        FirebaseFirestore.getInstance().document(D + "Group_Data/Chennai Sankirtan/Chennai Sankirtan Members/ramesh@example.com").update("Magazines", 9);
        run(10);
        assertEquals("5", text(p, R.id.total_mag));
    }

    @Test
    public void profileWithoutGroupOffersJoinLink() {
        BD_User_Profile p = ownProfile("sita@example.com").get();
        // Without a group there is no leave item, and the group tab swaps the card for a join
        // prompt that opens BD_Request.
        assertNull(shadowOf(p).getOptionsMenu().findItem(R.id.leave_grp));
        TabLayout tabs = p.findViewById(R.id.user_tabs);
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(View.GONE, p.findViewById(R.id.user_card_scroll).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.no_grp_layout).getVisibility());
        p.findViewById(R.id.join_grp_txt).performClick();
        next(BD_Request.class);
        tabs.selectTab(tabs.getTabAt(0));
        assertEquals(View.VISIBLE, p.findViewById(R.id.user_card_scroll).getVisibility());
    }
}
