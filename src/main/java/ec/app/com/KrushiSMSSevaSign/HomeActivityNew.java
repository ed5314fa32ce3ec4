package ec.app.com.KrushiSMSSevaSign;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The view wiring lives in onResume rather than onCreate, so each return to this screen inflates a
 * new layout and binds every listener again. The inner AsyncTask classes share the activity's
 * fields, such as the district, taluka and village ids and the progress dialog, with the click
 * handlers. A task started by one handler can therefore see values that a later tap has already
 * changed.
 */
public class HomeActivityNew extends Activity {
    private static final String IOS_APP_CLIENT_ID = "foo-bar-baz";
    private static final int PERMISSION_REQUEST_CODE = 200;
    public final static String PREFS_OTP = "ec.app.com.KrushiSMSSevaSign";
    public final static String OTP_CHECK = "CHECKOTP";
    private static final int REQUEST_INVITE = 101;
    public static String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    public static String FACEBOOK_PAGE_ID = "examplepage";
    private static final int MY_PERMISSIONS_REQUEST = 0;
    /**
     * Whole days from today to the farmer's expiry date, set in onResume and clamped to 0 once the
     * date is today or past. It is posted as the Days field of every expiry-message request. Most
     * expiry dialogs test it before their OK button opens a feature screen.
     */
    public long days;
    /**
     * Gap in whole days between today and the registration date, computed by checkforOTP. Both
     * branches there keep it at zero or above. A value above 10 marks the entry period as over and
     * makes OTP verification depend on the farmer's Remark.
     */
    public long daysEntry;
    public ArrayAdapter<String> dataAdapterVillage;
    public ArrayAdapter<String> dataAdapterTaluka;
    public ArrayAdapter dataAdapterArea;
    /**
     * Endpoint of the expiry-message service. Every gated card POSTs Username, Password and Days
     * here when expiry is near, and the XML reply supplies the text and the toll-free number shown
     * in the expiry dialog.
     */
    public String expurl = "http://service-a.example/Service.asmx/ExpireMessage";
    /**
     * Tag passed with each expiry-message request to AppController.addToRequestQueue. All six
     * cards use the same tag, so their requests share one group in the queue.
     */
    public String tag_json_obj = "json_obj_req";
    /**
     * Sent as form fields, together with Days, in the body of every expiry-message POST. The
     * header map built for those requests stays empty.
     */
    public final static String Password = "YOUR_PASSWORD";
    public final static String Username = "YOUR_USERNAME";
    /**
     * Instance copy of GlobalVariables.isEntryPeriodOver. checkforOTP writes it only in the branch
     * where the registration date is today or earlier.
     */
    boolean isEntryPeriodOver;

    private String[] GlobalCount1;

    /**
     * The district and zone lists are parallel: index i in DistId, DistList, DistListG,
     * AgriZoneId, AgriZoneName and AgriZoneNameG all describe the same district row, and index 0
     * is the placeholder with id -1. The spinner position is used directly as this index. The Disp
     * lists refer to the English or the Gujarati list itself and are not copies.
     */
    List<String> AgriZoneId;
    List<String> AgriZoneName;
    List<String> AgriZoneNameG;
    List<String> AgriZoneNameDisp;
    List<String> DistList;
    List<String> DistListG;
    List<String> DistId;
    List<String> DistListDisp;
    /**
     * Built the same way as the district lists, with a -1 placeholder at index 0 and one row per
     * service result. AsyncTaluka and AsyncVillge recreate them on each load, so a selection
     * listener reads whichever list was built last.
     */
    List<String> listTalukaId;
    List<String> listTalukaName;
    List<String> listTalukaNameG;
    List<String> listTalukaNameDisp;
    List<String> listVillageId;
    List<String> listVillageName;
    List<String> listVillageNameG;
    List<String> listVillageNameDisp;
    ImageView i1;
    ImageView i2;
    ImageView i3;
    ImageView i4;
    /**
     * Progress dialog shared by the tasks that show progress. Each of them assigns a new instance
     * in onPreExecute and hides the current one in onPostExecute, so two such tasks running at
     * once end up sharing the later reference.
     */
    ProgressDialog Dialog;
    EditText etMobile;
    TextView tvSend;
    private EditText tvRegno;
    TextView txtSpinnerText;
    private AlertDialog alertDialog;
    DownloadManager downloadManager;
    long downloadReference;
    private ArrayList<Uri> arrayListapkFilepath;
    Spinner spinnerDist;
    Spinner spinnerTaluka;
    Spinner spinnerVillage;
    TextView tvSubmitUpdate;
    TextView tvSubmit;
    TextView tvSubmitIgnore;
    AlertDialog.Builder builder;
    AlertDialog.Builder builder1;
    AlertDialog dialog1;
    EditText etOTP;
    TextView OTPlabel;
    TextView tvLogout;
    ImageView tvSetting;
    /**
     * Location ids chosen in the update dialog, or read from tblUser by AsyncRegUpdateOTP. Null
     * means nothing is chosen, and the submit check then refuses. Background tasks read these
     * fields when they run, not when they are created, so a newer selection changes what they
     * send.
     */
    String strDistId;
    String strTalukaId;
    String strAgroZoneId;
    String strAgroZoneName;
    String strAreaName;
    String strVillageId;
    String strVillageName;
    String appURI;
    /**
     * Copy of GlobalVariables.expdaycheck taken in onResume. It is true when expiry is 0 to 7 days
     * away or exactly 10 days away, and also when the date is past. Each card handler tests it to
     * decide whether the server's expiry message comes first.
     */
    boolean expdaycheck = false;
    Boolean Msgshown = false;
    TextView loading;
    float latestVersion;
    private CardView cardViewBasic, cardViewNews,cardViewAPMC,cardViewWeather,cardViewChat,cardViewGyaan,cardViewAlerts,cardViewGGRC;
    ImageView imgfb,imgrating;
    private ScrollView scrollView;
    private ImageView scrollImg;
    private TextView tvSamacharCount, tvKrushisalahCount,tvWeatherCount,tvAPMCCount,tvGGRCCount,tvAlerts;

    /**
     * Address text sent to UpdateFarmer_1. AsyncRegUpdate builds it from the chosen district,
     * taluka and village names, and AsyncRegUpdateOTP takes it unchanged from the tblUser row.
     */
    String strAdd = "";
    String farmId = "";
    /**
     * SystemClock.elapsedRealtime value of the last accepted location-submit tap. It drives the
     * two-second debounce and is unaffected by changes to the wall clock.
     */
    private long lastClickTime = 0;

    /**
     * Receiver for the version-service reply. onResume replaces it each time after unregistering
     * the previous one, and onDestroy unregisters the last one.
     */
    MyWebReceiver receiver;
    /**
     * Local database wrapper used for tblUser, the message-count table and the crop-advice and
     * APMC post tables. It is created with this activity as its context when the instance is
     * constructed.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(HomeActivityNew.this);

    /**
     * Installed versionName, read in onResume just before the version service is started.
     * MyWebReceiver compares the server's answer with it, so reading it first means the reply is
     * never compared against the empty default.
     */
    private String version = "";
    TextView update;
    /**
     * Firebase registration token. onResume, AsyncAutoLogin and AsyncGenerateOTP refresh it, and
     * the last two send it to the server.
     */
    String id;
    /**
     * The isNotificationEnable preferences file, which stores the isNotification flag as a string.
     * Only the value 1 counts as enabled.
     */
    SharedPreferences sharedpreferences;

