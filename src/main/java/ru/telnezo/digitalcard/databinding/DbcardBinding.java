/*
 * Wraps the dbcard layout and exposes only its ConstraintLayout root, since no child views are
 * bound. inflate builds the tree and passes it to bind, which checks for null and casts.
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

public final class DbcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DbcardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dbcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and fail
    // only later in code that calls getRoot. Here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DbcardBinding((ConstraintLayout) rootView);
  }
}
