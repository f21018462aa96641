/*
 * Wraps the dbcard_favorite_placeholder layout and exposes only its ConstraintLayout root, because
 * no child views are bound. inflate builds the tree and hands it to bind, which rejects null and
 * casts.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.telnezo.digitalcard.R;

public final class DbcardFavoritePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DbcardFavoritePlaceholderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardFavoritePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardFavoritePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dbcard_favorite_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardFavoritePlaceholderBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null would succeed and store a null root. With
    // it, bind fails immediately with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other layout type.
    return new DbcardFavoritePlaceholderBinding((ConstraintLayout) rootView);
  }
}
