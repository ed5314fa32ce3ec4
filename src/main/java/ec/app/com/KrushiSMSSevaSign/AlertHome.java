/*
 * Shows the list of alerts: a cached copy is read from the local database first, and when the
 * network is reachable AsyncAlert fetches fresh alerts, rewrites the cache and redraws the list.
 * Before any text is loaded, the UI locale is set from a saved preference, or from the user table
 * as a fallback. The screen background starts as a packaged drawable and is replaced by an image
 * stored in the dynamic-backgrounds table under the name "ALERTS", which the fetch path refreshes
 * from a URL in the first alert. Both background tasks zero the stored alert counter and set the
 * launcher badge to the sum of the remaining counters.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

/**
 * View lookups, the background image and list loading all happen in onResume, not onCreate, so the
 * fields below are only usable once onResume has run.
 */
public class AlertHome extends Activity {

    private RelativeLayout relback;
    /**
     * One storage helper, bound to this activity, does every table read and write on this screen,
     * including those in the tasks' onPreExecute and onPostExecute steps, which run on the UI
     * thread.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(AlertHome.this);

    TextView tvBack;
    ListView list_grid;
    AlertDialog alertDialog;
    private ImageView tvScroll;
    /**
     * Chooses the message in showNopostDialog; this screen only ever sets it to "CHETAVANI", which
     * matches neither named branch there, so the generic no-post text is shown.
     */
    private String from = "";
    /**
     * Each map holds seven keys: contact number, farmer id, farmer name, registration number, SMS
     * text, language and effective date. The whole list is replaced on each load and then copied
     * into GlobalVariables.ViewAlertCollection, which is what DisplayList binds.
     */
    List<HashMap<String, String>> ViewAlertCollection;

    /**
     * Progress dialog for the fetch; AsyncAlert only shows it when no cached alerts exist.
     */
    ProgressDialog Dialog;
    String contact = null;

    Drawable dr;
    BinderDataAlert bindingDataGrid;

    @Override
    public void onBackPressed() {

        // Back always opens HomeActivityNew and finishes this activity, instead of returning to
        // whichever screen opened it.
        Intent j = new Intent(AlertHome.this, HomeActivityNew.class);
        startActivity(j);
        finish();
    }

