/*
 * Builds the account screen when its view is created. Paper-card and discount gauges are filled
 * from GlobalVars at once, and the purchased-card count arrives later through an asynchronous
 * callback. Its options menu signs out: the user is cleared, the loads run again and navigation
 * returns to home.
 */
package ru.telnezo.digitalcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.MyApp
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.databinding.FragmentProfileBinding
import ru.telnezo.digitalcard.extendedInitLoads
import ru.telnezo.digitalcard.getPurchasedCardsCount

/**
 * The account screen: paid cards and paper cards kept; its menu signs out.
 */
class ProfileFragment : Fragment() {
    /**
     * Held only between onCreateView and onDestroyView; each later use goes through ?., so a
     * callback that answers after the view is gone changes nothing.
     */
    private var _binding: FragmentProfileBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the sign-out item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paperCount = GlobalVars.paperCards.size
        _binding?.profilePaperCardsUsage?.text = getString(R.string.profilePaperUsage, paperCount)
        // The progress is the raw count, so one stored paper card gives progress 1, as the account
        // test expects.
        _binding?.profilePaperCardsGauge?.progress = paperCount
        // Zero when no user is set; a fractional value is truncated, so 7.9 shows as 7.
        _binding?.profileDiscountCardsGauge?.progress = (GlobalVars.user?.discountValue ?: 0.0).toInt()
        // Only the count is used; the callback's second value is ignored.
        getPurchasedCardsCount { cardsCount, _ ->
            _binding?.profileMyCardsPurchased?.text = "${getString(R.string.titlePaidDigitalCards)}: $cardsCount"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuProfileLogout) {
            (requireActivity().application as MyApp).setUser(null)
            // Runs after the user is cleared, so the loads see the signed-out state; the test then
            // waits for the paper cards to empty.
            extendedInitLoads { }
            // Passing false keeps the home destination and removes everything above it.
            findNavController().popBackStack(R.id.navHome, false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
