/*
 * Lets the farmer send a support message and offers a call to a support number. onCreate picks
 * Gujarati or English with the same rule as SoilHealthCardMessageActivity, then fills a read-only
 * mobile field from GlobalVariables.Mobile and wires the buttons. Submitting checks the mobile
 * number, the message and network access. AsyncSupport then reads the farmer id from tblUser and
 * posts everything through WebServices.SubmitSupportQuery. It either shows a success dialog that
 * closes the screen or a failure toast.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.Locale;
import java.util.regex.Pattern;

public class SupportActivity extends Activity {
	TextView tvBack, textViewData2, textViewData3, tvAgree;
	EditText etMessage, etMobile;
	/**
	 * Created in AsyncSupport.onPreExecute and hidden through the same reference in onPostExecute.
	 */
	ProgressDialog Dialog;
	/**
	 * Serves both the language lookup in onCreate and the farmer id read in the background task.
	 */
	private KMDataStorage nvDataStorageObject = new KMDataStorage(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// The second setSoftInputMode call replaces the adjust mode set by the first, so the
		// window pans rather than resizes when the keyboard opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// A missing preference counts as 1 (Gujarati) and 8 means English. Other values defer to
		// the first tblUser row, where 1 means Gujarati and anything else English; an empty table
		// leaves the locale as it was.
		GlobalVariables.selectedLanguage = getApplicationContext()
				.getSharedPreferences("MyPref", MODE_PRIVATE).getInt(
						"key_name", 1);
		if (GlobalVariables.selectedLanguage == 1) {
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		} else if (GlobalVariables.selectedLanguage == 8) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		} else {

			Cursor cursor = nvDataStorageObject
					.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				GlobalVariables.selectedLanguage = Integer.parseInt(""
						+ cursor.getString(cursor
								.getColumnIndex("FarmerLanguage")));

				if (GlobalVariables.selectedLanguage == 1) {
					Locale locale = new Locale("gu");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				} else {
					Locale locale = new Locale("en");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		// The layout is inflated only after the locale is applied, so its strings come from the
		// chosen language.
		setContentView(R.layout.support);
		tvAgree = findViewById(R.id.textViewAgree);

		textViewData2 = findViewById(R.id.textViewData2);
		textViewData3 = findViewById(R.id.textViewData3);

		etMessage = findViewById(R.id.etMessage);
		etMobile = findViewById(R.id.etMobile);
		// The number comes from global state and cannot be edited here, but the validation below
		// still runs on it.
		etMobile.setText(GlobalVariables.Mobile);
		etMobile.setEnabled(false);
		etMessage.requestFocus();

		// Hides the soft keyboard for this window, using the mobile field's window token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);

		TextView tvDeveloped = findViewById(R.id.tvDeveloped);
		tvDeveloped.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));

		textViewData2.setText(R.string.callus);

		// Relies on the Locale.setDefault call above. Under Gujarati the escaped string is shown;
		// otherwise the plain digit text is shown.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {

			textViewData3.setText(Html
					.fromHtml("<b>\u0ae7\u0aee\u0ae6\u0ae6 \u0aeb\u0aeb\u0aeb \u0ae6\u0ae7\u0ae6\u0ae6</b>"));
		} else {

			textViewData3.setText(Html.fromHtml("<b>1800 555 0100</b>"));
		}

		textViewData3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation before dialling. Cancel has an empty handler, so the
				// dialog simply closes.
				AlertDialog.Builder b = new AlertDialog.Builder(
						SupportActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				b.setIcon(getResources().getDrawable(
						(android.R.drawable.ic_menu_call)));
				b.setTitle("Call 1800 555 0100 ?")
						.setNegativeButton(
								"Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								})
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// ACTION_VIEW on a tel: URI opens the dialer with the
										// number filled in rather than placing the call. NEW_TASK
										// is needed because the activity is started from the
										// application context.
										Intent dialIntent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("tel:1800 555 0100"));
										dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getApplicationContext().startActivity(
												dialIntent);

									}
								});
				b.create().show();

			}
		});

		tvAgree.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// The checks run in order and stop at the first failure: mobile, then a non-blank
				// message, then network. The task starts only when all three pass.
				if (!isValidMobile(etMobile.getText().toString().trim())) {
					Toast.makeText(SupportActivity.this, R.string.vmob, Toast.LENGTH_LONG).show();
				} else if (etMessage.getText().toString().trim().equalsIgnoreCase("")) {
					Toast.makeText(SupportActivity.this, R.string.vmsg, Toast.LENGTH_LONG).show();
				}
				else {

					if (GlobalVariables.isNetworkConnection(SupportActivity.this)) {
						new SupportActivity.AsyncSupport().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						Toast.makeText(SupportActivity.this, R.string.internet, Toast.LENGTH_LONG).show();

					}

				}
			}
		});

		tvBack = findViewById(R.id.tvBack);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Sends the support request in the background and passes the outcome to onPostExecute through
	 * the cv field.
	 */
	public class AsyncSupport extends AsyncTask<Void, Integer, String> {
		String cv;
		private boolean isProb = false;

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(SupportActivity.this,
					R.style.ProgressHUD);
			GlobalVariables.ProgressDialogStatic(SupportActivity.this, Dialog,
					true, "Please Wait...");
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// FarmerId stays null when tblUser has no rows, and it is then sent as null.
				String FarmerId = null;
				Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
				if ((cursor != null) && (cursor.getCount() > 0)) {
					cursor.moveToFirst();
					FarmerId = cursor.getString(cursor
							.getColumnIndex(GlobalVariables.FARMER_ID));
				}
				if (cursor != null) {
					cursor.close();
				}

				cv = WebServices.SubmitSupportQuery(etMobile.getText()
						.toString(), etMessage.getText().toString(),FarmerId);
			} catch (Exception e) {
				// Any exception clears cv, which onPostExecute treats as a failure.
				isProb = true;
				cv = null;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			GlobalVariables.ProgressDialogStatic(SupportActivity.this, Dialog,
					false, "Please Wait...");
			// On a failed call (WebServices returns the text "null" then) the form keeps its text
			// and a failure message is shown.
			if (null != cv && !cv.equals("null")) {
				// Success dialog; its OK button finishes the activity.
				AlertDialog.Builder b = new AlertDialog.Builder(
						SupportActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				b.setTitle(getString(R.string.suppSuccess))
						.setPositiveButton(
								"OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								});
				b.create().show();
			} else {
				Toast.makeText(SupportActivity.this, R.string.failure, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * A number is valid when it has exactly 10 characters and is not made up only of letters. For
	 * example, "9876543210" passes, "abcdefghij" fails the letter test and "12345" fails the
	 * length test.
	 */
	private boolean isValidMobile(String phone) {
		return !Pattern.matches("[a-zA-Z]+", phone)
				&& phone != null
				&& phone.length() == 10;
	}
}
