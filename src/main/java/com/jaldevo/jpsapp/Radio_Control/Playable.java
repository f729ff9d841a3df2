/*
 * Declares the play and pause callbacks that the radio controls call on the screen that owns the
 * player.
 */
package com.jaldevo.jpsapp.Radio_Control;

/**
 * Implemented by the screen that owns the player, so every play/pause source changes it the same way.
 */
public interface Playable {
    void onTrackPlay();
    void onTrackPause();
}
