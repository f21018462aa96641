/*
 * Lets the user pick a scope from GlobalVars.scopes, laid out as rows of at most three scopes that
 * never mix categories. The chosen scope goes one of two ways depending on the cardEditor
 * argument. In editor mode it is sent back as a JSON fragment result under "scope" and the screen
 * pops. Otherwise the fragment opens the catalog list for that scope with the current regionCode.
 * It also listens for a changed region code coming back from that screen.
 */
package ru.telnezo.digitalcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import java.util.Locale

import kotlinx.serialization.encodeToString

import ru.telnezo.digitalcard.Adapters.ScopeRowAdapter
import ru.telnezo.digitalcard.Adapters.ScopeRowAdapter.ScopeRow
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.databinding.FragmentScopeSelectBinding

class ScopeSelectFragment : Fragment() {
    private var _binding: FragmentScopeSelectBinding? = null
    /**
     * This is only valid between onCreateView and the view's destruction.
     */
    private val binding get() = _binding!!

    var isCardEditor = false
    /**
     * The region code starts as the device locale's country and can be replaced by the catalog
     * screen's result.
     */
    var regionCode = Locale.getDefault().country

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScopeSelectFragment().apply {
                arguments = Bundle().apply {
                    if (isCardEditor) putBoolean("cardEditor", true)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments, or no "cardEditor" key, the fragment stays in catalog mode.
            isCardEditor = it.getBoolean("cardEditor", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentScopeSelectBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Group scopes into rows of up to three, starting a new row at each category change
        val scopeRows = ArrayList<ScopeRow>()
        var curCategory = -1
        var rowCount = 0
        var rowStart = 0
        var i = 0

        for (scope in GlobalVars.scopes) {
            // A category change closes a partly filled row early so that no row mixes categories.
            // With rowCount 0, the row was already closed by the three-item rule.
            if (scope.category != curCategory) {
                if (rowCount > 0) {
                    scopeRows.add(ScopeRow(false, rowStart, i - 1))
                    rowCount = 0
                    rowStart = i
                }
                curCategory = scope.category
            }

            rowCount++
            if (rowCount == 3) {
                scopeRows.add(ScopeRow(false, rowStart, i))
                rowCount = 0
                rowStart = i + 1
            }
            i++
        }

        if (rowCount > 0) {
            // After the loop, i equals the number of scopes, so the pre-decrement turns it into
            // the last valid index. An empty scope list adds no rows.
            scopeRows.add(ScopeRow(false, rowStart, --i))
        }

        val listAdapter = ScopeRowAdapter(scopeRows, this)
        binding.scopeSelectList.adapter = listAdapter
    }

    fun selectScope(scope: Scope) {
        // In editor mode the caller receives the serialized scope and this screen leaves the back
        // stack.
        if (isCardEditor) {
            setFragmentResult(
                "scope", bundleOf(
                    "scope" to json().encodeToString(scope)
                )
            )
            val navController = findNavController()
            navController.popBackStack()
        } else {
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()

            // This is registered before navigating so a region code sent back by the catalog
            // screen updates regionCode for later selections.
            setFragmentResultListener("scopeRegionCode") { _, bundle ->
                val res = bundle.getString("regionCode") ?: return@setFragmentResultListener
                regionCode = res
            }

            val bundle = Bundle()
            // The catalog screen gets the list type as an enum ordinal, plus the region code and
            // the scope serialized as JSON.
            bundle.putInt("listType", ListType.catalog.ordinal)
            bundle.putString("regionCode", regionCode)
            bundle.putString("scope", json().encodeToString(scope))
            findNavController().navigate(R.id.navBusCat, bundle, navOptions)
        }
    }
}
