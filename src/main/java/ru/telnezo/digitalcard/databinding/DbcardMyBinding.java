/*
 * Binds the dbcard_my layout to typed fields. inflate builds the tree from R.layout.dbcard_my and
 * passes its root to bind, which searches for each required child by id and hands all nine views,
 * with the ConstraintLayout root, to the private constructor. The only state is a set of final
 * view references fixed at construction. A binding therefore either holds every view or is never
 * created, and callers reach the views through the public fields and the tree through getRoot.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

/**
 * Views of the dbcard_my layout, one of the user's own cards on the home pager.
 */
public final class DbcardMyBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout because bind casts the view it receives to that type; getRoot
     * returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is non-null once an instance exists, because bind returns a binding only
     * after each lookup has succeeded.
     */
    @NonNull
    public final ImageView myCardAvatarImage;

    /**
     * The four buttons are checked in the order Edit, Pay, QR, Share, and that order decides which
     * id is reported when several are missing.
     */
    @NonNull
    public final Button myCardButtonEdit;

    @NonNull
    public final Button myCardButtonPay;

    @NonNull
    public final Button myCardButtonQR;

    @NonNull
    public final Button myCardButtonShare;

    /**
     * The four text views are looked up after all buttons, in the order Name, Org, Phone,
     * Position.
     */
    @NonNull
    public final TextView myCardLabelName;

    @NonNull
    public final TextView myCardLabelOrg;

    @NonNull
    public final TextView myCardLabelPhone;

    @NonNull
    public final TextView myCardLabelPosition;

    /**
     * Private so that bind is the only way to build an instance, which is what backs the non-null
     * promise on each field.
     */
    private DbcardMyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView myCardAvatarImage,
            @NonNull Button myCardButtonEdit,
            @NonNull Button myCardButtonPay,
            @NonNull Button myCardButtonQR,
            @NonNull Button myCardButtonShare,
            @NonNull TextView myCardLabelName,
            @NonNull TextView myCardLabelOrg,
            @NonNull TextView myCardLabelPhone,
            @NonNull TextView myCardLabelPosition) {
        this.rootView = rootView;
        this.myCardAvatarImage = myCardAvatarImage;
        this.myCardButtonEdit = myCardButtonEdit;
        this.myCardButtonPay = myCardButtonPay;
        this.myCardButtonQR = myCardButtonQR;
        this.myCardButtonShare = myCardButtonShare;
        this.myCardLabelName = myCardLabelName;
        this.myCardLabelOrg = myCardLabelOrg;
        this.myCardLabelPhone = myCardLabelPhone;
        this.myCardLabelPosition = myCardLabelPosition;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DbcardMyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's XML layout attributes have no parent to generate
        // LayoutParams from until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DbcardMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so it can supply LayoutParams, but always with attachToRoot false;
        // attaching inside inflate would make it return parent rather than the new root that bind
        // needs.
        View root = inflater.inflate(R.layout.dbcard_my, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException;
        // the view is added before bind runs, so a missing id still leaves the new tree inside
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and throws on the first id that is absent.
     */
    @NonNull
    public static DbcardMyBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block and set before each search, so after any break it
        // still holds the id whose lookup returned null.
        int id;
        missingId: {
            id = R.id.myCardAvatarImage;
            // The generic result is cast to the local's type on assignment, so a view with this id
            // but another class throws ClassCastException before the null test.
            ImageView myCardAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (myCardAvatarImage == null) {
                break missingId;
            }

            id = R.id.myCardButtonEdit;
            Button myCardButtonEdit = ViewBindings.findChildViewById(rootView, id);
            if (myCardButtonEdit == null) {
                break missingId;
            }

            id = R.id.myCardButtonPay;
            Button myCardButtonPay = ViewBindings.findChildViewById(rootView, id);
            if (myCardButtonPay == null) {
                break missingId;
            }

            id = R.id.myCardButtonQR;
            Button myCardButtonQR = ViewBindings.findChildViewById(rootView, id);
            if (myCardButtonQR == null) {
                break missingId;
            }

            id = R.id.myCardButtonShare;
            Button myCardButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (myCardButtonShare == null) {
                break missingId;
            }

            id = R.id.myCardLabelName;
            TextView myCardLabelName = ViewBindings.findChildViewById(rootView, id);
            if (myCardLabelName == null) {
                break missingId;
            }

            id = R.id.myCardLabelOrg;
            TextView myCardLabelOrg = ViewBindings.findChildViewById(rootView, id);
            if (myCardLabelOrg == null) {
                break missingId;
            }

            id = R.id.myCardLabelPhone;
            TextView myCardLabelPhone = ViewBindings.findChildViewById(rootView, id);
            if (myCardLabelPhone == null) {
                break missingId;
            }

            id = R.id.myCardLabelPosition;
            TextView myCardLabelPosition = ViewBindings.findChildViewById(rootView, id);
            if (myCardLabelPosition == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new DbcardMyBinding((ConstraintLayout) rootView, myCardAvatarImage, myCardButtonEdit, myCardButtonPay, myCardButtonQR, myCardButtonShare, myCardLabelName, myCardLabelOrg, myCardLabelPhone, myCardLabelPosition);
        }
        // Example: if the avatar and all four buttons are found but myCardLabelName is absent, id
        // equals R.id.myCardLabelName here, getResourceName gives a name of the form
        // package:id/myCardLabelName, and that ends the message; later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
