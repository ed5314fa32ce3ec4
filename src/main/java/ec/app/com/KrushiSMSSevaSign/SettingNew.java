/*
 * Runs the settings screen. It applies the stored language, checks in the background whether the
 * user may update their registration, and works out from the global expiry date how many whole
 * days are left on the subscription. That day count decides whether the payment row shows. It also
 * decides whether the profile and crop rows first fetch an expiry message from a web service
 * before opening their screens. The three request handlers share the mutable endpoint field, the
 * day count and the fixed Username and Password form values, and they write the fetched messages
 * into GlobalVariables. onCreate starts the eligibility task once, while onResume inflates the
 * layout again, recomputes the day count and reattaches every click handler on each resume.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity behind the settings menu. Its view fields and listeners are set in onResume, not
 * onCreate, so they are valid only after the first resume and are replaced on every later one.
 */
public class SettingNew extends Activity {
    /**
     * Clickable rows of the settings layout, looked up again on each onResume. Only payment
     * changes visibility, driven by expdaycheck.
     */
    LinearLayout profileUpdate, cropUpdateLC, noti, about, terms, privacy, payment, supp;
    TextView tvBack;
    /**
     * Progress dialog of the eligibility task. Each task run creates a new one in onPreExecute and
     * closes it in onPostExecute through GlobalVariables.ProgressDialogStatic.
     */
    ProgressDialog Dialog;
    String message;
    /**
     * True when the plan has expired, ends today, ends within seven days, or ends in exactly ten
     * days. It is set in onResume and read by the payment, profile and crop rows.
     */
    boolean expdaycheck;
    /**
     * Whole days left until GlobalVariables.expdate, clamped to zero in onResume. The profile and
     * crop requests send it as Days, and their dialogs' OK buttons test it against zero.
     */
    long days;
    /**
     * Endpoint shared by every expiry-message request on this screen. The profile row's error
     * handler flips it between two hosts, so one failure there also redirects the next payment or
     * crop request.
     */
    public String expurl = "http://service.net.example/KMApp.asmx/ExpireMessage";
    /**
     * Tag passed with each request when it is added to the AppController queue.
     */
    public String tag_json_obj = "json_obj_req";
    boolean isFarmer = true;
    int count = 0;
    /**
     * Set once the eligibility check has been retried, so a failed check is repeated at most once
     * for this activity instance. Nothing clears it again.
     */
    private boolean eligibilityRetried;
    /**
     * Local database wrapper used to read tblUser for the language setting and the registration
     * number.
     */
    private KMDataStorage nvDataStorageObject;
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Sent, together with Password, as form fields of every expiry-message request.
     */
    public static final String Username = "YOUR_USERNAME";
    public static final String Password = "YOUR_PASSWORD";

