/*
 * Shows crop market rates as a list that comes from a local tblAPMC cache and from a web refresh.
 * onCreate only sets the locale from the stored language code and the layout. onResume wires the
 * controls and chooses the data path each time the screen comes back. readCache and AsyncAPMC both
 * fill ViewAPMCCollection, and DisplayList always renders the global
 * GlobalVariables.ViewAPMCCollection, so that global must be set before DisplayList is called.
 * removeAPMCBadge zeroes the APMC counter, cancels notifications and updates the launcher badge.
 * Every navigation away from this screen also finishes it.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * Market rates of the farmer's own crops at his APMCs. It shows the rows cached in tblAPMC and,
 * when online, refreshes them through AsyncAPMC (WebServices.ViewAPMC_New), which rewrites the
 * cache. A row opens CropAPMCRatesActivity for its crop and APMC; txtselectallapmc opens
 * APMCDashboardActivity. Every APMC screen returns here.
 */
public class ApmcHome extends Activity {
    /**
     * Spinner created in AsyncAPMC.onPreExecute for each refresh; it is shown only when the list
     * has no adapter yet.
     */
    ProgressDialog Dialog;
    BinderDataApmc bindingDataGrid;
    ListView list_grid;
    /**
     * Working list shared by readCache and AsyncAPMC. onPreExecute nulls it, doInBackground
     * replaces it with the service result and onPostExecute tests it, so null or empty there means
     * nothing was fetched.
     */
    List<HashMap<String, String>> ViewAPMCCollection;
    /**
     * Database helper bound to this activity, used for the language lookup, the rate cache, the
     * message counters and the user row.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    TextView tvBack, tvAllAPMC;
    /** The columns of a rate, as ViewAPMC_New names them and tblAPMC stores them. */
    private static final String[] RATE_COLUMNS = {GlobalVariables.DATE_OF_RATE, GlobalVariables.CROPSID, GlobalVariables.APMCID,
            GlobalVariables.CROPSNAME, GlobalVariables.GROUPID, GlobalVariables.APMCNAME, GlobalVariables.LOWRATE,
            GlobalVariables.HIRATE, GlobalVariables.RATE_TYPE, GlobalVariables.RATE_TYPEG, GlobalVariables.MEDIAN,
            GlobalVariables.CROPSNAMEG, GlobalVariables.APMCNAMEG};

