/*
 * Callback for reacting when the set of saved drafts changes.
 */
package ru.telnezo.digitalcard

interface DraftsChangedListener {
    fun onDraftsChanged()
}
