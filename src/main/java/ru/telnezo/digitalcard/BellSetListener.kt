/*
 * Callback contract reporting that a bell was set to a millisecond time or reset.
 */
package ru.telnezo.digitalcard

interface BellSetListener {
    fun onBellSet(timeInMillis: Long)
    fun onBellReset()
}
