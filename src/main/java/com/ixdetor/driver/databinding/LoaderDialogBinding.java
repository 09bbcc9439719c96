/*
 * Binds the loader_dialog layout. inflate builds the tree and passes its root to bind, which
 * fetches the main container and the RotateLoading view by ID and fails fast if either is absent.
 * The resulting object only holds those references and the root.
 */
package com.ixdetor.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdetor.driver.R;
import com.victor.loading.rotate.RotateLoading;

public final class LoaderDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLoaderMainView;

  /**
   * RotateLoading comes from the imported com.victor.loading.rotate package. bind casts the found
   * view to it, so a view of another class under rotateloading throws ClassCastException.
   */
  @NonNull
  public final RotateLoading rotateloading;

  private LoaderDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLoaderMainView, @NonNull RotateLoading rotateloading) {
    this.rootView = rootView;
    this.rlLoaderMainView = rlLoaderMainView;
    this.rotateloading = rotateloading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false, so the layout root rather than the parent is
    // returned for bind. Attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.loader_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingName;
    missingId: {
      missingName = "rlLoaderMainView";
      RelativeLayout rlLoaderMainView =
          (RelativeLayout) rootView.findViewById(R.id.rlLoaderMainView);
      if (rlLoaderMainView == null) {
        break missingId;
      }

      missingName = "rotateloading";
      RotateLoading rotateloading = (RotateLoading) rootView.findViewById(R.id.rotateloading);
      if (rotateloading == null) {
        break missingId;
      }

      return new LoaderDialogBinding((RelativeLayout) rootView, rlLoaderMainView, rotateloading);
    }
    // For example, if rlLoaderMainView is present but no rotateloading view exists, missingName
    // holds "rotateloading" when the break fires, and that name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
