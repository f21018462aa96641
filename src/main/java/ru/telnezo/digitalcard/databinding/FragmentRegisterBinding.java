/*
 * Holds typed references to the views of the fragment_register layout. The layout's FrameLayout
 * root contains back and close image buttons, email, password and retype-password fields, a
 * register button, agreement, hint and title texts, and two linear layouts. Callers get an
 * instance from inflate, which builds the view tree and hands it to bind, or they call bind
 * directly on a tree that is already inflated. bind looks up each of the eleven children by id in
 * a fixed order and creates the object only once all are found, so a holder never carries a null
 * view.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

/**
 * Exposes the views as public final fields; the root stays private and is reached through getRoot.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton registerBtnBack;

  @NonNull
  public final ImageButton registerBtnClose;

  @NonNull
  public final Button registerBtnRegister;

  @NonNull
  public final EditText registerEmailEdit;

  @NonNull
  public final LinearLayout registerMainLayout;

  @NonNull
  public final EditText registerPasswordEdit;

  @NonNull
  public final EditText registerRetypePasswordEdit;

  @NonNull
  public final TextView registerTextAgreement;

  @NonNull
  public final TextView registerTextHint;

  @NonNull
  public final LinearLayout registerTextLayout;

  @NonNull
  public final TextView registerTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton registerBtnBack, @NonNull ImageButton registerBtnClose,
      @NonNull Button registerBtnRegister, @NonNull EditText registerEmailEdit,
      @NonNull LinearLayout registerMainLayout, @NonNull EditText registerPasswordEdit,
      @NonNull EditText registerRetypePasswordEdit, @NonNull TextView registerTextAgreement,
      @NonNull TextView registerTextHint, @NonNull LinearLayout registerTextLayout,
      @NonNull TextView registerTitle) {
    this.rootView = rootView;
    this.registerBtnBack = registerBtnBack;
    this.registerBtnClose = registerBtnClose;
    this.registerBtnRegister = registerBtnRegister;
    this.registerEmailEdit = registerEmailEdit;
    this.registerMainLayout = registerMainLayout;
    this.registerPasswordEdit = registerPasswordEdit;
    this.registerRetypePasswordEdit = registerRetypePasswordEdit;
    this.registerTextAgreement = registerTextAgreement;
    this.registerTextHint = registerTextHint;
    this.registerTextLayout = registerTextLayout;
    this.registerTitle = registerTitle;
  }

  /**
   * Narrows the return type from View to FrameLayout, so callers that need the frame don't have to
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout params
   * and the attaching happens through addView below. If attachToParent is true and parent is null,
   * addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as on one from inflate.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The checks run in declaration order and stop at the first absent view. If both the close
      // button and the title are missing, only the close button's id is reported.
      id = R.id.registerBtnBack;
      ImageButton registerBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnBack == null) {
        break missingId;
      }

      id = R.id.registerBtnClose;
      ImageButton registerBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnClose == null) {
        break missingId;
      }

      id = R.id.registerBtnRegister;
      Button registerBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnRegister == null) {
        break missingId;
      }

      id = R.id.registerEmailEdit;
      EditText registerEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailEdit == null) {
        break missingId;
      }

      id = R.id.registerMainLayout;
      LinearLayout registerMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerMainLayout == null) {
        break missingId;
      }

      id = R.id.registerPasswordEdit;
      EditText registerPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordEdit == null) {
        break missingId;
      }

      id = R.id.registerRetypePasswordEdit;
      EditText registerRetypePasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerRetypePasswordEdit == null) {
        break missingId;
      }

      id = R.id.registerTextAgreement;
      TextView registerTextAgreement = ViewBindings.findChildViewById(rootView, id);
      if (registerTextAgreement == null) {
        break missingId;
      }

      id = R.id.registerTextHint;
      TextView registerTextHint = ViewBindings.findChildViewById(rootView, id);
      if (registerTextHint == null) {
        break missingId;
      }

      id = R.id.registerTextLayout;
      LinearLayout registerTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerTextLayout == null) {
        break missingId;
      }

      id = R.id.registerTitle;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRegisterBinding((FrameLayout) rootView, registerBtnBack, registerBtnClose,
          registerBtnRegister, registerEmailEdit, registerMainLayout, registerPasswordEdit,
          registerRetypePasswordEdit, registerTextAgreement, registerTextHint, registerTextLayout,
          registerTitle);
    }
    // Turns the int id into its full resource name, ending for example in id/registerBtnClose, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
