/*
 * Lets the user pick a Gujarat market (APMC), a crop and a date, then fetches and lists the rates
 * for that choice. onCreate sets the UI language. It then fills the market and crop choices from
 * the local tblGujAPMC and tblGujCrop tables, or runs AsyncGujAPMCTable, which on success chains
 * AsyncGujCropTable. The cache path and the download chain both finish in initDrawer1, which binds
 * the two spinners. Spinner positions index parallel id and name lists that begin with a "choose"
 * entry (id -1) and an "all" entry (id 0). The rates button checks the selection and runs
 * AsyncGujAPMCRate with the shared fields apmcId, apmccropId and currentdate1, which the spinner
 * listeners and the date picker write.
 */
package ec.app.com.KrushiSMSSevaSign.navexpandablelist;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.ApmcHome;
import ec.app.com.KrushiSMSSevaSign.AppController;
import ec.app.com.KrushiSMSSevaSign.BinderDataAPMGujarat;
import ec.app.com.KrushiSMSSevaSign.GlobalVariables;
import ec.app.com.KrushiSMSSevaSign.R;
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

public class APMCNavActivityGujarat extends AppCompatActivity {

    ListView list_grid;
    private ProgressDialog Dialog;
    private AppController myApp;
    BinderDataAPMGujarat bindingDataGrid;
    /**
     * Crop rows read from tblGujCrop, each map keyed CropsID, CropsName, CropsNameG and
     * APMCCropsID; published to GlobalVariables.GUJCorpCollection.
     */
    private List<HashMap<String, String>> ViewCropMandiCollection;
    /**
     * Local store used for the user row and the cached market and crop tables; the download tasks
     * also clear and refill those tables through it.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private ArrayList ViewSelectAPMCListByStateCollection;
    /**
     * Market rows read from tblGujAPMC, each map keyed APMCID, APMCName and APMCNameG; published
     * to GlobalVariables.cvGUJAPMCCollection.
     */
    private List<HashMap<String, String>> ViewAPMCMandiCollection;
    List<HashMap<String, String>> DataCollection1;
    private int mYear, mMonth, mDay;
    TextView statescount, cropCount, apmcCount, statescount1, cropCount1, apmcCount1;
    private RelativeLayout APMCCountrll, CropCountrl, StateCountrl;
    Toolbar toolbar;
    TextView tvBack;
    private LinearLayout SelectedAPMCll, SelectedCropll, SelectedDatell, GetRatesll;
    /**
     * currentdate1 is the yyyy-MM-dd text sent as the rate date; it starts as today and is
     * replaced only through the date picker.
     */
    private String from = "", currentdate1;
    private TextView txtSpinnerText, NoDatatxt, label, SelectDatetxt, APMCMsgtxt;
    AlertDialog alertDialog;
    List<String> listDataHeader1;
    HashMap<String, List<String>> listDataChild1, listSubDataChild;
    /**
     * Items of the market spinner. It is assigned APMCNameListG or APMCNameList itself, not a
     * copy, so appending here grows that language list.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private Spinner spinnerAPMC, spinnerCrop;
    private ArrayAdapter dataAdapterAPMC, dataAdapterCrop;
    /**
     * Selection ids held as text: "-1" means nothing chosen yet, "0" means all, and any other
     * value is a specific market or crop id.
     */
    String cropId = "-1", apmcId = "-1", apmccropId = "-1";
    private TextView selectedcrops;
    private LinearLayout conlist;
    /**
     * CropId, CropList, CropListG and APMCCropsIDList share indices, as do APMCIDList and the
     * market name lists. A spinner position is used directly as an index into the id lists, so
     * every append must keep each group the same length and order.
     */
    ArrayList<String> APMCCropsIDList, CropId, DistList, DistId,
            DistListG, DistListDisp, CropListDisp, DistListIDDisp, APMCNameList, APMCNameListG, APMCNameDisp, APMCNameIDDisp;
    ArrayList<String> APMCIDList, CropList, CropListG;

