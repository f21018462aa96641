/*
 * Binds the fragment_profile layout, whose root is a LinearLayout, to two ProgressBar and two
 * TextView fields. inflate builds the layout and always finishes with bind. bind finds each child
 * by id in a fixed order and throws with the first missing id's resource name; otherwise the
 * private constructor stores the views in final fields that getRoot and callers read.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Set once from the view passed to bind, which must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar profileDiscountCardsGauge;

    @NonNull
    public final TextView profileMyCardsPurchased;

    @NonNull
    public final ProgressBar profilePaperCardsGauge;

    @NonNull
    public final TextView profilePaperCardsUsage;

    /**
     * Parameters alternate ProgressBar and TextView, so passing two gauges or two texts in swapped
     * order would still compile; bind's call keeps the fields matched to their ids.
     */
    private FragmentProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar profileDiscountCardsGauge,
            @NonNull TextView profileMyCardsPurchased,
            @NonNull ProgressBar profilePaperCardsGauge, @NonNull TextView profilePaperCardsUsage) {
        this.rootView = rootView;
        this.profileDiscountCardsGauge = profileDiscountCardsGauge;
        this.profileMyCardsPurchased = profileMyCardsPurchased;
        this.profilePaperCardsGauge = profilePaperCardsGauge;
        this.profilePaperCardsUsage = profilePaperCardsUsage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so the result is always the
        // inflated root.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with ClassCastException if rootView is not a LinearLayout, and with
     * NullPointerException naming the first absent id.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if both gauges are found but profileMyCardsPurchased is not, the break happens
        // at the second lookup, with id equal to R.id.profileMyCardsPurchased, and the last two
        // views are never looked up.
        missingId: {
            id = R.id.profileDiscountCardsGauge;
            ProgressBar profileDiscountCardsGauge = ViewBindings.findChildViewById(rootView, id);
            if (profileDiscountCardsGauge == null) {
                break missingId;
            }

            id = R.id.profileMyCardsPurchased;
            TextView profileMyCardsPurchased = ViewBindings.findChildViewById(rootView, id);
            if (profileMyCardsPurchased == null) {
                break missingId;
            }

            id = R.id.profilePaperCardsGauge;
            ProgressBar profilePaperCardsGauge = ViewBindings.findChildViewById(rootView, id);
            if (profilePaperCardsGauge == null) {
                break missingId;
            }

            id = R.id.profilePaperCardsUsage;
            TextView profilePaperCardsUsage = ViewBindings.findChildViewById(rootView, id);
            if (profilePaperCardsUsage == null) {
                break missingId;
            }

            // Only reached after all four lookups succeed.
            return new FragmentProfileBinding((LinearLayout) rootView, profileDiscountCardsGauge,
                    profileMyCardsPurchased, profilePaperCardsGauge, profilePaperCardsUsage);
        }
        // The id that caused the break is turned into its package:id/entryName form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
