/*
 * Drives the business catalogue through the screens, the way a user reaches it from the home
 * screen. A card is published on the server first, then the test picks a scope and checks that the
 * first list for the device's own country is empty. It then switches the country through the
 * menu's country picker, filtered by search, and checks that the published card appears in the
 * first row. Loading is asynchronous, so every step waits for the expected fragment type or view
 * before it reads views from `currentFragment()`.
 */
package ru.telnezo.digitalcard

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telnezo.digitalcard.ui.CardListFragment

/** Job 6: the business catalogue by sphere and country. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest : AppTest() {
    @Test
    fun scopeThenCountryListsPublishedCards() {
        publishCardOnServer("olga@example.com", "Ольга Белова")
        val main = startApp()
        // The scope grid draws its buttons from `GlobalVars.scopes`, so the test waits for that
        // list before opening the catalogue.
        waitFor("the scopes") { GlobalVars.scopes.isNotEmpty() }
        main.currentFragment()!!.requireView().findViewById<ImageButton>(R.id.homeBtnBusCat).performClick()
        waitFor("the scope grid") { main.currentFragment() is ScopeSelectFragment }
        val grid = main.currentFragment()!!.requireView()
        waitFor("the scope buttons") { findByText(grid, "Финансы") != null }
        findByText(grid, "Финансы")!!.performClick()
        waitFor("the catalogue") { main.currentFragment() is CardListFragment }
        val rows = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        // The device's own country (US here) has no published card.
        waitFor("the first load") { rows.adapter != null }
        assertEquals(0, rows.adapter!!.itemCount)

        main.pickMenuItem(R.id.menuSelectCountry)
        waitFor("the countries") { main.currentFragment() is CountryListFragment }
        val countries = main.currentFragment()!!.requireView()
        // The search field shows only after "Поиск" is tapped.
        assertFalse(countries.findViewById<EditText>(R.id.clSearchEdit).isShown)
        // `menuSearch` is what reveals the field, as the assertions on both sides of this line
        // check.
        main.pickMenuItem(R.id.menuSearch)
        assertTrue(countries.findViewById<EditText>(R.id.clSearchEdit).isShown)
        countries.findViewById<EditText>(R.id.clSearchEdit).setText("Russia")
        val list = countries.findViewById<ListView>(R.id.clCountryList)
        // Exactly one child proves the filter has narrowed the list before child 0 is read and
        // tapped.
        waitFor("Russia") { list.childCount == 1 }
        assertEquals("Russia", list.getChildAt(0).findViewById<TextView>(R.id.cliCountryTitleLabel).text.toString())
        list.getChildAt(0).performClick()
        waitFor("the catalogue again") { main.currentFragment() is CardListFragment }
        val catalogue = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        // A view holder at position 0 exists only once the reloaded list has data and has been
        // laid out.
        waitFor("the card") { catalogue.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Ольга Белова", catalogue.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.liCardLabelName).text.toString())
    }
}
