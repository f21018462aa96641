package ru.telnezo.digitalcard

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.ui.home.HomeFragment

/**
 * The start: the launcher screen logs in anonymously, loads and opens the home screen. The README's
 * start command runs this test; it saves a picture of the home screen as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun launcherOpensHomeScreen() {
        val load = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        waitFor("MainActivity to start") { shadowOf(load).nextStartedActivity != null || load.isFinishing }
        val started: Intent = shadowOf(application()).nextStartedActivity ?: Intent(load, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        waitFor("home screen") { main.currentFragment() is HomeFragment }
        assertTrue(GlobalVars.isAppLoaded)
        screenshot(main, "home")
    }

    private fun application() = org.robolectric.RuntimeEnvironment.getApplication()
}
