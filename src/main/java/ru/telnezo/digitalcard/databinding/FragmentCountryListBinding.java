/*
 * Holds typed references to the three required children of the fragment_country_list layout: a
 * ListView, a LinearLayout and a search EditText. inflate builds the layout and passes its root to
 * bind. bind looks up the children in that order and returns the binding, or throws a
 * NullPointerException naming the first one missing.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentCountryListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView clCountryList;

    @NonNull
    public final LinearLayout clLayoutSearch;

    @NonNull
    public final EditText clSearchEdit;

    private FragmentCountryListBinding(@NonNull FrameLayout rootView, @NonNull ListView clCountryList,
            @NonNull LinearLayout clLayoutSearch, @NonNull EditText clSearchEdit) {
        this.rootView = rootView;
        this.clCountryList = clCountryList;
        this.clLayoutSearch = clLayoutSearch;
        this.clSearchEdit = clSearchEdit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root that bind stored, the view to place into the hierarchy.
        return rootView;
    }

    @NonNull
    public static FragmentCountryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params, and attachToParent,
        // when true, needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.fragment_country_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountryListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A failed lookup breaks out of this block, skipping the rest. For example, if
        // clLayoutSearch is missing, clSearchEdit is never looked up and id still equals
        // R.id.clLayoutSearch for the message.
        missingId: {
            id = R.id.clCountryList;
            ListView clCountryList = ViewBindings.findChildViewById(rootView, id);
            if (clCountryList == null) {
                break missingId;
            }

            id = R.id.clLayoutSearch;
            LinearLayout clLayoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (clLayoutSearch == null) {
                break missingId;
            }

            id = R.id.clSearchEdit;
            EditText clSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (clSearchEdit == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new FragmentCountryListBinding((FrameLayout) rootView, clCountryList,
                    clLayoutSearch, clSearchEdit);
        }
        // getResourceName gives the full name for the message, e.g.
        // "ru.telnezo.digitalcard:id/clSearchEdit".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
