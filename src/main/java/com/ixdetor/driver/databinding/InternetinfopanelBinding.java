/*
 * Binds the internetinfopanel layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the image and the inner layout by ID and throws if either is absent.
 * The resulting object only holds those view references and the root, and it never changes them.
 */
package com.ixdetor.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdetor.driver.R;

public final class InternetinfopanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RelativeLayout main;

  private InternetinfopanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOk,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.ivOk = ivOk;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetinfopanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetinfopanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false even when attaching is requested, so the parent
    // can still shape the root's layout parameters while inflate returns the layout root that bind
    // needs. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.internetinfopanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetinfopanelBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingName;
    missingId: {
      missingName = "ivOk";
      ImageView ivOk = (ImageView) rootView.findViewById(R.id.iv_ok);
      if (ivOk == null) {
        break missingId;
      }

      missingName = "main";
      // findViewById also checks rootView itself, so if the root carries the main ID, main and
      // rootView are the same object.
      RelativeLayout main = (RelativeLayout) rootView.findViewById(R.id.main);
      if (main == null) {
        break missingId;
      }

      return new InternetinfopanelBinding((RelativeLayout) rootView, ivOk, main);
    }
    // Reached only through a break. For example, with no iv_ok view, missingName is still "ivOk",
    // main is never searched, and the message ends in ivOk.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
