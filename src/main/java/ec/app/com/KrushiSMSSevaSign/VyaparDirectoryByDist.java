/*
 * Shows a searchable directory of entries filtered by district, taluka and category, and draws one
 * inflated card for each result. The data comes step by step from WebServices calls. Control runs
 * as a chain of AsyncTasks driven by spinner picks: AsyncDistrict fills the district spinner,
 * picking a district runs AsyncTaluka, picking a taluka runs AsyncAgencyByDistrict to fill the
 * category spinner, and the search button runs AgencyDetails. Each step stores its choice in a
 * shared field (distkey, strTalukaId, agencyName) that the later web calls read, so the steps must
 * happen in that order. Each spinner list keeps a placeholder at index 0, so spinner position p
 * maps to record p - 1 of the matching collection.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
 * Raw ArrayAdapter instances are built throughout, which is what the suppressed warnings cover.
 * Every web call runs on AsyncTask.THREAD_POOL_EXECUTOR, and its result reaches the views in
 * onPostExecute on the UI thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VyaparDirectoryByDist extends AppCompatActivity {
    public String tag_json_obj = "json_obj_req";
    // Rebuilt by several tasks and pointed at either spinner2list or spinner3list, so it holds
    // whichever adapter was created last and does not say which spinner that adapter belongs to.
    private ArrayAdapter dataAdapter_2;
    Spinner spinnerAgency, spinnerDist;
    // District labels for spinnerDist. Index 0 is the placeholder and index i + 1 is
    // ViewDistrictCollection entry i, shown in Gujarati or English depending on selectedLanguage.
    ArrayList<String> spinner2list = new ArrayList<>();
    // Category labels for spinnerAgency, laid out the same way: the placeholder at 0, then one
    // CategoryName for each ViewAgencyByDistrictCollection entry.
    ArrayList<String> spinner3list = new ArrayList<>();
    // Reassigned by every getDropDownView override to the row being drawn, so it only ever holds
    // the last row styled.
    private TextView txtSpinnerText;
    // Taluka ID sent to the category and search calls. "0" is the all-talukas entry at position 0
    // of the taluka spinner.
    private String strTalukaId;
    // Keys into the district records. DISTRICT_ID gives distkey, and DISTRICT_NAME or
    // DISTRICT_NAME_G gives the spinner label.
    String DISTRICT_ID = "DistrictID",
            DISTRICT_NAME = "DistrictName",
            DISTRICT_NAME_G = "DistrictNameG",
            DEPT_ID = "DeptID",
            DEPT_NAME = "DeptName",
            AGENCY_ID = "AgencyID",
            AGENCY_NAME = "AgencyName";
    // District records from the last AsyncDistrict run. The field is null until that run finishes,
    // and stays null if the call threw.
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    // Category records for the current district and taluka. Each map's CategoryName fills
    // spinner3list and becomes agencyName when picked.
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    // Search results. Each map becomes one card, read through keys such as CategoryName,
    // OfficeName, PhoneNo and Website.
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    // Created at field initialisation with this activity as context. It is queried once in
    // onCreate, to read the stored FarmerLanguage.
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    Button addnewdir, search;
    // Holds the result cards. Each new selection or search empties it, so cards from an earlier
    // query never mix with new ones.
    LinearLayout container;
    // The progress dialog of the task started most recently. Each task creates a new one in
    // onPreExecute and hides it in onPostExecute through GlobalVariables.ProgressDialogStatic.
    ProgressDialog Dialog;
    Button mylistings;
    // DISTRICT_ID of the chosen district. It is set in the district listener and passed to the
    // taluka, category and search calls.
    String distkey;
    // CategoryName of the chosen category, passed as the second argument of the search call.
    String agencyName;
    // Taluka IDs parallel to the taluka spinner labels. Entry 0 is "0" for all talukas, and entry
    // i + 1 is the TalukaID of record i.
    private ArrayList<String> listTalukaId;
    private Spinner spinnerTaluka;
    // Made visible only after their spinners have been loaded, in AsyncAgencyByDistrict and
    // AsyncTaluka.
    private FrameLayout frameAgency, frameTaluka;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // A missing preference reads as 1, so Gujarati is the default. The value 1 selects
        // Gujarati, 8 selects English, and any other value falls back to the FarmerLanguage column
        // of tblUser.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {
            Locale dl = new Locale("gu");
            Locale.setDefault(dl);
            Configuration config = new Configuration();
            config.locale = dl;
            // The configuration is updated before setContentView, so the layout and string
            // resources load in the chosen language.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale dl = new Locale("en");
            Locale.setDefault(dl);
            Configuration config = new Configuration();
            config.locale = dl;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            // Only the first row of tblUser is read. If the table is empty, the locale is left
            // unchanged and selectedLanguage keeps the preference value.
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The column text is parsed as an int. A null value becomes the string "null", and
                // any non-numeric text makes parseInt throw NumberFormatException, which is not
                // caught here. Within this branch, 1 gives Gujarati and any other number gives
                // English.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale dl = new Locale("gu");
                    Locale.setDefault(dl);
                    Configuration config = new Configuration();
                    config.locale = dl;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    Locale dl = new Locale("en");
                    Locale.setDefault(dl);
                    Configuration config = new Configuration();
                    config.locale = dl;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            // Closed whenever a cursor was returned, including when it is empty.
            if (cursor != null) cursor.close();
        }
        setContentView(R.layout.activity_vyapardirectorybydist);
        container = (LinearLayout) findViewById(R.id.container);
        frameAgency = (FrameLayout) findViewById(R.id.frameAgency);
        frameTaluka = (FrameLayout) findViewById(R.id.frameTaluka);
        LayoutInflater inflater = getLayoutInflater();
        View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
        // The result area starts empty.
        container.removeAllViews();
        container.refreshDrawableState();
        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerAgency = (Spinner) findViewById(R.id.spinnerAgency);
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);
        if (GlobalVariables.selectedLanguage == 1) {
            // Placeholder at index 0 of the district list. The search handler treats position 0 as
            // "nothing chosen".
            spinner2list.add("---પસંદ કરો---");
        } else {
            spinner2list.add("---Pasand Karo---");
        }
        // The override draws drop-down rows as black text on white, and the same override is
        // repeated for every spinner adapter below. It looks up R.id.spinnerTarget in
        // R.layout.spinner_layout_client, so that layout must contain such a view.
        dataAdapter_2 = new ArrayAdapter(VyaparDirectoryByDist.this,
                R.layout.spinner_layout_client,
                spinner2list) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                return mView;
            }
        };
        spinnerDist.setAdapter(dataAdapter_2);
        // Clearing and re-adding leaves spinner2list holding only the placeholder, which is where
        // AsyncDistrict starts appending names. The adapter was built on this same list object, so
        // it sees the change.
        spinner2list.clear();
        if (GlobalVariables.selectedLanguage == 1) {
            spinner2list.add("---પસંદ કરો---");
        } else {
            spinner2list.add("---Pasand Karo---");
        }
        spinnerDist.setSelection(0);
        // spinner3list is primed with its placeholder, but spinnerAgency gets no adapter until a
        // district is picked or the district load fails.
        spinner3list.clear();
        if (GlobalVariables.selectedLanguage == 1) {
            spinner3list.add("---પસંદ કરો---");
        } else {
            spinner3list.add("---Pasand Karo---");
        }
        spinnerAgency.setSelection(0);
        // District loading starts only when there is a network connection. Without one, only a
        // toast is shown and spinnerDist keeps just the placeholder.
        if (GlobalVariables.isNetworkConnection(VyaparDirectoryByDist.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(VyaparDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Position 0 in either spinner is the placeholder, so a search needs both a
                // district and a category. The taluka spinner is not checked; strTalukaId carries
                // whatever its listener last stored.
                int position = spinnerDist.getSelectedItemPosition();
                int position1 = spinnerAgency.getSelectedItemPosition();
                if (position == 0) {
                    Toast.makeText(VyaparDirectoryByDist.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                } else if (position1 == 0) {
                    Toast.makeText(VyaparDirectoryByDist.this, R.string.selectcategory, Toast.LENGTH_LONG).show();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
                    // Old cards are removed before the new results arrive.
                    container.removeAllViews();
                    container.refreshDrawableState();
                    if (GlobalVariables.isNetworkConnection(VyaparDirectoryByDist.this)) {
                        new AgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(VyaparDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    // Runs the directory search with distkey, agencyName and strTalukaId and turns each returned
    // record into one card in container, hiding any field whose value is "anyType{}". The phone
    // and mobile fields open a call confirmation, the website field opens a browser and the email
    // field becomes a mailto link.
    public class AgencyDetails extends AsyncTask<Void, Integer, String> {
        protected void onPreExecute() {
            Dialog = new ProgressDialog(VyaparDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this,
                    Dialog, true, "Please Wait..."
            );
            // The global copy is cleared while the search runs. onPostExecute replaces it with the
            // result, even when that result is null.
            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Reset first, so that if the call throws the field stays null and onPostExecute
                // shows the "no directory" toast instead of old results.
                ViewAgencyDetailsCollection = null;
                ViewAgencyDetailsCollection = WebServices.VyaparDirectorySearch1
                        (distkey, agencyName, strTalukaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String File_path) {

            // The dialog is dismissed before the cards are built, so it also closes when the
            // result is empty.
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;
            // A null or empty result shows R.string.nodirectory and adds no cards.
            if (ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size() > 0) {
                for (int i = 0; i < ViewAgencyDetailsCollection.size(); i++) {
                    LayoutInflater inflater = getLayoutInflater();
                    // Each record gets a fresh copy of R.layout.dyanamic_layout, so each card has
                    // its own views and click listeners.
                    View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
                    TextView textagency = (TextView) myLayout.findViewById(R.id.agencyname);
                    TextView textoffice = (TextView) myLayout.findViewById(R.id.officename);
                    TextView textname = (TextView) myLayout.findViewById(R.id.name);
                    TextView textpost = (TextView) myLayout.findViewById(R.id.post);
                    TextView textaddress = (TextView) myLayout.findViewById(R.id.address);
                    TextView textcity = (TextView) myLayout.findViewById(R.id.city);
                    final TextView textphoneno = (TextView) myLayout.findViewById(R.id.phone);
                    final TextView textmobileno = (TextView) myLayout.findViewById(R.id.Mobile);
                    TextView textfax = (TextView) myLayout.findViewById(R.id.fax);
                    final TextView textweb = (TextView) myLayout.findViewById(R.id.web);
                    final TextView textemailid = (TextView) myLayout.findViewById(R.id.agency_email_id);
                    // Every record must hold each key read below. A missing key returns null, and
                    // the equals call then throws NullPointerException, leaving the remaining
                    // cards unbuilt. The value "anyType{}" marks an empty field and hides its
                    // view.
                    if (ViewAgencyDetailsCollection.get(i).get("CategoryName").equals("anyType{}")) {
                        textagency.setVisibility(View.GONE);
                    } else {
                        textagency.setVisibility(View.VISIBLE);
                        textagency.setText(ViewAgencyDetailsCollection.get(i).get("CategoryName"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("OfficeName").equals("anyType{}")) {
                        textoffice.setVisibility(View.GONE);
                    } else {
                        textoffice.setVisibility(View.VISIBLE);
                        textoffice.setText(ViewAgencyDetailsCollection.get(i).get("OfficeName"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("ContactPerson").equals("anyType{}")) {
                        textname.setVisibility(View.GONE);
                    } else {
                        textname.setVisibility(View.VISIBLE);
                        textname.setText(ViewAgencyDetailsCollection.get(i).get("ContactPerson"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Post").equals("anyType{}")) {
                        textpost.setVisibility(View.GONE);
                    } else {
                        textpost.setVisibility(View.VISIBLE);
                        textpost.setText(ViewAgencyDetailsCollection.get(i).get("Post"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Address").equals("anyType{}")) {
                        textaddress.setVisibility(View.GONE);
                    } else {
                        textaddress.setVisibility(View.VISIBLE);
                        textaddress.setText(ViewAgencyDetailsCollection.get(i).get("Address"));
                    }
                    // Only DistrictName decides whether the location line shows. TalukaName and
                    // VillageName are appended when the keys exist, so DistrictName "A",
                    // TalukaName "B" and VillageName "C" display as "A-B-C".
                    if (ViewAgencyDetailsCollection.get(i).get("DistrictName").equals("anyType{}")) {
                        textcity.setVisibility(View.GONE);
                    } else {
                        textcity.setVisibility(View.VISIBLE);
                        if (ViewAgencyDetailsCollection.get(i).containsKey("DistrictName")) {
                            textcity.setText(ViewAgencyDetailsCollection.get(i).get("DistrictName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("TalukaName")) {
                            textcity.append("-" + ViewAgencyDetailsCollection.get(i).get("TalukaName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("VillageName")) {
                            textcity.append("-" + ViewAgencyDetailsCollection.get(i).get("VillageName"));
                        }
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("PhoneNo").equals("anyType{}")) {
                        textphoneno.setVisibility(View.GONE);
                    } else {
                        textphoneno.setVisibility(View.VISIBLE);
                        textphoneno.setText(ViewAgencyDetailsCollection.get(i).get("PhoneNo"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("MobileNo").equals("anyType{}")) {
                        textmobileno.setVisibility(View.GONE);
                    } else {
                        textmobileno.setText(ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                        textmobileno.setVisibility(View.VISIBLE);
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("FaxNo").equals("anyType{}")) {
                        textfax.setVisibility(View.GONE);
                    } else {
                        textfax.setText(ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                        textfax.setVisibility(View.VISIBLE);
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Email").equals("anyType{}")) {
                        textemailid.setVisibility(View.GONE);
                    } else {
                        textemailid.setVisibility(View.VISIBLE);
                        // The address serves as both the visible text and the mailto target.
                        // LinkMovementMethod is what makes the link in the Html-built text respond
                        // to taps.
                        String text1 = ViewAgencyDetailsCollection.get(i).get("Email");
                        String mailto =
                                "mailto:" + ViewAgencyDetailsCollection.get(i).get("Email");
                        textemailid.setText(Html.fromHtml("<a href=\"" + mailto + "\">" + text1 + "</a>"));
                        textemailid.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}")) {
                        textweb.setVisibility(View.GONE);
                    } else {
                        textweb.setVisibility(View.VISIBLE);
                        textweb.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }
                    // The listeners below read the TextView text at click time rather than the
                    // map, so they act on whatever the view shows.
                    container.addView(myLayout);
                    // Tapping the mobile number asks for confirmation first. OK then opens the
                    // dialer with ACTION_VIEW on a tel: URI, so text "12345" becomes "tel:12345".
                    textmobileno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(VyaparDirectoryByDist.this);
                            dialog.setMessage("Call " + textmobileno.getText().toString() + " ?")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse("tel:" + textmobileno.getText().toString()));
                                                    // FLAG_ACTIVITY_NEW_TASK is needed because the
                                                    // intent is started from the application context
                                                    // rather than from the activity.
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getApplicationContext().startActivity(i);
                                                }
                                            });
                            dialog.create().show();
                        }
                    });
                    // Same confirm-then-dial flow as the mobile number, applied to the phone
                    // field.
                    textphoneno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(VyaparDirectoryByDist.this);
                            dialog.setMessage("Call " + textphoneno.getText().toString() + " ?")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse("tel:" + textphoneno.getText().toString()));
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getApplicationContext().startActivity(i);
                                                }
                                            });
                            dialog.create().show();
                        }
                    });
                    textweb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse(textweb.getText().toString());
                                if (!textweb.getText().toString().startsWith("http://") &&
                                        !textweb.getText().toString().startsWith("https://")) {
                                    uri = Uri.parse("http://" + textweb.getText().toString());
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            } catch (Exception e) {
                                Log.e("", "");
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(VyaparDirectoryByDist.this,
                        getResources().getString(R.string.nodirectory),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Fetches the categories for distkey and strTalukaId and loads them into spinnerAgency.
    // Picking one stores its CategoryName in agencyName for the search.
    public class AsyncAgencyByDistrict extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(VyaparDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this,
                    Dialog, true, "Please Wait..."
            );
            GlobalVariables.ViewAgencyByDistrictCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                ViewAgencyByDistrictCollection = WebServices.VyaparDirectoryCategoryByDistrictTaluka
                        (distkey, strTalukaId);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed call leaves the field null, which sends onPostExecute into the empty
                // branch.
                ViewAgencyByDistrictCollection = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String File_path) {
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog, false, "Please Wait...");
            // The result is published as GlobalVariables.ViewVyaparDirectoryCollection, including
            // when it is null.
            GlobalVariables.ViewVyaparDirectoryCollection = ViewAgencyByDistrictCollection;
            if (ViewAgencyByDistrictCollection != null && ViewAgencyByDistrictCollection.size() > 0) {
                // The list is rebuilt from scratch, so categories from an earlier district or
                // taluka do not linger after the placeholder.
                spinner3list.clear();
                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }
                for (int i = 0; i < ViewAgencyByDistrictCollection.size(); i++) {
                    spinner3list.add(ViewAgencyByDistrictCollection.get(i).get("CategoryName"));
                    // The adapter and listener are set again on every pass of the loop. After the
                    // last pass, spinnerAgency shows the placeholder followed by every
                    // CategoryName in order.
                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(),
                            R.layout.spinner_layout_client,
                            spinner3list) {
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return mView;
                        }
                    };
                    // frameAgency is shown only in this non-empty branch.
                    frameAgency.setVisibility(View.VISIBLE);
                    spinnerAgency.setAdapter(dataAdapter_2);
                    spinnerAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the placeholder and leaves agencyName untouched. Any
                            // other position p takes record p - 1, so with categories [X, Y]
                            // position 2 gives Y. Clearing container drops the cards from the
                            // previous search.
                            if (position != 0) {
                                LayoutInflater inflater = getLayoutInflater();
                                View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
                                container.removeAllViews();
                                container.refreshDrawableState();
                                if (ViewAgencyByDistrictCollection.size() > 0) {
                                    agencyName = ViewAgencyByDistrictCollection.get(position - 1).get("CategoryName");
                                } else {
                                    agencyName = ViewAgencyByDistrictCollection.get(position).get("CategoryName");
                                }
                            }
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            } else {
                // With no categories, the spinner is reset to just the placeholder, so search
                // stays blocked, and the R.string.nodepts toast is shown. frameAgency's visibility
                // is not changed here.
                spinner3list.clear();
                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }
                dataAdapter_2 = new ArrayAdapter(getApplicationContext(),
                        R.layout.spinner_layout_client,
                        spinner3list) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };
                spinnerAgency.setAdapter(dataAdapter_2);
                spinnerAgency.setSelection(0);
                Toast.makeText(VyaparDirectoryByDist.this, getString(R.string.nodepts), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Loads the district list at startup and binds spinnerDist; picking a district starts the
    // taluka step.
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(VyaparDirectoryByDist.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog, true, "Please Wait...");
            GlobalVariables.ViewDistrictCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An exception leaves ViewDistrictCollection null, which leads to the "No
                // Districts" branch.
                ViewDistrictCollection = WebServices.VyaparDirectoryDistrict();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String File_path) {
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewDistrictCollection = ViewDistrictCollection;
            if (ViewDistrictCollection != null && ViewDistrictCollection.size() > 0) {
                // Names are appended after the placeholder that onCreate left in spinner2list, so
                // district i lands at index i + 1.
                for (int i = 0; i < ViewDistrictCollection.size(); i++) {
                    // Only language 1 shows Gujarati district names. Every other value, including
                    // values read from tblUser, shows the English names.
                    if (GlobalVariables.selectedLanguage != 1) {
                        spinner2list.add(ViewDistrictCollection.get(i).get(DISTRICT_NAME));
                    } else {
                        spinner2list.add(ViewDistrictCollection.get(i).get(DISTRICT_NAME_G));
                    }
                    // The adapter is rebound on every pass. After the last pass, the spinner lists
                    // every district after the placeholder.
                    dataAdapter_2 = new ArrayAdapter(getApplicationContext(),
                            R.layout.spinner_layout_client,
                            spinner2list) {
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View mView = super.getDropDownView(position, convertView, parent);
                            txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return mView;
                        }
                    };
                    spinnerDist.setAdapter(dataAdapter_2);
                    spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position p maps to district record p - 1, and that record's
                            // DISTRICT_ID becomes distkey. With districts [D1, D2], choosing
                            // position 1 gives D1's ID.
                            if (position != 0) {
                                LayoutInflater inflater = getLayoutInflater();
                                View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
                                container.removeAllViews();
                                container.refreshDrawableState();
                                if (ViewDistrictCollection.size() > 0) {
                                    distkey = ViewDistrictCollection.get(position - 1).get(DISTRICT_ID);
                                } else {
                                    distkey = ViewDistrictCollection.get(position).get(DISTRICT_ID);
                                }
                                // The category spinner is reset to only its placeholder before
                                // talukas load, so search stays blocked until a category for the
                                // new district is picked.
                                spinner3list.clear();
                                if (GlobalVariables.selectedLanguage == 1) {
                                    spinner3list.add("---પસંદ કરો---");
                                } else {
                                    spinner3list.add("---Pasand Karo---");
                                }
                                dataAdapter_2 = new ArrayAdapter(getApplicationContext(),
                                        R.layout.spinner_layout_client,
                                        spinner3list) {
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        View mView = super.getDropDownView(position, convertView, parent);
                                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        return mView;
                                    }
                                };
                                spinnerAgency.setAdapter(dataAdapter_2);
                                spinnerAgency.setSelection(0);
                                // The taluka fetch starts here without the network check used
                                // elsewhere. Its result then drives the category fetch.
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            } else {
                // On failure, the category spinner is reset to its placeholder, spinnerDist keeps
                // only its placeholder, and a fixed English toast is shown.
                spinner3list.clear();
                if (GlobalVariables.selectedLanguage == 1) {
                    spinner3list.add("---પસંદ કરો---");
                } else {
                    spinner3list.add("---Pasand Karo---");
                }
                dataAdapter_2 = new ArrayAdapter(getApplicationContext(),
                        R.layout.spinner_layout_client,
                        spinner3list) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };
                spinnerAgency.setAdapter(dataAdapter_2);
                spinnerAgency.setSelection(0);
                Toast.makeText(VyaparDirectoryByDist.this, "No Districts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Fetches talukas for distkey and binds spinnerTaluka with an all-talukas entry first. Picking
    // an entry stores its ID in strTalukaId and starts AsyncAgencyByDistrict.
    public class AsyncTaluka extends AsyncTask<Void, Integer, List<HashMap<String, String>>> {

        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
            // Wrapped in try so that a failure while showing the dialog does not stop the fetch.
            try {
                Dialog = new ProgressDialog(VyaparDirectoryByDist.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog, true, "Please Wait...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... params) {
            try {
                // When distkey equals "9999", no call is made and TalukaDataCollection stays null,
                // so the spinner holds only the all-talukas entry. A null distkey is still passed
                // to the call.
                if ((distkey == null) || (!distkey.equals("9999"))) {
                    TalukaDataCollection = WebServices.TalukaTableByDistrictID(distkey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute reads this field rather than its parameter; both refer to the same
            // list.
            return TalukaDataCollection;

        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> alist) {
            GlobalVariables.ProgressDialogStatic(VyaparDirectoryByDist.this, Dialog,
                    false, "Please Wait..."
            );
            try {
                // Rebuilt on every run, so the IDs stay in step with the labels built alongside
                // them.
                listTalukaId = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> namesENG = new ArrayList<String>();
                ArrayList<String> namesGUJ = new ArrayList<String>();
                // Entry 0 is always "0", the all-talukas choice. With two records the IDs become
                // ["0", id1, id2], and the English and Gujarati labels line up with them one for
                // one.
                listTalukaId.add("0");
                namesENG.add("---Badha Taluka---");
                namesGUJ.add("---બધા તાલુકા---");
                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    // Published only when non-empty, so an empty result leaves the previous global
                    // list in place.
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;
                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        // The "" + value concatenation turns a missing name into the text "null"
                        // rather than a null entry.
                        namesENG.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        namesGUJ.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }
                // The label set follows the default locale set in onCreate, not selectedLanguage.
                // Language "gu" gives the Gujarati names, and anything else gives the English
                // names.
                String currentLang = Locale.getDefault().getLanguage();
                if (currentLang.equalsIgnoreCase("gu")) {
                    names = namesGUJ;
                } else {
                    names = namesENG;
                }
                ArrayAdapter dataAdapter = new ArrayAdapter(VyaparDirectoryByDist.this,
                        R.layout.spinner_layout_client,
                        names) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };
                // frameTaluka is shown even when only the all-talukas entry exists.
                frameTaluka.setVisibility(View.VISIBLE);
                spinnerTaluka.setAdapter(dataAdapter);
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Any position whose ID is not "-1", position 0 included, stores that ID
                        // and triggers the category fetch; position 0 fetches for the whole
                        // district. An ID of "-1" stores "0" without fetching.
                        if (listTalukaId != null && listTalukaId.size() > 0
                                && !listTalukaId.get(pos).equals("-1")) {
                            strTalukaId = listTalukaId.get(pos);
                            LayoutInflater inflater = getLayoutInflater();
                            View myLayout = inflater.inflate(R.layout.dyanamic_layout, null);
                            // Clears cards from earlier searches, since the filter has changed.
                            container.removeAllViews();
                            container.refreshDrawableState();
                            // Without a connection, only a toast is shown and spinnerAgency keeps
                            // its previous contents.
                            if (GlobalVariables.isNetworkConnection(VyaparDirectoryByDist.this)) {
                                new AsyncAgencyByDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(VyaparDirectoryByDist.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strTalukaId = "0";
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception e) {
                // Any exception while building the spinner is printed, and the spinner keeps its
                // previous adapter.
                e.printStackTrace();
            }
        }
    }
}
