/*
 * Collects one crop registration from the farmer and sends it to the web service. onCreate sets
 * the locale, wires the views and starts AsyncCorpData. Choosing a crop starts AsyncAPMCTable,
 * whose completion starts AsyncIrrigation, so the APMC and irrigation spinners fill only after a
 * crop is picked. The message-kind spinner (ids 1, 2, 3) decides which of the date, irrigation and
 * two APMC rows show, and it caps each kind using counts rebuilt from
 * GlobalVariables.detailFarmerCollection. Submit checks the shared selection fields and runs
 * AsyncRegisterCrop; on success that runs AsyncDetail, which refreshes the stored farmer and
 * returns to the page named by GlobalVariables.fromPage.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ScrollView;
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
 * Each spinner choice is kept as a string id in a field. The listeners write these fields and the
 * submit handler reads them. "-1" marks a placeholder row, and "0" marks an id not yet chosen or
 * not needed. Submit rejects both values for the crop and the message kind.
 */
public class RegistrationCropNewBoth extends Activity {

    Spinner spinnerCropName;
    Spinner spinnerIrrigation;
    EditText etSowingDate;
    Spinner spinner1Apmc, spinner2Apmc;
    TextView tvBack,tv;
    TextView tvSubmit, tvSkip;
    private GoogleApiClient client;
    /**
     * CropId, CropList, CropListG, LifeCycleCropsID, CropSuggestions and CropSuggestionsG are
     * parallel lists that AsyncCorpData rebuilds. Index 0 of each holds a placeholder, so a crop
     * spinner position indexes all six lists directly.
     */
    List<String> CropId;
    List<String> CropList;
    List<String> CropListG;
    List<String> CropListDisp;
    List<String> LifeCycleCropsID;
    private List<String> CropSuggestions;
    ArrayList<String> CropSuggestionsG;
    /**
     * APMCID, APMCName and APMCNameG are parallel and start with a placeholder at index 0.
     * APMCNameDisp points at one of the two name lists, so a size of 1 means no real APMC, and the
     * listeners then disable both APMC spinners.
     */
    List<String> APMCID;
    List<String> APMCName;
    List<String> APMCNameG;
    List<String> APMCNameDisp;
    /**
     * The irrigation lists follow the same layout: the placeholder "-1" sits at index 0, followed
     * by one entry per row returned by the irrigation service.
     */
    List<String> IrrigationId;
    List<String> IrrigationList;
    List<String> IrrigationListDisp;
    List<String> IrrigationListG;
    /**
     * Stays "0" until a crop is picked and becomes "-1" when the crop placeholder is picked again.
     * Submit rejects both, so a crop list that never loaded blocks registration.
     */
    String strCropId = "0";
    String strLifeCycleCropsID;
    /**
     * Each APMC id can be null, "-1", "0" or a service id. Submit requires the first to be neither
     * "-1" nor "0" for kinds 2 and 3. The second may be left as "0" only when exactly one APMC
     * came back.
     */
    String strAPMC1TableId;
    String strAPMC2TableId;
    String strIrrigationId;
    /**
     * Both AsyncCorpData and AsyncRegisterCrop replace this dialog, and each hides the one it
     * created.
     */
    ProgressDialog Dialog;
    public ArrayAdapter dataAdapterCrop;
    public ArrayAdapter dataAdapterAPMCTable;
    public ArrayAdapter dataAdapterIrrigation;
    TextView txtSpinnerText;
    /**
     * Holds the latest APMC result for the chosen crop. While it is null, the APMC listeners store
     * "0" rather than null when a row is cleared.
     */
    List<HashMap<String, String>> APMCTableTypeTableCollection;
    List<String> AreaList;
    List<String> AreaListDisp;
    List<String> AreaListG;
    List<String> AreaId;
    String strAreaId;
    public ArrayAdapter dataAdapterArea;
    /**
     * Holds "yyyy-MM-dd hh:mm" from the date picker, or today's "yyyy-MM-dd" for kind 2. It stays
     * empty until set. Submit requires it to be non-blank, and AsyncRegisterCrop sends only its
     * first 10 characters.
     */
    String dateSend="";
    private Spinner spinnerSms;
    List<String> smsList;
    List<String> smsListDisp;
    List<String> smsListG;
    List<String> smsId;
    /**
     * Holds the message kind: "1", "2" or "3", or "0" when none is selected or a cap blocked the
     * choice. It drives which rows the kind listener shows and which APMC rules submit applies.
     */
    String strcropforId = "0";
    /**
     * These are written only by AsyncAPMCTable and are separate from GlobalVariables.countApmc and
     * countLife, which hold the per-kind totals used for the caps.
     */
    int countApmc = 0;
    int countLife = 0;
    public ArrayAdapter dataAdapterSms;
    private LinearLayout apmc1ll,apmc2ll;
    private LinearLayout llIrrigation;
    private LinearLayout llDate;
    TextView txtCropSuggestion;
    private int mYear, mMonth, mDay,mHour,mMinute;
    /**
     * Built during field initialisation with the activity as its context. onCreate, AsyncDetail
     * and AsyncRegisterCrop all read and write the tblUser table through it.
     */
    private KMDataStorage nvDataStorageObject=new KMDataStorage(this);
    /**
     * Keeps the result of the last checkTextLanguage call. An empty string leaves it unchanged.
     */
    private boolean isEnglish=true;
    private long lastClickTime = 0;
    /**
     * DateFormat parses with this fixed "yyyy-MM-dd" English pattern and keeps the parsed value in
     * convertedDate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);
    Date convertedDate = new Date();

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Reads the language code from shared preferences "MyPref", key "key_name", which defaults
        // to 1 when absent. Code 1 selects Gujarati and code 8 selects English. Any other code
        // falls back to FarmerLanguage in tblUser. Locale.setDefault matters because later code
        // picks the Gujarati or English list from Locale.getDefault().
        GlobalVariables.selectedLanguage=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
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
            // Fallback path: a stored FarmerLanguage of 1 selects Gujarati and any other number
            // selects English. If tblUser has no row, the locale is left as it was.
            Cursor userCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (userCursor != null && userCursor.getCount() > 0)
            {
                userCursor.moveToFirst();
                // The ""+ turns a null column into "null", and parseInt then throws
                // NumberFormatException. Nothing catches it here, so onCreate would end.
                GlobalVariables.selectedLanguage= Integer.parseInt(""+userCursor.getString(userCursor.getColumnIndex("FarmerLanguage")));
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
            if (userCursor != null) userCursor.close();
        }
        // The content view is set after the locale update so that the layout and its strings load
        // in the chosen language.
        setContentView(R.layout.registration_cropboth);
        TextView tv1 =  (TextView) this.findViewById(R.id.tollfree);

        // Tapping the toll-free text asks for confirmation. Cancel does nothing, and OK opens the
        // dialer with the number through an ACTION_VIEW "tel:" intent.
        tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationCropNewBoth.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                builder.setTitle("Call 1800 555 0100 ?")
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("tel:1800 555 0100"));
                                        // NEW_TASK is needed because the intent starts from the
                                        // application context rather than from this activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(intent);
                                    }
                                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tv = (TextView) findViewById(R.id.tv);
        etSowingDate = (EditText) findViewById(R.id.etSowingDate);
        // The first tblUser row supplies RegNo, which AsyncRegisterCrop sends, and FarmerID. When
        // the table is empty, the GlobalVariables values left by earlier screens remain.
        Cursor c= nvDataStorageObject.getAllData("tblUser","","");
        if (c!=null && c.getCount()>0) {
            c.moveToFirst();
            GlobalVariables.RegNo = c.getString(c.getColumnIndex("RegisterNo"));
            GlobalVariables.FarmerID = c.getString(c.getColumnIndex(GlobalVariables.FARMER_ID));
        }
        if (c!=null) c.close();
        apmc1ll=(LinearLayout) findViewById(R.id.apmc1);
        apmc2ll=(LinearLayout) findViewById(R.id.apmc2);
        // Every branch sets the same title. The only difference is that Skip is hidden when
        // GlobalVariables.cropCount is exactly 1. The value tested is the one set before this
        // screen opened; the kind listener recomputes cropCount later but does not change Skip.
        if (GlobalVariables.cropCount==1)
        {
            tv.setText(R.string.regcrop);
            tvSkip.setVisibility(View.GONE);
        }else if (GlobalVariables.cropCount==2)
        {
            tv.setText(R.string.regcrop);
            tvSkip.setVisibility(View.VISIBLE);
        } else if (GlobalVariables.cropCount==3)
        {
            tv.setText(R.string.regcrop);
            tvSkip.setVisibility(View.VISIBLE);
        }
        else
        {
            tv.setText(R.string.regcrop);
            tvSkip.setVisibility(View.VISIBLE);
        }

        // TYPE_NULL keeps the soft keyboard away, so the field only receives text from the date
        // picker.
        etSowingDate.setInputType(InputType.TYPE_NULL);
        etSowingDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date every time, not on the previously chosen date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog=new DatePickerDialog(RegistrationCropNewBoth.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Calendar.set changes only the date fields, so c1 keeps the current time
                        // of day. The "hh" in this pattern is 12-hour. The time part is dropped
                        // when AsyncRegisterCrop takes substring(0,10).
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
                        Calendar c1 = Calendar.getInstance();
                        c1.set(year, monthOfYear, dayOfMonth);
                        df.format(c1.getTime());
                        Calendar c2 = Calendar.getInstance();
                        c2.set(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
                        dateSend=df.format(c1.getTime());
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            // Formatting and reparsing removes the time of day, so today and the
                            // chosen date are both compared as midnight of their day.
                            Date currentDate = formatter.parse(formatter.format(new Date()));
                            String strDate=formatter.format(c1.getTime());
                            Date coadate = formatter.parse(strDate);
                            // Only future dates are limited. The gap in milliseconds is divided
                            // down to whole days with truncation, and more than 180 days ahead
                            // clears both the field and dateSend. For example, a date 180 days
                            // ahead gives 180 × 86,400,000 ms, which is 180 days and is accepted;
                            // 181 days is rejected. Today and any past date are accepted.
                            if (coadate.compareTo(currentDate) > 0) {
                                // PROSPECTIVE DATES
                                long diff = coadate.getTime() - currentDate.getTime();
                                long seconds = diff / 1000;
                                long minutes = seconds / 60;
                                long hours = minutes / 60;
                                long days = hours / 24;
                                long Weeks= days/7;
                                if (days>180 ) {
                                    etSowingDate.setText("");
                                    dateSend="";
                                    Toast.makeText(RegistrationCropNewBoth.this, R.string.futuredate, Toast.LENGTH_SHORT).show();
                                }else
                                {
                                    // The field shows dd-MM-yyyy through DateFormat, while
                                    // dateSend keeps the year-first form that the service
                                    // receives.
                                    etSowingDate.setText(DateFormat(strDate));
                                    dateSend = df.format(c1.getTime());
                                }
                            }
                            else
                            {
                                //PAST DATES
                                etSowingDate.setText(DateFormat(strDate));
                                dateSend = df.format(c1.getTime());
                            }
                        } catch (Exception exception) {
                            Log.e("",exception.getLocalizedMessage()+"error");
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        spinnerSms = (Spinner) findViewById(R.id.spinnerSms);
        spinnerCropName = (Spinner) findViewById(R.id.spinnerCropName);
        txtCropSuggestion = (TextView) findViewById(R.id.cropsuggestion);
        txtCropSuggestion.setTextColor(getResources().getColor(R.color.km_light_color));
        final ScrollView scrollView=(ScrollView) findViewById(R.id.scrollView3);
        // Posting the scroll delays it until after layout, so fullScroll sees the real content
        // height.
        scrollView.post(new Runnable()
        { public void run()
        {scrollView.fullScroll(ScrollView.FOCUS_UP); } });
        llIrrigation = (LinearLayout) findViewById(R.id.irrigationll);
        llDate = (LinearLayout) findViewById(R.id.datell);
        spinnerIrrigation=(Spinner) findViewById(R.id.spinnerIrrigation);
        spinner1Apmc = (Spinner) findViewById(R.id.spinner1Apmc);
        spinner2Apmc = (Spinner) findViewById(R.id.spinner2Apmc);
        tvBack = (TextView) findViewById(R.id.tvBack);
        // Today in yyyy-MM-dd. Kind 2 uses this as dateSend because its date row is hidden.
        GlobalVariables.currentDate=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // The Back text is visible only when the screen was reached from crop management. Its
        // handler still routes by fromPage.
        if (GlobalVariables.fromCropManagment) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.INVISIBLE);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeLC and HomeAPMC go to HomeActivityNew, and both CropMgt values go to
                // CropsManagementNewLC. Any other fromPage leaves the tap with no effect.
                if (GlobalVariables.fromPage.equals("HomeLC")||GlobalVariables.fromPage.equals("HomeAPMC")) {
                    Intent intent = new Intent(RegistrationCropNewBoth.this, HomeActivityNew.class);
                    startActivity(intent);
                    finish();
                } else if (GlobalVariables.fromPage.equals("CropMgtLC") || GlobalVariables.fromPage.equals("CropMgtAPMC")) {
                    Intent intent = new Intent(RegistrationCropNewBoth.this, CropsManagementNewLC.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //Condition to call AsyncTask
        if (GlobalVariables.isNetworkConnection(this)) {

            // Without a connection the crop spinner gets no adapter, strCropId stays "0", and
            // submit stops at the crop check.
            new RegistrationCropNewBoth.AsyncCorpData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
        // The four parallel lists give message kinds -1 (placeholder), 1, 2 and 3. A spinner
        // position maps straight to smsId.
        smsId=new ArrayList<String>();
        smsList=new ArrayList<String>();
        smsListG=new ArrayList<String>();
        smsListDisp=new ArrayList<String>();
        smsList.add("-SMS no prakar Pasand karo-");//English
        smsListG.add("-SMS નો પ્રકાર પસંદ કરો-");//Gujarati
        smsId.add("-1");
        smsList.add("PAAK SALAH");//English
        smsListG.add("પાક સલાહ");//Gujarati
        smsId.add("1");
        smsList.add("APMC");//English
        smsListG.add("એપીએમસી");//Gujarati
        smsId.add("2");
        smsList.add("Bev (PAK SALAH,APMC)");
        smsListG.add("બેવ (પાક સલાહ,એપીએમસી)");
        smsId.add("3");

        if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
        {
            smsListDisp=smsListG;
        }
        else
        {
            smsListDisp=smsList;
        }
        // The override forces dropdown rows to black text on white. txtSpinnerText is a shared
        // field that each adapter here overwrites with its latest row.
        dataAdapterSms = new ArrayAdapter(this,R.layout.spinner_layout_client, smsListDisp) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Cast the spinner collapsed item (non-popup item) as a text view
                txtSpinnerText = (TextView) view
                        .findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        spinnerSms.setAdapter(dataAdapterSms);
        spinnerSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The placeholder hides every optional row and clears strcropforId.
                if (smsId != null && smsId.size() > 0 && !smsId.get(position).equals("-1"))
                {
                    strcropforId=smsId.get(position);
                    // The three counters are zeroed and recounted on every selection, so they
                    // always reflect detailFarmerCollection rather than piling up. A crop of kind
                    // 3 adds 2 to cropCount and 1 each to countLife and countApmc. For example,
                    // one kind-1 crop plus one kind-3 crop gives cropCount 3, countLife 2 and
                    // countApmc 1.
                    GlobalVariables.cropCount = 0;
                    GlobalVariables.countLife=0;
                    GlobalVariables.countApmc=0;


                    //detailFarmerCollection.get(0) holds the farmer's own details, crops start at index 1
                    if (GlobalVariables.detailFarmerCollection != null) {

                        for (int i = 1; i < GlobalVariables.detailFarmerCollection.size(); i++) {
                            if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("1")) {
                                GlobalVariables.cropCount = GlobalVariables.cropCount + 1;
                                GlobalVariables.countLife=GlobalVariables.countLife+1;
                            } else if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("2")) {
                                GlobalVariables.cropCount = GlobalVariables.cropCount + 1;
                                GlobalVariables.countApmc=GlobalVariables.countApmc+1;
                            }else if (GlobalVariables.detailFarmerCollection.get(i).containsKey("CropForID") && GlobalVariables.detailFarmerCollection.get(i).get("CropForID").equals("3"))
                            {
                                GlobalVariables.cropCount = GlobalVariables.cropCount + 1;
                                GlobalVariables.cropCount = GlobalVariables.cropCount + 1;
                                GlobalVariables.countLife=GlobalVariables.countLife+1;
                                GlobalVariables.countApmc=GlobalVariables.countApmc+1;
                            }
                        }


                        // A kind is refused once its count reaches 2. With countLife 2 and
                        // countApmc 1, kind 1 is refused, kind 2 is allowed, and kind 3 is refused
                        // because the kind-3 check requires both counts below 2.
                        if (strcropforId.equalsIgnoreCase("1"))//crop select for pak salah
                        {
                            if (GlobalVariables.countLife !=2)
                            {
                                llDate.setVisibility(View.VISIBLE);
                                llIrrigation.setVisibility(View.VISIBLE);
                                apmc1ll.setVisibility(View.GONE);
                                apmc2ll.setVisibility(View.GONE);
                            }
                            else{
                                // Returning to position 0 makes the spinner report the change, and
                                // that report reaches the else branch, which hides the optional
                                // rows.
                                spinnerSms.setSelection(0);
                                strcropforId = "0";
                                Toast.makeText(RegistrationCropNewBoth.this,getResources().getString(R.string.life2), Toast.LENGTH_SHORT).show();
                            }
                        }else if (strcropforId.equalsIgnoreCase("2"))//crop select for APMC
                        {
                            if (GlobalVariables.countApmc !=2)
                            {
                                llDate.setVisibility(View.GONE);
                                // Kind 2 hides the date and irrigation rows, so it fills them
                                // itself: today as dateSend and "1" as irrigation. This lets the
                                // submit checks pass.
                                dateSend=GlobalVariables.currentDate;
                                try {
                                    etSowingDate.setText(DateFormat(dateSend));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                llIrrigation.setVisibility(View.GONE);
                                strIrrigationId="1";
                                apmc1ll.setVisibility(View.VISIBLE);
                                apmc2ll.setVisibility(View.VISIBLE);

                            }
                            else{
                                spinnerSms.setSelection(0);
                                strcropforId = "0";
                                Toast.makeText(RegistrationCropNewBoth.this,getResources().getString(R.string.apmc2v), Toast.LENGTH_SHORT).show();
                            }

                            //Disable the APMC spinners when no APMC is available
                            if (strcropforId.equalsIgnoreCase("2")||strcropforId.equalsIgnoreCase("3"))
                            {
                                // APMCNameDisp reflects the last APMC fetch for the current crop.
                                // Before any crop is chosen it is null, so both spinners are
                                // disabled, both ids become "-1", and submit would report vap1.
                                if (APMCNameDisp != null && APMCNameDisp.size() > 1)
                                {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner1Apmc.setEnabled(true);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner2Apmc.setEnabled(true);
                                }
                                else
                                {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner1Apmc.setEnabled(false);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner2Apmc.setEnabled(false);
                                    Toast.makeText(RegistrationCropNewBoth.this,""+getResources().getString(R.string.noapmcavailable), Toast.LENGTH_SHORT).show();
                                    strAPMC1TableId = "-1";
                                    strAPMC2TableId = "-1";
                                    spinner1Apmc.setSelection(0);
                                    spinner2Apmc.setSelection(0);
                                }
                            }

                        }else if (strcropforId.equalsIgnoreCase("3"))
                        {
                            // Kind 3 needs room in both counts. If either one is already 2, the
                            // choice is reset.
                            if (GlobalVariables.countLife !=2 && GlobalVariables.countApmc !=2)
                            {
                                llDate.setVisibility(View.VISIBLE);
                                llIrrigation.setVisibility(View.VISIBLE);
                                apmc1ll.setVisibility(View.VISIBLE);
                                apmc2ll.setVisibility(View.VISIBLE);
                            }
                            else{
                                spinnerSms.setSelection(0);
                                strcropforId = "0";
                                Toast.makeText(RegistrationCropNewBoth.this,getResources().getString(R.string.both2), Toast.LENGTH_SHORT).show();
                            }
                            //Disable the APMC spinners when no APMC is available
                            if (strcropforId.equalsIgnoreCase("2")||strcropforId.equalsIgnoreCase("3"))
                            {
                                if (APMCNameDisp != null && APMCNameDisp.size() > 1)
                                {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner1Apmc.setEnabled(true);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                                    spinner2Apmc.setEnabled(true);
                                }
                                else
                                {
                                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner1Apmc.setEnabled(false);
                                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                                    spinner2Apmc.setEnabled(false);
                                    Toast.makeText(RegistrationCropNewBoth.this,""+getResources().getString(R.string.noapmcavailable), Toast.LENGTH_SHORT).show();
                                    strAPMC1TableId = "-1";
                                    strAPMC2TableId = "-1";
                                    spinner1Apmc.setSelection(0);
                                    spinner2Apmc.setSelection(0);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // The strcropforId reset makes submit report vsms until a real kind is chosen.
                    strcropforId = "0";
                    llDate.setVisibility(View.GONE);
                    llIrrigation.setVisibility(View.GONE);
                    apmc1ll.setVisibility(View.GONE);
                    apmc2ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first APMC listener rejects a choice equal to the second APMC id, then resets the
        // spinner and clears the id. A cleared id becomes "0" when no APMC table was loaded and
        // null otherwise, and submit rejects both for kinds 2 and 3.
        spinner1Apmc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                if (APMCID != null && APMCID.size() > 0 && !APMCID.get(position).equals("-1"))
                {
                    strAPMC1TableId = APMCID.get(position);

                    // equalsIgnoreCase(null) is false, so the first pick made while the second
                    // APMC is still null always goes through.
                    if (strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId))
                    {
                        Toast.makeText(RegistrationCropNewBoth.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
                        spinner1Apmc.setSelection(0);
                        if (APMCTableTypeTableCollection == null)
                        {
                            strAPMC1TableId = "0";
                        }
                        else
                        {
                            strAPMC1TableId = null;
                        }
                    }
                }
                else
                {
                    if (APMCTableTypeTableCollection == null)
                    {
                        strAPMC1TableId = "0";
                    }
                    else
                    {
                        strAPMC1TableId = null;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The second APMC listener mirrors the first. The duplicate test runs only when both ids
        // are non-null, and a rejected or placeholder pick clears the id the same way.
        spinner2Apmc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (APMCID != null && APMCID.size() > 0 && !APMCID.get(position).equals("-1"))
                {
                    strAPMC2TableId = APMCID.get(position);
                    if (strAPMC1TableId!=null && strAPMC2TableId!=null)
                    {
                        if (strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId)) {
                            Toast.makeText(RegistrationCropNewBoth.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
                            spinner2Apmc.setSelection(0);
                            if (APMCTableTypeTableCollection == null) {
                                strAPMC2TableId = "0";
                            } else {
                                strAPMC2TableId = null;
                            }
                        }
                    }
                }
                else
                {
                    if (APMCTableTypeTableCollection == null)
                    {
                        strAPMC2TableId = "0";
                    }
                    else
                    {
                        strAPMC2TableId = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v)
            {

                // Taps less than 2000 ms after the last accepted tap are ignored. For example,
                // taps at 0 ms and 1500 ms run once, and a tap at 2100 ms runs again.
                // elapsedRealtime is unaffected by changes to the wall clock.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                //Condition to Call AsyncTask if internet connection is present
                if (GlobalVariables.isNetworkConnection(RegistrationCropNewBoth.this))
                {
                    // The checks run in order: network, crop, message kind, date, irrigation, then
                    // APMC rules for kinds 2 and 3. The first failing check shows its toast and
                    // nothing is sent.
                    if (strCropId!=null && !strCropId.toString().equals("-1") && !strCropId.toString().equals("0"))
                    {
                        if (strcropforId!=null && !strcropforId.toString().equals("-1") && !strcropforId.toString().equals("0"))
                        {

                                if (dateSend != null && dateSend.trim().length() > 0)
                                {
                                    // strIrrigationId is null until an irrigation row is chosen,
                                    // and "-1" for the placeholder. Both stop submission, except
                                    // that kind 2 already holds "1".
                                    if (spinnerIrrigation != null && (strIrrigationId != null && !strIrrigationId.toString().equals("-1"))) {

                                        if (strcropforId.toString().equalsIgnoreCase("2"))
                                        {
                                            if (spinner1Apmc != null && (strAPMC1TableId != null && !strAPMC1TableId.toString().equals("-1") && !strAPMC1TableId.toString().equals("0"))) {
                                                // With exactly one APMC returned, the second spinner
                                                // can only offer that same APMC, which the duplicate
                                                // check rejects. This branch therefore lets the
                                                // request go out with the second id as "0".
                                                if (APMCTableTypeTableCollection != null && APMCTableTypeTableCollection.size() == 1)
                                                {
                                                    if (strAPMC1TableId == null || strAPMC1TableId.equals(""))
                                                    {
                                                        strAPMC1TableId = "0";
                                                    }
                                                    if (strAPMC2TableId == null || strAPMC2TableId.equals("")) {
                                                        strAPMC2TableId = "0";
                                                    }
                                                    new RegistrationCropNewBoth.AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                                } else if (spinner2Apmc != null && (strAPMC2TableId != null && !strAPMC2TableId.toString().equals("-1") && !strAPMC2TableId.toString().equals("0"))) {

                                                    new RegistrationCropNewBoth.AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                                }
                                                else {
                                                    Toast.makeText(RegistrationCropNewBoth.this, R.string.vap2, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            else {
                                                Toast.makeText(RegistrationCropNewBoth.this, R.string.vap1, Toast.LENGTH_LONG).show();
                                            }

                                        }else  if (strcropforId.toString().equalsIgnoreCase("3"))
                                        {
                                            if (spinner1Apmc != null && (strAPMC1TableId != null && !strAPMC1TableId.toString().equals("-1") && !strAPMC1TableId.toString().equals("0"))) {
                                                if (APMCTableTypeTableCollection != null && APMCTableTypeTableCollection.size() == 1)
                                                {
                                                    if (strAPMC1TableId == null || strAPMC1TableId.equals(""))
                                                    {
                                                        strAPMC1TableId = "0";
                                                    }
                                                    if (strAPMC2TableId == null || strAPMC2TableId.equals("")) {
                                                        strAPMC2TableId = "0";
                                                    }
                                                    new RegistrationCropNewBoth.AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                                } else if (spinner2Apmc != null && (strAPMC2TableId != null && !strAPMC2TableId.toString().equals("-1") && !strAPMC2TableId.toString().equals("0"))) {

                                                    new RegistrationCropNewBoth.AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                                }
                                                else {
                                                    Toast.makeText(RegistrationCropNewBoth.this, R.string.vap2, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            else {
                                                Toast.makeText(RegistrationCropNewBoth.this, R.string.vap1, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        else
                                        {
                                            // Kind 1 does not use APMCs. Unset ids are sent as
                                            // "0", while a "-1" left by an earlier placeholder is
                                            // sent unchanged.
                                            if (strAPMC1TableId == null || strAPMC1TableId.equals(""))
                                            {
                                                strAPMC1TableId = "0";
                                            }
                                            if (strAPMC2TableId == null || strAPMC2TableId.equals(""))
                                            {
                                                strAPMC2TableId = "0";
                                            }

                                            new RegistrationCropNewBoth.AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                                        }

                                    }
                                    else {
                                        Toast.makeText(RegistrationCropNewBoth.this, R.string.virr, Toast.LENGTH_LONG).show();
                                    }
                                }
                                else {
                                    Toast.makeText(RegistrationCropNewBoth.this, R.string.vdate, Toast.LENGTH_LONG).show();
                                }


                        }
                        else {
                            Toast.makeText(RegistrationCropNewBoth.this,R.string.vsms, Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        Toast.makeText(RegistrationCropNewBoth.this,R.string.vcrop, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(RegistrationCropNewBoth.this,getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before leaving. Crop management is simply finished, while any
                // other origin goes to the home screen.
                GlobalVariables.crops_skipped = true;
                if (GlobalVariables.fromCropManagment) {
                    finish();
                } else {
                    Intent intent = new Intent(RegistrationCropNewBoth.this, HomeActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The client is connected and disconnected in onStart and onStop around the app-indexing
        // view action.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    /**
     * Returns true only if every character is in the Basic Latin block, and stops at the first one
     * outside it. An empty name skips the loop and returns whatever value isEnglish already held.
     */
    public boolean checkTextLanguage(String name) {
        char[] chars = name.toCharArray();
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
     * Turns year-first text into "dd-MM-yyyy". parse reads only the leading yyyy-MM-dd, so any
     * trailing text is ignored. A java.text.ParseException reaches the caller; onDateSet and the
     * kind listener catch it.
     */
    private String DateFormat(String date) throws ParseException {
        String outputText = null;
        try {
            convertedDate = dateFormat.parse(date);


            SimpleDateFormat currentDateFormat = new SimpleDateFormat(
                    "dd-MM-yyyy", Locale.ENGLISH);

            outputText = currentDateFormat.format(convertedDate);

        } catch (android.net.ParseException e1) {

            e1.printStackTrace();
        }
        return outputText;
    }

    /**
     * Builds the same completed view action each time, so the start call in onStart and the end
     * call in onStop describe one action.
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

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    public void onBackPressed() {
        // super is not called. A fromPage outside the four handled values makes Back do nothing.
        if (GlobalVariables.fromPage.equals("HomeLC")||GlobalVariables.fromPage.equals("HomeAPMC")) {
            startActivity(new Intent(this, HomeActivityNew.class));
            finish();
        } else if (GlobalVariables.fromPage.equals("CropMgtLC") || GlobalVariables.fromPage.equals("CropMgtAPMC")) {
            startActivity(new Intent(this, CropsManagementNewLC.class));
            finish();
        }
        return;
    }

    //Loads the crop list and fills the crop spinner
    public class AsyncCorpData extends AsyncTask<Void, Integer, String>
    {
        /**
         * Filled on the worker thread and read in onPostExecute on the UI thread. It stays null if
         * the service call throws.
         */
        List<HashMap<String, String>> CorpCollection;
        @Override
        protected void onPreExecute() {
            try {
                // The global list is cleared first, so other screens do not see the previous crop
                // list while this fetch runs.
                GlobalVariables.CorpCollection = null;
                Dialog = new ProgressDialog(RegistrationCropNewBoth.this,R.style.ProgressHUD );
                GlobalVariables.ProgressDialogStatic(RegistrationCropNewBoth.this,Dialog, true, "Please Wait...");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try {
                CorpCollection = WebServices.CropTable();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(RegistrationCropNewBoth.this,Dialog, false, "Please Wait...");
            // An empty or failed result still builds placeholder-only lists below, so the spinner
            // shows just the placeholder.
            if (CorpCollection == null || CorpCollection.size() == 0) {
                Toast.makeText(RegistrationCropNewBoth.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
            }
            try {
                GlobalVariables.CorpCollection=CorpCollection;
                CropId = new ArrayList<String>();
                CropList = new ArrayList<String>();
                CropListG = new ArrayList<String>();
                CropListDisp= new ArrayList<String>();
                LifeCycleCropsID= new ArrayList<String>();
                CropSuggestions = new ArrayList<String>();
                CropSuggestionsG = new ArrayList<String>();
                CropList.add("-Paak pasand karo-");//English Crop List
                CropListG.add("-પાક પસંદ કરો -");//Gujarati Crop List
                LifeCycleCropsID.add("-1");
                CropId.add("-1");
                CropSuggestionsG.add("-1");
                CropSuggestions.add("-1");
                if (GlobalVariables.CorpCollection != null && GlobalVariables.CorpCollection.size() > 0){
                    for (int i = 0; i < GlobalVariables.CorpCollection.size(); i++)
                    {
                        // Concatenating with "" turns a missing map value into the text "null".
                        // The suggestion code relies on this when it tests for "null".
                        CropId.add("" + GlobalVariables.CorpCollection.get(i).get("CropsID"));
                        CropList.add("" + GlobalVariables.CorpCollection.get(i).get("CropsName"));
                        CropListG.add("" + GlobalVariables.CorpCollection.get(i).get("CropsNameG"));
                        LifeCycleCropsID.add("" + GlobalVariables.CorpCollection.get(i).get("LifeCycleCropsID"));
                        CropSuggestions.add("" + GlobalVariables.CorpCollection.get(i).get("SuggestionMsg"));
                        CropSuggestionsG.add("" + GlobalVariables.CorpCollection.get(i).get("SuggestionMsgG"));
                    }
                }


                if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
                {
                    CropListDisp=CropListG;
                }
                else
                {
                    CropListDisp=CropList;

                }
                dataAdapterCrop = new ArrayAdapter(RegistrationCropNewBoth.this,R.layout.spinner_layout_client, CropListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        // Cast the spinner collapsed item (non-popup item) as a text view
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);


                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                spinnerCropName.setAdapter(dataAdapterCrop);

                spinnerCropName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Every crop change first puts a placeholder-only APMC adapter on both
                        // spinners, so the APMCs of the previous crop cannot be picked while the
                        // new fetch runs.
                        APMCID = new ArrayList<String>();
                        APMCName = new ArrayList<String>();
                        APMCNameG = new ArrayList<String>();
                        APMCNameDisp = new ArrayList<String>();
                        APMCID.add("-1");
                        APMCName.add("-APMC pasand karo-");//English APMC Name
                        APMCNameG.add("-એ પી એમ સી પસંદ કરો-");//Gujarati APMC Name

                        if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
                        {
                            APMCNameDisp=APMCNameG;
                        }
                        else
                        {
                            APMCNameDisp=APMCName;
                        }
                        dataAdapterAPMCTable = new ArrayAdapter(RegistrationCropNewBoth.this, R.layout.spinner_layout_client, APMCNameDisp) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                // Cast the spinner collapsed item (non-popup item) as a text view
                                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);


                                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                return view;
                            }
                        };
                        spinner1Apmc.setAdapter(dataAdapterAPMCTable);
                        spinner2Apmc.setAdapter(dataAdapterAPMCTable);

                        if (CropId != null && CropId.size() > 0 && !CropId.get(position).equals("-1")) {
                            strCropId = CropId.get(position);
                            strLifeCycleCropsID=LifeCycleCropsID.get(position);
                            if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
                            {
                                // A suggestion stored as "null" clears the hint text instead of
                                // showing the word.
                                if (CropSuggestionsG.get(position).equals("null"))
                                {
                                    txtCropSuggestion.setText("");
                                } else
                                {
                                    txtCropSuggestion.setText("" + CropSuggestionsG.get(position));
                                }
                            }
                            else
                            {
                                if (CropSuggestions.get(position).equals("null"))
                                {
                                    txtCropSuggestion.setText("");
                                } else
                                {
                                    txtCropSuggestion.setText("" + CropSuggestions.get(position));
                                }
                            }

                            if (GlobalVariables.isNetworkConnection(RegistrationCropNewBoth.this))
                            {
                                // SERIAL_EXECUTOR runs queued APMC fetches one at a time in pick
                                // order, so after quick crop changes the last crop's result is
                                // applied last.
                                new RegistrationCropNewBoth.AsyncAPMCTable().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);
                            }
                            else
                            {
                                Toast.makeText(RegistrationCropNewBoth.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            // The crop placeholder clears the crop, irrigation and both APMC ids
                            // to "-1", so submit stops at the crop check.
                            strCropId = "-1";
                            strIrrigationId = "-1";
                            strAPMC1TableId = "-1";
                            strAPMC2TableId = "-1";
                            spinner1Apmc.setSelection(0);
                            spinner2Apmc.setSelection(0);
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
    public class AsyncAPMCTable extends AsyncTask<Void, Integer, String>
    {

        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // strLifeCycleCropsID comes from the chosen crop row. A null result sets both APMC
                // ids to "0" here on the worker thread.
                APMCTableTypeTableCollection = WebServices.APMCTable(strLifeCycleCropsID);
                if (APMCTableTypeTableCollection == null)
                {
                    strAPMC1TableId = "0";
                    strAPMC2TableId = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint({"ResourceAsColor", "WrongConstant"})
        @Override
        protected void onPostExecute(String result)
        {
            // Irrigation loading starts first, on the thread pool, so it runs alongside the APMC
            // list rebuild below.
            new RegistrationCropNewBoth.AsyncIrrigation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            try {

                APMCID = new ArrayList<String>();
                APMCName = new ArrayList<String>();
                APMCNameG = new ArrayList<String>();
                APMCNameDisp = new ArrayList<String>();
                APMCID.add("-1");
                APMCName.add("-APMC pasand karo-");
                APMCNameG.add("-એ પી એમ સી પસંદ કરો-");
                // The global copy is updated only when the result is non-empty. An empty result
                // leaves the previous global list in place.
                if (APMCTableTypeTableCollection != null && APMCTableTypeTableCollection.size() > 0)
                {
                    GlobalVariables.APMCTableTypeTableCollection = APMCTableTypeTableCollection;
                    for (int i = 0; i < APMCTableTypeTableCollection.size(); i++)
                    {
                        APMCID.add("" + APMCTableTypeTableCollection.get(i).get("APMCID"));
                        APMCName.add("" + APMCTableTypeTableCollection.get(i).get("APMCName"));
                        APMCNameG.add("" + APMCTableTypeTableCollection.get(i).get("APMCNameG"));
                    }
                }
                else
                {
                    strAPMC1TableId = "0";
                    strAPMC2TableId = "0";
                    spinner1Apmc.setSelection(0);
                    spinner2Apmc.setSelection(0);

                }


                if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
                {
                    APMCNameDisp=APMCNameG;
                }
                else
                {
                    APMCNameDisp=APMCName;
                }

                dataAdapterAPMCTable = new ArrayAdapter(RegistrationCropNewBoth.this,R.layout.spinner_layout_client, APMCNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        // Cast the spinner collapsed item (non-popup item) as a text view
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                spinner1Apmc.setAdapter(dataAdapterAPMCTable);
                spinner2Apmc.setAdapter(dataAdapterAPMCTable);
                // Kinds 2 and 3 enable the APMC spinners and kind 1 disables them. The countApmc
                // and countLife fields set here are separate from the GlobalVariables counters
                // used for the caps.
                if (strcropforId.equalsIgnoreCase("2"))
                {
                    if (GlobalVariables.countApmc < 2)
                    {
                        countApmc=1;
                        countLife=0;
                    } else {
                        Toast.makeText(RegistrationCropNewBoth.this, R.string.apmc2v, Toast.LENGTH_LONG).show();
                    }
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner1Apmc.setEnabled(true);
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner2Apmc.setEnabled(true);
                }
                else if (strcropforId.equalsIgnoreCase("1"))
                {
                    if (GlobalVariables.countLife < 2)
                    {
                        countLife=1;
                        countApmc=0;
                    } else {
                        Toast.makeText(RegistrationCropNewBoth.this, R.string.life2, Toast.LENGTH_LONG).show();
                    }
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                    spinner1Apmc.setEnabled(false);
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                    spinner2Apmc.setEnabled(false);
                }
                else if (strcropforId.equalsIgnoreCase("3"))
                {
                    if (GlobalVariables.countApmc < 2 && GlobalVariables.countLife < 2)
                    {
                        countApmc=1;
                        countLife=1;
                    } else {
                        Toast.makeText(RegistrationCropNewBoth.this, R.string.both2, Toast.LENGTH_LONG).show();
                    }
                    spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner1Apmc.setEnabled(true);
                    spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                    spinner2Apmc.setEnabled(true);
                }

                // This availability check runs after the kind block and can override it. Only the
                // placeholder (size 1) disables both spinners and sets both ids to "-1".
                if (strcropforId.equalsIgnoreCase("2")||strcropforId.equalsIgnoreCase("3"))
                {
                    if (APMCNameDisp.size() > 1)
                    {
                        spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                        spinner1Apmc.setEnabled(true);
                        spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
                        spinner2Apmc.setEnabled(true);
                    } else
                    {
                        spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
                        spinner1Apmc.setEnabled(false);
                        spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
                        spinner2Apmc.setEnabled(false);
                        Toast.makeText(RegistrationCropNewBoth.this, "" + getResources().getString(R.string.noapmcavailable), Toast.LENGTH_SHORT).show();
                        strAPMC1TableId = "-1";
                        strAPMC2TableId = "-1";
                        spinner1Apmc.setSelection(0);
                        spinner2Apmc.setSelection(0);
                    }
                }
            } catch (Exception e) {
                // Any exception here is logged with empty text, and the spinners keep whatever
                // state they had reached.
                Log.e("", "");
            }
        }
    }
    public class AsyncIrrigation extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> IrrigationTypeTableCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // This fetch takes no crop argument, so the irrigation list is the same for every
                // crop.
                IrrigationTypeTableCollection = WebServices.IrrigationTypeTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            try {
                IrrigationId = new ArrayList<String>();
                IrrigationList = new ArrayList<String>();
                IrrigationListG = new ArrayList<String>();
                IrrigationListDisp = new ArrayList<String>();
                IrrigationId.add("-1");
                IrrigationList.add("-Sinchai pasand karo-");
                IrrigationListG.add("-સિંચાઈ પસંદ કરો-");
                // As with APMCs, the global copy changes only on a non-empty result, and the
                // spinner otherwise holds just the placeholder.
                if (IrrigationTypeTableCollection != null && IrrigationTypeTableCollection.size() > 0)
                {
                    GlobalVariables.IrrigationTypeTableCollection=IrrigationTypeTableCollection;
                    for (int i = 0; i < IrrigationTypeTableCollection.size(); i++)
                    {
                        IrrigationId.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationID"));
                        IrrigationList.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationType"));
                        IrrigationListG.add("" + IrrigationTypeTableCollection.get(i).get("IrrigationTypeG"));
                    }
                }


                if(Locale.getDefault().getLanguage().equalsIgnoreCase("gu"))
                {
                    IrrigationListDisp=IrrigationListG;
                }
                else
                {
                    IrrigationListDisp=IrrigationList;
                }

                dataAdapterIrrigation = new ArrayAdapter(RegistrationCropNewBoth.this,R.layout.spinner_layout_client, IrrigationListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        // Cast the spinner collapsed item (non-popup item) as a text view
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);


                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                spinnerIrrigation.setAdapter(dataAdapterIrrigation);

                spinnerIrrigation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Position 0 ("-1") sets strIrrigationId to "-1", which submit reports as
                        // missing irrigation. The APMC-only kind ("2") gets "1", as when it is chosen,
                        // because its irrigation row is hidden.
                        if (IrrigationId != null && IrrigationId.size() > 0 && !IrrigationId.get(position).equals("-1"))
                        {
                            strIrrigationId = IrrigationId.get(position);
                            // Without a connection the choice is still kept; the toast only warns.
                            if (!GlobalVariables.isNetworkConnection(RegistrationCropNewBoth.this))
                            {

                                Toast.makeText(RegistrationCropNewBoth.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            strIrrigationId = strcropforId.equalsIgnoreCase("2") ? "1" : "-1";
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

    public class AsyncDetail extends AsyncTask<Void, Integer, String>
    {
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {
                // The old details are cleared first, so a failed fetch leaves
                // detailFarmerCollection null rather than stale.
                GlobalVariables.detailFarmerCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // RegNo is reloaded from tblUser before the call, so the lookup uses the stored
                // registration number.
                Cursor c= nvDataStorageObject.getAllData("tblUser","","");
                if (c!=null && c.getCount()>0) {
                    c.moveToFirst();
                    GlobalVariables.RegNo = c.getString(c.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = c.getString(c.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (c!=null) c.close();
                GlobalVariables.detailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);

            } catch (Exception e) {
                isProb = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result)
        {
            // On failure the host switches between its two variants: a name containing ".net"
            // becomes HOST_NAME_IN, and anything else becomes HOST_NAME_NET. The screen stays
            // open.
            if (isProb)
            {
                Toast.makeText(RegistrationCropNewBoth.this,R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net"))
                {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }
            else
            {

                //Check if farmer details are received, then store them and redirect to next activity
                if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > 0)
                {
                    // One entry means only the farmer's own record came back, with no crops, so
                    // RegisterCrop is stored as "0". With more entries it is stored as "1".
                    if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() == 1)
                    {

                        ContentValues cv = new ContentValues();
                        // parseInt throws if LanguageID is missing or not numeric. Nothing in this
                        // method catches it.
                        GlobalVariables.selectedLanguage=Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        GlobalVariables.regdate=GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.expdate=GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.RegNo=GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                        GlobalVariables.FarmerID=GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);
                        cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                        cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        cv.put("Register", "1");
                        cv.put("RegisterCrop", "0");
                        cv.put("FarmerLanguage", ""+GlobalVariables.selectedLanguage);
                        cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
                        cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
                        cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
                        cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
                        cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
                        cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
                        cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
                        cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
                        cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));
                        GlobalVariables.Remark=GlobalVariables.detailFarmerCollection.get(0).get("Remark");

                        // Deleting before inserting keeps tblUser at a single row for the current
                        // farmer.
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", cv);

                    } else {
                        ContentValues cv = new ContentValues();
                        GlobalVariables.selectedLanguage=Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
                        GlobalVariables.regdate=GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
                        GlobalVariables.expdate=GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
                        GlobalVariables.RegNo=GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
                        GlobalVariables.FarmerID=GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);
                        cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
                        cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
                        cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
                        cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
                        cv.put("Register", "1");
                        cv.put("RegisterCrop", "1");
                        cv.put("FarmerLanguage", ""+GlobalVariables.selectedLanguage);
                        cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
                        cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
                        cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));
                        cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
                        cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
                        cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
                        cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
                        cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
                        cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
                        cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
                        cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
                        cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));
                        nvDataStorageObject.deleteAllData("tblUser");
                        nvDataStorageObject.insertData("tblUser", cv);
                    }
                    //Redirect to the page the user came from
                    if (GlobalVariables.fromPage.equals("HomeLC")) {
                        // Routes by fromPage: HomeLC opens CropHome, HomeAPMC opens ApmcHome, and
                        // both CropMgt values open CropsManagementNewLC. Any other value stays on
                        // this screen.
                        Intent intent = new Intent(RegistrationCropNewBoth.this, CropHome.class);
                        startActivity(intent);
                        finish();
                    } else if (GlobalVariables.fromPage.equals("HomeAPMC")) {
                        Intent intent = new Intent(RegistrationCropNewBoth.this, ApmcHome.class);
                        startActivity(intent);
                        finish();
                    } else if (GlobalVariables.fromPage.equals("CropMgtLC")) {
                        Intent intent = new Intent(RegistrationCropNewBoth.this, CropsManagementNewLC.class);
                        startActivity(intent);
                        finish();
                    } else if (GlobalVariables.fromPage.equals("CropMgtAPMC")) {
                        Intent intent = new Intent(RegistrationCropNewBoth.this, CropsManagementNewLC.class);
                        startActivity(intent);
                        finish();
                    }
                } else
                {
                    // An empty or null detail list only shows the error, without any host switch.
                    Toast.makeText(RegistrationCropNewBoth.this, getString(R.string.technical_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class AsyncRegisterCrop extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> RegisterCropCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute()
        {
            try {
                // Replaces the shared Dialog. onPostExecute dismisses this instance.
                Dialog = new ProgressDialog(RegistrationCropNewBoth.this, R.style.ProgressHUD);

                GlobalVariables.ProgressDialogStatic(RegistrationCropNewBoth.this,Dialog, true, "Please Wait...");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Sends the registration number, the crop, kind, date and APMC ids, irrigation,
                // two fixed "1" values, an empty string and the life-cycle id. substring(0,10)
                // keeps the yyyy-MM-dd part of dateSend, which submit has already checked is
                // non-blank.
                RegisterCropCollection = WebServices.RegisterFarmerCrops1(GlobalVariables.RegNo, strCropId,strcropforId,dateSend.substring(0,10),strAPMC1TableId,strAPMC2TableId,strIrrigationId,"1","1","",strLifeCycleCropsID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {

                Dialog.dismiss();
                // A null or empty reply shows the error toast and skips the rest.
                if (RegisterCropCollection == null || RegisterCropCollection.size() == 0) {
                    Toast.makeText(RegistrationCropNewBoth.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
                }
                if (RegisterCropCollection != null && RegisterCropCollection.size() > 0) {
                    // The first row's Result decides the outcome: above 0 is success, and 0 or
                    // below shows the service MSG. A non-numeric Result throws and is caught
                    // below.
                    if (Integer.parseInt(RegisterCropCollection.get(0).get("Result")) > 0) {

                        GlobalVariables.dumpDataBase();
                        Toast.makeText(RegistrationCropNewBoth.this,RegisterCropCollection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
                        ContentValues cv = new ContentValues();
                        cv.put("RegisterCrop", "1");
                        String arr[] = {GlobalVariables.Mobile};
                        // Marks the crop as registered in the tblUser row whose Mobile equals
                        // GlobalVariables.Mobile. If no row matches, nothing changes, and
                        // AsyncDetail rewrites the row anyway.
                        nvDataStorageObject.updateCV("tblUser", cv, "Mobile=?", arr);



                        // Refreshes the farmer details and stored user row. AsyncDetail then
                        // leaves this screen based on fromPage.
                        new RegistrationCropNewBoth.AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    }
                    else
                    {
                        Toast.makeText(RegistrationCropNewBoth.this, RegisterCropCollection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }
}
