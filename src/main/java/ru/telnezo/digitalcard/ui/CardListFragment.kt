/*
 * Shows a list of business cards in the `cardsList` view through a `CardListAdapter`, with the
 * source chosen by the `listType` argument. The digital, paper, my and draft types read a shared
 * list from `GlobalVars`, and the catalog type loads one through `loadCatalog` using `scope` and
 * `regionCode`. While resumed, the fragment is registered in the matching `GlobalVars` listener
 * set, so changes elsewhere swap the adapter's list. Typing in the search box narrows the current
 * `items` into `cardsToView`, which is then given to the adapter.
 */
package ru.telnezo.digitalcard.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.serialization.decodeFromString
import java.util.Locale
import ru.telnezo.digitalcard.Adapters.CardListAdapter
import ru.telnezo.digitalcard.DigitalCardsChangedListener
import ru.telnezo.digitalcard.DiscountCardsChangedListener
import ru.telnezo.digitalcard.DraftsChangedListener
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.ListType
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.MyCardsChangedListener
import ru.telnezo.digitalcard.PaperCardsChangedListener
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.flagEmoji
import ru.telnezo.digitalcard.json
import ru.telnezo.digitalcard.loadCatalog
import ru.telnezo.digitalcard.databinding.FragmentCardListBinding

/**
 * Screen for one card list; the change-listener interfaces let the shared `GlobalVars` lists push
 * updates into it while it is resumed.
 */
