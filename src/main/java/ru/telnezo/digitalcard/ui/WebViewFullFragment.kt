/*
 * Inflates a web view screen, sets the action bar title from the title argument and loads the url
 * argument. With no url, the page stays blank.
 */
package ru.telnezo.digitalcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.telnezo.digitalcard.ARG_TITLE
import ru.telnezo.digitalcard.ARG_URL
import ru.telnezo.digitalcard.databinding.FragmentWebViewFullBinding

/**
 * Shows the page of the "url" argument; an optional "title" names the screen.
 */
class WebViewFullFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebViewFullBinding.inflate(inflater, container, false)
        // The safe cast skips the title when the host is not an AppCompatActivity or has no
        // support action bar.
        arguments?.getString(ARG_TITLE)?.let { (activity as? AppCompatActivity)?.supportActionBar?.title = it }
        arguments?.getString(ARG_URL)?.let { binding.wvfWebView.loadUrl(it) }
        return binding.root
    }
}
