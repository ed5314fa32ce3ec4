/*
 * Shows the soil health card advice for one farm, chosen by the "ID" intent extra. Both onCreate
 * and onResume pick the app language. A stored preference of 1 means Gujarati and 8 means English;
 * any other value defers to the FarmerLanguage of the first tblUser row. onResume then binds the
 * views and starts AsyncFarmSelectMessage. That task fetches the farm's record through
 * WebServices.FarmSelectMessage, writes it into the local soil health card table and fills the
 * four message views. The static GlobalVariables.selectedLanguage is shared state: the task reads
 * it again to choose between the Gujarati and the plain message texts.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SoilHealthCardMessageActivity extends Activity {

    /**
     * These view references are only assigned in onResume, before the task is started, because
     * onPostExecute writes into them.
     */
    private TextView tvBack,tvOk,tvFarmName,tvNMessage,tvPHMessage,tvPOMessage,tvSKMessage;
    /**
     * Farm key read from the intent in onResume. It is kept non-null because it serves both as the
     * service argument and as the WHERE argument of the local update.
     */
    private String farmId = "";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays. It is set before the layout is attached.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soilhealthcardmessage);

        try
        {
            // A missing preference reads as 1, so Gujarati is the default. Only 1 and 8 are
            // decided from the preference itself; every other value falls through to the database
            // branch.
            GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
            if(GlobalVariables.selectedLanguage==1)
            {
                Locale locale = new Locale("gu");
                Locale.setDefault(locale);
                // A fresh Configuration that carries only the locale is pushed into the resources,
                // so later string lookups resolve against the Gujarati resource set.
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            else if(GlobalVariables.selectedLanguage==8)
            {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            else
            {
                // Fallback that reads only the first tblUser row: 1 selects Gujarati and any other
                // number selects English. With an empty table the locale is left as it was. A
                // FarmerLanguage that is not an integer throws, and the outer catch swallows that,
                // so again nothing changes.
                KMDataStorage nvDataStorageObject = new KMDataStorage(getApplicationContext());
                Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                try {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(""+cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                    if(GlobalVariables.selectedLanguage==1)
                    {
                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                    else
                    {
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                }
                } finally {
                    // The finally block closes the cursor even when parsing throws.
                    if (cursor != null) cursor.close();
                }
            }
        }catch (Exception ex){}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume repeats the layout and language setup, then binds views and starts a new fetch,
        // so every return to the screen reloads the farm's data.
        setContentView(R.layout.soilhealthcardmessage);

        try
        {
            GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
            if(GlobalVariables.selectedLanguage==1)
            {
                Locale locale = new Locale("gu");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            else if(GlobalVariables.selectedLanguage==8)
            {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            else
            {
                KMDataStorage nvDataStorageObject = new KMDataStorage(getApplicationContext());
                Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                try {
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    cursor.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(""+cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                    if(GlobalVariables.selectedLanguage==1)
                    {
                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                    else
                    {
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }


            // A missing extra becomes the empty string, so the update's selection argument is
            // never null.
            farmId = getIntent().getStringExtra("ID");
            if(farmId==null)
            {
                farmId = "";
            }

            tvFarmName =  findViewById(R.id.farmname);
            tvSKMessage =  findViewById(R.id.sendriyakarbanmsg);
            tvNMessage =  findViewById(R.id.naitrogenmsg);
            tvPHMessage =  findViewById(R.id.phospharasmsg);
            tvPOMessage =  findViewById(R.id.potashmsg);

            // THREAD_POOL_EXECUTOR lets this fetch run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor. It is started only after the
            // message views above are bound.
            new SoilHealthCardMessageActivity.AsyncFarmSelectMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Back and OK both just finish the activity.
            tvBack = findViewById(R.id.tvBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvOk = findViewById(R.id.ok);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        catch (Exception err)
        {
            // Any failure during binding or setup is only logged, and the screen keeps whatever
            // was set up before it.
            Log.e("",err.getLocalizedMessage());
        }
    }

    /**
     * Loads one farm's soil record off the UI thread. onPreExecute shows the progress dialog and
     * doInBackground calls the web service. onPostExecute hides the dialog, stores the record in
     * the local table and displays it.
     */
    public class AsyncFarmSelectMessage extends AsyncTask<Void, Integer, String> {

        /**
         * Starts as an empty list, so a call that throws leaves it empty and onPostExecute then
         * stores and shows nothing. AsyncTask makes the assignment done in doInBackground visible
         * to onPostExecute.
         */
        ArrayList<HashMap<String,String>> ViewSoilHealthCardMessage = new ArrayList<>();
        /**
         * The same dialog instance is shown in onPreExecute and passed back to
         * ProgressDialogStatic to be hidden.
         */
        private ProgressDialog Dialog;

        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(SoilHealthCardMessageActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(SoilHealthCardMessageActivity.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                ViewSoilHealthCardMessage = WebServices.FarmSelectMessage(farmId);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // The result travels through the list field, so null is returned and the result
            // parameter of onPostExecute goes unused.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            // The dialog is hidden before any check, so it also closes when nothing came back.
            GlobalVariables.ProgressDialogStatic(SoilHealthCardMessageActivity.this, Dialog, false, "Please Wait...");

            try {
                // Only the first map of the list is used; any further entries are ignored.
                if (ViewSoilHealthCardMessage != null  && ViewSoilHealthCardMessage.size() > 0) {

                    // Copies fourteen fields from the first map: farm id and name, four values,
                    // and two sets of four messages (plain and _G). The local row therefore keeps
                    // both languages.
                    ContentValues cv = new ContentValues();

                    cv.put(GlobalVariables.FARMID, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.FARMID));
                    cv.put(GlobalVariables.FARMNAME, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.FARMNAME));
                    cv.put(GlobalVariables.SENDRIYAKARBANVALUE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.SENDRIYAKARBANVALUE));
                    cv.put(GlobalVariables.NAITROGENVALUE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.NAITROGENVALUE));
                    cv.put(GlobalVariables.PHOSPHARASVALUE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.PHOSPHARASVALUE));
                    cv.put(GlobalVariables.POTASHVALUE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.POTASHVALUE));
                    cv.put(GlobalVariables.SENDRIYAKARBANMESSAGE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.SENDRIYAKARBANMESSAGE));
                    cv.put(GlobalVariables.NAITROGENMESSAGE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.NAITROGENMESSAGE));
                    cv.put(GlobalVariables.PHOSPHARASMESSAGE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.PHOSPHARASMESSAGE));
                    cv.put(GlobalVariables.POTASHMESSAGE, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.POTASHMESSAGE));
                    cv.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.SENDRIYAKARBANMESSAGE_G));
                    cv.put(GlobalVariables.NAITROGENMESSAGE_G, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.NAITROGENMESSAGE_G));
                    cv.put(GlobalVariables.PHOSPHARASMESSAGE_G, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.PHOSPHARASMESSAGE_G));
                    cv.put(GlobalVariables.POTASHMESSAGE_G, ViewSoilHealthCardMessage.get(0).get(GlobalVariables.POTASHMESSAGE_G));

                    KMDataStorage nvDataStorageObject = new KMDataStorage(getApplicationContext());

                    // The row is matched on FARMID equal to the intent's farmId, while the FARMID
                    // value written into it comes from the response.
                    nvDataStorageObject.updateCV(GlobalVariables.TABLE_SOILHEALTHCARD, cv, "" + GlobalVariables.FARMID + " =?", new String[]{farmId});

                    // selectedLanguage 1 shows the _G messages; any other value, for example 8,
                    // shows the plain ones. Each message gets a bullet prefix, and string
                    // concatenation turns a missing key into the text "null" rather than throwing.
                    if(GlobalVariables.selectedLanguage==1)
                    {
                        tvFarmName.setText(""+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.FARMNAME));
                        tvSKMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.SENDRIYAKARBANMESSAGE_G));
                        tvNMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.NAITROGENMESSAGE_G));
                        tvPHMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.PHOSPHARASMESSAGE_G));
                        tvPOMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.POTASHMESSAGE_G));
                    }
                    else
                    {
                        tvFarmName.setText(""+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.FARMNAME));
                        tvSKMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.SENDRIYAKARBANMESSAGE));
                        tvNMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.NAITROGENMESSAGE));
                        tvPHMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.PHOSPHARASMESSAGE));
                        tvPOMessage.setText("•"+ViewSoilHealthCardMessage.get(0).get(GlobalVariables.POTASHMESSAGE));

                    }

                }
            } catch (Exception err) {Log.e("",err.getLocalizedMessage()); }


        }
    }
}
