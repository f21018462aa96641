/*
 * Binds the fragment_edit_card layout to typed fields for the card editor. inflate builds the tree
 * from R.layout.fragment_edit_card and passes its root to bind. bind searches for every required
 * view by id, in the order the fields are declared, and hands all 72 of them, with the ScrollView
 * root, to the private constructor. The views fall into groups: the avatar, a switch, the save
 * button and the picture pager; 30 text editors; 22 LinearLayout containers; and 16 add buttons. A
 * binding exists only if every lookup succeeded, and its references never change afterwards, so
 * callers may use any field without a null check.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.telnezo.digitalcard.R;

/**
 * Views of the fragment_edit_card layout, the card editor. The other add buttons and the picture tabs are looked up with findViewById.
 */
public final class FragmentEditCardBinding implements ViewBinding {
    /**
     * Held as ScrollView because bind casts its argument to that type. A ScrollView keeps a single
     * direct child, so every view bind finds lies within that child's subtree.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * First view bind checks; if it is missing, the exception names ceAvatarPicture and no other
     * id is examined.
     */
    @NonNull
    public final ImageView ceAvatarPicture;

    /**
     * Typed as android.widget.Switch, so the layout must declare this id on a Switch or a subclass
     * of it; any other view class fails the cast in bind with ClassCastException.
     */
    @NonNull
    public final Switch ceAddBKSwitch;

    /**
     * This class only exposes the button and sets no listener on it, so the holder of the binding
     * has to wire any click handling.
     */
    @NonNull
    public final Button ceSaveButton;

    /**
     * An androidx ViewPager2 reference; this class sets no adapter or page callback on it, and the
     * pages it later shows are not part of this binding.
     */
    @NonNull
    public final ViewPager2 cePicturesPager;

    /**
     * Start of the 30 EditText fields, ceFIO through ceGooglePlay; bind looks them up in this same
     * order right after the pager, so this order decides which id a failure reports when several
     * are missing.
     */
    @NonNull
    public final EditText ceFIO;

    @NonNull
    public final EditText ceORG;

    @NonNull
    public final EditText cePosition;

    @NonNull
    public final EditText ceMobilePhone;

    @NonNull
    public final EditText ceWorkPhone;

    @NonNull
    public final EditText ceEmail;

    @NonNull
    public final EditText ceComment;

    @NonNull
    public final EditText ceWhatsApp;

    @NonNull
    public final EditText ceViber;

    @NonNull
    public final EditText ceSkype;

    @NonNull
    public final EditText ceSite;

    @NonNull
    public final EditText ceCity;

    @NonNull
    public final EditText ceAddress;

    @NonNull
    public final EditText ceCountry;

    @NonNull
    public final EditText ceDescription;

    @NonNull
    public final EditText ceKeywords;

    @NonNull
    public final EditText ceInstagram;

    @NonNull
    public final EditText ceFacebook;

    /**
     * Field and constant share the spelling ceTwittter; bind finds this view only under
     * R.id.ceTwittter, so a layout id spelled any other way makes bind throw.
     */
    @NonNull
    public final EditText ceTwittter;

    @NonNull
    public final EditText ceVK;

    @NonNull
    public final EditText ceLinkedIn;

    @NonNull
    public final EditText ceTikTok;

    @NonNull
    public final EditText ceYouTube;

    /**
     * Capitalised RuTube here, while the container and add button below are named ceLayoutRutubes
     * and ceBtnAddRutube; each is found under its own constant, so the spellings are not
     * interchangeable.
     */
    @NonNull
    public final EditText ceRuTube;

    @NonNull
    public final EditText ceTelegram;

    @NonNull
    public final EditText ceMSTeams;

    @NonNull
    public final EditText ceZoom;

    @NonNull
    public final EditText ceOdnoklassniki;

    @NonNull
    public final EditText ceAppstore;

    @NonNull
    public final EditText ceGooglePlay;