    @Override
    public void onBackPressed() {
        // Back starts HomeActivityNew explicitly and finishes this screen, so the APMC screens are
        // left through the home screen.
        Intent inti = new Intent(ApmcHome.this, HomeActivityNew.class);
        startActivity(inti);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        // When the key was never stored the default is 1, so a fresh install starts in Gujarati.
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);//1 for Gujarati, 8 for English, otherwise the stored farmer language
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Changing the resources' configuration before setContentView lets the layout inflate
            // with the chosen language's strings.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            // If tblUser has no row, the locale stays as it was and selectedLanguage keeps the
            // stored code.
            Cursor crsUser = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (crsUser != null && crsUser.getCount() > 0) {
                crsUser.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(crsUser.getString(crsUser.getColumnIndex("FarmerLanguage")) + "");
                // Example: FarmerLanguage "1" gives Gujarati, and "8" or any other number gives
                // English.
                Locale locale = new Locale(GlobalVariables.selectedLanguage == 1 ? "gu" : "en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            if (crsUser != null) {
                crsUser.close();
            }
        }
        setContentView(R.layout.apmc_home);
    }

    /**
     * Views and listeners are looked up again on every resume, and the data path runs each time,
     * so coming back from another screen re-reads the cache and, when online, fetches again.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        list_grid = (ListView) findViewById(R.id.listViewComp);
        tvBack = (TextView) findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvAllAPMC = (TextView) findViewById(R.id.txtselectallapmc);
        tvAllAPMC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApmcHome.this, APMCDashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Online: show the cached rows at once, then refresh in AsyncAPMC. Offline: show the
        // cached rows or the no-post dialog.
        if (GlobalVariables.isNetworkConnection(ApmcHome.this)) {
            // Cached rows appear before the network call, so the list is not blank while the call
            // runs, and onPreExecute then skips the spinner because the adapter is already set.
            if (readCache()) {
                DisplayList();
            }
            new AsyncAPMC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(ApmcHome.this, R.string.internet, Toast.LENGTH_LONG).show();
            // Offline, the badge is cleared here; online, AsyncAPMC.onPreExecute clears it
            // instead.
            removeAPMCBadge();
            if (readCache()) {
                DisplayList();
            } else {
                showNopostDialog();
            }
        }
    }

    /**
     * Loads tblAPMC into GlobalVariables.ViewAPMCCollection; false when the table is empty.
     */
    private boolean readCache() {
        Cursor crsAPMC = nvDataStorageObject.getAllData(GlobalVariables.TABLE_APMC, "", "");
        if (crsAPMC == null || crsAPMC.getCount() == 0) {
            if (crsAPMC != null) {
                crsAPMC.close();
            }
            return false;
        }
        // A new list is built on each call, so rows from an earlier load never carry over.
        ViewAPMCCollection = new ArrayList<HashMap<String, String>>();
        crsAPMC.moveToFirst();
        while (!crsAPMC.isAfterLast()) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (String column : RATE_COLUMNS) {
                // The "" prefix turns a null column value into the text "null" rather than putting
                // a null into the map.
                map.put(column, "" + crsAPMC.getString(crsAPMC.getColumnIndex(column)));
            }
            ViewAPMCCollection.add(map);
            crsAPMC.moveToNext();
        }
        crsAPMC.close();
        // The field and the global now point to the same list; DisplayList and the row click read
        // only the global.
        GlobalVariables.ViewAPMCCollection = ViewAPMCCollection;
        return true;
    }

    /**
     * Binds GlobalVariables.ViewAPMCCollection. Each row text starts with its DateOfRate
     * (yyyy-MM-ddTHH:mm:ss), which BinderDataApmc also shows as the row date. BinderDataApmc reads
     * row i as element i of the i-th list, so every row holds the one list of texts.
     */
    private void DisplayList() {
        try {
            ArrayList<List<String>> rows = new ArrayList<List<String>>();
            List<String> texts = new ArrayList<String>();
            // Language 1 picks the Gujarati crop, APMC and rate-type columns; every other code
            // uses the English ones.
            boolean gu = GlobalVariables.selectedLanguage == 1;
            for (HashMap<String, String> rate : GlobalVariables.ViewAPMCCollection) {
                // Example: LowRate 1500, HiRate 1800, RateType "Quintal" and Median 1650 give the
                // third line "₹1500 - ₹1800 /Quintal" and the fourth "<modal price label> ₹1650".
                texts.add(rate.get(GlobalVariables.DATE_OF_RATE) + "\n"
                        + rate.get(gu ? GlobalVariables.CROPSNAMEG : GlobalVariables.CROPSNAME) + " - "
                        + rate.get(gu ? GlobalVariables.APMCNAMEG : GlobalVariables.APMCNAME) + "\n"
                        + "₹" + rate.get(GlobalVariables.LOWRATE) + " - ₹" + rate.get(GlobalVariables.HIRATE)
                        + " /" + rate.get(gu ? GlobalVariables.RATE_TYPEG : GlobalVariables.RATE_TYPE)
                        + "\n" + getResources().getString(R.string.modalprice) + " ₹" + rate.get(GlobalVariables.MEDIAN));
                rows.add(texts);
            }
            bindingDataGrid = new BinderDataApmc(ApmcHome.this, rows);
            list_grid.setAdapter(bindingDataGrid);
            // A row opens the rates of its crop at its APMC, with the extras CropAPMCRatesActivity
            // reads.
            list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the global list directly, which matches because the rows
                    // were built from that list in the same order.
                    HashMap<String, String> rate = GlobalVariables.ViewAPMCCollection.get(position);
                    Intent intent = new Intent(ApmcHome.this, CropAPMCRatesActivity.class);
                    intent.putExtra("CropID", rate.get(GlobalVariables.CROPSID));
                    intent.putExtra("APMCID", rate.get(GlobalVariables.APMCID));
                    if (GlobalVariables.selectedLanguage == 1) {
                        intent.putExtra("Crop", rate.get(GlobalVariables.CROPSNAMEG));
                        intent.putExtra("APMC", rate.get(GlobalVariables.APMCNAMEG));
                    } else {
                        intent.putExtra("Crop", rate.get(GlobalVariables.CROPSNAME));
                        intent.putExtra("APMC", rate.get(GlobalVariables.APMCNAME));
                    }
                    startActivity(intent);
                    // The list screen finishes when a rate opens, so it is not left in the back
                    // stack under the rates screen.
                    finish();
                }
            });
        } catch (Exception ex) {
            // Any failure while building or binding is only logged, and the list keeps whatever
            // adapter it had.
            Log.e("Catch Error-home", "Loading exception" + ex);
        }
    }

    /**
     * A notice that cannot be dismissed; its only button leaves for HomeActivityNew.
     */
    void showNopostDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup nullParent = null;
        // Inflating with a null parent skips the root's layout parameters, because the dialog
        // supplies its own container.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.no_posttest, nullParent);
        TextView text1 = (TextView) layout.findViewById(R.id.textView5);
        TextView ok = (TextView) layout.findViewById(R.id.ok);
        text1.setText(getResources().getString(R.string.apmc_nopost));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inti = new Intent(ApmcHome.this, HomeActivityNew.class);
                startActivity(inti);
                finish();
            }
        });
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ApmcHome.this);
        builder1.setView(layout);
        builder1.setCancelable(false);
        builder1.create().show();
    }

    /**
     * Sets the APMC counter to 0, keeping the other counters, clears the notifications and sets
     * the badge to the remaining total.
     */
    private void removeAPMCBadge() {
        try {
            Cursor crs = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            // The counts are read from the first row only; the table is then emptied and one row
            // is written back, so it holds a single row.
            crs.moveToFirst();
            // A null cursor, an empty table or a non-numeric count throws, and the catch skips the
            // whole update, leaving counters, notifications and badge as they were.
            int BasicsCount = Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int WeatherCount = Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int GGRCCount = Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int AlertCount = Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int NewsCount = Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            crs.close();
            ContentValues values = new ContentValues();
            values.put(GlobalVariables.BASICSCOUNT, BasicsCount);
            values.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
            values.put(GlobalVariables.GGRCCOUNT, GGRCCount);
            values.put(GlobalVariables.APMCCOUNT, 0);
            values.put(GlobalVariables.ALERTSCOUNT, AlertCount);
            values.put(GlobalVariables.NEWSCOUNT, NewsCount);
            // Example: Basics 2, Weather 1, GGRC 0, APMC 4, Alerts 3, News 1 is rewritten with
            // APMC 0 and the badge becomes 2+1+0+3+1 = 7.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has shown, not only the APMC ones.
            mNotificationManager.cancelAll();
            ShortcutBadger.applyCount(getApplicationContext(), BasicsCount + WeatherCount + GGRCCount + AlertCount + NewsCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the farmer's rates (WebServices.ViewAPMC_New for the RegisterNo in tblUser), then
     * replaces tblAPMC with them and shows them. If nothing is fetched, it falls back to the cache.
     */
    public class AsyncAPMC extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background fetch starts.
            removeAPMCBadge();
            // The spinner is shown only when there are no cached rows on screen.
            Dialog = new ProgressDialog(ApmcHome.this, R.style.ProgressHUD);
            if (list_grid.getAdapter() == null) {
                GlobalVariables.ProgressDialogStatic(ApmcHome.this, Dialog, true, "Please Wait...");
            }
            // Nulling the field first means a failed fetch leaves it null, which onPostExecute
            // reads as nothing fetched; otherwise it would still hold the cached rows from
            // readCache.
            ViewAPMCCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Cursor cursor1 = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor1 != null && cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    // The farmer's RegisterNo goes into GlobalVariables.RegNo before the service
                    // call, which takes no arguments; with no tblUser row the previous RegNo
                    // stays.
                    GlobalVariables.RegNo = cursor1.getString(cursor1.getColumnIndex("RegisterNo"));
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
                ViewAPMCCollection = WebServices.ViewAPMC_New();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed only if showing, since onPreExecute did not show it when cached rows were
            // already listed.
            if (Dialog != null && Dialog.isShowing()) {
                GlobalVariables.ProgressDialogStatic(ApmcHome.this, Dialog, false, "Please Wait...");
            }
            if (ViewAPMCCollection != null && ViewAPMCCollection.size() > 0) {
                // The global is set before DisplayList, which reads only the global.
                GlobalVariables.ViewAPMCCollection = ViewAPMCCollection;
                // The cache is replaced only when the service returned at least one row.
                nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_APMC);
                // Each fetched map is written back column by column with RATE_COLUMNS, so
                // readCache can rebuild the same maps offline.
                for (HashMap<String, String> rate : ViewAPMCCollection) {
                    ContentValues values = new ContentValues();
                    for (String column : RATE_COLUMNS) {
                        values.put(column, rate.get(column));
                    }
                    nvDataStorageObject.insertData(GlobalVariables.TABLE_APMC, values);
                }
                DisplayList();
            } else if (readCache()) {
                DisplayList();
            } else {
                showNopostDialog();
            }
        }
    }
}
