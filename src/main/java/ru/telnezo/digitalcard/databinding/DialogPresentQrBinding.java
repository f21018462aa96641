/*
 * Binds the views of the dialog_present_qr layout. inflate turns the layout into a view tree and
 * hands its root to bind, which looks up the single ImageView and wraps it, together with the root
 * LinearLayout, in a holder whose fields never change. Callers either inflate through this class
 * or pass an already inflated root to bind, and getRoot gives back that root for attaching to a
 * window or parent.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DialogPresentQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrDialogImage;

  private DialogPresentQrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView qrDialogImage) {
    this.rootView = rootView;
    this.qrDialogImage = qrDialogImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater returns the layout's own
    // root rather than parent, which is what bind needs; parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_present_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresentQrBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.qrDialogImage;
      ImageView qrDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (qrDialogImage == null) {
        break missingId;
      }

      return new DialogPresentQrBinding((LinearLayout) rootView, qrDialogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