    String contact = null;
    /**
     * Parse pattern used by DateFormat; convertedDate keeps the last value it parsed.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    Date convertedDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Stored value 1 selects Gujarati and 8 selects English. Any other value falls back to the
        // FarmerLanguage column of the user table.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale2 = new Locale("gu");
            Locale.setDefault(locale2);
            Configuration config2 = new Configuration();
            config2.locale = locale2;
            getResources().updateConfiguration(config2,
                    getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale locale2 = new Locale("en");
            Locale.setDefault(locale2);
            Configuration config2 = new Configuration();
            config2.locale = locale2;
            getResources().updateConfiguration(config2,
                    getResources().getDisplayMetrics());
        } else {
            Cursor UserCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");

            if (UserCursor != null && UserCursor.getCount() > 0) {
                UserCursor.moveToFirst();
                // FarmerLanguage is parsed as an int: 1 gives Gujarati and anything else gives
                // English. When the user table has no row, the locale is left unchanged.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + UserCursor.getString(UserCursor.getColumnIndex("FarmerLanguage")));

                if (GlobalVariables.selectedLanguage == 1) {
                    Locale locale2 = new Locale("gu");
                    Locale.setDefault(locale2);
                    Configuration config2 = new Configuration();
                    config2.locale = locale2;
                    getResources().updateConfiguration(config2,
                            getResources().getDisplayMetrics());
                } else {
                    Locale locale2 = new Locale("en");
                    Locale.setDefault(locale2);
                    Configuration config2 = new Configuration();
                    config2.locale = locale2;
                    getResources().updateConfiguration(config2,
                            getResources().getDisplayMetrics());
                }
            }
            if (UserCursor != null) UserCursor.close();
        }

        // The layout is inflated after the locale change, so its strings resolve in the chosen
        // language.
        setContentView(R.layout.activity_gujwiseapmc);
        selectedcrops = (TextView) findViewById(R.id.txtselectyourapmc);
        selectedcrops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //change screen to APMC Home
                Intent intent = new Intent(APMCNavActivityGujarat.this, ApmcHome.class);
                startActivity(intent);
                // finish() takes this screen off the back stack, so going back from the home
                // screen does not return here.
                finish();
            }
        });
        conlist = (LinearLayout) findViewById(R.id.head);
        // The result header stays hidden until a rate request returns rows.
        conlist.setVisibility(View.GONE);

        label = (TextView) findViewById(R.id.label);
        NoDatatxt = (TextView) findViewById(R.id.nodata);
        SelectDatetxt = (TextView) findViewById(R.id.selectdate);
        APMCMsgtxt = (TextView) findViewById(R.id.txtselectyourapmc);
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        DistListG = new ArrayList<>();
        DistList = new ArrayList<>();
        DistId = new ArrayList<>();
        DistListDisp = new ArrayList<>();
        DistListIDDisp = new ArrayList<>();
        APMCIDList = new ArrayList<>();

        APMCNameList = new ArrayList<>();
        APMCNameListG = new ArrayList<>();
        APMCNameDisp = new ArrayList<>();
        APMCNameIDDisp = new ArrayList<>();

        APMCIDList = new ArrayList<>();


        statescount = (TextView) findViewById(R.id.statecount);
        cropCount = (TextView) findViewById(R.id.cropcount);
        apmcCount = (TextView) findViewById(R.id.apmccount);
        statescount1 = (TextView) findViewById(R.id.statecount1);
        cropCount1 = (TextView) findViewById(R.id.cropcount1);
        apmcCount1 = (TextView) findViewById(R.id.apmccount1);
        APMCCountrll = (RelativeLayout) findViewById(R.id.apmcrl);
        CropCountrl = (RelativeLayout) findViewById(R.id.cropsrl);
        StateCountrl = (RelativeLayout) findViewById(R.id.itemsrl);

        SelectedAPMCll = (LinearLayout) findViewById(R.id.selectapmcll);
        SelectedCropll = (LinearLayout) findViewById(R.id.selectcropll);
        SelectedDatell = (LinearLayout) findViewById(R.id.selectdatell);
        spinnerAPMC = (Spinner) findViewById(R.id.spinnerapmc);
        spinnerCrop = (Spinner) findViewById(R.id.spinnercrop);
        GetRatesll = (LinearLayout) findViewById(R.id.l2);
        APMCCropsIDList = new ArrayList<>();
        CropId = new ArrayList<>();
        CropList = new ArrayList<>();
        CropListG = new ArrayList<>();
        CropListDisp = new ArrayList<>();
        // Index 0 of each crop list is the prompt (id -1) and index 1 is "all" (id 0).
        // APMCCropsIDList gets the same two ids, so index lookups also work for these entries.
        CropList.add("-Paak Pasand Karo-");
        CropListG.add("-પાક પસંદ કરો-");
        CropId.add("-1");
        CropList.add("---Badha Paak---");
        CropListG.add("---બધા પાક---");
        CropId.add("0");
        APMCNameList.add("-APMC Pasand Karo-");
        APMCNameListG.add("-એપીએમસી પસંદ કરો-");
        APMCIDList.add("-1");
        APMCNameList.add("---Badhi APMC---");
        APMCNameListG.add("---બધી એપીએમસી---");
        APMCIDList.add("0");
        APMCCropsIDList.add("-1");
        APMCCropsIDList.add("0");
        // The display list follows the default locale set just above; the text is Gujarati only
        // when that language is "gu".
        if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
            CropListDisp = CropListG;
        } else {
            CropListDisp = CropList;
        }


        try {
            // Only the first user row is read, to set the shared FarmerID.
            Cursor UserCursor = new KMDataStorage(APMCNavActivityGujarat.this).generalQuery("Select * FROM tblUser");
            if (UserCursor != null && UserCursor.getCount() > 0) {
                if (UserCursor != null && UserCursor.getCount() > 0) {
                    UserCursor.moveToFirst();

                    GlobalVariables.FarmerID = UserCursor.getString(UserCursor.getColumnIndex(GlobalVariables.FARMER_ID));


                }
            }
            if (UserCursor != null) UserCursor.close();


            // Online, the cache is used when both tables have rows, and a download runs otherwise.
            // Offline, only the cache is tried.
            if (GlobalVariables.isNetworkConnection(APMCNavActivityGujarat.this)) {
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_WEEK);
                // A day-of-week value of zero forces a fresh download even when the cache is
                // filled.
                if (day == 0) {
                    new AsyncGujAPMCTable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // These two cursors only check that both tables have rows; the rows themselves
                    // are read again through separate cursors below.
                    Cursor UserCursor1 = nvDataStorageObject.getAllData("tblGujAPMC", "", "");
                    Cursor UserCursor2 = nvDataStorageObject.getAllData("tblGujCrop", "", "");
                    if (UserCursor1 != null && UserCursor1.getCount() > 0) {
                        if (UserCursor2 != null && UserCursor2.getCount() > 0) {


                            Cursor GUJAPMCCursor = nvDataStorageObject.getAllData("tblGujAPMC", "", "");
                            if (GUJAPMCCursor != null && GUJAPMCCursor.getCount() > 0) {
                                ViewAPMCMandiCollection = new ArrayList<>();
                                GUJAPMCCursor.moveToFirst();
                                while (!(GUJAPMCCursor.isAfterLast())) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    // Prefixing with "" turns a null column into the text "null"
                                    // instead of keeping null.
                                    map.put("APMCID", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCID")));
                                    map.put("APMCName", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCName")));
                                    map.put("APMCNameG", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCNameG")));
                                    ViewAPMCMandiCollection.add(map);
                                    GUJAPMCCursor.moveToNext();
                                }
                                if (ViewAPMCMandiCollection != null) {
                                    GlobalVariables.cvGUJAPMCCollection = ViewAPMCMandiCollection;
                                }
                            }
                            if (GUJAPMCCursor != null) GUJAPMCCursor.close();


                            listDataHeader = new ArrayList<String>();
                            listDataChild = new HashMap<String, List<String>>();
                            if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                // Because of the aliasing, market names go straight into
                                // APMCNameListG (or APMCNameList). The other language list keeps
                                // only its two sentinel entries.
                                listDataHeader = APMCNameListG;

                            } else {
                                listDataHeader = APMCNameList;
                            }
                            for (int i = 0; i < GlobalVariables.cvGUJAPMCCollection.size(); i++) {

                                if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                    // A name already present is not added again, and its id is
                                    // not appended to APMCIDList either.
                                    if (!listDataHeader.contains(GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"))) {
                                        listDataHeader.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"));
                                        APMCIDList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                                    }
                                } else {
                                    if (!listDataHeader.contains(GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"))) {
                                        listDataHeader.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"));
                                        APMCIDList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                                    }

                                }
                            }
                            // Crop rows are not de-duplicated, so each row adds exactly one entry
                            // to all four crop lists and their indices stay aligned.
                            Cursor GUJCropCursor = nvDataStorageObject.getAllData("tblGujCrop", "", "");
                            if (GUJCropCursor != null && GUJCropCursor.getCount() > 0) {
                                ViewCropMandiCollection = new ArrayList<>();
                                GUJCropCursor.moveToFirst();
                                while (!(GUJCropCursor.isAfterLast())) {
                                    HashMap<String, String> map = new HashMap<String, String>();

                                    map.put("CropsID", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsID")));
                                    map.put("CropsName", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsName")));
                                    map.put("CropsNameG", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsNameG")));
                                    map.put("APMCCropsID", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("APMCCropsID")));
                                    ViewCropMandiCollection.add(map);
                                    GUJCropCursor.moveToNext();
                                }
                                if (ViewCropMandiCollection != null) {
                                    GlobalVariables.GUJCorpCollection = ViewCropMandiCollection;
                                }
                                for (int i = 0; i < GlobalVariables.GUJCorpCollection.size(); i++) {
                                    CropId.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsID"));
                                    CropList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsName"));
                                    CropListG.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsNameG"));
                                    APMCCropsIDList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("APMCCropsID"));
                                }

                                if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                    CropListDisp = CropListG;
                                } else {
                                    CropListDisp = CropList;
                                }
                                // The spinners are bound only after both the market and crop lists
                                // have been filled.
                                initDrawer1();
                            }
                            if (GUJCropCursor != null) GUJCropCursor.close();
                        } else {
                            // If either table is empty, both are downloaded again; the market task
                            // chains the crop task.
                            new AsyncGujAPMCTable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }


                    } else {
                        new AsyncGujAPMCTable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                    if (UserCursor1 != null) UserCursor1.close();
                    if (UserCursor2 != null) UserCursor2.close();
                }
            } else {
                // Offline, the message is shown and the cache is used only when both tables have
                // rows. If they do not, initDrawer1 is never called and the spinners stay unbound.
                Toast.makeText(APMCNavActivityGujarat.this, R.string.internet, Toast.LENGTH_LONG).show();
                Cursor UserCursor1 = nvDataStorageObject.getAllData("tblGujAPMC", "", "");
                Cursor UserCursor2 = nvDataStorageObject.getAllData("tblGujCrop", "", "");
                if (UserCursor1 != null && UserCursor1.getCount() > 0) {
                    if (UserCursor2 != null && UserCursor2.getCount() > 0) {


                        Cursor GUJAPMCCursor = nvDataStorageObject.getAllData("tblGujAPMC", "", "");
                        if (GUJAPMCCursor != null && GUJAPMCCursor.getCount() > 0) {
                            ViewAPMCMandiCollection = new ArrayList<>();
                            GUJAPMCCursor.moveToFirst();
                            while (!(GUJAPMCCursor.isAfterLast())) {
                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("APMCID", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCID")));
                                map.put("APMCName", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCName")));
                                map.put("APMCNameG", "" + GUJAPMCCursor.getString(GUJAPMCCursor.getColumnIndex("APMCNameG")));
                                ViewAPMCMandiCollection.add(map);
                                GUJAPMCCursor.moveToNext();
                            }
                            if (ViewAPMCMandiCollection != null) {
                                GlobalVariables.cvGUJAPMCCollection = ViewAPMCMandiCollection;
                            }
                        }
                        if (GUJAPMCCursor != null) GUJAPMCCursor.close();


                        listDataHeader = new ArrayList<String>();
                        listDataChild = new HashMap<String, List<String>>();
                        if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                            listDataHeader = APMCNameListG;

                        } else {
                            listDataHeader = APMCNameList;
                        }
                        // Same de-duplication as the online cache branch: a repeated name adds
                        // neither a header entry nor an id.
                        for (int i = 0; i < GlobalVariables.cvGUJAPMCCollection.size(); i++) {

                            if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                if (!listDataHeader.contains(GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"))) {
                                    listDataHeader.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"));
                                    APMCIDList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                                }
                            } else {
                                if (!listDataHeader.contains(GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"))) {
                                    listDataHeader.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"));
                                    APMCIDList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                                }

                            }
                        }
                        Cursor GUJCropCursor = nvDataStorageObject.getAllData("tblGujCrop", "", "");
                        if (GUJCropCursor != null && GUJCropCursor.getCount() > 0) {
                            ViewCropMandiCollection = new ArrayList<>();
                            GUJCropCursor.moveToFirst();
                            while (!(GUJCropCursor.isAfterLast())) {
                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("CropsID", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsID")));
                                map.put("CropsName", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsName")));
                                map.put("CropsNameG", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("CropsNameG")));
                                map.put("APMCCropsID", "" + GUJCropCursor.getString(GUJCropCursor.getColumnIndex("APMCCropsID")));
                                ViewCropMandiCollection.add(map);
                                GUJCropCursor.moveToNext();
                            }
                            if (ViewCropMandiCollection != null) {
                                GlobalVariables.GUJCorpCollection = ViewCropMandiCollection;
                            }
                            // As online, all four crop lists grow together, one entry per cached
                            // row.
                            for (int i = 0; i < GlobalVariables.GUJCorpCollection.size(); i++) {
                                CropId.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsID"));
                                CropList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsName"));
                                CropListG.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsNameG"));
                                APMCCropsIDList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("APMCCropsID"));
                            }

                            if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                CropListDisp = CropListG;
                            } else {
                                CropListDisp = CropList;
                            }
                            initDrawer1();
                        }
                        if (GUJCropCursor != null) GUJCropCursor.close();
                    }
                }
                if (UserCursor1 != null) UserCursor1.close();
                if (UserCursor2 != null) UserCursor2.close();
            }

            tvBack = (TextView) this.findViewById(R.id.tvBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // TYPE_NULL keeps the soft keyboard from opening, so the date can be set only through the
        // picker.
        SelectDatetxt.setInputType(InputType.TYPE_NULL);
        SelectedDatell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date, taken from c when the row is tapped.
                DatePickerDialog datePickerDialog = new DatePickerDialog(APMCNavActivityGujarat.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String dateVal1 = "", dateVal = "";
                        SimpleDateFormat sdfDtAlone = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Calendar start = Calendar.getInstance();
                        // The picker's month is zero-based like Calendar's, so it is passed
                        // through unchanged.
                        start.set(year, monthOfYear, dayOfMonth);
                        dateVal = sdfDtAlone.format(start.getTime());
                        Calendar end = Calendar.getInstance();
                        end.set(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
                        dateVal1 = sdfDtAlone.format(start.getTime());
                        String mDate;
                        try {
                            Date date1, date2;
                            int days = 0, week = 0;
                            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date date = new Date();
                            // Today and the chosen date are both formatted and parsed back, which
                            // drops the time of day so the comparison is by calendar day.
                            currentdate1 = myFormat.format(date);
                            date1 = myFormat.parse(currentdate1);
                            mDate = myFormat.format(start.getTime());
                            date2 = myFormat.parse(mDate);
                            if (date2.compareTo(date1) > 0) {
                                long difference = date2.getTime() - date1.getTime();
                                // The millisecond difference is divided by 86,400,000. For a date
                                // two days ahead, 172,800,000 / 86,400,000 gives days = 2.
                                days = (int) (difference / (1000 * 60 * 60 * 24));
                                week = days / 7;


                                // For a future date, both the shown text and currentdate1 stay at
                                // today, and a message is shown.
                                if (days > 0) {
                                    SelectDatetxt.setText(DateFormat(currentdate1));
                                    Toast.makeText(APMCNavActivityGujarat.this, getResources().getString(R.string.futuredate1), Toast.LENGTH_SHORT).show();
                                } else {
                                    SelectDatetxt.setText(DateFormat(mDate));
                                    currentdate1 = mDate;
                                }
                            } else {

                                // Today or a past date is accepted: it is shown as dd-MM-yyyy and
                                // kept in currentdate1 as yyyy-MM-dd.
                                SelectDatetxt.setText(DateFormat(mDate));
                                currentdate1 = mDate;

                            }
                        } catch (Exception se) {
                            // A parse failure is only logged, and the shown date stays as it was.
                            Log.e("", se.getLocalizedMessage() + "error");
                        }


                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();


            }
        });
        // Defaults the date to today, so rates can be requested without opening the picker.
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = new Date();
            currentdate1 = myFormat.format(date);
            SelectDatetxt.setText(DateFormat(currentdate1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GetRatesll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a market must be chosen, then a crop, then the date text
                // must be non-empty. The first failing check shows a message and no request is
                // sent.
                if (apmcId.equalsIgnoreCase("-1")) {
                    Toast.makeText(APMCNavActivityGujarat.this, getString(R.string.selectapmccrop), Toast.LENGTH_SHORT).show();
                } else if (cropId.equalsIgnoreCase("-1")) {
                    Toast.makeText(APMCNavActivityGujarat.this, getString(R.string.selectapmccrop), Toast.LENGTH_SHORT).show();
                } else if (SelectDatetxt.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(APMCNavActivityGujarat.this, getString(R.string.vdate), Toast.LENGTH_SHORT).show();
                } else {

                    // The list header depends on which side is "all". Market and crop both
                    // specific shows the date heading, all markets with one crop shows the market
                    // heading, and one market with all crops shows the crop heading.
                    if (!apmcId.equalsIgnoreCase("0") && !cropId.equalsIgnoreCase("0")) {
                        label.setText(getApplicationContext().getResources().getString(R.string.date));
                    } else if (apmcId.equalsIgnoreCase("0") && !cropId.equalsIgnoreCase("0")){
                        label.setText(getApplicationContext().getResources().getString(R.string.apmc));

                    } else if (!apmcId.equalsIgnoreCase("0") && cropId.equalsIgnoreCase("0")){
                                            label.setText(getApplicationContext().getResources().getString(R.string.paak));

                    }
                    // The chosen crop id is mapped to its per-market crop id through the first
                    // matching index in CropId. For cropId "0" that index is 1, which yields "0".
                    apmccropId = APMCCropsIDList.get(CropId.indexOf(cropId));
                    // "All markets" together with "all crops" is refused, and any earlier results
                    // are cleared.
                    if (apmcId.equalsIgnoreCase("0") && cropId.equalsIgnoreCase("0")) {
                        Toast.makeText(APMCNavActivityGujarat.this, getString(R.string.selectapmccrop), Toast.LENGTH_SHORT).show();
                        list_grid = (ListView) findViewById(R.id.listAddCrop1);
                        list_grid.setAdapter(null);
                    } else {
                        if (GlobalVariables.isNetworkConnection(APMCNavActivityGujarat.this)) {
                            new AsyncGujAPMCRate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Toast.makeText(APMCNavActivityGujarat.this, getString(R.string.internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

    }

    /**
     * Parses yyyy-MM-dd text with the shared dateFormat and writes it back as dd-MM-yyyy, so the
     * day and year swap ends. Text in another pattern throws java.text.ParseException, which both
     * callers catch.
     */
    private String DateFormat(String date) throws ParseException {

        String inputPattern = "dd-MM-yyyy";
        String str = null;
        try {
            convertedDate = dateFormat.parse(date);
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            str = inputFormat.format(convertedDate);


        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Binds both spinners to the current list objects and sets the listeners that write apmcId and
     * cropId. It must run after the lists are filled, and running it again replaces the adapters
     * and listeners.
     */
    private void initDrawer1() {

        dataAdapterAPMC = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.spinner_layout_client, listDataHeader) {
            // Each dropdown row is drawn black on white, whatever colours the row layout sets.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                return v;
            }
        };
        spinnerAPMC.setAdapter(dataAdapterAPMC);

        spinnerAPMC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes APMCIDList, which is aligned with listDataHeader: position 0 gives
                // "-1", position 1 gives "0", and later positions give the market ids in header
                // order.
                apmcId = APMCIDList.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // One entry is subtracted from the list size. With the two sentinels plus ten crops the
        // size is 12, so the label reads "11+ Crops".
        cropCount.setText(String.valueOf(CropListDisp.size() - 1) + "+ Crops");
        cropCount1.setText(String.valueOf(CropListDisp.size() - 1) + "+ Crops");
        dataAdapterCrop = new ArrayAdapter<>(this, R.layout.spinner_layout_client, CropListDisp);
        dataAdapterCrop = new ArrayAdapter<String>(this.getApplicationContext(), R.layout.spinner_layout_client, CropListDisp) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                return v;
            }
        };
        spinnerCrop.setAdapter(dataAdapterCrop);

        spinnerCrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes CropId, which is aligned with CropListDisp whichever language list
                // that is.
                cropId = CropId.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Downloads the Gujarat crop list, stores it in tblGujCrop and in the shared lists, then
     * rebuilds the spinners. When the result is null or empty, the dialog is closed, a message is
     * shown and the spinners are built from the existing lists.
     */
    public class AsyncGujCropTable extends AsyncTask<Void, Integer, String> {
        /**
         * Result of this run, published to GlobalVariables only when it is non-empty.
         */
        List<HashMap<String, String>> GUJCorpCollection;

        @Override
        protected void onPreExecute() {
            try {
                // Clears the shared CorpCollection before the download starts.
                GlobalVariables.CorpCollection = null;
                Dialog = new ProgressDialog(APMCNavActivityGujarat.this, R.style.ProgressHUD);
                // The progress dialog opened here is closed in onPostExecute on both the success
                // and failure branches.
                GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, true, "Please Wait...");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {

                // Runs off the main thread; an exception leaves the field null, which sends
                // onPostExecute down the failure branch.
                GUJCorpCollection = WebServices.GujCropTable();


            } catch (Exception ex) {
                ex.printStackTrace();

            }


            return result;
        }

        @Override
        protected void onPostExecute(String fileUrl) {
            try {
                if (GUJCorpCollection != null && GUJCorpCollection.size() > 0) {
                    GlobalVariables.GUJCorpCollection = GUJCorpCollection;
                    if (GlobalVariables.GUJCorpCollection != null && GlobalVariables.GUJCorpCollection.size() > 0) {
                        // The table is emptied and then gets one insert per downloaded row, so the
                        // cache holds exactly this download. The in-memory lists are appended to
                        // after their existing entries, not reset.
                        nvDataStorageObject.deleteAllData("tblGujCrop");
                        for (int i = 0; i < GlobalVariables.GUJCorpCollection.size(); i++) {
                            APMCCropsIDList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("APMCCropsID"));
                            CropId.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsID"));
                            CropList.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsName"));
                            CropListG.add("" + GlobalVariables.GUJCorpCollection.get(i).get("CropsNameG"));

                            ContentValues user = new ContentValues();
                            user.put("APMCCropsID", GlobalVariables.GUJCorpCollection.get(i).get("APMCCropsID"));
                            user.put("CropsID", GlobalVariables.GUJCorpCollection.get(i).get("CropsID"));
                            user.put("CropsName", GlobalVariables.GUJCorpCollection.get(i).get("CropsName"));
                            user.put("CropsNameG", GlobalVariables.GUJCorpCollection.get(i).get("CropsNameG"));

                            nvDataStorageObject.insertData("tblGujCrop", user);


                        }

                    }
                    // The display list is chosen after the appends, so it includes the downloaded
                    // crops.
                    if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        CropListDisp = CropListG;
                    } else {
                        CropListDisp = CropList;
                    }
                    GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, false, "Please Wait...");
                    Cursor gujCursorCrop = nvDataStorageObject.getAllData("tblGujCrop", "", "");
                    int gujCursorCropCount = gujCursorCrop.getCount();
                    gujCursorCrop.close();
                    // The spinners are rebuilt with the market list that AsyncGujAPMCTable set
                    // before starting this task.
                    initDrawer1();
                } else {
                    GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, false, "Please Wait...");
                    Toast.makeText(APMCNavActivityGujarat.this, R.string.internet, Toast.LENGTH_LONG).show();
                    // On failure the spinners are still bound, using whatever the lists already
                    // hold, which may be only the two sentinels.
                    initDrawer1();
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }
    }

    /**
     * Downloads the Gujarat market list, replaces tblGujAPMC with it, appends it to the id list
     * and both name lists, then starts the crop download. On an empty or failed result, it binds
     * the spinners with what exists and switches the shared host name.
     */
    public class AsyncGujAPMCTable extends AsyncTask<Void, Integer, String> {

        private boolean isProb = false;
        List<HashMap<String, String>> cvGUJAPMCCollection;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(APMCNavActivityGujarat.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {

                // An exception sets the result to null, which takes the failure branch in
                // onPostExecute.
                cvGUJAPMCCollection = WebServices.GujAPMCTable();


            } catch (Exception ex) {
                isProb = true;
                cvGUJAPMCCollection = null;
                ex.printStackTrace();

            }


            return result;
        }

        @Override
        protected void onPostExecute(String fileUrl) {

            if (cvGUJAPMCCollection != null && cvGUJAPMCCollection.size() > 0) {
                GlobalVariables.cvGUJAPMCCollection = cvGUJAPMCCollection;

                nvDataStorageObject.deleteAllData("tblGujAPMC");
                for (int i = 0; i < GlobalVariables.cvGUJAPMCCollection.size(); i++) {
                    // Unlike the cache path, names are not de-duplicated here, and both language
                    // lists get every row, so either can serve as the spinner list.
                    APMCIDList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                    APMCNameList.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"));
                    APMCNameListG.add("" + GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"));

                    ContentValues user = new ContentValues();
                    user.put("APMCID", GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCID"));
                    user.put("APMCName", GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCName"));
                    user.put("APMCNameG", GlobalVariables.cvGUJAPMCCollection.get(i).get("APMCNameG"));

                    nvDataStorageObject.insertData("tblGujAPMC", user);


                }
                if ((Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    listDataHeader = APMCNameListG;

                } else {
                    listDataHeader = APMCNameList;
                }
                GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, false, "Please Wait...");
                Cursor gujCursor = nvDataStorageObject.getAllData("tblGujAPMC", "", "");
                int gujCursorCount = gujCursor.getCount();
                gujCursor.close();
                // initDrawer1 is not called here; it runs when the chained crop task finishes. The
                // crop task assigns a new progress dialog to the shared Dialog field.
                new AsyncGujCropTable().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, false, "Please Wait...");
                // Picks the display list by locale, so the spinner can show at least the two
                // sentinel entries.
                listDataHeader = (Locale.getDefault().getLanguage()).equalsIgnoreCase(new Locale("gu").getLanguage()) ? APMCNameListG : APMCNameList;
                initDrawer1();
                // The shared host name is switched to the other configured value: a name
                // containing ".net" becomes HOST_NAME_IN, and any other becomes HOST_NAME_NET.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }

        }
    }

    /**
     * Fetches rates for the current apmcId, apmccropId and currentdate1, and shows them in the
     * result list, or shows the no-data text when nothing returns.
     */
    public class AsyncGujAPMCRate extends AsyncTask<Void, Integer, String> {

        private boolean isProb = false;
        List<HashMap<String, String>> cvSelectAPMCListByStateCollection;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(APMCNavActivityGujarat.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {

                // The shared selection fields are read when this background step runs, not when
                // the button was pressed.
                cvSelectAPMCListByStateCollection = WebServices.GujAPMCRate(apmcId, apmccropId, currentdate1);


            } catch (Exception ex) {
                isProb = true;
                cvSelectAPMCListByStateCollection = null;
                ex.printStackTrace();

            }


            return result;
        }

        @Override
        protected void onPostExecute(String fileUrl) {
            // The dialog is closed first, so it closes on both the success and empty-result
            // branches.
            GlobalVariables.ProgressDialogStatic(APMCNavActivityGujarat.this, Dialog, false, "Please Wait...");


            // The adapter is removed before the new results are bound, so rows from an earlier
            // request never stay on screen.
            list_grid = (ListView) findViewById(R.id.listAddCrop1);
            list_grid.setAdapter(null);

            if (cvSelectAPMCListByStateCollection != null && cvSelectAPMCListByStateCollection.size() > 0) {
                list_grid.setAdapter(null);
                NoDatatxt.setVisibility(View.GONE);
                conlist.setVisibility(View.VISIBLE);

                GlobalVariables.cvSelectAPMCListByStateCollection = cvSelectAPMCListByStateCollection;
                // The binder gets cropId and apmcId as ints, so an "all" selection arrives as 0.
                // Both ids must be numeric text, or parseInt throws.
                bindingDataGrid = new BinderDataAPMGujarat(APMCNavActivityGujarat.this, cvSelectAPMCListByStateCollection, Integer.parseInt(cropId), Integer.parseInt(apmcId));
                list_grid.setAdapter(bindingDataGrid);
                bindingDataGrid.notifyDataSetChanged();
                list_grid.invalidateViews();
                list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                    }

                });


            } else {
                // With no rows, the list is emptied, the no-data text is shown and the header is
                // hidden. The host name is then switched in the same way as in AsyncGujAPMCTable.
                list_grid.setAdapter(null);
                list_grid.invalidateViews();
                NoDatatxt.setVisibility(View.VISIBLE);
                conlist.setVisibility(View.GONE);
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }

        }
    }
}
