/*
 * A service that exists only so onTaskRemoved can clear the radio notification. It offers no
 * binding.
 */
package com.jaldevo.jpsapp.Radio_Control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

/**
 * Started by the Radio screen. When the app's task is swiped away, the radio notification (id 2)
 * is taken away with it.
 */
public class OnClearFromRecentService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Id 2 must match the id the radio notification is posted under.
        NotificationManagerCompat.from(this).cancel(2);
        // The service then stops, since it has no other work to do.
        stopSelf();
    }
}
