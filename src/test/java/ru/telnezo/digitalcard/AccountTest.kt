/*
 * Drives the real screens under Robolectric against the server replacement from AppTest. The tests
 * cover sign-in and sign-out with the drawer changes they cause, the help page and profile
 * figures, a wrong-password error, registration with its agreement text and password check, and
 * password recovery. Each test first creates accounts directly on the server, then starts the app.
 * Because requests finish on other threads, each test waits through waitFor before it asserts.
 */
package ru.telnezo.digitalcard

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telnezo.digitalcard.ui.ProfileFragment
import ru.telnezo.digitalcard.ui.RegisterFragment
import ru.telnezo.digitalcard.ui.WebViewFullFragment
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import ru.telnezo.digitalcard.ui.home.HomeFragment

/** Jobs 2, 3 and 12: sign in and out, register, restore a password, the help page and the account screen. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    @Test
    fun signInChangesDrawerAndSignOutFromProfile() {
        val token = signUpOnServer("anna@example.com", "secret1")
        // This card, saved with the account's token before the app starts, is the one the later
        // wait counts in GlobalVars.paperCards.
        post("save-card", JSONObject().put("catalog", 4).put("fio", "Бумажная визитка").toString(), token)
        val main = startApp()
        val menu = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView).menu
        // Before sign-in the drawer offers sign-up.
        assertTrue(menu.findItem(R.id.navItemSignUp).isVisible)

        // A harmless mistake: no e-mail signs nobody in.
        val home = main.currentFragment()!!.requireView()
        // The fields are still empty here, so the request fails.
        home.findViewById<Button>(R.id.homeBtnSignIn).performClick()
        // Hiding the loading layout marks the end of the request, whatever its result.
        waitFor("the failed sign-in") { home.findViewById<View>(R.id.homeLoadLayout).visibility == View.GONE }
        assertFalse(GlobalVars.isLoggedIn())

        signIn(main, "anna@example.com", "secret1")
        // The cards load after the sign-in itself, so the test waits for them.
        waitFor("the account's paper card") { GlobalVars.paperCards.size == 1 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeLoginLayout).visibility)
        assertTrue(menu.findItem(R.id.navItemAccount).isVisible)
        assertFalse(menu.findItem(R.id.navItemSignUp).isVisible)
        // The account item's title is formatted with the signed-in e-mail.
        assertEquals(main.getString(R.string.menu_account, "anna@example.com"), menu.findItem(R.id.navItemAccount).title)
        // The stored user keeps the token, so the next start signs in without the form.
        assertNotNull((main.application as MyApp).user?.tokenOnline)

        // The help page from the drawer.
        menu.performIdentifierAction(R.id.navItemManual, 0)
        waitFor("the help page") { main.currentFragment() is WebViewFullFragment }
        val page = main.currentFragment()!!.requireView().findViewById<WebView>(R.id.wvfWebView)
        // The shadow records the requested URL instead of loading the page.
        assertEquals("https://help.cardservice.example", shadowOf(page).lastLoadedUrl)

        menu.performIdentifierAction(R.id.navItemAccount, 0)
        waitFor("profile") { main.currentFragment() is ProfileFragment }
        val profile = main.currentFragment()!!.requireView()
        // The purchased count is filled by an asynchronous callback, so the text stays empty until
        // it answers.
        waitFor("the purchased count") { profile.findViewById<TextView>(R.id.profileMyCardsPurchased).text.isNotEmpty() }
        // Zero, because this account has bought no cards.
        assertEquals("${main.getString(R.string.titlePaidDigitalCards)}: 0", profile.findViewById<TextView>(R.id.profileMyCardsPurchased).text)
        assertFalse(profile.findViewById<ProgressBar>(R.id.profilePaperCardsGauge).isIndeterminate)
        // Matches the single paper card saved at the start.
        assertEquals(1, profile.findViewById<ProgressBar>(R.id.profilePaperCardsGauge).progress)

        // Goes through the activity to reach the profile's onOptionsItemSelected, as a tap on the
        // menu would.
        main.pickMenuItem(R.id.menuProfileLogout)
        waitFor("home") { main.currentFragment() is HomeFragment }
        assertFalse(GlobalVars.isLoggedIn())
        assertTrue(menu.findItem(R.id.navItemSignUp).isVisible)
        // The signed-out reload clears the cards after home shows, so this needs its own wait.
        waitFor("the account's cards to go") { GlobalVars.paperCards.isEmpty() }
    }

    @Test
    fun wrongPasswordShowsServerError() {
        // The account exists, so the failure can only come from the password.
        signUpOnServer("boris@example.com", "right")
        val main = startApp()
        val home = main.currentFragment()!!.requireView()
        home.findViewById<EditText>(R.id.homeLogin).setText("boris@example.com")
        home.findViewById<EditText>(R.id.homePassword).setText("wrong")
        home.findViewById<Button>(R.id.homeBtnSignIn).performClick()
        waitFor("the error") { home.findViewById<View>(R.id.homeLoadLayout).visibility == View.GONE }
        assertFalse(GlobalVars.isLoggedIn())
        // The server's message is shown as it is in the error dialog.
        assertEquals("Неверный e-mail или пароль", dialogText(R.id.edText))
    }

    @Test
    fun registerWithAgreementText() {
        val main = startApp()
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.homeBtnSignUp).performClick()
        waitFor("the register form") { main.currentFragment() is RegisterFragment }
        val form = (main.currentFragment() as DialogFragment).requireView()

        // The agreement link fetches its text from the server.
        val hint = form.findViewById<TextView>(R.id.registerTextHint).text as Spanned
        // Clicks the first clickable span of the hint, the agreement link, with the form as its
        // widget.
        hint.getSpans(0, hint.length, ClickableSpan::class.java).first().onClick(form)
        waitFor("the agreement") { form.findViewById<TextView>(R.id.registerTextAgreement).text.startsWith("Пользовательское соглашение") }

        // A harmless mistake: the passwords differ, nothing is sent.
        form.findViewById<EditText>(R.id.registerEmailEdit).setText("vera@example.com")
        form.findViewById<EditText>(R.id.registerPasswordEdit).setText("one")
        form.findViewById<EditText>(R.id.registerRetypePasswordEdit).setText("two")
        form.findViewById<Button>(R.id.registerBtnRegister).performClick()
        // The mismatch is caught in the app, so the dialog appears without any wait.
        assertEquals(main.getString(R.string.passwordsNotMatch), dialogText(R.id.edText))
        // Nothing reached the server.
        assertNull(server.userByEmail("vera@example.com"))

        form.findViewById<EditText>(R.id.registerRetypePasswordEdit).setText("one")
        form.findViewById<Button>(R.id.registerBtnRegister).performClick()
        waitFor("the account") { server.userByEmail("vera@example.com") != null }
        // The confirmation dialog shows once the account exists and names its e-mail.
        waitFor("the confirmation") { latestDialog().findViewById<TextView>(R.id.dcText)?.text?.contains("vera@example.com") == true }
    }

    @Test
    fun forgotPasswordGivesNewOne() {
        signUpOnServer("gleb@example.com", "old")
        val main = startApp()
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.homeBtnForgot).performClick()
        latestDialog().findViewById<EditText>(R.id.dfpEmailEdit).setText("gleb@example.com")
        latestDialog().findViewById<Button>(R.id.dfpBtnPositive).performClick()
        waitFor("the new password") { latestDialog().findViewById<TextView>(R.id.idText)?.text?.startsWith("Новый пароль") == true }
        // The shown password is the one the server now stores for the account.
        assertEquals("Новый пароль: ${server.userByEmail("gleb@example.com")!!.password}", dialogText(R.id.idText))
    }
}
