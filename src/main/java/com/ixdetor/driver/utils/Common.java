package com.ixdetor.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixdetor.driver.R;
import com.ixdetor.driver.Url;
import com.ixdetor.driver.Utility;
import com.ixdetor.driver.databinding.LeftMenuBinding;
import com.special.ResideMenu.ResideMenu;

/**
 * State shared by the screens, and the messages, side menu and checks they have in common.
 */
public class Common {
    /** Id of the car type being booked; OkswissApplication sets it to the first car type. */
    public static String car_type = "";
    public static String AppToken = Url.token_app;
    public static String Currency = "تومان";
    /** The user's wallet, as the server last reported it. */
    public static int MoneyAmount = 0;
    /** The mobile number the driver is signing up with. */
    public static String Mobile = "";
    public static String device_token = "";

    public static void showMkError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void ShowHttpErrorMessage(Activity activity, String message) {
        Toast.makeText(activity, "خطا در ارتباط با سرور: " + message, Toast.LENGTH_LONG).show();
    }

    public static void showMKPanelError(Activity activity, String message, RelativeLayout panel, TextView title, Typeface typeface) {
        Utility.showMKPanelError(activity, message, panel, title, typeface);
    }

    /** Hides the message panel. */
    public static void HideErrorLayout(Activity activity, RelativeLayout panel) {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
        }
    }

    /** Hides the message panel as soon as the user types in the field. */
    public static void ValidationGone(final Activity activity, final RelativeLayout panel, EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HideErrorLayout(activity, panel);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setDevice_token(Context context) {
        device_token = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fills the side menu with the user's name and mobile from the default preferences and marks
     * the screen it was opened from.
     */
    public static void SlideMenuDesign(ResideMenu menu, Activity activity, String page) {
        LeftMenuBinding binding = LeftMenuBinding.bind(menu.getRightMenuView());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        binding.txtUserName.setText(preferences.getString("name", ""));
        binding.txtUserNumber.setText(preferences.getString("mobile", ""));
        if (page.equals("home")) {
            binding.layoutHomePage.setBackgroundColor(ContextCompat.getColor(activity, R.color.menu_selected));
        }
    }
}