    private AppController myApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots of this window and hides its content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The saved value defaults to 1 when nothing is stored, so a first run takes the "gu"
        // branch. Only values other than 1 and 8 reach the database fallback.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("key_name", 1);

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

        } else {
            // Fallback: read FarmerLanguage from the first row of tblUser. A value of 1 picks "gu"
            // and any other value picks "en". If the table is empty, the locale is left as it is
            // and selectedLanguage keeps the preference value.
            Cursor cur2 = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cur2 != null && cur2.getCount() > 0) {
                cur2.moveToFirst();

                // Prefixing "" turns a null column into the text "null", which parseInt rejects
                // with a NumberFormatException.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cur2.getString(cur2.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (cur2 != null) cur2.close();
        }
        // The layout is inflated after the locale is set, so its strings resolve in the chosen
        // language.
        setContentView(R.layout.alert_home);


    }

    @Override
    protected void onResume() {
        // The locale choice from onCreate is repeated on every resume, so a change saved in MyPref
        // while the screen was paused applies to strings loaded from here on, such as toasts, the
        // dialog and list rows.
        super.onResume();

        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("key_name", 1);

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

        } else {
            Cursor cur2 = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cur2 != null && cur2.getCount() > 0) {
                cur2.moveToFirst();

                GlobalVariables.selectedLanguage = Integer.parseInt("" + cur2.getString(cur2.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (cur2 != null) cur2.close();
        }

        // list_grid and relback must be assigned here, before DisplayList and the Glide callbacks
        // use them.
        list_grid = (ListView) findViewById(R.id.listViewComp);
        relback = (RelativeLayout) findViewById(R.id.relback);
        // The packaged drawable is the default. The loop below overwrites it when a stored
        // "ALERTS" image exists.
        dr = getResources().getDrawable(R.drawable.bba);
        relback.setBackground(dr);

        // The whole table is scanned and every row named "ALERTS" (case-insensitive) sets the
        // background, so the last matching row wins.
        Cursor cur = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();

            while (!cur.isAfterLast()) {
                if (cur.getString(cur.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("ALERTS")) {
                    byte[] byteimage = null;
                    byteimage = cur.getBlob(cur.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                    BitmapDrawable bdBottom = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(byteimage));
                    relback.setBackground(bdBottom);
                }
                cur.moveToNext();
            }

        }
        cur.close();


        try {
            // Online: show the cache now, then refresh in AsyncAlert. Offline: a toast, the cache
            // or the no-post dialog, and only the badge and counter reset in
            // AsyncAlertRemoveBadger.
            if (GlobalVariables.isNetworkConnection(AlertHome.this)) {
                Cursor cur1 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_ALERTS, "", "");
                if (cur1 != null && cur1.getCount() > 0) {
                    ViewAlertCollection = new ArrayList<HashMap<String, String>>();

                    cur1.moveToFirst();
                    while (!cur1.isAfterLast()) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        // The "" prefix stores a null column as the text "null" rather than a null
                        // map value.
                        map.put(GlobalVariables.USER_CONTACT_NO, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.FARMER_ID, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.FARMER_NAME, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_NAME)));
                        map.put(GlobalVariables.REG_NUMBER, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.REG_NUMBER)));
                        map.put(GlobalVariables.SMS, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.SMS)));
                        map.put(GlobalVariables.LANGUAGE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.LANGUAGE)));
                        map.put(GlobalVariables.EFFECTIVE_DATE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));

                        ViewAlertCollection.add(map);
                        cur1.moveToNext();
                    }
                    // The global is set before DisplayList because the adapter is built from the
                    // global, not from this field.
                    GlobalVariables.ViewAlertCollection = ViewAlertCollection;
                    DisplayList();
                }
                if (cur1 != null) cur1.close();
                // The refresh starts even when the cache was empty. In that case its onPreExecute
                // shows the progress dialog.
                new AsyncAlert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(AlertHome.this, R.string.internet, Toast.LENGTH_LONG).show();
                Cursor cur1 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_ALERTS, "", "");
                if (cur1 != null && cur1.getCount() > 0) {
                    ViewAlertCollection = new ArrayList<HashMap<String, String>>();

                    cur1.moveToFirst();
                    while (!cur1.isAfterLast()) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put(GlobalVariables.USER_CONTACT_NO, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.FARMER_ID, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.FARMER_NAME, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_NAME)));
                        map.put(GlobalVariables.REG_NUMBER, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.REG_NUMBER)));
                        map.put(GlobalVariables.SMS, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.SMS)));
                        map.put(GlobalVariables.LANGUAGE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.LANGUAGE)));
                        map.put(GlobalVariables.EFFECTIVE_DATE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));

                        ViewAlertCollection.add(map);
                        cur1.moveToNext();
                    }
                    GlobalVariables.ViewAlertCollection = ViewAlertCollection;
                    // The counter reset runs only when the cache had rows or after the no-post
                    // dialog; the list is drawn from cached rows alone.
                    new AsyncAlertRemoveBadger().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    DisplayList();
                } else {
                    // With no connection and no cached alerts, there is nothing to show, so the
                    // dialog explains this and closes the screen on OK.
                    from = "CHETAVANI";
                    showNopostDialog();
                    new AsyncAlertRemoveBadger().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (cur1 != null) cur1.close();
            }


            // The on-screen back label does the same as onBackPressed.
            tvBack = (TextView) findViewById(R.id.textViewBack);
            tvBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent j = new Intent(AlertHome.this, HomeActivityNew.class);
                    startActivity(j);
                    finish();
                }
            });


            final RelativeLayout l = (RelativeLayout) findViewById(R.id.coordinator);

            // The scroll-up button starts hidden. The scroll listener set in DisplayList shows it
            // once the list leaves the top.
            tvScroll = (ImageView) findViewById(R.id.scrollup);
            tvScroll.setVisibility(View.GONE);
            tvScroll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The coordinator layout's top offset within its parent is passed as the
                    // adapter position to scroll to. When that offset is 0, the list scrolls to
                    // the first row.
                    list_grid.smoothScrollToPosition(l.getTop());
                }
            });
        } catch (Exception e) {
            // Any exception in list loading or view setup is only logged, so the screen can stay
            // partly bound, for example with no back handler.
            Log.i("", e.getLocalizedMessage() + "error");
        }


    }

    /**
     * True when the list has no child views (empty or not yet laid out), or when position 0 is the
     * first visible row and its top edge sits exactly at 0. For example, first visible 0 with top
     * -12 gives false, and the button appears.
     */
    private boolean listIsAtTop() {
        if (list_grid.getChildCount() == 0) return true;
        return list_grid.getFirstVisiblePosition() == 0 && list_grid.getChildAt(0).getTop() == 0;
    }

    @SuppressLint("InflateParams")
    void showNopostDialog() {
        try {
            ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_posttest, null);

            TextView txtMsg = (TextView) viewGroup.findViewById(R.id.textView5);
            TextView ok = (TextView) viewGroup.findViewById(R.id.ok);
            // "KRUSHISALAH" and "APMC" get their own messages. Every other value of "from" gets
            // the generic one.
            if (from.equals("KRUSHISALAH")) {
                txtMsg.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
            } else if (from.equals("APMC")) {
                txtMsg.setText(getResources().getString(R.string.apmc_nopost));
            } else {
                txtMsg.setText(getResources().getString(R.string.nopostavail));
            }
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // setCancelable(false) ignores back presses and outside touches, so the dialog can
            // only be left through OK.
            alertDialog = new AlertDialog.Builder(this).setView(viewGroup).setCancelable(false).create();
            alertDialog.show();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * A new adapter is built from GlobalVariables.ViewAlertCollection on each call, from the cache
     * in onResume and again after a fetch, replacing the previous adapter and listeners. Errors
     * are only logged.
     */
    private void DisplayList() {

        try {

            bindingDataGrid = new BinderDataAlert(AlertHome.this, GlobalVariables.ViewAlertCollection);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);


            list_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Visibility is only rechecked when the scroll state changes, such as when a
                    // fling stops, not on every scrolled pixel. tvScroll is assigned later in
                    // onResume than the first DisplayList call, but this listener only touches it
                    // after the user scrolls.
                    if (listIsAtTop())
                        tvScroll.setVisibility(View.GONE);
                    else
                        tvScroll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });

        } catch (Exception e) {
            Log.e("Catch Error-home", "Loading exception" + e);
        }

    }

    /**
     * Used on the offline path. onPreExecute runs on the UI thread and zeroes the alert counter in
     * the counts table; doInBackground clears notifications and sets the badge to the sum of the
     * other counters.
     */
    public class AsyncAlertRemoveBadger extends AsyncTask<Void, Integer, String> {
        /**
         * The badge total computed in onPreExecute and applied in doInBackground. It excludes
         * alerts, which are zeroed.
         */
        private int totalcouunt = 0;

        @Override
        protected void onPreExecute() {

            // Example: basics 2, weather 1, ggrc 0, apmc 3, news 4, and a stored alert count of 5,
            // give a total of 10. The row is rewritten with alerts set to 0.
            int basics = 0, weather = 0, ggrc = 0, apmc = 0, news = 0, alerts = 0;
            Cursor cur1 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            // Only the first row is read and a row is assumed to exist. The counts are stored as
            // text and parsed, so a non-numeric value throws here on the UI thread.
            cur1.moveToFirst();
            basics = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            weather = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            ggrc = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            apmc = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.APMCCOUNT)));
            news = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            alerts = 0;

            totalcouunt = basics + weather + ggrc + alerts + news + apmc;

            ContentValues cv = new ContentValues();
            cv.put(GlobalVariables.BASICSCOUNT, basics);
            cv.put(GlobalVariables.WEATHERCOUNT, weather);
            cv.put(GlobalVariables.GGRCCOUNT, ggrc);
            cv.put(GlobalVariables.APMCCOUNT, apmc);
            cv.put(GlobalVariables.ALERTSCOUNT, 0);
            cv.put(GlobalVariables.NEWSCOUNT, news);

            // Delete-then-insert keeps the counts table at exactly one row holding the updated
            // values.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, cv);
            cur1.close();

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

                // cancelAll removes every notification this app has posted, not only alert ones.
                notificationManager.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
                // A failure finishes the screen after logging.
                finish();
            }
            return null;
        }
    }

    /**
     * Used on the online path: resets the alert counter and badge like AsyncAlertRemoveBadger,
     * fetches alerts off the UI thread, then on the UI thread replaces the cached table, refreshes
     * the background image and redraws the list. If the fetch returns nothing, it falls back to
     * the cache.
     */
    public class AsyncAlert extends AsyncTask<Void, Integer, String> {
        private int totalcouunt = 0;

        private String[] GlobalCount1;

        @Override
        protected void onPreExecute() {

            int basics = 0, weather = 0, ggrc = 0, apmc = 0, news = 0, alerts = 0;
            Cursor cur1 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            cur1.moveToFirst();
            basics = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            weather = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            ggrc = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            apmc = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.APMCCOUNT)));
            news = Integer.parseInt(cur1.getString(cur1.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            alerts = 0;

            totalcouunt = basics + weather + ggrc + alerts + news + apmc;

            ContentValues cv = new ContentValues();
            cv.put(GlobalVariables.BASICSCOUNT, basics);
            cv.put(GlobalVariables.WEATHERCOUNT, weather);
            cv.put(GlobalVariables.GGRCCOUNT, ggrc);
            cv.put(GlobalVariables.APMCCOUNT, apmc);
            cv.put(GlobalVariables.ALERTSCOUNT, 0);
            cv.put(GlobalVariables.NEWSCOUNT, news);

            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, cv);
            cur1.close();


            Dialog = new ProgressDialog(AlertHome.this, R.style.ProgressHUD);
            Cursor cur = nvDataStorageObject.getAllData(GlobalVariables.TABLE_ALERTS, "", "");
            Dialog = new ProgressDialog(AlertHome.this, R.style.ProgressHUD);
            // The progress dialog appears only when there are no cached alerts; otherwise the
            // cached list is already on screen while the fetch runs.
            if (cur == null || cur.getCount() <= 0) {
                GlobalVariables.ProgressDialogStatic(AlertHome.this, Dialog, true, "Please Wait...");
            } else {
                //progress bar not showing
                Log.e("", "");
            }
            if (cur != null) cur.close();
            // The global is cleared so that it only becomes non-null again in onPostExecute, from
            // either a non-empty fetch or the cache.
            GlobalVariables.ViewAlertCollection = null;

        }


        @Override
        protected String doInBackground(Void... Voids) {
            try {

                // This path cancels notifications only on API 23 and above, while the badger task
                // cancels them on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.cancelAll();
                }
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
                // The web call runs on the worker thread and its result goes to the activity field
                // read in onPostExecute. If it throws, the exception is caught, so onPostExecute
                // still runs, with whatever list the field held before.
                ViewAlertCollection = WebServices.ViewAlert();


            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
                finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {

            // The dialog is dismissed whether the fetch succeeded or not.
            if (Dialog != null && Dialog.isShowing()) {
                GlobalVariables.ProgressDialogStatic(AlertHome.this, Dialog, false, "Please Wait...");
            }
            // A non-empty result replaces the whole cached table. A null or empty result keeps the
            // cache and takes the else branch.
            if (ViewAlertCollection != null && ViewAlertCollection.size() > 0) {
                GlobalVariables.ViewAlertCollection = ViewAlertCollection;
                // Delete-then-insert leaves the table holding exactly the fetched rows, in list
                // order.
                nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_ALERTS);

                for (int i = 0; i < GlobalVariables.ViewAlertCollection.size(); i++) {
                    ContentValues cv = new ContentValues();
                    // The contact column is stored from GlobalVariables.Mobile, not from the
                    // fetched map.
                    cv.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
                    cv.put(GlobalVariables.FARMER_ID, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.FARMER_ID));
                    cv.put(GlobalVariables.SMS, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.SMS));
                    cv.put(GlobalVariables.FARMER_NAME, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.FARMER_NAME));
                    cv.put(GlobalVariables.REG_NUMBER, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.REG_NUMBER));
                    cv.put(GlobalVariables.LANGUAGE, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.LANGUAGE));
                    cv.put(GlobalVariables.EFFECTIVE_DATE, GlobalVariables.ViewAlertCollection.get(i).get(GlobalVariables.EFFECTIVE_DATE));

                    nvDataStorageObject.insertData(GlobalVariables.TABLE_ALERTS, cv);
                }

                // Loads the first alert's "URL1" as a 100x100 bitmap. On success the stored
                // "ALERTS" image is replaced and applied. On failure "URL2" is tried, and if that
                // fails too, the existing stored image is reapplied. The URL keys are not among
                // the persisted columns, so they exist only in freshly fetched maps.
                Glide.with(getApplicationContext())
                        .load(GlobalVariables.ViewAlertCollection.get(0).get("URL1"))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                                // Database writes and the relback update are posted to the UI
                                // thread, where views may be changed.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            String where = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
                                            String[] whereArgs = {"ALERTS"};
                                            // The old "ALERTS" row is deleted before the new one
                                            // is added, so the table keeps a single row under that
                                            // name.
                                            nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, where,
                                                    whereArgs);

                                            byte[] boardimage = null;

                                            boardimage = GlobalVariables.DbBitmapUtility.getBytes(resource);

                                            nvDataStorageObject.addDynamicImage("ALERTS", boardimage);


                                            Cursor cur2 = null;
                                            byte[] byteimage = null;

                                            // The table is read back rather than using the bitmap
                                            // directly, so the background shows the stored bytes,
                                            // the same ones a later onResume will load.
                                            cur2 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                            if (cur2 != null && cur2.getCount() > 0) {
                                                cur2.moveToFirst();

                                                while (!cur2.isAfterLast()) {
                                                    if (cur2.getString(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("ALERTS")) {

                                                        byteimage = cur2.getBlob(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                        BitmapDrawable bdBottom = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(byteimage));
                                                        relback.setBackground(bdBottom);

                                                    }
                                                    cur2.moveToNext();
                                                }

                                            }
                                            cur2.close();
                                        } catch (Exception e) {
                                            // Any failure while storing or applying the image is
                                            // shown as a short toast with the exception message.
                                            Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);

                                // Second chance: the same replace-and-apply steps with "URL2".
                                // Unlike the first path, these steps have no try/catch.
                                Glide.with(getApplicationContext())
                                        .load(GlobalVariables.ViewAlertCollection.get(0).get("URL2"))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(100, 100) {
                                            @Override
                                            public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"ALERTS"});
                                                        nvDataStorageObject.addDynamicImage("ALERTS", GlobalVariables.DbBitmapUtility.getBytes(bitmap));
                                                        Cursor cur2 = null;
                                                        byte[] byteimage = null;

                                                        cur2 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                        if (cur2 != null && cur2.getCount() > 0) {
                                                            cur2.moveToFirst();

                                                            while (!cur2.isAfterLast()) {
                                                                if (cur2.getString(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("ALERTS")) {

                                                                    byteimage = cur2.getBlob(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                    BitmapDrawable bdBottom = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(byteimage));
                                                                    relback.setBackground(bdBottom);
                                                                }

                                                                cur2.moveToNext();
                                                            }
                                                        }


                                                        cur2.close();
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                super.onLoadFailed(e, errorDrawable);
                                                // Both URLs failed and nothing was deleted on this
                                                // path, so this reapplies whatever "ALERTS" image
                                                // the table already held.
                                                Cursor cur2 = null;
                                                byte[] byteimage = null;

                                                cur2 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if (cur2 != null && cur2.getCount() > 0) {
                                                    cur2.moveToFirst();

                                                    while (!cur2.isAfterLast()) {
                                                        if (cur2.getString(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("ALERTS")) {

                                                            byteimage = cur2.getBlob(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            BitmapDrawable bdBottom = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(byteimage));
                                                            relback.setBackground(bdBottom);
                                                        }
                                                        cur2.moveToNext();
                                                    }
                                                }
                                                cur2.close();

                                            }
                                        });

                            }
                        });
                // The list is redrawn right after the image load starts, not after it finishes, so
                // rows appear while the background may still change.
                DisplayList();
            } else {

                // Fetch gave nothing: the stored background is reapplied and the list is rebuilt
                // from the cache, the same way onResume does.
                Cursor cur2 = null;
                byte[] byteimage = null;

                cur2 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                if (cur2 != null && cur2.getCount() > 0) {
                    cur2.moveToFirst();

                    while (!cur2.isAfterLast()) {
                        if (cur2.getString(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("ALERTS")) {

                            byteimage = cur2.getBlob(cur2.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                            BitmapDrawable bdBottom = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(byteimage));
                            relback.setBackground(bdBottom);
                        }

                        cur2.moveToNext();
                    }
                }
                cur2.close();

                Cursor cur1 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_ALERTS, "", "");
                if (cur1 != null && cur1.getCount() > 0) {
                    ViewAlertCollection = new ArrayList<HashMap<String, String>>();

                    cur1.moveToFirst();
                    while (!cur1.isAfterLast()) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put(GlobalVariables.USER_CONTACT_NO, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.FARMER_ID, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.FARMER_NAME, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.FARMER_NAME)));
                        map.put(GlobalVariables.REG_NUMBER, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.REG_NUMBER)));
                        map.put(GlobalVariables.SMS, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.SMS)));
                        map.put(GlobalVariables.LANGUAGE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.LANGUAGE)));
                        map.put(GlobalVariables.EFFECTIVE_DATE, "" + cur1.getString(cur1.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)));
                        ViewAlertCollection.add(map);
                        cur1.moveToNext();
                    }
                    GlobalVariables.ViewAlertCollection = ViewAlertCollection;
                    DisplayList();

                } else {
                    // With no fetched and no cached alerts, the no-post dialog is shown, and its
                    // OK button closes the screen.
                    from = "CHETAVANI";
                    showNopostDialog();
                }
                if (cur1 != null) cur1.close();
            }
        }
    }
}
