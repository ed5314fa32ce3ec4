/*
 * Shows the farmer's chat groups from a local table that is refreshed over the network when a
 * connection exists. onCreate picks the locale and sets the layout, and onResume picks it again
 * with the same rules, then wires the views and applies the stored CHATGROUPS background. When
 * online, onResume starts AsyncDetail, which reads RegNo and FarmerID from tblUser and fetches the
 * farmer's details. AsyncDetail then starts AsyncViewGroupByFarmerID, which fetches the groups,
 * merges them into a list, rewrites TABLE_GROUPSCHATS, downloads a background image and ends in
 * DisplayList. When offline, DisplayList runs at once on the cached rows. State is shared through
 * GlobalVariables fields such as FarmerID, detailFarmerCollection and ViewChatGroupCollection.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import uk.co.senab.photoview.PhotoViewAttacher;

public class ChatGroupListActivity extends Activity {
    ListView list_grid;
    TextView tvBack;
    BinderDataGroup bindingDataGrid;
    String contact = null;
    AlertDialog alertDialog;
    /**
     * Rows read back from TABLE_GROUPSCHATS by DisplayList; cleared and refilled on each call and
     * handed to a new BinderDataGroup.
     */
    List<HashMap<String, String>> ViewGroupCollection = new ArrayList<HashMap<String, String>>();
    private Drawable dr;
    private AppController myApp;
    private ArrayList<ArrayList<String>> arrayList;
    private String from = "";
    /**
     * Built with this activity as context while the fields are set up, before onCreate runs; every
     * query and write in the activity goes through it, except the Glide callbacks, which use a
     * local instance of the same name created in onPostExecute.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private RelativeLayout relback;
    private String strCropId = "0";

    /**
     * Merged group list that lives as long as this activity instance; later runs of
     * AsyncViewGroupByFarmerID add only entries not already present, so nothing is removed from it
     * between resumes.
     */
    private ArrayList<HashMap<String, String>> ViewChatGroupCollection1 = new ArrayList<HashMap<String, String>>();
    /**
     * Frame shown when there are no groups and hidden when at least one exists.
     */
    private LinearLayout adframe;
    private ImageView imgaddNewMsg;
    private int mLastFirstVisibleItem;
    private int mLastVisibleItemCount;
    ProgressDialog Dialog;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then HomeActivityNew is opened explicitly and this
        // activity is finished.
        super.onBackPressed();
        Intent i = new Intent(ChatGroupListActivity.this, HomeActivityNew.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps view; it is set
        // before the content view is attached.
        ChatGroupListActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // The language code comes from "MyPref"/"key_name" and defaults to 1 when missing, so the
        // tblUser lookup below runs only when a stored value is neither 1 nor 8.
        GlobalVariables.selectedLanguage = sharedPreferences.getInt("key_name", 1);


        // Code 1 maps to Gujarati and 8 to English; any other code falls through to the language
        // saved in tblUser.
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The resource configuration is updated before setContentView, so strings inflated
            // from the layout use the chosen locale.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {

            // Only the first tblUser row is read; if the cursor is null or empty, the locale is
            // left unchanged.
            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                // The database value overwrites the global code; in this branch only 1 gives
                // Gujarati, and every other value, 8 included, gives English.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor1.getString(cursor1.getColumnIndex("FarmerLanguage")));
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
            if (cursor1 != null) cursor1.close();
        }
        // The layout is set here, but views are looked up and listeners attached only in onResume.
        setContentView(R.layout.activity_groupchat);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // The locale is resolved again on every resume with the same rules as onCreate, before any
        // view text is set.
        GlobalVariables.selectedLanguage = sharedPreferences.getInt("key_name", 1);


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

            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor1.getString(cursor1.getColumnIndex("FarmerLanguage")));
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
            if (cursor1 != null) cursor1.close();
        }
        // All view wiring and the network start share one try block; an exception logs a message
        // and leaves the steps after it undone.
        try {
            tvBack = (TextView) findViewById(R.id.textViewBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent ii = new Intent(ChatGroupListActivity.this, HomeActivityNew.class);
                    startActivity(ii);
                    finish();
                }
            });
            relback = (RelativeLayout) findViewById(R.id.relback);
            // The built-in drawable is set first, so it stays in place when no stored CHATGROUPS
            // image exists.
            dr = getResources().getDrawable(R.drawable.bba);
            relback.setBackground(dr);

            // Every row is scanned, and each row named CHATGROUPS (case-insensitive) is applied in
            // turn, so the last matching row decides the background.
            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                while (cursor1.isAfterLast() == false) {
                    String s = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                    if (s.equalsIgnoreCase("CHATGROUPS")) {
                        byte[] bytes = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                        Bitmap bitmap = GlobalVariables.DbBitmapUtility.getImage(bytes);
                        Drawable d = new BitmapDrawable(bitmap);
                        relback.setBackground(d);
                    }
                    cursor1.moveToNext();
                }
            }
            cursor1.close();

            // Tapping the background opens a dialog showing that same image with zoom support.
            relback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.openimg, null);

                        ImageView IMAGEID = (ImageView) group.findViewById(R.id.IMAGEID);
                        ImageView imgcancel = (ImageView) group.findViewById(R.id.cancel);
                        imgcancel.setVisibility(View.GONE);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        // The dialog image is the clicked view's current background, which may be
                        // the built-in drawable or a stored one.
                        IMAGEID.setImageDrawable(view.getBackground());

                        // PhotoViewAttacher adds pinch zoom and pan to the ImageView; update() is
                        // called after the drawable is set so the attacher uses the new image.
                        PhotoViewAttacher mAttacher = new PhotoViewAttacher(IMAGEID);
                        mAttacher.update();

                        alertDialog = new AlertDialog.Builder(ChatGroupListActivity.this).setView(group).setCancelable(true).create();
                        // The transparent window background leaves only the image visible in the
                        // dialog.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        alertDialog.show();
                    } catch (Exception e) {
                        Log.e("", e.getLocalizedMessage());
                    }
                }
            });

            adframe = (LinearLayout) findViewById(R.id.frame2);

            imgaddNewMsg = (ImageView) findViewById(R.id.addnewmsg);
            imgaddNewMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked on each tap before NewChatActivity opens; offline,
                    // only a toast is shown.
                    if (GlobalVariables.isNetworkConnection(ChatGroupListActivity.this)) {
                        Intent intent = new Intent(getApplicationContext(), NewChatActivity.class);
                        startActivity(intent);
                    } else {

                        Toast.makeText(ChatGroupListActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Starting state: empty frame hidden and background tap disabled, until DisplayList or
            // the group task decides from the result.
            adframe.setVisibility(View.GONE);
            relback.setClickable(false);
            relback.setEnabled(false);
            // Online: AsyncDetail → AsyncViewGroupByFarmerID → DisplayList. Offline: the cached
            // groups are shown straight away.
            if (GlobalVariables.isNetworkConnection(this)) {
                AsyncDetail asyngDetails = new AsyncDetail();
                // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind
                // other AsyncTasks on the default serial executor.
                asyngDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                DisplayList();
            }

        } catch (Exception e) {
            Log.i("", e.getLocalizedMessage() + "error");
        }
    }

    /**
     * Applies the same background rule as onResume: built-in drawable first, then the last stored
     * CHATGROUPS row. relback must already be found, which happens in onResume.
     */
    public void setBackground() {
        dr = getResources().getDrawable(R.drawable.bba);
        relback.setBackground(dr);

        Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
        if (cursor1 != null && cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            while (cursor1.isAfterLast() == false) {
                String s = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                if (s.equalsIgnoreCase("CHATGROUPS")) {
                    byte[] bytes = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                    Bitmap bitmap = GlobalVariables.DbBitmapUtility.getImage(bytes);
                    Drawable d = new BitmapDrawable(bitmap);
                    relback.setBackground(d);
                }
                cursor1.moveToNext();
            }
        }
        cursor1.close();
    }

    /**
     * Returns whatever drawable relback currently holds.
     */
    public Drawable getBackground() {
        return relback.getBackground();
    }

    /**
     * Rebuilds the visible list from TABLE_GROUPSCHATS only, so it shows whatever the last
     * successful fetch wrote, or the cache when offline.
     */
    private void DisplayList() {

        try {
            // Cleared first so repeated calls, after the background download for example, do not
            // duplicate rows.
            ViewGroupCollection.clear();

            Cursor cursorUser = nvDataStorageObject.getAllData(GlobalVariables.TABLE_GROUPSCHATS, "", "");
            if (cursorUser != null && cursorUser.getCount() > 0) {
                cursorUser.moveToFirst();
                while (cursorUser.isAfterLast() == false) {
                    HashMap<String, String> gmap = new HashMap<String, String>();

                    // Each row keeps three columns under the same GlobalVariables keys that
                    // AsyncViewGroupByFarmerID uses when it writes the table.
                    gmap.put(GlobalVariables.CHATGROUPID, cursorUser.getString(cursorUser.getColumnIndex(GlobalVariables.CHATGROUPID)));
                    gmap.put(GlobalVariables.CHATGROUPNAME, cursorUser.getString(cursorUser.getColumnIndex(GlobalVariables.CHATGROUPNAME)));
                    gmap.put(GlobalVariables.CHATGROUPNAME_E, cursorUser.getString(cursorUser.getColumnIndex(GlobalVariables.CHATGROUPNAME_E)));

                    ViewGroupCollection.add(gmap);
                    cursorUser.moveToNext();
                }
            }
            if (cursorUser != null) cursorUser.close();

            // At least one group hides the empty frame and enables the background tap; none shows
            // the frame and disables the tap.
            if (ViewGroupCollection.size() > 0) {
                adframe.setVisibility(View.GONE);
                relback.setClickable(true);
                relback.setEnabled(true);
            } else {

                adframe.setVisibility(View.VISIBLE);
                relback.setClickable(false);
                relback.setEnabled(false);
            }

            // A new adapter is created on every call rather than the old one being notified.
            bindingDataGrid = new BinderDataGroup(this, ViewGroupCollection);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);

        } catch (Exception e) {
            Log.e("Catch Error-home", "Loading exception" + e);
        }
    }


    /**
     * Fetches the groups for the current farmer using FarmerID and the location IDs from the first
     * detailFarmerCollection entry, then caches them and the background image.
     */
    public class AsyncViewGroupByFarmerID extends AsyncTask<Void, Integer, String> {

        /**
         * Starts empty; it stays empty if the web call throws, because that exception is
         * swallowed, and it may be null if the service returns null.
         */
        List<HashMap<String, String>> ViewChatGroupCollection = new ArrayList<HashMap<String, String>>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                // get(0) relies on AsyncDetail having stored a non-empty detailFarmerCollection
                // before starting this task.
                ViewChatGroupCollection = WebServices.ViewGroupByFarmerID_New1(GlobalVariables.FarmerID, GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"), GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"), GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"), GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
            } catch (Exception ex) {

            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String Rsult) {

            // If no groups come back, the cached table is left untouched; the empty frame and a
            // "No Groups" toast are shown instead, and DisplayList is not called.
            if (ViewChatGroupCollection != null && ViewChatGroupCollection.size() > 0) {
                adframe.setVisibility(View.GONE);
                relback.setClickable(true);
                relback.setEnabled(true);
                // Deduplication uses HashMap equality, meaning every key and value must match.
                // Example: the list holds {A}, the service returns [A, B], only B is added, and
                // the result is [A, B].
                for (int i = 0; i < ViewChatGroupCollection.size(); i++) {
                    if (!ViewChatGroupCollection1.contains(ViewChatGroupCollection.get(i))) {
                        ViewChatGroupCollection1.add(ViewChatGroupCollection.get(i));
                    }
                }

                // The global now refers to the same list object, so later merges are visible
                // through it too.
                GlobalVariables.ViewChatGroupCollection = ViewChatGroupCollection1;

                KMDataStorage nvDataStorageObject = new KMDataStorage(getApplicationContext());

                // The table is emptied and then filled from the merged list, so afterwards it
                // mirrors that list exactly.
                nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_GROUPSCHATS);

                for (int i = 0; i < GlobalVariables.ViewChatGroupCollection.size(); i++) {

                    ContentValues values1 = new ContentValues();
                    values1.put(GlobalVariables.CHATGROUPID, GlobalVariables.ViewChatGroupCollection.get(i).get(GlobalVariables.CHATGROUPID));
                    values1.put(GlobalVariables.CHATGROUPNAME, GlobalVariables.ViewChatGroupCollection.get(i).get(GlobalVariables.CHATGROUPNAME));
                    values1.put(GlobalVariables.CHATGROUPNAME_E, GlobalVariables.ViewChatGroupCollection.get(i).get(GlobalVariables.CHATGROUPNAME_E));

                    nvDataStorageObject.insertData(GlobalVariables.TABLE_GROUPSCHATS, values1);
                }

                final Context ctx = getApplicationContext();
                // Only the first group's "URL1" is used for the background; Glide loads it
                // asynchronously as a 100×100 bitmap, and the outcome arrives in one of the two
                // callbacks below.
                Glide.with(ctx)
                        .load(GlobalVariables.ViewChatGroupCollection.get(0).get("URL1"))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation anim) {

                                // The database writes, background change and list rebuild are
                                // posted with runOnUiThread, because they touch views.
                                ChatGroupListActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {


                                            String where = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
                                            String[] whereArgs = new String[]{"CHATGROUPS"};
                                            // The previous CHATGROUPS row is deleted before the
                                            // new one is added, so the scan below finds the fresh
                                            // image.
                                            nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, where, whereArgs);

                                            // The bitmap is turned into bytes for blob storage,
                                            // then read back and decoded for display, so the
                                            // screen shows exactly what was stored.
                                            byte[] bytes = GlobalVariables.DbBitmapUtility.getBytes(resource);
                                            nvDataStorageObject.addDynamicImage("CHATGROUPS", bytes);

                                            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                            if (cursor1 != null && cursor1.getCount() > 0) {
                                                cursor1.moveToFirst();
                                                while (cursor1.isAfterLast() == false) {
                                                    String s = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                    if (s.equalsIgnoreCase("CHATGROUPS")) {
                                                        byte[] bytes1 = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));


                                                        Bitmap bitmap = GlobalVariables.DbBitmapUtility.getImage(bytes1);
                                                        Drawable d = new BitmapDrawable(bitmap);
                                                        relback.setBackground(d);
                                                    }
                                                    cursor1.moveToNext();
                                                }
                                            }
                                            cursor1.close();
                                        } catch (Exception e) {
                                            // A failure while storing or applying the image is
                                            // shown as a toast, and the list is still displayed
                                            // afterwards.
                                            Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        // Called outside the try, so the list appears even if
                                        // saving the image failed.
                                        DisplayList();
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // When URL1 fails, the same first group's "URL2" is tried with the
                                // same size and the same store-then-apply steps.
                                super.onLoadFailed(e, errorDrawable);

                                // fall back to the second background URL
                                final Context ctx = getApplicationContext();
                                Glide.with(ctx)
                                        .load(GlobalVariables.ViewChatGroupCollection.get(0).get("URL2"))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(100, 100) {
                                            @Override
                                            public void onResourceReady(final Bitmap resource, GlideAnimation anim) {

                                                // On URL2 success the downloaded bitmap replaces the
                                                // stored CHATGROUPS image, which is applied again and
                                                // the list is shown.
                                                ChatGroupListActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Same sequence as the URL1 path (replace the stored
                                                        // CHATGROUPS row, reapply it, rebuild the list), but
                                                        // without a try block around it.
                                                        nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"CHATGROUPS"});
                                                        nvDataStorageObject.addDynamicImage("CHATGROUPS", GlobalVariables.DbBitmapUtility.getBytes(resource));
                                                        Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                        if (cursor1 != null && cursor1.getCount() > 0) {
                                                            cursor1.moveToFirst();
                                                            while (cursor1.isAfterLast() == false) {
                                                                String s = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                                if (s.equalsIgnoreCase("CHATGROUPS")) {
                                                                    byte[] bytes = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                    Bitmap bitmap = GlobalVariables.DbBitmapUtility.getImage(bytes);
                                                                    Drawable d = new BitmapDrawable(bitmap);
                                                                    relback.setBackground(d);
                                                                }
                                                                cursor1.moveToNext();
                                                            }
                                                        }
                                                        cursor1.close();

                                                        DisplayList();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                // When both URLs fail, the image already stored from
                                                // an earlier run, if any, is reapplied, and the list
                                                // is still shown.
                                                super.onLoadFailed(e, errorDrawable);

                                                Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if (cursor1 != null && cursor1.getCount() > 0) {
                                                    cursor1.moveToFirst();
                                                    while (cursor1.isAfterLast() == false) {
                                                        String s = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                        if (s.equalsIgnoreCase("CHATGROUPS")) {
                                                            byte[] bytes = cursor1.getBlob(cursor1.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            Bitmap bitmap = GlobalVariables.DbBitmapUtility.getImage(bytes);
                                                            Drawable d = new BitmapDrawable(bitmap);
                                                            relback.setBackground(d);
                                                        }
                                                        cursor1.moveToNext();
                                                    }
                                                }
                                                cursor1.close();

                                                DisplayList();
                                            }
                                        });
                            }

                        });


            } else {
                adframe.setVisibility(View.VISIBLE);
                relback.setClickable(false);
                relback.setEnabled(false);

                Toast.makeText(ChatGroupListActivity.this, "No Groups", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the farmer's registration data from tblUser, fetches the farmer details over the
     * network, and starts the group fetch only when details come back.
     */
    public class AsyncDetail extends AsyncTask<Void, Integer, String> {
        /**
         * Declares its own progress dialog, which hides the activity's field of the same name.
         */
        ProgressDialog Dialog;
        private List<HashMap<String, String>> ViewdetailFarmerCollection;
        /**
         * Set when the background step throws; onPostExecute uses it to choose the error path.
         */
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {

            try {
                Dialog = new ProgressDialog(ChatGroupListActivity.this, R.style.ProgressHUD);
                // The same helper is called with true here and with false in onPostExecute to show
                // and then hide the progress dialog.
                GlobalVariables.ProgressDialogStatic(ChatGroupListActivity.this, Dialog, true, "Please Wait...");
                ViewdetailFarmerCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                // RegNo and FarmerID come from the first tblUser row; if there is no row, the
                // globals keep their earlier values.
                Cursor cursor1 = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor1 != null && cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    GlobalVariables.RegNo = cursor1.getString(cursor1.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (cursor1 != null) cursor1.close();

                ViewdetailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);

            } catch (Exception ex) {
                // On failure, HomeActivityNew is started and this activity finished from the
                // background thread; onPostExecute then still runs, on the error path.
                isProb = true;

                ex.printStackTrace();
                Intent i = new Intent(getApplicationContext(),
                        HomeActivityNew.class);
                startActivity(i);
                finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String Rsult) {
            // The progress dialog is hidden before either result path runs.
            GlobalVariables.ProgressDialogStatic(ChatGroupListActivity.this, Dialog, false, "Please Wait...");
            try {
                if (isProb) {
                    // On error the host alternates between the two configured hosts. Example: a
                    // HOST_NAME containing ".net" becomes HOST_NAME_IN; any other becomes
                    // HOST_NAME_NET, so the next attempt uses the other one.
                    if (GlobalVariables.HOST_NAME.contains(".net")) {
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                    } else {
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                    }
                    Toast.makeText(ChatGroupListActivity.this, R.string.technical_error, Toast.LENGTH_LONG)
                            .show();
                } else {
                    if(ViewdetailFarmerCollection!=null && ViewdetailFarmerCollection.size()>0) {
                        // The details must be stored globally before the group task starts,
                        // because that task reads entry 0 of this list.
                        GlobalVariables.detailFarmerCollection = ViewdetailFarmerCollection;

                        AsyncViewGroupByFarmerID asyGroup = new AsyncViewGroupByFarmerID();
                        asyGroup.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        // Empty or null details end the screen and return to HomeActivityNew
                        // without fetching groups.
                        Intent i = new Intent(ChatGroupListActivity.this,
                                HomeActivityNew.class);
                        startActivity(i);
                        finish();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();

                // Any exception on the result path also returns to HomeActivityNew.
                Intent i = new Intent(getApplicationContext(),
                        HomeActivityNew.class);
                startActivity(i);
                finish();
            }
        }
    }
}
