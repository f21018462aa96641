/*
 * Binds the card_full layout, a LinearLayout root with fourteen required child views: an avatar
 * ImageView, two Buttons, seven TextViews, two nested LinearLayouts, a ViewPager2 and a TabLayout.
 * Either inflate overload inflates the layout unattached and hands the root to bind, and bind may
 * also be called on a view inflated elsewhere. bind looks each child up in a fixed order and nests
 * each next lookup inside the previous null check, so the constructor is reached only when all
 * fourteen are present and no public field of a built binding is null.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.telnezo.digitalcard.R;

public final class CardFullBinding implements ViewBinding {
    /**
     * Each public field is final and set only by the private constructor that bind calls.
     */
    public final ImageView cardAvatarPicture;
    public final Button cardButtonNext;
    public final Button cardButtonPay;
    public final TextView cardCity;
    public final LinearLayout cardContentLayout;
    public final TextView cardExpDate;
    public final LinearLayout cardExpDateLayout;
    public final TextView cardFIO;
    public final TextView cardLabelExpDate;
    public final TextView cardOrganization;
    public final TextView cardPhone;
    public final ViewPager2 cardPicturesPager;
    public final TabLayout cardPicturesTabs;
    public final TextView cardPosition;
    /**
     * Exposed through getRoot; it is the same object that was passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    private CardFullBinding(LinearLayout _rootView, ImageView cardAvatarPicture, Button cardButtonNext, Button cardButtonPay, TextView cardCity, LinearLayout cardContentLayout, TextView cardExpDate, LinearLayout cardExpDateLayout, TextView cardFIO, TextView cardLabelExpDate, TextView cardOrganization, TextView cardPhone, ViewPager2 cardPicturesPager, TabLayout cardPicturesTabs, TextView cardPosition) {
        this.rootView = _rootView;
        this.cardAvatarPicture = cardAvatarPicture;
        this.cardButtonNext = cardButtonNext;
        this.cardButtonPay = cardButtonPay;
        this.cardCity = cardCity;
        this.cardContentLayout = cardContentLayout;
        this.cardExpDate = cardExpDate;
        this.cardExpDateLayout = cardExpDateLayout;
        this.cardFIO = cardFIO;
        this.cardLabelExpDate = cardLabelExpDate;
        this.cardOrganization = cardOrganization;
        this.cardPhone = cardPhone;
        this.cardPicturesPager = cardPicturesPager;
        this.cardPicturesTabs = cardPicturesTabs;
        this.cardPosition = cardPosition;
    }

    @Override
    // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CardFullBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the inflated root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static CardFullBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params to the inflater; attaching is done
        // by hand after inflation so that bind receives the card_full root rather than the parent,
        // and passing true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.card_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardFullBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null and control falls
        // out of the nested ifs, id holds that view's ID. For example, with cardExpDate absent,
        // the first five lookups succeed, id is R.id.cardExpDate, the remaining eight views are
        // not searched, and the message carries the resource name of cardExpDate.
        int id = R.id.cardAvatarPicture;
        // A missing view ends the chain at once and lookups are not retried; a view of the wrong
        // type fails at its cast with ClassCastException rather than with the missing-view
        // message.
        ImageView cardAvatarPicture = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cardAvatarPicture);
        if (cardAvatarPicture != null) {
            id = R.id.cardButtonNext;
            Button cardButtonNext = (Button) ViewBindings.findChildViewById(rootView, R.id.cardButtonNext);
            if (cardButtonNext != null) {
                id = R.id.cardButtonPay;
                Button cardButtonPay = (Button) ViewBindings.findChildViewById(rootView, R.id.cardButtonPay);
                if (cardButtonPay != null) {
                    id = R.id.cardCity;
                    TextView cardCity = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardCity);
                    if (cardCity != null) {
                        id = R.id.cardContentLayout;
                        LinearLayout cardContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cardContentLayout);
                        if (cardContentLayout != null) {
                            id = R.id.cardExpDate;
                            TextView cardExpDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardExpDate);
                            if (cardExpDate != null) {
                                id = R.id.cardExpDateLayout;
                                LinearLayout cardExpDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cardExpDateLayout);
                                if (cardExpDateLayout != null) {
                                    id = R.id.cardFIO;
                                    TextView cardFIO = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardFIO);
                                    if (cardFIO != null) {
                                        id = R.id.cardLabelExpDate;
                                        TextView cardLabelExpDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardLabelExpDate);
                                        if (cardLabelExpDate != null) {
                                            id = R.id.cardOrganization;
                                            TextView cardOrganization = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardOrganization);
                                            if (cardOrganization != null) {
                                                id = R.id.cardPhone;
                                                TextView cardPhone = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardPhone);
                                                if (cardPhone != null) {
                                                    id = R.id.cardPicturesPager;
                                                    ViewPager2 cardPicturesPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.cardPicturesPager);
                                                    if (cardPicturesPager != null) {
                                                        id = R.id.cardPicturesTabs;
                                                        TabLayout cardPicturesTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.cardPicturesTabs);
                                                        if (cardPicturesTabs != null) {
                                                            id = R.id.cardPosition;
                                                            TextView cardPosition = (TextView) ViewBindings.findChildViewById(rootView, R.id.cardPosition);
                                                            if (cardPosition != null) {
                                                                // Reached only when every lookup succeeded; the root
                                                                // cast here throws ClassCastException if rootView is
                                                                // not a LinearLayout, after all fourteen lookups.
                                                                return new CardFullBinding((LinearLayout) rootView, cardAvatarPicture, cardButtonNext, cardButtonPay, cardCity, cardContentLayout, cardExpDate, cardExpDateLayout, cardFIO, cardLabelExpDate, cardOrganization, cardPhone, cardPicturesPager, cardPicturesTabs, cardPosition);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its full resource name for the message; the error is a
        // NullPointerException even though it reports a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
