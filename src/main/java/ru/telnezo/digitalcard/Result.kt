package ru.telnezo.digitalcard

/**
 * The outcome of makeNetworkRequestNew: the reply's text, or the exception that stopped it.
 */
sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()
    class Error(val exception: Exception) : Result<Nothing>()
}
