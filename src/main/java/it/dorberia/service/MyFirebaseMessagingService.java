/*
 * Handles Firebase Cloud Messaging events. A refreshed token is stored through DataManager and
 * then handed to the registration method. Each data message is logged, turned into an intent for
 * BottomTabsActivity whose extras depend on the idCampaign, type, id, url and order_id fields, and
 * shown as a high-priority notification. Notifications appear only for a logged-in user with the
 * push preference on.
 */
package it.dorberia.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is saved before the registration method runs, so the stored value is current
        // whatever that step does.
        DataManager.getInstance().saveFcmId(token);
        Logger.d("NEW_TOKEN", token);
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.v("Push Notification", "### message from fcm: "+remoteMessage.getFrom());

        // Every key and value of the data payload is logged at verbose level, before any login or
        // preference check.
        for (String key : remoteMessage.getData().keySet()) {
            String value = remoteMessage.getData().get(key);
            Log.v("Push Notification", "> "+ key + ": " + value);
        }

        // Absent keys yield null; a null title or type only leaves that notification field empty.
        String type = remoteMessage.getData().get("type");
        String title = remoteMessage.getData().get("title");
        String content = remoteMessage.getData().get("subtitle");
        String idCampaign = remoteMessage.getData().get("idCampaign");

        int id = 0;

        // order_id must parse as an int, because a non-numeric value throws here before any
        // notification is built. An explicit 0 is treated the same as no order.
        if (remoteMessage.getData().get("order_id") != null) {
            id = Integer.parseInt(remoteMessage.getData().get("order_id"));
        }

        Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.mipmap.de_launcher);

        // If no user is logged in, or the push preference is off, the message is only logged. The
        // preference counts as on when it was never set.
        if (DataManager.getInstance().getLoggedUser() != null && Prefs.getBoolean("push",true)) {
            Intent intent = new Intent(this, BottomTabsActivity.class);

            if (id != 0){
                intent.putExtra("notification", id);
            }

            // An empty idCampaign is ignored like a missing one; a non-empty one is stored as a
            // String coupon extra.
            if (idCampaign != null && !idCampaign.isEmpty()) {
                intent.putExtra("type", "coupon");
                intent.putExtra("coupon", idCampaign);
            }

            // The type field is checked after idCampaign, so a recognised type with a numeric id
            // overwrites the coupon extra set from idCampaign.
            if (type != null) {
                // news, advertising and info route exactly like coupon, url also carries the url
                // field, and any other non-null type is marked order. A null type leaves whatever
                // idCampaign set.
                if (type.equals("coupon") || type.equals("news") || type.equals("advertising") || type.equals("info")){
                    intent.putExtra("type", "coupon");
                    // Coupon-like types use a numeric id field; a missing or non-numeric id adds
                    // no numeric coupon extra and the notification is still shown.
                    try {
                        intent.putExtra("coupon", Integer.parseInt(remoteMessage.getData().get("id")));
                    } catch (NumberFormatException e) {
                        Log.v("Push Notification", "no numeric id");
                    }
                }
                else if (type.equals("url")) {
                    intent.putExtra("type", "url");
                    intent.putExtra("url", remoteMessage.getData().get("url"));
                } else
                    intent.putExtra("type", "order");
            }

            // The low 32 bits of the clock serve as notification id, pending-intent request code
            // and channel suffix. The value can be negative, and two messages within the same
            // millisecond share it.
            int MY_NOTIFICATION_ID = (int) System.currentTimeMillis();

            // Tapping the notification clears the app's current task and starts BottomTabsActivity
            // as its new root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A distinct request code keeps each notification's pending intent separate, so its
            // extras are not merged with an earlier intent for the same activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, MY_NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE);

            // A null or empty subtitle, or the literal text false, selects the second builder,
            // which omits the content text. Otherwise the two builders are set up the same way.
            if (content != null && !content.equals("") && !content.equals("false")) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setColor(Utils.getColor(R.color.panna))
                        .setSmallIcon(R.drawable.logo_notification_android_de)
                        .setLargeIcon(bm)
                        .setContentTitle(title)
                        .setContentInfo(type)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from API 26. A new channel is created for each notification
                // id, so every shown message adds one more channel.
                if (Build.VERSION.SDK_INT >= 26) {
                    String CHANNEL_ID = "ANDROID_CHANNEL_ID"+MY_NOTIFICATION_ID;
                    NotificationChannel  channel = new NotificationChannel(CHANNEL_ID,
                            "Android channel",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder.setChannelId(CHANNEL_ID);
                }

                notificationManager.notify(MY_NOTIFICATION_ID, notificationBuilder.build());
            }
            else { // SENZA CONTENT TEXT
                // Same colour, icons, title, defaults, priority and tap intent as the builder
                // above, with no content text.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setColor(Utils.getColor(R.color.panna))
                        .setSmallIcon(R.drawable.logo_notification_android_de)
                        .setLargeIcon(bm)
                        .setContentTitle(title)
                        .setContentInfo(type)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Same per-message channel step as in the branch above.
                if (Build.VERSION.SDK_INT >= 26) {
                    String CHANNEL_ID = "ANDROID_CHANNEL_ID"+MY_NOTIFICATION_ID;
                    NotificationChannel  channel = new NotificationChannel(CHANNEL_ID,
                            "Android channel",
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder.setChannelId(CHANNEL_ID);
                }

                // A repeated id, from two messages in one millisecond, replaces the earlier
                // notification instead of adding a new one.
                notificationManager.notify(MY_NOTIFICATION_ID, notificationBuilder.build());
            }
        }
    }

    // FIREBASE
    public void sendRegistrationToServer(String token) {
    }
}
