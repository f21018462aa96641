/*
 * After a receipt check, refetches the card and shows the purchase-completed message, but only if
 * the check returned ok and qrCode equals the card's qrcode. Two null values also compare as equal
 * here.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.getCardByID
import ru.telnezo.digitalcard.infoDialog

internal class PayQrMatchCallback(private val qrCode: String?, private val card: BusinessCard, private val activity: Activity?) : (CompletionResult) -> Unit {
    override fun invoke(compRes:CompletionResult) {
        if (compRes == CompletionResult.ok && qrCode == card.qrcode) {
            getCardByID(card.id,  PayCardRefreshCallback(activity,card))
            infoDialog(activity,activity?.getString(R.string.cardPurchaseCompleted))
        }
    }
}
