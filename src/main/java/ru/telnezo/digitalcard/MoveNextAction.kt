/*
 * Singleton callback with no arguments; invoking it has no effect.
 */
package ru.telnezo.digitalcard

object MoveNextAction : () -> Unit {
    override fun invoke() {

    }
}
