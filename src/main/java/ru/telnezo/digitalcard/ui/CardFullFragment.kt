/*
 * Shows one business card on a full screen. It fills a layout with the card's fields, contact and
 * social links, and a row of action buttons chosen by the card's catalog value, and wires those
 * buttons to the card's own operations. The card arrives as JSON in the fragment arguments, is
 * decoded into aCard in onCreate, and is drawn by fillView once the view exists. Operations that
 * can change the card (pay, edit, comment) first register this fragment as a card update listener;
 * onCardChanged then swaps in the new card, runs fillView again and unregisters. fillView can run
 * many times because it first strips the rows it added before and hides every button, then shows
 * only the ones the catalog needs.
 */
package ru.telnezo.digitalcard.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.telnezo.digitalcard.Adapters.CardPicturePagerAdapter
import ru.telnezo.digitalcard.BellSetListener
import ru.telnezo.digitalcard.CardUpdatedListener
import ru.telnezo.digitalcard.CompletionResult
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.ImageHelper
import ru.telnezo.digitalcard.MainActivity
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.addCardUpdateListener
import ru.telnezo.digitalcard.databinding.CardAppstoreLineBinding
import ru.telnezo.digitalcard.databinding.CardLabeledTextBinding
import ru.telnezo.digitalcard.databinding.CardSocialLineBinding
import ru.telnezo.digitalcard.databinding.FragmentCardFullBinding
import ru.telnezo.digitalcard.getCorrectedPhone
import ru.telnezo.digitalcard.getCorrectedSocial
import ru.telnezo.digitalcard.getImage
import ru.telnezo.digitalcard.infoDialog
import ru.telnezo.digitalcard.json
import ru.telnezo.digitalcard.removeCardUpdateListener

/**
 * Implements BellSetListener so a notification can be added or removed for aCard, and
 * CardUpdatedListener so an edited, paid or commented card can be received and drawn again.
 */
class CardFullFragment : Fragment(), BellSetListener, CardUpdatedListener {
    /**
     * Holds the view binding; it is set in onCreateView and read through binding.
     */
    private var _binding: FragmentCardFullBinding? = null

    /**
     * Non-null accessor; using it before onCreateView has run throws a NullPointerException from
     * the !! operator.
     */
    private val binding get() = _binding!!
    /**
     * The card being shown. It stays null when the fragment was built without arguments, and then
     * fillView only resets the buttons and tints. onCardChanged replaces it.
     */
    var aCard: BusinessCard? = null