    /**
     * Start of the 22 LinearLayout containers, looked up after all editors; bind only fetches them
     * and adds or removes no children.
     */
    @NonNull
    public final LinearLayout ceLayoutPhones;

    @NonNull
    public final LinearLayout ceLayoutWhatsApps;

    @NonNull
    public final LinearLayout ceLayoutVibers;

    @NonNull
    public final LinearLayout ceLayoutSkypes;

    @NonNull
    public final LinearLayout ceLayoutEmails;

    @NonNull
    public final LinearLayout ceLayoutSites;

    @NonNull
    public final LinearLayout ceLayoutAddresses;

    @NonNull
    public final LinearLayout ceLayoutInstagrams;

    @NonNull
    public final LinearLayout ceLayoutFacebooks;

    /**
     * Spelled Twittters, whereas the add button is ceBtnAddTwitter; code that moves between the
     * two must use each name exactly as written.
     */
    @NonNull
    public final LinearLayout ceLayoutTwittters;

    @NonNull
    public final LinearLayout ceLayoutVKs;

    @NonNull
    public final LinearLayout ceLayoutLinkedIns;

    @NonNull
    public final LinearLayout ceLayoutTikToks;

    @NonNull
    public final LinearLayout ceLayoutYouTubes;

    @NonNull
    public final LinearLayout ceLayoutRutubes;

    @NonNull
    public final LinearLayout ceLayoutTelegrams;

    @NonNull
    public final LinearLayout ceLayoutMSTeams;

    @NonNull
    public final LinearLayout ceLayoutZooms;

    @NonNull
    public final LinearLayout ceLayoutOdnoklassnikis;

    @NonNull
    public final LinearLayout ceLayoutAppStores;

    @NonNull
    public final LinearLayout ceLayoutGooglePlays;

    /**
     * Last container; unlike most of the others, this class has no EditText field with a related
     * name, only the button ceBtnAddScope.
     */
    @NonNull
    public final LinearLayout ceLayoutScopes;

    /**
     * Start of the 16 add buttons, declared and looked up in alphabetical order of their suffixes,
     * unlike the containers above; bind checks them last, so a missing button is reported only
     * when every editor and container was found.
     */
    @NonNull
    public final Button ceBtnAddAppStore;

    @NonNull
    public final Button ceBtnAddFacebook;

    @NonNull
    public final Button ceBtnAddGooglePlay;

    @NonNull
    public final Button ceBtnAddInstagram;

    @NonNull
    public final Button ceBtnAddLinkedIn;

    @NonNull
    public final Button ceBtnAddMSTeams;

    @NonNull
    public final Button ceBtnAddOdnoklassniki;

    @NonNull
    public final Button ceBtnAddRutube;

    @NonNull
    public final Button ceBtnAddScope;

    @NonNull
    public final Button ceBtnAddSkype;

    @NonNull
    public final Button ceBtnAddTelegram;

    @NonNull
    public final Button ceBtnAddTikTok;

    @NonNull
    public final Button ceBtnAddTwitter;

    @NonNull
    public final Button ceBtnAddVK;

    @NonNull
    public final Button ceBtnAddYouTube;

    /**
     * Last field and last lookup in bind, so ceBtnAddZoom is the final id a failure can name.
     */
    @NonNull
    public final Button ceBtnAddZoom;

