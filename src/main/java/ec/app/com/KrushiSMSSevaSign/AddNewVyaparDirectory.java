/*
 * Collects a new directory entry and submits it through a web service: a district, an optional
 * taluka and village, a category or a newly typed category name, an office name, and contact
 * details. When the screen resumes it loads the districts. Picking a district starts the category
 * and taluka loads, and picking a taluka starts the village load. These background tasks and the
 * submit handler share the selected-id fields, agencyName and one progress Dialog field. Submit
 * checks the form in a fixed order before starting the insert task, which closes the screen only
 * when the server's first row reports a positive result.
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
import java.util.regex.Pattern;

public class AddNewVyaparDirectory extends AppCompatActivity {
    public String tag_json_obj = "json_obj_req";
    /**
     * Progress indicator shared by the tasks. Each onPreExecute that shows progress puts a new
     * instance here, and each onPostExecute hides whichever instance the field holds at that
     * moment.
     */
    ProgressDialog Dialog;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    /**
     * Rows returned by the insert call. onPostExecute reads only the "Msg" and "Result" keys of
     * the first row.
     */
    List<HashMap<String, String>> ViewAddNewCollection;
    List<HashMap<String, String>> ViewDistrictCollection;
    ArrayList<String> spinner1list = new ArrayList<>();
    ArrayList<String> spinner2list = new ArrayList<>();
    /**
     * Entries of the category spinner. It is cleared and refilled on every category load, so
     * repeated loads do not pile up entries.
     */
    ArrayList<String> spinner3list = new ArrayList<>();
    TextView txtSpinnerText;
    /**
     * Category rows from the last category load. The category spinner maps its positions back into
     * this list.
     */
    List<HashMap<String, String>> ViewCategoryCollection;
    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";
    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";
    String distkey;
    /**
     * DistList, DistListG and DistId are parallel: index i in each refers to the same district,
     * and index 0 is the placeholder. DistListDisp is one of the first two, picked by the default
     * locale.
     */
    List<String> DistList, DistListDisp, DistListG, DistId;
    /**
     * Category name sent with the insert. The category spinner sets it, and submit replaces it
     * with the etDept text when "add new category" is selected.
     */
    String agencyName = "";
    /**
     * Local database used only to read the stored FarmerLanguage when the preference gives no
     * known language code.
     */
    private KMDataStorage nvDataStorageObject;
    TextView addnewdir;
    EditText etContactPerson;
    EditText etPost;
    EditText etofficeName, etDept;
    EditText etAdd;
    EditText etphoneno;
    EditText etmobile;
    EditText etfax;
    EditText etEmail;
    EditText etwebsite;
    Spinner spinnerDist,spinnerTaluka,spinnerVillage,spinnerDept;
    ArrayAdapter dataAdapterDist;
    /**
     * listTalukaId, listTalukaName and listTalukaNameG are parallel lists rebuilt by each taluka
     * load. Position 0 is the placeholder, with id "-1".
     */
    List<String> listTalukaId;
    List<String> listTalukaName;
    List<String> listTalukaNameDisp;
    List<String> listTalukaNameG;
    public ArrayAdapter<String> dataAdapterTaluka;
    /**
     * Selected ids passed to the insert. The taluka and village ids become null when their
     * placeholders are picked, and the insert task turns null back into "0" before sending.
     */
    String strDistId = "0";
    String strTalukaId = "0";
    String strVillageId = "0";
    public ArrayAdapter<String> dataAdapterVillage;
    /**
     * Parallel village lists with the same layout as the taluka lists: placeholder id "-1" at
     * position 0, then one entry per returned row.
     */
    List<String> listVillageId;
    List<String> listVillageName;
    List<String> listVillageNameDisp;
    List<String> listVillageNameG;
    String strVillageName;
    FrameLayout frame1,frame2,frame3;
    LinearLayout container;
    TextView tvBack;
    private AppController myApp;

    /**
     * The storage object is built at construction, so onCreate and onResume can both query it.
     */
    public AddNewVyaparDirectory() {
        nvDataStorageObject = new KMDataStorage(this);
    }

    /**
     * True only for non-empty text that Android's Patterns.PHONE matches in full. Submit also
     * requires exactly 10 characters after trimming, but it passes the untrimmed text here.
     */
    private static boolean isValidMobileNumber(String str) {
        return !TextUtils.isEmpty(str) && Patterns.PHONE.matcher(str).matches();
    }

    /**
     * The anchored regex accepts an optional leading minus, digits, at most one dot, and then more
     * digits, so it needs at least two digits. For example "0791234567" passes, "079-1234567"
     * fails, and "0791234567 " with a trailing space fails even though its trimmed length is 10.
     */
    private static boolean isValidPhoneNumber(String str) {
        return Pattern.compile("^[-]?[0-9]+[\\.]?[0-9]+$").matcher(str.toString()).find();

    }

    /**
     * Sets up the secure window, applies the stored language, then sets the layout. onResume applies
     * the language again, so a changed choice takes effect whenever the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, and it shows the
        // window blank in the recent-apps view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // Preference "key_name" defaults to 1. A value of 1 selects Gujarati and 8 selects
        // English. Any other value falls back to the FarmerLanguage column stored in tblUser.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {

            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updating the resources configuration here, before setContentView, makes the layout
            // inflate with strings for the chosen language.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        } else if (GlobalVariables.selectedLanguage == 8) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        } else {
            // Only the first row is read. A FarmerLanguage of 1 gives Gujarati and any other
            // number gives English. If the table is empty, the locale stays as it was.
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Concatenating with "" turns a null column into the text "null", which parseInt
                // then rejects by throwing.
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
            if (cursor != null) cursor.close();
        }
        // Inflated only after the locale is set. The view lookups and listeners are attached later
        // in onResume.
        setContentView(R.layout.activity_addnew_vyapardirectory);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        // The locale is applied again on every resume. The lists built by the tasks below choose
        // Gujarati or English names through Locale.getDefault(), so they follow the choice in
        // force when each task finishes.
        GlobalVariables.selectedLanguage = getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE)
                .getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {

            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());

        } else if (GlobalVariables.selectedLanguage == 8) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());

        } else {
            // Same fallback as in onCreate: the first row's FarmerLanguage decides between
            // Gujarati and English, and the cursor is closed either way.
            Cursor cursor = nvDataStorageObject
                    .generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(""
                        + cursor.getString(cursor
                        .getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {

                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                } else {

                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getResources().updateConfiguration(config,
                            getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) cursor.close();
        }
        // All view lookups and listeners are set up here, not in onCreate. They are therefore
        // redone on every resume, together with a fresh district load.
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Asks for confirmation before leaving the app to place a call. Cancel has an empty
        // handler because the dialog dismisses itself.
        TextView tvCall = (TextView) findViewById(R.id.tollfree);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder adb = new AlertDialog.Builder(
                        AddNewVyaparDirectory.this,
                        AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                adb.setIcon((android.graphics.drawable.Drawable) getResources()
                        .getDrawable(android.R.drawable.ic_menu_call));
                adb.setTitle(("Call 1800 555 0100"+ " ?")).setNegativeButton(
                        "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in.
                        // It does not place the call directly.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + "1800 555 0100"));
                        // The activity is started from the application context, not from this
                        // activity, and that context requires FLAG_ACTIVITY_NEW_TASK.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(callIntent);

                    }
                });
                AlertDialog alert = adb.create();
                alert.show();

            }
        });
        TextView tvDeveloped = (TextView) findViewById(R.id.tvDeveloped);
        tvDeveloped.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));

        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);
        spinnerVillage = (Spinner) findViewById(R.id.spinnerVillage);
        spinnerDept=(Spinner) findViewById(R.id.spinnerDept);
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
        // The district lists are recreated on each resume, so the district load that follows
        // appends to fresh lists and does not duplicate entries.
        DistListG = new ArrayList<>();
        DistList = new ArrayList<>();
        DistId = new ArrayList<>();
        // Placeholder at index 0 in all three parallel lists. The real districts start at index 1.
        DistList.add( "-Jillo Pasand karo-");
        DistListG.add( "-જિલ્લો પસંદ કરો-");
        DistId.add( "-1");
        // Districts load only when online. Offline, no adapter is set on the district spinner
        // during this pass.
        boolean isConnected = GlobalVariables.isNetworkConnection(AddNewVyaparDirectory.this);
        if (isConnected) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
        }
        addnewdir = (TextView) findViewById(R.id.tvok);
        // flag and flag1 live on the listener and persist between taps, but each tap assigns both
        // before testing them.
        addnewdir.setOnClickListener(new View.OnClickListener() {
            public boolean flag = true;
            public boolean flag1 = true;

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at tap time, because the insert needs the network.
                boolean isConnected = GlobalVariables.isNetworkConnection(AddNewVyaparDirectory.this);
                if (isConnected) {
                    // Position 1 is the "add new category" entry, and then the agency name comes
                    // from the free-text field. For any other position, agencyName is what the
                    // category spinner listener last stored ("" for the placeholder).
                    if(spinnerDept.getSelectedItemPosition()==1){
                        // With "add new category" selected, the typed category name replaces any
                        // name stored earlier.
                        agencyName = etDept.getText().toString();
                    }

                    // "-1" is the id of the district placeholder. strDistId starts as "0" and
                    // changes when a district is picked while online or the placeholder is picked.
                    if (strDistId != "0" && strDistId != null && !strDistId.equalsIgnoreCase("-1")) {
                        // At least one of mobile or phone must be non-blank. Each filled field is
                        // then checked on its own, and an empty one counts as valid.
                        if ((etmobile.getText().toString().trim().length() > 0) || (etphoneno.getText().toString().trim().length() > 0)) {
                            if (etmobile.getText().toString().trim().length() > 0) {
                                // The mobile number must have exactly 10 characters after trimming
                                // and must pass Patterns.PHONE. For example "98765 43210" fails
                                // because its trimmed length is 11.
                                if (!(etmobile.getText().toString().trim().length() == 10) || !isValidMobileNumber(etmobile.getText().toString())) {
                                    flag = false;
                                    // A bad mobile number shows the validnos toast here, and again
                                    // in the else branch further down when flag is tested.
                                    Toast.makeText(AddNewVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                } else {
                                    flag = true;
                                }
                            } else {
                                flag = true;
                            }

                            if (etphoneno.getText().toString().trim().length() > 0) {
                                // The phone number needs 10 trimmed characters and must pass the
                                // digit regex, so separators such as "-" or spaces in the middle
                                // reject it.
                                if (!(etphoneno.getText().toString().trim().length() == 10) || !isValidPhoneNumber(etphoneno.getText().toString())) {
                                    flag1 = false;
                                    Toast.makeText(AddNewVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                } else {
                                    flag1 = true;
                                }
                            } else {
                                flag1 = true;
                            }
                            // Past the number checks, the email is optional. Both the email and
                            // no-email paths still require a non-blank category name and a
                            // non-blank office name.
                            if (flag && flag1) {
                                flag = true;
                                flag1 = true;
                                // A non-blank email must match Patterns.EMAIL_ADDRESS after
                                // trimming, or submission stops with the validemail toast.
                                if (etEmail.getText().toString().trim().length() > 0) {
                                    if (!isValidMail(etEmail.getText().toString().trim())) {
                                        Toast.makeText(AddNewVyaparDirectory.this, R.string.validemail, Toast.LENGTH_LONG).show();
                                    } else {
                                        // When agencyName is blank, for example after the category
                                        // placeholder set it to "", the user is asked for the
                                        // department name and nothing is sent.
                                        if (agencyName == null || agencyName.toString().trim().length() <= 0 || etofficeName.getText().toString().trim().length() <= 0) {
                                            Toast.makeText(AddNewVyaparDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                        } else
                                            new AsyncAddNewDir().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }

                                } else if (((agencyName == null || agencyName.toString().trim().length() <= 0) || etofficeName.getText().toString().trim().length() <= 0)) {
                                    // The no-email path runs the same category and office-name
                                    // check.
                                    Toast.makeText(AddNewVyaparDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                } else
                                    new AsyncAddNewDir().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else
                                Toast.makeText(AddNewVyaparDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                        } else {
                            // Shown when both number fields are blank.
                            Toast.makeText(AddNewVyaparDirectory.this, R.string.emptyno, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Shown when no district has been picked, or when the placeholder was
                        // picked last.
                        Toast.makeText(AddNewVyaparDirectory.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddNewVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    // method for checking validation of email id
    private boolean isValidMail(String email) {
        // Android's Patterns.EMAIL_ADDRESS must match the whole string, so anything before or
        // after the address fails.
        boolean check;
        check = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        return check;

    }

    /**
     * Sends the form to the insert service and turns the reply into a toast, closing the screen on
     * success.
     */
    public class AsyncAddNewDir extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(AddNewVyaparDirectory.this,
                    R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, true,
                    "Please Wait...");
            // Clears the shared global result, so other readers do not see the previous insert's
            // reply while this one runs.
            GlobalVariables.ViewAddNewCollection = null;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                String contactperson, post, officename, address, mobile, phone, fax, email, website;
                // The field values are read when the background work starts, not when submit was
                // tapped.
                contactperson = etContactPerson.getText().toString();
                post = etPost.getText().toString();
                officename = etofficeName.getText().toString();
                address = etAdd.getText().toString();
                mobile = etphoneno.getText().toString();
                phone = etmobile.getText().toString();
                fax = etfax.getText().toString();
                email = etEmail.getText().toString();
                website = etwebsite.getText().toString();
                // The taluka and village placeholders set these ids to null. "0" is sent instead,
                // and the fields keep "0" afterwards.
                if(strTalukaId==null) {
                    strTalukaId = "0";
                }
                if(strVillageId==null){
                    strVillageId="0";
                }
                // If the call throws, ViewAddNewCollection is set to null and onPostExecute
                // shows the failure message.
                ViewAddNewCollection = WebServices.VyaparDirectoryInsert( agencyName, contactperson, post, officename, address, strDistId, strTalukaId, strVillageId, mobile, phone, fax, email, website);
            } catch (Exception e) {
                // The exception is only logged. The null result sends onPostExecute to the failure
                // toast.
                Log.i("", e.getLocalizedMessage() + "error");
                ViewAddNewCollection = null;
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, false,
                    "Please Wait...");

            // Published to the global even when null, so other readers see that this attempt
            // failed.
            GlobalVariables.ViewAddNewCollection = ViewAddNewCollection;

            // An empty reply list is treated like a failed call.
            if (ViewAddNewCollection != null && ViewAddNewCollection.size() > 0) {

                // The server's own "Msg" text from the first row is shown as is, whether the
                // insert succeeded or not.
                Toast.makeText(AddNewVyaparDirectory.this,
                        ""
                                + ViewAddNewCollection.get(0).get("Msg")
                                .toString(),Toast.LENGTH_LONG).show();
                // "Result" is parsed as an int. For example "1" closes the screen, while "0" or a
                // negative value keeps the form open for correction.
                if (Integer.parseInt(ViewAddNewCollection.get(0).get("Result")) > 0) {
                    finish();
                }
            } else {
                Toast.makeText(AddNewVyaparDirectory.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the talukas of strDistId and resets the village spinner. It shows no progress dialog
     * of its own and runs in parallel with the category load.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected String doInBackground(Void... arg0) {

            // ----------- WEB SERVICE GET INFO ----------------
            try {
                // On an exception the collection stays null, and onPostExecute builds a list
                // holding only the placeholder.
                TalukaDataCollection = WebServices
                        .TalukaTableByDistrictID(strDistId);
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // New lists on every run, so the talukas of a previously picked district are
                // dropped.
                listTalukaId = new ArrayList<String>();
                listTalukaName = new ArrayList<String>();
                listTalukaNameG = new ArrayList<String>();
                listTalukaNameDisp = new ArrayList<String>();
                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-તાલુકો પસંદ કરો-");
                // Rows are copied in service order after the placeholder, so service row h sits at
                // spinner position h+1.
                if (TalukaDataCollection != null
                        && TalukaDataCollection.size() > 0) {
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;

                    for (int h = 0; h < TalukaDataCollection.size(); h++) {

                        listTalukaId.add(""
                                + TalukaDataCollection.get(h).get("TalukaID"));

                        listTalukaName.add(""
                                + TalukaDataCollection.get(h)
                                .get("TalukaName"));
                        listTalukaNameG.add(""
                                + TalukaDataCollection.get(h)
                                .get("TalukaNameG"));

                    }
                }
                // The display list is the same object as the chosen name list, not a copy.
                if (Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("gu")) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }

                // Dropdown rows get black text on white. Each row must contain a TextView with id
                // spinnerTarget, and txtSpinnerText is simply overwritten for every row drawn.
                dataAdapterTaluka = new ArrayAdapter<String>(AddNewVyaparDirectory.this,
                        R.layout.spinner_layout_client, listTalukaNameDisp) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView,
                                parent);

                        txtSpinnerText = (TextView) mView
                                .findViewById(R.id.spinnerTarget);

                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));

                        txtSpinnerText.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));

                        return mView;
                    }
                };
                spinnerTaluka.setAdapter(dataAdapterTaluka);
                // The listener reads the listTalukaId field when an item is selected, so it always
                // indexes the list built in this same run.
                spinnerTaluka
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int position, long id) {
                                // A real taluka stores its id and starts the village load. The
                                // placeholder clears both the taluka and village ids.
                                if (listTalukaId != null
                                        && listTalukaId.size() > 0
                                        && !listTalukaId.get(position).equals(
                                        "-1")) {
                                    strTalukaId = listTalukaId
                                            .get(position);
                                    boolean isConnected = GlobalVariables
                                            .isNetworkConnection(AddNewVyaparDirectory.this);
                                    if (isConnected) {
                                        // Runs only when online. Offline, strTalukaId is already
                                        // updated but the village list stays as it was.
                                        new AsyncVillge().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        Toast.makeText(AddNewVyaparDirectory.this,
                                                R.string.internet, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    strTalukaId = null;
                                    strVillageId = null;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }

                        });
                // The village spinner is reset to a placeholder-only list and hidden, so villages
                // of an earlier taluka cannot stay on screen after the district changes.
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp= new ArrayList<String>();
                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");

                if (Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("gu")) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }
                dataAdapterVillage = new ArrayAdapter<String>(AddNewVyaparDirectory.this,
                        R.layout.spinner_layout_client, listVillageNameDisp) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView,
                                parent);

                        txtSpinnerText = (TextView) mView
                                .findViewById(R.id.spinnerTarget);

                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));

                        txtSpinnerText.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));

                        return mView;
                    }
                };
                spinnerVillage.setAdapter(dataAdapterVillage);
                // Stays hidden until a village load finishes and shows it again.
                spinnerVillage.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
        }
    }

    /**
     * Loads the villages of strTalukaId, fills the village spinner, makes it visible and tracks
     * the chosen village.
     */
    public class AsyncVillge extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> VillageDataCollection;
        String currentWardName = null;
        String currentWardId = null;

        @Override
        protected void onPreExecute() {
            try {
                // Replaces the shared Dialog, so this task hides whatever instance the field holds
                // when it ends.
                Dialog = new ProgressDialog(AddNewVyaparDirectory.this,
                        R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, true,
                        "Please Wait...");
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {

            try {
                // No lookup is made when strDistId is "9999", and the spinner then shows only the
                // placeholder. A null district id still performs the lookup.
                if (strDistId == null || !strDistId.equals("9999")) {
                    VillageDataCollection = WebServices
                            .VillageTableByTalukaID(strTalukaId);
                }
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, false,
                    "Please Wait...");
            try {
                // Rebuilt on every run with the placeholder first, so service row h maps to
                // spinner position h+1.
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp= new ArrayList<String>();
                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");
                // The global copy is updated only when rows were returned, so an empty reply keeps
                // the previous global list.
                if (VillageDataCollection != null
                        && VillageDataCollection.size() > 0) {
                    GlobalVariables.VillageDataCollection = VillageDataCollection;

                    for (int h = 0; h < VillageDataCollection.size(); h++) {

                        listVillageId.add(""
                                + VillageDataCollection.get(h).get("VillageID"));

                        listVillageName.add(""
                                + VillageDataCollection.get(h)
                                .get("VillageName"));
                        listVillageNameG.add(""
                                + VillageDataCollection.get(h)
                                .get("VillageNameG"));

                    }
                }
                // The display list aliases either the Gujarati or the English name list, chosen by
                // the default locale at this moment.
                if (Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("gu")) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }
                dataAdapterVillage = new ArrayAdapter<String>(AddNewVyaparDirectory.this,
                        R.layout.spinner_layout_client, listVillageNameDisp) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView,
                                parent);

                        txtSpinnerText = (TextView) mView
                                .findViewById(R.id.spinnerTarget);

                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));

                        txtSpinnerText.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));

                        return mView;
                    }
                };
                spinnerVillage.setAdapter(dataAdapterVillage);
                // Shown here because the taluka load hid it.
                spinnerVillage.setVisibility(View.VISIBLE);
                spinnerVillage
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int position, long id) {
                                if (listVillageId != null
                                        && listVillageId.size() > 0
                                        && !listVillageId.get(position).equals(
                                        "-1")) {
                                    // The name always comes from the English-name list, even when
                                    // the spinner displays Gujarati names.
                                    strVillageId = listVillageId
                                            .get(position);
                                    strVillageName =listVillageName
                                            .get(position);
                                } else {
                                    // The placeholder sets the id to null, and the insert task
                                    // later sends "0" for it.
                                    strVillageId = null;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }

                        });
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
        }
    }

    /**
     * Fetches all districts, fills the district spinner after its placeholder, and wires the
     * selection that starts the category and taluka loads.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> cvDistrictTable;
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(AddNewVyaparDirectory.this,
                    R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, true,
                    "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // No arguments are sent: the service returns the full district table.
                cvDistrictTable = WebServices.DistrictTable();
            } catch (Exception e) {
                // The failure is recorded and the table set to null, so onPostExecute takes the
                // host-switch branch.
                isProb = true;
                cvDistrictTable = null;
                Log.i("", e.getLocalizedMessage() + "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, false,
                    "Please Wait...");
            // Only a non-empty reply fills the spinner. It is published to the global, and each
            // row is appended after the placeholder, so row i lands at spinner position i+1.
            if (cvDistrictTable != null && cvDistrictTable.size() > 0) {
                GlobalVariables.cvDistrictTable = cvDistrictTable;
                for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
                    Log.e("ws", "" + i);
                    DistListG.add(""
                            + GlobalVariables.cvDistrictTable.get(
                            i).get("DistrictNameG"));
                    DistList.add(""
                            + GlobalVariables.cvDistrictTable.get(
                            i).get("DistrictName"));
                    DistId.add(""+GlobalVariables.cvDistrictTable.get(i).get("DistrictID"));
                }

                if (Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("gu")) {
                    DistListDisp = DistListG;
                } else {
                    DistListDisp = DistList;
                }
                // Uses the same black-on-white dropdown styling and the same spinnerTarget id as
                // the other spinners.
                dataAdapterDist = new ArrayAdapter(getApplicationContext(),
                        R.layout.spinner_layout_client, DistListDisp) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView,
                                parent);

                        txtSpinnerText = (TextView) mView
                                .findViewById(R.id.spinnerTarget);

                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));

                        txtSpinnerText.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));

                        return mView;
                    }
                };

                spinnerDist.setAdapter(dataAdapterDist);
                spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        // Position 0 is the placeholder and triggers no lookup. It sets
                        // strDistId to its id "-1", which submit refuses.
                        if (position != 0) {

                            boolean isConnected = GlobalVariables.isNetworkConnection(AddNewVyaparDirectory.this);
                            if (isConnected) {
                                // The id is taken at the same position in DistId. For example
                                // position 1 gives the first returned row's DistrictID. Offline,
                                // strDistId keeps its earlier value and nothing is fetched.
                                strDistId = DistId.get(position);
                                // Both loads run at once on the thread pool, so their finishing
                                // order is not fixed. Only the category load shows progress.
                                new AsyncDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(AddNewVyaparDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strDistId = "-1";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                // Switch to the alternate host for the next attempt
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    // The toggle only affects later calls. This screen retries the district load
                    // only on its next resume.
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }
                // Shown after any failure or empty district reply, with the spinner left without a
                // new adapter.
                Toast.makeText(AddNewVyaparDirectory.this,
                        getString(R.string.failure), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Loads the category list, builds the category spinner with its two fixed leading entries, and
     * keeps agencyName in step with the selection.
     */
    public class AsyncDept extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(AddNewVyaparDirectory.this,
                    R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, true,
                    "Please Wait...");
            // Cleared before the call, so readers of the global list do not get stale categories
            // while this runs.
            GlobalVariables.ViewDeptCollection = null;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Takes no district argument, yet it runs again on each district pick. On an
                // exception the field keeps whatever an earlier run stored.
                ViewCategoryCollection = WebServices.VyaparDirectoryCategory();
            } catch (Exception e) {
                Log.i("", e.getLocalizedMessage() + "error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(AddNewVyaparDirectory.this, Dialog, false,
                    "Please Wait...");
            // Published even when the reply is null or empty. In that case the spinner keeps its
            // previous adapter.
            GlobalVariables.ViewDeptCollection = ViewCategoryCollection;
            if (ViewCategoryCollection != null && ViewCategoryCollection.size() > 0) {
                spinner3list.clear();
                // Two fixed entries come first, so category row i sits at spinner position i+2.
                spinner3list.add("---Select---");
                spinner3list.add("---NAVI CATEGORY ADD KARO---");
                for (int i = 0; i < ViewCategoryCollection.size(); i++) {
                    spinner3list.add(ViewCategoryCollection.get(i).get("CategoryName"));
                }
                // Reuses the dataAdapterDist field for the category adapter. After this the field
                // no longer refers to the district spinner's adapter.
                dataAdapterDist = new ArrayAdapter(getApplicationContext(),
                        R.layout.spinner_layout_client, spinner3list) {
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView,
                                parent);

                        txtSpinnerText = (TextView) mView
                                .findViewById(R.id.spinnerTarget);

                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));

                        txtSpinnerText.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));

                        return mView;
                    }
                };

                spinnerDept.setAdapter(dataAdapterDist);

                spinnerDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        // Positions 0 and 1 are the "Select" and "add new category" entries
                        if (position > 1) {
                            // A real category hides frame1 and stores its name. Position 0 leaves
                            // the visibility and clears agencyName.
                            frame1.setVisibility(View.GONE);
                            // Subtracting 2 maps the position back to its category row. For
                            // example position 4 gives row 2's CategoryName.
                            if(ViewCategoryCollection.size()>0)
                                agencyName = ViewCategoryCollection.get(position - 2).get("CategoryName");
                            else
                                agencyName = ViewCategoryCollection.get(position).get("CategoryName");
                        } else if (position == 1) {
                            // Position 1 shows frame1 and leaves agencyName unchanged. Submit then
                            // takes the name from etDept.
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
        }
    }
}
