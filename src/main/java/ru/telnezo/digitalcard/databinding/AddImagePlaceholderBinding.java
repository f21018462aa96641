/*
 * Binds the add_image_placeholder layout, a ConstraintLayout with one Button and one TextView, to
 * typed fields. Both inflate overloads inflate the layout unattached, optionally add the root to
 * the parent, and then call bind, which can also be used on a view inflated elsewhere.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class AddImagePlaceholderBinding implements ViewBinding {
    public final Button ciButtonAdd;
    public final TextView ciTitle;
    private final ConstraintLayout rootView;

    private AddImagePlaceholderBinding(ConstraintLayout _rootView, Button ciButtonAdd, TextView ciTitle) {
        this.rootView = _rootView;
        this.ciButtonAdd = ciButtonAdd;
        this.ciTitle = ciTitle;
    }

    @Override
    // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AddImagePlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddImagePlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is added by hand below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.add_image_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddImagePlaceholderBinding bind(View rootView) {
        // id tracks the view being checked: if ciButtonAdd is missing, ciTitle is never looked up
        // and the message names ciButtonAdd; if only ciTitle is missing, the message names
        // ciTitle.
        int id = R.id.ciButtonAdd;
        Button ciButtonAdd = (Button) ViewBindings.findChildViewById(rootView, R.id.ciButtonAdd);
        if (ciButtonAdd != null) {
            id = R.id.ciTitle;
            TextView ciTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.ciTitle);
            if (ciTitle != null) {
                return new AddImagePlaceholderBinding((ConstraintLayout) rootView, ciButtonAdd, ciTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
