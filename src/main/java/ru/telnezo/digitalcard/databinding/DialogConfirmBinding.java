/*
 * Binds the dialog_confirm layout, a LinearLayout root with title and body text and negative and
 * positive buttons, to typed fields. inflate builds the view tree, and bind resolves the children
 * by id, so one binding instance gives a caller every view of the dialog. The cbsdMainLayout field
 * and getRoot return the same root view.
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

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cbsdBtnNegative;

  @NonNull
  public final Button cbsdBtnPositive;

  @NonNull
  public final LinearLayout cbsdMainLayout;

  @NonNull
  public final TextView cbsdText;

  @NonNull
  public final TextView cbsdTitle;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button cbsdBtnNegative,
      @NonNull Button cbsdBtnPositive, @NonNull LinearLayout cbsdMainLayout,
      @NonNull TextView cbsdText, @NonNull TextView cbsdTitle) {
    this.rootView = rootView;
    this.cbsdBtnNegative = cbsdBtnNegative;
    this.cbsdBtnPositive = cbsdBtnPositive;
    this.cbsdMainLayout = cbsdMainLayout;
    this.cbsdText = cbsdText;
    this.cbsdTitle = cbsdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching stays with the caller's flag, so
    // the value handed to bind is the inflated root and never the parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // The lookups stop at the first null, so the exception names only one missing id at a time. A
    // layout lacking both cbsdBtnPositive and cbsdText reports cbsdBtnPositive.
    missingId: {
      id = R.id.cbsdBtnNegative;
      Button cbsdBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (cbsdBtnNegative == null) {
        break missingId;
      }

      id = R.id.cbsdBtnPositive;
      Button cbsdBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (cbsdBtnPositive == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so its view is reused by cast. This cast
      // runs after the two button lookups, so a missing button is reported before a wrong root
      // type.
      LinearLayout cbsdMainLayout = (LinearLayout) rootView;

      id = R.id.cbsdText;
      TextView cbsdText = ViewBindings.findChildViewById(rootView, id);
      if (cbsdText == null) {
        break missingId;
      }

      id = R.id.cbsdTitle;
      TextView cbsdTitle = ViewBindings.findChildViewById(rootView, id);
      if (cbsdTitle == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, cbsdBtnNegative, cbsdBtnPositive,
          cbsdMainLayout, cbsdText, cbsdTitle);
    }
    // The thrown NullPointerException carries the resource name, so a mismatch between layout and
    // binding shows in the message and not as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
