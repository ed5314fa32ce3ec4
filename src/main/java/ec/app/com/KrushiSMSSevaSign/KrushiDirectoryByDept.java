/*
 * Shows a contact directory of offices filtered by department, district and an optional taluka,
 * and lists each match as a card in a scrolling container. Four AsyncTasks run in a chain.
 * AsyncDept fills the department spinner. Picking a department starts
 * KrushiDirectoryDistrictByDept, and picking a district starts AsyncTaluka. The search button
 * starts AgencyDetails with the chosen values. Spinner listeners store the selections in shared
 * activity fields (agencyName, distkey, strTalukaId), which each task reads on its worker thread.
 * The UI language comes from a stored preference, with a fallback to the local user table.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Display;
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
 * Every network call runs in an inner AsyncTask on THREAD_POOL_EXECUTOR, so these tasks may
 * overlap rather than queue behind one another. Results come back in onPostExecute on the UI
 * thread, where the spinners and the result container are rebuilt.
 */
public class KrushiDirectoryByDept extends AppCompatActivity {


    public String tag_json_obj="json_obj_req";
    /**
     * Holds whichever adapter was built most recently, for any of the three spinners. Each task
     * replaces it, so it is not tied to one spinner and must not be read back to find a spinner's
     * contents.
     */
    public ArrayAdapter dataAdapter_2;
    /**
     * Holds the selected department's DEPT_NAME, not an agency. It is the department filter sent
     * to the district, taluka and search services.
     */
    String agencyName;
    ProgressDialog Dialog;
    /**
     * Label list for the district spinner once districts load. Before that, it is also the
     * placeholder list of the first adapter put on spinnerAgency in onCreate.
     */
    ArrayList<String> spinner2list = new ArrayList<String>();
    /**
     * Department labels shown in spinnerAgency. Index 0 is always the placeholder, so department i
     * of ViewDeptCollection sits at spinner position i + 1.
     */
    ArrayList<String> spinner3list = new ArrayList<String>();
    /**
     * DistrictID of the selected district, set by the district spinner listener. AsyncTaluka reads
     * it, and so does the search in AgencyDetails.
     */
    String distkey;

