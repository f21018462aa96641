/*
 * Holds direct references to the views of one dbcard_list_item row: an avatar image, six buttons
 * and five text labels under a ConstraintLayout root. Both inflate methods build the row from the
 * layout and pass it to bind, which finds every view by id and only then calls the private
 * constructor. A binding therefore exists only when all twelve views were found. An absent view
 * ends bind with a NullPointerException naming its resource id, so no binding ever has null
 * fields.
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
 * Views of the dbcard_list_item layout, a card row of the collection, favourites and catalogue lists.
 */
public final class DbcardListItemBinding implements ViewBinding {
    /**
     * Kept private; getRoot is the only way to reach it, as the ViewBinding interface expects.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every view field is final and non-null once construction succeeds, so callers can use the
     * fields without checks.
     */
    @NonNull
    public final ImageView liAvatarImage;

    @NonNull
    public final Button liCardButtonComment;

    @NonNull
    public final Button liCardButtonDelete;

    @NonNull
    public final Button liCardButtonEdit;

    @NonNull
    public final Button liCardButtonMinus;

    @NonNull
    public final Button liCardButtonPlus;

    @NonNull
    public final Button liCardButtonShare;

    @NonNull
    public final TextView liCardLabelCity;

    @NonNull
    public final TextView liCardLabelName;

    @NonNull
    public final TextView liCardLabelOrg;

    @NonNull
    public final TextView liCardLabelPhone;

    @NonNull
    public final TextView liCardLabelPosition;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; arguments must
     * follow the field order.
     */
    private DbcardListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView liAvatarImage,
            @NonNull Button liCardButtonComment,
            @NonNull Button liCardButtonDelete,
            @NonNull Button liCardButtonEdit,
            @NonNull Button liCardButtonMinus,
            @NonNull Button liCardButtonPlus,
            @NonNull Button liCardButtonShare,
            @NonNull TextView liCardLabelCity,
            @NonNull TextView liCardLabelName,
            @NonNull TextView liCardLabelOrg,
            @NonNull TextView liCardLabelPhone,
            @NonNull TextView liCardLabelPosition) {
        this.rootView = rootView;
        this.liAvatarImage = liAvatarImage;
        this.liCardButtonComment = liCardButtonComment;
        this.liCardButtonDelete = liCardButtonDelete;
        this.liCardButtonEdit = liCardButtonEdit;
        this.liCardButtonMinus = liCardButtonMinus;
        this.liCardButtonPlus = liCardButtonPlus;
        this.liCardButtonShare = liCardButtonShare;
        this.liCardLabelCity = liCardLabelCity;
        this.liCardLabelName = liCardLabelName;
        this.liCardLabelOrg = liCardLabelOrg;
        this.liCardLabelPhone = liCardLabelPhone;
        this.liCardLabelPosition = liCardLabelPosition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received.
        return rootView;
    }

    @NonNull
    public static DbcardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are ignored during inflation and the row
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DbcardListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, because inflating with attach true would return the
        // parent rather than the row root that bind needs; the parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.dbcard_list_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView and throws on the first id that is absent.
     */
    @NonNull
    public static DbcardListItemBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so after a failed lookup it names the absent view.
        int id;
        // Any break leaves the block, skips the return and falls through to the throw; lookups run
        // in field order, so the first absent view is the one reported.
        missingId: {
            id = R.id.liAvatarImage;
            ImageView liAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (liAvatarImage == null) {
                break missingId;
            }

            id = R.id.liCardButtonComment;
            Button liCardButtonComment = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonComment == null) {
                break missingId;
            }

            id = R.id.liCardButtonDelete;
            Button liCardButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonDelete == null) {
                break missingId;
            }

            id = R.id.liCardButtonEdit;
            Button liCardButtonEdit = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonEdit == null) {
                break missingId;
            }

            id = R.id.liCardButtonMinus;
            Button liCardButtonMinus = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonMinus == null) {
                break missingId;
            }

            id = R.id.liCardButtonPlus;
            Button liCardButtonPlus = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonPlus == null) {
                break missingId;
            }

            id = R.id.liCardButtonShare;
            Button liCardButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (liCardButtonShare == null) {
                break missingId;
            }

            id = R.id.liCardLabelCity;
            TextView liCardLabelCity = ViewBindings.findChildViewById(rootView, id);
            if (liCardLabelCity == null) {
                break missingId;
            }

            id = R.id.liCardLabelName;
            TextView liCardLabelName = ViewBindings.findChildViewById(rootView, id);
            if (liCardLabelName == null) {
                break missingId;
            }

            id = R.id.liCardLabelOrg;
            TextView liCardLabelOrg = ViewBindings.findChildViewById(rootView, id);
            if (liCardLabelOrg == null) {
                break missingId;
            }

            id = R.id.liCardLabelPhone;
            TextView liCardLabelPhone = ViewBindings.findChildViewById(rootView, id);
            if (liCardLabelPhone == null) {
                break missingId;
            }

            id = R.id.liCardLabelPosition;
            TextView liCardLabelPosition = ViewBindings.findChildViewById(rootView, id);
            if (liCardLabelPosition == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; binding any other view type throws
            // ClassCastException.
            return new DbcardListItemBinding((ConstraintLayout) rootView, liAvatarImage, liCardButtonComment, liCardButtonDelete, liCardButtonEdit, liCardButtonMinus, liCardButtonPlus, liCardButtonShare, liCardLabelCity, liCardLabelName, liCardLabelOrg, liCardLabelPhone, liCardLabelPosition);
        }
        // getResourceName yields the full name, such as ru.telnezo.digitalcard:id/liCardLabelCity,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers can rely on the @NonNull result of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
