/*
 * Shows market rates for one crop across the markets of a chosen state on a chosen date. onCreate
 * picks the UI language, then fills the state and crop spinners from the local tblAPMCMandi and
 * tblCropMandi tables. When online and either table is empty, it instead downloads states with
 * AsyncAPMCMandi, which stores them and then starts AsyncCorpData for crops. The spinners write
 * the chosen ids into stateId and cropId, and the date picker writes currentdate1. The rates
 * button sends all three to AsyncSelectAPMCListByState, which binds the returned rows to the list.
 * Each id list holds a placeholder "-1" at index 0, so a spinner position maps straight to an id.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.ApmcHome;
import ec.app.com.KrushiSMSSevaSign.AppController;
import ec.app.com.KrushiSMSSevaSign.BinderDataAPMCNew;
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

public class APMCNavActivityCrop extends AppCompatActivity implements ExpandableListView.OnChildClickListener {
    Toolbar toolbar;
    String contact = null;
    /**
     * Built in the field initializer with this activity as context, before onCreate runs. Every
     * read and write of tblUser, tblAPMCMandi and tblCropMandi in this class goes through this one
     * object.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private String from = "";
    /**
     * Rows read from tblCropMandi, each a map with the keys CropMasterID, CropsName, CropsNameG
     * and CropsCode. The filled list is also published as GlobalVariables.CorpMandiCollection,
     * which the crop-list loops then read.
     */
    private List<HashMap<String, String>> ViewCropMandiCollection;
    /**
     * Read only by onChildClick to find the child text under a header; onCreate only ever assigns
     * empty maps to it.
     */
    HashMap<String, List<String>> listDataChild;
    HashMap<String, List<String>> listDataChild1;
    /**
     * Text list behind the state spinner. It is set to the very same list object as StateListNameG
     * or StateListName, so its positions line up with StateId.
     */
    List<String> listDataHeader;
    List<String>listDataHeader1;
    List<HashMap<String, String>> DataCollection1;
    HashMap<String, List<String>> listSubDataChild;
    /**
     * Rows read from tblAPMCMandi, each a map with StateMasterID, StateName and StateNameG;
     * published as GlobalVariables.cv_StateMandi1Collection before the state lists are built from
     * it.
     */
    private List<HashMap<String, String>> View_StateMandi1Collection;
    private ArrayList ViewSelectAPMCListByStateCollection;
    BinderDataAPMCNew bindingDataGrid;
    ListView list_grid;
    /**
     * "-1" means nothing chosen yet. The rates button refuses to query while stateId or cropId
     * still holds it, and the spinner listeners put it back when the prompt row at position 0 is
     * picked.
     */
    String stateId = "-1", cropId = "-1",distId="-1",apmcId="-1";
    private TextView APMCMsgtxt, APMCGeneraltxt;
    private Spinner spinnerAPMC, spinnerCrop;
    private TextView txtSpinnerText;
    TextView apmcCount,apmcCount1;
    private AppController myApp;
    private TextView NoDatatxt;
    TextView cropCount,cropCount1;
    /**
     * Parses the yyyy-MM-dd text that DateFormat receives. Locale.ENGLISH keeps the digits and
     * pattern independent of the Gujarati or English UI locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private TextView SelectAPMCtxt, SelectCroptxt, SelectDatetxt;
    TextView statescount,statescount1;
    /**
     * Date sent to SelectAPMCListByState, always in yyyy-MM-dd form. It starts as today near the
     * end of onCreate and changes only through the date picker.
     */
    private String currentdate1;
    private int mYear;
    private int mMonth;
    private int mDay;
    private RelativeLayout CropCountrl,StateCountrl,APMCCountrll;
    private LinearLayout conlist, SelectedCropll, SelectedAPMCll, SelectedDatell, GetRatesll;
    /**
     * Parallel to StateListName and StateListNameG: the id at index i belongs to the names at
     * index i, with "-1" at index 0 for the prompt.
     */
    private ArrayList<String> StateId;
    private ArrayAdapter dataAdapterAPMC, dataAdapterCrop;
    /**
     * CropId, CropList and CropListG are parallel lists in the same way, with "-1" and the two
     * prompt texts at index 0.
     */
    ArrayList<String> DistList, CropList, DistListG, CropListG, DistId, CropId, APMCIDList,APMCNameList,DistListIDDisp,APMCNameIDDisp;
    /**
     * CropListDisp is not a copy. It is assigned CropListG or CropList, so entries later appended
     * to that list also reach the crop adapter built on it.
     */
    ArrayList<String> DistListDisp, CropListDisp,APMCNameDisp;
    private ArrayList<String> StateListName,StateListNameG;
    /**
     * Holds the last Date parsed by DateFormat.
     */
    Date convertedDate = new Date();
    TextView tvBack;
    private HashMap<String, String> hmapState;
    /**
     * Shared by all three tasks. Each task puts a new dialog here in onPreExecute and passes it to
     * ProgressDialogStatic with false to hide it in onPostExecute.
     */
    private ProgressDialog Dialog;
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The preference MyPref/key_name picks the language, with 1 when unset. A value of 1 gives
        // Gujarati and 8 gives English; any other value falls through to the FarmerLanguage column
        // of tblUser.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name",1);
        if(GlobalVariables.selectedLanguage == 1){
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The configuration is updated before setContentView, so the layout and the strings
            // inflated below come from the chosen language's resources.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage == 8){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else{
            // Fallback: the first tblUser row decides, with 1 giving Gujarati and any other number
            // English. With no row, the locale is left untouched and selectedLanguage keeps the
            // preference value.
            Cursor cursor_test = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor_test != null && cursor_test.getCount() > 0) {
                cursor_test.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(""+cursor_test.getString(cursor_test.getColumnIndex("FarmerLanguage")));
                if(GlobalVariables.selectedLanguage == 1){
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }else{
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (cursor_test != null) cursor_test.close();
        }
        setContentView(R.layout.activity_cropwiseapmc);
        conlist = (LinearLayout) findViewById(R.id.head);
        // The results header stays hidden until a rate query returns at least one row.
        conlist.setVisibility(View.GONE);
        NoDatatxt = (TextView) findViewById(R.id.nodata);
        SelectAPMCtxt = (TextView) findViewById(R.id.selectapmc);
        SelectCroptxt = (TextView) findViewById(R.id.selectcrop);
        SelectDatetxt = (TextView) findViewById(R.id.selectdate);
        spinnerAPMC = (Spinner) findViewById(R.id.spinnerapmc);
        spinnerCrop = (Spinner) findViewById(R.id.spinnercrop);
        APMCMsgtxt = (TextView) findViewById(R.id.txtselectyourapmc);
        APMCGeneraltxt = (TextView) findViewById(R.id.txtselectallapmc);
        // Opens ApmcHome and finishes this screen, so Back from there does not come back here.
        APMCGeneraltxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APMCNavActivityCrop.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });

        // All lists are created here, before any fill path runs, because the cache loaders and the
        // async tasks below only append to them.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();
        DistListDisp = new ArrayList<String>();
        DistListIDDisp = new ArrayList<String>();
        APMCIDList = new ArrayList<String>();
        APMCNameList = new ArrayList<String>();
        APMCNameDisp = new ArrayList<String>();
        APMCNameIDDisp = new ArrayList<String>();
        StateId = new ArrayList<String>();
        listDataHeader1 = new ArrayList<String>();
        StateListName = new ArrayList<String>();
        StateListNameG = new ArrayList<String>();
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
        GetRatesll = (LinearLayout) findViewById(R.id.l2);
        CropId = new ArrayList<String>();
        CropList = new ArrayList<String>();
        CropListG = new ArrayList<String>();
        CropListDisp = new ArrayList<String>();

        // Prompt entries go in first so that index 0 of every display list pairs with id "-1".
        // Picking the prompt therefore leaves the selection invalid for the rates button.
        CropList.add("-Paak Pasand Karo-");
        CropListG.add("-પાક પસંદ કરો-");
        CropId.add("-1");
        StateListName.add("-Rajya Pasand karo-");
        StateListNameG.add("-રાજ્ય પસંદ કરો-");
        StateId.add("-1");
        // Locale.getDefault() was set above from the chosen language, so this test picks the
        // Gujarati list exactly when Gujarati was applied.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
            CropListDisp = CropListG;
        } else {
            CropListDisp = CropList;
        }
        try {
            KMDataStorage dbHelper = nvDataStorageObject;
            // FarmerID is copied into GlobalVariables from the first tblUser row; an empty table
            // leaves the existing value in place.
            Cursor cursor_test = dbHelper.generalQuery("Select * FROM tblUser");
            if (cursor_test != null && cursor_test.getCount() > 0) {
                if (cursor_test.getCount() > 0) {
                    cursor_test.moveToFirst();
                    GlobalVariables.FarmerID = cursor_test.getString(cursor_test.getColumnIndex(GlobalVariables.FARMER_ID));
                }
            }
            if (cursor_test != null) cursor_test.close();
            if (GlobalVariables.isNetworkConnection(this)) {
                Calendar calendar = Calendar.getInstance(); // this would default to now
                // A check value of 0 downloads both lists. Any other value uses the cached tables
                // when both have rows, and downloads only when either is empty.
                int check = calendar.get(Calendar.DAY_OF_WEEK);
                if (check == 0) {
                    new AsyncAPMCMandi().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // These two cursors only test that both tables hold rows; separate cursors
                    // below do the reading, and these are closed at the end of the branch.
                    Cursor curAPMC = nvDataStorageObject.getAllData("tblAPMCMandi", "", "");
                    Cursor curCrop = nvDataStorageObject.getAllData("tblCropMandi", "", "");
                    if (curAPMC != null && curAPMC.getCount() > 0 && curCrop != null && curCrop.getCount() > 0) {
                        Cursor cursor1_test = nvDataStorageObject.getAllData("tblAPMCMandi", "", "");
                        if (cursor1_test != null && cursor1_test.getCount() > 0) {
                            // Each tblAPMCMandi row becomes a map. The list replaces
                            // GlobalVariables.cv_StateMandi1Collection, which the loop below reads
                            // instead of the cursor.
                            View_StateMandi1Collection = new ArrayList<HashMap<String, String>>();
                            cursor1_test.moveToFirst();
                            while (!cursor1_test.isAfterLast()) {
                                HashMap<String, String> _StateMandi1hmap = new HashMap<String, String>();
                                _StateMandi1hmap.put("StateMasterID", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateMasterID")));
                                _StateMandi1hmap.put("StateName", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateName")));
                                _StateMandi1hmap.put("StateNameG", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateNameG")));
                                View_StateMandi1Collection.add(_StateMandi1hmap);
                                cursor1_test.moveToNext();
                            }
                            GlobalVariables.cv_StateMandi1Collection = View_StateMandi1Collection;
                        }
                        if (cursor1_test != null) cursor1_test.close();
                        listDataHeader = new ArrayList<String>();
                        listDataChild = new HashMap<String, List<String>>();

                        // The contains checks keep each id and each name only once. Because the
                        // three lists are filtered independently, StateId and the name lists stay
                        // aligned only while every id has exactly one name in each language. For
                        // example, two rows for id 5 with the same names add one entry to each
                        // list.
                        for (int i = 0; i < GlobalVariables.cv_StateMandi1Collection.size(); i++) {
                            if (!StateId.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"))) {
                                StateId.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"));
                            }
                            if (!StateListName.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"))) {
                                StateListName.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"));
                            }
                            if (!StateListNameG.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"))) {
                                StateListNameG.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"));
                            }
                        }
                        // The spinner shows the list for the current language, and the other
                        // language list stays filled so the id positions match either way.
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                            listDataHeader = StateListNameG;
                        } else {
                            listDataHeader = StateListName;
                        }

                        // Overriding getDropDownView forces black text on a white background in
                        // the open dropdown rows. It relies on spinner_layout_client containing a
                        // TextView with id spinnerTarget.
                        dataAdapterAPMC = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, listDataHeader) {
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                return view;
                            }
                        };
                        spinnerAPMC.setAdapter(dataAdapterAPMC);
                        // The spinner position indexes StateId directly, which works because
                        // listDataHeader and StateId were built in the same order with the prompt
                        // at position 0.
                        spinnerAPMC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                                stateId = StateId.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        // Unlike the state loop, crops are appended without a duplicate check, so
                        // every tblCropMandi row adds one entry to CropId, CropList and CropListG.
                        Cursor cursor6_test = nvDataStorageObject.getAllData("tblCropMandi", "", "");
                        if (cursor6_test != null && cursor6_test.getCount() > 0) {
                            ViewCropMandiCollection = new ArrayList<HashMap<String, String>>();
                            cursor6_test.moveToFirst();
                            while (!cursor6_test.isAfterLast()) {
                                HashMap<String, String> _CropMandi1hmap = new HashMap<String, String>();
                                _CropMandi1hmap.put("CropMasterID", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropMasterID")));
                                _CropMandi1hmap.put("CropsName", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsName")));
                                _CropMandi1hmap.put("CropsNameG", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsNameG")));
                                _CropMandi1hmap.put("CropsCode", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsCode")));
                                ViewCropMandiCollection.add(_CropMandi1hmap);
                                cursor6_test.moveToNext();
                            }
                            GlobalVariables.CorpMandiCollection = ViewCropMandiCollection;

                            for (int i = 0; i < GlobalVariables.CorpMandiCollection.size(); i++) {
                                CropId.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"));
                                CropList.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsName"));
                                CropListG.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG"));
                            }
                            if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                                CropListDisp = CropListG;
                            } else {
                                CropListDisp = CropList;
                            }
                            // The crop spinner gets its adapter only here, so it stays empty when
                            // tblCropMandi has no rows.
                            initDrawer1();
                        }
                        if (cursor6_test != null) cursor6_test.close();
                    } else {
                        // Either table empty while online: AsyncAPMCMandi downloads the states and
                        // then chains to AsyncCorpData for the crops.
                        new AsyncAPMCMandi().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    if (curAPMC != null) curAPMC.close();
                    if (curCrop != null) curCrop.close();
                }
            } else {
                // Offline, the same cache-loading steps run after the toast. If either table is
                // empty, nothing is downloaded and both spinners stay without entries.
                Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
                Cursor curAPMC = nvDataStorageObject.getAllData("tblAPMCMandi", "", "");
                Cursor curCrop = nvDataStorageObject.getAllData("tblCropMandi", "", "");
                if (curAPMC != null && curAPMC.getCount() > 0 && curCrop != null && curCrop.getCount() > 0) {
                    Cursor cursor1_test = nvDataStorageObject.getAllData("tblAPMCMandi", "", "");
                    if (cursor1_test != null && cursor1_test.getCount() > 0) {
                        View_StateMandi1Collection = new ArrayList<HashMap<String, String>>();
                        cursor1_test.moveToFirst();
                        while (!cursor1_test.isAfterLast()) {
                            HashMap<String, String> _StateMandi1hmap = new HashMap<String, String>();
                            _StateMandi1hmap.put("StateMasterID", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateMasterID")));
                            _StateMandi1hmap.put("StateName", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateName")));
                            _StateMandi1hmap.put("StateNameG", "" + cursor1_test.getString(cursor1_test.getColumnIndex("StateNameG")));
                            View_StateMandi1Collection.add(_StateMandi1hmap);
                            cursor1_test.moveToNext();
                        }
                        GlobalVariables.cv_StateMandi1Collection = View_StateMandi1Collection;
                    }
                    if (cursor1_test != null) cursor1_test.close();
                    listDataHeader = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<String>>();

                    for (int i = 0; i < GlobalVariables.cv_StateMandi1Collection.size(); i++) {
                        if (!StateId.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"))) {
                            StateId.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"));
                        }
                        if (!StateListName.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"))) {
                            StateListName.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"));
                        }
                        if (!StateListNameG.contains(GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"))) {
                            StateListNameG.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"));
                        }
                    }
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        listDataHeader = StateListNameG;
                    } else {
                        listDataHeader = StateListName;
                    }

                    dataAdapterAPMC = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, listDataHeader) {
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return view;
                        }
                    };
                    spinnerAPMC.setAdapter(dataAdapterAPMC);
                    spinnerAPMC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                            stateId = StateId.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    Cursor cursor6_test = nvDataStorageObject.getAllData("tblCropMandi", "", "");
                    if (cursor6_test != null && cursor6_test.getCount() > 0) {
                        ViewCropMandiCollection = new ArrayList<HashMap<String, String>>();
                        cursor6_test.moveToFirst();
                        while (!cursor6_test.isAfterLast()) {
                            HashMap<String, String> _CropMandi1hmap = new HashMap<String, String>();
                            _CropMandi1hmap.put("CropMasterID", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropMasterID")));
                            _CropMandi1hmap.put("CropsName", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsName")));
                            _CropMandi1hmap.put("CropsNameG", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsNameG")));
                            _CropMandi1hmap.put("CropsCode", "" + cursor6_test.getString(cursor6_test.getColumnIndex("CropsCode")));
                            ViewCropMandiCollection.add(_CropMandi1hmap);
                            cursor6_test.moveToNext();
                        }
                        GlobalVariables.CorpMandiCollection = ViewCropMandiCollection;

                        for (int i = 0; i < GlobalVariables.CorpMandiCollection.size(); i++) {
                            CropId.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"));
                            CropList.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsName"));
                            CropListG.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG"));
                        }
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                            CropListDisp = CropListG;
                        } else {
                            CropListDisp = CropList;
                        }
                        initDrawer1();
                    }
                    if (cursor6_test != null) cursor6_test.close();
                }
                if (curAPMC != null) curAPMC.close();
                if (curCrop != null) curCrop.close();
            }
            // Back only finishes this activity, returning to whatever screen started it.
            tvBack = (TextView) findViewById(R.id.tvBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }catch (Exception e){
            Log.e("", e.getLocalizedMessage() + "error");
        }
        SelectedCropll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // TYPE_NULL keeps the soft keyboard from opening on the date label; the date changes only
        // through the picker below.
        SelectDatetxt.setInputType(InputType.TYPE_NULL);
        SelectedDatell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's year, month and day.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(APMCNavActivityCrop.this,

                        new DatePickerDialog.OnDateSetListener() {
                            public long days;

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                Calendar c = Calendar.getInstance();

                                int year1 = year;
                                int month1 = monthOfYear;
                                int day1 = dayOfMonth;
                                // cal holds the picked day; Calendar months are 0-based, matching
                                // the monthOfYear the picker supplies.
                                Calendar cal = Calendar.getInstance();
                                cal.set(year1, month1, day1);
                                String currentdate = sdf1.format(cal.getTime());
                                int day = c.get(Calendar.DAY_OF_MONTH);
                                int month = c.get(Calendar.MONTH);
                                int year2 = c.get(Calendar.YEAR);
                                c.set(day, month, year2);
                                currentdate = sdf1.format(cal.getTime());
                                try {
                                    // Today and the picked day are both formatted to yyyy-MM-dd
                                    // and parsed back, which drops the time of day so the
                                    // comparison is by calendar day only.
                                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                    Date todayDateNew = new Date();
                                    String todaydateNew = curFormater.format(todayDateNew);
                                    Date dateObjtoday = curFormater.parse(todaydateNew);
                                    String currntdate=curFormater.format(cal.getTime());
                                    Date dateObj = curFormater.parse(currntdate);

                                    // currentdate1 is first reset to today and replaced only when
                                    // the picked day is accepted below.
                                    currentdate1 = todaydateNew;
                                    // For a later day, the millisecond gap is divided down to
                                    // whole days; picking tomorrow gives 86400000 ms, then 86400
                                    // s, 1440 min, 24 h and 1 day.
                                    if (dateObj.compareTo(dateObjtoday) > 0) {
                                        long diff = dateObj.getTime() - dateObjtoday.getTime();
                                        long seconds = diff / 1000;
                                        long minutes = seconds / 60;
                                        long hours = minutes / 60;
                                        days = hours / 24;
                                        long week = days / 7;
                                        // A positive day count rejects the pick: the label shows
                                        // today, a toast explains, and currentdate1 stays today.
                                        if (days > 0) {
                                            // future dates fall back to today
                                            SelectDatetxt.setText(DateFormat(todaydateNew));
                                            Toast.makeText(APMCNavActivityCrop.this, getResources().getString(R.string.futuredate1), Toast.LENGTH_SHORT).show();
                                        } else {
                                            SelectDatetxt.setText(DateFormat(currntdate));
                                            currentdate1 = currntdate;
                                        }
                                    } else {
                                        // Today or any earlier day is accepted, shown as
                                        // dd-MM-yyyy and stored as yyyy-MM-dd.
                                        SelectDatetxt.setText(DateFormat(currntdate));
                                        currentdate1 = currntdate;
                                    }
                                } catch (Exception e) {
                                    Log.e("", e.getLocalizedMessage() + "error");
                                }

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        try {
            // Label and currentdate1 both start at today before the user touches the picker.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String currentDateandTime = sdf1.format(new Date());
            currentdate1 = currentDateandTime;
            SelectDatetxt.setText(DateFormat(currentDateandTime));
        }catch (ParseException e)
        {
            Log.e("",e.getLocalizedMessage()+ "error");
        }
        // Checks run in order: state, then crop, then date, and the first missing one shows its
        // toast and stops the rest. The query runs only with a network connection.
        GetRatesll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stateId.equalsIgnoreCase("-1")){
                    Toast.makeText(APMCNavActivityCrop.this, getString(R.string.vstate), Toast.LENGTH_SHORT).show();

                }else if(cropId.equalsIgnoreCase("-1")){
                    Toast.makeText(APMCNavActivityCrop.this, getString(R.string.vcrop), Toast.LENGTH_SHORT).show();
                }else if(SelectDatetxt.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(APMCNavActivityCrop.this, getString(R.string.vdate), Toast.LENGTH_SHORT).show();
                }else{

                    if (GlobalVariables.isNetworkConnection(APMCNavActivityCrop.this)) {
                        new AsyncSelectAPMCListByState().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        Toast.makeText(APMCNavActivityCrop.this, getString(R.string.internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Turns yyyy-MM-dd text into dd-MM-yyyy for display by swapping the field order, and keeps the
     * parsed Date in convertedDate. Text that does not match the pattern makes dateFormat.parse
     * throw java.text.ParseException out to the caller.
     */
    private String DateFormat(String date) throws ParseException{
        String checkinTime = null;
        try {
            convertedDate = dateFormat.parse(date);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            checkinTime = dateFormat1.format(convertedDate);
        } catch (android.net.ParseException e) {
            Log.e("",e.getLocalizedMessage()+ "error");
        }
        return checkinTime;
    }
    private void initDrawer1() {
        // One is taken off the size for the prompt at index 0; with 40 crops plus the prompt, both
        // labels read "40+ Crops".
        cropCount.setText(String.valueOf(CropListDisp.size()-1)+ "+ Crops");
        cropCount1.setText(String.valueOf(CropListDisp.size()-1)+ "+ Crops");
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout_client, CropListDisp);
        // The adapter wraps CropListDisp itself and applies the same black-on-white dropdown
        // styling as the state spinner.
        dataAdapterCrop = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, CropListDisp) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        spinnerCrop.setAdapter(dataAdapterCrop);
        spinnerCrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {

                // The position indexes CropId directly, since CropListDisp and CropId were filled
                // in the same order after the "-1" prompt.
                cropId = CropId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        }

    /**
     * Shows the tapped header and child text in a toast. Returning false leaves the click
     * unhandled, so the list's default behaviour still runs.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Toast.makeText(
                getApplicationContext(),
                listDataHeader.get(groupPosition)
                        + " : "
                        + listDataChild.get(
                        listDataHeader.get(groupPosition)).get(
                        childPosition), Toast.LENGTH_SHORT)
                .show();
        return false;
    }
    /**
     * Fetches rates for the chosen state, crop and date on the thread pool, then fills the results
     * list on the UI thread.
     */
    public class AsyncSelectAPMCListByState extends AsyncTask<Void, Integer, String> {
        private boolean isProb = false;
        List<HashMap<String, String>> cvSelectAPMCListByStateCollection;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(APMCNavActivityCrop.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... unsued) {
            try {
                // stateId, cropId and currentdate1 are read when the background work starts, so
                // later spinner changes do not affect this request. The two middle arguments are
                // always passed as "0".
                cvSelectAPMCListByStateCollection = WebServices.SelectAPMCListByState(stateId, "0", "0", cropId,currentdate1);
            } catch (Exception e) {
                isProb = true;
                // Any exception leaves the result null, which onPostExecute treats the same as an
                // empty answer.
                cvSelectAPMCListByStateCollection = null;
                Log.e("", e.getLocalizedMessage() + "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Str) {
            GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, false, "Please Wait...");
            list_grid = (ListView) findViewById(R.id.listAddCrop1);
            // The old adapter is removed first, so a failed or empty query clears rows left over
            // from an earlier search.
            list_grid.setAdapter(null);
            if (cvSelectAPMCListByStateCollection != null && cvSelectAPMCListByStateCollection.size() > 0) {
                NoDatatxt.setVisibility(View.GONE);
                conlist.setVisibility(View.VISIBLE);
                GlobalVariables.cvSelectAPMCListByStateCollection = cvSelectAPMCListByStateCollection;
                // The rows are also published in GlobalVariables. cropId and stateId are parsed
                // with Integer.parseInt, so both must hold plain integer text at this point;
                // "CROP" is passed as the last argument to BinderDataAPMCNew.
                bindingDataGrid = new BinderDataAPMCNew(APMCNavActivityCrop.this,cvSelectAPMCListByStateCollection,Integer.parseInt(cropId),Integer.parseInt(stateId),"CROP");
                list_grid.setAdapter(bindingDataGrid);
                bindingDataGrid.notifyDataSetChanged();
                list_grid.invalidateViews();
                list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowId) {
                    }
                });
            } else {
                list_grid.invalidateViews();
                NoDatatxt.setVisibility(View.VISIBLE);
                conlist.setVisibility(View.GONE);
                // switch to the other host for the next attempt
                if(GlobalVariables.HOST_NAME.contains(".net")){
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                }else{
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }

            }
        }
    }
    /**
     * Downloads the crop list, rewrites tblCropMandi with it and rebinds the crop spinner;
     * AsyncAPMCMandi starts it once the states have loaded.
     */
    public class AsyncCorpData extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> CorpMandiCollection;

        @Override
        protected void onPreExecute() {
            try {
                // GlobalVariables.CorpCollection is cleared before the download starts, so a
                // failed download leaves it null.
                GlobalVariables.CorpCollection = null;
                Dialog = new ProgressDialog(APMCNavActivityCrop.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, true, "Please Wait...");
            }catch (Exception e)
            {
                Log.e("",e.getLocalizedMessage()+ "error");
            }
        }

        @Override
        protected String doInBackground(Void... unsued1) {
            try {
                // An exception leaves CorpMandiCollection null, and onPostExecute then only hides
                // the progress dialog.
                CorpMandiCollection = WebServices.CropMandi();
            } catch (Exception e) {
                Log.e("",e.getLocalizedMessage()+ "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                if (CorpMandiCollection != null && CorpMandiCollection.size() > 0) {
                    GlobalVariables.CorpMandiCollection = CorpMandiCollection;

                    if (GlobalVariables.CorpMandiCollection != null && GlobalVariables.CorpMandiCollection.size() > 0) {
                        // tblCropMandi is emptied only after a non-empty answer arrives, so a
                        // failed download keeps the old cache.
                        nvDataStorageObject.deleteAllData("tblCropMandi");
                        for (int i = 0; i < GlobalVariables.CorpMandiCollection.size(); i++) {
                            // Only ids not already in CropId are appended, together with their
                            // names, which keeps the three crop lists aligned. Every row is still
                            // written to the table, even when its id was skipped here.
                            if (!CropId.contains(GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"))) {
                                CropId.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"));
                                CropList.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsName"));
                                CropListG.add("" + GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG"));
                            }
                            ContentValues values = new ContentValues();
                            values.put("CropMasterID", GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"));
                            values.put("CropsName", GlobalVariables.CorpMandiCollection.get(i).get("CropsName"));
                            values.put("CropsNameG", GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG"));
                            values.put("CropsCode", GlobalVariables.CorpMandiCollection.get(i).get("CropsCode"));
                            nvDataStorageObject.insertData("tblCropMandi", values);
                        }
                    }
                    // The display list is chosen again after appending, so it refers to the list
                    // for the current language.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        CropListDisp = CropListG;
                    } else {
                        CropListDisp = CropList;
                    }
                    GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, false, "Please Wait...");
                    Cursor cursorCropmandi = nvDataStorageObject.getAllData("tblCropMandi", "", "");
                    int count = cursorCropmandi.getCount();
                    cursorCropmandi.close();
                    // The spinner is rebuilt from the updated CropListDisp, and its count labels
                    // are refreshed too.
                    initDrawer1();
                } else {
                    // An empty or failed download only hides the dialog; unlike the other two
                    // tasks it does not switch hosts.
                    GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, false, "Please Wait...");
                }
            }catch (Exception e)
            {
                Log.e("",e.getLocalizedMessage()+ "error");
            }
        }
    }


    /**
     * Downloads the state list, rewrites tblAPMCMandi, rebinds the state spinner and then starts
     * AsyncCorpData, so crops are fetched only after the states succeed.
     */
    public class AsyncAPMCMandi extends AsyncTask<Void, Integer, String> {

        private boolean isProb = false;
        List<HashMap<String, String>> cv_StateMandi1Collection;

        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(APMCNavActivityCrop.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... unsued) {
            try {
                // Any exception leaves the result null, which takes the failure branch in
                // onPostExecute.
                cv_StateMandi1Collection = WebServices._StateMandi1();
            } catch (Exception e) {
                isProb = true;
                cv_StateMandi1Collection = null;
                Log.e("",e.getLocalizedMessage()+ "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Str) {
            if (cv_StateMandi1Collection != null && cv_StateMandi1Collection.size() > 0) {
                GlobalVariables.cv_StateMandi1Collection = cv_StateMandi1Collection;
                // The old state cache is deleted only after a non-empty answer arrives.
                nvDataStorageObject.deleteAllData("tblAPMCMandi");
                for (int i = 0; i < GlobalVariables.cv_StateMandi1Collection.size(); i++) {
                    // Rows are appended without the duplicate checks used when loading from the
                    // cache, so each downloaded row adds one entry to StateId and to both name
                    // lists at the same position.
                    StateId.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"));
                    StateListName.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"));
                    StateListNameG.add("" + GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"));
                    ContentValues values = new ContentValues();
                    values.put("StateMasterID", GlobalVariables.cv_StateMandi1Collection.get(i).get("StateMasterID"));
                    values.put("StateName", GlobalVariables.cv_StateMandi1Collection.get(i).get("StateName"));
                    values.put("StateNameG", GlobalVariables.cv_StateMandi1Collection.get(i).get("StateNameG"));
                    nvDataStorageObject.insertData("tblAPMCMandi", values);
                }
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    listDataHeader = StateListNameG;
                } else {
                    listDataHeader = StateListName;
                }
                GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, false, "Please Wait...");
                // One is taken off for the prompt entry; 30 states plus the prompt show "30+
                // States". Only this download path sets these labels.
                statescount.setText(String.valueOf(listDataHeader.size()-1)+"+ States");
                statescount1.setText(String.valueOf(listDataHeader.size()-1)+"+ States");
                dataAdapterAPMC = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, listDataHeader) {
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerAPMC.setAdapter(dataAdapterAPMC);
                spinnerAPMC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                        // The position indexes StateId, which lines up with listDataHeader because
                        // both were filled in the same row order after the prompt.
                        stateId = StateId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
            });
                // THREAD_POOL_EXECUTOR is AsyncTask's static executor, reachable here without a
                // prefix because this class extends AsyncTask.
                new AsyncCorpData().executeOnExecutor(THREAD_POOL_EXECUTOR);
            } else {
                GlobalVariables.ProgressDialogStatic(APMCNavActivityCrop.this, Dialog, false, "Please Wait...");
                // On failure, HOST_NAME flips between HOST_NAME_IN and HOST_NAME_NET in the same
                // way as after an empty rate query, so the next request uses the other host.
                if(GlobalVariables.HOST_NAME.contains(".net")){
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                }else{
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }
        }
    }
}
