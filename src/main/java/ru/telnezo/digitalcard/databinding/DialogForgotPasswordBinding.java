/*
 * Binds the dialog_forgot_password layout, a LinearLayout root with a title, an email input field
 * and negative and positive buttons, to typed fields. inflate creates the tree and passes it to
 * bind, which resolves each child by id in field order and throws, naming the first id it cannot
 * find. dfpMainLayout is the root itself, so it and getRoot refer to one view.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dfpBtnNegative;

  @NonNull
  public final Button dfpBtnPositive;

  @NonNull
  public final EditText dfpEmailEdit;

  @NonNull
  public final LinearLayout dfpMainLayout;

  @NonNull
  public final TextView dfpTitle;

  private DialogForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button dfpBtnNegative,
      @NonNull Button dfpBtnPositive, @NonNull EditText dfpEmailEdit,
      @NonNull LinearLayout dfpMainLayout, @NonNull TextView dfpTitle) {
    this.rootView = rootView;
    this.dfpBtnNegative = dfpBtnNegative;
    this.dfpBtnPositive = dfpBtnPositive;
    this.dfpEmailEdit = dfpEmailEdit;
    this.dfpMainLayout = dfpMainLayout;
    this.dfpTitle = dfpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params, while attach set to false keeps the
    // returned view as the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // Lookups follow the field order: both buttons, then the email field, then the title. If
    // dfpEmailEdit and dfpTitle are both missing, the message names dfpEmailEdit.
    missingId: {
      id = R.id.dfpBtnNegative;
      Button dfpBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dfpBtnNegative == null) {
        break missingId;
      }

      id = R.id.dfpBtnPositive;
      Button dfpBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dfpBtnPositive == null) {
        break missingId;
      }

      id = R.id.dfpEmailEdit;
      EditText dfpEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (dfpEmailEdit == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so its view is reused by cast; this runs only
      // after the first three lookups succeed, and a non-LinearLayout root then throws
      // ClassCastException.
      LinearLayout dfpMainLayout = (LinearLayout) rootView;

      id = R.id.dfpTitle;
      TextView dfpTitle = ViewBindings.findChildViewById(rootView, id);
      if (dfpTitle == null) {
        break missingId;
      }

      return new DialogForgotPasswordBinding((LinearLayout) rootView, dfpBtnNegative, dfpBtnPositive,
          dfpEmailEdit, dfpMainLayout, dfpTitle);
    }
    // getResourceName maps the failing numeric id back to its name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
