package com.ixdetor.driver;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Car types, the gallery permission and the message panel at the top of a screen.
 */
public class Utility {
    /** Each entry holds "car_id" and "car_type" (the name); OkswissApplication fills it. */
    public static ArrayList<HashMap<String, String>> arrayCarTypeList = new ArrayList<>();

    /**
     * Returns true when the app may read the gallery's images. Otherwise it asks for it under
     * requestCode and returns false.
     */
    public static boolean checkAndRequestPermissionsGallery(Activity activity, int requestCode) {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static void showMKPanelError(Activity activity, String message, RelativeLayout panel, TextView title, Typeface typeface) {
        showPanel(activity, message, panel, title, typeface, R.color.panel_error);
    }

    public static void showMKPanelInfo(Activity activity, String message, RelativeLayout panel, TextView title, Typeface typeface) {
        showPanel(activity, message, panel, title, typeface, R.color.panel_info);
    }

    private static void showPanel(Activity activity, String message, RelativeLayout panel, TextView title, Typeface typeface, int color) {
        title.setTypeface(typeface);
        title.setText(message);
        panel.setBackgroundColor(ContextCompat.getColor(activity, color));
        panel.clearAnimation();
        panel.setVisibility(View.VISIBLE);
    }
}
