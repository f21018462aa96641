/*
 * Walks the user's own cards through their life: creation in the editor, draft, free or trial
 * registration, editing a paid card, and the Pay and Home buttons. The `createCard` helper is
 * shared by two tests. It opens the editor from the drawer or from the home pager's empty page,
 * checks that a card needs a name, fills the fields plus one extra phone row and one app store
 * row, and saves. The tests then check results in three places: the server's stored card JSON, the
 * `GlobalVars` lists (`drafts`, `myCards`, `homeScreenCards`) and the visible views. Steps run in
 * order, because each test's later screens read the card that earlier steps created or registered.
 * The last test checks that scopes, rows and the country survive trips to the pickers, and how
 * each row's value is stored.
 */
package ru.telnezo.digitalcard

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.telnezo.digitalcard.ui.CardFullFragment
import ru.telnezo.digitalcard.ui.CardListFragment
import ru.telnezo.digitalcard.ui.home.HomeFragment

/** Jobs 7, 8, 9, 11 and the promo code of 12: the user's own cards from creation to registration. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyCardTest : AppTest() {
    /**
     * `performIdentifierAction` on this menu runs a drawer item just as a tap would.
     */
    private fun menu(main: MainActivity) = main.findViewById<NavigationView>(R.id.navView).menu

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the editor fragment after the save has navigated to the card's details.
     * `fromHomePager` only chooses the way into the editor.
     */
    private fun createCard(main: MainActivity, fio: String, fromHomePager: Boolean = false): EditCardFragment {
        if (fromHomePager) {
            // With no card of one's own, the home pager's page offers to create one.
            val pager = main.currentFragment()!!.requireView().findViewById<ViewPager2>(R.id.homeMyCardsPager).getChildAt(0) as RecyclerView
            waitFor("the empty page") { pager.findViewHolderForAdapterPosition(0) != null }
            pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.myCardButtonAdd).performClick()
        } else menu(main).performIdentifierAction(R.id.navItemCreateDigital, 0)
        // A confirmation dialog comes before the editor in both paths.
        latestDialog().findViewById<Button>(R.id.ccdBtnPositive).performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        val editor = main.currentFragment() as EditCardFragment
        val view = editor.requireView()
        // A harmless mistake: a card needs a name.
        view.findViewById<Button>(R.id.ceSaveButton).performClick()
        assertEquals(main.getString(R.string.fioMustNotEmpty), dialogText(R.id.edText))
        view.findViewById<EditText>(R.id.ceFIO).setText(fio)
        view.findViewById<EditText>(R.id.ceORG).setText("ООО Ромашка")
        view.findViewById<EditText>(R.id.ceMobilePhone).setText("+79123456789")
        view.findViewById<Button>(R.id.ceBtnAddPhone).performClick()
        // Child 0 is the row just added, which holds only because no phone row existed before.
        view.findViewById<LinearLayout>(R.id.ceLayoutPhones).getChildAt(0).findViewById<EditText>(R.id.ceSocialEdit).setText("+74951234567")
        view.findViewById<Button>(R.id.ceBtnAddAppStore).performClick()
        view.findViewById<LinearLayout>(R.id.ceLayoutAppStores).getChildAt(0).findViewById<EditText>(R.id.ceAppEdit).setText("https://apps.example/romashka")
        screenshot(main, "editor")
        view.findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("the card's details") { main.currentFragment() is CardFullFragment }
        return editor
    }

    @Test
    fun createCardWithPromoAndRegisterFree() {
        signUpOnServer("dina@example.com", "pw")
        val main = startApp()
        signIn(main, "dina@example.com", "pw")

        menu(main).performIdentifierAction(R.id.navItemEnterPromo, 0)
        val promo = latestDialog()
        promo.findViewById<EditText>(R.id.dapPromoCodeEdit).setText("NOSUCHCODE")
        promo.findViewById<Button>(R.id.dapBtnPositive).performClick()
        waitFor("the refusal") { !promo.isShowing }
        assertEquals(main.getString(R.string.promoActivationError), dialogText(R.id.edText))
        menu(main).performIdentifierAction(R.id.navItemEnterPromo, 0)
        latestDialog().findViewById<EditText>(R.id.dapPromoCodeEdit).setText("FREECARD")
        latestDialog().findViewById<Button>(R.id.dapBtnPositive).performClick()
        // Both conditions are needed: the server's counter proves the activation, and the closed
        // dialog proves the app has handled the reply.
        waitFor("the promo") { server.userByEmail("dina@example.com")!!.freeCards == 1 && !latestDialog().isShowing }

        createCard(main, "Дина Петрова", fromHomePager = true)
        val stored = cardsOf("dina@example.com").single()
        assertEquals("Дина Петрова", stored.json.getString("fio"))
        // This collects the stored properties' `req_type` values in order. The number typed into
        // `ceMobilePhone` is not among them, so the list is only the added phone row and the app
        // store row.
        val kinds = (0 until stored.json.getJSONArray("cardProperties").length()).map {
            stored.json.getJSONArray("cardProperties").getJSONObject(it).getString("req_type")
        }
        assertEquals(listOf("phone", "appstore"), kinds)
        // The new card is a draft until it is registered.
        assertEquals(1, GlobalVars.drafts.size)
        val details = main.currentFragment()!!.requireView()
        assertEquals("Дина Петрова", details.text(R.id.cardFIO))
        screenshot(main, "card-details")

        details.findViewById<Button>(R.id.cardButtonNext).performClick()
        waitFor("the pay screen") { main.currentFragment() is PayCardFragment }
        val pay = main.currentFragment()!!.requireView()
        // The pay button's label changes to `titleButtonRegisterFree` once the price reply shows
        // that a free registration is available.
        waitFor("the price") { pay.text(R.id.payBtnPayOneYear) == main.getString(R.string.titleButtonRegisterFree) }
        pay.findViewById<Button>(R.id.payBtnPayOneYear).performClick()
        waitFor("home") { main.currentFragment() is HomeFragment }
        // The same stored server object is read again, and a filled `expDateSrc` shows that
        // registration gave the card an expiry.
        assertTrue(stored.json.getString("expDateSrc").isNotEmpty())
        assertEquals(0, server.userByEmail("dina@example.com")!!.freeCards)
        assertEquals(stored.id, GlobalVars.myCards.single().id)
        assertTrue(GlobalVars.drafts.isEmpty())
    }

    @Test
    fun draftFromDrawerTriedForFreeAndPaidListEdited() {
        signUpOnServer("egor@example.com", "pw")
        val main = startApp()
        signIn(main, "egor@example.com", "pw")
        createCard(main, "Егор Смирнов")
        // With `false` the home destination stays, and everything above it is popped.
        main.navController.popBackStack(R.id.navHome, false)

        // Drafts: the drawer item loads them, shows the list and counts them.
        menu(main).performIdentifierAction(R.id.navItemDrafts, 0)
        waitFor("drafts") { main.currentFragment() is CardListFragment }
        // The draft count is shown in the drawer item's action view, not in its title.
        val draftCount = menu(main).findItem(R.id.navItemDrafts).actionView!!.findViewById<TextView>(R.id.miDraft)
        assertEquals("1", draftCount.text.toString())
        val list = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        waitFor("the draft row") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Егор Смирнов", list.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.myListCardLabelName))
        screenshot(main, "drafts")
        // The drawer is opened and closed without animation, so it is fully open for the
        // screenshot without waiting on an animation.
        main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).openDrawer(androidx.core.view.GravityCompat.START, false)
        waitFor("the drawer") { main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).isDrawerOpen(androidx.core.view.GravityCompat.START) }
        screenshot(main, "drawer")
        main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).closeDrawer(androidx.core.view.GravityCompat.START, false)

        // A draft opens in the editor; saving it goes on to its details and the pay screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("details") { main.currentFragment() is CardFullFragment }
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.cardButtonNext).performClick()
        waitFor("the pay screen") { main.currentFragment() is PayCardFragment }
        // With no free registration the trial is not offered, and the store offers nothing to buy.
        val pay = main.currentFragment()!!.requireView()
        // The wait view goes `GONE` when the price request has finished, and only then is a
        // button's visibility meaningful.
        waitFor("the price") { pay.findViewById<View>(R.id.payWaitView).visibility == View.GONE }
        assertEquals(View.GONE, pay.findViewById<View>(R.id.payBtnTryForFree).visibility)
        assertEquals(View.GONE, pay.findViewById<View>(R.id.payBtnPayFiveYears).visibility)

        // Only the server's count is changed, so `requestOrderSumm` is called again to make the
        // screen ask afresh.
        server.userByEmail("egor@example.com")!!.freeCards = 1
        (main.currentFragment() as PayCardFragment).requestOrderSumm()
        waitFor("the trial") { pay.findViewById<View>(R.id.payBtnTryForFree).visibility == View.VISIBLE }
        pay.findViewById<Button>(R.id.payBtnTryForFree).performClick()
        waitFor("home") { main.currentFragment() is HomeFragment }
        // The trial marks `trialUsed` but leaves the free registration unspent: the count stays at
        // 1.
        assertTrue(server.userByEmail("egor@example.com")!!.trialUsed)
        assertEquals(1, server.userByEmail("egor@example.com")!!.freeCards)

        // Paid cards: the drawer item lists the registered card; its Edit changes it.
        menu(main).performIdentifierAction(R.id.navItemPaidCards, 0)
        waitFor("paid cards") { main.currentFragment() is CardListFragment }
        val paid = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        waitFor("the paid row") { paid.findViewHolderForAdapterPosition(0) != null }
        val row = paid.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.text(R.id.myListCardPaidTill).isNotEmpty())
        // A row bound to a draft before shows Edit and Pay again for the paid card.
        val holder = paid.findViewHolderForAdapterPosition(0) as ru.telnezo.digitalcard.Adapters.CardListAdapter.ListViewHolder
        val paidCard = holder.card
        holder.card = ru.telnezo.digitalcard.Models.BusinessCard().apply { catalog = 5 }
        holder.fillView()
        holder.card = paidCard
        holder.fillView()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.myListCardButtonEdit).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.myListCardButtonPay).visibility)
        row.findViewById<Button>(R.id.myListCardButtonEdit).performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        val editor = main.currentFragment()!!.requireView()
        // The app store link typed in `createCard` comes back in the editor as only its last path
        // segment.
        assertEquals("romashka",
            editor.findViewById<LinearLayout>(R.id.ceLayoutAppStores).getChildAt(0).findViewById<EditText>(R.id.ceAppEdit).text.toString())
        editor.findViewById<EditText>(R.id.cePosition).setText("Директор")
        editor.findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("the list again") { main.currentFragment() is CardListFragment }
        assertEquals("Директор", cardsOf("egor@example.com").single().json.getString("position"))
        val paidTill = cardsOf("egor@example.com").single().json.getString("expDateSrc")
        // An edit must keep the card's expiry, and the value is kept so later steps can compare
        // against it.
        assertFalse(paidTill.isEmpty())

        // Details: Home puts the card on the home pager; Pay there and on the details finds no store
        // here, buys nothing and leaves the buttons working.
        val paidAgain = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        waitFor("the edited row") { paidAgain.findViewHolderForAdapterPosition(0) != null }
        paidAgain.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("details") { main.currentFragment() is CardFullFragment }
        val details = main.currentFragment()!!.requireView()
        details.findViewById<Button>(R.id.cardButtonHome).performClick()
        waitFor("the card at home") { GlobalVars.homeScreenCards.isNotEmpty() }
        val detailsPay = details.findViewById<Button>(R.id.cardButtonPay)
        // There is no store here, so Pay buys nothing; the button must stay clickable afterwards
        // rather than being left disabled.
        detailsPay.performClick()
        assertTrue(detailsPay.isClickable)
        main.navController.popBackStack(R.id.navHome, false)
        waitFor("home") { main.currentFragment() is HomeFragment }
        val pager = (main.currentFragment()!!.requireView().findViewById<ViewPager2>(R.id.homeMyCardsPager).getChildAt(0) as RecyclerView)
        waitFor("the card on the pager") { pager.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<Button>(R.id.myCardButtonPay) != null }
        val pagerPay = pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.myCardButtonPay)
        pagerPay.performClick()
        assertTrue(pagerPay.isClickable)
        // An unchanged expiry confirms that neither Pay button registered or extended the card.
        assertEquals(paidTill, cardsOf("egor@example.com").single().json.getString("expDateSrc"))

        // The details screen closed after its Pay is told of no more updates: the next save ends cleanly.
        pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.myCardButtonEdit).performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        main.currentFragment()!!.requireView().findViewById<EditText>(R.id.cePosition).setText("Партнёр")
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("home after the save") { main.currentFragment() is HomeFragment }
        assertEquals("Партнёр", cardsOf("egor@example.com").single().json.getString("position"))
    }

    @Test
    fun editorKeepsRowsAndScopesAcrossPickers() {
        signUpOnServer("mira@kim.dev", "pw")
        val main = startApp()
        signIn(main, "mira@kim.dev", "pw")
        // `pickScope` looks up the scope buttons by name, so the scope list must be loaded first.
        waitFor("the scopes") { GlobalVars.scopes.isNotEmpty() }
        menu(main).performIdentifierAction(R.id.navItemCreateDigital, 0)
        latestDialog().findViewById<Button>(R.id.ccdBtnPositive).performClick()
        waitFor("the editor") { main.currentFragment() is EditCardFragment }
        // The view is looked up on every call, because after a trip to a picker and back
        // `currentFragment()` may hold a different view.
        fun editor() = main.currentFragment()!!.requireView()
        fun addRow(button: Int, layout: Int, edit: Int, value: String) {
            editor().findViewById<Button>(button).performClick()
            // The last child is taken because a layout can hold rows added earlier.
            editor().findViewById<LinearLayout>(layout).let { it.getChildAt(it.childCount - 1) }.findViewById<EditText>(edit).setText(value)
        }
        fun pickScope(name: String) {
            editor().findViewById<Button>(R.id.ceBtnAddScope).performClick()
            waitFor("the scope grid") { main.currentFragment() is ScopeSelectFragment && findByText(main.currentFragment()!!.requireView(), name) != null }
            findByText(main.currentFragment()!!.requireView(), name)!!.performClick()
            // The wait ends only when the editor is back and shows the chosen scope, so the next
            // step never reads the picker's view.
            waitFor("the editor again") { main.currentFragment() is EditCardFragment && findByText(editor(), name) != null }
        }
        editor().findViewById<EditText>(R.id.ceFIO).setText("Мира Ким")
        addRow(R.id.ceBtnAddPhone, R.id.ceLayoutPhones, R.id.ceSocialEdit, "+73832102020")
        addRow(R.id.ceBtnAddEmail, R.id.ceLayoutEmails, R.id.ceSocialEdit, "mira@kim.dev")
        addRow(R.id.ceBtnAddSite, R.id.ceLayoutSites, R.id.ceSocialEdit, "https://kim.dev")
        // Non-phone rows are text fields of their kind.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            editor().findViewById<LinearLayout>(R.id.ceLayoutEmails).getChildAt(0).findViewById<EditText>(R.id.ceSocialEdit).inputType)
        pickScope("Образование")
        pickScope("Реклама")
        // The removed scope stays removed after the next trip.
        (findByText(editor(), "Реклама")!!.parent as View).findViewById<Button>(R.id.ceScopeRemove).performClick()
        addRow(R.id.ceBtnAddGooglePlay, R.id.ceLayoutGooglePlays, R.id.ceAppEdit, "https://play.example/kim")
        editor().findViewById<EditText>(R.id.ceCountry).performClick()
        waitFor("the countries") { main.currentFragment() is CountryListFragment }
        val countries = main.currentFragment()!!.requireView()
        countries.findViewById<EditText>(R.id.clSearchEdit).setText("Russia")
        val list = countries.findViewById<android.widget.ListView>(R.id.clCountryList)
        waitFor("Russia") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitFor("the editor again") { main.currentFragment() is EditCardFragment }
        editor().findViewById<Button>(R.id.ceSaveButton).performClick()
        waitFor("the card's details") { main.currentFragment() is CardFullFragment }

        val stored = cardsOf("mira@kim.dev").single().json
        val props = stored.getJSONArray("cardProperties")
        // The phone and the email are stored as typed. The site loses its scheme, and the Google
        // Play link keeps only its last path segment, in the same way as the app store link seen
        // earlier.
        assertEquals(listOf("phone=+73832102020", "email=mira@kim.dev", "web=kim.dev", "googleplay=kim"),
            (0 until props.length()).map { props.getJSONObject(it).let { p -> p.getString("req_type") + "=" + p.getString("req_value") } })
        // Only the first scope is left, because the second was removed before the country trip.
        assertEquals("Образование", stored.getString("scope"))
        // Choosing Russia in the picker stores the region code `RU`.
        assertEquals("RU", stored.getString("region"))
    }
}
