/*
 * Handles a finished Play Billing purchase for a card. It logs a card_paid event built from the
 * purchase's account identifiers. It then calls verifyReceipt once for each product in the
 * purchase, passing 0.0 and a PayQrMatchCallback that compares the profile identifier against the
 * card's qrcode.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.logEvent
import ru.telnezo.digitalcard.MainActivity

internal class PurchaseVerifyCallback(private val activity: Activity?, private val card: BusinessCard) : (Purchase) -> Unit {
    override fun invoke(purchase:Purchase) {
        val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
        val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
        val mAct = activity as MainActivity
        mAct.firebaseAnalytics.logEvent("card_paid") {
            // A missing identifier is logged as the text null, because string templates render
            // null that way.
            param("user_id","${obfuscatedAccountId}")
            // The profile identifier goes under the qrcode key, the same key PayCompletionCallback
            // fills from card.qrcode.
            param("qrcode","${obfuscatedProfileId}")
        }
        for (sku in purchase.products) {
            card.verifyReceipt(
                activity,
                0.0,
                purchase,
                PayQrMatchCallback(obfuscatedProfileId,card,activity)
            )
        }
    }
}
