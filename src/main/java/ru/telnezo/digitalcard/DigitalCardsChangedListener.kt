/*
 * Callback for reacting when the collection of digital cards changes.
 */
package ru.telnezo.digitalcard

interface DigitalCardsChangedListener {
    fun onDigitalCardsChanged()
}
