/*
 * Robolectric tests for the question screens. The askjps page has a floating button, a share menu,
 * back navigation and link handling. Two question forms check their required fields and then hand
 * a prefilled email to a chooser. Firestore is reset before each test because the Ask_JPS form's
 * recipient depends on the Live/Ask_JPS document. The Writejps form in this package takes its
 * recipient from a string resource and shows a terms dialog.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.firestore.FirebaseFirestore;
import com.jaldevo.jpsapp.Ask_JPS.askjps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AskTest {
    /**
     * Every input on the form; after a successful send, each one must read as empty.
     */
    private static final int[] FIELDS = {R.id.enternamejps, R.id.enterint, R.id.enterspimas, R.id.enteremail,
            R.id.enterphoneno, R.id.entercity, R.id.entercoun, R.id.enterfeedjps};

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity through resume and drains the looper, so startup work such as showing a
     * dialog has already run.
     */
    private static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    private static String started(Activity a) {
        // Throws NullPointerException when nothing was started, so it also acts as an assertion
        // that a launch happened.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Checks that the form refuses an empty name, email and question in turn; then fills the rest. */
    private static void checkRequiredFields(Activity a) {
        // Name is checked first, then email, then the question. Each refusal sets an error on that
        // field.
        a.findViewById(R.id.sendmahraj).performClick();
        assertEquals("Name is Required.", ((EditText) a.findViewById(R.id.enternamejps)).getError().toString());
        type(a, R.id.enternamejps, "Rama");
        a.findViewById(R.id.sendmahraj).performClick();
        assertEquals("Email is Required.", ((EditText) a.findViewById(R.id.enteremail)).getError().toString());
        type(a, R.id.enteremail, "rama@example.net");
        // A question of only spaces counts as empty.
        type(a, R.id.enterfeedjps, "   ");
        a.findViewById(R.id.sendmahraj).performClick();
        assertEquals("This field cannot be empty.", ((EditText) a.findViewById(R.id.enterfeedjps)).getError().toString());
        // No chooser starts while any required field is refused.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The optional fields are filled so that send() can check they appear in the mail body.
        type(a, R.id.enterint, "Rama Dasa");
        type(a, R.id.enterspimas, "Guru");
        type(a, R.id.enterphoneno, "123");
        type(a, R.id.entercity, "Mayapur");
        type(a, R.id.entercoun, "India");
        type(a, R.id.enterfeedjps, "How?");
    }

    /** Sends the filled form and returns the email intent inside the chooser. */
    private static Intent send(Activity a) {
        // The email intent comes wrapped in a chooser and is read back from EXTRA_INTENT.
        a.findViewById(R.id.sendmahraj).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject adds the name typed in checkRequiredFields after a fixed prefix.
        assertEquals("Question from App - Rama", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail;
    }

    @Test
    public void askjpsLoadsPageOpensFormSharesAndGoesBackThroughHistory() {
        askjps a = start(askjps.class);
        WebView web = a.findViewById(R.id.askjpsweb);
        // The fixed question page loads as soon as the screen starts.
        assertEquals("https://www.qa-portal.example/qa/", shadowOf(web).getLastLoadedUrl());

        a.findViewById(R.id.askjpsfab).performClick();
        // The floating button opens the Ask_JPS question form.
        assertEquals(com.jaldevo.jpsapp.Ask_JPS.Writejps.class.getName(), started(a));

        assertTrue(((Toolbar) a.findViewById(R.id.askjps_toolbar)).getMenu().findItem(R.id.share_jps).isVisible());
        shadowOf(a).clickMenuItem(R.id.share_jps);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Invitation"));

        // Two history entries make the first Back step the page back instead of leaving the
        // screen.
        shadowOf(web).pushEntryToHistory("https://www.qa-portal.example/qa/");
        shadowOf(web).pushEntryToHistory("https://www.qa-portal.example/qa/answer");
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once the history is used up, Back starts MainActivity and finishes askjps.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // A link that no installed app takes is not handed on.
        shadowOf(a.getApplication()).checkActivities(true);
        // checkActivities(true) makes intents no app can handle fail. The client still returns
        // true, consuming the link, and starts nothing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "whatsapp://send?text=x"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void questionFormChecksFieldsMailsLiveAddressThenClearsAndThanks() {
        com.jaldevo.jpsapp.Ask_JPS.Writejps a = start(com.jaldevo.jpsapp.Ask_JPS.Writejps.class);
        // The form opens with a dialog already showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        checkRequiredFields(a);

        Intent mail = send(a);
        // With no Live/Ask_JPS document stored, the mail goes to a fixed recipient.
        assertArrayEquals(new String[]{"questions@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body lists every field on its own line, then a blank line and the question.
        assertEquals("Name: Rama\nInitiated Name: Rama Dasa\nSpiritual Master: Guru\nEmail Address: rama@example.net"
                + "\nPhone/WhatsApp Number: 123\nCity: Mayapur\nCountry: India\n\nQuestion: How?", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Clearing the form and showing the thanks snackbar happen only after a delay, and 1.5
        // seconds of looper time gets past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int id : FIELDS) assertEquals("", ((EditText) a.findViewById(id)).getText().toString());
        TextView thanks = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Thanks for sending your question", thanks.getText().toString());
    }

    @Test
    public void questionFormWithoutLiveAddressSendsNothing() {
        // A document holding only Personal_Email leaves the form with no recipient, so sending
        // only toasts.
        FirebaseFirestore.getInstance().document("Live/Ask_JPS").set(java.util.Collections.singletonMap("Personal_Email", "personal@example.org"));
        com.jaldevo.jpsapp.Ask_JPS.Writejps a = start(com.jaldevo.jpsapp.Ask_JPS.Writejps.class);
        checkRequiredFields(a);
        a.findViewById(R.id.sendmahraj).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("No email account configured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earlierFormMailsStringAddressAndDisagreeReturnsToAskjps() {
        // This is the Writejps class in this package, not the one in Ask_JPS.
        Writejps a = start(Writejps.class);
        checkRequiredFields(a);
        Intent mail = send(a);
        assertArrayEquals(new String[]{a.getString(R.string.mail_askjps_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // This body ends at Email Address: phone, city and country are not mailed.
        assertEquals("Name: Rama\nInitiated Name: Rama Dasa\nSpiritual Master: Guru\nEmail Address: rama@example.net\n\nQuestion: How?",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // The terms dialog is still open after sending. Declining it starts askjps, shows a toast,
        // finishes the form and dismisses the dialog.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(askjps.class.getName(), started(a));
        assertEquals("It is important to agree T&C", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(terms.isShowing());
    }
}
