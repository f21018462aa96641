/*
 * Binds the card_appstore_line layout, a LinearLayout with two ImageViews, to typed fields.
 * inflate builds the view tree and delegates to bind, which resolves both images and only then
 * constructs the binding, so neither field of a built binding is null.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class CardAppstoreLineBinding implements ViewBinding {
    public final ImageView cardAppStore;
    public final ImageView cardPlayMarket;
    private final LinearLayout rootView;

    private CardAppstoreLineBinding(LinearLayout _rootView, ImageView cardAppStore, ImageView cardPlayMarket) {
        this.rootView = _rootView;
        this.cardAppStore = cardAppStore;
        this.cardPlayMarket = cardPlayMarket;
    }

    @Override
    // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CardAppstoreLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardAppstoreLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind receives the layout's own root and not the
        // parent; it is attached afterwards when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.card_appstore_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardAppstoreLineBinding bind(View rootView) {
        // If cardAppStore is missing, the throw fires with id still R.id.cardAppStore, and
        // cardPlayMarket is not checked.
        int id = R.id.cardAppStore;
        ImageView cardAppStore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cardAppStore);
        if (cardAppStore != null) {
            id = R.id.cardPlayMarket;
            ImageView cardPlayMarket = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cardPlayMarket);
            if (cardPlayMarket != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new CardAppstoreLineBinding((LinearLayout) rootView, cardAppStore, cardPlayMarket);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
