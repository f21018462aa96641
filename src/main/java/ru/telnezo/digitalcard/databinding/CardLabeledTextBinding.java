/*
 * Wraps the card_labeled_text layout so callers reach its label and value TextViews as typed
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind resolves each child by id in a fixed order and fails fast with the missing id's name.
 * The constructor is private, so every instance comes from bind.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class CardLabeledTextBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardFieldLabel;

  @NonNull
  public final TextView cardFieldValue;

  private CardLabeledTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardFieldLabel, @NonNull TextView cardFieldValue) {
    this.rootView = rootView;
    this.cardFieldLabel = cardFieldLabel;
    this.cardFieldValue = cardFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLabeledTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLabeledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false so the inflater only borrows parent for layout params, and the
    // add below does the attaching; that add needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_labeled_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLabeledTextBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cardFieldLabel;
      TextView cardFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardFieldLabel == null) {
        break missingId;
      }

      id = R.id.cardFieldValue;
      TextView cardFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (cardFieldValue == null) {
        break missingId;
      }

      return new CardLabeledTextBinding((LinearLayout) rootView, cardFieldLabel, cardFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
