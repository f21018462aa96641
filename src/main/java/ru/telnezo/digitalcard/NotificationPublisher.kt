/*
 * Posts the Notification carried in the broadcast's extras under the id from NOTIFICATION_ID,
 * which defaults to 0. When a non-zero "card-id" is present, the notification's tap action is
 * replaced so that it opens MainActivity with action VIEW_DIGITAL_CARD and that card id.
 */
package ru.telnezo.digitalcard

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationPublisher : BroadcastReceiver() {
    companion object {
        var NOTIFICATION_ID = "notification-id"
        var NOTIFICATION = "notification"
    }
    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notification = intent.getParcelableExtra<Notification>(NOTIFICATION)
        val cardId = intent.getIntExtra("card-id", 0)
        val id = intent.getIntExtra(NOTIFICATION_ID, 0)
        val intent = Intent(context, MainActivity::class.java)
        if (cardId != 0) {
            intent.putExtra("card-id", cardId)
            intent.action = "VIEW_DIGITAL_CARD"
            // Using the card id as request code keeps one PendingIntent per card;
            // FLAG_UPDATE_CURRENT refreshes its extras if it already exists.
            val pendingIntent = PendingIntent.getActivity(context, cardId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notification?.contentIntent = pendingIntent;
        }
        notificationManager.notify(id, notification)
    }
}
