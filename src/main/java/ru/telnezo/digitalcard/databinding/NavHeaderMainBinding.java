/*
 * Binds the nav_header_main layout: a LinearLayout root holding a close ImageButton, a logo
 * ImageView and a logo TextView. Instances come from inflate, which inflates and hands off to
 * bind, or straight from bind on an existing tree. bind resolves the three ids in the order close,
 * logo, logo text and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first absent id.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton navClose;

  @NonNull
  public final ImageView navLogo;

  @NonNull
  public final TextView navLogoText;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton navClose,
      @NonNull ImageView navLogo, @NonNull TextView navLogoText) {
    this.rootView = rootView;
    this.navClose = navClose;
    this.navLogo = navLogo;
    this.navLogoText = navLogoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView. With false, the parent only
   * provides layout params.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.navClose;
      ImageButton navClose = ViewBindings.findChildViewById(rootView, id);
      if (navClose == null) {
        break missingId;
      }

      // Checked only once navClose exists, so the reported id reflects lookup order rather than
      // listing every missing view.
      id = R.id.navLogo;
      ImageView navLogo = ViewBindings.findChildViewById(rootView, id);
      if (navLogo == null) {
        break missingId;
      }

      id = R.id.navLogoText;
      TextView navLogoText = ViewBindings.findChildViewById(rootView, id);
      if (navLogoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NavHeaderMainBinding((LinearLayout) rootView, navClose, navLogo, navLogoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
