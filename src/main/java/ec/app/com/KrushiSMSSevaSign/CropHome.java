/*
 * Shows the farmer's stored crop advice list and refreshes it from a web service when the device
 * is online. onCreate sets the UI locale from a saved preference or the user table, then inflates
 * the layout. onResume sets the background, reads the farmer ID and fills the list from the local
 * KrushiSalah table. It then starts AsyncCrop to download fresh rows when online, or
 * AsyncRemoveCropNotificationBadger when offline. Both tasks reset BASICSCOUNT to 0, rewrite the
 * message-count row, cancel notifications and set the launcher badge; AsyncCrop also replaces the
 * local table, stores a downloaded CROPBASICS background and rebinds the list. Rows pass between
 * these steps through the ViewLifeCycleCollection field and
 * GlobalVariables.ViewLifeCycleCollection, which DisplayList binds.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class CropHome extends Activity {
    String contact = null;
    /**
     * Progress dialog created in AsyncCrop.onPreExecute and dismissed in onPostExecute; it stays
     * null until the first AsyncCrop runs, which is why onPostExecute checks it for null.
     */
    ProgressDialog Dialog;
    BinderDataCrop bindingDataGrid;
    ListView list_grid;
    /**
     * Holds the rows being shown or downloaded. onResume fills it from the local table, and
     * AsyncCrop.doInBackground overwrites it on a worker thread. onPostExecute then reads it on
     * the UI thread, which AsyncTask runs after doInBackground returns.
     */
    List<HashMap<String, String>> ViewLifeCycleCollection;
    /**
     * Created along with the activity object, before onCreate, with the activity as its context;
     * onResume, DisplayList's callers and both tasks share this one storage object.
     */
    KMDataStorage nvDataStorageObject=new KMDataStorage(this);
    /**
     * Scroll-up button: it starts hidden in onResume and the list's scroll listener shows it once
     * the first row is no longer flush with the top.
     */
    private ImageView tvScroll;
    private AppController myApp;
    /**
     * Default background drawable applied before any stored CROPBASICS image is looked up.
     */
    Drawable dr;
    private RelativeLayout relback;
    TextView tvBack;
    /**
     * Selects the message text in showNopostDialog; this activity sets it to KRUSHISALAH before
     * each call it makes.
     */
    private String from="";
    /**
     * Back does not call super, so it never returns to the previous screen; it always opens
     * HomeActivityNew and finishes this activity, the same as the on-screen back text and the
     * dialog's OK button.
     */
    @Override
    public void onBackPressed()
    {
        Intent inti=new Intent(CropHome.this,HomeActivityNew.class);
        startActivity(inti);
        finish();
    }

    /**
     * Only sets the language and inflates the layout; all data loading happens in onResume, which
     * Android calls after onCreate and again each time the activity returns to the foreground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window secure content, so Android blocks screenshots of it and
        // showing it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Mode 0 is the private mode. When key_name was never saved the default 1 is used, so a
        // first run takes the Gujarati branch without touching tblUser.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);//1 for Gujarati, 8 for English, otherwise the stored farmer language
         if(GlobalVariables.selectedLanguage == 1) //Gujarati
         {
             Locale locale = new Locale("gu");
             Locale.setDefault(locale);
             Configuration config = new Configuration();
             config.locale = locale;
             // updateConfiguration changes the locale used to resolve resources; it has to run
             // before setContentView so the layout's strings load in the chosen language.
             getResources().updateConfiguration(config, getResources().getDisplayMetrics());
         }
         else if(GlobalVariables.selectedLanguage == 8) //English
         {
             Locale locale = new Locale("en");
             Locale.setDefault(locale);
             Configuration config = new Configuration();
             config.locale = locale;
             getResources().updateConfiguration(config, getResources().getDisplayMetrics());
         }
         else
         {
             // Only reached for stored preferences other than 1 and 8; the first tblUser row
             // decides instead. For example FarmerLanguage "1" gives Gujarati, while "8" or any
             // other number falls to the English branch below.
             Cursor crsUser = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
             if (crsUser != null && crsUser.getCount() > 0) {
                 crsUser.moveToFirst();
                 // The column text must be a whole number; parseInt throws NumberFormatException
                 // otherwise, and nothing in onCreate catches it.
                 GlobalVariables.selectedLanguage= Integer.parseInt(crsUser.getString(crsUser.getColumnIndex("FarmerLanguage")) + "");
                 if(GlobalVariables.selectedLanguage == 1) //Gujarati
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
             // Closed on both paths, including when the query returned a cursor with no rows.
             if (crsUser != null) crsUser.close();
         }
        setContentView(R.layout.crops_home);

    }

    /**
     * Repeats the locale choice because the preference may have changed while this activity was
     * paused. Strings loaded later in this method, such as the offline Toast and the no-post
     * dialog text, then use the current language.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);//1 for Gujarati, 8 for English, otherwise the stored farmer language
        if(GlobalVariables.selectedLanguage == 1) //Gujarati
        {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else if(GlobalVariables.selectedLanguage == 8) //English
        {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else
        {
            Cursor crsUser = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (crsUser != null && crsUser.getCount() > 0) {
                crsUser.moveToFirst();
                GlobalVariables.selectedLanguage= Integer.parseInt(crsUser.getString(crsUser.getColumnIndex("FarmerLanguage")) + "");
                if(GlobalVariables.selectedLanguage == 1) //Gujarati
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
            if (crsUser != null) crsUser.close();
        }

        // The bundled bba drawable is set first so a background exists even when no CROPBASICS
        // image has been stored.
        relback=(RelativeLayout) findViewById(R.id.relback);
        dr=getResources().getDrawable(R.drawable.bba);
        relback.setBackground(dr);
        // Every row whose name equals CROPBASICS, ignoring case, is applied in turn, so when
        // several exist the last one the cursor returns is the one left on screen.
        Cursor crs1 = nvDataStorageObject.generalQuery("SELECT * FROM "+GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
        if(crs1!=null && crs1.getCount()>0)
        {
            crs1.moveToFirst();
            while (!crs1.isAfterLast()) {
                if(crs1.getString(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("CROPBASICS"))
                {
                    // The stored blob is turned back into a Bitmap by DbBitmapUtility.getImage
                    // before being wrapped as a drawable.
                    byte[] outImage=crs1.getBlob(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                    BitmapDrawable bd=new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                    relback.setBackground(bd);
                }
                crs1.moveToNext();
            }
        }
        crs1.close();


        list_grid=(ListView)findViewById(R.id.listViewComp);
        try {
            // Copies the farmer ID from the first tblUser row into the global. When the table is
            // empty the global keeps whatever it held, and AsyncCrop falls back to re-reading
            // tblUser.
            Cursor crsUser = new KMDataStorage(CropHome.this).generalQuery("Select * FROM tblUser");
            if (crsUser != null && crsUser.getCount() > 0) {
                if (crsUser != null && crsUser.getCount() > 0) {
                    crsUser.moveToFirst();
                    GlobalVariables.FarmerID = crsUser.getString(crsUser.getColumnIndex(GlobalVariables.FARMER_ID));
                }
            }
            if (crsUser != null) crsUser.close();

            // Online: cached rows are bound first so the list is not blank while the download
            // runs, then AsyncCrop replaces them.
            if (GlobalVariables.isNetworkConnection(CropHome.this))
            {
                Cursor crsKrushiSalah=nvDataStorageObject.getAllData(GlobalVariables.TABLE_KRUSHISALAH,"","");
                if(crsKrushiSalah!=null && crsKrushiSalah.getCount()>0)
                {
                    // Each cursor row becomes one map keyed by the column-name constants. The "" +
                    // prefix turns a null column into the text "null" instead of storing a null
                    // value.
                    ViewLifeCycleCollection = new ArrayList<HashMap<String, String>>();
                    crsKrushiSalah.moveToFirst();
                    while (!crsKrushiSalah.isAfterLast())
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(GlobalVariables.CROPS_LEDGERID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.CROPS_LEDGERID)));
                        map.put(GlobalVariables.SR_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SR_NO)));
                        map.put(GlobalVariables.FARMER_ID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.DT1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DT1)));
                        map.put(GlobalVariables.USER_CONTACT_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.DATE_DIFF1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DATE_DIFF1)));
                        map.put(GlobalVariables.SMS,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SMS)));
                        ViewLifeCycleCollection.add(map);
                        crsKrushiSalah.moveToNext();
                    }
                    // Published to the global because DisplayList binds its adapter to
                    // GlobalVariables.ViewLifeCycleCollection, not to this field.
                    GlobalVariables.ViewLifeCycleCollection = ViewLifeCycleCollection;
                    DisplayList();
                }
                if (crsKrushiSalah != null) crsKrushiSalah.close();

                AsyncCrop asyncGetRadio=new AsyncCrop();
                // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
                // queuing it on the default serial executor.
                asyncGetRadio.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                // The notice is shown for the long Toast duration.
                Toast.makeText(CropHome.this, R.string.internet, Toast.LENGTH_LONG).show();

                // Offline: only cached rows can be shown, and the badge task still runs so counts
                // and notifications are cleared either way.
                Cursor crsKrushiSalah=nvDataStorageObject.getAllData(GlobalVariables.TABLE_KRUSHISALAH,"","");
                if(crsKrushiSalah!=null && crsKrushiSalah.getCount()>0)
                {
                    ViewLifeCycleCollection = new ArrayList<HashMap<String, String>>();
                    crsKrushiSalah.moveToFirst();
                    while (!crsKrushiSalah.isAfterLast())
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(GlobalVariables.CROPS_LEDGERID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.CROPS_LEDGERID)));
                        map.put(GlobalVariables.SR_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SR_NO)));
                        map.put(GlobalVariables.FARMER_ID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.DT1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DT1)));
                        map.put(GlobalVariables.USER_CONTACT_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.DATE_DIFF1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DATE_DIFF1)));
                        map.put(GlobalVariables.SMS,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SMS)));
                        ViewLifeCycleCollection.add(map);
                        crsKrushiSalah.moveToNext();
                    }
                    GlobalVariables.ViewLifeCycleCollection = ViewLifeCycleCollection;

                    AsyncRemoveCropNotificationBadger removeBadger = new AsyncRemoveCropNotificationBadger();
                    removeBadger.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    DisplayList();
                }
                else
                {
                    // No cached rows and no network: the dialog below is the only content, and its
                    // OK button leaves for HomeActivityNew.
                    from="KRUSHISALAH";
                    showNopostDialog();
                    // The online branch with an empty cache shows no dialog here; AsyncCrop shows
                    // a progress dialog instead and decides after the download.
                    AsyncRemoveCropNotificationBadger removeBadger = new AsyncRemoveCropNotificationBadger();
                    removeBadger.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (crsKrushiSalah != null) crsKrushiSalah.close();
            }
            // The back text behaves like the hardware Back key, opening HomeActivityNew and
            // finishing this activity.
            tvBack = (TextView)findViewById(R.id.textViewBack);
            tvBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent inti=new Intent(CropHome.this,HomeActivityNew.class);
                    startActivity(inti);
                    finish();
                }
            });

            final RelativeLayout coordinator=(RelativeLayout)findViewById(R.id.coordinator);
            tvScroll=(ImageView) findViewById(R.id.scrollup);
            // Hidden at start because the list begins at its top; DisplayList's scroll listener
            // toggles it later.
            tvScroll.setVisibility(View.GONE);

            tvScroll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    // Passes the coordinator layout's top offset as the target adapter position;
                    // when that offset is 0 the list scrolls back to its first row.
                    list_grid.smoothScrollToPosition(coordinator.getTop());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new BinderDataCrop over the global row list and attaches it, replacing any earlier
     * adapter. onResume calls it for cached rows and AsyncCrop.onPostExecute calls it again for
     * downloaded or reloaded rows.
     */
    private void DisplayList()
    {
        try {
            bindingDataGrid=new BinderDataCrop(CropHome.this, GlobalVariables.ViewLifeCycleCollection);
            // Looked up again because this method also runs from onPostExecute, which does not
            // depend on onResume having set the field.
            list_grid=(ListView)findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);
            // Only onScrollStateChanged does work, so the button's visibility is updated when
            // scrolling starts or stops, not on every scroll step.
            list_grid.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {

                    if (listIsAtTop())
                    {           // hide the scroll-up button while the list is at its top
                        tvScroll.setVisibility(View.GONE);
                    } else
                    {
                        tvScroll.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        catch(Exception ex)
        {
            // Failures while binding are logged and leave the list showing whatever adapter it had
            // before.
            Log.e("Catch Error-home", "Loading exception" + ex);
        }
    }

    /**
     * True when the first visible child is row 0 and its top edge sits at the list's top, or when
     * no rows are laid out.
     */
    private boolean listIsAtTop()
    {   // an empty list counts as being at the top
        // If the first row is scrolled up so that its top is at -40 pixels, getTop() is -40 and
        // the method returns false, so the scroll-up button appears.
        if(list_grid.getChildCount() == 0) return true;
        // check if the top of the first item is visible
        return list_grid.getFirstVisiblePosition() == 0 && list_grid.getChildAt(0).getTop() == 0;
    }


    /**
     * Shows a non-cancelable dialog whose text depends on from: KRUSHISALAH and APMC each get
     * their own string resource, and any other value gets the general no-post text.
     */
    void showNopostDialog()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A typed null variable is passed as the parent, so the layout is inflated without being
        // attached to a parent.
        ViewGroup nullParent = null;
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.no_posttest,
                nullParent);
        TextView text1 = (TextView) layout.findViewById(R.id.textView5);
        TextView ok= (TextView) layout.findViewById(R.id.ok);
        if(from.equals("KRUSHISALAH"))
        {
            text1.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
        }
        else if(from.equals("APMC"))
        {
            text1.setText(getResources().getString(R.string.apmc_nopost));
        }
        else
        {
            text1.setText(getResources().getString(R.string.nopostavail));
        }

        // OK is the only way out of this dialog; it opens HomeActivityNew and finishes this
        // activity.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Intent inti=new Intent(CropHome.this,HomeActivityNew.class);
                startActivity(inti);
                finish();
            }
        });


        AlertDialog.Builder builder1 = new AlertDialog.Builder(CropHome.this);
        builder1.setView(layout);
        // Not cancelable, so neither Back nor a touch outside closes the dialog.
        builder1.setCancelable(false);
        final AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }

    /**
     * Runs in three phases. onPreExecute on the UI thread resets the counts and may show a
     * progress dialog, doInBackground fetches rows into the outer ViewLifeCycleCollection field,
     * and onPostExecute on the UI thread stores and shows them or falls back to the local table.
     */
    public class AsyncCrop extends AsyncTask<Void, Integer, String> {
        /**
         * Badge total computed in onPreExecute and read in doInBackground; AsyncTask finishes
         * onPreExecute before doInBackground starts, so the value is set in time.
         */
        private int totalcouunt=0;

        @Override
        protected void onPreExecute()
        {
            // Reads only the first row of TABLE_MSGCOUNT and expects every count column to hold
            // numeric text; the cursor is used without a null or empty check.
            Cursor crs=nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT,"","");
            crs.moveToFirst();
            int WeatherCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int CropBasicsCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int APMCCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int AlertCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int NewsCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            crs.close();
            // BASICSCOUNT is left out of the sum. For example weather 2, GGRC 1, APMC 0, alerts 3
            // and news 4 give a badge of 10.
            totalcouunt=0+WeatherCount+CropBasicsCount+AlertCount+NewsCount+APMCCount;

            ContentValues values = new ContentValues();
            values.put(GlobalVariables.BASICSCOUNT, 0);
            values.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
            values.put(GlobalVariables.GGRCCOUNT, CropBasicsCount);
            values.put(GlobalVariables.APMCCOUNT, APMCCount);
            values.put(GlobalVariables.ALERTSCOUNT, AlertCount);
            values.put(GlobalVariables.NEWSCOUNT, NewsCount);

            // Delete then insert replaces the stored count rows with this single row: BASICSCOUNT
            // becomes 0 and the other counts are written back unchanged.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);

            Cursor crsKrushiSalah=nvDataStorageObject.getAllData(GlobalVariables.TABLE_KRUSHISALAH,"","");
            // The dialog object is always created, but it is shown only when the local table is
            // empty; otherwise cached rows are already on screen and need no progress indicator.
            Dialog = new ProgressDialog(CropHome.this ,R.style.ProgressHUD);
            if(crsKrushiSalah!=null && crsKrushiSalah.getCount()>0)
            {
                Log.e("", "");
            }
            else
            {
                GlobalVariables.ProgressDialogStatic(CropHome.this,Dialog,true,"Please Wait...");
            }
            if (crsKrushiSalah != null) crsKrushiSalah.close();

            // The global list is cleared here; onPostExecute sets it again only when it has rows
            // from the download or the local table.
            GlobalVariables.ViewLifeCycleCollection=null;
        }

        @Override
        protected String doInBackground(Void... params) {
            String resul = null;
            try
            {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll removes every notification this app posted before the badge is set to
                // the sum from onPreExecute.
                mNotificationManager.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);

                // Uses the farmer ID read in onResume when it is non-empty. Otherwise it re-reads
                // tblUser on this thread, and with no user row no request is made, so the field
                // keeps the list onResume built, or null.
                if(GlobalVariables.FarmerID!=null && !GlobalVariables.FarmerID.equalsIgnoreCase(""))
                {
                    ViewLifeCycleCollection = WebServices.ViewKrushiLifeCycle(GlobalVariables.FarmerID);
                }
                else
                {
                    KMDataStorage nvDataStorageObject = new KMDataStorage(CropHome.this);
                    Cursor crsUser = nvDataStorageObject.generalQuery("Select * FROM tblUser");
                    if (crsUser != null && crsUser.getCount() > 0) {
                        if (crsUser != null && crsUser.getCount() > 0) {
                            crsUser.moveToFirst();
                            GlobalVariables.FarmerID = crsUser.getString(crsUser.getColumnIndex(GlobalVariables.FARMER_ID));

                            ViewLifeCycleCollection = WebServices.ViewKrushiLifeCycle(GlobalVariables.FarmerID);
                        }
                    }
                    if (crsUser != null) crsUser.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return resul;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            // Dismissed only when showing, which happens only when onPreExecute found the local
            // table empty.
            if (Dialog != null && Dialog.isShowing()) {
                GlobalVariables.ProgressDialogStatic(CropHome.this,Dialog,false,"Please Wait...");
            }

            // A non-empty result replaces the whole local table: all old rows are deleted, then
            // each map is inserted as one row.
            if (ViewLifeCycleCollection != null && ViewLifeCycleCollection.size() > 0) {
                GlobalVariables.ViewLifeCycleCollection=ViewLifeCycleCollection;

                nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_KRUSHISALAH);

                for(int i=0;i<GlobalVariables.ViewLifeCycleCollection.size();i++)
                {
                    ContentValues values = new ContentValues();
                    values.put(GlobalVariables.CROPS_LEDGERID, GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.CROPS_LEDGERID));
                    values.put(GlobalVariables.SR_NO,GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.SR_NO));
                    values.put(GlobalVariables.FARMER_ID, GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.FARMER_ID));
                    values.put(GlobalVariables.DT1,GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.DT1));
                    // The contact column is filled from GlobalVariables.Mobile for every row, not
                    // from the map's own value.
                    values.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
                    values.put(GlobalVariables.DATE_DIFF1, GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.DATE_DIFF1));
                    values.put(GlobalVariables.SMS, GlobalVariables.ViewLifeCycleCollection.get(i).get(GlobalVariables.SMS));
                    nvDataStorageObject.insertData(GlobalVariables.TABLE_KRUSHISALAH, values);

                    // This works on the single global Remark, not on the current row, so every
                    // pass after the first leaves the text as it was.
                    GlobalVariables.Remark = GlobalVariables.Remark.replace("anyType{}", "");

                }
                // The background image URL comes only from the URL1 entry of the first row; maps
                // built from the local table have no URL1 entry, so get returns null for them.
                String url=GlobalVariables.ViewLifeCycleCollection.get(0).get("URL1");
                Glide.with(getApplicationContext())
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100,100) {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                                // Glide's callback result is handed to the UI thread because
                                // setBackground must run there, and the database writes happen in
                                // the same step.
                                runOnUiThread(new Runnable() {
                                    public void run()
                                    {
                                        try
                                        {
                                            {
                                                // Existing CROPBASICS rows are deleted before the
                                                // new bitmap is stored. The table is then re-read so
                                                // the background comes from the stored bytes, the
                                                // same way onResume loads it.
                                                nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS,GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"CROPBASICS"});
                                                byte[] pic = GlobalVariables.DbBitmapUtility.getBytes(resource);
                                                nvDataStorageObject.addDynamicImage("CROPBASICS",pic);

                                                Cursor crs1 = nvDataStorageObject.generalQuery("SELECT * FROM "+GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if(crs1!=null && crs1.getCount()>0)
                                                {
                                                    crs1.moveToFirst();
                                                    while (!crs1.isAfterLast()) {
                                                        if(crs1.getString(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("CROPBASICS"))
                                                        {
                                                            byte[] outImage=crs1.getBlob(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            BitmapDrawable bd=new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                            relback.setBackground(bd);
                                                        }
                                                        crs1.moveToNext();
                                                    }
                                                }
                                                crs1.close();
                                            }
                                        } catch (Exception e) {
                                            // Any failure while saving or applying the image is
                                            // shown as a short Toast with the exception text.
                                            Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable)
                            {
                                // When URL1 fails, the first row's URL2 is tried with the same 100
                                // by 100 request.
                                super.onLoadFailed(e, errorDrawable);

                                Glide.with(getApplicationContext())
                                        .load(GlobalVariables.ViewLifeCycleCollection.get(0).get("URL2"))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(100,100) {
                                            @Override
                                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                                                runOnUiThread(new Runnable() {
                                                    public void run()
                                                    {
                                                        // The bitmap loaded from URL2 replaces the stored
                                                        // CROPBASICS image, which is then re-applied.
                                                        nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS,GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"CROPBASICS"});
                                                        nvDataStorageObject.addDynamicImage("CROPBASICS",GlobalVariables.DbBitmapUtility.getBytes(resource));
                                                        Cursor crs1 = nvDataStorageObject.generalQuery("SELECT * FROM "+GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                        if(crs1!=null && crs1.getCount()>0)
                                                        {
                                                            crs1.moveToFirst();
                                                            while (!crs1.isAfterLast()) {
                                                                if(crs1.getString(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("CROPBASICS"))
                                                                {
                                                                    byte[] outImage=crs1.getBlob(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                    BitmapDrawable bd=new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                                    relback.setBackground(bd);
                                                                }
                                                                crs1.moveToNext();
                                                            }
                                                        }
                                                        crs1.close();
                                                    }
                                                });
                                            }

                                            // Both URLs failed: whatever CROPBASICS image is
                                            // already stored is re-applied, and with none stored
                                            // the bba default set in onResume remains.
                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                super.onLoadFailed(e, errorDrawable);

                                                Cursor crs1 = nvDataStorageObject.generalQuery("SELECT * FROM "+GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if(crs1!=null && crs1.getCount()>0)
                                                {
                                                    crs1.moveToFirst();
                                                    while (!crs1.isAfterLast()) {
                                                        if(crs1.getString(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("CROPBASICS"))
                                                        {
                                                            byte[] outImage=crs1.getBlob(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            BitmapDrawable bd=new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                            relback.setBackground(bd);
                                                        }
                                                        crs1.moveToNext();
                                                    }
                                                }
                                                crs1.close();
                                            }
                                        });
                            }
                        });

                        // Runs right after the image request is queued, without waiting for it, so
                        // the list rebinds to the downloaded rows while the background may still
                        // be loading.
                        DisplayList();
            } else {
                // The download gave no rows or failed, so the background and list are rebuilt from
                // local storage instead.
                Cursor crs1 = nvDataStorageObject.generalQuery("SELECT * FROM "+GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                if(crs1!=null && crs1.getCount()>0)
                {
                    crs1.moveToFirst();
                    while (!crs1.isAfterLast()) {
                        if(crs1.getString(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)).equalsIgnoreCase("CROPBASICS"))
                        {
                            byte[] outImage=crs1.getBlob(crs1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                            BitmapDrawable bd=new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                            relback.setBackground(bd);
                        }
                        crs1.moveToNext();
                    }
                }
                crs1.close();
                // Same map building as in onResume. When the table is empty the no-post dialog is
                // shown, and the global list stays null as onPreExecute left it.
                Cursor crsKrushiSalah=nvDataStorageObject.getAllData(GlobalVariables.TABLE_KRUSHISALAH,"","");
                if(crsKrushiSalah!=null && crsKrushiSalah.getCount()>0)
                {
                    ViewLifeCycleCollection = new ArrayList<HashMap<String, String>>();
                    crsKrushiSalah.moveToFirst();
                    while (!crsKrushiSalah.isAfterLast())
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(GlobalVariables.CROPS_LEDGERID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.CROPS_LEDGERID)));
                        map.put(GlobalVariables.SR_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SR_NO)));
                        map.put(GlobalVariables.FARMER_ID,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.FARMER_ID)));
                        map.put(GlobalVariables.DT1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DT1)));
                        map.put(GlobalVariables.USER_CONTACT_NO,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        map.put(GlobalVariables.DATE_DIFF1,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.DATE_DIFF1)));
                        map.put(GlobalVariables.SMS,""+crsKrushiSalah.getString(crsKrushiSalah.getColumnIndex(GlobalVariables.SMS)));
                        ViewLifeCycleCollection.add(map);
                        crsKrushiSalah.moveToNext();
                    }
                    GlobalVariables.ViewLifeCycleCollection = ViewLifeCycleCollection;
                    DisplayList();
                }
                else
                {
                    from="KRUSHISALAH";
                    showNopostDialog();
                }
                if(crsKrushiSalah!=null) crsKrushiSalah.close();
            }
        }
    }

    /**
     * Offline counterpart of AsyncCrop: it applies the same count reset, notification cancel and
     * badge update but makes no request and has no onPostExecute.
     */
    public class AsyncRemoveCropNotificationBadger extends AsyncTask<Void, Integer, String> {
        private int totalcouunt=0;

        @Override
        protected void onPreExecute()
        {
            // Same single-row read as AsyncCrop.onPreExecute; for example counts 2, 1, 0, 3 and 4
            // again give a badge of 10 with BASICSCOUNT reset to 0.
            Cursor crs=nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT,"","");
            crs.moveToFirst();
            int WeatherCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int CropBasicsCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int APMCCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int AlertCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int NewsCount=Integer.parseInt(crs.getString(crs.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            crs.close();
            totalcouunt=0+WeatherCount+CropBasicsCount+AlertCount+NewsCount+APMCCount;

            ContentValues values = new ContentValues();
            values.put(GlobalVariables.BASICSCOUNT, 0);
            values.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
            values.put(GlobalVariables.GGRCCOUNT, CropBasicsCount);
            values.put(GlobalVariables.APMCCOUNT, APMCCount);
            values.put(GlobalVariables.ALERTSCOUNT, AlertCount);
            values.put(GlobalVariables.NEWSCOUNT, NewsCount);
            // Replaces the stored count rows with the new single row, exactly as AsyncCrop does.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
        }

        @Override
        protected String doInBackground(Void... params) {
            String resul = null;
            try
            {
                // Runs off the UI thread; an exception here ends the activity through finish()
                // after printing the stack trace.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return resul;
        }
    }
}
