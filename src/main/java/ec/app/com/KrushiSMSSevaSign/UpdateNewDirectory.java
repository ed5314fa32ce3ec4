/*
 * Lets the user edit one existing directory entry, the one at index GlobalVariables.setutoUpdate
 * in GlobalVariables.ViewAgencyDetailsCollection, and send the changes to the web service.
 * onCreate and onResume first choose the UI locale from a saved preference or from the local user
 * table. onResume then fills the text fields from that record once and starts a chain of
 * background tasks: districts load first, and choosing a district loads departments and talukas,
 * and choosing a taluka loads villages. After filling its spinner, each task tries to select the
 * item that matches the stored record, and that selection's listener starts the next level. The
 * chosen ids and agencyName are shared activity fields; the OK handler validates them and
 * UpdateAgencyDetails sends them, and a positive Result closes the screen.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

public class UpdateNewDirectory extends AppCompatActivity{

    LinearLayout container;
    TextView updatedir;
    EditText etContactPerson,etPost,etofficeName,etAdd,etphoneno,etmobile,etfax,etEmail,etwebsite,etDept;
    FrameLayout frame1,frame2,frame3;
    /**
     * Each task that shows progress assigns a new dialog here in onPreExecute and passes this same
     * field with false in its onPostExecute.
     */
    ProgressDialog Dialog;
    public String tag_json_obj = "json_obj_req";
    Spinner spinnerDist,spinnerDept;
    ArrayList<String> spinner1list=new ArrayList<String>();
    ArrayList<String> spinner2list=new ArrayList<String>();
    /**
     * Department spinner items: index 0 is the placeholder, index 1 is the choice to type a new
     * department, and the service's departments follow from index 2.
     */
    ArrayList<String> spinner3list=new ArrayList<String>();

    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewAddNewCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    ArrayAdapter dataAdapterDist;
    /**
     * Keys into the maps the district and department services return. DISTRICT_NAME_G supplies the
     * names shown when the default locale is Gujarati.
     */
    String DISTRICT_ID="DistrictID";
    String DISTRICT_NAME="DistrictName";
    String DISTRICT_NAME_G="DistrictNameG";
    String DEPT_ID="DeptID";
    String DEPT_NAME="DeptName";
    String AGENCY_ID="AgencyID";
    String AGENCY_NAME="AgencyName";
    /**
     * These are parallel lists: index i of DistList, DistListG and DistId describes the same
     * district, with the placeholder and id "-1" at index 0, so a spinner position maps straight
     * to an id. DistListDisp refers to one of the two name lists and is not a copy.
     */
    List<String> DistList,DistListG,DistId,DistListDisp;
    TextView txtSpinnerText;
    /**
     * Local database, used here only to read FarmerLanguage from tblUser when the saved preference
     * is neither 1 nor 8.
     */
    private KMDataStorage nvDataStorageObject =new KMDataStorage(this);

    /**
     * Rebuilt by AsyncTaluka on each load with the same parallel layout as the district lists,
     * placeholder id "-1" at index 0.
     */
    List<String> listTalukaId, listTalukaName,listTalukaNameG,listTalukaNameDisp;
    /**
     * Rebuilt by AsyncVillge on each load; index 0 holds the placeholder with id "-1".
     */
    List<String> listVillageId, listVillageName,listVillageNameG,listVillageNameDisp;
    public ArrayAdapter<String> dataAdapterVillage,dataAdapterTaluka;
    String strVillageName;
    Spinner spinnerTaluka, spinnerVillage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window as secure, so Android blocks screenshots of this screen and keeps its
        // content off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // A preference value of 1 selects Gujarati and 8 selects English; the default of 1 means a
        // missing preference gives Gujarati. Any other value falls through to the farmer's
        // language stored in the local database.
        GlobalVariables.selectedLanguage=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name",1);
        if(GlobalVariables.selectedLanguage==1){
            //Language Change to Gujarati
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage==8) {
            //Language Change to English
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }else {
            //Change Language According to the language used by the Farmer
            String sql = "SELECT FarmerLanguage FROM tblUser";
            // Only the first row of tblUser is read. With a null cursor or no rows, the locale
            // stays as it was and selectedLanguage keeps the preference value.
            Cursor cur = nvDataStorageObject.generalQuery(sql);

            if (cur != null)
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    String castLang = "" + cur.getString(cur.getColumnIndex("FarmerLanguage"));
                    // A stored 1 gives Gujarati; every other number, including 8, gives English.
                    GlobalVariables.selectedLanguage =Integer.parseInt(castLang);
                    if(GlobalVariables.selectedLanguage==1){
                        //Language Change to Gujarati
                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration,
                                getResources().getDisplayMetrics());
                    }
                    else {
                        //Language Change to English
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration,
                                getResources().getDisplayMetrics());
                    }
                }
            if (cur != null)
                cur.close();
        }
        // The locale is set before the layout is inflated, so the strings in this layout resolve
        // in the chosen language.
        setContentView(R.layout.activity_update_directory);
    }

    /**
     * Empty or null text fails at once; otherwise the whole string must match Android's general
     * PHONE pattern. The OK handler calls this only together with a ten-character length check, so
     * both must pass.
     */
    private static boolean isValidMobileNumber(String target) {

        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    private static boolean isValidPhoneNumber(String target) {

        // Allows an optional leading minus, then digits, at most one dot, and more digits, so at
        // least two digits are needed. Because the pattern is anchored with ^ and $, find acts as
        // a full match on single-line input. With the caller's length check, "0791234567" passes
        // and "079-123456" fails, since a minus is allowed only first.
        Pattern datePtn = Pattern.compile("^[-]?[0-9]+[\\.]?[0-9]+$");
        Matcher mtch = datePtn.matcher(target.toString());
        if (mtch.find())
            return true;
        else
            return false;
    }

    String distkey;

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();

        // The locale choice from onCreate is repeated on every resume, so a language preference
        // changed while this screen was in the background applies to the lists built below when it
        // returns.
        GlobalVariables.selectedLanguage=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getInt("key_name",1);
        if(GlobalVariables.selectedLanguage==1){
            //Language Change to Gujarati
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage==8) {
            //Language Change to English
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }else {
            //Change Language According to the language used by the Farmer
            String sql = "SELECT FarmerLanguage FROM tblUser";
            Cursor cur = nvDataStorageObject.generalQuery(sql);

            if (cur != null)
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    String castLang = "" + cur.getString(cur.getColumnIndex("FarmerLanguage"));
                    GlobalVariables.selectedLanguage =Integer.parseInt(castLang);
                    if(GlobalVariables.selectedLanguage==1){
                        //Language Change to Gujarati
                        Locale locale = new Locale("gu");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration,
                                getResources().getDisplayMetrics());
                    }
                    else {
                        //Language Change to English
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        Configuration configuration = new Configuration();
                        configuration.locale = locale;
                        getResources().updateConfiguration(configuration,
                                getResources().getDisplayMetrics());
                    }
                }
            if (cur != null)
                cur.close();
        }
        TextView tvback = (TextView)findViewById(R.id.tvBack);
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvDeveloped = (TextView)findViewById(R.id.tvDeveloped);

        tvDeveloped.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));
        spinnerDist = (Spinner) findViewById(R.id.spinnerDist);
        spinnerTaluka = (Spinner) findViewById(R.id.spinnerTaluka);
        spinnerVillage = (Spinner) findViewById(R.id.spinnerVillage);
        spinnerDept = (Spinner) findViewById(R.id.spinnerDept);
        frame1= (FrameLayout) findViewById(R.id.frame1);
        etDept= (EditText) findViewById(R.id.etDept);
        etContactPerson = (EditText) findViewById(R.id.etContactPerson);
        etPost = (EditText) findViewById(R.id.etPost);
        etofficeName = (EditText) findViewById(R.id.etofficeName);
        etAdd = (EditText) findViewById(R.id.etAdd);
        etphoneno = (EditText) findViewById(R.id.etphoneno);
        etmobile = (EditText) findViewById(R.id.etmobile);
        etfax = (EditText) findViewById(R.id.etfax);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etwebsite = (EditText) findViewById(R.id.etwebsite);

        // The district lists are recreated with only the placeholder on every resume, before
        // AsyncDistrict appends to them, so repeated resumes do not pile up duplicate districts.
        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();
        DistList.add("-Jillo Pasand karo-");
        DistListG.add("-જિલ્લો પસંદ કરો-");
        DistId.add("-1");

        // Districts are fetched on every resume. Without a network the district spinner gets no
        // adapter, so no later level loads and only a toast is shown.
        if (GlobalVariables.isNetworkConnection(UpdateNewDirectory.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            Toast.makeText(UpdateNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();

        // The record's values are copied into the fields on the first resume only, so later
        // resumes keep what the user typed.
        if (setflag) {
            setflag = false;
        // Each field is filled from the record being edited. A value equal to the literal
        // anyType{} after trimming is treated as empty and leaves the field blank. Every key read
        // here must be present in the record, because trim is called on each value.
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("ContactPerson").trim().equals("anyType{}"))
            etContactPerson.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("ContactPerson").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Post").trim().equals("anyType{}"))
            etPost.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Post").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("OfficeName").trim().equals("anyType{}"))
            etofficeName.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("OfficeName").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Address").trim().equals("anyType{}"))
            etAdd.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Address").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("PhoneNo").trim().equals("anyType{}"))
            etphoneno.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("PhoneNo").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("MobileNo").trim().equals("anyType{}"))
            etmobile.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("MobileNo").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("FaxNo").trim().equals("anyType{}"))
            etfax.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("FaxNo").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Email").trim().equals("anyType{}"))
            etEmail.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Email").toString());
        if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Website").trim().equals("anyType{}"))
            etwebsite.setText(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("Website").toString());
        }

        //OnClick ok button
        updatedir=((TextView)findViewById(R.id.tvok));
        // Validates the form in a fixed order: network, district, at least one number, number
        // formats, email, then department and office name. UpdateAgencyDetails starts only when
        // all of them pass; otherwise a toast names the first failing group.
        updatedir.setOnClickListener(new View.OnClickListener() {
            // These flags live on the listener, so they outlive a single click, but every path
            // that reads them sets both first.
            public boolean flag = true, flag1 = true;
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (GlobalVariables.isNetworkConnection(UpdateNewDirectory.this)) {

                    // Position 1 is the hand-typed department, and its listener does not set
                    // agencyName, so the text from etDept is taken here. Any other position keeps
                    // the name set by the department listener or by AsyncDept.
                    if(spinnerDept.getSelectedItemPosition()==1)
                        agencyName= etDept.getText().toString();

                    // strDistId is "0" until the district listener first runs and "-1" while the
                    // placeholder is chosen. Either of these, or null, rejects the form with the
                    // selectdist toast.
                    if(strDistId!="0" && strDistId!=null && strDistId.equalsIgnoreCase("-1")==false) {

                        // At least one of mobile and phone must be non-blank after trimming. Each
                        // filled number is checked on its own, and an empty one counts as valid.
                        if (etmobile.getText().toString().trim().length() > 0 || etphoneno.getText().toString().trim().length() > 0) {
                            if (etmobile.getText().toString().trim().length() > 0) {
                                if(etmobile.getText().toString().trim().length()==10 && isValidMobileNumber(etmobile.getText().toString())){
                                    flag = true;
                                }else {
                                    flag=false;
                                    Toast.makeText(UpdateNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                }
                            }else
                                flag = true;

                            if (etphoneno.getText().toString().trim().length() > 0) {
                                if(etphoneno.getText().toString().trim().length()==10 && isValidPhoneNumber(etphoneno.getText().toString())){
                                    flag1 = true;
                                }else {
                                    flag1=false;
                                    Toast.makeText(UpdateNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                }
                            }else
                                flag1 = true;

                            // Example: with mobile empty and phone "0791234567", flag and flag1
                            // are both true, so the email and name checks run next.
                            if (flag && flag1) {
                                flag=true;
                                flag1=true;
                                // Email is optional, but when filled it must pass isValidMail
                                // after trimming. In both branches agencyName and the office name
                                // must be non-blank before the update starts.
                                if(etEmail.getText().toString().trim().length()>0){
                                    if(isValidMail(etEmail.getText().toString().trim()))
                                    {
                                        if (agencyName != null && agencyName.toString().trim().length() > 0 && etofficeName.getText().toString().trim().length() > 0) {
                                            new UpdateAgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else
                                            Toast.makeText(UpdateNewDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(UpdateNewDirectory.this, R.string.validemail, Toast.LENGTH_LONG).show();
                                    }
                                }else {
                                    if (agencyName != null && agencyName.toString().trim().length() > 0 && etofficeName.getText().toString().trim().length() > 0) {
                                        new UpdateAgencyDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else
                                        Toast.makeText(UpdateNewDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                }

                            } else
                                Toast.makeText(UpdateNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(UpdateNewDirectory.this, R.string.emptyno, Toast.LENGTH_LONG).show();

                    }else
                    {

                        Toast.makeText(UpdateNewDirectory.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                    }

                }else
                    Toast.makeText(UpdateNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * District, taluka and village ids sent with the update. "0" means not chosen yet. The taluka
     * and village listeners set null for their placeholders, and UpdateAgencyDetails turns null
     * back into "0" before sending.
     */
    String strDistId = "0",strTalukaId="0",strVillageId="0";
    /**
     * True until the first onResume has copied the record's values into the text fields.
     */
    boolean setflag=true;
    /**
     * Fetches all districts, fills the district spinner, and then selects the record's district,
     * whose listener starts the department and taluka tasks.
     */
    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {

        List<HashMap<String, String>> cvDistrictTable;
        private boolean isProb = false;
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(UpdateNewDirectory.this, R.style.ProgressHUD);
            // Passes true to the shared dialog helper here and false in onPostExecute, around the
            // fetch.
            GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog,  true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                cvDistrictTable = WebServices.DistrictTable();
            } catch (Exception e) {
                isProb = true;
                e.printStackTrace();
                // A null collection sends onPostExecute into the branch that switches host and
                // shows the failure toast.
                cvDistrictTable = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog, false, "Please Wait...");

            // A response with at least one row is published to GlobalVariables.cvDistrictTable,
            // and the loop then reads its rows from there.
            if (cvDistrictTable != null && cvDistrictTable.size() > 0) {
                //populate districts to collection
                GlobalVariables.cvDistrictTable = cvDistrictTable;
                //populate spinner

                for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
                    Log.e("ws",""+i);
                    // Rows are appended after the placeholder in service order, which keeps the
                    // three lists aligned. A missing key becomes the text "null" through the
                    // string concatenation.
                    DistListG.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_NAME_G));
                    DistList.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_NAME));
                    DistId.add("" + GlobalVariables.cvDistrictTable.get(i).get(DISTRICT_ID));
                }
                // Compares against the language code of a fresh gu Locale, so the Gujarati names
                // show whenever the default locale, as set in onResume, is Gujarati.
                if(Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())){
                    //Set gujarati names for spinner display
                    DistListDisp=DistListG;
                }else {
                    //Set english names for spinner display
                    DistListDisp=DistList;
                }

                // Only the dropdown rows are restyled, as black text on white; the closed spinner
                // uses the layout as it is. txtSpinnerText is reassigned on every call, so it
                // refers only to the last row drawn.
                dataAdapterDist = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, DistListDisp) {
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

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                        // Position 0 is the placeholder, so selecting it loads nothing and sets
                        // strDistId to its id "-1".
                        if (pos != 0) {
                            if (GlobalVariables.isNetworkConnection(UpdateNewDirectory.this)) {
                                // pos indexes DistId directly because both share the placeholder
                                // at index 0. For example, the first district from the service is
                                // at pos 1 and its id is DistId.get(1).
                                strDistId = DistId.get(pos);

                                // The department and taluka fetches run at the same time on the
                                // thread pool. AsyncTaluka reads strDistId in the background, so
                                // strDistId must be assigned before it starts.
                                new AsyncDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            }
                            else
                                Toast.makeText(UpdateNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                        }
                        else
                            strDistId = "-1";
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                //Negative response: switch to the other host
                if (GlobalVariables.HOST_NAME.contains(".net"))
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                else
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;

                // A host name containing .net becomes HOST_NAME_IN and any other becomes
                // HOST_NAME_NET, so repeated failures alternate between the two. Later requests
                // that read HOST_NAME use the new value, including the district fetch on the next
                // resume.
                Toast.makeText(getApplicationContext(), getString(R.string.failure), Toast.LENGTH_LONG).show();
            }

            // Runs after success and failure alike. The record's DistrictID is looked up in
            // DistId, and on success the resulting selection fires the listener that loads
            // departments and talukas.
            int spinnerPosition=DistId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("DistrictID"));
            spinnerDist.setSelection(spinnerPosition);
        }
    }

    /**
     * Department name sent with the update. The department listener or AsyncDept sets it for a
     * listed department, the OK handler copies it from etDept for a typed one, and the placeholder
     * empties it.
     */
    String agencyName="";
    /**
     * Fetches the department list, fills spinnerDept, and restores the record's department, either
     * as a listed entry or as hand-typed text.
     */
    public class AsyncDept extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // The global is cleared before the fetch and set again in onPostExecute, so it is null
            // while the request runs.
            GlobalVariables.ViewDeptCollection = null;

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // On an exception the activity field keeps any value from an earlier run, and
                // onPostExecute publishes that value.
                ViewDeptCollection = WebServices.KrushiDirectoryDept();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            GlobalVariables.ViewDeptCollection =
                    ViewDeptCollection;
            if (ViewDeptCollection != null && ViewDeptCollection.size() > 0) {
                spinner3list.clear();
                spinner3list.add("---Select---");
                spinner3list.add("NAVO DEPARTMENT ADD KARO");
                for (int i = 0; i < ViewDeptCollection.size(); i++) {
                    spinner3list.add(ViewDeptCollection.get(i).get(DEPT_NAME));

                    // A new adapter and listener are set on each pass of the loop. Because every
                    // adapter wraps the same spinner3list, which grows as the loop runs, the last
                    // adapter set covers all the departments.
                    dataAdapterDist = new ArrayAdapter(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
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
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i > 1) {

                                frame1.setVisibility(View.GONE);

                                if (ViewDeptCollection.size() > 0) {
                                    // Subtracting 2 skips the two leading entries, so position 2
                                    // maps to row 0 of the response and position 5 maps to row 3.
                                    agencyName = ViewDeptCollection.get(i - 2).get(DEPT_NAME);

                                } else {
                                    agencyName = ViewDeptCollection.get(i).get(DEPT_NAME);
                                }
                            } else if (i == 1) {

                                // Shows frame1 for the hand-typed department. agencyName is left
                                // for the OK handler to read from etDept.
                                frame1.setVisibility(View.VISIBLE);
                            } else {
                                // the placeholder: no department is picked
                                agencyName = "";
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                // A GlobalVariables.deptName that is not among the listed names is treated as
                // hand-typed: position 1 is selected, and the name goes into etDept and
                // agencyName. Otherwise the record's DeptName chooses the position, and the
                // listener then sets agencyName.
                if (!spinner3list.contains(GlobalVariables.deptName)) {
                    etDept.setVisibility(View.VISIBLE);
                    spinnerDept.setSelection(1);
                    etDept.setText(GlobalVariables.deptName);
                    agencyName = GlobalVariables.deptName;
                } else {
                    String deptName = GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("DeptName");
                    int spinnerPosition = spinner3list.indexOf(deptName);
                    spinnerDept.setSelection(spinnerPosition);
                }
            }
        }
    }

    /**
     * Loads the talukas of strDistId, rebuilds the taluka lists and spinner, and reselects the
     * record's taluka, which in turn starts the village fetch.
     */
    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {
        List<HashMap<String, String>> TalukaDataCollection;
        String currentWardName = null, currentWardId = null;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // If this throws, TalukaDataCollection stays null and the spinner offers only the
                // placeholder.
                TalukaDataCollection = WebServices.TalukaTableByDistrictID(strDistId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // New lists on each run replace those of an earlier district, so the listener
                // indexes the lists that belong to the current adapter.
                listTalukaId = new ArrayList<String>();
                listTalukaName = new ArrayList<String>();
                listTalukaNameG = new ArrayList<String>();
                listTalukaNameDisp = new ArrayList<String>();
                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-તાલુકો પસંદ કરો-");


                if (TalukaDataCollection != null && TalukaDataCollection.size() > 0) {
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;

                    for (int i = 0; i < TalukaDataCollection.size(); i++) {
                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));

                    }
                }

                if(Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())){
                    //Set gujarati names for spinner display
                    listTalukaNameDisp =listTalukaNameG;
                }else {
                    //Set english names for spinner display
                    listTalukaNameDisp=listTalukaName;
                }
                dataAdapterTaluka = new ArrayAdapter<String>(UpdateNewDirectory.this, R.layout.spinner_layout_client, listTalukaNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerTaluka.setAdapter(dataAdapterTaluka);

                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // A non-placeholder choice stores the taluka id and fetches its villages.
                        // Choosing the placeholder clears both the taluka and the village id,
                        // which the update then sends as "0".
                        if (listTalukaId != null && listTalukaId.size() > 0 && !listTalukaId.get(i).equals("-1")) {
                            strTalukaId = listTalukaId.get(i);

                            if (GlobalVariables.isNetworkConnection(UpdateNewDirectory.this)) {
                                new AsyncVillge().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(UpdateNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            strTalukaId = null;
                            strVillageId = null;

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A stored TalukaID of "0" leaves the spinner on its first item. Otherwise the
            // matching position is selected, or the placeholder when the id is not in the list,
            // for example after a failed fetch.
            if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("TalukaID").equals("0"))
            {
                int spinnerPosition=listTalukaId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("TalukaID"));
                if(spinnerPosition!=-1)
                    spinnerTaluka.setSelection(spinnerPosition);
                else
                    spinnerTaluka.setSelection(0);
            }
        }
    }

    //Village
    public class AsyncVillge extends AsyncTask<Void, Integer, String> {
        /**
         * Holds the villages fetched for strTalukaId. It stays null when the fetch is skipped or
         * fails, which leaves only the placeholder in the spinner.
         */
        List<HashMap<String, String>> VillageDataCollection;
        String currentWardName = null, currentWardId = null;
        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(UpdateNewDirectory.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog, true, "Please Wait...");
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // No village request is made when strDistId is "9999"; a null strDistId still gets
                // a fetch.
                if (strDistId == null || !strDistId.equals("9999"))
                    VillageDataCollection = WebServices.VillageTableByTalukaID(strTalukaId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog, false, "Please Wait...");

            try {
                listVillageId = new ArrayList<String>();
                listVillageName = new ArrayList<String>();
                listVillageNameG = new ArrayList<String>();
                listVillageNameDisp = new ArrayList<String>();
                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");

                // Only a response with rows is published to GlobalVariables.VillageDataCollection
                // and appended after the placeholder.
                if (VillageDataCollection != null && VillageDataCollection.size() > 0) {
                    GlobalVariables.VillageDataCollection = VillageDataCollection;

                    for (int i = 0; i < VillageDataCollection.size(); i++) {
                        listVillageId.add("" + VillageDataCollection.get(i).get("VillageID"));
                        listVillageName.add("" + VillageDataCollection.get(i).get("VillageName"));
                        listVillageNameG.add("" + VillageDataCollection.get(i).get("VillageNameG"));
                    }
                }

                if(Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())){
                    //Set gujarati names for spinner display
                    listVillageNameDisp =listVillageNameG;
                }else {
                    //Set english names for spinner display
                    listVillageNameDisp=listVillageName;
                }
                dataAdapterVillage = new ArrayAdapter<String>(UpdateNewDirectory.this, R.layout.spinner_layout_client, listVillageNameDisp) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View view = super.getDropDownView(position, convertView, parent);
                        txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return view;
                    }
                };
                spinnerVillage.setAdapter(dataAdapterVillage);

                spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (listVillageId != null && listVillageId.size() > 0 && !listVillageId.get(i).equals("-1")) {
                            // strVillageName is taken from the English name list, whichever
                            // language the spinner shows.
                            strVillageId = listVillageId.get(i);
                            strVillageName = listVillageName.get(i);

                        } else {
                            strVillageId = null;

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Same restore rule as for talukas: a stored VillageID of "0" leaves the selection
            // alone, and an id not found in the list selects the placeholder.
            if(!GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("VillageID").equals("0"))
            {
                int spinnerPosition=listVillageId.indexOf(GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("VillageID"));
                if(spinnerPosition!=-1)
                    spinnerVillage.setSelection(spinnerPosition);
                else
                    spinnerVillage.setSelection(0);

            }

        }
    }
    /**
     * Sends the edited entry to the service and closes the screen when the service reports a
     * positive Result.
     */
    public class UpdateAgencyDetails extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(UpdateNewDirectory.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Cleared first, so a request that throws leaves it null and onPostExecute shows
                // the failure toast.
                ViewAgencyDetailsCollection = null;

                // The values are sent as typed, untrimmed, even though validation checked their
                // trimmed form.
                String strContactPerson = etContactPerson.getText().toString();
                String strPost = etPost.getText().toString();
                String strOfffice = etofficeName.getText().toString();
                String strAdd = etAdd.getText().toString();
                String strPhone = etphoneno.getText().toString();
                String strMobile= etmobile.getText().toString();
                String strFax=etfax.getText().toString();
                String strEmail=etEmail.getText().toString();
                String strWeb=etwebsite.getText().toString();

                // Placeholder selections leave these ids null, and they are sent as "0".
                if(strTalukaId==null)
                    strTalukaId="0";
                if(strVillageId==null)
                    strVillageId="0";

                // The record's trimmed SetuID is passed first, together with the shared agencyName
                // and the district, taluka and village ids. The record must contain this key.
                String strSetu=GlobalVariables.ViewAgencyDetailsCollection.get(GlobalVariables.setutoUpdate).get("SetuID").trim();

                ViewAgencyDetailsCollection = WebServices.KrushiDirectoryUpdate(strSetu,agencyName,strContactPerson,strPost,strOfffice,strAdd,
                                                                strDistId,strTalukaId ,strVillageId,strPhone,strMobile,strFax
                                                                ,strEmail,strWeb);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String s) {

            GlobalVariables.ProgressDialogStatic(UpdateNewDirectory.this, Dialog, false, "Please Wait...");

            // The global collection is overwritten with this response only when the update
            // succeeded.
            if(ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size()>0
                    && Integer.parseInt(ViewAgencyDetailsCollection.get(0).get("Result"))>0)
                GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;

            if(ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size()>0){
                // Language 1 shows the MsgG text from the response, and any other language shows
                // the Msg text. The toast appears for both success and failure results.
                if(GlobalVariables.selectedLanguage==1){
                    Toast.makeText(UpdateNewDirectory.this,""+ ViewAgencyDetailsCollection.get(0).get("MsgG").toString(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UpdateNewDirectory.this,""+ ViewAgencyDetailsCollection.get(0).get("Msg").toString(), Toast.LENGTH_LONG).show();
                }

                // Only a positive Result closes the screen. A zero or negative Result keeps the
                // form open with the values the user entered.
                if(Integer.parseInt(ViewAgencyDetailsCollection.get(0).get("Result"))>0){
                    finish();
                }

            }else
                Toast.makeText(UpdateNewDirectory.this, getString(R.string.failure), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Whole-string match against Android's EMAIL_ADDRESS pattern. The caller passes text that is
     * already trimmed.
     */
    private boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
