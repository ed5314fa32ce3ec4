/*
 * Shows a searchable business directory: the user picks a category, then a district and optionally
 * a taluka, and the screen lists matching entries as cards with tap-to-dial, email and website
 * links. onCreate applies the Gujarati or English locale and then starts AsyncDept to load
 * categories. Choosing a category runs VyaparDirectoryDistrictByDept, choosing a district runs
 * AsyncTaluka, and the search button runs AgencyDetails. Each task fetches through WebServices on
 * a pool thread and updates spinners or the card container on the UI thread. The tasks pass the
 * user's choices along through the activity fields agencyName, distkey and strTalukaId, and they
 * share one progress dialog field.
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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

/**
 * The activity owns all state, and the inner AsyncTask classes are non-static so they read and
 * write its fields and views directly. In onPostExecute the tasks assign each loaded collection to
 * the GlobalVariables field of the same name.
 */
public class VyaparDirectoryByType extends AppCompatActivity
{
    /**
     * Single progress dialog reused by every task: each onPreExecute puts a new instance here, and
     * each onPostExecute hides whatever instance the field holds at that moment.
     */
    ProgressDialog Dialog;
    /**
     * Districts that have entries for the chosen category; row i backs district spinner position i
     * + 1 because position 0 is the placeholder.
     */
    List<HashMap<String, String>> ViewDeptDistCollection;
    /**
     * Search results rendered as cards; each map is one entry keyed by server field names such as
     * OfficeName and MobileNo.
     */
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    /**
     * Categories loaded by AsyncDept; row i backs category spinner position i + 1.
     */
    List<HashMap<String, String>> ViewDeptCollection;
    public String tag_json_obj = "json_obj_req";
    /**
     * Backing list for the district spinner, and for the category spinner until categories arrive;
     * every rebuild clears it and puts the localized placeholder at index 0.
     */
    ArrayList<String> spinner2list = new ArrayList<String>();
    /**
     * Backing list for the category spinner once AsyncDept loads: onCreate seeds the placeholder
     * and AsyncDept appends the names after it.
     */
    ArrayList<String> spinner3list = new ArrayList<String>();
    private TextView txtSpinnerText;
    /**
     * Reassigned whenever a spinner gets a new list, so it holds only the most recently built
     * adapter.
     */
    private ArrayAdapter dataAdapter_2;
    /**
     * Map keys used to read the district rows returned by the web service.
     */
    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";
    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";
    /**
     * DistrictID of the selected district; read by AsyncTaluka and by the search.
     */
    String distkey;
    /**
     * CategoryName of the selected category; passed to the district, taluka and search calls.
     */
    String agencyName;
    Spinner spinnerDist;
    Spinner spinnerAgency;
    LinearLayout container;
    Button search,addnewdir,mylistings;
    private FrameLayout frameDist,frameTaluka;
    private KMDataStorage nvDataStorageObject=new KMDataStorage(this);

    /**
     * Parallel lists for the taluka spinner: index 0 is the all-talukas entry with id "0", and
     * later indexes follow the fetched rows. listTalukaNameDisp points at either the Gujarati or
     * the English name list.
     */
    private ArrayList<String> listTalukaId,listTalukaName,listTalukaNameG,listTalukaNameDisp;
    Spinner spinnerTaluka;
    /**
     * Taluka filter sent with the search; it stays empty until AsyncTaluka sets it to "0" or the
     * user picks a taluka.
     */
    private String strTalukaId="";

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        // Mode 0 is MODE_PRIVATE. A missing key_name defaults to 1, which selects Gujarati below.
        SharedPreferences spref = getApplicationContext().getSharedPreferences("MyPref", 0);
        GlobalVariables.selectedLanguage = spref.getInt("key_name", 1);

