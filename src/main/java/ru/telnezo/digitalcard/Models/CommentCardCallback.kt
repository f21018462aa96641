package ru.telnezo.digitalcard.Models

/**
 * Completion that ignores the returned card, for callers needing no follow-up.
 */
private object CommentCardCallback : (card:BusinessCard?) -> Unit {
    override fun invoke(card: BusinessCard?) {}
}
