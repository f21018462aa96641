/*
 * Binds the item_country layout: a LinearLayout root with two TextViews, one for a flag and one
 * for a country title. inflate wraps the inflater and then calls bind. bind checks the flag label
 * first and then the title label, and reports only the first id it fails to find.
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

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cliCountryFlagLabel;

  @NonNull
  public final TextView cliCountryTitleLabel;

  private ItemCountryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cliCountryFlagLabel, @NonNull TextView cliCountryTitleLabel) {
    this.rootView = rootView;
    this.cliCountryFlagLabel = cliCountryFlagLabel;
    this.cliCountryTitleLabel = cliCountryTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's root gets no layout params from a container until one is
   * added later.
   */
  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when asked; if the flag is true and parent is null, it throws
   * NullPointerException.
   */
  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cliCountryFlagLabel;
      TextView cliCountryFlagLabel = ViewBindings.findChildViewById(rootView, id);
      if (cliCountryFlagLabel == null) {
        break missingId;
      }

      // Reached only after the flag label was found, so a layout missing both views reports the
      // flag label's id.
      id = R.id.cliCountryTitleLabel;
      TextView cliCountryTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (cliCountryTitleLabel == null) {
        break missingId;
      }

      return new ItemCountryBinding((LinearLayout) rootView, cliCountryFlagLabel,
          cliCountryTitleLabel);
    }
    // getResourceName gives the package, type and entry name of the id rather than the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
