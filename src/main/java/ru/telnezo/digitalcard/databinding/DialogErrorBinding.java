/*
 * Binds the dialog_error layout, a LinearLayout root with a title and a message text and no
 * buttons, to typed fields. inflate builds the tree, and bind looks up the two text views by id;
 * edMainLayout is the root itself, so it and getRoot are the same view.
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

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout edMainLayout;

  @NonNull
  public final TextView edText;

  @NonNull
  public final TextView edTitle;

  private DialogErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout edMainLayout,
      @NonNull TextView edText, @NonNull TextView edTitle) {
    this.rootView = rootView;
    this.edMainLayout = edMainLayout;
    this.edText = edText;
    this.edTitle = edTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so the returned view is this layout's root, ready
    // for bind; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup, because findChildViewById searches only below
      // it; a root of another type throws ClassCastException before either text lookup.
      LinearLayout edMainLayout = (LinearLayout) rootView;

      // edText is checked before edTitle, so if both are missing, the message names edText.
      id = R.id.edText;
      TextView edText = ViewBindings.findChildViewById(rootView, id);
      if (edText == null) {
        break missingId;
      }

      id = R.id.edTitle;
      TextView edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      return new DialogErrorBinding((LinearLayout) rootView, edMainLayout, edText, edTitle);
    }
    // id here is always edText or edTitle, the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
