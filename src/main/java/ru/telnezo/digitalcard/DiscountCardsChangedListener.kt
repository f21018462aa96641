/*
 * Callback for reacting when the collection of discount cards changes.
 */
package ru.telnezo.digitalcard

interface DiscountCardsChangedListener {
    fun onDiscountCardsChanged()
}
