/*
 * Binds the fragment_camera_capture layout, whose FrameLayout root holds a camera preview, a
 * CameraHoleView overlay, an image view, three buttons, a hint text and two containers. inflate
 * creates the view tree and passes its root to bind, which looks up all nine children by ID and
 * builds the holder only when every one is found. A missing child ends binding at once with a
 * NullPointerException naming it; a child of the wrong type fails with ClassCastException at its
 * lookup.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;
import ru.telnezo.digitalcard.ViewClasses.CameraHoleView;

/**
 * Each binding belongs to one inflated tree; calling inflate again makes a fresh tree and a new
 * holder rather than reusing this one.
 */
public final class FragmentCameraCaptureBinding implements ViewBinding {
  /**
   * The FrameLayout root, which getRoot returns with this narrower type so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton camBtnClose;

  @NonNull
  public final Button camBtnDone;

  @NonNull
  public final Button camBtnShot;

  @NonNull
  public final PreviewView camCameraPreview;

  @NonNull
  public final ImageView camCropImageView;

  @NonNull
  public final CameraHoleView camHoleView;

  @NonNull
  public final LinearLayout camLayoutButtons;

  @NonNull
  public final TextView camTextHint;

  @NonNull
  public final LinearLayout camTitleLayout;

  private FragmentCameraCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton camBtnClose, @NonNull Button camBtnDone, @NonNull Button camBtnShot,
      @NonNull PreviewView camCameraPreview, @NonNull ImageView camCropImageView,
      @NonNull CameraHoleView camHoleView, @NonNull LinearLayout camLayoutButtons,
      @NonNull TextView camTextHint, @NonNull LinearLayout camTitleLayout) {
    this.rootView = rootView;
    this.camBtnClose = camBtnClose;
    this.camBtnDone = camBtnDone;
    this.camBtnShot = camBtnShot;
    this.camCameraPreview = camCameraPreview;
    this.camCropImageView = camCropImageView;
    this.camHoleView = camHoleView;
    this.camLayoutButtons = camLayoutButtons;
    this.camTextHint = camTextHint;
    this.camTitleLayout = camTitleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere, and the
    // caller must add getRoot to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because the third argument is false; if true were passed, the
    // inflater would return parent and bind would receive parent instead.
    View root = inflater.inflate(R.layout.fragment_camera_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraCaptureBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Nine lookups run in field order; camCameraPreview is checked before camHoleView, so if both
    // are missing the error names camCameraPreview.
    missingId: {
      id = R.id.camBtnClose;
      ImageButton camBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (camBtnClose == null) {
        break missingId;
      }

      id = R.id.camBtnDone;
      Button camBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (camBtnDone == null) {
        break missingId;
      }

      id = R.id.camBtnShot;
      Button camBtnShot = ViewBindings.findChildViewById(rootView, id);
      if (camBtnShot == null) {
        break missingId;
      }

      id = R.id.camCameraPreview;
      PreviewView camCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (camCameraPreview == null) {
        break missingId;
      }

      id = R.id.camCropImageView;
      ImageView camCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (camCropImageView == null) {
        break missingId;
      }

      id = R.id.camHoleView;
      CameraHoleView camHoleView = ViewBindings.findChildViewById(rootView, id);
      if (camHoleView == null) {
        break missingId;
      }

      id = R.id.camLayoutButtons;
      LinearLayout camLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (camLayoutButtons == null) {
        break missingId;
      }

      id = R.id.camTextHint;
      TextView camTextHint = ViewBindings.findChildViewById(rootView, id);
      if (camTextHint == null) {
        break missingId;
      }

      id = R.id.camTitleLayout;
      LinearLayout camTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (camTitleLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast to FrameLayout requires the layout's
      // outermost view to be one.
      return new FragmentCameraCaptureBinding((FrameLayout) rootView, camBtnClose, camBtnDone,
          camBtnShot, camCameraPreview, camCropImageView, camHoleView, camLayoutButtons, camTextHint,
          camTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