        // A stored value of 1 means Gujarati and 8 means English; any other value falls back to
        // the language saved in tblUser.
        if (GlobalVariables.selectedLanguage == 1) {
            /*check language availed by farmer*/
            Locale locale = new Locale("gu");
            // Locale.setDefault also decides which taluka name list is shown later, because those
            // lists test the default locale.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The configuration is updated before setContentView so that the layout and string
            // resources load in the chosen language.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if ((GlobalVariables.selectedLanguage == 8)) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else {
            /*get farmer language from DB */
            Cursor cursor=nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            // With no user row the locale is left unchanged, and selectedLanguage keeps the
            // preference value.
            if(cursor!=null&& cursor.getCount()>0){
                cursor.moveToFirst();

                // The column is read as text and prefixed with ""; a null value becomes "null",
                // and that or any non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                GlobalVariables.selectedLanguage =Integer.parseInt(""+cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                /*check language availed by farmer*/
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
            // The cursor is closed whether or not it had rows.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Inflated after the locale change so that string resources resolve in the selected
        // language.
        setContentView(R.layout.activity_vyapardirectorybytype);
        frameDist =(FrameLayout) findViewById(R.id.frameDist);
        frameTaluka=(FrameLayout)findViewById(R.id.frameTaluka);

        spinnerAgency = (Spinner) findViewById(R.id.spinnerType);
        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerTaluka=(Spinner)findViewById(R.id.spinnerTaluka);

        spinner2list.clear();
        if (GlobalVariables.selectedLanguage == 1) {
            // The placeholder reserves position 0, which the listeners and the search check treat
            // as nothing chosen.
            spinner2list.add("---પસંદ કરો---");
        } else {
            spinner2list.add("---Pasand Karo---");
        }
        // Only the dropdown rows are restyled, to black text on white; the closed spinner keeps
        // the layout's own look.
        dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner2list) {

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };

        // Until AsyncDept finishes, the category spinner shows only the placeholder from
        // spinner2list.
        spinnerAgency.setAdapter(dataAdapter_2);
        spinnerAgency.setSelection(0);
        container = (LinearLayout) findViewById(R.id.container);
        LayoutInflater inflater = this.getLayoutInflater();
        View dynamicView = inflater.inflate(R.layout.dyanamic_layout, null);
        // The screen starts with an empty result area.
        container.removeAllViews();
        container.refreshDrawableState();

        spinner3list.clear();
        if (GlobalVariables.selectedLanguage == 1) {
            spinner3list.add("---પસંદ કરો---");
        } else {
            spinner3list.add("---Pasand Karo---");
        }
        spinnerDist.setSelection(0);
        // Categories load only when a connection exists; without one, the category spinner stays
        // at the placeholder and a toast asks for internet.
        if (GlobalVariables.isNetworkConnection(VyaparDirectoryByType.this)) {
            AsyncDept asyncDept = new AsyncDept();
            asyncDept.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
        {

            Toast.makeText(VyaparDirectoryByType.this, R.string.internet, Toast.LENGTH_LONG).show();
        }

        /*search button click event for district and taluka spinner*/
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Position 0 in either spinner is the placeholder, so a zero means the user has
                // not chosen yet.
                int agencyPosition = 0, distPosition = 0;
                agencyPosition = spinnerAgency.getSelectedItemPosition();
                distPosition = spinnerDist.getSelectedItemPosition();

                // Category is checked before district, so each tap shows at most one toast.
                if (agencyPosition == 0) {
                    Toast.makeText(VyaparDirectoryByType.this, R.string.selectcategory, Toast.LENGTH_LONG).show();
                } else if (distPosition == 0) {
                    Toast.makeText(VyaparDirectoryByType.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View dynamicView = inflater.inflate(R.layout.dyanamic_layout, null);
                    // Previous cards are removed before the new search so that results from an
                    // earlier search do not remain.
                    container.removeAllViews();
                    container.refreshDrawableState();
                    if (GlobalVariables.isNetworkConnection(VyaparDirectoryByType.this)) {
                        AgencyDetails agencyDet = new AgencyDetails();
                        // AgencyDetails reads distkey, agencyName and strTalukaId as they stand
                        // when its background step runs.
                        agencyDet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {

                        Toast.makeText(VyaparDirectoryByType.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }

        });
    }

    /**
     * Loads the districts that have entries for agencyName and rebuilds the district spinner; it
     * is started from the category listener in AsyncDept.
     */
    public class VyaparDirectoryDistrictByDept extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute()
        {
            Dialog = new ProgressDialog(VyaparDirectoryByType.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, true, "Please Wait...");
            // Cleared up front so the global copy holds no districts from the previous category
            // while the call runs.
            GlobalVariables.ViewDeptDistCollection = null;

        }
        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // Runs on a pool thread; the category listener set agencyName just before starting
                // this task.
                ViewDeptDistCollection = WebServices.VyaparDirectoryDistrictByCategory(agencyName);

            } catch (Exception e) {
                // Cleared so a failed call leaves no districts from the previous category.
                ViewDeptDistCollection = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewDeptDistCollection = ViewDeptDistCollection;
            // A null or empty result takes the else branch, which resets the spinner to the
            // placeholder and hides the district frame.
            if (ViewDeptDistCollection != null && ViewDeptDistCollection.size() > 0) {
                spinner2list.clear();
                if (GlobalVariables.selectedLanguage == 1) {
                    spinner2list.add("---પસંદ કરો---");
                } else {
                    spinner2list.add("---Pasand Karo---");
                }
                // Each row's name is chosen by language: DistrictNameG for Gujarati (1),
                // DistrictName otherwise.
                for (int i = 0; i < ViewDeptDistCollection.size(); i++) {
                    if (GlobalVariables.selectedLanguage != 1) {
                        spinner2list.add(ViewDeptDistCollection.get(i).get(DISTRICT_NAME));
                    } else {
                        spinner2list.add(ViewDeptDistCollection.get(i).get(DISTRICT_NAME_G));
                    }
                    // The adapter and listener are created inside the loop; after the last pass
                    // the spinner is bound to the full list.
                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner2list) {

                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return view;
                        }
                    };

                    // The district frame becomes visible only once districts exist for the
                    // category.
                    frameDist.setVisibility(View.VISIBLE);
                    spinnerDist.setAdapter(dataAdapter_2);
                    spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                   long id) {
                            // Position 0 is the placeholder and starts no load.
                            if (position == 0) {

                            } else {
                                LayoutInflater inflater = getLayoutInflater();
                                View dynamicView = inflater.inflate(R.layout.dyanamic_layout, null);
                                // Choosing a district discards any cards from a previous search.
                                container.removeAllViews();
                                container.refreshDrawableState();
                                if (ViewDeptDistCollection != null && ViewDeptDistCollection.size() > 0) {
                                    // Spinner position p maps to row p - 1. For example, with rows
                                    // [X, Y] the spinner shows [placeholder, X, Y], so picking
                                    // position 2 stores Y's DistrictID.
                                    distkey = ViewDeptDistCollection.get(position - 1).get(DISTRICT_ID);
                                } else if (ViewDeptDistCollection != null) {
                                    distkey = ViewDeptDistCollection.get(position).get(DISTRICT_ID);
                                } else {
                                    distkey = "0";
                                }
                                AsyncTaluka asynctaluka = new AsyncTaluka();
                                // Loads the talukas for this district and category into the taluka
                                // spinner.
                                asynctaluka.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            } else {
                spinner2list.clear();
                if (GlobalVariables.selectedLanguage == 1) {
                    spinner2list.add("---પસંદ કરો---");
                } else {
                    spinner2list.add("---Pasand Karo---");
                }
                dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner2list) {

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                // With the frame hidden, only the placeholder remains, so a search keeps reporting
                // that no district is chosen.
                frameDist.setVisibility(View.GONE);
                spinnerDist.setAdapter(dataAdapter_2);
            }
        }
    }

    /*AsyncTask to get categories available*/
    public class AsyncDept extends AsyncTask<Void, Integer, String>
    {
        /**
         * Shows the shared dialog and clears the global category list before the fetch.
         */
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(VyaparDirectoryByType.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, true, "Please Wait...");
            GlobalVariables.ViewDeptCollection=null;

        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // If the call throws, ViewDeptCollection keeps its previous value; on the first
                // load that is null, so onPostExecute adds nothing.
                ViewDeptCollection = WebServices.VyaparDirectoryCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is hidden before the spinners are touched, whether or not data arrived.
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewDeptCollection = ViewDeptCollection;
            // Names are appended after the placeholder that onCreate already put in spinner3list.
            if (ViewDeptCollection != null && ViewDeptCollection.size() > 0) {
                for (int i = 0; i < ViewDeptCollection.size(); i++) {
                    // Each category row contributes only its CategoryName, and no id is kept; the
                    // name itself is what later calls receive.
                    spinner3list.add(ViewDeptCollection.get(i).get("CategoryName"));
                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {

                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return view;
                        }
                    };
                    spinnerAgency.setAdapter(dataAdapter_2);
                    spinnerAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                   long id) {
                            // Position 0, the placeholder, does nothing.
                            if (position == 0) {
                            } else {
                                LayoutInflater inflater = getLayoutInflater();
                                View dynamicView = inflater.inflate(R.layout.dyanamic_layout, null);
                                container.removeAllViews();
                                container.refreshDrawableState();
                                if (ViewDeptCollection.size() > 0) {
                                    // Position p maps to row p - 1. With categories [A, B] the
                                    // spinner shows [placeholder, A, B], so picking position 2
                                    // sets agencyName to B.
                                    agencyName = ViewDeptCollection.get(position - 1).get("CategoryName");
                                } else
                                {
                                    agencyName = ViewDeptCollection.get(position).get("CategoryName");
                                }
                                // A new category invalidates the earlier taluka choices, so the
                                // taluka spinner is reset to the all-talukas entry alone.
                                listTalukaId = new ArrayList<>();
                                listTalukaName = new ArrayList<>();
                                listTalukaNameG = new ArrayList<>();
                                listTalukaNameDisp = new ArrayList<>();
                                // Id "0" pairs with the all-talukas label, the same id AsyncTaluka
                                // later puts in strTalukaId by default.
                                listTalukaId.add("0");
                                listTalukaName.add("---Badha Taluka---");
                                listTalukaNameG.add("---બધા તાલુકા---");
                                // The display list follows the default locale set in onCreate, not
                                // selectedLanguage.
                                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                                    listTalukaNameDisp = listTalukaNameG;
                                } else {
                                    listTalukaNameDisp = listTalukaName;
                                }

                                dataAdapter_2 = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, listTalukaNameDisp) {

                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        return view;
                                    }
                                };
                                spinnerTaluka.setAdapter(dataAdapter_2);
                                spinnerTaluka.setSelection(0);
                                // With a single entry the size test is false, so the taluka frame
                                // stays hidden until AsyncTaluka loads real talukas.
                                if (listTalukaNameDisp.size() > 1) {
                                    frameTaluka.setVisibility(View.VISIBLE);
                                } else {
                                    frameTaluka.setVisibility(View.GONE);
                                }
                                // Fetches districts for the newly set agencyName; the district
                                // spinner is rebuilt when the call returns.
                                new VyaparDirectoryDistrictByDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the directory search for the current category, district and taluka, and appends one
     * card per result to container.
     */
    public class AgencyDetails extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(VyaparDirectoryByType.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, true, "Please Wait...");
            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Reset first so that a thrown exception leaves null, and onPostExecute shows the
                // no-data toast instead of the previous results.
                ViewAgencyDetailsCollection=null;
            ViewAgencyDetailsCollection = WebServices.VyaparDirectorySearch1(distkey, agencyName, strTalukaId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, false, "Please Wait...");
        GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;
        // Null or empty results only show a short toast; the search click has already emptied the
        // container.
        if (ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size() > 0) {

                for (int i = 0; i < ViewAgencyDetailsCollection.size(); i++) {
                    //load the layout
                    LayoutInflater inflater = getLayoutInflater();
                    View dynamicView = inflater.inflate(R.layout.dyanamic_layout, null);
                    TextView name = (TextView) dynamicView.findViewById(R.id.agencyname);
                    TextView officename = (TextView) dynamicView.findViewById(R.id.officename);
                    TextView contactperson = (TextView) dynamicView.findViewById(R.id.name);
                    TextView post = (TextView) dynamicView.findViewById(R.id.post);
                    TextView address = (TextView) dynamicView.findViewById(R.id.address);
                    TextView city = (TextView) dynamicView.findViewById(R.id.city);
                    final TextView phone = (TextView) dynamicView.findViewById(R.id.phone);
                    final TextView mobile = (TextView) dynamicView.findViewById(R.id.Mobile);
                    TextView fax = (TextView) dynamicView.findViewById(R.id.fax);
                    TextView mail = (TextView) dynamicView.findViewById(R.id.agency_email_id);
                    final TextView website = (TextView) dynamicView.findViewById(R.id.web);


                    // A field equal to "anyType{}" is treated as absent and its view is hidden;
                    // any other value is shown as text.
                    if (ViewAgencyDetailsCollection.get(i).get("CategoryName").equals("anyType{}")) {
                        name.setVisibility(View.GONE);

                    } else {
                        name.setVisibility(View.VISIBLE);
                        name.setText("" + ViewAgencyDetailsCollection.get(i).get("CategoryName"));

                    }
                    if (ViewAgencyDetailsCollection.get(i).get("OfficeName").equals("anyType{}")) {
                        officename.setVisibility(View.GONE);

                    } else {
                        officename.setVisibility(View.VISIBLE);
                        officename.setText("" + ViewAgencyDetailsCollection.get(i).get("OfficeName"));

                    }

                    if (ViewAgencyDetailsCollection.get(i).get("ContactPerson").equals("anyType{}")) {
                        contactperson.setVisibility(View.GONE);
                    } else {
                        contactperson.setVisibility(View.VISIBLE);
                        contactperson.setText("" + ViewAgencyDetailsCollection.get(i).get("ContactPerson"));

                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Post").equals("anyType{}")) {
                        post.setVisibility(View.GONE);
                    } else {
                        post.setVisibility(View.VISIBLE);
                        post.setText("" + ViewAgencyDetailsCollection.get(i).get("Post"));

                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Address").equals("anyType{}")) {
                        address.setVisibility(View.GONE);

                    } else {
                        address.setVisibility(View.VISIBLE);
                        address.setText("" + ViewAgencyDetailsCollection.get(i).get("Address"));

                    }
                    // The location line is the district, followed by "-" and the taluka and "-"
                    // and the village for each key present; for example D, T and V give "D-T-V".
                    if (ViewAgencyDetailsCollection.get(i).get("DistrictName").equals("anyType{}")) {
                        city.setVisibility(View.GONE);
                    } else {
                        city.setVisibility(View.VISIBLE);
                        if (ViewAgencyDetailsCollection.get(i).containsKey("DistrictName")) {
                            city.setText("" + ViewAgencyDetailsCollection.get(i).get("DistrictName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("TalukaName")) {
                            city.append("-" + ViewAgencyDetailsCollection.get(i).get("TalukaName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("VillageName")) {
                            city.append("-" + ViewAgencyDetailsCollection.get(i).get("VillageName"));
                        }

                    }
                    if (ViewAgencyDetailsCollection.get(i).get("PhoneNo").equals("anyType{}")) {
                        phone.setVisibility(View.GONE);

                    } else {
                        phone.setVisibility(View.VISIBLE);
                        phone.setText("" + ViewAgencyDetailsCollection.get(i).get("PhoneNo"));

                    }
                    if (ViewAgencyDetailsCollection.get(i).get("MobileNo").equals("anyType{}")) {
                        mobile.setVisibility(View.GONE);

                    } else {
                        mobile.setText("" + ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                        mobile.setVisibility(View.VISIBLE);

                    }
                    if (ViewAgencyDetailsCollection.get(i).get("FaxNo").equals("anyType{}")) {
                        fax.setVisibility(View.GONE);
                    } else {
                        fax.setText("" + ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                        fax.setVisibility(View.VISIBLE);

                    }

                    if (ViewAgencyDetailsCollection.get(i).get("Email").equals("anyType{}")) {

                        mail.setVisibility(View.GONE);

                    } else {
                        mail.setVisibility(View.VISIBLE);
                        // escaped so that server text cannot inject markup into the link
                        String email = TextUtils.htmlEncode(ViewAgencyDetailsCollection.get(i).get("Email").toString());
                        // The link text and the mailto target are the same encoded address, and
                        // LinkMovementMethod makes the span open a mail app on tap.
                        String text
                                = "<a href=\"mailto:" + email + "\">" + email + "</a>";
                        mail.setText(Html.fromHtml(text));
                        mail.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}")) {
                        website.setVisibility(View.GONE);
                    } else {
                        website.setVisibility(View.VISIBLE);
                        website.setText("" + ViewAgencyDetailsCollection.get(i).get("Website"));

                    }
                    // The card is added before its listeners are attached; each listener reaches
                    // this card's own phone, mobile or website view through the final locals.
                    container.addView(dynamicView);
                    mobile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(VyaparDirectoryByType.this);
                            // The confirmation reads the number from the view's text at tap time.
                            builder.setMessage("Call " + mobile.getText().toString() + " ?")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            // ACTION_VIEW on a tel: URI opens the dialer with the
                                            // number filled in rather than placing the call.
                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("tel:" + mobile.getText().toString()));
                                            // FLAG_ACTIVITY_NEW_TASK is required because the
                                            // activity is started from the application context,
                                            // not from this activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(intent);


                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });

                    // Same confirm-then-dial flow as the mobile field, applied to the phone
                    // number.
                    phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(VyaparDirectoryByType.this);
                            builder.setMessage("Call " + phone.getText().toString() + " ?")

                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("tel:" + phone.getText().toString()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(intent);


                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });

                    website.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Uri uri = null;
                            try {
                                uri = Uri.parse(website.getText().toString());
                                if (!website.getText().toString().startsWith("http://") && !website.getText().toString().startsWith("https://"))
                                    uri = Uri.parse("http://" + website.getText().toString());

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            } catch (Exception e) {

                                // Any failure, such as no app being able to handle the URL, is
                                // only logged, with an empty tag and message.
                                Log.e("","");
                            }
                        }
                    });
                }

        } else {
            // Shown when the search returned nothing or the call failed.
            Toast.makeText(VyaparDirectoryByType.this, "No Data Available", Toast.LENGTH_SHORT).show();
        }
    }
}

    /**
     * Loads the talukas for distkey and agencyName and rebuilds the taluka spinner with the
     * all-talukas entry first; it is started from the district listener.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String>
    {
        /**
         * Stays null when the fetch is skipped or fails, which leaves only the all-talukas entry.
         */
        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
            // Dialog setup is wrapped in a try so that an error there does not stop the background
            // fetch.
            try {
                Dialog = new ProgressDialog(VyaparDirectoryByType.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // The fetch is skipped only when distkey is "9999"; a null distkey is still passed
                // to the service.
                if (distkey == null || !distkey.equals("9999")) {
                    TalukaDataCollection = WebServices.VyaparDirectoryTalukaByDistrictCategory(distkey, agencyName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByType.this, Dialog, false, "Please Wait...");
            try
            {
                listTalukaId = new ArrayList<>();
                listTalukaName = new ArrayList<>();
                listTalukaNameG = new ArrayList<>();
                listTalukaNameDisp = new ArrayList<>();
                listTalukaId.add("0");
                // Each load resets the taluka filter to "0", so a search right after choosing a
                // district covers all talukas.
                strTalukaId = "0";
                listTalukaName.add("---Badha Taluka---");
                listTalukaNameG.add("---બધા તાલુકા---");
                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    // The global copy is updated only for a non-empty result and otherwise keeps
                    // its earlier data.
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;
                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        // Concatenating with "" turns a missing value into the text "null" rather
                        // than a null element.
                        listTalukaId.add(TalukaDataCollection.get(i).get("TalukaID") + "");
                        listTalukaName.add(TalukaDataCollection.get(i).get("TalukaName") + "");
                        listTalukaNameG.add(TalukaDataCollection.get(i).get("TalukaNameG") + "");
                    }

                }
                // The id list lines up index by index with whichever name list is shown, so a
                // spinner position reads its id directly.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }
                // This adapter is built with the activity as its context, while the other adapters
                // use the application context.
                ArrayAdapter talukaAdapter = new ArrayAdapter(VyaparDirectoryByType.this, R.layout.spinner_layout_client, listTalukaNameDisp) {
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                // The frame is shown only when at least one taluka was fetched in addition to the
                // all-talukas entry.
                if (listTalukaNameDisp.size() > 1) {
                    frameTaluka.setVisibility(View.VISIBLE);
                } else {
                    frameTaluka.setVisibility(View.GONE);
                }
                spinnerTaluka.setAdapter(talukaAdapter);
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        // A missing or empty id list, or an id of "-1", clears the filter to an
                        // empty string; otherwise the id at the picked position becomes the
                        // filter, and the first entry gives "0".
                        if (listTalukaId == null ||
                                !(listTalukaId != null && listTalukaId.size() > 0) ||
                                !(!listTalukaId.get(position).equals("-1"))) {
                            strTalukaId = "";
                        } else
                            {
                                strTalukaId = listTalukaId.get(position);
                                // The connection check here only warns; the filter has already
                                // been stored.
                                if (!GlobalVariables.isNetworkConnection(VyaparDirectoryByType.this)) {

                                    Toast.makeText(VyaparDirectoryByType.this, R.string.internet, Toast.LENGTH_LONG).show();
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
        }
    }

}
