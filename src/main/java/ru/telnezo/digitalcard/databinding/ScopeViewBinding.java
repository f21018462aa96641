/*
 * Binds the scope_view layout: a LinearLayout root holding an icon ImageView, a remove Button and
 * a title TextView. inflate inflates the layout, adds it to a parent if asked and hands off to
 * bind. bind resolves icon, remove and title in that order below the root and returns a holder
 * only when all three are found. Otherwise the first missing id is turned into its resource name
 * and thrown in a NullPointerException.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class ScopeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ceScopeIcon;

  @NonNull
  public final Button ceScopeRemove;

  @NonNull
  public final TextView ceScopeTitle;

  /**
   * The parameter order icon, remove, title matches the order of the lookups in bind.
   */
  private ScopeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ceScopeIcon,
      @NonNull Button ceScopeRemove, @NonNull TextView ceScopeTitle) {
    this.rootView = rootView;
    this.ceScopeIcon = ceScopeIcon;
    this.ceScopeRemove = ceScopeRemove;
    this.ceScopeTitle = ceScopeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScopeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or addView throws. When it is false,
   * the parent only shapes the root's layout params.
   */
  @NonNull
  public static ScopeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scope_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScopeViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ceScopeIcon;
      ImageView ceScopeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ceScopeIcon == null) {
        break missingId;
      }

      // Reached only after the icon was found, so a layout lacking both the icon and this button
      // reports the icon's id.
      id = R.id.ceScopeRemove;
      Button ceScopeRemove = ViewBindings.findChildViewById(rootView, id);
      if (ceScopeRemove == null) {
        break missingId;
      }

      id = R.id.ceScopeTitle;
      TextView ceScopeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ceScopeTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ScopeViewBinding((LinearLayout) rootView, ceScopeIcon, ceScopeRemove,
          ceScopeTitle);
    }
    // For a missing ceScopeRemove, the message is the prefix followed by a resource name ending in
    // id/ceScopeRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
