/*
 * Runs the login and registration screen: it takes a mobile number, an optional name and promo
 * code, checks four runtime permissions and reads the device identifier into GlobalVariables.imei.
 * A valid tap then starts three background tasks in a chain. AsyncLoginRegister sends the login.
 * On a positive Result, AsyncDetail fetches the farmer record by registration number and stores it
 * in tblUser. If the server's language differs from the selected one, AsyncRegUpdate updates the
 * record before the home screen opens. The steps share state only through static GlobalVariables
 * fields (imei, Mobile, RegNo, LoginCollection, detailFarmerCollection, HOST_NAME) and the Dialog
 * field here, and a failed request switches HOST_NAME between two hosts for the next try.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Both the agree button and onRequestPermissionsResult use the same validation and launch
 * sequence, so a change to one path must also be made to the other.
 */
public class LoginActivityNew extends Activity {
	EditText etName, etMobile;
	private EditText etPromocode;
	/**
	 * Each task's onPreExecute replaces this field with a new progress dialog, and its
	 * onPostExecute dismisses whatever the field holds at that time.
	 */
	ProgressDialog Dialog;
	String strMobileNumber;
	int callCount = 0;
	/**
	 * lId is set in onCreate to 1 when selectedLanguage is 1 and to 8 otherwise; the login paths
	 * treat 0 as "no language chosen". tempCount is set to 1 after the first AsyncDetail failure.
	 */
	int lId = 0, tempCount = 0, iCounter = 1;
	/**
	 * Holds the two language labels, in the order Gujarati then GujLish.
	 */
	public ArrayAdapter<String> dataAdapter;
	TextView txtSpinnerText;
	/**
	 * Created with this activity as context when the instance is built; it is used for the
	 * message-count table and tblUser.
	 */
	private KMDataStorage nvDataStorageObject = new KMDataStorage(
			LoginActivityNew.this);
	private int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	/**
	 * Request code passed by both requestPermissions calls; onRequestPermissionsResult handles
	 * every result without checking it.
	 */
	private static final int MY_PERMISSIONS_REQUEST = 0;
	private boolean isEnglish = true;
	/**
	 * Elapsed-realtime timestamp of the last accepted tap on the agree button, used to drop double
	 * taps.
	 */
	private long lastClickTime = 0;

	TelephonyManager telephonyManager;
	/**
	 * Firebase registration token, read in onCreate and read again just before the login request.
	 */
	String id;

	TextView tvAgree;

