/*
 * Acts on a payment result. On ok, it logs a card_paid analytics event when the card has a qrcode.
 * It then fetches the card again by id so PayCardUpdateCallback can copy the new expiry source,
 * and shows the purchase-completed message. After that the caller's completed callback receives
 * the result, whether it is ok or not.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import com.google.firebase.analytics.ktx.logEvent
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.MainActivity
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.getCardByID
import ru.telnezo.digitalcard.infoDialog

internal class PayCompletionCallback(private val card:BusinessCard,
                                    private val activity: Activity?,
                                    private val completed:(CompletionResult) -> Unit) : (CompletionResult) -> Unit {
    override fun invoke(compRes:CompletionResult) {
        if (compRes == CompletionResult.ok) {
            val qrcode = card.qrcode
            if (qrcode != null) {
                val mAct = activity as MainActivity
                mAct.firebaseAnalytics.logEvent("card_paid") {
                    param("user_id","${card.userID}")
                    param("qrcode",qrcode)
                }
            }
            getCardByID(card.id,  PayCardUpdateCallback(activity,card))
            infoDialog(activity,activity?.getString(R.string.cardPurchaseCompleted))
        }
        completed(compRes)
    }
}
