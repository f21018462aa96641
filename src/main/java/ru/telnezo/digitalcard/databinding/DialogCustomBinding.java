/*
 * Binds the dialog_custom layout, a LinearLayout root with a title, a text view and three buttons
 * (negative, neutral and positive), to typed fields. inflate builds the tree and hands it to bind,
 * which resolves all five children by id before it creates the binding. Unlike the other dialog
 * bindings in this package, no public field exposes the root; it is reachable only through
 * getRoot.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dcButtonNegative;

  @NonNull
  public final Button dcButtonNeutral;

  @NonNull
  public final Button dcButtonPositive;

  @NonNull
  public final TextView dcText;

  @NonNull
  public final TextView dcTitle;

  private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull Button dcButtonNegative,
      @NonNull Button dcButtonNeutral, @NonNull Button dcButtonPositive, @NonNull TextView dcText,
      @NonNull TextView dcTitle) {
    this.rootView = rootView;
    this.dcButtonNegative = dcButtonNegative;
    this.dcButtonNeutral = dcButtonNeutral;
    this.dcButtonPositive = dcButtonPositive;
    this.dcText = dcText;
    this.dcTitle = dcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach, so root is the dialog's
    // own LinearLayout; the flag below decides whether it is added to the parent.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // The three buttons are checked before the two text views, so a layout missing dcButtonNeutral
    // and dcTitle reports dcButtonNeutral.
    missingId: {
      id = R.id.dcButtonNegative;
      Button dcButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (dcButtonNegative == null) {
        break missingId;
      }

      id = R.id.dcButtonNeutral;
      Button dcButtonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (dcButtonNeutral == null) {
        break missingId;
      }

      id = R.id.dcButtonPositive;
      Button dcButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (dcButtonPositive == null) {
        break missingId;
      }

      id = R.id.dcText;
      TextView dcText = ViewBindings.findChildViewById(rootView, id);
      if (dcText == null) {
        break missingId;
      }

      id = R.id.dcTitle;
      TextView dcTitle = ViewBindings.findChildViewById(rootView, id);
      if (dcTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a non-LinearLayout root
      // fails with ClassCastException only when all children exist.
      return new DialogCustomBinding((LinearLayout) rootView, dcButtonNegative, dcButtonNeutral,
          dcButtonPositive, dcText, dcTitle);
    }
    // Reached only by a break, with id holding the first failing lookup; the name is resolved from
    // the root's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
