/*
 * Binds the edit_social_line layout, a LinearLayout root with an EditText and a Button, to typed
 * fields. Both inflate overloads end in bind, so the same lookups and failure rule apply whether
 * the view tree is freshly inflated or was inflated elsewhere. Each binding instance holds
 * references into one view tree only.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class EditSocialLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ceSocialEdit;

  @NonNull
  public final Button ceSocialRemove;

  private EditSocialLineBinding(@NonNull LinearLayout rootView, @NonNull EditText ceSocialEdit,
      @NonNull Button ceSocialRemove) {
    this.rootView = rootView;
    this.ceSocialEdit = ceSocialEdit;
    this.ceSocialRemove = ceSocialRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSocialLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSocialLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_social_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that has both IDs below it; this is the entry point when the view tree
   * already exists and only the typed references are wanted.
   */
  @NonNull
  public static EditSocialLineBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ceSocialEdit;
      EditText ceSocialEdit = ViewBindings.findChildViewById(rootView, id);
      if (ceSocialEdit == null) {
        break missingId;
      }

      // Reached only if ceSocialEdit was found; if both views are missing, the error names
      // ceSocialEdit because the lookups run in field order.
      id = R.id.ceSocialRemove;
      Button ceSocialRemove = ViewBindings.findChildViewById(rootView, id);
      if (ceSocialRemove == null) {
        break missingId;
      }

      return new EditSocialLineBinding((LinearLayout) rootView, ceSocialEdit, ceSocialRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
