/*
 * Wraps the left_menu layout in an object that exposes each of its child views as a typed, final
 * field. Creation goes through inflate and then bind. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up every child
 * by resource ID in a fixed order. If all lookups succeed, the private constructor stores the
 * references; the first absent view aborts with an exception naming its field. Instances share no
 * state, and nothing here alters the views.
 */
package com.ixdetor.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdetor.driver.R;

/**
 * Implements the view-binding contract, so callers can treat it as a generic ViewBinding and reach
 * its root through getRoot. The class is final and has only a private constructor, so bind is the
 * only way to obtain an instance.
 */
public final class LeftMenuBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below are final and set once by the constructor. Each holds a view found
   * under rootView, and bind has already checked that it is not null. Each field name is its
   * resource ID in camel case; for example, img_cahnge_password becomes imgCahngePassword.
   */
  @NonNull
  public final ImageView imgCahngePassword;

  @NonNull
  public final ImageView imgCharge;

  @NonNull
  public final ImageView imgContactUs;

  @NonNull
  public final ImageView imgDriverDetail;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgInviteFriends;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgMessages;

  @NonNull
  public final ImageView imgMyHome;

  @NonNull
  public final ImageView imgMyTrip;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final RelativeLayout layoutCahngePassword;

  @NonNull
  public final RelativeLayout layoutCharge;

  @NonNull
  public final RelativeLayout layoutContactUs;

  @NonNull
  public final RelativeLayout layoutDriverDetail1;

  @NonNull
  public final RelativeLayout layoutFooterLogout;

  @NonNull
  public final RelativeLayout layoutHelp;

  @NonNull
  public final RelativeLayout layoutHomePage;

  @NonNull
  public final RelativeLayout layoutInviteFriends;

  @NonNull
  public final RelativeLayout layoutLogout;

  @NonNull
  public final RelativeLayout layoutMessages;

  @NonNull
  public final RelativeLayout layoutMyTrip;

  @NonNull
  public final RelativeLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutStatus;

  @NonNull
  public final RelativeLayout layoutSupport;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final RelativeLayout layoutUserImage;

  @NonNull
  public final Switch switchDriverStatus;

  @NonNull
  public final TextView txtCahngePassword;

  @NonNull
  public final TextView txtCharge;

  @NonNull
  public final TextView txtContactUs;

  @NonNull
  public final TextView txtDriverDetail;

  @NonNull
  public final TextView txtDriverStatus;

  @NonNull
  public final TextView txtHelp;

  @NonNull
  public final TextView txtInviteFriends;

  @NonNull
  public final TextView txtMessages;

  @NonNull
  public final TextView txtMyHome;

  @NonNull
  public final TextView txtMyTrip;

  @NonNull
  public final TextView txtSignOut;

  @NonNull
  public final TextView txtSupport;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtUserNumber;

  /**
   * Private, so only bind constructs instances. It performs no checks of its own and relies on
   * bind to pass non-null views. Many parameters share a type, so two swapped arguments of the
   * same type would still compile and wire the wrong view to a field. The call at the end of bind
   * must therefore keep exactly this order.
   */
  private LeftMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCahngePassword,
      @NonNull ImageView imgCharge, @NonNull ImageView imgContactUs,
      @NonNull ImageView imgDriverDetail, @NonNull ImageView imgHelp,
      @NonNull ImageView imgInviteFriends, @NonNull ImageView imgLogout,
      @NonNull ImageView imgMessages, @NonNull ImageView imgMyHome, @NonNull ImageView imgMyTrip,
      @NonNull ImageView imgSetting, @NonNull ImageView imgSupport, @NonNull ImageView imgUser,
      @NonNull RelativeLayout layoutCahngePassword, @NonNull RelativeLayout layoutCharge,
      @NonNull RelativeLayout layoutContactUs, @NonNull RelativeLayout layoutDriverDetail1,
      @NonNull RelativeLayout layoutFooterLogout, @NonNull RelativeLayout layoutHelp,
      @NonNull RelativeLayout layoutHomePage, @NonNull RelativeLayout layoutInviteFriends,
      @NonNull RelativeLayout layoutLogout, @NonNull RelativeLayout layoutMessages,
      @NonNull RelativeLayout layoutMyTrip, @NonNull RelativeLayout layoutSetting,
      @NonNull RelativeLayout layoutStatus, @NonNull RelativeLayout layoutSupport,
      @NonNull RelativeLayout layoutUser, @NonNull RelativeLayout layoutUserImage,
      @NonNull Switch switchDriverStatus, @NonNull TextView txtCahngePassword,
      @NonNull TextView txtCharge, @NonNull TextView txtContactUs, @NonNull TextView txtDriverDetail,
      @NonNull TextView txtDriverStatus, @NonNull TextView txtHelp,
      @NonNull TextView txtInviteFriends, @NonNull TextView txtMessages,
      @NonNull TextView txtMyHome, @NonNull TextView txtMyTrip, @NonNull TextView txtSignOut,
      @NonNull TextView txtSupport, @NonNull TextView txtUserName,
      @NonNull TextView txtUserNumber) {
    // Plain reference assignments: no view is copied or modified, so the fields and the inflated
    // tree refer to the same objects.
    this.rootView = rootView;
    this.imgCahngePassword = imgCahngePassword;
    this.imgCharge = imgCharge;
    this.imgContactUs = imgContactUs;
    this.imgDriverDetail = imgDriverDetail;
    this.imgHelp = imgHelp;
    this.imgInviteFriends = imgInviteFriends;
    this.imgLogout = imgLogout;
    this.imgMessages = imgMessages;
    this.imgMyHome = imgMyHome;
    this.imgMyTrip = imgMyTrip;
    this.imgSetting = imgSetting;
    this.imgSupport = imgSupport;
    this.imgUser = imgUser;
    this.layoutCahngePassword = layoutCahngePassword;
    this.layoutCharge = layoutCharge;
    this.layoutContactUs = layoutContactUs;
    this.layoutDriverDetail1 = layoutDriverDetail1;
    this.layoutFooterLogout = layoutFooterLogout;
    this.layoutHelp = layoutHelp;
    this.layoutHomePage = layoutHomePage;
    this.layoutInviteFriends = layoutInviteFriends;
    this.layoutLogout = layoutLogout;
    this.layoutMessages = layoutMessages;
    this.layoutMyTrip = layoutMyTrip;
    this.layoutSetting = layoutSetting;
    this.layoutStatus = layoutStatus;
    this.layoutSupport = layoutSupport;
    this.layoutUser = layoutUser;
    this.layoutUserImage = layoutUserImage;
    this.switchDriverStatus = switchDriverStatus;
    this.txtCahngePassword = txtCahngePassword;
    this.txtCharge = txtCharge;
    this.txtContactUs = txtContactUs;
    this.txtDriverDetail = txtDriverDetail;
    this.txtDriverStatus = txtDriverStatus;
    this.txtHelp = txtHelp;
    this.txtInviteFriends = txtInviteFriends;
    this.txtMessages = txtMessages;
    this.txtMyHome = txtMyHome;
    this.txtMyTrip = txtMyTrip;
    this.txtSignOut = txtSignOut;
    this.txtSupport = txtSupport;
    this.txtUserName = txtUserName;
    this.txtUserNumber = txtUserNumber;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get a RelativeLayout
   * without casting. The same object is returned on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone tree with no parent. With a null parent, the inflater has no container to
   * create layout parameters for the root, so whoever later adds getRoot() to a parent supplies
   * them.
   */
  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, even when attachToParent is true. The
    // parent still shapes the root's layout parameters, but attaching happens by hand below. That
    // way inflate returns the layout's own root rather than the parent, which bind needs in order
    // to find the children and cast the root.
    View root = inflater.inflate(R.layout.left_menu, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, the addView call throws
    // NullPointerException. The view is attached before bind runs, so if bind then fails, the view
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every ID check; inflate only builds and optionally attaches the tree.
    return bind(root);
  }

  /**
   * Can also be called directly on a view tree inflated elsewhere from the same layout. rootView
   * must be that layout's root and must be a RelativeLayout.
   */
  @NonNull
  public static LeftMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingName;
    // The labeled block is the single exit for failures. Each null lookup breaks out to the throw
    // after the block, while the success path returns from inside it, so the throw runs only when
    // some view was not found.
    missingId: {
      // Lookups run in the order the fields are declared and stop at the first null, so only one
      // missing view is reported even when several are absent. Adding a view means adding a lookup
      // block here, a field, a constructor parameter and an argument in the final call.
      missingName = "imgCahngePassword";
      // findViewById searches rootView and its descendants. If the ID belongs to a view that is
      // not an ImageView, the cast throws ClassCastException instead of the missing-view error
      // below.
      ImageView imgCahngePassword = (ImageView) rootView.findViewById(R.id.img_cahnge_password);
      if (imgCahngePassword == null) {
        break missingId;
      }

      missingName = "imgCharge";
      ImageView imgCharge = (ImageView) rootView.findViewById(R.id.img_charge);
      if (imgCharge == null) {
        break missingId;
      }

      missingName = "imgContactUs";
      ImageView imgContactUs = (ImageView) rootView.findViewById(R.id.img_contact_us);
      if (imgContactUs == null) {
        break missingId;
      }

      missingName = "imgDriverDetail";
      ImageView imgDriverDetail = (ImageView) rootView.findViewById(R.id.img_driver_detail);
      if (imgDriverDetail == null) {
        break missingId;
      }

      missingName = "imgHelp";
      ImageView imgHelp = (ImageView) rootView.findViewById(R.id.img_help);
      if (imgHelp == null) {
        break missingId;
      }

      missingName = "imgInviteFriends";
      ImageView imgInviteFriends = (ImageView) rootView.findViewById(R.id.img_invite_friends);
      if (imgInviteFriends == null) {
        break missingId;
      }

      missingName = "imgLogout";
      ImageView imgLogout = (ImageView) rootView.findViewById(R.id.img_logout);
      if (imgLogout == null) {
        break missingId;
      }

      missingName = "imgMessages";
      ImageView imgMessages = (ImageView) rootView.findViewById(R.id.img_messages);
      if (imgMessages == null) {
        break missingId;
      }

      missingName = "imgMyHome";
      ImageView imgMyHome = (ImageView) rootView.findViewById(R.id.img_my_home);
      if (imgMyHome == null) {
        break missingId;
      }

      missingName = "imgMyTrip";
      ImageView imgMyTrip = (ImageView) rootView.findViewById(R.id.img_my_trip);
      if (imgMyTrip == null) {
        break missingId;
      }

      missingName = "imgSetting";
      ImageView imgSetting = (ImageView) rootView.findViewById(R.id.img_setting);
      if (imgSetting == null) {
        break missingId;
      }

      missingName = "imgSupport";
      ImageView imgSupport = (ImageView) rootView.findViewById(R.id.img_support);
      if (imgSupport == null) {
        break missingId;
      }

      missingName = "imgUser";
      ImageView imgUser = (ImageView) rootView.findViewById(R.id.img_user);
      if (imgUser == null) {
        break missingId;
      }

      // The layout containers are looked up next. Each is cast to RelativeLayout, so a container
      // of another layout class under one of these IDs fails at its cast, not at the null check.
      missingName = "layoutCahngePassword";
      RelativeLayout layoutCahngePassword =
          (RelativeLayout) rootView.findViewById(R.id.layout_cahnge_password);
      if (layoutCahngePassword == null) {
        break missingId;
      }

      missingName = "layoutCharge";
      RelativeLayout layoutCharge = (RelativeLayout) rootView.findViewById(R.id.layout_charge);
      if (layoutCharge == null) {
        break missingId;
      }

      missingName = "layoutContactUs";
      RelativeLayout layoutContactUs =
          (RelativeLayout) rootView.findViewById(R.id.layout_contact_us);
      if (layoutContactUs == null) {
        break missingId;
      }

      missingName = "layoutDriverDetail1";
      RelativeLayout layoutDriverDetail1 =
          (RelativeLayout) rootView.findViewById(R.id.layout_driver_detail1);
      if (layoutDriverDetail1 == null) {
        break missingId;
      }

      missingName = "layoutFooterLogout";
      RelativeLayout layoutFooterLogout =
          (RelativeLayout) rootView.findViewById(R.id.layout_footer_logout);
      if (layoutFooterLogout == null) {
        break missingId;
      }

      missingName = "layoutHelp";
      RelativeLayout layoutHelp = (RelativeLayout) rootView.findViewById(R.id.layout_help);
      if (layoutHelp == null) {
        break missingId;
      }

      missingName = "layoutHomePage";
      RelativeLayout layoutHomePage = (RelativeLayout) rootView.findViewById(R.id.layout_home_page);
      if (layoutHomePage == null) {
        break missingId;
      }

      missingName = "layoutInviteFriends";
      RelativeLayout layoutInviteFriends =
          (RelativeLayout) rootView.findViewById(R.id.layout_invite_friends);
      if (layoutInviteFriends == null) {
        break missingId;
      }

      missingName = "layoutLogout";
      RelativeLayout layoutLogout = (RelativeLayout) rootView.findViewById(R.id.layout_logout);
      if (layoutLogout == null) {
        break missingId;
      }

      missingName = "layoutMessages";
      RelativeLayout layoutMessages = (RelativeLayout) rootView.findViewById(R.id.layout_messages);
      if (layoutMessages == null) {
        break missingId;
      }

      missingName = "layoutMyTrip";
      RelativeLayout layoutMyTrip = (RelativeLayout) rootView.findViewById(R.id.layout_my_trip);
      if (layoutMyTrip == null) {
        break missingId;
      }

      missingName = "layoutSetting";
      RelativeLayout layoutSetting = (RelativeLayout) rootView.findViewById(R.id.layout_setting);
      if (layoutSetting == null) {
        break missingId;
      }

      missingName = "layoutStatus";
      RelativeLayout layoutStatus = (RelativeLayout) rootView.findViewById(R.id.layout_status);
      if (layoutStatus == null) {
        break missingId;
      }

      missingName = "layoutSupport";
      RelativeLayout layoutSupport = (RelativeLayout) rootView.findViewById(R.id.layout_support);
      if (layoutSupport == null) {
        break missingId;
      }

      missingName = "layoutUser";
      RelativeLayout layoutUser = (RelativeLayout) rootView.findViewById(R.id.layout_user);
      if (layoutUser == null) {
        break missingId;
      }

      missingName = "layoutUserImage";
      RelativeLayout layoutUserImage =
          (RelativeLayout) rootView.findViewById(R.id.layout_user_image);
      if (layoutUserImage == null) {
        break missingId;
      }

      // The only lookup cast to the platform Switch widget; a view of any other class under
      // switch_driver_status fails this cast.
      missingName = "switchDriverStatus";
      Switch switchDriverStatus = (Switch) rootView.findViewById(R.id.switch_driver_status);
      if (switchDriverStatus == null) {
        break missingId;
      }

      // The text views come last. Any class that extends TextView, such as a Button, passes these
      // casts, because the check follows the class hierarchy.
      missingName = "txtCahngePassword";
      TextView txtCahngePassword = (TextView) rootView.findViewById(R.id.txt_cahnge_password);
      if (txtCahngePassword == null) {
        break missingId;
      }

      missingName = "txtCharge";
      TextView txtCharge = (TextView) rootView.findViewById(R.id.txt_charge);
      if (txtCharge == null) {
        break missingId;
      }

      missingName = "txtContactUs";
      TextView txtContactUs = (TextView) rootView.findViewById(R.id.txt_contact_us);
      if (txtContactUs == null) {
        break missingId;
      }

      missingName = "txtDriverDetail";
      TextView txtDriverDetail = (TextView) rootView.findViewById(R.id.txt_driver_detail);
      if (txtDriverDetail == null) {
        break missingId;
      }

      missingName = "txtDriverStatus";
      TextView txtDriverStatus = (TextView) rootView.findViewById(R.id.txt_driver_status);
      if (txtDriverStatus == null) {
        break missingId;
      }

      missingName = "txtHelp";
      TextView txtHelp = (TextView) rootView.findViewById(R.id.txt_help);
      if (txtHelp == null) {
        break missingId;
      }

      missingName = "txtInviteFriends";
      TextView txtInviteFriends = (TextView) rootView.findViewById(R.id.txt_invite_friends);
      if (txtInviteFriends == null) {
        break missingId;
      }

      missingName = "txtMessages";
      TextView txtMessages = (TextView) rootView.findViewById(R.id.txt_messages);
      if (txtMessages == null) {
        break missingId;
      }

      missingName = "txtMyHome";
      TextView txtMyHome = (TextView) rootView.findViewById(R.id.txt_my_home);
      if (txtMyHome == null) {
        break missingId;
      }

      missingName = "txtMyTrip";
      TextView txtMyTrip = (TextView) rootView.findViewById(R.id.txt_my_trip);
      if (txtMyTrip == null) {
        break missingId;
      }

      missingName = "txtSignOut";
      TextView txtSignOut = (TextView) rootView.findViewById(R.id.txt_sign_out);
      if (txtSignOut == null) {
        break missingId;
      }

      missingName = "txtSupport";
      TextView txtSupport = (TextView) rootView.findViewById(R.id.txt_support);
      if (txtSupport == null) {
        break missingId;
      }

      missingName = "txtUserName";
      TextView txtUserName = (TextView) rootView.findViewById(R.id.txt_user_name);
      if (txtUserName == null) {
        break missingId;
      }

      // The final lookup. Past this point missingName is never read, so it only matters as the
      // name of the lookup that failed when the throw is reached.
      missingName = "txtUserNumber";
      TextView txtUserNumber = (TextView) rootView.findViewById(R.id.txt_user_number);
      if (txtUserNumber == null) {
        break missingId;
      }

      // Reached only when all 44 lookups returned non-null. The root is cast here, after the
      // children, so a root that is not a RelativeLayout fails with ClassCastException only once
      // every child has been found.
      return new LeftMenuBinding((RelativeLayout) rootView, imgCahngePassword, imgCharge,
          imgContactUs, imgDriverDetail, imgHelp, imgInviteFriends, imgLogout, imgMessages,
          imgMyHome, imgMyTrip, imgSetting, imgSupport, imgUser, layoutCahngePassword, layoutCharge,
          layoutContactUs, layoutDriverDetail1, layoutFooterLogout, layoutHelp, layoutHomePage,
          layoutInviteFriends, layoutLogout, layoutMessages, layoutMyTrip, layoutSetting,
          layoutStatus, layoutSupport, layoutUser, layoutUserImage, switchDriverStatus,
          txtCahngePassword, txtCharge, txtContactUs, txtDriverDetail, txtDriverStatus, txtHelp,
          txtInviteFriends, txtMessages, txtMyHome, txtMyTrip, txtSignOut, txtSupport, txtUserName,
          txtUserNumber);
    }
    // Example: if left_menu has no view with ID txt_help, the lookups up to txtDriverStatus
    // succeed and missingName is then set to "txtHelp". The null check breaks out, and the message
    // reads "Missing required view with ID: txtHelp". The message names the field, not the
    // resource ID, and the later text views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
