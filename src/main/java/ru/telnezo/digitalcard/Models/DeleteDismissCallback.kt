/*
 * Closes the bottom sheet it receives and does nothing else.
 */
package ru.telnezo.digitalcard.Models

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object DeleteDismissCallback : (BottomSheetDialog) -> Unit {
    override fun invoke(it: BottomSheetDialog) {
        it.dismiss()
    }
}
