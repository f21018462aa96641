/*
 * Covers assigning a card and opening it by link across two accounts on the server replacement.
 * The owner's card is prepared on the server, and the owner then assigns it by e-mail from the
 * card's details screen in the app. The server records the assigned e-mail and the link it sent.
 * The app then switches to the employee, and the sent link arrives as a view intent. The card
 * lands in the employee's list marked as an employee card, with delete shown and assign hidden.
 */
package ru.telnezo.digitalcard

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import ru.telnezo.digitalcard.ui.CardFullFragment
import ru.telnezo.digitalcard.ui.CardListFragment

/** Job 10's assignment and job 13's link: an owner assigns a card, the employee opens the link. */
@RunWith(RobolectricTestRunner::class)
class AssignByLinkTest : AppTest() {
    @Test
    fun ownerAssignsCardAndEmployeeImportsItByLink() {
        val ownerToken = signUpOnServer("petr@example.com", "pw")
        signUpOnServer("rita@example.com", "pw")
        // The promo is activated before the card is saved and registered, so the card can be
        // registered on this account.
        post("activate-promo/FREECARD", "", ownerToken)
        val saved = post("save-card", JSONObject().put("catalog", 5).put("fio", "Пётр Лебедев").put("mobilephone", "+79005554433").toString(), ownerToken)
        post("register-card", JSONObject().put("qrcode", saved.getString("qrcode")).toString(), ownerToken)

        val main = startApp()
        signIn(main, "petr@example.com", "pw")
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.navItemPaidCards, 0)
        waitFor("paid cards") { main.currentFragment() is CardListFragment }
        val rows = main.currentFragment()!!.requireView().findViewById<RecyclerView>(R.id.cardsList)
        // Rows bind after the list loads, so the first holder is null until then.
        waitFor("the row") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("details") { main.currentFragment() is CardFullFragment }
        main.currentFragment()!!.requireView().findViewById<Button>(R.id.cardButtonAssign).performClick()
        latestDialog().findViewById<EditText>(R.id.dpcCommentEdit).setText("rita@example.com")
        latestDialog().findViewById<Button>(R.id.dpcBtnPositive).performClick()
        // The sent link carries the card's qrcode, which ties it to this card.
        waitFor("the assignment") { server.sentLinks.any { it.contains(saved.getString("qrcode")) } }
        assertEquals("rita@example.com", server.cards[saved.getInt("id")]!!.json.getString("assignedEmail"))

        (main.application as MyApp).setUser(null)
        main.navController.popBackStack(R.id.navHome, false)
        waitFor("home") { main.currentFragment() is ru.telnezo.digitalcard.ui.home.HomeFragment }
        signIn(main, "rita@example.com", "pw")
        // The last sent link reaches the running screen through newIntent.
        deliver(Intent(Intent.ACTION_VIEW, Uri.parse(server.sentLinks.last())))
        waitFor("the assigned card") { main.currentFragment() is CardFullFragment && GlobalVars.myCards.isNotEmpty() }
        // The imported card is marked with employee value 1.
        assertEquals(1, GlobalVars.myCards.single().employee)
        val details = main.currentFragment()!!.requireView()
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.cardButtonDelete).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.cardButtonAssign).visibility)
    }
}
