/*
 * Screen for editing one directory record and sending it back to the server. The record is the one
 * at index GlobalVariables.setutoUpdate in GlobalVariables.ViewAgencyDetailsCollection. onCreate
 * applies the saved language and inflates the layout. onResume binds the views, fills the text
 * fields from the record and starts AsyncDistrict. Each loader preselects the record's stored
 * value, and that selection's listener starts the next load: district starts AsyncDept and
 * AsyncTaluka, and taluka starts AsyncVillge. The spinner listeners write the shared fields
 * strDistId, strTalukaId, strVillageId and agencyName, which the OK button's checks and
 * UpdateAgencyDetails read.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class UpdateVyaparDirectory extends AppCompatActivity {
    LinearLayout container;
    TextView updatedir;
    FrameLayout frame1, frame2, frame3;
    /**
     * The text fields that are prefilled from the record and read back by UpdateAgencyDetails;
     * etDept holds a typed category name when the "add new category" entry is chosen.
     */
    EditText etDept, etContactPerson, etPost, etofficeName, etAdd, etphoneno, etmobile, etfax, etEmail, etwebsite;

    Spinner spinnerDist, spinnerTaluka, spinnerVillage, spinnerDept;

    /**
     * Set to null at the start of each update and then replaced with the update call's reply, so a
     * null or empty list in onPostExecute means the call failed.
     */
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewAddNewCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewDistrictCollection;

    ArrayAdapter<String> dataAdapterDist;
    public ArrayAdapter<String> dataAdapterTaluka, dataAdapterVillage;
    /**
     * The id, name and Gujarati name lists run in parallel: index i of each describes the same
     * taluka, and index 0 is the placeholder with id "-1". listTalukaNameDisp points to one of the
     * two name lists.
     */
    List<String> listTalukaId, listTalukaName, listTalukaNameG, listTalukaNameDisp;
    List<String> listVillageId, listVillageName, listVillageNameG, listVillageNameDisp;
    List<HashMap<String, String>> ViewDeptDistCollection;
    public String tag_json_obj = "json_obj_req";
    String distkey;

    ArrayList<String> spinner1list = new ArrayList<String>();
    ArrayList<String> spinner2list = new ArrayList<String>();
    /**
     * Items of the category spinner: "---Select---" at position 0, the add-new entry at 1, then
     * each CategoryName in server order, so category i sits at position i + 2.
     */
    ArrayList<String> spinner3list = new ArrayList<String>();

    /**
     * Several tasks assign a new dialog to this field in onPreExecute and hide it in
     * onPostExecute, so each hide acts on whatever dialog the field holds at that moment.
     */
    ProgressDialog Dialog;

    /**
     * Rejects null or empty text, otherwise requires the whole string to match Android's
     * Patterns.PHONE. The OK handler also requires a trimmed length of 10, e.g. "9876543210"
     * passes both checks.
     */
    private static boolean isValidMobileNumber(String toString) {
        if (TextUtils.isEmpty(toString)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(toString).matches();
        }
    }

    /**
     * The anchored pattern allows an optional leading minus, digits, at most one dot and more
     * digits, so at least two digits are needed. Because of ^ and $, find() here checks the whole
     * string: "0261234567" matches, "0261-23456" does not.
     */
    private static boolean isValidPhoneNumber(String toString) {
        final String PHONE_PATTERN = "^[-]?[0-9]+[\\.]?[0-9]+$";
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(PHONE_PATTERN);
        matcher = pattern.matcher(toString.toString());
        return matcher.find();
    }

    /**
     * Map keys for reading the server rows; the three district keys are the ones AsyncDistrict
     * uses to fill the district lists.
     */
    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";
    TextView txtSpinnerText;
    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";

    /**
     * Local database helper, used here only to read FarmerLanguage from tblUser when the saved
     * preference is neither 1 nor 8.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);


    /**
     * Taken from the English name list even when the Gujarati names are displayed.
     */
    String strVillageName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots of this window and keeps it off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Language codes from the "key_name" preference (default 1): 1 loads Gujarati, 8 loads
        // English, and any other value falls back to the first tblUser row, where 1 again means
        // Gujarati and anything else English. If tblUser has no rows, the current locale is kept.
        SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int selectedLang = (shared.getInt("key_name", 1));
        GlobalVariables.selectedLanguage = selectedLang;
        if (GlobalVariables.selectedLanguage == 1) {
            String languageToLoad = "gu";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                if (GlobalVariables.selectedLanguage == 1) {
                    String languageToLoad = "gu";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    String languageToLoad = "en";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // The layout is inflated only after the locale update, so its string resources resolve in
        // the chosen language.
        setContentView(R.layout.activity_update_vyapardirectory);
    }
    /**
     * Sends the edited record to the server on a worker thread and reports the server's message.
     * It runs only after the OK handler's checks pass.
     */
    public class UpdateAgencyDetails extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(UpdateVyaparDirectory.this, R.style.ProgressHUD); // Initialize the Dialog
            GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                // Reset first so that an exception in the call below leaves null, and
                // onPostExecute then shows the failure message.
                ViewAgencyDetailsCollection = null;

                //ContactPerson,Post,OfficeName,Address,PhoneNo,MobileNo,FaxNo,Email,Website

                String ContactPerson = etContactPerson.getText().toString();
                String Post = etPost.getText().toString();
                String OfficeName = etofficeName.getText().toString();
                String Address = etAdd.getText().toString();
                String PhoneNo = etphoneno.getText().toString();
                String MobileNo = etmobile.getText().toString();
                String FaxNo = etfax.getText().toString();
                String Email = etEmail.getText().toString();
                String Website = etwebsite.getText().toString();

                // The taluka and village listeners set these to null when their placeholder is
                // chosen; the server is sent "0" instead.
                if (strTalukaId == null) {
                    strTalukaId = "0";
                }

                if (strVillageId == null) {
                    strVillageId = "0";
                }

                // The record key comes from the row being edited, with surrounding whitespace
                // trimmed.
                String SetuID = GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("SetuID").trim();

                // agencyName is the category name from the category spinner or the typed text, and
                // strDistId is the district chosen in the district spinner.
                ViewAgencyDetailsCollection = WebServices.VyaparDirectoryUpdate(SetuID, agencyName, ContactPerson, Post, OfficeName,
                        Address, strDistId, strTalukaId, strVillageId, PhoneNo, MobileNo,
                        FaxNo, Email, Website);
            } catch (Exception EE) {
                EE.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {
            // Hides the dialog before any result is shown, whether or not the call succeeded.
            GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, false, "Please Wait...");
            // After a successful update the global collection holds the server's reply rather
            // than the directory record list.
            if (ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size() > 0) {
                // The reply message is shown in Gujarati (MsgG) when language 1 is active,
                // otherwise in English (Msg).
                if (GlobalVariables.selectedLanguage == 1) {
                    Toast.makeText(UpdateVyaparDirectory.this, ""
                            + ViewAgencyDetailsCollection.get(0).get("MsgG").toString(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UpdateVyaparDirectory.this, ""
                            + ViewAgencyDetailsCollection.get(0).get("Msg").toString(), Toast.LENGTH_LONG).show();
                }
                // A positive Result counts as success and closes the screen. Zero or negative
                // leaves the screen open with the user's input, after the message is shown.
                if (Integer.parseInt(ViewAgencyDetailsCollection.get(0).get("Result")) > 0) {
                    GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;
                    finish();
                }
            } else {
                Toast.makeText(UpdateVyaparDirectory.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the talukas of strDistId and rebuilds the taluka spinner, then preselects the record's
     * taluka.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null, currentWardId = null;

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // An exception leaves TalukaDataCollection null, so only the placeholder entry is
                // listed.
                TalukaDataCollection = WebServices.TalukaTableByDistrictID(strDistId);
            } catch (Exception EE) {
                EE.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Fresh lists on every run, so the lists behind an adapter set earlier are not
                // changed under it.
                listTalukaId = new ArrayList<String>();
                listTalukaName = new ArrayList<String>();
                listTalukaNameG = new ArrayList<String>();
                listTalukaNameDisp = new ArrayList<String>();

                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-તાલુકો પસંદ કરો-");

                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    // The global copy is replaced only when the server returned rows; an empty
                    // result keeps the previous global list.
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;
                    for (int i = 0;
                         i < TalukaDataCollection.size(); i++) {
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }

                // The display list follows the default locale set in onCreate or onResume. It is
                // the same list object as the chosen name list, not a copy.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }

                // Drop-down rows are drawn with black text on a white background.
                dataAdapterTaluka = new ArrayAdapter<String>(UpdateVyaparDirectory.this, R.layout.spinner_layout_client, listTalukaNameDisp) {
                    @Override
                    // Sets the colours of the drop-down rows
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                // attaching data adapter to spinner
                spinnerTaluka.setAdapter(dataAdapterTaluka);
                // Choosing a real taluka stores its id and loads its villages (only when a network
                // is available). The placeholder clears both taluka and village ids and moves the
                // village spinner back to its placeholder if one is set.
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //We just have to use the onItemSelected method and read the selected item
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (listTalukaId != null && listTalukaId.size() > 0 && !listTalukaId.get(position).equals("-1")) {
                            strTalukaId = listTalukaId.get(position);

                            if (GlobalVariables.isNetworkConnection(UpdateVyaparDirectory.this)) {
                                new AsyncVillge().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(UpdateVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strTalukaId = null;
                            strVillageId = null;
                            if (spinnerVillage.getAdapter() != null) {
                                spinnerVillage.setSelection(0);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A stored TalukaID of "0" leaves the selection alone. Otherwise setSelection fires
            // the listener above. For example, a record with TalukaID "12" found at index 3
            // selects position 3, which sets strTalukaId to "12" and starts AsyncVillge. An id
            // that is not in the list selects the placeholder instead.
            if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("TalukaID").equals("0")) {
                int pos1 = listTalukaId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("TalukaID"));

                if (pos1 != -1) {
                    spinnerTaluka.setSelection(pos1);
                } else {
                    spinnerTaluka.setSelection(0);
                }
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Loads the villages of strTalukaId, rebuilds the village spinner with the same placeholder
     * and parallel-list layout as the taluka spinner, then preselects the record's village.
     */
    public class AsyncVillge extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> VillageDataCollection;
        String currentWardName = null, currentWardId = null;

        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(UpdateVyaparDirectory.this, R.style.ProgressHUD); // Initialize the Dialog
                GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, true, "Please Wait...");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // For district id "9999" no request is made, so the list holds only the
                // placeholder.
                if (strDistId == null || !strDistId.equals("9999")) {
                    VillageDataCollection = WebServices.VillageTableByTalukaID(strTalukaId);
                }
            } catch (Exception EE) {
                EE.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is hidden first, before the list work below that may throw.
            GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, false, "Please Wait...");
            try {
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp = new ArrayList<String>();

                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");

                if (VillageDataCollection != null && VillageDataCollection.size() > 0) {
                    GlobalVariables.VillageDataCollection = VillageDataCollection;
                    for (int i = 0;
                         i < VillageDataCollection.size(); i++) {
                        listVillageId.add("" + VillageDataCollection.get(i).get("VillageID"));
                        listVillageName.add("" + VillageDataCollection.get(i).get("VillageName"));
                        listVillageNameG.add("" + VillageDataCollection.get(i).get("VillageNameG"));
                    }
                }

                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }

                dataAdapterVillage = new ArrayAdapter<String>(UpdateVyaparDirectory.this, R.layout.spinner_layout_client, listVillageNameDisp) {
                    @Override
                    // Sets the colours of the drop-down rows
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                // attaching data adapter to spinner
                spinnerVillage.setAdapter(dataAdapterVillage);
                spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //We just have to use the onItemSelected method and read the selected item
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real village sets both the id and the English name; the placeholder
                        // clears only the id, and the name keeps its last value.
                        if (listVillageId != null && listVillageId.size() > 0 && !listVillageId.get(position).equals("-1")) {
                            strVillageId = listVillageId.get(position);
                            strVillageName = listVillageName.get(position);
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

            // Same preselection rule as for talukas: "0" is left alone, and an id that is not
            // found falls back to position 0.
            if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("VillageID").equals("0")) {
                int pos1 = listVillageId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("VillageID"));
                if (pos1 != -1) {
                    spinnerVillage.setSelection(pos1);
                } else {
                    spinnerVillage.setSelection(0);
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    protected void onResume() {
        super.onResume();

        // Repeats the onCreate language choice on every resume, so a language changed on another
        // screen is applied when the user returns.
        SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int selectedLang = (shared.getInt("key_name", 1));
        GlobalVariables.selectedLanguage = selectedLang;
        if (GlobalVariables.selectedLanguage == 1) {
            String languageToLoad = "gu";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            String languageToLoad = "en";
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                if (GlobalVariables.selectedLanguage == 1) {
                    String languageToLoad = "gu";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    String languageToLoad = "en";
                    Locale locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // The back label only closes this screen; nothing is saved.
        TextView back = (TextView) findViewById(R.id.tvBack);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });


        TextView developer = (TextView) findViewById(R.id.tvDeveloped);
        developer.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));


        // Views are looked up and listeners attached again on every resume.
        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);
        spinnerVillage = (Spinner) findViewById(R.id.spinnerVillage);


        spinnerDept = (Spinner) findViewById(R.id.spinnerDept);
        frame1 = (FrameLayout) findViewById(R.id.frame1);
        etDept = (EditText) findViewById(R.id.etDept);
        etContactPerson = (EditText) findViewById(R.id.etContactPerson);
        etPost = (EditText) findViewById(R.id.etPost);
        etofficeName = (EditText) findViewById(R.id.etofficeName);
        etAdd = (EditText) findViewById(R.id.etAdd);
        etphoneno = (EditText) findViewById(R.id.etphoneno);
        etmobile = (EditText) findViewById(R.id.etmobile);
        etfax = (EditText) findViewById(R.id.etfax);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etwebsite = (EditText) findViewById(R.id.etwebsite);


        // The district lists are recreated with only the placeholder on each resume, because
        // AsyncDistrict appends the server rows after it.
        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();

        DistList.add("-Jillo Pasand karo-");
        DistListG.add("-જિલ્લો પસંદ કરો-");
        DistId.add("-1");

        // Without a network the district spinner gets no adapter, so nothing further in the chain
        // loads.
        if (GlobalVariables.isNetworkConnection(UpdateVyaparDirectory.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(UpdateVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
        }

        // The record's values are copied into the fields on the first resume only, so later
        // resumes keep what the user typed.
        if (setflag) {
            // Each field is copied only when its stored value, trimmed, is not the text
            // "anyType{}"; such fields stay empty.
            setflag = false;
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("ContactPerson").trim().equals("anyType{}")) {
            etContactPerson.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("ContactPerson").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Post").trim().equals("anyType{}")) {
            etPost.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Post").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("OfficeName").trim().equals("anyType{}")) {
            etofficeName.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("OfficeName").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Address").trim().equals("anyType{}")) {
            etAdd.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Address").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("PhoneNo").trim().equals("anyType{}")) {
            etphoneno.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("PhoneNo").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("MobileNo").trim().equals("anyType{}")) {
            etmobile.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("MobileNo").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("FaxNo").trim().equals("anyType{}")) {
            etfax.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("FaxNo").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Email").trim().equals("anyType{}")) {
            etEmail.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Email").toString());
        }
        if (!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Website").trim().equals("anyType{}")) {
            etwebsite.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Website").toString());
        }
        }


        // The OK handler checks the input in a fixed order and starts UpdateAgencyDetails only
        // when every check passes: district chosen, at least one number, number formats, optional
        // email format, then category and office name present.
        updatedir = (TextView) findViewById(R.id.tvok);
        updatedir.setOnClickListener(new View.OnClickListener() {
            // These flags belong to the listener object, so they keep their values between clicks.
            boolean flag = true, flag1 = true;

            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (GlobalVariables.isNetworkConnection(UpdateVyaparDirectory.this)) {

                    // Position 1 is the "add new category" entry, so the typed text replaces
                    // agencyName.
                    if (spinnerDept.getSelectedItemPosition() == 1) {
                        agencyName = etDept.getText().toString();
                    }

                    // A district must be chosen: the placeholder sets "-1", and null is rejected
                    // as well.
                    if (strDistId != "0" && strDistId != null && !strDistId.equalsIgnoreCase("-1")) {
                        // At least one of the mobile and phone numbers must be filled in after
                        // trimming.
                        if (etmobile.getText().toString().trim().length() > 0 || etphoneno.getText().toString().trim().length() > 0) {

                            if (etmobile.getText().toString().trim().length() > 0) {

                                // An empty mobile field passes; a filled one needs exactly 10
                                // characters after trimming and must pass isValidMobileNumber.
                                if (etmobile.getText().toString().trim().length() == 10 && isValidMobileNumber(etmobile.getText().toString())) {
                                    flag = true;
                                } else {
                                    flag = false;
                                    Toast.makeText(UpdateVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                flag = true;
                            }

                            if (etphoneno.getText().toString().trim().length() > 0) {

                                // An empty phone field passes; a filled one needs 10 characters
                                // after trimming and must pass isValidPhoneNumber, e.g.
                                // "0261234567" passes while the 9-digit "026123456" fails.
                                if (etphoneno.getText().toString().trim().length() == 10 && isValidPhoneNumber(etphoneno.getText().toString())) {
                                    flag1 = true;
                                } else {
                                    flag1 = false;
                                    Toast.makeText(UpdateVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                flag1 = true;
                            }

                            if (flag == true && flag1 == true) {
                                flag = true;
                                flag1 = true;

                                // Email is optional, but if it is filled in, it must match
                                // Patterns.EMAIL_ADDRESS before the category and office checks
                                // run.
                                if (etEmail.getText().toString().trim().length() > 0) {
                                    if (isValidMail(etEmail.getText().toString().trim())) {
                                        if (agencyName != null && agencyName.toString().trim().length() > 0 && etofficeName.getText().toString().trim().length() > 0) {
                                            new UpdateAgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            Toast.makeText(UpdateVyaparDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(UpdateVyaparDirectory.this, R.string.validemail, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (agencyName != null && agencyName.toString().trim().length() > 0 && etofficeName.getText().toString().trim().length() > 0) {
                                        new UpdateAgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        Toast.makeText(UpdateVyaparDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } else {
                                Toast.makeText(UpdateVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(UpdateVyaparDirectory.this, R.string.emptyno, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(UpdateVyaparDirectory.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UpdateVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads all districts, fills the district spinner and selects the record's district, which
     * starts the category and taluka loads.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvDistrictTable;
        private boolean isProb = false;

        protected void onPreExecute() {
            Dialog = new ProgressDialog(UpdateVyaparDirectory.this, R.style.ProgressHUD); // Initialize the Dialog
            GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An exception leaves cvDistrictTable null, which takes the failure branch below.
                cvDistrictTable = WebServices.DistrictTable();
            } catch (Exception e) {
                isProb = true;
                cvDistrictTable = null;

                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(UpdateVyaparDirectory.this, Dialog, false, "Please Wait...");
            // Rows are appended after the placeholder, so the district at table index i sits at
            // spinner position i + 1.
            if (cvDistrictTable != null && cvDistrictTable.size() > 0) {
                GlobalVariables.cvDistrictTable = cvDistrictTable;
                for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
                    Log.e("ws", "" + i);
                    DistListG.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_NAME_G));
                    DistList.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_NAME));
                    DistId.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_ID));
                }

                if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                    DistListDisp = DistListG;
                } else {
                    DistListDisp = DistList;
                }

                // The adapter wraps DistListDisp itself, which is DistListG or DistList chosen by
                // the default locale.
                dataAdapterDist = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, DistListDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };

                spinnerDist.setAdapter(dataAdapterDist);
                spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    //We just have to use the onItemSelected method and read the selected item
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the "-Jillo Pasand karo-" placeholder. Choosing it sets
                        // strDistId to its id "-1" and starts no loads.
                        if (position != 0) {
                            if (GlobalVariables.isNetworkConnection(UpdateVyaparDirectory.this)) {
                                // strDistId changes only when a network is available; otherwise
                                // the previous id stays and nothing is loaded.
                                strDistId = DistId.get(position);
                                // The category and taluka loads run at the same time on the thread
                                // pool and finish in either order.
                                new AsyncDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(UpdateVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strDistId = "-1";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else {
                // Switch to the other host for the next attempt
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    // The host switches between HOST_NAME_IN and HOST_NAME_NET depending on
                    // whether the current name contains ".net".
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }

                Toast.makeText(getApplicationContext(), getString(R.string.failure), Toast.LENGTH_LONG).show();
            }

            // Runs after both branches. Selecting the record's district fires the listener, e.g.
            // DistrictID "5" at DistId index 4 selects position 4, sets strDistId to "5" and
            // starts AsyncDept and AsyncTaluka.
            int pos = DistId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("DistrictID"));
            spinnerDist.setSelection(pos);
        }
    }

    /**
     * Loads the category list, builds the category spinner and selects the record's category, or
     * switches to typed-category mode when the name is not in the list.
     */
    public class AsyncDept extends AsyncTask<Void, Integer, String> {

        protected void onPreExecute() {
            // The global list is cleared before the load and set again in onPostExecute, even to
            // null.
            GlobalVariables.ViewDeptCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // On an exception the activity field keeps its previous value, which is null on
                // the first run.
                ViewDeptCollection = WebServices.VyaparDirectoryCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ViewDeptCollection = ViewDeptCollection;
            if (ViewDeptCollection != null && ViewDeptCollection.size() > 0) {

                // The list is cleared and rebuilt, so repeated district changes do not pile up
                // duplicate entries.
                spinner3list.clear();
                spinner3list.add("---Select---");
                spinner3list.add("NAVI CATEGORY ADD KARO");
                for (int i = 0; i < ViewDeptCollection.size(); i++) {
                    spinner3list.add(ViewDeptCollection.get(i).get("CategoryName"));

                    // The adapter wraps spinner3list itself, so the spinner shows every entry
                    // added to the list.
                    dataAdapterDist = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return view;
                        }
                    };

                    spinnerDept.setAdapter(dataAdapterDist);
                    spinnerDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // Positions 0 and 1 are the placeholder and the "add new category" entries
                            if (position > 1) {
                                // Picking a listed category hides the typed-name frame and maps
                                // the position back to the server list, e.g. position 4 reads
                                // index 2.
                                frame1.setVisibility(View.GONE);
                                if (ViewDeptCollection.size() > 0) {
                                    agencyName = ViewDeptCollection.get(position - 2).get("CategoryName");
                                } else {
                                    agencyName = ViewDeptCollection.get(position).get("CategoryName");
                                }
                            } else if (position == 1) {
                                // The add-new entry shows the frame for typing a category.
                                // agencyName is left as it is here and is taken from etDept when
                                // OK is clicked.
                                frame1.setVisibility(View.VISIBLE);
                            } else {
                                // the placeholder: no category is picked
                                agencyName = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

                // When GlobalVariables.categoryname is not among the loaded names, it is treated
                // as a typed category: the field is shown and filled, and the add-new entry is
                // selected. Otherwise the spinner moves to the position of the record's
                // CategoryName.
                if (!spinner3list.contains(GlobalVariables.categoryname)) {
                    etDept.setVisibility(View.VISIBLE);
                    spinnerDept.setSelection(1);
                    etDept.setText(GlobalVariables.categoryname);
                    agencyName = GlobalVariables.categoryname;
                } else {
                    String flagId = GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("CategoryName");
                    int pos2 = spinner3list.indexOf(flagId);
                    spinnerDept.setSelection(pos2);
                }

            }
        }
    }

    /**
     * The whole trimmed address must match Android's Patterns.EMAIL_ADDRESS.
     */
    private boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * DistId, DistList and DistListG run in parallel, with the "-1" placeholder at index 0;
     * DistListDisp points to one of the two name lists.
     */
    List<String> DistList, DistListDisp, DistId, DistListG;
    /**
     * The district, taluka and village ids are written by the spinner listeners. "-1" marks the
     * district placeholder, and null marks a cleared taluka or village.
     */
    String strDistId = "0";
    String strTalukaId = "0";
    String strVillageId = "0";
    /**
     * True until the first onResume has copied the record into the text fields.
     */
    boolean setflag = true;
    /**
     * The category name sent to the server; the category placeholder sets it to "".
     */
    String agencyName = "";

}
