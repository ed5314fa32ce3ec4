/*
 * Shows a weather screen for the farmer's district and taluka. It has a short forecast of up to
 * three days in fixed blocks at the top, a list of weather rows below, and a background image that
 * can be downloaded. onCreate first shows rows cached in the tblWeather table. When the device is
 * online, it then runs AsyncWeather_New to fill the forecast blocks, and that task's onPostExecute
 * starts AsyncWeather to fetch fresh rows, replace the cache and refresh the list and background.
 * The list and the forecast both pass through static collections in GlobalVariables, which
 * DisplayList and the block-filling code read. Opening the screen also sets the weather message
 * count to zero, clears the app's notifications and sets the launcher badge to the sum of the
 * remaining counts.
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
import android.widget.AbsListView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class WeatherHome extends Activity {
    String contact = null;
    /**
     * Database helper built with this activity as its context at field initialization, before
     * onCreate runs. The activity and all three tasks share it to read and write the weather
     * cache, the message count table and the stored background images.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * ViewWeatherCollection holds the list rows, filled either from tblWeather or from
     * WebServices.ViewWeather inside AsyncWeather. ViewWeatherNewCollection holds the forecast
     * days from WebServices.ViewWeather_New. Each is copied into the GlobalVariables field of the
     * same name, and the display code reads from there rather than from these fields.
     */
    List<HashMap<String, String>> ViewWeatherCollection, DataCollection1, ViewWeatherNewCollection;
    /**
     * Progress dialog shared by AsyncWeather_New and AsyncWeather. Each task assigns a new
     * instance in its onPreExecute, so this field can only hide the dialog created most recently.
     * The chain runs the two tasks one after the other, which keeps their dialogs from
     * overlapping.
     */
    ProgressDialog Dialog;
    /**
     * Adapter for the list, rebuilt from GlobalVariables.ViewWeatherCollection on every
     * DisplayList call instead of being updated in place.
     */
    BinderDataWeather bindingDataGrid;
    ListView list_grid;
    TextView tvBack;
    private ImageView tvScroll;
    /**
     * Forecast views are numbered by day. Views ending in 1 show collection index 0, views ending
     * in 2 show index 1, and views ending in 3 show index 2. tvCloud1 and tvCloudDesc1 are bound
     * to the ids tvCloud and tvCDesc, which lack the numeral.
     */
    private TextView tvArea, tvDate1, tvDate2, tvDate3, tvTemp1, tvTemp2, tvTemp3, tvWind1, tvWind2, tvWind3, tvWindDir1, tvWindDir2, tvWindDir3, tvRain1, tvRain2, tvRain3, tvCloud1, tvCloud2, tvCloud3, tvCloudDesc1, tvCloudDesc2, tvCloudDesc3;
    private LinearLayout llDate1,llDate2,llDate3;
    /**
     * Each RelativeLayout wraps one value row (temperature, wind, rain or cloud) inside the first
     * day block. AsyncWeather_New hides a row when its value is missing, so a day block can show
     * fewer than four rows.
     */
    private RelativeLayout tvtemp1rl,tvWind1rl,tvRain1rl,tvCloud1rl;
    private RelativeLayout tvtemp2rl,tvWind2rl,tvRain2rl,tvCloud2rl;
    private RelativeLayout tvtemp3rl,tvWind3rl,tvRain3rl,tvCloud3rl;
    /**
     * Root layout whose background is first the bundled drawable and then any stored image named
     * WEATHER. It is redrawn whenever a new background image is saved.
     */
    private RelativeLayout relback;
    /**
     * Bundled default background, held so the screen has an image even when no image has been
     * stored or downloaded yet.
     */
    Drawable dr;
    /**
     * Back does not pop the activity stack. It starts HomeActivityNew explicitly and finishes this
     * screen, the same route taken by the on-screen back text and the OK button of the no-post
     * dialog.
     */
    @Override
    public void onBackPressed() {
        Intent inte = new Intent(WeatherHome.this, HomeActivityNew.class);
        startActivity(inte);
        WeatherHome.this.finish();
    }

    /**
     * Selects the message in showNopostDialog. This class only ever sets it to "HAVAMAAN", which
     * matches neither named case, so the dialog shows the general nopostavail text.
     */
    private String from;

    /**
     * Builds the screen in a fixed order. It applies the locale, inflates the layout, sets the
     * background, binds every view, then either starts the network chain or falls back to the
     * cache. Any exception anywhere in this sequence is caught at the end and logged, which leaves
     * the remaining setup undone.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_SECURE: block screenshots of this screen
            WeatherHome.this.getWindow().setFlags(8192, 8192);
            // The locale is applied before setContentView, so the layout inflated below uses the
            // chosen locale's strings.
            // Value 1 selects "gu", value 8 selects "en", and anything else is read from tblUser.
            if (GlobalVariables.selectedLanguage == 1) {
                Locale myLocale = new Locale("gu");
                Locale.setDefault(myLocale);
                Configuration configuration = new Configuration();
                configuration.locale = myLocale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else if (GlobalVariables.selectedLanguage == 8) {
                Locale myLocale = new Locale("en");
                Locale.setDefault(myLocale);
                Configuration configuration = new Configuration();
                configuration.locale = myLocale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else {
                // Reads the stored language only when the global setting is neither 1 nor 8. With
                // no user row, the locale is left as it is and selectedLanguage keeps its old
                // value.
                Cursor query = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if (query != null && query.getCount() > 0) {
                    query.moveToFirst();
                    // The parsed value is written back into GlobalVariables.selectedLanguage, so
                    // later checks in this class see it. They use it to choose Gujarati district
                    // names, wind directions and cloud descriptions. A stored value other than 1
                    // falls through to English here.
                    GlobalVariables.selectedLanguage = Integer.parseInt(query.getString(query.getColumnIndex("FarmerLanguage")) + "");
                    if (GlobalVariables.selectedLanguage == 1) {
                        Locale myLocale = new Locale("gu");
                        Locale.setDefault(myLocale);
                        Configuration configuration = new Configuration();
                        configuration.locale = myLocale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    } else {
                        Locale myLocale = new Locale("en");
                        Locale.setDefault(myLocale);
                        Configuration configuration = new Configuration();
                        configuration.locale = myLocale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    }
                }
                if (query != null)
                    query.close();
            }
            // Inflation happens only after the locale update, so every string resource in
            // weather_home resolves in the selected language.
            setContentView(R.layout.weather_home);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            relback = (RelativeLayout) findViewById(R.id.relback);
            // Sets the bundled image first so a background is always present. The loop below then
            // replaces it with a stored WEATHER image if one exists.
            dr = getResources().getDrawable(R.drawable.bba);
            relback.setBackground(dr);
            Cursor c = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (c.isAfterLast() == false) {
                    String MODULE = c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                    // Names are matched ignoring case. If several rows are named WEATHER, each one
                    // in turn is set as the background, so the last row read is the one that stays
                    // visible.
                    if (MODULE.equalsIgnoreCase("WEATHER")) {
                        byte[] outImage = c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                        BitmapDrawable dr = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                        relback.setBackground(dr);
                    }
                    c.moveToNext();
                }
            }
            c.close();
            tvArea = (TextView) findViewById(R.id.area);
            // The area header uses the first entry of the farmer details. The DistrictNameG and
            // TalukaNameG keys are used for language 1 and the plain keys otherwise, joined as
            // "district - taluka". With no details loaded, the header keeps its layout text.
            if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > 0) {
                if (GlobalVariables.selectedLanguage == 1) {
                    tvArea.setText(GlobalVariables.detailFarmerCollection.get(0).get("DistrictNameG") + " - " + GlobalVariables.detailFarmerCollection.get(0).get("TalukaNameG"));
                } else {
                    tvArea.setText(GlobalVariables.detailFarmerCollection.get(0).get("DistrictName") + " - " + GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
                }
            }
            llDate1 = (LinearLayout)findViewById(R.id.datell1);
            llDate2 = (LinearLayout)findViewById(R.id.datell2);
            llDate3 = (LinearLayout)findViewById(R.id.datell3);

            tvDate1 = (TextView) findViewById(R.id.date1);
            tvDate2 = (TextView) findViewById(R.id.date2);
            tvDate3 = (TextView) findViewById(R.id.date3);
            tvTemp1 = (TextView) findViewById(R.id.tvtemp1);
            tvTemp2 = (TextView) findViewById(R.id.tvtemp2);
            tvTemp3 = (TextView) findViewById(R.id.tvtemp3);
            tvWind1 = (TextView) findViewById(R.id.tvWind1);
            tvWind2 = (TextView) findViewById(R.id.tvWind2);
            tvWind3 = (TextView) findViewById(R.id.tvWind3);
            tvWindDir1 = (TextView) findViewById(R.id.tvWindDirection1);
            tvWindDir2 = (TextView) findViewById(R.id.tvWindDirection2);
            tvWindDir3 = (TextView) findViewById(R.id.tvWindDirection3);
            tvRain1 = (TextView) findViewById(R.id.tvRain1);
            tvRain2 = (TextView) findViewById(R.id.tvRain2);
            tvRain3 = (TextView) findViewById(R.id.tvRain3);
            tvCloud1 = (TextView) findViewById(R.id.tvCloud);
            tvCloud2 = (TextView) findViewById(R.id.tvCloud2);
            tvCloud3 = (TextView) findViewById(R.id.tvCloud3);
            tvCloudDesc1 = (TextView) findViewById(R.id.tvCDesc);
            tvCloudDesc2 = (TextView) findViewById(R.id.tvCDesc2);
            tvCloudDesc3 = (TextView) findViewById(R.id.tvCDesc3);

            tvtemp1rl = (RelativeLayout) findViewById(R.id.rl1);
            tvWind1rl = (RelativeLayout) findViewById(R.id.rl2);
            tvRain1rl = (RelativeLayout) findViewById(R.id.rl3);
            tvCloud1rl = (RelativeLayout) findViewById(R.id.rl4);


            tvtemp2rl = (RelativeLayout) findViewById(R.id.rl11);
            tvWind2rl = (RelativeLayout) findViewById(R.id.rl12);
            tvRain2rl = (RelativeLayout) findViewById(R.id.rl13);
            tvCloud2rl = (RelativeLayout) findViewById(R.id.rl14);



            tvtemp3rl = (RelativeLayout) findViewById(R.id.rl31);
            tvWind3rl = (RelativeLayout) findViewById(R.id.rl32);
            tvRain3rl = (RelativeLayout) findViewById(R.id.rl33);
            tvCloud3rl = (RelativeLayout) findViewById(R.id.rl43);

            // All three forecast blocks start hidden. Only AsyncWeather_New makes some of them
            // visible, once it knows how many forecast days the service returned.
            llDate1.setVisibility(View.GONE);
            llDate2.setVisibility(View.GONE);
            llDate3.setVisibility(View.GONE);
            // With a connection, cached rows are shown at once and the network chain then
            // refreshes them. The badge is reset inside AsyncWeather, so this branch does not
            // start AsyncRemoveShortcutBadgerWeather.
            if (GlobalVariables.isNetworkConnection(this)) {
                Cursor retunrcursor = nvDataStorageObject.getAllData("tblWeather", "", "");
                if (retunrcursor != null && retunrcursor.getCount() > 0) {
                    ViewWeatherCollection = new ArrayList<HashMap<String, String>>();
                    retunrcursor.moveToFirst();
                    while (retunrcursor.isAfterLast() == false) {
                        HashMap<String, String> hashMapdisplay = new HashMap<String, String>();
                        // Every column is prefixed with "" before being stored in the map. A SQL
                        // NULL therefore becomes the four-letter string "null" instead of a null
                        // map value, so the adapter always receives strings.
                        hashMapdisplay.put(GlobalVariables.USER_CONTACT_NO, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        hashMapdisplay.put(GlobalVariables.DATE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.DATE)));
                        hashMapdisplay.put(GlobalVariables.SMS, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SMS)));
                        hashMapdisplay.put(GlobalVariables.HI_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.HI_TEMP)));
                        hashMapdisplay.put(GlobalVariables.LOW_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.LOW_TEMP)));
                        hashMapdisplay.put(GlobalVariables.WIND, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND)));
                        hashMapdisplay.put(GlobalVariables.WIND_DIRECTION, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTION)));
                        hashMapdisplay.put(GlobalVariables.WIND_DIRECTIONG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTIONG)));
                        hashMapdisplay.put(GlobalVariables.SUNRISE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNRISE)));
                        hashMapdisplay.put(GlobalVariables.SUNSET, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNSET)));
                        hashMapdisplay.put(GlobalVariables.IMG_URL, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.IMG_URL)));
                        hashMapdisplay.put(GlobalVariables.RAINQTY, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.RAINQTY)));
                        hashMapdisplay.put(GlobalVariables.CLOUDCOVER, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDCOVER)));
                        hashMapdisplay.put(GlobalVariables.CLOUDDESC, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESC)));
                        hashMapdisplay.put(GlobalVariables.CLOUDDESCG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESCG)));
                        ViewWeatherCollection.add(hashMapdisplay);
                        retunrcursor.moveToNext();
                    }
                    // Publishing to the global field before DisplayList is required, because
                    // DisplayList builds its adapter from GlobalVariables.ViewWeatherCollection
                    // and not from the local field.
                    GlobalVariables.ViewWeatherCollection = ViewWeatherCollection;
                    DisplayList();
                }
                if (retunrcursor != null)
                    retunrcursor.close();
                // Starts the chain on the thread pool executor. AsyncWeather_New runs first, and
                // its onPostExecute starts AsyncWeather whether or not forecast data arrived. A
                // fetch therefore happens on every online open of the screen.
                AsyncWeather_New obj = new AsyncWeather_New();
                obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The WrongConstant lint check is suppressed on onCreate.
                Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
                // Offline path: only the cache can be shown. The forecast blocks stay hidden
                // because AsyncWeather_New never runs here.
                Cursor retunrcursor = nvDataStorageObject.getAllData("tblWeather", "", "");
                if (retunrcursor != null && retunrcursor.getCount() > 0) {
                    ViewWeatherCollection = new ArrayList<HashMap<String, String>>();
                    retunrcursor.moveToFirst();
                    while (retunrcursor.isAfterLast() == false) {
                        HashMap<String, String> hashMapdisplay = new HashMap<String, String>();
                        hashMapdisplay.put(GlobalVariables.USER_CONTACT_NO, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                        hashMapdisplay.put(GlobalVariables.DATE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.DATE)));
                        hashMapdisplay.put(GlobalVariables.SMS, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SMS)));
                        hashMapdisplay.put(GlobalVariables.HI_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.HI_TEMP)));
                        hashMapdisplay.put(GlobalVariables.LOW_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.LOW_TEMP)));
                        hashMapdisplay.put(GlobalVariables.WIND, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND)));
                        hashMapdisplay.put(GlobalVariables.WIND_DIRECTION, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTION)));
                        hashMapdisplay.put(GlobalVariables.WIND_DIRECTIONG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTIONG)));
                        hashMapdisplay.put(GlobalVariables.SUNRISE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNRISE)));
                        hashMapdisplay.put(GlobalVariables.SUNSET, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNSET)));
                        hashMapdisplay.put(GlobalVariables.IMG_URL, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.IMG_URL)));
                        hashMapdisplay.put(GlobalVariables.RAINQTY, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.RAINQTY)));
                        hashMapdisplay.put(GlobalVariables.CLOUDCOVER, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDCOVER)));
                        hashMapdisplay.put(GlobalVariables.CLOUDDESC, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESC)));
                        hashMapdisplay.put(GlobalVariables.CLOUDDESCG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESCG)));
                        ViewWeatherCollection.add(hashMapdisplay);
                        retunrcursor.moveToNext();
                    }
                    GlobalVariables.ViewWeatherCollection = ViewWeatherCollection;
                    // The weather count is zeroed and the badge updated even offline, because the
                    // cached messages are now on screen. The update task runs its database work in
                    // onPreExecute, before DisplayList is called.
                    new AsyncRemoveShortcutBadgerWeather().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    DisplayList();
                } else {
                    // With no cached rows and no connection, the screen has nothing to show. The
                    // dialog sends the user home, while the badge is still reset so the weather
                    // count stops adding to it.
                    from = "HAVAMAAN";
                    showNopostDialog();
                    AsyncRemoveShortcutBadgerWeather obj = new AsyncRemoveShortcutBadgerWeather();
                    obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (retunrcursor != null)
                    retunrcursor.close();
            }
            tvBack = (TextView) findViewById(R.id.textViewBack);
            // Same route as onBackPressed: start HomeActivityNew and finish this screen.
            tvBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(WeatherHome.this, HomeActivityNew.class);
                    startActivity(i);
                    WeatherHome.this.finish();
                }
            });
            final RelativeLayout coordinator = (RelativeLayout) findViewById(R.id.coordinator);

            tvScroll = (ImageView) findViewById(R.id.scrollup);
            // The scroll-up image stays hidden until the list's scroll listener in DisplayList
            // finds that the list has moved off its top.
            tvScroll.setVisibility(View.GONE);
            tvScroll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Passes the coordinator layout's top edge as the adapter position to scroll
                    // to. When that top is 0, this scrolls to the first row.
                    list_grid.smoothScrollToPosition(coordinator.getTop());
                }
            });

        } catch (Exception ex) {
            // Any failure during setup ends here with only a log entry. Views bound later in the
            // method may then be left null.
            Log.e("", ex.getMessage());
        }
    }

    /**
     * Shows a modal message built from the no_posttest layout. Because the dialog cannot be
     * cancelled, its OK text is the only exit, and it returns to HomeActivityNew. If inflating or
     * showing the dialog throws, the activity simply finishes.
     */
    void showNopostDialog() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewGroup addView = (ViewGroup) layoutInflater.inflate(R.layout.no_posttest, null);
            TextView txtMessage = (TextView) addView.findViewById(R.id.textView5);
            TextView btnOk = (TextView) addView.findViewById(R.id.ok);
            // Only the "KRUSHISALAH" and "APMC" values get their own text. Every other value,
            // including the "HAVAMAAN" set in onCreate, uses the general nopostavail string.
            if (from.equals("KRUSHISALAH")) {
                txtMessage.setText(getResources().getString(R.string.KRUSHISALAH_nopost));
            } else if (from.equals("APMC")) {
                txtMessage.setText(getResources().getString(R.string.apmc_nopost));
            } else {
                txtMessage.setText(getResources().getString(R.string.nopostavail));
            }
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(WeatherHome.this, HomeActivityNew.class);
                    startActivity(intent);
                    WeatherHome.this.finish();
                }
            });
            // setCancelable(false) blocks back and outside taps. The user must press OK, which
            // also finishes this screen.
            AlertDialog alertbox = new AlertDialog.Builder(this)
                    .setView(addView)
                    .setCancelable(false)
                    .create();
            alertbox.show();
        } catch (Exception e) {
            WeatherHome.this.finish();
        }

    }

    /**
     * Resets the weather message count and updates the launcher badge without fetching anything.
     * The count table is rewritten in onPreExecute on the main thread. doInBackground then cancels
     * notifications and applies the badge total computed there.
     */
    public class AsyncRemoveShortcutBadgerWeather extends AsyncTask<Void, Integer, String> {
        /**
         * Badge total computed in onPreExecute and read in doInBackground; AsyncTask runs these
         * two methods in order.
         */
        private int totalcouunt = 0;

        @Override
        protected void onPreExecute() {
            Cursor retunrcursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            // Reads only the first row of the count table. The delete-then-insert below keeps that
            // table at a single row, which every later read relies on.
            retunrcursor.moveToFirst();
            // Each count is stored as text and parsed as an int. A missing or non-numeric value
            // throws NumberFormatException, and because nothing here catches it, the exception is
            // not handled inside this task.
            int BasicsCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int WeatherCount = 0;
            int GGRCCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int ApmcCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int AlertCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int NewsCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            retunrcursor.close();
            // WeatherCount is forced to 0, so the badge counts only the other modules. For
            // example, Basics 3, GGRC 2, APMC 1, Alerts 4 and News 5 give a total of 15, whatever
            // the old weather count was.
            totalcouunt = BasicsCount + WeatherCount + GGRCCount + AlertCount + NewsCount + ApmcCount;
            ContentValues cv = new ContentValues();
            cv.put(GlobalVariables.BASICSCOUNT, BasicsCount);
            cv.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
            cv.put(GlobalVariables.GGRCCOUNT, GGRCCount);
            cv.put(GlobalVariables.APMCCOUNT, ApmcCount);
            cv.put(GlobalVariables.ALERTSCOUNT, AlertCount);
            cv.put(GlobalVariables.NEWSCOUNT, NewsCount);
            // Deleting every row and inserting a single new one rewrites all six counts at once.
            // The unchanged counts are written back with their old values, and only the weather
            // count changes.
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, cv);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll removes every notification this app has posted, not only weather ones.
                // The badge set on the next line still reflects the other modules' counts.
                nMgr.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
            } catch (Exception ex) {
                ex.printStackTrace();
                // On any failure while cancelling notifications or applying the badge, the stack
                // trace is printed and the activity is closed.
                WeatherHome.this.finish();
            }
            return null;
        }

    }

    /**
     * Resets the weather count and badge as AsyncRemoveShortcutBadgerWeather does, then fetches
     * the list rows from WebServices.ViewWeather. On success it replaces the tblWeather cache,
     * downloads a background image and redisplays. On an empty or failed fetch it redisplays the
     * existing cache instead.
     */
    public class AsyncWeather extends AsyncTask<Void, Integer, String> {
        private int totalcouunt = 0;
        /**
         * Declared but not read or written anywhere in the task.
         */
        private String[] GlobalCount1;

        @Override
        protected void onPreExecute() {
            Cursor retunrcursor = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            retunrcursor.moveToFirst();
            int BasicsCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int WeatherCount = 0;
            int GGRCCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int ApmcCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int AlertCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int NewsCount = Integer.parseInt(retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.NEWSCOUNT)));
            retunrcursor.close();
            totalcouunt = BasicsCount + WeatherCount + GGRCCount + AlertCount + NewsCount + ApmcCount;
            ContentValues cv = new ContentValues();
            cv.put(GlobalVariables.BASICSCOUNT, BasicsCount);
            cv.put(GlobalVariables.WEATHERCOUNT, WeatherCount);
            cv.put(GlobalVariables.GGRCCOUNT, GGRCCount);
            cv.put(GlobalVariables.APMCCOUNT, ApmcCount);
            cv.put(GlobalVariables.ALERTSCOUNT, AlertCount);
            cv.put(GlobalVariables.NEWSCOUNT, NewsCount);
            nvDataStorageObject.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
            nvDataStorageObject.insertData(GlobalVariables.TABLE_MSGCOUNT, cv);
            Dialog = new ProgressDialog(WeatherHome.this, R.style.ProgressHUD);
            Cursor c = nvDataStorageObject.getAllData("tblWeather", "", "");
            Dialog = new ProgressDialog(WeatherHome.this, R.style.ProgressHUD);
            // The progress dialog appears only when the cache is empty. When cached rows exist
            // they are already on screen, so the refresh runs without blocking the view.
            if (c != null && c.getCount() > 0)
                Log.e("", "");
            else
                GlobalVariables.ProgressDialogStatic(WeatherHome.this, Dialog, true, "Please Wait...");
            if (c != null)
                c.close();
            // The global list is cleared before the fetch and reassigned in onPostExecute from
            // whatever the fetch produced.
            GlobalVariables.ViewWeatherCollection = null;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
                ShortcutBadger.applyCount(getApplicationContext(), totalcouunt);
                // The result is written to the activity field, not to the global one. AsyncTask
                // makes values set in doInBackground visible to onPostExecute, which copies the
                // field into GlobalVariables.
                ViewWeatherCollection = WebServices.ViewWeather();
            } catch (Exception ex) {
                ex.printStackTrace();
                WeatherHome.this.finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is hidden only if it is currently showing. When the cache was
                // non-empty, onPreExecute never showed it.
                if (Dialog != null && Dialog.isShowing()) {
                    GlobalVariables.ProgressDialogStatic(WeatherHome.this, Dialog, false, "Please Wait...");
                }
                GlobalVariables.ViewWeatherCollection = ViewWeatherCollection;
                if (ViewWeatherCollection != null && ViewWeatherCollection.size() > 0) {
                    // The cache is cleared only when the fetch returned at least one row. An empty
                    // or failed fetch therefore leaves the previous rows in tblWeather.
                    nvDataStorageObject.deleteAllData("tblWeather");
                    for (int s = 0; s < GlobalVariables.ViewWeatherCollection.size(); s++) {
                        ContentValues cvValues = new ContentValues();
                        // The contact column is filled from GlobalVariables.Mobile, not from the
                        // service row, so each cached row carries the current user's number.
                        cvValues.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
                        cvValues.put(GlobalVariables.DATE, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.DATE));
                        cvValues.put(GlobalVariables.SMS, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.SMS));
                        cvValues.put(GlobalVariables.HI_TEMP, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.HI_TEMP));
                        cvValues.put(GlobalVariables.LOW_TEMP, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.LOW_TEMP));
                        cvValues.put(GlobalVariables.SUNRISE, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.SUNRISE));
                        cvValues.put(GlobalVariables.CLOUDCOVER, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.CLOUDCOVER));
                        cvValues.put(GlobalVariables.RAINQTY, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.RAINQTY));
                        cvValues.put(GlobalVariables.SUNSET, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.SUNSET));
                        cvValues.put(GlobalVariables.IMG_URL, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.IMG_URL));

                        cvValues.put(GlobalVariables.WIND, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.WIND));
                        cvValues.put(GlobalVariables.WIND_DIRECTION, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.WIND_DIRECTION));
                        cvValues.put(GlobalVariables.WIND_DIRECTIONG, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.WIND_DIRECTIONG));
                        cvValues.put(GlobalVariables.CLOUDDESC, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.CLOUDDESC));
                        cvValues.put(GlobalVariables.CLOUDDESCG, GlobalVariables.ViewWeatherCollection.get(s).get(GlobalVariables.CLOUDDESCG));
                        nvDataStorageObject.insertData("tblWeather", cvValues);
                    }
                    // Loads the image at the "URL1" key of the first fetched row as a 100 by 100
                    // bitmap. On failure it tries "URL2", and if that also fails it reapplies the
                    // stored WEATHER image. These keys are not written to tblWeather, so this
                    // download is only possible from fresh service rows.
                    Glide.with(getApplicationContext())
                            .load(GlobalVariables.ViewWeatherCollection.get(0).get("URL1"))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The database update and the background change are posted to
                                    // the UI thread because relback is a view and may only be
                                    // changed there.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                // The old WEATHER row is deleted before the new one
                                                // is added, so the table keeps at most one image per
                                                // module name and the reload below finds the new
                                                // bytes.
                                                final String selection0 = GlobalVariables.DYNAMICBACKGROUND_NAME + "=?";
                                                String[] args01 = {"WEATHER"};
                                                nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, selection0, args01);
                                                byte[] obj = GlobalVariables.DbBitmapUtility.getBytes(resource);
                                                nvDataStorageObject.addDynamicImage("WEATHER", obj);
                                                // Reads the image back from the table rather than
                                                // using the downloaded bitmap directly. What appears
                                                // on screen is therefore exactly what will be loaded
                                                // on the next launch.
                                                Cursor c = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                if (c != null && c.getCount() > 0) {
                                                    c.moveToFirst();
                                                    while (c.isAfterLast() == false) {
                                                        String MODULE = c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                        if (MODULE.equalsIgnoreCase("WEATHER")) {
                                                            byte[] outImage = c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                            BitmapDrawable dr = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                            relback.setBackground(dr);
                                                        }
                                                        c.moveToNext();
                                                    }
                                                }
                                                c.close();
                                            } catch (Exception ex) {
                                                // Failures here are only shown as a short toast. The
                                                // background then stays as it was.
                                                Toast.makeText(getApplicationContext(), ex.getLocalizedMessage() + "", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // Fallback load from "URL2", using the same save-and-reapply
                                    // steps as the first target. Unlike the first target, this one
                                    // has no try/catch around them.
                                    Glide.with(getApplicationContext())
                                            .load(GlobalVariables.ViewWeatherCollection.get(0).get("URL2"))
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                                @Override
                                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            nvDataStorageObject.deleteByCondition(GlobalVariables.TABLE_DYNAMICBACKGROUNDS, GlobalVariables.DYNAMICBACKGROUND_NAME + "=?", new String[]{"WEATHER"});
                                                            nvDataStorageObject.addDynamicImage("WEATHER", GlobalVariables.DbBitmapUtility.getBytes(resource));
                                                            Cursor c = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                            if (c != null && c.getCount() > 0) {
                                                                c.moveToFirst();
                                                                while (c.isAfterLast() == false) {
                                                                    String MODULE = c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                                    if (MODULE.equalsIgnoreCase("WEATHER")) {
                                                                        byte[] outImage = c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                        BitmapDrawable dr = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                                        relback.setBackground(dr);
                                                                    }
                                                                    c.moveToNext();
                                                                }
                                                            }
                                                            c.close();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    super.onLoadFailed(e, errorDrawable);
                                                    // Both URLs failed, so the background is restored
                                                    // from whatever WEATHER image is already stored. If
                                                    // none is stored, the bundled drawable set in
                                                    // onCreate remains.
                                                    Cursor c = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                                                    if (c != null && c.getCount() > 0) {
                                                        c.moveToFirst();
                                                        while (c.isAfterLast() == false) {
                                                            String MODULE = c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                                                            if (MODULE.equalsIgnoreCase("WEATHER")) {
                                                                byte[] outImage = c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                                                BitmapDrawable dr = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                                                relback.setBackground(dr);
                                                            }
                                                            c.moveToNext();
                                                        }
                                                    }
                                                    c.close();
                                                }
                                            });
                                }
                            });
                    // DisplayList runs right after the image request is issued, without waiting
                    // for it. The list appears first and the background changes later, when a
                    // download succeeds.
                    DisplayList();
                } else {
                    // Empty or failed fetch: the stored background is reapplied and the list is
                    // rebuilt from the cache, which was left untouched above.
                    Cursor c = nvDataStorageObject.generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        while (c.isAfterLast() == false) {
                            String MODULE = c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME));
                            if (MODULE.equalsIgnoreCase("WEATHER")) {
                                byte[] outImage = c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG));
                                BitmapDrawable dr = new BitmapDrawable(GlobalVariables.DbBitmapUtility.getImage(outImage));
                                relback.setBackground(dr);
                            }
                            c.moveToNext();
                        }
                    }
                    c.close();
                    Cursor retunrcursor = nvDataStorageObject.getAllData("tblWeather", "", "");
                    // When cached rows exist they are re-read into a new collection and
                    // republished. The badge task is started once more, even though onPreExecute
                    // has already zeroed the weather count.
                    if (retunrcursor != null && retunrcursor.getCount() > 0) {
                        ViewWeatherCollection = new ArrayList<HashMap<String, String>>();
                        retunrcursor.moveToFirst();
                        while (retunrcursor.isAfterLast() == false) {
                            HashMap<String, String> hashMapdisplay = new HashMap<String, String>();
                            hashMapdisplay.put(GlobalVariables.USER_CONTACT_NO, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.USER_CONTACT_NO)));
                            hashMapdisplay.put(GlobalVariables.DATE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.DATE)));
                            hashMapdisplay.put(GlobalVariables.SMS, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SMS)));
                            hashMapdisplay.put(GlobalVariables.HI_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.HI_TEMP)));
                            hashMapdisplay.put(GlobalVariables.LOW_TEMP, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.LOW_TEMP)));
                            hashMapdisplay.put(GlobalVariables.WIND, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND)));
                            hashMapdisplay.put(GlobalVariables.WIND_DIRECTION, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTION)));
                            hashMapdisplay.put(GlobalVariables.WIND_DIRECTIONG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.WIND_DIRECTIONG)));
                            hashMapdisplay.put(GlobalVariables.SUNRISE, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNRISE)));
                            hashMapdisplay.put(GlobalVariables.SUNSET, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.SUNSET)));
                            hashMapdisplay.put(GlobalVariables.IMG_URL, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.IMG_URL)));
                            hashMapdisplay.put(GlobalVariables.RAINQTY, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.RAINQTY)));
                            hashMapdisplay.put(GlobalVariables.CLOUDCOVER, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDCOVER)));
                            hashMapdisplay.put(GlobalVariables.CLOUDDESC, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESC)));
                            hashMapdisplay.put(GlobalVariables.CLOUDDESCG, "" + retunrcursor.getString(retunrcursor.getColumnIndex(GlobalVariables.CLOUDDESCG)));
                            ViewWeatherCollection.add(hashMapdisplay);
                            retunrcursor.moveToNext();
                        }
                        GlobalVariables.ViewWeatherCollection = ViewWeatherCollection;
                        AsyncRemoveShortcutBadgerWeather obj = new AsyncRemoveShortcutBadgerWeather();
                        obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        DisplayList();
                    } else {
                        // With an empty cache, DisplayList is still called. The adapter then
                        // receives the null or empty global collection set at the top of
                        // onPostExecute.
                        DisplayList();
                    }
                    if (retunrcursor != null)
                        retunrcursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("", "");
                // Any exception while saving rows or starting the image load closes the activity,
                // after printing the stack trace.
                WeatherHome.this.finish();
            }
        }
    }

    /**
     * Fetches the forecast from WebServices.ViewWeather_New and fills the three day blocks. It
     * always starts AsyncWeather at the end, so the list refresh follows the forecast even when
     * the forecast is empty.
     */
    public class AsyncWeather_New extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(WeatherHome.this, R.style.ProgressHUD);
            // Unlike AsyncWeather, this task always shows the progress dialog, because the
            // forecast is never cached and the blocks stay empty until this call returns.
            GlobalVariables.ProgressDialogStatic(WeatherHome.this, Dialog, true, "Please Wait...");
            // The global forecast is cleared first. It is set again in onPostExecute only when the
            // fetch returns at least one day.
            GlobalVariables.ViewWeatherNewCollection = null;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                ViewWeatherNewCollection = WebServices.ViewWeather_New();

            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed forecast fetch closes the activity from the background thread.
                // onPostExecute still runs afterwards and starts AsyncWeather.
                WeatherHome.this.finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                GlobalVariables.ProgressDialogStatic(WeatherHome.this, Dialog, false, "Please Wait...");
                // The forecast size selects which blocks appear. A size of 1 shows block 1, 2
                // shows blocks 1 and 2, and 3 shows all three. Zero days, or any size above 3,
                // hides every block.
                if (ViewWeatherNewCollection != null && ViewWeatherNewCollection.size() > 0) {
                    GlobalVariables.ViewWeatherNewCollection = ViewWeatherNewCollection;
                    if (GlobalVariables.ViewWeatherNewCollection.size() == 1) {
                        llDate1.setVisibility(View.VISIBLE);
                        llDate2.setVisibility(View.GONE);
                        llDate3.setVisibility(View.GONE);
                        // A date is shown only when its key exists. The first 19 characters are
                        // cut off and passed to DateFormat, so the value must be at least that
                        // long; a shorter value throws, which is caught below and closes the
                        // activity.
                        if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("Date"))
                            tvDate1.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Date")).substring(0, 19))));
                        else
                            tvDate1.setText("");

                        // The literal "anyType{}" is treated as a missing value. The temperature
                        // row appears only when both ends are present. For example, LowTemp "22"
                        // and HiTemp "34" display as "22°C-34°C", low value first.
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp1rl.setVisibility(View.VISIBLE);
                            tvTemp1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind1rl.setVisibility(View.VISIBLE);
                            // Wind speed is followed by a space and the localized kmph string.
                            // With language 1 the direction comes from the DirectionG key,
                            // otherwise from WindDirection. A missing key leaves the direction
                            // text empty.
                            tvWind1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("DirectionG"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("DirectionG")));
                                else
                                    tvWindDir1.setText("");

                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("WindDirection"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("WindDirection")));
                                else
                                    tvWindDir1.setText("");
                            }
                        } else {
                            tvWind1rl.setVisibility(View.GONE);
                        }
                        // The rain row is hidden when the value is "anyType{}" or exactly the text
                        // "0". For example, "12" shows as "12 mm". Because this compares text,
                        // "0.0" is not matched and would still show.
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain1rl.setVisibility(View.VISIBLE);
                            tvRain1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")) + " mm");
                        }else{
                            tvRain1rl.setVisibility(View.GONE);
                        }
                        // Cloud cover is hidden for "anyType{}" or "0". Whether a description
                        // follows the percentage depends only on the "clouddesc" key. Language 1
                        // then reads "clouddescG" instead; for example, cover "40" with a
                        // description shows as "40%  " followed by that text.
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud1rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddescG")));
                                } else {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddesc")));
                                }
                            } else {
                                tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud1rl.setVisibility(View.GONE);
                        }
                    } else if (GlobalVariables.ViewWeatherNewCollection.size() == 2) {
                        // Two days: block 1 is filled from index 0 and block 2 from index 1, with
                        // block 3 hidden. The per-row checks are the same as in the single-day
                        // case.
                        llDate1.setVisibility(View.VISIBLE);
                        llDate2.setVisibility(View.VISIBLE);
                        llDate3.setVisibility(View.GONE);
                        if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("Date"))
                            tvDate1.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Date")).substring(0, 19))));
                        else
                            tvDate1.setText("");
                        if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("Date"))
                            tvDate2.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Date")).substring(0, 19))));
                        else
                            tvDate2.setText("");


                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp1rl.setVisibility(View.VISIBLE);
                            tvTemp1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind1rl.setVisibility(View.VISIBLE);
                            tvWind1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("DirectionG"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("DirectionG")));
                                else
                                    tvWindDir1.setText("");
                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("WindDirection"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("WindDirection")));
                                else
                                    tvWindDir1.setText("");
                            }
                        } else {
                            tvWind1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain1rl.setVisibility(View.VISIBLE);
                            tvRain1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")) + " mm");
                        }else{
                            tvRain1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud1rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddescG")));
                                } else {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddesc")));
                                }
                            } else {
                                tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud1rl.setVisibility(View.GONE);
                        }



                        // Second day block: the same four value rules as block 1, applied to index
                        // 1 and the views ending in 2.
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp2rl.setVisibility(View.VISIBLE);
                            tvTemp2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind2rl.setVisibility(View.VISIBLE);
                            tvWind2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("DirectionG"))
                                    tvWindDir2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("DirectionG")));
                                else
                                    tvWindDir2.setText("");
                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("WindDirection"))
                                    tvWindDir2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("WindDirection")));
                                else
                                    tvWindDir2.setText("");
                            }
                        } else {
                            tvWind2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain2rl.setVisibility(View.VISIBLE);
                            tvRain2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")) + " mm");
                        }else{
                            tvRain2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud2rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("clouddescG")));
                                } else {
                                    tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("clouddesc")));
                                }
                            } else {
                                tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud2rl.setVisibility(View.GONE);
                        }
                    } else if (GlobalVariables.ViewWeatherNewCollection.size() == 3) {
                        // Three days: every block is shown and filled from indices 0, 1 and 2 in
                        // order. Any days beyond the third would instead take the final else and
                        // hide all blocks.
                        llDate1.setVisibility(View.VISIBLE);
                        llDate2.setVisibility(View.VISIBLE);
                        llDate3.setVisibility(View.VISIBLE);
                        if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("Date"))
                            tvDate1.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Date")).substring(0, 19))));
                        else
                            tvDate1.setText("");
                        if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("Date"))
                            tvDate2.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Date")).substring(0, 19))));
                        else
                            tvDate2.setText("");
                        if (GlobalVariables.ViewWeatherNewCollection.get(2).containsKey("Date"))
                            tvDate3.setText((DateFormat(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("Date")).substring(0, 19))));
                        else
                            tvDate3.setText("");

                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp1rl.setVisibility(View.VISIBLE);
                            tvTemp1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind1rl.setVisibility(View.VISIBLE);
                            tvWind1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("DirectionG"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("DirectionG")));
                                else
                                    tvWindDir1.setText("");
                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("WindDirection"))
                                    tvWindDir1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("WindDirection")));
                                else
                                    tvWindDir1.setText("");
                            }
                        } else {
                            tvWind1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain1rl.setVisibility(View.VISIBLE);
                            tvRain1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("RainQty")) + " mm");
                        }else{
                            tvRain1rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud1rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(0).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddescG")));
                                } else {
                                    tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("clouddesc")));
                                }
                            } else {
                                tvCloud1.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(0).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud1rl.setVisibility(View.GONE);
                        }

                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp2rl.setVisibility(View.VISIBLE);
                            tvTemp2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind2rl.setVisibility(View.VISIBLE);
                            tvWind2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("DirectionG"))
                                    tvWindDir2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("DirectionG")));
                                else
                                    tvWindDir2.setText("");
                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("WindDirection"))
                                    tvWindDir2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("WindDirection")));
                                else
                                    tvWindDir2.setText("");
                            }
                        } else {
                            tvWind2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain2rl.setVisibility(View.VISIBLE);
                            tvRain2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("RainQty")) + " mm");
                        }else{
                            tvRain2rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud2rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(1).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("clouddescG")));
                                } else {
                                    tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("clouddesc")));
                                }
                            } else {
                                tvCloud2.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(1).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud2rl.setVisibility(View.GONE);
                        }


                        // Third day block: the same four value rules, applied to index 2 and the
                        // views ending in 3.
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("LowTemp")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("HiTemp")).equalsIgnoreCase("anyType{}"))) {
                            tvtemp3rl.setVisibility(View.VISIBLE);
                            tvTemp3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("LowTemp")) + "\u00b0C-" + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("HiTemp")) + "\u00b0C");
                        } else {
                            tvtemp3rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("Wind")).equalsIgnoreCase("anyType{}"))) {
                            tvWind3rl.setVisibility(View.VISIBLE);
                            tvWind3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("Wind")) + " " + getResources().getString(R.string.kmph));
                            if (GlobalVariables.selectedLanguage == 1) {
                                if (GlobalVariables.ViewWeatherNewCollection.get(2).containsKey("DirectionG"))
                                    tvWindDir3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("DirectionG")));
                                else
                                    tvWindDir3.setText("");
                            } else {
                                if (GlobalVariables.ViewWeatherNewCollection.get(2).containsKey("WindDirection"))
                                    tvWindDir3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("WindDirection")));
                                else
                                    tvWindDir3.setText("");
                            }
                        } else {
                            tvWind3rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("RainQty")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("RainQty")).equalsIgnoreCase("0"))){
                            tvRain3rl.setVisibility(View.VISIBLE);
                            tvRain3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("RainQty")) + " mm");
                        }else{
                            tvRain3rl.setVisibility(View.GONE);
                        }
                        if (!(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("CloudCover")).equalsIgnoreCase("anyType{}")) && !(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("CloudCover")).equalsIgnoreCase("0"))) {
                            tvCloud3rl.setVisibility(View.VISIBLE);
                            if (GlobalVariables.ViewWeatherNewCollection.get(2).containsKey("clouddesc")) {
                                if (GlobalVariables.selectedLanguage == 1) {
                                    tvCloud3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("clouddescG")));
                                } else {
                                    tvCloud3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("CloudCover")) + "%  " + String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("clouddesc")));
                                }
                            } else {
                                tvCloud3.setText(String.valueOf(GlobalVariables.ViewWeatherNewCollection.get(2).get("CloudCover")) + "%  ");
                            }
                        }else{
                            tvCloud3rl.setVisibility(View.GONE);
                        }
                    } else {
                        // Sizes other than 1 to 3 reach this branch. All blocks are hidden, so a
                        // forecast longer than three days displays nothing.
                        llDate1.setVisibility(View.GONE);
                        llDate2.setVisibility(View.GONE);
                        llDate3.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or missing forecast leaves all three blocks hidden, the same state
                    // onCreate started with.
                    llDate1.setVisibility(View.GONE);
                    llDate2.setVisibility(View.GONE);
                    llDate3.setVisibility(View.GONE);
                }
                // Starts the list refresh only after the forecast dialog has been hidden above.
                // The AsyncWeather dialog therefore never overlaps the forecast dialog.
                AsyncWeather obj = new AsyncWeather();
                obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("", "");
                // Any exception while filling the blocks, such as a short date string, closes the
                // activity. AsyncWeather is not started in that case.
                WeatherHome.this.finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (GlobalVariables.selectedLanguage == 1) {
                Locale myLocale = new Locale("gu");
                Locale.setDefault(myLocale);
                Configuration configuration = new Configuration();
                configuration.locale = myLocale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else if (GlobalVariables.selectedLanguage == 8) {
                Locale myLocale = new Locale("en");
                Locale.setDefault(myLocale);
                Configuration configuration = new Configuration();
                configuration.locale = myLocale;
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } else {
                Cursor query = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if (query != null && query.getCount() > 0) {
                    query.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(query.getString(query.getColumnIndex("FarmerLanguage")) + "");
                    if (GlobalVariables.selectedLanguage == 1) {
                        Locale myLocale = new Locale("gu");
                        Locale.setDefault(myLocale);
                        Configuration configuration = new Configuration();
                        configuration.locale = myLocale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    } else {
                        Locale myLocale = new Locale("en");
                        Locale.setDefault(myLocale);
                        Configuration configuration = new Configuration();
                        configuration.locale = myLocale;
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    }
                }
                // The cursor is closed whether or not it held a row. Any exception in the whole
                // method is only printed.
                if (query != null) query.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when no rows are laid out, or when the first row is visible with its top edge at 0.
     */
    private boolean listIsAtTop() {
        if (list_grid.getChildCount() == 0)
            return true;
        // The child-count check above guarantees getChildAt(0) exists here. A first row scrolled
        // partly off screen has a negative top, so the method returns false.
        return list_grid.getFirstVisiblePosition() == 0 && list_grid.getChildAt(0).getTop() == 0;
    }


    /**
     * Rebuilds the adapter from GlobalVariables.ViewWeatherCollection and attaches it to the list,
     * replacing any previous adapter and scroll listener. It is called from onCreate and from
     * AsyncWeather, so the list always shows whatever collection was published last.
     */
    private void DisplayList() {
        try {
            bindingDataGrid = new BinderDataWeather(WeatherHome.this, GlobalVariables.ViewWeatherCollection);
            list_grid = (ListView) findViewById(R.id.listViewComp);
            list_grid.setAdapter(bindingDataGrid);
            list_grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Visibility of the scroll-up button is updated only when the scroll state
                    // changes, such as when a fling starts or stops, not on every scrolled pixel.
                    if (listIsAtTop())
                        tvScroll.setVisibility(View.GONE);
                    else
                        tvScroll.setVisibility(View.VISIBLE);

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                        totalItemCount) {
                }
            });
        } catch (Exception ex) {
            // Errors while binding the list are logged with the exception text, and the previous
            // adapter, if any, stays in place.
            Log.e("Catch Error-home", "Loading exception" + ex);
        }
    }
    /**
     * Parser for the first 19 characters of a forecast date, in the form year-month-day, a literal
     * T, then hours, minutes and seconds. It is used only from onPostExecute on the main thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
    /**
     * Holds the most recently parsed forecast date. It is overwritten on each DateFormat call.
     */
    Date convertedDate = new Date();
    /**
     * Parses a timestamp such as yyyy-MM-ddTHH:mm:ss and returns it as dd-MM-yyyy, dropping the
     * time. English locale is used on both sides, so digits and separators do not vary with the
     * Gujarati UI locale.
     */
    private String DateFormat(String dtmm) throws java.text.ParseException {
        String FinalDateTime = null;
        try {
            convertedDate = dateFormat.parse(dtmm);
            SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            FinalDateTime = sdfnewformat.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return FinalDateTime;
    }
}
