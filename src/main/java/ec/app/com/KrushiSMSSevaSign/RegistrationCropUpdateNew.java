/*
 * Shows one of a farmer's registered crops and lets the farmer change its sowing date, irrigation
 * type and up to two APMC markets, then sends the change to a web service. onCreate picks the
 * locale, reads the crop record at GlobalVariables.cropNo in
 * GlobalVariables.detailFarmerCollection to decide which sections show and whether editing is
 * allowed, and starts a chain of AsyncTasks: the crop table loads first, a crop selection loads
 * the APMC table, that task starts the irrigation load, and the irrigation task starts the
 * area-unit load. Spinner listeners write the chosen IDs into string fields that the submit
 * handler validates and AsyncRegisterCropUpdate sends. Outside crop-management mode, AsyncDetail
 * then reloads the farmer record into tblUser, advances cropNo and cropCount, and opens this
 * screen again for the next crop, the new-crop screen or the home screen. Most cross-screen state
 * lives in static GlobalVariables fields, so the order of these tasks matters.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity for updating a single crop record; all selection state is kept as string IDs taken from
 * parallel lists whose index matches the spinner position.
 */
public class RegistrationCropUpdateNew extends Activity {

    /**
     * IDs chosen through the spinners; null or an empty string means nothing is chosen, and the
     * submit handler rejects those. The two APMC IDs start as "" and are sent as "0" when still
     * blank at submission.
     */
    String strCropId, strsmsId,strAPMC1TableId="",strAPMC2TableId="",strIrrigationId,strLifeCycleCropsID;
    /**
     * Each is 0 or 1 and records whether the SMS type chosen for this crop uses markets
     * (countApmc) or crop advice (countLife); AsyncDetail adds an extra cropCount step when both
     * are 1.
     */
    int countApmc=0,countLife=0;
    Spinner spinnerCropName, spinnerSms, spinnerIrrigation, spinner1Apmc, spinner2Apmc;
    /**
     * Each ID list lines up index for index with its English and Gujarati label lists, and index 0
     * always holds a placeholder whose ID is "-1", so a spinner position can be used directly as
     * an index into the ID list.
     */
    List<String> CropList,CropListG,APMCName,APMCNameG,APMCNameDisp,LifeCycleCropsID;
    List<String> CropId,AreaId;
    List<String> smsId,smsList,smsListG,smsListDisp,CropListDisp;
    List<String> IrrigationId,IrrigationList,IrrigationListG,IrrigationListDisp;
    List<String> AreaList,AreaListG,AreaListDisp,APMCID;
    /**
     * One adapter per spinner; the APMC adapter is shared by both market spinners, so they always
     * list the same markets in the same positions.
     */
    public ArrayAdapter dataAdapterCrop,dataAdapterArea,dataAdapterSms,dataAdapterIrrigation,dataAdapterAPMCTable;
    TextView tvBack,tvSubmit,tv;
    /**
     * Progress dialog shared by the crop, submit and detail tasks; each of their onPreExecute
     * calls replaces it with a new instance before showing it.
     */
    ProgressDialog Dialog;
    /**
     * Sowing date sent to the server. It holds "yyyy-MM-dd hh:mm" after a picker choice, the first
     * ten characters of the stored CropsDate when prefilled, or GlobalVariables.currentDate for
     * APMC-only crops; submission sends only its first ten characters.
     */
    String dateSend;
    /**
     * Pattern and scratch date used by the DateFormat helper at the end of the class and by
     * nothing else in this class.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    Date convertedDate = new Date();
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Result holder for checkTextLanguage; it stays true until a string with a non-Basic-Latin
     * character is checked.
     */
    private boolean isEnglish = true;
    private int tempCount = 0;
    /**
     * Endless red/blue text animation on the update message, started at the end of onCreate.
     */
    private ValueAnimator colorAnim;

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it must be cancelled when the activity is destroyed or
        // it keeps driving colour changes on a view that is no longer shown.
        if (colorAnim != null) {
            colorAnim.cancel();
        }
        super.onDestroy();
    }
    /**
     * App Indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * Suggestion texts aligned with CropId; index 0 is the "-1" placeholder, and a crop with no
     * suggestion holds the string "null" because values are added with "" + value.
     */
    private ArrayList<String> CropSuggestions,CropSuggestionsG;
    private TextView txtCropSuggestion;
    /**
     * Elapsed-realtime timestamp of the last accepted submit tap, used to ignore repeated taps
     * within two seconds.
     */
    private long lastClickTime = 0;
    TextView txtSpinnerText;
    EditText etSowingDate;
    /**
     * Stays "0" unless the stored CropForID of this crop is "1", "2" or "3", in which case it
     * takes that value.
     */
    String strcropforId="0";
    /**
     * True when the stored crop may be edited; it controls whether the irrigation, market and date
     * inputs and the submit button are enabled.
     */
    private boolean canUpdate=false;
    /**
     * Whole days between today and a future sowing date chosen in the picker; kept for the 180-day
     * limit check.
     */
    private long days;
    /**
     * Picker start values, refreshed to today's date each time the sowing-date field is tapped.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings, and blanks it in
        // the recent-apps preview.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.registration_crop_update);

        TextView tollfree=(TextView)findViewById(R.id.tollfree);
        tollfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog in the device's dark theme before dialling the toll-free
                // number shown in its title; Cancel does nothing.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(RegistrationCropUpdateNew.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alert.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                alert.setTitle("Call 1800 000 0000 ?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_VIEW on a tel: URI opens the dialler with the number filled in
                        // rather than placing the call. FLAG_ACTIVITY_NEW_TASK is needed because
                        // the activity is started from the application context, not from this
                        // activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:1800 000 0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                });
                AlertDialog s = alert.create();
                s.show();
            }
        });
        // Preset of canUpdate; the eligibility check further down assigns canUpdate on every path.
        if(GlobalVariables.initialFlag){
            canUpdate=true;
        }
        /*------ display setting based on language selection menu-----------------------------------*/
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Stored language code, defaulting to 1 when no value has been saved yet. Code 1 selects
        // the Gujarati locale "gu", code 8 selects English, and any other value falls back to the
        // FarmerLanguage column of tblUser.
        GlobalVariables.selectedLanguage = pref.getInt("key_name", 1);

        if (GlobalVariables.selectedLanguage == 1)//Gujarati
        {
            Locale locale = new Locale("gu");
            // Both the JVM default locale and the resource configuration are changed: later
            // resource lookups use the new configuration, and every Locale.getDefault() check in
            // this class uses it to choose the Gujarati or English label lists.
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
            // Only the first tblUser row is read, and a language code of 1 there means Gujarati
            // while any other code means English. When the table is empty, the language and locale
            // are left as they were.
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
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
            // Cursor is closed whether or not it had rows, so the database handle is released on
            // both paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        //---------declaration------------------------------------------------------------------------
        LinearLayout apmc1 =(LinearLayout)findViewById(R.id.apmc1);
        LinearLayout apmc2 =(LinearLayout)findViewById(R.id.apmc2);
        LinearLayout LinearLayoutMSh = (LinearLayout) findViewById(R.id.ll1);
        TextView tvUpdateMsg=(TextView)findViewById(R.id.tvUpdatemsg);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tv =(TextView) findViewById(R.id.tv);
        etSowingDate = (EditText) findViewById(R.id.etSowingDate);
        txtCropSuggestion = (TextView) findViewById(R.id.cropsuggestion);
        txtCropSuggestion.setTextColor(getResources().getColor(R.color.km_color));
        spinnerCropName = (Spinner) findViewById(R.id.spinnerCropName);
        spinnerSms = (Spinner) findViewById(R.id.spinnerSms);
        spinnerIrrigation = (Spinner)findViewById(R.id.spinnerIrrigation);
        spinner1Apmc = (Spinner)findViewById(R.id.spinner1Apmc);
        spinner2Apmc = (Spinner)findViewById(R.id.spinner2Apmc);
        tvBack=(TextView)findViewById(R.id.tvBack);
        TextView tvSkip=(TextView)findViewById(R.id.tvSkip);
        LinearLayout linearLayout =(LinearLayout)findViewById(R.id.irrigationll);
        LinearLayout linearLayoutForId =(LinearLayout)findViewById(R.id.datell);
        // The update-message row is shown on both paths; its text is set again at the end of
        // onCreate depending on canUpdate.
        LinearLayoutMSh.setVisibility(View.VISIBLE);
        tvUpdateMsg.setText(R.string.smsdisabledmsg);
        // Stored CropForID decides the layout. For "1" the date and irrigation rows show and the
        // APMC rows are hidden. For "2" date and irrigation are hidden, and dateSend and
        // strIrrigationId are preset so that their submit checks pass. For "3" all rows show.
        // These values match the SMS type IDs 1, 2 and 3 built further down.
        if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("1")) {
            GlobalVariables.fromPage="CropMgtLC";
            linearLayoutForId.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            strcropforId="1";
            apmc1.setVisibility(View.GONE);
            apmc2.setVisibility(View.GONE);
        } else if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("2")) {
            GlobalVariables.fromPage="CropMgtAPMC";
            linearLayoutForId.setVisibility(View.GONE);
            // APMC-only crops have no date input, so the current date from GlobalVariables is
            // used, and irrigation is fixed at ID "1".
            dateSend=GlobalVariables.currentDate;
            linearLayout.setVisibility(View.GONE);
            strIrrigationId="1";
            strcropforId="2";
            apmc1.setVisibility(View.VISIBLE);
            apmc2.setVisibility(View.VISIBLE);
        } else if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("3")) {
            GlobalVariables.fromPage="CropMgtBoth";
            linearLayoutForId.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            strcropforId="3";
            apmc1.setVisibility(View.VISIBLE);
            apmc2.setVisibility(View.VISIBLE);
        }


        // An ELIGIBILITY value of "No" (case-insensitive) on this crop's record makes the screen
        // read-only; any other value, or no farmer record at all, allows editing.
        if(GlobalVariables.detailFarmerCollection!=null) {
            if (GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get(GlobalVariables.ELIGIBILITY).equalsIgnoreCase("No")) {
                canUpdate = false;
            } else {
                canUpdate = true;
            }
        } else {
            canUpdate = true;
        }
        // In crop-management mode Back is shown and Skip is hidden. In the registration flow Back
        // is hidden but kept in the layout (INVISIBLE), and Skip is shown for every crop except
        // crop number 1.
        if (GlobalVariables.fromCropManagment) {
            tvBack.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
        } else {
            tvBack.setVisibility(View.INVISIBLE);
            if (GlobalVariables.cropNo == 1) {
                tvSkip.setVisibility(View.GONE);
            } else {
                tvSkip.setVisibility(View.VISIBLE);
            }
        }
        /*--------------------skip button-------------------------------------------------------*/
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*------skip button click event-----------*/
                GlobalVariables.crops_skipped=true;
                if (GlobalVariables.fromCropManagment) {
                    finish();
                } else {
                    Intent n = new Intent(RegistrationCropUpdateNew.this, HomeActivityNew.class);
                    startActivity(n);
                    finish();
                }
            }
        });
        //---------declaration end--------------------------------------------------------------------
        /*------get all data of farmer details from tblUser-------------*/
        Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            GlobalVariables.RegNo = cursor.getString(cursor.getColumnIndex("RegisterNo"));
            GlobalVariables.FarmerID = cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID));
        }
        if (cursor != null) {
            cursor.close();
        }
        // Every crop number gets the same heading resource.
        if (GlobalVariables.cropNo == 1) {
            tv.setText(R.string.regcropU);
        } else if(GlobalVariables.cropNo == 2) {
            tv.setText(R.string.regcropU);
        } else if(GlobalVariables.cropNo == 3) {
            tv.setText(R.string.regcropU);
        }else {
            tv.setText(R.string.regcropU);
        }
        // In crop-management mode the stored CropsDate is prefilled: its first ten characters are
        // read as yyyy-MM-dd and shown as dd-MM-yyyy, while dateSend keeps the yyyy-MM-dd form.
        // Any parse or lookup error is printed and leaves the field empty.
        if (GlobalVariables.fromCropManagment) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                // The size check keeps get(cropNo) within the list when cropNo points past the
                // last record.
                if(GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo) {
                    dateSend = GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsDate").substring(0, 10);

                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    date = sdfSource.parse(dateSend);
                    String TargetDate = sdf.format(date);
                    etSowingDate.setText(TargetDate);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // TYPE_NULL stops the soft keyboard from opening, so the date can only be set through the
        // picker dialog.
        etSowingDate.setInputType(InputType.TYPE_NULL);
        etSowingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date already shown in the
                // field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(RegistrationCropUpdateNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The chosen date keeps the current time of day because cal starts as
                        // "now" and only year, month and day are replaced. The "yyyy-MM-dd hh:mm"
                        // result puts the date in the first ten characters, which is the only part
                        // submitted.
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        String currentTime = sdf.format(cal.getTime());

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(mDay, mMonth, mYear);

                        dateSend = sdf.format(cal.getTime());

                        try {
                            // Today and the chosen date are both formatted to dd-MM-yyyy and
                            // parsed back, which drops the time of day, so the comparison and the
                            // day count work on whole calendar days.
                            String myFormatString = "dd-MM-yyyy";
                            SimpleDateFormat df = new SimpleDateFormat(myFormatString, Locale.ENGLISH);
                            String dateString = df.format(new Date());
                            Date today = df.parse(dateString);
                            dateString = df.format(cal.getTime());
                            Date endDate = df.parse(dateString);

                            // Only future dates are range-checked; today and any past date are
                            // accepted as chosen.
                            if (endDate.compareTo(today) > 0) {
                                // The millisecond gap is divided by 3,600,000 to get hours and
                                // then by 24 to get days. For example, a date 181 days ahead gives
                                // 4344 hours, which is 181 days and is rejected, while 180 days
                                // ahead is accepted.
                                long different = endDate.getTime() - today.getTime();
                                //Days
                                long secondsInMilli = 1000;
                                long minutesInMilli = secondsInMilli * 60;
                                long hoursInMilli = minutesInMilli * 60;
                                long elapsedHours = different / hoursInMilli;
                                days = elapsedHours / 24;

                                long mainWeeks = (long) (days / 7.00);
                                // sowing dates more than 180 days ahead are rejected
                                if (days > 180) {
                                    // Clearing both the text and dateSend makes the empty-date
                                    // check in the submit handler stop the submission until a
                                    // valid date is picked.
                                    etSowingDate.setText("");
                                    dateSend = "";
                                    Toast.makeText(RegistrationCropUpdateNew.this, R.string.futuredate, Toast.LENGTH_SHORT).show();
                                } else {
                                    etSowingDate.setText(dateString);
                                    dateSend = sdf.format(cal.getTime());
                                }
                            } else {
                                // Past dates and today are shown in dd-MM-yyyy while dateSend
                                // keeps the yyyy-MM-dd hh:mm form.
                                etSowingDate.setText(dateString);
                                dateSend = sdf.format(cal.getTime());
                            }
                        } catch (Exception e) {
                            // On a parse error the field text is not updated, but dateSend already
                            // holds the chosen date from the assignment before the try block.
                            Log.e("", e.getLocalizedMessage() + "error");
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        //---------------------back button----------------------------------------------------------
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GlobalVariables.countLife and countApmc are only recounted in crop-management
                // mode further down. When both are zero no crop is counted, and after confirmation
                // the Back button deletes every tblUser row and closes the screen. Otherwise it
                // returns to the crop management list.
                if ((GlobalVariables.countLife + GlobalVariables.countApmc) == 0) {
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(
                            RegistrationCropUpdateNew.this);
                    alt_bld.setTitle("Cancel");
                    alt_bld.setMessage("Are you sure, you want to cancel this process?");
                    alt_bld.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            nvDataStorageObject.deleteAllData("tblUser");
                            RegistrationCropUpdateNew.this.finish();
                        }
                    });
                    alt_bld.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alt_bld.show();
                }else {
                    Intent n = new Intent(RegistrationCropUpdateNew.this, CropsManagementNewLC.class);
                    startActivity(n);
                    finish();
                }
            }
        });
        //---------------------------------async for crop table--------------------------------------
        new AsyncCorpData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        /*---------------------------------sms fixed data----------------------------------------------------*/
        smsId = new ArrayList<>();
        smsList = new ArrayList<>();
        smsListG = new ArrayList<>();
        smsListDisp = new ArrayList<>();
        smsList.add("-SMS no prakar Pasand karo-");
        smsListG.add("-SMS નો પ્રકાર પસંદ કરો-");
        smsId.add("-1");
        smsList.add("PAAK SALAH");
        smsListG.add("પાક સલાહ");
        smsId.add("1");
        smsList.add("APMC");
        smsListG.add("એપીએમસી");
        smsId.add("2");
        smsList.add("Bev (PAK SALAH,APMC)");
        smsListG.add("બેવ (પાક સલાહ,એપીએમસી)");
        smsId.add("3");
        // Gujarati labels are shown only when the default locale set above has language "gu"; the
        // ID list is the same either way.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
            smsListDisp = smsListG;
        } else {
            smsListDisp = smsList;
        }
        // Only the drop-down rows are restyled to black text on white; the closed spinner keeps
        // the look of spinner_layout_client. That layout must contain a spinnerTarget view,
        // because findViewById would otherwise return null here.
        dataAdapterSms = new ArrayAdapter(this, R.layout.spinner_layout_client, smsListDisp) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView;
                mView = super.getDropDownView(position, convertView, parent);

                txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                return mView;
            }
        };
        spinnerSms.setAdapter(dataAdapterSms);
        // The stored CropForID preselects the SMS type. "1" selects position 1 and greys out both
        // market spinners, "2" selects position 2, and any other value selects position 3. For the
        // last two, the market spinners are enabled in green only when canUpdate is true.
        if (GlobalVariables.fromCropManagment) {
            if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo&&GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("1")) {
                spinnerSms.setSelection(1);
                spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                spinner1Apmc.setEnabled(false);
                spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                spinner2Apmc.setEnabled(false);
            } else if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("2")) {
                spinnerSms.setSelection(2);
                if(canUpdate) {
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner1Apmc.setEnabled(true);
                }else{
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                    spinner1Apmc.setEnabled(false);
                }

                if(canUpdate) {
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner2Apmc.setEnabled(true);
                }else{
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                    spinner2Apmc.setEnabled(false);
                }
            } else {
                spinnerSms.setSelection(3);
                if(canUpdate) {
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner1Apmc.setEnabled(true);
                }else{
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                    spinner1Apmc.setEnabled(false);
                }

                if(canUpdate) {
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner2Apmc.setEnabled(true);
                }else{
                    spinner2Apmc.setEnabled(false);
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                }
            }
            // Recounts every stored crop from index 1 up, since index 0 is the record the code
            // reads farmer-level fields from. Type 1 adds to countLife, type 2 adds to countApmc,
            // and type 3 adds to both. For example, crops of types 1, 3 and 2 give countLife 2 and
            // countApmc 2.
            if(GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo) {
                GlobalVariables.countLife=0;
                GlobalVariables.countApmc=0;
                for(int i=1;i<GlobalVariables.detailFarmerCollection.size();i++) {
                    String cropForId = GlobalVariables.detailFarmerCollection.get(i).get("CropForID");
                    if (cropForId.equals("1")) {
                        GlobalVariables.countLife++;
                    } else if (cropForId.equals("2")) {
                        GlobalVariables.countApmc++;
                    } else if (cropForId.equals("3")) {
                        GlobalVariables.countLife++;
                        GlobalVariables.countApmc++;
                    }
                }
            }
        }
        //-----------------------------------sms type selection--------------------------------------------------------------------------
        spinnerSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  /*---------------------sms type selection event-------------------------------------------------------*/
                if (smsId != null && smsId.size() > 0 && !smsId.get(position).equals("-1")) {
                    strsmsId = smsId.get(position);
                    if (GlobalVariables.fromCropManagment) {
                        // When the chosen type equals this crop's stored CropForID, the crop is
                        // already part of the global counts, so no limit is checked. Only the
                        // local flags and the market spinner states are set.
                        if (GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equals(strsmsId)) {
                            if (strsmsId.equalsIgnoreCase("2")) {
                                // The local flags describe what this crop uses and are read later
                                // by AsyncDetail to decide how far cropCount advances.
                                countApmc = 1;
                                countLife = 0;
                                if(canUpdate) {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner1Apmc.setEnabled(true);
                                }else{
                                    spinner1Apmc.setEnabled(false);
                                    spinner1Apmc.setSelection(0);
                                    strAPMC1TableId.equals("");
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                }
                                if(canUpdate) {
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner2Apmc.setEnabled(true);
                                }else{
                                    spinner2Apmc.setEnabled(false);
                                    spinner2Apmc.setSelection(0);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    strAPMC2TableId.equals("");
                                }
                            } else if (strsmsId.equalsIgnoreCase("1")) {
                                // Crop advice alone uses no market, so both market spinners are
                                // greyed out, disabled and moved back to the placeholder row.
                                countLife = 1;
                                countApmc = 0;
                                spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                spinner1Apmc.setEnabled(false);
                                spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                spinner2Apmc.setEnabled(false);
                                spinner1Apmc.setSelection(0);
                                spinner2Apmc.setSelection(0);
                                strAPMC1TableId.equals("");
                                strAPMC2TableId.equals("");
                            } else if (strsmsId.equalsIgnoreCase("3")) {
                                countApmc = 1;
                                countLife = 1;
                                if(canUpdate) {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner1Apmc.setEnabled(true);
                                }else{
                                    spinner1Apmc.setEnabled(false);
                                    spinner1Apmc.setSelection(0);
                                    strAPMC1TableId.equals("");
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                }
                                if(canUpdate) {
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner2Apmc.setEnabled(true);
                                }else{
                                    spinner2Apmc.setEnabled(false);
                                    strAPMC2TableId.equals("");
                                    spinner2Apmc.setSelection(0);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                }
                            }
                        } else {

                            // Switching to a type this crop did not have before is limited by the
                            // global counts: APMC needs fewer than 2 existing APMC crops, crop
                            // advice needs fewer than 2 crop-advice crops, and both needs each
                            // count below 2.
                            if (strsmsId.equalsIgnoreCase("2")) {
                                if (GlobalVariables.countApmc < 2) {
                                    countApmc = 1;
                                    countLife = 0;
                                    if(canUpdate) {
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner1Apmc.setEnabled(true);
                                    }else{
                                        spinner1Apmc.setEnabled(false);
                                        spinner1Apmc.setSelection(0);
                                        strAPMC1TableId.equals("");
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    }
                                    if(canUpdate) {
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner2Apmc.setEnabled(true);
                                    }else{
                                        spinner2Apmc.setEnabled(false);
                                        spinner2Apmc.setSelection(0);
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        strAPMC2TableId.equals("");
                                    }
                                } else {
                                    // At the limit, a toast explains the refusal and the spinner
                                    // goes back to the placeholder. That selection runs this
                                    // listener again at position 0 and clears strsmsId, so
                                    // submission stays blocked until an allowed type is chosen.
                                    Toast.makeText(RegistrationCropUpdateNew.this, R.string.apmc2v, Toast.LENGTH_LONG).show();
                                    spinnerSms.setSelection(0);
                                    if(canUpdate) {
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner1Apmc.setEnabled(true);
                                    }else{
                                        spinner1Apmc.setEnabled(false);
                                        spinner1Apmc.setSelection(0);
                                        strAPMC1TableId.equals("");
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    }
                                    if(canUpdate) {
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner2Apmc.setEnabled(true);
                                    }else{
                                        spinner2Apmc.setEnabled(false);
                                        spinner2Apmc.setSelection(0);
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        strAPMC2TableId.equals("");
                                    }
                                }
                            } else if (strsmsId.equalsIgnoreCase("1")) {
                                if (GlobalVariables.countLife < 2) {
                                    countLife = 1;
                                    countApmc = 0;
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner1Apmc.setEnabled(false);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner2Apmc.setEnabled(false);
                                    spinner1Apmc.setSelection(0);
                                    spinner2Apmc.setSelection(0);
                                    strAPMC1TableId.equals("");
                                    strAPMC2TableId.equals("");
                                } else {
                                    Toast.makeText(RegistrationCropUpdateNew.this, R.string.life2, Toast.LENGTH_LONG).show();
                                    spinnerSms.setSelection(0);
                                    if(canUpdate) {
                                        spinner1Apmc.setEnabled(true);
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    }else{
                                        spinner1Apmc.setEnabled(false);
                                        spinner1Apmc.setSelection(0);
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        strAPMC1TableId.equals("");
                                    }
                                    if(canUpdate) {
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner2Apmc.setEnabled(true);
                                    }else{
                                        spinner2Apmc.setEnabled(false);
                                        spinner2Apmc.setSelection(0);
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        strAPMC2TableId.equals("");
                                    }
                                }
                            } else if (strsmsId.equalsIgnoreCase("3")) {
                                // Choosing both counts against both limits. For example, with
                                // countApmc 1 and countLife 2 the choice is refused with the both2
                                // message.
                                if (GlobalVariables.countApmc < 2 && GlobalVariables.countLife < 2) {
                                    countApmc = 1;
                                    countLife = 1;
                                    if(canUpdate) {
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner1Apmc.setEnabled(true);
                                    }else{
                                        spinner1Apmc.setEnabled(false);
                                        spinner1Apmc.setSelection(0);
                                        strAPMC1TableId.equals("");
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    }
                                    if(canUpdate) {
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner2Apmc.setEnabled(true);
                                    }else{
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        spinner2Apmc.setEnabled(false);
                                        spinner2Apmc.setSelection(0);
                                        strAPMC2TableId.equals("");
                                    }
                                } else {
                                    Toast.makeText(RegistrationCropUpdateNew.this, R.string.both2, Toast.LENGTH_LONG).show();
                                    spinnerSms.setSelection(0);
                                    if(canUpdate) {
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner1Apmc.setEnabled(true);
                                    }else{
                                        spinner1Apmc.setEnabled(false);
                                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        spinner1Apmc.setSelection(0);
                                        strAPMC1TableId.equals("");
                                    }
                                    if(canUpdate) {
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                        spinner2Apmc.setEnabled(true);
                                    }else{
                                        spinner2Apmc.setEnabled(false);
                                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                        spinner2Apmc.setSelection(0);
                                        strAPMC2TableId.equals("");
                                    }
                                }
                            }
                        }
                    }
                    // Missing network only triggers a warning here; the submit handler checks the
                    // connection again and does nothing while offline.
                    if (!GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                } else {
                    strsmsId = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //--------------------------------on submit button click listener--------------------------------------------------------
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Taps less than 2000 ms after the last accepted one are ignored. For example,
                // taps at 10.0 s and 11.5 s of elapsed time send only one request.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // With no network connection the tap does nothing and shows no message.
                if (GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                    // For SMS types that include markets, a missing APMC list sets both market IDs
                    // to "0", and a list with a single market sets the second ID to "0". This lets
                    // the market checks below pass when fewer than two markets exist for the crop.
                    if (spinnerSms != null && strsmsId != null && (strsmsId.toString().equals("2") || strsmsId.toString().equals("3"))) {
                        if (GlobalVariables.APMCTableTypeTableCollection == null) {
                            strAPMC1TableId = "0";
                            strAPMC2TableId = "0";
                            spinner1Apmc.setSelection(0);
                            spinner2Apmc.setSelection(0);
                        } else if (GlobalVariables.APMCTableTypeTableCollection.size() == 1) {
                            strAPMC2TableId = "0";
                            spinner2Apmc.setSelection(0);
                        }
                    }
                    //---------------------crop validation--------------------------------------------------------------
                    if (spinnerCropName != null && (strCropId == null || strCropId.trim().length() < 1)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vcrop, Toast.LENGTH_LONG).show();
                        txtCropSuggestion.setText("");
                    } else if (spinnerSms != null && (strsmsId == null || strsmsId.trim().length() < 1)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vsms, Toast.LENGTH_LONG).show();
                    } else if (etSowingDate.getText().toString() != null && etSowingDate.getText().toString().trim().length() < 1) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vdate, Toast.LENGTH_LONG).show();
                    }else if (spinnerIrrigation != null && (strIrrigationId == null || strIrrigationId.trim().length() < 1)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.virr, Toast.LENGTH_LONG).show();
                    } else if (etSowingDate.getText().toString() != null && etSowingDate.getText().toString().trim().length() < 1) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vdate, Toast.LENGTH_LONG).show();
                    } else if (spinner1Apmc != null && !strsmsId.equals("1") &&( strAPMC1TableId == null || strAPMC1TableId.trim().length() < 1)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vap1, Toast.LENGTH_LONG).show();
                    } else if (spinner2Apmc != null && !strsmsId.equals("1") &&(strAPMC2TableId == null || strAPMC2TableId.trim().length() < 1)) {
                        Toast.makeText(RegistrationCropUpdateNew.this, R.string.vap2, Toast.LENGTH_LONG).show();
                    } else {
                        // All checks passed, so the update is sent on the thread pool.
                        new AsyncRegisterCropUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // ArgbEvaluator interpolates each colour channel separately; without it the animator would
        // step through raw int values between red and blue. Each pass takes 2 s and then plays in
        // reverse, forever, until onDestroy cancels it.
        colorAnim = ObjectAnimator.ofInt(tvUpdateMsg, "textColor",Color.RED, Color.BLUE);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(2000);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);
        colorAnim.start();

        // The crop and SMS spinners are locked on both paths, so only irrigation, markets, date
        // and the submit button depend on canUpdate. Because these calls run after the per-type
        // setup above, they win until the APMC task's onPostExecute applies per-type states again.
        if(canUpdate) {
            spinnerCropName.setEnabled(false);
            spinnerSms.setEnabled(false);
            spinnerCropName.setBackgroundColor(Color.parseColor("#555555"));
            spinnerSms.setBackgroundColor(Color.parseColor("#555555"));
            spinnerIrrigation.setEnabled(true);
            spinnerIrrigation.setBackgroundColor(Color.parseColor("#3B7302"));
            spinner1Apmc.setEnabled(true);
            spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
            spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
            spinner2Apmc.setEnabled(true);
            etSowingDate.setEnabled(true);
            tvSubmit.setVisibility(View.VISIBLE);
            LinearLayoutMSh.setVisibility(View.VISIBLE);

            tvUpdateMsg.setText(R.string.smsdisabledmsg);
        }else{
            spinnerCropName.setEnabled(false);
            spinnerSms.setEnabled(false);
            spinnerCropName.setBackgroundColor(Color.parseColor("#555555"));
            spinnerSms.setBackgroundColor(Color.parseColor("#555555"));
            spinnerIrrigation.setEnabled(false);
            spinnerIrrigation.setBackgroundColor(Color.parseColor("#555555"));
            spinner1Apmc.setEnabled(false);
            spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
            spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
            spinner2Apmc.setEnabled(false);
            etSowingDate .setEnabled(false);
            tvSubmit.setVisibility(View.GONE);
            LinearLayoutMSh.setVisibility(View.VISIBLE);
            // Read-only crops show a message taken from GlobalVariables, in Gujarati or English to
            // match the locale, in place of the standard update notice.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                tvUpdateMsg.setText(GlobalVariables.UpdateMsgG);
            } else {
                tvUpdateMsg.setText(GlobalVariables.UpdateMsg);
            }
        }
    }

    /**
     * Back always goes to the crop management list and closes this screen, whichever flow opened
     * it.
     */
    public void onBackPressed() {

        Intent n = new Intent(RegistrationCropUpdateNew.this, CropsManagementNewLC.class);
        startActivity(n);
        finish();
    }

    /*------Crop Table------------------------*/
    public class AsyncCorpData extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> CorpCollection;

        @Override
        protected void onPreExecute() {
            try {
                // The global is cleared before the request so that, after the task, it holds only
                // this request's result, including null on failure.
                GlobalVariables.CorpCollection=null;
                Dialog = new ProgressDialog(RegistrationCropUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An exception leaves CorpCollection null, which onPostExecute reports as a
                // technical error.
                CorpCollection = WebServices.CropTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, false, "Please Wait...");
            // An empty or failed load still builds the spinner, which then holds only the
            // placeholder row, so a crop cannot be chosen.
            if (CorpCollection == null || CorpCollection.size() == 0) {
                Toast.makeText(RegistrationCropUpdateNew.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
            }
            try {
                GlobalVariables.CorpCollection=CorpCollection;
                CropId = new ArrayList<>();
                CropList = new ArrayList<>();
                CropListG = new ArrayList<>();
                CropListDisp = new ArrayList<>();
                LifeCycleCropsID = new ArrayList<>();
                CropSuggestions = new ArrayList<>();
                CropSuggestionsG = new ArrayList<>();
                // Every list gets its placeholder first, so list index equals spinner position for
                // all six lists.
                CropList.add("-Paak pasand karo-");
                CropListG.add("-પાક પસંદ કરો -");
                LifeCycleCropsID.add("-1");
                CropId.add("-1");
                CropSuggestionsG.add("-1");
                CropSuggestions.add("-1");

                /* If response received from WebMethod and it is not empty, populate arraylist accordingly*/
                if (GlobalVariables.CorpCollection != null && GlobalVariables.CorpCollection.size() > 0) {
                    for (int i = 0; i < GlobalVariables.CorpCollection.size(); i++) {
                        // Concatenating with "" turns a missing value into the string "null",
                        // which is why the suggestion checks compare against "null".
                        CropId.add("" + GlobalVariables.CorpCollection.get(i).get("CropsID"));
                        CropList.add("" + GlobalVariables.CorpCollection.get(i).get("CropsName"));
                        CropListG.add("" + GlobalVariables.CorpCollection.get(i).get("CropsNameG"));
                        LifeCycleCropsID.add("" + GlobalVariables.CorpCollection.get(i).get("LifeCycleCropsID"));
                        CropSuggestions.add("" + GlobalVariables.CorpCollection.get(i).get("SuggestionMsg"));
                        CropSuggestionsG.add("" + GlobalVariables.CorpCollection.get(i).get("SuggestionMsgG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    CropListDisp = CropListG;
                } else {
                    CropListDisp = CropList;
                }
                dataAdapterCrop = new ArrayAdapter(RegistrationCropUpdateNew.this, R.layout.spinner_layout_client, CropListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView;
                        mView = super.getDropDownView(position, convertView, parent);

                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        return mView;
                    }
                };
                spinnerCropName.setAdapter(dataAdapterCrop);
                try {
                    if (GlobalVariables.fromCropManagment) {
                        // The stored crop is found by its English CropsName even when Gujarati
                        // labels are shown, and the same index picks its suggestion. strsmsId is
                        // also set from the stored CropForID so that the APMC task can apply
                        // per-type market states before any SMS selection event.
                        if(GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo&&CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName")) != -1) {
                            spinnerCropName.setSelection(CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName")));
                            strsmsId=GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID");
                            if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                if (CropSuggestionsG.get(CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName"))).equals("null")) {
                                    txtCropSuggestion.setText("");
                                } else {
                                    txtCropSuggestion.setText(CropSuggestionsG.get(CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName"))));
                                }
                            } else {
                                if (CropSuggestions.get(CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName"))).equals("null")) {
                                    txtCropSuggestion.setText("");
                                } else {
                                    txtCropSuggestion.setText(CropSuggestions.get(CropList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropsName"))));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while preselecting the stored crop closes the screen.
                    finish();
                }
                spinnerCropName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The placeholder clears both the crop ID and the lifecycle crop ID. A
                        // real crop stores its ID, shows its suggestion (or nothing for "null")
                        // and stores the lifecycle crop ID that the APMC request needs.
                        if (CropId != null && CropId.size() > 0 && !CropId.get(position).equals("-1")) {
                            strCropId = CropId.get(position);
                            if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                if (CropSuggestionsG.get(position).equals("null")) {
                                    txtCropSuggestion.setText("");
                                } else {
                                    txtCropSuggestion.setText(CropSuggestionsG.get(position));
                                }
                            } else {
                                if (CropSuggestions.get(position).equals("null")) {
                                    txtCropSuggestion.setText("");
                                } else {
                                    txtCropSuggestion.setText(CropSuggestions.get(position));
                                }
                            }
                            strLifeCycleCropsID = LifeCycleCropsID.get(position);
                            if (GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                                // SERIAL_EXECUTOR runs these tasks one after another, so quick
                                // repeated crop changes queue their APMC loads instead of running
                                // them at the same time.
                                new AsyncAPMCTable().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            } else {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strCropId = null;
                            strLifeCycleCropsID = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*-------------------Area Unit--------------------------------------*/
    public class AsyncAreaUnit extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> AreaTypeTableCollection;
        String currentWardName = null, currentWardId = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                AreaTypeTableCollection = WebServices.MeasurementUnitTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                AreaId = new ArrayList<>();
                AreaList = new ArrayList<>();
                AreaListG= new ArrayList<>();
                AreaListDisp = new ArrayList<>();
                AreaId.add("-1");
                AreaList.add("-Area ekam pasand karo-");
                AreaListG.add("-એરિયા એકમ પસંદ કરો-");

                /* If response received from WebMethod and it is not empty, populate arraylist accordingly*/
                if (AreaTypeTableCollection != null && AreaTypeTableCollection.size() > 0) {
                    // Unit rows are copied only when the response is non-empty; otherwise the
                    // lists hold just the placeholder.
                    GlobalVariables.IrrigationTypeTableCollection = AreaTypeTableCollection;
                    for (int i = 0; i < AreaTypeTableCollection.size(); i++) {
                        AreaId.add("" + AreaTypeTableCollection.get(i).get("MeasurementUnitID"));
                        AreaList.add("" + AreaTypeTableCollection.get(i).get("UnitName"));
                        AreaListG.add("" + AreaTypeTableCollection.get(i).get("UnitNameG"));
                    }
                }

                /*build area unit adapter data*/
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    AreaListDisp = AreaListG;
                } else {
                    AreaListDisp = AreaList;
                }
                dataAdapterArea = new ArrayAdapter(RegistrationCropUpdateNew.this, R.layout.spinner_layout_client, AreaListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView;
                        mView = super.getDropDownView(position, convertView, parent);

                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        return mView;
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the APMC markets for strLifeCycleCropsID, fills both market spinners, applies per-type
     * enablement, preselects stored markets in crop-management mode, and installs listeners that
     * keep the two choices different.
     */
    public class AsyncAPMCTable extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> APMCTableTypeTableCollection;
        String currentWardName = null, currentWardId = null;
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads strLifeCycleCropsID at the moment the task runs; the crop listener sets it
                // before starting this task.
                APMCTableTypeTableCollection = WebServices.APMCTable(strLifeCycleCropsID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("ResourceAsColor")
        @Override
        protected void onPostExecute(String result) {
            // The irrigation load starts first, before the market lists are built, so every market
            // reload is followed by an irrigation reload and then an area-unit reload.
            new AsyncIrrigation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            try {
                APMCID = new ArrayList<>();
                APMCName = new ArrayList<>();
                APMCNameG = new ArrayList<>();
                APMCNameDisp = new ArrayList<>();
                APMCID.add("-1");
                APMCName.add("-APMC pasand karo-");
                APMCNameG.add("-એ પી એમ સી પસંદ કરો-");
                if (APMCTableTypeTableCollection != null && APMCTableTypeTableCollection.size() > 0) {
                    // The global list is replaced only on a non-empty response, so a failed or
                    // empty fetch keeps the previous list that the submit handler sizes up.
                    GlobalVariables.APMCTableTypeTableCollection = APMCTableTypeTableCollection;
                    for (int i = 0; i < APMCTableTypeTableCollection.size(); i++) {
                        APMCID.add("" + APMCTableTypeTableCollection.get(i).get("APMCID"));
                        APMCName.add("" + APMCTableTypeTableCollection.get(i).get("APMCName"));
                        APMCNameG.add("" + APMCTableTypeTableCollection.get(i).get("APMCNameG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    APMCNameDisp = APMCNameG;
                } else {
                    APMCNameDisp = APMCName;
                }
                dataAdapterAPMCTable = new ArrayAdapter(RegistrationCropUpdateNew.this, R.layout.spinner_layout_client, APMCNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView;
                        mView = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };
                // Both spinners share one adapter, so positions index the same APMCID entries.
                spinner1Apmc.setAdapter(dataAdapterAPMCTable);
                spinner2Apmc.setAdapter(dataAdapterAPMCTable);

                // In the registration flow, the SMS type is preselected from the stored crop only
                // when the first record's CODE2CHECK is "2". The mapping is the same as in
                // onCreate, but the market spinners are enabled without checking canUpdate.
                if (!GlobalVariables.fromCropManagment) {
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.get(0).get("CODE2CHECK").equals("2")) {
                        if (GlobalVariables.detailFarmerCollection.size() > GlobalVariables.cropNo && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("1")) {
                            spinnerSms.setSelection(1);
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner1Apmc.setEnabled(false);
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner2Apmc.setEnabled(false);
                        } else if(GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo && GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("CropForID").equalsIgnoreCase("2")) {
                            spinnerSms.setSelection(2);
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner1Apmc.setEnabled(true);
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner2Apmc.setEnabled(true);
                        } else {
                            spinnerSms.setSelection(3);
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner1Apmc.setEnabled(true);
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner2Apmc.setEnabled(true);
                        }
                    }
                } else {
                    // In crop-management mode the market spinners follow strsmsId. Types 2 and 3
                    // enable them when canUpdate is true, and type 1 greys them out and moves them
                    // to the placeholder.
                    if (strsmsId.equalsIgnoreCase("2")) {
                        if (canUpdate) {
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner1Apmc.setEnabled(true);
                        } else {
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner1Apmc.setEnabled(false);
                        }
                        if (canUpdate) {
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner2Apmc.setEnabled(true);
                        } else {
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner2Apmc.setEnabled(false);
                        }
                    } else if (strsmsId.equalsIgnoreCase("1")) {
                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                        spinner1Apmc.setEnabled(false);
                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                        spinner2Apmc.setEnabled(false);
                        spinner1Apmc.setSelection(0);
                        strAPMC1TableId.equals("");
                        spinner2Apmc.setSelection(0);
                        strAPMC2TableId.equals("");
                    } else if (strsmsId.equalsIgnoreCase("3")) {
                        if (canUpdate) {
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner1Apmc.setEnabled(true);
                        } else {
                            spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner1Apmc.setEnabled(false);
                        }
                        if (canUpdate) {
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                            spinner2Apmc.setEnabled(true);
                        } else {
                            spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                            spinner2Apmc.setEnabled(false);
                        }
                    }
                }
                // Stored market choices are matched by English APMCName1 and APMCName2. A name
                // that is not in the list leaves that spinner where it is.
                if (GlobalVariables.fromCropManagment) {
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > GlobalVariables.cropNo) {
                        if (APMCName.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("APMCName1")) != -1) {
                            spinner1Apmc.setSelection(APMCName.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("APMCName1")));
                        }
                        if (APMCName.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("APMCName2")) != -1) {
                            spinner2Apmc.setSelection(APMCName.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("APMCName2")));
                        }
                    } else {
                        spinner1Apmc.setSelection(0);
                        spinner2Apmc.setSelection(0);
                    }
                }
                // A real market choice stores its ID. If it equals the other spinner's ID, a toast
                // asks for a different market, the spinner returns to the placeholder and the ID
                // is cleared. For example, choosing the market already set in the second spinner
                // clears the first.
                spinner1Apmc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (APMCID != null && APMCID.size() > 0 && !APMCID.get(position).equals("-1")) {
                            strAPMC1TableId = APMCID.get(position);
                            if (strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId)) {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
                                spinner1Apmc.setSelection(0);
                                strAPMC1TableId = "";
                            }
                            if (!GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strAPMC1TableId = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Mirror of the first market listener, checking the new choice against the first
                // spinner's stored ID.
                spinner2Apmc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (APMCID != null && APMCID.size() > 0 && !APMCID.get(position).equals("-1")) {
                            strAPMC2TableId = APMCID.get(position);
                            if (strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId)) {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
                                spinner2Apmc.setSelection(0);
                                strAPMC2TableId = "";
                            }
                            if (!GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strAPMC2TableId = "";
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads irrigation types, fills the irrigation spinner, preselects the stored type in
     * crop-management mode, and then lets the user change it.
     */
    public class AsyncIrrigation extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> IrrigationTypeTableCollection;
        String currentWardName = null, currentWardId = null;
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                IrrigationTypeTableCollection = WebServices.IrrigationTypeTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Chains the area-unit load right away, before the irrigation list is built.
            new AsyncAreaUnit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            try {
                IrrigationId = new ArrayList<>();
                IrrigationList = new ArrayList<>();
                IrrigationListG = new ArrayList<>();
                IrrigationListDisp = new ArrayList<>();
                IrrigationId.add("-1");
                IrrigationList.add("-Seechai pasand karo-");
                IrrigationListG.add("-સિંચાઈ પસંદ કરો-");
                if (IrrigationTypeTableCollection != null && IrrigationTypeTableCollection.size() > 0) {
                    GlobalVariables.IrrigationTypeTableCollection = IrrigationTypeTableCollection;
                    for (int i = 0; i < IrrigationTypeTableCollection.size(); i++) {
                        IrrigationId.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationID"));
                        IrrigationList.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationType"));
                        IrrigationListG.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationTypeG"));
                    }
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    IrrigationListDisp = IrrigationListG;
                } else {
                    IrrigationListDisp = IrrigationList;
                }
                dataAdapterIrrigation = new ArrayAdapter(RegistrationCropUpdateNew.this, R.layout.spinner_layout_client, IrrigationListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView;
                        mView = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };
                spinnerIrrigation.setAdapter(dataAdapterIrrigation);
                if (GlobalVariables.fromCropManagment) {
                    if(GlobalVariables.detailFarmerCollection!=null && GlobalVariables.detailFarmerCollection.size()>GlobalVariables.cropNo) {
                        // The stored IrrigationType is matched against the English labels, so the
                        // match works the same in either display language.
                        spinnerIrrigation.setSelection(IrrigationList.indexOf(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("IrrigationType")));


                    }else{
                        spinnerIrrigation.setSelection(0);
                    }
                }
                spinnerIrrigation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real choice stores its ID and warns when offline; the placeholder sets
                        // the ID to null, which the submit check rejects.
                        if (IrrigationId != null && IrrigationId.size() > 0 && !IrrigationId.get(position).equals("-1")) {
                            strIrrigationId = IrrigationId.get(position);
                          if (GlobalVariables.isNetworkConnection(RegistrationCropUpdateNew.this)) {
                            } else {
                                Toast.makeText(RegistrationCropUpdateNew.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {

                            strIrrigationId = null;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**************************************** Crop Submission************************************************/
    public class AsyncRegisterCropUpdate extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> UpdateFarmerCrops1Collection;
        String currentWardName = null, currentWardId = null;
        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(RegistrationCropUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Blank market IDs, as left for crop-advice-only crops, are sent as "0".
                if(strAPMC1TableId.equals("")){
                    strAPMC1TableId="0";
                 }
                if(strAPMC2TableId.equals("")){
                    strAPMC2TableId="0";
                }
                // LedgerID and RegistrationNo come from this crop's stored record, and only the
                // first ten characters of dateSend (yyyy-MM-dd) are sent. An exception leaves the
                // result null, which onPostExecute reports as a technical error.
                UpdateFarmerCrops1Collection = WebServices.UpdateFarmerCrops1(GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("LedgerID"),GlobalVariables.detailFarmerCollection.get(GlobalVariables.cropNo).get("RegistrationNo"), strCropId, strsmsId,dateSend.substring(0, 10), strAPMC1TableId, strAPMC2TableId,strIrrigationId,"1","1","",strLifeCycleCropsID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, false, "Please Wait...");
                if (UpdateFarmerCrops1Collection != null && UpdateFarmerCrops1Collection.size() > 0) {

                    // A Result above zero counts as success: the server message is shown and
                    // RegisterCrop becomes "1" on the tblUser row whose Mobile equals
                    // GlobalVariables.Mobile. Zero or less only shows the server message.
                    if (Integer.parseInt(UpdateFarmerCrops1Collection.get(0).get("Result")) > 0) {
                        Toast.makeText(RegistrationCropUpdateNew.this, UpdateFarmerCrops1Collection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
                        ContentValues updateUserDetails = new ContentValues();
                        updateUserDetails.put("RegisterCrop", "1");
                        String[] user_args = {GlobalVariables.Mobile};
                        nvDataStorageObject.updateCV("tblUser", updateUserDetails, "Mobile=?", user_args);
                    } else {
                        Toast.makeText(RegistrationCropUpdateNew.this, UpdateFarmerCrops1Collection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
                    }
                    // Navigation happens after any non-empty response, successful or not; an empty
                    // or failed response keeps the user on this screen with a technical-error
                    // message.
                    if (GlobalVariables.fromCropManagment) {
                        Intent n = new Intent(RegistrationCropUpdateNew.this, CropsManagementNewLC.class);
                        startActivity(n);
                        finish();
                    }else{
                        new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    Toast.makeText(RegistrationCropUpdateNew.this, R.string.technical_error, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /*********************************************************************************************************/
    public class AsyncDetail extends AsyncTask<Void, Integer, String> {
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(RegistrationCropUpdateNew.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, true, "Please Wait...");
                // The global is cleared first so that later code sees only this request's result.
                GlobalVariables.detailFarmerCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                /*------get farmer registration id form tblUser-------------*/
                Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    GlobalVariables.RegNo = cursor.getString(cursor.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (cursor != null) {
                    cursor.close();
                }
                /*----------------------------*/
                GlobalVariables.detailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);
            } catch (Exception e) {
                // Only an exception sets isProb; a null or empty result without one skips both
                // branches in onPostExecute and leaves the screen open.
                isProb = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(RegistrationCropUpdateNew.this, Dialog, false, "Please Wait...");

            if (isProb) {
                Toast.makeText(RegistrationCropUpdateNew.this, R.string.technical_error, Toast.LENGTH_LONG).show();
                // After a failure the service host switches between the two configured hosts: a
                // host containing ".net" is replaced by HOST_NAME_IN, any other by HOST_NAME_NET,
                // so the next request tries the other one.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            } else {
                /*----------Save farmer details to tblUser table---------------*/
                if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > 0) {
                    // A single record means the farmer has no crop rows, so RegisterCrop is stored
                    // as "0"; with more records it is "1". Both paths empty tblUser before
                    // inserting, so it ends up with exactly one row.
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() == 1) {
                        ContentValues updateUserDetails = new ContentValues();
                        updateUserDetails.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        updateUserDetails.put(GlobalVariables.FARMER_ID, GlobalVariables.detailFarmerCollection.get(0).get("FarmerID"));
                        updateUserDetails.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        GlobalVariables.FARMER_Type_Id = GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID");
                        updateUserDetails.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        updateUserDetails.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        updateUserDetails.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        updateUserDetails.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        updateUserDetails.put("Register", "1");
                        updateUserDetails.put("RegisterCrop", "0");
                        GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get("FarmerID");
                        GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        updateUserDetails.put("FarmerLanguage", GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", updateUserDetails);
                        GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");

                    } else {
                        ContentValues updateUserDetails = new ContentValues();
                        updateUserDetails.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        updateUserDetails.put(GlobalVariables.FARMER_ID, GlobalVariables.detailFarmerCollection.get(0).get("FarmerID"));
                        GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get("FarmerID");
                        updateUserDetails.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        GlobalVariables.FARMER_Type_Id = GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID");
                        updateUserDetails.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        updateUserDetails.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        updateUserDetails.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        updateUserDetails.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        updateUserDetails.put("Register", "1");
                        updateUserDetails.put("RegisterCrop", "1");
                        GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                        GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        updateUserDetails.put("FarmerLanguage", GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", updateUserDetails);
                    }
                    /*----------------------------------------------------*/
                    if (GlobalVariables.selectedLanguage == 1) {
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                        editor.putInt("key_name", GlobalVariables.selectedLanguage); // value to store
                        editor.commit();

                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    } else {

                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                        editor.putInt("key_name", GlobalVariables.selectedLanguage); // value to store
                        editor.commit();
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                    // cropNo moves to the next record. cropCount grows by 1, or by 2 when this
                    // crop was set for both types. For example, cropCount 3 plus a crop of both
                    // types gives 5, which is over 4, and the home screen opens.
                    GlobalVariables.cropNo++;
                    GlobalVariables.cropCount++;
                    if (countApmc + countLife == 2) {
                        GlobalVariables.cropCount++;
                    }

                    if (GlobalVariables.cropCount > 4) {
                        Intent n = new Intent(RegistrationCropUpdateNew.this, HomeActivityNew.class);
                        startActivity(n);
                        finish();
                    } else {
                        // If a record exists at the new cropNo, this screen reopens for that crop;
                        // otherwise the new-crop registration screen opens.
                        if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > GlobalVariables.cropNo) {
                            Intent n = new Intent(RegistrationCropUpdateNew.this, RegistrationCropUpdateNew.class);
                            startActivity(n);
                            finish();
                        } else {

                            Intent n = new Intent(RegistrationCropUpdateNew.this, RegistrationCropNew.class);
                            startActivity(n);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the view action, named for this page, that onStart and onStop report to App Indexing.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("RegistrationCrop Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
    /**
     * Returns true only when every character is in the Basic Latin block, stopping at the first
     * character outside it. For example, "abc" gives true and "aક" gives false. For an empty
     * string the loop never runs, so the result is whatever the field held before, true until a
     * non-Latin string has been checked.
     */
    public boolean checkTextLanguage(String text) {
        char charArray[] = text.toCharArray();
        for (char c : charArray) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BASIC_LATIN) {
                isEnglish = true;
            } else {
                isEnglish = false;
                break;
            }
        }
        return isEnglish;
    }
    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view is reported; onStop ends the view before it
        // disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
    /**
     * Parses a dd-MM-yyyy string and formats it back with the same pattern, so a day or month
     * written with one digit comes back padded to two. The parsed date is also left in
     * convertedDate, and unparseable input surfaces through the declared ParseException.
     */
    private String DateFormat(String date) throws ParseException {
        String output = null;
        try {
            convertedDate = dateFormat.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            output = formatter.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
