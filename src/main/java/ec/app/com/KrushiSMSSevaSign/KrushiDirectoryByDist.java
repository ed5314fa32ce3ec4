/*
 * Shows a directory of office contacts filtered by district, taluka and department, fetched
 * through WebServices and drawn as one inflated card per record. Selection runs as a chain of
 * AsyncTasks. AsyncDistrict fills the district spinner, and picking a district starts AsyncTaluka.
 * Picking a taluka starts AsyncAgencyByDistrict for the department spinner, and the search button
 * starts AgencyDetails. Values pass forward through shared fields: the spinner listeners write
 * distkey, strTalukaId and agencyName, and the later tasks read them in their background calls.
 * Each task also shares one progress dialog field, and three of them publish their result list to
 * a GlobalVariables field.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class KrushiDirectoryByDist extends AppCompatActivity {
    public String tag_json_obj = "json_obj_req";
    /**
     * Labels for the district spinner. Index 0 holds the placeholder added in onCreate and
     * districts are only appended after it, so spinner position p maps to district record p - 1.
     */
    ArrayList<String> spinner2list = new ArrayList<String>();
    /**
     * Labels for the department spinner. The list is cleared and restarted with the placeholder
     * whenever a district is chosen or departments arrive, so position p maps to department record
     * p - 1.
     */
    ArrayList<String> spinner3list = new ArrayList<String>();

    /**
     * One progress dialog field shared by all four tasks. Each onPreExecute replaces it with a new
     * dialog, and each onPostExecute hides whichever dialog the field holds at that moment.
     */
    ProgressDialog Dialog;
    Spinner spinnerDist, spinnerAgency;
    private TextView txtSpinnerText;

    /**
     * Reused for both the district and the department spinner. Each rebuild assigns a fresh
     * adapter here before giving it to one of them.
     */
    public ArrayAdapter dataAdapter_2;
    Button search, mylistings, addnewdir;
    /**
     * Map keys read from the WebServices result rows. A key that does not match what WebServices
     * stores makes the lookup return null.
     */
    String DISTRICT_ID = "DistrictID", DISTRICT_NAME = "DistrictName", DISTRICT_NAME_G = "DistrictNameG";
    String DEPT_ID = "DeptID", DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID", AGENCY_NAME = "AgencyName";

    /**
     * Local database helper, queried only when the stored language code is neither 1 nor 8.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(KrushiDirectoryByDist.this);

    /**
     * The district, department and detail lists are assigned in the tasks' doInBackground. They
     * are then read on the UI thread in onPostExecute and in the spinner listeners.
     */
    List<HashMap<String, String>> ViewDistrictCollection = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> ViewAgencyByDistrictCollection = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> ViewDeptCollection = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> ViewAgencyByDeptCollection = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> ViewDeptDistCollection = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> ViewAgencyDetailsCollection = new ArrayList<HashMap<String, String>>();

    LinearLayout container;
    /**
     * Id of the chosen district, set by the district listener and sent with the taluka, department
     * and detail requests. It stays empty until a district is chosen.
     */
    String distkey = "";
    /**
     * Department chosen in the department spinner. The detail search sends this name, not an id.
     */
    String agencyName;

    //------Taluka---------------------------

    private ArrayList<String> listTalukaId;
    private FrameLayout frameTaluka;
    private Spinner spinnerTaluka;
    /**
     * Taluka filter sent with the department and detail requests. "0" pairs with the all-talukas
     * entry and is also the fallback value.
     */
    private String strTalukaId = "0";
    ArrayAdapter<String> dataAdapterTaluka;
    /**
     * Wraps the department spinner. It is shown only after a non-empty department list arrives and
     * hidden again when the list comes back empty or the request fails.
     */
    private FrameLayout frameAgency;

    @Override
    @SuppressLint({"WrongViewCast", "WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Language code from preferences: 1 selects Gujarati and 8 selects English, and a missing
        // key defaults to 1. Any other stored code falls back to the FarmerLanguage column of the
        // first tblUser row.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        GlobalVariables.selectedLanguage = pref.getInt("key_name", 1);


        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            // Both the JVM default and the resource configuration are set. Resources follow the
            // configuration, while AsyncTaluka picks its label set from Locale.getDefault().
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
            // If the query returns no rows, selectedLanguage keeps the stored code and the locale
            // is not changed.
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The column is read as text and parsed to an int. Code 1 then selects Gujarati
                // and any other value selects English; for example, "8" parses to 8 and gives the
                // English locale.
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
            if (cursor != null) {
                cursor.close();
            }
        }

        // The locale is applied before the layout is inflated, so the layout's string resources
        // resolve in the chosen language.
        setContentView(R.layout.activity_krushi_directorybydist);
        container = (LinearLayout) findViewById(R.id.container);
        frameAgency = (FrameLayout) findViewById(R.id.frameAgency);
        frameTaluka = (FrameLayout) findViewById(R.id.frameTaluka);

        LayoutInflater inflater = getLayoutInflater();
        View post = inflater.inflate(R.layout.dyanamic_layout, null);

        // Removes any result cards so the screen starts with no directory entries.
        container.removeAllViews();
        container.refreshDrawableState();

        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerAgency = (Spinner) findViewById(R.id.spinnerAgency);

        //------Taluka---------------------------
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);

        // Placeholder label for index 0, in the selected language. Position 0 in either spinner
        // means nothing is chosen, and the search button rejects it.
        if (GlobalVariables.selectedLanguage == 1) {
            spinner2list.add("---પસંદ કરો---");
        } else {
            spinner2list.add("---Pasand Karo---");
        }
        // The custom drop-down view forces black text on a white background for each row. The row
        // layout spinner_layout_client must contain a view with id spinnerTarget.
        dataAdapter_2 = new ArrayAdapter(KrushiDirectoryByDist.this, R.layout.spinner_layout_client, spinner2list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return v;
            }
        };
        spinnerDist.setAdapter(dataAdapter_2);

        // Clearing and re-adding leaves exactly one placeholder in the list. The adapter wraps
        // this same list, so the spinner shows only that entry until districts arrive.
        spinner2list.clear();

        if (GlobalVariables.selectedLanguage == 1) {
            spinner2list.add("---પસંદ કરો---");
        } else {
            spinner2list.add("---Pasand Karo---");
        }

        spinnerDist.setSelection(0);

        // Department labels start as just the placeholder. The department spinner gets an adapter
        // only after a district is chosen or the district load finds nothing.
        spinner3list.clear();

        if (GlobalVariables.selectedLanguage == 1) {
            spinner3list.add("---પસંદ કરો---");
        } else {
            spinner3list.add("---Pasand Karo---");
        }

        spinnerAgency.setSelection(0);

        // District loading starts the whole chain. Without a connection only a toast is shown and
        // the spinners keep their placeholders.
        if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDist.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(KrushiDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
        }

        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {

                // Positions, not ids, are checked, because 0 is the placeholder in both spinners.
                // Example: a district at position 2 with the department at position 0 shows the
                // select-department toast and sends no request.
                int intDist = spinnerDist.getSelectedItemPosition();
                int intAgency = spinnerAgency.getSelectedItemPosition();

                if (intDist == 0) {
                    Toast.makeText(KrushiDirectoryByDist.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                } else if (intAgency == 0) {
                    Toast.makeText(KrushiDirectoryByDist.this, R.string.selectdept, Toast.LENGTH_LONG).show();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View post = inflater.inflate(R.layout.dyanamic_layout, null);

                    // Old result cards are removed first, so the new search does not append to the
                    // previous results.
                    container.removeAllViews();
                    container.refreshDrawableState();

                    if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDist.this)) {
                        // AgencyDetails reads distkey, agencyName and strTalukaId as they stand
                        // when its background step runs.
                        new AgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(KrushiDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Loads the district list and wires the district spinner. It is started only from onCreate.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, List<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KrushiDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, true, "Please Wait...");
            // The global stays null until onPostExecute stores the new list.
            GlobalVariables.ViewDistrictCollection = null;
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... params) {


            try {
                // On an exception the field keeps its earlier value, which on this single run is
                // the empty list it starts with. onPostExecute then takes the no-districts branch.
                ViewDistrictCollection = WebServices.KrushiDirectoryDistrict();
            } catch (Exception ce) {
                ce.printStackTrace();
            }

            return ViewDistrictCollection;
        }

        @Override
        protected void onPostExecute(final List<HashMap<String, String>> result) {


            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewDistrictCollection = ViewDistrictCollection;

            // For a non-empty result, each district's label is appended after the placeholder,
            // keeping label position p aligned with record p - 1. Code 1 shows the Gujarati name.
            if ((ViewDistrictCollection != null) && (ViewDistrictCollection.size() > 0)) {

                for (int i = 0; i < ViewDistrictCollection.size(); i++) {

                    // Code 1 shows the Gujarati district name. Every other code shows the English
                    // name.
                    if (GlobalVariables.selectedLanguage != 1) {
                        spinner2list.add(ViewDistrictCollection.get(i).get(DISTRICT_NAME));
                    } else {
                        spinner2list.add(ViewDistrictCollection.get(i).get(DISTRICT_NAME_G));
                    }

                    // The adapter and listener are rebuilt on every pass of the loop. Only the
                    // ones built after the final label is added stay on the spinner.
                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner2list) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);

                            txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return v;
                        }
                    };
                    spinnerDist.setAdapter(dataAdapter_2);

                    spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Position 0 is the placeholder and is ignored.
                            if (pos != 0) {
                                LayoutInflater inflater = getLayoutInflater();
                                View post = inflater.inflate(R.layout.dyanamic_layout, null);

                                container.removeAllViews();
                                container.refreshDrawableState();

                                if (ViewDistrictCollection.size() > 0) {
                                    // Subtracting one skips the placeholder. Example: with
                                    // districts [X, Y, Z], choosing position 2 gives index 1, so
                                    // Y's DistrictID is stored.
                                    distkey = ViewDistrictCollection.get(pos - 1).get(DISTRICT_ID);
                                } else {
                                    distkey = ViewDistrictCollection.get(pos).get(DISTRICT_ID);
                                }

                                // A new district makes the old department list stale, so the
                                // department spinner is reset to just the placeholder. Departments
                                // load only after the taluka spinner reports a selection.
                                spinner3list.clear();

                                if (GlobalVariables.selectedLanguage == 1) {
                                    spinner3list.add("---પસંદ કરો---");
                                } else {
                                    spinner3list.add("---Pasand Karo---");
                                }

                                dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                                    @Override
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View v = super.getDropDownView(position, convertView, parent);

                                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        return v;

                                    }
                                };
                                spinnerAgency.setAdapter(dataAdapter_2);
                                spinnerAgency.setSelection(0);

                                // AsyncTaluka reads distkey, so the assignment above must come
                                // before this call.
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }

            } else {

                // If the district load is empty or failed, the department spinner keeps only the
                // placeholder and the user is told there are no districts.
                spinner3list.clear();

                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }

                dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);

                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };
                spinnerAgency.setAdapter(dataAdapter_2);
                spinnerAgency.setSelection(0);

                Toast.makeText(KrushiDirectoryByDist.this, "No Districts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the departments for the chosen district and taluka and fills the department spinner.
     * It is started from the taluka listener.
     */
    public class AsyncAgencyByDistrict extends AsyncTask<Void, Integer, List<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KrushiDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, true, "Please Wait...");
            GlobalVariables.ViewAgencyByDistrictCollection = null;
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... params) {


            // Sends distkey and strTalukaId, both of which are set by the listeners before this
            // task is started.
            try {
                //------Taluka---------------------------

                ViewAgencyByDistrictCollection = WebServices.KrushiDirectoryDeptByDistrictTaluka(distkey, strTalukaId);


            } catch (Exception ce) {
                ce.printStackTrace();
                ViewAgencyByDistrictCollection = null;
            }

            // On an exception this returns null, and onPostExecute checks for null
            // and empty.
            return ViewAgencyByDistrictCollection;
        }

        @Override
        protected void onPostExecute(final List<HashMap<String, String>> result) {

            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, false, "Please Wait...");
            // Unlike the other tasks, the department list is published under
            // ViewKrushiDirectoryCollection in GlobalVariables, not under a global named like its
            // field.
            GlobalVariables.ViewKrushiDirectoryCollection = ViewAgencyByDistrictCollection;

            if ((ViewAgencyByDistrictCollection != null) && (ViewAgencyByDistrictCollection.size() > 0)) {
                // The department list is rebuilt from scratch each time: the placeholder first,
                // then one DeptName per record, so position p maps to record p - 1.
                spinner3list.clear();

                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }

                for (int i = 0; i < ViewAgencyByDistrictCollection.size(); i++) {

                    spinner3list.add(ViewAgencyByDistrictCollection.get(i).get(DEPT_NAME));

                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);

                            txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return v;
                        }
                    };

                    // frameAgency becomes visible only once at least one department exists.
                    frameAgency.setVisibility(View.VISIBLE);

                    spinnerAgency.setAdapter(dataAdapter_2);

                    spinnerAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Choosing a department records its name for the search. The container
                            // is cleared so cards from an earlier department disappear.
                            if (pos != 0) {
                                LayoutInflater inflater = getLayoutInflater();
                                View post = inflater.inflate(R.layout.dyanamic_layout, null);

                                container.removeAllViews();
                                container.refreshDrawableState();

                                if (ViewAgencyByDistrictCollection.size() > 0) {
                                    // Example: with departments [A, B], position 1 gives index 0,
                                    // so A's DeptName is stored.
                                    agencyName = ViewAgencyByDistrictCollection.get(pos - 1).get(DEPT_NAME);
                                } else {
                                    agencyName = ViewAgencyByDistrictCollection.get(pos).get(DEPT_NAME);
                                }

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }

            } else {
                // If there are no departments or the request failed, the spinner falls back to the
                // placeholder and its frame is hidden. Search then refuses to run because the
                // department position stays 0.
                spinner3list.clear();

                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }

                dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);

                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };

                spinnerAgency.setAdapter(dataAdapter_2);
                spinnerAgency.setSelection(0);

                frameAgency.setVisibility(View.GONE);

                Toast.makeText(KrushiDirectoryByDist.this, getString(R.string.nodepts), Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Runs the directory search for the chosen district, department name and taluka, and draws one
     * card per result record into container.
     */
    public class AgencyDetails extends AsyncTask<Void, Integer, List<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KrushiDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, true, "Please Wait...");
            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... params) {


            // distkey and strTalukaId are ids, while agencyName is the department's display text
            // taken from the spinner data.
            try {
                //------Taluka---------------------------

                ViewAgencyDetailsCollection = WebServices.KrushiDirectorySearch1(distkey, agencyName, strTalukaId);

            } catch (Exception ce) {
                ce.printStackTrace();
                ViewAgencyDetailsCollection = null;
            }

            // On an exception null is returned, and onPostExecute then checks for
            // null and empty.
            return ViewAgencyDetailsCollection;
        }

        @Override
        protected void onPostExecute(final List<HashMap<String, String>> result) {

            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, false, "Please Wait...");
            // The result is also stored in GlobalVariables.ViewAgencyDetailsCollection; it is null
            // if the request threw.
            GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;

            if ((ViewAgencyDetailsCollection != null) && (ViewAgencyDetailsCollection.size() > 0)) {
                // Each record gets its own freshly inflated dyanamic_layout, so the views captured
                // by the listeners below belong to that record's card.
                for (int i = 0; i < ViewAgencyDetailsCollection.size(); i++) {
                    final LayoutInflater inflater = getLayoutInflater();
                    View post = inflater.inflate(R.layout.dyanamic_layout, null);

                    TextView agencyname = (TextView) post.findViewById(R.id.agencyname);
                    TextView officename = (TextView) post.findViewById(R.id.officename);
                    TextView name = (TextView) post.findViewById(R.id.name);
                    TextView post_ = (TextView) post.findViewById(R.id.post);
                    TextView address = (TextView) post.findViewById(R.id.address);
                    TextView city = (TextView) post.findViewById(R.id.city);
                    final TextView phoneno = (TextView) post.findViewById(R.id.phone);
                    final TextView mobileno = (TextView) post.findViewById(R.id.Mobile);
                    TextView fax = (TextView) post.findViewById(R.id.fax);
                    final TextView email = (TextView) post.findViewById(R.id.agency_email_id);
                    final TextView web = (TextView) post.findViewById(R.id.web);

                    // The text "anyType{}" is treated as no value, so that field's view is hidden
                    // instead of showing the text. Every field below follows the same rule.
                    if (ViewAgencyDetailsCollection.get(i).get("DeptName").equals("anyType{}")) {
                        agencyname.setVisibility(View.GONE);
                    } else {
                        agencyname.setVisibility(View.VISIBLE);
                        agencyname.setText(ViewAgencyDetailsCollection.get(i).get("DeptName"));
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("OfficeName").equals("anyType{}")) {
                        officename.setVisibility(View.GONE);
                    } else {
                        officename.setVisibility(View.VISIBLE);
                        officename.setText(ViewAgencyDetailsCollection.get(i).get("OfficeName"));
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("ContactPerson").equals("anyType{}")) {
                        name.setVisibility(View.GONE);
                    } else {
                        name.setVisibility(View.VISIBLE);
                        name.setText(ViewAgencyDetailsCollection.get(i).get("ContactPerson"));
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Post").equals("anyType{}")) {
                        post_.setVisibility(View.GONE);
                    } else {
                        post_.setVisibility(View.VISIBLE);
                        post_.setText(ViewAgencyDetailsCollection.get(i).get("Post"));
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Address").equals("anyType{}")) {
                        address.setVisibility(View.GONE);
                    } else {
                        address.setVisibility(View.VISIBLE);
                        address.setText(ViewAgencyDetailsCollection.get(i).get("Address"));
                    }

                    // The city line joins district, taluka and village with hyphens, each part
                    // added only if its key is present. Example: DistrictName "D" and TalukaName
                    // "T" with no VillageName key gives "D-T".
                    if (ViewAgencyDetailsCollection.get(i).get("DistrictName").equals("anyType{}")) {
                        city.setVisibility(View.GONE);
                    } else {
                        city.setVisibility(View.VISIBLE);

                        if (ViewAgencyDetailsCollection.get(i).containsKey("DistrictName")) {
                            city.setText(ViewAgencyDetailsCollection.get(i).get("DistrictName"));
                        }

                        if (ViewAgencyDetailsCollection.get(i).containsKey("TalukaName")) {
                            city.append("-" + ViewAgencyDetailsCollection.get(i).get("TalukaName"));
                        }

                        if (ViewAgencyDetailsCollection.get(i).containsKey("VillageName")) {
                            city.append("-" + ViewAgencyDetailsCollection.get(i).get("VillageName"));
                        }

                    }

                    if (ViewAgencyDetailsCollection.get(i).get("PhoneNo").equals("anyType{}")) {
                        phoneno.setVisibility(View.GONE);
                    } else {
                        phoneno.setVisibility(View.VISIBLE);
                        phoneno.setText(ViewAgencyDetailsCollection.get(i).get("PhoneNo"));
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("MobileNo").equals("anyType{}")) {
                        mobileno.setVisibility(View.GONE);
                    } else {
                        mobileno.setText(ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                        mobileno.setVisibility(View.VISIBLE);
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("FaxNo").equals("anyType{}")) {
                        fax.setVisibility(View.GONE);
                    } else {
                        fax.setText(ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                        fax.setVisibility(View.VISIBLE);
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Email").equals("anyType{}")) {
                        email.setVisibility(View.GONE);
                    } else {
                        email.setVisibility(View.VISIBLE);
                        // The address is wrapped in a mailto anchor, and LinkMovementMethod makes
                        // the link in the TextView respond to taps.
                        String mailto = ViewAgencyDetailsCollection.get(i).get("Email");
                        String text = "<a href=\"mailto:" + ViewAgencyDetailsCollection.get(i).get("Email") + "\">" + mailto + "</a>";
                        email.setText(Html.fromHtml(text));
                        email.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}")) {
                        web.setVisibility(View.GONE);
                    } else {
                        web.setVisibility(View.VISIBLE);
                        web.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }

                    // Cards are appended in result order. The container was cleared before the
                    // task started, not here.
                    container.addView(post);


                    // Tapping the mobile number asks for confirmation first. OK opens a tel: URI
                    // built from the text currently shown in that card.
                    mobileno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(KrushiDirectoryByDist.this);
                            builder.setMessage("Call " + mobileno.getText().toString() + " ?")
                                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            builder.create().dismiss();
                                        }
                                    })

                                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                            callIntent.setData(Uri.parse("tel:" + mobileno.getText().toString()));
                                            // FLAG_ACTIVITY_NEW_TASK is needed because the
                                            // activity is started from the application context,
                                            // not from this activity.
                                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(callIntent);
                                        }
                                    });
                            builder.create().show();
                        }

                    });

                    web.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uriUrl = Uri.parse(web.getText().toString());
                            if (!web.getText().toString().startsWith("http://") && !web.getText().toString().startsWith("https://")) {
                                uriUrl = Uri.parse("http://" + web.getText().toString());
                            }
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(launchBrowser);
                        }
                    });

                    // Same confirm-then-open flow as the mobile number, using the phone number
                    // text of this card.
                    phoneno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(KrushiDirectoryByDist.this);
                            builder.setMessage("Call " + phoneno.getText().toString() + " ?")
                                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            builder.create().dismiss();
                                        }
                                    })

                                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                            callIntent.setData(Uri.parse("tel:" + phoneno.getText().toString()));
                                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(callIntent);
                                        }
                                    });
                            builder.create().show();
                        }
                    });
                }
            } else {
                // With no results or a failed request only a toast is shown. The container stays
                // empty because it was cleared before the search.
                Toast.makeText(KrushiDirectoryByDist.this, getResources().getString(R.string.nodirectory), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads talukas for distkey and fills the taluka spinner, whose selection then starts
     * AsyncAgencyByDistrict.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, List<HashMap<String, String>>> {
        String currentWardName = null;
        String currentWardId = null;
        /**
         * Per-task result. It stays null when the request is skipped or throws.
         */
        List<HashMap<String, String>> TalukaDataCollection;

        @Override
        protected void onPreExecute() {
            // Unlike the other tasks, a failure while showing the dialog is caught and logged
            // here.
            try {
                Dialog = new ProgressDialog(KrushiDirectoryByDist.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... voids) {
            try {
                // No request is made for the district id "9999". The spinner then offers only the
                // all-talukas entry.
                if (distkey == null || !distkey.equals("9999")) {
                    TalukaDataCollection = WebServices.KrushiDirectoryzTalukaByDistrict(distkey);
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            }

            return TalukaDataCollection;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> WardLists) {
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDist.this, Dialog, false, "Please Wait...");

            try {


                // Three lists are built in parallel, each with the all-talukas entry at index 0,
                // so one position indexes the id list and both label lists alike.
                listTalukaId = new ArrayList<String>();
                ArrayList<String> typeNames1 = new ArrayList<String>();
                ArrayList<String> typeNamesGujarati = new ArrayList<String>();

                ArrayList<String> typeNames = null;

                listTalukaId.add("0");
                typeNames1.add("---Badha Taluka---");
                typeNamesGujarati.add("---બધા તાલુકા---");


                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    // Only a non-empty list is published to GlobalVariables; otherwise the global
                    // keeps its previous value.
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;

                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        // Concatenating with "" turns a missing key into the text "null", so no
                        // element is null.
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        typeNames1.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        typeNamesGujarati.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }

                // Labels follow Locale.getDefault(), which onCreate set from the language code.
                // selectedLanguage is not read here.
                String defaultLanguage = Locale.getDefault().getLanguage();
                if (defaultLanguage.equalsIgnoreCase("gu")) {
                    typeNames = typeNamesGujarati;
                } else {
                    typeNames = typeNames1;
                }

                int text;

                text = R.layout.spinner_layout_client;


                dataAdapterTaluka = new ArrayAdapter<String>(KrushiDirectoryByDist.this,
                        text, typeNames) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);

                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };

                // The taluka frame is shown even when only the all-talukas entry exists.
                frameTaluka.setVisibility(View.VISIBLE);
                spinnerTaluka.setAdapter(dataAdapterTaluka);

                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                        // An id of "-1", or an empty id list, resets the filter to "0" without
                        // loading departments. Any other id, including "0" for all talukas, is
                        // stored and triggers a department load.
                        if (listTalukaId == null || listTalukaId.size() <= 0 || listTalukaId.get(position).equals("-1")) {
                            strTalukaId = "0";
                        } else {
                            // Example: talukas with ids 11 and 12 give listTalukaId ["0", "11",
                            // "12"], and position 2 stores "12".
                            strTalukaId = listTalukaId.get(position);

                            LayoutInflater inflater = getLayoutInflater();
                            View post = inflater.inflate(R.layout.dyanamic_layout, null);

                            // Cards for the previous taluka are cleared because they no longer
                            // match the filter.
                            container.removeAllViews();
                            container.refreshDrawableState();

                            if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDist.this)) {
                                // This load replaces the department list, so the department has to
                                // be picked again from the new list.
                                new AsyncAgencyByDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(KrushiDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
