/*
 * Shows the list of basics messages, backed by a local table, and refreshes it from the server
 * when online. Both onCreate and onResume pick the locale from the "MyPref" preference, or from
 * tblUser when the preference holds another value. onResume loads cached rows into a list of maps,
 * publishes it in GlobalVariables.ViewKrushiBasicsCollection and binds it through DisplayList.
 * When online it then runs AsyncBasics, which rewrites the message-count row, sets the launcher
 * badge, fetches fresh rows, replaces the table and redisplays. When there is no server data and
 * no cache, showNopostDialog leaves the user only a path back home.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BasicsHome extends Activity {
	ListView list_grid;
	TextView tvBack;
	BinderDataBasics bindingDataGrid;
	/**
	 * Request code that onActivityResult matches for the contact picker result.
	 */
	private static final int CHOOSE_CONTACTS = 1;
	String contact = null;
	/**
	 * Built at field initialisation with this activity as its context, and used by every database
	 * read and write here.
	 */
	KMDataStorage nvDataStorageObject = new KMDataStorage(this);
	/**
	 * Each map holds the SR_NO, ACTIVE_DAYS, USER_CONTACT_NO, SMS and EFFECTIVE_DATE strings of
	 * one row; the field is written both on the UI thread and in doInBackground.
	 */
	List<HashMap<String, String>> ViewKrushiBasicsCollection;
	ProgressDialog Dialog;
	private AppController myApp;
	/**
	 * Selects the message text that showNopostDialog shows.
	 */
	private String from = "";
	@Override
	public void onBackPressed() {
		// Back always opens HomeActivityNew and closes this screen instead of returning to
		// whatever was below it.
		Intent pintent = new Intent(BasicsHome.this, HomeActivityNew.class);
		startActivity(pintent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and hides the content in the recent-apps view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		SharedPreferences prefs=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// The default of 1 applies when the key is missing, so a fresh install takes the "gu"
		// branch.
		GlobalVariables.selectedLanguage =prefs.getInt("key_name", 1);
		if(GlobalVariables.selectedLanguage==1)
		{
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

		}
		else if(GlobalVariables.selectedLanguage==8)
		{
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

		}
		else {
			// Any other stored value falls back to the first tblUser row, where 1 selects "gu" and
			// anything else selects "en"; with no rows, the locale is left as it was.
			Cursor showCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (showCursor != null && showCursor.getCount() > 0) {
				showCursor.moveToFirst();
				// A null column becomes the text "null", which parseInt rejects with a
				// NumberFormatException.
				GlobalVariables.selectedLanguage = Integer.parseInt("" + showCursor.getString(showCursor.getColumnIndex("FarmerLanguage")));
				if (GlobalVariables.selectedLanguage == 1) {
					Locale locale = new Locale("gu");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

				} else {
					Locale locale = new Locale("en");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

				}
			}
			if (showCursor != null) showCursor.close();
		}
		// Inflated after the locale update, so the layout's strings resolve in the chosen
		// language.
		setContentView(R.layout.basics_home);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful contact-picker result is handled; any other request or result code is
		// ignored.
		if (requestCode == CHOOSE_CONTACTS && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String[] projection = new String[] {
					Phone.NUMBER,
					Contacts.DISPLAY_NAME,
			};

			// Only the number and display name are requested, and both are read from the first
			// row.
			Cursor cursor = getContentResolver().query(uri, projection, null,
					null, null);
			cursor.moveToFirst();
			int numberIndex = cursor.getColumnIndex(Phone.NUMBER);
			String contactNumber = cursor.getString(numberIndex);
			int nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
			String contactName = cursor.getString(nameIndex);
			cursor.close();
			// The picked contact is only shown in a toast; nothing is sent.
			Toast.makeText(this, "Send Hello to " + contactName + " " + contactNumber,
					Toast.LENGTH_LONG).show();
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onResume() {
		super.onResume();
		// The locale choice is repeated on every resume; views inflated in onCreate keep the text
		// they already have.
		SharedPreferences prefs=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		GlobalVariables.selectedLanguage =prefs.getInt("key_name", 1);
		if(GlobalVariables.selectedLanguage==1)
		{
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

		}
		else if(GlobalVariables.selectedLanguage==8)
		{
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

		}
		else {
			Cursor showCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (showCursor != null && showCursor.getCount() > 0) {
				showCursor.moveToFirst();
				GlobalVariables.selectedLanguage = Integer.parseInt("" + showCursor.getString(showCursor.getColumnIndex("FarmerLanguage")));
				if (GlobalVariables.selectedLanguage == 1) {
					Locale locale = new Locale("gu");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

				} else {
					Locale locale = new Locale("en");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					BasicsHome.this.getResources().updateConfiguration(config, BasicsHome.this.getResources().getDisplayMetrics());

				}
			}
			if (showCursor != null) showCursor.close();
		}
		try {
			boolean isOnline = GlobalVariables.isNetworkConnection(this);
			if (isOnline) {
				// Show cached data first, then refresh from the server
				Cursor ViewKrushiBasicsCursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_BASICS, "", "");
				if (ViewKrushiBasicsCursor != null && ViewKrushiBasicsCursor.getCount() > 0) {
					ViewKrushiBasicsCollection = new ArrayList<HashMap<String, String>>();
					ViewKrushiBasicsCursor.moveToFirst();
					while (!ViewKrushiBasicsCursor.isAfterLast()) {
						HashMap<String, String> map = new HashMap<String, String>();
						// Concatenating with "" turns a null column into the text "null" rather
						// than a null map value.
						map.put(GlobalVariables.SR_NO, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.SR_NO)));
						map.put(GlobalVariables.ACTIVE_DAYS, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.ACTIVE_DAYS)));
						map.put(GlobalVariables.USER_CONTACT_NO, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.SMS, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
						ViewKrushiBasicsCollection.add(map);
						ViewKrushiBasicsCursor.moveToNext();

					}
					// Published globally because DisplayList reads the collection from
					// GlobalVariables, not from this field.
					GlobalVariables.ViewKrushiBasicsCollection = ViewKrushiBasicsCollection;
					DisplayList();
				}
				if (ViewKrushiBasicsCursor != null) {
					ViewKrushiBasicsCursor.close();
				}

				// THREAD_POOL_EXECUTOR runs the task in parallel instead of on the serial default
				// executor; each resume starts a new task.
				AsyncBasics asyncBasics = new AsyncBasics();
				asyncBasics.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				Toast.makeText(this,R.string.internet,Toast.LENGTH_LONG).show();
				Cursor ViewKrushiBasicsCursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_BASICS, "", "");
				if (ViewKrushiBasicsCursor != null && ViewKrushiBasicsCursor.getCount() > 0) {
					ViewKrushiBasicsCollection = new ArrayList<HashMap<String, String>>();
					ViewKrushiBasicsCursor.moveToFirst();
					while (!ViewKrushiBasicsCursor.isAfterLast()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(GlobalVariables.SR_NO, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.SR_NO)));
						map.put(GlobalVariables.ACTIVE_DAYS, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.ACTIVE_DAYS)));
						map.put(GlobalVariables.USER_CONTACT_NO, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.SMS, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + ViewKrushiBasicsCursor.getString(ViewKrushiBasicsCursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
						ViewKrushiBasicsCollection.add(map);
						ViewKrushiBasicsCursor.moveToNext();

					}
					GlobalVariables.ViewKrushiBasicsCollection = ViewKrushiBasicsCollection;
					DisplayList();

				}
				else
				{
					// "KRUSHIBASICS" matches neither special case in showNopostDialog, so the
					// general nopostavail message is used.
					from="KRUSHIBASICS";
					showNopostDialog();
				}
				if (ViewKrushiBasicsCursor != null) {
					ViewKrushiBasicsCursor.close();
				}
			}
			// This back link only finishes the activity, unlike onBackPressed, which opens
			// HomeActivityNew; it is wired only if nothing above threw.
			tvBack = (TextView) findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
		}
		catch (Exception e)
		{
			// Any failure while loading is logged and swallowed, leaving the screen as it was.
			Log.i("",""+e.getLocalizedMessage()+ "error");
		}
	}

	private void DisplayList() {
		try {
			// A new adapter over the global collection replaces any earlier one on every call.
			bindingDataGrid = new BinderDataBasics(BasicsHome.this,
					GlobalVariables.ViewKrushiBasicsCollection);
			list_grid = (ListView) findViewById(R.id.listViewComp);
			list_grid.setAdapter(bindingDataGrid);
			list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}catch (Exception e )
		{
			Log.e("Catch Error-home", "Loading exception"+e);
		}

	}


	/**
	 * onPreExecute runs on the UI thread, doInBackground on a worker thread, and onPostExecute
	 * back on the UI thread.
	 */
	public class AsyncBasics extends AsyncTask<Void, Integer, String> {
		private int totalcouunt=0;
		private String[] GlobalCount1;
		/**
		 * Set on the worker thread and read in onPostExecute to skip saving and redisplay.
		 */
		private boolean failed;

		@Override
		protected void onPreExecute() {


			// Expects TABLE_MSGCOUNT to hold a row with numeric text in each count column; an
			// empty table or a non-numeric value makes getString or parseInt throw.
			Cursor main_cursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
			main_cursor.moveToFirst();
			int BasicsCount = Integer.parseInt(main_cursor.getString(main_cursor
					.getColumnIndex(GlobalVariables.BASICSCOUNT)));
			int ggrccount = Integer.parseInt(main_cursor.getString(main_cursor
					.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
			int KRUSHISALAHCOUNT =0;
			int ALERTSCOUNT = Integer.parseInt(main_cursor.getString(main_cursor
					.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
			int NEWSCOUNT = Integer.parseInt(main_cursor.getString(main_cursor
					.getColumnIndex(GlobalVariables.NEWSCOUNT)));
			 int APMCCOUNT = Integer.parseInt(main_cursor.getString(main_cursor
					.getColumnIndex(GlobalVariables.APMCCOUNT)));
			main_cursor.close();

			// The weather column is read into ggrccount; for example basics 2, weather 1, news 3,
			// apmc 4, alerts 0 gives a badge total of 10.
			totalcouunt = BasicsCount + ggrccount  + KRUSHISALAHCOUNT + NEWSCOUNT + APMCCOUNT + ALERTSCOUNT;

			ContentValues MsgCountValue = new ContentValues();
			MsgCountValue.put(GlobalVariables.BASICSCOUNT, BasicsCount);
			MsgCountValue.put(GlobalVariables.WEATHERCOUNT, ggrccount);
			// GGRCCOUNT is reset to 0, while the other counts are written back unchanged.
			MsgCountValue.put(GlobalVariables.GGRCCOUNT, 0);
			MsgCountValue.put(GlobalVariables.APMCCOUNT,APMCCOUNT );
			MsgCountValue.put(GlobalVariables.ALERTSCOUNT, ALERTSCOUNT);
			MsgCountValue.put(GlobalVariables.NEWSCOUNT, NEWSCOUNT);

			// Deleting before inserting leaves exactly one row in the count table.
			nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
			nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, MsgCountValue);

			Dialog = new ProgressDialog(BasicsHome.this, R.style.ProgressHUD);
			GlobalVariables.ProgressDialogStatic(BasicsHome.this, Dialog,
					true, "Please Wait...");

			// Cleared during the fetch; onPostExecute sets it again unless the fetch failed, in
			// which case it stays null.
			GlobalVariables.ViewKrushiBasicsCollection = null;
		}

		@Override
		protected String doInBackground(Void... unused) {

			try {
				// The badge shows the total computed in onPreExecute.
				ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
				// The result may be null or empty; onPostExecute then falls back to the cached
				// table.
				ViewKrushiBasicsCollection = WebServices.ViewKrushiBasics();

			} catch (final Exception e) {
				Log.i("",""+e.getLocalizedMessage()+ "error");
				// On failure the activity closes, and onPostExecute leaves the cache and views
				// untouched.
				failed = true;
				finish();
			}
			return null;
		}

		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed first in every outcome.
			GlobalVariables.ProgressDialogStatic(BasicsHome.this, Dialog,false, "Please Wait...");
			if (failed) {
				Toast.makeText(getApplicationContext(), R.string.internet, Toast.LENGTH_LONG).show();
				return;
			}
			// Set even when the result is null or empty; the fallback branch below overwrites it
			// from the cache.
			GlobalVariables.ViewKrushiBasicsCollection = ViewKrushiBasicsCollection;
			if (ViewKrushiBasicsCollection != null
					&& ViewKrushiBasicsCollection.size() > 0) {
				// Replace the cached rows with the fresh server data
				nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_BASICS);
				for (int i = 0; i < GlobalVariables.ViewKrushiBasicsCollection.size(); i++) {
					ContentValues postcntvalues = new ContentValues();
					postcntvalues.put(GlobalVariables.SR_NO,
							GlobalVariables.ViewKrushiBasicsCollection.get(i)
									.get(GlobalVariables.SR_NO));
					postcntvalues.put(GlobalVariables.ACTIVE_DAYS,
							GlobalVariables.ViewKrushiBasicsCollection.get(i)
									.get(GlobalVariables.ACTIVE_DAYS));
					// The stored contact number is GlobalVariables.Mobile, not a value from the
					// server rows.
					postcntvalues.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
					postcntvalues.put(GlobalVariables.SMS, GlobalVariables.ViewKrushiBasicsCollection.get(i)
							.get(GlobalVariables.SMS));
					postcntvalues.put(GlobalVariables.EFFECTIVE_DATE, GlobalVariables.ViewKrushiBasicsCollection.get(i)
							.get(GlobalVariables.EFFECTIVE_DATE));
					nvDataStorageObject.insertData(GlobalVariables.TABLE_BASICS,
							postcntvalues);
				}
				// DisplayList binds the fresh server list, which is now also saved in the table.
				DisplayList();

			} else {
				// The table was not cleared on this path, so the rows cached before the fetch are
				// shown again.
				Cursor showCursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_BASICS, "", "");
				if (showCursor != null && showCursor.getCount() > 0) {
					ViewKrushiBasicsCollection = new ArrayList<HashMap<String, String>>();
					showCursor.moveToFirst();
					while (!showCursor.isAfterLast()) {

						HashMap<String, String> map = new HashMap<String, String>();
						map.put(GlobalVariables.SR_NO, "" + showCursor.getString(showCursor.getColumnIndex(GlobalVariables.SR_NO)));
						map.put(GlobalVariables.ACTIVE_DAYS, ""	+ showCursor.getString(showCursor.getColumnIndex(GlobalVariables.ACTIVE_DAYS)));
						map.put(GlobalVariables.USER_CONTACT_NO, "" + showCursor.getString(showCursor.getColumnIndex( GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.SMS, "" + showCursor.getString(showCursor.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + showCursor.getString(showCursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));

						ViewKrushiBasicsCollection.add(map);

						showCursor.moveToNext();
					}
					GlobalVariables.ViewKrushiBasicsCollection = ViewKrushiBasicsCollection;
					DisplayList();

				} else {
					// No server data and no cached rows: the dialog sends the user back home.
					from = "KRUSHIBASICS";
					showNopostDialog();
				}
				if (showCursor != null) {
					showCursor.close();
				}

			}
		}
	}
	/**
	 * Inflates no_posttest, picks its message from "from" and shows a dialog whose only exit is
	 * the OK button to HomeActivityNew.
	 */
	void showNopostDialog() {
		try{
			LayoutInflater inflater = (LayoutInflater) getSystemService(BasicsHome.LAYOUT_INFLATER_SERVICE);
			ViewGroup noPostView = (ViewGroup) inflater.inflate(R.layout.no_posttest, null);
			TextView txtTitle = (TextView) noPostView.findViewById(R.id.textView5);
			TextView btn		= (TextView) noPostView.findViewById(R.id.ok);

			// This activity only sets "from" to "KRUSHIBASICS", so the last branch's nopostavail
			// text is the one shown here.
			if(from.equals("KRUSHISALAH"))
			{
				txtTitle.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
			}else
			if(from.equals("APMC"))
			{
				txtTitle.setText(getResources().getString(R.string.apmc_nopost));
			}
			else
				txtTitle.setText(getResources().getString(R.string.nopostavail));

			// Go back to the home screen
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(BasicsHome.this, HomeActivityNew.class);
					startActivity(i);
					finish();
				}
			});

			// setCancelable(false) keeps the back key and outside touches from dismissing the
			// dialog.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
					.setView(noPostView).setCancelable(false);
			AlertDialog alert = alertBuilder.create();
			alert.show();
		}
		catch (Exception o)
		{
			// If the dialog cannot be built or shown, the activity closes instead.
			finish();
		}
	}
}
