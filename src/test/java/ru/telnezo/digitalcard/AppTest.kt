package ru.telnezo.digitalcard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.view.Window
import org.robolectric.fakes.RoboMenuItem
import androidx.navigation.fragment.NavHostFragment
import cardserver.CardServer
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.json.JSONObject
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.telnezo.digitalcard.ui.home.HomeFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared ground of the tests: one card server replacement per sandbox, the app pointed at it, and
 * a wait that runs the main looper while the app's requests finish on their own threads.
 */
abstract class AppTest {
    companion object {
        val server: CardServer by lazy { CardServer().start() }
    }

    @Before
    fun pointAppAtServer() {
        GlobalVars.baseURL = server.baseURL
        GlobalVars.imageURL = server.imageURL
        // The sandbox keeps GlobalVars from test to test: start each one signed out and empty.
        GlobalVars.isAppLoaded = false
        GlobalVars.storedUser = null
        GlobalVars.authorizationToken = null
        GlobalVars.offlineToken = null
        GlobalVars.email = ""
        GlobalVars.deviceToken = ""
        listOf(GlobalVars.digitalCardsStored, GlobalVars.favoriteCardsStored, GlobalVars.myCardsStored,
            GlobalVars.draftsStored, GlobalVars.paperCardsStored).forEach { it.clear() }
        GlobalVars.imageCache.clear()
        GlobalVars.cardUpdateListeners.clear()
        GlobalVars.qrCodeListeners.clear()
    }

    lateinit var mainController: ActivityController<MainActivity>

    /** Hands an intent to the running main screen, as the system does for a link or notification. */
    fun deliver(intent: android.content.Intent) {
        mainController.newIntent(intent)
    }

    /** Starts the app from its launcher and returns the main screen once home shows. */
    fun startApp(): MainActivity {
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        waitFor("the main screen to start") { shadowOf(load).peekNextStartedActivity() != null }
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(load).nextStartedActivity).setup()
        val main = mainController.get()
        waitFor("home screen") { main.currentFragment() is HomeFragment }
        return main
    }

    /** Posts to the server replacement directly, as another user or device would. */
    fun post(path: String, body: String, token: String? = null, installId: String = "other-device"): JSONObject {
        val connection = URL(server.baseURL + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("offline", installId)
        token?.let { connection.setRequestProperty("token", it) }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(connection.inputStream.readBytes().toString(Charsets.UTF_8))
    }

    fun signUpOnServer(email: String, password: String): String {
        post("singup", JSONObject().put("email", email).put("password", password).toString())
        return post("auth", JSONObject().put("email", email).put("password", password).toString()).getString("token")
    }

    /** Signs in with the home screen's form. */
    fun signIn(main: MainActivity, email: String, password: String) {
        val home = main.currentFragment()!!.requireView()
        home.findViewById<EditText>(R.id.homeLogin).setText(email)
        home.findViewById<EditText>(R.id.homePassword).setText(password)
        home.findViewById<Button>(R.id.homeBtnSignIn).performClick()
        waitFor("sign-in") { GlobalVars.isLoggedIn() && home.findViewById<View>(R.id.homeLoadLayout).visibility == View.GONE }
    }

    /** Another user's registered card, published in the business catalogue; returns its stored form. */
    fun publishCardOnServer(email: String, fio: String): JSONObject {
        val token = signUpOnServer(email, "pw")
        post("activate-promo/FREECARD", "", token)
        val card = post("save-card", JSONObject().put("catalog", 5).put("fio", fio).put("mobilephone", "+79001112233")
            .put("city", "Москва").put("region", "RU").put("appendBK", "1").put("scope", "Финансы")
            .put("activityDescription", "Аудит").toString(), token)
        post("register-card", JSONObject().put("qrcode", card.getString("qrcode")).toString(), token)
        return server.cards[card.getInt("id")]!!.json
    }

    /** Finds the first view under root with the given text. */
    fun findByText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) findByText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun cardsOf(email: String) = server.cards.values.filter { it.owner == server.userByEmail(email)!!.id }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun dialogText(id: Int): String = latestDialog().findViewById<TextView>(id).text.toString()

    fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The screen on top: the shown dialog destination, else the current page. */
    fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragmentContentMain) as NavHostFragment)
            .childFragmentManager.let { fm -> fm.fragments.lastOrNull { it is DialogFragment && it.isAdded } ?: fm.primaryNavigationFragment }

    /** Picks an item of the screen's options menu, as a tap on the action bar does. */
    fun MainActivity.pickMenuItem(id: Int) = onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))

    /** Draws the activity's window into target/screens/NAME.png. */
    fun screenshot(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
