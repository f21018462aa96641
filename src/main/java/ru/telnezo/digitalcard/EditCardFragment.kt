/*
 * Lets the user create or edit one BusinessCard, passed in as JSON under the "dBCard" argument and
 * kept in aCard while the fragment lives. onViewCreated hides the extended fields for cards whose
 * catalog is not 5, sets the action bar title and wires the picture pager and picker buttons.
 * fillView then copies the card into the form, building one removable row per requisite or scope,
 * each tagged with its model object. fillCardFromView reads everything back, rebuilds
 * cardProperties from those tags and validates catalog-5 cards only when asked. For catalog-4
 * cards, each added picture goes to cloud text recognition, and the recognized lines fill empty
 * fields.
 */
package ru.telnezo.digitalcard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions
import com.google.firebase.ml.vision.text.FirebaseVisionText
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.telnezo.digitalcard.Adapters.CardPicturePagerAdapter
import ru.telnezo.digitalcard.Models.BusinessCard
import ru.telnezo.digitalcard.Models.CardPicture
import ru.telnezo.digitalcard.Models.CardRequisite
import ru.telnezo.digitalcard.Models.Scope
import ru.telnezo.digitalcard.databinding.FragmentEditCardBinding
import java.util.Locale

/**
 * Implements CardPictureListener through onPictureAdded and onPictureRemoved. The fragment itself
 * is passed to CardPicturePagerAdapter in onViewCreated.
 */
class EditCardFragment : Fragment(), CardPictureListener {
    /**
     * The card under edit. Every form handler, picker result and save writes into this one
     * instance. When it is null, onViewCreated returns before wiring anything, fillView does
     * nothing and fillCardFromView returns false.
     */
    var aCard: BusinessCard? = null
    /**
     * Set from the "listType" argument in onCreate. In this class it is otherwise only read by
     * newInstance.
     */
    private var listType: Int? = null

    /**
     * Holds the view binding from onCreateView on. The binding getter dereferences it with !!, so
     * reading binding before onCreateView throws NullPointerException.
     */
    private var _binding: FragmentEditCardBinding? = null

    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional: with none, aCard and listType stay null. A missing "dBCard" key
        // also leaves aCard null.
        arguments?.let {
            val dbCardStr = it.getString("dBCard")
            // A malformed "dBCard" string makes Json.decodeFromString throw here, during onCreate,
            // before any view exists.
            aCard = if (dbCardStr != null) Json.decodeFromString<BusinessCard>(dbCardStr) else null
            // Bundle.getInt returns 0 when "listType" is absent, so listType is never null once
            // arguments exist.
            listType = it.getInt("listType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentEditCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null local lets the listeners below use the card without null checks. Each
        // lambda captures this object, so they keep using it even if the aCard property is later
        // reassigned.
        val aCard = this.aCard ?: return

        // Opening the avatar picker first writes the current form values into the card, without
        // validation, so a rebuilt form shows the user's edits again on return.
        binding.ceAvatarPicture.setOnClickListener {
            fillCardFromView(false)
            // Slides the next screen in from the right and reverses the motion on back. The
            // country and scope pickers below use the same animation set.
            val navOptions = navOptions {
                anim {
                    enter = R.anim.slide_in_right
                    exit = R.anim.slide_out_left
                    popEnter = R.anim.slide_in_left
                    popExit = R.anim.slide_out_right
                }
            }

            // The "cardPicture" result listener must be registered before navigating, otherwise
            // the result that the picture screen sets under that key has no receiver here. The
            // bundle tells that screen the picture is an avatar.
            this.setFragmentResultListener("cardPicture", AvatarPictureListener(this, aCard))
            val bundle = bundleOf("cardPictureType" to "cardPictureTypeAvatar")
            findNavController().navigate(
                R.id.navTakePicture,
                bundle,
                navOptions
            )
        }
        // A catalog-5 card with no expDateSrc gets the Next label in place of the save title.
        // moveNext tests the same condition and opens showDetails instead of popping back.
        if (aCard.expDateSrc == null && aCard.catalog == 5) {
            binding.ceSaveButton.setText(R.string.buttonTitleNext)
        }
        // The adapter's pagerItems decide the card images: onPictureAdded appends to them, and
        // fillCardFromView copies the first item to the front image and later items to the back
        // image.
        view.findViewById<ViewPager2>(R.id.cePicturesPager).adapter =
            CardPicturePagerAdapter(activity, aCard.cardPictures, aCard, this, true, this)
        // The mediator links tabs to pages only as position indicators. Its configuration lambda
        // is empty, so the tabs get no text or icon.
        val cardPictureTabLayoutMediator = TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.cePicturesTabs),
            view.findViewById<ViewPager2>(R.id.cePicturesPager)
        ) { tab, position ->
        }
        // attach must run after the pager has its adapter, because TabLayoutMediator reads the
        // pages from that adapter and throws IllegalStateException without one.
        cardPictureTabLayoutMediator.attach()
        // Save goes through the validating fillCardFromView. On failure an error dialog has
        // already been shown and nothing is saved.
        binding.ceSaveButton.setOnClickListener {
            if (fillCardFromView()) {
                // Clicks are disabled before the save starts, so a second tap cannot start another
                // save. Nothing in this method enables them again; the button is handed to
                // CardSavedCallback.
                it.isClickable = false
                this.aCard?.save(activity, CardSavedCallback(it, this, view))
            }
        }

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // while the view is being created.
        val actionBar = (view.context as MainActivity).supportActionBar
        // Cards outside catalog 5 see only the basic fields. Skype, country, city, the scope
        // button, description, keywords, every social and store link and the appendBK switch are
        // hidden, though fillView still fills them.
        if (aCard.catalog != 5) {
            binding.ceSkype.visibility = View.GONE
            binding.ceBtnAddSkype.visibility = View.GONE
            binding.ceCountry.visibility = View.GONE
            binding.ceCity.visibility = View.GONE
            binding.ceBtnAddScope.visibility = View.GONE
            binding.ceDescription.visibility = View.GONE
            binding.ceKeywords.visibility = View.GONE

            binding.ceInstagram.visibility = View.GONE
            binding.ceBtnAddInstagram.visibility = View.GONE
            binding.ceTwittter.visibility = View.GONE
            binding.ceBtnAddTwitter.visibility = View.GONE
            binding.ceFacebook.visibility = View.GONE
            binding.ceBtnAddFacebook.visibility = View.GONE
            binding.ceLinkedIn.visibility = View.GONE
            binding.ceBtnAddLinkedIn.visibility = View.GONE
            binding.ceVK.visibility = View.GONE
            binding.ceBtnAddVK.visibility = View.GONE
            binding.ceTikTok.visibility = View.GONE
            binding.ceBtnAddTikTok.visibility = View.GONE
            binding.ceYouTube.visibility = View.GONE
            binding.ceBtnAddYouTube.visibility = View.GONE
            binding.ceRuTube.visibility = View.GONE
            binding.ceBtnAddRutube.visibility = View.GONE
            binding.ceTelegram.visibility = View.GONE
            binding.ceBtnAddTelegram.visibility = View.GONE
            binding.ceMSTeams.visibility = View.GONE
            binding.ceBtnAddMSTeams.visibility = View.GONE
            binding.ceZoom.visibility = View.GONE
            binding.ceBtnAddZoom.visibility = View.GONE
            binding.ceOdnoklassniki.visibility = View.GONE
            binding.ceBtnAddOdnoklassniki.visibility = View.GONE
            binding.ceAppstore.visibility = View.GONE
            binding.ceBtnAddAppStore.visibility = View.GONE
            binding.ceGooglePlay.visibility = View.GONE
            binding.ceBtnAddGooglePlay.visibility = View.GONE
            // With the switch hidden, fillCardFromView still writes "1" or "0" from its checked
            // state, which fillView set from appendBK.
            binding.ceAddBKSwitch.visibility = View.GONE

        }

