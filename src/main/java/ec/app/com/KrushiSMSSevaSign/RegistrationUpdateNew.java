/*
 * Lets a registered farmer review and edit their name, district, taluka, village and message
 * language, send the change to a web service, and refresh the stored user row. onCreate picks the
 * UI locale from the saved preference or the tblUser row, pre-fills the form and starts
 * AsyncDistrict. Choosing a district starts AsyncTaluka, and choosing a taluka starts AsyncVillge,
 * so the three spinners fill in that order. Each level keeps parallel lists of ids and English and
 * Gujarati names, with a placeholder whose id is -1 at index 0. The selected ids go into shared
 * fields that the submit handler checks before running AsyncRegUpdate, which on success runs
 * AsyncDetail to reload the profile and close the screen.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("FieldCanBeLocal")
public class RegistrationUpdateNew extends Activity {
    EditText etName;
    ProgressDialog Dialog;
    TextView tvBack;
    TextView txtSpinnerText;
    public ArrayAdapter<String> dataAdapter;
    String res = null;
    String farmId=null;
    /**
     * These lists are filled in step, so for any spinner position i, DistId, DistList, DistListG
     * and the three AgriZone lists at i all describe the same district. Index 0 is the placeholder
     * row with id -1. DistListDisp is not a copy: it is pointed at either DistList or DistListG,
     * depending on the locale.
     */
    List<String> DistList,DistListG,DistId,DistListDisp,AgriZoneId,AgriZoneName,AgriZoneNameG,AgriZoneNameDisp;

    /**
     * The taluka lists follow the same index rule as the district lists, and every AsyncTaluka run
     * builds them again from scratch.
     */
    List<String> listTalukaId;
    List<String> listTalukaName;
    List<String> listTalukaNameG;
    List<String> listTalukaNameDisp;

    /**
     * The village lists follow the same index rule and are rebuilt by every AsyncVillge run.
     * listVillageName always supplies the village name that is sent on submit.
     */
    List<String> listVillageId;
    List<String> listVillageName;
    List<String> listVillageNameG;
    List<String> listVillageNameDisp;
    public ArrayAdapter<String> dataAdapterVillage;
    public ArrayAdapter<String> dataAdapterTaluka;
    /**
     * Selection state shared by the spinner listeners and the submit handler. A null or -1 id
     * means the placeholder is selected at that level. lid holds the language code chosen in
     * spinnerSms: 1, 8, or -1 for the prompt row.
     */
    String strTalukaId,strDistId,strAgroZoneId,strAgroZoneName,strVillageId,lid,strVillageName,strAreaName;
    /**
     * The profile list from the most recent AsyncDetail run. The same reference is also published
     * to GlobalVariables.detailFarmerCollection.
     */
    private List<HashMap<String, String>> detailFarmerCollection;
    /**
     * Written by checkTextLanguage on every call and kept between calls, so it always holds the
     * last answer given.
     */
    boolean isEnglish = true;
    Spinner spinnerDist, spinnerTaluka, spinnerVillage, spinnerSms;
    public ArrayAdapter dataAdapterArea;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window secure, so the system blocks screenshots and screen recording of this
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Language code taken from preferences, defaulting to 1 when nothing was ever saved. Code
        // 1 maps to Gujarati and 8 to English. Any other value falls through to the stored user
        // row.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {
            String lang = "gu";
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }else if (GlobalVariables.selectedLanguage == 8) {
            String lang = "en";
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        } else {
            // Reached only for codes other than 1 and 8. The FarmerLanguage column then decides
            // the locale, and an empty table leaves the locale unchanged.
            Cursor _userCur = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (_userCur != null && _userCur.getCount() > 0) {
                _userCur.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + _userCur.getString(_userCur.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    String lang = "gu";
                    Locale locale = new Locale(lang);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                } else {
                    String lang = "en";
                    Locale locale = new Locale(lang);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                }
            }
            if (_userCur != null) _userCur.close();

        }
        // A second read of the same table, run whichever branch above was taken. When a user row
        // exists, its FarmerLanguage sets the locale last, so the row wins over the saved
        // preference. The same row also supplies the stored location names, the farmer name and
        // the mobile number used to pre-fill the form.
        Cursor _userCur = nvDataStorageObject.generalQuery("SELECT *  FROM tblUser");
        if (_userCur != null && _userCur.getCount() > 0) {
            _userCur.moveToFirst();
            GlobalVariables.selectedLanguage = Integer.parseInt(_userCur.getString(_userCur.getColumnIndex("FarmerLanguage")));
            // Despite their names, these fields hold the values of the DistrictName, TalukaName
            // and VillageName columns. The spinner tasks look them up in the English name lists to
            // restore the earlier choice.
            storedDistID = "" + _userCur.getString(_userCur.getColumnIndex("DistrictName"));
            storedTalukaID = "" + _userCur.getString(_userCur.getColumnIndex("TalukaName"));
            storedVillageID = "" + _userCur.getString(_userCur.getColumnIndex("VillageName"));
            GlobalVariables.FarmerName = "" + _userCur.getString(_userCur.getColumnIndex("Name"));
            GlobalVariables.Mobile = "" + _userCur.getString(_userCur.getColumnIndex("Mobile"));
            if (GlobalVariables.selectedLanguage == 1) {
                String lang = "gu";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config,
                        getResources().getDisplayMetrics());
            } else {
                String lang = "en";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config,
                        getResources().getDisplayMetrics());
            }
        } else {
            // With no user row, the locale follows the code read from preferences, and any value
            // other than 1 is treated as English.
            if (GlobalVariables.selectedLanguage == 1) {
                String lang = "gu";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config,
                        getResources().getDisplayMetrics());
            } else {
                String lang = "en";
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config,
                        getResources().getDisplayMetrics());
            }
        }
        if (_userCur != null) _userCur.close();

        // The layout is inflated only after the locale has been applied, so its string resources
        // resolve in the chosen language.
        setContentView(R.layout.registration_update);
        GlobalVariables.isFinish = false;
        etName = findViewById(R.id.etName);
        // Hides any soft keyboard for the name field's window, so the screen opens without the
        // keyboard covering the spinners.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        TextView tollfree = findViewById(R.id.tollfree);
        tollfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before opening the dialer with the number shown in the
                // title. Cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationUpdateNew.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                builder.setTitle("Call 1800 000 0000 ?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + "1800 000 0000"));
                        // NEW_TASK is required because the intent is started from the application
                        // context, not from the activity.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(callIntent);
                    }
                });
                builder.create().show();
            }
        });

        TextView tvNew = findViewById(R.id.tvSubmit);
        LinearLayout ll1= findViewById(R.id.ll1);
        TextView tvUpdatemsg= findViewById(R.id.tvUpdatemsg);
        TextView tvMobile= findViewById(R.id.tvMobile);
        TextView tvRegno= findViewById(R.id.tvRegno);

        // The registration number comes from GlobalVariables as it stands on entry, not from the
        // tblUser row read above.
        tvMobile.setText(GlobalVariables.Mobile);
        tvRegno.setText(GlobalVariables.RegNo);
        // Cycles the update message's text colour from red to blue and back, 2000 ms each way,
        // with no end. onDestroy cancels the animator.
        colorAnim = ObjectAnimator.ofInt(tvUpdatemsg, "textColor", Color.RED, Color.BLUE);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(2000);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.start();
        // A null or blank name, or the literal text anyType{}, counts as missing and is replaced
        // by KHEDUT. That value is also written back to GlobalVariables.FarmerName.
        if (GlobalVariables.FarmerName != null && !GlobalVariables.FarmerName.equals("") && !GlobalVariables.FarmerName.equals("anyType{}")) {
            String FN = GlobalVariables.FarmerName.toUpperCase();
            etName.setAllCaps(true);
            etName.setText("" + FN);
        }else {
            GlobalVariables.FarmerName="KHEDUT";
            String FN = GlobalVariables.FarmerName.toUpperCase();
            etName.setAllCaps(true);
            etName.setText("" + FN);
        }

        spinnerDist = findViewById(R.id.spinnerDist);
        spinnerTaluka = findViewById(R.id.spinnerTaluka);
        spinnerVillage = findViewById(R.id.spinnerVillage);
        spinnerSms = findViewById(R.id.spinnerSms);

        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The lists are created only here, each with its placeholder at index 0. AsyncDistrict
        // appends to them, so district row i from the service lands at position i+1 in every list.
        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();
        DistListDisp= new ArrayList<String>();

        AgriZoneId = new ArrayList<String>();
        AgriZoneName = new ArrayList<String>();
        AgriZoneNameG = new ArrayList<String>();
        AgriZoneNameDisp = new ArrayList<String>();
        DistList.add("-Jillo Pasand karo-");
        DistListG.add("-જિલ્લો પસંદ કરો-");
        DistId.add("-1");

        AgriZoneName.add("-Zone Pasand karo-");
        AgriZoneNameG.add("-ઝોન પસંદ કરો-");
        AgriZoneId.add("-1");
        // Districts are requested only when online. Offline, the district spinner gets no adapter,
        // so no taluka or village list can load either.
        if (GlobalVariables.isNetworkConnection(RegistrationUpdateNew.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            Toast.makeText(RegistrationUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
        // Editing is allowed only when the profile already held in GlobalVariables has ELIGIBILITY
        // equal to Yes, in any letter case. A null collection disables editing, and only the first
        // row is checked.
        canUpdate=GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.ELIGIBILITY).equalsIgnoreCase("Yes");
        // Editable case: every field is enabled with the same background colour, and the ll1
        // message block is hidden.
        if (canUpdate){
            etName.setEnabled(true);
            spinnerDist.setEnabled(true);
            spinnerTaluka.setEnabled(true);
            spinnerVillage.setEnabled(true);
            spinnerSms.setEnabled(true);
            spinnerDist.setBackgroundColor( Color.parseColor("#3B7302"));
            spinnerSms.setBackgroundColor(Color.parseColor("#3B7302"));
            spinnerVillage.setBackgroundColor( Color.parseColor("#3B7302"));
            spinnerTaluka.setBackgroundColor( Color.parseColor("#3B7302"));
            ll1.setVisibility(View.GONE);
            tvNew.setVisibility(View.VISIBLE);
        }else {
            etName.setEnabled(false);
            spinnerDist.setEnabled(false);
            spinnerTaluka.setEnabled(false);
            spinnerVillage.setEnabled(false);
            spinnerSms.setEnabled(true);
            spinnerDist.setBackgroundColor(getResources().getColor(R.color.LightGrey));
            spinnerSms.setBackgroundColor(Color.parseColor("#3B7302"));
            spinnerVillage.setBackgroundColor( getResources().getColor(R.color.LightGrey));
            spinnerTaluka.setBackgroundColor( getResources().getColor(R.color.LightGrey));
            tvNew.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                tvUpdatemsg.setText(GlobalVariables.UpdateMsgG);
            } else {
                tvUpdatemsg.setText(GlobalVariables.UpdateMsg);
            }
        }

        // Position 0 is a prompt, 1 is Gujarati script and 2 is Gujarati written in Latin letters.
        // The listener below turns these positions into the codes -1, 1 and 8.
        String[] values = new String[]{"Bhasha Pasand karo", "ગુજરાતી ( દા.ત : ખેડૂત )", "GujLish ( Da.Ta : Khedut )"};
        // Dropdown rows use fixed text and background colours, whatever the spinner's own colour.
        // The same override is repeated for every spinner adapter in this class.
        dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_layout_client,values) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        spinnerSms.setAdapter(dataAdapter);

        // Preselects the row that matches the current code: 1 selects position 1, and any other
        // code selects position 2. Once the listener fires, lid therefore starts as 1 or 8.
        if (GlobalVariables.selectedLanguage == 1) {
            spinnerSms.setSelection(1);
        } else {
            spinnerSms.setSelection(2);
        }


        spinnerSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int posDist, long idDistpos) {
                // Maps a spinner position to a language code. Example: choosing position 2 sets
                // lid to 8, which the submit check accepts. Position 0 sets -1, which triggers the
                // vsms message.
                if (posDist == 0) {
                    lid = "-1";
                } else if (posDist == 1) {
                    lid = "1";
                } else {
                    lid = "8";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        tvNew.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ShowToast"})
            @Override
            public void onClick(View v) {
                // Ignores taps that come within 2000 ms of the last accepted tap, measured on the
                // monotonic clock. Example: with taps at 10000 ms and 11500 ms, the second is
                // dropped; a tap at 12100 ms is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (GlobalVariables.isNetworkConnection(RegistrationUpdateNew.this)) {
                    // Checks run in order (name, district, taluka, village, language) and stop at
                    // the first gap with its own message. The ids checked are the ones the spinner
                    // listeners stored, where null means the placeholder is selected.
                    if (etName.getText().toString().trim().length() != 0) {
                        if (spinnerDist != null && (strDistId != null && !strDistId.equalsIgnoreCase("-1"))) {
                            if (spinnerTaluka != null && (strTalukaId != null && !strTalukaId.equalsIgnoreCase("-1"))) {
                                if (spinnerVillage != null && (strVillageId != null && !strVillageId.equalsIgnoreCase("-1"))) {
                                    if (lid != null && !lid.equalsIgnoreCase("-1")) {
                                        new AsyncRegUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }else {
                                        Toast.makeText(RegistrationUpdateNew.this, R.string.vsms, Toast.LENGTH_LONG).show(); }
                                } else {
                                    Toast.makeText(RegistrationUpdateNew.this, R.string.vvil, Toast.LENGTH_LONG).show(); }
                            } else {
                                Toast.makeText(RegistrationUpdateNew.this, R.string.vtal, Toast.LENGTH_LONG).show(); }
                        } else {
                            Toast.makeText(RegistrationUpdateNew.this, R.string.vdis, Toast.LENGTH_LONG).show(); }
                    } else {
                        Toast.makeText(RegistrationUpdateNew.this, R.string.validname, Toast.LENGTH_LONG).show();
                    }
                } else
                if (strDistId!=null && (!strDistId.equals("-1") && !strDistId.equals("9999")))
                { Toast.makeText(RegistrationUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Returns true only when the text is 10 or 0 characters long and is not made up entirely of
     * digits, Latin letters, whitespace, #, period, comma and hyphen. Example: an empty string
     * gives true, because the pattern needs at least one character; "12 Main St" is 10 characters,
     * matches the pattern and gives false.
     */
    private boolean isValidAddress(String login) {
        String expression = "^[#.0-9a-zA-Z\\s,-]+$";
        CharSequence inputStr = login;
        Pattern pattern1 = Pattern.compile(expression);
        Matcher matcher1 = pattern1.matcher(inputStr);
        if (matcher1.matches() || login == null || (!(login.length() == 10 || login.length() == 0))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans characters until it finds one outside the Basic Latin block. The answer is both stored
     * in isEnglish and returned. Example: "Khedut" gives true, and any Gujarati letter gives
     * false. An empty string skips the loop and returns whatever isEnglish held from the previous
     * call.
     */
    public boolean checkTextLanguage(String msg) {
        char[] chars = msg.toCharArray();
        for (char c : chars) {
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                isEnglish = false;
                break;
            } else {
                isEnglish = true;
            }
        }
        return isEnglish;
    }

    /**
     * Returns true for text of length 10 or 0 unless the text consists only of Latin letters.
     * Example: "9876543210" gives true, "abcdefghij" gives false because it matches the pattern,
     * and a 9-digit number gives false on length.
     */
    private boolean isValidMobile(String phone) {
        String expression = "[a-zA-Z]+";
        CharSequence inputStr = phone;
        Pattern pattern1 = Pattern.compile(expression);
        Matcher matcher1 = pattern1.matcher(inputStr);
        if (matcher1.matches() || phone == null || (!(phone.length() == 10 || phone.length() == 0))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate. The storage
     * object therefore already exists for the queries at the top of onCreate, even though it is
     * declared further down.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Elapsed-realtime stamp of the last accepted submit tap. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;
    /**
     * Set once in onCreate from the profile's ELIGIBILITY value; it controls which fields are
     * enabled.
     */
    private boolean canUpdate = false;
    /**
     * Used when tblUser has no row. A value not found in the English name lists leaves the
     * placeholder selected.
     */
    private String storedDistID = "0";
    private String storedTalukaID = "0";
    private String storedVillageID = "0";
    private ValueAnimator colorAnim;

    @Override
    protected void onDestroy() {
        // Stops the endless colour animation before the activity is torn down.
        if (colorAnim != null) {
            colorAnim.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reloads the farmer profile from the web service using the registration number and replaces
     * the stored tblUser row with it. It then applies the returned language and closes the screen.
     * AsyncRegUpdate starts it after a successful update.
     */
    public class AsyncDetail extends AsyncTask<Void, Integer, String> {
        /**
         * This task's own dialog field shadows the activity's Dialog, so its progress dialog is
         * tracked separately from the one the other tasks share.
         */
        ProgressDialog Dialog;
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(RegistrationUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, true, "Please Wait...");
                // Cleared up front, so readers of GlobalVariables.detailFarmerCollection see null
                // until the new result arrives, and keep seeing null if the request throws.
                GlobalVariables.detailFarmerCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The registration number and farmer id come from the stored row when one exists.
                // Otherwise, the values already in GlobalVariables are used for the request.
                Cursor _userCur = nvDataStorageObject.getAllData("tblUser", "", "");
                if (_userCur != null && _userCur.getCount() > 0) {
                    _userCur.moveToFirst();
                    GlobalVariables.RegNo = _userCur.getString(_userCur.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = _userCur.getString(_userCur.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (_userCur != null) _userCur.close();

                // The result is kept both in this activity's field and in GlobalVariables, and
                // onPostExecute reads the field.
                detailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);
                GlobalVariables.detailFarmerCollection = detailFarmerCollection;
            } catch (Exception e) {
                isProb = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, false, "Please Wait...");
                // Any exception during the fetch ends up here. The host is switched between its
                // two values, so the next request that builds on HOST_NAME goes to the other
                // server.
                if (isProb) {
                    Toast.makeText(RegistrationUpdateNew.this,  R.string.technical_error, Toast.LENGTH_LONG).show();
                    // Switch to the alternate host for the next attempt
                    if (GlobalVariables.HOST_NAME.contains(".net"))
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                    else
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                } else {
                    // A non-empty result replaces the stored user with one row built from the
                    // first record. The two branches differ only in RegisterCrop: 0 when exactly
                    // one record came back, 1 when there were more.
                    if (detailFarmerCollection != null && detailFarmerCollection.size() > 0) {
                         if (detailFarmerCollection != null && detailFarmerCollection.size() == 1) {
                            ContentValues _values = new ContentValues();
                            GlobalVariables.selectedLanguage = Integer.parseInt(detailFarmerCollection.get(0).get("LanguageID"));
                            GlobalVariables.regdate = detailFarmerCollection.get(0).get("RegistrationDate");
                            GlobalVariables.expdate = detailFarmerCollection.get(0).get("ExpiryDate");
                            GlobalVariables.RegNo = detailFarmerCollection.get(0).get("RegistrationNumber");
                            GlobalVariables.FarmerID = detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);
                            GlobalVariables.FarmerName = detailFarmerCollection.get(0).get(GlobalVariables.FARMER_NAME);
                            _values.put("Name", detailFarmerCollection.get(0).get("FarmerName"));
                            _values.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                            _values.put("Mobile", detailFarmerCollection.get(0).get("ContactNumber"));
                            _values.put("RegisterNo", detailFarmerCollection.get(0).get("RegistrationNumber"));
                            _values.put("Register", "1");
                            _values.put("RegisterCrop", "0");
                            _values.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
                            _values.put("FarmerTypeID", detailFarmerCollection.get(0).get("FarmerTypeID"));
                            _values.put(GlobalVariables.USER_REG_DATE, detailFarmerCollection.get(0).get("RegistrationDate"));
                            _values.put(GlobalVariables.USER_EXP_DATE, detailFarmerCollection.get(0).get("ExpiryDate"));
                            _values.put("VillageName", detailFarmerCollection.get(0).get("VillageName"));
                            _values.put("DistrictName", detailFarmerCollection.get(0).get("DistrictName"));
                            _values.put("TalukaName", detailFarmerCollection.get(0).get("TalukaName"));
                            _values.put("VillageID", detailFarmerCollection.get(0).get("VillageID"));
                            _values.put("DistrictID", detailFarmerCollection.get(0).get("DistrictID"));
                            _values.put("TalukaID", detailFarmerCollection.get(0).get("TalukaID"));
                            _values.put("AgriZoneID", detailFarmerCollection.get(0).get("AgriZoneID"));
                            _values.put("Address", detailFarmerCollection.get(0).get("Address"));
                            _values.put("Remark", detailFarmerCollection.get(0).get("Remark"));
                            // Deleting before inserting keeps tblUser at a single row, which the
                            // first-row reads in this class depend on.
                            nvDataStorageObject.deleteAllData("tblUser");
                            nvDataStorageObject.insertData("tblUser", _values);
                            GlobalVariables.RegNo = detailFarmerCollection.get(0).get("RegistrationNumber");

                        }else {
                             ContentValues _values = new ContentValues();
                          GlobalVariables.selectedLanguage = Integer.parseInt(detailFarmerCollection.get(0).get("LanguageID"));
                          GlobalVariables.regdate = detailFarmerCollection.get(0).get("RegistrationDate");
                          GlobalVariables.expdate = detailFarmerCollection.get(0).get("ExpiryDate");
                          GlobalVariables.RegNo = detailFarmerCollection.get(0).get("RegistrationNumber");
                          GlobalVariables.FarmerID = detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);
                          GlobalVariables.FarmerName = detailFarmerCollection.get(0).get(GlobalVariables.FARMER_NAME);
                          _values.put("Name", detailFarmerCollection.get(0).get("FarmerName"));
                          _values.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                          _values.put("Mobile", detailFarmerCollection.get(0).get("ContactNumber"));
                          _values.put("RegisterNo", detailFarmerCollection.get(0).get("RegistrationNumber"));
                          _values.put("Register", "1");
                          _values.put("RegisterCrop", "1");
                          _values.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
                          _values.put("FarmerTypeID", detailFarmerCollection.get(0).get("FarmerTypeID"));
                          _values.put(GlobalVariables.USER_REG_DATE, detailFarmerCollection.get(0).get("RegistrationDate"));
                          _values.put(GlobalVariables.USER_EXP_DATE, detailFarmerCollection.get(0).get("ExpiryDate"));
                          _values.put("VillageName", detailFarmerCollection.get(0).get("VillageName"));
                          _values.put("DistrictName", detailFarmerCollection.get(0).get("DistrictName"));
                          _values.put("TalukaName", detailFarmerCollection.get(0).get("TalukaName"));
                          _values.put("VillageID", detailFarmerCollection.get(0).get("VillageID"));
                          _values.put("DistrictID", detailFarmerCollection.get(0).get("DistrictID"));
                          _values.put("TalukaID", detailFarmerCollection.get(0).get("TalukaID"));
                          _values.put("AgriZoneID", detailFarmerCollection.get(0).get("AgriZoneID"));
                          _values.put("Address", detailFarmerCollection.get(0).get("Address"));
                          _values.put("Remark", detailFarmerCollection.get(0).get("Remark"));
                          nvDataStorageObject.deleteAllData("tblUser");
                          nvDataStorageObject.insertData("tblUser", _values);
                         }
                        // The language is saved under the same preference key that onCreate reads,
                        // so the next launch of this screen starts in it. commit writes
                        // synchronously.
                        GlobalVariables.selectedLanguage = Integer.parseInt(detailFarmerCollection.get(0).get("LanguageID"));
                        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("key_name", GlobalVariables.selectedLanguage); // Storing integer
                        editor.commit();
                        // Codes other than 1 and 8 leave the current locale as it is.
                        if (GlobalVariables.selectedLanguage == 1) {
                            String lang = "gu";
                            Locale locale = new Locale(lang);
                            Locale.setDefault(locale);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            getResources().updateConfiguration(config,
                                    getResources().getDisplayMetrics());
                        } else
                        if (GlobalVariables.selectedLanguage == 8) {
                            String lang = "en";
                            Locale locale = new Locale(lang);
                            Locale.setDefault(locale);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            getResources().updateConfiguration(config,
                                    getResources().getDisplayMetrics());
                        }
                            // Every non-empty result closes this screen after the local data and
                            // locale are updated.
                            finish();

                    } else {
                        // A null or empty result removes the stored user, opens the login screen
                        // and closes this one.
                        nvDataStorageObject.deleteAllData("tblUser");
                        Intent i = new Intent(RegistrationUpdateNew.this, LoginActivityNew.class);
                        startActivity(i);
                        finish();
                    }
                }
            } catch (Exception e) {
                // Exceptions while applying the result are only logged, so any remaining steps,
                // including finish, are skipped.
                Log.e("", e.getLocalizedMessage() + "error");
            }
        }
    }

    /**
     * Fetches all districts, each with its agricultural zone, and appends them to the district and
     * zone lists. It then binds the district spinner and restores the stored district, which
     * starts the taluka chain.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvDistrictTable = null;
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                cvDistrictTable = WebServices.DistrictTable();
            } catch (Exception e) {
                isProb = true;
                // A failed request leaves the table null, so onPostExecute takes the failure
                // branch.
                cvDistrictTable = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result and an empty result are both treated as failure: the host is switched,
            // a failure toast is shown, and no adapter is set.
            if (cvDistrictTable != null && cvDistrictTable.size() > 0) {
                GlobalVariables.cvDistrictTable = cvDistrictTable;
                // Each service row adds exactly one entry to all six lists, keeping them
                // index-aligned. Values missing from a row become the text "null" through the
                // empty-string prefix.
                for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
                    Log.e("ws", "" + i);
                    DistListG.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictNameG"));
                    DistList.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictName"));
                    DistId.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictID"));
                    AgriZoneName.add("" + GlobalVariables.cvDistrictTable.get(i).get("ZoneName"));
                    AgriZoneNameG.add("" + GlobalVariables.cvDistrictTable.get(i).get("ZoneNameG"));
                    AgriZoneId.add("" + GlobalVariables.cvDistrictTable.get(i).get("AgriZoneID"));
                }
                // The display list is chosen once, from the locale active when the response
                // arrives.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    DistListDisp =  DistListG ;
                } else {
                    DistListDisp =  DistList;
                }
                dataAdapterArea = new ArrayAdapter<String>(RegistrationUpdateNew.this,R.layout.spinner_layout_client,DistListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerDist.setAdapter(dataAdapterArea);

                try {
                    // The lookup uses the English names even when Gujarati is shown; because the
                    // lists are aligned, the index is valid for both. Example: a stored name at
                    // index 3 of DistList selects row 3, which displays DistListG.get(3). The
                    // spinner reports this selection to the listener below, which starts
                    // AsyncTaluka for the restored district.
                    if (DistList != null && DistList.size() > 0 && DistList.contains(storedDistID)) {
                        spinnerDist.setSelection(DistList.indexOf(storedDistID));
                    } else {
                        spinnerDist.setSelection(0);
                    }
                } catch (Exception e) {
                    // Any failure while restoring the selection restarts the activity, which
                    // repeats onCreate and the district request.
                    recreate();
                }
                spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int posDist, long idDistpos) {
                        // The position indexes DistId and both zone lists directly. Selecting the
                        // placeholder clears strDistId, which blocks submission until a real
                        // district is chosen. Each real choice also records its zone and starts a
                        // fresh taluka request.
                        if (DistId != null && DistId.size() > 0 && !DistId.get(posDist).equals("-1")) {
                            strDistId = DistId.get(posDist);
                            if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                                strAgroZoneName = AgriZoneNameG.get(posDist);
                            } else {
                                strAgroZoneName = AgriZoneName.get(posDist);
                            }
                            strAgroZoneId = AgriZoneId.get(posDist);
                            new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            strDistId = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            } else {
                // Switches to the other host so the next district request, for example after
                // recreate, goes to a different server.
                if (GlobalVariables.HOST_NAME.contains(".net"))
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                else
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;

                Toast.makeText(getApplicationContext(), getString(R.string.failure), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the villages of the selected taluka into the village spinner and restores the stored
     * village. The chosen id and English name are kept in strVillageId and strVillageName for
     * submission.
     */
    public class AsyncVillge extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> VillageDataCollection = null;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
            try {
                // This writes the activity-wide Dialog field, which AsyncTaluka and AsyncRegUpdate
                // also use. onPostExecute hides whichever dialog that field holds at the time.
                Dialog = new ProgressDialog(RegistrationUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A district id of 9999 skips the request, leaving only the placeholder row in the
                // village list. A null district id still sends the request.
                if (strDistId == null || !strDistId.equals("9999")) {
                    VillageDataCollection = WebServices.VillageTableByTalukaID(strTalukaId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, false, "Please Wait...");
            try {
                // The lists are built anew on every run, so a new taluka never keeps the previous
                // taluka's villages. The placeholder at index 0 keeps the -1 convention.
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp = new ArrayList<String>();
                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");
                if (VillageDataCollection != null && VillageDataCollection.size() > 0) {
                    // Only a non-empty response replaces the village data held in GlobalVariables.
                    GlobalVariables.VillageDataCollection = VillageDataCollection;
                    for (int i = 0; i < VillageDataCollection.size(); i++) {
                        listVillageId.add("" + VillageDataCollection.get(i).get("VillageID"));
                        listVillageName.add("" + VillageDataCollection.get(i).get("VillageName"));
                        listVillageNameG.add("" + VillageDataCollection.get(i).get("VillageNameG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listVillageNameDisp =  listVillageNameG ;
                } else {
                    listVillageNameDisp =  listVillageName;
                }
                dataAdapterVillage = new ArrayAdapter<String>(RegistrationUpdateNew.this,R.layout.spinner_layout_client,listVillageNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerVillage.setAdapter(dataAdapterVillage);

                // The stored village name is matched against the English list. If it is not found,
                // the spinner stays on the placeholder, so strVillageId remains unset until the
                // user picks a village.
                if (listVillageName.contains(storedVillageID)) {
                    spinnerVillage.setSelection(listVillageName.indexOf(storedVillageID));
                }
                spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int posDist, long idDistpos) {
                        // A real village stores its id and English name. When offline, a warning
                        // toast appears, but the selection is still kept.
                        if (listVillageId != null && listVillageId.size() > 0 && !listVillageId.get(posDist).equals("-1")) {
                            strVillageId = listVillageId.get(posDist);
                            strVillageName = listVillageName.get(posDist);
                            if (!GlobalVariables.isNetworkConnection(RegistrationUpdateNew.this)) {
                                Toast.makeText(RegistrationUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strVillageId = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the talukas of strDistId into the taluka spinner and restores the stored taluka.
     * Choosing a taluka stores its id and, when online, starts AsyncVillge.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> TalukaDataCollection = null;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
            try {
                // Shares the activity-wide Dialog field with AsyncVillge and AsyncRegUpdate.
                Dialog = new ProgressDialog(RegistrationUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // A district id of 9999 skips the request, leaving only the placeholder taluka.
                if (strDistId == null || !strDistId.equals("9999")) {
                    TalukaDataCollection = WebServices.TalukaTableByDistrictID(strDistId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, false, "Please Wait...");
            try {
                // Rebuilt on each district change, so the taluka lists always match the current
                // district, with the placeholder at index 0.
                listTalukaId = new ArrayList<String>();
                listTalukaName = new ArrayList<String>();
                listTalukaNameG = new ArrayList<String>();

                listTalukaNameDisp = new ArrayList<String>();


                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-તાલુકો પસંદ કરો-");
                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;
                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listTalukaNameDisp =  listTalukaNameG ;
                } else {
                    listTalukaNameDisp =  listTalukaName;
                }
                dataAdapterTaluka = new ArrayAdapter<String>(RegistrationUpdateNew.this,R.layout.spinner_layout_client,listTalukaNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerTaluka.setAdapter(dataAdapterTaluka);

                // Restoring the stored taluka by its English name makes the listener start the
                // village request for it, which completes the pre-fill chain.
                if (listTalukaName.contains(storedTalukaID)) {
                    spinnerTaluka.setSelection(listTalukaName.indexOf(storedTalukaID));
                }
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long idDistpos) {
                        // A real taluka stores its id and, when online, starts the village
                        // request. Offline, only a toast appears and the village spinner keeps its
                        // earlier list. The placeholder clears strTalukaId.
                        if (listTalukaId != null && listTalukaId.size() > 0 && !listTalukaId.get(position).equals("-1")) {
                            strTalukaId = listTalukaId.get(position);
                            if (GlobalVariables.isNetworkConnection(RegistrationUpdateNew.this)) {
                                new AsyncVillge().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(RegistrationUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strTalukaId = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the edited name, location ids, area label, zone id and language code to the update
     * service. On a non-empty reply, it saves the language, applies the locale and starts
     * AsyncDetail to reload the profile.
     */
    public class AsyncRegUpdate extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> RegisterFarmerCollection;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(RegistrationUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Remark comes from the stored user row with every #DTV_VERIFICATION# marker
                // removed. The finally block closes the cursor even if reading fails.
                Cursor _userCur = nvDataStorageObject.getAllData("tblUser", "", "");
                try {
                    if (_userCur!=null && _userCur.getCount()>0) {
                        _userCur.moveToFirst();
                        GlobalVariables.Remark =  _userCur.getString(_userCur.getColumnIndex("Remark")).replace("#DTV_VERIFICATION#","");
                    }
                } finally {
                    if (_userCur != null) _userCur.close();
                } strAreaName= "Dist : " +  DistListDisp.get(DistId.indexOf(strDistId))+" - Tal : "+listTalukaNameDisp.get(listTalukaId.indexOf(strTalukaId))+"  - Vil : "+strVillageName;
                // The registration number is taken from the first profile row in GlobalVariables,
                // and the farmer id and mobile also come from GlobalVariables. Any exception
                // leaves RegisterFarmerCollection null, which onPostExecute reports as failure.
                RegisterFarmerCollection = WebServices.UpdateFarmer_1("" + GlobalVariables.FarmerID, "" + GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"), etName.getText().toString(),GlobalVariables.Mobile, strAreaName, strVillageName, strVillageId, strTalukaId, strDistId,strAgroZoneId , "" + lid, "Mobile App User"+GlobalVariables.Remark.replaceAll("#DTV_VERIFICATION#",""));
                } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(RegistrationUpdateNew.this, Dialog, false, "Please Wait...");
            try {
                // Any non-empty reply counts as success, and the first row's MSG text is shown to
                // the user.
                if (RegisterFarmerCollection != null && RegisterFarmerCollection.size() > 0) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // lid is saved as the preference that onCreate reads and is also applied to
                    // the running app. The locale branches below cover only 1 and 8, the only
                    // codes the submit check lets through.
                    editor.putInt("key_name", Integer.parseInt(lid)); // Storing integer
                    GlobalVariables.selectedLanguage = Integer.parseInt(lid);
                    editor.commit();
                    GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                    if(lid.equalsIgnoreCase("1")){
                        GlobalVariables.selectedLanguage =1;
                        String lang = "gu";
                        Locale locale = new Locale(lang);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config,
                                getResources().getDisplayMetrics());
                    }else   if(lid.equalsIgnoreCase("8")){
                        GlobalVariables.selectedLanguage =8;
                        String lang = "en";
                        Locale locale = new Locale(lang);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config,
                                getResources().getDisplayMetrics());
                    }
                    // AsyncDetail then fetches the updated profile, rewrites tblUser and finishes
                    // this activity; meanwhile, the toast shows the service's MSG.
                    new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Toast.makeText(RegistrationUpdateNew.this, "" + RegisterFarmerCollection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RegistrationUpdateNew.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