    /**
     * Private so that only bind creates instances, which is what lets each field be marked
     * non-null. Arguments are positional and many share a type, so swapping two EditText,
     * LinearLayout or Button arguments still compiles yet binds fields to the wrong views; the
     * call in bind must keep this parameter order.
     */
    private FragmentEditCardBinding(@NonNull ScrollView rootView,
            @NonNull ImageView ceAvatarPicture,
            @NonNull Switch ceAddBKSwitch,
            @NonNull Button ceSaveButton,
            @NonNull ViewPager2 cePicturesPager,
            @NonNull EditText ceFIO,
            @NonNull EditText ceORG,
            @NonNull EditText cePosition,
            @NonNull EditText ceMobilePhone,
            @NonNull EditText ceWorkPhone,
            @NonNull EditText ceEmail,
            @NonNull EditText ceComment,
            @NonNull EditText ceWhatsApp,
            @NonNull EditText ceViber,
            @NonNull EditText ceSkype,
            @NonNull EditText ceSite,
            @NonNull EditText ceCity,
            @NonNull EditText ceAddress,
            @NonNull EditText ceCountry,
            @NonNull EditText ceDescription,
            @NonNull EditText ceKeywords,
            @NonNull EditText ceInstagram,
            @NonNull EditText ceFacebook,
            @NonNull EditText ceTwittter,
            @NonNull EditText ceVK,
            @NonNull EditText ceLinkedIn,
            @NonNull EditText ceTikTok,
            @NonNull EditText ceYouTube,
            @NonNull EditText ceRuTube,
            @NonNull EditText ceTelegram,
            @NonNull EditText ceMSTeams,
            @NonNull EditText ceZoom,
            @NonNull EditText ceOdnoklassniki,
            @NonNull EditText ceAppstore,
            @NonNull EditText ceGooglePlay,
            @NonNull LinearLayout ceLayoutPhones,
            @NonNull LinearLayout ceLayoutWhatsApps,
            @NonNull LinearLayout ceLayoutVibers,
            @NonNull LinearLayout ceLayoutSkypes,
            @NonNull LinearLayout ceLayoutEmails,
            @NonNull LinearLayout ceLayoutSites,
            @NonNull LinearLayout ceLayoutAddresses,
            @NonNull LinearLayout ceLayoutInstagrams,
            @NonNull LinearLayout ceLayoutFacebooks,
            @NonNull LinearLayout ceLayoutTwittters,
            @NonNull LinearLayout ceLayoutVKs,
            @NonNull LinearLayout ceLayoutLinkedIns,
            @NonNull LinearLayout ceLayoutTikToks,
            @NonNull LinearLayout ceLayoutYouTubes,
            @NonNull LinearLayout ceLayoutRutubes,
            @NonNull LinearLayout ceLayoutTelegrams,
            @NonNull LinearLayout ceLayoutMSTeams,
            @NonNull LinearLayout ceLayoutZooms,
            @NonNull LinearLayout ceLayoutOdnoklassnikis,
            @NonNull LinearLayout ceLayoutAppStores,
            @NonNull LinearLayout ceLayoutGooglePlays,
            @NonNull LinearLayout ceLayoutScopes,
            @NonNull Button ceBtnAddAppStore,
            @NonNull Button ceBtnAddFacebook,
            @NonNull Button ceBtnAddGooglePlay,
            @NonNull Button ceBtnAddInstagram,
            @NonNull Button ceBtnAddLinkedIn,
            @NonNull Button ceBtnAddMSTeams,
            @NonNull Button ceBtnAddOdnoklassniki,
            @NonNull Button ceBtnAddRutube,
            @NonNull Button ceBtnAddScope,
            @NonNull Button ceBtnAddSkype,
            @NonNull Button ceBtnAddTelegram,
            @NonNull Button ceBtnAddTikTok,
            @NonNull Button ceBtnAddTwitter,
            @NonNull Button ceBtnAddVK,
            @NonNull Button ceBtnAddYouTube,
            @NonNull Button ceBtnAddZoom) {
        // Plain reference stores with no checks of their own; the non-null guarantee rests on bind
        // having tested each value first.
        this.rootView = rootView;
        this.ceAvatarPicture = ceAvatarPicture;
        this.ceAddBKSwitch = ceAddBKSwitch;
        this.ceSaveButton = ceSaveButton;
        this.cePicturesPager = cePicturesPager;
        this.ceFIO = ceFIO;
        this.ceORG = ceORG;
        this.cePosition = cePosition;
        this.ceMobilePhone = ceMobilePhone;
        this.ceWorkPhone = ceWorkPhone;
        this.ceEmail = ceEmail;
        this.ceComment = ceComment;
        this.ceWhatsApp = ceWhatsApp;
        this.ceViber = ceViber;
        this.ceSkype = ceSkype;
        this.ceSite = ceSite;
        this.ceCity = ceCity;
        this.ceAddress = ceAddress;
        this.ceCountry = ceCountry;
        this.ceDescription = ceDescription;
        this.ceKeywords = ceKeywords;
        this.ceInstagram = ceInstagram;
        this.ceFacebook = ceFacebook;
        this.ceTwittter = ceTwittter;
        this.ceVK = ceVK;
        this.ceLinkedIn = ceLinkedIn;
        this.ceTikTok = ceTikTok;
        this.ceYouTube = ceYouTube;
        this.ceRuTube = ceRuTube;
        this.ceTelegram = ceTelegram;
        this.ceMSTeams = ceMSTeams;
        this.ceZoom = ceZoom;
        this.ceOdnoklassniki = ceOdnoklassniki;
        this.ceAppstore = ceAppstore;
        this.ceGooglePlay = ceGooglePlay;
        this.ceLayoutPhones = ceLayoutPhones;
        this.ceLayoutWhatsApps = ceLayoutWhatsApps;
        this.ceLayoutVibers = ceLayoutVibers;
        this.ceLayoutSkypes = ceLayoutSkypes;
        this.ceLayoutEmails = ceLayoutEmails;
        this.ceLayoutSites = ceLayoutSites;
        this.ceLayoutAddresses = ceLayoutAddresses;
        this.ceLayoutInstagrams = ceLayoutInstagrams;
        this.ceLayoutFacebooks = ceLayoutFacebooks;
        this.ceLayoutTwittters = ceLayoutTwittters;
        this.ceLayoutVKs = ceLayoutVKs;
        this.ceLayoutLinkedIns = ceLayoutLinkedIns;
        this.ceLayoutTikToks = ceLayoutTikToks;
        this.ceLayoutYouTubes = ceLayoutYouTubes;
        this.ceLayoutRutubes = ceLayoutRutubes;
        this.ceLayoutTelegrams = ceLayoutTelegrams;
        this.ceLayoutMSTeams = ceLayoutMSTeams;
        this.ceLayoutZooms = ceLayoutZooms;
        this.ceLayoutOdnoklassnikis = ceLayoutOdnoklassnikis;
        this.ceLayoutAppStores = ceLayoutAppStores;
        this.ceLayoutGooglePlays = ceLayoutGooglePlays;
        this.ceLayoutScopes = ceLayoutScopes;
        this.ceBtnAddAppStore = ceBtnAddAppStore;
        this.ceBtnAddFacebook = ceBtnAddFacebook;
        this.ceBtnAddGooglePlay = ceBtnAddGooglePlay;
        this.ceBtnAddInstagram = ceBtnAddInstagram;
        this.ceBtnAddLinkedIn = ceBtnAddLinkedIn;
        this.ceBtnAddMSTeams = ceBtnAddMSTeams;
        this.ceBtnAddOdnoklassniki = ceBtnAddOdnoklassniki;
        this.ceBtnAddRutube = ceBtnAddRutube;
        this.ceBtnAddScope = ceBtnAddScope;
        this.ceBtnAddSkype = ceBtnAddSkype;
        this.ceBtnAddTelegram = ceBtnAddTelegram;
        this.ceBtnAddTikTok = ceBtnAddTikTok;
        this.ceBtnAddTwitter = ceBtnAddTwitter;
        this.ceBtnAddVK = ceBtnAddVK;
        this.ceBtnAddYouTube = ceBtnAddYouTube;
        this.ceBtnAddZoom = ceBtnAddZoom;
    }

