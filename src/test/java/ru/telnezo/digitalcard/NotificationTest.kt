/*
 * Covers what reaches the user from outside the screens: Firebase pushes and reminder
 * notifications. One test feeds `MyFirebaseMessagingService` a new token and then messages of
 * several categories. It checks that the token reaches `GlobalVars` and the server, that card
 * messages update `GlobalVars.digitalCards`, and that a link message posts a notification opening
 * the link. The other tests deliver a reminder's content intent, both to a running activity and as
 * the launch intent of a cold start. Notifications are read through the shadowed
 * `NotificationManager`.
 */
package ru.telnezo.digitalcard

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telnezo.digitalcard.ui.CardFullFragment
import ru.telnezo.digitalcard.ui.home.HomeFragment

/** Job 14: push messages and the reminder, and opening a card or a link from them. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access reads the shadow of the current application's notification service.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The service reads the category and payload from these two data keys, and the sender string
     * only identifies the message.
     */
    private fun push(category: String, data: String) = RemoteMessage.Builder("app@fcm")
        .addData("message-category", category).addData("message-data", data).build()

    @Test
    fun pushMessagesKeepListsAndTokenCurrent() {
        val card = publishCardOnServer("lev@example.com", "Лев Кузнецов")
        val main = startApp()
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)

        service.onNewToken("device-42")
        waitFor("the device token") { server.userByEmail("lev@example.com") != null &&
            post("set-device-token", "", installId = GlobalVars.offlineToken!!).getString("status") == "ok" }
        assertEquals("device-42", GlobalVars.getTokens()!!["device-token"])

        // A changed card that this user keeps in the collection is fetched into that list.
        post("toggle-digital", "{\"id\":${card.getInt("id")}}", installId = GlobalVars.offlineToken!!)
        service.onMessageReceived(push("card_data", "{\"card_id\":${card.getInt("id")}}"))
        waitFor("the card in the collection") { GlobalVars.digitalCards.any { it.id == card.getInt("id") } }
        service.onMessageReceived(push("card_removed", "{\"card_id\":${card.getInt("id")}}"))
        // No wait is used, so the `card_removed` message must empty the list before
        // `onMessageReceived` returns.
        assertTrue(GlobalVars.digitalCards.isEmpty())

        // A link push posts a notification that opens the link.
        service.onMessageReceived(push("view_link", "{\"url\":\"https://news.example/a\",\"title\":\"Новое\",\"body\":\"Текст\"}"))
        // `single()` asserts that the link message posted exactly one notification.
        val posted = notifications.allNotifications.single()
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals("VIEW_LINK", open.action)
        deliver(open)
        // Delivering the notification's intent must start an activity whose data is the pushed
        // URL.
        assertEquals("https://news.example/a", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun reminderOpensTheCard() {
        val card = publishCardOnServer("mila@example.com", "Мила Соколова")
        val main = startApp()
        val reminder = Notification.Builder(app, NOTIFICATION_CHANNEL_ID).setContentTitle("Напоминание").build()
        // The reminder is built without a content intent, and the publisher posts it under id 7
        // with the card's id.
        NotificationPublisher().onReceive(app, Intent().putExtra(NotificationPublisher.NOTIFICATION, reminder)
            .putExtra(NotificationPublisher.NOTIFICATION_ID, 7).putExtra("card-id", card.getInt("id")))
        // The content intent read back here is set by the publisher and must carry
        // `VIEW_CARD_ACTION`.
        val open = shadowOf(notifications.getNotification(7).contentIntent).savedIntent
        assertEquals(VIEW_CARD_ACTION, open.action)
        deliver(open)
        waitFor("the card") { main.currentFragment() is CardFullFragment }
        assertEquals(card.getInt("id"), (main.currentFragment() as CardFullFragment).aCard!!.id)
    }

    @Test
    fun coldStartFromReminderOpensTheCardOnce() {
        val card = publishCardOnServer("yana@example.com", "Яна Зайцева")
        val open = Intent(app, MainActivity::class.java).setAction(VIEW_CARD_ACTION).putExtra("card-id", card.getInt("id"))
        // The activity is launched with the card intent itself, as when a tap on the notification
        // starts the app.
        mainController = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        val main = mainController.get()
        waitFor("the card") { main.currentFragment() is CardFullFragment }
        assertTrue(GlobalVars.isAppLoaded)

        // Back home, then the app returns to the foreground: nothing loads or opens again.
        main.navController.popBackStack(R.id.navHome, false)
        // The full pause, stop, restart and resume cycle brings the app back to the foreground.
        mainController.pause().stop().restart().start().resume()
        // Fifty rounds of idling the main looper with 20 ms sleeps, about one second, give
        // background work time to finish before the check.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(main.currentFragment() is HomeFragment)
    }
}
