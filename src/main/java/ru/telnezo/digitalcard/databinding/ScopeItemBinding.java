/*
 * Binds the scope_item layout, a LinearLayout root with three Buttons named center, left and
 * right. inflate inflates the layout, attaches it only when asked and then calls bind. bind finds
 * the buttons in the order center, left, right and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class ScopeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button centerScope;

  @NonNull
  public final Button leftScope;

  @NonNull
  public final Button rightScope;

  /**
   * Takes the buttons in center, left, right order. All three share the Button type, so swapping
   * arguments would still compile but would bind the wrong fields.
   */
  private ScopeItemBinding(@NonNull LinearLayout rootView, @NonNull Button centerScope,
      @NonNull Button leftScope, @NonNull Button rightScope) {
    this.rootView = rootView;
    this.centerScope = centerScope;
    this.leftScope = leftScope;
    this.rightScope = rightScope;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScopeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent makes addView throw NullPointerException. With
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static ScopeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scope_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.centerScope;
      Button centerScope = ViewBindings.findChildViewById(rootView, id);
      if (centerScope == null) {
        break missingId;
      }

      // If both the left and right buttons are absent, the message names only leftScope, because
      // the search stops here.
      id = R.id.leftScope;
      Button leftScope = ViewBindings.findChildViewById(rootView, id);
      if (leftScope == null) {
        break missingId;
      }

      id = R.id.rightScope;
      Button rightScope = ViewBindings.findChildViewById(rootView, id);
      if (rightScope == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of scope_item is not a LinearLayout.
      return new ScopeItemBinding((LinearLayout) rootView, centerScope, leftScope, rightScope);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