    /**
     * Narrows ViewBinding.getRoot from View to ScrollView, so callers can use ScrollView methods
     * without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no parent-generated LayoutParams
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so it can supply LayoutParams for the root, but always with attachToRoot
        // false, because attaching inside inflate would make it return parent instead of the new
        // root that bind needs.
        View root = inflater.inflate(R.layout.fragment_edit_card, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException. Adding happens before bind, so if a required id is missing the
        // tree is already inside parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and throws on the first id that is absent.
     */
    @NonNull
    public static FragmentEditCardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and set before each search, so a break leaves it
        // holding the id that was not found.
        int id;
        missingId: {
            id = R.id.ceAvatarPicture;
            // Each search walks the tree separately, so one bind performs 72 of them; the generic
            // result is cast to the local's type on assignment, so a view of the wrong class
            // throws ClassCastException before the null test.
            ImageView ceAvatarPicture = ViewBindings.findChildViewById(rootView, id);
            if (ceAvatarPicture == null) {
                break missingId;
            }

            id = R.id.ceAddBKSwitch;
            Switch ceAddBKSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ceAddBKSwitch == null) {
                break missingId;
            }

            id = R.id.ceSaveButton;
            Button ceSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (ceSaveButton == null) {
                break missingId;
            }

            id = R.id.cePicturesPager;
            // Only the pager view itself is required here; nothing about its adapter or pages is
            // checked.
            ViewPager2 cePicturesPager = ViewBindings.findChildViewById(rootView, id);
            if (cePicturesPager == null) {
                break missingId;
            }

