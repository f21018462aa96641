/*
 * Binds the dialog_confirm_create_card layout, a LinearLayout root with a title, a text view and
 * negative and positive buttons, to typed fields. inflate creates the tree, and bind checks each
 * required child by id before it constructs the binding. The root is stored twice: as rootView for
 * getRoot and as the public cbsdMainLayout field.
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

public final class DialogConfirmCreateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cbsdMainLayout;

  @NonNull
  public final Button ccdBtnNegative;

  @NonNull
  public final Button ccdBtnPositive;

  @NonNull
  public final TextView ccdText;

  @NonNull
  public final TextView ccdTitle;

  private DialogConfirmCreateCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cbsdMainLayout, @NonNull Button ccdBtnNegative,
      @NonNull Button ccdBtnPositive, @NonNull TextView ccdText, @NonNull TextView ccdTitle) {
    this.rootView = rootView;
    this.cbsdMainLayout = cbsdMainLayout;
    this.ccdBtnNegative = ccdBtnNegative;
    this.ccdBtnPositive = ccdBtnPositive;
    this.ccdText = ccdText;
    this.ccdTitle = ccdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCreateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCreateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this layout's root, which bind
    // casts to LinearLayout; the parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.dialog_confirm_create_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCreateCardBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // The root cast runs first. After it, the first null lookup among ccdBtnNegative,
    // ccdBtnPositive, ccdText and ccdTitle ends the block; for example, only ccdText missing
    // yields a message naming ccdText.
    missingId: {
      LinearLayout cbsdMainLayout = (LinearLayout) rootView;

      id = R.id.ccdBtnNegative;
      Button ccdBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (ccdBtnNegative == null) {
        break missingId;
      }

      id = R.id.ccdBtnPositive;
      Button ccdBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (ccdBtnPositive == null) {
        break missingId;
      }

      id = R.id.ccdText;
      TextView ccdText = ViewBindings.findChildViewById(rootView, id);
      if (ccdText == null) {
        break missingId;
      }

      id = R.id.ccdTitle;
      TextView ccdTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccdTitle == null) {
        break missingId;
      }

      return new DialogConfirmCreateCardBinding((LinearLayout) rootView, cbsdMainLayout,
          ccdBtnNegative, ccdBtnPositive, ccdText, ccdTitle);
    }
    // Only reached through a break, so id is always one of the four child ids set above and never
    // uninitialized.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