    companion object {
        /**
         * Builds the fragment with the card serialized to JSON under the "dBCard" key, the same
         * key onCreate reads back. A null card leaves arguments unset, so aCard stays null.
         */
        @JvmStatic
        fun newInstance(aCard: BusinessCard?) =
            CardFullFragment().apply {
                aCard?.let {
                    arguments = Bundle().apply {
                        putString("dBCard", Json.encodeToString(it))
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the JSON written by newInstance. A missing key leaves aCard as it was, and a
        // string that does not match BusinessCard makes decodeFromString throw.
        val strCard = arguments?.getString("dBCard")
        strCard?.let {
            aCard = Json.decodeFromString<BusinessCard>(it)
        }
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned root itself.
        _binding = FragmentCardFullBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the pay and next buttons inside the card view, then draws the card.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The next button shows only for a catalog 5 card with no expDate. A null aCard fails the
        // catalog check, so the button is hidden.
        if (aCard?.expDate == null && aCard?.catalog == 5) {
            binding.cardFullCardView.cardButtonNext.visibility = View.VISIBLE
        } else {
            binding.cardFullCardView.cardButtonNext.visibility = View.GONE
        }
        // Disables the pay button until the completion lambda passed to pay sets isClickable back.
        // It registers for card updates first, so a changed card reaches onCardChanged. The inner
        // lambda names its argument _, so it still means the tapped button.
        binding.cardFullCardView.cardButtonPay.setOnClickListener {
            it.isClickable = false
            addCardUpdateListener(this)
            aCard?.pay(activity) { _ -> it.isClickable = true }
        }
        binding.cardFullCardView.cardButtonNext.setOnClickListener {
            // Slide animations for going forward and for popping back to this screen.
            val navOptions: NavOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            // Passes the current card to the pay destination as JSON under the same "dBCard" key
            // that newInstance uses.
            val args = Bundle().apply {
                putString("dBCard", json().encodeToString(aCard))
            }
            // No popUpTo is set, so this screen stays on the back stack and the pop animations run
            // when the user comes back.
            findNavController().navigate(R.id.navPayCard, args, navOptions)
        }
        // Runs after both listeners are set. onCardChanged can call it again later.
        fillView()
    }

    fun addSocialLine(
        view: View,
        requisite: String?,
        icon: Int,
        urlPrefix: String,
        prepareLinkStr: ((linkRoot: String, str: String) -> String)? = null,
    ) {
        requisite?.let {
            if (it.trim().isNotEmpty()) {
                // view is used only as the parent for layout parameters and is not attached to, so
                // it must be a ViewGroup or the cast throws. The row is added to cardContentLayout
                // below.
                val line = CardSocialLineBinding.inflate(
                    LayoutInflater.from(view.context),
                    view as ViewGroup,
                    false
                )
                // strReq starts as the trimmed text and may be replaced by its link form a few
                // lines down.
                var strReq = it.trim()
                val udstr = SpannableString(strReq)
                // The underline spans the whole label, from index 0 to its length.
                udstr.setSpan(
                    UnderlineSpan(),
                    0,
                    udstr.length,
                    0
                )
                // The label is set before prepareLinkStr rewrites strReq, so the row shows the
                // short value while a tap opens the full URI.
                line.socialLabel.text = udstr
                line.socialIcon.setImageResource(icon)
                if (prepareLinkStr != null) {
                    strReq = prepareLinkStr(urlPrefix, strReq)
                }
                // The listener captures strReq after the rewrite. It starts ACTION_VIEW only when
                // queryIntentActivities finds at least one handler, so a tap with no matching app
                // does nothing instead of throwing ActivityNotFoundException. The context must be
                // an Activity or the cast throws.
                val gotoReqListener = View.OnClickListener {
                    val native = Uri.parse(strReq)
                    val nativeIntent = Intent(Intent.ACTION_VIEW, native)
                    if (view.context.let {
                            it as Activity
                        }.packageManager.queryIntentActivities(
                            nativeIntent,
                            PackageManager.MATCH_ALL
                        ).isNotEmpty()
                    ) {
                        view.context.let {
                            it as Activity
                        }.startActivity(
                            nativeIntent
                        )
                    }
                }
                // The icon and the label share one listener, so either one opens the same link.
                line.socialIcon.setOnClickListener(gotoReqListener)
                line.socialLabel.setOnClickListener(gotoReqListener)
                // Marks the row so fillView can remove it on the next draw. Every row added by the
                // three add methods uses this same tag, and fillView removes only children with
                // it.
                line.root.tag = 1972
                binding.cardFullCardView.cardContentLayout.addView(line.root)
            }
        }
    }

    /**
     * Appends a label and value row unless requisite is null or blank. The value is shown as
     * given, without trimming, and a null label leaves the label empty.
     */
    fun addLabeledField(view: View, requisiteLabel: String?, requisite: String?) {
        requisite?.let {
            // Blank values such as "   " are skipped, the same as null.
            if (it.trim().isNotEmpty()) {
                val line = CardLabeledTextBinding.inflate(
                    LayoutInflater.from(view.context),
                    view as ViewGroup,
                    false
                )
                line.cardFieldLabel.text = requisiteLabel
                line.cardFieldValue.text = requisite
                line.root.tag = 1972
                binding.cardFullCardView.cardContentLayout.addView(line.root)
            }
        }
    }

    /**
     * Adds a single row when either store value is non-blank, and shows only the badge whose value
     * is non-blank. For example, googlePlay "x" with appStore "  " adds a row with the Play badge
     * visible and the App Store badge gone; two blank values add nothing. No click handlers are
     * set here.
     */
    fun addAppStoreLine(view: View, googlePlay: String?, appStore: String?) {
        if ((googlePlay != null && googlePlay.trim()
                .isNotEmpty()) || (appStore != null && appStore.trim().isNotEmpty())
        ) {
            val line = CardAppstoreLineBinding.inflate(
                LayoutInflater.from(view.context),
                view as ViewGroup,
                false
            )
            if (googlePlay != null && googlePlay.trim().isNotEmpty()) {
                line.cardPlayMarket.visibility = View.VISIBLE
            } else {
                line.cardPlayMarket.visibility = View.GONE
            }
            if (appStore != null && appStore.trim().isNotEmpty()) {
                line.cardAppStore.visibility = View.VISIBLE
            } else {
                line.cardAppStore.visibility = View.GONE
            }
            line.root.tag = 1972
            binding.cardFullCardView.cardContentLayout.addView(line.root)
        }
    }

    /**
     * Called with the chosen time in milliseconds; a null aCard makes it do nothing.
     * requireContext throws if the fragment is not attached.
     */
    override fun onBellSet(timeInMillis: Long) {
        aCard?.addNotification(requireContext(), timeInMillis)
    }

    /**
     * Removes the notification for aCard; it does nothing when aCard is null.
     */
    override fun onBellReset() {
        aCard?.removeNotification(requireContext())
    }

    /**
     * Draws aCard into the view and can be called again for a new card. It works in fixed phases:
     * remove the rows tagged by the add methods; hide every action button and spacer; tint the
     * favorite, add and home buttons from the card's flags; set the click listeners; show buttons
     * by catalog; then append text, contact and social rows. Since every row is appended, the call
     * order below is the order on screen.
     */
    fun fillView() {
        // Remove the lines added by a previous fill; iterate over a copy so removal does not skip children
        binding.cardFullCardView.cardContentLayout.children.toList().forEach { v: View? ->
            if (v!!.tag == 1972) {
                binding.cardFullCardView.cardContentLayout.removeView(v)
            }
        }
        // Every button and its spacer start hidden, so drawing a card of another catalog does not
        // keep buttons shown for the previous one. The catalog branch below shows the needed ones
        // again.
        binding.cardFullCardView.cardExpDateLayout.visibility = View.GONE
        binding.cardButtonQR.visibility = View.GONE
        binding.cardButtonShare.visibility = View.GONE
        binding.cardSpaceShare.visibility = View.GONE
        binding.cardButtonStoreContact.visibility = View.GONE
        binding.cardSpaceStoreContact.visibility = View.GONE
        binding.cardSpaceHome.visibility = View.GONE
        binding.cardButtonHome.visibility = View.GONE
        binding.cardSpaceAdd.visibility = View.GONE
        binding.cardButtonAdd.visibility = View.GONE
        binding.cardButtonAssign.visibility = View.GONE
        binding.cardSpaceAssign.visibility = View.GONE
        binding.cardButtonComment.visibility = View.GONE
        binding.cardSpaceComment.visibility = View.GONE
        binding.cardButtonCopy.visibility = View.GONE
        binding.cardSpaceCopy.visibility = View.GONE
        binding.cardButtonAlarm.visibility = View.GONE
        binding.cardSpaceAlarm.visibility = View.GONE
        binding.cardSpaceDelete.visibility = View.GONE
        binding.cardButtonDelete.visibility = View.GONE
        binding.cardButtonEdit.visibility = View.GONE
        binding.cardSpaceEdit.visibility = View.GONE
        binding.cardButtonFavorite.visibility = View.GONE
        binding.cardSpaceFavorite.visibility = View.GONE
        binding.cardFullCardView.cardButtonPay.visibility = View.GONE
        // The favorite tint is the action colour when isFavorite is true, and grey when it is
        // false or there is no card. On a non-null card, isFavorite must not be null because of
        // the !! operator.
        if (aCard != null) {
            if (aCard?.isFavorite!!) {
                binding.cardButtonFavorite.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardActionButton)
                    )
            } else {
                binding.cardButtonFavorite.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardButtonGrey)
                    )
            }
        } else {
            binding.cardButtonFavorite.backgroundTintList = android.content.res.ColorStateList
                .valueOf(
                    requireActivity().getColor(R.color.colorCardButtonGrey)
                )
        }
        // The add button follows the same rule, using isDigital.
        if (aCard != null) {
            if (aCard?.isDigital!!) {
                binding.cardButtonAdd.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardActionButton)
                    )
            } else {
                binding.cardButtonAdd.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardButtonGrey)
                    )
            }
        } else {
            binding.cardButtonAdd.backgroundTintList = android.content.res.ColorStateList
                .valueOf(
                    requireActivity().getColor(R.color.colorCardButtonGrey)
                )
        }

        // The home button follows the same rule, using isHome. After a toggle, the button is
        // recoloured from the returned card's atHome instead.
        if (aCard != null) {
            if (aCard?.isHome!!) {
                binding.cardButtonHome.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardActionButton)
                    )
            } else {
                binding.cardButtonHome.backgroundTintList = android.content.res.ColorStateList
                    .valueOf(
                        requireActivity().getColor(R.color.colorCardButtonGrey)
                    )
            }
        } else {
            binding.cardButtonHome.backgroundTintList = android.content.res.ColorStateList
                .valueOf(
                    requireActivity().getColor(R.color.colorCardButtonGrey)
                )
        }
        // Clears isClickable before delegate starts, so repeated taps are ignored while it runs;
        // the completion lambda sets isClickable back.
        binding.cardButtonAssign.setOnClickListener {
            it.isClickable = false
            aCard?.delegate(requireActivity()) {
                it.isClickable = true
            }

        }
        // Registers before edit, so the edited card comes back through onCardChanged and is drawn
        // again.
        binding.cardButtonEdit.setOnClickListener {
            addCardUpdateListener(this)
            aCard?.edit(requireActivity())
        }
        // Uses the same guard against repeated taps as the assign button, around share.
        binding.cardButtonShare.setOnClickListener {
            it.isClickable = false
            aCard?.share(requireActivity()) {
                it.isClickable = true
            }
        }
        binding.cardButtonCopy.setOnClickListener {
            aCard?.copy(requireActivity())
        }
        // Shows an info dialog from the callback given to storeToAddressBook.
        binding.cardButtonStoreContact.setOnClickListener {
            aCard?.storeToAddressBook(requireActivity()) {
                infoDialog(
                    activity,
                    activity?.getString(R.string.infoContactStored)
                )
            }
        }
        // toggleFavorite reports the new state. True tints the button with the action colour and
        // false greys it. For a catalog 3 card, turning favorite off also pops the back stack,
        // leaving this screen.
        binding.cardButtonFavorite.setOnClickListener {
            aCard?.toggleFavorite {
                if (it) {
                    binding.cardButtonFavorite.backgroundTintList = android.content.res.ColorStateList
                        .valueOf(
                            requireActivity().getColor(R.color.colorCardActionButton)
                        )
                } else {
                    if (aCard?.catalog == 3) {
                        findNavController().popBackStack()
                    }
                    binding.cardButtonFavorite.backgroundTintList = android.content.res.ColorStateList
                        .valueOf(
                            requireActivity().getColor(R.color.colorCardButtonGrey)
                        )
                }
            }
        }
        // Mirrors the favorite handler for the digital flag, but never navigates.
        binding.cardButtonAdd.setOnClickListener {
            aCard?.toggleDigital() {
                if (it) {
                    binding.cardButtonAdd.backgroundTintList = android.content.res.ColorStateList
                        .valueOf(
                            requireActivity().getColor(R.color.colorCardActionButton)
                        )
                } else {
                    binding.cardButtonAdd.backgroundTintList = android.content.res.ColorStateList
                        .valueOf(
                            requireActivity().getColor(R.color.colorCardButtonGrey)
                        )
                }
            }
        }
        // Leaves the screen through the callback given to delete.
        binding.cardButtonDelete.setOnClickListener {
            aCard?.delete(
                activity
            ) {
                findNavController().popBackStack()
            }
        }
        // Uses the same tap guard as share, around qrShare.
        binding.cardButtonQR.setOnClickListener {
            it.isClickable = false
            aCard?.qrShare(activity) {
                it.isClickable = true
            }
        }
        // Registers for updates so the commented card is drawn again. onCardChanged unregisters
        // after one update, so each tap registers anew.
        binding.cardButtonComment.setOnClickListener {
            addCardUpdateListener(this)
            aCard?.comment(activity)
        }
        // Recolours only when toggleHome reports CompletionResult.ok with a non-null card. An
        // atHome of 1 gives the action colour and any other value gives grey; other results leave
        // the tint unchanged.
        binding.cardButtonHome.setOnClickListener {
            aCard?.toggleHome(activity) { card, compRes ->
                if (compRes == CompletionResult.ok) {
                    if (card != null) {
                        if (card.atHome != 1) {
                            binding.cardButtonHome.backgroundTintList = android.content.res.ColorStateList
                                .valueOf(
                                    requireActivity().getColor(R.color.colorCardButtonGrey)
                                )
                        } else {
                            binding.cardButtonHome.backgroundTintList = android.content.res.ColorStateList
                                .valueOf(
                                    requireActivity().getColor(R.color.colorCardActionButton)
                                )
                        }
                    }
                }
            }
        }
        // Stores this fragment in GlobalVars.bellSetListener before navigating, so whatever reads
        // that field reaches onBellSet and onBellReset here, which act on aCard.
        binding.cardButtonAlarm.setOnClickListener {
            GlobalVars.bellSetListener = this
            findNavController().navigate(R.id.navBellSet)
        }
        // A catalog 5 card with no expDateSrc hides the whole button row but keeps its space
        // (INVISIBLE) and skips the catalog branch; the fields below are still filled. Otherwise
        // the catalog picks the action bar colour, the title and the buttons. A catalog value not
        // matched leaves the action bar as it was and all buttons hidden.
        aCard?.let { card ->
            if (card.expDateSrc == null && card.catalog == 5) {
                binding.cardButtonsLayout.visibility = View.INVISIBLE
            } else {
                // The host must be MainActivity or this cast throws ClassCastException. A null
                // support action bar just skips the colour and title calls.
                val supportActionBar = ((binding.root.context) as MainActivity).supportActionBar
                when (card.catalog) {
                    // Catalog 6 shows only the favorite button.
                    6 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryDiscount));
                        supportActionBar?.setTitle(getString(R.string.titleDiscountCard))
                        binding.cardButtonFavorite.visibility = View.VISIBLE
                        binding.cardSpaceFavorite.visibility = View.VISIBLE
                    }
                    5 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryDigital));
                        // A catalog 5 card with null or empty data gets the draft title and only
                        // the edit button set after this if. With data it gets QR, expiry date,
                        // share, copy, home, pay, and either delete or assign.
                        if (card.data == null || card.data == "") {
                            supportActionBar?.setTitle(getString(R.string.titleDraft))
                        } else {
                            supportActionBar?.setTitle(getString(R.string.titleMyDigitalCard))
                            binding.cardButtonQR.visibility = View.VISIBLE
                            // The expiry row, hidden at the top of fillView, appears only here and
                            // shows expDateStr.
                            binding.cardFullCardView.cardExpDateLayout.visibility = View.VISIBLE
                            binding.cardFullCardView.cardExpDate.text = card.expDateStr
                            binding.cardButtonAssign.visibility = View.VISIBLE
                            binding.cardSpaceAssign.visibility = View.VISIBLE
                            binding.cardButtonShare.visibility = View.VISIBLE
                            binding.cardSpaceShare.visibility = View.VISIBLE
                            binding.cardButtonCopy.visibility = View.VISIBLE
                            binding.cardSpaceCopy.visibility = View.VISIBLE
                            binding.cardSpaceHome.visibility = View.VISIBLE
                            binding.cardButtonHome.visibility = View.VISIBLE
                            binding.cardFullCardView.cardButtonPay.visibility = View.VISIBLE
                            // An employee value of 1 swaps assign for delete, hiding again the
                            // assign buttons made visible just above.
                            if (card.employee == 1) {
                                binding.cardButtonDelete.visibility = View.VISIBLE
                                binding.cardSpaceDelete.visibility = View.VISIBLE
                                binding.cardButtonAssign.visibility = View.GONE
                                binding.cardSpaceAssign.visibility = View.GONE
                            } else {
                                binding.cardButtonDelete.visibility = View.GONE
                                binding.cardSpaceDelete.visibility = View.GONE
                                binding.cardButtonAssign.visibility = View.VISIBLE
                                binding.cardSpaceAssign.visibility = View.VISIBLE
                            }

                        }
                        // Edit shows for every catalog 5 card, with or without data, since these
                        // lines sit outside the data check.
                        binding.cardButtonEdit.visibility = View.VISIBLE
                        binding.cardSpaceEdit.visibility = View.VISIBLE
                    }
                    // Catalog 4 shows share, favorite, delete and edit, but not QR.
                    4 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryPaper));
                        supportActionBar?.setTitle(getString(R.string.titlePaperCard))
                        binding.cardButtonQR.visibility = View.GONE
                        binding.cardButtonShare.visibility = View.VISIBLE
                        binding.cardSpaceShare.visibility = View.VISIBLE
                        binding.cardButtonFavorite.visibility = View.VISIBLE
                        binding.cardSpaceFavorite.visibility = View.VISIBLE
                        binding.cardButtonDelete.visibility = View.VISIBLE
                        binding.cardSpaceDelete.visibility = View.VISIBLE
                        binding.cardButtonEdit.visibility = View.VISIBLE
                        binding.cardSpaceEdit.visibility = View.VISIBLE
                    }
                    // Catalogs 1, 2 and 3 all show QR, share, store contact and favorite. Catalog
                    // 1 adds the digital toggle, while 2 and 3 add alarm and comment instead and
                    // differ from each other only in their title.
                    1 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryDigital));
                        supportActionBar?.setTitle(getString(R.string.titleDigitalCard))
                        binding.cardButtonQR.visibility = View.VISIBLE
                        binding.cardButtonShare.visibility = View.VISIBLE
                        binding.cardSpaceShare.visibility = View.VISIBLE
                        binding.cardButtonStoreContact.visibility = View.VISIBLE
                        binding.cardSpaceStoreContact.visibility = View.VISIBLE
                        binding.cardButtonFavorite.visibility = View.VISIBLE
                        binding.cardSpaceFavorite.visibility = View.VISIBLE
                        binding.cardSpaceAdd.visibility = View.VISIBLE
                        binding.cardButtonAdd.visibility = View.VISIBLE
                    }
                    2 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryDigital));
                        supportActionBar?.setTitle(getString(R.string.titleDigitalCard))
                        binding.cardButtonQR.visibility = View.VISIBLE
                        binding.cardButtonShare.visibility = View.VISIBLE
                        binding.cardSpaceShare.visibility = View.VISIBLE
                        binding.cardButtonStoreContact.visibility = View.VISIBLE
                        binding.cardSpaceStoreContact.visibility = View.VISIBLE
                        binding.cardButtonAlarm.visibility = View.VISIBLE
                        binding.cardSpaceAlarm.visibility = View.VISIBLE
                        binding.cardButtonFavorite.visibility = View.VISIBLE
                        binding.cardSpaceFavorite.visibility = View.VISIBLE
                        binding.cardButtonComment.visibility = View.VISIBLE
                        binding.cardSpaceComment.visibility = View.VISIBLE
                    }
                    3 -> {
                        supportActionBar?.setBackgroundDrawable(binding.root.context.getDrawable(R.color.colorCategoryDigital));
                        supportActionBar?.setTitle(getString(R.string.titleFavoriteCard))
                        binding.cardButtonQR.visibility = View.VISIBLE
                        binding.cardButtonShare.visibility = View.VISIBLE
                        binding.cardSpaceShare.visibility = View.VISIBLE
                        binding.cardButtonStoreContact.visibility = View.VISIBLE
                        binding.cardSpaceStoreContact.visibility = View.VISIBLE
                        binding.cardButtonFavorite.visibility = View.VISIBLE
                        binding.cardSpaceFavorite.visibility = View.VISIBLE
                        binding.cardButtonAlarm.visibility = View.VISIBLE
                        binding.cardSpaceAlarm.visibility = View.VISIBLE
                        binding.cardButtonComment.visibility = View.VISIBLE
                        binding.cardSpaceComment.visibility = View.VISIBLE
                    }
                }
            }
            binding.cardFullCardView.cardFIO.text = card.fio
            // The phone is shown formatted for the device's default country. A tap opens a tel:
            // URI built from getCorrectedPhone, and only when some app can handle it. When
            // mobilephone is null, neither text nor listener is set here.
            card.mobilephone?.let { phone ->
                binding.cardFullCardView.cardPhone.text = PhoneNumberUtils.formatNumber(
                    phone,
                    Locale.getDefault().country
                )
                binding.cardFullCardView.cardPhone.setOnClickListener {
                    val phoneIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getCorrectedPhone(phone)))
                    if ((binding.root.context as Activity).packageManager.queryIntentActivities(
                            phoneIntent,
                            PackageManager.MATCH_ALL
                        ).isNotEmpty()
                    ) {
                        (binding.root.context as Activity).startActivity(phoneIntent)
                    }
                }
            }
            // City, organization and position are set directly, so a null value shows empty text.
            binding.cardFullCardView.cardCity.text = card.city
            binding.cardFullCardView.cardOrganization.text = card.organization
            binding.cardFullCardView.cardPosition.text = card.position
            // Tags the avatar view with the requested image id before the asynchronous load, so
            // the callback can tell whether its result still belongs to this card.
            binding.cardFullCardView.cardAvatarPicture.tag = card.avatarImage
            getImage(card.avatarImage, 270) { bitmap, _, id ->
                if (bitmap != null) {
                    // Only apply the image if the view still waits for this avatar
                    if (id != null && id == binding.cardFullCardView.cardAvatarPicture.tag) {
                        // Rounds the corners by the avatar_corner_radius dimension, cut to whole
                        // pixels by toInt.
                        val corner = requireContext().resources.getDimension(R.dimen.avatar_corner_radius)
                        var convertedBitmap = ImageHelper.getRoundedCornerBitmap(bitmap, corner.toInt())
                        binding.cardFullCardView.cardAvatarPicture.setImageBitmap(convertedBitmap)
                    }
                    // Any non-null bitmap makes the avatar view visible; a null bitmap hides it.
                    binding.cardFullCardView.cardAvatarPicture.visibility = View.VISIBLE
                } else {
                    binding.cardFullCardView.cardAvatarPicture.visibility = View.GONE
                }
            }
            // The pager and its tab indicator are set up only when the card has at least one
            // picture.
            if (card.cardPictures.size > 0) {
                binding.cardFullCardView.cardPicturesPager.adapter = CardPicturePagerAdapter(
                    activity,
                    card.cardPictures,
                    card,
                    this,
                    false,
                    null
                )
                // The tab configuration lambda is empty, so the tabs carry no text; attach links
                // tab count and selection to the pager.
                TabLayoutMediator(
                    binding.cardFullCardView.cardPicturesTabs,
                    binding.cardFullCardView.cardPicturesPager
                ) { _, _ ->
                }.attach()
            }
            var prepareLink: ((linkRoot: String, str: String) -> String)? =
                { lr: String, s: String ->
                    lr + "send?phone=" + s
                }
            // The main field and then each entry of the matching list go through
            // getCorrectedSocial with the same arguments. Each non-blank result becomes its own
            // row.
            var corrReq = getCorrectedSocial(card.phoneWhatsApp, "whatsapp://", "+ ")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.whatsapp,
                "whatsapp://",
                prepareLink,
            )
            // List entries follow the main field in list order; a null list adds nothing.
            card.whatsapps?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "whatsapp://", "+ ")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.whatsapp,
                    "whatsapp://",
                    prepareLink,
                )
            }
            prepareLink = { lr: String, s: String ->
                lr + "chat?number=" + s.replace("+", "")
            }
            corrReq = getCorrectedSocial(card.phoneViber, "viber://", "+ ")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.viber,
                "viber://",
                prepareLink,
            )
            card.vibers?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "viber://", "+ ")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.viber,
                    "viber://",
                    prepareLink,
                )
            }
            // Skype turns prefix "skype:" and value "someuser" into "skype:someuser?call"; plus
            // signs are removed here as well.
            prepareLink = { uc: String, s: String ->
                uc + s.replace("+", "") + "?call"
            }
            corrReq = getCorrectedSocial(card.skype, "skype:", "+ ")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.skype,
                "skype:",
                prepareLink,
            )
            card.skypes?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "skype:", "+ ")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.skype,
                    "skype:",
                    prepareLink,
                )
            }
            // Plain joining of prefix and value, used for the work phone, the phone list and
            // email. For example, "tel:" and "+1 555 0100" give "tel:+1 555 0100".
            prepareLink = { lr: String, s: String ->
                lr + s
            }
            // The work phone is formatted for the default country before correction. In the list
            // below, entries with a null reqValue are skipped.
            card.workphone?.let { ph ->
                corrReq = getCorrectedSocial(
                    PhoneNumberUtils.formatNumber(
                        ph,
                        Locale.getDefault().country
                    ), "tel:", "+ "
                )
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.phone,
                    "tel:",
                    prepareLink,
                )
            }
            card.phones?.forEach {
                if (it.reqValue != null) {
                    corrReq = getCorrectedSocial(
                        PhoneNumberUtils.formatNumber(
                            it.reqValue,
                            Locale.getDefault().country
                        ), "tel:", "+ "
                    )
                    addSocialLine(
                        binding.root,
                        corrReq,
                        R.mipmap.phone,
                        "tel:",
                        prepareLink,
                    )
                }
            }
            // Email uses an empty second argument and the same joining lambda, so the link is
            // "mailto:" followed by the corrected address.
            corrReq = getCorrectedSocial(card.email, "mailto:", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.email,
                "mailto:",
                prepareLink,
            )
            card.emails?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "mailto:", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.email,
                    "mailto:",
                    prepareLink,
                )
            }
            prepareLink = { _: String, s: String ->
                if (!s.lowercase(Locale.ROOT)
                        .contains("http://") && !s.lowercase(Locale.ROOT)
                        .contains("https://")
                ) {
                    "http://" + s
                } else {
                    s
                }
            }
            // Sites are corrected with empty prefixes on both arguments.
            corrReq = getCorrectedSocial(card.site, "", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.website,
                "http://",
                prepareLink,
            )
            card.webSites?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.website,
                    "http://",
                    prepareLink,
                )
            }
            // Map query with the card's city prepended when it is known
            prepareLink = { _: String, s: String ->
                val city = card.city
                val res = if (city != null && city.trim() != "") {
                    "geo:0,0?q=" + city + "," + s
                } else {
                    ""
                }
                if (res.trim() == "") {
                    "geo:0,0?q=" + s
                } else {
                    res
                }
            }
            // Addresses skip getCorrectedSocial. With city "Kazan", the address "Main st 1" opens
            // "geo:0,0?q=Kazan,Main st 1"; with a null or blank city it opens "geo:0,0?q=Main st
            // 1". The row shows only the address.
            addSocialLine(
                binding.root,
                card.address,
                R.mipmap.location,
                "",
                prepareLink,
            )
            // Each address in the list uses the same geo lambda with the card's city.
            card.addresses?.forEach {
                addSocialLine(
                    binding.root,
                    it.reqValue,
                    R.mipmap.location,
                    "",
                    prepareLink,
                )
            }
            // Text fields follow the links. Keywords appear only for catalog 5 cards, and any
            // blank field adds no row.
            addLabeledField(binding.root, getString(R.string.labelSpheres), card.scope)
            addLabeledField(
                binding.root,
                getString(R.string.labelDescription),
                card.activityDescription
            )
            if (card.catalog == 5) {
                addLabeledField(binding.root, getString(R.string.labelKeword), card.keywords)
            }
            addLabeledField(binding.root, getString(R.string.labelPersonalComment), card.comment)
            prepareLink = { lr: String, s: String ->
                "https://" + lr + "/" + s
            }
            corrReq = getCorrectedSocial(card.instagram, "instagram.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.instagram,
                "instagram.com",
                prepareLink,
            )
            card.instagrams?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "instagram.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.instagram,
                    "instagram.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.twitter, "twitter.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.twitter,
                "twitter.com",
                prepareLink,
            )
            card.twitters?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "twitter.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.twitter,
                    "twitter.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.facebook, "facebook.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.facebook,
                "facebook.com",
                prepareLink,
            )
            card.facebooks?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "facebook.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.facebook,
                    "facebook.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.linkedin, "linkedin.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.linkedin,
                "linkedin.com",
                prepareLink,
            )
            card.linkedins?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "linkedin.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.linkedin,
                    "linkedin.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.vk, "vk.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.vk,
                "vk.com",
                prepareLink,
            )
            card.vks?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "vk.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.vk,
                    "vk.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.tiktok, "tiktok.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.tiktok,
                "tiktok.com",
                prepareLink,
            )
            card.tiktoks?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "tiktok.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.tiktok,
                    "tiktok.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.youtube, "youtube.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.youtube,
                "youtube.com",
                prepareLink,
            )
            card.youtubes?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "youtube.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.youtube,
                    "youtube.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.rutube, "rutube.ru", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.rutube,
                "rutube.ru",
                prepareLink,
            )
            card.rutubes?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "rutube.ru", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.rutube,
                    "rutube.ru",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.telegram, "t.me", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.telegram,
                "t.me",
                prepareLink,
            )
            card.telegrams?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "t.me", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.telegram,
                    "t.me",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.msTeams, "teams.microsoft.com", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.teams,
                "teams.microsoft.com",
                prepareLink,
            )
            card.msteams?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "teams.microsoft.com", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.teams,
                    "teams.microsoft.com",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.zoom, "zoom.us/j", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.zoom,
                "zoom.us/j",
                prepareLink,
            )
            card.zooms?.forEach {
                corrReq = getCorrectedSocial(it.reqValue, "zoom.us/j", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.zoom,
                    "zoom.us/j",
                    prepareLink,
                )
            }
            corrReq = getCorrectedSocial(card.odnoklassniki, "ok.ru", "")
            addSocialLine(
                binding.root,
                corrReq,
                R.mipmap.ok,
                "ok.ru",
                prepareLink,
            )
            card.odnoklassnikis?.forEach() {
                corrReq = getCorrectedSocial(it.reqValue, "ok.ru", "")
                addSocialLine(
                    binding.root,
                    corrReq,
                    R.mipmap.ok,
                    "ok.ru",
                    prepareLink,
                )
            }
            // The store row is appended last, after all social rows.
            addAppStoreLine(binding.root, card.googlePlay, card.appStore)
        }
    }

    /**
     * Takes the updated card, draws it and unregisters, so one registration delivers one update.
     * Pay, edit and comment register again on their next use.
     */
    override fun onCardChanged(card: BusinessCard) {
        aCard = card
        fillView()
        removeCardUpdateListener(this)
    }

    /**
     * A screen that is gone is no longer told of card updates, whether or not one came.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeCardUpdateListener(this)
    }

}
