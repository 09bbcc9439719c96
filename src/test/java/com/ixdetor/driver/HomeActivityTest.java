/*
 * Drives HomeActivity under Robolectric against a local backend started once for the class. It
 * covers address search, placing and pricing a pickup and one or two drops, fare changes in the
 * booking dialog, sending a booking, back navigation, location fixes and the location permission.
 * The helpers build on each other in order. open shows the screen and captures the GoogleMap, and
 * placePickupAndDrop pans and confirms two points. confirmPickupAndDrop waits for the price, and
 * openBookingDialog opens the dialog and waits for the wallet. Server replies arrive
 * asynchronously, so tests wait on visible text with Waits.until rather than idling the looper
 * once.
 */
package com.ixdetor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.SimpleCancellable;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ixdetor.driver.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    ActivityController<HomeActivity> controller;
    HomeActivity activity;
    /**
     * Filled by the getMapAsync callback in open, and null until then.
     */
    GoogleMap map;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so bookings it records pile up across tests.
        BackendServer.start(BackendServer.PORT);
    }

    @Before
    public void grantLocation() {
        // Every test starts with location granted. The permission test revokes it itself.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void restoreSettings() {
        // Common's fields are static and several tests change them. They are put back after each
        // test so later tests use the normal token and car type.
        Common.AppToken = Url.token_app;
        Common.car_type = "67";
    }

    void open() {
        // setup runs create, start, resume and visible in that order.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered through the looper, so the second idle is what fills map.
        fragment.getMapAsync(googleMap -> map = googleMap);
        ShadowLooper.idleMainLooper();
    }

    /** The user pans the map so that its centre is at the point. */
    void pan(double lat, double lng) {
        // moveCamera is instant, so the centre is already at the point when this returns.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    /** The user opens the screen and places the pickup and the drop. */
    void placePickupAndDrop() {
        open();
        pan(34.0917, 49.6892);
        // Each tap on the centre marker confirms the point under it: the first as pickup, the
        // second as drop.
        activity.centerMarkerIcon.performClick();
        pan(34.0868, 49.7012);
        activity.centerMarkerIcon.performClick();
    }

    void confirmPickupAndDrop() throws Exception {
        placePickupAndDrop();
        // The price appears only after the server answers, so this waits for it.
        Waits.until(() -> activity.priceText.getText().length() > 0);
    }

    void openBookingDialog() throws Exception {
        confirmPickupAndDrop();
        activity.nowButton.performClick();
        // The wallet text is filled from a server reply after the dialog opens.
        Waits.until(() -> activity.walletAmountText.getText().length() > 0);
    }

    String text(int id) {
        // Reads a TextView inside the booking dialog, not the activity's own layout.
        return ((TextView) activity.bookingDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sideMenuOpensClosesAndShowsTheUser() {
        // Written before open so the side menu reads these values when it is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("name", "Sara").putString("mobile", "09121112233").apply();
        open();
        View menu = activity.sideMenu.getRightMenuView();
        assertEquals("Sara", ((TextView) menu.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("09121112233", ((TextView) menu.findViewById(R.id.txt_user_number)).getText().toString());
        // The same control toggles the menu open and shut.
        activity.slideMenuLayout.performClick();
        assertTrue(activity.sideMenu.isOpened());
        activity.slideMenuLayout.performClick();
        assertFalse(activity.sideMenu.isOpened());
        activity.slideMenuLayout.performClick();
        // Back with the menu open closes the menu instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(activity.sideMenu.isOpened());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("name", "Sara K").apply();
        // Request code 3 with update_user_profile makes the screen reload the menu from
        // preferences. menu is the same view, so its text changes in place.
        activity.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("update_user_profile", "1"));
        assertEquals("Sara K", ((TextView) menu.findViewById(R.id.txt_user_name)).getText().toString());
    }

    @Test
    public void searchShowsServerResultsAndPickingOneMovesTheCamera() throws Exception {
        open();
        activity.searchLayout.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pick_drop_llCardView).getVisibility());
        assertEquals(View.VISIBLE, activity.pickDropLayout.getVisibility());

        activity.pickupInput.setText("میدان");
        // The results come from the server, and this query matches three addresses.
        Waits.until(() -> activity.pickupList.getAdapter() != null && activity.pickupList.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.pickupDragLayout.getVisibility());
        assertEquals("میدان شهدا، اراک", activity.addressList.get(0).get("location name"));

        // RecyclerView creates view holders only on layout. Without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        activity.pickupList.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        activity.pickupList.layout(0, 0, 320, 480);
        RecyclerView.ViewHolder item = activity.pickupList.findViewHolderForAdapterPosition(1);
        // The row's root view is the TextView itself.
        assertEquals("میدان دارایی، اراک", ((TextView) item.itemView).getText().toString());
        // Picking a result moves the camera to its coordinates, then clears the input and hides
        // the list.
        item.itemView.performClick();
        assertEquals(34.0955, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(49.6953, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals("", activity.pickupInput.getText().toString());
        assertEquals(View.GONE, activity.pickupDragLayout.getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNoResultPanel() throws Exception {
        open();
        activity.searchLayout.performClick();
        activity.pickupInput.setText("zzzz");
        // With no match, the no-result panel shows and the result list hides.
        Waits.until(() -> activity.noResultLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.pickupList.getVisibility());
    }

    @Test
    public void confirmingPickupDropAndSecondDropPricesBothLegs() throws Exception {
        confirmPickupAndDrop();
        assertTrue(activity.pickupConfirmed && activity.dropConfirmed);
        assertEquals(34.0917, activity.pickupLatitude, 1e-9);
        assertEquals(34.0868, activity.dropLatitude, 1e-9);
        assertEquals("1.23 کیلومتر ", activity.distanceText.getText().toString());
        assertEquals("13700.0 تومان ", activity.priceText.getText().toString());
        assertEquals("2 دقیقه ", activity.timeText.getText().toString());
        assertEquals(View.VISIBLE, activity.pathDetailsLayout.getVisibility());

        // Re-enabled so that one more tap places a second drop.
        activity.centerMarkerIcon.setEnabled(true);
        pan(34.0619, 49.7221);
        activity.centerMarkerIcon.performClick();
        // The time text changing from the first leg's value marks the second leg's reply.
        Waits.until(() -> !activity.timeText.getText().toString().equals("2 دقیقه "));
        // The totals add both legs: 13700 + 20100 = 33800 toman.
        assertTrue(activity.secondDropConfirmed);
        // Second leg 34.0868,49.7012 -> 34.0619,49.7221: 3.37 km, 10000 + 3000 x 3.37 = 20100 toman, 7 min.
        assertEquals("33800 تومان ", activity.priceText.getText().toString());
        // 1.23 km plus 3.37 km is 4.60 km, and only the start of the text is compared.
        assertTrue(activity.distanceText.getText().toString().startsWith("4.6"));
        // 2 + 7 minutes.
        assertEquals("9 دقیقه ", activity.timeText.getText().toString());
        // Once the second drop is placed, no further point can be added.
        assertFalse(activity.centerMarkerIcon.isEnabled());
    }

    @Test
    public void unpricedLegShowsErrorAndUnwindsTheDrop() throws Exception {
        // A car type the server has no price for, so pricing the leg fails.
        Common.car_type = "99";
        placePickupAndDrop();
        // The failed pricing undoes the drop but keeps the pickup.
        Waits.until(() -> !activity.dropConfirmed);
        assertEquals("مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.pickupConfirmed);
        assertEquals("", activity.priceText.getText().toString());
    }

    @Test
    public void failedLegPricingShowsErrorAndUnwindsTheDrops() throws Exception {
        // The server refuses this token, so the first leg's pricing fails.
        Common.AppToken = "expired";
        placePickupAndDrop();
        Waits.until(() -> !activity.dropConfirmed);
        assertEquals("مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.pickupConfirmed);

        Common.AppToken = Url.token_app;
        // With the right token back, tapping again re-confirms the drop, since the camera is still
        // on it.
        activity.centerMarkerIcon.performClick();
        Waits.until(() -> activity.priceText.getText().length() > 0);
        // Cleared so the wait below sees only a toast from the second leg.
        ShadowToast.reset();
        // The second leg's request fails to connect.
        AsyncHttpClient client = Ion.getDefault(activity).getHttpClient();
        // Fails every socket request with an IOException, as if the device were offline.
        SimpleMiddleware offline = new SimpleMiddleware() {
            @Override
            public com.koushikdutta.async.future.Cancellable getSocket(GetSocketData data) {
                data.connectCallback.onConnectCompleted(new IOException("offline"), null);
                return new SimpleCancellable();
            }
        };
        // Ion.getDefault is shared by the process, so this middleware affects every request until
        // it is removed.
        client.insertMiddleware(offline);
        try {
            activity.centerMarkerIcon.setEnabled(true);
            pan(34.0619, 49.7221);
            activity.centerMarkerIcon.performClick();
            Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Removed in finally so later tests can connect even if the wait throws.
            client.getMiddleware().remove(offline);
        }
        assertEquals("مشکل در اطلاعات مسیر دوم، دوباره تلاش کنید", ShadowToast.getTextOfLatestToast());
        // A failed second leg unwinds both drops and re-enables the marker for another try.
        assertFalse(activity.secondDropConfirmed || activity.dropConfirmed);
        assertTrue(activity.centerMarkerIcon.isEnabled());
    }

    @Test
    public void bookingDialogShowsFareAndWallet() throws Exception {
        // With this user id stored the wallet shows 50000. walletWithoutAmountShowsZero stores no
        // id and gets 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("id", "7").apply();
        openBookingDialog();
        assertTrue(activity.bookingDialog.isShowing());
        // A fare of 13700 less a zero discount gives a total of 13700.
        assertEquals("13700 تومان ", text(R.id.txt_now_trip_price_value));
        assertEquals("0 تومان ", text(R.id.txt_trip_discount_value));
        assertEquals("13700 تومان ", text(R.id.txt_trip_total_price_value));
        assertEquals("کیف پول: 50000 تومان", activity.walletAmountText.getText().toString());

        ((RadioButton) activity.bookingDialog.findViewById(R.id.radio_cash)).setChecked(true);
        // Checking the cash radio sets paymentType at once.
        assertEquals("cash", activity.paymentType);
        // Tapping layout_cancle reveals the discount-code row.
        activity.bookingDialog.findViewById(R.id.layout_cancle).performClick();
        assertEquals(View.VISIBLE, activity.bookingDialog.findViewById(R.id.ll_discount_code).getVisibility());
    }

    @Test
    public void walletWithoutAmountShowsZero() throws Exception {
        openBookingDialog();
        assertEquals("کیف پول: 0 تومان", activity.walletAmountText.getText().toString());
    }

    @Test
    public void personsStopsAndSweepChangeTheFare() throws Exception {
        openBookingDialog();
        Spinner persons = activity.bookingDialog.findViewById(R.id.spinner_person);
        // Index 2 means three persons: 13700 + 2000 = 15700.
        persons.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("15700 تومان ", text(R.id.txt_now_trip_price_value));
        assertEquals("3", activity.personCount);

        // Stops take the surcharge slot over: 4 stops are 1000 in place of the persons' 2000.
        ((EditText) activity.bookingDialog.findViewById(R.id.stops)).setText("4");
        assertEquals("14700 تومان ", text(R.id.txt_now_trip_price_value));
        // Clearing the field drops the stops' surcharge, and typing a count adds it once.
        ((EditText) activity.bookingDialog.findViewById(R.id.stops)).setText("");
        assertEquals("13700 تومان ", text(R.id.txt_now_trip_price_value));
        ((EditText) activity.bookingDialog.findViewById(R.id.stops)).setText("4");
        // Typing 4 again gives 14700, not 15700, so the stops' surcharge is never added twice.
        assertEquals("14700 تومان ", text(R.id.txt_now_trip_price_value));

        // Sweep: (14700 - 1000) x 1.5 + 1000 = 21550, rounded to 22000.
        activity.sweepCheckBox.setChecked(true);
        assertEquals("22000 تومان ", text(R.id.txt_now_trip_price_value));
        assertEquals("22000 تومان ", text(R.id.txt_trip_total_price_value));
        assertEquals("true", activity.sweepChecked);
        // Back: (22000 - 1000) / 1.5 + 1000 = 15000.
        activity.sweepCheckBox.setChecked(false);
        assertEquals("15000 تومان ", text(R.id.txt_now_trip_price_value));
    }

    @Test
    public void bookingSendsTheTripAndOpensTheTripScreen() throws Exception {
        openBookingDialog();
        ((RadioButton) activity.bookingDialog.findViewById(R.id.radio_cash)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edt_desc)).setText("در اصلی");
        // Bookings pile up on the shared server, so the new one is found by the count taken before
        // the tap.
        int before = BackendServer.bookings.size();
        activity.bookingDialog.findViewById(R.id.layout_book).performClick();
        // The flag is set as soon as the tap happens, before any reply.
        assertTrue(activity.isWaitingForDriver);
        // A successful booking finishes this screen.
        Waits.until(activity::isFinishing);
        Map<String, String> booking = BackendServer.bookings.get(before);
        assertEquals("cash", booking.get("payment_type"));
        // The amount is sent as the text of a double, so it reads 13700.0.
        assertEquals("13700.0", booking.get("amount"));
        assertEquals("34.0868", booking.get("drop_lat"));
        assertEquals("در اصلی", booking.get("comment"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverTripActivity.class.getName(), next.getComponent().getClassName());
        // The trip screen is told that it is waiting for a driver.
        assertEquals("true", next.getStringExtra("is_waiting_driver"));
    }

    @Test
    public void refusedBookingShowsErrorAndBackLeavesForTheTripScreen() throws Exception {
        openBookingDialog();
        // Set after the dialog is open so that only the booking request is refused.
        Common.AppToken = "expired";
        activity.bookingDialog.findViewById(R.id.layout_book).performClick();
        Waits.until(() -> "در هنگام ثبت خطایی رخ داده است لطفا بار دیگر تکرار نمایید".equals(ShadowToast.getTextOfLatestToast()));
        // A refused booking leaves the screen open.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Back then clears the waiting flag, opens the trip screen and finishes this one.
        assertFalse(activity.isWaitingForDriver);
        assertEquals(DriverTripActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backUnwindsDropThenPickupThenAsksToExit() throws Exception {
        confirmPickupAndDrop();
        // Each back press undoes one step: first the drop, then the pickup, then it shows an exit
        // dialog whose confirm finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.dropConfirmed);
        assertTrue(activity.pickupConfirmed);
        activity.onBackPressed();
        assertFalse(activity.pickupConfirmed);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locateMeRecentresOnTheFirstFixOnly() throws Exception {
        open();
        activity.homeMarkerIcon.performClick();
        // Tapping locate-me shows a searching message and waits for a fix.
        assertEquals("در حال یافتن موقیت شما", ShadowToast.getTextOfLatestToast());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).simulateLocation(fix(34.08, 49.70));
        ShadowLooper.idleMainLooper();
        assertEquals(34.08, map.getCameraPosition().target.latitude, 1e-9);
        // The clock moves 11 seconds before the second fix, and the camera still stays on the
        // first.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Shadows.shadowOf(manager).simulateLocation(fix(34.10, 49.60));
        ShadowLooper.idleMainLooper();
        assertEquals(34.08, map.getCameraPosition().target.latitude, 1e-9);

        // Updates stop while the screen is paused and start again when it resumes.
        activity.homeMarkerIcon.performClick();
        controller.pause();
        // While the screen is paused, a fix does not move the camera.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Shadows.shadowOf(manager).simulateLocation(fix(34.12, 49.61));
        ShadowLooper.idleMainLooper();
        assertEquals(34.08, map.getCameraPosition().target.latitude, 1e-9);
        controller.resume();
        // After resume, the same fix is received and the camera recentres on it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Shadows.shadowOf(manager).simulateLocation(fix(34.12, 49.61));
        ShadowLooper.idleMainLooper();
        assertEquals(34.12, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void fixBeforeTheMapIsReadyIsKeptForIt() {
        // Only create runs, so the map is not ready yet when the fix arrives.
        controller = Robolectric.buildActivity(HomeActivity.class).create();
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        // Hands the fix straight to each registered listener. Iterating a copy keeps the loop
        // valid even if a listener unregisters itself.
        for (android.location.LocationListener listener : new java.util.ArrayList<>(Shadows.shadowOf(manager).getLocationUpdateListeners())) {
            listener.onLocationChanged(fix(34.08, 49.70));
        }
        controller.start().resume().visible();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map = googleMap);
        ShadowLooper.idleMainLooper();
        // Once the map is ready, it centres on the fix kept from before.
        assertEquals(34.08, map.getCameraPosition().target.latitude, 1e-9);
    }

    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A current time makes the fix look fresh, since a new Location otherwise has time 0.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void locationPermissionIsAskedWithRationaleAndGrantRestarts() {
        // Revoked so that opening asks for it. The rationale flag makes the screen explain first
        // in a dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        open();
        assertEquals(activity.getString(R.string.title_location_permission),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Confirming the explanation requests the permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.MY_PERMISSIONS_REQUEST_LOCATION, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);

        // Code 99 is passed directly. A denial shows a toast and keeps the screen open.
        activity.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant finishes the screen and starts HomeActivity again.
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