    LinearLayout container;
    Spinner spinnerAgency;
    Spinner spinnerDist;
    /**
     * Each collection is a list of rows returned by WebServices, one HashMap per record, keyed by
     * the column-name constants below.
     */
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    private Spinner spinnerTaluka;
    /**
     * Map keys used to read fields from the web service rows. They must match the service's column
     * names exactly, or get returns null.
     */
    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";

    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";

    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";
    private TextView tvBack;
    Button search;
    Button mylistings;
    Button addnewdir;
    private FrameLayout frameDist;
    private FrameLayout frameTaluka;
    /**
     * Taluka filter for the search. It starts empty, becomes "0" (all talukas) when a taluka list
     * loads, and then takes the id of the chosen taluka entry.
     */
    private String strTalukaId      = "";
    /**
     * Parallel lists: index k in listTalukaId is the id of the name at index k in listTalukaName
     * and listTalukaNameG. listTalukaNameDisp points at one of the two name lists, so spinner
     * positions map directly onto ids.
     */
    private ArrayList<String> listTalukaId;
    private ArrayList<String> listTalukaName;
    private ArrayList<String> listTalukaNameG;
    private ArrayList<String> listTalukaNameDisp;
    /**
     * Overwritten by every drop-down row that any spinner adapter renders. It only ever refers to
     * the row most recently drawn.
     */
    private TextView txtSpinnerText;
    /**
     * Used only in onCreate, to read FarmerLanguage when the stored preference is neither 1 nor 8.
     */
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);

    @SuppressLint({"WrongViewCast", "WrongConstant"})

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE marks the window as secure, so Android blocks screenshots and showing it on
        // non-secure displays.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

        // Language code 1 selects the Gujarati locale and 8 selects English. A missing preference
        // defaults to 1, so Gujarati is used unless something else was stored.
        SharedPreferences sp1= getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        GlobalVariables.selectedLanguage = sp1.getInt("key_name", 1);
        if(GlobalVariables.selectedLanguage == 1){
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        else if(GlobalVariables.selectedLanguage == 8){
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        else{
            // For any other code, the language comes from the first tblUser row. FarmerLanguage 1
            // gives Gujarati and any other value gives English.
            String SelectQuery = "SELECT FarmerLanguage FROM tblUser";
            Cursor c = nvDataStorageObject.generalQuery(SelectQuery);
            // With no user row, selectedLanguage keeps the preference value and the locale is left
            // as it was.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(c.getString(c
                        .getColumnIndex("FarmerLanguage")));
                if(GlobalVariables.selectedLanguage == 1){
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                }
                else{
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                }
            }
            // Closes the cursor on both the empty and non-empty paths, once the first row has been
            // read.
            if (c != null) c.close();
        }



        // The locale must be set before the layout is inflated, so that string resources load in
        // the chosen language.
        setContentView(R.layout.activity_krushi_directorybydept);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int width = display.getWidth();
        int	height = display.getHeight();
        container = (LinearLayout) findViewById(R.id.container);
        frameDist = (FrameLayout) findViewById(R.id.frameDist);
        frameTaluka = (FrameLayout) findViewById(R.id.frameTaluka);
        LayoutInflater inflater3 = getLayoutInflater();
        inflater3.inflate(R.layout.dyanamic_layout, null);
        // Empties the result container so the screen opens without any cards.
        container.removeAllViews();
        container.refreshDrawableState();
        spinnerAgency = (Spinner) findViewById(R.id.spinnerAgency);
        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);






        // Each spinner adapter in this class overrides getDropDownView the same way: the open
        // drop-down rows get black text on a white background, whatever the theme. The row layout
        // must contain a TextView with id spinnerTarget, or the cast result is null and
        // setTextColor throws.
        dataAdapter_2 = new ArrayAdapter(
                KrushiDirectoryByDept.this,
                R.layout.spinner_layout_client,
                spinner2list) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return v;
            }
        };

        spinnerAgency.setAdapter(dataAdapter_2);
        // The list is cleared before adding the placeholder, so only one placeholder entry sits at
        // position 0.
        spinner2list.clear();
        if(GlobalVariables.selectedLanguage == 1)
            spinner2list.add("---પસંદ કરો---");
        else
            spinner2list.add("---Pasand Karo---");
        spinnerAgency.setSelection(0);

        // Prepares the department list with its placeholder. spinnerDist gets no adapter until
        // districts load for a chosen department.
        spinner3list.clear();
        if(GlobalVariables.selectedLanguage == 1)
            spinner3list.add("---પસંદ કરો---");
        else
            spinner3list.add("---Pasand Karo---");
        spinnerDist.setSelection(0);


        // Without a connection, the department list is never requested. spinnerAgency then shows
        // only the placeholder, so the search cannot pass its first check.
        if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDept.this)) {
            new  AsyncDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[])null);
        } else {
            Toast.makeText(KrushiDirectoryByDept.this, R.string.internet, Toast.LENGTH_LONG).show();
        }





        search=(Button) findViewById(R.id.search);

        search.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // Position 0 of each spinner is the placeholder, so 0 means nothing has been
                // picked.
                int agencyid=spinnerAgency.getSelectedItemPosition();
                int distid=spinnerDist.getSelectedItemPosition();
                // A department is checked before a district, so with neither picked only the
                // department message appears.
                if(agencyid==0){
                    Toast.makeText(KrushiDirectoryByDept.this,R.string.selectdept,Toast.LENGTH_LONG).show();
                }


                else if(distid==0){
                    Toast.makeText(KrushiDirectoryByDept.this,R.string.selectdist,Toast.LENGTH_LONG).show();
                }else {

                    LayoutInflater inflater1 = getLayoutInflater();
                    inflater1.inflate(R.layout.dyanamic_layout, null);
                    // Clears the previous results before the new search, so cards are not stacked
                    // from two searches.
                    container.removeAllViews();
                    container.refreshDrawableState();


                        if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDept.this)) {
                            // AgencyDetails reads distkey, agencyName and strTalukaId as they
                            // stand when its background work runs.
                            new AgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                        } else {
                            Toast.makeText(KrushiDirectoryByDept.this, R.string.internet, Toast.LENGTH_LONG).show();
                        }



                }

            }
        });





    }



    /**
     * Loads the department list once when the activity starts, and attaches the listener that
     * starts the district lookup.
     */
    public class AsyncDept extends AsyncTask<Void, Integer, String> {



        @Override
        protected void onPreExecute() {
            // The Dialog field is shared by all four tasks. Each onPreExecute replaces it, and the
            // matching onPostExecute dismisses whatever Dialog holds at that moment.
            Dialog = new ProgressDialog(KrushiDirectoryByDept.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, true,"Please Wait...");

            // Clears the global copy while loading, so other screens reading it do not see a stale
            // list during the request.
            GlobalVariables.ViewDeptCollection = null;
        }

        protected String doInBackground(Void... params) {
            try {
                // A failed request only prints the trace. ViewDeptCollection keeps its earlier
                // value, which is null on the first run, and that leads to the empty branch of
                // onPostExecute.
                ViewDeptCollection = WebServices.KrushiDirectoryDept();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(final String result) {
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this,
                    Dialog, false,
                    "Please Wait...");

            // Publishes the result globally even when it is null or empty.
            GlobalVariables.ViewDeptCollection = ViewDeptCollection;
            if (ViewDeptCollection != null && ViewDeptCollection.size() > 0) {

                // Each pass appends one department name and then rebinds a fresh adapter and
                // listener. All of these adapters share spinner3list, so after the last pass the
                // spinner shows the placeholder plus every name.
                for(int i=0;i<ViewDeptCollection.size();i++){
                    spinner3list.add(ViewDeptCollection.get(i).get(DEPT_NAME));
                    dataAdapter_2 = new ArrayAdapter(
                            getApplicationContext(),
                            R.layout.spinner_layout_client,
                            spinner3list) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return v;
                        }
                    };
                    // Setting a new adapter resets the selection to position 0. The listener
                    // ignores position 0, so this does not start a district lookup.
                    spinnerAgency.setAdapter(dataAdapter_2);

                    spinnerAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Android reports the initial selection of position 0 when an adapter
                            // is attached. This check keeps that callback and a re-picked
                            // placeholder from starting a lookup.
                            if(position!=0){
                                LayoutInflater inflater1 = getLayoutInflater();
                                inflater1.inflate(R.layout.dyanamic_layout, null);
                                container.removeAllViews();
                                container.refreshDrawableState();


                                // Position 0 is the placeholder entry, so list items are shifted by one
                                if (ViewDeptCollection.size() > 0) {
                                     agencyName=ViewDeptCollection.get(position-1).get(DEPT_NAME);
                                }else{
                                    agencyName=ViewDeptCollection.get(position).get(DEPT_NAME);
                                }
                                // A new department invalidates any earlier taluka list. The taluka
                                // spinner is reset to just the all-talukas entry, with id "0" at
                                // index 0, until AsyncTaluka reloads it.
                                listTalukaId = new ArrayList<>();
                                listTalukaName = new ArrayList<>();
                                listTalukaNameG = new ArrayList<>();
                                listTalukaNameDisp = new ArrayList<>();
                                listTalukaId.add("0");
                                listTalukaName.add("---Badha Taluka---");
                                listTalukaNameG.add("---બધા તાલુકા---");
                                // The label language follows the default locale set in onCreate,
                                // not selectedLanguage directly.
                                String currentLocale 	=	Locale.getDefault().getLanguage();
                                if (currentLocale.equalsIgnoreCase("gu")) {
                                    listTalukaNameDisp = listTalukaNameG;
                                } else {
                                    listTalukaNameDisp = listTalukaName;
                                }
                                dataAdapter_2 = new ArrayAdapter(
                                        getApplicationContext(),
                                        R.layout.spinner_layout_client,
                                        listTalukaNameDisp) {
                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        View v = super.getDropDownView(position, convertView, parent);
                                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        return v;
                                    }
                                };
                                spinnerTaluka.setAdapter(dataAdapter_2);
                                spinnerTaluka.setSelection(0);
                                // With only the all-talukas entry the size is 1, so the taluka
                                // frame is hidden here every time. It reappears only when
                                // AsyncTaluka loads real talukas.
                                if (listTalukaNameDisp.size() > 1)
                                    frameTaluka.setVisibility(View.VISIBLE);
                                else
                                    frameTaluka.setVisibility(View.GONE);

                                // This lookup runs without the network check used elsewhere. A
                                // failure ends in the empty branch of
                                // KrushiDirectoryDistrictByDept.onPostExecute.
                                new KrushiDirectoryDistrictByDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[])null);
                            }


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }







            }
        }


    }

    /**
     * Loads the districts that have offices for the department in agencyName, and fills the
     * district spinner with them.
     */
    public class KrushiDirectoryDistrictByDept extends AsyncTask<Void, Integer, String> {


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KrushiDirectoryByDept.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, true, "Please Wait...");

            GlobalVariables.ViewDeptDistCollection = null;
        }

        protected String doInBackground(Void... params) {
            try {
                // agencyName was set by the department listener before this task started. If the
                // request fails, the collection is forced to null so onPostExecute takes the empty
                // branch.
                ViewDeptDistCollection = WebServices.KrushiDirectoryDistrictByDept(agencyName);
            } catch (Exception ex) {
                ViewDeptDistCollection = null;
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(final String result) {
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this,
                    Dialog, false,
                    "Please Wait...");
            // The global copy is updated only when districts were returned. An empty or failed
            // result leaves the previous global list in place.
            if (ViewDeptDistCollection != null && ViewDeptDistCollection.size() > 0) {
                GlobalVariables.ViewDeptDistCollection = ViewDeptDistCollection;
                // The placeholder is added again first, so district i of the collection sits at
                // spinner position i + 1.
                spinner2list.clear();
                if(GlobalVariables.selectedLanguage == 1)
                    spinner2list.add("---પસંદ કરો---");
                else
                    spinner2list.add("---Pasand Karo---");
                for(int i=0;i<ViewDeptDistCollection.size();i++){
                    // Gujarati district names (DistrictNameG) are used only for language 1.
                    // Every other value shows the English DistrictName.
                    if(GlobalVariables.selectedLanguage != 1)
                        spinner2list.add(ViewDeptDistCollection.get(i).get(DISTRICT_NAME));
                    else
                        spinner2list.add(ViewDeptDistCollection.get(i).get(DISTRICT_NAME_G));
                    dataAdapter_2 = new ArrayAdapter(
                            getApplicationContext(),
                            R.layout.spinner_layout_client,
                            spinner2list) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return v;
                        }
                    };
                    // The district frame stays visible only while at least one district loaded.
                    // The empty branch below hides it.
                    frameDist.setVisibility(View.VISIBLE);
                    spinnerDist.setAdapter(dataAdapter_2);
                    // The listener is replaced on every pass. All versions behave the same, since
                    // each reads ViewDeptDistCollection when a selection happens.
                    spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Any district selection, including the placeholder, clears the shown
                            // results, because they belong to the earlier filter.
                            LayoutInflater inflater1 = getLayoutInflater();
                            inflater1.inflate(R.layout.dyanamic_layout, null);
                            container.removeAllViews();
                            container.refreshDrawableState();


                            if (position != 0) {

                                if (ViewDeptDistCollection.size() > 0) {
                                    // Removes the placeholder offset. Picking position 3 takes the
                                    // DistrictID of the third returned district, at index 2.
                                    distkey = ViewDeptDistCollection.get(position - 1).get(DISTRICT_ID);
                                } else {
                                    distkey = ViewDeptDistCollection.get(position).get(DISTRICT_ID);
                                }

                                // The taluka list depends on both distkey and agencyName, so it is
                                // reloaded for every district pick.
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }


            }else{
                // With no districts, only the placeholder remains and the frame is hidden. The
                // district spinner then stays at position 0, and the search refuses to run.
                spinner2list.clear();
                if(GlobalVariables.selectedLanguage == 1)
                    spinner2list.add("---પસંદ કરો---");
                else
                    spinner2list.add("---Pasand Karo---");

                dataAdapter_2 = new ArrayAdapter(
                        getApplicationContext(),
                        R.layout.spinner_layout_client,
                        spinner2list) {
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return v;
                    }
                };
                frameDist.setVisibility(View.GONE);
                spinnerDist.setAdapter(dataAdapter_2);
            }
        }
    }


    /**
     * Runs the directory search for the selected department, district and taluka, and appends one
     * contact card per returned record to the container.
     */
    public class AgencyDetails extends AsyncTask<Void, Integer, String> {


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KrushiDirectoryByDept.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, true, "Please Wait...");

            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        protected String doInBackground(Void... params) {
            try {
                // Reset before the call, so a thrown exception leaves null and onPostExecute shows
                // the no-data message instead of older results.
                ViewAgencyDetailsCollection = null;
                ViewAgencyDetailsCollection = WebServices.KrushiDirectorySearch1(distkey,agencyName,strTalukaId);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(final String result) {
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, false, "Please Wait...");
            // The global copy always matches this search's outcome, including null after a
            // failure.
            GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;
            if (ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size() > 0) {


                    // Each record is rendered into its own newly inflated dyanamic_layout view.
                    // Fields marked empty by the service are hidden, so a card shows only the
                    // lines that have data.
                    for (int i = 0; i < ViewAgencyDetailsCollection.size(); i++) {
                        LayoutInflater inflater1 = getLayoutInflater();
                        View v = inflater1.inflate(R.layout.dyanamic_layout, null);
                        TextView agencyname = (TextView) v.findViewById(R.id.agencyname);
                        TextView officename = (TextView) v.findViewById(R.id.officename);
                        TextView name = (TextView) v.findViewById(R.id.name);
                        TextView post = (TextView) v.findViewById(R.id.post);
                        TextView add = (TextView) v.findViewById(R.id.address);
                        final TextView city = (TextView) v.findViewById(R.id.city);
                        final TextView textphoneno = (TextView) v.findViewById(R.id.phone);
                        final TextView textmobileno = (TextView) v.findViewById(R.id.Mobile);
                        TextView textfaxno = (TextView) v.findViewById(R.id.fax);
                        TextView textemail = (TextView) v.findViewById(R.id.agency_email_id);
                        TextView textweb = (TextView) v.findViewById(R.id.web);

                        // "anyType{}" is what the web service returns for an empty field
                        if ((ViewAgencyDetailsCollection.get(i).get(DEPT_NAME)).equals(("anyType{}"))) {
                            agencyname.setVisibility(View.GONE);
                        } else {

                            agencyname.setVisibility(View.VISIBLE);
                            agencyname.setText(ViewAgencyDetailsCollection.get(i).get(DEPT_NAME));

                        }

                        if ((ViewAgencyDetailsCollection.get(i).get("OfficeName")).equals(("anyType{}"))) {
                            officename.setVisibility(View.GONE);
                        } else {

                            officename.setVisibility(View.VISIBLE);
                            officename.setText(ViewAgencyDetailsCollection.get(i).get("OfficeName"));

                        }


                        if ((ViewAgencyDetailsCollection.get(i).get("ContactPerson")).equals(("anyType{}"))) {
                            name.setVisibility(View.GONE);
                        } else {

                            name.setVisibility(View.VISIBLE);
                            name.setText(ViewAgencyDetailsCollection.get(i).get("ContactPerson"));

                        }

                        if ((ViewAgencyDetailsCollection.get(i).get("Post")).equals(("anyType{}"))) {
                            post.setVisibility(View.GONE);
                        } else {

                            post.setVisibility(View.VISIBLE);
                            post.setText(ViewAgencyDetailsCollection.get(i).get("Post"));

                        }

                        if ((ViewAgencyDetailsCollection.get(i).get("Address")).equals(("anyType{}"))) {
                            add.setVisibility(View.GONE);
                        } else {
                            add.setVisibility(View.VISIBLE);
                            add.setText(ViewAgencyDetailsCollection.get(i).get("Address"));

                        }

                        // Whether the location line shows depends only on the district name. When
                        // it shows, taluka and village are appended with hyphens when those keys
                        // exist. District A, taluka B and village C give "A-B-C".
                        if ((ViewAgencyDetailsCollection.get(i).get(DISTRICT_NAME)).equals(("anyType{}"))) {

                            city.setVisibility(View.GONE);

                        } else {
                            city.setVisibility(View.VISIBLE);
                            if (ViewAgencyDetailsCollection.get(i).containsKey(DISTRICT_NAME)) {
                                String dname = ViewAgencyDetailsCollection.get(i).get(DISTRICT_NAME);
                                city.setText(dname);
                            }
                            if (ViewAgencyDetailsCollection.get(i).containsKey("TalukaName")) {
                                String tname = ViewAgencyDetailsCollection.get(i).get("TalukaName");
                                city.append("-" + tname);
                            }

                            if (ViewAgencyDetailsCollection.get(i).containsKey("VillageName")) {
                                String vname = ViewAgencyDetailsCollection.get(i).get("VillageName");
                                city.append("-" + vname);
                            }

                        }

                        if ((ViewAgencyDetailsCollection.get(i).get("PhoneNo")).equals(("anyType{}"))) {
                            textphoneno.setVisibility(View.GONE);
                        } else {
                            textphoneno.setVisibility(View.VISIBLE);
                            textphoneno.setText(ViewAgencyDetailsCollection.get(i).get("PhoneNo"));

                        }


                        if ((ViewAgencyDetailsCollection.get(i).get("MobileNo")).equals(("anyType{}"))) {
                            textmobileno.setVisibility(View.GONE);
                        } else {
                            textmobileno.setText(ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                            textmobileno.setVisibility(View.VISIBLE);

                        }

                        if ((ViewAgencyDetailsCollection.get(i).get("FaxNo")).equals(("anyType{}"))) {
                            textfaxno.setVisibility(View.GONE);
                        } else {
                            textfaxno.setText(ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                            textfaxno.setVisibility(View.VISIBLE);

                        }
                        if ((ViewAgencyDetailsCollection.get(i).get("Email")).equals(("anyType{}"))) {
                            textemail.setVisibility(View.GONE);
                        } else {
                            textemail.setVisibility(View.VISIBLE);
                            String url = ViewAgencyDetailsCollection.get(i).get("Email");
                            // Wraps the address in a mailto anchor. LinkMovementMethod makes the
                            // link tappable, so a tap hands it to a mail app.
                            textemail.setText(Html.fromHtml("<a href=\"mailto:"+ViewAgencyDetailsCollection.get(i).get("Email")+"\">" + url + "</a>"));
                            textemail.setMovementMethod(LinkMovementMethod.getInstance());

                        }
                        if ((ViewAgencyDetailsCollection.get(i).get("Website")).equals(("anyType{}"))) {
                            textweb.setVisibility(View.GONE);
                        } else {
                            textweb.setVisibility(View.VISIBLE);
                            // The autolink mask underlines a web address. Taps are also handled by
                            // the click listener below.
                            textweb.setAutoLinkMask(Linkify.WEB_URLS);
                            textweb.setText(ViewAgencyDetailsCollection.get(i).get("Website"));

                        }

                        // The card is added before its listeners are attached. This works because
                        // the listeners capture the TextViews of this card alone.
                        container.addView(v);

                        // A tap on the mobile number asks for confirmation first. Only OK starts
                        // the call intent, and dismissing the dialog does nothing.
                        textmobileno.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder alertdDialogBuilder= new AlertDialog.Builder(KrushiDirectoryByDept.this);
                                alertdDialogBuilder.setMessage("Call "+textmobileno.getText().toString()+" ?")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // ACTION_VIEW with a tel: URI passes the number to
                                                // whichever app handles phone numbers, usually the
                                                // dialer, rather than placing the call directly.
                                                Intent intent= new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("tel:"+textmobileno.getText().toString()));
                                                // The activity is started from the application
                                                // context, which is not an Activity. Android
                                                // requires FLAG_ACTIVITY_NEW_TASK in that case, or
                                                // startActivity throws.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                getApplicationContext().startActivity(intent);
                                            }
                                        });
                                alertdDialogBuilder.create().show();
                            }
                        });

                        textphoneno.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder alertdDialogBuilder= new AlertDialog.Builder(KrushiDirectoryByDept.this);
                                alertdDialogBuilder.setMessage("Call "+textphoneno.getText().toString()+" ?")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent= new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("tel:"+textphoneno.getText().toString()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                getApplicationContext().startActivity(intent);
                                            }
                                        });
                                alertdDialogBuilder.create().show();
                            }
                        });
                        // Opens the shown website in a browser or another app that handles the
                        // URI.
                        textweb.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Uri webpage = Uri.parse(textweb.getText().toString());

                                if (!textweb.getText().toString().startsWith("http://") && !textweb.getText().toString().startsWith("https://")) {
                                    webpage = Uri.parse("http://" + textweb.getText().toString());
                                }

                                Intent intent1 = new Intent(Intent.ACTION_VIEW, webpage);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent1);
                            }
                        });



                        }

                    } else {
                        // Shown both when the search returns no rows and when the request failed.
                        Toast.makeText(KrushiDirectoryByDept.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    }



        }
    }



    /**
     * Loads the talukas for the chosen district and department, and rebuilds the taluka spinner
     * whose selection sets strTalukaId.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {

        String currentWardName = null;
        String currentWardId = null;
        List<HashMap<String, String>> TalukaDataCollection;


        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(KrushiDirectoryByDept.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, true,
                        "Please Wait...");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        protected String doInBackground(Void... params) {
            try {
                // District "9999" has no talukas to load
                if (distkey == null || !distkey.equals("9999")) {
                    TalukaDataCollection = WebServices.KrushiDirectoryTalukaByDistrictDept(distkey,agencyName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(KrushiDirectoryByDept.this, Dialog, false,
                    "Please Wait...");
            ArrayAdapter dataAdapter;
            try {
                // The lists are rebuilt from scratch each time, so talukas from an earlier
                // district never remain.
                listTalukaId = new ArrayList<>();
                listTalukaName = new ArrayList<>();
                listTalukaNameG = new ArrayList<>();
                listTalukaNameDisp = new ArrayList<>();

                listTalukaId.add("0");
                // Each new district resets the search filter to "0", the all-talukas entry, until
                // the user picks a specific taluka.
                strTalukaId = "0";
                listTalukaName.add("---Badha Taluka---");
                listTalukaNameG.add("---બધા તાલુકા---");
                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;
                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        // The "" + concatenation turns a missing value into the text "null" rather
                        // than a null entry. This keeps all three lists the same length, so the
                        // indexes stay aligned.
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }
                // The language is chosen by the default locale, matching the placeholder reset in
                // the department listener.
                String currentLocale 	=	Locale.getDefault().getLanguage();
                if (currentLocale.equalsIgnoreCase("gu")) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }
                dataAdapter = new ArrayAdapter(
                        KrushiDirectoryByDept.this,
                        R.layout.spinner_layout_client,
                        listTalukaNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) v.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        return v;
                    }
                };
                // The frame shows only when at least one taluka was added after the all-talukas
                // entry. If the load was skipped for district "9999", failed, or returned nothing,
                // the frame is hidden and the filter stays "0".
                if (listTalukaNameDisp.size() > 1)
                    frameTaluka.setVisibility(View.VISIBLE);
                else
                    frameTaluka.setVisibility(View.GONE);
                spinnerTaluka.setAdapter(dataAdapter);
                // A selection only records the taluka id. The search itself runs only from the
                // search button.
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes listTalukaId directly, because it is aligned with
                        // the displayed names. Position 0 gives "0", meaning all talukas, and an
                        // id of "-1" clears the filter to empty.
                        if (listTalukaId == null || listTalukaId.size() <= 0 || listTalukaId.get(position).equals("-1")) {
                            strTalukaId = "";
                        } else {
                            strTalukaId = listTalukaId.get(position);

                            // When a connection exists this branch does nothing. Without one, the
                            // user is warned that the later search will not work.
                            if (GlobalVariables.isNetworkConnection(KrushiDirectoryByDept.this)) {

                            } else {
                                Toast.makeText(KrushiDirectoryByDept.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
