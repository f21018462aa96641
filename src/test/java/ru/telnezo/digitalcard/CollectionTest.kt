/*
 * Exercises the user's collection of other people's cards under Robolectric, with native graphics
 * so bitmaps and screenshots render. The first test imports a published card by decoding its real
 * QR image. It then uses the details screen's share, QR, favourite, comment and reminder buttons,
 * and checks each effect in `GlobalVars`, on the server through `post`, or in the shadowed system
 * services. It ends by searching the collection from home and removing the card. Later steps
 * depend on earlier ones, because the import fills `GlobalVars.digitalCards` and sets the details
 * screen that the buttons act on. The second test covers refused imports and deletes and a card
 * saved with only a name.
 */
package ru.telnezo.digitalcard

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.ui.BellSetFragment
import ru.telnezo.digitalcard.ui.CardFullFragment
import ru.telnezo.digitalcard.ui.CardListFragment
import ru.telnezo.digitalcard.ui.QRFragment
import ru.telnezo.digitalcard.ui.home.HomeFragment

/** Jobs 13, 10 and 4: import a card by its QR code, act on its details, keep it in the collection. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollectionTest : AppTest() {
    @Test
    fun importByQrThenDetailsActionsThenCollection() {
        val card = publishCardOnServer("ivan@example.com", "Иван Орлов")
        val main = startApp()

        // The home menu's QR item opens the scanner; a frame showing the card's QR code imports it.
        main.pickMenuItem(R.id.menuHomeQR)
        waitFor("the scanner") { main.currentFragment() is QRFragment }
        // The card's `data` string is rendered as a 300 by 300 QR bitmap, and the scanner later
        // decodes that same payload.
        val qr = getQR(card.getString("data"), 300, 300)!!
        val pixels = IntArray(300 * 300)
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300)
        // The red channel serves as luminance because a QR image is black and white: red is 0 for
        // black and 255 for white, and 255 becomes -1 after `toByte()`.
        val luminance = ByteArray(pixels.size) { Color.red(pixels[it]).toByte() }
        val scanner = main.currentFragment() as QRFragment
        // Calling `decode` and `onQRCode` directly skips the camera, but the real decoder still
        // has to read the pixels; `!!` fails the test if no code is found.
        scanner.onQRCode(scanner.decode(luminance, 300, 300)!!)
        waitFor("the card's details") { main.currentFragment() is CardFullFragment }
        // `single()` fails both when the import added nothing and when it added a duplicate.
        assertEquals(card.getInt("id"), GlobalVars.digitalCards.single().id)
        screenshot(main, "imported-card")
        val details = main.currentFragment()!!.requireView()

        // Share hands the card's link to the chooser; QR shows the code.
        details.findViewById<Button>(R.id.cardButtonShare).performClick()
        // Share starts a chooser activity, and the actual send intent is wrapped in the chooser's
        // `EXTRA_INTENT`.
        val chooser = shadowOf(main).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(card.getString("data"), shared.getStringExtra(Intent.EXTRA_TEXT))
        details.findViewById<Button>(R.id.cardButtonQR).performClick()
        // A drawable in the dialog's image view shows that a QR image was produced for the card.
        assertNotNull((latestDialog().findViewById<ImageView>(R.id.qrDialogImage)).drawable)
        latestDialog().dismiss()

        // Favourite, personal comment and reminder.
        details.findViewById<Button>(R.id.cardButtonFavorite).performClick()
        waitFor("the favourite") { GlobalVars.favoriteCards.any { it.id == card.getInt("id") } }
        details.findViewById<Button>(R.id.cardButtonComment).performClick()
        latestDialog().findViewById<EditText>(R.id.dpcCommentEdit).setText("Встреча в пятницу")
        latestDialog().findViewById<Button>(R.id.dpcBtnPositive).performClick()
        // The comment dialog closes only after the save, so the server is queried only once it has
        // closed.
        waitFor("the comment") { !latestDialog().isShowing }
        // The server identifies this user by the offline token, which is passed as the install id.
        assertEquals("Встреча в пятницу", post("get-card", "{\"id\":${card.getInt("id")}}", installId = GlobalVars.offlineToken!!).getString("comment"))

        details.findViewById<Button>(R.id.cardButtonAlarm).performClick()
        waitFor("the reminder screen") { main.currentFragment() is BellSetFragment }
        val bell = main.currentFragment()!!.requireView()
        bell.findViewById<EditText>(R.id.bsTimeHourEdit).setText("9")
        bell.findViewById<EditText>(R.id.bsTimeMinuteEdit).setText("30")
        bell.findViewById<Button>(R.id.bsButtonSetReminder).performClick()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // `single()` asserts that exactly one alarm was set for the reminder.
        val alarm = alarms.scheduledAlarms.single()
        // The alarm's `PendingIntent` must carry the card's id under `card-id`; a missing extra
        // would read as the default 0 and fail.
        assertEquals(card.getInt("id"), shadowOf(alarm.operation).savedIntent.getIntExtra("card-id", 0))

        // The collection from the home screen: search, then remove the card.
        main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView).menu
            .performIdentifierAction(R.id.navItemHome, 0)
        waitFor("home") { main.currentFragment() is HomeFragment }
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.homeBtnDigitalCards).performClick()
        waitFor("the collection") { main.currentFragment() is CardListFragment }
        val list = main.currentFragment()!!.requireView()
        main.pickMenuItem(R.id.menuSearch)
        list.findViewById<EditText>(R.id.cardListSearchEdit).setText("Петров")
        val rows = list.findViewById<RecyclerView>(R.id.cardsList)
        // A surname that matches no card must empty the filtered list before the matching search
        // is tried.
        waitFor("no match") { rows.adapter!!.itemCount == 0 }
        list.findViewById<EditText>(R.id.cardListSearchEdit).setText("Орлов")
        waitFor("the row") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.liCardButtonMinus).performClick()
        latestDialog().findViewById<Button>(R.id.cbsdBtnPositive).performClick()
        waitFor("the removal") { GlobalVars.digitalCards.isEmpty() }
        // The removal is also checked on the server, where the card's `catalog` value must no
        // longer be 2.
        assertTrue(post("get-card", "{\"id\":${card.getInt("id")}}", installId = GlobalVars.offlineToken!!).getInt("catalog") != 2)
    }

    @Test
    fun refusedImportAndDeleteAreShownAndCardWithoutPhoneIsListed() {
        val main = startApp()
        // An unknown code: the server's refusal is shown and no card comes back.
        var imported: BusinessCard? = BusinessCard()
        importQR(main, "https://cardservice.example/importcard/deeplink?id=nosuch", "", "null") { imported = it }
        waitFor("the refusal") { imported == null }
        assertEquals("Визитка не найдена", dialogText(R.id.edText))
        // A card already gone from the server: the sheet closes, the refusal shows, the caller hears of it.
        var deleted: CompletionResult? = null
        // The id does not exist on the server, so the delete confirmed below must fail.
        BusinessCard().apply { id = 999999; catalog = 4 }.delete(main) { deleted = it }
        val sheet = latestDialog()
        sheet.findViewById<Button>(R.id.cbsdBtnPositive).performClick()
        // The callback must report `CompletionResult.fail`, and the sheet must already be closed
        // by then.
        waitFor("the failed delete") { deleted == CompletionResult.fail }
        assertFalse(sheet.isShowing)
        assertEquals("Визитка не найдена", dialogText(R.id.edText))

        val token = signUpOnServer("zoya@example.com", "pw")
        post("activate-promo/FREECARD", "", token)
        // The card is saved with a name and no phone property, after the promo code has enabled
        // registration.
        val saved = post("save-card", JSONObject().put("catalog", 5).put("fio", "Зоя Белова").toString(), token)
        post("register-card", JSONObject().put("qrcode", saved.getString("qrcode")).toString(), token)
        // The card's `data` is taken from the server's own copy, as the QR code would carry it.
        importQR(main, server.cards[saved.getInt("id")]!!.json.getString("data"), "", "null") {}
        waitFor("the imported card") { GlobalVars.digitalCards.isNotEmpty() }
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.homeBtnDigitalCards).performClick()
        waitFor("the collection") { main.currentFragment() is CardListFragment }
        val rows = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        waitFor("the row") { rows.findViewHolderForAdapterPosition(0) != null }
        // The row is built and shows the name even though the card has no phone.
        assertEquals("Зоя Белова", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.liCardLabelName).text.toString())
    }
}
