/*
 * Shows the rates for one crop at one market. The crop and market names and IDs come from the
 * launching intent's extras. A background task fetches the rows with WebServices.APMC_3, and
 * DisplayList binds them to the list through BinderDataAPMC3. The display language is resolved in
 * onCreate before the layout is inflated and again in onResume, first from shared preferences and
 * then from the stored user record. onResume wires the navigation and starts the fetch, so every
 * return to the screen reloads the data; the underlined names lead to the per-crop and per-market
 * screens, while back and an empty or failed fetch lead to ApmcHome.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CropAPMCRatesActivity extends Activity {

    /**
     * Local database helper; here it only serves the fallback lookup of the user's language in
     * tblUser.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private ArrayList ViewAPMC_1Collection;

    /**
     * Starts empty and is replaced wholesale by the background task's result, so onPostExecute
     * sees the new list, null, or the previous value when the call throws.
     */
    private List<HashMap<String, String>> ViewAPMC_3Collection=new ArrayList<HashMap<String,String>>();
    private BinderDataAPMC3 bindingDataGrid;
    private ListView list_grid;
    private TextView tvBack,tvName;
    private AppController myApp;
    private TextView tvcropName,tvapmcName;
    /**
     * Filled from the "CropID" and "APMCID" extras in onResume; getStringExtra yields null for a
     * missing extra, and the values go unchanged to the web call and the outgoing intents.
     */
    private String cropid,apmcid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // A missing "key_name" preference reads as 1, so a fresh install starts in Gujarati.
        int defaultValue = 1;
        GlobalVariables.selectedLanguage = sharedpreferences.getInt("key_name", defaultValue);
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Applying the locale before setContentView makes the inflated layout pick up the
            // localized strings.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if(GlobalVariables.selectedLanguage == 8)
        {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else {
            // Reached for any stored value other than 1 or 8, e.g. 3. The first tblUser row then
            // decides: "1" gives Gujarati and any other number gives English. With no rows the
            // locale stays unchanged while selectedLanguage keeps the preference value.
            Cursor cursorobj = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursorobj != null) {
                if (cursorobj.getCount() > 0) {
                    cursorobj.moveToFirst();
                    // The column is read as text and parsed, so a non-numeric value makes parseInt
                    // throw.
                    GlobalVariables.selectedLanguage = Integer.parseInt(cursorobj.getString(cursorobj.getColumnIndex("FarmerLanguage")));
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
                // Closed whether or not a row was read.
                cursorobj.close();
            }

        }
        setContentView(R.layout.activity_crop_apmc_rates);

    }
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int defaultValue = 1;
        GlobalVariables.selectedLanguage = sharedpreferences.getInt("key_name", defaultValue);
        // Repeats the onCreate resolution so a language changed on another screen applies on
        // resume; text set below, such as the price label, is read with the updated resources.
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if(GlobalVariables.selectedLanguage == 8)
        {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else {
            Cursor cursorobj = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursorobj != null) {
                if (cursorobj.getCount() > 0) {
                    cursorobj.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(cursorobj.getString(cursorobj.getColumnIndex("FarmerLanguage")));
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
                cursorobj.close();
            }

        }
        // Views exist here because onCreate always calls setContentView before onResume.
        tvBack = (TextView) findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CropAPMCRatesActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });
        TextView tvmrate=(TextView) findViewById(R.id.mrate);
        // The localized modal price label gets the rupee sign appended.
        tvmrate.setText(getResources().getString(R.string.modalprice)+ "(\u20B9)");
        tvcropName = (TextView)findViewById(R.id.cropname);
        tvapmcName=(TextView)findViewById(R.id.apmcname);
        String cropname=getIntent().getStringExtra("Crop");
        String apmcname=getIntent().getStringExtra("APMC");
        tvcropName.setText(cropname);
        tvapmcName.setText(apmcname);
        cropid=getIntent().getStringExtra("CropID");
        apmcid=getIntent().getStringExtra("APMCID");
        // OR-ing UNDERLINE_TEXT_FLAG into the existing flags keeps the other paint flags; the
        // underline marks both names as tappable.
        tvapmcName.setPaintFlags(tvapmcName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvcropName.setPaintFlags(tvcropName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvcropName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop name is taken from the view, which holds the "Crop" extra, and is sent
                // with the crop ID only, not the market ID.
                Intent intent = new Intent(CropAPMCRatesActivity.this, CropWiseAPMCActivity.class);
                intent.putExtra("Crop",tvcropName.getText().toString());
                intent.putExtra("CropID", cropid);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        });
        tvapmcName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CropAPMCRatesActivity.this, APMCWiseCropActivity.class);
                intent.putExtra("APMC",tvapmcName.getText().toString());
                intent.putExtra("APMCID", apmcid);
                startActivity(intent);
                finish();
            }
        });
        // THREAD_POOL_EXECUTOR lets the task run alongside other tasks instead of queuing on the
        // default serial executor.
        new AsyncAPMC_3().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void DisplayList(){
        // A new adapter is built over the current collection on each call; any exception is only
        // logged and the list stays as it was.
        try {
            //display details in list view
            bindingDataGrid = new BinderDataAPMC3(this, ViewAPMC_3Collection);
            list_grid = (ListView)findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);


        } catch (Exception er) {
            Log.e("Catch Error-home", "Loading exception" + er);

        }

    }
    @Override
    public void onBackPressed() {

        // Back always opens ApmcHome and finishes this screen instead of returning to whatever
        // opened it.
        startActivity(new Intent(CropAPMCRatesActivity.this,ApmcHome.class));

        finish();
    }

    /**
     * Inner class, so it reads cropid and apmcid and writes ViewAPMC_3Collection on the enclosing
     * activity; onPreExecute and onPostExecute run on the UI thread, doInBackground on the
     * executor.
     */
    public class AsyncAPMC_3 extends AsyncTask<Void, Integer, String> {
        private String[] GlobalCount1;
        private ProgressDialog Dialog1;
        private int totalcouunt = 0;


        @Override
        protected void onPreExecute() {

            Dialog1 = new ProgressDialog(CropAPMCRatesActivity.this,R.style.ProgressHUD);
            // Shown through GlobalVariables.ProgressDialogStatic with true; onPostExecute calls it
            // with false once the dialog is showing.
            GlobalVariables.ProgressDialogStatic(CropAPMCRatesActivity.this, Dialog1, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // AsyncTask makes this write visible to onPostExecute, which runs after
                // doInBackground returns.
                ViewAPMC_3Collection = WebServices.APMC_3(cropid,apmcid);
            } catch (Exception ex) {
                // On failure the logged message is the exception text plus "error"; ApmcHome is
                // started and this screen finished, and onPostExecute still runs afterwards with
                // whatever value the collection holds.
                Log.i("", ex.getLocalizedMessage() + "error");
                Intent intent = new Intent(CropAPMCRatesActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
            // The result is unused; the outcome travels through ViewAPMC_3Collection.
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            if (Dialog1 != null)
                if (Dialog1.isShowing())
                    GlobalVariables.ProgressDialogStatic(CropAPMCRatesActivity.this, Dialog1, false, "Please Wait...");
            // Null and zero rows both count as no rates: a toast is shown and the user is sent
            // back to ApmcHome, finishing this screen.
            if (ViewAPMC_3Collection != null && ViewAPMC_3Collection.size() > 0) {
                DisplayList();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.noratesavailable), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(CropAPMCRatesActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
