/*
 * Holds direct references to the views of one dbcard_list_my row: an avatar image, five buttons
 * and five text labels under a ConstraintLayout root. Both inflate methods turn the layout into a
 * view tree and pass it to bind. bind checks the eleven ids one by one and only then builds the
 * binding through the private constructor. An absent view ends bind with a NullPointerException
 * that names its resource id, so a binding is never left half filled.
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
 * Views of the dbcard_list_my layout, a row of the user's paid cards and drafts.
 */
public final class DbcardListMyBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, as required by ViewBinding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each view field is final and set once from bind, and is non-null whenever a binding exists.
     */
    @NonNull
    public final ImageView myListCardAvatarImage;

    @NonNull
    public final Button myListCardButtonDelete;

    @NonNull
    public final Button myListCardButtonEdit;

    @NonNull
    public final Button myListCardButtonPay;

    @NonNull
    public final Button myListCardButtonQR;

    @NonNull
    public final Button myListCardButtonShare;

    @NonNull
    public final TextView myListCardLabelName;

    @NonNull
    public final TextView myListCardLabelOrg;

    @NonNull
    public final TextView myListCardLabelPhone;

    @NonNull
    public final TextView myListCardLabelPosition;

    @NonNull
    public final TextView myListCardPaidTill;

    /**
     * Private so that bind, after all lookups pass, is the only way to create a binding; arguments
     * follow the field order.
     */
    private DbcardListMyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView myListCardAvatarImage,
            @NonNull Button myListCardButtonDelete,
            @NonNull Button myListCardButtonEdit,
            @NonNull Button myListCardButtonPay,
            @NonNull Button myListCardButtonQR,
            @NonNull Button myListCardButtonShare,
            @NonNull TextView myListCardLabelName,
            @NonNull TextView myListCardLabelOrg,
            @NonNull TextView myListCardLabelPhone,
            @NonNull TextView myListCardLabelPosition,
            @NonNull TextView myListCardPaidTill) {
        this.rootView = rootView;
        this.myListCardAvatarImage = myListCardAvatarImage;
        this.myListCardButtonDelete = myListCardButtonDelete;
        this.myListCardButtonEdit = myListCardButtonEdit;
        this.myListCardButtonPay = myListCardButtonPay;
        this.myListCardButtonQR = myListCardButtonQR;
        this.myListCardButtonShare = myListCardButtonShare;
        this.myListCardLabelName = myListCardLabelName;
        this.myListCardLabelOrg = myListCardLabelOrg;
        this.myListCardLabelPhone = myListCardLabelPhone;
        this.myListCardLabelPosition = myListCardLabelPosition;
        this.myListCardPaidTill = myListCardPaidTill;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that was passed to bind.
        return rootView;
    }

    @NonNull
    public static DbcardListMyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are ignored and the row
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DbcardListMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses attach false even when attaching, since attach true would return the parent instead
        // of the row root that bind expects; the parent still provides layout params.
        View root = inflater.inflate(R.layout.dbcard_list_my, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and throws on the first id that is absent.
     */
    @NonNull
    public static DbcardListMyBinding bind(@NonNull View rootView) {
        // Tracks the id under test so the message after the block can name the absent view.
        int id;
        // A break skips the return and reaches the throw; checks follow field order, so the
        // earliest absent view is reported.
        missingId: {
            id = R.id.myListCardAvatarImage;
            ImageView myListCardAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (myListCardAvatarImage == null) {
                break missingId;
            }

            id = R.id.myListCardButtonDelete;
            Button myListCardButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (myListCardButtonDelete == null) {
                break missingId;
            }

            id = R.id.myListCardButtonEdit;
            Button myListCardButtonEdit = ViewBindings.findChildViewById(rootView, id);
            if (myListCardButtonEdit == null) {
                break missingId;
            }

            id = R.id.myListCardButtonPay;
            Button myListCardButtonPay = ViewBindings.findChildViewById(rootView, id);
            if (myListCardButtonPay == null) {
                break missingId;
            }

            id = R.id.myListCardButtonQR;
            Button myListCardButtonQR = ViewBindings.findChildViewById(rootView, id);
            if (myListCardButtonQR == null) {
                break missingId;
            }

            id = R.id.myListCardButtonShare;
            Button myListCardButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (myListCardButtonShare == null) {
                break missingId;
            }

            id = R.id.myListCardLabelName;
            TextView myListCardLabelName = ViewBindings.findChildViewById(rootView, id);
            if (myListCardLabelName == null) {
                break missingId;
            }

            id = R.id.myListCardLabelOrg;
            TextView myListCardLabelOrg = ViewBindings.findChildViewById(rootView, id);
            if (myListCardLabelOrg == null) {
                break missingId;
            }

            id = R.id.myListCardLabelPhone;
            TextView myListCardLabelPhone = ViewBindings.findChildViewById(rootView, id);
            if (myListCardLabelPhone == null) {
                break missingId;
            }

            id = R.id.myListCardLabelPosition;
            TextView myListCardLabelPosition = ViewBindings.findChildViewById(rootView, id);
            if (myListCardLabelPosition == null) {
                break missingId;
            }

            id = R.id.myListCardPaidTill;
            TextView myListCardPaidTill = ViewBindings.findChildViewById(rootView, id);
            if (myListCardPaidTill == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other view type throws
            // ClassCastException.
            return new DbcardListMyBinding((ConstraintLayout) rootView, myListCardAvatarImage, myListCardButtonDelete, myListCardButtonEdit, myListCardButtonPay, myListCardButtonQR, myListCardButtonShare, myListCardLabelName, myListCardLabelOrg, myListCardLabelPhone, myListCardLabelPosition, myListCardPaidTill);
        }
        // getResourceName gives the full form, such as
        // ru.telnezo.digitalcard:id/myListCardPaidTill, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull promise of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
