/*
 * Accepts a card that may be null and does nothing with it.
 */
package ru.telnezo.digitalcard.Models

internal object CommentCardCallback : (BusinessCard?) -> Unit {
    override fun invoke(card: BusinessCard?) {}
}
