/*
 * Drives the Events screen under Robolectric against the Live/Darshan Button document, checking
 * which MediaPlayer plays, what the altar shows and where back leads. setUp seeds the document,
 * gives every media source one fixed duration with no preparation delay, and records each
 * MediaPlayer as it is created. player() can then find a player later by raw resource or address.
 * Each document write is followed by idle(), because listener callbacks run only when the main
 * looper is drained, so a test that skips idling sees the screen before its first snapshot.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventsTest.Params.class)
public class EventsTest {
    /** Robolectric's MediaPlayer has no playback params; a device always returns them. */
    @Implements(MediaPlayer.class)
    public static class Params extends ShadowMediaPlayer {
        /**
         * Returns a new default PlaybackParams on every call, so nothing set on a returned object
         * is kept by the player.
         */
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    /**
     * Every MediaPlayer created during the test, in creation order. It is filled by the create
     * listener registered in setUp and read only by player().
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        FirebaseFirestore.reset();
        // Seeds the document with an empty Kirtan and Damodara_Month false, the state most tests
        // expect. Tests that need the month call darshan again before start().
        darshan("", false);
        // Registers the same media info for every data source, 60000 ms long and prepared with no
        // delay, so setting any source succeeds unless an exception is added for it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Collects players as they are created, so replaced players stay in the list and can still
        // be asserted stopped.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
    }

    private static void idle() {
        // Runs every task queued on the main looper, delivering snapshot callbacks and posted work
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overwrites the whole document with a fixed Title and the given Kirtan and Damodara_Month,
     * then idles, so an open Events screen has already reacted when this returns.
     */
    private static void darshan(String kirtan, boolean damodara) {
        Map<String, Object> m = new HashMap<>();
        m.put("Title", "Mayapur e-Arati");
        m.put("Kirtan", kirtan);
        m.put("Damodara_Month", damodara);
        FirebaseFirestore.getInstance().document("Live/Darshan Button").set(m);
        idle();
    }

    private static Events start() {
        // setup() carries the activity through create, start, resume and visible. The idle that
        // follows lets the first snapshot arrive before the test reads the screen.
        Events a = Robolectric.buildActivity(Events.class).setup().get();
        idle();
        return a;
    }

    /** The last player made for the given raw sound or address. */
    private MediaPlayer player(Object source) {
        // found keeps being overwritten, so the last match wins: after an update a new player may
        // exist for the same sound, and the newest is the one expected to play. Returns null when
        // nothing matches.
        MediaPlayer found = null;
        for (MediaPlayer mp : players) {
            ShadowMediaPlayer s = shadowOf(mp);
            // An Integer source matches the resource id and a String matches the source URI text;
            // a player without a URI gives "null". Example: player(R.raw.event_music) skips
            // address players and returns the latest one built from that raw sound.
            if (source.equals(s.getSourceResId()) || source.equals(String.valueOf(s.getSourceUri()))) found = mp;
        }
        return found;
    }

    private static int resId(ImageView v) {
        // Reads the resource id the shadow recorded when the drawable was loaded, so the picture
        // can be compared with R.drawable constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void titleFollowsDocumentAndKirtanPlays() {
        Events a = start();
        assertEquals("Mayapur e-Arati", a.getSupportActionBar().getTitle().toString());
        MediaPlayer bundled = player(R.raw.event_music);
        assertTrue(bundled.isPlaying());

        // A non-empty Kirtan replaces the bundled music: the bundled player stops and a player on
        // the address starts.
        darshan("http://localhost/kirtan.mp3", false);
        assertFalse(bundled.isPlaying());
        assertTrue(player("http://localhost/kirtan.mp3").isPlaying());
    }

    @Test
    public void updateWithoutKirtanOrMonthReplacesPlayerAndUnplayableAddressIsSkipped() {
        Events a = start();
        MediaPlayer first = player(R.raw.event_music);
        // A document holding only Title has neither Kirtan nor Damodara_Month. The first player
        // must stop and a fresh one on the bundled sound must play.
        FirebaseFirestore.getInstance().document("Live/Darshan Button").set(Collections.singletonMap("Title", "Evening e-Arati"));
        idle();
        assertFalse(first.isPlaying());
        assertTrue(player(R.raw.event_music).isPlaying());

        // Makes setting this address as a data source throw IOException, so its player never
        // plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost/gone.mp3"), new IOException());
        darshan("http://localhost/gone.mp3", true);
        // Back starting nothing shows that Damodara_Month true from the same update still took
        // effect, even though the address failed.
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void homeBeforeFirstSnapshotKeepsBellAndDestroyDetaches() {
        // No setup() and no idle, so the first snapshot has not arrived when the bell is pressed.
        ActivityController<Events> c = Robolectric.buildActivity(Events.class).create().start().resume();
        // As on a device, a start in a state that does not allow it fails.
        shadowOf(player(R.raw.bellfinal)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        View bell = c.get().findViewById(R.id.bell);
        bell.performClick();
        // userLeaving acts as pressing home. The second press must still start the bell under
        // EMULATE, so leaving must not leave that player unable to start.
        c.userLeaving();
        bell.performClick();
        assertTrue(player(R.raw.bellfinal).isPlaying());

        // After destroy, a new Kirtan must create no player for its address, showing the document
        // listener is gone.
        c.pause().stop().destroy();
        darshan("http://localhost/kirtan.mp3", false);
        assertNull(player("http://localhost/kirtan.mp3"));
    }

    @Test
    public void deityButtonShowsPictureHighlightsAndSecondPressRestores() {
        Events a = start();
        ImageView altar = a.findViewById(R.id.alterimg);
        TextView text = a.findViewById(R.id.altartext);
        View gaura = a.findViewById(R.id.gauraimg);
        // Color the pressed deity button gets as a ColorDrawable background.
        int accent = a.getResources().getColor(R.color.colorAccent);

        // The first press shows that deity's picture and name and highlights its button; the
        // checks come after idle so queued work has run.
        gaura.performClick();
        idle();
        assertEquals(R.drawable.gaura_nithai, resId(altar));
        assertEquals("Sri Pancha-Tattva", text.getText().toString());
        assertEquals(accent, ((ColorDrawable) gaura.getBackground()).getColor());

        // Pressing another deity moves the picture and clears the first button's highlight, so
        // only one button is highlighted at a time.
        a.findViewById(R.id.narasimhaimg).performClick();
        idle();
        assertEquals(R.drawable.narashimha_swami, resId(altar));
        assertFalse(gaura.getBackground() instanceof ColorDrawable);

        // Pressing the shown deity again restores the default picture and the document Title and
        // clears its highlight.
        a.findViewById(R.id.narasimhaimg).performClick();
        assertEquals(R.drawable.radha_madhav, resId(altar));
        assertEquals("Mayapur e-Arati", text.getText().toString());
        assertFalse(a.findViewById(R.id.narasimhaimg).getBackground() instanceof ColorDrawable);

    }

    @Test
    public void itemsDragUnderTheFinger() {
        Events a = start();
        for (int id : new int[]{R.id.diya, R.id.flowers, R.id.tulasi, R.id.agarbatti}) {
            View v = a.findViewById(id);
            float x = v.getX(), y = v.getY();
            long t = SystemClock.uptimeMillis();
            // Down at (10,10), then move to (25,30): the view must shift by the finger's travel,
            // 15 across and 20 down, so the grab point stays under the finger.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 25, 30, 0));
            assertEquals(x + 15, v.getX(), 0.01);
            assertEquals(y + 20, v.getY(), 0.01);
        }
    }

    @Test
    public void bellTogglesItsLoopAndConchPlays() {
        Events a = start();
        // The bell player exists before the first press; one press starts it looping and the next
        // stops it.
        MediaPlayer bell = player(R.raw.bellfinal);
        a.findViewById(R.id.bell).performClick();
        assertTrue(bell.isPlaying());
        assertTrue(bell.isLooping());
        a.findViewById(R.id.bell).performClick();
        assertFalse(bell.isPlaying());

        a.findViewById(R.id.conch).performClick();
        assertTrue(player(R.raw.conchfinal).isPlaying());
    }

    @Test
    public void damodaraMonthShowsPictureMarginAndLyricsSheet() {
        // Seeds the month before start so the first snapshot already carries it.
        darshan("", true);
        Events a = start();
        ImageView altar = a.findViewById(R.id.alterimg);
        assertEquals(R.drawable.damodar_mas_img, resId(altar));
        assertEquals("Damodara Month e-Arati", ((TextView) a.findViewById(R.id.altartext)).getText().toString());
        // The month also sets the scroll view's bottom margin to 65 and shows the lyrics sheet
        // with its swipe hint.
        assertEquals(65, ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.scrollable_arathi).getLayoutParams()).bottomMargin);
        assertEquals(View.VISIBLE, a.findViewById(R.id.event_bottom_sheet).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.damodar_lyrics)).getText().toString().contains("Swipe up for lyrics"));

        // A deity press and its repeat return to the month picture, not the regular default.
        a.findViewById(R.id.gauraimg).performClick();
        idle();
        a.findViewById(R.id.gauraimg).performClick();
        assertEquals(R.drawable.damodar_mas_img, resId(altar));

        // Turning the month off restores the default picture and hides the sheet.
        darshan("", false);
        assertEquals(R.drawable.radha_madhav, resId(altar));
        assertEquals(View.GONE, a.findViewById(R.id.event_bottom_sheet).getVisibility());
    }

    @Test
    public void backGoesHomeOutsideDamodaraMonth() {
        Events a = start();
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backInDamodaraMonthAsksUnlessNeverAskAgain() {
        darshan("", true);
        Events a = start();
        // In the month, back shows a dialog and starts nothing until it is answered.
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The neutral button closes the dialog without leaving and without stopping the music.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(player(R.raw.event_music).isPlaying());

        a.onBackPressed();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's Switch is found by type. Checking it and pressing the positive button stops
        // the music and goes home.
        find(d.getWindow().getDecorView(), Switch.class).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(player(R.raw.event_music).isPlaying());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A new Events instance goes straight home with no dialog, so the checked Switch is
        // remembered beyond the first activity.
        Events b = start();
        b.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first, pre-order search that returns the first view, v itself included, that is an
     * instance of c, or null if there is none.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }
}