class CardListFragment : Fragment(), MyCardsChangedListener,
    PaperCardsChangedListener, DigitalCardsChangedListener,
    DiscountCardsChangedListener, DraftsChangedListener {

    private var _binding: FragmentCardListBinding? = null
    /**
     * Non-null access to the view binding; reading it before `onCreateView` has set `_binding`
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var _items: ArrayList<BusinessCard>? = null
    /**
     * Setting a non-null list creates the adapter on first use, provided `listType` is known, and
     * otherwise swaps the adapter's list and redraws it all. Setting null only clears the field.
     */
    private var items: ArrayList<BusinessCard>?
        get() = _items
        set(value) {
            _items = value
            if (value != null) {
                if (binding.cardsList.adapter == null) {
                    if (listType != null)
                        binding.cardsList.adapter = CardListAdapter(value, activity, listType!!)
                } else {
                    (binding.cardsList.adapter as CardListAdapter).listItems = value
                    (binding.cardsList.adapter as CardListAdapter).notifyDataSetChanged()
                }
            }
        }
    /**
     * Holds a `ListType` ordinal, so every branch compares it against `ListType.x.ordinal` rather
     * than against the enum.
     */
    private var listType: Int? = null
    var scope: Scope? = null
    private var regionCode: String? = null
    var cardsToView: ArrayList<BusinessCard>? = null

    companion object {
        /**
         * Builds a fragment whose arguments carry only `listType`, so `scope` and `regionCode`
         * stay null for instances made this way.
         */
        @JvmStatic
        fun newInstance(items: ArrayList<BusinessCard>, listType: Int) =
            CardListFragment().apply {
                arguments = Bundle().apply {
                    putInt("listType", listType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // `scope` arrives as a JSON string and is decoded into a `Scope`. If the bundle lacks
            // the `listType` key, `getInt` returns 0.
            scope = it.getString("scope")?.let { json().decodeFromString<Scope>(it) }
            regionCode = it.getString("regionCode")
            listType = it.getInt("listType")
        }
        // Needed so the framework calls `onCreateOptionsMenu` for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes only to the list this fragment shows; the catalog type subscribes to nothing.
        if (listType == ListType.digital.ordinal) {
            GlobalVars.digitalCardsChangedListeners.add(this)
        } else if (listType == ListType.paper.ordinal) {
            GlobalVars.paperCardsChangedListeners.add(this)
        } else if (listType == ListType.my.ordinal) {
            GlobalVars.myCardsChangedListeners.add(this)
        } else if (listType == ListType.draft.ordinal) {
            GlobalVars.draftsChangedListeners.add(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors `onResume`, so a paused fragment is no longer notified and is not kept in the
        // global sets.
        if (listType == ListType.digital.ordinal) {
            GlobalVars.digitalCardsChangedListeners.remove(this)
        } else if (listType == ListType.paper.ordinal) {
            GlobalVars.paperCardsChangedListeners.remove(this)
        } else if (listType == ListType.my.ordinal) {
            GlobalVars.myCardsChangedListeners.remove(this)
        } else if (listType == ListType.draft.ordinal) {
            GlobalVars.draftsChangedListeners.remove(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent is passed for layout parameters only; the fragment manager attaches the
        // returned root itself.
        _binding = FragmentCardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For stored lists, `items` points at the `GlobalVars` list object itself, and the setter
        // builds the adapter.
        if (listType != ListType.catalog.ordinal) {
            if (listType == ListType.digital.ordinal) {
                items = GlobalVars.digitalCards
            } else if (listType == ListType.paper.ordinal) {
                items = GlobalVars.paperCards
            } else if (listType == ListType.my.ordinal) {
                items = GlobalVars.myCards
            } else if (listType == ListType.draft.ordinal) {
                items = GlobalVars.drafts
            }
        } else {
            // The catalog type reveals the scope bar. Its button returns the current `regionCode`
            // under "scopeRegionCode" to the previous screen and then closes this one.
            binding.cardListLayoutSelectScope.visibility = View.VISIBLE
            binding.cardListButtonSelectScope.text = scope?.scope
            binding.cardListButtonSelectScope.setOnClickListener {
                setFragmentResult("scopeRegionCode", bundleOf("regionCode" to regionCode))
                findNavController().popBackStack()
            }
            // Loading is handed to a callback, so `items` may still be null when the next line
            // runs.
            getCatalog()
        }
        // If `items` is already set, this replaces the adapter the setter just made with a fresh
        // one on the same list. If the catalog has not arrived yet, `items` is null and nothing
        // happens here.
        listType?.let { type -> items?.let { binding.cardsList.adapter = CardListAdapter(it, activity, type) } }
        // The search box is looked up by id and may be absent, in which case no filtering is wired
        // up.
        view.findViewById<EditText>(R.id.cardListSearchEdit)?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Every edit reruns the whole search against the full `items`, not against the
                    // previous result.
                    makeSearch(s.toString())
                }
            })
        }
    }

    /**
     * Requests catalog cards for the current scope name and region. The status `code` is ignored,
     * and a null result leaves the shown list unchanged.
     */
    fun getCatalog() {
        loadCatalog(scope?.scope, regionCode) { result, code ->
            activity?.runOnUiThread {
                result?.let { items = it }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Stored lists get the search menu. The catalog gets its own menu, with the country item
        // titled by the region's flag emoji.
        if (listType != ListType.catalog.ordinal){
            inflater.inflate(R.menu.menu_card_list, menu)
        } else {
            inflater.inflate(R.menu.menu_bus_cat, menu)
            menu.findItem(R.id.menuSelectCountry).title = regionCode?.flagEmoji()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSearch) {
            binding.cardListLayoutSearch?.let {
                // Toggles the search bar. Any state other than GONE, including INVISIBLE, becomes
                // GONE.
                if (it.visibility == View.GONE) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        } else if (item.itemId == R.id.menuSelectCountry) {
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            // Registered before navigating so the country screen's reply under "regionCode" is
            // caught. It stores the new code and reloads the catalog, and registering again
            // replaces the earlier listener for that key.
            setFragmentResultListener("regionCode") { s, bundle ->
                regionCode = bundle.getString("regionCode")
                getCatalog()
            }
            findNavController().navigate(R.id.navCountries, null, navOptions)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The callback may arrive off the main thread. The cast assumes the adapter already exists.
     * The full shared list replaces whatever is shown, so an active search filter is discarded
     * until the text changes again.
     */
    override fun onMyCardsChanged() {
        activity?.runOnUiThread {
            (binding.cardsList.adapter as CardListAdapter).listItems = GlobalVars.myCards
            binding.cardsList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onPaperCardsChanged() {
        activity?.runOnUiThread {
            (binding.cardsList.adapter as CardListAdapter).listItems = GlobalVars.paperCards
            binding.cardsList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDigitalCardsChanged() {
        activity?.runOnUiThread {
            (binding.cardsList.adapter as CardListAdapter).listItems = GlobalVars.digitalCards
            binding.cardsList.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Discount-card changes do not affect this screen.
     */
    override fun onDiscountCardsChanged() {

    }

    override fun onDraftsChanged() {
        activity?.runOnUiThread {
            (binding.cardsList.adapter as CardListAdapter).listItems = GlobalVars.drafts
            binding.cardsList.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Blank or whitespace-only text restores all `items`. For example, "smith manager" splits into
     * "smith" and "manager", and a card stays if some field contains "smith" and some field,
     * possibly a different one, contains "manager".
     */
    fun makeSearch(text: String?) {
        if (text == null || text.trim() == "") {
            cardsToView = items
        } else {
            items?.let { list ->
                cardsToView = arrayListOf()
                // Splits on spaces and on the punctuation marks , . ! ? so the words can match
                // fields independently.
                text.trim().lowercase()
                    .split(" ", ",", ".", "!", "?")
                    .map { it.trim() }
                    .let { words ->
                        // A card is kept only if every search word occurs in one of its fields
                        cardList@ for (card in list) {
                            if (card != null) {
                                for (word in words) {
                                    // `none` is true when this word is in no field, so the labeled
                                    // continue skips the card without adding it.
                                    if (listOf(
                                            card.organization,
                                            card.position,
                                            card.keywords,
                                            card.email,
                                            card.address,
                                            card.city,
                                            card.site,
                                            card.region,
                                            card.fio,
                                            card.mobilephone,
                                            card.workphone,
                                            card.comment,
                                            card.activityDescription
                                        ).none { field ->
                                            field?.lowercase(Locale.getDefault())?.contains(word) == true
                                        }
                                    ) continue@cardList
                                }
                                cardsToView?.add(card)
                            }
                        }
                    }
            }
        }
        // Uses the same adapter handling as the `items` setter. `cardsToView` stays null only when
        // no list has been loaded, and then nothing changes.
        cardsToView?.let {
            if (binding.cardsList.adapter == null) {
                if (listType != null)
                    binding.cardsList.adapter = CardListAdapter(it, activity, listType!!)
            } else {
                (binding.cardsList.adapter as CardListAdapter).listItems = it
                (binding.cardsList.adapter as CardListAdapter).notifyDataSetChanged()
            }
        }
    }
}
