/*
 * Binds the menu_item_paid layout, a LinearLayout root that holds one TextView, miPaid. inflate
 * inflates the layout, adds it to the parent only on request and hands the tree to bind. bind
 * returns a holder when miPaid is found below the root, and otherwise throws a
 * NullPointerException with that id's resource name.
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

public final class MenuItemPaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miPaid;

  private MenuItemPaidBinding(@NonNull LinearLayout rootView, @NonNull TextView miPaid) {
    this.rootView = rootView;
    this.miPaid = miPaid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView. With false, the parent only
   * provides layout params to the inflated root.
   */
  @NonNull
  public static MenuItemPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemPaidBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.miPaid;
      TextView miPaid = ViewBindings.findChildViewById(rootView, id);
      if (miPaid == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new MenuItemPaidBinding((LinearLayout) rootView, miPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
