/*
 * Adapts a card-and-result callback so that a successful result always passes on a card, using
 * owner when none arrives.
 */
package ru.telnezo.digitalcard.Models

import ru.telnezo.digitalcard.CompletionResult

class ToggleHomeCallback constructor(private val proc: (BusinessCard?, CompletionResult) -> Unit, val owner: BusinessCard): (BusinessCard?, CompletionResult) -> Unit {

    override fun invoke(card: BusinessCard?, compRes: CompletionResult) {
        if (compRes == CompletionResult.ok) {
            if (card != null) {
                proc.invoke(card, compRes)
            }else {
                proc.invoke(owner, compRes)
            }
        }
        else {
            // Any result other than ok becomes fail, with no card.
            proc.invoke(null, CompletionResult.fail)
        }
    }
}