    /**
     * Only applies the locale here; the layout inflated below is inflated again by onResume, which
     * wires every view. Language code 1 selects Gujarati and 8 selects English. Any other value
     * makes it read FarmerLanguage from the first tblUser row, store that in
     * GlobalVariables.selectedLanguage, and pick Gujarati only when the stored value is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A secure window is kept out of screenshots and screen recordings, and the system hides
        // its content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);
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
            Cursor cursor;
            cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");

            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                // The empty-string prefix turns a null column into the text null, which parseInt
                // rejects with NumberFormatException. onCreate has no catch around it.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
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
            if (cursor != null) cursor.close();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Back runs the default handling and then System.exit, which ends the whole process. Every
     * static GlobalVariables value is lost, so the next launch starts with fresh statics.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        System.exit(0);
        finishAffinity();
    }

    /**
     * Does all screen setup on every resume: it inflates the layout, registers the receiver, sets
     * the locale, starts auto-login, refreshes the badges and expiry state, starts the version
     * check and binds every listener. Everything after the view lookups sits in one try whose
     * catch is empty. An exception partway through therefore leaves the later listeners unbound
     * without any message.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        // Both calls only ask the runtime for a garbage collection; the runtime is free to ignore
        // them.
        System.gc();
        Runtime.getRuntime().gc();
        // Inflating again creates a new view tree, so every findViewById below returns new views
        // and every listener has to be set again. Views from the previous inflation are no longer
        // on screen.
        setContentView(R.layout.activity_home);

        // drop the receiver registered by an earlier resume before registering a new one
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new MyWebReceiver();
        // Matches the action that the version reply is broadcast with. Adding DEFAULT to the
        // filter lets a broadcast that carries that category still match.
        final IntentFilter intentFilter = new IntentFilter(MyWebReceiver.PROCESS_RESPONSE);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registered with the activity context, so it must be unregistered before the activity
        // goes away. The null check above and onDestroy do that.
        registerReceiver(receiver, intentFilter);

        scrollView = (ScrollView) findViewById(R.id.scrollView3);
        scrollImg = (ImageView) findViewById(R.id.scrolldown);
        tvLogout = (TextView) findViewById(R.id.tvLogout);
        final TextView tollfree = (TextView) findViewById(R.id.tollfree);

        final ImageView imageViewMain = (ImageView) findViewById(R.id.tvShare);
        // Shares plain text made of the Play Store link and the app_share string through a system
        // chooser titled Share via.
        imageViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri.parse("android.resource://" + getPackageName() + "/drawable/logo_km");

                Intent shareIntentImage = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntentImage.setType("text/plain");
                shareIntentImage.putExtra(Intent.EXTRA_TITLE, getApplicationContext().getResources().getString(R.string.app_name));
                shareIntentImage.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSevaSign&hl=en_US" + "\n\n\n "+getApplicationContext().getResources().getString(R.string.app_share));
                startActivity(Intent.createChooser(shareIntentImage, "Share via"));
            }
        });


        cardViewBasic = (CardView) findViewById(R.id.card_viewbasic);
        cardViewNews = (CardView) findViewById(R.id.card_viewnews);
        cardViewWeather = (CardView) findViewById(R.id.card_viewweather);
        cardViewAPMC = (CardView) findViewById(R.id.card_viewapmc);
        cardViewChat = (CardView) findViewById(R.id.card_viewchat);
        cardViewGyaan = (CardView) findViewById(R.id.card_viewgyaan);
        cardViewAlerts = (CardView) findViewById(R.id.card_viewalerts);
        cardViewGGRC = (CardView) findViewById(R.id.card_viewggrc);

        tvSetting = (ImageView) findViewById(R.id.tvSetting);
        imgfb=(ImageView)findViewById(R.id.imageViewfb);
        imgrating=(ImageView)findViewById(R.id.imageViewplaystore);
        TextView txtlatest=(TextView)findViewById(R.id.txtlatest);
        CardView cardViewUpdate=(CardView)findViewById(R.id.card_viewupdate);
        TextView tvDeveloped=(TextView)findViewById(R.id.tvDeveloped);
        update=(TextView) findViewById(R.id.update);
        loading=(TextView) findViewById(R.id.loading);

        // Badges by feature: notification 1 is crop advice, 2 news, 3 weather, 4 APMC, 7 GGRC and
        // 6 alerts. This screen only shows or hides them and never writes a number into them.
        tvKrushisalahCount = (TextView) findViewById(R.id.badge_notification_1);
        tvSamacharCount = (TextView) findViewById(R.id.badge_notification_2);
        tvWeatherCount =(TextView)findViewById(R.id.badge_notification_3);
        tvAPMCCount =(TextView)findViewById(R.id.badge_notification_4);
        tvGGRCCount=(TextView)findViewById(R.id.badge_notification_7);
        tvAlerts=(TextView)findViewById(R.id.badge_notification_6);

        try {

            // Repeats the language choice from onCreate on every resume. The views inflated above
            // keep the text they were created with, and only resource lookups made after this
            // point use the new locale.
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
                Cursor cursor;
                cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");

                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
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
                if (cursor != null) cursor.close();
            }
            GlobalVariables.initialFlag = false;
            // READ_PHONE_STATE is the one AsyncAutoLogin needs to read the device id. All four
            // permissions must be granted for auto-login to start.
            int permission1 = getApplicationContext().checkCallingOrSelfPermission
                    (Manifest.permission.READ_PHONE_STATE);
            int permission2 = getApplicationContext().checkCallingOrSelfPermission
                    (Manifest.permission.CAMERA);
            int permission3 = getApplicationContext().checkCallingOrSelfPermission
                    (Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission4 = getApplicationContext().checkCallingOrSelfPermission
                    (Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission1 == PackageManager.PERMISSION_GRANTED
                    && permission2 == PackageManager.PERMISSION_GRANTED
                    && permission3 == PackageManager.PERMISSION_GRANTED
                    && permission4 == PackageManager.PERMISSION_GRANTED
                    ) {

                // Auto-login runs only when a network connection is present. When it finishes it
                // starts AsyncDistrict, which fills the district list that the location dialog
                // needs.
                if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)) {

                    AsyncAutoLogin m = new AsyncAutoLogin();
                    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // If any permission is not granted, the user is sent to this app's system settings
                // page and auto-login does not run. Setup still continues below, and a later
                // resume with every permission granted starts auto-login.
                Toast.makeText(HomeActivityNew.this, "Please Grant all the Permissions", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
            // Expects at least one row in TABLE_MSGCOUNT with numeric text in every count column.
            // An empty table or a non-numeric value throws and leaves the badges as laid out.
            Cursor cursor2 = nvDataStorageObject.getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
            try {
            cursor2.moveToFirst();
            int bc = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.BASICSCOUNT)));
            int we = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.WEATHERCOUNT)));
            int ggrc = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.GGRCCOUNT)));
            int apmc = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.APMCCOUNT)));
            int alr = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.ALERTSCOUNT)));
            int nc = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex(GlobalVariables.NEWSCOUNT)));

            // Any count other than zero shows the badge, including a negative one, and exactly
            // zero hides it.
            if (bc != 0) {
                tvKrushisalahCount.setVisibility(View.VISIBLE);
            } else {
                tvKrushisalahCount.setVisibility(View.GONE);
            }
            if (nc != 0) {
                tvSamacharCount.setVisibility(View.VISIBLE);
            } else {
                tvSamacharCount.setVisibility(View.GONE);
            }
            if (we != 0) {
                tvWeatherCount.setVisibility(View.VISIBLE);
            } else {
                tvWeatherCount.setVisibility(View.GONE);
            }
            if (apmc != 0) {
                tvAPMCCount.setVisibility(View.VISIBLE);
            } else {
                tvAPMCCount.setVisibility(View.GONE);
            }
            if (ggrc != 0) {
                tvGGRCCount.setVisibility(View.VISIBLE);
            } else {
                tvGGRCCount.setVisibility(View.GONE);
            }
            if (alr != 0) {
                tvAlerts.setVisibility(View.VISIBLE);
            } else {
                tvAlerts.setVisibility(View.GONE);
            }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }

            try {
                // Takes the expiry date from the first farmer-details row when that key is
                // present; otherwise GlobalVariables.expdate keeps its previous value. An empty
                // collection, or an expdate that is still null, throws here, and the catch leaves
                // days and expdaycheck as they were.
                if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.get(0).containsKey("ExpiryDate")) {
                    GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                } else if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.get(0).containsKey("ExpiryDate")) {
                    GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                }
                // Formatting today and parsing it back drops the time of day, so both dates fall
                // at midnight and their difference is a whole number of days.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date currentDate = sdf.parse(sdf.format(new Date()));
                // Replacing the time marker with a space leaves the yyyy-MM-dd part at the start.
                // DateFormat.parse(String) stops once the pattern is filled and ignores the rest
                // of the text.
                Date endDate = sdf.parse(GlobalVariables.expdate.replace("T00:00:00-", " "));
                // Expiry in the future: the day count is positive. For example, 7 days ahead gives
                // days 7 and the check is true, 9 days ahead gives false, and 10 days ahead gives
                // true again.
                if (endDate.compareTo(currentDate) > 0) {
                    // endDate is in the future
                    days = (endDate.getTime() - currentDate.getTime()) / 1000 / 60 / 60 / 24;
                    long weeks = days / 7;

                    // The check is true for 1 to 7 days and for exactly 10. A count of 8, 9, or 11
                    // or more leaves it false.
                    if (days < 8 || days == 10) {
                        GlobalVariables.expdaycheck = true;
                    } else {
                        GlobalVariables.expdaycheck = false;
                    }
                    GlobalVariables.days = days;
                    expdaycheck = GlobalVariables.expdaycheck;
                } else {
                    // Expiry today or past: the difference is zero or negative and is clamped to
                    // 0, so expdaycheck is always true in this branch. With days at 0, the expiry
                    // dialogs of every card except weather and news close without opening their
                    // screen.
                    days = (endDate.getTime() - currentDate.getTime()) / 1000 / 60 / 60 / 24;
                    long weeks = days / 7;

                    if (days < 0) {
                        days = 0;
                    }
                    if (days < 8 || days == 10) {
                        GlobalVariables.expdaycheck = true;
                    } else {
                        GlobalVariables.expdaycheck = false;
                    }
                    GlobalVariables.days = days;
                    expdaycheck = GlobalVariables.expdaycheck;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // selectedLanguage has been resolved by this point, so only the value 1 gives Gujarati
            // and any other value gives English.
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
            try {
                // On first run the flag is missing, so it is stored as 1 and notifications count
                // as enabled. Later runs enable them only when the stored text is 1, compared
                // ignoring case.
                sharedpreferences = getSharedPreferences("isNotificationEnable",
                        Context.MODE_PRIVATE);
                String isNotification = sharedpreferences.getString("isNotification", null);
                if (isNotification == null) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    editor.putString("isNotification", "1");
                    editor.commit();
                    GlobalVariables.isNotiEnable = true;
                } else {
                    GlobalVariables.isNotiEnable = isNotification.equalsIgnoreCase("1");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The version string is shown on screen and kept in the version field, which
                // MyWebReceiver compares against the server's latest version.
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                TextView tVersion = (TextView) findViewById(R.id.versionNo);
                tVersion.setText("" + version);
                // ask the version service on the other host than the one in use
                Intent i = new Intent(HomeActivityNew.this, MyWebService.class);
                // The reply comes back as a PROCESS_RESPONSE broadcast that MyWebReceiver handles.
                // It sets GlobalVariables.updateavail, which every card handler checks before
                // opening its screen.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    i.putExtra("myRequest", "https://service-b.example/Service.asmx/VersionSelect");
                } else {
                    i.putExtra("myRequest", "https://service-a.example/Service.asmx/VersionSelect");
                }
                // From Android O a service started from the background must be started with
                // startForegroundService. The platform then expects MyWebService to call
                // startForeground within a few seconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getApplicationContext().startForegroundService(i);
                } else {
                    getApplicationContext().startService(i);
                }

                // Tapping the update label sends the same version request again, picking the
                // service host by HOST_NAME as it stands at the time of the tap.
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(HomeActivityNew.this, MyWebService.class);
                        if (GlobalVariables.HOST_NAME.contains(".net")) {
                            i.putExtra("myRequest", "https://service-b.example/Service.asmx/VersionSelect");
                        } else {
                            i.putExtra("myRequest", "https://service-a.example/Service.asmx/VersionSelect");
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(i);
                        } else {
                            startService(i);
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // Sets GlobalVariables.OTPVerified, which every gated card checks first, so it has to
            // run before those cards are tapped. If the registration date cannot be read or
            // parsed, it finishes this activity.
            checkforOTP();

            // getToken can return null until Firebase has generated a token. Here the value is
            // only logged, while the background tasks fetch it again themselves.
            id = FirebaseInstanceId.getInstance().getToken();
            tvDeveloped.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));
            Log.e("===", "" + id);
            cardViewUpdate.setVisibility(View.GONE);

            // A marquee only scrolls while its TextView is selected and single-line, which these
            // three calls set.
            txtlatest.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtlatest.setSelected(true);
            txtlatest.setSingleLine(true);
            // Chat opens without the OTP check, like the knowledge card and unlike every other
            // feature card. Online and near expiry, it first shows the server's expiry message.
            // Otherwise it shows the update prompt when an update is pending, or opens the chat
            // group list.
            cardViewChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalVariables.isNetworkConnection(HomeActivityNew.this) && expdaycheck == true) {

                        // Volley POST whose form body comes from getParams. Volley delivers the
                        // listener on the main thread, so the dialogs below can be built directly
                        // there.
                        StringRequest strReq = new StringRequest(Request.Method.POST,
                                expurl, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Log.d("", response.toString());
                                XMLParser xmlParser = new XMLParser();
                                try {

                                    // Expects the reply to be nested as DataSet, then NewDataSet,
                                    // then Table. A missing level yields null, the next call
                                    // throws, and the catch means no dialog appears.
                                    Document doc = xmlParser.getDomDocument(response);
                                    Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                    Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                    NodeList nodes = rootElement.getElementsByTagName("Table");

                                    // Each Table row overwrites GlobalVariables.expmsgE and
                                    // expmsgG and shows a dialog of its own. The map built for
                                    // each row stays local and is not kept.
                                    for (int i=0;i<=nodes.getLength();i++){
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        Element e = (Element) nodes.item(i);

                                        map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                        map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                        GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                        GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                        // the toll-free number is split off the message and shown as a dialable link
                                        TextView textView1 = new TextView(HomeActivityNew.this);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                        textView1.setTextSize(25);
                                        textView1.setLayoutParams(layoutParams);
                                        textView1.setTextColor(Color.RED);
                                        textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        String number = "";
                                        if (GlobalVariables.selectedLanguage == 8) {
                                            // The English message must contain the 13-character
                                            // toll-free number. The text before its last
                                            // occurrence becomes the dialog message, and those 13
                                            // characters become the tappable link. If the number
                                            // is absent, lastIndexOf returns -1, substring throws,
                                            // and the catch drops the dialog.
                                            int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                            number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                            builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                        } else {
                                            // The Gujarati message is searched for a 13-character
                                            // escaped marker instead, and is split the same way as
                                            // the English one.
                                            int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                            builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                            number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                        }
                                        textView1.setText(number);
                                        final String finalNo = number;
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call, so no call permission is
                                        // needed.
                                        textView1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                String uri = "tel:" + finalNo;
                                                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                callIntent.setData(Uri.parse(uri));
                                                startActivity(callIntent);

                                            }
                                        });
                                        // OK opens the chat group list only while days is not 0,
                                        // that is, before the expiry date. On or after that date
                                        // the dialog just closes.
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (HomeActivityNew.this.days != 0) {
                                                    Intent intent = new Intent(HomeActivityNew.this, ChatGroupListActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });

                                        AlertDialog dialog = builder.create();
                                        // setView on the created dialog places the underlined
                                        // number below the message text.
                                        dialog.setView(textView1);
                                        dialog.show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("", "Error: " + error.getMessage());
                            }
                        }) {

                            // No extra headers are sent; the request carries only the form
                            // parameters.
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                HashMap<String, String> headers = new HashMap<String, String>();
                                return headers;
                            }

                            @Override
                            protected Map<String, String> getParams() {
                                // Days is the field computed in onResume, sent as a decimal
                                // string, so an expiry already passed sends 0.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Username", Username);
                                params.put("Password", Password);
                                params.put("Days", "" + days);
                                return params;
                            }

                        };
                        // Adding request to request queue
                        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);


                    } else {
                        // Reached when offline or when expiry is not near. A pending update blocks
                        // the chat screen, because the prompt's OK does nothing and the user stays
                        // on this screen.
                        if (GlobalVariables.updateavail) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                            builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                    "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                        } else {
                            Intent intent = new Intent(HomeActivityNew.this, ChatGroupListActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });

            // Asks for confirmation in a dark dialog, then opens the dialer with the toll-free
            // number filled in, started from the application context with NEW_TASK.
            tollfree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivityNew.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    alertDialogBuilder.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                    // set title
                    alertDialogBuilder.setTitle("Call 1800 000 0000 ?");
                    alertDialogBuilder
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // do nothing;
                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent i = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel", "1800 000 0000", null));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getApplicationContext().startActivity(i);
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            });
            // Opens the page in the Facebook app when its package is installed, and otherwise
            // opens the web page URL.
            imgfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPackageInstalled(HomeActivityNew.this,"com.facebook.katana"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://page/000000000000000"));
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(FACEBOOK_URL));
                        startActivity(intent);
                    }
                }
            });
            // Opens the app's Play Store page through whatever app handles the web link.
            imgrating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSevaSign"));
                    startActivity(intent);
                }
            });

            // Opens the settings screen with no checks.
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivityNew.this, SettingNew.class);
                    startActivity(intent);
                }
            });

            // Crop-advice card. Unverified users get the OTP dialog. Online users near expiry see
            // the expiry message, whose OK opens CropHome while days is not 0. Otherwise, when no
            // update is pending, online users are routed by the crops in their farmer record, and
            // offline users by whether any crop-advice posts are stored locally.
            cardViewBasic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {

                        if(GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();
                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            // Only this card's number view uses the SHRUTI.TTF
                                            // asset font, loaded again for each dialog. If the
                                            // asset cannot be loaded, createFromAsset throws and
                                            // the catch drops the dialog.
                                            textView1.setTypeface(Typeface.createFromAsset(getAssets(), "SHRUTI.TTF"));
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);
                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                            }
                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    String uri = "tel:" + finalNo;
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    callIntent.setData(Uri.parse(uri));
                                                    startActivity(callIntent);

                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    if (days != 0) {
                                                        Intent intent = new Intent(HomeActivityNew.this, CropHome.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else
                        {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else if (GlobalVariables.isNetworkConnection(HomeActivityNew.this))
                            {
                                // Row 0 of detailFarmerCollection holds the farmer's own fields,
                                // and only rows from index 1 are read for CropForID. That is why
                                // the loop starts at 1 and needs at least two rows.
                                if(GlobalVariables.detailFarmerCollection !=null && GlobalVariables.detailFarmerCollection.size()>1)
                                {
                                    for(int i=1;i<GlobalVariables.detailFarmerCollection.size();i++)
                                    {
                                        if(GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID"))
                                        {
                                            // CropForID 1 counts one crop for advice, 2 counts one
                                            // for APMC, and 3 counts both. For example, rows with
                                            // 1 and 3 add 2 to countLife, 1 to countApmc and 3 to
                                            // cropCount. This handler only increments the
                                            // counters, so a second tap adds to the totals from
                                            // the first.
                                            String cropid=""+GlobalVariables.detailFarmerCollection.get(i).get("CropForID").toString();
                                            if (cropid.equals("1")) {
                                                GlobalVariables.countLife++;
                                                GlobalVariables.cropCount++;

                                            } else if (cropid.equals("2")) {
                                                GlobalVariables.countApmc++;
                                                GlobalVariables.cropCount++;

                                            }
                                            else if (cropid.equals("3")) {
                                                GlobalVariables.countLife++;
                                                GlobalVariables.countApmc++;
                                                GlobalVariables.cropCount++;
                                                GlobalVariables.cropCount++;
                                            }
                                        }
                                    }

                                    // With no crop registered for advice, registration starts at
                                    // crop 1, and fromPage HomeLC tells RegistrationCropNew which
                                    // card started it.
                                    if (GlobalVariables.countLife == 0) {
                                        GlobalVariables.cropNo = 1;
                                        GlobalVariables.cropCount = 1;
                                        GlobalVariables.fromPage = "HomeLC";
                                        Intent intent = new Intent(HomeActivityNew.this, RegistrationCropNew.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(HomeActivityNew.this, CropHome.class);
                                        startActivity(intent);
                                    }
                                }
                                else
                                {
                                    // Without crop rows in the farmer record, the screen to open
                                    // depends on the locally stored crop-advice posts. Any stored
                                    // row opens CropHome, and none starts crop registration.
                                    String selectCount = ("Select * FROM " + GlobalVariables.TABLE_KRUSHISALAH);
                                    Cursor cursor1;
                                    cursor1 = nvDataStorageObject.generalQuery(selectCount);
                                    // Only whether any row exists matters, so the cursor is closed
                                    // before the next screen starts.
                                    boolean hasPosts = cursor1 != null && cursor1.getCount() > 0;
                                    if (cursor1 != null) cursor1.close();
                                    if (hasPosts)
                                    {
                                        Intent intent = new Intent(HomeActivityNew.this, CropHome.class);
                                        startActivity(intent);
                                    }

                                    else {
                                        GlobalVariables.cropNo = 1;
                                        GlobalVariables.cropCount = 1;
                                        GlobalVariables.fromPage = "HomeLC";
                                        Intent intent = new Intent(HomeActivityNew.this, RegistrationCropNew.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                            else {

                                String selectCount = ("Select * FROM " + GlobalVariables.TABLE_KRUSHISALAH);
                                Cursor cursor1;
                                cursor1 = nvDataStorageObject.generalQuery(selectCount);
                                boolean hasPosts = cursor1 != null && cursor1.getCount() > 0;
                                if (cursor1 != null) cursor1.close();
                                if (hasPosts) {
                                    Intent intent = new Intent(HomeActivityNew.this, CropHome.class);
                                    startActivity(intent);
                                } else {
                                    // Offline with no stored posts: a toast explains that no posts
                                    // are available, and the crop registration screen opens
                                    // anyway.
                                    String strNotice1= getString(R.string.nopostavail);
                                    Toast.makeText(HomeActivityNew.this, strNotice1, Toast.LENGTH_LONG).show();
                                    GlobalVariables.cropNo = 1;
                                    GlobalVariables.cropCount = 1;
                                    GlobalVariables.fromPage = "HomeLC";
                                    Intent intent = new Intent(HomeActivityNew.this, RegistrationCropNew.class);
                                    startActivity(intent);

                                }
                            }
                        }
                    }
                }
            });

            // Weather card. Unverified users get the OTP dialog. Online users near expiry see the
            // expiry message, whose OK always opens the weather screen without the days or
            // location checks. Otherwise, with no pending update, a farmer whose location is not
            // yet confirmed gets the location dialog first.
            cardViewWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {

                        if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();
                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);
                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                            }
                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    String uri = "tel:" + finalNo;
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    callIntent.setData(Uri.parse(uri));
                                                    startActivity(callIntent);

                                                }
                                            });
                                            // Unlike most cards, the OK button here opens the
                                            // weather screen even when days is 0.
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent = new Intent(HomeActivityNew.this, WeatherHome.class);
                                                    startActivity(intent);
                                                }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else
                        {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else if(GlobalVariables.detailFarmerCollection!= null && GlobalVariables.detailFarmerCollection.size()!=0)
                            {
                                GlobalVariables.fromPage = "HomePage";
                                // A Remark containing #DTV_VERIFICATION# means the farmer's
                                // location must be confirmed first. updateDialog collects
                                // district, taluka and village, and on success AsyncRegUpdate
                                // opens the weather screen itself. A row without a Remark throws
                                // here, and the empty catch in onResume does not cover later taps.
                                if (GlobalVariables.detailFarmerCollection.get(0).get("Remark").contains("#DTV_VERIFICATION#")) {
                                    GlobalVariables.DTVVerified = false;
                                    updateDialog();
                                }
                                else
                                {
                                    GlobalVariables.DTVVerified = true;
                                    Intent intent = new Intent(HomeActivityNew.this, WeatherHome.class);
                                    startActivity(intent);
                                }
                            }
                            else
                            {
                                Intent intent = new Intent(HomeActivityNew.this, WeatherHome.class);
                                startActivity(intent);
                            }
                        }


                    }
                }
            });

            // APMC card. Its flow matches the crop-advice card but counts APMC crops and checks
            // the local tblAPMC table. Offline with no stored rows, it only shows a toast and does
            // not start registration.
            cardViewAPMC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {
                        if(GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();
                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);
                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                            }
                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    String uri = "tel:" + finalNo;
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    callIntent.setData(Uri.parse(uri));
                                                    startActivity(callIntent);

                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // OK opens the APMC screen only while days is not 0.
                                                    if (days != 0) {
                                                        Intent intent = new Intent(HomeActivityNew.this, ApmcHome.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else
                        {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else if (GlobalVariables.isNetworkConnection(HomeActivityNew.this))
                            {
                                if (GlobalVariables.detailFarmerCollection != null  && GlobalVariables.detailFarmerCollection.size() >1)
                                {
                                    for(int i=1;i<GlobalVariables.detailFarmerCollection.size();i++)
                                    {
                                        if(GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID"))
                                        {
                                            String cropid=""+GlobalVariables.detailFarmerCollection.get(i).get("CropForID").toString();
                                            if (cropid.equals("1") ) {
                                                GlobalVariables.countLife++;
                                                GlobalVariables.cropCount++;
                                            } else if (cropid.equals("2")) {
                                                GlobalVariables.countApmc++;
                                                GlobalVariables.cropCount++;
                                            }
                                            else if (cropid.equals("3")) {
                                                GlobalVariables.countLife++;
                                                GlobalVariables.countApmc++;
                                                GlobalVariables.cropCount++;
                                                GlobalVariables.cropCount++;
                                            }
                                        }
                                    }
                                    // With no crop registered for APMC, registration starts at
                                    // crop 1 with fromPage HomeAPMC. The counters are shared with
                                    // the crop-advice card, so taps on either card add to the same
                                    // totals.
                                    if (GlobalVariables.countApmc == 0) {
                                        GlobalVariables.cropNo = 1;
                                        GlobalVariables.cropCount = 1;
                                        GlobalVariables.fromPage = "HomeAPMC";
                                        Intent intent = new Intent(HomeActivityNew.this, RegistrationCropNew.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(HomeActivityNew.this, ApmcHome.class);
                                        startActivity(intent);
                                    }
                                }
                                else
                                {
                                    // Used when the farmer record has no crop rows. Any stored
                                    // APMC row opens the APMC screen, and none starts crop
                                    // registration.
                                    String selectCount = ("Select * FROM tblAPMC");
                                    Cursor cursor1;
                                    cursor1 = nvDataStorageObject.generalQuery(selectCount);
                                    boolean hasPosts = cursor1 != null && cursor1.getCount() > 0;
                                    if (cursor1 != null) cursor1.close();
                                    if (hasPosts) {
                                        Intent intent = new Intent(HomeActivityNew.this, ApmcHome.class);
                                        startActivity(intent);
                                    } else {
                                        GlobalVariables.cropNo = 1;
                                        GlobalVariables.cropCount = 1;
                                        GlobalVariables.fromPage = "HomeAPMC";
                                        Intent intent = new Intent(HomeActivityNew.this, RegistrationCropNew.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                            else {
                                String selectCount = ("Select * FROM tblAPMC");
                                Cursor cursor1;
                                cursor1 = nvDataStorageObject.generalQuery(selectCount);
                                boolean hasPosts = cursor1 != null && cursor1.getCount() > 0;
                                if (cursor1 != null) cursor1.close();
                                if (hasPosts) {

                                    Intent intent = new Intent(HomeActivityNew.this, ApmcHome.class);
                                    startActivity(intent);
                                } else {
                                    // Offline with nothing stored: the toast is the only response
                                    // and no screen opens.
                                    String strNotice1= getString(R.string.nopostavail);
                                    Toast.makeText(HomeActivityNew.this, strNotice1, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
            });

            // News card. After the OTP check, online users near expiry see the expiry message,
            // whose OK always opens the news screen. Otherwise a pending update shows the prompt,
            // and anything else opens the news screen with no location check.
            cardViewNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {

                       if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();
                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);
                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                            }
                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    String uri = "tel:" + finalNo;
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    callIntent.setData(Uri.parse(uri));
                                                    startActivity(callIntent);

                                                }
                                            });
                                            // No days check here: OK opens the news screen even
                                            // after expiry.
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(HomeActivityNew.this, AgroHome.class);
                                                startActivity(intent);
                                                }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else
                        {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else
                            {
                                // Opens whether or not a network connection is present.
                                Intent intent = new Intent(HomeActivityNew.this, AgroHome.class);
                                startActivity(intent);
                            }
                        }

                    }
                }
            });

            // Alerts card. It follows the weather card, including the location check on the Remark
            // marker. After a successful location update, AsyncRegUpdate opens the weather screen,
            // not the alerts screen.
            cardViewAlerts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {
                        if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();
                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);
                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);

                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);
                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);
                                            }
                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    String uri = "tel:" + finalNo;
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    callIntent.setData(Uri.parse(uri));
                                                    startActivity(callIntent);

                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                // OK opens the alerts screen only while days is not
                                                // 0.
                                                if (days != 0) {
                                                    Intent intent = new Intent(HomeActivityNew.this, AlertHome.class);
                                                    startActivity(intent);
                                                }
                                            }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() != 0) {
                                GlobalVariables.fromPage = "HomePage";
                                // The same marker as on the weather card sends the farmer to the
                                // location dialog before alerts open.
                                if (GlobalVariables.detailFarmerCollection.get(0).get("Remark").contains("#DTV_VERIFICATION#")) {
                                    GlobalVariables.DTVVerified = false;
                                    updateDialog();
                                } else {
                                    GlobalVariables.DTVVerified = true;
                                    Intent intent = new Intent(HomeActivityNew.this, AlertHome.class);
                                    startActivity(intent);
                                }
                            }
                            else
                                {
                                Intent intent = new Intent(HomeActivityNew.this, AlertHome.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

            // The knowledge card opens its screen directly, with no OTP, expiry, network or update
            // checks.
            cardViewGyaan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivityNew.this, GyaanBhandaar.class);
                    startActivity(intent);
                }
            });

            // GGRC card. After the OTP check, online users near expiry see the expiry message.
            // Otherwise a pending update shows the prompt, and anything else opens the GGRC
            // screen, online or offline.
            cardViewGGRC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!GlobalVariables.OTPVerified) {
                        showOTPDialog();
                    } else {

                        if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)&& expdaycheck == true) {

                            StringRequest strReq = new StringRequest(Request.Method.POST,
                                    expurl, new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("", response.toString());
                                    XMLParser xmlParser = new XMLParser();

                                    try {

                                        Document doc = xmlParser.getDomDocument(response);
                                        Element rootElement1 = (Element) doc.getElementsByTagName("DataSet").item(0);
                                        Element rootElement = (Element) rootElement1.getElementsByTagName("NewDataSet").item(0);

                                        NodeList nodes = rootElement.getElementsByTagName("Table");

                                        for (int i=0;i<=nodes.getLength();i++){
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            Element e = (Element) nodes.item(i);

                                            map.put("ContentG", xmlParser.getValue(e, "ContentG"));
                                            map.put("ContentE", xmlParser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = xmlParser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = xmlParser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                            TextView textView1 = new TextView(HomeActivityNew.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            textView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                            textView1.setTextSize(25);
                                            textView1.setLayoutParams(layoutParams);

                                            textView1.setTextColor(Color.RED);
                                            textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            String number = "";
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int ind = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                number = GlobalVariables.expmsgE.substring(ind, ind + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, ind));
                                            } else {
                                                int ind = GlobalVariables.expmsgG.lastIndexOf("\u0ae7\u0aee\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6 \u0ae6\u0ae6\u0ae6\u0ae6");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, ind));
                                                number = GlobalVariables.expmsgG.substring(ind, ind + 13);

                                            }

                                            textView1.setText(number);
                                            final String finalNo = number;
                                            textView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                    callIntent.setData(Uri.parse("tel:" + finalNo));
                                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(callIntent);

                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                // OK opens the GGRC screen only while days is not 0.
                                                if (days != 0) {
                                                    Intent intent = new Intent(HomeActivityNew.this, GgrcHome.class);
                                                    startActivity(intent);
                                                }

                                            }
                                            });

                                            AlertDialog dialog = builder.create();
                                            dialog.setView(textView1);
                                            dialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }) {

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> headers = new HashMap<String, String>();

                                    return headers;
                                }

                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Username", Username);
                                    params.put("Password", Password);
                                    params.put("Days", "" + days);
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
                        }
                        else
                        {
                            if (GlobalVariables.updateavail) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivityNew.this);
                                builder.setMessage("KRUSHI SMS SEVA " + " NI APPLICATION NU VERSION " + version + " CHE. " +
                                        "PLAYSTORE PAR THI NAVU VERSION " + latestVersion + " UPDATE KARVA VINANTI. ");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.create().show();
                            }
                            else
                            {
                                Intent intent = new Intent(HomeActivityNew.this, GgrcHome.class);
                                startActivity(intent);
                            }
                        }

                    }
                }
            });
            // Logout empties tblUser, so later language lookups and checkforOTP find no user row.
            // finish runs before the login screen starts, so Back from the login screen does not
            // return here.
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(HomeActivityNew.this)
                            .setTitle("Logout")
                            .setMessage("Are you sure you want to Logout?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    nvDataStorageObject.deleteAllData("tblUser");
                                    finish();
                                    Toast.makeText(HomeActivityNew.this, R.string.logout, Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(HomeActivityNew.this, LoginActivityNew.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            });

            // Posted so the scroll runs after the new layout has been measured. A ScrollView
            // clamps scrollTo to its content size, so calling it before layout would leave it at
            // the top. The position comes from onPause.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, GlobalVariables.scrollY);
                }
            });


            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    if (scrollView != null) {

                        // Distance between the content's bottom edge and the viewport's bottom
                        // edge. For example, a child bottom of 2000 with no padding, a height of
                        // 800 and a scrollY of 1200 gives 0, which hides the scroll-down arrow.
                        int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + scrollView.getPaddingBottom())
                                - (scrollView.getHeight() + scrollView.getScrollY());

                        if (diff == 0) {
                            scrollImg.setVisibility(View.GONE);
                        } else {
                            scrollImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Ignores its first argument and asks the application's PackageManager. It returns true when
     * package info can be loaded for the given name, and false when the lookup throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(HomeActivityNew homeActivityNew, String s) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(s, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds and shows the location dialog used when a farmer's place needs confirming. The
     * district spinner comes from GlobalVariables.cvDistrictTable, which AsyncDistrict fills.
     * Choosing a district starts AsyncTaluka, and choosing a taluka there starts AsyncVillge.
     * Submit sends the three choices through AsyncRegUpdate. The dialog and its builder are stored
     * in fields and replaced on each call.
     */
    private void updateDialog() {

        builder1 = new AlertDialog.Builder(HomeActivityNew.this);
        LayoutInflater inflater = HomeActivityNew.this.getLayoutInflater();
        View view = inflater.inflate(R.layout.update_dialog_layout, null);

        builder1.setView(view);

        spinnerDist = (Spinner) view.findViewById(R.id.spinnerDist);
        spinnerTaluka = (Spinner) view.findViewById(R.id.spinnerTaluka);
        spinnerVillage = (Spinner) view.findViewById(R.id.spinnerVillage);

        tvSubmitUpdate = (TextView) view.findViewById(R.id.tvSubmit);
        tvSubmitIgnore = (TextView) view.findViewById(R.id.tvIgnore);


        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();
        DistListDisp = new ArrayList<String>();
        AgriZoneId = new ArrayList<String>();
        AgriZoneName = new ArrayList<String>();
        AgriZoneNameG = new ArrayList<String>();
        AgriZoneNameDisp = new ArrayList<String>();
        // Index 0 of every list is a prompt entry with id -1, which the selection listeners and
        // the submit check treat as no choice.
        DistList.add("-Jillo Pasand karo-");
        DistListG.add("-\u0a9c\u0abf\u0ab2\u0acd\u0ab2\u0acb \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0acb-");
        DistId.add("-1");

        AgriZoneName.add("-Zone Pasand karo-");
        AgriZoneNameG.add("-\u0a9d\u0acb\u0aa8 \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0acb");
        AgriZoneId.add("-1");
        // Each district row also carries its agri zone, so a district's zone id and zone names sit
        // at the same index as the district.
        for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
            Log.e("ws", "" + i);
            DistListG.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictNameG"));
            DistList.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictName"));
            DistId.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictID"));
            AgriZoneName.add("" + GlobalVariables.cvDistrictTable.get(i).get("ZoneName"));
            AgriZoneNameG.add("" + GlobalVariables.cvDistrictTable.get(i).get("ZoneNameG"));
            AgriZoneId.add("" + GlobalVariables.cvDistrictTable.get(i).get("AgriZoneID"));

        }

