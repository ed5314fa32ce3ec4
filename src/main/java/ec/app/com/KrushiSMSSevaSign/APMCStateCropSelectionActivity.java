/*
 * Lets a user choose a state, district, APMC and crop from four spinners and then opens the rate
 * list screen with those choices. Before the layout is inflated, the app locale is set from a
 * stored preference or the user table, and that locale later decides whether each spinner shows
 * the Gujarati or the English names. State and crop lists are fetched in parallel background tasks
 * when the screen opens. Picking a state fetches its districts and picking a district fetches its
 * APMCs, so the spinners fill in a chain. Each name list has a parallel id list whose index 0 is a
 * placeholder with id -1, and the chosen ids and names sit in activity fields that the Get Rates
 * handler reads.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityState1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the selection state shared between the spinner listeners, the four AsyncTask inner classes
 * and the Get Rates click handler; all of them run their UI parts on the main thread, so the
 * fields are only written there.
 */
public class APMCStateCropSelectionActivity extends Activity {
    TextView txtAPMC1, txtCrop1, txtAPMC;
    ListView list_grid1, list_grid2, list_grid3, list_grid4;
    AlertDialog alertDialog;
    private ArrayAdapter dataAdapterState;
    /**
     * Built in step by AsyncAPMCState: StateList holds StateName values, StateListG holds
     * StateNameG values and StateId holds StateMasterID values, so the same index names the same
     * state in all three; StateListDisp is set to one of the two name lists, not a copy.
     */
    private ArrayList<String> StateList, StateId, StateListG, StateListDisp;
    private Spinner spinnerState,spinnerDist,spinnerAPMC,spinnerCrop;
    TextView tvBack;
    private TextView GetRates;
    /**
     * Reassigned by every adapter's getDropDownView, so it only ever refers to the most recently
     * drawn drop-down row of whichever spinner drew last.
     */
    private TextView txtSpinnerText;
    /**
     * Shared by the three tasks that show progress; each stores a new dialog here before showing
     * it and later hides whatever this field then refers to.
     */
    ProgressDialog Dialog;
    private ArrayList<String> DistList, DistId, DistListG, DistListDisp;
    private ArrayAdapter dataAdapterDist;
    private ArrayList<String> APMCList, APMCId, APMCListG, APMCListDisp;
    private ArrayAdapter dataAdapterAPMC;
    private ArrayList<String> CropList, CropId, CropListDisp, CropListG;
    private ArrayAdapter dataAdapterCrop;

