/*
 * Builds the status notification for the posture services: tapping it opens MainActivity, and it
 * shows the mode's title and small icon plus today's correct-pose rate to one decimal place. The
 * three-argument overload never vibrates, and the four-argument form adds a short vibration on
 * request.
 */
package solsatro.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import solsatro.local.NotificationInfo;
import solsatro.main.MainActivity;
import solsatro.main.R;

class NotificationFactory {

    /**
     * Pattern of 0 ms wait, then 50 ms of vibration.
     */
    private static final long[] VIBRATE = {0, 50};
    private static final long[] NO_VIBRATE = {0, 0};

    static Notification create(Context context, NotificationInfo notificationInfo, float correctPoseRate) {
        return create(context, notificationInfo, correctPoseRate, false);
    }

    static Notification create(Context context, NotificationInfo notificationInfo, float correctPoseRate, boolean isVibrate) {
        Intent baseIntent = new Intent(context, MainActivity.class);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent across calls.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        if (isVibrate) {
            builder.setVibrate(VIBRATE);
        }

        int color = ContextCompat.getColor(context, R.color.notification_background);
        Notification notification = builder.setColor(color)
                .setContentTitle(notificationInfo.getTitle())
                .setContentText(context.getString(R.string.title_good_posture_rate) + " : " + String.format("%.1f", correctPoseRate) + "%")
                .setSmallIcon(notificationInfo.getIconResourceId())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_launcher))
                .build();
        // The assignment replaces, rather than adds to, the flags the builder set, so the
        // notification carries FLAG_ONGOING_EVENT alone.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }
}