        // Display names follow the JVM default locale that onResume set. A Gujarati default shows
        // the G lists, and any other shows the English ones.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new java.util.Locale("gu").getLanguage())) {
            DistListDisp = DistListG;
        } else {
            DistListDisp = DistList;
        }

        // Forces black text on a white background for every dropdown row. txtSpinnerText is a
        // shared field overwritten for each row drawn, so it refers to the last row rendered.
        dataAdapterArea = new ArrayAdapter(HomeActivityNew.this, R.layout.spinner_layout_client, DistListDisp) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        spinnerDist.setAdapter(dataAdapterArea);
        // Preselects the farmer's current district when its id is in the list. Ids are compared as
        // strings, so the record's DistrictID must match the service's text exactly. A Spinner
        // reports its initial selection to the listener set below, so a preselected district
        // starts the taluka load without a tap.
        if (GlobalVariables.detailFarmerCollection != null && DistId != null) {
            if (DistId.contains(GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"))) {
                spinnerDist.setSelection(DistId.indexOf(GlobalVariables.detailFarmerCollection.get(0).get("DistrictID")));
            } else {
                spinnerDist.setSelection(0);
            }
        } else {
            spinnerDist.setSelection(0);
        }

        // Choosing a real district records its id, its zone id and its zone name in the display
        // language, then loads its talukas when online. Choosing the prompt clears strDistId so
        // that submit refuses.
        spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                if (DistId != null && DistId.size() > 0 && !DistId.get(position).equals("-1")) {

                    strDistId = DistId.get(position);
                    strAgroZoneId = AgriZoneId.get(position);
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new java.util.Locale("gu").getLanguage())) {
                        strAgroZoneName = AgriZoneNameG.get(position);
                    } else {
                        strAgroZoneName = AgriZoneName.get(position);
                    }
                    if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)) {
                        AsyncTaluka m = new AsyncTaluka();
                        m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(HomeActivityNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }

                } else {
                    strDistId = null;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        dialog1 = builder1.create();


        // Submit accepts at most one tap every two seconds. A second tap 1.5 s after the first is
        // dropped, while one 2.5 s later is handled. It then checks the district, taluka and
        // village in that order and shows the toast for the first one not chosen.
        tvSubmitUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)) {
                    if (spinnerDist != null && strDistId != null && !strDistId.equalsIgnoreCase("-1")) {
                        if (spinnerTaluka != null && strTalukaId != null && !strTalukaId.equalsIgnoreCase("-1")) {
                            if (spinnerVillage != null && strVillageId != null && !strVillageId.equalsIgnoreCase("-1")) {

                                // String.valueOf of an int is never null, so this check fails only
                                // when selectedLanguage is -1.
                                String selectedLang = String.valueOf(GlobalVariables.selectedLanguage);
                                if (selectedLang != null && !selectedLang.equalsIgnoreCase("-1")) {
                                    AsyncRegUpdate m = new AsyncRegUpdate();
                                    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    // The dialog closes at once. AsyncRegUpdate then reports the
                                    // result, opening the weather screen on success or showing a
                                    // failure toast.
                                    dialog1.dismiss();
                                } else {
                                    Toast.makeText(HomeActivityNew.this, R.string.vsms, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(HomeActivityNew.this, R.string.vvil, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(HomeActivityNew.this, R.string.vtal, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(HomeActivityNew.this, R.string.vdis, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Offline, a toast appears only when a real district is chosen: not the -1
                    // prompt and not the 9999 id.
                    if (strDistId != null && !strDistId.equals("-1") && !strDistId.equals("9999")) {
                        Toast.makeText(HomeActivityNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        tvSubmitIgnore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        // Back and taps outside cannot close the dialog. Only Ignore, or a Submit that passes
        // every check, closes it.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        if (dialog1.isShowing()) {
            dialog1.dismiss();
        }
        dialog1.show();
    }

    /**
     * Saves the scroll position in a static so that the next onResume, in a new view tree, can
     * restore it.
     */
    @Override
    protected void onPause() {
        GlobalVariables.scrollY = scrollView.getScrollY();
        super.onPause();

    }

    /**
     * Accepts exactly 10 characters that are not all ASCII letters, without requiring digits. For
     * example, abc1234567 passes, abcdefghij fails, and any input of 9 or 11 characters fails.
     */
    private boolean isValidMobile(String email) {
        boolean check;

        String EMAIL_STRING = "[a-zA-Z]+";
        if (Pattern.matches(EMAIL_STRING, email) == false && email != null && email.length() == 10) {
            check = true;
        } else {
            check = false;
        }

        return check;
    }

    /**
     * Shows the OTP dialog prefilled with the stored registration number and mobile. Send asks the
     * server for a code through AsyncGenerateOTP, and Submit matches it through AsyncMatchOTPCode.
     * The dialog is kept in alertDialog so the tasks can close it, and the field views are stored
     * so those tasks can read the OTP text and show the label.
     */
    void showOTPDialog() {
        ViewGroup viewGroup = ((ViewGroup) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.customdialog, null));
        OTPlabel = (TextView) viewGroup.findViewById(R.id.etlabel);
        OTPlabel.setVisibility(View.GONE);
        tvRegno = (EditText) viewGroup.findViewById(R.id.tvRegno);
        tvRegno.setText(GlobalVariables.RegNo);
        etMobile = (EditText) viewGroup.findViewById(R.id.etMobile);
        etMobile.setText(GlobalVariables.Mobile);
        tvSend = (TextView) viewGroup.findViewById(R.id.tvSend);
        etOTP = (EditText) viewGroup.findViewById(R.id.etOtp);
        tvSubmit = (TextView) viewGroup.findViewById(R.id.tvSubmit);
        // Send only requires the mobile field to be non-empty. AsyncGenerateOTP sends
        // GlobalVariables.Mobile, not the text typed in the field.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etMobile.getText().toString().length() != 0) {
                    AsyncGenerateOTP m = new AsyncGenerateOTP();
                    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(HomeActivityNew.this, getString(R.string.validno), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Checks run in order: an empty code first, then the mobile field through isValidMobile.
        // Only a request that passes both goes to the server to match the code.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etOTP.getText().toString().length() == 0) {
                    Toast.makeText(HomeActivityNew.this, getString(R.string.emptyno), Toast.LENGTH_SHORT).show();
                } else if (!isValidMobile(etMobile.getText().toString())) {
                    Toast.makeText(HomeActivityNew.this, getString(R.string.validno), Toast.LENGTH_SHORT).show();
                } else if (etOTP.getText().toString().length() == 0) {
                    Toast.makeText(HomeActivityNew.this, getString(R.string.validotp), Toast.LENGTH_SHORT).show();
                } else {

                    AsyncMatchOTPCode m = new AsyncMatchOTPCode();
                    m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        etOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // submit automatically once a full six-digit code is entered
                if (s.toString().trim().length() == 6) {
                    // callOnClick runs the submit listener's checks, so an automatic submit with
                    // an invalid mobile still shows the validation toast.
                    tvSubmit.callOnClick();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Kept in a field so that AsyncMatchOTPCode and AsyncRegUpdateOTP can dismiss it after a
        // successful match.
        alertDialog = new android.app.AlertDialog.Builder(this).setView(viewGroup).create();
        alertDialog.show();
    }

    /**
     * Derives daysEntry from the registration date in tblUser and decides
     * GlobalVariables.isEntryPeriodOver and OTPVerified. Up to 10 days from registration counts as
     * the entry period. Past that, a farmer whose Remark carries #OTP_VERIFICATION# is unverified
     * and must pass the OTP dialog before using the gated cards. Any exception finishes the
     * activity.
     */
    void checkforOTP()
    {
        try
        {
            KMDataStorage nvDataStorageObject = HomeActivityNew.this.nvDataStorageObject;
            Cursor cursor;
            cursor = nvDataStorageObject.generalQuery("Select * FROM tblUser");
            // regdate is updated only when a user row exists; otherwise it keeps whatever value it
            // held before.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();


                    GlobalVariables.regdate = cursor.getString(cursor.getColumnIndex(GlobalVariables.USER_REG_DATE));

                }
            }
            if (cursor != null) {
                cursor.close();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            Date currentDate = sdf.parse(sdf.format(new Date()));
            Date endDate = sdf.parse(GlobalVariables.regdate.replace("T00:00:00-", " "));
            // A registration date ahead of today also counts as over when it is more than 10 days
            // away. This branch compares Remark with equals, so only a Remark that is exactly the
            // marker marks the farmer unverified. At 10 days or fewer, it leaves OTPVerified as it
            // was.
            if (endDate.compareTo(currentDate) > 0) {
                // endDate is in the future
                daysEntry = (endDate.getTime() - currentDate.getTime()) / 1000 / 60 / 60 / 24;
                long weeks = daysEntry / 7;
                GlobalVariables.daysEntry = daysEntry;
                if (daysEntry > 10) {
                    GlobalVariables.isEntryPeriodOver = true;
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() != 0 && GlobalVariables.detailFarmerCollection.get(0).containsKey("Remark")) {
                        if (!GlobalVariables.detailFarmerCollection.get(0).get("Remark").equals("#OTP_VERIFICATION#")) {
                            GlobalVariables.OTPVerified = true;
                        } else {
                            GlobalVariables.OTPVerified = false;
                        }
                    } else {
                        GlobalVariables.OTPVerified = true;
                    }

                } else {
                    GlobalVariables.isEntryPeriodOver = false;
                }
            } else {
                // Registration today or earlier. For example, 15 days ago gives daysEntry 15, so
                // the period is over, and OTPVerified is false only when Remark contains the
                // marker. Four days ago gives 4, so the period is not over and the farmer counts
                // as verified.
                daysEntry = (currentDate.getTime() - endDate.getTime()) / 1000 / 60 / 60 / 24;
                long weeks = daysEntry / 7;

                if (daysEntry < 0) {
                    daysEntry = 0;
                }
                GlobalVariables.daysEntry = daysEntry;
                if (daysEntry > 10) {
                    GlobalVariables.isEntryPeriodOver = true;
                    isEntryPeriodOver = GlobalVariables.isEntryPeriodOver;
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() != 0 && GlobalVariables.detailFarmerCollection.get(0).containsKey("Remark")) {
                        if (GlobalVariables.detailFarmerCollection.get(0).get("Remark").contains("#OTP_VERIFICATION#")) {
                            GlobalVariables.OTPVerified = false;
                        } else {
                            GlobalVariables.OTPVerified = true;
                        }
                    } else {
                        GlobalVariables.OTPVerified = true;
                    }

                } else {
                    GlobalVariables.isEntryPeriodOver = false;
                    isEntryPeriodOver = GlobalVariables.isEntryPeriodOver;
                    GlobalVariables.OTPVerified = true;
                }


            }
        }
        catch (Exception e)
        {
            // Any failure, such as no registration date or one that cannot be parsed, closes this
            // screen.
            finish();
        }


    }

    /**
     * Unregisters the receiver that the last onResume registered.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Handles the version service's reply, where myResponseMessage holds the latest version
     * string. A reply equal to the installed version, ignoring case, clears updateavail. Any other
     * reply sets it and shows a prompt whose OK opens the Play Store page and finishes this
     * screen.
     */
    public class MyWebReceiver extends BroadcastReceiver {
        /**
         * The action the reply broadcast must use; onResume registers the receiver for exactly
         * this action.
         */
        public static final String PROCESS_RESPONSE = "com.as400samplecode.intent.action.PROCESS_RESPONSE";

        @Override
        public void onReceive(Context context, Intent intent) {

            String responseMsg = intent.getStringExtra("myResponseMessage");
            Log.v("", responseMsg);
            try {
                if (responseMsg.equalsIgnoreCase(version)) {
                    GlobalVariables.updateavail = false;
                } else {
                    GlobalVariables.updateavail = true;
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(HomeActivityNew.this, R.style.MyDialogTheme1);

                    alertDialog.setTitle(getResources().getString(R.string.app_name));
                    // Language 1 gets the Gujarati-script message and any other value the
                    // Latin-script one. Both include the installed version and the server's
                    // version.
                    if (GlobalVariables.selectedLanguage == 1) {
                        alertDialog.setMessage(
                                "\u0a95\u0ac3\u0ab7\u0abf SMS \u0ab8\u0ac7\u0ab5\u0abe \u0aa8\u0ac0 \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8 \u0aa8\u0ac1  \u0ab5\u0ab0\u0acd\u0a9d\u0aa8 " + version +
                                        " \u0a9b\u0ac7.\u0aaa\u0acd\u0ab2\u0ac7\u0a87\u0ab8\u0acd\u0a9f\u0acb\u0ab0 \u0aaa\u0ab0 \u0aa5\u0ac0 \u0aa8\u0ab5\u0ac1\u0a82 \u0ab5\u0ab0\u0acd\u0a9d\u0aa8 " + responseMsg +
                                        " \u0a89\u0aaa\u0aa1\u0ac5\u0a9f \u0a95\u0ab0\u0ab5\u0abe \u0ab5\u0abf\u0aa8\u0a82\u0aa4\u0ac0. ");
                    } else {
                        alertDialog.setMessage("KRUSHI SMS SEVA" +
                                " NI APPLICATION NU VERSION " + version + " CHE. " +
                                "PLAYSTORE PAR THI NAVU VERSION " + responseMsg + " UPDATE KARVA VINANTI. ");
                    }

                    alertDialog.setPositiveButton(getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSevaSign"));
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    alertDialog.create().show();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the district table off the main thread for updateDialog. A non-empty result replaces
     * GlobalVariables.cvDistrictTable. An empty or failed load keeps the previous table and
     * switches HOST_NAME for later calls.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {
        private boolean isProb = false;

        List<HashMap<String, String>> cvDistrictTable;


        @Override
        protected String doInBackground(Void... params) {
            try {
                cvDistrictTable = WebServices.DistrictTable();
            } catch (Exception ex) {
                isProb = true;
                cvDistrictTable = null;
                ex.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a non-empty table is published, so a failed reload never removes a list loaded
            // earlier.
            if (cvDistrictTable != null && cvDistrictTable.size() > 0) {
                GlobalVariables.cvDistrictTable = cvDistrictTable;

            } else {
                // switch to the other host for the next call
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }

        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Reports this device and app version to the server with the farmer's mobile and acts on the
     * Result it returns. It runs from onResume when the permissions are granted, and again after a
     * successful OTP profile update. Every run ends by starting AsyncDistrict.
     */
    public class AsyncAutoLogin extends AsyncTask<Void, Integer, String> {
        boolean isProb = false;

        String cv;

        @Override
        protected void onPreExecute() {
            // Only an empty Mobile triggers the tblUser lookup, because equalsIgnoreCase(null)
            // always returns false.
            if (GlobalVariables.Mobile.equalsIgnoreCase("") || GlobalVariables.Mobile.equalsIgnoreCase(null)) {
                Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    GlobalVariables.Mobile = cursor.getString(cursor.getColumnIndex("Mobile"));
                }
                if (cursor != null) cursor.close();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        protected String doInBackground(Void... params) {
            try {
                id = FirebaseInstanceId.getInstance().getToken();

                // The installed version name goes to the server with the mobile, token and device
                // id.
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                TelephonyManager telephonyManager = ((TelephonyManager) HomeActivityNew.this.getSystemService(TELEPHONY_SERVICE));

                // getImei from Android O and getDeviceId before it. Both need READ_PHONE_STATE,
                // which onResume checks before starting this task. From Android 10 they return
                // null for an app that targets SDK 28 or lower, as this one does (a later target
                // makes them throw SecurityException, which the catch treats as a failure).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    GlobalVariables.imei = telephonyManager.getImei();
                } else {
                    GlobalVariables.imei = telephonyManager.getDeviceId();
                }

                // The result goes into a static so that other screens can read it too. On any
                // exception it is set to null and isProb is raised.
                GlobalVariables.AautoLoginCollection = WebServices.AautoLogin(GlobalVariables.Mobile, id, GlobalVariables.imei, versionName + "");

            } catch (Exception ex) {
                isProb = true;
                GlobalVariables.AautoLoginCollection = null;
                ex.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            // On failure the user sees a technical-error toast and HOST_NAME switches to the other
            // host. No dialog appears, and the app keeps working with the state it already had.
            if (isProb) {
                Toast.makeText(HomeActivityNew.this, R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }

            } else {

                if (GlobalVariables.AautoLoginCollection != null && GlobalVariables.AautoLoginCollection.size() > 0) {
                    // Result "0" and "2" both show the server's message under "MSG" or "Msg", and
                    // OK ends the process. "3" opens the version screen NoPostVersion with Msg and
                    // Result. Any other Result continues silently.
                    if (GlobalVariables.AautoLoginCollection.get(0).get("Result").equalsIgnoreCase("0")) {
                        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(HomeActivityNew.this, R.style.MyDialogTheme1);
                        alertDialog.setTitle(getResources().getString(R.string.app_name));
                        if (GlobalVariables.AautoLoginCollection.get(0).containsKey("MSG")) {
                            alertDialog.setMessage(GlobalVariables.AautoLoginCollection.get(0).get("MSG").toString());
                        } else if (GlobalVariables.AautoLoginCollection.get(0).containsKey("Msg")) {
                            alertDialog.setMessage(GlobalVariables.AautoLoginCollection.get(0).get("Msg").toString());
                        }
                        alertDialog.setPositiveButton(getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                    finishAffinity();
                                    }
                                });
                        android.support.v7.app.AlertDialog dialog = alertDialog.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (GlobalVariables.AautoLoginCollection.get(0).get("Result").equalsIgnoreCase("2")) {
                        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(HomeActivityNew.this, R.style.MyDialogTheme1);
                        alertDialog.setTitle(getResources().getString(R.string.app_name));
                        if (GlobalVariables.AautoLoginCollection.get(0).containsKey("MSG")) {
                            alertDialog.setMessage(GlobalVariables.AautoLoginCollection.get(0).get("MSG").toString());
                        } else if (GlobalVariables.AautoLoginCollection.get(0).containsKey("Msg")) {
                            alertDialog.setMessage(GlobalVariables.AautoLoginCollection.get(0).get("Msg").toString());
                        }
                        alertDialog.setPositiveButton(getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        System.exit(0);
                                        finishAffinity();
                                    }
                                });
                        android.support.v7.app.AlertDialog dialog = alertDialog.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else if (GlobalVariables.AautoLoginCollection.get(0).get("Result").equalsIgnoreCase("3")) {
                        Intent intent = new Intent(HomeActivityNew.this, NoPostVersion.class);
                        intent.putExtra("Msg", GlobalVariables.AautoLoginCollection.get(0).get("Msg"));
                        intent.putExtra("Result", GlobalVariables.AautoLoginCollection.get(0).get("Result"));
                        startActivity(intent);
                        finish();
                    }
                }
            }
            // Runs after every auto-login, whether it succeeded or not, so the district list is
            // requested from the host chosen above. After a failure, that is the switched host.
            AsyncDistrict m = new AsyncDistrict();
            m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }
    /**
     * Loads the villages of strTalukaId, rebuilds the village lists and spinner, and preselects
     * the farmer's current village when it is in the list. District id 9999 skips the service
     * call, which leaves only the prompt entry.
     */
    public class AsyncVillge extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> VillageDataCollection;
        String currentWardName = null;
        String currentWardId = null;


        @Override
        protected void onPreExecute() {


            try {
                Dialog = new ProgressDialog(HomeActivityNew.this, R.style.ProgressHUD);

                GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, true,
                        "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The id is read when the task runs, so a taluka changed after the task started is
                // the one that gets loaded.
                if (strDistId == null || !strDistId.equals("9999")) {
                    VillageDataCollection = WebServices.VillageTableByTalukaID(strTalukaId);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, false,
                    "Please Wait...");
            try {
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp = new ArrayList<String>();
                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-\u0a97\u0abe\u0aae \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0acb-");
                if (VillageDataCollection != null && VillageDataCollection.size() > 0) {
                    // Only a non-empty result is published to the static village collection; an
                    // empty load leaves the previous one in place.
                    GlobalVariables.VillageDataCollection = VillageDataCollection;

                    for (int i = 0; i < VillageDataCollection.size(); i++) {
                        listVillageId.add("" + VillageDataCollection.get(i).get("VillageID"));
                        listVillageName.add("" + VillageDataCollection.get(i).get("VillageName"));
                        listVillageNameG.add("" + VillageDataCollection.get(i).get("VillageNameG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new java.util.Locale("gu").getLanguage())) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }
                dataAdapterVillage = new ArrayAdapter(HomeActivityNew.this, R.layout.spinner_layout_client, listVillageNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        return view;
                    }
                };
                spinnerVillage.setAdapter(dataAdapterVillage);
                if (GlobalVariables.detailFarmerCollection != null && listVillageId != null) {
                    // Preselects the farmer's village by its id as a string. When the id is not in
                    // the list, the prompt entry stays selected and strVillageId stays as it was.
                    if (listVillageId.contains(GlobalVariables.detailFarmerCollection.get(0).get("VillageID"))) {
                        spinnerVillage.setSelection(listVillageId.indexOf(GlobalVariables.detailFarmerCollection.get(0).get("VillageID")));
                    } else {
                        spinnerVillage.setSelection(0);
                    }
                } else {
                    spinnerVillage.setSelection(0);
                }

                spinnerVillage.setOnItemSelectedListener(new
                        AdapterView.OnItemSelectedListener() {

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                                // Records the village id and its English name whatever the display
                                // language. AsyncRegUpdate sends that name and also uses it in the
                                // address text.
                                if (listVillageId != null && listVillageId.size() > 0 && !listVillageId.get(position).equals("-1")) {

                                    strVillageId = listVillageId.get(position);
                                    strVillageName = listVillageName.get(position);
                                    if (!GlobalVariables.isNetworkConnection(HomeActivityNew.this)) {
                                        Toast.makeText(HomeActivityNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    strVillageId = null;
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        }

                );

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }
    /**
     * Loads the talukas of strDistId and rebuilds the taluka lists and spinner, preselecting the
     * farmer's taluka. Selecting a taluka starts the village load. District id 9999 skips the
     * service call and leaves only the prompt entry.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null;
        String currentWardId = null;


        @Override
        protected void onPreExecute() {


            try {
                Dialog = new ProgressDialog(HomeActivityNew.this, R.style.ProgressHUD);

                GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, true,
                        "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads strDistId when the task runs, so rapid district changes load the talukas
                // of the last district chosen.
                if (strDistId == null || !strDistId.equals("9999")) {
                    TalukaDataCollection = WebServices.TalukaTableByDistrictID(strDistId);


                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, false,
                    "Please Wait...");
            try {
                listTalukaId = new ArrayList<String>();
                listTalukaName = new ArrayList<String>();
                listTalukaNameG = new ArrayList<String>();
                listTalukaNameDisp = new ArrayList<String>();
                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-\u0aa4\u0abe\u0ab2\u0ac1\u0a95\u0abe \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0acb");
                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;

                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new java.util.Locale("gu").getLanguage())) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }
                dataAdapterTaluka = new ArrayAdapter(HomeActivityNew.this, R.layout.spinner_layout_client, listTalukaNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        return view;
                    }
                };
                spinnerTaluka.setAdapter(dataAdapterTaluka);
                if (GlobalVariables.detailFarmerCollection != null && listTalukaId != null) {
                    if (listTalukaId.contains(GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"))) {
                        spinnerTaluka.setSelection(listTalukaId.indexOf(GlobalVariables.detailFarmerCollection.get(0).get("TalukaID")));
                    } else {
                        spinnerTaluka.setSelection(0);
                    }
                } else {
                    spinnerTaluka.setSelection(0);
                }

                spinnerTaluka.setOnItemSelectedListener(new
                        AdapterView.OnItemSelectedListener() {

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                                // A real taluka is recorded and its villages are loaded when
                                // online. The prompt entry clears strTalukaId so that submit
                                // refuses.
                                if (listTalukaId != null && listTalukaId.size() > 0 && !listTalukaId.get(position).equals("-1")) {

                                    strTalukaId = listTalukaId.get(position);
                                    if (GlobalVariables.isNetworkConnection(HomeActivityNew.this)) {
                                        AsyncVillge m = new AsyncVillge();
                                        m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        Toast.makeText(HomeActivityNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    strTalukaId = null;
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        }

                );

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }
    /**
     * Sends the confirmed location for the farmer, then reloads the farmer details. On success it
     * removes the location marker from the Remark, saves the language and opens the weather
     * screen. On failure it clears DTVVerified and shows a toast.
     */
    public class AsyncRegUpdate extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> RegisterFarmerCollection;
        private String remark="";


        @Override
        protected void onPreExecute() {


            try {
                Dialog = new ProgressDialog(HomeActivityNew.this, R.style.ProgressHUD);

                GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, true,
                        "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Builds text such as Dist : district - Tal : taluka  - Vil : village from the
                // English names. indexOf on the chosen id finds the same position the spinner
                // used, since the lists are parallel.
                strAdd = "Dist : " + DistList.get(DistId.indexOf(strDistId))
                        + " - Tal : " + listTalukaName.get(listTalukaId.indexOf(strTalukaId))
                        + "  - Vil : " + strVillageName;
                // Remark without the location marker, so the server stops asking for location
                // confirmation. Row 0 is read before the reload below replaces the collection.
                remark = GlobalVariables.detailFarmerCollection.get(0).get("Remark").replace("#DTV_VERIFICATION#","");
                // Argument order: farmer id, the registration number from row 0, name, mobile,
                // address, village name, village id, taluka id, district id, zone id, language
                // code and the cleaned Remark.
                RegisterFarmerCollection = WebServices.UpdateFarmer_1
                        ("" + GlobalVariables.FarmerID,
                                ""+GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber") ,
                                GlobalVariables.FarmerName ,
                                GlobalVariables.Mobile ,
                                strAdd,
                                strVillageName,
                                strVillageId ,
                                strTalukaId,
                                strDistId,
                                strAgroZoneId,
                                "" + GlobalVariables.selectedLanguage,
                                remark);
                // The farmer record is reloaded so that the weather screen shows the new place.
                if (RegisterFarmerCollection != null && RegisterFarmerCollection.size() > 0) {
                    List<HashMap<String, String>> details = WebServices.ViewDetails(GlobalVariables.RegNo);
                    if (details != null && details.size() > 0)
                        GlobalVariables.detailFarmerCollection = details;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, false,
                    "Please Wait...");

            try {
                // Any non-empty reply counts as success here; its Result field is not checked.
                if (RegisterFarmerCollection != null && RegisterFarmerCollection.size() > 0) {
                    SharedPreferences pref1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor1 = pref1.edit();
                    // Stores the language code in MyPref under key_name. The parseInt of an empty
                    // string plus an int gives back the same int.
                    editor1.putInt("key_name", (Integer.parseInt("" + GlobalVariables.selectedLanguage)));

                    GlobalVariables.selectedLanguage = Integer.parseInt("" + GlobalVariables.selectedLanguage);
                    editor1.commit(); // commit changes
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


                    // Writes the cleaned Remark into row 0 of the current collection, the reloaded
                    // one when the reload worked. The next weather or alerts tap then goes
                    // straight through instead of reopening the location dialog.
                    GlobalVariables.detailFarmerCollection.get(0).put("Remark", remark);
                    GlobalVariables.DTVVerified = true;
                    Intent intent = new Intent(HomeActivityNew.this, WeatherHome.class);
                    startActivity(intent);
                } else {
                    GlobalVariables.DTVVerified = false;
                    Toast.makeText(HomeActivityNew.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
    /**
     * Runs after a successful OTP match. It resends the stored profile from the first tblUser row
     * with the OTP marker removed from its Remark. Result 1 saves the language, closes the OTP
     * dialog and runs auto-login again. Any other Result shows the server's MSG.
     */
    public class AsyncRegUpdateOTP extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> RegisterFarmerCollection;


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Cursor cursor1;
                cursor1 = nvDataStorageObject.generalQuery("Select * FROM tblUser");
                if (cursor1 != null && cursor1.getCount() > 0) {
                    if (cursor1.getCount() > 0) {
                        cursor1.moveToFirst();
                        // Every value sent comes from the locally stored user row, not from the
                        // location dialog, and it overwrites the shared location fields of this
                        // activity.
                        farmId = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID));

                        strAdd = cursor1.getString(
                                cursor1.getColumnIndex("Address"));

                        strDistId = cursor1.getString(
                                cursor1.getColumnIndex("DistrictID"));
                        strTalukaId = cursor1.getString(
                                cursor1.getColumnIndex("TalukaID"));
                        strVillageId = cursor1.getString(
                                cursor1.getColumnIndex("VillageID"));
                        strVillageName = cursor1.getString(
                                cursor1.getColumnIndex("VillageName"));
                        strAgroZoneId = cursor1.getString(
                                cursor1.getColumnIndex("AgriZoneID"));
                        // The OTP marker is removed so that the server no longer marks this farmer
                        // for OTP verification.
                        String remark=cursor1.getString(
                                cursor1.getColumnIndex("Remark")).replace("#OTP_VERIFICATION#","");
                        cursor1.close();


                        RegisterFarmerCollection = WebServices.UpdateFarmer_1
                        ("" + farmId,
                                GlobalVariables.RegNo ,
                                GlobalVariables.FarmerName ,
                                GlobalVariables.Mobile ,
                                strAdd,
                                strVillageName,
                                strVillageId ,
                                strTalukaId,
                                strDistId,
                                strAgroZoneId,
                                "" + GlobalVariables.selectedLanguage,
                                remark);


                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            try {
                if (RegisterFarmerCollection != null && RegisterFarmerCollection.size() > 0) {
                    // Only Result 1 counts as success. Other results show the server's MSG as a
                    // toast, and a reply with no rows shows the generic failure toast.
                    if (RegisterFarmerCollection.get(0).get("Result").equals("1")) {
                        SharedPreferences pref1 = getApplicationContext().getSharedPreferences("MyPref", 0);
                        SharedPreferences.Editor editor1 = pref1.edit();
                        editor1.putInt("key_name", (Integer.parseInt("" + GlobalVariables.selectedLanguage)));

                        GlobalVariables.selectedLanguage = Integer.parseInt("" + GlobalVariables.selectedLanguage);
                        editor1.commit(); // commit changes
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

                        // The OTP dialog closes only after the server has accepted the update. The
                        // new auto-login then asks the server for the farmer's current status.
                        alertDialog.dismiss();
                        AsyncAutoLogin m = new AsyncAutoLogin();
                        m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    else {
                        // The message is read from the MSG key; a reply without it throws, and the
                        // catch drops the toast.
                        Toast.makeText(getApplicationContext(), RegisterFarmerCollection.get(0).get("MSG").toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HomeActivityNew.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Asks the server to send an OTP to GlobalVariables.Mobile in the selected language. A reply
     * of 0 hides the label under the code field, and any other non-empty reply shows it. A failed
     * call switches HOST_NAME and shows a technical-error toast.
     */
    public class AsyncGenerateOTP extends AsyncTask<Void, Integer, String> {
        boolean isProb = false;

        String cv;


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(HomeActivityNew.this, R.style.ProgressHUD);

            GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, true,
                    "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The token is fetched again right before the request, since the server receives
                // it along with the mobile number.
                id = FirebaseInstanceId.getInstance().getToken();
                GlobalVariables.GenerateOTPCollection = WebServices.GenerateOTPCode(GlobalVariables.selectedLanguage, id, GlobalVariables.Mobile);

            } catch (Exception ex) {
                isProb = true;
                GlobalVariables.GenerateOTPCollection = null;
                ex.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(HomeActivityNew.this, Dialog, false,
                    "Please Wait...");
            if (isProb) {
                Toast.makeText(HomeActivityNew.this,R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }

            } else {
                if (GlobalVariables.GenerateOTPCollection != null) {
                    // An empty reply matches neither branch and leaves the label as it was.
                    if (GlobalVariables.GenerateOTPCollection.equalsIgnoreCase("0")) {
                        OTPlabel.setVisibility(View.GONE);

                    } else if (GlobalVariables.GenerateOTPCollection.equalsIgnoreCase("-77") || GlobalVariables.GenerateOTPCollection.length() > 0) {
                        OTPlabel.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
    }
    /**
     * Sends the code typed in the OTP field with GlobalVariables.Mobile. Result 1 verifies the
     * farmer and starts AsyncRegUpdateOTP. Any other Result shows the server's Msg. A failed call
     * switches HOST_NAME and leaves the farmer unverified.
     */
    public class AsyncMatchOTPCode extends AsyncTask<Void, Integer, String>
    {
        boolean isProb = false;

        String cv;


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The field is read from the background thread when the request is built, so text
                // typed after the tap is included if it arrives first.
                GlobalVariables.MatchOTPCollection = WebServices.MatchOTPCode(etOTP.getText().toString(), GlobalVariables.Mobile);

            } catch (Exception ex) {
                isProb = true;
                GlobalVariables.MatchOTPCollection = null;
                ex.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            if (isProb) {
                Toast.makeText(HomeActivityNew.this,R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
                // A failed request clears verification, so the next gated card tap opens the OTP
                // dialog again.
                GlobalVariables.OTPVerified=false;

            } else {
                if (GlobalVariables.MatchOTPCollection != null && GlobalVariables.MatchOTPCollection.size() > 0) {
                    // Verification is recorded in memory at once and the marker is removed from
                    // the in-memory Remark, so the gated cards open right away. AsyncRegUpdateOTP
                    // then sends the stored profile with its own cleaned Remark. A null
                    // detailFarmerCollection throws here, before the dialog is dismissed.
                    if (GlobalVariables.MatchOTPCollection.get(0).get("Result").equalsIgnoreCase("1")) {

                        GlobalVariables.OTPVerified=true;
                        String remark = GlobalVariables.detailFarmerCollection.get(0).get("Remark").replace("#OTP_VERIFICATION#","");
                        GlobalVariables.detailFarmerCollection.get(0).put("Remark", remark);

                        alertDialog.dismiss();
                        AsyncRegUpdateOTP m = new AsyncRegUpdateOTP();
                        m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {

                        // The failure text comes from the Msg key, while the profile update reads
                        // MSG; the two replies use different key cases.
                        Toast.makeText(HomeActivityNew.this, GlobalVariables.MatchOTPCollection.get(0).get("Msg").toString(), Toast.LENGTH_LONG).show();

                    }
                }
            }
        }
    }
}
