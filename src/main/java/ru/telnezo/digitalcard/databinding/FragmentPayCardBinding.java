/*
 * Binds the fragment_pay_card layout, whose root is a FrameLayout, to six typed fields. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up the three
 * Buttons, the TextView, the ProgressBar and the CardView in that order. It throws on the first
 * missing one, and otherwise constructs the immutable binding through the private constructor.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentPayCardBinding implements ViewBinding {
    /**
     * The root must be a FrameLayout; bind casts to it, so any other root class causes
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button payBtnPayFiveYears;

    @NonNull
    public final Button payBtnPayOneYear;

    @NonNull
    public final Button payBtnTryForFree;

    @NonNull
    public final TextView payTextPayAtdBCardRu;

    @NonNull
    public final ProgressBar payWaitIndicator;

    @NonNull
    public final CardView payWaitView;

    /**
     * Only bind calls this; the three Button parameters come first and in a row, so keeping their
     * order equal to the call in bind is what puts each button in its own field.
     */
    private FragmentPayCardBinding(@NonNull FrameLayout rootView, @NonNull Button payBtnPayFiveYears,
            @NonNull Button payBtnPayOneYear, @NonNull Button payBtnTryForFree,
            @NonNull TextView payTextPayAtdBCardRu, @NonNull ProgressBar payWaitIndicator,
            @NonNull CardView payWaitView) {
        this.rootView = rootView;
        this.payBtnPayFiveYears = payBtnPayFiveYears;
        this.payBtnPayOneYear = payBtnPayOneYear;
        this.payBtnTryForFree = payBtnTryForFree;
        this.payTextPayAtdBCardRu = payTextPayAtdBCardRu;
        this.payWaitIndicator = payWaitIndicator;
        this.payWaitView = payWaitView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPayCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPayCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to shape the root's LayoutParams; the inflater never attaches
        // it, so the view returned is always the layout root.
        View root = inflater.inflate(R.layout.fragment_pay_card, parent, false);
        // Requires a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPayCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in declaration order and id always holds the one in progress. Example: if
        // payTextPayAtdBCardRu is absent, the break leaves id equal to R.id.payTextPayAtdBCardRu,
        // and payWaitIndicator and payWaitView are never looked up.
        missingId: {
            id = R.id.payBtnPayFiveYears;
            Button payBtnPayFiveYears = ViewBindings.findChildViewById(rootView, id);
            if (payBtnPayFiveYears == null) {
                break missingId;
            }

            id = R.id.payBtnPayOneYear;
            Button payBtnPayOneYear = ViewBindings.findChildViewById(rootView, id);
            if (payBtnPayOneYear == null) {
                break missingId;
            }

            id = R.id.payBtnTryForFree;
            Button payBtnTryForFree = ViewBindings.findChildViewById(rootView, id);
            if (payBtnTryForFree == null) {
                break missingId;
            }

            id = R.id.payTextPayAtdBCardRu;
            TextView payTextPayAtdBCardRu = ViewBindings.findChildViewById(rootView, id);
            if (payTextPayAtdBCardRu == null) {
                break missingId;
            }

            id = R.id.payWaitIndicator;
            ProgressBar payWaitIndicator = ViewBindings.findChildViewById(rootView, id);
            if (payWaitIndicator == null) {
                break missingId;
            }

            id = R.id.payWaitView;
            CardView payWaitView = ViewBindings.findChildViewById(rootView, id);
            if (payWaitView == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view.
            return new FragmentPayCardBinding((FrameLayout) rootView, payBtnPayFiveYears,
                    payBtnPayOneYear, payBtnTryForFree, payTextPayAtdBCardRu, payWaitIndicator,
                    payWaitView);
        }
        // The resource name makes the exception message readable; getResourceName itself throws if
        // the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
