/*
 * Failure listener for Play services tasks; it discards the reported exception.
 */
package ru.telnezo.digitalcard

import com.google.android.gms.tasks.OnFailureListener

class OnPictureAddedFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {

    }
}
