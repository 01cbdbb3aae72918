package com.MiraLio.bms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

// Clase para poder recibir notificaciones
public class FCMService extends FirebaseMessagingService
{
    /**
     * Created with new instead of by the system, with this service as its base context (see
     * onCreate). It is used only to call resolveDeepLinkClass.
     */
    MainActivity mainActivity = new MainActivity();

    @Override
    public void onCreate()
    {
        super.onCreate();
        mainActivity.attachBaseContext(this);
    }

    private void showNotification(com.google.firebase.messaging.RemoteMessage remoteMessage)
    {
        // The data entry "viewToOpen" decides which screen opens when the notification is tapped.
        String viewToOpen = remoteMessage.getData().get("viewToOpen");

        // Parse para permitir hacer deep link entre activities
        Uri data = viewToOpen == null ? null : Uri.parse(viewToOpen);
        Class classToPass = data == null ? null : mainActivity.resolveDeepLinkClass(data);

        // Generación de la notificación
        Intent intent = new Intent(this, classToPass != null ? classToPass : MainActivity.class);
        // Built first with FLAG_CANCEL_CURRENT. When a target class is resolved, it is rebuilt
        // with FLAG_ONE_SHOT so the tap can fire it only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // If there's a deep link, update the PendingIntent
        if(classToPass != null)
            pendingIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Resto de apariencia de la notificación
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.logo_blanco);
        // A data-only message has no notification part, and so no title or text
        if (remoteMessage.getNotification() != null)
        {
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent); // Si se pulsa se abre la actividad

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Logs the sender, data and body, then always builds a notification, even while the app is in
     * the foreground.
     */
    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage)
    {
        // Notificación recibida!!!
        Log.i("BMS INFO","From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0)
        {
            Log.i("BMS INFO","Message data payload: " + remoteMessage.getData());
        }

        // Notificación
        if (remoteMessage.getNotification() != null)
        {
            Log.i("BMS INFO","Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Mostramos la notificación incluso con la aplicación abierta
        showNotification(remoteMessage);
    }
}