        // The title depends on catalog and id: id 0 selects the new-card title, any other id the
        // edit title. Only catalog 4 changes the action bar background. Catalogs other than 4 and
        // 5 keep the current title.
        if (aCard.catalog == 4) {
            actionBar?.setBackgroundDrawable(view.context.getDrawable(R.color.colorCategoryPaper))
            if (aCard.id == 0) actionBar?.title =
                getString(R.string.titleNewPaperCard)
            else actionBar?.title =
                getString(R.string.titleEditPaperCard)
        } else if (aCard.catalog == 5) {
            if (aCard.id == 0)
                actionBar?.title = getString(R.string.titleNewDigitalCard)
            else
                actionBar?.title = getString(R.string.titleEditCard)
        }
        fillView(view)
    }

    /**
     * Copies aCard into the form and installs the add-row buttons. Each requisite kind follows the
     * same flow. The single field, where one exists, gets the card's plain property. Every
     * existing requisite with a non-null value becomes a removable row. The add button appends an
     * empty requisite both to cardProperties and to the layout.
     */
    fun fillView(view: View) {
        val aCard = this.aCard ?: return
        view.findViewById<EditText>(R.id.ceFIO).setText(aCard.fio)
        view.findViewById<EditText>(R.id.ceORG).setText(aCard.organization)
        view.findViewById<EditText>(R.id.cePosition).setText(aCard.position)
        view.findViewById<EditText>(R.id.ceMobilePhone).setText(aCard.mobilephone)
        view.findViewById<EditText>(R.id.ceEmail).setText(aCard.email)
        view.findViewById<EditText>(R.id.ceWorkPhone).setText(aCard.workphone)
        view.findViewById<EditText>(R.id.ceComment).setText(aCard.comment)
        // The tag records which image the view is meant to show. The async callback below compares
        // the loaded imageURI with it.
        binding.ceAvatarPicture.tag = aCard.avatarImage
        // Inline avatarImageContent takes priority over avatarImage. Only when there is no inline
        // content is the image loaded by name through getImage.
        if (aCard.avatarImageContent.isNullOrEmpty()) {
            getImage(
                aCard.avatarImage,
                270
            ) { bitmap: Bitmap?, _: Boolean, imageURI: String? ->
                val radius = requireContext().resources.getDimension(R.dimen.avatar_corner_radius)
                if (bitmap != null) {
                    // A late bitmap whose imageURI no longer equals the tag is dropped, as is one
                    // with a null imageURI. For example, if the tag changed to another image while
                    // loading, the old result never replaces the newer one.
                    if (imageURI != null && imageURI == binding.ceAvatarPicture.tag) {
                        binding.ceAvatarPicture.setImageBitmap(
                            ImageHelper.getRoundedCornerBitmap(
                                bitmap,
                                radius.toInt()
                            )
                        )
                    }
                } else {
                    // A failed load falls back to the bundled blank avatar, but only while the
                    // card still has no inline content. An avatar set while the load was running
                    // is therefore not overwritten.
                    if (aCard.avatarImageContent.isNullOrEmpty()) {
                        val avatarBitmap = BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.homepage_blankcard_avatar
                        )
                        if (avatarBitmap != null) {
                            binding.ceAvatarPicture.setImageBitmap(
                                ImageHelper.getRoundedCornerBitmap(
                                    avatarBitmap,
                                    radius.toInt()
                                )
                            )
                        }
                    }
                }
            }
        } else {
            // Decode, scale to width 270, then round the corners with the same dimension as the
            // other branch. If decoding or scaling yields null, the view keeps its current image.
            aCard.avatarImageContent?.let { avatarImageContent ->
                val bitmap = avatarImageContent.getBitmap()
                if (bitmap != null) {
                    val resizedBitmap = bitmap.resizeByWidth(270)
                    if (resizedBitmap != null) {
                        binding.ceAvatarPicture.setImageBitmap(
                            ImageHelper.getRoundedCornerBitmap(
                                resizedBitmap,
                                view.resources.getDimension(R.dimen.avatar_corner_radius).toInt()
                            )
                        )
                    }
                }
            }
        }

        // card.region holds a country code. setCountry turns it into display text, or clears the
        // field when the code is null or unknown.
        setCountry(aCard.region)

        // Elements of cardScopes are nullable; a null entry throws NullPointerException at !!.
        aCard.cardScopes.forEach {
            addScopeView(binding.ceLayoutScopes, it!!)
        }

        // appendBK is a string flag: only "1" checks the switch, and any other value or null
        // leaves it off.
        binding.ceAddBKSwitch.isChecked = aCard.appendBK == "1"

        // Requisites whose reqValue is null get no row. Because fillCardFromView rebuilds
        // cardProperties only from rows, they are dropped on the next fillCardFromView.
        aCard.phones?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutPhones), getCorrectedSocial(social, "", ""), it, R.mipmap.phone)
            }
        }
        // The cap counts aCard.phones: a tap does nothing when that list is null or already holds
        // 5 entries.
        view.findViewById<Button>(R.id.ceBtnAddPhone).setOnClickListener {
            if ((aCard.phones != null) && (aCard.phones!!.size < 5)) {
                // The new requisite joins cardProperties at once, so its row's remove button can
                // take it out again. Its value is written from the row in fillCardFromView.
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.phone
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutPhones), getCorrectedSocial("", "tel:", ""), newRequisite, R.mipmap.phone)
            }
        }

        // The single WhatsApp field acts as a phone field. On focus an empty field is prefilled
        // with "+7" and the handler stops; on focus loss the text is set again from its own
        // string.
        view.findViewById<EditText>(R.id.ceWhatsApp).setText(aCard.phoneWhatsApp)
        view.findViewById<EditText>(R.id.ceWhatsApp).setOnFocusChangeListener { v: View, hasFocus ->
            if (hasFocus) {
                val ed = v as EditText
                if (ed.text.isEmpty()) {
                    ed.setText("+7")
                    return@setOnFocusChangeListener
                }
            }
            if (!hasFocus) {
                val ed = v as EditText
                ed.setText(ed.text.toString())
            }
        }
        aCard.whatsapps?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutWhatsApps), getCorrectedSocial(social, "whatsapp://", "+ "), it, R.mipmap.whatsapp)
            }
        }
        // Same five-entry cap as phones, counted on aCard.whatsapps; the new row gets the WhatsApp
        // icon.
        view.findViewById<Button>(R.id.ceBtnAddWhatsApp).setOnClickListener {
            if ((aCard.whatsapps != null) && (aCard.whatsapps!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.whatsapp
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutWhatsApps), getCorrectedSocial("", "whatsapp://", "+ "), newRequisite, R.mipmap.whatsapp)
            }
        }

        // Viber mirrors WhatsApp: the single field gets the same "+7" prefill on focus, and its
        // rows are phone-type.
        view.findViewById<EditText>(R.id.ceViber).setText(aCard.phoneViber)
        view.findViewById<EditText>(R.id.ceViber).setOnFocusChangeListener { v: View, hasFocus ->
            if (hasFocus) {
                val ed = v as EditText
                if (ed.text.isEmpty()) {
                    ed.setText("+7")
                    return@setOnFocusChangeListener
                }
            }
            if (!hasFocus) {
                val ed = v as EditText
                ed.setText(ed.text.toString())
            }
        }
        aCard.vibers?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutVibers), getCorrectedSocial(social, "viber://", "+ "), it, R.mipmap.viber)
            }
        }
        // A tap adds nothing once aCard.vibers is null or holds 5 entries.
        view.findViewById<Button>(R.id.ceBtnAddViber).setOnClickListener {
            if ((aCard.vibers != null) && (aCard.vibers!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.viber
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutVibers), getCorrectedSocial("", "viber://", "+ "), newRequisite, R.mipmap.viber)
            }
        }

        // The Skype field and rows are hidden outside catalog 5, but they are still filled here
        // and copied back in fillCardFromView.
        view.findViewById<EditText>(R.id.ceSkype).setText(aCard.skype)
        aCard.skypes?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutSkypes), getCorrectedSocial(social, "skype://", "+ "), it, R.mipmap.skype)
            }
        }
        // New Skype rows fall through to addSocialEdit's last branch and get URI text input.
        view.findViewById<Button>(R.id.ceBtnAddSkype).setOnClickListener {
            if ((aCard.skypes != null) && (aCard.skypes!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.skype
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutSkypes), getCorrectedSocial("", "skype://", "+ "), newRequisite, R.mipmap.skype)
            }
        }

        // Email rows get an email-address keyboard in addSocialEdit. The single ceEmail field was
        // filled near the top of fillView.
        aCard.emails?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutEmails), getCorrectedSocial(social, "mailto:", ""), it, R.mipmap.email)
            }
        }
        // Each new email row starts from getCorrectedSocial with "mailto:" and an empty value.
        view.findViewById<Button>(R.id.ceBtnAddEmail).setOnClickListener {
            if ((aCard.emails != null) && (aCard.emails!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.email
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutEmails), getCorrectedSocial("", "mailto:", ""), newRequisite, R.mipmap.email)
            }
        }

        // Website rows share URI text input with the store kinds.
        view.findViewById<EditText>(R.id.ceSite).setText(aCard.site)
        aCard.webSites?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutSites), getCorrectedSocial(social, "https://", ""), it, R.mipmap.website)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddSite).setOnClickListener {
            if ((aCard.webSites != null) && (aCard.webSites!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.web
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutSites), getCorrectedSocial("", "https://", ""), newRequisite, R.mipmap.website)
            }
        }

        // City is hidden outside catalog 5 but still loaded. For catalog-5 cards with the appendBK
        // switch on, fillCardFromView rejects an empty city.
        view.findViewById<EditText>(R.id.ceCity).setText(aCard.city)
        view.findViewById<EditText>(R.id.ceAddress).setText(aCard.address)
        // Address rows pass empty strings to getCorrectedSocial and get postal-address input in
        // addSocialEdit.
        aCard.addresses?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutAddresses), getCorrectedSocial(social, "", ""), it, R.mipmap.location)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddAddress).setOnClickListener {
            if ((aCard.addresses != null) && (aCard.addresses!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.address
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutAddresses), getCorrectedSocial("", "", ""), newRequisite, R.mipmap.location)
            }
        }


        // Description and keywords are shown only for catalog 5. Description must be non-empty
        // when validation runs with the switch on.
        view.findViewById<EditText>(R.id.ceDescription).setText(aCard.activityDescription)
        view.findViewById<EditText>(R.id.ceKeywords).setText(aCard.keywords)

        // Instagram and the social blocks after it share one pattern. There is a single field,
        // rows from the card's own list with a site address as getCorrectedSocial's second
        // argument, and an add button capped at five. Each kind gets its own icon.
        view.findViewById<EditText>(R.id.ceInstagram).setText(aCard.instagram)
        aCard.instagrams?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutInstagrams), getCorrectedSocial(social, "https://instagram.com/", ""), it, R.mipmap.instagram)
            }
        }
        // New Instagram requisites carry CardRequisiteKind.instagram, which addSocialEdit maps to
        // URI text input.
        view.findViewById<Button>(R.id.ceBtnAddInstagram).setOnClickListener {
            if ((aCard.instagrams != null) && (aCard.instagrams!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.instagram
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutInstagrams), getCorrectedSocial("", "https://instagram.com/", ""), newRequisite, R.mipmap.instagram)
            }
        }

        view.findViewById<EditText>(R.id.ceFacebook).setText(aCard.facebook)
        aCard.facebooks?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutFacebooks), getCorrectedSocial(social, "https://facebook.com/", ""), it, R.mipmap.facebook)
            }
        }
        // A tap adds nothing once aCard.facebooks is null or holds 5 entries.
        view.findViewById<Button>(R.id.ceBtnAddFacebook).setOnClickListener {
            if ((aCard.facebooks != null) && (aCard.facebooks!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.facebook
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutFacebooks), getCorrectedSocial("", "https://facebook.com/", ""), newRequisite, R.mipmap.facebook)
            }
        }

        // The layout ids are spelled ceTwittter and ceLayoutTwittters here, and fillCardFromView
        // reads the same ids.
        view.findViewById<EditText>(R.id.ceTwittter).setText(aCard.twitter)
        aCard.twitters?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTwittters), getCorrectedSocial(social, "https://twitter.com/", ""), it, R.mipmap.twitter)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddTwitter).setOnClickListener {
            if ((aCard.twitters != null) && (aCard.twitters!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.twitter
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTwittters), getCorrectedSocial("", "https://twitter.com/", ""), newRequisite, R.mipmap.twitter)
            }
        }

        view.findViewById<EditText>(R.id.ceVK).setText(aCard.vk)
        aCard.vks?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutVKs), getCorrectedSocial(social, "https://vk.com/", ""), it, R.mipmap.vk)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddVK).setOnClickListener {
            if ((aCard.vks != null) && (aCard.vks!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.vk
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutVKs), getCorrectedSocial("", "https://vk.com/", ""), newRequisite, R.mipmap.vk)
            }
        }

        view.findViewById<EditText>(R.id.ceLinkedIn).setText(aCard.linkedin)
        aCard.linkedins?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutLinkedIns), getCorrectedSocial(social, "https://linkedin.com/", ""), it, R.mipmap.linkedin)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddLinkedIn).setOnClickListener {
            if ((aCard.linkedins != null) && (aCard.linkedins!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.linkedin
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutLinkedIns), getCorrectedSocial("", "https://linkedin.com/", ""), newRequisite, R.mipmap.linkedin)
            }
        }

        view.findViewById<EditText>(R.id.ceTikTok).setText(aCard.tiktok)
        aCard.tiktoks?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTikToks), getCorrectedSocial(social, "https://tiktok.com/", ""), it, R.mipmap.tiktok)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddTikTok).setOnClickListener {
            if ((aCard.tiktoks != null) && (aCard.tiktoks!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.tiktok
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTikToks), getCorrectedSocial("", "https://tiktok.com/", ""), newRequisite, R.mipmap.tiktok)
            }
        }

        view.findViewById<EditText>(R.id.ceYouTube).setText(aCard.youtube)
        aCard.youtubes?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutYouTubes), getCorrectedSocial(social, "https://youtube.com/", ""), it, R.mipmap.youtube)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddYouTube).setOnClickListener {
            if ((aCard.youtubes != null) && (aCard.youtubes!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.youtube
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutYouTubes), getCorrectedSocial("", "https://youtube.com/", ""), newRequisite, R.mipmap.youtube)
            }
        }

        // The rows come from aCard.rutubes, and the add button has the id ceBtnAddRutube.
        view.findViewById<EditText>(R.id.ceRuTube).setText(aCard.rutube)
        aCard.rutubes?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutRutubes), getCorrectedSocial(social, "https://rutube.ru/", ""), it, R.mipmap.rutube)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddRutube).setOnClickListener {
            if ((aCard.rutubes != null) && (aCard.rutubes!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.rutube
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutRutubes), getCorrectedSocial("", "https://rutube.ru/", ""), newRequisite, R.mipmap.rutube)
            }
        }

        view.findViewById<EditText>(R.id.ceTelegram).setText(aCard.telegram)
        aCard.telegrams?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTelegrams), getCorrectedSocial(social, "https://t.me/", ""), it, R.mipmap.telegram)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddTelegram).setOnClickListener {
            if ((aCard.telegrams != null) && (aCard.telegrams!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.telegram
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutTelegrams), getCorrectedSocial("", "https://t.me/", ""), newRequisite, R.mipmap.telegram)
            }
        }

        // The single field maps to msTeams, while the rows come from the msteams list and use the
        // teams icon.
        view.findViewById<EditText>(R.id.ceMSTeams).setText(aCard.msTeams)
        aCard.msteams?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutMSTeams), getCorrectedSocial(social, "https://msteams.com/", ""), it, R.mipmap.teams)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddMSTeams).setOnClickListener {
            if ((aCard.msteams != null) && (aCard.msteams!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.msteams
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutMSTeams), getCorrectedSocial("", "https://msteams.com/", ""), newRequisite, R.mipmap.teams)
            }
        }

        view.findViewById<EditText>(R.id.ceZoom).setText(aCard.zoom)
        aCard.zooms?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutZooms), getCorrectedSocial(social, "https://zoom.us/", ""), it, R.mipmap.zoom)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddZoom).setOnClickListener {
            if ((aCard.zooms != null) && (aCard.zooms!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.zoom
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutZooms), getCorrectedSocial("", "https://zoom.us/", ""), newRequisite, R.mipmap.zoom)
            }
        }

        view.findViewById<EditText>(R.id.ceOdnoklassniki).setText(aCard.odnoklassniki)
        aCard.odnoklassnikis?.forEach {
            val social = it.reqValue
            if (social != null) {
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutOdnoklassnikis), getCorrectedSocial(social, "https://ok.ru/", ""), it, R.mipmap.ok)
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddOdnoklassniki).setOnClickListener {
            if ((aCard.odnoklassnikis != null) && (aCard.odnoklassnikis!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.odnoklassniki
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addSocialEdit(view.findViewById<LinearLayout>(R.id.ceLayoutOdnoklassnikis), getCorrectedSocial("", "https://ok.ru/", ""), newRequisite, R.mipmap.ok)
            }
        }

        // Store links go through addAppEdit instead: an app-line row read back through ceAppEdit,
        // with no icon and no input type set by that method.
        view.findViewById<EditText>(R.id.ceAppstore).setText(aCard.appStore)
        aCard.appstores?.forEach {
            val social = it.reqValue
            if (social != null) {
                addAppEdit(view.findViewById<LinearLayout>(R.id.ceLayoutAppStores), getCorrectedSocial(social, "", ""), it, getString(R.string.editHintAppstore))
            }
        }
        // New App Store requisites pass only empty strings to getCorrectedSocial.
        view.findViewById<Button>(R.id.ceBtnAddAppStore).setOnClickListener {
            if ((aCard.appstores != null) && (aCard.appstores!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.appstore
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addAppEdit(view.findViewById<LinearLayout>(R.id.ceLayoutAppStores), getCorrectedSocial("", "", ""), newRequisite, getString(R.string.editHintAppstore))
            }
        }

        // Google Play follows the App Store block with its own list, layout and hint resource.
        view.findViewById<EditText>(R.id.ceGooglePlay).setText(aCard.googlePlay)
        aCard.googleplays?.forEach {
            val social = it.reqValue
            if (social != null) {
                addAppEdit(view.findViewById<LinearLayout>(R.id.ceLayoutGooglePlays), getCorrectedSocial(social, "", ""), it, getString(R.string.editHintGooglePlay))
            }
        }
        view.findViewById<Button>(R.id.ceBtnAddGooglePlay).setOnClickListener {
            if ((aCard.googleplays != null) && (aCard.googleplays!!.size < 5)) {
                val newRequisite = CardRequisite()
                newRequisite.reqType = CardRequisiteKind.googleplay
                newRequisite.cardID = aCard.id
                aCard.cardProperties?.add(newRequisite)
                addAppEdit(view.findViewById<LinearLayout>(R.id.ceLayoutGooglePlays), getCorrectedSocial("", "", ""), newRequisite, getString(R.string.editHintGooglePlay))
            }
        }

        // The "regionCode" listener is registered before navigating so the picker's "countryCode"
        // result arrives here. The fields are written into the card first, as for the scope picker.
        view.findViewById<EditText>(R.id.ceCountry).setOnClickListener {
            fillCardFromView(false)
            val navOptions = navOptions {
                anim {
                    enter = R.anim.slide_in_right
                    exit = R.anim.slide_out_left
                    popEnter = R.anim.slide_in_left
                    popExit = R.anim.slide_out_right
                }
            }

            setFragmentResultListener("regionCode", RegionResultListener(this))
            findNavController().navigate(
                R.id.navCountries,
                null,
                navOptions
            )
        }
        // The current field values are written into the card first, with no validation. They
        // survive the trip to the picker when the view is rebuilt from the card.
        view.findViewById<Button>(R.id.ceBtnAddScope).setOnClickListener {
            fillCardFromView(false)
            val navOptions = navOptions {
                anim {
                    enter = R.anim.slide_in_right
                    exit = R.anim.slide_out_left
                    popEnter = R.anim.slide_in_left
                    popExit = R.anim.slide_out_right
                }
            }
            // Registered under "scope" before navigating. The scope screen gets a "cardEditor"
            // flag set to true.
            setFragmentResultListener("scope", ScopeResultListener(this))
            findNavController().navigate(
                R.id.navScopeSelect,
                bundleOf("cardEditor" to true),
                navOptions
            )
        }
    }

    /**
     * Shows a country code as its localized name followed by the code's flag emoji. A null code,
     * or one with no matching locale, clears the field.
     */
    fun setCountry(countryCode: String?) {
        if (countryCode != null) {
            try {
                // first locale of this country with a non-blank display name
                val loc = Locale.getAvailableLocales().firstOrNull {
                    // Locale.country is upper case, so a lower-case code matches nothing. The
                    // predicate trim drops spaces and control characters, so a name made only of
                    // them is skipped. Example: "DE" finds a German locale whose displayCountry is
                    // given in the device language.
                    it.country == countryCode && it.displayCountry.trim { c -> c <= ' ' }.isNotEmpty()
                }?.displayCountry
                // An unknown code clears the field, as a null code does. If anything in the lookup
                // throws, the field keeps its previous text.
                if (loc != null) {
                    binding.ceCountry.setText("$loc ${countryCode.flagEmoji()}")
                } else binding.ceCountry.setText(null)
            } catch (e: Exception) {
            }
        } else binding.ceCountry.setText(null)
    }

    /**
     * Refreshes the form from aCard, then leaves the screen. The branch uses the same test as the
     * Next label in onViewCreated.
     */
    fun moveNext(view: View) {
        fillView(view)
        // Only a catalog-5 card with no expDateSrc goes on to showDetails with an empty callback;
        // every other card pops back to the previous destination.
        if (aCard?.expDateSrc == null && aCard?.catalog == 5) {
            aCard?.showDetails(activity, findNavController()) {
            }
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Inflates one edit_social_line row into the given container and binds it to cardProperty. The
     * row shows requisite as text, gets an input type chosen by reqType and an optional start
     * icon, and removes itself on its remove button.
     */
    fun addSocialEdit(
        view: View,
        requisite: String?,
        cardProperty: CardRequisite,
        @DrawableRes icon: Int? = null,
        prepareLinkStr: ((string: String, protocol: String) -> String)? = null) {
        // A null requisite adds no row and leaves cardProperty untouched.
        if (requisite != null) {
            // The parent is passed only for layout parameters; the row is attached by addView at
            // the end, after it is fully set up.
            val newLine = LayoutInflater.from(view.context).inflate(R.layout.edit_social_line, view as ViewGroup, false)
            // The tag is how fillCardFromView finds the requisite again and writes the edited text
            // into reqValue.
            newLine.tag = cardProperty
            val ceSocialEdit = newLine.findViewById<EditText>(R.id.ceSocialEdit)
            newLine.findViewById<Button>(R.id.ceSocialRemove).setOnClickListener {
                // MutableList.remove drops the first element equal to cardProperty, and the layout
                // loses the row at the same time, so list and rows stay in step.
                aCard?.cardProperties?.remove(cardProperty)
                view.removeView(newLine)
            }

            ceSocialEdit.setText(requisite)
            // Phone-like kinds, mobile included, get a phone keyboard and the same "+7" focus
            // prefill as the single WhatsApp and Viber fields.
            if ((cardProperty.reqType == CardRequisiteKind.viber) ||
                (cardProperty.reqType == CardRequisiteKind.phone) ||
                (cardProperty.reqType == CardRequisiteKind.whatsapp) ||
                (cardProperty.reqType == CardRequisiteKind.mobile)) {
                ceSocialEdit.inputType = InputType.TYPE_CLASS_PHONE
                ceSocialEdit.setOnFocusChangeListener { v: View, hasFocus ->
                    if (hasFocus) {
                        val ed = v as EditText
                        if (ed.text.isEmpty()) {
                            ed.setText("+7")
                            return@setOnFocusChangeListener
                        }
                    }
                    if (!hasFocus) {
                        val ed = v as EditText
                        ed.setText(ed.text.toString())
                    }
                }
            } else if ((cardProperty.reqType == CardRequisiteKind.appstore) ||
                (cardProperty.reqType == CardRequisiteKind.googleplay) ||
                (cardProperty.reqType == CardRequisiteKind.web)) {
                // Store and website kinds get URI text input.
                ceSocialEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            } else if (cardProperty.reqType == CardRequisiteKind.email) {
                ceSocialEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else if (cardProperty.reqType == CardRequisiteKind.address) {
                ceSocialEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            } else ceSocialEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            // The icon is drawn at the start of the field. context is null only when detached, in
            // which case a null drawable is set.
            if (icon != null) ceSocialEdit.setCompoundDrawablesWithIntrinsicBounds(context?.getDrawable(icon),null,null,null)
            view.addView(newLine)
        }
    }

    /**
     * Like addSocialEdit, but inflates edit_app_line and uses ceAppEdit and ceAppRemove. No input
     * type or icon is set, and a null requisite adds no row.
     */
    fun addAppEdit(
        view: View,
        requisite: String?,
        cardProperty: CardRequisite,
        hint: String,
        prepareLinkStr: ((string: String, protocol: String) -> String)? = null) {
        if (requisite != null) {
            val newLine = LayoutInflater.from(view.context).inflate(R.layout.edit_app_line, view as ViewGroup, false)
            // The tagged requisite is what fillCardFromView reads back from the App Store and
            // Google Play layouts.
            newLine.tag = cardProperty
            val ceAppEdit = newLine.findViewById<EditText>(R.id.ceAppEdit)
            newLine.findViewById<Button>(R.id.ceAppRemove).setOnClickListener {
                // Removal updates cardProperties and the layout together, as in addSocialEdit.
                aCard?.cardProperties?.remove(cardProperty)
                view.removeView(newLine)
            }
            ceAppEdit.setText(requisite)
            view.addView(newLine)
        }
    }

    /**
     * The row is tagged with its Scope. card.scope is built from these tags on save; remove takes
     * the row out of both the layout and cardScopes.
     */
    fun addScopeView(view: View, scope: Scope) {
        val newLine = LayoutInflater.from(view.context).inflate(R.layout.scope_view, view as ViewGroup, false)
        newLine.tag = scope
        newLine.findViewById<Button>(R.id.ceScopeRemove).setOnClickListener {
            aCard?.cardScopes?.remove(scope)
            view.removeView(newLine)
        }
        // ceScopeTitle shows Scope.scope, the same text fillCardFromView joins into card.scope.
        newLine.findViewById<TextView>(R.id.ceScopeTitle).setText(scope.scope)
        val imageName = scope.imageName
        if (imageName != null) {
            // context is null once detached; the icon is then skipped, but the row is still added.
            val context = context
            if (context != null) {
                // getIdentifier looks the icon up by name among the package's mipmaps and returns
                // 0 when none matches, which leaves the icon empty.
                val resId = context.resources.getIdentifier(imageName, "mipmap", context.packageName)
                newLine.findViewById<ImageView>(R.id.ceScopeIcon).setImageResource(resId)
            }
        }
        view.addView(newLine)
    }

    /**
     * Writes the form back into aCard and returns whether it did. The checks run only for catalog
     * 5 when mustCheck is true; the picker buttons pass false so half-filled forms still carry
     * over. The first failing check shows its dialog and returns false before anything is written.
     */
    fun fillCardFromView(mustCheck: Boolean = true): Boolean {
        aCard?.let { card ->
            if (card.catalog == 5 && mustCheck) {
                if (binding.ceFIO.text.isNullOrEmpty()) {
                    errorDialog(activity, null, getString(R.string.fioMustNotEmpty))
                    return false
                }
                if (binding.ceAddBKSwitch.isChecked) {
                    if (binding.ceCity.text.isNullOrEmpty()) {
                        errorDialog(activity, null, getString(R.string.cityMustNotEmpty))
                        return false
                    }
                    if (binding.ceDescription.text.isNullOrEmpty()) {
                        errorDialog(activity, null, getString(R.string.descriptionMustNotEmpty))
                        return false
                    }
                    if (binding.ceCountry.text.isNullOrEmpty()) {
                        errorDialog(activity, null, getString(R.string.countryMustNotEmpty))
                        return false
                    }
                    // This counts cardScopes, not the rows. Row removal updates both, so they
                    // agree as long as rows are only added by addScopeView.
                    if (card.cardScopes.size < 1) {
                        errorDialog(activity, null, getString(R.string.scopeMustNotEmpty))
                        return false
                    }
                }
            }
            // Every single field is copied as text, so an empty field stores "" and not null. The
            // country field is not copied here.
            card.fio = binding.ceFIO.text.toString()
            card.organization = binding.ceORG.text.toString()
            card.position = binding.cePosition.text.toString()
            card.city = binding.ceCity.text.toString()
            card.zoom = binding.ceZoom.text.toString()
            // The switch is stored as the string "1" or "0", the values fillView tests.
            if (binding.ceAddBKSwitch.isChecked) card.appendBK = "1"
            else card.appendBK = "0"

            card.comment = binding.ceComment.text.toString()

            card.email = binding.ceEmail.text.toString()
            card.skype = binding.ceSkype.text.toString()
            card.phoneViber = binding.ceViber.text.toString()
            card.rutube = binding.ceRuTube.text.toString()
            card.tiktok = binding.ceTikTok.text.toString()
            card.address = binding.ceAddress.text.toString()
            card.msTeams = binding.ceMSTeams.text.toString()
            card.twitter = binding.ceTwittter.text.toString()
            card.youtube = binding.ceYouTube.text.toString()
            card.facebook = binding.ceFacebook.text.toString()
            card.keywords = binding.ceKeywords.text.toString()
            card.telegram = binding.ceTelegram.text.toString()
            card.instagram = binding.ceInstagram.text.toString()
            card.vk = binding.ceVK.text.toString()
            card.odnoklassniki = binding.ceOdnoklassniki.text.toString()
            card.site = binding.ceSite.text.toString()
            card.appStore = binding.ceAppstore.text.toString()
            card.linkedin = binding.ceLinkedIn.text.toString()

            card.phoneWhatsApp = binding.ceWhatsApp.text.toString()
            card.workphone = binding.ceWorkPhone.text.toString()
            card.googlePlay = binding.ceGooglePlay.text.toString()
            card.mobilephone = binding.ceMobilePhone.text.toString()
            card.activityDescription = binding.ceDescription.text.toString()

            // cardProperties is replaced, not cleared, and refilled only from tagged rows. Any
            // requisite without a row, such as one with a null reqValue, is therefore dropped.
            card.cardProperties = arrayListOf()
            card.scope = ""
            // card.scope is rebuilt from the row tags in layout order. Example: rows "IT" then
            // "Retail" give "IT, Retail"; no rows give "".
            binding.ceLayoutScopes.children.forEach { it ->
                val scope = it.tag as? Scope
                if (scope != null) {
                    if (card.scope?.isNotEmpty() == true) card.scope += ", "
                    card.scope += scope.scope
                }
            }
            // The loop order sets the order of cardProperties: phones, WhatsApp, Viber, Skype,
            // emails, sites, addresses, the social kinds, then App Store and Google Play last.
            binding.ceLayoutPhones.children.forEach { it ->
                val property = it.tag as? CardRequisite
                // Rows without a CardRequisite tag, or without a ceSocialEdit field, are skipped
                // and contribute nothing.
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        // The tagged object itself is updated, so a requisite added by an add
                        // button gets its value here for the first time.
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutWhatsApps.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutVibers.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutSkypes.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutEmails.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutSites.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutAddresses.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutInstagrams.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutTwittters.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutFacebooks.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutLinkedIns.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutVKs.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutTikToks.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutRutubes.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutYouTubes.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutTelegrams.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutMSTeams.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutZooms.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutOdnoklassnikis.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceSocialEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            // Store rows are read through ceAppEdit, the field in addAppEdit's layout.
            binding.ceLayoutAppStores.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceAppEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            binding.ceLayoutGooglePlays.children.forEach { it ->
                val property = it.tag as? CardRequisite
                if (property != null) {
                    val ed = it.findViewById<EditText>(R.id.ceAppEdit)
                    if (ed != null) {
                        property.reqValue = ed.text.toString()
                        card.cardProperties?.add(property)
                    }
                }
            }
            // All four image slots are cleared and refilled from pagerItems. Index 0 becomes the
            // front image and every later index overwrites the back image, so the last item wins.
            // Example: three pictures give front from 0 and back from 2; an empty pager leaves all
            // four null.
            card.image = null
            card.imageContent = null
            card.backImage = null
            card.backImageContent = null
            (binding.cePicturesPager.adapter as CardPicturePagerAdapter).pagerItems.forEachIndexed { index, picture ->
                if (index == 0) {
                    card.image = picture?.image
                    card.imageContent = picture?.imageContent
                } else {
                    card.backImage = picture?.image
                    card.backImageContent = picture?.imageContent
                }
            }
            // true means the form passed its checks, if any ran, and aCard now holds the form
            // values.
            return true
        }
        // Reached only when aCard is null.
        return false
    }

    /**
     * TextUtils.isEmpty is true for null or empty text, and it short-circuits before the !!.
     * Otherwise the whole text must match Patterns.EMAIL_ADDRESS.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(
            target!!
        )
            .matches())
    }

    fun purifiedEmail(testStr: String): String? {
        val ret = testStr
            .replace("email", "", true)
            .replace("e-mail", "", true)
            .replace(":", "")
            .replace(" ", "")
        if (isValidEmail(ret)) return ret
        return null
    }

    /**
     * The whole string must match Patterns.PHONE; null is never valid.
     */
    private fun isValidMobile(phone: String?): Boolean {
        return if (phone != null) android.util.Patterns.PHONE.matcher(phone).matches() else false
    }

    /**
     * Valid when the text has at least two space-separated parts and none starts with a lower-case
     * letter. Example: "Alpha Beta" passes, "Alpha beta" and a single word fail.
     */
    private fun isValidName(name: String?): Boolean {
        return if (name != null) {
            val nameElements = name.split(" ")
            if (nameElements.count() >= 2) {
                // A part is rejected when upper-casing its first character changes it and the part
                // is not already all upper case.
                val item = nameElements.firstOrNull { testStr ->
                    val testStrCorrected = testStr.replaceFirstChar {
                        it.uppercase()
                    }
                    (testStr != testStrCorrected && testStr != testStr.uppercase())
                }
                item == null
            } else false
        } else false
    }

    /**
     * True when the text contains a double quote, an angle bracket or a guillemet. Example:
     * Company "Alpha" passes, Company Alpha does not.
     */
    private fun isValidOrganization(testStr: String?): Boolean {
        return if (testStr != null)
            testStr.contains("\"") ||
                    testStr.contains("<") ||
                    testStr.contains(">") ||
                    testStr.contains("«") ||
                    testStr.contains("»")
        else false
    }

    /**
     * The whole string must match Patterns.WEB_URL; null is never valid.
     */
    private fun isValidWebSite(web: String?): Boolean {
        return if (web != null) android.util.Patterns.WEB_URL.matcher(web).matches() else false
    }

    /**
     * Sorts each recognized line into the first empty field it fits. The tests run in a fixed
     * order: email, phone, site, organization, name, then an email with a label stripped by
     * purifiedEmail. A line that fits nothing is appended to the comment.
     */
    fun highlightRecognizedText(rText: FirebaseVisionText?) {
        if (rText != null) {
            for (block in rText.textBlocks) {
                for (line in block.lines) {
                    // A line that fits a test whose field is already filled falls through to the
                    // later tests, so a second email address reaches purifiedEmail and is dropped
                    // there.
                    if (isValidEmail(line.text) && binding.ceEmail.text.trim().isEmpty()) {
                        binding.ceEmail.setText(line.text)
                    } else if (
                        isValidMobile(line.text) &&
                        (binding.ceMobilePhone.text.trim().isEmpty()
                                || binding.ceWorkPhone.text.trim().isEmpty())
                    ) {
                        // Phones fill the mobile field first and the work field second; once both
                        // hold text, further phone lines fall through.
                        if (binding.ceMobilePhone.text.trim()
                                .isNotEmpty()
                        ) binding.ceWorkPhone.setText(getCorrectedPhone(line.text))
                        else binding.ceMobilePhone.setText(getCorrectedPhone(line.text))
                    } else if (isValidWebSite(line.text) && binding.ceSite.text.trim().isEmpty()) {
                        binding.ceSite.setText(line.text)
                    } else if (isValidOrganization(line.text) && binding.ceORG.text.trim().isEmpty()) {
                        binding.ceORG.setText(line.text)
                    } else if (isValidName(line.text) && binding.ceFIO.text.trim().isEmpty()) {
                        binding.ceFIO.setText(line.text)
                    } else {
                        // A labelled email only fills an empty email field; it is never appended
                        // to the comment.
                        val purified = purifiedEmail(line.text)
                        if (purified != null) {
                            if (binding.ceEmail.text.trim().isEmpty()) binding.ceEmail.setText(purified)
                        } else {
                            // A newline goes in first only when the comment already has non-blank
                            // text, so the first appended line has no leading blank line.
                            if (binding.ceComment.text.trim().toString() != "") binding.ceComment.text.append(
                                "\n"
                            )
                            binding.ceComment.text.append(line.text)
                        }
                    }
                }
            }
        }
    }

    /**
     * A new picture fills the front slot while the card has neither image nor imageContent,
     * otherwise it overwrites the back slot. It is then appended to pagerItems, and the adapter is
     * told to redraw.
     */
    override fun onPictureAdded(cardPicture: CardPicture) {
        aCard?.let {
            if (it.image.isNullOrEmpty() && it.imageContent.isNullOrEmpty()) {
                it.image = cardPicture?.image
                it.imageContent = cardPicture?.imageContent
            } else {
                it.backImage = cardPicture?.image
                it.backImageContent = cardPicture?.imageContent
            }
        }
        (binding.cePicturesPager.adapter as CardPicturePagerAdapter).pagerItems.add(cardPicture)
        (binding.cePicturesPager.adapter as CardPicturePagerAdapter).notifyDataSetChanged()
        // Only catalog-4 cards are sent to text recognition. The request runs asynchronously, and
        // the recognized text arrives in highlightRecognizedText.
        if (aCard?.catalog == 4) {
            cardPicture?.let {
                it.imageContent?.let { imageString ->
                    val bitmap = imageString.getBitmap()
                    if (bitmap != null) {
                        // The picture's inline content is decoded first; a picture without
                        // imageContent, or one that does not decode, is not sent.
                        val image = FirebaseVisionImage.fromBitmap(bitmap)

                        val recognizer = FirebaseVision.getInstance().cloudTextRecognizer
                        val options = FirebaseVisionCloudTextRecognizerOptions.Builder().build()

                        recognizer.processImage(image)
                            .addOnSuccessListener { rText -> highlightRecognizedText(rText) }
                            .addOnFailureListener(object : OnFailureListener {
                                override fun onFailure(error: Exception) {
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Clears the front or back slot whose image and imageContent both equal the removed picture's.
     * fillCardFromView later recomputes all slots from pagerItems anyway.
     */
    override fun onPictureRemoved(cardPicture: CardPicture) {
        if (aCard?.image == cardPicture?.image && aCard?.imageContent == cardPicture?.imageContent
        ) {
            aCard?.image = null
            aCard?.imageContent = null
        }
        if (aCard?.backImage == cardPicture?.image && aCard?.backImageContent == cardPicture?.imageContent
        ) {
            aCard?.backImage = null
            aCard?.backImageContent = null
        }
    }

    /**
     * Builds a fragment whose arguments use the "dBCard" and "listType" keys that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EditCardFragment().apply {
                arguments = Bundle().apply {
                    // Inside apply, aCard and listType are the new fragment's own properties, so
                    // each key is written only when that property is non-null at this point.
                    aCard?.let { putString("dBCard", Json.encodeToString(it)) }
                    listType?.let { putInt("listType", it) }
                }
            }
    }
}
