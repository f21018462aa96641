/*
 * Binds the dbcard_favorite layout and exposes each of its fourteen child views as a final field:
 * an avatar image, a share button, a plain View bar, five text labels and six Guidelines. The
 * inflate overloads create the tree and delegate to bind. bind resolves the views one by one in
 * field order and throws with the first missing id's name. Every instance therefore holds non-null
 * references to all fourteen children, set once in the private constructor.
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

public final class DbcardFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fCardAvatarImage;

  @NonNull
  public final Button fCardButtonShare;

  /**
   * Typed as plain View, so only View methods such as setBackgroundColor are available without a
   * cast.
   */
  @NonNull
  public final View fCardCategoryBar;

  /**
   * One of six Guidelines kept as fields. Callers can reposition them at runtime, which moves
   * whatever views the layout constrains to them.
   */
  @NonNull
  public final Guideline fCardHCardActBtnGuideBottom;

  @NonNull
  public final Guideline fCardHPictGuideTop;

  @NonNull
  public final TextView fCardLabelCity;

  @NonNull
  public final TextView fCardLabelName;

  @NonNull
  public final TextView fCardLabelOrg;

  @NonNull
  public final TextView fCardLabelPhone;

  @NonNull
  public final TextView fCardLabelPosition;

  @NonNull
  public final Guideline fCardVBarGuideStart;

  @NonNull
  public final Guideline fCardVMarginGuideEnd;

  @NonNull
  public final Guideline fCardVMarginGuideStart;

  @NonNull
  public final Guideline fCardVPictGuideEnd;

  /**
   * Takes all fourteen views in field order, and bind passes them by position. Reordering
   * parameters here without updating that call silently swaps same-typed views such as the labels.
   */
  private DbcardFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fCardAvatarImage, @NonNull Button fCardButtonShare,
      @NonNull View fCardCategoryBar, @NonNull Guideline fCardHCardActBtnGuideBottom,
      @NonNull Guideline fCardHPictGuideTop, @NonNull TextView fCardLabelCity,
      @NonNull TextView fCardLabelName, @NonNull TextView fCardLabelOrg,
      @NonNull TextView fCardLabelPhone, @NonNull TextView fCardLabelPosition,
      @NonNull Guideline fCardVBarGuideStart, @NonNull Guideline fCardVMarginGuideEnd,
      @NonNull Guideline fCardVMarginGuideStart, @NonNull Guideline fCardVPictGuideEnd) {
    this.rootView = rootView;
    this.fCardAvatarImage = fCardAvatarImage;
    this.fCardButtonShare = fCardButtonShare;
    this.fCardCategoryBar = fCardCategoryBar;
    this.fCardHCardActBtnGuideBottom = fCardHCardActBtnGuideBottom;
    this.fCardHPictGuideTop = fCardHPictGuideTop;
    this.fCardLabelCity = fCardLabelCity;
    this.fCardLabelName = fCardLabelName;
    this.fCardLabelOrg = fCardLabelOrg;
    this.fCardLabelPhone = fCardLabelPhone;
    this.fCardLabelPosition = fCardLabelPosition;
    this.fCardVBarGuideStart = fCardVBarGuideStart;
    this.fCardVMarginGuideEnd = fCardVMarginGuideEnd;
    this.fCardVMarginGuideStart = fCardVMarginGuideStart;
    this.fCardVPictGuideEnd = fCardVPictGuideEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbcardFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbcardFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself, not parent, and the card is
    // the view bind expects; parent still provides its layout params.
    View root = inflater.inflate(R.layout.dbcard_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbcardFavoriteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each step sets id before the lookup so that a break leaves id pointing at the view that
      // failed. A card missing only fCardLabelCity fails with that name after five successful
      // lookups.
      id = R.id.fCardAvatarImage;
      ImageView fCardAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (fCardAvatarImage == null) {
        break missingId;
      }

      id = R.id.fCardButtonShare;
      Button fCardButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (fCardButtonShare == null) {
        break missingId;
      }

      id = R.id.fCardCategoryBar;
      // Looked up as View, so any widget type with this id passes the check.
      View fCardCategoryBar = ViewBindings.findChildViewById(rootView, id);
      if (fCardCategoryBar == null) {
        break missingId;
      }

      id = R.id.fCardHCardActBtnGuideBottom;
      // The lookup returns its result through a generic unchecked cast. A different widget type
      // under this id therefore throws ClassCastException at this assignment rather than reaching
      // the missing-view error.
      Guideline fCardHCardActBtnGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (fCardHCardActBtnGuideBottom == null) {
        break missingId;
      }

      id = R.id.fCardHPictGuideTop;
      Guideline fCardHPictGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (fCardHPictGuideTop == null) {
        break missingId;
      }

      id = R.id.fCardLabelCity;
      TextView fCardLabelCity = ViewBindings.findChildViewById(rootView, id);
      if (fCardLabelCity == null) {
        break missingId;
      }

      id = R.id.fCardLabelName;
      TextView fCardLabelName = ViewBindings.findChildViewById(rootView, id);
      if (fCardLabelName == null) {
        break missingId;
      }

      id = R.id.fCardLabelOrg;
      TextView fCardLabelOrg = ViewBindings.findChildViewById(rootView, id);
      if (fCardLabelOrg == null) {
        break missingId;
      }

      id = R.id.fCardLabelPhone;
      TextView fCardLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (fCardLabelPhone == null) {
        break missingId;
      }

      id = R.id.fCardLabelPosition;
      TextView fCardLabelPosition = ViewBindings.findChildViewById(rootView, id);
      if (fCardLabelPosition == null) {
        break missingId;
      }

      id = R.id.fCardVBarGuideStart;
      Guideline fCardVBarGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (fCardVBarGuideStart == null) {
        break missingId;
      }

      id = R.id.fCardVMarginGuideEnd;
      Guideline fCardVMarginGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (fCardVMarginGuideEnd == null) {
        break missingId;
      }

      id = R.id.fCardVMarginGuideStart;
      Guideline fCardVMarginGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (fCardVMarginGuideStart == null) {
        break missingId;
      }

      id = R.id.fCardVPictGuideEnd;
      Guideline fCardVPictGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (fCardVPictGuideEnd == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; casting the root throws
      // ClassCastException if it is not a ConstraintLayout.
      return new DbcardFavoriteBinding((ConstraintLayout) rootView, fCardAvatarImage,
          fCardButtonShare, fCardCategoryBar, fCardHCardActBtnGuideBottom, fCardHPictGuideTop,
          fCardLabelCity, fCardLabelName, fCardLabelOrg, fCardLabelPhone, fCardLabelPosition,
          fCardVBarGuideStart, fCardVMarginGuideEnd, fCardVMarginGuideStart, fCardVPictGuideEnd);
    }
    // Only the first missing id in lookup order reaches the message, for example
    // "ru.telnezo.digitalcard:id/fCardAvatarImage" when the avatar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers cannot tell a missing view from other null
    // failures by exception type alone; the message carries the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
