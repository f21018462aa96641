/*
 * Binds the dbcard_paper layout, a ConstraintLayout root holding a CardView, an ImageView and a
 * Button, to typed fields so callers need no id lookups of their own. Both inflate overloads
 * create the view tree and hand it to bind, which resolves each child by id and only then builds
 * the immutable binding. bind can also be called directly on a tree inflated elsewhere. If a
 * required child is absent, construction stops with an exception that names its resource id.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DbcardPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView pCardCard;

  @NonNull
  public final ImageView pCardPicture;

  @NonNull
  public final Button pclButtonDelete;

  private DbcardPaperBinding(@NonNull ConstraintLayout rootView, @NonNull CardView pCardCard,
      @NonNull ImageView pCardPicture, @NonNull Button pclButtonDelete) {
    this.rootView = rootView;
    this.pCardCard = pCardCard;
    this.pCardPicture = pCardPicture;
    this.pclButtonDelete = pclButtonDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // to the next step, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dbcard_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardPaperBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // Checks run in field order, so when several views are absent the message names the first.
    // With pCardPicture and pclButtonDelete both missing, it reports pCardPicture.
    missingId: {
      id = R.id.pCardCard;
      CardView pCardCard = ViewBindings.findChildViewById(rootView, id);
      if (pCardCard == null) {
        break missingId;
      }

      id = R.id.pCardPicture;
      ImageView pCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (pCardPicture == null) {
        break missingId;
      }

      id = R.id.pclButtonDelete;
      Button pclButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (pclButtonDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // for instance when bind is given a view from another layout.
      return new DbcardPaperBinding((ConstraintLayout) rootView, pCardCard, pCardPicture,
          pclButtonDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
