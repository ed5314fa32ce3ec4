/*
 * Runs a form that adds a department contact entry through a web service. It loads districts
 * first. A chosen district then loads departments and talukas, and a chosen taluka loads villages.
 * Finally it validates the contact fields and posts everything through
 * WebServices.KrushiDirectoryInsert. Each lookup is an AsyncTask whose onPostExecute fills
 * parallel id and name lists, builds the spinner adapter and then attaches the selection listener;
 * the district and taluka listeners start the next lookup. The chosen values live in shared
 * activity fields (strDistId, strTalukaId, strVillageId, agencyName), which the listeners write
 * and the submit path reads. onResume binds all views, recreates the district lists and, when
 * online, starts the district fetch again.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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

public class AddNewDirectory extends AppCompatActivity {

    public String tag_json_obj = "json_obj_req";

    private AppController myApp;

    /**
     * Shared by every task that shows progress: each such onPreExecute replaces it, and each
     * onPostExecute hides whatever dialog the field holds at that moment.
     */
    ProgressDialog Dialog;
    LinearLayout container;

    Spinner spinnerDist, spinnerTaluka, spinnerVillage, spinnerDept;
    TextView tvBack, txtSpinnerText;
    FrameLayout frame1, frame2, frame3;
    EditText etDept, etContactPerson, etPost, etofficeName, etAdd, etphoneno, etmobile, etfax, etEmail, etwebsite;

    /**
     * DistList, DistId and DistListG are parallel lists, so index i in each describes the same
     * district. Index 0 is the placeholder with id "-1", added in onResume. DistListDisp aliases
     * one of the name lists, so a spinner position is also an index into DistId.
     */
    List<String> DistList;
    List<String> DistId;
    List<String> DistListDisp;
    List<String> DistListG;

    public ArrayAdapter<String> dataAdapterTaluka;
    /**
     * Taluka lists follow the same layout: placeholder id "-1" at index 0, then service rows in
     * order. AsyncTaluka rebuilds them on every result.
     */
    List<String> listTalukaId;
    List<String> listTalukaName;
    List<String> listTalukaNameG;
    List<String> listTalukaNameDisp;

    public ArrayAdapter<String> dataAdapterVillage;
    /**
     * Village lists follow the same placeholder-first, index-aligned layout. They are rebuilt by
     * AsyncVillge, and reset to the placeholder alone by AsyncTaluka.
     */
    List<String> listVillageId;
    List<String> listVillageName;
    List<String> listVillageNameG;
    List<String> listVillageNameDisp;
    /**
     * Holds the district adapter and is later reassigned to the department adapter by AsyncDept;
     * each spinner keeps whichever adapter was set on it.
     */
    ArrayAdapter dataAdapterDist;
    TextView addnewdir;

    /**
     * agencyName is the department name sent as the first insert argument. It is set by the
     * department spinner, or taken from etDept when the new-department entry is chosen at submit
     * time.
     */
    String agencyName = "", strVillageName, distkey;
    /**
     * Location ids chosen so far. A placeholder choice sets the taluka and village ids to null,
     * and the insert task sends null as "0". The submit handler refuses the initial district "0",
     * null, or "-1".
     */
    String strDistId = "0", strTalukaId = "0", strVillageId = "0";

    ArrayList<String> spinner1list = new ArrayList<String>();
    ArrayList<String> spinner2list = new ArrayList<String>();
    /**
     * spinner3list backs the department spinner: two fixed entries come first, then department
     * names in service order.
     */
    ArrayList<String> spinner3list = new ArrayList<String>();

    /**
     * Insert response rows; only the first row's Msg, MsgG and Result keys are read.
     */
    List<HashMap<String, String>> ViewAddNewCollection;

    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewDeptCollection;

    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";
    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";

    /**
     * Accepts an optional leading minus, then digits, at most one dot and more digits, with at
     * least two digits in all. For example, "0261234567" and "-1.5" match, but "5" fails because
     * each digit group needs a digit. The caller passes untrimmed text, so surrounding spaces fail
     * the anchored pattern even when the trimmed length check passes.
     */
    private static boolean isValidPhoneNumber(String s)
    {
        return (Pattern.compile("^[-]?[0-9]+[\\.]?[0-9]+$").matcher(s.toString()).find());
    }

    /**
     * Returns false for null or empty text; otherwise the whole string must match Android's
     * Patterns.PHONE. The exact 10-character length is enforced separately by the submit handler.
     */
    private static boolean isValidMobileNumber(String number)
    {
        boolean isValidMobileNumber = false;
        if (!TextUtils.isEmpty(number))
        {
            if (Patterns.PHONE.matcher(number).matches())
            {
                isValidMobileNumber = true;
            }
        }
        return isValidMobileNumber;
    }


    /**
     * The whole string must match Android's Patterns.EMAIL_ADDRESS. The caller passes trimmed text
     * and calls this only when the email field is non-empty, since an empty email is allowed.
     */
    private boolean isValidMail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    //*********** Asynchronus Call Start Here ***************

    public class AsyncVillge extends AsyncTask<Void, Integer, String> {

        String currentWardName = null;
        String currentWardId = null;

        /**
         * Village rows from the service, each a map with VillageID, VillageName and VillageNameG
         * keys. The field stays null when the fetch is skipped or throws.
         */
        List<HashMap<String, String>> VillageDataCollection;


        /**
         * Shows the shared progress dialog; onPostExecute hides whichever dialog the Dialog field
         * holds when it runs.
         */
        @Override
        protected void onPreExecute() {
            try {
                Dialog = new ProgressDialog(AddNewDirectory.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, true, "Please Wait...");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected String doInBackground(Void... voids) {
            try {

                // The fetch is skipped only when strDistId equals "9999"; because of the null
                // test, a null district still fetches. Villages are requested for the strTalukaId
                // that the taluka listener stored just before starting this task.
                if ((strDistId == null) || !(strDistId.equals("9999"))) {
                    VillageDataCollection = WebServices.VillageTableByTalukaID(strTalukaId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Rebuilds all three village lists from scratch with the placeholder at index 0, so
         * spinner position p maps to listVillageId.get(p). For example, position 2 is the second
         * service row. With no rows, only the placeholder is offered.
         */
        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, false, "Please Wait...");
            try {

                listVillageId = new ArrayList<>();
                listVillageName = new ArrayList<>();
                listVillageNameG = new ArrayList<>();
                listVillageNameDisp = new ArrayList<>();

                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");

                if ((VillageDataCollection != null) && (VillageDataCollection.size() > 0)) {

                    // The global village list is replaced only on a non-empty result; an empty or
                    // failed fetch leaves the previous villages there.
                    GlobalVariables.VillageDataCollection = VillageDataCollection;

                    for (int i = 0; i < VillageDataCollection.size(); i++) {

                        listVillageId.add("" + VillageDataCollection.get(i).get("VillageID"));
                        listVillageName.add("" + VillageDataCollection.get(i).get("VillageName"));
                        listVillageNameG.add("" + VillageDataCollection.get(i).get("VillageNameG"));
                    }
                }


                // Chooses names by the default locale, which onCreate and onResume set from the
                // saved language. listVillageNameDisp becomes the same list object, not a copy.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }


                // Creating adapter for spinner
                dataAdapterVillage = new ArrayAdapter<String>(AddNewDirectory.this,
                        R.layout.spinner_layout_client, listVillageNameDisp) {
                    // Forces black text on a white background for each dropdown row.
                    // spinner_layout_client must contain a TextView with id spinnerTarget for this
                    // lookup to find a view.
                    @Override
                    public View getDropDownView(final int pos, View cnvtView, ViewGroup prnt) {
                        View mView = super.getDropDownView(pos, cnvtView, prnt);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };

                // attaching data adapter to spinner
                spinnerVillage.setAdapter(dataAdapterVillage);
                // Makes the village spinner visible; AsyncTaluka hides it whenever the taluka list
                // is reloaded.
                spinnerVillage.setVisibility(View.VISIBLE);

                spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        // The placeholder clears strVillageId to null, which is later sent as "0".
                        // A real village stores both its id and its English name.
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

        }
    }


    //*********** Asynchronus Call End Here ***************


    //*********** Asynchronus Call Start Here ***************

    public class AsyncTaluka extends AsyncTask<Void, Integer, String> {

        String currentWardName = null;
        String currentWardId = null;

        List<HashMap<String, String>> TalukaDataCollection;

        /**
         * Shows no dialog of its own, because AsyncTaluka is always started together with
         * AsyncDept, whose onPreExecute shows one.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                // Fetches talukas for the strDistId the district listener stored just before
                // starting this task. An exception leaves the collection null, and only the
                // placeholder appears.
                TalukaDataCollection = WebServices.TalukaTableByDistrictID(strDistId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {

            try {

                // The placeholder goes in first, so listTalukaId, listTalukaName and
                // listTalukaNameG stay index-aligned with the spinner positions.
                listTalukaId = new ArrayList<>();
                listTalukaName = new ArrayList<>();
                listTalukaNameG = new ArrayList<>();
                listTalukaNameDisp = new ArrayList<>();

                listTalukaId.add("-1");
                listTalukaName.add("-Taluko Pasand karo-");
                listTalukaNameG.add("-તાલુકો પસંદ કરો-");

                if ((TalukaDataCollection != null) && (TalukaDataCollection.size() > 0)) {

                    // The global taluka list is replaced only when the service returned rows.
                    GlobalVariables.TalukaDataCollection = TalukaDataCollection;

                    for (int i = 0; i < TalukaDataCollection.size(); i++) {

                        listTalukaId.add("" + TalukaDataCollection.get(i).get("TalukaID"));
                        listTalukaName.add("" + TalukaDataCollection.get(i).get("TalukaName"));
                        listTalukaNameG.add("" + TalukaDataCollection.get(i).get("TalukaNameG"));
                    }
                }

                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listTalukaNameDisp = listTalukaNameG;
                } else {
                    listTalukaNameDisp = listTalukaName;
                }


                // Creating adapter for spinner
                dataAdapterTaluka = new ArrayAdapter<String>(AddNewDirectory.this,
                        R.layout.spinner_layout_client, listTalukaNameDisp) {
                    @Override
                    public View getDropDownView(final int pos, View cnvtView, ViewGroup prnt) {
                        View mView = super.getDropDownView(pos, cnvtView, prnt);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };

                // attaching data adapter to spinner
                spinnerTaluka.setAdapter(dataAdapterTaluka);
                spinnerTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        // A real taluka stores its id and, when online, starts AsyncVillge to fill
                        // the village spinner. The placeholder sets both the taluka and village
                        // ids to null, which submit sends as "0".
                        if (listTalukaId != null && listTalukaId.size() > 0 && !listTalukaId.get(position).equals("-1")) {

                            strTalukaId = listTalukaId.get(position);

                            if (GlobalVariables.isNetworkConnection(AddNewDirectory.this)) {
                                new AsyncVillge().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(AddNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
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

                // Resets the village spinner to the placeholder alone and hides it, so villages
                // from the previously chosen taluka are no longer offered. AsyncVillge shows the
                // spinner again once a taluka is picked.
                listVillageId = new ArrayList<>();
                listVillageName = new ArrayList<>();
                listVillageNameG = new ArrayList<>();
                listVillageNameDisp = new ArrayList<>();

                listVillageId.add("-1");
                listVillageName.add("-Gaam Pasand karo-");
                listVillageNameG.add("-ગામ પસંદ કરો-");

                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    listVillageNameDisp = listVillageNameG;
                } else {
                    listVillageNameDisp = listVillageName;
                }


                // Creating adapter for spinner
                dataAdapterVillage = new ArrayAdapter<String>(AddNewDirectory.this,
                        R.layout.spinner_layout_client, listVillageNameDisp) {
                    @Override
                    public View getDropDownView(final int pos, View cnvtView, ViewGroup prnt) {
                        View mView = super.getDropDownView(pos, cnvtView, prnt);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };

                // attaching data adapter to spinner
                spinnerVillage.setAdapter(dataAdapterVillage);
                spinnerVillage.setVisibility(View.GONE);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    //*********** Asynchronus Call End Here ***************

    //*********** Asynchronus Call Start Here ***************

    public class AsyncDistrict extends AsyncTask<Void, Integer, String> {

        /**
         * District rows from DistrictTable, or null when the call throws. Only onPostExecute reads
         * this field.
         */
        List<HashMap<String, String>> cvDistrictTable;

        private boolean isProb = false;

        @Override
        protected void onPreExecute() {

            // Replaces the shared Dialog before showing it, so the hide in onPostExecute closes
            // this one.
            Dialog = new ProgressDialog(AddNewDirectory.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                cvDistrictTable = WebServices.DistrictTable();

            } catch (Exception e) {
                isProb = true;
                cvDistrictTable = null;


                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, false, "Please Wait...");
            // A null or empty table counts as failure: the district spinner gets no adapter or
            // listener, the host name is switched, and a failure toast is shown.
            if ((cvDistrictTable != null) && (cvDistrictTable.size() > 0)) {

                GlobalVariables.cvDistrictTable = cvDistrictTable;


                // Appends to the lists that onResume created with the placeholder already at index
                // 0, so DistId.get(position) in the listener matches the spinner. For example, the
                // first service row sits at position 1.
                for (int i = 0; i < GlobalVariables.cvDistrictTable.size(); i++) {
                    Log.e("ws", i + "");

                    DistListG.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictNameG"));
                    DistList.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictName"));
                    DistId.add("" + GlobalVariables.cvDistrictTable.get(i).get("DistrictID"));
                }

                // DistListDisp aliases the Gujarati or English list according to the default
                // locale that onCreate and onResume set.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                    DistListDisp = DistListG;
                } else {
                    DistListDisp = DistList;
                }

                // Creating adapter for spinner
                dataAdapterDist = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, DistListDisp) {
                    @Override
                    public View getDropDownView(final int pos, View cnvtView, ViewGroup prnt) {
                        View mView = super.getDropDownView(pos, cnvtView, prnt);
                        txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                        txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                        txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return mView;
                    }
                };

                // attaching data adapter to spinner
                spinnerDist.setAdapter(dataAdapterDist);


                spinnerDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {


                        // Position 0 is the placeholder, so choosing it sets strDistId to its
                        // id "-1", which submit refuses.
                        if (position != 0) {

                            // Network is checked before strDistId is stored, so an offline choice
                            // keeps the previous district id. When online, AsyncDept and
                            // AsyncTaluka run in parallel on the thread pool.
                            if (GlobalVariables.isNetworkConnection(AddNewDirectory.this)) {
                                strDistId = DistId.get(position);
                                new AsyncDept().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                new AsyncTaluka().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(AddNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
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
                // Alternates GlobalVariables.HOST_NAME between the two configured hosts on each
                // failure: a name containing ".net" becomes HOST_NAME_IN, and anything else
                // becomes HOST_NAME_NET.
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                }

                Toast.makeText(getApplicationContext(), getString(R.string.failure), Toast.LENGTH_LONG).show();
            }
        }
    }
    //*********** Asynchronus Call End Here ***************


//*********** Asynchronus Call Start Here *****************

    public class AsyncDept extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(AddNewDirectory.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, true, "Please Wait...");
            // Clears the global department list before fetching. onPostExecute then publishes
            // whatever ViewDeptCollection holds, null included.
            GlobalVariables.ViewDeptCollection = null;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // An exception leaves ViewDeptCollection unchanged: null on the first run, or the
                // previous list on later runs.
                ViewDeptCollection = WebServices.KrushiDirectoryDept();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewDeptCollection = ViewDeptCollection;


            // With a null or empty result, the department spinner keeps its previous adapter and
            // listener.
            if ((ViewDeptCollection != null) && (ViewDeptCollection.size() > 0)) {


                // Index 0 is the "---Select---" placeholder and index 1 is the entry that opens
                // the new-department field. Department names follow, so service row j sits at
                // position j + 2.
                spinner3list.clear();
                spinner3list.add("---Select---");
                spinner3list.add("NAVO DEPARTMENT ADD KARO");

                for (int j = 0; j < ViewDeptCollection.size(); j++) {
                    spinner3list.add(ViewDeptCollection.get(j).get("DeptName"));
                    // Creating adapter for spinner

                    dataAdapterDist = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_client, spinner3list) {
                        @Override
                        public View getDropDownView(final int pos, View cnvtView, ViewGroup prnt) {
                            View mView = super.getDropDownView(pos, cnvtView, prnt);
                            txtSpinnerText = (TextView) mView.findViewById(R.id.spinnerTarget);
                            txtSpinnerText.setTextColor(Color.parseColor("#000000"));
                            txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            return mView;
                        }
                    };

                    // attaching data adapter to spinner
                    spinnerDept.setAdapter(dataAdapterDist);

                    spinnerDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {


                            // Positions above 1 hide the new-department field and take the name
                            // from row position - 2. For example, position 2 gives row 0.
                            if (position > 1) {

                                frame1.setVisibility(View.GONE);
                                if (ViewDeptCollection.size() > 0)
                                    agencyName = ViewDeptCollection.get(position - 2).get("DeptName");
                                else
                                    agencyName = ViewDeptCollection.get(position).get("DeptName");

                            } else if (position == 1) {
                                // Position 1 shows frame1 with etDept and opens the keyboard on
                                // it. agencyName is not set here; it is read from etDept when
                                // submit is pressed.
                                frame1.setVisibility(View.VISIBLE);

                                etDept.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(etDept, InputMethodManager.SHOW_IMPLICIT);
                            } else {
                                // the placeholder, also after a reload: no department is picked
                                agencyName = "";
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                }

            }
        }
    }

    //*********** Asynchronus Call Start Here *****************

    public class AsyncAddNewDir extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(AddNewDirectory.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, true, "Please Wait...");
            // Clears the global insert result so a previous submission's response is not left
            // there while this one runs.
            GlobalVariables.ViewAddNewCollection = null;


        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                // Reads every form field as raw text. Blank fields are sent as empty strings,
                // since only the phone, mobile, email, department and office name are checked
                // before this task starts.
                String contactPerson, post, officeName, address, phonenumber, mobile, fax, email, webSite;

                contactPerson = etContactPerson.getText().toString();
                post = etPost.getText().toString();
                officeName = etofficeName.getText().toString();
                address = etAdd.getText().toString();
                phonenumber = etphoneno.getText().toString();
                mobile = etmobile.getText().toString();
                fax = etfax.getText().toString();
                email = etEmail.getText().toString();
                webSite = etwebsite.getText().toString();

                // Null taluka or village ids, set when their placeholders are chosen, are sent as
                // "0". The district was already checked by the submit handler.
                if (strTalukaId == null)
                    strTalukaId = "0";
                if (strVillageId == null)
                    strVillageId = "0";


                // Sends the department name first, then the contact person, post, office and
                // address. The three location ids follow in district, taluka, village order, then
                // phone, mobile, fax, email and website.
                ViewAddNewCollection = WebServices.KrushiDirectoryInsert(agencyName, contactPerson, post, officeName, address, strDistId, strTalukaId, strVillageId, phonenumber, mobile, fax, email, webSite);

            } catch (Exception e) {
                e.printStackTrace();
                ViewAddNewCollection = null;
            }
            return null;
        }

        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(AddNewDirectory.this, Dialog, false, "Please Wait...");
            GlobalVariables.ViewAddNewCollection = ViewAddNewCollection;


            if ((ViewAddNewCollection != null) && (ViewAddNewCollection.size() > 0)) {

                // Shows the first row's message: MsgG when the saved language is 1, otherwise Msg.
                if (GlobalVariables.selectedLanguage == 1)
                    Toast.makeText(AddNewDirectory.this, "" + ViewAddNewCollection.get(0).get("MsgG").toString(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(AddNewDirectory.this, "" + ViewAddNewCollection.get(0).get("Msg").toString(), Toast.LENGTH_LONG).show();

                // Result must parse as an int. Only a value above zero closes the screen, so a
                // zero or negative result keeps the filled form open after its message.
                if (Integer.parseInt(ViewAddNewCollection.get(0).get("Result")) > 0) {
                    finish();
                }
            } else {
                // A null or empty response, including one caused by an exception in
                // doInBackground, shows the generic failure text and keeps the form.
                Toast.makeText(AddNewDirectory.this, getString(R.string.failure), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Local database helper, used only to read tblUser.FarmerLanguage when the saved preference is
     * neither 1 nor 8.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(AddNewDirectory.this);
    /**
     * Sets the locale before setContentView so the layout inflates with the chosen language's
     * resources. View binding and the district fetch happen in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams. FLAG_SECURE);

        //START: Setting Language as per Preference
        //Gujarati is 1 and English is 8
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("key_name", 1);
        // The preference defaults to 1, so Gujarati applies unless another value was saved.
        // Locale.setDefault matters because the async tasks choose Gujarati or English spinner
        // names from Locale.getDefault().
        if(GlobalVariables.selectedLanguage == 1){
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage == 8){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }else {
            //If we have not initialize the value in database then check from db
            //Cursor That Stores Resultant Records from DataBase
            Cursor cursor;
            // Reached only for a saved value other than 1 or 8, for example 3. The first tblUser
            // row's FarmerLanguage then decides: 1 gives Gujarati and anything else English. With
            // no rows the locale is left as it was; the value must be numeric text for parseInt.
            cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if(cursor!= null && cursor.getCount()>0) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                } else {
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                }
            }
            // The cursor is closed whether or not it had rows.
            if (cursor != null) cursor.close();
        }
        //END: Setting Language as per Preference
        setContentView(R.layout.activity_addnew_directory);
    }


    /**
     * Repeats the language setup from onCreate, so a preference changed on another screen takes
     * effect on return. It then binds views and restarts the chain; recreating the district lists
     * here keeps a resumed screen from appending a second copy of the districts.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        //START: Setting Language as per Preference
        //Gujarati is 1 and English is 8
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("key_name", 1);
        if(GlobalVariables.selectedLanguage == 1){
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage == 8){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }else {
            //If we have not initialize the value in database then check from db
            //Cursor That Stores Resultant Records from DataBase
            Cursor cursor;
            cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if(cursor!= null && cursor.getCount()>0) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale locale = new Locale("gu");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                } else {
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) cursor.close();
        }
        //END: Setting Language as per Preference



        tvBack = (TextView) findViewById(R.id.tvBack);
        // Back closes this screen without submitting.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tollfree = (TextView) findViewById(R.id.tollfree);
        tollfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. OK opens the dialer for the toll-free number
                // through ACTION_VIEW on a tel: URI, rather than placing the call directly.
                AlertDialog.Builder alert = new AlertDialog.Builder(AddNewDirectory.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alert.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                alert.setTitle("Call 1800 233 7710 ?");

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + "1800 233 7710"));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                        // application context, not from the activity.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(callIntent);


                    }
                });

                alert.create().show();
            }
        });

        TextView tvDev = (TextView) findViewById(R.id.tvDeveloped);
        String url = getApplicationContext().getResources().getString(R.string.copyright);
        tvDev.setText(Html.fromHtml(url));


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

        // Fresh district lists with the placeholder at index 0 and id "-1"; AsyncDistrict appends
        // the service rows after it.
        DistListG = new ArrayList<String>();
        DistList = new ArrayList<String>();
        DistId = new ArrayList<String>();

        DistList.add("-Jillo Pasand karo-");
        DistListG.add("-જિલ્લો પસંદ કરો-");
        DistId.add("-1");

        // Districts are fetched only when online. Offline, the district spinner gets no adapter,
        // so the taluka, village and department lookups never start.
        if (GlobalVariables.isNetworkConnection(AddNewDirectory.this)) {
            new AsyncDistrict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(AddNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
        }

        addnewdir = (TextView) findViewById(R.id.tvok);
        addnewdir.setOnClickListener(new View.OnClickListener() {
            // flag covers the mobile field and flag1 the landline field. Both are assigned on
            // every path before they are read, so a previous click's outcome does not carry over.
            public boolean flag = true;
            public boolean flag1 = true;

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Checks run in this order, and each failure shows its message and stops: network,
                // district, at least one number, each filled number, email if given, then
                // department and office name. A filled number must be exactly 10 trimmed
                // characters and match its pattern.
                if (GlobalVariables.isNetworkConnection(AddNewDirectory.this)) {

                        // Position 1 is the new-department entry, so the typed text replaces
                        // agencyName. Other positions keep the name the department listener
                        // stored.
                        if (spinnerDept.getSelectedItemPosition() == 1) {
                            agencyName = etDept.getText().toString();
                        }

                    // A district must be chosen: the initial "0", null, and the placeholder's "-1"
                    // are refused with the select-district message.
                    if (strDistId != "0" && strDistId != null && !strDistId.equalsIgnoreCase("-1")) {

                                // Either the mobile or the landline number is enough. For example,
                                // with mobile empty and phone "0261234567", flag and flag1 are
                                // both true and the email check runs next.
                                if (etmobile.getText().toString().trim().length() > 0 || etphoneno.getText().toString().trim().length() > 0) {

                                    if (etmobile.getText().toString().trim().length() > 0) {
                                        // The length is checked on trimmed text, while the pattern
                                        // receives the untrimmed text.
                                        if ((etmobile.getText().toString().trim().length() == 10) && isValidMobileNumber(etmobile.getText().toString())) {
                                            flag = true;
                                        } else {
                                            flag = false;
                                            Toast.makeText(AddNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        flag = true;
                                    }
                                    if (etphoneno.getText().toString().trim().length() > 0) {
                                        // The landline check uses the digit-and-dot pattern
                                        // instead of Patterns.PHONE, again with exactly 10 trimmed
                                        // characters required.
                                        if ((etphoneno.getText().toString().trim().length() == 10) && isValidPhoneNumber(etphoneno.getText().toString())) {
                                            flag1 = true;
                                        } else {
                                            flag1 = false;
                                            Toast.makeText(AddNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        flag1 = true;
                                    }

                                    if (flag && flag1) {
                                        flag = true;
                                        flag1 = true;

                                        // Email is optional: an empty field skips validation and
                                        // goes straight to the name checks, while a filled one
                                        // must pass isValidMail first.
                                        if (etEmail.getText().toString().trim().length() > 0) {
                                            if (isValidMail(etEmail.getText().toString().trim())) {

                                                // agencyName and the office name must both be
                                                // non-blank; if either is missing, the
                                                // department-name message is shown and nothing is
                                                // sent.
                                                if ((agencyName != null) && (agencyName.toString().trim().length() > 0) && (etofficeName.getText().toString().trim().length() > 0))
                                                    new AsyncAddNewDir().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                else

                                                    Toast.makeText(AddNewDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(AddNewDirectory.this, R.string.validemail, Toast.LENGTH_LONG).show();
                                            }
                                        } else {

                                            if ((agencyName != null) && (agencyName.toString().trim().length() > 0) && (etofficeName.getText().toString().trim().length() > 0))
                                                new AsyncAddNewDir().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            else

                                                Toast.makeText(AddNewDirectory.this, R.string.validdeptname, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(AddNewDirectory.this, R.string.validnos, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // Reached when both the mobile and landline fields are blank
                                    // after trimming.
                                    Toast.makeText(AddNewDirectory.this, R.string.emptyno, Toast.LENGTH_LONG).show();
                                }

                    } else {
                        Toast.makeText(AddNewDirectory.this, R.string.selectdist, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddNewDirectory.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
