/*
 * Gives typed access to the views of the fragment_home layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up every required child by id, stops at the first one that is absent and throws, and
 * otherwise hands all of them to the private constructor. The object keeps the root, returned by
 * getRoot, and each child in a final field, so it never changes after it is built.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.telnezo.digitalcard.R;
import ru.telnezo.digitalcard.ViewClasses.CircleArcView;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the root through
 * getRoot; every public field is final and non-null because bind checks each one before
 * construction.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot, whose return type is
     * narrowed to ConstraintLayout; the cast in bind must succeed for an instance to exist.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds the child with the matching id under the root; bind refuses to
     * build the object if any one is missing, so none of them is ever null.
     */
    @NonNull
    public final CircleArcView circleArcView;

    @NonNull
    public final ImageButton homeBtnBusCat;

    @NonNull
    public final Button homeBtnDigitalCards;

    @NonNull
    public final Button homeBtnDiscountCards;

    @NonNull
    public final Button homeBtnForgot;

    @NonNull
    public final Button homeBtnPaperCards;

    @NonNull
    public final Button homeBtnSignIn;

    @NonNull
    public final Button homeBtnSignUp;

    @NonNull
    public final LinearLayout homeCardsLayout;

    @NonNull
    public final ViewPager2 homeFavoritesPager;

    @NonNull
    public final TabLayout homeFavoritesTabs;

    /**
     * The three Guideline fields are held like any other child: they are looked up by id and must
     * exist in the layout, or bind throws, even though a Guideline draws nothing itself.
     */
    @NonNull
    public final Guideline homeHMarginGuideOne;

    @NonNull
    public final Guideline homeHMarginGuideThree;

    @NonNull
    public final Guideline homeHMarginGuideTwo;

    @NonNull
    public final LinearLayout homeLoadLayout;

    @NonNull
    public final ProgressBar homeLoadProgressBar;

    @NonNull
    public final EditText homeLogin;

    @NonNull
    public final LinearLayout homeLoginLayout;

    @NonNull
    public final ViewPager2 homeMyCardsPager;

    @NonNull
    public final TabLayout homeMyCardsTabs;

    @NonNull
    public final EditText homePassword;

    @NonNull
    public final TextView homeTextDigitalCardsCnt;

    @NonNull
    public final TextView homeTextDiscCardsCnt;

    @NonNull
    public final TextView homeTextPaperCardsCnt;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null. The argument order must match the call at the end of bind: several parameters share a
     * type, such as the six Buttons or three Guidelines, so a swap would compile and silently put
     * a view in the wrong field.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CircleArcView circleArcView,
            @NonNull ImageButton homeBtnBusCat, @NonNull Button homeBtnDigitalCards,
            @NonNull Button homeBtnDiscountCards, @NonNull Button homeBtnForgot,
            @NonNull Button homeBtnPaperCards, @NonNull Button homeBtnSignIn,
            @NonNull Button homeBtnSignUp, @NonNull LinearLayout homeCardsLayout,
            @NonNull ViewPager2 homeFavoritesPager, @NonNull TabLayout homeFavoritesTabs,
            @NonNull Guideline homeHMarginGuideOne, @NonNull Guideline homeHMarginGuideThree,
            @NonNull Guideline homeHMarginGuideTwo, @NonNull LinearLayout homeLoadLayout,
            @NonNull ProgressBar homeLoadProgressBar, @NonNull EditText homeLogin,
            @NonNull LinearLayout homeLoginLayout, @NonNull ViewPager2 homeMyCardsPager,
            @NonNull TabLayout homeMyCardsTabs, @NonNull EditText homePassword,
            @NonNull TextView homeTextDigitalCardsCnt, @NonNull TextView homeTextDiscCardsCnt,
            @NonNull TextView homeTextPaperCardsCnt, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.circleArcView = circleArcView;
        this.homeBtnBusCat = homeBtnBusCat;
        this.homeBtnDigitalCards = homeBtnDigitalCards;
        this.homeBtnDiscountCards = homeBtnDiscountCards;
        this.homeBtnForgot = homeBtnForgot;
        this.homeBtnPaperCards = homeBtnPaperCards;
        this.homeBtnSignIn = homeBtnSignIn;
        this.homeBtnSignUp = homeBtnSignUp;
        this.homeCardsLayout = homeCardsLayout;
        this.homeFavoritesPager = homeFavoritesPager;
        this.homeFavoritesTabs = homeFavoritesTabs;
        this.homeHMarginGuideOne = homeHMarginGuideOne;
        this.homeHMarginGuideThree = homeHMarginGuideThree;
        this.homeHMarginGuideTwo = homeHMarginGuideTwo;
        this.homeLoadLayout = homeLoadLayout;
        this.homeLoadProgressBar = homeLoadProgressBar;
        this.homeLogin = homeLogin;
        this.homeLoginLayout = homeLoginLayout;
        this.homeMyCardsPager = homeMyCardsPager;
        this.homeMyCardsTabs = homeMyCardsTabs;
        this.homePassword = homePassword;
        this.homeTextDigitalCardsCnt = homeTextDigitalCardsCnt;
        this.homeTextDiscCardsCnt = homeTextDiscCardsCnt;
        this.homeTextPaperCardsCnt = homeTextPaperCardsCnt;
        this.linearLayout = linearLayout;
    }

    /**
     * Returns the same view that was passed to bind, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root gets no LayoutParams derived
     * from a parent.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because it is dereferenced to add
     * the view.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // for the parent's type without adding it; attaching separately keeps the returned view
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout lacks a required id, bind throws here, and when attachToParent was true
        // the root has already been added to parent by then.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the required ids, including a root inflated elsewhere; the
     * root itself must be a ConstraintLayout, or the cast in the final constructor call throws
     * ClassCastException.
     */
    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The labeled block lets every failed lookup jump straight to the error code after it. id
        // is reassigned before each lookup, so at the break it names the view that was not found.
        // Example: if circleArcView and homeBtnBusCat exist but homeBtnDigitalCards does not, the
        // break happens with id equal to R.id.homeBtnDigitalCards and the remaining 22 lookups
        // never run.
        missingId: {
            id = R.id.circleArcView;
            // The assignment fixes the expected class; a view with the right id but a different
            // class fails here with ClassCastException instead of taking the missing-id path.
            CircleArcView circleArcView = ViewBindings.findChildViewById(rootView, id);
            if (circleArcView == null) {
                break missingId;
            }

            id = R.id.homeBtnBusCat;
            ImageButton homeBtnBusCat = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnBusCat == null) {
                break missingId;
            }

            id = R.id.homeBtnDigitalCards;
            Button homeBtnDigitalCards = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnDigitalCards == null) {
                break missingId;
            }

            id = R.id.homeBtnDiscountCards;
            Button homeBtnDiscountCards = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnDiscountCards == null) {
                break missingId;
            }

            id = R.id.homeBtnForgot;
            Button homeBtnForgot = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnForgot == null) {
                break missingId;
            }

            id = R.id.homeBtnPaperCards;
            Button homeBtnPaperCards = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnPaperCards == null) {
                break missingId;
            }

            id = R.id.homeBtnSignIn;
            Button homeBtnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnSignIn == null) {
                break missingId;
            }

            id = R.id.homeBtnSignUp;
            Button homeBtnSignUp = ViewBindings.findChildViewById(rootView, id);
            if (homeBtnSignUp == null) {
                break missingId;
            }

            id = R.id.homeCardsLayout;
            LinearLayout homeCardsLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeCardsLayout == null) {
                break missingId;
            }

            id = R.id.homeFavoritesPager;
            ViewPager2 homeFavoritesPager = ViewBindings.findChildViewById(rootView, id);
            if (homeFavoritesPager == null) {
                break missingId;
            }

            id = R.id.homeFavoritesTabs;
            TabLayout homeFavoritesTabs = ViewBindings.findChildViewById(rootView, id);
            if (homeFavoritesTabs == null) {
                break missingId;
            }

            id = R.id.homeHMarginGuideOne;
            Guideline homeHMarginGuideOne = ViewBindings.findChildViewById(rootView, id);
            if (homeHMarginGuideOne == null) {
                break missingId;
            }

            id = R.id.homeHMarginGuideThree;
            Guideline homeHMarginGuideThree = ViewBindings.findChildViewById(rootView, id);
            if (homeHMarginGuideThree == null) {
                break missingId;
            }

            id = R.id.homeHMarginGuideTwo;
            Guideline homeHMarginGuideTwo = ViewBindings.findChildViewById(rootView, id);
            if (homeHMarginGuideTwo == null) {
                break missingId;
            }

            id = R.id.homeLoadLayout;
            LinearLayout homeLoadLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeLoadLayout == null) {
                break missingId;
            }

            id = R.id.homeLoadProgressBar;
            ProgressBar homeLoadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (homeLoadProgressBar == null) {
                break missingId;
            }

            id = R.id.homeLogin;
            EditText homeLogin = ViewBindings.findChildViewById(rootView, id);
            if (homeLogin == null) {
                break missingId;
            }

            id = R.id.homeLoginLayout;
            LinearLayout homeLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeLoginLayout == null) {
                break missingId;
            }

            id = R.id.homeMyCardsPager;
            ViewPager2 homeMyCardsPager = ViewBindings.findChildViewById(rootView, id);
            if (homeMyCardsPager == null) {
                break missingId;
            }

            id = R.id.homeMyCardsTabs;
            TabLayout homeMyCardsTabs = ViewBindings.findChildViewById(rootView, id);
            if (homeMyCardsTabs == null) {
                break missingId;
            }

            id = R.id.homePassword;
            EditText homePassword = ViewBindings.findChildViewById(rootView, id);
            if (homePassword == null) {
                break missingId;
            }

            id = R.id.homeTextDigitalCardsCnt;
            TextView homeTextDigitalCardsCnt = ViewBindings.findChildViewById(rootView, id);
            if (homeTextDigitalCardsCnt == null) {
                break missingId;
            }

            id = R.id.homeTextDiscCardsCnt;
            TextView homeTextDiscCardsCnt = ViewBindings.findChildViewById(rootView, id);
            if (homeTextDiscCardsCnt == null) {
                break missingId;
            }

            id = R.id.homeTextPaperCardsCnt;
            TextView homeTextPaperCardsCnt = ViewBindings.findChildViewById(rootView, id);
            if (homeTextPaperCardsCnt == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // Reached only when all 25 lookups found a view; the arguments follow the
            // constructor's parameter order one for one.
            return new FragmentHomeBinding((ConstraintLayout) rootView, circleArcView,
                    homeBtnBusCat, homeBtnDigitalCards, homeBtnDiscountCards, homeBtnForgot,
                    homeBtnPaperCards, homeBtnSignIn, homeBtnSignUp, homeCardsLayout,
                    homeFavoritesPager, homeFavoritesTabs, homeHMarginGuideOne,
                    homeHMarginGuideThree, homeHMarginGuideTwo, homeLoadLayout, homeLoadProgressBar,
                    homeLogin, homeLoginLayout, homeMyCardsPager, homeMyCardsTabs, homePassword,
                    homeTextDigitalCardsCnt, homeTextDiscCardsCnt, homeTextPaperCardsCnt,
                    linearLayout);
        }
        // Converts the numeric id into its full resource name, of the form package:id/entryName,
        // so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull promise, so a caller never
        // receives a partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
