/*
 * Reports the outcome of storing contacts: an info dialog on ok, or otherwise an error dialog
 * whose handler closes its sheet.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.errorDialog
import ru.telnezo.digitalcard.infoDialog

internal class ContactsStoredCallback(private val act:Activity, private val activity: Activity?) : (CompletionResult) -> Unit {
    override fun invoke(it: CompletionResult) {
        if (it == CompletionResult.ok) {
            // The message text comes from the nullable activity, so it is null when activity is
            // null, while act still hosts the dialog.
            infoDialog(act,activity?.getString(R.string.infoContactStored))
        } else {
            errorDialog(act,null,act.getString(R.string.textErrorStoreContant),null,null,0,
                    ContactsDismissCallback)
        }
    }
}
