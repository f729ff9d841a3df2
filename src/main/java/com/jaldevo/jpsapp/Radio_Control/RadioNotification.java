/*
 * Builds and posts the radio's status notification under id 2, with one play/pause action and a
 * media style. The caller chooses the action icon, the status text and whether the notification is
 * ongoing. Radio passes a pause icon and ongoing while playing, and a play icon otherwise. The
 * action sends a broadcast to NotificationActionService with ACTION_PLAY, and tapping the
 * notification opens the Radio activity.
 */
package com.jaldevo.jpsapp.Radio_Control;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat;

import com.jaldevo.jpsapp.R;

public class RadioNotification {

    public static final String CHANNEL_ID="Jaldevo Radio";
    public static final String ACTION_PLAY="actionplay";
    public static final String ACTION_NEXT="actionnext";
    public static final String ACTION_PREVIOUS="actionprevious";
    /**
     * Holds the most recently built notification; each call overwrites it.
     */
    public static Notification notification;
    /** One media session serves every notification, so none is left behind unreleased. */
    private static MediaSessionCompat mediaSessionCompat;


    public static void createNotification(Context context, int icon_PlayPause, String textFlag,boolean isOngoingNotify){

        NotificationManagerCompat notificationManagerCompat =  NotificationManagerCompat.from(context.getApplicationContext());
        // Created once with the application context, so the shared session holds no activity.
        if (mediaSessionCompat == null) mediaSessionCompat = new MediaSessionCompat(context.getApplicationContext(),"tag");

        Intent intentPlay = new Intent(context,NotificationActionService.class)
                .setAction(ACTION_PLAY);
        // The broadcast and activity pending intents use request codes 0 and 1.
        // FLAG_UPDATE_CURRENT reuses an existing matching pending intent and replaces its extras.
        PendingIntent contentPlayIntent = PendingIntent.getBroadcast(context,0,intentPlay,PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(context,Radio.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,intent , PendingIntent.FLAG_UPDATE_CURRENT);


        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.radioimage);
         // The single action at index 0 is the one shown in the compact view. Its label stays
         // "Play" while its icon follows icon_PlayPause. The notification is silent and can be
         // swiped away only when isOngoingNotify is false.
         notification = new androidx.core.app.NotificationCompat.Builder(context.getApplicationContext(),CHANNEL_ID)
                .setSmallIcon(R.drawable.jayapatakaswamiapp)
                .setContentTitle("Live Radio")
                .setContentText(textFlag)
                .setSubText("Radio")
                .setLargeIcon(icon)
                .addAction(icon_PlayPause,"Play",contentPlayIntent)
                .setStyle(new NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0)
                .setMediaSession(mediaSessionCompat.getSessionToken()))
                .setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT)
                .setSilent(true)
                .setOngoing(isOngoingNotify)
                .setContentIntent(contentIntent)

                 .build();

        // Reusing id 2 replaces the previous radio notification instead of adding another.
        notificationManagerCompat.notify(2,notification);

    }

}
