/*
 * Always reports failure and ignores the response string it receives.
 */
package ru.telnezo.digitalcard.Models

import ru.telnezo.digitalcard.CompletionResult

class VerifyReceiptFailureCallback constructor(private val completed: (CompletionResult) -> Unit) : (String?) -> Unit {

    override fun invoke(s: String?) {
        completed(CompletionResult.fail)
    }
}
