/*
 * Handles Firebase Cloud Messaging events: it uploads a refreshed device token and turns incoming
 * messages into system notifications or into changes to the card lists held in GlobalVars. A
 * message with a notification payload is always shown as a notification. A data-only message is
 * routed by its "message-category" value: "card_data" fetches the card from "get-card" and puts it
 * into the list chosen by its catalog, "card_removed" removes the card from every list, and
 * "view_link" shows a notification that opens a URL. Each changed list is saved with
 * saveCardsToFileNoAsync and then its notify function is called.
 */
package ru.telnezo.digitalcard

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import ru.telnezo.digitalcard.Models.BusinessCard

class MyFirebaseMessagingService: FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (application as MyApp).deviceToken = token
        makeNetworkRequest("POST", "set-device-token", null,
            GlobalVars.getTokens(), { _ ->
            }, { _ ->
            })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val notification = remoteMessage.notification
        val data = remoteMessage.data

        // A notification payload takes precedence, so the data categories below are checked only
        // when it is absent.
        if (notification != null) {
            val text = notification.body
            val title = notification.title
            val intent = Intent(this, MainActivity::class.java)
            // If MainActivity is already in the task, CLEAR_TOP removes the activities above it,
            // so the intent reaches that existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val msgData = data["message-data"]
            // Both clickAction and "message-data" must be present. For example, message-data
            // {"url": "x"} gives the action VIEW_LINK and the extra url = "x". If the "url" key is
            // missing, the extra is an empty string.
            if (notification.clickAction != null && msgData != null) {
                intent.action = "VIEW_LINK"
                val jsonData = JSONObject(msgData).optString("url", "")
                intent.putExtra("url", jsonData)
            } else
                intent.action = Intent.ACTION_VIEW

            // The request code is the hash of the current time, so each notification normally gets
            // its own PendingIntent instead of reusing an earlier one. Android 12 and later
            // require a mutability flag such as FLAG_IMMUTABLE.
            val pending = PendingIntent.getActivity(application, Date().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The channel is set separately below. On Android 8 and later the notification is
            // posted only if NOTIFICATION_CHANNEL_ID names an existing channel.
            val builder = NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            builder.setChannelId(NOTIFICATION_CHANNEL_ID)


            // The id is fixed at 0, so each new notification from this service replaces the one
            // shown before.
            notificationManager.notify(0, builder.build())
        }

        // getting push data
        else if (data != null) {
            val messageCategory = data["message-category"]
            if (messageCategory == "card_data") {
                // "message-data" must be a JSON object with a "card_id" key. That value is used
                // both in the request and to match cards by id.
                val json = JSONObject(data["message-data"])
                val cardId = json.get("card_id")
                val jsonParams = JSONObject()
                jsonParams.put("id", cardId)
                val params = jsonParams.toString()
                // The body is {"id": cardId}; for example, card_id 17 gives {"id":17}. The success
                // lambda receives the response text.
                makeNetworkRequest("POST", "get-card", params,
                    GlobalVars.getTokens(), {
                        // Any exception is swallowed, including a null response hitting it!!, a
                        // decode failure or an error while updating. In that case no list changes.
                        try {
                            val response = json()
                                .decodeFromString<BusinessCard>(it!!)
                            // The catalog value picks the target list: 5 selects myCards
                            // ("mycards"), 2 selects digitalCards ("digital"), 3 selects
                            // favoriteCards ("favorite") and 4 selects paperCards ("paper"). Any
                            // other value leaves every list unchanged.
                            if (response.catalog == 5) {
                                // If a card with the same id sits at index 2, it is replaced in
                                // place there; otherwise the new card is appended at the end. The
                                // sort that follows then moves it into position.
                                val myCardIndex = GlobalVars.myCards.indexOfFirst { it -> it?.id == cardId }
                                if (myCardIndex >= 0) {
                                    GlobalVars.myCards[myCardIndex] = response
                                } else {
                                    GlobalVars.myCards.add(response)
                                }

                                // The list is sorted newest dateUpdated first. Lists of zero or
                                // one entry skip the sort.
                                if (GlobalVars.myCards.size > 1)
                                    GlobalVars.myCards.sortByDescending { it?.dateUpdated }

                                // Saving after the sort keeps the file in the same order as
                                // memory. Listeners are notified only after the save.
                                saveCardsToFileNoAsync("mycards", GlobalVars.myCards)

                                notifyMyCardsChanged()
                            } else if (response.catalog == 2) {
                                val index = GlobalVars.digitalCards.indexOfFirst { it -> it?.id == cardId }
                                if (index >= 0) {
                                    GlobalVars.digitalCards[index] = response
                                } else {
                                    GlobalVars.digitalCards.add(response)
                                }

                                if (GlobalVars.digitalCards.size > 1)
                                    GlobalVars.digitalCards.sortByDescending { it?.dateUpdated }

                                saveCardsToFileNoAsync("digital", GlobalVars.digitalCards)

                                notifyDigitalCardsChanged()
                            } else if (response.catalog == 3) {
                                val index = GlobalVars.favoriteCards.indexOfFirst { it -> it?.id == cardId }
                                if (index >= 0) {
                                    GlobalVars.favoriteCards[index] = response
                                } else {
                                    GlobalVars.favoriteCards.add(response)
                                }

                                if (GlobalVars.favoriteCards.size > 1)
                                    GlobalVars.favoriteCards.sortByDescending { it?.dateUpdated }

                                saveCardsToFileNoAsync("favorite", GlobalVars.favoriteCards)

                                notifyFavoriteCardsChanged()
                            } else if (response.catalog == 4) {
                                val index = GlobalVars.paperCards.indexOfFirst { it -> it?.id == cardId }
                                if (index >= 0) {
                                    GlobalVars.paperCards[index] = response
                                } else {
                                    GlobalVars.paperCards.add(response)
                                }

                                if (GlobalVars.paperCards.size > 1)
                                    GlobalVars.paperCards.sortByDescending { it?.dateUpdated }

                                saveCardsToFileNoAsync("paper", GlobalVars.paperCards)

                                notifyPaperCardsChanged()
                            }
                        } catch (exc: Exception) {
                            // malformed card data is ignored
                        }
                    }, {})
            } else if (messageCategory == "card_removed") {
                val json = JSONObject(data["message-data"])
                val cardId = json.get("card_id")
                // Each of the four lists is checked separately, so a card held in several lists is
                // removed from all of them. Only lists that held it are saved and notified.
                // removeIf drops every entry with that id, duplicates included.
                val myCardIndex = GlobalVars.myCards.indexOfFirst { it -> it?.id == cardId }
                if (myCardIndex >= 0) {
                    GlobalVars.myCards.removeIf { it -> it?.id == cardId }

                    saveCardsToFileNoAsync("mycards", GlobalVars.myCards)

                    notifyMyCardsChanged()
                }
                val index1 = GlobalVars.digitalCards.indexOfFirst { it -> it?.id == cardId }
                if (index1 >= 0) {
                    GlobalVars.digitalCards.removeIf { it -> it?.id == cardId }

                    saveCardsToFileNoAsync("digital", GlobalVars.digitalCards)

                    notifyDigitalCardsChanged()
                }
                val index2 = GlobalVars.favoriteCards.indexOfFirst { it -> it?.id == cardId }
                if (index2 >= 0) {
                    GlobalVars.favoriteCards.removeIf { it -> it?.id == cardId }

                    saveCardsToFileNoAsync("favorite", GlobalVars.favoriteCards)

                    notifyFavoriteCardsChanged()
                }
                val index3 = GlobalVars.paperCards.indexOfFirst { it -> it?.id == cardId }
                if (index3 >= 0) {
                    GlobalVars.paperCards.removeIf { it -> it?.id == cardId }

                    saveCardsToFileNoAsync("paper", GlobalVars.paperCards)

                    notifyPaperCardsChanged()
                }
            } else if (messageCategory == "view_link") {
                val myJson = data["message-data"]
                // Title, body and url all come from the message-data JSON, and any missing key
                // becomes an empty string.
                val json = JSONObject(myJson)
                val text = json.optString("body", "")
                val title = json.optString("title", "")
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.action = "VIEW_LINK"
                intent.putExtra("url", json.optString("url", ""))
                val pending = PendingIntent.getActivity(application, Date().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Unlike the notification-payload path, BigTextStyle lets a long body expand
                // beyond one line.
                val builder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                builder.setChannelId(NOTIFICATION_CHANNEL_ID)


                // This uses the same id 0 as the notification-payload path, so a link notification
                // and a payload notification replace each other.
                notificationManager.notify(0, builder.build())
            }
        }
    }
}
