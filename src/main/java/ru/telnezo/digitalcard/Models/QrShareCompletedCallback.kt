/*
 * Forwards the call unchanged to the wrapped completion.
 */
package ru.telnezo.digitalcard.Models

internal class QrShareCompletedCallback(private val completed:() -> Unit) : () -> Unit {
    override fun invoke() {
        completed()
    }
}
