/*
 * Runs the driver sign-up form: it gathers personal, bank, vehicle and plate details, checks the
 * personal fields, and posts everything as form fields to the sign-up URL with Ion. On a reply
 * whose status is "success", the chosen profile photo, if any, is sent as a second multipart
 * upload and LoginActivity is opened. Each of the six image views stores a tag in photoType and
 * then opens the gallery. onActivityResult turns the picked item into a file path, and setImage
 * re-encodes it with EXIF rotation and saves it to app-private storage. Only the "image" tag keeps
 * the result in photoFile. The spinner's carTypeId decides both which plate fields are shown and
 * how the license_plate string is built.
 */
package com.ixdetor.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixdetor.driver.utils.Common;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;

/**
 * The spinner created in onCreate gets its own anonymous listener, so the activity's own
 * onItemSelected is not the one that reacts to that spinner.
 */
public class NewRegisterActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * The value 2 is both the gallery pick request code used by launchGallery and the code passed
	 * to Utility's gallery permission check; onActivityResult matches it to find picked images.
	 */
	public static final int REQUEST_GALLERY_PERMISSION = 2;
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 3;
	/**
	 * The value 1 is the request code for every permission request made through
	 * requestForPermission, and onActivityResult also accepts 1 as a result code.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 1;
	/**
	 * Each view is a tap target that sets its own photoType tag before the gallery opens; the
	 * views never show the picked image here.
	 */
	ImageView carCardImage, userPhotoView, nationalCardImage,insuranceImage,lacImage,faniImage;
	Button signupButton;
	EditText emailField, nameField, familyNameField, mobileField, passwordField,
			confirmPasswordField, carColorField, carModelField,
			carNumberField, reagentCodeField,shabaNumberField,bankAccountField;
	/**
	 * The four car plate parts are joined with dashes in postSignup unless carTypeId is 68 or 71,
	 * in which case the two motor parts are used instead.
	 */
	EditText carPlatePart1Field,carPlatePart2Field,carPlatePart3Field,carPlatePart4Field;
	EditText motorPlatePart1Field, motorPlatePart2Field;
	/**
	 * Set only when an image tagged "image" has been processed; when it is non-null after a
	 * successful sign-up, it is uploaded as the profile photo.
	 */
	File photoFile;
	Dialog dialog;
	TextView acceptTextView;
	RelativeLayout mainView;
	TextView titleView;
	Spinner carTypeSpinner;
	/**
	 * Parallel to the spinner items: index i holds the parsed car_id of the item shown at position
	 * i.
	 */
	int[] carTypeIds;
	String carTypeName;
	int carTypeId;
	/**
	 * A new loader is created on each validated sign-up tap and dismissed in the request callback.
	 */
	LoaderView loader;
	/**
	 * For gallery picks this holds a plain file path parsed as a Uri, so getPath() on it returns
	 * that path.
	 */
	private Uri mCapturedImageURI;
	/**
	 * Becomes 1 once setImage has saved an image and reached the end of its photoType branch.
	 */
	public int isSelectPhoto = 0;
	CheckBox acceptCheckBox;
	/**
	 * Loaded in onCreate before the sign-up button and the info or error panels use it.
	 */
	private Typeface iranSansTypeface;

	/**
	 * Returns a new filtered bitmap rotated by angle degrees; for 90 degrees a 100x50 source gives
	 * a 50x100 result, because createBitmap fits the output to the rotated bounds.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * A long toast pinned to the top edge, so it is not hidden behind the keyboard area at the
	 * bottom.
	 */
	private void ShowToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	/**
	 * Get URI to image received from capture by camera.
	 * 
	 * @return Uri to image
	 */
	private Uri getImageUri() {

		// Texi and then Texi/Camera are created under external storage if absent; the returned Uri
		// names a <millis>.jpg file there that is not itself created.
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory() + "/Texi");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		File mediaStorageDir1 = new File(Environment
				.getExternalStorageDirectory()
				+ "/Texi/Camera");

		if (!mediaStorageDir1.exists()) {
			mediaStorageDir1.mkdirs();
		}

		String url = Environment.getExternalStorageDirectory()
				+ "/Texi/Camera/" + System.currentTimeMillis() + ".jpg";

		File photo = new File(url);
		return Uri.fromFile(photo);
	}

	/**
	 * Get real file path from URI
	 * 
	 * @param contentUri
	 *            Uri
	 * @return String representing the filepath
	 */
	private String getRealPathFromURI(final String contentUri) {
		// Reads the DATA column of the first row when the resolver returns a cursor; when it
		// returns none, the Uri's path part is handed back unchanged, which is the route a plain
		// file path takes.
		final Uri uri = Uri.parse(contentUri);
		final Cursor cursor = getContentResolver().query(uri, null, null, null,
				null);
		if (cursor == null) {
			return uri.getPath();
		} else {
			cursor.moveToFirst();
			final int idx = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(idx);
		}
	}

	/**
	 * Only starts the capture intent, with request code 0, when external storage is mounted;
	 * otherwise a cancelable dialog shows the current storage state instead.
	 */
	private void launchCamera() {
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			// We can read and write the media
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 0);

		} else {
			new AlertDialog.Builder(this)
					.setMessage(
							"External Storeage (SD Card) is required.\n\nCurrent state: "
									+ state)
					.setCancelable(true).create().show();
		}
	}

	private void launchGallery() {

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Using REQUEST_GALLERY_PERMISSION as the request code routes the result into
		// onActivityResult's gallery branch.
		startActivityForResult(intent, REQUEST_GALLERY_PERMISSION);
	}

	private void requestForPermission(String camera_permission) {
		// Whatever permission is passed, the request is tagged with REQUEST_CAMERA_PERMISSION.
		ActivityCompat.requestPermissions(this, new String[] { camera_permission }, REQUEST_CAMERA_PERMISSION);
	}

	/**
	 * Writes the bitmap as quality-100 JPEG into the app-private directory that getDir creates,
	 * named app_imageDir. The path is returned even when writing fails. Two saves in the same
	 * second share one name, so the later one replaces the earlier file.
	 */
	private String saveToInternalSorage(Bitmap bitmapImage, String myDate) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File mypath = new File(directory, myDate + ".jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mypath);
			// Use the compress method on the BitMap object to write image to the
			// OutputStream
			bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return directory.getAbsolutePath() + "/" + myDate + ".jpg";
	}

	public boolean PersonalDetailValidation() {

		// Checks run in a fixed order, and only the first failing rule is reported, through a
		// toast or error panel, before returning false. For example, a name of "A" passes the
		// empty check but stops at minimum_name_charactor. Length rules on the name use the
		// untrimmed text while the empty rules trim, so " A " passes both.
		boolean flag = false;
		if (nameField.getText().toString().trim().equalsIgnoreCase("")
				|| nameField.getText().toString().trim().length() == 0) {
			ShowToast(getResources().getString(R.string.enter_name));
		} else if (familyNameField.getText().toString().trim().equalsIgnoreCase("")
				|| familyNameField.getText().toString().trim().length() == 0) {
			ShowToast(getResources().getString(R.string.enter_fname));
		}else if ((nameField.getText().toString().length() != 0)
				&& (nameField.getText().toString().length() < 2)) {
			ShowToast(getResources().getString(R.string.minimum_name_charactor));
		} else if ((nameField.getText().toString().length() != 0)
				&& (nameField.getText().toString().length() > 30)) {
			ShowToast(getResources().getString(R.string.maximum_name_charactor));
		}
		else if (mobileField.getText().toString().trim().equalsIgnoreCase("")
				|| mobileField.getText().toString().trim().length() == 0) {
			ShowToast(getResources().getString(R.string.please_enter_mobileno));
		}
		else if (!acceptCheckBox.isChecked()) {
			// This rule uses the error panel rather than a toast, and it comes before the mobile
			// length rule, so an unchecked box is reported ahead of a 9-digit mobile number.
			Common.showMKPanelError(NewRegisterActivity.this,"شرایط و قوانین را حتما باید پذیرفته شود", mainView, titleView, iranSansTypeface);
		} else if (mobileField.getText().toString().trim().length() < 10) {
			ShowToast(getResources().getString(R.string.min_mobile_number));
		} else if (passwordField.getText().toString().trim().length() == 0) {
			ShowToast(getResources().getString(R.string.please_enter_password));
		} else if (passwordField.getText().toString().trim().length() < 6 || passwordField.getText().toString().trim().length() > 32) {
			ShowToast(getResources().getString(R.string.password_length));
		} else if (passwordField.getText().toString().trim().length() > 32) {
			ShowToast(getResources().getString(R.string.large_password));
		} else if (confirmPasswordField.getText().toString().trim().length() == 0) {
			ShowToast(getResources().getString(R.string.please_enter_confirm_password));
		} else if (confirmPasswordField.getText().toString().trim().length() < 6 || confirmPasswordField.getText().toString().trim().length() > 32) {
			ShowToast(getResources().getString(R.string.password_length));
		} else if (confirmPasswordField.getText().toString().trim().length() > 32) {
			ShowToast(getResources().getString(R.string.large_password));
		} else if (!confirmPasswordField.getText().toString().trim()
				.equals(passwordField.getText().toString().trim())) {
			ShowToast(getResources().getString(R.string.password_does_not_match));
		} else {
			flag = true;
		}
		return flag;

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump's interceptors act on every view this activity
		// inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Starts from the rounded ratio of actual size to requested size on each axis and takes the
	 * smaller one. It then raises the value until the pixel count falls under twice the requested
	 * area. For example, 4000x3000 against 512x512 gives ratios 8 and 6, so 6 is chosen;
	 * 12,000,000/36 = 333,333 is under the cap of 524,288, so 6 is returned. When the requested
	 * size equals the actual size, as compressImage passes, the result is 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
									 int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		final float totalPixels = width * height;

		final float totalReqPixelsCap = reqWidth * reqHeight * 2;

		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		return inSampleSize;
	}

	/**
	 * Decodes the file at its full size, because the sample size works out to 1. It then draws the
	 * bitmap onto a new ARGB_8888 canvas of the original dimensions, applies the EXIF orientation
	 * and writes a quality-80 JPEG to a fresh cache path, which is returned. The incoming string
	 * is first run through getRealPathFromURI, so either a file path or a content URI string can
	 * be passed.
	 */
	public String compressImage(String imagePath) {
		String filename = null;
		imagePath = getRealPathFromURI(imagePath);
		BitmapFactory.Options options = new BitmapFactory.Options();

		// by setting this field as true, the actual bitmap pixels are not
		// loaded in the memory. Just the bounds are loaded. If
		// you try the use the bitmap here, you will get null.
		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, this call only fills outWidth and outHeight, which size the
		// canvas below.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		int partial = actualWidth / actualHeight;

		// setting inSampleSize value allows to load a scaled down version of
		// the original image
		options.inSampleSize = calculateInSampleSize(options, actualWidth,
				actualHeight);
		// inJustDecodeBounds set to false to load the actual bitmap
		options.inJustDecodeBounds = false;

		// this options allow android to claim the bitmap memory if it runs low
		// on
		// memory
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];

		// load the bitmap from its path
		try {
			bmp = BitmapFactory.decodeFile(imagePath, options);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();

		}
		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();

		}

		// The ratios undo any sampling: a 4000-pixel-wide image decoded at 1000 pixels with sample
		// size 4 gets ratioX 4, which scales it back to full width around the center.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// The decoded bitmap is centered on the canvas; at sample size 1 both sizes match, so the
		// offset is 0 and the drawing covers the canvas exactly.
		canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2,
				middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		// check the rotation of the image and display it properly
		ExifInterface exif;
		try {
			exif = new ExifInterface(imagePath);

			// The tag defaults to 0 when absent, which matches none of the cases below, so the
			// identity matrix leaves the image unrotated.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix = new Matrix();
			// The standard EXIF values 6, 3 and 8 map to 90, 180 and 270 degree rotations; after a
			// 90 degree turn, 4000x3000 becomes 3000x4000.
			if (orientation == 6) {
				matrix.postRotate(90);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 3) {
				matrix.postRotate(180);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 8) {
				matrix.postRotate(270);
				Log.d("EXIF", "Exif: " + orientation);
			}
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
					true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileOutputStream out = null;
		// The path is returned even if the write below throws, so callers may receive a name with
		// no file behind it.
		filename = getFilename();
		try {
			out = new FileOutputStream(filename);

			// write the compressed bitmap at the destination specified by
			// filename.
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return filename;

	}

	public String getFilename() {
		// Produces cacheDir/MyFolder/Images/<millis>.jpg, creating the folders first; setImage
		// deletes each such file after reading it back.
		File file = new File(getCacheDir()
				.getPath(), "MyFolder/Images");
		if (!file.exists()) {
			file.mkdirs();
		}
		String uriSting = (file.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + ".jpg");
		return uriSting;

	}

	/**
	 * Returns the DATA column of the first row for a picked image, or null when the resolver gives
	 * no cursor; the column value itself can also be null, which onActivityResult checks.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			cursor.close();
			return path;
		} else
			return null;
	}

	/**
	 * The bitmap is never resized: when newWidth is below the current width, the same bitmap comes
	 * back. Otherwise an immutable copy is returned and the original is recycled, so callers must
	 * drop their reference to bm. With 1024, a 500-wide bitmap is copied while a 2000-wide one is
	 * returned as is.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = (float) newWidth / width;

		 if ( (scaleWidth) < 1 )
	    {
	        return bm;
	    }

		 Bitmap resizedBitmap = bm.copy(bm.getConfig(), false);
		 bm.recycle();
		 return resizedBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Clears any fixed orientation before handling the result, so the screen can rotate freely
		// again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// Only the codes 1, 2 and 100 with RESULT_OK are handled; a cancelled pick does nothing.
		if ((requestCode == 1 || requestCode == REQUEST_GALLERY_PERMISSION || requestCode == 100)
				&& resultCode == RESULT_OK) {
			if(requestCode == 1){
				if (mCapturedImageURI != null) {
					setImage(mCapturedImageURI);
				}else{
					setImage(this.mCapturedImageURI);
				}

			}else if(requestCode == REQUEST_GALLERY_PERMISSION){
				// getPath maps the picked content URI to a file path. That path is wrapped back
				// into a Uri so setImage can read it with getPath().
				// An empty path column gives no file to read, so nothing is set.
				String path = getPath(imageReturnedIntent.getData());
				if (path != null) {
					this.mCapturedImageURI = Uri.parse(path);

					setImage(NewRegisterActivity.this.mCapturedImageURI);
				}

			}

			// After a result, a visible mainView slides up by its own height in 100 ms, and the
			// listener then sets it to GONE; fill-after keeps it in the end position until then.
			if(!isFinishing() && mainView.getVisibility() ==View.VISIBLE) {
				TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -100);
				anim.setDuration(100);
				anim.setFillAfter(true);

				mainView.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mainView.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Method invoked on the creation of Activity Class & implement the
	 * operations of onclick listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);


		if (Locale.getDefault().getLanguage().equals("en"))
		{
			Pattern ps = Pattern.compile("[a-zA-z]");

			Log.d("Locale","Locale Language one= "+Locale.getDefault().getLanguage());
		}else
		{
			Pattern ps = Pattern.compile("[^x00-x7F]");
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Must be created before the sign-up button and the info or error panels below read it.
		this.iranSansTypeface = Typeface.createFromAsset(this.getAssets(),"fonts/IRANSansMobile.ttf");

		carTypeSpinner = findViewById(R.id.spinner_car_type);
		carTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int pos, long id) {

						parent.getItemAtPosition(pos);
						Log.d("cardd", carTypeSpinner.getSelectedItem().toString());
						// The selected position indexes carTypeIds, which is filled further down
						// in onCreate before the adapter is attached.
						carTypeId = carTypeIds[carTypeSpinner.getSelectedItemPosition()];

						// Car type ids 68 and 71 show the laymcard layout and hide laycarcard;
						// postSignup uses the same two ids to pick the motor plate format.
						if(Integer.toString(carTypeId).equals("68") || Integer.toString(carTypeId).equals("71")){
							findViewById(R.id.laycarcard).setVisibility(View.GONE);
							findViewById(R.id.laymcard).setVisibility(View.VISIBLE);
						}else{
							findViewById(R.id.laycarcard).setVisibility(View.VISIBLE);
							findViewById(R.id.laymcard).setVisibility(View.GONE);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});


		acceptCheckBox = findViewById(R.id.accept);
		acceptTextView = findViewById(R.id.tv_accept);

		acceptTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens Url.term in whatever app handles ACTION_VIEW for that Uri.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(Url.term));
				startActivity(i);
			}
		});

		List<String> carList = new ArrayList<String>();
		// Labels and ids are filled in the same order from Utility.arrayCarTypeList, so spinner
		// positions and array indexes line up. Each entry needs car_type and a car_id that parses
		// as an int.
		carTypeIds = new int[Utility.arrayCarTypeList.size()];
		for (int i = 0; i < Utility.arrayCarTypeList.size(); i++) {
			HashMap<String, String> hashMap = Utility.arrayCarTypeList.get(i);
			carList.add(hashMap.get("car_type").toString());
			carTypeIds[i] = Integer.parseInt(hashMap.get("car_id").toString());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, carList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		carTypeSpinner.setAdapter(dataAdapter);
		// Requires at least one car type: with an empty list getSelectedItem returns null and this
		// line throws. It sets the initial name and id before any selection callback runs.
		carTypeName = carTypeSpinner.getSelectedItem().toString();
		carTypeId = carTypeIds[carTypeSpinner.getSelectedItemPosition()];

		mainView = this.findViewById(R.id.rlMainView);
		titleView = this.findViewById(R.id.tvTitle);


		// The digit listener accepts only 0-9, and the letter listener accepts only the characters
		// listed in its string; each plate field pairs one of them with a length filter.
		DigitsKeyListener plateDigitsKeyListener = DigitsKeyListener.getInstance("1234567890");
		DigitsKeyListener plateLettersKeyListener = DigitsKeyListener.getInstance("ضصثقفغعهخحجچشسیبلاتنمکگظطزرذدئوپژ");

		carPlatePart1Field = findViewById(R.id.car_plate_p1);
		carPlatePart1Field.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Car plate parts take 2 digits, 1 letter, 3 digits and 2 digits; for example 12, L, 345
		// and 67 are joined in postSignup as "12-L-345-67".
		carPlatePart1Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		carPlatePart1Field.setKeyListener(plateDigitsKeyListener);


		motorPlatePart1Field = findViewById(R.id.m_plate_p1);
		motorPlatePart1Field.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Motor plate parts take 3 and 5 digits; 123 and 12345 become "123-12345--" in postSignup.
		motorPlatePart1Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		motorPlatePart1Field.setKeyListener(plateDigitsKeyListener);

		motorPlatePart2Field = findViewById(R.id.m_plate_p2);
		motorPlatePart2Field.setInputType(InputType.TYPE_CLASS_NUMBER);
		motorPlatePart2Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		motorPlatePart2Field.setKeyListener(plateDigitsKeyListener);

		carPlatePart2Field = findViewById(R.id.car_plate_p2);
		carPlatePart2Field.setInputType(InputType.TYPE_CLASS_TEXT);
		carPlatePart2Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
		carPlatePart2Field.setKeyListener(plateLettersKeyListener);
		// setKeyListener above also replaces the field's input type with the listener's own. Each
		// touch sets the text class again before the keyboard opens, so a letter keyboard appears
		// for this one-character plate slot.
		carPlatePart2Field.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				carPlatePart2Field.setInputType(InputType.TYPE_CLASS_TEXT);
				return false;
			}
		});
		carPlatePart3Field = findViewById(R.id.car_plate_p3);
		carPlatePart3Field.setInputType(InputType.TYPE_CLASS_NUMBER);
		carPlatePart3Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		carPlatePart3Field.setKeyListener(plateDigitsKeyListener);

		carPlatePart4Field = findViewById(R.id.car_plate_p4);
		carPlatePart4Field.setInputType(InputType.TYPE_CLASS_NUMBER);
		carPlatePart4Field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		carPlatePart4Field.setKeyListener(plateDigitsKeyListener);

		nameField = findViewById(R.id.edt_reg_name);
		// When focus leaves, the first character of each whitespace-separated word is upper-cased
		// and the rest is left as is, so "abc dEF" becomes "Abc DEF".
		nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
					{
						String myString = nameField.getText().toString();
						nameField.setText(WordUtils.capitalize(myString));
					}
			}
		});

		familyNameField = findViewById(R.id.edt_reg_fname);
		familyNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					String myString = familyNameField.getText().toString();
					familyNameField.setText(WordUtils.capitalize(myString));
				}
			}
		});
		carModelField = findViewById(R.id.edt_reg_car_model);
		carColorField = findViewById(R.id.edt_reg_car_color);
		carNumberField = findViewById(R.id.edt_reg_car_number);

		bankAccountField = findViewById(R.id.edt_reg_hesab_number);
		shabaNumberField = findViewById(R.id.edt_reg_shaba_number);
		reagentCodeField = findViewById(R.id.edt_reg_reagent_code);


		mobileField = findViewById(R.id.edt_reg_mobile);
		// Pre-fills the mobile number from Common.Mobile, which must be non-null here because
		// toString is called on it.
		mobileField.setText(Common.Mobile.toString());
		emailField = findViewById(R.id.edt_reg_email);
		passwordField = findViewById(R.id.edt_reg_password);
		// The password hint panel is shown every time the field gains focus, not only the first
		// time.
		passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					Utility.showMKPanelInfo(NewRegisterActivity.this, getResources().getString(R.string.hint_password_msg), mainView, titleView, iranSansTypeface);
			}
		});

		confirmPasswordField = findViewById(R.id.edt_reg_confirmpassword);
		confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Returning true consumes the next action, so focus stays on the confirm field.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					return true;
				}
				return false;
			}
		});

		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};

		// For Gallery

		nationalCardImage = findViewById(R.id.cardmeli);
		// All six image listeners follow one pattern. They store the tag (cardmeli, fani, lac,
		// bime, carcard or image) first, so setImage knows the target when the result returns. The
		// gallery opens only when the permission check returns true; otherwise the user taps again
		// after granting.
		nationalCardImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "cardmeli";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});

		faniImage = findViewById(R.id.fani);
		faniImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "fani";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});

		lacImage = findViewById(R.id.lac);
		lacImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "lac";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});

		insuranceImage = findViewById(R.id.bime);
		insuranceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "bime";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});

		carCardImage = findViewById(R.id.car_cart);
		carCardImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "carcard";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});

		userPhotoView = findViewById(R.id.iv_user_photo);
		userPhotoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoType = "image";
				if (Utility.checkAndRequestPermissionsGallery(NewRegisterActivity.this, REQUEST_GALLERY_PERMISSION))
					launchGallery();
			}
		});





		signupButton = this.findViewById(R.id.layout_signin_register);
		signupButton.setTypeface(this.iranSansTypeface);
		signupButton.setText(this.getResources().getString(R.string.caption_signup));

		signupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validations
				boolean isValidated = NewRegisterActivity.this.PersonalDetailValidation();
				Log.e("DetailValidation", isValidated+"");
				if (isValidated) {
					loader = new LoaderView(NewRegisterActivity.this);
					loader.show();
					try {
						NewRegisterActivity.this.postSignup();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});

		Common.ValidationGone(this, mainView, nameField);
		Common.ValidationGone(this, mainView, mobileField);
		Common.ValidationGone(this, mainView, emailField);
		Common.ValidationGone(this, mainView, passwordField);
		Common.ValidationGone(this, mainView, confirmPasswordField);

		ScrollView sv = findViewById(R.id.sv_personal_details);
		// Any touch on the scroll view hides the error layout; returning false lets the scroll
		// itself proceed.
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Common.HideErrorLayout(NewRegisterActivity.this, mainView);
				return false;
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Sets both carTypeName and carTypeId from pos, whereas the spinner's anonymous listener
	 * updates only carTypeId.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
							   long id) {
		carTypeName = parent.getItemAtPosition(pos).toString();
		carTypeId = carTypeIds[pos];

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Visibility is reported to OkswissApplication: isOffline on pause and isOnline on resume.
		OkswissApplication.isOffline();
	}

	@Override
	protected void onResume() {
		super.onResume();
		OkswissApplication.isOnline();
	}

	public void postSignup() {

		Log.e("CarTypeId", "CarTypeId = "+carTypeName+" Photo Content: "+photoFile);

		String carPlateField = "";
		// Motor types join their two parts and pad them with "--", giving the same four
		// dash-separated slots as the car plate. Empty car plate fields still yield "---".
		if(Integer.toString(carTypeId).equals("68") || Integer.toString(carTypeId).equals("71")){
			carPlateField = motorPlatePart1Field.getText().toString()+"-"+
					motorPlatePart2Field.getText().toString()+"--";
		}else{
			carPlateField = carPlatePart1Field.getText().toString()+"-"+
					carPlatePart2Field.getText().toString()+"-"+
					carPlatePart3Field.getText().toString()+"-"+
					carPlatePart4Field.getText().toString();
		}


		// Every text value except the plate is trimmed. Gender, seating capacity and isdevice are
		// fixed values, the email field's text is sent under the kmeli key, and car_type is sent
		// as the decimal id.
		Ion.with(this)
				.load(Url.driver_sign_up)
				.setBodyParameter("name", nameField.getText().toString().trim())
				.setBodyParameter("fname", familyNameField.getText().toString().trim())
				.setBodyParameter("hesab", bankAccountField.getText().toString().trim())
				.setBodyParameter("shaba", shabaNumberField.getText().toString().trim())
				.setBodyParameter("phone", mobileField.getText().toString().trim())
				.setBodyParameter("password", passwordField.getText().toString().trim())
				.setBodyParameter("gender", "male")
				.setBodyParameter("Car_Model", carModelField.getText().toString().trim())
				.setBodyParameter("car_type", Integer.toString(carTypeId))
				.setBodyParameter("car_no", carNumberField.getText().toString().trim())
				.setBodyParameter("Seating_Capacity", "4")
				.setBodyParameter("license_plate", carPlateField)
				.setBodyParameter("carcolor", carColorField.getText().toString().trim())
				.setBodyParameter("isdevice", "1")
				.setBodyParameter("kmeli", emailField.getText().toString().trim())
				.setBodyParameter("app_token",Url.token_app)
				.setBodyParameter("share_key", reagentCodeField.getText().toString().trim())
				.asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						try {
							Log.d("imge upload", "Register Response >>>" + result);
							Log.d("imge upload", "Register Response >>>" + e);
							// The loader is dismissed before the response is parsed. A failed
							// request shows its error, and a non-JSON body throws into the catch
							// below, so the loader never stays on screen.
							loader.loaderObject().stop();
							loader.loaderDismiss();
							if (e != null) {
								Common.ShowHttpErrorMessage(NewRegisterActivity.this, e.getMessage());
								return;
							}
							JSONObject obj = new JSONObject(result);
							// Only a status of exactly "success" counts. Any other reply shows its
							// message in both the error panel and a toast, and a missing message
							// throws into the catch below.
							if (obj.has("status")
									&& obj.getString("status").equals("success")) {

								// The photo upload starts only after the account has been created
								// and is keyed by the same trimmed phone. Its reply is only
								// logged, and LoginActivity opens without waiting for it.
								if (photoFile != null) {
									Ion.with(NewRegisterActivity.this)
											.load(Url.driver_photo_update)
											.setMultipartParameter("phone", mobileField.getText().toString().trim())
											.setMultipartParameter("app_token", Url.token_app)
											.setMultipartFile("image", photoFile)
											.asString()
											.setCallback(new FutureCallback<String>() {
												@Override
												public void onCompleted(Exception e, String photoResult) {
													Log.d("imge upload", "Profile Response >>>" + photoResult);
													Log.d("imge upload", "Profile Response >>>" + e);
												}
											});
								}

								ShowToast("ثبت نام شما کامل انجام شده است منتظر بمانید تا تایید شوید.");
								Intent i = new Intent(
										getApplicationContext(),
										LoginActivity.class);
								startActivity(i);
							} else {
								Utility.showMKPanelError(NewRegisterActivity.this, obj.getString("message"),
										mainView, titleView, iranSansTypeface);
								ShowToast(obj.getString("message"));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

				});


	}


	public void requestForCameraPermission() {
		// Opens the camera straight away when CAMERA is already granted; otherwise the same
		// request is made whether or not a rationale should be shown, and the camera is not
		// opened.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CAMERA)) {
				requestForPermission(Manifest.permission.CAMERA);
			} else {
				requestForPermission(Manifest.permission.CAMERA);

			}
		} else {
			launchCamera();
		}
	}



	/**
	 * Written by the image click listeners and read in setImage; the default empty value falls
	 * through to the final branch, which only logs it.
	 */
	String photoType = "";
	public void setImage(Uri selectedImageUri) {

		try {
			int width, height;

			width = 512;
			height = 512;

			// The image is first re-encoded at full size to the MyFolder/Images file in the app's
			// cache with EXIF rotation applied. It is then decoded again, that copy is deleted, and
			// the bitmap is saved into app-private storage.
			String mPath = compressImage(selectedImageUri.getPath());

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mPath, opts);
			// Target 512x512: a 3000x4000 re-encoded file gives ratios 6 and 8, so sample size 6;
			// 12,000,000/36 = 333,333 pixels is under the 524,288 cap, so it decodes at about
			// 500x666.
			opts.inSampleSize = calculateInSampleSize(opts, width,height);
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(mPath,opts);
			// The cache copy is deleted as soon as it is decoded, so only the file saved below
			// remains.
			new File(mPath).delete();
			// With 1024 and a bitmap about 500 wide, the scale is above 1, so a copy comes back
			// and the decoded original is recycled.
			bitmap = getResizedBitmap(bitmap, 1024);

			// A second-resolution timestamp names the saved file, so two images saved in the same
			// second share one file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateandTime = sdf.format(new Date());

			String filePath = saveToInternalSorage(bitmap, currentDateandTime);

			Log.e("Gallery", "Photo = " + filePath);
			System.gc();
			// Every tag saves its file, but only "image" stores it in photoFile for the upload in
			// postSignup; the other tags only log their path.
			if(photoType.equals("cardmeli")) {
				File file = new File(filePath);
				Log.e("cardmeli", "cardmeli = " + filePath);
			}else if(photoType.equals("lac")) {
				Log.e("lac", "lac = " + filePath);
				File file = new File(filePath);
			}else if(photoType.equals("carcard")) {
				Log.e("carcard", "carcard = " + filePath);
				File file = new File(filePath);
			}else if(photoType.equals("fani")) {
				Log.e("fani", "fani = " + filePath);
				File file = new File(filePath);
			}else if(photoType.equals("bime")) {
				Log.e("bime", "bime = " + filePath);
				File file = new File(filePath);
			}else if(photoType.equals("image")) {
				File file = new File(filePath);
				photoFile = file;
			}else
				Log.e("type_img", photoType);
			this.isSelectPhoto = 1;
			dialog.cancel();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("imge upload", "==== exceptin in setimage : "+e);
		}

	}


}
