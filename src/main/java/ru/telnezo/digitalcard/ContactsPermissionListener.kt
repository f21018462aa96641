/*
 * Callback invoked with the activity once contacts permission is granted.
 */
package ru.telnezo.digitalcard

import android.app.Activity

interface ContactsPermissionListener {
    fun onContactsPermissionGranted(activity: Activity)
}
