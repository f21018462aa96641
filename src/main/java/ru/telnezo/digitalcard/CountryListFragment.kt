/*
 * Shows a searchable list of countries built from the locales available on the device, each with a
 * flag from flagEmoji. onViewCreated builds and sorts the full list once into arrayCountryList,
 * while actualItems holds the subset handed to the adapter. makeSearch refills actualItems from
 * arrayCountryList on each edit of the search field and notifies the adapter. The search menu item
 * shows or hides the search row.
 */
package ru.telnezo.digitalcard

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
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import java.util.Locale

class CountryListFragment : Fragment() {

    /**
     * Full sorted country list, filled in onViewCreated; makeSearch reads it, so it must not run
     * before that.
     */
    lateinit var arrayCountryList: ArrayList<CountryList>
    /**
     * Filtered subset given to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private val actualItems = arrayListOf<CountryList>()
    lateinit var lView: ListView
    lateinit var countryListAdapter: CountryListAdapter

    /**
     * Last query passed to makeSearch.
     */
    var searchString: String = ""

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_card_list, menu)
    }

    /**
     * The search item only toggles the search row between GONE and VISIBLE; the query is kept, and
     * the result still comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSearch) {
            val view = view
            if (view != null) {
                val layout = view.findViewById<LinearLayout>(R.id.clLayoutSearch)
                if (layout != null) {
                    if (layout.visibility == View.GONE) {
                        layout.visibility = View.VISIBLE
                    }
                    else {
                        layout.visibility = View.GONE
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_country_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new list on each onViewCreated, so recreating the view does not add duplicates.
        arrayCountryList = ArrayList()

        val countryLocales = Locale.getAvailableLocales()
        for (locale in countryLocales) {
            var country = locale.displayCountry
            country = country.trim()
            val countryCode = locale.country.trim()
            // True only for the country matching the device's default locale.
            val favorite = countryCode == Locale.getDefault().country
            // These three codes are excluded from the list.
            if ((countryCode != "001") && (countryCode != "XB") && (countryCode != "XA")) {
                // Skips locales whose display name is just the code itself.
                if (countryCode != country) {
                    if (countryCode.isNotEmpty() && country.isNotEmpty()) {
                        // Several locales share a country, for example language variants of one
                        // region, so only the first locale per country name is kept.
                        val existCountry = arrayCountryList.find {
                            it.name.equals(locale.displayCountry)
                        }
                        if (existCountry == null) {
                            val strFlag = countryCode.flagEmoji()
                            // The device's own country gets order 0 so it sorts first
                            arrayCountryList.add(
                                CountryList(
                                    countryCode,
                                    country,
                                    strFlag,
                                    if (favorite) 0 else 1
                                )
                            )
                        }
                    }
                }
            }
        }
        // Sorted by order, then name: with default country RU, Russia comes first and every other
        // country follows alphabetically.
        arrayCountryList.sortWith(compareBy({ it.fOrder }, { it.name }))

        actualItems.clear()
        actualItems.addAll(arrayCountryList)
        // makeSearch mutates actualItems and then calls notifyDataSetChanged on this adapter.
        countryListAdapter = CountryListAdapter(requireContext(), actualItems, this)
        lView = view.findViewById(R.id.clCountryList)
        lView.adapter = countryListAdapter

        val searchEdit = view.findViewById<EditText>(R.id.clSearchEdit)
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Filtering runs after every edit, so deleting all text restores the full list.
            override fun afterTextChanged(s: Editable?) {
                makeSearch(s.toString())
            }
        })
    }

    /**
     * Case-insensitive substring match on country names, using the default locale for lowercasing;
     * for example "rus" keeps both Russia and Belarus. A query of only spaces trims to empty,
     * which every name contains, so all countries are kept.
     */
    fun makeSearch(searchString: String) {
        this.searchString = searchString
        actualItems.clear()

        if (searchString == "") {
            actualItems.addAll(arrayCountryList)
        }
        if (searchString != "") {
            val strSearch = searchString.trim().lowercase(Locale.getDefault())
            for (countryItem in arrayCountryList) {
                val text = countryItem.name.lowercase(Locale.getDefault())
                if (text.contains(strSearch)) {
                    actualItems.add(countryItem)
                }
            }
        }

        // Needed so the ListView redraws from the refilled actualItems.
        countryListAdapter.notifyDataSetChanged()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
