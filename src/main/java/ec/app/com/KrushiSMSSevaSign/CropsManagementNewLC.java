/*
 * Shows the farmer's registered crops and lets them open a crop to edit it or add a new one. Each
 * resume sets the interface language, then runs an AsyncTask that reads the registration number
 * from local table tblUser and fetches the farmer's details from a web service. The result is kept
 * in GlobalVariables. Row 0 holds the farmer profile, which is written back to tblUser. Any later
 * rows are crops, shown in a list and counted. The counts decide whether the add button is enabled
 * and which crop number the next screens use. The fetch task, the list builder and the click
 * handlers share data only through GlobalVariables fields.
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen for managing crops. Its data lives in GlobalVariables, not in instance state, so other
 * screens read the counts and crop number it sets.
 */
public class CropsManagementNewLC extends Activity {
    /**
     * Adapter over the crop rows, rebuilt each time DisplayList runs.
     */
    BinderDataAlCropNew bindingDataGrid;
    TextView tvBack;
    /**
     * Crop rows only: the slice of GlobalVariables.detailFarmerCollection after the profile row at
     * index 0.
     */
    List<HashMap<String, String>> detailFarmerCollection1;
    String contact = null;
    ListView list_grid;
    int tempCount = 0;
    /**
     * Progress dialog shared by the task's pre and post steps; a new one is made for each fetch.
     */
    private ProgressDialog Dialog;
    /**
     * Add-crop button. It is found in onResume, but its colour and click listener are set only
     * after a successful, non-empty fetch.
     */
    private TextView tvAdd;
    /**
     * Local database helper used to read and rewrite the single farmer row in tblUser.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Time of the last accepted tap, shared by the list and the add button, so a tap on either
     * blocks both for 2000 ms.
     */
    private long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
        // showing it blank in recents.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.crop_managementlc);

