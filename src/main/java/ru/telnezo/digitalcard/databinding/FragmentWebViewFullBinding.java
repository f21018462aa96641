/*
 * Binds the fragment_web_view_full layout, whose FrameLayout root contains a single WebView,
 * wvfWebView. A caller either inflates through inflate, which hands off to bind, or binds an
 * existing tree directly. bind fails with a NullPointerException carrying the resource name when
 * the WebView id is not found below the root.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;

public final class FragmentWebViewFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView wvfWebView;

  private FragmentWebViewFullBinding(@NonNull FrameLayout rootView, @NonNull WebView wvfWebView) {
    this.rootView = rootView;
    this.wvfWebView = wvfWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws. If it is false, the parent, when
   * given, only shapes the root's layout params.
   */
  @NonNull
  public static FragmentWebViewFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewFullBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.wvfWebView;
      WebView wvfWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvfWebView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentWebViewFullBinding((FrameLayout) rootView, wvfWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
