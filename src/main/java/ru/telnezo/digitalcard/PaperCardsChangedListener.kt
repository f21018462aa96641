/*
 * Single-method callback interface; implementers receive onPaperCardsChanged with no arguments.
 */
package ru.telnezo.digitalcard

interface PaperCardsChangedListener {
    fun onPaperCardsChanged()
}
