/*
 * Closes whichever bottom sheet dialog it is given, and keeps no state of its own.
 */
package ru.telnezo.digitalcard.Models

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object ContactsDismissCallback : (BottomSheetDialog) -> Unit {
    override fun invoke(it: BottomSheetDialog) {
        it.dismiss()
    }
}
