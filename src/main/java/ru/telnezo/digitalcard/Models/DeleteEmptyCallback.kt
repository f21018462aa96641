/*
 * Ignores the string it receives, whether it is null or not.
 */
package ru.telnezo.digitalcard.Models

internal object DeleteEmptyCallback : (String?) -> Unit {
    override fun invoke(it: String?) {}
}
