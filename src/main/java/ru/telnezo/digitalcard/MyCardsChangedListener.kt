/*
 * Single-method callback interface; implementers receive onMyCardsChanged with no arguments.
 */
package ru.telnezo.digitalcard

interface MyCardsChangedListener {
    fun onMyCardsChanged()
}
