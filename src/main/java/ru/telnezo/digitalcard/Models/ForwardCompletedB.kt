package ru.telnezo.digitalcard.Models

/**
 * Pass-through that only calls the given completion.
 */
private class ForwardCompletedB(private val completed:() -> Unit) : () -> Unit {
    override fun invoke() {
        completed()
    }
}
