/*
 * Opens the system app chooser for the prepared share intent, using the shareText string as the
 * chooser title.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import android.content.Intent
import ru.telnezo.digitalcard.R

internal class ShareChooserCallback(private val activity: Activity,private val shareIntent: Intent) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent.createChooser(shareIntent,activity.applicationContext.getString(R.string.shareText)))
    }
}
