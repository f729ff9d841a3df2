/*
 * Runs a screen that streams a live radio feed through one MediaPlayer and keeps its play/pause
 * image, seek bar, time labels and a status notification in step. The player is prepared
 * asynchronously, so two flags carry state between calls: isPlaying records that sound is wanted
 * and isPrepared that the stream can start. Whichever of onTrackPlay or the prepared callback runs
 * second is the one that starts playback. Play and pause come from the on-screen button, a
 * notification broadcast and phone call state changes, and every one of them goes through
 * onTrackPlay or onTrackPause. When the stream completes, the player is reset and prepared again.
 */
package com.jaldevo.jpsapp.Radio_Control;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jaldevo.jpsapp.Login;
import com.jaldevo.jpsapp.MainActivity;
import com.jaldevo.jpsapp.Music;
import com.jaldevo.jpsapp.R;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Radio extends AppCompatActivity implements  Playable {
    public MediaPlayer RadioPlayer;
    private SeekBar playerseekbar;
    public ImageView imageplaypause;
    private TextView texttotalduration,textcurrenttime;
    TabLayout tabLayout;
    BottomNavigationView bottomNavigationView;
    private MediaSessionCompat mediaSession;
    /**
     * Built while the activity is constructed on the main thread, so the seek bar updater it
     * schedules runs on that thread and can touch views.
     */
    private Handler handler = new Handler();

    /**
     * Set by onTrackPlay and cleared by onTrackPause and on completion. The prepared callback
     * reads it to start a play that was asked for before the stream was ready.
     */
    boolean isPlaying = false;
    /**
     * Cleared before each prepare and set in the prepared callback. onTrackPlay calls start() only
     * while this is true.
     */
    boolean isPrepared = false;

    private NotificationManagerCompat notificationManager;
    /**
     * Pauses while a call rings or is active, and resumes once the line is idle again. It is
     * registered only when the play button starts playback.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                onTrackPause();
            } else if(state== TelephonyManager.CALL_STATE_OFFHOOK){
                onTrackPause();
            }

            else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // An idle state always calls onTrackPlay, so sound resumes after a call whatever
                // state it was in before the call.
                onTrackPlay();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        // getSupportActionBar() returns null when the theme has no action bar, so this line
        // depends on a theme that provides one.
        getSupportActionBar().setTitle("Radio");

        getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        // The light navigation bar flag draws dark navigation icons over the primary-coloured bar
        // set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        notificationManager = NotificationManagerCompat.from(this);

        //create object of BottomNavigationView
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        //setting music selected
        bottomNavigationView.setSelectedItemId(R.id.music);

        //perform itemselectedlistener
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each handled item opens another activity and returns false, so the bar keeps
                // music selected. Home goes to MainActivity, while music and profile both go to
                // Login.
                switch (item.getItemId())
                {
                    case R.id.home:
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                        overridePendingTransition(0,0);
                        return false;

                    case R.id.music:

                        startActivity(new Intent(getApplicationContext(),Login.class));
                        overridePendingTransition(0,0);
                        return false;

                    case R.id.profile:
                        startActivity(new Intent(getApplicationContext(),Login.class));
                        overridePendingTransition(0,0);
                        return false;
                }
                return true;
            }
        });


        bottomNavigationView. setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // Only a second press on the already selected music item does anything; it opens
                // the Music activity.
                switch (item.getItemId()){
                    case R.id.home:

                        break;

                    case R.id.music:

                        startActivity(new Intent(getApplicationContext(),Music.class));
                        overridePendingTransition(0,0);

                        break;

                    case R.id.profile:

                        break;
                }
            }
        });

        //select the radio tab
        tabLayout = findViewById(R.id.musictabs);
        // Index 1 is this screen's tab. It is selected before the listener is attached, so this
        // selection launches nothing.
        tabLayout.selectTab(tabLayout.getTabAt(1));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 opens Music, then tab 1 is selected again so this screen still shows its
                // own tab on return. That reselection fires onTabSelected once more, lands in the
                // else branch and does nothing.
                if(tabLayout.getSelectedTabPosition()==0)
                {
                    startActivity(new Intent(getApplicationContext(),Music.class));
                    overridePendingTransition(0,0);
                    tabLayout.selectTab(tabLayout.getTabAt(1));



                }else{
                    tabLayout.getSelectedTabPosition();

                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        imageplaypause    = findViewById(R.id.playpauseimg);
        textcurrenttime   = findViewById(R.id.TextCurrentTime);
        texttotalduration = findViewById(R.id.radioduration);
        playerseekbar     = findViewById(R.id.radioseekbar);

        // Preparation starts before the listeners below are attached. The callbacks are delivered
        // on this main thread, so they cannot arrive until onCreate has returned and every
        // listener is in place.
        RadioPlayer = new MediaPlayer();
        prepareMediaPlayer();
        // Progress is a percentage from 0 to 100, the same scale used by updateSeekBar and the
        // buffering percent.
        playerseekbar.setMax(100);


        // This session is used only by the notification built in the RadioPlayer(View) method.
        mediaSession = new MediaSessionCompat(this, "tag");



        imageplaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle reads the player's real state, not isPlaying. A press before
                // preparation finishes therefore sees false and calls onTrackPlay again.
                if (RadioPlayer.isPlaying() == true) {

                    onTrackPause();


                } else {
                    onTrackPlay();


                    // The same listener is passed to listen() again on every press that starts
                    // playback.
                    TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                    if (telephonyManager != null) {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }


                }
            }
        });




        RadioPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffered percent, 0 to 100, is shown as secondary progress on the bar's 0 to
                // 100 scale.
                playerseekbar.setSecondaryProgress(percent);
            }

        });


        // Once the stream is ready its duration is shown, and a play pressed meanwhile starts it.
        RadioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer player) {
                isPrepared = true;
                texttotalduration.setText(milliSecondsToTimer(player.getDuration()));
                if (isPlaying) onTrackPlay();
            }
        });


        RadioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer player) {
                // Resets the display to the stopped state. reset() then returns the player to idle
                // so a data source can be set again, and prepareMediaPlayer prepares the stream.
                // Because isPlaying is now false, the stream waits for a play press.
                playerseekbar.setProgress(0);
                isPlaying = false;


                imageplaypause.setImageResource(R.drawable.play);
                textcurrenttime.setText("0:00");
                texttotalduration.setText("0:00");

                player.reset();
                prepareMediaPlayer();
            }
        });


        new MaterialTapTargetPrompt.Builder(Radio.this)
                .setTarget(findViewById(R.id.playpauseimg))
                .setPrimaryText("Start Live Radio")
                .setSecondaryText("Click Here to start Live Radio")
                .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {

                    }
                })
                .show();

        // Stays registered for the life of the activity and turns notification actions sent with
        // this action name into play or pause.
        registerReceiver(broadcastReceiver,new IntentFilter("TRACKS_TRACKS"));
        startService(new Intent(getBaseContext(),OnClearFromRecentService.class));
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The command is read from the actionname extra. Only RadioNotification.ACTION_PLAY is
            // handled, and it toggles on the player's current state.
            String action = intent.getExtras().getString("actionname");


            switch (action) {
                case RadioNotification.ACTION_PLAY:
                    if (RadioPlayer.isPlaying()) {
                        onTrackPause();
                    } else {
                        onTrackPlay();
                    }
                    break;

            }
        }
    };




    @Override
    public void onTrackPlay() {
        // The notification is rebuilt with a pause icon and marked ongoing while playing.
        RadioNotification.createNotification(Radio.this, R.drawable.pause,"Playing (Live)",true);
        imageplaypause.setImageResource(R.drawable.pause);
        isPlaying = true;

        // Before preparation finishes, only the flag is set, and the prepared callback calls this
        // method again to start. updateSeekBar does nothing unless the player is already playing,
        // so the seek bar loop begins only once start() has taken effect.
        if (isPrepared) RadioPlayer.start();
        updateSeekBar();

    }

    @Override
    public void onTrackPause() {

        RadioNotification.createNotification(Radio.this,R.drawable.play,"Paused (Live)",false);
        imageplaypause.setImageResource(R.drawable.play);

        // Removing the pending updater ends the once-a-second seek bar loop.
        handler.removeCallbacks(updater);

        RadioPlayer.pause();
        isPlaying= false;

    }


    private void StopRadio() {

        try {
            // Any exception from stop() is reported as a toast.
            RadioPlayer.stop();

        } catch (Exception ex) {
            Toast.makeText(Radio.this, ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    private void prepareMediaPlayer() {
        try {
            isPrepared = false;
            // A data source can only be set while the player is idle: here that means right after
            // construction, or after the reset() in the completion callback.
            RadioPlayer.setDataSource("http://203.0.113.10:8217/stream?type=http&nocache=33636");
            // prepareAsync() returns at once, and the prepared listener takes over when the stream
            // is ready. Any failure appears only as a toast.
            RadioPlayer.prepareAsync();

        } catch (Exception ex) {
            Toast.makeText(Radio.this, ex.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }


    private void updateSeekBar() {
        if (RadioPlayer.isPlaying()) {
            // Progress is position over duration as a float, times 100; at 30,000 ms of 120,000 ms
            // it sets 25. The next update is queued a second later only while the player is
            // playing, so the loop ends by itself on pause or completion.
            playerseekbar.setProgress((int) (((float) RadioPlayer.getCurrentPosition() / RadioPlayer.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes the bar, queues the next tick through updateSeekBar, and then
            // shows the current position.
            updateSeekBar();
            long currentDuration =   RadioPlayer.getCurrentPosition();
            textcurrenttime.setText(milliSecondsToTimer(currentDuration));

        }
    };


    private String milliSecondsToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing. The remainder is below 3,600,000, so
        // it fits an int.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Minutes are never padded: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds and returns
        // "1:2:05", while 65,000 ms returns "1:05".
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }


    public void RadioPlayer(View view) {

        // Builds a separate media-style notification tied to this activity's session and posts it
        // under id 2. RadioNotification uses the same id, so whichever is posted last replaces the
        // other.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.jayapatakaswamiapp);
        Notification notification = new androidx.core.app.NotificationCompat.Builder(this,"Jaldevo Radio")
                .setSmallIcon(R.drawable.jayapatakaswamiapp)
                .setContentTitle("Radio")
                .setContentText("JPS")
                .setLargeIcon(icon)
                .addAction(R.drawable.pause,"Pause",null)
                .setStyle(new NotificationCompat.MediaStyle()

                .setMediaSession(mediaSession.getSessionToken()))
                .setSubText("Sub Text")
                .setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW)
                .build();
        notificationManager.notify(2,notification);

    }


}
