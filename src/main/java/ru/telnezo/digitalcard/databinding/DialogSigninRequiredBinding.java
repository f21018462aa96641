/*
 * Binds the dialog_signin_required layout, a LinearLayout root holding three buttons, to typed
 * fields. inflate builds the view tree and delegates to bind, which looks up each button by ID in
 * a fixed order and stops at the first one that is absent, throwing with that view's resource
 * name. A successful bind yields a holder whose fields are all non-null and never change.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DialogSigninRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dsrBtnNegative;

  @NonNull
  public final Button dsrBtnSignIn;

  @NonNull
  public final Button dsrBtnSignUp;

  private DialogSigninRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull Button dsrBtnNegative, @NonNull Button dsrBtnSignIn, @NonNull Button dsrBtnSignUp) {
    this.rootView = rootView;
    this.dsrBtnNegative = dsrBtnNegative;
    this.dsrBtnSignIn = dsrBtnSignIn;
    this.dsrBtnSignUp = dsrBtnSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSigninRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSigninRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // one-argument inflate always passes false, so it never adds the view anywhere.
    View root = inflater.inflate(R.layout.dialog_signin_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSigninRequiredBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.dsrBtnNegative;
      Button dsrBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dsrBtnNegative == null) {
        break missingId;
      }

      id = R.id.dsrBtnSignIn;
      Button dsrBtnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (dsrBtnSignIn == null) {
        break missingId;
      }

      id = R.id.dsrBtnSignUp;
      Button dsrBtnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (dsrBtnSignUp == null) {
        break missingId;
      }

      return new DialogSigninRequiredBinding((LinearLayout) rootView, dsrBtnNegative, dsrBtnSignIn,
          dsrBtnSignUp);
    }
    // Reached only by a break, so id holds the ID whose lookup failed; for a missing sign-in
    // button the message ends with a name such as ru.telnezo.digitalcard:id/dsrBtnSignIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