    /**
     * The storage wrapper is built when the activity object is constructed, with the activity as
     * its context. That way it already exists for onCreate, onResume and the background task.
     */
    public SettingNew() {
        nvDataStorageObject = new KMDataStorage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE marks the window content as secure, which blocks screenshots and screen
        // recording of this screen. It is set before the layout is drawn.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); //stop screenshot
        super.onCreate(savedInstanceState);
        // Language code 1 selects Gujarati and 8 selects English. Any other value means no usable
        // choice is cached yet, so the FarmerLanguage column of the first tblUser row is read and
        // cached in GlobalVariables.selectedLanguage.
        if (GlobalVariables.selectedLanguage == 1) {
            //set locale here
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Resources loaded after this call, such as the toast text below and the layout
            // inflated in onResume, use the new locale. Locale.setDefault also changes the
            // process-wide default.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            //set locale here
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            String strQuery = "SELECT FarmerLanguage FROM tblUser";
            Cursor p_cCursor = nvDataStorageObject.generalQuery(strQuery);
            if (p_cCursor != null && p_cCursor.getCount() > 0) {
                p_cCursor.moveToFirst();
                // The stored value becomes the cached language. A stored 1 gives Gujarati, and any
                // other value falls to English below. A stored value other than 1 or 8 keeps this
                // query running on every onCreate and onResume, because only those two codes skip
                // it.
                GlobalVariables.selectedLanguage = Integer.parseInt(p_cCursor.getString(p_cCursor.getColumnIndex("FarmerLanguage")) + "");
                if (GlobalVariables.selectedLanguage == 1) {
                    //set locale here
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    //set locale here
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            // The cursor is closed whether or not it had rows. With no rows the locale is simply
            // left unchanged.
            if (p_cCursor != null) {
                p_cCursor.close();
            }
        }
        // The eligibility check runs on the thread-pool executor, so it does not queue behind
        // other AsyncTasks on the serial executor. Without a connection only a toast appears, and
        // the update messages in GlobalVariables keep their previous values.
        if (GlobalVariables.isNetworkConnection(SettingNew.this)) {
            new AsyncCheckEligibilityForUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        // The layout is inflated on every resume, then the language selection from onCreate is
        // repeated. Every view and listener below is therefore fresh each time the screen comes
        // back.
        setContentView(R.layout.settingnew);
        if (GlobalVariables.selectedLanguage == 1) {
            //set locale here
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            //set locale here
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            String strQuery = "SELECT FarmerLanguage FROM tblUser";
            Cursor p_cCursor = nvDataStorageObject.generalQuery(strQuery);
            if (p_cCursor != null && p_cCursor.getCount() > 0) {
                p_cCursor.moveToFirst();
                // Same lookup as in onCreate. Here it runs only when the cached language is
                // neither 1 nor 8.
                GlobalVariables.selectedLanguage = Integer.parseInt(p_cCursor.getString(p_cCursor.getColumnIndex("FarmerLanguage")) + "");
                if (GlobalVariables.selectedLanguage == 1) {
                    //set locale here
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    //set locale here
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (p_cCursor != null) {
                p_cCursor.close();
            }
        }
        // Views are looked up only after setContentView, because before it findViewById would find
        // nothing in this window.
        profileUpdate = (LinearLayout) findViewById(R.id.profileUpdate);
        cropUpdateLC = (LinearLayout) findViewById(R.id.cropUpdateLC);
        noti = (LinearLayout) findViewById(R.id.noti);
        about = (LinearLayout) findViewById(R.id.about);
        payment = (LinearLayout) findViewById(R.id.pay);
        privacy = (LinearLayout) findViewById(R.id.privacypolicy);
        terms = (LinearLayout) findViewById(R.id.terms);
        supp = (LinearLayout) findViewById(R.id.supp);
        tvBack = (TextView) findViewById(R.id.tvBack);
        // The back label opens the home screen and finishes this one, the same result as the
        // hardware back key.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent local = new Intent(SettingNew.this, HomeActivityNew.class);
                startActivity(local);
                finish();
            }
        });
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageView imageView = (ImageView) findViewById(R.id.t3);
        BitmapDrawable drawable = (BitmapDrawable) imageView.getBackground();
        Bitmap bitmap = drawable.getBitmap();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, stream);
        try {
            // Today is formatted and parsed back through the same yyyy-MM-dd pattern, which cuts
            // it to midnight, so the difference below counts whole calendar days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDate = sdf.format(new Date());
            Date d1 = sdf.parse(currentDate);
            // The "T00:00:00-" part of the server date is replaced by a space, and parse reads
            // only the leading year-month-day. If expdate is null or unparseable, the catch below
            // leaves days and expdaycheck as they were, which on the first resume means 0 and
            // false.
            Date d2 = sdf.parse(GlobalVariables.expdate.replace("T00:00:00-", " "));
            // Get msec from each, and subtract.
            if (d2.compareTo(d1) > 0) {
                days = (d2.getTime() - d1.getTime()) / 1000 / 60 / 60 / 24;
                long weeks = days / 7;
                if (days < 8 || days == 10) {
                    expdaycheck = true;
                } else {
                    expdaycheck = false;
                }
            } else {
                // An expiry today gives a difference of 0, and a past expiry gives a negative
                // number that is clamped to 0. Days therefore never drops below zero, and an
                // expired plan always sets expdaycheck.
                days = (d2.getTime() - d1.getTime()) / 1000 / 60 / 60 / 24;
                long weeks = days / 7;
                if (days < 0) {
                    days = 0;
                }
                if (days < 8 || days == 10) {
                    expdaycheck = true;
                } else {
                    expdaycheck = false;
                }
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage() + "error");
        }
        //payment button visible or hidden
        if (expdaycheck == true) {
            payment.setVisibility(View.VISIBLE);
            payment.setEnabled(true);
        } else {
            payment.setVisibility(View.INVISIBLE);
            payment.setEnabled(false);
        }

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent local = new Intent(SettingNew.this, Terms.class);
                startActivity(local);
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent local = new Intent(SettingNew.this, Privacy.class);
                startActivity(local);
            }
        });
        // The payment row only shows the server's expiry text. It sends Days as -1 instead of the
        // computed count and opens no other screen.
        payment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // expdaycheck is tested again here, alongside the network check, before any
                // request is sent.
                if (GlobalVariables.isNetworkConnection(SettingNew.this) && expdaycheck == true) {
                    // A Volley form POST whose body comes from getParams below. Volley delivers
                    // both listeners on the main thread, so the dialog can be built directly
                    // inside onResponse.
                    StringRequest postRequest = new StringRequest(Request.Method.POST, expurl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // response
                                    Log.d("", response.toString());
                                    try {
                                        XMLParser parser = new XMLParser();
                                        String xml = response; // http response
                                        Document doc = parser.getDomDocument(xml); // getting DOM element

                                        // The reply is expected to nest DataSet, then NewDataSet,
                                        // then Table elements. If DataSet or NewDataSet is
                                        // missing, item(0) is null and the cast or call throws;
                                        // the catch below logs it and no dialog appears.
                                        NodeList n = doc.getElementsByTagName("DataSet");
                                        n = ((Element) n.item(0)).getElementsByTagName("NewDataSet");
                                        Element e = (Element) n.item(0);
                                        n = e.getElementsByTagName("Table");
                                        // One dialog is built and shown for each Table element, so
                                        // two Table rows stack two dialogs. Each row overwrites
                                        // expmsgE and expmsgG, leaving the last row's texts in
                                        // GlobalVariables.
                                        for (int i = 0; i < n.getLength(); i++) {

                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            e = (Element) n.item(i);
                                            //Adding each child node to HashMap key => value
                                            map.put("ContentG", parser.getValue(e, "ContentG"));
                                            map.put("ContentE", parser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = parser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = parser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingNew.this);
                                            // Language 8 shows the English text, and every other
                                            // value shows the Gujarati text.
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                builder.setMessage(GlobalVariables.expmsgE);
                                            } else {
                                                builder.setMessage(GlobalVariables.expmsgG);
                                            }
                                            // OK only closes the dialog.
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Errors are only logged here; unlike the profile row, this
                                    // handler keeps the same endpoint.
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            return params;
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            // Username, Password and Days make up the POST body of the
                            // ExpireMessage call.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Username", Username);
                            params.put("Password", Password);
                            params.put("Days", -1 + "");
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
                } else {
                    Toast.makeText(SettingNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });
        profileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases follow. Offline shows a toast. Online with expdaycheck set fetches
                // the expiry message first. Online otherwise opens the registration update screen
                // at once.
                if (!(GlobalVariables.isNetworkConnection(SettingNew.this))) {
                    Toast.makeText(SettingNew.this, "" + getString(R.string.internet), Toast.LENGTH_SHORT).show();
                } else if (GlobalVariables.isNetworkConnection(SettingNew.this) && (expdaycheck == true)) {
                    // Same request as the payment row, except that Days carries the computed day
                    // count and the dialog adds a dialable helpline link.
                    StringRequest postRequest = new StringRequest(Request.Method.POST, expurl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // response
                                    Log.d("", response.toString());
                                    try {
                                        XMLParser parser = new XMLParser();
                                        String xml = response; // http response
                                        Document doc = parser.getDomDocument(xml); // getting DOM element

                                        NodeList n = doc.getElementsByTagName("DataSet");
                                        n = ((Element) n.item(0)).getElementsByTagName("NewDataSet");
                                        Element e = (Element) n.item(0);
                                        n = e.getElementsByTagName("Table");
                                        for (int i = 0; i < n.getLength(); i++) {

                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            e = (Element) n.item(i);
                                            //Adding each child node to HashMap key => value
                                            map.put("ContentG", parser.getValue(e, "ContentG"));
                                            map.put("ContentE", parser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = parser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = parser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingNew.this);
                                            // A red, underlined, 25sp TextView holds the helpline
                                            // number and is set as the dialog's content view
                                            // before it is shown.
                                            final TextView textView = new TextView(SettingNew.this);
                                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
                                            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                                            textView.setTextSize(25);
                                            textView.setLayoutParams(param);
                                            textView.setTextColor(Color.RED);
                                            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            // the helpline number is split off the message and shown as a dialable link
                                            final String finalNo;
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                // The message is split at the last occurrence of the
                                                // helpline number. Text before it becomes the dialog
                                                // message, and the 13 characters from its start,
                                                // exactly the length of the searched number, become
                                                // the link text. If the number is absent,
                                                // lastIndexOf returns -1, substring throws, and the
                                                // catch below logs it without a dialog.
                                                int a = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                finalNo = GlobalVariables.expmsgE.substring(a, a + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, a));
                                            } else {
                                                // The Gujarati branch searches its own number text
                                                // in the Gujarati message. It sets the message
                                                // before taking the number, which gives the same
                                                // result as the English order.
                                                int a = GlobalVariables.expmsgG.lastIndexOf("૧૮૦૦ ૦૦૦ ૦૦૦૦");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, a));
                                                finalNo = GlobalVariables.expmsgG.substring(a, a + 13);
                                            }
                                            textView.setText(finalNo);
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // ACTION_DIAL opens the dialer with the number
                                                    // filled in but does not place the call.
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    String phone = "tel:" + finalNo;
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse(phone));
                                                    startActivity(intent);
                                                }
                                            });

                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // OK moves on to the registration update screen only
                                                    // when days is non-zero. For a plan that is expired
                                                    // or ends today, days is 0 and the dialog just
                                                    // closes.
                                                    if (days != 0) {
                                                        isFarmer = true;
                                                        GlobalVariables.fromPage = "Settings";
                                                        Intent intent = new Intent(SettingNew.this, RegistrationUpdateNew.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.setView(textView);
                                            alert.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                    // switch to the other server for the next attempt
                                    if (expurl.contains(".net")) {
                                        expurl = "http://service.in.example/KMApp.asmx/ExpireMessage";
                                    } else {
                                        expurl = "http://service.net.example/KMApp.asmx/ExpireMessage";
                                    }
                                }
                            }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            return params;
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Username", Username);
                            params.put("Password", Password);
                            // Volley calls getParams when it builds the body, so Days carries the
                            // value from the latest onResume.
                            params.put("Days", days + "");
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
                } else {
                    // Reached when online but expdaycheck is false: no request is sent and the
                    // screen opens directly.
                    isFarmer = true;
                    // A separate storage wrapper is created here instead of the field; its cursor
                    // is closed below.
                    KMDataStorage kmDataStorage = new KMDataStorage(SettingNew.this);
                    Cursor cursor = kmDataStorage.generalQuery("Select * FROM tblUser");
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                    }
                    // Both outcomes of the RegisterCrop test set fromPage to Settings and open
                    // RegistrationUpdateNew. The cursor serves only this decision.
                    if (cursor != null && cursor.getCount() > 0 && cursor.getString(cursor.getColumnIndex("RegisterCrop")).equals("1")) {
                        GlobalVariables.fromPage = "Settings";
                        Intent intent = new Intent(SettingNew.this, RegistrationUpdateNew.class);
                        startActivity(intent);
                    } else {
                        GlobalVariables.fromPage = "Settings";
                        Intent intent = new Intent(SettingNew.this, RegistrationUpdateNew.class);
                        startActivity(intent);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        // The crop row follows the profile row's three cases, but it ends in crop management with
        // cropNo set to 1 and isFarmer set to false.
        cropUpdateLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(GlobalVariables.isNetworkConnection(SettingNew.this))) {
                    Toast.makeText(SettingNew.this, "" + getString(R.string.internet), Toast.LENGTH_SHORT).show();
                } else if (GlobalVariables.isNetworkConnection(SettingNew.this) && (expdaycheck == true)) {
                    // Same request and dialog as the profile row, but its error handler only logs
                    // and leaves the endpoint unchanged.
                    StringRequest postRequest = new StringRequest(Request.Method.POST, expurl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // response
                                    Log.d("", response.toString());
                                    try {
                                        XMLParser parser = new XMLParser();
                                        String xml = response; // http response
                                        Document doc = parser.getDomDocument(xml); // getting DOM element

                                        NodeList n = doc.getElementsByTagName("DataSet");
                                        n = ((Element) n.item(0)).getElementsByTagName("NewDataSet");
                                        Element e = (Element) n.item(0);
                                        n = e.getElementsByTagName("Table");
                                        for (int i = 0; i < n.getLength(); i++) {

                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            e = (Element) n.item(i);
                                            //Adding each child node to HashMap key => value
                                            map.put("ContentG", parser.getValue(e, "ContentG"));
                                            map.put("ContentE", parser.getValue(e, "ContentE"));
                                            GlobalVariables.expmsgE = parser.getValue(e, "ContentE");
                                            GlobalVariables.expmsgG = parser.getValue(e, "ContentG");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingNew.this);
                                            final TextView textView = new TextView(SettingNew.this);
                                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
                                            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                                            textView.setTextSize(25);
                                            textView.setLayoutParams(param);
                                            textView.setTextColor(Color.RED);
                                            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            // the helpline number is split off the message and shown as a dialable link
                                            final String finalNo;
                                            if (GlobalVariables.selectedLanguage == 8) {
                                                int a = GlobalVariables.expmsgE.lastIndexOf("1800 000 0000");
                                                finalNo = GlobalVariables.expmsgE.substring(a, a + 13);
                                                builder.setMessage(GlobalVariables.expmsgE.substring(0, a));
                                            } else {
                                                int a = GlobalVariables.expmsgG.lastIndexOf("૧૮૦૦ ૦૦૦ ૦૦૦૦");
                                                builder.setMessage(GlobalVariables.expmsgG.substring(0, a));
                                                finalNo = GlobalVariables.expmsgG.substring(a, a + 13);
                                            }
                                            textView.setText(finalNo);
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                                    String phone = "tel:" + finalNo;
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse(phone));
                                                    startActivity(intent);
                                                }
                                            });

                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // As in the profile dialog, days equal to 0 keeps
                                                    // the user on this screen when OK is pressed.
                                                    if (days != 0) {
                                                        isFarmer = false;
                                                        GlobalVariables.cropNo = 1;
                                                        Intent intent = new Intent(SettingNew.this, CropsManagementNewLC.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.setView(textView);
                                            alert.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("", "Error: " + error.getMessage());
                                }
                            }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            return params;
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Username", Username);
                            params.put("Password", Password);
                            params.put("Days", days + "");
                            return params;
                        }
                    };
                    AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
                } else {
                    // Online with no near expiry: crop management opens at once with cropNo 1.
                    isFarmer = false;
                    GlobalVariables.cropNo = 1;
                    Intent local = new Intent(SettingNew.this, CropsManagementNewLC.class);
                    startActivity(local);
                }
            }
        });
        // The notification, about and FAQ rows, like terms and privacy, open their screens without
        // a network or expiry check.
        noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingNew.this, Notification.class);
                startActivity(intent);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNew.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        supp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingNew.this, Faq.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The home screen is then started explicitly,
        // so back always lands there rather than on whatever was underneath.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivityNew.class));
        this.finish();
    }

    /**
     * Background check of whether the user may update their registration. Its result lives only in
     * GlobalVariables, and doInBackground always returns null.
     */
    public class AsyncCheckEligibilityForUpdate extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            try {
                // The progress dialog is built on the main thread. The shared collection is
                // cleared so a result left from an earlier run cannot be taken for this one's.
                Dialog = new ProgressDialog(SettingNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(SettingNew.this, Dialog, true, "Please Wait...");
                GlobalVariables.CheckEligibilityForUpdateCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The registration number is loaded from the first tblUser row only when the
                // global copy is null or blank, before the web service is called.
                if (GlobalVariables.RegNo == null || GlobalVariables.RegNo.trim().length() <= 0) {
                    Cursor cUser = null;
                    cUser = nvDataStorageObject.getAllData("tblUser", "", "");
                    if (cUser != null && cUser.getCount() > 0) {
                        cUser.moveToFirst();
                        GlobalVariables.RegNo = cUser.getString(cUser.getColumnIndex("RegisterNo"));
                    }
                    if (cUser != null) {
                        cUser.close();
                    }
                }
                // The service result is stored globally. An exception is printed and leaves the
                // collection null, which onPostExecute treats as a failed check.
                GlobalVariables.CheckEligibilityForUpdateCollection = WebServices.CheckEligibilityForUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is closed first, so it goes away even if the parsing below throws.
                GlobalVariables.ProgressDialogStatic(SettingNew.this, Dialog, false, "Please Wait...");
                // Only the first entry is read. Every Ans value, whether 0, 1 or anything else,
                // copies MSG into UpdateMsgG and MSGE into UpdateMsg. A non-numeric Ans throws
                // NumberFormatException, which the catch below handles, leaving the earlier
                // messages in place.
                if (GlobalVariables.CheckEligibilityForUpdateCollection != null && GlobalVariables.CheckEligibilityForUpdateCollection.size() > 0) {
                    if (Integer.parseInt(GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("Ans")) == 0) {
                        GlobalVariables.UpdateMsgG = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSG").toString();
                        GlobalVariables.UpdateMsg = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSGE").toString();
                    } else if (Integer.parseInt(GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("Ans")) == 1) {
                        GlobalVariables.UpdateMsgG = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSG").toString();
                        GlobalVariables.UpdateMsg = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSGE").toString();
                    } else {
                        GlobalVariables.UpdateMsgG = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSG").toString();
                        GlobalVariables.UpdateMsg = GlobalVariables.CheckEligibilityForUpdateCollection.get(0).get("MSGE").toString();
                    }
                    // A reply of "Eligible", in any letter case, becomes an empty message, so only
                    // other text is kept for display.
                    if (GlobalVariables.UpdateMsg.equalsIgnoreCase("Eligible")) {
                        GlobalVariables.UpdateMsg = "";
                    }
                    if (GlobalVariables.UpdateMsgG.equalsIgnoreCase("Eligible")) {
                        GlobalVariables.UpdateMsgG = "";
                    }
                } else if (!eligibilityRetried) {
                    // a failed check is asked once more, not again and again while the server is out of reach
                    eligibilityRetried = true;
                    // eligibilityRetried belongs to the activity rather than the task, so the new
                    // task sees it set, and a second failure ends the checks. The new run shows
                    // its own progress dialog and clears the collection again.
                    new AsyncCheckEligibilityForUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
