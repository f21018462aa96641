/*
 * Binds the card_social_line layout, a LinearLayout row, exposing its icon ImageView and label
 * TextView as final fields. Callers either inflate a new row, optionally adding it to a parent, or
 * pass an existing row to bind. bind checks the icon first and then the label, and only a root
 * containing both yields an instance.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class CardSocialLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView socialIcon;

  @NonNull
  public final TextView socialLabel;

  private CardSocialLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView socialIcon,
      @NonNull TextView socialLabel) {
    this.rootView = rootView;
    this.socialIcon = socialIcon;
    this.socialLabel = socialLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSocialLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSocialLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the row itself rather than parent,
    // and bind needs the row as its root.
    View root = inflater.inflate(R.layout.card_social_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSocialLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.socialIcon;
      ImageView socialIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialIcon == null) {
        break missingId;
      }

      // Reached only after the icon was found. If the label lookup fails, id still holds
      // R.id.socialLabel, so the error names the label rather than the icon.
      id = R.id.socialLabel;
      TextView socialLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialLabel == null) {
        break missingId;
      }

      return new CardSocialLineBinding((LinearLayout) rootView, socialIcon, socialLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
