/*
 * Callback for reacting when the set of favorite cards changes.
 */
package ru.telnezo.digitalcard

interface FavoriteCardsChangedListener {
    fun onFavoriteCardsChanged()
}