	/**
	 * Sets up the window and views, fixes the locale from GlobalVariables.selectedLanguage and
	 * wires the toll-free and agree buttons; no network work starts until the agree button is
	 * tapped.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and display on non-secure screens while this activity is
		// shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The second call replaces the soft-input mode set just before, so ADJUST_PAN is the mode
		// in effect.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.login);

		// Toll-free number: confirm and dial
		TextView tvFOI = (TextView) findViewById(R.id.tollfree);
		// Shows a confirmation dialog first; the dialer opens only from the OK button.
		tvFOI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						LoginActivityNew.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				builder.setIcon(getResources().getDrawable(
						android.R.drawable.ic_menu_call));
				builder.setTitle("Call 1800 555 0199 ?")
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// ACTION_VIEW with a tel: URI opens the dialer with the
										// number filled in and does not place the call, so no call
										// permission is needed.
										Intent intent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("tel:"
																+ "1800 555 0199"));

										// The activity is started from the application context
										// rather than from an Activity, so NEW_TASK is required.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getApplicationContext().startActivity(
												intent);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		tvAgree = (TextView) findViewById(R.id.textViewAgree);
		etName = (EditText) findViewById(R.id.etName);
		etMobile = (EditText) findViewById(R.id.etMobile);

		etPromocode = (EditText) findViewById(R.id.etPromocode);
		// FirebaseInstanceId.getToken returns null if no token has been generated yet, so id may
		// be null here; it is read again in AsyncLoginRegister.
		id = FirebaseInstanceId.getInstance().getToken();
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
		/*************** Handle Copyright ************************/
		((TextView) findViewById(R.id.tvDeveloped)).setText(Html
				.fromHtml(getApplicationContext().getResources().getString(
						R.string.copyright)));
		/**********
		 * set language dropdown
		 **********/
		List<String> categories = new ArrayList<String>();
		categories.add("Gujarati");
		categories.add("GujLish");
		// Overrides only the drop-down rows so they show black text on white, whatever the closed
		// spinner's style.
		dataAdapter = new ArrayAdapter<String>(LoginActivityNew.this,
				R.layout.spinner_layout_client, categories) {

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				View v = (View) super.getDropDownView(position, convertView,
						parent);
				txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
				txtSpinnerText.setTextColor(Color.parseColor("#000000"));
				txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
				return v;

			}
		};

		// selectedLanguage 1 maps to lId 1 and the "gu" locale, and any other value maps to lId 8
		// and "en". The layout was already inflated by setContentView, so only strings resolved
		// after this point, such as toasts, follow the new locale.
		if (GlobalVariables.selectedLanguage == 1) {
			lId = 1;
			String IsoCode = "gu";
			Locale locale = new Locale(IsoCode);
			Locale.setDefault(locale);
			Configuration configuration = new Configuration();
			configuration.locale = locale;
			getResources().updateConfiguration(configuration,
					getResources().getDisplayMetrics());
		} else {
			lId = 8;
			String IsoCode = "en";
			Locale locale = new Locale(IsoCode);
			Locale.setDefault(locale);
			Configuration configuration = new Configuration();
			configuration.locale = locale;
			getResources().updateConfiguration(configuration,
					getResources().getDisplayMetrics());
		}

		/**********
		 * on click listener for login click
		 **********/

		tvAgree.setOnClickListener(new View.OnClickListener() {
			// Checks the permissions and the input, then starts the login task; without all four
			// permissions it only requests them and the flow continues in
			// onRequestPermissionsResult.
			@SuppressLint("WrongConstant")
			public void onClick(View v) {
				// Ignore repeated taps within one second
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				// All four permissions must be granted before the identifier is read or any
				// request is sent.
				if (ActivityCompat.checkSelfPermission(LoginActivityNew.this,
						Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(
								LoginActivityNew.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat
								.checkSelfPermission(
										LoginActivityNew.this,
										Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat
								.checkSelfPermission(
										LoginActivityNew.this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

					// getImei exists from API 26 and getDeviceId is used below that. If either
					// call throws, for example with a SecurityException, loadIMEI checks the
					// permissions again and retries or requests them.
					try {
						TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							GlobalVariables.imei = mngr.getImei();
						} else {
							GlobalVariables.imei = mngr.getDeviceId();
						}

					} catch (Exception ex) {
						loadIMEI();
					}

					// The number is trimmed before validation, but the untrimmed text is stored in
					// GlobalVariables.Mobile below.
					if (!isValidMobile(etMobile.getText().toString().trim())) {
						Toast.makeText(LoginActivityNew.this, R.string.validno,
								Toast.LENGTH_LONG).show();
					}

					else if (lId == 0) {
						Toast.makeText(LoginActivityNew.this,
								"Please select language.", Toast.LENGTH_LONG).show();

					} else {
						GlobalVariables.Mobile = etMobile.getText().toString();
						if (GlobalVariables
								.isNetworkConnection(LoginActivityNew.this)) {

							// The login runs at once only when an identifier was read.
							if (GlobalVariables.imei != null && !GlobalVariables.imei.equalsIgnoreCase("")
									&& GlobalVariables.imei.length() > 0) {
								AsyncLoginRegister async = new LoginActivityNew.AsyncLoginRegister();
								async.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										(Void[]) null);
							} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

								loadIMEI();
								AsyncLoginRegister async = new LoginActivityNew.AsyncLoginRegister();
								async.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										(Void[]) null);
							}

						}

						else

							Toast.makeText(LoginActivityNew.this,
									R.string.internet, Toast.LENGTH_LONG).show();
					}

				} else {
					// Ask for the permissions directly
					ActivityCompat.requestPermissions(
							LoginActivityNew.this,
							new String[] {
									Manifest.permission.READ_PHONE_STATE,
									Manifest.permission.CAMERA,
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE },
							MY_PERMISSIONS_REQUEST);

				}
			}

		});

	}

	/**
	 * Result of the runtime permission request
	 **************/
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Repeats the agree button's validation and launch once the permission dialog returns, so
		// granting the permissions continues the login without a second tap.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		{

			// The indices follow the order of the requested array: 0 phone state, 1 camera, 2 read
			// storage. If the dialog was cancelled, grantResults is empty and the else branch
			// runs.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
				try {
					TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						GlobalVariables.imei = mngr.getImei();
					} else {
						GlobalVariables.imei = mngr.getDeviceId();
					}
				} catch (Exception ex) {
					loadIMEI();
				}
				if (!isValidMobile(etMobile.getText().toString().trim())) {
					// A duration of 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(LoginActivityNew.this, R.string.validno, 1)
							.show();
				}

				else if (lId == 0) {
					Toast.makeText(LoginActivityNew.this,
							"Please select language.", 1).show();

				} else {
					GlobalVariables.Mobile = etMobile.getText().toString();

					if (GlobalVariables.isNetworkConnection(LoginActivityNew.this)) {

						if (GlobalVariables.imei != null && !GlobalVariables.imei.equalsIgnoreCase("")
								&& GlobalVariables.imei.length() > 0) {
							AsyncLoginRegister async = new LoginActivityNew.AsyncLoginRegister();
							async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									(Void[]) null);

						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

							loadIMEI();
							AsyncLoginRegister async = new LoginActivityNew.AsyncLoginRegister();
							async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									(Void[]) null);

						}

					}

					else

						Toast.makeText(LoginActivityNew.this, R.string.internet, 1)
								.show();
				}

			} else {
				// If a rationale may still be shown for all four permissions, loadIMEI requests
				// them again. Otherwise, for example when one was denied with "don't ask again",
				// the user is sent to the settings dialog.
				if (ActivityCompat.shouldShowRequestPermissionRationale(
						LoginActivityNew.this, Manifest.permission.READ_PHONE_STATE)
						&& ActivityCompat
								.shouldShowRequestPermissionRationale(
										LoginActivityNew.this,
										Manifest.permission.CAMERA)
						&& ActivityCompat
								.shouldShowRequestPermissionRationale(
										LoginActivityNew.this,
										Manifest.permission.READ_EXTERNAL_STORAGE)
						&& ActivityCompat
								.shouldShowRequestPermissionRationale(
										LoginActivityNew.this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					loadIMEI();
				} else {

					// Show alert dialog to the user saying a separate
					// permission is needed
					// Launch the settings activity if the user prefers
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
							LoginActivityNew.this);
					builder.setMessage("You have previously declined the permissions.You must approve all permissions in \"Permissions\" in the app settings on your device.");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens this package's app details page in system settings,
									// where the permissions can be granted by hand.
									Intent intent = new Intent(
											Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
											Uri.parse("package:ec.app.com.KrushiSMSSevaSign"));
									startActivity(intent);
								}
							});

					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel closes the login screen, because it cannot continue
									// without the permissions.
									finish();
									return;

								}
							});
					builder.create().show();
				}
			}
		}

	}

	/**
	 * Pattern.matches needs the whole string to be letters. So "abcdefghij" is rejected, while
	 * "12345abcde" passes this check and is accepted on length 10. Only an exact length of 10 is
	 * accepted, so "+91" prefixes or 11-digit numbers fail.
	 */
	private boolean isValidMobile(String phone) {
		return !Pattern.matches("[a-zA-Z]+", phone) && phone != null && phone.length() == 10;
	}

	/**
	 * After super.onBackPressed the activity is already finishing, so the explicit finish has no
	 * further effect.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Sends the login request. Its onPostExecute picks one outcome from the first returned map's
	 * Result value and, on success, starts AsyncDetail.
	 */
	public class AsyncLoginRegister extends AsyncTask<Void, Integer, String> {

		/**
		 * Set only when doInBackground throws; this is the single case that switches HOST_NAME.
		 */
		private boolean isProb = false;

		@Override
		protected void onPreExecute() {

			// Replaces the shared Dialog field, so the later dismiss in onPostExecute acts on this
			// instance.
			Dialog = new ProgressDialog(LoginActivityNew.this, R.style.ProgressHUD);
			GlobalVariables.ProgressDialogStatic(LoginActivityNew.this, Dialog,
					true, "Please Wait...");
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The stored message counts and the launcher badge are cleared before login; on
				// success onPostExecute inserts a fresh row of zero counts.
				nvDataStorageObject
						.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
				ShortcutBadger.applyCount(getApplicationContext(), 0);
				GlobalVariables.Mobile = etMobile.getText().toString();
				// An empty name field sends a fixed placeholder name instead of an empty string.
				if (etName.getText().toString().equalsIgnoreCase("")) {
					GlobalVariables.FarmerName = "Khedut";
				} else {
					GlobalVariables.FarmerName = etName.getText().toString();
				}

				id = FirebaseInstanceId.getInstance().getToken();
				String version = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				// Sends the token, identifier, app version name, farmer name, promo code, language
				// number as text and Android release string. The returned list of maps is kept in
				// GlobalVariables.LoginCollection for onPostExecute and later screens.
				GlobalVariables.LoginCollection = WebServices.a_AFinalAllinOne_(
						id, GlobalVariables.imei, version,
						GlobalVariables.FarmerName, etPromocode.getText()
								.toString(),
						GlobalVariables.selectedLanguage + "",
						"" + Build.VERSION.RELEASE);

			} catch (Exception e) {
				isProb = true;
				GlobalVariables.LoginCollection = null;
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result) {

			GlobalVariables.ProgressDialogStatic(LoginActivityNew.this, Dialog,
					false, "Please Wait...");

			// A thrown request toggles the host for the next attempt. A HOST_NAME containing
			// ".net" switches to HOST_NAME_IN, and any other switches to HOST_NAME_NET, so two
			// failures in a row return to the first host.
			if (isProb) {
				Toast.makeText(LoginActivityNew.this,
						R.string.technical_error, Toast.LENGTH_LONG).show();
				// Switch to the alternate host for the next attempt
				if (GlobalVariables.HOST_NAME.contains(".net")) {
					GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
				} else {
					GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
				}
			}

			else if (GlobalVariables.LoginCollection != null
					&& GlobalVariables.LoginCollection.size() != 0
					&& Integer.parseInt(GlobalVariables.LoginCollection.get(0)
							.get("Result")) > 0) {
				// The six counters are inserted as "0" into the message-count table that
				// doInBackground emptied, leaving it with one zeroed row.
				ContentValues cValue = new ContentValues();
				cValue.put(GlobalVariables.BASICSCOUNT, "0");
				cValue.put(GlobalVariables.WEATHERCOUNT, "0");
				cValue.put(GlobalVariables.GGRCCOUNT, "0");
				cValue.put(GlobalVariables.APMCCOUNT, "0");
				cValue.put(GlobalVariables.ALERTSCOUNT, "0");
				cValue.put(GlobalVariables.NEWSCOUNT, "0");
				nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT,
						cValue);

				// AsyncDetail reads this registration number, so it must be set before the task
				// starts.
				GlobalVariables.RegNo = GlobalVariables.LoginCollection.get(0)
						.get("RegistrationNumber");

				AsyncDetail async = new LoginActivityNew.AsyncDetail();
				async.executeOnExecutor(THREAD_POOL_EXECUTOR, (Void[]) null);

			}

			else if (GlobalVariables.LoginCollection != null
					&& GlobalVariables.LoginCollection.size() != 0
					&& GlobalVariables.LoginCollection.get(0).get("Result")
							.equalsIgnoreCase("-2")) {
				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
						LoginActivityNew.this, R.style.MyDialogTheme1);
				alertDialogBuilder.setTitle(getResources().getString(
						R.string.app_name));
				if (GlobalVariables.LoginCollection.get(0).containsKey("MSG")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("MSG").toString());
				} else if (GlobalVariables.LoginCollection.get(0).containsKey(
						"Msg")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("Msg").toString());
				}
				alertDialogBuilder.setPositiveButton(getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				alertDialogBuilder.create().show();

			}

			else if (GlobalVariables.LoginCollection != null
					&& GlobalVariables.LoginCollection.size() != 0
					&& GlobalVariables.LoginCollection.get(0).get("Result")
							.equalsIgnoreCase("-3")) {
				// For Result -3 the same message is shown, but OK opens the store listing and
				// closes this screen.
				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
						LoginActivityNew.this, R.style.MyDialogTheme1);
				alertDialogBuilder.setTitle(getResources().getString(
						R.string.app_name));
				if (GlobalVariables.LoginCollection.get(0).containsKey("MSG")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("MSG").toString());
				} else if (GlobalVariables.LoginCollection.get(0).containsKey(
						"Msg")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("Msg").toString());
				}
				// Open the store page and close the login screen
				alertDialogBuilder.setPositiveButton(
						getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSevaSign"));
								startActivity(intent);
								finish();
							}
						});
				alertDialogBuilder.create().show();

			}

			else if (GlobalVariables.LoginCollection != null
					&& GlobalVariables.LoginCollection.size() != 0) {
				android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
						LoginActivityNew.this, R.style.MyDialogTheme1);
				alertDialogBuilder.setTitle(getResources().getString(
						R.string.app_name));
				if (GlobalVariables.LoginCollection.get(0).containsKey("MSG")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("MSG").toString());
				} else if (GlobalVariables.LoginCollection.get(0).containsKey(
						"Msg")) {
					alertDialogBuilder.setMessage(GlobalVariables.LoginCollection.get(0).get("Msg").toString());
				}
				alertDialogBuilder.setPositiveButton(
						getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialogBuilder.create().show();

			}

		}
	}

	/**
	 * Fetches the full farmer record for GlobalVariables.RegNo, writes it to tblUser and opens the
	 * home screen. If the server's language differs from the selected one, it passes control to
	 * AsyncRegUpdate instead.
	 */
	public class AsyncDetail extends AsyncTask<Void, Integer, String> {

		private boolean isProb = false;

		@Override
		protected void onPreExecute() {

			try {
				Dialog = new ProgressDialog(LoginActivityNew.this,
						R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(LoginActivityNew.this,
						Dialog, true, "Please Wait...");
				// The previous details are cleared so that a failed fetch cannot leave stale data
				// for the checks in onPostExecute.
				GlobalVariables.detailFarmerCollection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				GlobalVariables.detailFarmerCollection = WebServices
						.ViewDetails(GlobalVariables.RegNo);
			} catch (Exception e) {
				isProb = true;
				e.printStackTrace();
			}
			return null;

		}

		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result) {
			GlobalVariables.ProgressDialogStatic(LoginActivityNew.this, Dialog,
					false, "Please Wait...");
			if (isProb) {
				Toast.makeText(LoginActivityNew.this,
						R.string.technical_error, Toast.LENGTH_LONG).show();

				// This uses the same host toggle as the login task, so the next login attempt goes
				// to the other host.
				if (GlobalVariables.HOST_NAME.contains(".net")) {
					GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
				} else {
					GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
				}
				if (tempCount == 0) {
					tempCount = 1;
				}
			}

			else if (GlobalVariables.detailFarmerCollection == null
					|| GlobalVariables.detailFarmerCollection.size() <= 0) {

				Toast.makeText(LoginActivityNew.this,
						getString(R.string.technical_error),
						Toast.LENGTH_SHORT).show();
			} else if (GlobalVariables.detailFarmerCollection != null
					&& GlobalVariables.detailFarmerCollection.size() > 0) {

				// The one-record and multi-record branches differ only in RegisterCrop ("0" for
				// exactly one record, "1" for more). Both read only the first record.
				if (GlobalVariables.detailFarmerCollection != null
						&& GlobalVariables.detailFarmerCollection.size() == 1) {
					ContentValues cValues = new ContentValues();
					// These globals are filled from the first record before the row is built, and
					// the FarmerID set here is written to the row below.
					GlobalVariables.regdate = GlobalVariables.detailFarmerCollection
							.get(0).get("RegistrationDate");
					GlobalVariables.expdate = GlobalVariables.detailFarmerCollection
							.get(0).get("ExpiryDate");
					GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
							.get(0).get("RegistrationNumber");

					GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection
							.get(0).get(GlobalVariables.FARMER_ID);
					GlobalVariables.Remark = GlobalVariables.detailFarmerCollection
							.get(0).get("Remark");

					cValues.put("Name",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"FarmerName"));
					cValues.put(GlobalVariables.FARMER_ID,
							GlobalVariables.FarmerID);
					cValues.put("Mobile",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"ContactNumber"));

					cValues.put("RegisterNo",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"RegistrationNumber"));
					// Register is always "1" here; RegisterCrop is what separates the two
					// branches.
					cValues.put("Register", "1");
					cValues.put("RegisterCrop", "0");
					cValues.put("FarmerLanguage",
							"" + GlobalVariables.selectedLanguage);
					cValues.put("FarmerTypeID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"FarmerTypeID"));

					cValues.put(GlobalVariables.USER_REG_DATE,
							GlobalVariables.detailFarmerCollection.get(0).get(
									"RegistrationDate"));
					cValues.put(GlobalVariables.USER_EXP_DATE,
							GlobalVariables.detailFarmerCollection.get(0).get(
									"ExpiryDate"));

					cValues.put("VillageName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"VillageName"));
					cValues.put("DistrictName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"DistrictName"));
					cValues.put("TalukaName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"TalukaName"));
					cValues.put("VillageID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"VillageID"));
					cValues.put("DistrictID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"DistrictID"));
					cValues.put("TalukaID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"TalukaID"));
					cValues.put("AgriZoneID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"AgriZoneID"));
					cValues.put("Address",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"Address"));
					cValues.put("Remark",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"Remark"));

					// Deleting before inserting keeps tblUser at exactly one user row.
					nvDataStorageObject.deleteAllData("tblUser");
					nvDataStorageObject.insertData("tblUser", cValues);

					// LanguageID must parse as an integer. For example, if selectedLanguage is 1
					// and the server sends "8", the record is updated through AsyncRegUpdate
					// before the home screen opens.
					if (GlobalVariables.selectedLanguage != Integer
							.parseInt(GlobalVariables.detailFarmerCollection
									.get(0).get("LanguageID"))) {
						AsyncRegUpdate async = new LoginActivityNew.AsyncRegUpdate();
						async.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

					} else {
						Intent intent = new Intent(LoginActivityNew.this,
								HomeActivityNew.class);
						startActivity(intent);
						finish();
					}
				} else {
					// Reached when more than one record is returned; the row is built from the
					// first record only.
					ContentValues cValues = new ContentValues();
					GlobalVariables.regdate = GlobalVariables.detailFarmerCollection
							.get(0).get("RegistrationDate");
					GlobalVariables.expdate = GlobalVariables.detailFarmerCollection
							.get(0).get("ExpiryDate");
					GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
							.get(0).get("RegistrationNumber");

					GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection
							.get(0).get(GlobalVariables.FARMER_ID);
					GlobalVariables.Remark = GlobalVariables.detailFarmerCollection
							.get(0).get("Remark");

					cValues.put("Name",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"FarmerName"));
					cValues.put(GlobalVariables.FARMER_ID,
							GlobalVariables.FarmerID);
					cValues.put("Mobile",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"ContactNumber"));

					cValues.put("RegisterNo",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"RegistrationNumber"));
					cValues.put("Register", "1");
					// A value of "1" marks that more than one record came back.
					cValues.put("RegisterCrop", "1");
					cValues.put("FarmerLanguage",
							"" + GlobalVariables.selectedLanguage);
					cValues.put("FarmerTypeID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"FarmerTypeID"));

					cValues.put(GlobalVariables.USER_REG_DATE,
							GlobalVariables.detailFarmerCollection.get(0).get(
									"RegistrationDate"));
					cValues.put(GlobalVariables.USER_EXP_DATE,
							GlobalVariables.detailFarmerCollection.get(0).get(
									"ExpiryDate"));

					cValues.put("VillageName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"VillageName"));
					cValues.put("DistrictName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"DistrictName"));
					cValues.put("TalukaName",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"TalukaName"));
					cValues.put("VillageID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"VillageID"));
					cValues.put("DistrictID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"DistrictID"));
					cValues.put("TalukaID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"TalukaID"));
					cValues.put("AgriZoneID",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"AgriZoneID"));
					cValues.put("Address",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"Address"));
					cValues.put("Remark",
							GlobalVariables.detailFarmerCollection.get(0).get(
									"Remark"));

					nvDataStorageObject.deleteAllData("tblUser");
					nvDataStorageObject.insertData("tblUser", cValues);

					if (GlobalVariables.selectedLanguage != Integer
							.parseInt(GlobalVariables.detailFarmerCollection
									.get(0).get("LanguageID"))) {
						AsyncRegUpdate async = new LoginActivityNew.AsyncRegUpdate();
						async.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

					} else {
						Intent intent = new Intent(LoginActivityNew.this,
								HomeActivityNew.class);
						startActivity(intent);
						finish();
					}
				}
			}

		}
	}

	/**
	 * Updates the server's farmer record to the selected language, then saves that language
	 * locally, applies the locale and opens the home screen. No progress dialog is shown.
	 */
	public class AsyncRegUpdate extends AsyncTask<Void, Integer, String> {

		/**
		 * Stays null if the update call throws, which sends onPostExecute to the failure toast.
		 */
		List<HashMap<String, String>> RegisterFarmerCollection = null;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The location is built from the first detail record. For example, districts A, B
				// and C give "Dist : A - Tal : B  - Vil : C", with two spaces before "- Vil".
				String Location = "Dist : "
						+ GlobalVariables.detailFarmerCollection.get(0).get(
								"DistrictName")
						+ " - Tal : "
						+ GlobalVariables.detailFarmerCollection.get(0).get(
								"TalukaName")
						+ "  - Vil : "
						+ GlobalVariables.detailFarmerCollection.get(0).get(
								"VillageName");

				// The name sent is the typed name when the field is not empty, otherwise the
				// server's FarmerName. The remark is the fixed prefix joined to
				// GlobalVariables.Remark with no separator, so a Remark of "X" is sent as "Mobile
				// App UserX".
				RegisterFarmerCollection = WebServices.UpdateFarmer_1(""
						+ GlobalVariables.FarmerID, ""
						+ GlobalVariables.detailFarmerCollection.get(0).get(
								"RegistrationNumber"),
						etName.getText().toString().equals("") ? GlobalVariables.detailFarmerCollection.get(0).get("FarmerName") : etName.getText().toString(), GlobalVariables.Mobile,
						Location,
						GlobalVariables.detailFarmerCollection.get(0).get(
								"VillageName"),
						GlobalVariables.detailFarmerCollection.get(0).get(
								"VillageID"),
						GlobalVariables.detailFarmerCollection.get(0).get(
								"TalukaID"),
						GlobalVariables.detailFarmerCollection.get(0).get(
								"DistrictID"),
						GlobalVariables.detailFarmerCollection.get(0).get(
								"AgriZoneID"),
						GlobalVariables.selectedLanguage + "", "Mobile App User"
								+ GlobalVariables.Remark);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result) {
			try {
				if (RegisterFarmerCollection != null
						&& RegisterFarmerCollection.size() > 0) {
					// The language is saved under "key_name" in the "MyPref" preferences only
					// after the server confirms, and commit writes it synchronously before the
					// home screen starts.
					SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("key_name", GlobalVariables.selectedLanguage);
					editor.commit();

					// Uses the same mapping as onCreate: 1 gives "gu" and anything else gives
					// "en".
					if (GlobalVariables.selectedLanguage == 1) {
						String IsoCode = "gu";
						Locale locale = new Locale(IsoCode);
						Locale.setDefault(locale);
						Configuration configuration = new Configuration();
						configuration.locale = locale;
						getResources().updateConfiguration(configuration,
								getResources().getDisplayMetrics());
					} else {
						String IsoCode = "en";
						Locale locale = new Locale(IsoCode);
						Locale.setDefault(locale);
						Configuration configuration = new Configuration();
						configuration.locale = locale;
						getResources().updateConfiguration(configuration,
								getResources().getDisplayMetrics());
					}

					GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
							.get(0).get("RegistrationNumber");
					Intent intent = new Intent(LoginActivityNew.this,
							HomeActivityNew.class);
					startActivity(intent);
					finish();
					Toast.makeText(LoginActivityNew.this, "Bhasha Updated",
							Toast.LENGTH_LONG).show();

				} else {
					// On failure the user stays on this screen with the tblUser row already
					// replaced by AsyncDetail.
					Toast.makeText(LoginActivityNew.this,
							getString(R.string.failure), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the device identifier into GlobalVariables.imei when all four permissions are granted.
	 * Otherwise it only requests them; the answer arrives later in onRequestPermissionsResult, so
	 * the identifier is not set when this method returns. An exception while reading leaves the
	 * previous value in place.
	 */
	public void loadIMEI() {
		// Check if the required permissions are already available.

		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

			try {

				TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					GlobalVariables.imei = mngr.getImei();
				} else {
					GlobalVariables.imei = mngr.getDeviceId();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// Ask for the permissions directly
			ActivityCompat.requestPermissions(LoginActivityNew.this,
					new String[] { Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE },
					MY_PERMISSIONS_REQUEST);

		}
	}
}
