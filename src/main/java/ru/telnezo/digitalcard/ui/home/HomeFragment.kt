/*
 * Drives the home screen, which shows a login form to signed-out users and, once signed in, two
 * card pagers plus buttons that load the digital or paper card lists and navigate to them. Card
 * lists and sign-in state live in GlobalVars: onCreateView and setupView read them, and the loader
 * callbacks write fetched lists back. While resumed, the fragment sits in the GlobalVars listener
 * lists, so change notifications refresh the pagers and counters on the UI thread; onPause takes
 * it out again. The QR menu item registers it as a QR listener before opening the scanner, and
 * onQRCode unregisters it and imports the scanned code.
 */
package ru.telnezo.digitalcard.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import org.json.JSONObject
import ru.telnezo.digitalcard.Adapters.FavoritePagerAdapter
import ru.telnezo.digitalcard.Adapters.MyPagerAdapter
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.DigitalCardsChangedListener
import ru.telnezo.digitalcard.DiscountCardsChangedListener
import ru.telnezo.digitalcard.FavoriteCardsChangedListener
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.ListType
import ru.telnezo.digitalcard.MainActivity
import ru.telnezo.digitalcard.Models.User
import ru.telnezo.digitalcard.MyCardsChangedListener
import ru.telnezo.digitalcard.PaperCardsChangedListener
import ru.telnezo.digitalcard.QRCodeListener
import ru.telnezo.digitalcard.loadFavoriteCards
import ru.telnezo.digitalcard.loadScopes
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.SignInStatusChangedListener
import ru.telnezo.digitalcard.databinding.FragmentHomeBinding
import ru.telnezo.digitalcard.extendedInitLoads
import ru.telnezo.digitalcard.forgotPasswordDialog
import ru.telnezo.digitalcard.hideKeyboard
import ru.telnezo.digitalcard.importQR
import ru.telnezo.digitalcard.infoDialog
import ru.telnezo.digitalcard.loadDigitalCards
import ru.telnezo.digitalcard.loadPaperCards
import ru.telnezo.digitalcard.makeNetworkRequest
import ru.telnezo.digitalcard.tryLogin

/**
 * Each listener interface lets GlobalVars call back into this screen, but only between onResume
 * and onPause, when the fragment is registered.
 */
