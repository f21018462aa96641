/*
 * Callback that receives a BusinessCard after it has been changed.
 */
package ru.telnezo.digitalcard

import ru.telnezo.digitalcard.Models.BusinessCard

interface CardUpdatedListener {
    fun onCardChanged(card: BusinessCard)
}
