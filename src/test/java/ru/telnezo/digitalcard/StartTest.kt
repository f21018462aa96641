package ru.telnezo.digitalcard

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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
}
