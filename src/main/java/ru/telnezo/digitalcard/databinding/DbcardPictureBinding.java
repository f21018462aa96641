/*
 * Binds the dbcard_picture layout, a ConstraintLayout root with an ImageView and a delete Button,
 * to typed fields. Both inflate overloads lead into bind, which resolves the two children by id
 * before building the binding, so any returned instance holds non-null views.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DbcardPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardPicture;

  @NonNull
  public final Button cardPictureBtnDelete;

  private DbcardPictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardPicture,
      @NonNull Button cardPictureBtnDelete) {
    this.rootView = rootView;
    this.cardPicture = cardPicture;
    this.cardPictureBtnDelete = cardPictureBtnDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the returned root stays the
    // layout's own view, which bind expects; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dbcard_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardPictureBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // The labeled block acts as an early exit. Any null lookup jumps past the constructor to the
    // exception with id still set to the view that failed, for example cardPictureBtnDelete when
    // only the button is absent.
    missingId: {
      id = R.id.cardPicture;
      ImageView cardPicture = ViewBindings.findChildViewById(rootView, id);
      if (cardPicture == null) {
        break missingId;
      }

      id = R.id.cardPictureBtnDelete;
      Button cardPictureBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (cardPictureBtnDelete == null) {
        break missingId;
      }

      return new DbcardPictureBinding((ConstraintLayout) rootView, cardPicture,
          cardPictureBtnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
