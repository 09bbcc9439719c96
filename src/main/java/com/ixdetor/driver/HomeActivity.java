/*
 * Drives a booking map screen: the user picks a pickup, a drop and optionally a second drop under
 * a centre pin, the server prices each leg, and a dialog collects options and books the trip.
 * onCreate forces the fa-IR locale, wires the views and the booking dialog, seeds the pickup from
 * a one-shot location fix or fixed default coordinates, and requests the map, whose onMapReady
 * places the first marker. Taps on centerMarkerIcon move through the pickupConfirmed,
 * dropConfirmed and secondDropConfirmed flags in that order; the drop tap calls GetTripDetailsF
 * and the second drop tap calls secpath, which together set amount, distanceKm and totalMinutes.
 * The dialog's controls adjust amount, and its book button calls SendRequest, which opens
 * DriverTripActivity on success; onBackPressed undoes the flags in reverse order. Fused location
 * updates run from onResume to onPause and move the camera only after gotolocation asks for it.
 */
package com.ixdetor.driver;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixdetor.driver.Adapter.PickupDropLocationAdapter;
import com.ixdetor.driver.utils.Common;
import com.special.ResideMenu.ResideMenu;
import com.victor.loading.rotate.RotateLoading;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements LocationListener, OnMapReadyCallback, PickupDropLocationAdapter.OnDropPickupClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Two request codes are in use. Results for code 1 (from getLocationPermission and
     * requestPermissions) reach the default branch of onRequestPermissionsResult, which calls
     * updateLocationUI. Results for code 99 (from checkLocationPermission) restart the activity
     * when the permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Written by gotolocation and read by onFusedLocationChanged; the two methods share it as a
     * one-shot request to recentre the camera.
     */
    private boolean recentreOnNextFix;
    int stepIndex;
    ImageView homeMarkerIcon;
    RecyclerView cabDetailList;
    Dialog progressDialog;
    RelativeLayout searchLayout;
    AutoCompleteTextView pickupInput;
    EditText dropInput;
    JSONArray addressResults;
    Handler handler;
    PickupDropLocationAdapter pickupDropAdapter;
    ImageView pickupAddButton;
    EditText stopsInput;
    RecyclerView pickupList;
    RecyclerView savedPickupList;
    RelativeLayout pickupDragLayout;
    LinearLayoutManager pickupLayoutManager;
    /**
     * Takes only the literals "pickeup", "drop" and "drop2", assigned by onCreate and the
     * centre-pin taps. The secondPathButton listeners compare it with ==. That works because
     * string literals are interned, so every "drop" here is the same object.
     */
    String locationMode = "";
    RecyclerView addressListView;
    LinearLayoutManager addressLayoutManager;
    Marker dropMarker;
    ImageView centerMarkerIcon;
    private GoogleMap googleMap;
    TextView nowButton;
    TextView secondPathButton;
    private boolean mLocationPermissionGranted;
    double searchLatitude;
    double searchLongitude;
    /**
     * Fallback pickup point. It is used when the one-shot fix reports a zero latitude or
     * longitude, and also when onCreate runs before any fix has arrived.
     */
    double defaultLatitude = 34.0565659;
    double defaultLongitude = 49.6141181;
    MarkerOptions markerOptions;
    LatLng pickupLatLng;
    LatLngBounds.Builder boundsBuilder;
    Marker pickupMarker;
    Marker secondDropMarker;
    Marker extraMarkerTwo;
    Marker extraMarkerOne;
    RelativeLayout slideMenuLayout;
    int estimatedMinutes;
    /**
     * Running trip distance. GetTripDetailsF overwrites it with the first leg's km, and secpath
     * adds the second leg's km to it.
     */
    float distanceKm = 0;
    /**
     * Running fare shown and sent as "amount". GetTripDetailsF sets it to the first leg's fare and
     * secpath adds the second leg's fare. The person spinner, the stops field and the sweep
     * checkbox then change it in place, so each of them must undo its own earlier change before
     * applying a new one.
     */
    float amount = 0;
    private RatingBar ratingBar;
    Boolean addressSelectionMode = false;
    ArrayList<HashMap<String, String>> addressList;
    double pickupLongitude;
    double dropLongitude;
    String carType = Common.car_type;
    double pickupLatitude;
    double dropLatitude;
    String paymentType = "wallet";
    Spinner personSpinner;
    /**
     * The surcharge currently folded into amount. The spinner and the stops field both write it,
     * so whichever was changed last replaces the other's surcharge. Each listener subtracts the
     * old value before adding the new one, which keeps it counted only once.
     */
    int personSurchargeAmount = 0;
    String personCount = "";
    AppCompatCheckBox sweepCheckBox;
    /**
     * Holds "true" or "false" from the sweep checkbox, sent as "checkback". It stays empty if the
     * box is never toggled.
     */
    String sweepChecked = "";
    EditText descriptionInput;
    TextView priceText;
    TextView distanceText;
    LinearLayout pathDetailsLayout;
    TextView timeText;
    LinearLayout noResultLayout;
    Dialog bookingDialog;
    String transactionId = "2";
    TextView walletAmountText;
    String bookingDateTime;
    /**
     * Minutes for the whole trip: the first leg's atim, plus the second leg's atim once secpath
     * answers.
     */
    int totalMinutes;
    TextView currencyText;
    LatLng dropLatLng;
    double routeDistance;
    TextView nowPriceText;
    TextView discountText;
    TextView totalPriceText;
    LocationRequest locationRequest;
    Location lastLocation;
    LinearLayout pickDropLayout;
    Button cancelTripButton;
    ResideMenu sideMenu;
    SharedPreferences preferences;
    EditText couponInput;
    float couponAmount = 0;
    String approxTime = "";
    Common common = new Common();
    /**
     * The three confirmation flags are set in order by the centre-pin taps and cleared in reverse
     * by onBackPressed. The nowButton needs both pickupConfirmed and dropConfirmed before it opens
     * the booking dialog.
     */
    boolean pickupConfirmed = false;
    boolean dropConfirmed = false;
    LatLng secondDropLatLng;
    boolean secondDropConfirmed = false;
    ArrayList<Marker> driverMarkers = new ArrayList<>();
    int discountAmount = 0;
    double secondDropLongitude;
    double secondDropLatitude;
    TextView otherNameText;
    TextView otherMobileText;
    private AlertDialog rankDialog;
    RotateLoading loadingIndicator;
    /**
     * Both intervals are in milliseconds: updates every 10 s, and never more often than every 2 s.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec*/
    /**
     * Fare of the most recently priced leg, parsed from final_amount. It is kept separate so
     * secpath can add it onto amount.
     */
    int routeFare = 0;
    /**
     * Stores the newest fix of each batch in lastLocation and hands it to onFusedLocationChanged.
     * An empty batch leaves it unchanged.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                lastLocation = location;
                onFusedLocationChanged(location);
            }
        }
    };
    /**
     * Set when the book button is pressed. onBackPressed then takes its reset branch, which clears
     * every marker and goes to DriverTripActivity instead of stepping back a single state.
     */
    boolean isWaitingForDriver;
    String areaId;
    String taxiType;
    private FusedLocationProviderClient fusedLocationClient;
    String purpose;

    /**
     * Fits the pickup and first drop markers into view; both markers must already exist. The
     * padding is 30% of the screen width: a 1080 px wide screen gives (int)(1080 × 0.30) = 324 px
     * on each edge. The second drop marker is not included in the bounds.
     */
    private void CenterMarkers() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(pickupMarker.getPosition());
        builder.include(dropMarker.getPosition());

        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.30); // offset from edges of the map, 30% of screen width.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        googleMap.animateCamera(cu);
    }

    /**
     * Recentres the camera on one point. Bounds built from a single point have a zero diagonal, so
     * areBoundsTooSmall(…, 300) returns true and the zoom branch runs. The camera animates to zoom
     * 30 at that point, then zooms out by 4.5 levels once that animation finishes. If another
     * camera move cancels the first animation, onCancel runs instead and the zoom-out is skipped.
     */
    private void MoveToHomeCordinate(double lat, double lng) {
        // A fix can arrive before onMapReady; the camera then starts at pickupLatLng there.
        if (googleMap == null) {
            return;
        }
        boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(new LatLng(lat, lng));
        LatLngBounds bounds = boundsBuilder.build();
        CameraUpdate cu;
        if (areBoundsTooSmall(bounds, 300)) {
            cu = CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 30);
            googleMap.animateCamera(cu, new GoogleMap.CancelableCallback() {

                @Override
                public void onFinish() {
                    CameraUpdate zoomOut = CameraUpdateFactory.zoomBy(-4.5f);
                    googleMap.animateCamera(zoomOut);
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

    /**
     * Removes each driver marker from the map, then empties the list, so a second call finds
     * nothing left to remove.
     */
    private void RemoveDriverMarkers() {
        if (driverMarkers != null && driverMarkers.size() > 0) {
            for (int i = 0; i < driverMarkers.size(); i++) {
                driverMarkers.get(i).remove();
            }
            driverMarkers.clear();
        }
    }

    /**
     * A leg that could not be priced: shows the error, closes the booking dialog and lets
     * onBackPressed remove the drops.
     */
    private void unwindUnpricedLeg() {
        Common.showMkError(this, "مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید");
        bookingDialog.cancel();
        // Unless the side menu is open, onBackPressed then takes its pickup-and-drop branch. That
        // branch removes the drop markers, clears both drop flags and shows the centre pin again,
        // while the pickup marker stays in place.
        onBackPressed();
    }

    /**
     * Posts the booking built from the current fields. The description text is sent both as
     * "description" and as "comment". Coordinates, amount and km go as decimal strings, and the
     * second-drop coordinates keep their default 0.0 when no second drop was chosen. Exceptions
     * thrown while the request is being built are only logged.
     */
    private void SendRequest() {
        try {
            // 60 × 60 × 1000 = 3,600,000 ms, a one-hour timeout. The same value is used on every
            // request in this class.
            Ion.with(this).load(Url.bookCabUrl)
                    .setTimeout(60 * 60 * 1000)
                    .setBodyParameter("description", descriptionInput.getText().toString().trim())
                    .setBodyParameter("amount", String.valueOf(amount))
                    .setBodyParameter("km", String.valueOf(distanceKm))
                    .setBodyParameter("pickup_lat", String.valueOf(pickupLatitude))
                    .setBodyParameter("pickup_longs", String.valueOf(pickupLongitude))
                    .setBodyParameter("drop_lat", String.valueOf(dropLatitude))
                    .setBodyParameter("drop_longs", String.valueOf(dropLongitude))
                    .setBodyParameter("drop_lat2", String.valueOf(secondDropLatitude))
                    .setBodyParameter("drop_longs2", String.valueOf(secondDropLongitude))
                    .setBodyParameter("isdevice", "1")
                    .setBodyParameter("flag", "0")
                    .setBodyParameter("taxi_type", taxiType)
                    .setBodyParameter("taxi_id", carType)
                    .setBodyParameter("area_id", areaId)
                    .setBodyParameter("purpose", purpose)
                    .setBodyParameter("comment", descriptionInput.getText().toString().trim())
                    .setBodyParameter("person", personCount)
                    .setBodyParameter("checkback", sweepChecked)
                    .setBodyParameter("payment_type", paymentType)
                    .setBodyParameter("name", otherNameText.getText().toString())
                    .setBodyParameter("mobileno", otherMobileText.getText().toString())
                    .setBodyParameter("book_create_date_time", bookingDateTime)
                    .setBodyParameter("transaction_id", transactionId)
                    .setBodyParameter("approx_time", approxTime)
                    .setBodyParameter("coupon", couponInput.getText().toString())
                    .setBodyParameter("coupon_amount", String.valueOf(couponAmount))
                    .setBodyParameter("app_token", Common.AppToken)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    Log.e("Booking result", "Booking result = " + result + "==" + e);
                    progressDialog.cancel();
                    loadingIndicator.stop();
                    if (e == null) {
                        try {
                            // Only a "status" of exactly "success" counts as booked. Any other
                            // status, or a body that is not JSON with a status key, shows the same
                            // error message, and network failures go to ShowHttpErrorMessage.
                            String status = new JSONObject(result).getString("status");
                            if (status.equals("success")) {
                                // After 500 ms DriverTripActivity is opened with is_waiting_driver
                                // set to "true", and this activity finishes, so pressing back
                                // there does not return to this map.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(HomeActivity.this, DriverTripActivity.class).putExtra("is_waiting_driver", "true"));
                                        finish();
                                    }
                                }, 500);
                            } else {
                                Common.showMkError(HomeActivity.this, "در هنگام ثبت خطایی رخ داده است لطفا بار دیگر تکرار نمایید");
                            }
                        } catch (JSONException exc) {
                            exc.printStackTrace();
                            Common.showMkError(HomeActivity.this, "در هنگام ثبت خطایی رخ داده است لطفا بار دیگر تکرار نمایید");
                        }
                    } else {
                        Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                    }

                }
            });

        } catch (Exception ex) {
            Log.e("exception", ex.toString());
        }
    }

    /**
     * Location.distanceBetween writes the southwest-to-northeast distance in metres into
     * result[0]. For example, bounds built from a single point give 0, which is below 300, so the
     * method returns true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a request with
     * code 1 and returns false right away; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions();
        return false;
    }

    /**
     * Guards the centre-pin handler: markers can only be added after onMapReady has stored the
     * map. Until then a toast is shown and false is returned.
     */
    private boolean checkReady() {
        if (googleMap == null) {
            Toast.makeText(this, "نقشه گوگل آماده استفاده نیست", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Asks SmartLocation for a single fix. When the fix arrives, the camera jumps to it at zoom 17
     * and the pickup coordinates are overwritten, but pickupMarker is not moved. SecurityException
     * is caught because the fix needs the location permission.
     */
    private void getDeviceLocation() {
        try {
            SmartLocation.with(this).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {

                        @Override
                        public void onLocationUpdated(Location location) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            if (location != null) {
                                // The camera first jumps to the fix at zoom 17.
                                // MoveToHomeCordinate then plays its zoom-in and zoom-out
                                // animation around the same point.
                                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0F);
                                googleMap.moveCamera(update);
                                pickupLatLng = new LatLng(latitude, longitude);
                                pickupLatitude = latitude;
                                pickupLongitude = longitude;
                                MoveToHomeCordinate(latitude, longitude);
                            } else {
                                LatLng latLng = new LatLng(defaultLatitude, defaultLongitude);
                                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 17.0F);
                                googleMap.moveCamera(update);
                                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                                MoveToHomeCordinate(defaultLatitude, defaultLongitude);
                            }
                        }

                    });


        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Sets mLocationPermissionGranted only when fine location is already granted. When it is not,
     * a request with code 1 is started and the flag is left unchanged; that result is handled in
     * the default branch of onRequestPermissionsResult, which calls updateLocationUI.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Height of the on-screen navigation bar in pixels, measured as real display height minus
     * usable height. For example, a real height of 2340 and a usable height of 2208 give 132. It
     * returns 0 below API 17 and when the two heights are equal.
     */
    public static int getSoftButtonsBarSizePort(Activity activity) {
        int result = 0;

        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);

            int usableHeight = metrics.heightPixels;

            activity.getWindowManager().getDefaultDisplay()
                    .getRealMetrics(metrics);

            int realHeight = metrics.heightPixels;

            if (realHeight > usableHeight)
                result = realHeight - usableHeight;
        }

        return result;
    }

    /**
     * Uses code 1, the same code as getLocationPermission, so both results are routed to the
     * default branch of onRequestPermissionsResult.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Matches the map's my-location layer and button to mLocationPermissionGranted. When the flag
     * is false it also asks for the permission. setMyLocationEnabled throws SecurityException
     * without the permission, so that exception is caught.
     */
    private void updateLocationUI() {
        if (googleMap == null) {
            return;
        }
        try {
            if (mLocationPermissionGranted) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                getLocationPermission();
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Pairs with onResume, which calls startLocationUpdates again. Without this removal, the
     * callback would keep receiving fixes while the screen is in the background.
     */
    @Override
    protected void onPause() {

        super.onPause();
        fusedLocationClient.removeLocationUpdates(locationCallback);

    }

    /**
     * Only clears the given field; no listener is attached and the string argument is not read.
     */
    public void AddSetOnClickListener(final EditText editText, final String s) {
        editText.setText("");
    }

    /**
     * Watches the field for typing. From the third character on, the suggestion panel is shown and
     * a search request is sent. For example, "ab" hides the panel, while "abc" and every later
     * keystroke each send a request to getPickupDropAddressIon.
     */
    public void AddTextChangeListener(EditText editText, final String s) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Abstract Method of TextWatcher Interface.
                Log.d("clickText", "clickText = " + s);

                // A length of at least three also means the length is non-zero, so the first test
                // never changes the outcome.
                if (cs.length() != 0 && cs.length() > 2) {
                    pickupDragLayout.setVisibility(View.VISIBLE);
                    getPickupDropAddressIon(cs.toString());

                } else {
                    pickupDragLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Abstract Method of TextWatcher Interface.

            }
        });

    }

    /**
     * Clears pickupInput, whatever field and string are passed in.
     */
    public void EditorActionListener(EditText editText, String s) {
        pickupInput.setText("");
    }

    /**
     * Prices the first leg between the pickup and drop marker positions, so both markers must
     * exist. The path-details panel is shown as soon as the request is sent, before the answer
     * arrives. The callback replaces amount, distanceKm and totalMinutes rather than adding to
     * them. For example, final_amount "45000", km "12.5" and atim "20" set amount to 45000,
     * distanceKm to 12.5 and totalMinutes to 20.
     */
    public void GetTripDetailsF() {
        try {
            carType = Common.car_type;

            Ion.with(this).load(Url.firstpath)
                    .setTimeout(60 * 60 * 1000)
                    .setBodyParameter("app_token", Common.AppToken)
                    .setBodyParameter("cid", carType)
                    .setBodyParameter("flat", Double.toString(pickupMarker.getPosition().latitude))
                    .setBodyParameter("flng", Double.toString(pickupMarker.getPosition().longitude))
                    .setBodyParameter("tlat", Double.toString(dropMarker.getPosition().latitude))
                    .setBodyParameter("tlng", Double.toString(dropMarker.getPosition().longitude))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            try {
                                Log.e("firstpath", result);
                                JSONObject response = new JSONObject(result);

                                // An empty final_amount means the leg cannot be priced. A failed
                                // request leaves result null, which fails inside the try block and
                                // reaches the same catch.
                                if (response.get("final_amount").toString().equals("")) {
                                    unwindUnpricedLeg();
                                } else {

                                    // final_amount must parse as an integer, km as a decimal and
                                    // atim as whole minutes. Any failure ends in the catch, which
                                    // unwinds the drop as for an unpriced leg.
                                    routeFare = Integer.parseInt(response.get("final_amount").toString());
                                    routeDistance = Double.parseDouble(response.get("km").toString());
                                    estimatedMinutes = Integer.parseInt(response.get("atim").toString());
                                    totalMinutes = estimatedMinutes;
                                    amount = routeFare;
                                    distanceKm = (float) routeDistance;


                                    distanceText.setText(distanceKm + " کیلومتر ");
                                    priceText.setText(amount + " تومان ");
                                    timeText.setText(totalMinutes + " دقیقه ");
                                }

                            } catch (Exception e1) {
                                unwindUnpricedLeg();
                            }
                        }
                    });
            // Runs right after the request is queued, not inside the callback. Until the answer
            // arrives, the panel shows whatever text it already held.
            pathDetailsLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles a tap on a suggestion row. Position indexes both addressList and addressResults;
     * both are filled in the same order from the same "res" array. Both branches recentre the map
     * on the chosen lat and lon and hide the address list. A lat or lon that is not a number
     * throws NumberFormatException, which these catches do not handle.
     */
    @Override
    public void PickupDropClick(int position) {
        Log.d("bothLocationString", "bothLocationString = " + addressList.size());
        Log.d("position", String.valueOf(position));
        if (addressList != null && addressList.size() > 0) {
            final HashMap<String, String> addressEntry = addressList.get(position);
            Log.d("bothLocationString", "Jsonlist_address = " + addressResults);

            if (addressSelectionMode) {
                try {
                    String resultLat = addressResults.getJSONObject(position).getString("lat");
                    String resultLon = addressResults.getJSONObject(position).getString("lon");

                    searchLatitude = Double.parseDouble(resultLat);
                    searchLongitude = Double.parseDouble(resultLon);
                    MoveToHomeCordinate(searchLatitude, searchLongitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addressListView.setVisibility(View.GONE);
                RelativeLayout addressLocationLayout = findViewById(R.id.layout_address_location);
                addressLocationLayout.setVisibility(View.GONE);
                addressSelectionMode = false;

            } else {
                try {
                    String resultLat = addressResults.getJSONObject(position).getString("lat");
                    String resultLon = addressResults.getJSONObject(position).getString("lon");
                    Log.d("bothLocationString", "Jsonlist_address = " + resultLat + " " + resultLon);
                    searchLatitude = Double.parseDouble(resultLat);
                    searchLongitude = Double.parseDouble(resultLon);
                    MoveToHomeCordinate(searchLatitude, searchLongitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addressListView.setVisibility(View.GONE);
                RelativeLayout addressLocationLayout = findViewById(R.id.layout_address_location);
                addressLocationLayout.setVisibility(View.GONE);
                pickupInput.setText(addressEntry.get("location name"));

            }
        }
        // Runs in every case, so pickupInput always ends up empty, including after the else branch
        // has just written the chosen address into it.
        pickupInput.setText("");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for it with code
     * 99: first through an explanation dialog if the system says a rationale should be shown, or
     * directly if not. It then returns false before the user has answered. Any exception also
     * returns false.
     */
    public boolean checkLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //Prompt the user once explanation has been shown
                                    ActivityCompat.requestPermissions(HomeActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            })
                            .create()
                            .show();


                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Searches addresses near the current markerOptions position, which must already be set by
     * onMapReady or a centre-pin tap. addressList is replaced with a fresh list before the length
     * check, so even a one-character call empties the suggestions. Only texts of two or more
     * characters are sent.
     */
    public void getPickupDropAddressIon(String addressText) {

        addressList = new ArrayList<HashMap<String, String>>();
        if (addressText.length() >= 2) {
            Ion.with(this).load(Url.searchaddress)
                    .setTimeout(60 * 60 * 1000)
                    .setBodyParameter("app_token", Common.AppToken)
                    .setBodyParameter("address", addressText)
                    .setBodyParameter("lat", String.valueOf(markerOptions.getPosition().latitude))
                    .setBodyParameter("lng", String.valueOf(markerOptions.getPosition().longitude))
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            if (e == null && result != null) {
                                Log.d("searchaddress", result);

                                try {
                                    JSONObject jObject = new JSONObject(result);
                                    String status = jObject.getString("status");
                                    // The status is lowercased, so "OK" and "ok" both count. Any
                                    // other status shows the no-result layout and empties the
                                    // list.
                                    if (status.toLowerCase().equals("ok")) {
                                        JSONArray addressArray = jObject.getJSONArray("res");
                                        addressList.clear();
                                        if (pickupDropAdapter != null) {
                                            pickupDropAdapter.updateBlankItems(addressList);
                                        }
                                        // The raw array is kept so PickupDropClick can read lat
                                        // and lon by the same index as the displayed rows.
                                        addressResults = addressArray;

                                        for (int i = 0; i < addressArray.length(); i++) {
                                            Log.e("img_list_drop1", "" + addressArray.getJSONObject(i).getString("address"));
                                            HashMap<String, String> addressEntry = new HashMap<>();
                                            addressEntry.put("location name", addressArray.getJSONObject(i).getString("address"));
                                            addressList.add(addressEntry);
                                        }
                                        // A new adapter is built only for a non-empty result. An
                                        // "ok" reply with an empty res array leaves the list
                                        // cleared through updateBlankItems, but the no-result
                                        // layout is not shown.
                                        if (addressList != null && addressList.size() > 0) {
                                            pickupList.setVisibility(View.VISIBLE);
                                            noResultLayout.setVisibility(View.GONE);
                                            pickupDropAdapter = new PickupDropLocationAdapter(HomeActivity.this, addressList);
                                            pickupList.setAdapter(pickupDropAdapter);
                                            pickupDropAdapter.setOnDropPickupClickListener(HomeActivity.this);
                                            pickupDropAdapter.updateItems();
                                        }
                                    } else {
                                        if (addressList != null && addressList.size() > 0) {
                                            addressList.clear();
                                        }
                                        noResultLayout.setVisibility(View.VISIBLE);
                                        pickupList.setVisibility(View.GONE);
                                        if (pickupDropAdapter != null) {
                                            pickupDropAdapter.updateBlankItems(addressList);
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                Common.ShowHttpErrorMessage(HomeActivity.this, e.getMessage());
                            }
                        }
                    });


        }

    }

    /**
     * Sets recentreOnNextFix so the next location update recentres the camera once.
     * onFusedLocationChanged clears it, so later updates leave the camera alone.
     */
    public void gotolocation() {
        recentreOnNextFix = true;
        startLocationUpdates();
    }

    /**
     * Request code 3 with the extra update_user_profile set to "1" rebuilds the side menu, so a
     * profile change made on another screen appears here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3) {

            if (intent != null && intent.getStringExtra("update_user_profile").equals("1")) {
                Common.SlideMenuDesign(sideMenu, HomeActivity.this, "home");
            }
        }
    }


    /**
     * Steps back one stage, checked in this order: close an open side menu; reset everything if a
     * booking was sent; remove the drops if pickup and drop are set; remove the pickup if only it
     * is set; otherwise confirm leaving the app.
     */
    @Override
    public void onBackPressed() {
        if (this.sideMenu.isOpened()) {
            this.sideMenu.closeMenu();
        } else if (isWaitingForDriver) {
            dropMarker.remove();
            if (secondDropMarker != null) {
                secondDropMarker.remove();
            }
            if (extraMarkerOne != null) {
                extraMarkerOne.remove();
            }
            if (extraMarkerTwo != null) {

                extraMarkerTwo.remove();
            }
            dropConfirmed = false;
            secondDropConfirmed = false;
            pickupInput.setFocusable(true);
            dropInput.setFocusable(true);
            centerMarkerIcon.setImageResource(R.drawable.drop_location_icon);
            centerMarkerIcon.setVisibility(View.VISIBLE);
            centerMarkerIcon.setEnabled(true);
            pathDetailsLayout.setVisibility(View.GONE);
            RemoveDriverMarkers();
            cabDetailList.setVisibility(View.VISIBLE);
            pickupMarker.remove();
            centerMarkerIcon.setImageResource(R.drawable.pickup_location_icon);
            pickupConfirmed = false;

            isWaitingForDriver = false;
            cancelTripButton.setVisibility(View.GONE);
            startActivity(new Intent(this, DriverTripActivity.class));
            finish();
        } else if (pickupConfirmed && dropConfirmed) {
            dropMarker.remove();
            if (secondDropMarker != null) {
                secondDropMarker.remove();
            }
            if (extraMarkerOne != null) {
                extraMarkerOne.remove();
            }
            if (extraMarkerTwo != null) {

                extraMarkerTwo.remove();
            }
            dropConfirmed = false;
            secondDropConfirmed = false;
            centerMarkerIcon.setImageResource(R.drawable.drop_location_icon);
            centerMarkerIcon.setVisibility(View.VISIBLE);
            centerMarkerIcon.setEnabled(true);
            pathDetailsLayout.setVisibility(View.GONE);
            RemoveDriverMarkers();

        } else if (pickupConfirmed && !dropConfirmed) {
            pickupMarker.remove();
            centerMarkerIcon.setImageResource(R.drawable.pickup_location_icon);
            pickupConfirmed = false;
            cabDetailList.setVisibility(View.VISIBLE);
        } else {
            // Only reached when nothing is confirmed. Choosing "no" just dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.really_exit))
                    .setMessage(getResources().getString(R.string.are_you_sure))
                    .setNegativeButton(getResources().getString(R.string.no), null)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener()

                    {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Qualified super call: it runs AppCompatActivity's back handling,
                            // which finishes the activity. Calling onBackPressed here would reach
                            // this override again and show the dialog a second time.
                            HomeActivity.super.onBackPressed();
                        }
                    }).create().show();
        }
    }

    /**
     * Sets up the whole screen. The location fix and the map both arrive asynchronously, so fields
     * they fill (pickupLatLng, googleMap, markerOptions) may still be unset while the rest of
     * onCreate runs. The spinner started here is stopped by the first fix.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        loadingIndicator = progressDialog.findViewById(R.id.rotateloading_register);
        loadingIndicator.start();
        // A one-shot fix that arrives later. A fix whose latitude or longitude is exactly 0 is
        // treated as no fix.
        SmartLocation.with(this).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                // Both coordinates must be non-zero. For example, a fix of (0, 51) fails this test
                // and the default coordinates are used instead.
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    pickupLatitude = location.getLatitude();
                    pickupLongitude = location.getLongitude();
                    pickupLatLng = new LatLng(pickupLatitude, pickupLongitude);
                    MoveToHomeCordinate(pickupLatitude, pickupLongitude);


                    loadingIndicator.stop();
                } else {
                    pickupLatitude = defaultLatitude;
                    pickupLongitude = defaultLongitude;
                    pickupLatLng = new LatLng(pickupLatitude, pickupLongitude);
                    MoveToHomeCordinate(pickupLatitude, pickupLongitude);


                    loadingIndicator.stop();
                }
            }
        });
        isWaitingForDriver = false;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The locale is set on the default and on the resources before setContentView, so the
        // layout below is inflated with fa-IR resources. Moving this after setContentView would
        // leave the first layout in the device language.
        Locale locale = new Locale("fa", "IR");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // Every findViewById call below depends on this layout already being set.
        setContentView(R.layout.activity_home);


        String deviceLang = Locale.getDefault().getLanguage();
        cancelTripButton = findViewById(R.id.bt_cancel_trip);
        cancelTripButton.setVisibility(View.GONE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        TextView homeText = findViewById(R.id.txt_home);
        slideMenuLayout = findViewById(R.id.layout_slidemenu);


        pickupInput = findViewById(R.id.edt_pickup_location);
        dropInput = findViewById(R.id.edt_drop_location);
        pickupList = findViewById(R.id.recycle_pickup_location);
        savedPickupList = findViewById(R.id.recycle_pickup_location_save);
        addressListView = findViewById(R.id.recycle_address_location);
        pickupDragLayout = findViewById(R.id.layout_pickup_drag_location);
        searchLayout = findViewById(R.id.layout_search);
        noResultLayout = findViewById(R.id.layout_no_result);
        pickDropLayout = findViewById(R.id.pick_drop_ll);
        TextView notFoundText = findViewById(R.id.txt_not_found);
        TextView noLocationText = findViewById(R.id.no_location);
        TextView pleaseCheckText = findViewById(R.id.please_check);

        centerMarkerIcon = findViewById(R.id.iv_marker);
        descriptionInput = findViewById(R.id.edt_desc);
        distanceText = findViewById(R.id.txt_trip_distance);
        TextView distanceTitle = findViewById(R.id.txt_trip_distance_title);
        priceText = findViewById(R.id.txt_trip_price);
        TextView priceTitle = findViewById(R.id.txt_trip_price_title);
        pathDetailsLayout = findViewById(R.id.path_details_layout);
        timeText = findViewById(R.id.txt_trip_time);
        TextView timeTitle = findViewById(R.id.txt_trip_time_title);


        nowButton = findViewById(R.id.bt_now);

        secondPathButton = findViewById(R.id.bt_second_path);
        homeMarkerIcon = findViewById(R.id.home_marker_iv);
        ImageView img_drop_location = findViewById(R.id.img_drop_add);
        pickupAddButton = findViewById(R.id.img_pickup_add);
        ImageView img_pickup_location = findViewById(R.id.img_pickup_location);
        ImageView img_drop = findViewById(R.id.img_drop_location);
        homeMarkerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingIndicator.start();
                Toast.makeText(HomeActivity.this, "در حال یافتن موقیت شما", Toast.LENGTH_SHORT).show();
                gotolocation();
                loadingIndicator.stop();
            }
        });
        secondPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first drop tap sets locationMode to "drop"; before that, and after a
                // second drop ("drop2"), the tap does nothing.
                if (locationMode == "drop") {
                    centerMarkerIcon.setVisibility(View.VISIBLE);

                    stepIndex = 1;


                }

            }
        });
        getSoftButtonsBarSizePort(this);


        handler = new Handler();
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        loadingIndicator = progressDialog.findViewById(R.id.rotateloading_register);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        pathDetailsLayout.setVisibility(View.GONE);
        RemoveDriverMarkers();
        // Each RecyclerView needs its own LayoutManager instance; sharing one between pickupList
        // and savedPickupList is not allowed, so a second one is created.
        pickupLayoutManager = new LinearLayoutManager(HomeActivity.this);
        pickupList.setLayoutManager(pickupLayoutManager);
        pickupLayoutManager = new LinearLayoutManager(HomeActivity.this);
        savedPickupList.setLayoutManager(pickupLayoutManager);
        addressLayoutManager = new LinearLayoutManager(HomeActivity.this);
        addressListView.setLayoutManager(addressLayoutManager);

        // The one-shot fix above is asynchronous. If it has not arrived yet, both coordinates are
        // still 0, so the default point becomes the pickup here, and the fix overwrites it later.
        if (pickupLongitude != 0 && pickupLatitude != 0) {
            locationMode = "pickeup";
            pickupLatLng = new LatLng(pickupLatitude, pickupLongitude);
        }
        if (pickupLongitude == 0 || pickupLatitude == 0) {
            pickupLatitude = defaultLatitude;
            pickupLongitude = defaultLongitude;
            pickupLatLng = new LatLng(pickupLatitude, pickupLongitude);
        }

        EditorActionListener(pickupInput, "pickeup");
        AddTextChangeListener(pickupInput, "pickeup");

        AddSetOnClickListener(pickupInput, "pickeup");

        secondPathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationMode == "drop") {
                    centerMarkerIcon.setVisibility(View.VISIBLE);

                    stepIndex = 1;


                }

            }
        });

        // Both swipe directions are disabled, so the menu opens and closes only through taps on
        // slideMenuLayout.
        sideMenu = new ResideMenu(this, R.layout.left_menu, R.layout.left_menu);
        sideMenu.setBackground(R.drawable.background);
        sideMenu.attachToActivity(this);
        sideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        sideMenu.setUse3D(true);
        sideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        Common.SlideMenuDesign(sideMenu, HomeActivity.this, "home");

        slideMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sideMenu.isOpened()) {
                    sideMenu.closeMenu();
                } else {
                    sideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            }
        });

        // onMapReady is called once the map has loaded. Until then googleMap stays null and the
        // centre-pin taps are refused by checkReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        bookingDialog = new Dialog(this, R.style.DialogUpDownAnim);
        bookingDialog.setContentView(R.layout.now_dialog_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bookingDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        bookingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        final RadioGroup paymentGroup = bookingDialog.findViewById(R.id.payment_radio_group);
        // Only the first two buttons change the payment type: index 0 gives "cash" and index 1
        // gives "wallet". Until a button is picked, the field keeps its initial "wallet".
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                RadioButton checkedRadioButton = paymentGroup.findViewById(radioButtonId);
                int index = paymentGroup.indexOfChild(checkedRadioButton);
                switch (index) {
                    case 0: // first button
                        paymentType = "cash";
                        break;
                    case 1: // second button
                        paymentType = "wallet";
                        break;
                }
            }
        });
        TextView carTypeText = bookingDialog.findViewById(R.id.txt_car_header);
        currencyText = bookingDialog.findViewById(R.id.txt_currency);
        final TextView moneyAmountTitle = bookingDialog.findViewById(R.id.txt_money_amount_title);
        walletAmountText = bookingDialog.findViewById(R.id.txt_money_amount);
        final TextView bookText = bookingDialog.findViewById(R.id.txt_book);
        final TextView cancelText = bookingDialog.findViewById(R.id.txt_cancel);
        Button discountCodeButton = bookingDialog.findViewById(R.id.discount_code_btn);
        Common.setDevice_token(this);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setvis_search();

            }
        });
        checkLocationPermission();
        couponInput = bookingDialog.findViewById(R.id.edit_discount_code);
        otherMobileText = bookingDialog.findViewById(R.id.edit_other_mobile);
        otherNameText = bookingDialog.findViewById(R.id.edit_other_name);
        sweepCheckBox = bookingDialog.findViewById(R.id.checkbox_sweep);
        // Toggling the box scales the fare, apart from the surcharge, by 1.5 and then rounds it to
        // the nearest thousand. For example, amount 45000 with surcharge 2000 checked gives 43000
        // × 1.5 = 64500, + 2000 = 66500, and then 67000. Unchecking it gives 65000 / 1.5 ≈ 43333,
        // + 2000 ≈ 45333, and then 45000.
        sweepCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sweepChecked = String.valueOf(isChecked);
                if (personSurchargeAmount != 0) {
                    // The surcharge is taken out first, so the 1.5 factor applies only to the
                    // route fare.
                    amount -= personSurchargeAmount;
                }
                if (isChecked)
                    amount *= 1.5;
                else
                    amount /= 1.5;
                if (personSurchargeAmount != 0)
                    amount += personSurchargeAmount;
                // Dividing by 1000, rounding and multiplying back rounds to the nearest thousand;
                // halves round up, so 66.5 becomes 67.
                amount = Math.round((amount / 1000));
                amount = amount * 1000;
                nowPriceText.setText(Math.round(amount) + " تومان ");
                discountText.setText(discountAmount + " تومان ");
                // The total is the fare minus discountAmount, floored at 0 so a discount larger
                // than the fare never shows a negative total.
                if (Math.round(amount) >= discountAmount) {
                    totalPriceText.setText((Math.round(amount) - discountAmount) + " تومان ");
                } else {
                    totalPriceText.setText("0 تومان ");
                }
            }
        });
        TextView carDescText = bookingDialog.findViewById(R.id.txt_car_descriptin);
        personSpinner = bookingDialog.findViewById(R.id.spinner_person);

        final RelativeLayout fareBreakupLayout = bookingDialog.findViewById(R.id.layout_far_breakup);

        stopsInput = bookingDialog.findViewById(R.id.stops);

        // The surcharge is 1000 per step of the spinner position: position 0 adds nothing, and
        // position 3 adds 3000. personCount is the text of the selected item, not the position.
        personSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                personCount = adapterView.getItemAtPosition(i).toString();
                amount -= personSurchargeAmount;
                // The old surcharge was removed on the line above, so switching from position 3 to
                // position 1 changes amount by −3000 and then +1000.
                personSurchargeAmount = i * 1000;
                amount += personSurchargeAmount;
                nowPriceText.setText(Math.round(amount) + " تومان ");
                discountText.setText(discountAmount + " تومان ");
                if (Math.round(amount) >= discountAmount) {
                    totalPriceText.setText((Math.round(amount) - discountAmount) + " تومان ");
                } else {
                    totalPriceText.setText("0 تومان ");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        currencyText.setText(Common.Currency);
        final TextView nowTripPriceTitle = bookingDialog.findViewById(R.id.txt_now_trip_price_title);
        nowPriceText = bookingDialog.findViewById(R.id.txt_now_trip_price_value);
        final TextView discountTitle = bookingDialog.findViewById(R.id.txt_trip_discount_title);
        discountText = bookingDialog.findViewById(R.id.txt_trip_discount_value);
        final TextView totalPriceTitle = bookingDialog.findViewById(R.id.txt_trip_total_price_title);
        totalPriceText = bookingDialog.findViewById(R.id.txt_trip_total_price_value);

        cabDetailList = findViewById(R.id.recycle_cab_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        cabDetailList.setLayoutManager(linearLayoutManager);
        RelativeLayout bookButton = bookingDialog.findViewById(R.id.layout_book);
        // Clears the dialog prices, closes the dialog and marks the screen as waiting before
        // sending. A back press while the request is pending therefore takes the reset branch of
        // onBackPressed.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowPriceText.setText("");
                discountText.setText("");
                totalPriceText.setText("");
                bookingDialog.cancel();
                cancelTripButton.setVisibility(View.VISIBLE);
                isWaitingForDriver = true;
                Common.showMkError(HomeActivity.this, "در حال ثبت درخواست");
                SendRequest();
            }
        });
        RelativeLayout cancelDialog = bookingDialog.findViewById(R.id.layout_cancle);
        // Tapping this layout does not close the dialog; it only shows the discount-code row.
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bookingDialog.findViewById(R.id.ll_discount_code).setVisibility(View.VISIBLE);
            }
        });

        // Does nothing until both pickup and drop are confirmed. It then shows the current amount
        // with a zero discount, opens the dialog and fetches the wallet balance using the stored
        // id. If that request fails, the dialog is closed again.
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("length ", "length = " + pickupInput.getText().toString().length());
                if (dropConfirmed == true && pickupConfirmed == true) {
                    nowPriceText.setText(Math.round(amount) + " تومان ");
                    discountText.setText("0 تومان ");
                    totalPriceText.setText(Math.round(amount) + " تومان ");
                    bookingDateTime = "Now";
                    bookingDialog.show();
                    Ion.with(HomeActivity.this).load(Url.UserInformation)
                            .setTimeout(60 * 60 * 1000)
                            .setBodyParameter("id", preferences.getString("id", ""))
                            .setBodyParameter("app_token", Common.AppToken)
                            .asJsonObject()
                            .setCallback(new FutureCallback<JsonObject>() {
                                @Override
                                public void onCompleted(Exception e, JsonObject result) {
                                    if (e == null) {
                                        JsonObject responseObject = result.getAsJsonObject();
                                        // A JSON null amount is shown as a balance of 0.
                                        if (!responseObject.get("amount").isJsonNull()) {
                                            Common.MoneyAmount = responseObject.get("amount").getAsInt();
                                        } else
                                            Common.MoneyAmount = 0;

                                        walletAmountText.setText("کیف پول: " + Common.MoneyAmount + " تومان");
                                    } else {
                                        Common.showMkError(HomeActivity.this, "مشکل در دریافت اطلاعات حساب، دوباره تلاش کنید");
                                        bookingDialog.cancel();
                                    }


                                }
                            });
                }

            }
        });

        // Each tap places the next point in order: pickup, then drop, then second drop. After the
        // second drop the pin is disabled until onBackPressed re-enables it. Network availability
        // is checked only here, before a marker is placed.
        centerMarkerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // This is the position of the last MarkerOptions built, either onMapReady's or
                    // the previous tap's. Each new marker is added there and then moved to the
                    // camera target, and the coordinate fields are read back after the move, so
                    // they hold the camera target.
                    LatLng latLng = markerOptions.getPosition();


                    if (checkReady() && Common.isNetworkAvailable(HomeActivity.this)) {
                        // pickupConfirmed is checked first, then dropConfirmed, then
                        // secondDropConfirmed, so one tap confirms exactly one point.
                        if (pickupConfirmed == false) {

                            progressDialog.show();

                            pickupLatLng = new LatLng(latLng.latitude, latLng.longitude);

                            markerOptions = new MarkerOptions().position(pickupLatLng).title(getResources().getString(R.string.pickup_point))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_pickup));
                            pickupMarker = googleMap.addMarker(markerOptions);
                            pickupMarker.setDraggable(false);
                            boundsBuilder.include(markerOptions.getPosition());
                            pickupMarker.setPosition(googleMap.getCameraPosition().target);

                            progressDialog.show();
                            locationMode = "pickeup";

                            pickupLatitude = pickupMarker.getPosition().latitude;
                            pickupLongitude = pickupMarker.getPosition().longitude;
                            centerMarkerIcon.setImageResource(R.drawable.drop_location_icon);
                            pickupConfirmed = true;
                            RemoveDriverMarkers();
                            cabDetailList.setVisibility(View.VISIBLE);
                            progressDialog.cancel();

                        } else if (dropConfirmed == false && pickupLatLng != null) {

                            // The drop tap centres both markers on screen, then requests the
                            // first-leg price; the price fields are only filled when that answer
                            // arrives.
                            dropLatLng = new LatLng(latLng.latitude, latLng.longitude);

                            progressDialog.show();

                            markerOptions = new MarkerOptions().position(dropLatLng).title(getResources().getString(R.string.drop_point))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_destination));
                            dropMarker = googleMap.addMarker(markerOptions);
                            dropMarker.setDraggable(false);
                            boundsBuilder.include(markerOptions.getPosition());
                            dropMarker.setPosition(googleMap.getCameraPosition().target);

                            locationMode = "drop";

                            dropLatitude = dropMarker.getPosition().latitude;
                            dropLongitude = dropMarker.getPosition().longitude;
                            centerMarkerIcon.setVisibility(View.INVISIBLE);
                            centerMarkerIcon.setImageResource(R.drawable.drop_location_icon2);
                            dropConfirmed = true;
                            CenterMarkers();
                            GetTripDetailsF();
                            progressDialog.cancel();

                        } else if (secondDropConfirmed == false && pickupLatLng != null) {

                            // Unlike the first two branches, this one calls CenterMarkers before
                            // showing the progress dialog; CenterMarkers frames only the pickup
                            // and first drop.
                            secondDropLatLng = new LatLng(latLng.latitude, latLng.longitude);

                            markerOptions = new MarkerOptions().position(secondDropLatLng).title("مقصد دوم")
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_destination));
                            secondDropMarker = googleMap.addMarker(markerOptions);
                            secondDropMarker.setDraggable(false);
                            boundsBuilder.include(markerOptions.getPosition());
                            secondDropMarker.setPosition(googleMap.getCameraPosition().target);
                            CenterMarkers();
                            progressDialog.show();

                            locationMode = "drop2";

                            secondDropLatitude = secondDropMarker.getPosition().latitude;
                            secondDropLongitude = secondDropMarker.getPosition().longitude;
                            // secpath adds this leg onto the totals from GetTripDetailsF, so the
                            // first leg must already be priced for the sums to cover the whole
                            // trip.
                            secpath();
                            centerMarkerIcon.setVisibility(View.INVISIBLE);
                            // With the pin disabled, no fourth point can be added; the
                            // pickup-and-drop branch of onBackPressed turns it back on.
                            centerMarkerIcon.setEnabled(false);
                            secondDropConfirmed = true;
                            progressDialog.cancel();
                        }


                    }

                } catch (Exception e) {
                    // Any failure in these steps, such as a null markerOptions or boundsBuilder,
                    // is only logged. A flag or marker already set before the failure stays as it
                    // is.
                    Log.e("imarker", e.toString());
                }

            }
        });
        // Any non-empty text starts a search; getPickupDropAddressIon itself ignores texts shorter
        // than two characters.
        pickupAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enterAddressHere = pickupInput.getText().toString();
                if (enterAddressHere.length() != 0) {
                    pickupDragLayout.setVisibility(View.VISIBLE);
                    getPickupDropAddressIon(enterAddressHere);
                } else {
                    pickupDragLayout.setVisibility(View.GONE);
                }


            }
        });

        // The stops count replaces the person surcharge at 250 per stop: for example, "3" gives
        // 750. It also writes personCount, so the stops field and the person spinner overwrite
        // each other's values.
        stopsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() != 0) {
                    amount -= personSurchargeAmount;
                    // Integer.parseInt throws on text that is not an integer; nothing in this
                    // listener catches that exception.
                    personSurchargeAmount = Integer.parseInt(charSequence.toString()) * 250;
                    amount += personSurchargeAmount;
                    nowPriceText.setText(Math.round(amount) + " تومان ");
                    discountText.setText(discountAmount + " تومان ");
                    personCount = String.valueOf(Integer.parseInt(charSequence.toString()));
                    if (Math.round(amount) >= discountAmount) {
                        totalPriceText.setText((Math.round(amount) - discountAmount) + " تومان ");
                    } else {
                        totalPriceText.setText("0 تومان ");
                    }
                } else if (personSurchargeAmount != 0 || amount != 0) {
                    // Clearing the field removes the surcharge from amount. The total text is not
                    // refreshed in this branch.
                    amount -= personSurchargeAmount;
                    personSurchargeAmount = 0;
                    nowPriceText.setText(Math.round(amount) + " تومان ");
                    discountText.setText(discountAmount + " تومان ");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Sets the recentre flag and subscribes to updates. onResume, which runs after onCreate,
        // subscribes again with the same callback.
        gotolocation();
    }

    /**
     * References are cleared after the superclass has torn down. Only posts made through the
     * handler field are removed; the delayed start in SendRequest uses its own Handler.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        slideMenuLayout = null;
        pickupInput = null;
        dropInput = null;
        nowButton = null;

        googleMap = null;
        markerOptions = null;
        pickupLatLng = null;
        dropLatLng = null;
        secondDropLatLng = null;
        bookingDialog = null;
        homeMarkerIcon = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Fused updates arrive through locationCallback and onFusedLocationChanged, not through this
     * method.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Receives updates from startLocationUpdates. It moves the camera only while
     * recentreOnNextFix is set.
     */
    public void onFusedLocationChanged(Location location) {
        if (recentreOnNextFix) {
            MoveToHomeCordinate(location.getLatitude(), location.getLongitude());
            // Cleared after the first move, so later updates in the same subscription leave the
            // camera where the user put it.
            recentreOnNextFix = false;
        }


    }

    /**
     * Returning false leaves the map's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The parameter shadows the field, so the code below uses the parameter. If neither fine nor
     * coarse location is granted, it only asks for permission and leaves markerOptions and
     * boundsBuilder unset; centre-pin taps and address searches then fail until those fields are
     * set.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                getLocationPermission();

            } else {
                googleMap.setMyLocationEnabled(true);
                boundsBuilder = new LatLngBounds.Builder();
                // pickupLatLng is always set by onCreate before this runs, from the fix or the
                // default point. This first MarkerOptions is also the starting position for the
                // first centre-pin tap.
                markerOptions = new MarkerOptions().position(pickupLatLng).title("موقیت شما")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.active_state_point));
                pickupMarker = googleMap.addMarker(markerOptions);
                pickupMarker.setDraggable(false);
                boundsBuilder.include(markerOptions.getPosition());
                updateLocationUI();
                // The fix requested here is asynchronous. The camera moves to pickupLatLng at zoom
                // 17 right away, and moves again when the fix arrives.
                getDeviceLocation();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(pickupLatLng);
                CameraUpdate cameraUpdatezoom = CameraUpdateFactory.zoomTo(17);
                googleMap.moveCamera(cameraUpdate);
                googleMap.animateCamera(cameraUpdatezoom);
                // Sets the recentre flag again, so the next fused update also recentres the
                // camera.
                gotolocation();
            }
        } catch (Exception e) {
            Log.d("excption", e.toString());
        }

    }


    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Code 99 with a grant restarts the activity. A denial of code 99 shows a toast. Any other
     * code, including 1, falls to updateLocationUI.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResult.length > 0
                        && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Finishing and then restarting with the same intent reruns onCreate and
                        // onMapReady with the permission in place, so the marker and my-location
                        // layer are set up from scratch.
                        finish();
                        startActivity(getIntent());
                    }

                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                updateLocationUI();
        }
    }

    /**
     * The side menu is rebuilt on every resume, which also reflects changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Common.SlideMenuDesign(sideMenu, HomeActivity.this, "home");
        // Location updates stopped in onPause start again.
        startLocationUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Prices the leg from the first drop marker to the second, so both markers must exist. The
     * answer is added onto the first leg's totals. For example, a first leg of 45000, 12.5 km and
     * 20 min plus a second leg of 15000, 4 km and 8 min gives 60000, 16.5 km and 28 min.
     */
    public void secpath() {

        Ion.with(this).load(Url.secpath)
                .setTimeout(60 * 60 * 1000)
                .setBodyParameter("app_token", Common.AppToken)
                .setBodyParameter("cid", carType)
                .setBodyParameter("flat", Double.toString(dropMarker.getPosition().latitude))
                .setBodyParameter("flng", Double.toString(dropMarker.getPosition().longitude))
                .setBodyParameter("tlat", Double.toString(secondDropMarker.getPosition().latitude))
                .setBodyParameter("tlng", Double.toString(secondDropMarker.getPosition().longitude))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Log.d("secpath", String.valueOf(result));
                        try {
                            JSONObject secResult = new JSONObject(result);
                            // An empty final_amount unwinds both drops in the same way as a failed
                            // request, via unwindUnpricedLeg.
                            if (secResult.get("final_amount").toString().equals("")) {
                                unwindUnpricedLeg();
                            } else {


                                routeFare = Integer.parseInt(secResult.get("final_amount").toString());
                                routeDistance = Double.parseDouble(secResult.get("km").toString());
                                estimatedMinutes = Integer.parseInt(secResult.get("atim").toString());
                                // Addition rather than assignment keeps the first leg's minutes,
                                // fare and distance in the totals.
                                totalMinutes = totalMinutes + estimatedMinutes;
                                amount = amount + routeFare;
                                distanceKm = (float) (distanceKm + routeDistance);

                                distanceText.setText(distanceKm + " کیلومتر ");
                                priceText.setText(Math.round(amount) + " تومان ");
                                timeText.setText(totalMinutes + " دقیقه ");


                            }

                        } catch (Exception e1) {
                            // A failed request or an unreadable answer leaves the leg unpriced,
                            // so both drops are unwound as for an unpriced leg.
                            unwindUnpricedLeg();
                        }
                    }
                });
    }

    /**
     * Shows the search card and its layout; this class has no code that hides them again.
     */
    public void setvis_search() {
        CardView card = findViewById(R.id.pick_drop_llCardView);
        card.setVisibility(View.VISIBLE);
        pickDropLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for high-accuracy updates every 10 s, never faster than every 2 s. Returns without
     * subscribing if neither fine nor coarse location is granted. Each call registers the
     * locationCallback field again, which replaces its earlier request.
     */
    protected void startLocationUpdates() {

        //   Create the location request to start receiving updates
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(settingsRequest);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // With a null looper, callbacks run on the calling thread's looper. Here that is the main
        // thread, so locationCallback can move the camera directly.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
}