class HomeFragment : Fragment(),
    QRCodeListener,
    MyCardsChangedListener,
    FavoriteCardsChangedListener,
    PaperCardsChangedListener,
    DigitalCardsChangedListener,
    DiscountCardsChangedListener,
    SignInStatusChangedListener
{

    // Async callbacks go through _binding?. so that, after onDestroyView nulls it, they skip view
    // updates instead of hitting the throwing binding getter.
    private var _binding: FragmentHomeBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.homeFavoritesPager.let {
            // The adapter gets a toMutableList copy, so later changes to GlobalVars.favoriteCards
            // reach the pager only when onFavoriteCardsChanged replaces pagerItems.
            it.adapter = FavoritePagerAdapter(GlobalVars.favoriteCards.toMutableList(), activity)
        }
        // An empty configuration callback leaves the tabs without text, so they only mirror the
        // pager's page count and position.
        TabLayoutMediator(binding.homeFavoritesTabs, binding.homeFavoritesPager) { _, _ -> }.attach()
        binding.homeMyCardsPager.let {
            it.adapter = MyPagerAdapter(GlobalVars.homeScreenCards.toMutableList(), activity)
        }
        TabLayoutMediator(binding.homeMyCardsTabs, binding.homeMyCardsPager) { _, _ -> }.attach()

        // These loads only refresh GlobalVars; nothing here touches the pagers, which pick up new
        // lists through the change listeners.
        loadFavoriteCards { list, _ -> if (list != null) GlobalVars.favoriteCards = list }
        loadScopes { list, _ -> if (list != null) GlobalVars.scopes = list }

        // Without this call onCreateOptionsMenu is not invoked and the QR menu item never appears.
        setHasOptionsMenu(true)

        binding.homeBtnDigitalCards.setOnClickListener {
            // Disabling the button and showing the loading overlay blocks repeated taps while the
            // list loads; the callback restores both whatever the result.
            it.isClickable = false
            _binding?.homeLoadLayout?.visibility = View.VISIBLE
            loadDigitalCards { digitalCardList, compRes ->
                // A fragment that has left its activity by now has nothing to show or navigate.
                activity?.runOnUiThread {
                    // A null list keeps the previous GlobalVars.digitalCards, and navigation
                    // happens only on CompletionResult.ok, so on failure the user stays here with
                    // the overlay hidden.
                    if (digitalCardList != null) {
                        GlobalVars.digitalCards = digitalCardList
                    }
                    if (compRes == CompletionResult.ok) {
                        val options = NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left)
                            .setPopExitAnim(R.anim.slide_out_right)
                            .build()
                        val bundle = Bundle()
                        // The list type travels as the enum ordinal, so reordering ListType
                        // entries changes the Int sent to the destination.
                        bundle.putInt("listType", ListType.digital.ordinal)
                        findNavController().navigate(R.id.navDBCards, bundle, options)
                    }
                    it.isClickable = true
                    _binding?.homeLoadLayout?.visibility = View.GONE
                }
            }
        }

        binding.homeBtnDiscountCards.setOnClickListener {

        }

        // Scope selection needs no preloaded data, so it navigates at once with no overlay.
        _binding?.homeBtnBusCat?.setOnClickListener() {
            val options = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            findNavController().navigate(R.id.navScopeSelect, null, options)
        }

        _binding?.homeBtnPaperCards?.setOnClickListener {
            it.isClickable = false
            _binding?.homeLoadLayout?.visibility = View.VISIBLE
            // Same flow as the digital button, but it stores GlobalVars.paperCards and opens
            // navPaperCards with ListType.paper.
            loadPaperCards { paperCardList, compRes ->
                activity?.runOnUiThread {
                    if (paperCardList != null) {
                        GlobalVars.paperCards = paperCardList
                    }
                    if (compRes == CompletionResult.ok) {
                        val options = NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left)
                            .setPopExitAnim(R.anim.slide_out_right)
                            .build()
                        val bundle = Bundle()
                        bundle.putInt("listType", ListType.paper.ordinal)
                        findNavController().navigate(R.id.navPaperCards, bundle, options)
                    }
                    it.isClickable = true
                    _binding?.homeLoadLayout?.visibility = View.GONE
                }
            }
        }

        binding.homeBtnSignUp.setOnClickListener {
            findNavController().navigate(R.id.navRegister)
        }

        binding.homeBtnForgot.setOnClickListener {
            // A null or whitespace-only email just closes the dialog. Otherwise the dialog closes
            // and {"email": ...} is posted to restore-password with the current tokens; a message
            // appears only when request_result is "ok" and result_text is non-empty, while the
            // error callback shows the error text.
            forgotPasswordDialog(activity, { dialog, email ->
                if (email?.trim().isNullOrEmpty()) {
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    val jsonObject = JSONObject()
                    jsonObject.put("email", email)
                    val data = jsonObject.toString()
                    makeNetworkRequest("POST", "restore-password", data, GlobalVars.getTokens(), { response ->
                        val jsonObject = JSONObject(response)
                        if (jsonObject.optString("request_result", "") == "ok") {
                            val resultText = jsonObject.optString("result_text", "")
                            if (resultText.isNotEmpty()) {
                                infoDialog(
                                    activity,
                                    resultText,
                                    activity?.getDrawable(R.drawable.rounded_corners_bg)
                                )
                            }
                        }
                    }, { error ->
                        infoDialog(activity, error)
                    })
                }
            }, { dialog ->
                dialog.dismiss()
            })
        }

        binding.homeBtnSignIn.setOnClickListener {
            it.isClickable = false
            _binding?.homeLoadLayout?.visibility = View.VISIBLE
            // The User is built from the raw field text; any check on empty values happens inside
            // tryLogin, if at all.
            val addUser = User()
            addUser.email = binding.homeLogin.text.toString()
            addUser.password = binding.homePassword.text.toString()
            // The keyboard is hidden on the UI thread whatever the result, and only while the
            // fragment still has a view.
            tryLogin(activity, addUser) { compRes: CompletionResult ->
                activity?.runOnUiThread {
                    this.view?.let { it1 -> hideKeyboard(activity, it1) }
                }
                if (compRes == CompletionResult.ok) {
                    // setupView runs only after the extended loads finish, so the switch to the
                    // cards layout shows counters with the loaded sizes.
                    extendedInitLoads() {
                        activity?.runOnUiThread {
                            setupView()
                        }
                    }
                }
                it.isClickable = true
                _binding?.homeLoadLayout?.visibility = View.GONE
            }
        }

        return root
    }

    // The fragment can outlive its view, so dropping the binding here keeps the destroyed view
    // hierarchy from being held.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
    }

    // Fills the login fields from the stored credentials, sets both counters and shows either the
    // login layout or the cards layout depending on GlobalVars.isLoggedIn. It needs a live view
    // and a MainActivity host, since the cast fails otherwise; asking MainActivity to rebuild its
    // menu keeps the menu in step with the sign-in state.
    fun setupView() {
        binding.apply {
            homeLogin.setText(GlobalVars.email)
            homePassword.setText(GlobalVars.password)
            homeTextDigitalCardsCnt.setText(
                getString(R.string.textQtyTemplate, GlobalVars.digitalCards.size))
            homeTextPaperCardsCnt.setText(
                getString(R.string.menu_item_count, GlobalVars.paperCards.size))
            if (GlobalVars.isLoggedIn()) {
                homeLoginLayout.visibility = View.GONE
                homeCardsLayout.visibility = View.VISIBLE
            } else {
                homeCardsLayout.visibility = View.GONE
                homeLoginLayout.visibility = View.VISIBLE
            }
            (activity as MainActivity).setupMenu()
        }
    }
    override fun onResume() {
        super.onResume()
        // ADJUST_PAN lets the keyboard pan over the login form instead of resizing it; onPause
        // puts ADJUST_RESIZE back for other screens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Notifications sent while paused are missed, so setupView below catches up the counters
        // and layout; the pagers are not rebuilt here.
        GlobalVars.myCardsChangedListeners.add(this)
        GlobalVars.favoriteCardsChangedListeners.add(this)
        GlobalVars.digitalCardsChangedListeners.add(this)
        GlobalVars.paperCardsChangedListeners.add(this)
        GlobalVars.discountCardsChangedListeners.add(this)
        GlobalVars.signInStatusChangedListeners.add(this)
        binding.apply {
            setupView()
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        GlobalVars.myCardsChangedListeners.remove(this)
        GlobalVars.favoriteCardsChangedListeners.remove(this)
        GlobalVars.digitalCardsChangedListeners.remove(this)
        GlobalVars.paperCardsChangedListeners.remove(this)
        GlobalVars.discountCardsChangedListeners.remove(this)
        GlobalVars.signInStatusChangedListeners.remove(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuHomeQR -> {
                // Registering before navigating lets the scanner's result reach onQRCode; super's
                // result is returned, so this handler does not report the item as consumed.
                GlobalVars.qrCodeListeners.add(this)
                findNavController().navigate(R.id.navQrImport)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onQRCode(qrCode: String) {
        // Removing itself first means one registration leads to at most one import.
        GlobalVars.qrCodeListeners.remove(this)
        importQR(activity, qrCode, "", "null") { businessCard ->
            if (businessCard != null) {
                // The card's details open through this fragment's NavController; a null result
                // shows nothing.
                businessCard.showDetails(activity, findNavController())
            }
        }
    }

    override fun onMyCardsChanged() {
        activity?.runOnUiThread {
            (binding.homeMyCardsPager.adapter as MyPagerAdapter).pagerItems = GlobalVars.homeScreenCards
            binding.homeMyCardsPager.adapter?.notifyDataSetChanged()
        }
    }

    override fun onFavoriteCardsChanged() {
        activity?.runOnUiThread {
            (binding.homeFavoritesPager.adapter as FavoritePagerAdapter).pagerItems = GlobalVars.favoriteCards

            binding.homeFavoritesPager.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDiscountCardsChanged() {
    }

    override fun onPaperCardsChanged() {
        activity?.runOnUiThread {
            // Only the counter changes here; the paper list itself is shown on another screen.
            binding.homeTextPaperCardsCnt.setText(
                getString(R.string.menu_item_count, GlobalVars.paperCards.size))
        }
    }

    override fun onDigitalCardsChanged() {
        activity?.runOnUiThread {
            // Same as the paper counter, but using the textQtyTemplate string.
            binding.homeTextDigitalCardsCnt.setText(
                getString(R.string.textQtyTemplate, GlobalVars.digitalCards.size))
        }
    }

    override fun onSignInStatusChanged() {
        // Re-running setupView switches between the login form and the cards layout to match the
        // new sign-in state.
        setupView()
    }

}
