/*
 * Turns the activity_home layout into a holder of typed view references. inflate builds the view
 * tree from R.layout.activity_home and may attach it to a parent. Either way it hands the root to
 * bind. bind looks up each required child by ID in a fixed order and stops at the first one that
 * is missing, throwing a NullPointerException that names it. Only when every lookup succeeds does
 * bind pass the root and all children to the private constructor, so a built binding never holds a
 * null view.
 */
package com.ixdetor.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixdetor.driver.R;

/**
 * Instances come only from inflate or bind, because the constructor is private. Each public field
 * is final and set once there, so the references never change, though the views they point to stay
 * mutable.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Kept private and typed RelativeLayout because bind casts the root to that type. Callers
     * reach it only through getRoot.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final Button btCancelTrip;

    @androidx.annotation.NonNull
    public final TextView btNow;

    @androidx.annotation.NonNull
    public final TextView btSecondPath;

    @androidx.annotation.NonNull
    public final CardView cardHeader;

    @androidx.annotation.NonNull
    public final EditText edtDesc;

    @androidx.annotation.NonNull
    public final EditText edtDropLocation;

    /**
     * Typed AutoCompleteTextView rather than EditText, so callers get the suggestion-dropdown API
     * for this field without casting.
     */
    @androidx.annotation.NonNull
    public final AutoCompleteTextView edtPickupLocation;

    @androidx.annotation.NonNull
    public final ImageView homeMarkerIv;

    @androidx.annotation.NonNull
    public final ImageView imgDropAdd;

    @androidx.annotation.NonNull
    public final ImageView imgDropLocation;

    @androidx.annotation.NonNull
    public final ImageView imgPickupAdd;

    @androidx.annotation.NonNull
    public final ImageView imgPickupLocation;

    @androidx.annotation.NonNull
    public final ImageView ivMarker;

    @androidx.annotation.NonNull
    public final RelativeLayout layoutAddressLocation;

    @androidx.annotation.NonNull
    public final LinearLayout layoutFooter;

    @androidx.annotation.NonNull
    public final LinearLayout layoutHeader;

    @androidx.annotation.NonNull
    public final LinearLayout layoutNoResult;

    @androidx.annotation.NonNull
    public final RelativeLayout layoutPickupDragLocation;

    @androidx.annotation.NonNull
    public final RelativeLayout layoutSearch;

    @androidx.annotation.NonNull
    public final RelativeLayout layoutSlidemenu;

    /**
     * Field names are the camel-case form of the layout IDs, so this one comes from ll_2; the same
     * rule gives btCancelTrip from bt_cancel_trip.
     */
    @androidx.annotation.NonNull
    public final LinearLayout ll2;

    @androidx.annotation.NonNull
    public final LinearLayout ll3;

    @androidx.annotation.NonNull
    public final TextView noLocation;

    @androidx.annotation.NonNull
    public final LinearLayout pathDetailsLayout;

    @androidx.annotation.NonNull
    public final LinearLayout pathDetailsLayout1;

    @androidx.annotation.NonNull
    public final LinearLayout pickDropLl;

    /**
     * The ID pick_drop_llCardView mixes underscores and camel case; converting it still yields
     * pickDropLlCardView.
     */
    @androidx.annotation.NonNull
    public final CardView pickDropLlCardView;

    @androidx.annotation.NonNull
    public final TextView pleaseCheck;

    @androidx.annotation.NonNull
    public final RecyclerView recycleAddressLocation;

    @androidx.annotation.NonNull
    public final RecyclerView recycleCabDetail;

    @androidx.annotation.NonNull
    public final RecyclerView recyclePickupLocation;

    @androidx.annotation.NonNull
    public final RecyclerView recyclePickupLocationSave;

    @androidx.annotation.NonNull
    public final TextView txtHome;

    @androidx.annotation.NonNull
    public final TextView txtNotFound;

    @androidx.annotation.NonNull
    public final TextView txtTripDistance;

    @androidx.annotation.NonNull
    public final TextView txtTripDistanceTitle;

    @androidx.annotation.NonNull
    public final TextView txtTripPrice;

    @androidx.annotation.NonNull
    public final TextView txtTripPriceTitle;

    @androidx.annotation.NonNull
    public final TextView txtTripTime;

    @androidx.annotation.NonNull
    public final TextView txtTripTimeTitle;

    /**
     * Declared as plain View, so bind accepts whatever view type carries view_center without a
     * narrowing cast.
     */
    @androidx.annotation.NonNull
    public final View viewCenter;

    private ActivityHomeBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull Button btCancelTrip, @androidx.annotation.NonNull TextView btNow,
            @androidx.annotation.NonNull TextView btSecondPath, @androidx.annotation.NonNull CardView cardHeader,
            @androidx.annotation.NonNull EditText edtDesc, @androidx.annotation.NonNull EditText edtDropLocation,
            @androidx.annotation.NonNull AutoCompleteTextView edtPickupLocation,
            @androidx.annotation.NonNull ImageView homeMarkerIv, @androidx.annotation.NonNull ImageView imgDropAdd,
            @androidx.annotation.NonNull ImageView imgDropLocation, @androidx.annotation.NonNull ImageView imgPickupAdd,
            @androidx.annotation.NonNull ImageView imgPickupLocation, @androidx.annotation.NonNull ImageView ivMarker,
            @androidx.annotation.NonNull RelativeLayout layoutAddressLocation,
            @androidx.annotation.NonNull LinearLayout layoutFooter,
            @androidx.annotation.NonNull LinearLayout layoutHeader,
            @androidx.annotation.NonNull LinearLayout layoutNoResult,
            @androidx.annotation.NonNull RelativeLayout layoutPickupDragLocation,
            @androidx.annotation.NonNull RelativeLayout layoutSearch,
            @androidx.annotation.NonNull RelativeLayout layoutSlidemenu, @androidx.annotation.NonNull LinearLayout ll2,
            @androidx.annotation.NonNull LinearLayout ll3, @androidx.annotation.NonNull TextView noLocation,
            @androidx.annotation.NonNull LinearLayout pathDetailsLayout,
            @androidx.annotation.NonNull LinearLayout pathDetailsLayout1,
            @androidx.annotation.NonNull LinearLayout pickDropLl,
            @androidx.annotation.NonNull CardView pickDropLlCardView,
            @androidx.annotation.NonNull TextView pleaseCheck,
            @androidx.annotation.NonNull RecyclerView recycleAddressLocation,
            @androidx.annotation.NonNull RecyclerView recycleCabDetail,
            @androidx.annotation.NonNull RecyclerView recyclePickupLocation,
            @androidx.annotation.NonNull RecyclerView recyclePickupLocationSave,
            @androidx.annotation.NonNull TextView txtHome, @androidx.annotation.NonNull TextView txtNotFound,
            @androidx.annotation.NonNull TextView txtTripDistance,
            @androidx.annotation.NonNull TextView txtTripDistanceTitle,
            @androidx.annotation.NonNull TextView txtTripPrice,
            @androidx.annotation.NonNull TextView txtTripPriceTitle,
            @androidx.annotation.NonNull TextView txtTripTime,
            @androidx.annotation.NonNull TextView txtTripTimeTitle, @androidx.annotation.NonNull View viewCenter) {
        // Plain assignments in the same order as the parameters; nothing here copies or checks the
        // views again.
        this.rootView = rootView;
        this.btCancelTrip = btCancelTrip;
        this.btNow = btNow;
        this.btSecondPath = btSecondPath;
        this.cardHeader = cardHeader;
        this.edtDesc = edtDesc;
        this.edtDropLocation = edtDropLocation;
        this.edtPickupLocation = edtPickupLocation;
        this.homeMarkerIv = homeMarkerIv;
        this.imgDropAdd = imgDropAdd;
        this.imgDropLocation = imgDropLocation;
        this.imgPickupAdd = imgPickupAdd;
        this.imgPickupLocation = imgPickupLocation;
        this.ivMarker = ivMarker;
        this.layoutAddressLocation = layoutAddressLocation;
        this.layoutFooter = layoutFooter;
        this.layoutHeader = layoutHeader;
        this.layoutNoResult = layoutNoResult;
        this.layoutPickupDragLocation = layoutPickupDragLocation;
        this.layoutSearch = layoutSearch;
        this.layoutSlidemenu = layoutSlidemenu;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.noLocation = noLocation;
        this.pathDetailsLayout = pathDetailsLayout;
        this.pathDetailsLayout1 = pathDetailsLayout1;
        this.pickDropLl = pickDropLl;
        this.pickDropLlCardView = pickDropLlCardView;
        this.pleaseCheck = pleaseCheck;
        this.recycleAddressLocation = recycleAddressLocation;
        this.recycleCabDetail = recycleCabDetail;
        this.recyclePickupLocation = recyclePickupLocation;
        this.recyclePickupLocationSave = recyclePickupLocationSave;
        this.txtHome = txtHome;
        this.txtNotFound = txtNotFound;
        this.txtTripDistance = txtTripDistance;
        this.txtTripDistanceTitle = txtTripDistanceTitle;
        this.txtTripPrice = txtTripPrice;
        this.txtTripPriceTitle = txtTripPriceTitle;
        this.txtTripTime = txtTripTime;
        this.txtTripTimeTitle = txtTripTimeTitle;
        this.viewCenter = viewCenter;
    }

    /**
     * Satisfies ViewBinding, so generic code can get the top-level view, for example to pass to
     * setContentView.
     */
    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout on every call; this is the view that bind received, not
        // a copy.
        return rootView;
    }

    /**
     * Convenience form for an activity that sets the root itself: no parent and no attaching, so
     * the root gets no parent-derived layout params.
     */
    @androidx.annotation.NonNull
    public static ActivityHomeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false. This keeps the attach branch of the
        // three-argument form from being reached with a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds the root to parent, then binds the children. The order
     * matters: bind needs the finished tree to find the IDs.
     */
    @androidx.annotation.NonNull
    public static ActivityHomeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets LayoutInflater build layout params for the root from the layout's
        // own layout_ attributes. The false flag stops the inflater from attaching, so attaching
        // is decided only by the check below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // If attachToParent is true while parent is null, the call below throws a
        // NullPointerException; callers must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            // The root is added before bind runs. If bind then throws for a missing child, the
            // root stays attached to parent.
            parent.addView(root);
        }
        // The returned binding wraps the inflated root itself, not parent, even when attached.
        return bind(root);
    }

    /**
     * Accepts any already-inflated view whose subtree holds the required IDs, for example a view
     * from a fragment or an include. The view passed in must itself be a RelativeLayout, or the
     * final cast fails.
     */
    @androidx.annotation.NonNull
    public static ActivityHomeBinding bind(@androidx.annotation.NonNull View rootView) {
        // Name of the view currently looked up, reported if it is missing.
        String missingId;
        // The labelled block lets any failed lookup jump straight to the throw after the block.
        // The return is reached only when the block runs to its end, that is, when every lookup
        // found a view.
        missingId: {
            // The name is written before each lookup, so when a break happens missingId holds the
            // name of the view that just failed. Example: if bt_cancel_trip is absent, the message
            // reads "Missing required view with ID: btCancelTrip".
            missingId = "btCancelTrip";
            // findViewById searches the root and all its descendants. Its generic result is
            // checked against Button on assignment, so a view of an unrelated type under this ID
            // causes a ClassCastException, not a null.
            Button btCancelTrip = rootView.findViewById(R.id.bt_cancel_trip);
            if (btCancelTrip == null) {
                // Leaves the block at once, so later views are not looked up. If several are
                // missing, only the first in this order is reported.
                break missingId;
            }

            // Looked up as a TextView, so a Button or any other TextView subclass under bt_now
            // also matches.
            missingId = "btNow";
            TextView btNow = rootView.findViewById(R.id.bt_now);
            if (btNow == null) {
                break missingId;
            }

            missingId = "btSecondPath";
            TextView btSecondPath = rootView.findViewById(R.id.bt_second_path);
            if (btSecondPath == null) {
                break missingId;
            }

            missingId = "cardHeader";
            CardView cardHeader = rootView.findViewById(R.id.cardHeader);
            if (cardHeader == null) {
                break missingId;
            }

            // If edt_desc is absent, missingId is "edtDesc" at this point. The break skips all
            // later lookups, and the exception names edtDesc even if, say, view_center is also
            // missing.
            missingId = "edtDesc";
            EditText edtDesc = rootView.findViewById(R.id.edt_desc);
            if (edtDesc == null) {
                break missingId;
            }

            missingId = "edtDropLocation";
            EditText edtDropLocation = rootView.findViewById(R.id.edt_drop_location);
            if (edtDropLocation == null) {
                break missingId;
            }

            // Here the cast target is AutoCompleteTextView, so a plain EditText with this ID fails
            // the cast instead of returning null.
            missingId = "edtPickupLocation";
            AutoCompleteTextView edtPickupLocation = rootView.findViewById(R.id.edt_pickup_location);
            if (edtPickupLocation == null) {
                break missingId;
            }

            missingId = "homeMarkerIv";
            ImageView homeMarkerIv = rootView.findViewById(R.id.home_marker_iv);
            if (homeMarkerIv == null) {
                break missingId;
            }

            missingId = "imgDropAdd";
            ImageView imgDropAdd = rootView.findViewById(R.id.img_drop_add);
            if (imgDropAdd == null) {
                break missingId;
            }

            missingId = "imgDropLocation";
            ImageView imgDropLocation = rootView.findViewById(R.id.img_drop_location);
            if (imgDropLocation == null) {
                break missingId;
            }

            missingId = "imgPickupAdd";
            ImageView imgPickupAdd = rootView.findViewById(R.id.img_pickup_add);
            if (imgPickupAdd == null) {
                break missingId;
            }

            missingId = "imgPickupLocation";
            ImageView imgPickupLocation = rootView.findViewById(R.id.img_pickup_location);
            if (imgPickupLocation == null) {
                break missingId;
            }

            missingId = "ivMarker";
            ImageView ivMarker = rootView.findViewById(R.id.iv_marker);
            if (ivMarker == null) {
                break missingId;
            }

            // From here the lookups switch to container types. A RelativeLayout is required under
            // this ID; a LinearLayout there causes a ClassCastException on assignment.
            missingId = "layoutAddressLocation";
            RelativeLayout layoutAddressLocation = rootView.findViewById(R.id.layout_address_location);
            if (layoutAddressLocation == null) {
                break missingId;
            }

            missingId = "layoutFooter";
            LinearLayout layoutFooter = rootView.findViewById(R.id.layout_footer);
            if (layoutFooter == null) {
                break missingId;
            }

            missingId = "layoutHeader";
            LinearLayout layoutHeader = rootView.findViewById(R.id.layout_header);
            if (layoutHeader == null) {
                break missingId;
            }

            missingId = "layoutNoResult";
            LinearLayout layoutNoResult = rootView.findViewById(R.id.layout_no_result);
            if (layoutNoResult == null) {
                break missingId;
            }

            missingId = "layoutPickupDragLocation";
            RelativeLayout layoutPickupDragLocation = rootView.findViewById(R.id.layout_pickup_drag_location);
            if (layoutPickupDragLocation == null) {
                break missingId;
            }

            missingId = "layoutSearch";
            RelativeLayout layoutSearch = rootView.findViewById(R.id.layout_search);
            if (layoutSearch == null) {
                break missingId;
            }

            missingId = "layoutSlidemenu";
            RelativeLayout layoutSlidemenu = rootView.findViewById(R.id.layout_slidemenu);
            if (layoutSlidemenu == null) {
                break missingId;
            }

            // The reported name is the field name ll2, not the layout ID ll_2; whoever reads the
            // message must map it back to the XML ID.
            missingId = "ll2";
            LinearLayout ll2 = rootView.findViewById(R.id.ll_2);
            if (ll2 == null) {
                break missingId;
            }

            missingId = "ll3";
            LinearLayout ll3 = rootView.findViewById(R.id.ll_3);
            if (ll3 == null) {
                break missingId;
            }

            missingId = "noLocation";
            TextView noLocation = rootView.findViewById(R.id.no_location);
            if (noLocation == null) {
                break missingId;
            }

            missingId = "pathDetailsLayout";
            LinearLayout pathDetailsLayout = rootView.findViewById(R.id.path_details_layout);
            if (pathDetailsLayout == null) {
                break missingId;
            }

            missingId = "pathDetailsLayout1";
            LinearLayout pathDetailsLayout1 = rootView.findViewById(R.id.path_details_layout1);
            if (pathDetailsLayout1 == null) {
                break missingId;
            }

            missingId = "pickDropLl";
            LinearLayout pickDropLl = rootView.findViewById(R.id.pick_drop_ll);
            if (pickDropLl == null) {
                break missingId;
            }

            // This lookup uses the mixed-style ID pick_drop_llCardView exactly as declared.
            // Renaming the ID in the layout also changes the R.id constant this line refers to.
            missingId = "pickDropLlCardView";
            CardView pickDropLlCardView = rootView.findViewById(R.id.pick_drop_llCardView);
            if (pickDropLlCardView == null) {
                break missingId;
            }

            missingId = "pleaseCheck";
            TextView pleaseCheck = rootView.findViewById(R.id.please_check);
            if (pleaseCheck == null) {
                break missingId;
            }

            // The four RecyclerView lookups only find the views. Adapters and layout managers are
            // not set here, so callers must attach them before the lists show anything.
            missingId = "recycleAddressLocation";
            RecyclerView recycleAddressLocation = rootView.findViewById(R.id.recycle_address_location);
            if (recycleAddressLocation == null) {
                break missingId;
            }

            missingId = "recycleCabDetail";
            RecyclerView recycleCabDetail = rootView.findViewById(R.id.recycle_cab_detail);
            if (recycleCabDetail == null) {
                break missingId;
            }

            missingId = "recyclePickupLocation";
            RecyclerView recyclePickupLocation = rootView.findViewById(R.id.recycle_pickup_location);
            if (recyclePickupLocation == null) {
                break missingId;
            }

            // A missing recycle_pickup_location_save still aborts the whole bind, even though
            // every earlier lookup succeeded.
            missingId = "recyclePickupLocationSave";
            RecyclerView recyclePickupLocationSave = rootView.findViewById(R.id.recycle_pickup_location_save);
            if (recyclePickupLocationSave == null) {
                break missingId;
            }

            missingId = "txtHome";
            TextView txtHome = rootView.findViewById(R.id.txt_home);
            if (txtHome == null) {
                break missingId;
            }

            missingId = "txtNotFound";
            TextView txtNotFound = rootView.findViewById(R.id.txt_not_found);
            if (txtNotFound == null) {
                break missingId;
            }

            missingId = "txtTripDistance";
            TextView txtTripDistance = rootView.findViewById(R.id.txt_trip_distance);
            if (txtTripDistance == null) {
                break missingId;
            }

            missingId = "txtTripDistanceTitle";
            TextView txtTripDistanceTitle = rootView.findViewById(R.id.txt_trip_distance_title);
            if (txtTripDistanceTitle == null) {
                break missingId;
            }

            missingId = "txtTripPrice";
            TextView txtTripPrice = rootView.findViewById(R.id.txt_trip_price);
            if (txtTripPrice == null) {
                break missingId;
            }

            missingId = "txtTripPriceTitle";
            TextView txtTripPriceTitle = rootView.findViewById(R.id.txt_trip_price_title);
            if (txtTripPriceTitle == null) {
                break missingId;
            }

            missingId = "txtTripTime";
            TextView txtTripTime = rootView.findViewById(R.id.txt_trip_time);
            if (txtTripTime == null) {
                break missingId;
            }

            // The second to last check; reaching it means every view before it was found with the
            // right type.
            missingId = "txtTripTimeTitle";
            TextView txtTripTimeTitle = rootView.findViewById(R.id.txt_trip_time_title);
            if (txtTripTimeTitle == null) {
                break missingId;
            }

            // As the last lookup, view_center decides between building the binding and throwing.
            // Being typed View, it can fail only by being absent, never by the cast.
            missingId = "viewCenter";
            View viewCenter = rootView.findViewById(R.id.view_center);
            if (viewCenter == null) {
                break missingId;
            }

            // The root is cast only here, after all the children are found. If it is not a
            // RelativeLayout, a ClassCastException is thrown, not the missing-view error.
            return new ActivityHomeBinding((RelativeLayout) rootView, btCancelTrip, btNow, btSecondPath, cardHeader,
                    edtDesc, edtDropLocation, edtPickupLocation, homeMarkerIv, imgDropAdd, imgDropLocation, imgPickupAdd,
                    imgPickupLocation, ivMarker, layoutAddressLocation, layoutFooter, layoutHeader, layoutNoResult,
                    layoutPickupDragLocation, layoutSearch, layoutSlidemenu, ll2, ll3, noLocation, pathDetailsLayout,
                    pathDetailsLayout1, pickDropLl, pickDropLlCardView, pleaseCheck, recycleAddressLocation,
                    recycleCabDetail, recyclePickupLocation, recyclePickupLocationSave, txtHome, txtNotFound,
                    txtTripDistance, txtTripDistanceTitle, txtTripPrice, txtTripPriceTitle, txtTripTime,
                    txtTripTimeTitle, viewCenter);
        }
        // Reached only through a break, so missingId always holds the name of the first child that
        // was not found. A NullPointerException is used for this, not a custom exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
