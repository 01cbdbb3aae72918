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
     * Created with new instead of by the system. It is used only to call resolveDeepLinkClass.
     */
    MainActivity mainActivity = new MainActivity();

    private void showNotification(com.google.firebase.messaging.d remoteMessage)
    {
        // The data entry "viewToOpen" decides which screen opens when the notification is tapped.
        String viewToOpen = (String) remoteMessage.b().get("viewToOpen");

        // Parse para permitir hacer deep link entre activities
        Uri data = Uri.parse(viewToOpen);
        Class classToPass = mainActivity.resolveDeepLinkClass(data);

        // Generación de la notificación
        Intent intent = new Intent(this, classToPass);
        // Built first with FLAG_CANCEL_CURRENT. When a target class is resolved, it is rebuilt
        // with FLAG_ONE_SHOT so the tap can fire it only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // If there's a deep link, update the PendingIntent
        if(classToPass != null)
            pendingIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Resto de apariencia de la notificación
        android.support.v4.app.ba.c notificationBuilder = new android.support.v4.app.ba.c(this);
        notificationBuilder.c(R.drawable.logo_blanco);
        notificationBuilder.c(remoteMessage.d().b());
        notificationBuilder.b(remoteMessage.d().a());
        notificationBuilder.a(true);
        notificationBuilder.a(defaultSoundUri);
        notificationBuilder.a(pendingIntent); // Si se pulsa se abre la actividad

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.a());
    }

    /**
     * Logs the sender, data and body, then always builds a notification, even while the app is in
     * the foreground.
     */
    @Override
    public void a(com.google.firebase.messaging.d remoteMessage)
    {
        // Notificación recibida!!!
        Log.i("BMS INFO","From: " + remoteMessage.c());

        if (remoteMessage.b().size() > 0)
        {
            Log.i("BMS INFO","Message data payload: " + remoteMessage.b());
        }

        // Notificación
        if (remoteMessage.d() != null)
        {
            Log.i("BMS INFO","Message Notification Body: " + remoteMessage.d().a());
        }

        // Mostramos la notificación incluso con la aplicación abierta
        showNotification(remoteMessage);
    }
}
