/*
 * Decodes a JSON scope from a fragment result, then on the UI thread adds it to the card and to
 * the scopes layout.
 */
package ru.telnezo.digitalcard

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import ru.telnezo.digitalcard.Models.Scope

class ScopeResultListener(private val fragment: EditCardFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val scopeJson = bundle.getString("scope")
        if (scopeJson != null) {
            // Decoding happens on the calling thread before the UI hop; malformed JSON throws
            // here.
            val scope = json().decodeFromString<Scope>(scopeJson)

            fragment.activity?.runOnUiThread {
                val layoutScopes = fragment.binding.ceLayoutScopes
                fragment.aCard?.addScope(scope)
                fragment.addScopeView(layoutScopes, scope)
            }
        }
    }
}