        SharedPreferences prefs;
        // Language code stored in prefs under key_name, defaulting to 1 when nothing is saved.
        prefs = getApplicationContext().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);

        // Code 1 selects Gujarati and code 8 selects English. Any other code falls back to the
        // FarmerLanguage column of tblUser.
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
            // Only the first row is read. If tblUser is empty, the locale is left as it was.
            Cursor cur = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cur.getString(cur.getColumnIndex("FarmerLanguage")));
                // In the fallback path, every code other than 1 maps to English.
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
            // The cursor is closed whether or not it had rows.
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();

        // The layout and locale are set again on every resume, so a language change made on
        // another screen shows here. Resetting the layout replaces the views, which is why tvBack,
        // tvAdd and the list are looked up again after it.
        setContentView(R.layout.crop_managementlc);

        SharedPreferences prefs;
        prefs = getApplicationContext().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);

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
            Cursor cur = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                // Same fallback as in onCreate, repeated because onResume reloads the saved code
                // from prefs first.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cur.getString(cur.getColumnIndex("FarmerLanguage")));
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
            if (cur != null) {
                cur.close();
            }
        }

        try {
            // The fetch starts only with a connection. Offline, the screen shows a toast and keeps
            // an empty list, and the add button gets no listener.
            if (GlobalVariables.isNetworkConnection(CropsManagementNewLC.this)) {
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of queuing behind them on the serial executor.
                new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
            }

            tvBack = (TextView) findViewById(R.id.tvBack);

            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
            // Only the reference is stored here; onPostExecute styles it and attaches its
            // listener.
            tvAdd = (TextView) findViewById(R.id.tvok);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the crop rows to the list and counts them by CropForID. It must run only after the
     * fetch has filled detailFarmerCollection with more than one row, which onPostExecute checks
     * first.
     */
    private void DisplayList() {
        try {

            // subList starts at 1 to skip the profile row. The result is a view backed by the
            // global list, not a copy.
            detailFarmerCollection1 = GlobalVariables.detailFarmerCollection.subList(1, GlobalVariables.detailFarmerCollection.size());
            bindingDataGrid = new BinderDataAlCropNew(CropsManagementNewLC.this, detailFarmerCollection1);
            // Counters are reset first so repeated resumes don't add to old totals.
            GlobalVariables.countApmc = 0;
            GlobalVariables.countLife = 0;
            GlobalVariables.cropCount = 0;
            // CropForID 1 adds one to countLife, 2 adds one to countApmc, and 3 adds one to each
            // and two to cropCount. For crop rows with IDs 1 and 3, countLife is 2, countApmc is 1
            // and cropCount is 3. Rows without a known ID change nothing.
            for (int i = 1; i < GlobalVariables.detailFarmerCollection.size(); i++) {
                if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("1")) {
                    GlobalVariables.countLife = GlobalVariables.countLife + 1;
                    GlobalVariables.cropCount += 1;
                } else if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("2")) {
                    GlobalVariables.countApmc = GlobalVariables.countApmc + 1;
                    GlobalVariables.cropCount += 1;
                } else if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("3")) {
                    GlobalVariables.countApmc = GlobalVariables.countApmc + 1;
                    GlobalVariables.countLife = GlobalVariables.countLife + 1;
                    GlobalVariables.cropCount += 1;
                    GlobalVariables.cropCount += 1;
                }

                // Stores the number of crop rows, not cropCount, under cropcount. It is written on
                // every pass of the loop, but always with the same value.
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putInt("cropcount", detailFarmerCollection1.size());
                editor.commit();
            }

            list_grid = (ListView) findViewById(R.id.listAddCrop);

            // The adapter is attached after the counting, so rows and counts come from the same
            // fetch.
            list_grid.setAdapter(bindingDataGrid);
            bindingDataGrid.notifyDataSetChanged();
            list_grid.invalidateViews();

            list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // event when clicked at the particular crop

                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    // A tap within 2000 ms of the last accepted tap on the list or the add button
                    // is ignored.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // List positions start at 0, so the first row becomes crop 1. A position above
                    // 3 gives a number over 4, and only a toast is shown.
                    GlobalVariables.cropNo = position + 1;
                    if ((GlobalVariables.cropNo) > 4) {

                        Toast.makeText(CropsManagementNewLC.this, getResources().getString(R.string.allcropsregistered), Toast.LENGTH_LONG).show();


                    } else {
                        // Flags the next screen that it was opened from crop management, then
                        // closes this one. Returning means starting it again, which refetches in
                        // onResume.
                        GlobalVariables.fromCropManagment = true;
                        Intent crop = new Intent(CropsManagementNewLC.this, RegistrationCropUpdateNew.class);
                        startActivity(crop);
                        finish();
                    }
                }

            });
        } catch (Exception e) {
            Log.e("Catch Error-home", "Loading exception" + e);
        }

    }

    /**
     * Background fetch of the farmer's details. isProb records whether any exception happened in
     * doInBackground, and onPostExecute uses it to choose between the error path and the update
     * path.
     */
    public class AsyncDetail extends AsyncTask<Void, Integer, String> {
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {
                // Any dialog still showing from an earlier run is dismissed before a new one
                // replaces the reference.
                if (Dialog != null && Dialog.isShowing()) {
                    Dialog.dismiss();
                }
                Dialog = new ProgressDialog(CropsManagementNewLC.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(CropsManagementNewLC.this, Dialog, true, "Please Wait...");
                // Clearing the global list first means a failed call leaves null rather than the
                // previous result.
                GlobalVariables.detailFarmerCollection = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // The registration number and farmer ID come from the first row of tblUser. If the
                // table is empty, the values already in GlobalVariables are used.
                Cursor cur = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cur != null && cur.getCount() > 0) {
                    cur.moveToFirst();
                    GlobalVariables.RegNo = cur.getString(cur.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = cur.getString(cur.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (cur != null) {
                    cur.close();
                }


                // The network call runs on the background thread; its list is read in
                // onPostExecute on the UI thread.
                GlobalVariables.detailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);

            } catch (Exception ex) {
                isProb = true;
                ex.printStackTrace();
            }

            // The result string is unused; the outcome travels through isProb and the global list.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            // The progress dialog is hidden first, on both the success and the failure path.
            GlobalVariables.ProgressDialogStatic(CropsManagementNewLC.this, Dialog, false, "Please Wait...");
            if (isProb) {
                Toast.makeText(CropsManagementNewLC.this, R.string.technical_error, Toast.LENGTH_LONG).show();

                // switch to the alternate host after a failure
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            } else {
                // A null or empty result does nothing here: no list, no toast, and no listener on
                // the add button.
                if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > 0) {

                    // One row means only the profile came back, so RegisterCrop is stored as 0. In
                    // the other branch, crop rows exist and it is 1. Apart from that, both
                    // branches store the same fields.
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() == 1) {
                        ContentValues cv = new ContentValues();

                        // LanguageID must be numeric; a parse failure here is not caught by this
                        // method.
                        GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                        GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);

                        cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                        cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        cv.put("Register", "1");
                        cv.put("RegisterCrop", "0");
                        cv.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
                        cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
                        cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
                        cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
                        cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
                        cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
                        cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
                        cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
                        cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
                        cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));
                        // Deleting before inserting keeps tblUser at a single farmer row, which
                        // the queries above rely on by reading only the first row.
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", cv);
                        GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                    } else {
                        ContentValues cv = new ContentValues();

                        GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                        GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);


                        cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                        cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        cv.put("Register", "1");
                        cv.put("RegisterCrop", "1");
                        cv.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
                        cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
                        cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
                        cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
                        cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
                        cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
                        cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
                        cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
                        cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
                        cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", cv);
                    }
                    // The server's language is saved under key_name, so the next onCreate or
                    // onResume uses it without reading tblUser.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                    editor.putInt("key_name", GlobalVariables.selectedLanguage);
                    editor.commit();

                    // Only codes 1 and 8 change the locale here; any other code keeps the current
                    // one.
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
                    }

                    try {
                        GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date d = new Date();
                        String today = dateFormat.format(d);
                        Date todaydate = dateFormat.parse(today);
                        // The expiry string loses its time part, and
                        // SimpleDateFormat.parse(String) reads only the leading yyyy-MM-dd and
                        // ignores any text after it. Today is formatted and parsed back the same
                        // way, so both dates are midnight in the default time zone.
                        String temp = GlobalVariables.expdate.replace("T00:00:00-", " ");
                        Date presentdate = dateFormat.parse(temp);

                        if (presentdate.compareTo(todaydate) > 0) {
                            // The millisecond difference is divided down to whole days, with
                            // truncation. An expiry three days away gives 3. expdaycheck is true
                            // when fewer than 8 days remain or exactly 10 do.
                            GlobalVariables.days = (presentdate.getTime() - todaydate.getTime()) / 1000 / 60 / 60 / 24;
                            long temp1 = GlobalVariables.days / 7;
                            GlobalVariables.expdaycheck = (GlobalVariables.days < 8 || GlobalVariables.days == 10);
                        } else {
                            // If the expiry date is today or earlier, days is clamped to 0, so
                            // expdaycheck is always true in this branch.
                            GlobalVariables.days = (presentdate.getTime() - todaydate.getTime()) / 1000 / 60 / 60 / 24;
                            long temp1 = GlobalVariables.days / 7;
                            if (GlobalVariables.days < 0) {
                                GlobalVariables.days = 0;
                            }
                            GlobalVariables.expdaycheck = (GlobalVariables.days < 8 || GlobalVariables.days == 10);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // More than one row means crop rows follow the profile, so they are listed.
                    // Otherwise the counters are zeroed, so the add button treats the farmer as
                    // having no crops.
                    if (GlobalVariables.detailFarmerCollection.size() > 1) {
                        DisplayList();
                    } else {
                        GlobalVariables.countApmc = 0;
                        GlobalVariables.countLife = 0;
                        GlobalVariables.cropCount = 0;
                        Toast.makeText(CropsManagementNewLC.this, getString(R.string.nocrops), Toast.LENGTH_LONG).show();
                    }


                    // The button is shown in the first colour while fewer than 4 crop slots are
                    // used, and in grey once 4 are counted. A CropForID of 3 takes two slots.
                    if (GlobalVariables.cropCount < 4) {
                        tvAdd.setBackgroundColor(Color.parseColor("#3B7302"));
                    } else {
                        tvAdd.setBackgroundColor(Color.parseColor("#555555"));
                    }
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();


                            // The limit is checked again on tap, because cropCount is raised by
                            // each add tap and may reach 4 before the screen reloads.
                            if (GlobalVariables.cropCount < 4) {
                                if (GlobalVariables.isNetworkConnection(CropsManagementNewLC.this)) {
                                    // Both branches add one, so cropNo becomes the new crop's
                                    // number: with 2 crops counted, the next screen gets crop 3.
                                    if (GlobalVariables.cropCount == 0) {
                                        GlobalVariables.cropCount = 1;
                                    } else {
                                        GlobalVariables.cropCount += 1;
                                    }

                                    GlobalVariables.cropNo = GlobalVariables.cropCount;
                                    // fromPage tags the origin for the registration screen. This
                                    // activity is not finished, so going back resumes it and
                                    // triggers a fresh fetch that recounts the crops.
                                    GlobalVariables.fromPage = "CropMgtLC";
                                    Intent crop = new Intent(CropsManagementNewLC.this, RegistrationCropNewBoth.class);
                                    GlobalVariables.fromCropManagment = true;
                                    startActivity(crop);
                                } else {
                                    Toast.makeText(CropsManagementNewLC.this, R.string.internet, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(CropsManagementNewLC.this, getResources().getString(R.string.allcropsregistered), Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                }
            }
        }


    }
}
