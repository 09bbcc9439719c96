/*
 * Robolectric tests for the driver registration screen. A backend server is started once per
 * class, and each test builds a fresh activity and fills its fields by view id. A test then either
 * calls the validation method directly or clicks the sign-up layout and waits on the main looper
 * for the toast and the next started activity. The driver record the backend stored under the
 * mobile number, and any photo upload, are then checked. The backend's maps and the phone counter
 * are static, so data from earlier tests in the same run stays visible to later ones.
 */
package com.ixdetor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixdetor.driver.utils.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewRegisterActivityTest {
    /**
     * Counter shared by every test, so each fillForm call gets a mobile number the backend has not
     * seen yet. The server keeps its drivers between tests, so a repeated number would be refused,
     * which the refusal test relies on.
     */
    static int phones;
    NewRegisterActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, so drivers registered by one test stay stored for the
        // tests after it.
        BackendServer.start(BackendServer.PORT);
    }

    void open() {
        // Resets the static Common.Mobile before each build, so a value left by an earlier test
        // does not carry into the new activity.
        Common.Mobile = "";
        // setup() takes the activity through create, start and resume, so its views exist and
        // findViewById works on them.
        activity = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * signUp waits for exactly this text, so it must match the app's success toast character for
     * character.
     */
    String signUpToast() {
        return "ثبت نام شما کامل انجام شده است منتظر بمانید تا تایید شوید.";
    }

    /** Fills a valid form with a new mobile number and returns it. */
    String fillForm() {
        // The counter is padded to four digits, so the third call gives "09125550003", an 11-digit
        // number.
        String phone = "0912555" + String.format("%04d", ++phones);
        type(R.id.edt_reg_name, "ali");
        type(R.id.edt_reg_fname, "rezaei");
        type(R.id.edt_reg_mobile, phone);
        type(R.id.edt_reg_password, "secret1");
        type(R.id.edt_reg_confirmpassword, "secret1");
        ((CheckBox) activity.findViewById(R.id.accept)).setChecked(true);
        return phone;
    }

    /**
     * Returns the backend's stored fields for the phone, or null if none were stored. The loader
     * dialog must show at once, while the toast is polled for up to 15 seconds through
     * Waits.until.
     */
    Map<String, String> signUp(String phone) throws Exception {
        activity.findViewById(R.id.layout_signin_register).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Waits.until(() -> signUpToast().equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity removes the intent it returns, so a later call in the same test
        // sees only activities started after this one.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return BackendServer.drivers.get(phone);
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        open();
        // The terms text view must start a VIEW intent carrying the terms URL as its data.
        activity.findViewById(R.id.tv_accept).performClick();
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Url.term, view.getDataString());
    }

    @Test
    public void validationReportsTheFirstFailingCheckInOrder() {
        open();
        // Columns are name, family name, mobile, password, confirm password, terms box ("y"
        // checked) and the expected toast. Each row fixes only the check that failed in the row
        // above it, so the rows pin the order of the checks. For example, "a"/"b" fails the
        // minimum-name check, while "ali"/"b" passes it and fails on the empty mobile.
        String[][] steps = {
                {"", "", "", "", "", "n", activity.getString(R.string.enter_name)},
                {"a", "", "", "", "", "n", activity.getString(R.string.enter_fname)},
                {"a", "b", "", "", "", "n", activity.getString(R.string.minimum_name_charactor)},
                {"ali", "b", "", "", "", "n", activity.getString(R.string.please_enter_mobileno)},
                {"ali", "b", "0912", "", "", "y", activity.getString(R.string.min_mobile_number)},
                {"ali", "b", "09121234567", "", "", "y", activity.getString(R.string.please_enter_password)},
                {"ali", "b", "09121234567", "12345", "", "y", activity.getString(R.string.password_length)},
                {"ali", "b", "09121234567", "123456", "", "y", activity.getString(R.string.please_enter_confirm_password)},
                {"ali", "b", "09121234567", "123456", "123457", "y", activity.getString(R.string.password_does_not_match)},
        };
        for (String[] step : steps) {
            type(R.id.edt_reg_name, step[0]);
            type(R.id.edt_reg_fname, step[1]);
            type(R.id.edt_reg_mobile, step[2]);
            type(R.id.edt_reg_password, step[3]);
            type(R.id.edt_reg_confirmpassword, step[4]);
            ((CheckBox) activity.findViewById(R.id.accept)).setChecked(step[5].equals("y"));
            // Every row must make validation return false and leave its own message as the latest
            // toast.
            assertEquals(false, activity.PersonalDetailValidation());
            assertEquals(step[6], ShadowToast.getTextOfLatestToast());
        }
        // A short mobile number with the terms box unchecked gives the terms panel, not the
        // min_mobile_number toast. So the terms check runs after the empty-mobile check but before
        // the length check.
        type(R.id.edt_reg_mobile, "0912");
        ((CheckBox) activity.findViewById(R.id.accept)).setChecked(false);
        // Cleared first, so the null at the next assertion proves this failure raised no toast at
        // all.
        ShadowToast.reset();
        assertEquals(false, activity.PersonalDetailValidation());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        assertEquals("شرایط و قوانین را حتما باید پذیرفته شود", activity.titleView.getText().toString());
        // Editing a field hides the panel again, as the next assertion checks.
        type(R.id.edt_reg_confirmpassword, "123456");
        assertEquals(View.GONE, activity.mainView.getVisibility());
    }

    @Test
    public void carSignUpSendsTheFourPartPlateAndOpensLogin() throws Exception {
        open();
        String phone = fillForm();
        // The four car plate fields arrive on the server joined by hyphens in field order, as the
        // assertions below check.
        type(R.id.car_plate_p1, "12");
        type(R.id.car_plate_p2, "ب");
        type(R.id.car_plate_p3, "345");
        type(R.id.car_plate_p4, "67");
        Map<String, String> driver = signUp(phone);
        assertEquals("12-ب-345-67", driver.get("license_plate"));
        // With the car type spinner left at its default, the server receives "67" as the car type.
        assertEquals("67", driver.get("car_type"));
    }

    @Test
    public void motorcycleSignUpSendsTheTwoPartPlate() throws Exception {
        open();
        ((Spinner) activity.findViewById(R.id.spinner_car_type)).setSelection(3);
        ShadowLooper.idleMainLooper();
        String phone = fillForm();
        type(R.id.m_plate_p1, "123");
        type(R.id.m_plate_p2, "12345");
        Map<String, String> driver = signUp(phone);
        // The two parts are followed by two empty slots, so the plate keeps the four-slot hyphen
        // format, and the car type sent is "71".
        assertEquals("123-12345--", driver.get("license_plate"));
        assertEquals("71", driver.get("car_type"));
    }

    @Test
    public void refusedSignUpShowsTheServersMessage() throws Exception {
        open();
        String phone = fillForm();
        // Registers the number once, so the second attempt below is a duplicate.
        signUp(phone);
        // A fresh activity, so the null check at the end concerns only this attempt's started
        // activities.
        open();
        fillForm();
        // fillForm has already used up a new number, so the field is overwritten with the one just
        // registered.
        type(R.id.edt_reg_mobile, phone);
        activity.findViewById(R.id.layout_signin_register).performClick();
        String message = "این شماره موبایل قبلا ثبت شده است";
        Waits.until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal text is shown both as a toast and as the panel title, and no login
        // screen is started.
        assertEquals(message, activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can change the answer between two picker results without reaching
         * the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPhotoInTheProfileSlotReachesTheServer() throws Exception {
        open();
        // With no media permission granted, the click only requests permission with the gallery
        // request code. Robolectric records that request as a started activity with the
        // REQUEST_PERMISSIONS action, and the following null shows no picker was opened.
        activity.findViewById(R.id.cardmeli).performClick();
        assertEquals(NewRegisterActivity.REQUEST_GALLERY_PERMISSION, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        Intent asked = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // Once READ_MEDIA_IMAGES is granted, clicking the profile photo opens an image picker
        // directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.iv_user_photo).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 60×40 red PNG on disk, so the app has a decodable image behind the path the
        // provider returns.
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // A picked image whose path column is empty sets no photo.
        Gallery.path = null;
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertNull(activity.photoFile);
        Gallery.path = picture.getAbsolutePath();
        // Focusing the password field shows the panel, so the wait further down proves that
        // handling the picked photo hides it.
        activity.passwordField.requestFocus();
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertNotNull(activity.photoFile);
        // The re-encoded copy was kept in the app's cache, not in shared storage, and deleted.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MyFolder/Images").exists());
        // list() would be null for a missing folder, so this also requires the cache folder to
        // exist and be empty.
        assertEquals(0, new File(activity.getCacheDir(), "MyFolder/Images").list().length);
        Waits.until(() -> activity.mainView.getVisibility() == View.GONE);

        String phone = fillForm();
        signUp(phone);
        Waits.until(() -> BackendServer.photos.containsKey(phone));
        // The upload the backend received must have the same byte count as the photo file the
        // activity kept.
        assertEquals(activity.photoFile.length(), BackendServer.photos.get(phone).length);
    }

    @Test
    public void namesCapitaliseAndThePanelHintsAndHides() {
        open();
        type(R.id.edt_reg_name, "ali reza");
        // Moving focus away from the name field turns "ali reza" into "Ali Reza".
        activity.nameField.requestFocus();
        activity.passwordField.requestFocus();
        assertEquals("Ali Reza", activity.nameField.getText().toString());
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        // Focusing the password field shows the panel with the password hint as its title.
        assertEquals(activity.getString(R.string.hint_password_msg), activity.titleView.getText().toString());
        type(R.id.edt_reg_name, "Ali");
        assertEquals(View.GONE, activity.mainView.getVisibility());

        activity.familyNameField.requestFocus();
        activity.passwordField.requestFocus();
        assertEquals(View.VISIBLE, activity.mainView.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch-down on the scroll view must hide the panel.
        activity.findViewById(R.id.sv_personal_details).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, activity.mainView.getVisibility());
    }
}