            // Editor lookups begin; each block up to ceGooglePlay repeats the same pattern of
            // setting id, searching, and breaking on null, with EditText as the target type.
            id = R.id.ceFIO;
            EditText ceFIO = ViewBindings.findChildViewById(rootView, id);
            if (ceFIO == null) {
                break missingId;
            }

            id = R.id.ceORG;
            EditText ceORG = ViewBindings.findChildViewById(rootView, id);
            if (ceORG == null) {
                break missingId;
            }

            id = R.id.cePosition;
            EditText cePosition = ViewBindings.findChildViewById(rootView, id);
            if (cePosition == null) {
                break missingId;
            }

            id = R.id.ceMobilePhone;
            EditText ceMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (ceMobilePhone == null) {
                break missingId;
            }

            id = R.id.ceWorkPhone;
            EditText ceWorkPhone = ViewBindings.findChildViewById(rootView, id);
            if (ceWorkPhone == null) {
                break missingId;
            }

            id = R.id.ceEmail;
            EditText ceEmail = ViewBindings.findChildViewById(rootView, id);
            if (ceEmail == null) {
                break missingId;
            }

            id = R.id.ceComment;
            EditText ceComment = ViewBindings.findChildViewById(rootView, id);
            if (ceComment == null) {
                break missingId;
            }

            id = R.id.ceWhatsApp;
            EditText ceWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (ceWhatsApp == null) {
                break missingId;
            }

            id = R.id.ceViber;
            EditText ceViber = ViewBindings.findChildViewById(rootView, id);
            if (ceViber == null) {
                break missingId;
            }

            id = R.id.ceSkype;
            EditText ceSkype = ViewBindings.findChildViewById(rootView, id);
            if (ceSkype == null) {
                break missingId;
            }

            id = R.id.ceSite;
            EditText ceSite = ViewBindings.findChildViewById(rootView, id);
            if (ceSite == null) {
                break missingId;
            }

            id = R.id.ceCity;
            EditText ceCity = ViewBindings.findChildViewById(rootView, id);
            if (ceCity == null) {
                break missingId;
            }

            id = R.id.ceAddress;
            EditText ceAddress = ViewBindings.findChildViewById(rootView, id);
            if (ceAddress == null) {
                break missingId;
            }

            id = R.id.ceCountry;
            EditText ceCountry = ViewBindings.findChildViewById(rootView, id);
            if (ceCountry == null) {
                break missingId;
            }

