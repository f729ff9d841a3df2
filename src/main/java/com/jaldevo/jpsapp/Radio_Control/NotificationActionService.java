/*
 * Relays taps on the radio notification's buttons into the broadcast the Radio screen listens for.
 */
package com.jaldevo.jpsapp.Radio_Control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the radio notification's button and passes its action on as a "TRACKS_TRACKS"
 * broadcast, with the action under "actionname", for the Radio screen's receiver.
 */
public class NotificationActionService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The tapped button is identified only by the incoming action. Nothing else from the
        // intent is copied, and the broadcast goes out through the system rather than locally.
        context.sendBroadcast(new Intent("TRACKS_TRACKS")
                .putExtra("actionname", intent.getAction()));
    }
}
