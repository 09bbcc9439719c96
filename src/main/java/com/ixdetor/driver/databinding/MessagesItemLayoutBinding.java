/*
 * Binds messages_item_layout, whose root is a CardView, and exposes its text and icon views.
 * inflate creates the tree, and bind resolves both children by ID and wraps them, throwing if
 * either is absent.
 */
package com.ixdetor.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ixdetor.driver.R;

public final class MessagesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messageIcon;

  private MessagesItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView messageContent,
      @NonNull ImageView messageIcon) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageIcon = messageIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached by the inflater, so the returned
    // root is the card itself. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.messages_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingName;
    missingId: {
      missingName = "messageContent";
      TextView messageContent = (TextView) rootView.findViewById(R.id.message_content);
      if (messageContent == null) {
        break missingId;
      }

      missingName = "messageIcon";
      ImageView messageIcon = (ImageView) rootView.findViewById(R.id.message_icon);
      if (messageIcon == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found. A root of another class
      // throws ClassCastException rather than the missing-view error.
      return new MessagesItemLayoutBinding((CardView) rootView, messageContent, messageIcon);
    }
    // For example, with no message_content view, the message ends in "messageContent" and
    // message_icon is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
