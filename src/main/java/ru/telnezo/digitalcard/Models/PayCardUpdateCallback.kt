/*
 * Behaves the same as PayCardRefreshCallback: it copies expDateSrc from the fetched card on the UI
 * thread and calls notifyCardUpdated, and it skips a null card or a null activity.
 */
package ru.telnezo.digitalcard.Models

import android.app.Activity
import ru.telnezo.digitalcard.notifyCardUpdated

internal class PayCardUpdateCallback(private val activity: Activity?, private val card:BusinessCard) : (BusinessCard?) -> Unit {
    override fun invoke(aCard:BusinessCard?) {
        if (aCard != null) {
            activity?.runOnUiThread {
                card.expDateSrc = aCard.expDateSrc
                notifyCardUpdated(card)
            }
        }
    }
}
