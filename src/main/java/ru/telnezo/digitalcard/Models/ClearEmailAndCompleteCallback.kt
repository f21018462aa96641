/*
 * Sets the card's assigned email to an empty string, then runs the completion it was given.
 */
package ru.telnezo.digitalcard.Models

internal class ClearEmailAndCompleteCallback(private val card: BusinessCard, private val completed: () -> Unit) : () -> Unit {
    override fun invoke() {
        card.assignedEmail = ""
        completed()
    }
}
