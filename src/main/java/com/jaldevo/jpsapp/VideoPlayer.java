/*
 * Plays the video path given in the launch extras in a VideoView with a MediaController, starting
 * at the offset given in the extras. On Back it reports its current position through a local
 * broadcast before closing. That lets the home banner continue from the same point.
 */
package com.jaldevo.jpsapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Plays the home screen's video banner in full, with sound and controls, from the position the
 * banner had reached. Leaving it hands the position back to the banner.
 */
public class VideoPlayer extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setTitle(getIntent().getStringExtra("video_title"));

        videoView = findViewById(R.id.player_vid);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("video_player"));
        // The "duration" extra is the start offset in milliseconds. Without it, playback starts at
        // 0.
        videoView.seekTo(getIntent().getIntExtra("duration", 0));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // MainActivity's receiver seeks the banner to this position.
        Intent intent = new Intent("VideoPlayer");
        // The position is read before super.onBackPressed finishes the activity.
        intent.putExtra("vid_con", videoView.getCurrentPosition());
        // A local broadcast reaches only receivers registered with LocalBroadcastManager inside
        // this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }
}
