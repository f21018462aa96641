/*
 * Binds the dialog_comment layout, a LinearLayout root holding a title, a comment input field and
 * negative and positive buttons, to typed fields. Both inflate overloads end in bind, which
 * resolves the four children by id and builds the binding only when each one is found. The
 * dapMainLayout field is the root view itself, taken by cast before any lookup, so getRoot and
 * dapMainLayout return the same object.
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

public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dapMainLayout;

  @NonNull
  public final Button dpcBtnNegative;

  @NonNull
  public final Button dpcBtnPositive;

  @NonNull
  public final EditText dpcCommentEdit;

  @NonNull
  public final TextView dpcTitle;

  private DialogCommentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dapMainLayout,
      @NonNull Button dpcBtnNegative, @NonNull Button dpcBtnPositive,
      @NonNull EditText dpcCommentEdit, @NonNull TextView dpcTitle) {
    this.rootView = rootView;
    this.dapMainLayout = dapMainLayout;
    this.dpcBtnNegative = dpcBtnNegative;
    this.dpcBtnPositive = dpcBtnPositive;
    this.dpcCommentEdit = dpcCommentEdit;
    this.dpcTitle = dpcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches, so root is always
    // the layout's top view, as bind requires. Attachment happens below only on request.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that was not found.
    int id;
    // A null lookup breaks out of this block with id left at the failing view. A layout without
    // dpcCommentEdit reports that id even if dpcTitle is also absent.
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // id lookup, not with the missing-view exception.
      LinearLayout dapMainLayout = (LinearLayout) rootView;

      id = R.id.dpcBtnNegative;
      Button dpcBtnNegative = ViewBindings.findChildViewById(rootView, id);
      if (dpcBtnNegative == null) {
        break missingId;
      }

      id = R.id.dpcBtnPositive;
      Button dpcBtnPositive = ViewBindings.findChildViewById(rootView, id);
      if (dpcBtnPositive == null) {
        break missingId;
      }

      id = R.id.dpcCommentEdit;
      EditText dpcCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (dpcCommentEdit == null) {
        break missingId;
      }

      id = R.id.dpcTitle;
      TextView dpcTitle = ViewBindings.findChildViewById(rootView, id);
      if (dpcTitle == null) {
        break missingId;
      }

      return new DialogCommentBinding((LinearLayout) rootView, dapMainLayout, dpcBtnNegative,
          dpcBtnPositive, dpcCommentEdit, dpcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
