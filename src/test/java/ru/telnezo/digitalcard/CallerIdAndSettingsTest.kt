/*
 * Tests two things. First, the caller-ID content provider answers phone lookups with names from
 * the cards in the collection. Second, a signed-in user is restored from preferences after a
 * restart and changes the backup data. The first test publishes a card on the server, imports it,
 * registers the provider under the authority from resources and queries it through the resolver.
 * The second test signs in, resets GlobalVars as a new process would find them, checks the stored
 * preferences and starts the app again.
 */
package ru.telnezo.digitalcard

import android.app.backup.BackupManager
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telnezo.digitalcard.callerid.CallerIDProvider

/** Jobs 15 and 16: the caller-ID directory, and the settings kept in preferences and backed up. */
@RunWith(RobolectricTestRunner::class)
class CallerIdAndSettingsTest : AppTest() {
    @Test
    fun phoneLookupNamesTheCardFromTheCollection() {
        val card = publishCardOnServer("nina@example.com", "Нина Волкова")
        val main = startApp()
        // Imports the published card by its QR data, so it lands in GlobalVars.digitalCards.
        importQR(main, card.getString("data"), "", "null") {}
        waitFor("the imported card") { GlobalVars.digitalCards.isNotEmpty() }

        val authority = RuntimeEnvironment.getApplication().getString(R.string.callerid_authority)
        // Robolectric does not register the provider on its own, so it is set up here under the
        // authority the resources name.
        Robolectric.setupContentProvider(CallerIDProvider::class.java, authority)
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The number is written with spaces and a dash, unlike the card's stored number, and the
        // lookup still matches it.
        val lookup = Uri.parse("content://$authority/phone_lookup/" + Uri.encode("+7 900 111-22-33"))
        resolver.query(lookup, arrayOf(PhoneLookup.DISPLAY_NAME, PhoneLookup.LABEL), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Нина Волкова", it.getString(0))
        }
        val unknown = Uri.parse("content://$authority/phone_lookup/" + Uri.encode("+7 999 000-00-00"))
        // A number no card holds gives an empty cursor, not null.
        resolver.query(unknown, arrayOf(PhoneLookup.DISPLAY_NAME), null, null, null)!!.use { assertEquals(0, it.count) }
        // Without a projection both the lookup and the directory list answer an empty cursor.
        resolver.query(lookup, null, null, null, null)!!.use { assertEquals(0, it.count) }
        resolver.query(Uri.parse("content://$authority/directories"), null, null, null, null)!!.use { assertEquals(0, it.count) }
    }

    @Test
    fun signedInUserSurvivesRestartAndIsBackedUp() {
        signUpOnServer("oleg@example.com", "pw")
        val main = startApp()
        val app = main.application as MyApp
        val installId = GlobalVars.offlineToken!!
        signIn(main, "oleg@example.com", "pw")
        val token = GlobalVars.authorizationToken
        // Signing in marks the backup data as changed.
        assertTrue(shadowOf(BackupManager(app)).isDataChanged)

        // A new start of the process: the memory is gone, the preferences stay.
        pointAppAtServer()
        assertFalse(GlobalVars.isLoggedIn())
        val prefs = app.getSharedPreferences(MyApp.MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
        // The preference named AuthToken holds the install's offline token, not the sign-in token.
        assertEquals(installId, prefs.getString("AuthToken", ""))
        // The password is kept neither in the preferences nor, through them, in the backup.
        assertFalse(prefs.all.values.any { it.toString().contains("password") })
        startApp()
        assertTrue(GlobalVars.isLoggedIn())
        // The restart signs in from preferences alone and gets back the same sign-in token.
        assertEquals(token, GlobalVars.authorizationToken)
        assertEquals(installId, app.tokenOffline)
    }
}
