/*
 * Binds the menu_item_draft layout, a LinearLayout root that wraps one TextView, miDraft. inflate
 * produces the tree and leaves it unattached unless asked. bind then looks up miDraft beneath the
 * root and either returns a holder with both views or throws a NullPointerException naming the
 * missing id.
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

public final class MenuItemDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miDraft;

  private MenuItemDraftBinding(@NonNull LinearLayout rootView, @NonNull TextView miDraft) {
    this.rootView = rootView;
    this.miDraft = miDraft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the inflater can derive layout params. Attaching is done by addView,
   * which throws if parent is null while attachToParent is true.
   */
  @NonNull
  public static MenuItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemDraftBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.miDraft;
      TextView miDraft = ViewBindings.findChildViewById(rootView, id);
      if (miDraft == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root of menu_item_draft is not a LinearLayout.
      return new MenuItemDraftBinding((LinearLayout) rootView, miDraft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
