/*
 * Handles the JSON text the server sends back for a card deletion. The bottom sheet is dismissed
 * in both outcomes. When the reply holds affected_cards, that value is decoded as an array of
 * BusinessCard, passed to processDeletedCards, and then proc gets ok.
 */
package ru.telnezo.digitalcard.Models

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.decodeFromString
import org.json.JSONObject
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.json
import ru.telnezo.digitalcard.processDeletedCards

internal class DeleteResponseCallback(private val dialog:BottomSheetDialog,private val proc:(res:CompletionResult) -> Unit ) : (String?) -> Unit {
    override fun invoke(it: String?) {
        val json = JSONObject(it)
        val s = json.opt("affected_cards")
        // Without an affected_cards key the sheet closes and proc reports a failure.
        dialog.dismiss()
        if (s != null) {
            // optString returns the stored value as text, so an array under this key reaches the
            // kotlinx decoder as serialized JSON.
            val cardsResponse = json.optString("affected_cards")
            val jsn = json()
            val cards = jsn.decodeFromString<Array<BusinessCard>>(cardsResponse)
            processDeletedCards(cards)
            proc(CompletionResult.ok)
        } else proc(CompletionResult.fail)
    }
}
