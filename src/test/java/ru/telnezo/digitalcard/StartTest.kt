/*
 * Tests the app's launch three ways. An anonymous start must reach the loaded state and saves a
 * screenshot. A start with a stored login must show that account's registered card on the home
 * pager and 1 on the paid-cards badge. A start whose card has no phone must also survive list
 * loads that finish after the activity is destroyed. In the last two tests the account and card
 * are made on the server first, then the user is stored and the app pointed at the server, and
 * only then is the app started.
 */
package ru.telnezo.digitalcard

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.Models.User

/**
 * The start (job 1): the launcher screen logs in anonymously, loads and opens the home screen.
 * The README's start command runs this test; it saves a picture as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun launcherOpensHomeScreen() {
        val main = startApp()
        assertTrue(GlobalVars.isAppLoaded)
        screenshot(main, "home")
    }

    @Test
    fun storedLoginStartShowsOwnHomeCard() {
        // Register-card takes from the account's free cards or bonus and refuses otherwise, so a
        // promo is activated before the card is registered.
        val token = signUpOnServer("rita@example.com", "pw")
        post("activate-promo/FREECARD", "", token)
        // The server gives a new non-paper card a qrcode, which the next call uses to register it.
        val card = post("save-card", JSONObject().put("catalog", 5).put("fio", "Рита Орлова").put("mobilephone", "+79001234567").put("atHome", 1).toString(), token)
        post("register-card", JSONObject().put("qrcode", card.getString("qrcode")).toString(), token)
        (RuntimeEnvironment.getApplication() as MyApp).setUser(User().apply { email = "rita@example.com"; tokenOnline = token })
        pointAppAtServer()

        val main = startApp()
        val pager = main.currentFragment()!!.requireView().findViewById<ViewPager2>(R.id.homeMyCardsPager).getChildAt(0) as RecyclerView
        waitFor("the own card on the pager") { pager.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.myCardLabelName)?.text?.toString() == "Рита Орлова" }
        // The badge sits in the action view of the paid-cards item in the navigation drawer.
        val paid = main.findViewById<NavigationView>(R.id.navView).menu.findItem(R.id.navItemPaidCards).actionView!!.findViewById<TextView>(R.id.miPaid)
        assertEquals("1", paid.text.toString())
    }

    @Test
    fun homeShowsCardWithoutPhoneAndOutlivesALateLoad() {
        val token = signUpOnServer("lev@example.com", "pw")
        post("activate-promo/FREECARD", "", token)
        // The same as the test above, but the card is saved with no mobilephone.
        val card = post("save-card", JSONObject().put("catalog", 5).put("fio", "Лев Ершов").put("atHome", 1).toString(), token)
        post("register-card", JSONObject().put("qrcode", card.getString("qrcode")).toString(), token)
        (RuntimeEnvironment.getApplication() as MyApp).setUser(User().apply { email = "lev@example.com"; tokenOnline = token })
        pointAppAtServer()

        val main = startApp()
        val home = main.currentFragment()!!.requireView()
        val pager = home.findViewById<ViewPager2>(R.id.homeMyCardsPager).getChildAt(0) as RecyclerView
        waitFor("the own card on the pager") { pager.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.myCardLabelName)?.text?.toString() == "Лев Ершов" }

        // The collection's and paper list's loads end after the main screen is gone: nothing is left to show them.
        home.findViewById<Button>(R.id.homeBtnDigitalCards).performClick()
        home.findViewById<Button>(R.id.homeBtnPaperCards).performClick()
        // The clicks start loads of the collection and the paper list, and the activity is then
        // taken through pause, stop and destroy before those loads finish.
        mainController.pause().stop().destroy()
        val end = System.currentTimeMillis() + 2000
        // Runs the main looper for two seconds, so the late replies arrive after the destruction;
        // the test passes if nothing throws.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
