/*
 * Two-state outcome, ok or fail, reporting whether an operation completed.
 */
package ru.telnezo.digitalcard

enum class CompletionResult {
    ok,
    fail
}
