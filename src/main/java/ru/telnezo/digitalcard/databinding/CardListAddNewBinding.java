/*
 * Wraps the card_list_add_new layout, a ConstraintLayout holding one required Button, behind a
 * typed binding. inflate builds the tree and delegates to bind, which looks up the button by id
 * and either wraps it with the root or throws, so a binding never holds a null button.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class CardListAddNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button paperButtonAddNew;

  private CardListAddNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button paperButtonAddNew) {
    this.rootView = rootView;
    this.paperButtonAddNew = paperButtonAddNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root with no parent-derived layout params, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_list_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListAddNewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.paperButtonAddNew;
      Button paperButtonAddNew = ViewBindings.findChildViewById(rootView, id);
      if (paperButtonAddNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, for
      // example when bind is called on a view from another layout.
      return new CardListAddNewBinding((ConstraintLayout) rootView, paperButtonAddNew);
    }
    // getResourceName gives "package:type/name", for example
    // "ru.telnezo.digitalcard:id/paperButtonAddNew", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
