/*
 * Startup screen that shows a progress bar in immersive mode, restores the session, then opens
 * MainActivity. On resume, a stored user with a non-empty online token is copied into GlobalVars
 * before extendedInitLoads runs. Otherwise tryLogin runs first, and after extendedInitLoads the
 * current authorization token is saved back into the user if login succeeded. Both paths end in
 * mainLoads.
 */
package ru.telnezo.digitalcard

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

class LoadActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load)
    }

    override fun onResume() {
        super.onResume()
        val layout = findViewById<ProgressBar>(R.id.loadProgressBar)
        if (layout != null) {
            // API 30 and above hide the bars through WindowInsetsController; older versions use
            // the deprecated flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layout.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
            else {
                @Suppress("DEPRECATION")
                layout.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
            layout.animate()
        }
        val app = (application as MyApp)

        if (app.user != null && app.user?.tokenOnline != null && app.user?.tokenOnline != "") {
            if (app.user != null) {
                // The token is set before the user because the user setter fires sign-in
                // listeners, which then already see it.
                GlobalVars.authorizationToken = app.user?.tokenOnline
                GlobalVars.user = app.user
                extendedInitLoads { mainLoads() }
            } else {
                mainLoads()
            }
        }
        else {
            tryLogin(this, app.user) { compRes ->
                extendedInitLoads {
                    // The user is saved again only when GlobalVars holds a signed-in user after
                    // login.
                    if (GlobalVars.isLoggedIn()) {
                        val user = (application as MyApp).user
                        user?.tokenOnline = GlobalVars.authorizationToken
                        (application as MyApp).setUser(user)
                    }
                    mainLoads()
                }
            }
        }
    }

    fun mainLoads() {
        // Starting MainActivity and finishing this one happen on the UI thread no matter which
        // thread calls mainLoads.
        runOnUiThread {
            // Set before MainActivity starts so that it already sees the app as loaded.
            GlobalVars.isAppLoaded = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
