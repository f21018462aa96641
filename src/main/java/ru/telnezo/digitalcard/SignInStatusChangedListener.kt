/*
 * A callback contract for being told that the sign-in status changed.
 */
package ru.telnezo.digitalcard

interface SignInStatusChangedListener {
    fun onSignInStatusChanged()
}
