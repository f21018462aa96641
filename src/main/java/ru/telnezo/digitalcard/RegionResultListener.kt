/*
 * Applies a returned region code to the edit fragment's country display and to its card; a bundle
 * without a code is ignored.
 */
package ru.telnezo.digitalcard

import android.os.Bundle

class RegionResultListener(private val fragment: EditCardFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val code = bundle.getString("regionCode")
        if (code != null) {
            fragment.setCountry(code)
            fragment.aCard?.region = code
        }
    }
}
