/*
 * Holds typed references to the views of the fragment_card_full layout. Either inflate overload
 * inflates that layout and passes the root to bind. bind looks up every required child by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. When all are
 * found, bind hands them to the private constructor, which stores them in final fields, so the
 * references stay fixed for the binding's life. The included card view is wrapped in its own
 * CardFullBinding rather than kept as a plain view.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentCardFullBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind casts the root it receives to
     * FrameLayout before storing it here.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button cardButtonAdd;

    @NonNull
    public final Button cardButtonAlarm;

    @NonNull
    public final Button cardButtonAssign;

    @NonNull
    public final Button cardButtonComment;

    @NonNull
    public final Button cardButtonCopy;

    @NonNull
    public final Button cardButtonDelete;

    @NonNull
    public final Button cardButtonEdit;

    @NonNull
    public final Button cardButtonFavorite;

    @NonNull
    public final Button cardButtonHome;

    /**
     * cardButtonQR is the one button without a matching Space field: there are twelve buttons and
     * eleven spaces.
     */
    @NonNull
    public final Button cardButtonQR;

    @NonNull
    public final Button cardButtonShare;

    @NonNull
    public final Button cardButtonStoreContact;

    @NonNull
    public final LinearLayout cardButtonsLayout;

    @NonNull
    public final Space cardSpaceAdd;

    @NonNull
    public final Space cardSpaceAlarm;

    @NonNull
    public final Space cardSpaceAssign;

    @NonNull
    public final Space cardSpaceComment;

    @NonNull
    public final Space cardSpaceCopy;

    @NonNull
    public final Space cardSpaceDelete;

    @NonNull
    public final Space cardSpaceEdit;

    @NonNull
    public final Space cardSpaceFavorite;

    @NonNull
    public final Space cardSpaceHome;

    @NonNull
    public final Space cardSpaceShare;

    @NonNull
    public final Space cardSpaceStoreContact;

    /**
     * A nested binding, not a view: bind wraps the view found under R.id.cardFullCardView with
     * CardFullBinding.bind and stores the result here.
     */
    @NonNull
    public final CardFullBinding cardFullCardView;

    private FragmentCardFullBinding(@NonNull FrameLayout rootView, @NonNull Button cardButtonAdd,
            @NonNull Button cardButtonAlarm, @NonNull Button cardButtonAssign,
            @NonNull Button cardButtonComment, @NonNull Button cardButtonCopy,
            @NonNull Button cardButtonDelete, @NonNull Button cardButtonEdit,
            @NonNull Button cardButtonFavorite, @NonNull Button cardButtonHome,
            @NonNull Button cardButtonQR, @NonNull Button cardButtonShare,
            @NonNull Button cardButtonStoreContact, @NonNull LinearLayout cardButtonsLayout,
            @NonNull CardFullBinding cardFullCardView, @NonNull Space cardSpaceAdd,
            @NonNull Space cardSpaceAlarm, @NonNull Space cardSpaceAssign,
            @NonNull Space cardSpaceComment, @NonNull Space cardSpaceCopy,
            @NonNull Space cardSpaceDelete, @NonNull Space cardSpaceEdit,
            @NonNull Space cardSpaceFavorite, @NonNull Space cardSpaceHome,
            @NonNull Space cardSpaceShare, @NonNull Space cardSpaceStoreContact) {
        // The constructor is private, so bind is the only place a binding is created. Its argument
        // order matches the call at the end of bind, with cardFullCardView placed between
        // cardButtonsLayout and the spaces.
        this.rootView = rootView;
        this.cardButtonAdd = cardButtonAdd;
        this.cardButtonAlarm = cardButtonAlarm;
        this.cardButtonAssign = cardButtonAssign;
        this.cardButtonComment = cardButtonComment;
        this.cardButtonCopy = cardButtonCopy;
        this.cardButtonDelete = cardButtonDelete;
        this.cardButtonEdit = cardButtonEdit;
        this.cardButtonFavorite = cardButtonFavorite;
        this.cardButtonHome = cardButtonHome;
        this.cardButtonQR = cardButtonQR;
        this.cardButtonShare = cardButtonShare;
        this.cardButtonStoreContact = cardButtonStoreContact;
        this.cardButtonsLayout = cardButtonsLayout;
        this.cardFullCardView = cardFullCardView;
        this.cardSpaceAdd = cardSpaceAdd;
        this.cardSpaceAlarm = cardSpaceAlarm;
        this.cardSpaceAssign = cardSpaceAssign;
        this.cardSpaceComment = cardSpaceComment;
        this.cardSpaceCopy = cardSpaceCopy;
        this.cardSpaceDelete = cardSpaceDelete;
        this.cardSpaceEdit = cardSpaceEdit;
        this.cardSpaceFavorite = cardSpaceFavorite;
        this.cardSpaceHome = cardSpaceHome;
        this.cardSpaceShare = cardSpaceShare;
        this.cardSpaceStoreContact = cardSpaceStoreContact;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root view bind was given, so callers add or remove this exact view from
        // the hierarchy.
        return rootView;
    }

    /**
     * Convenience form for when there is no parent at hand; placing the returned root into a
     * hierarchy is left to the caller.
     */
    @NonNull
    public static FragmentCardFullBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is built without a parent's layout params
        // and is not added to any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent is used only to give the root its
        // layout params, and attaching, when asked for, is done by addView below. If
        // attachToParent is true, parent must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_card_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCardFullBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The labeled block lets each failed lookup jump past the return straight to the throw
        // below, with id still holding the lookup that failed. For example, if cardButtonCopy is
        // absent, id equals R.id.cardButtonCopy, the remaining lookups are skipped, and the
        // message names that view.
        missingId: {
            id = R.id.cardButtonAdd;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id; a null result is the only thing that breaks out of the block.
            Button cardButtonAdd = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonAdd == null) {
                break missingId;
            }

            id = R.id.cardButtonAlarm;
            Button cardButtonAlarm = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonAlarm == null) {
                break missingId;
            }

            id = R.id.cardButtonAssign;
            Button cardButtonAssign = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonAssign == null) {
                break missingId;
            }

            id = R.id.cardButtonComment;
            Button cardButtonComment = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonComment == null) {
                break missingId;
            }

            id = R.id.cardButtonCopy;
            Button cardButtonCopy = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonCopy == null) {
                break missingId;
            }

            id = R.id.cardButtonDelete;
            Button cardButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonDelete == null) {
                break missingId;
            }

            id = R.id.cardButtonEdit;
            Button cardButtonEdit = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonEdit == null) {
                break missingId;
            }

            id = R.id.cardButtonFavorite;
            Button cardButtonFavorite = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonFavorite == null) {
                break missingId;
            }

            id = R.id.cardButtonHome;
            Button cardButtonHome = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonHome == null) {
                break missingId;
            }

            id = R.id.cardButtonQR;
            Button cardButtonQR = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonQR == null) {
                break missingId;
            }

            id = R.id.cardButtonShare;
            Button cardButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonShare == null) {
                break missingId;
            }

            id = R.id.cardButtonStoreContact;
            Button cardButtonStoreContact = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonStoreContact == null) {
                break missingId;
            }

            // Looked up as a LinearLayout; the lookup's generic return type is checked only at
            // runtime, so a view of another class under this id would throw ClassCastException
            // here.
            id = R.id.cardButtonsLayout;
            LinearLayout cardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardButtonsLayout == null) {
                break missingId;
            }

            id = R.id.cardFullCardView;
            // Fetched as a plain View because only its CardFullBinding wrapper, not the view
            // itself, is kept in a field.
            View cardFullCardView = ViewBindings.findChildViewById(rootView, id);
            if (cardFullCardView == null) {
                break missingId;
            }
            // CardFullBinding.bind runs here, before the Space lookups below, so it is called even
            // when a later Space turns out to be missing and this bind throws.
            CardFullBinding cardFullBinding = CardFullBinding.bind(cardFullCardView);

            // The Space lookups follow the same order as the buttons, with no entry for QR.
            id = R.id.cardSpaceAdd;
            Space cardSpaceAdd = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceAdd == null) {
                break missingId;
            }

            id = R.id.cardSpaceAlarm;
            Space cardSpaceAlarm = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceAlarm == null) {
                break missingId;
            }

            id = R.id.cardSpaceAssign;
            Space cardSpaceAssign = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceAssign == null) {
                break missingId;
            }

            id = R.id.cardSpaceComment;
            Space cardSpaceComment = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceComment == null) {
                break missingId;
            }

            id = R.id.cardSpaceCopy;
            Space cardSpaceCopy = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceCopy == null) {
                break missingId;
            }

            id = R.id.cardSpaceDelete;
            Space cardSpaceDelete = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceDelete == null) {
                break missingId;
            }

            id = R.id.cardSpaceEdit;
            Space cardSpaceEdit = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceEdit == null) {
                break missingId;
            }

            id = R.id.cardSpaceFavorite;
            Space cardSpaceFavorite = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceFavorite == null) {
                break missingId;
            }

            id = R.id.cardSpaceHome;
            Space cardSpaceHome = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceHome == null) {
                break missingId;
            }

            id = R.id.cardSpaceShare;
            Space cardSpaceShare = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceShare == null) {
                break missingId;
            }

            id = R.id.cardSpaceStoreContact;
            Space cardSpaceStoreContact = ViewBindings.findChildViewById(rootView, id);
            if (cardSpaceStoreContact == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the layout's root to be
            // a FrameLayout, otherwise it throws ClassCastException.
            return new FragmentCardFullBinding((FrameLayout) rootView, cardButtonAdd,
                    cardButtonAlarm, cardButtonAssign, cardButtonComment, cardButtonCopy,
                    cardButtonDelete, cardButtonEdit, cardButtonFavorite, cardButtonHome,
                    cardButtonQR, cardButtonShare, cardButtonStoreContact, cardButtonsLayout,
                    cardFullBinding, cardSpaceAdd, cardSpaceAlarm, cardSpaceAssign,
                    cardSpaceComment, cardSpaceCopy, cardSpaceDelete, cardSpaceEdit,
                    cardSpaceFavorite, cardSpaceHome, cardSpaceShare, cardSpaceStoreContact);
        }
        // Turns the numeric id into its resource name, e.g.
        // "ru.telnezo.digitalcard:id/cardSpaceHome", so the message names the view instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Only one missing view is ever named: the first one in lookup order, even if several are
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
