/*
 * Lists crop rates for one APMC whose name and id arrive as intent extras. onCreate and onResume
 * both set the locale from the saved preference or the user table; onCreate also inflates the
 * layout. Each onResume binds the views and starts a background web-service fetch for that APMC
 * id. It then binds the list at once to whatever the collection currently holds. When the fetch
 * ends, the list is rebound if rows came back, or a toast reports no rates. Back actions start
 * ApmcHome and finish this screen.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class APMCWiseCropActivity extends AppCompatActivity {

    /**
     * apmcid is filled from the "APMCID" extra in onResume and read by the background task, so the
     * task must start after that assignment.
     */
    private String cropid, apmcid;
    private TextView tvName,tvBack;
    private ListView list_grid;
    private BinderDataAPMC2 bindingDataGrid;
    private AppController myApp;
    /**
     * Created with the activity instance, so both locale lookups share this storage object.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Starts as an empty list. The fetch replaces the reference rather than filling the list, so
     * an adapter built earlier keeps the old list, and DisplayList must run again to show the new
     * rows.
     */
    private List<HashMap<String, String>> ViewCropWiseAPMCCollection = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); //disable screen cast and screen shots


        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        //get the language information from shared pref
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);

        if(GlobalVariables.selectedLanguage == 1){
            //Language is  set gujarati
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else if (GlobalVariables.selectedLanguage == 8)
        {

            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }
        else{
            //Fall back to the language stored for the user
            Cursor c = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            // Only the first tblUser row is used. With no rows the locale stays as it was.
            if( c != null && c.getCount() > 0 ){
                c.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(""+c.getString(c.getColumnIndex("FarmerLanguage")));
                if(GlobalVariables.selectedLanguage == 1) {
                    //Language is  set gujarati
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
                else {
                    //Language is set English
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (c != null) {
                c.close();
            }
        }
        // Only the layout is inflated here. View lookups, extras and the fetch are all done in
        // onResume, so they repeat every time the screen returns to the front.
        setContentView(R.layout.activity_apmc_wise_crop);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same locale selection as in onCreate runs on every resume, so the language saved in
        // preferences is applied again each time the screen comes forward.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        //get the language information from shared pref
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);


        if(GlobalVariables.selectedLanguage == 1){
            //Language is  set gujarati
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else if (GlobalVariables.selectedLanguage == 8)
        {

            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }
        else{
            //Fall back to the language stored for the user
            Cursor c = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if( c != null && c.getCount() > 0 ){
                c.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(""+c.getString(c.getColumnIndex("FarmerLanguage")));
                if(GlobalVariables.selectedLanguage == 1) {
                    //Language is  set gujarati
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
                else {
                    //Language is set English
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (c != null) {
                c.close();
            }
        }

        // Views are looked up and the listener replaced on every resume. This is harmless because
        // setContentView ran once in onCreate.
        tvBack = (TextView)findViewById(R.id.textViewBack);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(APMCWiseCropActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });


        tvName = (TextView)findViewById(R.id.tvName);

        String apmcname = getIntent().getStringExtra("APMC");

        tvName.setText(apmcname);

        // A null extra leaves apmcid null, and that null is passed to the web service.
        apmcid = getIntent().getStringExtra("APMCID");

        // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new AsyncAPMC_2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Called before the fetch finishes, so the first display binds the current collection,
        // which is empty on the first resume. onPostExecute rebinds once data arrives.
        DisplayList();
    }

    /**
     * Builds a dialog that cannot be cancelled, saying no rates are available; its OK button
     * returns to ApmcHome. If inflating or showing the dialog throws, the screen simply finishes.
     */
    void showNopostDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The parent is null because the dialog builder supplies the container for this
            // layout.
            ViewGroup nullParent = null;
            ViewGroup dialoglayout = (ViewGroup) inflater.inflate(R.layout.no_posttest, nullParent);
            TextView messageback = (TextView) dialoglayout.findViewById(R.id.textView5);
            TextView ok = (TextView) dialoglayout.findViewById(R.id.ok);
            messageback.setText(getResources().getString(R.string.noratesavailable));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(APMCWiseCropActivity.this, ApmcHome.class);
                    startActivity(intent);
                    finish();
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialoglayout).setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Creates a new adapter over the current collection reference each time, tagged "APMC_2", and
     * attaches it to the list. Any failure is only logged, leaving the previous adapter in place.
     */
    private void DisplayList() {
        try {

            bindingDataGrid = new BinderDataAPMC2(APMCWiseCropActivity.this, ViewCropWiseAPMCCollection, "APMC_2");

            list_grid = (ListView) findViewById(R.id.listViewComp);

            list_grid.setAdapter(bindingDataGrid);

        } catch (Exception ex) {
            Log.e("Catch Error-home", "Loading exception" + ex);
        }


    }



    /**
     * Shows the progress dialog on the UI thread, fetches rates off it, then hides the dialog and
     * updates the list on the UI thread. The fetched rows are handed over through the activity
     * field rather than the String result.
     */
    public class AsyncAPMC_2 extends AsyncTask<Void, Integer, String> {
        private int totalcouunt = 0;
        private String[] GlobalCount1;
        private ProgressDialog Dialog1;

        protected void onPreExecute() {
            Dialog1 = new ProgressDialog(APMCWiseCropActivity.this, R.style.ProgressHUD);
            // Paired with the false call in onPostExecute, which runs only while this dialog is
            // still showing.
            GlobalVariables.ProgressDialogStatic(APMCWiseCropActivity.this, Dialog1, true, "Please Wait...");
        }

        protected String doInBackground(Void... urls) {
            try {
                // If the call throws, the exception is only logged and the collection keeps its
                // previous contents.
                ViewCropWiseAPMCCollection = WebServices.APMC_2(apmcid);
            } catch (Exception ex) {
                Log.i("", ex.getLocalizedMessage() + "error");
            }
            // The result is always null; onPostExecute decides from the collection field instead.
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(final String result) {
            if (Dialog1 != null && Dialog1.isShowing()) {
                GlobalVariables.ProgressDialogStatic(APMCWiseCropActivity.this, Dialog1, false, "Please Wait...");
            }

            // A non-null, non-empty result rebinds the list. A null or empty one shows a long
            // toast and leaves the list bound to the earlier collection.
            if (ViewCropWiseAPMCCollection != null && ViewCropWiseAPMCCollection.size() > 0) {
                DisplayList();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.noratesavailable), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Matches the header back text: start ApmcHome and finish, so back never returns to a
        // stale rate list.
        Intent intent = new Intent(APMCWiseCropActivity.this, ApmcHome.class);
        startActivity(intent);
        finish();
    }
}
