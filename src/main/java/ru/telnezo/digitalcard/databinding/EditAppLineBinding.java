/*
 * Binds the edit_app_line layout, an EditText and a Button inside a LinearLayout root. inflate
 * creates the view tree, optionally adds it to a parent and passes the root to bind. bind resolves
 * both children and fails with a NullPointerException naming the first one it cannot find.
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

public final class EditAppLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ceAppEdit;

  @NonNull
  public final Button ceAppRemove;

  private EditAppLineBinding(@NonNull LinearLayout rootView, @NonNull EditText ceAppEdit,
      @NonNull Button ceAppRemove) {
    this.rootView = rootView;
    this.ceAppEdit = ceAppEdit;
    this.ceAppRemove = ceAppRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAppLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAppLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply while the returned view
    // stays the layout's own root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.edit_app_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAppLineBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ceAppEdit;
      EditText ceAppEdit = ViewBindings.findChildViewById(rootView, id);
      if (ceAppEdit == null) {
        break missingId;
      }

      id = R.id.ceAppRemove;
      Button ceAppRemove = ViewBindings.findChildViewById(rootView, id);
      if (ceAppRemove == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, even after both lookups have succeeded.
      return new EditAppLineBinding((LinearLayout) rootView, ceAppEdit, ceAppRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
