/*
 * At process start, pairs the car_type_ids and car_type_names resource arrays index by index into
 * Utility's shared car-type list. It then makes the first id the default car type. Two static
 * methods set a visibility flag.
 */
package com.ixdetor.driver;

import android.app.Application;
import android.content.res.Resources;

import com.ixdetor.driver.utils.Common;

import java.util.HashMap;

/**
 * The app: loads the car types at start and knows whether one of its screens is in front.
 */
public class OkswissApplication extends Application {
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        Resources resources = getResources();
        int[] ids = resources.getIntArray(R.array.car_type_ids);
        String[] names = resources.getStringArray(R.array.car_type_names);
        // The list is static and can outlive this object, for example when tests create the app
        // again, so it is emptied before refilling.
        Utility.arrayCarTypeList.clear();
        // names must be at least as long as ids.
        for (int i = 0; i < ids.length; i++) {
            HashMap<String, String> carType = new HashMap<>();
            carType.put("car_id", String.valueOf(ids[i]));
            carType.put("car_type", names[i]);
            Utility.arrayCarTypeList.add(carType);
        }
        // Needs at least one id, because an empty array throws here.
        Common.car_type = String.valueOf(ids[0]);
    }

    public static void isOnline() {
        activityVisible = true;
    }

    public static void isOffline() {
        activityVisible = false;
    }
}
