/*
 * Binds the fragment_camera layout, a ConstraintLayout root holding camera preview, overlay,
 * image, guideline and button views. inflate builds the view tree and bind resolves the seven
 * children by ID in a fixed order, stopping at the first that is missing and throwing with its
 * resource name. Each lookup's result is cast to the declared field type, so a view of another
 * type under one of these IDs fails with ClassCastException rather than with the missing-view
 * error.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;
import ru.telnezo.digitalcard.ViewClasses.CameraHoleView;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cvButtonFlash;

  @NonNull
  public final Button cvButtonShowLibrary;

  @NonNull
  public final Button cvButtonTakePicture;

  @NonNull
  public final CameraHoleView cvCameraHole;

  @NonNull
  public final PreviewView cvCameraPreview;

  /**
   * A Guideline draws nothing but is a View with an ID like any other, so bind requires it to be
   * present just as it does the visible views.
   */
  @NonNull
  public final Guideline cvHintGuide;

  @NonNull
  public final ImageView cvPictureView;

  /**
   * Takes the root and each child in declaration order; only bind calls it, after every lookup has
   * returned non-null.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cvButtonFlash, @NonNull Button cvButtonShowLibrary,
      @NonNull Button cvButtonTakePicture, @NonNull CameraHoleView cvCameraHole,
      @NonNull PreviewView cvCameraPreview, @NonNull Guideline cvHintGuide,
      @NonNull ImageView cvPictureView) {
    this.rootView = rootView;
    this.cvButtonFlash = cvButtonFlash;
    this.cvButtonShowLibrary = cvButtonShowLibrary;
    this.cvButtonTakePicture = cvButtonTakePicture;
    this.cvCameraHole = cvCameraHole;
    this.cvCameraPreview = cvCameraPreview;
    this.cvHintGuide = cvHintGuide;
    this.cvPictureView = cvPictureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent whenever attachToParent is true, since addView is called on it; with
   * false, parent may be null and is used only for layout parameters.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Each break leaves id at the lookup that failed; with cvCameraHole missing, the flash,
    // library and picture buttons have already been found and the report names cvCameraHole.
    missingId: {
      id = R.id.cvButtonFlash;
      ImageButton cvButtonFlash = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonFlash == null) {
        break missingId;
      }

      id = R.id.cvButtonShowLibrary;
      Button cvButtonShowLibrary = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonShowLibrary == null) {
        break missingId;
      }

      id = R.id.cvButtonTakePicture;
      Button cvButtonTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonTakePicture == null) {
        break missingId;
      }

      id = R.id.cvCameraHole;
      CameraHoleView cvCameraHole = ViewBindings.findChildViewById(rootView, id);
      if (cvCameraHole == null) {
        break missingId;
      }

      id = R.id.cvCameraPreview;
      PreviewView cvCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvCameraPreview == null) {
        break missingId;
      }

      id = R.id.cvHintGuide;
      Guideline cvHintGuide = ViewBindings.findChildViewById(rootView, id);
      if (cvHintGuide == null) {
        break missingId;
      }

      id = R.id.cvPictureView;
      ImageView cvPictureView = ViewBindings.findChildViewById(rootView, id);
      if (cvPictureView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentCameraBinding((ConstraintLayout) rootView, cvButtonFlash,
          cvButtonShowLibrary, cvButtonTakePicture, cvCameraHole, cvCameraPreview, cvHintGuide,
          cvPictureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
