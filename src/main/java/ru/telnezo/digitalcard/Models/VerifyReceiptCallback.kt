/*
 * Handles a receipt-verification response: the text is parsed as JSON, and only a status field
 * equal to ok consumes the purchase through the activity and reports success; a null string or any
 * other status reports failure.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.MainActivity

class VerifyReceiptCallback constructor(private val activity: Activity?, private val purchase: Purchase, private val completed: (CompletionResult) -> Unit) : (String?) -> Unit {

    override fun invoke(s: String?) {
        if (s != null) {
            val json = JSONObject(s)
            val status = json.optString("status", "")
            if (status == "ok") {
                (activity as MainActivity).consume(purchase)
                // Consume is requested before ok is reported, so the caller sees success only
                // after consume has been called.
                completed(CompletionResult.ok)
            }
            else {
                completed(CompletionResult.fail)
            }
        }
        else {
            completed(CompletionResult.fail)
        }
    }
}
