package ru.telnezo.digitalcard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cardserver.CardServer
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.io.File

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
    }

    fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragmentContentMain) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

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
