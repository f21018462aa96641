/*
 * Adapts a card-only completion to a (card, result) callback. It passes the card on and ignores
 * the CompletionResult.
 */
package ru.telnezo.digitalcard.Models

import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telnezo.digitalcard.CompletionResult

internal class CommentResultCallback(private val completion:(card:BusinessCard?) -> Unit,private val bottomSheetDialog:BottomSheetDialog) : (BusinessCard?, CompletionResult) -> Unit {
    override fun invoke(card: BusinessCard?, compRes:CompletionResult) {
        completion(card)
        // The sheet closes only after the completion has run, whatever the result was.
        bottomSheetDialog.dismiss()
    }
}
