/*
 * Launches the home and registration screens under Robolectric with native graphics and checks
 * what each must show on opening. It then saves a PNG of the window. screenshot draws the decor
 * view into a bitmap of the same size, so it must run after setup has laid the window out.
 */
package com.ixdetor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixdetor.driver.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does and writes a screenshot of each screen to target/screenshots for a
 * person to look at. Opening the two screens asks nothing of the backend, so it starts none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view. Before layout it is zero, and createBitmap
        // throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs returns false when the folder already exists, and that result is ignored on
        // purpose.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherOpensHomeWithMapReadyAndMarkerAtPickup() throws Exception {
        // Granted up front so opening the screen doesn't stop at a location-permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixdetor.driver");
        // Shows that the manifest's launcher entry is HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Lets posted main-thread work finish before the marker is read.
        ShadowLooper.idleMainLooper();
        assertEquals(34.0565659, activity.pickupMarker.getPosition().latitude, 1e-9);
        assertEquals(49.6141181, activity.pickupMarker.getPosition().longitude, 1e-9);
        screenshot(activity, "HomeActivity");
    }

    @Test
    public void registerOpensWithCarTypesAndPrefilledMobile() throws Exception {
        // Set before the activity is built, because the mobile field is filled from it on
        // creation.
        Common.Mobile = "09121234567";
        NewRegisterActivity activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        Spinner carTypes = activity.findViewById(R.id.spinner_car_type);
        assertEquals(4, carTypes.getAdapter().getCount());
        assertEquals("09121234567", ((EditText) activity.findViewById(R.id.edt_reg_mobile)).getText().toString());
        // Shows that a font other than the default was applied to the button.
        assertNotSame(Typeface.DEFAULT, ((Button) activity.findViewById(R.id.layout_signin_register)).getTypeface());
        // Picking the second car type swaps the cards: laymcard appears and laycarcard hides.
        carTypes.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.laymcard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.laycarcard).getVisibility());
        screenshot(activity, "NewRegisterActivity");
    }
}
