/*
 * Drives the Radio activity under Robolectric against a shadow media player given a two-minute
 * stream, and checks what the user sees and what the notification says as playback changes. Each
 * test starts from the activity built in setUp. The play/pause image, seek bar, time labels and
 * notification 2 are read back after clicks, looper time, pending-intent sends and call-state
 * changes. Time moves only when the main looper is idled or advanced, which is what lets the tests
 * pin exact positions such as 0:30.
 */
package com.jaldevo.jpsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaldevo.jpsapp.Radio_Control.OnClearFromRecentService;
import com.jaldevo.jpsapp.Radio_Control.Radio;
import com.jaldevo.jpsapp.Radio_Control.RadioNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    // The address the code gives; under Robolectric the shadow player never connects to it.
    static final String STREAM = "http://203.0.113.10:8217/stream?type=http&nocache=33636";
    Radio radio;
    ShadowNotificationManager notes;

    @Before
    public void setUp() {
        // Registered before the activity is built, because setup already prepares the player on
        // this source. The 120000 ms duration is shown as 2:00, and the 0 ms preparation delay
        // leaves the player PREPARED as soon as setup returns.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(120000, 0));
        radio = Robolectric.buildActivity(Radio.class).setup().get();
        // Shadow of the notification manager, used to read back the notification posted under id 2
        // after each change.
        notes = shadowOf((NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertIcon(int res) {
        // Compares the resource id the play/pause image's drawable was created from, so only the
        // matching drawable resource passes.
        assertEquals(res, shadowOf(((ImageView) radio.findViewById(R.id.playpauseimg)).getDrawable()).getCreatedFromResId());
    }

    private void assertNote(String text, boolean ongoing) {
        // Every Radio notification in these tests is read from id 2. The ongoing flag must be set
        // while playing and clear once paused, so a paused notification can be dismissed.
        Notification n = notes.getNotification(2);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ongoing, (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void playPauseFollowsPositionAndPreparesAgainAtCompletion() {
        // The duration label comes from the prepared player: 120000 ms shows as 2:00.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(radio.RadioPlayer).getState());
        assertEquals("2:00", ((TextView) radio.findViewById(R.id.radioduration)).getText().toString());

        radio.findViewById(R.id.playpauseimg).performClick();
        assertTrue(radio.RadioPlayer.isPlaying());
        assertIcon(R.drawable.pause);
        assertNote("Playing (Live)", true);

        // Advancing the looper clock both moves the shadow player's position and runs the
        // activity's posted updates. 30 s of 120 s is 25 percent, shown as seek bar progress 25
        // and the label 0:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(25, ((SeekBar) radio.findViewById(R.id.radioseekbar)).getProgress());
        assertEquals("0:30", ((TextView) radio.findViewById(R.id.TextCurrentTime)).getText().toString());

        radio.findViewById(R.id.playpauseimg).performClick();
        assertFalse(radio.RadioPlayer.isPlaying());
        assertIcon(R.drawable.play);
        assertNote("Paused (Live)", false);
        // While paused the position must not move, so 5 more seconds still read 0:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:30", ((TextView) radio.findViewById(R.id.TextCurrentTime)).getText().toString());

        radio.findViewById(R.id.playpauseimg).performClick();
        // From 0:30, 100 s runs past the 120 s end. After completion the player must be PREPARED
        // again, with the seek bar back at 0 and the icon back to play, so the next click can
        // play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(radio.RadioPlayer).getState());
        assertEquals(0, ((SeekBar) radio.findViewById(R.id.radioseekbar)).getProgress());
        assertIcon(R.drawable.play);
        radio.findViewById(R.id.playpauseimg).performClick();
        assertTrue(radio.RadioPlayer.isPlaying());
    }

    @Test
    public void streamPreparesWithoutHoldingTheScreenAndPlayPressedMeanwhileStarts() {
        // Overrides setUp's media info for the same source with a 3000 ms preparation delay and
        // builds a second activity, whose player is still PREPARING right after setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(120000, 3000));
        radio = Robolectric.buildActivity(Radio.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(radio.RadioPlayer).getState());
        // A click during preparation must not start playback yet. The 3 s of looper time then
        // finish preparation, playback starts without another click, and the duration label is
        // only filled in then.
        radio.findViewById(R.id.playpauseimg).performClick();
        assertFalse(radio.RadioPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(radio.RadioPlayer.isPlaying());
        assertEquals("2:00", ((TextView) radio.findViewById(R.id.radioduration)).getText().toString());
    }

    @Test
    public void notificationsShareOneMediaSession() {
        // The media session extra is compared by equality across a play and a pause notification,
        // so each new notification must carry the same session.
        radio.onTrackPlay();
        Object session = notes.getNotification(2).extras.get(Notification.EXTRA_MEDIA_SESSION);
        radio.onTrackPause();
        assertEquals(session, notes.getNotification(2).extras.get(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void notificationButtonTogglesPlayback() throws Exception {
        // Starts from the paused notification, whose first action toggles playback. Each send
        // takes effect only once the main looper idles.
        radio.onTrackPause();
        notes.getNotification(2).actions[0].actionIntent.send();
        idle();
        assertTrue(radio.RadioPlayer.isPlaying());
        assertIcon(R.drawable.pause);
        notes.getNotification(2).actions[0].actionIntent.send();
        idle();
        assertFalse(radio.RadioPlayer.isPlaying());
        assertNote("Paused (Live)", false);
    }

    @Test
    public void callsPauseAndIdleResumes() {
        radio.findViewById(R.id.playpauseimg).performClick();
        TelephonyManager tm = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);
        // The assertions follow each state change with no idling, so the activity's call-state
        // listener is told at once. Ringing pauses, idle resumes the playback it paused, and
        // off-hook pauses again and restores the play icon.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(radio.RadioPlayer.isPlaying());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(radio.RadioPlayer.isPlaying());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(radio.RadioPlayer.isPlaying());
        assertIcon(R.drawable.play);
    }

    @Test
    public void removingTheTaskRemovesTheNotification() {
        radio.findViewById(R.id.playpauseimg).performClick();
        // Pressing play starts OnClearFromRecentService. Robolectric only records that start, so
        // the test builds the service itself from the captured intent.
        Intent started = shadowOf(radio).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1. Notification 2 must still exist
        // before the task is removed.
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class, started).create().startCommand(0, 1).get();
        assertNotNull(notes.getNotification(2));
        // Removing the task must cancel notification 2 and make the service stop itself.
        service.onTaskRemoved(new Intent());
        assertNull(notes.getNotification(2));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tabsAndBottomNavigation() {
        ((TabLayout) radio.findViewById(R.id.musictabs)).getTabAt(0).select();
        // Tab 0 opens Music, and Radio's tab bar must stay on tab 1 afterwards. The bottom
        // navigation opens MainActivity and Login but keeps the music item selected.
        assertEquals(Music.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((TabLayout) radio.findViewById(R.id.musictabs)).getSelectedTabPosition());
        BottomNavigationView nav = radio.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.profile);
        assertEquals(Login.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.music, nav.getSelectedItemId());

        // Music mirrors Radio: it sits on tab 0, tab 1 opens Radio, and the selection snaps back
        // to 0.
        Music music = Robolectric.buildActivity(Music.class).setup().get();
        TabLayout tabs = music.findViewById(R.id.musictabs);
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        assertEquals(Radio.class.getName(), shadowOf(music).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
        nav = music.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.music, nav.getSelectedItemId());
        nav.setSelectedItemId(R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(music).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.profile);
        assertEquals(Login.class.getName(), shadowOf(music).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioImagePostsItsNotification() {
        // Tapping the radio image posts notification 2 with the title Radio.
        radio.findViewById(R.id.radioimg).performClick();
        Notification n = notes.getNotification(2);
        assertEquals("Radio", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The channel MainActivity creates for the radio.
        assertEquals(RadioNotification.CHANNEL_ID, n.getChannelId());
    }
}
