/*
 * Shows a list of agriculture messages: cached rows from the local tblAgro table appear first, and
 * when online a background task fetches fresh rows, rewrites that table and shows the list again.
 * Before any view work, both onCreate and onResume choose Gujarati or English from a stored
 * preference, falling back to the user table. The screen background defaults to a bundled drawable
 * and is replaced by an image stored under the name AGRONEWS. After a fetch, that image is
 * downloaded again from the first message's URLs. Two AsyncTasks reset the stored news count to
 * zero, clear notifications and set the launcher badge to the remaining total. If there are no
 * messages at all, a dialog that cannot be dismissed sends the user back to HomeActivityNew.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class AgroHome extends Activity {
	/**
	 * Working list of messages, one map per row, keyed by the GlobalVariables column names.
	 * onResume fills it from tblAgro, and AsyncAgroSuccess.doInBackground replaces it with the web
	 * result, so onPostExecute reads whichever value came last.
	 */
	List<HashMap<String, String>> ViewAgroCollection;
	/**
	 * Built with the activity as context during field initialisation, before onCreate runs. Every
	 * database read and write in this activity goes through this one object.
	 */
	KMDataStorage nvDataStorageObject = new KMDataStorage(this);
	BinderDataAgro bindingDataGrid;
	ListView list_grid;
	String contact = null;
	TextView tvBack;

	/**
	 * Progress spinner for the fetch. AsyncAgroSuccess shows it only when tblAgro is empty, so a
	 * screen that already has cached rows never shows it.
	 */
	ProgressDialog Dialog;
	private AppController myApp;
	private RelativeLayout relback;
	private Drawable dr;
	/**
	 * Chooses the message text in showNopostDialog. Any value other than KRUSHISALAH or APMC,
	 * including the empty default, gets the generic "no post" string.
	 */
	private String from = "";

	/**
	 * Back always opens HomeActivityNew and finishes this activity, instead of returning to
	 * whatever screen opened it.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(AgroHome.this, HomeActivityNew.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE marks the window content as secure, so the system blocks screenshots of it
		// and will not show it on non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

// Language code resolution: a missing preference counts as 1 (Gujarati) and 8 means English. Only
// for any other stored value is FarmerLanguage read from the first tblUser row. For example, a
// preference of 3 with FarmerLanguage "1" gives Gujarati, and any other FarmerLanguage gives
// English.
GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref",
		MODE_PRIVATE).getInt("key_name", 1);
if (GlobalVariables.selectedLanguage == 1) {
	Locale locale = new Locale("gu");
	Locale.setDefault(locale);
	Configuration config = new Configuration();
	config.locale = locale;
	getResources().updateConfiguration(config, getResources().getDisplayMetrics());
} else if (GlobalVariables.selectedLanguage == 8) {
	Locale locale = new Locale("en");
	Locale.setDefault(locale);
	Configuration config = new Configuration();
	config.locale = locale;
	getResources().updateConfiguration(config, getResources().getDisplayMetrics());
}else{
	Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
	if (cursor != null && cursor.getCount()>0) {
		cursor.moveToFirst();
		// The value read here overwrites the global selection, so later screens see the tblUser
		// language and not the preference value that led here.
		GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
		if (GlobalVariables.selectedLanguage == 1) {
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		} else{
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
	}
	// If tblUser has no rows, the locale is left unchanged and the global keeps the preference
	// value.
	if (cursor != null) cursor.close();
}
		// The layout is inflated only after the locale has been set, so its strings resolve in the
		// chosen language.
		setContentView(R.layout.agro_home);
	}

	/**
	 * Runs on every return to the screen. It sets the language again, so strings looked up from
	 * here on follow the current preference. It then applies the background and loads the list,
	 * and starts a refresh when online or only a badge update when offline.
	 */
	@Override
	 @SuppressLint("WrongConstant")
	protected void onResume() {
		super.onResume();
		GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE).getInt("key_name", 1);
		if (GlobalVariables.selectedLanguage == 1) {
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		} else if (GlobalVariables.selectedLanguage == 8) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}else{
			Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (cursor != null && cursor.getCount()>0) {
				cursor.moveToFirst();
				GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
				if (GlobalVariables.selectedLanguage == 1) {
					Locale locale = new Locale("gu");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				} else{
					Locale locale = new Locale("en");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				}
			}
			if (cursor != null) cursor.close();
		}
		list_grid = (ListView) findViewById(R.id.listViewComp);
		relback = (RelativeLayout) findViewById(R.id.relback);
		// The bundled drawable is applied first, so the screen still has a background when no
		// AGRONEWS image is stored.
		dr = getResources().getDrawable(R.drawable.bba);
		relback.setBackground(dr);
		String selectQuery = "SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS;
		Cursor cursor = nvDataStorageObject.generalQuery(selectQuery);
		if (cursor!=null && cursor.getCount()>0) {
			cursor.moveToFirst();
			// Every row is scanned, and each row named AGRONEWS (any letter case) sets the
			// background, so the last matching row is the one that stays.
			while (!cursor.isAfterLast()) {
				if (cursor.getString(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("AGRONEWS")) {
					byte[] DYNAMICBACKGROUND_IMG = cursor.getBlob(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
					BitmapDrawable ob = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(DYNAMICBACKGROUND_IMG));
					relback.setBackground(ob);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		// An exception anywhere in this block is only logged. Any step after it is skipped,
		// including wiring the back label and the scroll-up button.
		try {

			// Online path: show the cached rows at once, then start AsyncAgroSuccess to fetch and
			// replace them.
			if (GlobalVariables.isNetworkConnection(AgroHome.this)) {

				Cursor cursor1 = nvDataStorageObject.getAllData("tblAgro", "", "");
				if (cursor1!=null && cursor1.getCount()>0) {
					ViewAgroCollection = new ArrayList<HashMap<String, String>>();
					cursor1.moveToFirst();
					while (!cursor1.isAfterLast()) {
						HashMap<String, String> map = new HashMap<String, String>();
						// The empty-string prefix turns a NULL column into the text "null" instead
						// of a null map value.
						map.put(GlobalVariables.USER_CONTACT_NO, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.FARMER_ID, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID)));
						map.put(GlobalVariables.FARMER_NAME, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_NAME)));
						map.put(GlobalVariables.REG_NUMBER, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.REG_NUMBER)));
						map.put(GlobalVariables.SMS, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.LANGUAGE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.LANGUAGE)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
						ViewAgroCollection.add(map);
						cursor1.moveToNext();
					}
					// DisplayList builds its adapter from this static field, so the field has to
					// be set before the call.
					GlobalVariables.ViewAgroCollection = ViewAgroCollection;
					DisplayList();
				}
				if (cursor1 != null) cursor1.close();
				// The refresh starts even when the cache was empty. In that case it is the task's
				// onPreExecute that shows the progress spinner.
				new AsyncAgroSuccess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Offline path: only cached rows can be shown. The badge task still clears the
				// news count.
				Toast.makeText(AgroHome.this, R.string.internet,Toast.LENGTH_LONG).show();
				Cursor cursor1 = nvDataStorageObject.getAllData("tblAgro", "", "");
				if (cursor1!=null && cursor1.getCount()>0) {
					ViewAgroCollection = new ArrayList<HashMap<String, String>>();
					cursor1.moveToFirst();
					while (!cursor1.isAfterLast()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(GlobalVariables.USER_CONTACT_NO, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.FARMER_ID, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID)));
						map.put(GlobalVariables.FARMER_NAME, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_NAME)));
						map.put(GlobalVariables.REG_NUMBER, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.REG_NUMBER)));
						map.put(GlobalVariables.SMS, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.LANGUAGE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.LANGUAGE)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
						ViewAgroCollection.add(map);
						cursor1.moveToNext();
					}
					GlobalVariables.ViewAgroCollection = ViewAgroCollection;
					new AsyncAgroSuccessRemoveBadger().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					DisplayList();
				} else {
					// An empty cache while offline leads to the blocking "no post" dialog, whose
					// OK button leaves for the home screen.
					from="KRUSHISAMACHAR";
					showNopostDialog();
					new AsyncAgroSuccessRemoveBadger().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				if (cursor1 != null) cursor1.close();
			}
			tvBack = (TextView) findViewById(R.id.textViewBack);
			tvBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AgroHome.this,HomeActivityNew.class);
					startActivity(intent);
					finish();
				}
			});
			final RelativeLayout coordinator = (RelativeLayout) findViewById(R.id.coordinator );
			// Starts hidden. DisplayList's scroll listener shows it once the list has scrolled
			// away from the top.
			tvScroll = (ImageView) findViewById(R.id.scrollup);
			tvScroll.setVisibility(View.GONE);
			tvScroll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scrolls the list back toward the start, using the coordinator layout's top
					// edge as the position argument.
					list_grid.smoothScrollToPosition(coordinator.getTop());
				}
			});
		} catch (Exception e) {
			Log.i("",e.getLocalizedMessage()+"error");
		}
	}

	/**
	 * Assigned in onResume after DisplayList may already have run. The scroll listener reads it
	 * only when the scroll state changes, which happens after onResume has finished.
	 */
	private ImageView tvScroll;
	/**
	 * Returns true when the list has no children, or when the first visible child is adapter item
	 * 0 and starts at y 0.
	 */
	private boolean listIsAtTop()   {
		if(list_grid.getChildCount() == 0) return true;
		return list_grid.getFirstVisiblePosition() == 0 && list_grid.getChildAt(0).getTop() == 0;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the adapter from GlobalVariables.ViewAgroCollection and replaces the list's adapter
	 * and scroll listener each time it is called. Callers set that static field first. Any
	 * exception is logged and leaves the previous adapter in place.
	 */
	private void DisplayList() {
		try {
			bindingDataGrid = new BinderDataAgro(AgroHome.this,GlobalVariables.ViewAgroCollection);
			list_grid = (ListView) findViewById(R.id.listViewComp);
			list_grid.setAdapter(bindingDataGrid);
			// Visibility is updated only when the scroll state changes, such as on a fling or when
			// scrolling stops, not on every scrolled pixel.
			list_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (listIsAtTop())   {
						tvScroll.setVisibility(View.GONE);
					}else{
						tvScroll.setVisibility(View.VISIBLE);
					}
				}
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
			});
		} catch (Exception e) {
			Log.e("Catch Error-home","Loading exception" + e);
		}
	}

	/**
	 * Shows a dialog built from the no_posttest layout, with text chosen by the from field. Its OK
	 * button opens HomeActivityNew and finishes this activity.
	 */
	void showNopostDialog() {
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			ViewGroup alertLayout = (ViewGroup) layoutInflater.inflate(R.layout.no_posttest, null);
			TextView tvNoPost = (TextView) alertLayout.findViewById(R.id.textView5);
			TextView tvOkBtn = (TextView) alertLayout.findViewById(R.id.ok);
			if (from.equals("KRUSHISALAH")) {
				tvNoPost.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
			}else if (from.equals("APMC")){
				tvNoPost.setText(getResources().getString(R.string.apmc_nopost));
			}else{
				tvNoPost.setText(getResources().getString(R.string.nopostavail));
			}
			tvOkBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AgroHome.this, HomeActivityNew.class);
					startActivity(intent);
					finish();
				}
			});
			AlertDialog.Builder alert = new AlertDialog.Builder(AgroHome.this);
			alert.setView(alertLayout);
			// The dialog cannot be cancelled, so OK is the only way out of it.
			alert.setCancelable(false);
			final AlertDialog dialog = alert.create();
			dialog.show();
		}catch(Exception e){
			// If the dialog cannot be built, the activity is closed instead of being left with an
			// empty list.
			finish();
		}
	}

	/**
	 * Online refresh. onPreExecute clears the news count and may show a spinner. doInBackground
	 * clears notifications, sets the badge and fetches the messages. onPostExecute either replaces
	 * tblAgro and the AGRONEWS background with the result, or falls back to the cached data.
	 */
	public class AsyncAgroSuccess extends AsyncTask<Void, Integer, String> {
		/**
		 * Badge total calculated in onPreExecute and applied in doInBackground. It is the sum of
		 * all stored counts except the news count.
		 */
		private int totalcouunt=0;
		private String[] GlobalCount1;
		@Override
		protected void onPreExecute() {
			// Reads the first row of the count table; this assumes the table has at least one row
			// with numeric text in each column.
			Cursor cursorcount = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
			cursorcount.moveToFirst();
			int BasicsCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.BASICSCOUNT)));
			int WeatherCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
			int GGRCCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.GGRCCOUNT)));
			int apmccount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.APMCCOUNT)));
			int AlertCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
			cursorcount.close();
			// News is left out of the total. For example, counts of basics 2, weather 1, GGRC 0,
			// alerts 1 and APMC 3 give a badge of 7.
			totalcouunt=0+ BasicsCount+WeatherCount+GGRCCount+AlertCount+0+apmccount;
			ContentValues values = new ContentValues();
			values.put(GlobalVariables.BASICSCOUNT, BasicsCount);
			values.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
			values.put(GlobalVariables.GGRCCOUNT, GGRCCount);
			values.put(GlobalVariables.APMCCOUNT, apmccount);
			values.put(GlobalVariables.ALERTSCOUNT, AlertCount);
			values.put(GlobalVariables.NEWSCOUNT, 0);
			// The table is emptied and one row is written back, with the same five counts and a
			// news count of 0, so it always ends with exactly one row.
			nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
			nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
			Dialog = new ProgressDialog(AgroHome.this,R.style.ProgressHUD);
			Cursor cursor1 = nvDataStorageObject.getAllData("tblAgro", "", "");
			// This second ProgressDialog replaces the first one, and this is the instance that the
			// spinner call and onPostExecute use.
			Dialog = new ProgressDialog(AgroHome.this, R.style.ProgressHUD);
			// With cached rows the list is already on screen, so no spinner is shown. The log call
			// does nothing useful here.
			if (cursor1!=null && cursor1.getCount()>0) {
				Log.e("","");
			} else {
				GlobalVariables.ProgressDialogStatic(AgroHome.this, Dialog, true, "Please Wait...");
			}
			if (cursor1 != null) cursor1.close();
			// Clears only the static field. The list object that onResume already passed to the
			// adapter stays unchanged.
			GlobalVariables.ViewAgroCollection = null;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				// Sets the launcher badge to the total from onPreExecute after all notifications
				// have been cancelled.
				ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
				// Writes the outer activity field. If this call throws, the field keeps the list
				// read from tblAgro in onResume, or stays null if the cache was empty.
				ViewAgroCollection = WebServices.ViewAgroSuccess();

			} catch (Exception e) {
				finish();
			}
			return null;
		}
		@Override
		@SuppressLint("WrongConstant")
		protected void onPostExecute(String result) {
			// Only a spinner that is actually showing is dismissed.
			if (Dialog != null && Dialog.isShowing()) {
				GlobalVariables.ProgressDialogStatic(AgroHome.this, Dialog, false, "Please Wait...");
			}
			// A non-empty result replaces the whole cache. A null or empty result leaves tblAgro
			// untouched and goes to the else branch.
			if (ViewAgroCollection!=null && ViewAgroCollection.size()>0) {
				GlobalVariables.ViewAgroCollection = ViewAgroCollection;
				// All old rows are deleted before the new ones are inserted, so tblAgro ends up
				// holding exactly this list.
				nvDataStorageObject.deleteAllData("tblAgro");
				for (int i = 0; i < GlobalVariables.ViewAgroCollection.size(); i++) {
					ContentValues cvOTP = new ContentValues();
					// The contact number comes from GlobalVariables.Mobile, not from the fetched
					// map.
					cvOTP.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
					cvOTP.put(GlobalVariables.FARMER_ID, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.FARMER_ID));
					cvOTP.put(GlobalVariables.SMS, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.SMS));
					cvOTP.put(GlobalVariables.FARMER_NAME, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.FARMER_NAME));
					cvOTP.put(GlobalVariables.REG_NUMBER, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.REG_NUMBER));
					cvOTP.put(GlobalVariables.LANGUAGE, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.LANGUAGE));
					cvOTP.put(GlobalVariables.EFFECTIVE_DATE, GlobalVariables.ViewAgroCollection.get(i).get(GlobalVariables.EFFECTIVE_DATE));
					nvDataStorageObject.insertData("tblAgro", cvOTP);
				}
				// Asks Glide for a 100×100 bitmap from the first message's URL1. It becomes the
				// new AGRONEWS background, and URL2 is tried if this load fails.
				Glide.with(getApplicationContext())
						.load(GlobalVariables.ViewAgroCollection.get(0).get("URL1"))
						.asBitmap()
						.into(new SimpleTarget<Bitmap>(100, 100) {
							@Override
							public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
								// Replaces the stored AGRONEWS row with the new bitmap's bytes,
								// then reads the table back and applies the result. Any error here
								// is shown as a toast.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											String whereClause = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
											String[] whereArgs = new String[]{"AGRONEWS"};
											nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, whereClause, whereArgs);
											byte[] image = GlobalVariables.DbBitmapUtility.getBytes(resource);
											nvDataStorageObject.addDynamicImage("AGRONEWS", image);
											String selectQuery = "SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS;
											Cursor cursor = nvDataStorageObject.generalQuery(selectQuery);
											if (cursor!=null && cursor.getCount()>0) {
												cursor.moveToFirst();
												while (!cursor.isAfterLast()) {
													if (cursor.getString(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("AGRONEWS")) {
														byte[] DYNAMICBACKGROUND_IMG = cursor.getBlob(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
														BitmapDrawable ob = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(DYNAMICBACKGROUND_IMG));
														relback.setBackground(ob);
													}
													cursor.moveToNext();
												}
											}cursor.close();
										} catch (Exception e) {
											Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
								// Second attempt with the first message's URL2.
								Glide.with(getApplicationContext())
										.load(GlobalVariables.ViewAgroCollection.get(0).get("URL2"))
										.asBitmap()
										.into(new SimpleTarget<Bitmap>(100, 100) {
											// URL2's bitmap replaces the stored AGRONEWS image,
											// which is then re-applied.
											@Override
											public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"AGRONEWS"});
														nvDataStorageObject.addDynamicImage("AGRONEWS", GlobalVariables.DbBitmapUtility.getBytes(resource));
														String selectQuery = "SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS;
														Cursor cursor = nvDataStorageObject.generalQuery(selectQuery);
														if (cursor!=null && cursor.getCount()>0) {
															cursor.moveToFirst();
															while (!cursor.isAfterLast()) {
																if (cursor.getString(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("AGRONEWS")) {
																	byte[] DYNAMICBACKGROUND_IMG = cursor.getBlob(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
																	BitmapDrawable ob = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(DYNAMICBACKGROUND_IMG));
																	relback.setBackground(ob);
																}
																cursor.moveToNext();
															}
														}cursor.close();
													}
												});
											}

											@Override
											public void onLoadFailed(Exception e, Drawable errorDrawable) {
												super.onLoadFailed(e, errorDrawable);
												// Both downloads failed, so the AGRONEWS image
												// stored before this refresh is applied again, if
												// one exists.
												String selectQuery = "SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS;
												Cursor cursor = nvDataStorageObject.generalQuery(selectQuery);
												if (cursor!=null && cursor.getCount()>0) {
													cursor.moveToFirst();
													while (!cursor.isAfterLast()) {
														if (cursor.getString(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("AGRONEWS")) {
															byte[] DYNAMICBACKGROUND_IMG = cursor.getBlob(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
															BitmapDrawable ob = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(DYNAMICBACKGROUND_IMG));
															relback.setBackground(ob);
														}
														cursor.moveToNext();
													}
												}cursor.close();
											}
										});
							}
						});
				// The list is rebuilt at once from the new data. It does not wait for the
				// background image downloads.
				DisplayList();
			} else {
				// Empty or failed fetch: the stored AGRONEWS background is applied again and the
				// cached rows are used instead.
				String selectQuery = "SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS;
				Cursor cursor = nvDataStorageObject.generalQuery(selectQuery);
				if (cursor!=null && cursor.getCount()>0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						if (cursor.getString(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("AGRONEWS")) {
							byte[] DYNAMICBACKGROUND_IMG = cursor.getBlob(cursor.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
							BitmapDrawable ob = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(DYNAMICBACKGROUND_IMG));
							relback.setBackground(ob);
						}
						cursor.moveToNext();
					}
				}cursor.close();
				// Reads tblAgro again, because onPreExecute cleared the static list that
				// DisplayList reads.
				Cursor cursor1 = nvDataStorageObject.getAllData("tblAgro", "", "");
				if (cursor1!=null && cursor1.getCount()>0) {
					ViewAgroCollection = new ArrayList<HashMap<String, String>>();
					cursor1.moveToFirst();
					while (!cursor1.isAfterLast()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(GlobalVariables.USER_CONTACT_NO, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
						map.put(GlobalVariables.FARMER_ID, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID)));
						map.put(GlobalVariables.FARMER_NAME, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_NAME)));
						map.put(GlobalVariables.REG_NUMBER, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.REG_NUMBER)));
						map.put(GlobalVariables.SMS, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.SMS)));
						map.put(GlobalVariables.LANGUAGE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.LANGUAGE)));
						map.put(GlobalVariables.EFFECTIVE_DATE, "" + cursor1.getString(cursor1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
						ViewAgroCollection.add(map);
						cursor1.moveToNext();
					}
					GlobalVariables.ViewAgroCollection = ViewAgroCollection;
					DisplayList();
				}else{
			// No fresh data and no cache, so the screen shows the "no post" dialog.
			from="KRUSHISAMACHAR";
			showNopostDialog();
		}
				if (cursor1 != null) cursor1.close();
			}
		}
	}

	/**
	 * Offline version of AsyncAgroSuccess: it clears the news count, cancels notifications and
	 * sets the badge, but fetches nothing and changes no data on screen.
	 */
	public class AsyncAgroSuccessRemoveBadger extends AsyncTask<Void, Integer, String> {
		private int totalcouunt=0;
		@Override
		protected void onPreExecute() {
			Cursor cursorcount = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
			cursorcount.moveToFirst();
			int BasicsCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.BASICSCOUNT)));
			int WeatherCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
			int GGRCCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.GGRCCOUNT)));
			int apmccount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.APMCCOUNT)));
			int AlertCount = Integer.parseInt(cursorcount.getString(cursorcount.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
			cursorcount.close();
			totalcouunt=0+ BasicsCount+WeatherCount+GGRCCount+AlertCount+0+apmccount;
			ContentValues values = new ContentValues();
			values.put(GlobalVariables.BASICSCOUNT, BasicsCount);
			values.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
			values.put(GlobalVariables.GGRCCOUNT, GGRCCount);
			values.put(GlobalVariables.APMCCOUNT, apmccount);
			values.put(GlobalVariables.ALERTSCOUNT, AlertCount);
			values.put(GlobalVariables.NEWSCOUNT, 0);
			nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
			nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
			} catch (Exception e) {
				finish();
			}
			return null;
		}
	}
}
