/*
 * Shows a list of GGRC messages, loaded from a local table and refreshed from a web service when a
 * network is available, over a background image that the downloaded data can also replace.
 * onCreate applies the chosen language and inflates the layout. onResume repeats the language
 * step, applies the stored background and shows any cached rows through DisplayList. It then
 * starts AsyncGGRC when online or AsyncRemoveGGRCNotificationBadger when offline, both of which
 * zero the GGRC unread count, clear notifications and set the launcher badge. The rows move
 * between these steps through the ViewGGRCCollection field and GlobalVariables.ViewGGRCCollection,
 * and showNopostDialog closes the screen when there is nothing to show.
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

public class GgrcHome extends Activity
{

    /**
     * Progress dialog shared by AsyncGGRC's onPreExecute, which shows it, and its onPostExecute,
     * which dismisses it. It is shown only when the local GGRC table has no rows.
     */
    ProgressDialog Dialog;
    ListView list_grid;
    /**
     * A new adapter is built on every DisplayList call from whatever ViewGGRCCollection holds at
     * that moment.
     */
    BinderDataGgrc bindingDataGrid;
    /**
     * Rows currently bound to the list, each a map keyed by the GlobalVariables column names.
     * onResume fills it from the local table on the UI thread, and AsyncGGRC replaces it from its
     * worker thread, so it stays null until one of them has run.
     */
    List<HashMap<String, String>> ViewGGRCCollection;

    TextView tvBack;
    /**
     * Holds the bundled default background, which onResume sets before any stored GGRC image
     * replaces it.
     */
    Drawable dr;
    private RelativeLayout relback;
    private ImageView tvScroll;
    String contact = null;
    /**
     * Created during field initialisation with this activity as its context, before onCreate runs.
     * Every table read and write in this class goes through this one object.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Picks the message text in showNopostDialog. This class only ever sets it to "GGRC", which
     * falls through to the generic no-post text.
     */
    private String from = "";

    @Override
    public void onBackPressed()
    {
        // Back opens HomeActivityNew and finishes this activity instead of popping the back stack.
        // The back text and the no-post dialog leave the screen the same way.
        Intent in = new Intent(this, HomeActivityNew.class);
        startActivity(in);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window content as secure, keeping it out of
        // screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Locale locale = null;
        // The language code comes from the "MyPref" preferences under "key_name" and defaults to
        // 1, so a user with no saved choice gets Gujarati. It is stored in the shared
        // GlobalVariables.selectedLanguage.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
        // Code 1 selects Gujarati and code 8 selects English. Any other value defers to the
        // FarmerLanguage column of tblUser.
        if(GlobalVariables.selectedLanguage == 1)
        {
            locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            // The resource configuration is updated before setContentView so the layout inflates
            // with strings for the chosen locale. Locale.setDefault also changes the process-wide
            // default locale.
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        else if(GlobalVariables.selectedLanguage == 8)
        {
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        else
        {
            // Example: a saved code of 3 reaches this query. If the first tblUser row's
            // FarmerLanguage is "1", Gujarati is applied; any other number gives English.
            Cursor languageCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if(languageCursor != null && languageCursor.getCount() > 0)
            {
                languageCursor.moveToFirst();
                // A non-numeric value makes parseInt throw NumberFormatException. Appending ""
                // turns a null column into the text "null", which also fails to parse.
                GlobalVariables.selectedLanguage = Integer.parseInt(languageCursor.getString(languageCursor.getColumnIndex("FarmerLanguage")) + "");
                if(GlobalVariables.selectedLanguage == 1)
                {
                    locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                }
                else
                {
                    locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                }
            }
            // The cursor is closed whether or not it had rows. When the table is empty, the
            // language code stays as read from preferences and no locale is applied here.
            if(languageCursor != null) languageCursor.close();
        }
        // onCreate only inflates the layout. View lookup and data loading happen in onResume, so
        // they rerun each time the screen comes back to the foreground.
        setContentView(R.layout.ggrc_home);
    }

    /**
     * Runs on every return to the foreground. It reapplies the language, binds the views, sets the
     * background and then loads rows either online or offline. Any exception in these steps is
     * printed, and the screen keeps whatever state it had reached.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume()
    {
        super.onResume();

        try
        {
            Locale locale = null;
            // Same language choice as in onCreate, repeated so that strings loaded from here on,
            // such as the toast and dialog texts, follow a change made while this activity was
            // paused.
            GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
            if(GlobalVariables.selectedLanguage == 1)
            {
                locale = new Locale("gu");
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            }
            else if(GlobalVariables.selectedLanguage == 8)
            {
                locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            }
            else
            {
                Cursor languageCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if(languageCursor != null && languageCursor.getCount() > 0)
                {
                    languageCursor.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(languageCursor.getString(languageCursor.getColumnIndex("FarmerLanguage")) + "");
                    if(GlobalVariables.selectedLanguage == 1)
                    {
                        locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    }
                    else
                    {
                        locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    }
                }
                if(languageCursor != null) languageCursor.close();
            }

            list_grid = (ListView) findViewById(R.id.listViewComp);
            relback = (RelativeLayout) findViewById(R.id.relback);

            // The bundled bba drawable is set first so the screen has a background even when no
            // stored GGRC image exists.
            dr = getResources().getDrawable(R.drawable.bba);
            relback.setBackground(dr);

            // Scans every stored background row and applies each one whose name equals "GGRC",
            // ignoring case. If several rows match, the last one read wins.
            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
            if(cursor1 != null && cursor1.getCount() > 0)
            {
                cursor1.moveToFirst();
                while(!cursor1.isAfterLast())
                {
                    String title = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                    if(title.equalsIgnoreCase("GGRC"))
                    {
                        byte[] outImage = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                        // DbBitmapUtility decodes the stored blob back into a Bitmap, the reverse
                        // of the getBytes call AsyncGGRC uses when it saves a downloaded image.
                        Bitmap theImage = GlobalVariables.DbBitmapUtility.getImage(outImage);
                        Drawable dr = new BitmapDrawable(theImage);
                        relback.setBackground(dr);
                    }
                    cursor1.moveToNext();
                }
            }
            cursor1.close();

            // Online, the cached rows are shown at once and AsyncGGRC then replaces them with
            // fresh data. Offline, only the cache is used.
            if(GlobalVariables.isNetworkConnection(GgrcHome.this))
            {
                Cursor cursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_GGRC, "", "");
                if(cursor != null && cursor.getCount() > 0)
                {
                    ViewGGRCCollection = new ArrayList<HashMap<String, String>>();
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast())
                    {
                        // Each cursor row becomes a map keyed by the same GlobalVariables names
                        // used for the columns. Appending "" turns a null column into the text
                        // "null" rather than a null value.
                        HashMap<String, String> hashMapData = new HashMap<String, String>();
                        hashMapData.put(GlobalVariables.USER_CONTACT_NO, cursor.getString(cursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)) + "");
                        hashMapData.put(GlobalVariables.FARMER_ID, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID)) + "");
                        hashMapData.put(GlobalVariables.FARMER_NAME, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_NAME)) + "");
                        hashMapData.put(GlobalVariables.REG_NUMBER, cursor.getString(cursor.getColumnIndex(GlobalVariables.REG_NUMBER)) + "");
                        hashMapData.put(GlobalVariables.SMS, cursor.getString(cursor.getColumnIndex(GlobalVariables.SMS)) + "");
                        hashMapData.put(GlobalVariables.LANGUAGE, cursor.getString(cursor.getColumnIndex(GlobalVariables.LANGUAGE)) + "");
                        hashMapData.put(GlobalVariables.EFFECTIVE_DATE, cursor.getString(cursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)) + "");
                        ViewGGRCCollection.add(hashMapData);
                        cursor.moveToNext();
                    }
                    // The same list is published to GlobalVariables.ViewGGRCCollection, so code
                    // reading the global sees the rows the list shows.
                    GlobalVariables.ViewGGRCCollection = ViewGGRCCollection;
                    DisplayList();
                }
                if(cursor != null) cursor.close();

                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of queuing behind them on the default serial executor. The task starts
                // even when the cache was empty, and in that case it shows its progress dialog.
                AsyncGGRC asyncGGRC = new AsyncGGRC();
                asyncGGRC.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                // The R.string.internet message is shown as a long toast before the screen falls
                // back to the cache.
                Toast.makeText(GgrcHome.this, R.string.internet, Toast.LENGTH_LONG).show();
                Cursor cursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_GGRC, "", "");
                if(cursor != null && cursor.getCount() > 0)
                {
                    ViewGGRCCollection = new ArrayList<HashMap<String, String>>();
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast())
                    {
                        HashMap<String, String> hashMapData = new HashMap<String, String>();
                        hashMapData.put(GlobalVariables.USER_CONTACT_NO, cursor.getString(cursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)) + "");
                        hashMapData.put(GlobalVariables.FARMER_ID, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID)) + "");
                        hashMapData.put(GlobalVariables.FARMER_NAME, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_NAME)) + "");
                        hashMapData.put(GlobalVariables.REG_NUMBER, cursor.getString(cursor.getColumnIndex(GlobalVariables.REG_NUMBER)) + "");
                        hashMapData.put(GlobalVariables.SMS, cursor.getString(cursor.getColumnIndex(GlobalVariables.SMS)) + "");
                        hashMapData.put(GlobalVariables.LANGUAGE, cursor.getString(cursor.getColumnIndex(GlobalVariables.LANGUAGE)) + "");
                        hashMapData.put(GlobalVariables.EFFECTIVE_DATE, cursor.getString(cursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)) + "");
                        ViewGGRCCollection.add(hashMapData);
                        cursor.moveToNext();
                    }
                    GlobalVariables.ViewGGRCCollection = ViewGGRCCollection;
                    // Offline, this task only resets the GGRC count, clears notifications and sets
                    // the badge. No fetch happens.
                    AsyncRemoveGGRCNotificationBadger asyncGGRCRemoveBadger = new AsyncRemoveGGRCNotificationBadger();
                    asyncGGRCRemoveBadger.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    DisplayList();
                }
                else
                {
                    // With no cached rows and no network, the non-cancelable no-post dialog is the
                    // only way off the screen. Setting from to "GGRC" makes it use the generic
                    // nopostavail text.
                    from = "GGRC";
                    showNopostDialog();
                    AsyncRemoveGGRCNotificationBadger asyncGGRCRemoveBadger = new AsyncRemoveGGRCNotificationBadger();
                    asyncGGRCRemoveBadger.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if(cursor != null) cursor.close();
            }

            // Like the system back key, the back text opens HomeActivityNew and finishes this
            // activity.
            tvBack = (TextView) findViewById(R.id.textViewBack);

            tvBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(GgrcHome.this, HomeActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            });
            // coordinator is declared final so the click listener below can capture it. The list
            // scrolls toward the position given by coordinator's getTop value.
            final RelativeLayout coordinator = (RelativeLayout) findViewById(R.id.coordinator);
            tvScroll = (ImageView) findViewById(R.id.scrollup);
            // The arrow stays hidden until the scroll listener in DisplayList finds that the list
            // has left the top.
            tvScroll.setVisibility(View.GONE);
            tvScroll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    list_grid.smoothScrollToPosition(coordinator.getTop());
                }
            });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Binds ViewGGRCCollection to a new BinderDataGgrc adapter and attaches the listener that
     * toggles the scroll-up arrow. It is called after every load, so each call replaces the
     * previous adapter and listener. Exceptions are only logged.
     */
    private void DisplayList()
    {
        try
        {
            bindingDataGrid = new BinderDataGgrc(GgrcHome.this, ViewGGRCCollection);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);

            list_grid.setOnScrollListener(new AbsListView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState)
                {
                    // This runs only when the scroll state changes (scrolling starts, stops or
                    // flings), not on every frame, so the arrow's visibility updates at those
                    // moments.
                    if(listIsAtTop())
                    {
                        tvScroll.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvScroll.setVisibility(View.VISIBLE);
                    }
                }

                // onScroll is left empty; all visibility work happens in onScrollStateChanged.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                }
            });
        }
        catch(Exception ex)
        {
            Log.e("Catch Error-home", "Loading exception" + ex);
        }
    }

    /**
     * True when the list has no child views. Otherwise it checks whether the first visible child
     * is row 0 and sits flush at the top edge.
     */
    private boolean listIsAtTop()
    {
        if(list_grid.getChildCount() == 0) return true;
        // Example: if the first visible position is 0 but its top is at -12 pixels, the row is
        // partly scrolled off, so this returns false and the arrow is shown.
        return list_grid.getFirstVisiblePosition() == 0 && list_grid.getChildAt(0).getTop() == 0;
    }

    /**
     * Shows a message dialog whose text depends on from: "KRUSHISALAH" and "APMC" have their own
     * strings, and any other value gets the generic one. setCancelable(false) blocks the back key
     * and taps outside, so the OK view, which opens HomeActivityNew and finishes, is the only
     * exit.
     */
    void showNopostDialog()
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup nullParent = null;
            // The view is inflated with a null parent because the dialog's setView attaches it.
            ViewGroup promptView = (ViewGroup) inflater.inflate(R.layout.no_posttest, nullParent);
            TextView tv1 = (TextView) promptView.findViewById(R.id.textView5);
            TextView tv2 = (TextView) promptView.findViewById(R.id.ok);

            if(from.equals("KRUSHISALAH"))
            {
                tv1.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
            }
            else if(from.equals("APMC"))
            {
                tv1.setText(getResources().getString(R.string.apmc_nopost));
            }
            else
            {
                tv1.setText(getResources().getString(R.string.nopostavail));
            }
            tv2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Intent intent = new Intent(GgrcHome.this, HomeActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog alertD = new AlertDialog.Builder(this).setView(promptView).setCancelable(false).create();
            alertD.show();
        }
        catch(Exception ee)
        {
            // If inflating or showing the dialog fails, the activity closes instead of leaving the
            // user on an empty screen.
            finish();
        }
    }

    /**
     * Clears only the GGRC unread count when the device is offline. The database update runs in
     * onPreExecute on the UI thread, then doInBackground cancels notifications and applies the
     * badge.
     */
    public class AsyncRemoveGGRCNotificationBadger extends AsyncTask<Void, Integer, String>
    {
        /**
         * Sum of the unread counts other than GGRC. It is computed in onPreExecute and read in
         * doInBackground, which AsyncTask starts only after onPreExecute has returned.
         */
        private int totalcouunt = 0;

        @Override
        protected void onPreExecute()
        {
            Cursor countsCursor;
            countsCursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            // Only the first row of the count table is read. The delete-then-insert below keeps
            // the table at that single row.
            countsCursor.moveToFirst();
            // The counts are stored as text and parsed here. A missing or non-numeric value makes
            // parseInt throw on the UI thread.
            int basicscount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int weatherCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int apmcCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int alertsCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int newsCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            countsCursor.close();
            // GGRC adds 0 to the total because this screen resets its count. Example: basics 2,
            // weather 1, alerts 3, news 4 and APMC 0 give a badge of 10, whatever the old GGRC
            // count was.
            totalcouunt = basicscount + weatherCount + 0 + alertsCount + newsCount + apmcCount;
            ContentValues values = new ContentValues();
            values.put(GlobalVariables.BASICSCOUNT, basicscount);
            values.put(GlobalVariables.WEATHERCOUNT, weatherCount);
            values.put(GlobalVariables.GGRCCOUNT, 0);
            values.put(GlobalVariables.APMCCOUNT, apmcCount);
            values.put(GlobalVariables.ALERTSCOUNT, alertsCount);
            values.put(GlobalVariables.NEWSCOUNT, newsCount);
            // The whole table is cleared and rewritten as one row that keeps the old counts and
            // sets GGRC to 0.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            try
            {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll removes every notification this app has posted, not only GGRC ones.
                notificationManager.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);

            }
            catch(Exception e)
            {
                e.printStackTrace();
                // On any failure the stack trace is printed and the activity is finished from the
                // worker thread.
                finish();
            }
            return null;
        }
    }

    /**
     * Online refresh. onPreExecute resets the GGRC count and prepares the progress dialog.
     * doInBackground clears notifications, sets the badge and calls WebServices.ViewGGRC.
     * onPostExecute stores the result, updates the background image and redisplays the list, or
     * falls back to the cache when the response is empty.
     */
    public class AsyncGGRC extends AsyncTask<Void, Integer, String>
    {
        private String[] GlobalCount1;
        private int totalcouunt = 0;

        @Override
        protected void onPreExecute()
        {
            Dialog = new ProgressDialog(GgrcHome.this, R.style.ProgressHUD);
            Cursor countsCursor;
            countsCursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            countsCursor.moveToFirst();
            int basicscount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int weatherCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int apmcCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int alertsCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int newsCount = Integer.parseInt(countsCursor.getString(countsCursor.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            countsCursor.close();
            // Same reset as AsyncRemoveGGRCNotificationBadger: GGRC is written as 0, the other
            // counts are kept, and their sum becomes the badge value.
            totalcouunt = basicscount + weatherCount + 0 + alertsCount + newsCount + apmcCount;
            ContentValues values = new ContentValues();
            values.put(GlobalVariables.BASICSCOUNT, basicscount);
            values.put(GlobalVariables.WEATHERCOUNT, weatherCount);
            values.put(GlobalVariables.GGRCCOUNT, 0);
            values.put(GlobalVariables.APMCCOUNT, apmcCount);
            values.put(GlobalVariables.ALERTSCOUNT, alertsCount);
            values.put(GlobalVariables.NEWSCOUNT, newsCount);
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, values);

            Cursor cursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_GGRC, "", "");
            // A fresh ProgressDialog replaces the one built at the top of this method. It is shown
            // only when no cached GGRC rows exist, because otherwise onResume has already put the
            // cached list on screen.
            Dialog = new ProgressDialog(GgrcHome.this, R.style.ProgressHUD);
            if(cursor == null || cursor.getCount() <= 0)
            {
                GlobalVariables.ProgressDialogStatic(GgrcHome.this, Dialog, true, "Please Wait...");
            }
            else
            {
                Log.e("", "");
            }
            if(cursor != null) cursor.close();
            // The global is cleared while the fetch runs, and onPostExecute sets it again only
            // when the result is non-empty.
            GlobalVariables.ViewGGRCCollection = null;
        }

        @Override
        protected String doInBackground(Void... voids)
        {
            try
            {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
                // The result is written straight into the activity field from the worker thread,
                // and onPostExecute reads it afterwards. If the call throws, the field keeps the
                // rows onResume loaded.
                ViewGGRCCollection = WebServices.ViewGGRC();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String aString)
        {
            // The dialog is dismissed through the same GlobalVariables helper that showed it, and
            // only if it is showing.
            if(Dialog != null && Dialog.isShowing())
            {
                GlobalVariables.ProgressDialogStatic(GgrcHome.this, Dialog, false, "Please Wait...");
            }
            // A null or empty result counts as no new data and leads to the cache branch below.
            if(ViewGGRCCollection != null && ViewGGRCCollection.size() > 0)
            {
                GlobalVariables.ViewGGRCCollection = ViewGGRCCollection;
                // The table is emptied and every fetched row inserted, so the cache matches the
                // latest response.
                nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_GGRC);
                for(int i = 0; i < GlobalVariables.ViewGGRCCollection.size(); i++)
                {
                    ContentValues values = new ContentValues();
                    // The contact column gets GlobalVariables.Mobile for every row instead of a
                    // value from the response.
                    values.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
                    values.put(GlobalVariables.FARMER_ID, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.FARMER_ID));
                    values.put(GlobalVariables.SMS, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.SMS));
                    values.put(GlobalVariables.FARMER_NAME, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.FARMER_NAME));
                    values.put(GlobalVariables.REG_NUMBER, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.REG_NUMBER));
                    values.put(GlobalVariables.LANGUAGE, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.LANGUAGE));
                    values.put(GlobalVariables.EFFECTIVE_DATE, GlobalVariables.ViewGGRCCollection.get(i).get(GlobalVariables.EFFECTIVE_DATE));
                    nvDataStorageObject.insertData(GlobalVariables.TABLE_GGRC, values);
                }

                // The first row's "URL1" is loaded as a 100 by 100 bitmap. Success replaces the
                // stored GGRC background; failure tries "URL2"; if that also fails, the image
                // already stored is applied again.
                Glide.with(getApplicationContext())
                        .load(GlobalVariables.ViewGGRCCollection.get(0).get("URL1"))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation)
                            {
                                // The database write and the background change on relback are
                                // posted through runOnUiThread so the view is touched on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try
                                        {
                                            // The existing "GGRC" background row is deleted first
                                            // so the new image is not added beside the old one,
                                            // and the scan below then applies the new image.
                                            String where = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
                                            String[] selectionArgs = {"GGRC"};
                                            nvDataStorageObject.deleteByCondition (GlobalVariables.TABLE_DYNAMICBACKGROUNDS, where, selectionArgs);
                                            byte[] inImage=GlobalVariables.DbBitmapUtility.getBytes(resource);
                                            nvDataStorageObject.addDynamicImage("GGRC", inImage);
                                            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                            if(cursor1 != null && cursor1.getCount() > 0)
                                            {
                                                cursor1.moveToFirst();
                                                while(!cursor1.isAfterLast())
                                                {
                                                    String title = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)) ;
                                                    if(title.equalsIgnoreCase("GGRC"))
                                                    {
                                                        byte[] outImage = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                        Bitmap theImage = GlobalVariables.DbBitmapUtility.getImage(outImage);
                                                        Drawable dr = new BitmapDrawable(theImage);
                                                        relback.setBackground(dr);
                                                    }
                                                    cursor1.moveToNext();
                                                }
                                            }
                                            cursor1.close();
                                        }
                                        catch(Exception e)
                                        {
                                            // Any error while storing or applying the image is
                                            // shown as a short toast with its message; the list is
                                            // not affected.
                                            Toast.makeText(getApplicationContext(), ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable)
                            {
                                super.onLoadFailed(e, errorDrawable);
                                // The "URL2" address of the same first row is tried only after
                                // URL1 fails, and it is read from the global set above.
                                Glide.with(getApplicationContext())
                                        .load(GlobalVariables.ViewGGRCCollection.get(0).get("URL2"))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(100, 100) {
                                            @Override
                                            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation)
                                            {
                                                // On success with URL2, the bitmap replaces the
                                                // stored GGRC image, which is then read and
                                                // applied.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String where = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
                                                        String[] selectionArgs = {"GGRC"};
                                                        nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, where, selectionArgs);
                                                        nvDataStorageObject.addDynamicImage("GGRC", GlobalVariables.DbBitmapUtility.getBytes(resource));
                                                        Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                        if(cursor1 != null && cursor1.getCount() > 0)
                                                        {
                                                            cursor1.moveToFirst();
                                                            while(!cursor1.isAfterLast())
                                                            {
                                                                String title = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)) ;
                                                                if(title.equalsIgnoreCase("GGRC"))
                                                                {
                                                                    byte[] outImage = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                    Bitmap theImage = GlobalVariables.DbBitmapUtility.getImage(outImage);
                                                                    Drawable dr = new BitmapDrawable(theImage);
                                                                    relback.setBackground(dr);
                                                                }
                                                                cursor1.moveToNext();
                                                            }
                                                        }
                                                        cursor1.close();
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable)
                                            {
                                                super.onLoadFailed(e, errorDrawable);
                                                // Both downloads failed, so the last stored GGRC
                                                // image, if any, is applied again.
                                                Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if(cursor1 != null && cursor1.getCount() > 0)
                                                {
                                                    cursor1.moveToFirst();
                                                    while(!cursor1.isAfterLast())
                                                    {
                                                        String title = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)) ;
                                                        if(title.equalsIgnoreCase("GGRC"))
                                                        {
                                                            byte[] outImage = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            Bitmap theImage = GlobalVariables.DbBitmapUtility.getImage(outImage);
                                                            Drawable dr = new BitmapDrawable(theImage);
                                                            relback.setBackground(dr);
                                                        }
                                                        cursor1.moveToNext();
                                                    }
                                                }
                                                cursor1.close();
                                            }
                                        });
                            }
                        });


                // This runs right after the Glide requests start, not after they finish, so the
                // list appears before the background image changes.
                DisplayList();
            }
            else
            {
                // Without fresh rows, the stored background and the cached rows are used just as
                // on the offline path.
                Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                if(cursor1 != null && cursor1.getCount() > 0)
                {
                    cursor1.moveToFirst();
                    while(!cursor1.isAfterLast())
                    {
                        String title = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)) ;
                        if(title.equalsIgnoreCase("GGRC"))
                        {
                            byte[] outImage = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                            Bitmap theImage = GlobalVariables.DbBitmapUtility.getImage(outImage);
                            Drawable dr = new BitmapDrawable(theImage);
                            relback.setBackground(dr);
                        }
                        cursor1.moveToNext();
                    }
                }
                cursor1.close();

                Cursor cursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_GGRC, "", "");
                if(cursor != null && cursor.getCount() > 0)
                {
                    // The rows are rebuilt from the table here because doInBackground may have
                    // left the field null or empty.
                    ViewGGRCCollection = new ArrayList<HashMap<String, String>>();
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast())
                    {
                        HashMap<String, String> hashMapData = new HashMap<String, String>();
                        hashMapData.put(GlobalVariables.USER_CONTACT_NO, cursor.getString(cursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)) + "");
                        hashMapData.put(GlobalVariables.FARMER_ID, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID)) + "");
                        hashMapData.put(GlobalVariables.FARMER_NAME, cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_NAME)) + "");
                        hashMapData.put(GlobalVariables.REG_NUMBER, cursor.getString(cursor.getColumnIndex(GlobalVariables.REG_NUMBER)) + "");
                        hashMapData.put(GlobalVariables.SMS, cursor.getString(cursor.getColumnIndex(GlobalVariables.SMS)) + "");
                        hashMapData.put(GlobalVariables.LANGUAGE, cursor.getString(cursor.getColumnIndex(GlobalVariables.LANGUAGE)) + "");
                        hashMapData.put(GlobalVariables.EFFECTIVE_DATE, cursor.getString(cursor.getColumnIndex(GlobalVariables.EFFECTIVE_DATE)) + "");
                        ViewGGRCCollection.add(hashMapData);
                        cursor.moveToNext();
                    }
                    GlobalVariables.ViewGGRCCollection = ViewGGRCCollection;
                    DisplayList();
                }
                else
                {
                    // With neither fresh nor cached rows, this ends like the offline empty case:
                    // the no-post dialog with the generic text.
                    from = "GGRC";
                    showNopostDialog();
                }
                if(cursor != null) cursor.close();
            }
        }
    }
}
