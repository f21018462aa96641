/*
 * Binds the dialog_activate_promo layout, a LinearLayout root with a title, a promo-code input
 * field and negative and positive buttons, to typed fields. inflate creates the tree and passes it
 * to bind, which resolves each child by id in declaration order and throws, naming the first id it
 * cannot find. dapMainLayout is not looked up; it is the root itself, so it and getRoot refer to
 * the same view.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DialogActivatePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dapBtnNegative;

  @NonNull
  public final Button dapBtnPositive;

  @NonNull
  public final LinearLayout dapMainLayout;

  @NonNull
  public final EditText dapPromoCodeEdit;

  @NonNull
  public final TextView dapTitle;

  private DialogActivatePromoBinding(@NonNull LinearLayout rootView,
      @NonNull Button dapBtnNegative, @NonNull Button dapBtnPositive,
      @NonNull LinearLayout dapMainLayout, @NonNull EditText dapPromoCodeEdit,
      @NonNull TextView dapTitle) {
    this.rootView = rootView;
    this.dapBtnNegative = dapBtnNegative;
    this.dapBtnPositive = dapBtnPositive;
    this.dapMainLayout = dapMainLayout;
    this.dapPromoCodeEdit = dapPromoCodeEdit;
    this.dapTitle = dapTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivatePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivatePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from it
    // while still returning the layout root. The optional addView below then attaches the root.
    View root = inflater.inflate(R.layout.dialog_activate_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivatePromoBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // Lookups follow the field order, so if dapPromoCodeEdit and dapTitle are both missing, the
    // exception names dapPromoCodeEdit.
    missingId: {
      id = R.id.dapBtnNegative;
      Button dapBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dapBtnNegative == null) {
        break missingId;
      }

      id = R.id.dapBtnPositive;
      Button dapBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dapBtnPositive == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root's own view is
      // taken by cast. A root that is not a LinearLayout throws ClassCastException here, after
      // both button lookups have succeeded.
      LinearLayout dapMainLayout = (LinearLayout) rootView;

      id = R.id.dapPromoCodeEdit;
      EditText dapPromoCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (dapPromoCodeEdit == null) {
        break missingId;
      }

      id = R.id.dapTitle;
      TextView dapTitle = ViewBindings.findChildViewById(rootView, id);
      if (dapTitle == null) {
        break missingId;
      }

      return new DialogActivatePromoBinding((LinearLayout) rootView, dapBtnNegative, dapBtnPositive,
          dapMainLayout, dapPromoCodeEdit, dapTitle);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
