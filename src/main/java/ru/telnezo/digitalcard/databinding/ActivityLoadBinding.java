/*
 * Binds the activity_load layout to typed fields: a root ConstraintLayout, two Guidelines, a
 * ProgressBar and two ImageViews. Both inflate overloads end in bind, which may also be called on
 * a view inflated elsewhere. bind resolves each child by ID and builds the object only after all
 * five are found, so a constructed binding holds no null view field.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class ActivityLoadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Guideline horGuide;
    public final Guideline horGuide2;
    public final ProgressBar loadProgressBar;
    public final ImageView logoView;
    public final ImageView wfWebView;

    private ActivityLoadBinding(ConstraintLayout _rootView, Guideline horGuide, Guideline horGuide2, ProgressBar loadProgressBar, ImageView logoView, ImageView wfWebView) {
        this.rootView = _rootView;
        this.horGuide = horGuide;
        this.horGuide2 = horGuide2;
        this.loadProgressBar = loadProgressBar;
        this.logoView = logoView;
        this.wfWebView = wfWebView;
    }

    @Override
    // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoadBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActivityLoadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so bind receives the layout's own root rather
        // than the parent; attachToParent true with a null parent throws a NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoadBinding bind(View rootView) {
        // id moves ahead of each lookup, so the throw names the first missing view: if horGuide2
        // is absent, id is R.id.horGuide2 and logoView and wfWebView are not checked.
        int id = R.id.horGuide;
        Guideline horGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.horGuide);
        if (horGuide != null) {
            id = R.id.horGuide2;
            Guideline horGuide2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.horGuide2);
            if (horGuide2 != null) {
                id = R.id.loadProgressBar;
                ProgressBar loadProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadProgressBar);
                if (loadProgressBar != null) {
                    id = R.id.logoView;
                    ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logoView);
                    if (logoView != null) {
                        id = R.id.wfWebView;
                        ImageView wfWebView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.wfWebView);
                        if (wfWebView != null) {
                            // Throws ClassCastException if the root is not a ConstraintLayout.
                            return new ActivityLoadBinding((ConstraintLayout) rootView, horGuide, horGuide2, loadProgressBar, logoView, wfWebView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