            id = R.id.ceDescription;
            EditText ceDescription = ViewBindings.findChildViewById(rootView, id);
            if (ceDescription == null) {
                break missingId;
            }

            id = R.id.ceKeywords;
            EditText ceKeywords = ViewBindings.findChildViewById(rootView, id);
            if (ceKeywords == null) {
                break missingId;
            }

            id = R.id.ceInstagram;
            EditText ceInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ceInstagram == null) {
                break missingId;
            }

            id = R.id.ceFacebook;
            EditText ceFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ceFacebook == null) {
                break missingId;
            }

            // The constant is R.id.ceTwittter with three t's; the lookup fails under any other
            // spelling of the id.
            id = R.id.ceTwittter;
            EditText ceTwittter = ViewBindings.findChildViewById(rootView, id);
            if (ceTwittter == null) {
                break missingId;
            }

            id = R.id.ceVK;
            EditText ceVK = ViewBindings.findChildViewById(rootView, id);
            if (ceVK == null) {
                break missingId;
            }

            id = R.id.ceLinkedIn;
            EditText ceLinkedIn = ViewBindings.findChildViewById(rootView, id);
            if (ceLinkedIn == null) {
                break missingId;
            }

            id = R.id.ceTikTok;
            EditText ceTikTok = ViewBindings.findChildViewById(rootView, id);
            if (ceTikTok == null) {
                break missingId;
            }

            id = R.id.ceYouTube;
            EditText ceYouTube = ViewBindings.findChildViewById(rootView, id);
            if (ceYouTube == null) {
                break missingId;
            }

            // Looks up R.id.ceRuTube, while the container and button blocks below use
            // ceLayoutRutubes and ceBtnAddRutube, so a layout edit must keep both spellings.
            id = R.id.ceRuTube;
            EditText ceRuTube = ViewBindings.findChildViewById(rootView, id);
            if (ceRuTube == null) {
                break missingId;
            }

            id = R.id.ceTelegram;
            EditText ceTelegram = ViewBindings.findChildViewById(rootView, id);
            if (ceTelegram == null) {
                break missingId;
            }

            id = R.id.ceMSTeams;
            EditText ceMSTeams = ViewBindings.findChildViewById(rootView, id);
            if (ceMSTeams == null) {
                break missingId;
            }

            id = R.id.ceZoom;
            EditText ceZoom = ViewBindings.findChildViewById(rootView, id);
            if (ceZoom == null) {
                break missingId;
            }

            id = R.id.ceOdnoklassniki;
            EditText ceOdnoklassniki = ViewBindings.findChildViewById(rootView, id);
            if (ceOdnoklassniki == null) {
                break missingId;
            }

            id = R.id.ceAppstore;
            EditText ceAppstore = ViewBindings.findChildViewById(rootView, id);
            if (ceAppstore == null) {
                break missingId;
            }

            id = R.id.ceGooglePlay;
            EditText ceGooglePlay = ViewBindings.findChildViewById(rootView, id);
            if (ceGooglePlay == null) {
                break missingId;
            }

            // Container lookups begin; they are typed LinearLayout, so a container declared in the
            // layout as another ViewGroup fails the cast here even though its id is present.
            id = R.id.ceLayoutPhones;
            LinearLayout ceLayoutPhones = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutPhones == null) {
                break missingId;
            }

            id = R.id.ceLayoutWhatsApps;
            LinearLayout ceLayoutWhatsApps = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutWhatsApps == null) {
                break missingId;
            }

            id = R.id.ceLayoutVibers;
            LinearLayout ceLayoutVibers = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutVibers == null) {
                break missingId;
            }

            id = R.id.ceLayoutSkypes;
            LinearLayout ceLayoutSkypes = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutSkypes == null) {
                break missingId;
            }

            id = R.id.ceLayoutEmails;
            LinearLayout ceLayoutEmails = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutEmails == null) {
                break missingId;
            }

            id = R.id.ceLayoutSites;
            LinearLayout ceLayoutSites = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutSites == null) {
                break missingId;
            }

            id = R.id.ceLayoutAddresses;
            LinearLayout ceLayoutAddresses = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutAddresses == null) {
                break missingId;
            }

            id = R.id.ceLayoutInstagrams;
            LinearLayout ceLayoutInstagrams = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutInstagrams == null) {
                break missingId;
            }

            id = R.id.ceLayoutFacebooks;
            LinearLayout ceLayoutFacebooks = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutFacebooks == null) {
                break missingId;
            }

            id = R.id.ceLayoutTwittters;
            LinearLayout ceLayoutTwittters = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutTwittters == null) {
                break missingId;
            }

            id = R.id.ceLayoutVKs;
            LinearLayout ceLayoutVKs = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutVKs == null) {
                break missingId;
            }

            id = R.id.ceLayoutLinkedIns;
            LinearLayout ceLayoutLinkedIns = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutLinkedIns == null) {
                break missingId;
            }

            id = R.id.ceLayoutTikToks;
            LinearLayout ceLayoutTikToks = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutTikToks == null) {
                break missingId;
            }

            id = R.id.ceLayoutYouTubes;
            LinearLayout ceLayoutYouTubes = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutYouTubes == null) {
                break missingId;
            }

            id = R.id.ceLayoutRutubes;
            LinearLayout ceLayoutRutubes = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutRutubes == null) {
                break missingId;
            }

            id = R.id.ceLayoutTelegrams;
            LinearLayout ceLayoutTelegrams = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutTelegrams == null) {
                break missingId;
            }

            id = R.id.ceLayoutMSTeams;
            LinearLayout ceLayoutMSTeams = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutMSTeams == null) {
                break missingId;
            }

            id = R.id.ceLayoutZooms;
            LinearLayout ceLayoutZooms = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutZooms == null) {
                break missingId;
            }

            id = R.id.ceLayoutOdnoklassnikis;
            LinearLayout ceLayoutOdnoklassnikis = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutOdnoklassnikis == null) {
                break missingId;
            }

            id = R.id.ceLayoutAppStores;
            LinearLayout ceLayoutAppStores = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutAppStores == null) {
                break missingId;
            }

            id = R.id.ceLayoutGooglePlays;
            LinearLayout ceLayoutGooglePlays = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutGooglePlays == null) {
                break missingId;
            }

            // Last container checked; reaching the next block means every editor and container was
            // found.
            id = R.id.ceLayoutScopes;
            LinearLayout ceLayoutScopes = ViewBindings.findChildViewById(rootView, id);
            if (ceLayoutScopes == null) {
                break missingId;
            }

            // From here each block targets Button; a failure in this group means every earlier
            // view was present, which narrows where to look in the layout.
            id = R.id.ceBtnAddAppStore;
            Button ceBtnAddAppStore = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddAppStore == null) {
                break missingId;
            }

            id = R.id.ceBtnAddFacebook;
            Button ceBtnAddFacebook = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddFacebook == null) {
                break missingId;
            }

            id = R.id.ceBtnAddGooglePlay;
            Button ceBtnAddGooglePlay = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddGooglePlay == null) {
                break missingId;
            }

            id = R.id.ceBtnAddInstagram;
            Button ceBtnAddInstagram = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddInstagram == null) {
                break missingId;
            }

            id = R.id.ceBtnAddLinkedIn;
            Button ceBtnAddLinkedIn = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddLinkedIn == null) {
                break missingId;
            }

            id = R.id.ceBtnAddMSTeams;
            Button ceBtnAddMSTeams = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddMSTeams == null) {
                break missingId;
            }

            id = R.id.ceBtnAddOdnoklassniki;
            Button ceBtnAddOdnoklassniki = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddOdnoklassniki == null) {
                break missingId;
            }

            id = R.id.ceBtnAddRutube;
            Button ceBtnAddRutube = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddRutube == null) {
                break missingId;
            }

            id = R.id.ceBtnAddScope;
            Button ceBtnAddScope = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddScope == null) {
                break missingId;
            }

            id = R.id.ceBtnAddSkype;
            Button ceBtnAddSkype = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddSkype == null) {
                break missingId;
            }

            id = R.id.ceBtnAddTelegram;
            Button ceBtnAddTelegram = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddTelegram == null) {
                break missingId;
            }

            id = R.id.ceBtnAddTikTok;
            Button ceBtnAddTikTok = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddTikTok == null) {
                break missingId;
            }

            id = R.id.ceBtnAddTwitter;
            Button ceBtnAddTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddTwitter == null) {
                break missingId;
            }

            id = R.id.ceBtnAddVK;
            Button ceBtnAddVK = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddVK == null) {
                break missingId;
            }

            id = R.id.ceBtnAddYouTube;
            Button ceBtnAddYouTube = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddYouTube == null) {
                break missingId;
            }

            // Final check; passing it is the only path to the constructor call below.
            id = R.id.ceBtnAddZoom;
            Button ceBtnAddZoom = ViewBindings.findChildViewById(rootView, id);
            if (ceBtnAddZoom == null) {
                break missingId;
            }

            // The cast to ScrollView runs only after all 72 searches, so a wrong root type is
            // reported with ClassCastException only when every child id was found.
            return new FragmentEditCardBinding((ScrollView) rootView, ceAvatarPicture, ceAddBKSwitch, ceSaveButton, cePicturesPager, ceFIO, ceORG, cePosition, ceMobilePhone, ceWorkPhone, ceEmail, ceComment, ceWhatsApp, ceViber, ceSkype, ceSite, ceCity, ceAddress, ceCountry, ceDescription, ceKeywords, ceInstagram, ceFacebook, ceTwittter, ceVK, ceLinkedIn, ceTikTok, ceYouTube, ceRuTube, ceTelegram, ceMSTeams, ceZoom, ceOdnoklassniki, ceAppstore, ceGooglePlay, ceLayoutPhones, ceLayoutWhatsApps, ceLayoutVibers, ceLayoutSkypes, ceLayoutEmails, ceLayoutSites, ceLayoutAddresses, ceLayoutInstagrams, ceLayoutFacebooks, ceLayoutTwittters, ceLayoutVKs, ceLayoutLinkedIns, ceLayoutTikToks, ceLayoutYouTubes, ceLayoutRutubes, ceLayoutTelegrams, ceLayoutMSTeams, ceLayoutZooms, ceLayoutOdnoklassnikis, ceLayoutAppStores, ceLayoutGooglePlays, ceLayoutScopes, ceBtnAddAppStore, ceBtnAddFacebook, ceBtnAddGooglePlay, ceBtnAddInstagram, ceBtnAddLinkedIn, ceBtnAddMSTeams, ceBtnAddOdnoklassniki, ceBtnAddRutube, ceBtnAddScope, ceBtnAddSkype, ceBtnAddTelegram, ceBtnAddTikTok, ceBtnAddTwitter, ceBtnAddVK, ceBtnAddYouTube, ceBtnAddZoom);
        }
        // Example: if every view up to ceLayoutMSTeams is found but ceLayoutZooms is absent, id
        // still equals R.id.ceLayoutZooms, getResourceName yields a name of the form
        // package:id/ceLayoutZooms, and the message becomes the fixed prefix followed by it; the
        // later containers and all add buttons go unchecked, so any other missing ids stay hidden
        // until this one is present.
        String missingId = rootView.getResources().getResourceName(id);
        // When bind is reached through inflate, this is thrown during inflation, so a layout that
        // lacks an id fails as soon as the binding is created rather than at the first use of a
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
