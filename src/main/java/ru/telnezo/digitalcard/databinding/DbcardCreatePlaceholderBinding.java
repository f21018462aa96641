/*
 * Binds the dbcard_create_placeholder layout, a ConstraintLayout with an image, an add button,
 * three text labels and four Guidelines, and exposes each as a final field. Both inflate overloads
 * produce the tree and call bind. bind looks the nine views up in the order their fields are
 * declared, stops at the first absent one and throws with its resource name. An instance therefore
 * exists only when all nine views are present, and the constructor's argument order must match the
 * order bind passes them.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DbcardCreatePlaceholderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout so callers can use
   * constraint APIs on it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button myCardButtonAdd;

  /**
   * Guidelines are positioning helpers inside the ConstraintLayout. Holding them lets callers read
   * or move them, for example with setGuidelinePercent, to shift any views constrained to them.
   */
  @NonNull
  public final Guideline myCardHBarGuideTop;

  @NonNull
  public final Guideline myCardHPictGuideTop;

  @NonNull
  public final TextView myCardLabelName;

  @NonNull
  public final TextView myCardLabelOrg;

  @NonNull
  public final TextView myCardLabelPhone;

  @NonNull
  public final Guideline myCardVMarginGuideEnd;

  @NonNull
  public final Guideline myCardVMarginGuideStart;

  @NonNull
  public final Guideline myCardVPictGuideEnd;

  /**
   * Private, so bind is the only way to build an instance; it stores the already-verified views
   * without checking them again.
   */
  private DbcardCreatePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull Button myCardButtonAdd,
      @NonNull Guideline myCardHBarGuideTop, @NonNull Guideline myCardHPictGuideTop,
      @NonNull TextView myCardLabelName, @NonNull TextView myCardLabelOrg,
      @NonNull TextView myCardLabelPhone, @NonNull Guideline myCardVMarginGuideEnd,
      @NonNull Guideline myCardVMarginGuideStart, @NonNull Guideline myCardVPictGuideEnd) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.myCardButtonAdd = myCardButtonAdd;
    this.myCardHBarGuideTop = myCardHBarGuideTop;
    this.myCardHPictGuideTop = myCardHPictGuideTop;
    this.myCardLabelName = myCardLabelName;
    this.myCardLabelOrg = myCardLabelOrg;
    this.myCardLabelPhone = myCardLabelPhone;
    this.myCardVMarginGuideEnd = myCardVMarginGuideEnd;
    this.myCardVMarginGuideStart = myCardVMarginGuideStart;
    this.myCardVPictGuideEnd = myCardVPictGuideEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardCreatePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardCreatePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dbcard_create_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardCreatePlaceholderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. If imageView and myCardButtonAdd are found but
      // myCardHBarGuideTop is not, id holds R.id.myCardHBarGuideTop at the break and the error
      // names that guideline.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.myCardButtonAdd;
      Button myCardButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (myCardButtonAdd == null) {
        break missingId;
      }

      id = R.id.myCardHBarGuideTop;
      Guideline myCardHBarGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (myCardHBarGuideTop == null) {
        break missingId;
      }

      id = R.id.myCardHPictGuideTop;
      Guideline myCardHPictGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (myCardHPictGuideTop == null) {
        break missingId;
      }

      id = R.id.myCardLabelName;
      TextView myCardLabelName = ViewBindings.findChildViewById(rootView, id);
      if (myCardLabelName == null) {
        break missingId;
      }

      id = R.id.myCardLabelOrg;
      TextView myCardLabelOrg = ViewBindings.findChildViewById(rootView, id);
      if (myCardLabelOrg == null) {
        break missingId;
      }

      id = R.id.myCardLabelPhone;
      TextView myCardLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (myCardLabelPhone == null) {
        break missingId;
      }

      id = R.id.myCardVMarginGuideEnd;
      Guideline myCardVMarginGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (myCardVMarginGuideEnd == null) {
        break missingId;
      }

      id = R.id.myCardVMarginGuideStart;
      Guideline myCardVMarginGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (myCardVMarginGuideStart == null) {
        break missingId;
      }

      id = R.id.myCardVPictGuideEnd;
      Guideline myCardVPictGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (myCardVPictGuideEnd == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DbcardCreatePlaceholderBinding((ConstraintLayout) rootView, imageView,
          myCardButtonAdd, myCardHBarGuideTop, myCardHPictGuideTop, myCardLabelName, myCardLabelOrg,
          myCardLabelPhone, myCardVMarginGuideEnd, myCardVMarginGuideStart, myCardVPictGuideEnd);
    }
    // getResourceName turns the integer id held at the break back into its package:type/name
    // string, for example one ending in id/myCardLabelPhone when that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
