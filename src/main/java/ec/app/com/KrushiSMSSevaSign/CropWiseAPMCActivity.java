/*
 * Lists the markets for one crop. onResume reads the crop name and ID from the intent extras, a
 * background task fetches the rows with WebServices.APMC_1, and DisplayList binds them to the list
 * through BinderDataAPMC2. The display language is resolved in onCreate before inflating the
 * layout and again on each resume, first from shared preferences and, for values other than 1 or
 * 8, from the stored user record. Because the fetch starts in onResume, returning to the screen
 * reloads it. Back leads to ApmcHome, while an empty or failed fetch only shows a toast and leaves
 * the screen open.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class CropWiseAPMCActivity extends Activity {

    /**
     * Local database helper, used here only for the fallback language query against tblUser.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private ArrayList ViewAPMC_1Collection;

    /**
     * Starts empty and is replaced by the task's result; when the call throws it keeps its
     * previous value.
     */
    private List<HashMap<String, String>> ViewCropWiseAPMCCollection=new ArrayList<HashMap<String,String>>();
    private BinderDataAPMC2 bindingDataGrid;
    private ListView list_grid;
    private TextView tvBack,tvName;
    private String cropid,apmcid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int defaultValue = 1;
        // A missing "key_name" preference reads as 1, which selects Gujarati.
        GlobalVariables.selectedLanguage = sharedpreferences.getInt("key_name", defaultValue);
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Setting the locale before setContentView means the inflated layout uses the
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
            // For a stored value such as 3, the first tblUser row decides: "1" gives Gujarati and
            // any other number gives English. With no rows the locale is left as is, and a
            // non-numeric value makes parseInt throw.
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
                    } else{
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursorobj.close();
            }

        }
        setContentView(R.layout.activity_crop_wise_apmc);

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int defaultValue = 1;
        GlobalVariables.selectedLanguage = sharedpreferences.getInt("key_name", defaultValue);
        // Same resolution as in onCreate, repeated so a language changed elsewhere is applied on
        // resume.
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
        // findViewById works here because onCreate always inflates the layout before onResume
        // runs.
        tvBack = (TextView) findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starting ApmcHome and finishing keeps this screen off the back stack.
                Intent intent = new Intent(CropWiseAPMCActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });
        tvName=(TextView)findViewById(R.id.tvName);
        String cropname=getIntent().getStringExtra("Crop");
        tvName.setText(cropname);
        // A missing "CropID" extra leaves cropid null, which is passed as is to the web call.
        cropid=getIntent().getStringExtra("CropID");
        // The thread-pool executor avoids queuing behind other tasks on the default serial
        // executor; the fetch runs again on every resume.
        new AsyncAPMC_1().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    private void DisplayList(){
        // Builds a fresh adapter over the current collection on each call; exceptions are logged
        // and the list is left unchanged.
        try {
            //display details in list view
            bindingDataGrid = new BinderDataAPMC2(this, ViewCropWiseAPMCCollection,"APMC_1");
            list_grid = (ListView)findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);


        } catch (Exception er) {
            Log.e("Catch Error-home", "Loading exception" + er);

        }

    }

    void showNopostDialog() {
        try {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with no parent returns the layout's root unattached, ready for the
            // dialog's setView.
            ViewGroup nullParent = null;
            ViewGroup inflatedView = (ViewGroup) li.inflate(
                    R.layout.no_posttest, nullParent);

            TextView tvTitle = (TextView) inflatedView
                    .findViewById(R.id.textView5);
            TextView tvok = (TextView) inflatedView
                    .findViewById(R.id.ok);
            // The title reuses the same "no rates available" string as the toast.
            tvTitle.setText(getResources().getString(R.string.noratesavailable));
            tvok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(CropWiseAPMCActivity.this, ApmcHome.class);
                    startActivity(intent);
                    finish();
                }
            });


            // Not cancelable, so back and outside taps don't close it; the only way out is the OK
            // view, which opens ApmcHome and finishes.
            new AlertDialog.Builder(CropWiseAPMCActivity.this)
                    .setView(inflatedView).setCancelable(false).create().show();

        } catch (Exception er) {
            // If the layout or dialog cannot be built, the screen is simply closed.
            finish();
        }
    }
    @Override
    public void onBackPressed() {

        // Back always opens ApmcHome and finishes, instead of returning to the previous screen.
        startActivity(new Intent(CropWiseAPMCActivity.this,ApmcHome.class));

        finish();
    }
    /**
     * Inner class, so it reads cropid and writes ViewCropWiseAPMCCollection on the enclosing
     * activity; only doInBackground runs off the UI thread.
     */
    public class AsyncAPMC_1 extends AsyncTask<Void, Integer, String> {
        private String[] GlobalCount1;
        private ProgressDialog Dialog1;
        private int totalcouunt = 0;


        @Override
        protected void onPreExecute() {

            Dialog1 = new ProgressDialog(CropWiseAPMCActivity.this,R.style.ProgressHUD);
            // Shown via GlobalVariables.ProgressDialogStatic with true; onPostExecute calls it
            // with false when the dialog is showing.
            GlobalVariables.ProgressDialogStatic(CropWiseAPMCActivity.this, Dialog1, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The write is visible to onPostExecute, which AsyncTask runs on the UI thread
                // after this returns.
                ViewCropWiseAPMCCollection = WebServices.APMC_1(cropid);
            } catch (Exception ex) {
                // A failure is only logged; the collection keeps its last value, and onPostExecute
                // decides from that.
                Log.i("", ex.getLocalizedMessage() + "error");
            }
            // The result string is unused; the outcome travels through the collection field.
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            if (Dialog1 != null)
                if (Dialog1.isShowing())
                    GlobalVariables.ProgressDialogStatic(CropWiseAPMCActivity.this, Dialog1, false, "Please Wait...");
            // Null and empty both lead to the toast. Unlike the rates screen, the user stays here
            // with the list as it was.
            if (ViewCropWiseAPMCCollection != null && ViewCropWiseAPMCCollection.size() > 0) {
                DisplayList();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.noratesavailable), Toast.LENGTH_LONG).show();
            }
        }
    }


}
