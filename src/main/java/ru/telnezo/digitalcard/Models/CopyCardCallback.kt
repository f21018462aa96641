/*
 * Duplicates a card from a bottom sheet. It closes the sheet and, when the host is MainActivity,
 * pops the navigation stack back to the home destination, keeping home itself. It then opens the
 * editor on a deep copy made by encoding the card with cardToParams and decoding that text with
 * json().
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.decodeFromString
import ru.telnezo.digitalcard.MainActivity
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.cardToParams
import ru.telnezo.digitalcard.json

internal class CopyCardCallback(private val activity: Activity, private val card:BusinessCard, private val act:Activity) : (BottomSheetDialog) -> Unit {
    override fun invoke(it: BottomSheetDialog) {
        it.dismiss()
        (activity as? MainActivity)?.navController?.popBackStack(R.id.navHome, false)
        // Clone the card through its serialized form and open the copy as a new card
        val oldJson = cardToParams(card)
        val newCard = json().decodeFromString<BusinessCard>(oldJson)
        // Clearing these fields stops the copy from carrying the original's id, qrcode, expiry
        // source or data.
        newCard.id = 0
        newCard.qrcode = null
        newCard.expDateSrc = null
        newCard.data = null
        newCard.edit(act)
    }
}