    private LinearLayout linearlMain, listMain1, listMain2, listMain3, listMain4;
    HashMap<String, List<String>> listDataChild;
    /**
     * Created at field initialisation with the activity as context; used for the language lookup
     * in onCreate and onResume and for rewriting tblCropMandi in AsyncCorpData.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    List<HashMap<String, String>> ViewAPMCNewCollection = new ArrayList<>();
    List<String> listDataHeader1, listDataHeader;
    String from = "", CropId2 = "", CropId1 = "", apmc1 = "", apmc2 = "", apmc3 = "", apmc4 = "";
    BinderDataAPMCNewCrop bindingDataGrid1, bindingDataGrid2;
    TextView txtCrop2, txtCrop3, txtCrop4, txtCrop1APMC1, txtCrop1APMC2, txtCrop2APMC1, txtCrop2APMC2;
    private TextView txtNoRates1, txtNoRates2, txtNoRates3, txtNoRates4;
    private AppController myApp;
    String contact = null;
    /**
     * An id of "-1" or an empty name means that level is not chosen yet; the spinner listeners
     * write these and the Get Rates handler reads all eight.
     */
    private String strStateId = "-1", strDistId = "-1", strCropId = "-1", strapmcId = "-1", SelectedState = "", SelectedDistrict = "", SelectedAPMC = "", SelectedCrop = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // FLAG_SECURE makes the window content secure, so the system blocks screenshots of this
       // screen and shows no preview of it in recent apps.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        try {
            //region___defaultlangsetting
            GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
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
            else {
                // Only the first row of tblUser is used; if the table is empty the locale is left
                // as it was and selectedLanguage keeps the preference value.
                Cursor c = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if(c != null && c.getCount()>0)
                {
                    c.moveToFirst();
                    GlobalVariables.selectedLanguage = Integer.parseInt(c.getString(c.getColumnIndex("FarmerLanguage")) + "");
                    if ( GlobalVariables.selectedLanguage == 1) {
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
                // Closed on both the empty and the non-empty path, since a cursor may come back
                // with zero rows.
                if (c != null) {
                    c.close();
                }
            }
            //endregion
            setContentView(R.layout.activity_statecropselection);
            tvBack = (TextView) findViewById(R.id.tvBack);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView tvFreeCall = (TextView) findViewById(R.id.tollfree);
            tvFreeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            APMCStateCropSelectionActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    builder.setIcon(getResources().getDrawable(
                            android.R.drawable.ic_menu_call));
                    // Asks for confirmation first; ACTION_VIEW with a tel: URI opens the dialer
                    // with the number filled in rather than placing the call directly.
                    builder.setTitle("Call 1800 000 0000 ?")
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    })
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            Intent myIntent = new Intent(
                                                    Intent.ACTION_VIEW);
                                            myIntent.setData(Uri.parse("tel:1800 000 0000"));
                                            // NEW_TASK is needed because the intent is started
                                            // from the application context, not from the activity.
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(myIntent);
                                        }
                                    });
                    android.app.AlertDialog alert11 = builder.create();
                    alert11.show();
                }
            });
            TextView tvDevelopedBy = (TextView) findViewById(R.id.tvDeveloped);
            tvDevelopedBy.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));

            spinnerState = (Spinner) findViewById(R.id.spinnerState);
            spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
            spinnerAPMC = (Spinner) findViewById(R.id.spinnerapmc);
            spinnerCrop = (Spinner) findViewById(R.id.spinnerCropName);


            // THREAD_POOL_EXECUTOR lets the state and crop fetches run at the same time instead of
            // one after the other on the default serial executor; when offline neither runs and
            // all four spinners stay empty.
            if (GlobalVariables.isNetworkConnection(APMCStateCropSelectionActivity.this)) {
                new AsyncAPMCState().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new AsyncCorpData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // The literal 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(APMCStateCropSelectionActivity.this, R.string.internet, 1).show();
            }
            // Only looked up here; its click listener is attached in onResume, which the activity
            // lifecycle always runs after onCreate.
            GetRates = (TextView) findViewById(R.id.tvok);


        } catch (Exception e) {

        }
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onResume() {
        super.onResume();
        //region___defaultlangsetting
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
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
        else {
            Cursor c = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if(c != null && c.getCount()>0)
            {
                c.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(c.getString(c.getColumnIndex("FarmerLanguage")) + "");
                if ( GlobalVariables.selectedLanguage == 1) {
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
            if (c != null) {
                c.close();
            }
        }
        //endregion

        GetRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four names must be non-empty, the state, district and crop ids must differ
                // from "-1", and the APMC id must be non-empty. For example, picking a state, a
                // district, an APMC and the crop entry at position 1 (id "0") passes, while
                // leaving the crop spinner on its placeholder (id "-1", name "") shows the
                // required-fields toast.
                if (!SelectedAPMC.equalsIgnoreCase("") && !SelectedCrop.equalsIgnoreCase("") && !SelectedDistrict.equalsIgnoreCase("")
                        && !SelectedState.equalsIgnoreCase("") && !strapmcId.equalsIgnoreCase("") && !strCropId.equalsIgnoreCase("-1")
                        && !strDistId.equalsIgnoreCase("-1") && !strStateId.equalsIgnoreCase("-1")) {
                    // Both lists share one order, state, district, APMC, crop, so index i in
                    // Selections and in SelectionsNames refers to the same level.
                    Intent CallRateList = new Intent(APMCStateCropSelectionActivity.this, APMCNavActivityState1.class);
                    ArrayList<String> Selections = new ArrayList<>();
                    Selections.add(strStateId);
                    Selections.add(strDistId);
                    Selections.add(strapmcId);
                    Selections.add(strCropId);
                    ArrayList<String> SelectionsNames = new ArrayList<>();
                    SelectionsNames.add(SelectedState);
                    SelectionsNames.add(SelectedDistrict);
                    SelectionsNames.add(SelectedAPMC);
                    SelectionsNames.add(SelectedCrop);
                    CallRateList.putStringArrayListExtra("Selections", Selections);
                    CallRateList.putStringArrayListExtra("SelectionsNames", SelectionsNames);
                    startActivity(CallRateList);
                } else {
                    Toast.makeText(APMCStateCropSelectionActivity.this, getString(R.string.reqfields), 1).show();
                }
            }
        });
    }

    /**
     * Fetches the state list off the main thread and, back on the main thread, fills the state
     * spinner and wires its listener, which starts the district fetch.
     */
    public class AsyncAPMCState extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvAPMCStateTable;
        private boolean isProb = false;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Any exception leaves the table null, which onPostExecute treats the same as an
                // empty result.
                cvAPMCStateTable = WebServices._StateMandi1();
            } catch (Exception ex) {
                isProb = true;
                cvAPMCStateTable = null;
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a non-empty result rebuilds the lists; otherwise the state spinner keeps
            // whatever it had, which is nothing on first load.
            if (cvAPMCStateTable != null && cvAPMCStateTable.size() > 0) {
                // Published globally before the loop, and the loop below reads from this global
                // copy rather than the local field.
                GlobalVariables.cvAPMCStateTable = cvAPMCStateTable;
                StateListG = new ArrayList<String>();
                StateList = new ArrayList<String>();
                StateListDisp = new ArrayList<String>();
                StateId = new ArrayList<String>();

                // Index 0 is a prompt entry with id "-1", so for n fetched states each list ends
                // up with n + 1 entries and spinner position p maps to row p - 1 of the table.
                StateList.add("-Rajya Pasand karo-");
                StateListG.add("-રાજ્ય પસંદ કરો-");
                StateId.add("-1");
                for (int i = 0; i < GlobalVariables.cvAPMCStateTable.size(); i++) {
                    // Logs only the loop index, not the row contents.
                    Log.e("ws", i + "");
                    // Appending "" turns a missing key into the text "null" rather than a null
                    // entry, so the three lists always stay the same length.
                    StateListG.add(GlobalVariables.cvAPMCStateTable.get(i).get("StateNameG") + "");
                    StateList.add(GlobalVariables.cvAPMCStateTable.get(i).get("StateName") + "");
                    StateId.add(GlobalVariables.cvAPMCStateTable.get(i).get("StateMasterID") + "");

                }
                Locale currentLocale = new Locale("gu");
                // The display list is chosen from the default locale set in onCreate or onResume:
                // Gujarati names when its language is "gu", English names otherwise.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(currentLocale.getLanguage())) {
                    StateListDisp = StateListG;
                } else {
                    StateListDisp = StateList;
                }
                // Overrides only the drop-down rows to black text on white; the collapsed spinner
                // view keeps the layout's own styling.
                dataAdapterState = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, StateListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };
                spinnerState.setAdapter(dataAdapterState);
                spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // Going back to the prompt clears the state choice and removes the
                        // district and APMC adapters, so those spinners show nothing until a new
                        // state is picked.
                        if (position == 0) {
                            strStateId = "-1";
                            SelectedState = "";
                            spinnerDist.setAdapter(null);
                            spinnerAPMC.setAdapter(null);
                        } else {
                            // When offline, the toast is shown and strStateId and SelectedState
                            // keep their previous values.
                            if (GlobalVariables.isNetworkConnection(APMCStateCropSelectionActivity.this)) {
                                // For example, with two states fetched, position 2 gives
                                // StateId.get(2), which is the StateMasterID of the second table
                                // row, and the matching name from the display list.
                                strStateId = StateId.get(position);
                                SelectedState = StateListDisp.get(position);
                                // The district task reads strStateId in doInBackground, so the id
                                // must be stored before the task is started.
                                new AsyncAPMCDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(APMCStateCropSelectionActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                // A failed or empty fetch flips HOST_NAME to the other configured host, so the
                // next fetch goes to a different server; nothing here retries by itself.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }
        }
    }

    /**
     * Fetches the districts of strStateId and fills the district spinner, whose listener in turn
     * starts the APMC fetch; a progress dialog covers the request.
     */
    public class AsyncAPMCDistrict extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvAPMCDistrictTable;
        private boolean isProb = false;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reads strStateId when the background thread runs, not when the task was created.
                cvAPMCDistrictTable = WebServices._DistMandi1(strStateId);
            } catch (Exception ex) {
                isProb = true;
                cvAPMCDistrictTable = null;
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            // Replaces the Dialog field, so a dialog still showing from another task is no longer
            // referenced by it.
            Dialog = new ProgressDialog(APMCStateCropSelectionActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden first so the dialog is dismissed on both the success and the failure path.
            GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, false, "Please Wait...");
            if (cvAPMCDistrictTable != null && cvAPMCDistrictTable.size() > 0) {
                GlobalVariables.cvAPMCDistTable = cvAPMCDistrictTable;
                DistListG = new ArrayList<String>();
                DistList = new ArrayList<String>();
                DistListDisp = new ArrayList<String>();
                DistId = new ArrayList<String>();

                // Same placeholder scheme as the state list: index 0 has id "-1" and position p
                // maps to table row p - 1.
                DistList.add("-Jillo Pasand karo-");
                DistListG.add("-જિલ્લો પસંદ કરો-");
                DistId.add("-1");
                for (int i = 0; i < GlobalVariables.cvAPMCDistTable.size(); i++) {
                    Log.e("ws", i + "");
                    DistListG.add(GlobalVariables.cvAPMCDistTable.get(i).get("DistrictNameG") + "");
                    DistList.add(GlobalVariables.cvAPMCDistTable.get(i).get("DistrictName") + "");
                    DistId.add(GlobalVariables.cvAPMCDistTable.get(i).get("DistrictMasterID") + "");
                }
                Locale currentLocale = new Locale("gu");
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(currentLocale.getLanguage())) {
                    DistListDisp = DistListG;
                } else {
                    DistListDisp = DistList;
                }
                dataAdapterDist = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, DistListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };
                spinnerDist.setAdapter(dataAdapterDist);
                spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // The prompt entry clears the district choice and removes the APMC
                        // adapter, since APMCs depend on the district.
                        if (position == 0) {
                            strDistId = "-1";
                            SelectedDistrict = "";
                            spinnerAPMC.setAdapter(null);
                        } else {
                            if (GlobalVariables.isNetworkConnection(APMCStateCropSelectionActivity.this)) {
                                strDistId = DistId.get(position);
                                SelectedDistrict = DistListDisp.get(position);
                                // Starts the third link of the chain; strDistId is already set,
                                // and the APMC task reads it on its background thread.
                                new AsyncAPMCAPMC().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(APMCStateCropSelectionActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                // On failure or an empty result, the APMC spinner and APMC choice are cleared
                // before the host is flipped; the district spinner keeps its old adapter.
                spinnerAPMC.setAdapter(null);
                strapmcId = "-1";
                SelectedAPMC = "";
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }
        }
    }

    /**
     * Fetches the APMCs of strDistId and fills the last spinner of the chain; choosing an entry
     * only records it and starts no further fetch.
     */
    public class AsyncAPMCAPMC extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvAPMCAPMCTable;
        private boolean isProb = false;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An exception is caught and turned into a null table, which onPostExecute handles
                // like an empty one.
                cvAPMCAPMCTable = WebServices._APMCMandi1(strDistId);
            } catch (Exception ex) {
                isProb = true;
                cvAPMCAPMCTable = null;
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(APMCStateCropSelectionActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected void onPostExecute(String s) {
            GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, false, "Please Wait...");
            if (cvAPMCAPMCTable != null && cvAPMCAPMCTable.size() > 0) {
                GlobalVariables.cvAPMCAPMCTable = cvAPMCAPMCTable;
                APMCListG = new ArrayList<String>();
                APMCList = new ArrayList<String>();
                APMCListDisp = new ArrayList<String>();
                APMCId = new ArrayList<String>();

                // Placeholder at index 0 with id "-1", matching the other lists, so APMCId and
                // APMCListDisp share indexes.
                APMCList.add("-APMC Pasand karo-");
                APMCListG.add("-માર્કેટ યાર્ડ પસંદ કરો-");
                APMCId.add("-1");
                for (int i = 0; i < GlobalVariables.cvAPMCAPMCTable.size(); i++) {
                    Log.e("ws", i + "");
                    APMCListG.add(GlobalVariables.cvAPMCAPMCTable.get(i).get("APMCNameG") + "");
                    APMCList.add(GlobalVariables.cvAPMCAPMCTable.get(i).get("APMCName") + "");
                    APMCId.add(GlobalVariables.cvAPMCAPMCTable.get(i).get("APMCMasterID") + "");
                }
                Locale currentLocale = new Locale("gu");
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(currentLocale.getLanguage())) {
                    APMCListDisp = APMCListG;
                } else {
                    APMCListDisp = APMCList;
                }
                dataAdapterAPMC = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, APMCListDisp) {
                    @Override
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
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // The prompt entry resets the APMC id to "-1" and the name to empty.
                        if (position == 0) {
                            strapmcId = "-1";
                            SelectedAPMC = "";
                        } else {
                            // Even though nothing is fetched here, an offline device keeps the
                            // previous APMC choice and only shows the toast.
                            if (GlobalVariables.isNetworkConnection(APMCStateCropSelectionActivity.this)) {
                                strapmcId = APMCId.get(position);
                                SelectedAPMC = APMCListDisp.get(position);
                            } else {
                                Toast.makeText(APMCStateCropSelectionActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                // Clears the APMC choice so an earlier APMC cannot be sent with a new district,
                // then flips the host as the other tasks do.
                spinnerAPMC.setAdapter(null);
                strapmcId = "-1";
                SelectedAPMC = "";
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
            }
        }
    }


    /**
     * Fetches the crop list, caches every returned row in tblCropMandi and fills the crop spinner;
     * it runs independently of the state, district and APMC chain.
     */
    public class AsyncCorpData extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> CorpMandiCollection;

        @Override
        protected void onPreExecute() {

            try {
                // The global CorpCollection is cleared before the fetch, whatever the result turns
                // out to be.
                GlobalVariables.CorpCollection = null;

                Dialog = new ProgressDialog(APMCStateCropSelectionActivity.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, true, "Please Wait...");

            } catch (Exception ex) {

                Log.e("", ex.getLocalizedMessage() + "error");

            }

        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected String doInBackground(final Void... params) {
            try {

                // Unlike the other tasks, an exception is only logged, so CorpMandiCollection
                // stays null and onPostExecute skips the rebuild.
                CorpMandiCollection = WebServices.CropMandi();


            } catch (Exception ex) {

                Log.e("", ex.getLocalizedMessage() + "error");
            }
            return null;
        }


        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(final String result) {
            try {
                // The dialog is hidden before the result is checked, so it closes even when the
                // list is empty.
                GlobalVariables.ProgressDialogStatic(APMCStateCropSelectionActivity.this, Dialog, false, "Please Wait...");
                if (CorpMandiCollection != null && CorpMandiCollection.size() > 0) {
                    GlobalVariables.CorpMandiCollection = CorpMandiCollection;

                    CropListG = new ArrayList<String>();
                    CropList = new ArrayList<String>();
                    CropListDisp = new ArrayList<String>();
                    CropId = new ArrayList<String>();

                    // Two fixed entries lead the list: index 0 is the prompt with id "-1" and
                    // index 1 is the all-crops entry with id "0", so fetched crops start at index
                    // 2.
                    CropList.add("-Paak Pasand karo-");
                    CropListG.add("-પાક પસંદ કરો-");
                    CropId.add("-1");
                    CropList.add("---Badha Paak---");
                    CropListG.add("---બધા પાક---");
                    CropId.add("0");

                    if (GlobalVariables.CorpMandiCollection != null && GlobalVariables.CorpMandiCollection.size() > 0) {
                        // The cache table is emptied only after a non-empty result, so a failed
                        // fetch keeps the previously stored crops.
                        nvDataStorageObject.deleteAllData("tblCropMandi");

                        for (int i = 0; i < GlobalVariables.CorpMandiCollection.size(); i++) {

                            //region___get id
                            if (!CropId.contains(GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"))) {
                                CropId.add(GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID") + "");
                                CropList.add(GlobalVariables.CorpMandiCollection.get(i).get("CropsName") + "");
                                //region___get guj name
                                CropListG.add(GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG") + "");
                                //endregion
                            }
                            //endregion
                            ContentValues c = new ContentValues();
                            c.put("CropMasterID", GlobalVariables.CorpMandiCollection.get(i).get("CropMasterID"));
                            c.put("CropsName", GlobalVariables.CorpMandiCollection.get(i).get("CropsName"));
                            c.put("CropsNameG", GlobalVariables.CorpMandiCollection.get(i).get("CropsNameG"));
                            c.put("CropsCode", GlobalVariables.CorpMandiCollection.get(i).get("CropsCode"));
                            nvDataStorageObject.insertData("tblCropMandi", c);
                        }

                    }
                    // Same locale rule as the other lists: Gujarati names for language "gu",
                    // English names otherwise.
                    Locale currentLocale = new Locale("gu");
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(currentLocale.getLanguage())) {
                        CropListDisp = CropListG;
                    } else {
                        CropListDisp = CropList;
                    }
                    dataAdapterCrop = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, CropListDisp) {
                        @Override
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

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                            // Only position 0 resets the crop; position 1 stores id "0" with the
                            // all-crops name, which the Get Rates check accepts.
                            if (position == 0) {
                                strCropId = "-1";
                                SelectedCrop = "";
                            } else {
                                // When offline, the previous crop id and name are kept and only
                                // the toast appears.
                                if (GlobalVariables.isNetworkConnection(APMCStateCropSelectionActivity.this)) {
                                    strCropId = CropId.get(position);
                                    SelectedCrop = CropListDisp.get(position);
                                } else {
                                    Toast.makeText(APMCStateCropSelectionActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            } catch (Exception ex) {

                // Exceptions from building the lists, writing the database or wiring the spinner
                // are logged here, leaving the crop spinner as it was before.
                Log.e("", ex.getLocalizedMessage() + "error");
            }
        }

    }
}
