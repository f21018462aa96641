/*
 * Completion callback for saving a card: a returned card's id, QR code, user and image references
 * are copied into the fragment's card before moving on.
 */
package ru.telnezo.digitalcard

import android.view.View
import ru.telnezo.digitalcard.Models.BusinessCard

class CardSavedCallback(
    private val btn: View,
    private val fragment: EditCardFragment,
    private val view: View
) : (BusinessCard?, CompletionResult) -> Unit {
    override fun invoke(card: BusinessCard?, compRes: CompletionResult) {
        if (card != null) {
            fragment.aCard?.id = card.id
            fragment.aCard?.qrcode = card.qrcode
            fragment.aCard?.userID = card.userID
            
            fragment.aCard?.image = card.image
            // Each pending content field is cleared once the returned card supplies the matching
            // image reference.
            fragment.aCard?.imageContent = null

            fragment.aCard?.backImage = card.backImage
            fragment.aCard?.backImageContent = null

            fragment.aCard?.avatarImage = card.avatarImage
            fragment.aCard?.avatarImageContent = null

            fragment.moveNext(view)
        }
        // Runs even when card is null, so the button can be pressed again after a failed save.
        btn.isClickable = true
    }
}
