/*
 * Holds typed references to the five required children of the fragment_card_list layout: a scope
 * button, two LinearLayouts, a search EditText and a RecyclerView. inflate builds the layout and
 * hands its root to bind. bind finds each child by id and either returns a binding over them or
 * throws a NullPointerException naming the first child not found.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentCardListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button cardListButtonSelectScope;

    @NonNull
    public final LinearLayout cardListLayoutSearch;

    @NonNull
    public final LinearLayout cardListLayoutSelectScope;

    @NonNull
    public final EditText cardListSearchEdit;

    @NonNull
    public final RecyclerView cardsList;

    /**
     * Private, so instances come only from bind, which passes the views in the same order as these
     * parameters.
     */
    private FragmentCardListBinding(@NonNull FrameLayout rootView,
            @NonNull Button cardListButtonSelectScope, @NonNull LinearLayout cardListLayoutSearch,
            @NonNull LinearLayout cardListLayoutSelectScope, @NonNull EditText cardListSearchEdit,
            @NonNull RecyclerView cardsList) {
        this.rootView = rootView;
        this.cardListButtonSelectScope = cardListButtonSelectScope;
        this.cardListLayoutSearch = cardListLayoutSearch;
        this.cardListLayoutSelectScope = cardListLayoutSelectScope;
        this.cardListSearchEdit = cardListSearchEdit;
        this.cardsList = cardsList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below rather than by the inflater, which is always
        // given false. A true value with a null parent fails at that addView call.
        View root = inflater.inflate(R.layout.fragment_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each null result breaks out of this block to the throw at the end, leaving id set to the
        // child that was missing. For example, with no cardsList in the layout, the first four
        // lookups succeed and the message names cardsList.
        missingId: {
            id = R.id.cardListButtonSelectScope;
            Button cardListButtonSelectScope = ViewBindings.findChildViewById(rootView, id);
            if (cardListButtonSelectScope == null) {
                break missingId;
            }

            id = R.id.cardListLayoutSearch;
            LinearLayout cardListLayoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (cardListLayoutSearch == null) {
                break missingId;
            }

            id = R.id.cardListLayoutSelectScope;
            LinearLayout cardListLayoutSelectScope = ViewBindings.findChildViewById(rootView, id);
            if (cardListLayoutSelectScope == null) {
                break missingId;
            }

            id = R.id.cardListSearchEdit;
            EditText cardListSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (cardListSearchEdit == null) {
                break missingId;
            }

            id = R.id.cardsList;
            RecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
            if (cardsList == null) {
                break missingId;
            }

            // The root must be a FrameLayout here, or the cast throws ClassCastException even
            // though every child was found.
            return new FragmentCardListBinding((FrameLayout) rootView, cardListButtonSelectScope,
                    cardListLayoutSearch, cardListLayoutSelectScope, cardListSearchEdit, cardsList);
        }
        // getResourceName turns the numeric id into a readable name such as
        // "ru.telnezo.digitalcard:id/cardsList" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
