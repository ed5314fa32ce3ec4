/*
 * Shows the current farmer's soil health cards as a list and keeps a local copy of them in the
 * database. On create and on every resume it sets the app locale from a stored preference, or from
 * the user table if the preference is unrecognised. On resume it inflates the layout and wires the
 * Back and Add buttons. It also starts a background download for GlobalVariables.FarmerID. When
 * the download finishes, a non-empty result overwrites the local soil health card table, and
 * DisplayList then fills GlobalVariables.SoilHealthCardCollection from that table and binds it to
 * the ListView.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SoilHealthCardListActivity extends Activity
{
    /**
     * Adapter over the shared global collection; a fresh one is built on every DisplayList call.
     */
    BinderDataSoilHealthCardList bindingDataGrid;
    private ListView list_grid;
    private TextView tvBack, tvAdd;
    /**
     * Shared by every download task; each onPreExecute overwrites it with that task's new dialog.
     */
    private ProgressDialog Dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Set before super.onCreate so the window is flagged secure from the start, which blocks
        // screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,  WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        // A missing preference defaults to 1, which selects Gujarati. Value 1 maps to "gu", 8 maps
        // to "en", and any other value falls through to the user table.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name",1);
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
            KMDataStorage db = new KMDataStorage(getApplicationContext());
            // Only the first row of tblUser is read; a stored FarmerLanguage of 1 gives "gu" and
            // any other number gives "en".
            Cursor c = db.generalQuery("SELECT FarmerLanguage FROM tblUser");
            // With no user row the locale is left as it was, and selectedLanguage keeps the
            // preference value, for example 3.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(c.getString(c.getColumnIndex("FarmerLanguage")) + "");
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
            // Closed on both paths, whether or not a row was found.
            if (c != null) c.close();
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // The same locale selection as onCreate is repeated here, so a preference changed
            // while this screen was paused is applied when it comes back to the front.
            GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name",1);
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
                KMDataStorage db = new KMDataStorage(getApplicationContext());
                Cursor c = db.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(c.getString(c.getColumnIndex("FarmerLanguage")) + "");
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
                if (c != null) c.close();
            }
            // The layout is inflated only here, after the locale update, so its text resources
            // resolve in the chosen language. Because the views are recreated on each resume, the
            // listeners and list reference below must be looked up again after this line.
            setContentView(R.layout.soilhealthcardlist);
            // A new download runs on every resume; the thread pool executor lets it run alongside
            // other AsyncTasks instead of waiting in the default serial queue.
            new AsyncFarmSelectByFarmerID().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            tvBack = (TextView) findViewById(R.id.textViewBack);
            tvBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    finish();
                }
            });

            tvAdd = (TextView) findViewById(R.id.textViewAdd);
            tvAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // Starting the add screen pauses this one, so returning from it triggers
                    // onResume, which downloads and redisplays the list again.
                    Intent kutumAdd = new Intent(getApplicationContext(), SoilHealthCardAddUpdateActivity.class);
                    kutumAdd.putExtra("action", "New");
                    kutumAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(kutumAdd);
                }
            });

        }
        catch (Exception ex)
        {
            // Any failure in the setup above is only printed, so the screen can be left without a
            // layout or without listeners.
            ex.printStackTrace();
        }
    }

    /**
     * Pass-through; nothing is saved, because onResume rebuilds the screen from the table and a
     * fresh download.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Pass-through; there is no saved state to restore.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Reads every row of the soil health card table, using an empty condition and an empty third
     * argument. Each row becomes a map holding the same fourteen columns under their column names.
     * The maps are appended to the global collection, which is then bound to the ListView. It
     * touches views, so it is called from onPostExecute on the UI thread.
     */
    private void DisplayList()
    {
        try
        {
            // The collection is static and outlives this screen, so it is cleared first; otherwise
            // each resume would append the rows again.
            GlobalVariables.SoilHealthCardCollection.clear();
            KMDataStorage db = new KMDataStorage(getApplicationContext());
            String condition = "";
            Cursor c = db.getAllData(GlobalVariables.TABLE_SOILHEALTHCARD, condition, "");
            // An empty table skips the loop, leaving an empty collection, and the list then shows
            // no rows.
            if (c != null && c.getCount() > 0)
            {
                c.moveToFirst();
                while (!c.isAfterLast())
                {
                    HashMap<String, String> cropsnchoice = new HashMap<String, String>();
                    cropsnchoice.put(GlobalVariables.FARMID, c.getString(c.getColumnIndex(GlobalVariables.FARMID)));
                    cropsnchoice.put(GlobalVariables.FARMNAME, c.getString(c.getColumnIndex(GlobalVariables.FARMNAME)));
                    cropsnchoice.put(GlobalVariables.SENDRIYAKARBANVALUE, c.getString(c.getColumnIndex(GlobalVariables.SENDRIYAKARBANVALUE)));
                    cropsnchoice.put(GlobalVariables.NAITROGENVALUE, c.getString(c.getColumnIndex(GlobalVariables.NAITROGENVALUE)));
                    cropsnchoice.put(GlobalVariables.PHOSPHARASVALUE, c.getString(c.getColumnIndex(GlobalVariables.PHOSPHARASVALUE)));
                    cropsnchoice.put(GlobalVariables.POTASHVALUE, c.getString(c.getColumnIndex(GlobalVariables.POTASHVALUE)));
                    cropsnchoice.put(GlobalVariables.SENDRIYAKARBANMESSAGE, c.getString(c.getColumnIndex(GlobalVariables.SENDRIYAKARBANMESSAGE)));
                    cropsnchoice.put(GlobalVariables.NAITROGENMESSAGE, c.getString(c.getColumnIndex(GlobalVariables.NAITROGENMESSAGE)));
                    cropsnchoice.put(GlobalVariables.PHOSPHARASMESSAGE, c.getString(c.getColumnIndex(GlobalVariables.PHOSPHARASMESSAGE)));
                    cropsnchoice.put(GlobalVariables.POTASHMESSAGE, c.getString(c.getColumnIndex(GlobalVariables.POTASHMESSAGE)));
                    cropsnchoice.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G, c.getString(c.getColumnIndex(GlobalVariables.SENDRIYAKARBANMESSAGE_G)));
                    cropsnchoice.put(GlobalVariables.NAITROGENMESSAGE_G, c.getString(c.getColumnIndex(GlobalVariables.NAITROGENMESSAGE_G)));
                    cropsnchoice.put(GlobalVariables.PHOSPHARASMESSAGE_G, c.getString(c.getColumnIndex(GlobalVariables.PHOSPHARASMESSAGE_G)));
                    cropsnchoice.put(GlobalVariables.POTASHMESSAGE_G, c.getString(c.getColumnIndex(GlobalVariables.POTASHMESSAGE_G)));

                    GlobalVariables.SoilHealthCardCollection.add(cropsnchoice);
                    c.moveToNext();
                }
            }
            if (c != null) c.close();
            bindingDataGrid = new BinderDataSoilHealthCardList(SoilHealthCardListActivity.this, GlobalVariables.SoilHealthCardCollection);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            // The old adapter is detached before the new one is set, so the list always draws from
            // the adapter built on this call.
            list_grid.setAdapter(null);
            list_grid.setAdapter(bindingDataGrid);
            bindingDataGrid.notifyDataSetChanged();
            list_grid.invalidateViews();
        }
        catch (Exception str)
        {
            // On failure the error is only logged and the previously bound adapter, if any, stays
            // in place.
            Log.e("Catch Error-home", "Loading exception" + str);
        }
    }

    /**
     * Downloads cards in the background and, on the UI thread, stores a non-empty result locally
     * before redisplaying the list. The String result is never produced; doInBackground always
     * returns null.
     */
    public class AsyncFarmSelectByFarmerID extends AsyncTask<Void, Integer, String>
    {
        /**
         * Starts as an empty list, so a thrown download leaves it empty rather than null.
         */
        List<HashMap<String, String>> ViewSoilHealthCardsCollection = new ArrayList<>();
        private ProgressDialog taskDialog;

        @Override
        protected void onPreExecute()
        { /** Progress Dialog initilize code **/
            // Dialog is an activity field, and a new task is started on every resume. Each task
            // keeps its own dialog so onPostExecute dismisses the one it showed.
            Dialog = new ProgressDialog(SoilHealthCardListActivity.this, R.style.ProgressHUD);
            taskDialog = Dialog;
            GlobalVariables.ProgressDialogStatic(SoilHealthCardListActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // Runs off the UI thread and uses whatever FarmerID holds at the moment the task
                // runs.
                ViewSoilHealthCardsCollection = WebServices.FarmSelectByFarmerID_New(GlobalVariables.FarmerID);
            }
            catch (Exception ex)
            { ex.printStackTrace(); }
            // The return value is ignored by onPostExecute.
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result)
        {
            /** Progress dialog dismiss Code **/
            GlobalVariables.ProgressDialogStatic(SoilHealthCardListActivity.this, taskDialog, false, "Please Wait...");

            // The cache is replaced only when the download returned at least one card. A failed
            // call keeps its initial empty list, so the stored rows survive. When nothing is
            // replaced, the list is shown from the stored rows.
            if (ViewSoilHealthCardsCollection != null && ViewSoilHealthCardsCollection.size() > 0)
            {
                // The global reference is updated only on a non-empty download; otherwise it keeps
                // its previous value.
                GlobalVariables.ViewSoilHealthCardsCollection = ViewSoilHealthCardsCollection;

                // Replace the cached soil health cards with the downloaded ones
                KMDataStorage db = new KMDataStorage(getApplicationContext());
                // All rows are removed before the inserts, so the table ends up holding exactly
                // the downloaded cards. For example, 3 stored cards and 2 downloaded cards leave 2
                // rows.
                db.deleteAllData(GlobalVariables.TABLE_SOILHEALTHCARD);
                for(int i = 0; i < ViewSoilHealthCardsCollection.size(); i++)
                {
                    // Each row copies the same fourteen keys that DisplayList reads back; a key
                    // absent from a downloaded map is stored as null.
                    ContentValues values = new ContentValues();
                    values.put(GlobalVariables.FARMID, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.FARMID));
                    values.put(GlobalVariables.FARMNAME, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.FARMNAME));
                    values.put(GlobalVariables.SENDRIYAKARBANVALUE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.SENDRIYAKARBANVALUE));
                    values.put(GlobalVariables.NAITROGENVALUE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.NAITROGENVALUE));
                    values.put(GlobalVariables.PHOSPHARASVALUE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.PHOSPHARASVALUE));
                    values.put(GlobalVariables.POTASHVALUE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.POTASHVALUE));
                    values.put(GlobalVariables.SENDRIYAKARBANMESSAGE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.SENDRIYAKARBANMESSAGE));
                    values.put(GlobalVariables.NAITROGENMESSAGE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.NAITROGENMESSAGE));
                    values.put(GlobalVariables.PHOSPHARASMESSAGE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.PHOSPHARASMESSAGE));
                    values.put(GlobalVariables.POTASHMESSAGE, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.POTASHMESSAGE));
                    values.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.SENDRIYAKARBANMESSAGE_G));
                    values.put(GlobalVariables.NAITROGENMESSAGE_G, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.NAITROGENMESSAGE_G));
                    values.put(GlobalVariables.PHOSPHARASMESSAGE_G, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.PHOSPHARASMESSAGE_G));
                    values.put(GlobalVariables.POTASHMESSAGE_G, ViewSoilHealthCardsCollection.get(i).get(GlobalVariables.POTASHMESSAGE_G));

                    db.insertData(GlobalVariables.TABLE_SOILHEALTHCARD, values);
                }
            }
            // The list is rebuilt from the local table, not from the downloaded
            // collection.
            DisplayList();
        }
    }
}
