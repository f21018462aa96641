/*
 * Binds the fragment_q_r layout, a FrameLayout root holding a CameraHoleView, a close ImageButton,
 * a camera PreviewView, a hint TextView and a title LinearLayout. inflate builds the layout and
 * always returns through bind. bind finds the five children by id in that order, throws with the
 * resource name of the first missing one, and otherwise passes them to the private constructor,
 * whose final fields callers then read.
 */
package ru.telnezo.digitalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telnezo.digitalcard.R;
import ru.telnezo.digitalcard.ViewClasses.CameraHoleView;

public final class FragmentQRBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The field keeps the exact name of its layout id, R.id.QRHoleView, including the capitals.
     */
    @NonNull
    public final CameraHoleView QRHoleView;

    @NonNull
    public final ImageButton qrBtnClose;

    @NonNull
    public final PreviewView qrCameraPreview;

    @NonNull
    public final TextView qrTextHint;

    @NonNull
    public final LinearLayout qrTitleLayout;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private FragmentQRBinding(@NonNull FrameLayout rootView, @NonNull CameraHoleView QRHoleView,
            @NonNull ImageButton qrBtnClose, @NonNull PreviewView qrCameraPreview,
            @NonNull TextView qrTextHint, @NonNull LinearLayout qrTitleLayout) {
        this.rootView = rootView;
        this.QRHoleView = QRHoleView;
        this.qrBtnClose = qrBtnClose;
        this.qrCameraPreview = qrCameraPreview;
        this.qrTextHint = qrTextHint;
        this.qrTitleLayout = qrTitleLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQRBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQRBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it
        // after inflation.
        View root = inflater.inflate(R.layout.fragment_q_r, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQRBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if QRHoleView and qrBtnClose exist but qrCameraPreview does not, the block is
        // left with id equal to R.id.qrCameraPreview, and qrTextHint and qrTitleLayout are never
        // looked up.
        missingId: {
            id = R.id.QRHoleView;
            CameraHoleView QRHoleView = ViewBindings.findChildViewById(rootView, id);
            if (QRHoleView == null) {
                break missingId;
            }

            id = R.id.qrBtnClose;
            ImageButton qrBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (qrBtnClose == null) {
                break missingId;
            }

            id = R.id.qrCameraPreview;
            PreviewView qrCameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (qrCameraPreview == null) {
                break missingId;
            }

            id = R.id.qrTextHint;
            TextView qrTextHint = ViewBindings.findChildViewById(rootView, id);
            if (qrTextHint == null) {
                break missingId;
            }

            id = R.id.qrTitleLayout;
            LinearLayout qrTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrTitleLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other class throws
            // ClassCastException here.
            return new FragmentQRBinding((FrameLayout) rootView, QRHoleView, qrBtnClose,
                    qrCameraPreview, qrTextHint, qrTitleLayout);
        }
        // The message uses the resource name, not the integer id, so the missing view can be found
        // in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
