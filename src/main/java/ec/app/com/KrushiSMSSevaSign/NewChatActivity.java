/*
 * Screen where a farmer builds a target chat group from their own location and crops, then opens
 * the chat for the group the server returns. On each resume it applies the saved language and
 * wires four cascading radio groups (zone, district, taluka, village). When online it also starts
 * AsyncDetail, which reads the registration number from the local tblUser table and fetches the
 * farmer's details. That reply labels the first button of each location group with the farmer's
 * names and builds a crop radio list. The fetched ids live in the str* fields, while the listeners
 * decide which of them reach the request fields AgrizoneID, DistrictID, TalukaID, VillageID and
 * strCropId1, with "0" sent for a level whose second button is checked. Tapping tvok runs
 * AsyncTargetGroupInsert, which sends those request fields and opens ChatActivity on a non-empty
 * reply; being offline, an empty detail reply or an exception during the insert call lead to
 * ChatGroupListActivity instead.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NewChatActivity extends Activity {

    TextView tvBack;
    /**
     * strDistId and strTalukaId hold the ids fetched by AsyncDetail for the farmer's own district
     * and taluka, and strCropId holds the last crop id read in its loop. They start at "0" so the
     * listeners have a value to copy if the user changes a selection before the fetch completes.
     */
    String strDistId = "0", strTalukaId = "0", strCropId = "0";
    private RadioGroup radioGroupZone, radioGroupCrop, radioGroupDist, radioGroupTaluka, radioGroupVillage;
    private RadioButton buttonzone, buttondist, buttontaluka, buttongaam;
    private TextView Creategroup;
    /**
     * Built during field initialisation with this activity as its context, before onCreate runs;
     * every tblUser query in this screen goes through it.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    ProgressDialog Dialog;
    String from = "";
    LinearLayout container;
    /**
     * Plain names from the detail reply, shown on the first location buttons when selectedLanguage
     * is not 1.
     */
    private String strCropName, strDistrictName, strTalukaName, strVillageName, strZoneName;
    /**
     * Names from the same reply shown instead of the plain ones when selectedLanguage is 1.
     */
    private String strCropNameG, strDistrictNameG, strTalukaNameG, strVillageNameG, strZoneNameG;
    /**
     * Fetched village and zone ids, in the same role as strDistId.
     */
    private String strVillageId = "0", strAgrizoneId = "0";

    /**
     * Crop id actually sent by the insert; it stays "0" (the all-crops row) until the user checks
     * another crop.
     */
    private String strCropId1 = "0";
    /**
     * Request values passed to TargetGroupInsert. Each one is either "0" or a copy of the matching
     * fetched str* id, depending on which button of its radio group is checked.
     */
    private String DistrictID = "0", AgrizoneID = "0", TalukaID = "0", VillageID = "0";
    /**
     * The rb1* views are the same buttons as the button* fields (same ids), while the rb2* views
     * are the second buttons that send "0". The listeners enable and disable both sets to keep the
     * levels in order.
     */
    private RadioButton rb1Zone, rb2Zone, rb1Dist, rb1Taluka, rb1Village, rb2Dist, rb2Taluka, rb2Village;


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        try {

            // getInt falls back to 1 when the key is missing, so the tblUser lookup below is
            // reached only when a stored value other than 1 or 8 exists.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
            GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);
            // The locale is applied before setContentView below, so the layout is inflated with
            // the chosen language's resources; value 1 selects "gu" and value 8 selects "en".
            if (GlobalVariables.selectedLanguage == 1) {
                Locale myLocale = new Locale("gu");
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            } else if (GlobalVariables.selectedLanguage == 8) {
                Locale myLocale = new Locale("en");
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            } else {
                // Fallback: the FarmerLanguage of the first tblUser row decides. 1 gives "gu" and
                // any other number gives "en", and the value is stored in selectedLanguage so the
                // later label choices follow it.
                Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String language = cursor.getString(cursor.getColumnIndex("FarmerLanguage"));
                    cursor.close();
                    // Prefixing "" turns a null column into the text "null", which parseInt
                    // rejects. That exception lands in the empty catch below, and the layout is
                    // still set afterwards.
                    GlobalVariables.selectedLanguage = Integer.parseInt("" + language);
                    if (GlobalVariables.selectedLanguage == 1) {
                        Locale myLocale = new Locale("gu");
                        Locale.setDefault(myLocale);
                        Configuration config = new Configuration();
                        config.locale = myLocale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    } else {
                        Locale myLocale = new Locale("en");
                        Locale.setDefault(myLocale);
                        Configuration config = new Configuration();
                        config.locale = myLocale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        // The layout is inflated here, but all view lookups and listeners are set up in onResume,
        // which Android always calls after onCreate.
        setContentView(R.layout.activity_newchat1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same language resolution is repeated on every resume, so the preference is re-read
        // whenever the screen returns to the foreground.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage == 1) {
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            // Unlike onCreate, this also checks isNull, so a missing FarmerLanguage leaves
            // selectedLanguage at the preference value instead of throwing.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndex("FarmerLanguage"))) {
                cursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));
                if (GlobalVariables.selectedLanguage == 1) {
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                } else {
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            // Closes the cursor whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }


        tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        TextView tvDeveloped = (TextView) findViewById(R.id.tvDeveloped);
        String strDeveloped = getApplicationContext().getResources().getString(R.string.copyright);
        tvDeveloped.setText(Html.fromHtml(strDeveloped));
        // When online, the farmer's details are fetched. When offline, the group list opens
        // instead, but finish() only schedules the close, so the wiring below still runs.
        if (GlobalVariables.isNetworkConnection(NewChatActivity.this)) {
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {

            startActivity(new Intent(getApplicationContext(), ChatGroupListActivity.class));
            finish();
        }
        // These first buttons receive the farmer's own zone, district, taluka and village names
        // once AsyncDetail returns.
        buttonzone = (RadioButton) findViewById(R.id.zonebtn1);
        buttondist = (RadioButton) findViewById(R.id.distbtn1);
        buttontaluka = (RadioButton) findViewById(R.id.talukabtn1);
        buttongaam = (RadioButton) findViewById(R.id.gaambtn1);

        radioGroupCrop = (RadioGroup) findViewById(R.id.rgcrop);
        radioGroupZone = (RadioGroup) findViewById(R.id.rgzone);
        radioGroupDist = (RadioGroup) findViewById(R.id.rgdist);
        radioGroupTaluka = (RadioGroup) findViewById(R.id.rgtaluka);
        radioGroupVillage = (RadioGroup) findViewById(R.id.rgvillage);

        rb1Zone = (RadioButton) findViewById(R.id.zonebtn1);
        rb1Dist = (RadioButton) findViewById(R.id.distbtn1);
        rb1Taluka = (RadioButton) findViewById(R.id.talukabtn1);
        rb1Village = (RadioButton) findViewById(R.id.gaambtn1);

        rb2Zone = (RadioButton) findViewById(R.id.zonebtn2);
        rb2Dist = (RadioButton) findViewById(R.id.distbtn2);
        rb2Taluka = (RadioButton) findViewById(R.id.talukabtn2);
        rb2Village = (RadioButton) findViewById(R.id.gaambtn2);


        // Zone is the top level. Choosing its second button ("0") collapses every lower level to
        // "0" and locks it, while choosing the first button unlocks only the district pair.
        radioGroupZone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // The group's checked id is read directly and arg1 is ignored, so the branch
                // follows whatever RadioGroup reports as checked.
                if (radioGroupZone.getCheckedRadioButtonId() == R.id.zonebtn2) {
                    AgrizoneID = "0";
                    // Each check call fires the lower group's own listener when it changes the
                    // selection, and those listeners also reset their ids to "0". RadioGroup does
                    // not call back when the button is already checked.
                    radioGroupDist.check(R.id.distbtn2);
                    radioGroupTaluka.check(R.id.talukabtn2);
                    radioGroupVillage.check(R.id.gaambtn2);

                    rb1Dist.setEnabled(false);
                    rb1Dist.setClickable(false);
                    rb2Dist.setEnabled(false);
                    rb2Dist.setClickable(false);
                    rb1Taluka.setEnabled(false);
                    rb1Taluka.setClickable(false);
                    rb2Taluka.setEnabled(false);
                    rb2Taluka.setClickable(false);
                    rb1Village.setEnabled(false);
                    rb1Village.setClickable(false);
                    rb2Village.setEnabled(false);
                    rb2Village.setClickable(false);

                    DistrictID = "0";
                    TalukaID = "0";
                    VillageID = "0";

                } else {
                    // Re-selecting the farmer's zone restores the fetched zone id and lets the
                    // district level be chosen again, while taluka and village stay locked until a
                    // district choice is made.
                    AgrizoneID = strAgrizoneId;
                    rb1Dist.setEnabled(true);
                    rb1Dist.setClickable(true);
                    rb2Dist.setEnabled(true);
                    rb2Dist.setClickable(true);
                    rb1Taluka.setEnabled(false);
                    rb1Taluka.setClickable(false);
                    rb2Taluka.setEnabled(false);
                    rb2Taluka.setClickable(false);
                    rb1Village.setEnabled(false);
                    rb1Village.setClickable(false);
                    rb2Village.setEnabled(false);
                    rb2Village.setClickable(false);

                    // The fetched district, taluka and village ids are copied back whichever
                    // buttons the lower groups currently show. A lower listener overwrites them
                    // again only when its own selection changes.
                    DistrictID = strDistId;
                    TalukaID = strTalukaId;
                    VillageID = strVillageId;
                }
            }
        });
        radioGroupDist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Same pattern one level down: the second district button zeroes district, taluka
                // and village and locks both lower levels, while the first unlocks only the taluka
                // pair.
                if (radioGroupDist.getCheckedRadioButtonId() == R.id.distbtn2) {
                    DistrictID = "0";
                    TalukaID = "0";
                    VillageID = "0";
                    radioGroupTaluka.check(R.id.talukabtn2);
                    radioGroupVillage.check(R.id.gaambtn2);
                    rb1Taluka.setEnabled(false);
                    rb1Taluka.setClickable(false);
                    rb2Taluka.setEnabled(false);
                    rb2Taluka.setClickable(false);
                    rb1Village.setEnabled(false);
                    rb1Village.setClickable(false);
                    rb2Village.setEnabled(false);
                    rb2Village.setClickable(false);

                } else {
                    DistrictID = strDistId;
                    TalukaID = strTalukaId;
                    VillageID = strVillageId;
                    rb1Taluka.setEnabled(true);
                    rb1Taluka.setClickable(true);
                    rb2Taluka.setEnabled(true);
                    rb2Taluka.setClickable(true);
                    rb1Village.setEnabled(false);
                    rb1Village.setClickable(false);
                    rb2Village.setEnabled(false);
                    rb2Village.setClickable(false);


                }
            }
        });
        radioGroupTaluka.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // The second taluka button zeroes taluka and village and locks the village pair,
                // while the first restores both ids and unlocks the village choice.
                if (radioGroupTaluka.getCheckedRadioButtonId() == R.id.talukabtn2) {
                    TalukaID = "0";
                    VillageID = "0";
                    radioGroupVillage.check(R.id.gaambtn2);
                    rb1Village.setEnabled(false);
                    rb1Village.setClickable(false);
                    rb2Village.setEnabled(false);
                    rb2Village.setClickable(false);

                } else {
                    TalukaID = strTalukaId;
                    VillageID = strVillageId;
                    rb1Village.setEnabled(true);
                    rb1Village.setClickable(true);
                    rb2Village.setEnabled(true);
                    rb2Village.setClickable(true);

                }
            }
        });

        radioGroupVillage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // The lowest level cascades nothing. The first button sends the fetched village id
                // and any other state sends "0".
                if (radioGroupVillage.getCheckedRadioButtonId() == R.id.gaambtn1) {
                    VillageID = strVillageId;

                } else {
                    VillageID = "0";
                }
            }
        });

        // Each tap starts a new insert task with the request fields as they are at that moment.
        Creategroup = (TextView) findViewById(R.id.tvok);
        Creategroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTargetGroupInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Linear search by the first element (the crop id) of each row. For example, with rows for ids
     * "0", "5" and "7", looking up "5" returns true and "9" returns false.
     */
    private static boolean hasCrop(ArrayList<ArrayList<String>> list, String cropId) {
        for (ArrayList<String> crop : list) {
            // A null cropId never matches, so a crop row with a null id is always added and can
            // appear more than once.
            if (cropId != null && cropId.equals(crop.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the farmer's registration data locally, fetches their details from the web service,
     * and rebuilds the location labels and crop list on the UI thread.
     */
    public class AsyncDetail extends AsyncTask<Void, Integer, String> {
        ProgressDialog Dialog;
        private List<HashMap<String, String>> ViewdetailFarmerCollection;
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is shown and later hidden through the same GlobalVariables helper, so
                // onPostExecute must receive this exact instance.
                Dialog = new ProgressDialog(NewChatActivity.this, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(NewChatActivity.this, Dialog, true, "Please Wait...");
                ViewdetailFarmerCollection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The first tblUser row supplies RegNo and FarmerID to the globals. If the table
                // is empty, the previous global values stay and RegNo is still used for the call.
                Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    GlobalVariables.RegNo = cursor.getString(cursor.getColumnIndex("RegisterNo"));
                    GlobalVariables.FarmerID = cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID));

                }
                if (cursor != null) {
                    cursor.close();
                }
                // As read in onPostExecute, row 0 of the reply carries the location fields and any
                // later rows carry crops.
                ViewdetailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);
            } catch (Exception e) {
                // On failure the collection stays null and onPostExecute takes the error branch
                // instead of the empty-result branch.
                isProb = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                GlobalVariables.ProgressDialogStatic(NewChatActivity.this, Dialog, false, "Please Wait...");
                // On the error path the screen stays open with no crop list, and only the host
                // toggles for the next request.
                if (isProb) {
                    Toast.makeText(NewChatActivity.this, R.string.technical_error, Toast.LENGTH_LONG).show();
                    // switch to the alternate host for the next attempt
                    if (GlobalVariables.HOST_NAME.contains(".net")) {
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                    } else {
                        GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
                    }
                } else {
                    if (ViewdetailFarmerCollection != null && ViewdetailFarmerCollection.size() > 0) {
                        ArrayList<ArrayList<String>> array_list = new ArrayList<ArrayList<String>>();
                        // A single-row reply holds only the location, so array_list stays empty
                        // and the crop group is built with no buttons.
                        if (ViewdetailFarmerCollection != null && ViewdetailFarmerCollection.size() == 1) {

                            strVillageNameG = ViewdetailFarmerCollection.get(0).get("VillageNameG");
                            strVillageName = ViewdetailFarmerCollection.get(0).get("VillageName");
                            strVillageId = ViewdetailFarmerCollection.get(0).get("VillageID");
                            strDistrictName = ViewdetailFarmerCollection.get(0).get("DistrictName");
                            strDistrictNameG = ViewdetailFarmerCollection.get(0).get("DistrictNameG");
                            strDistId = ViewdetailFarmerCollection.get(0).get("DistrictID");
                            strTalukaName = ViewdetailFarmerCollection.get(0).get("TalukaName");
                            strTalukaNameG = ViewdetailFarmerCollection.get(0).get("TalukaNameG");
                            strTalukaId = ViewdetailFarmerCollection.get(0).get("TalukaID");
                            strAgrizoneId = ViewdetailFarmerCollection.get(0).get("AgriZoneID");
                            strZoneName = ViewdetailFarmerCollection.get(0).get("ZoneName");
                            strZoneNameG = ViewdetailFarmerCollection.get(0).get("ZoneNameG");
                            // The request ids are recomputed from the current radio state, because
                            // the user may have changed groups while the fetch ran. For example,
                            // if the second district button is checked, DistrictID stays "0" even
                            // though strDistId now holds the real id.
                            AgrizoneID = radioGroupZone.getCheckedRadioButtonId() == R.id.zonebtn2 ? "0" : strAgrizoneId;
                            DistrictID = radioGroupDist.getCheckedRadioButtonId() == R.id.distbtn2 ? "0" : strDistId;
                            TalukaID = radioGroupTaluka.getCheckedRadioButtonId() == R.id.talukabtn2 ? "0" : strTalukaId;
                            VillageID = radioGroupVillage.getCheckedRadioButtonId() == R.id.gaambtn2 ? "0" : strVillageId;


                        } else {


                            // The same location read as the single-row branch; only the crop rows
                            // below are extra.
                            strVillageNameG = ViewdetailFarmerCollection.get(0).get("VillageNameG");
                            strVillageName = ViewdetailFarmerCollection.get(0).get("VillageName");
                            strVillageId = ViewdetailFarmerCollection.get(0).get("VillageID");
                            strDistrictName = ViewdetailFarmerCollection.get(0).get("DistrictName");
                            strDistrictNameG = ViewdetailFarmerCollection.get(0).get("DistrictNameG");
                            strDistId = ViewdetailFarmerCollection.get(0).get("DistrictID");
                            strTalukaName = ViewdetailFarmerCollection.get(0).get("TalukaName");
                            strTalukaNameG = ViewdetailFarmerCollection.get(0).get("TalukaNameG");
                            strTalukaId = ViewdetailFarmerCollection.get(0).get("TalukaID");
                            strAgrizoneId = ViewdetailFarmerCollection.get(0).get("AgriZoneID");
                            strZoneName = ViewdetailFarmerCollection.get(0).get("ZoneName");
                            strZoneNameG = ViewdetailFarmerCollection.get(0).get("ZoneNameG");
                            AgrizoneID = radioGroupZone.getCheckedRadioButtonId() == R.id.zonebtn2 ? "0" : strAgrizoneId;
                            DistrictID = radioGroupDist.getCheckedRadioButtonId() == R.id.distbtn2 ? "0" : strDistId;
                            TalukaID = radioGroupTaluka.getCheckedRadioButtonId() == R.id.talukabtn2 ? "0" : strTalukaId;
                            VillageID = radioGroupVillage.getCheckedRadioButtonId() == R.id.gaambtn2 ? "0" : strVillageId;


                            // The all-crops row is added first with id "0", so it lands at index 0
                            // and is the one pre-checked when the buttons are built.
                            ArrayList<String> arrayCrop = new ArrayList<String>();

                            arrayCrop.add("0");
                            arrayCrop.add("Badha Paak");
                            arrayCrop.add("બધા પાક");
                            array_list.add(arrayCrop);


                            // subList(1, size) skips the location row, so loop index i reads reply
                            // row i+1. For example, a 4-row reply yields 3 crop rows.
                            for (int i = 0; i < ViewdetailFarmerCollection.subList(1, ViewdetailFarmerCollection.size()).size(); i++) {
                                strCropId = ViewdetailFarmerCollection.subList(1, ViewdetailFarmerCollection.size()).get(i).get("CropsID");
                                strCropName = ViewdetailFarmerCollection.subList(1, ViewdetailFarmerCollection.size()).get(i).get("CropsName");
                                strCropNameG = ViewdetailFarmerCollection.subList(1, ViewdetailFarmerCollection.size()).get(i).get("CropsNameG");
                                // Duplicate crop ids are skipped. For example, crop rows with ids
                                // 5, 7, 5 give array_list ids 0, 5, 7.
                                if (!hasCrop(array_list, strCropId)) {
                                    ArrayList<String> arrayCrops = new ArrayList<String>();
                                    arrayCrops.add(strCropId);
                                    arrayCrops.add(strCropName);
                                    arrayCrops.add(strCropNameG);

                                    array_list.add(arrayCrops);
                                }
                            }
                        }

                        // Language 1 shows the G name variants on the location buttons, and any
                        // other value shows the plain names.
                        if (GlobalVariables.selectedLanguage == 1) {
                            buttonzone.setText(strZoneNameG);
                            buttondist.setText(strDistrictNameG);
                            buttontaluka.setText(strTalukaNameG);
                            buttongaam.setText(strVillageNameG);

                        } else {


                            buttonzone.setText(strZoneName);
                            buttondist.setText(strDistrictName);
                            buttontaluka.setText(strTalukaName);
                            buttongaam.setText(strVillageName);


                        }
                        ((ViewGroup) findViewById(R.id.rgcrop)).removeAllViews();
                        ((ViewGroup) findViewById(R.id.rgcrop)).refreshDrawableState();
                        // A fresh RadioGroup is built on each fetch, and the old children of
                        // rgcrop are removed first so repeated resumes do not stack crop lists.
                        RadioGroup rg = new RadioGroup(getApplicationContext()); //create the RadioGroup
                        rg.setPadding(0, 50, 0, 0);
                        rg.setOrientation(RadioGroup.VERTICAL);
                        if (array_list.size() > 0) {
                            for (int i = 0; i < array_list.size(); i++) {

                                String X = array_list.get(i).get(0);
                                String Y = array_list.get(i).get(1);
                                String Z = array_list.get(i).get(2);
                                RadioButton radio = new RadioButton(getApplicationContext());
                                // The crop id string becomes the button's view id, which the
                                // listener below turns back into strCropId1. Ids must therefore
                                // parse as integers, or the NumberFormatException ends in the
                                // catch at the bottom before the group is attached.
                                radio.setId(Integer.parseInt(X));
                                radio.setTextColor(Color.BLACK);
                                if (GlobalVariables.selectedLanguage == 1) {
                                    radio.setTag(Integer.parseInt(X));

                                    radio.setText(Z);


                                } else {
                                    radio.setTag(Integer.parseInt(X));

                                    radio.setText(Y);


                                }
                                rg.addView(radio);
                                if (i == 0) {
                                    // The first entry is the "0" all-crops row. It is checked
                                    // before rg gets its listener further down, so strCropId1
                                    // is set here to match that entry.
                                    strCropId1 = X;
                                    radio.setChecked(true);
                                    radioGroupCrop.check(radio.getId());
                                }
                            }
                        }

                        // The listener is attached after the pre-check, so it fires only for later
                        // changes. For example, checking the button with id 7 sets strCropId1 to
                        // "7".
                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                String selectedCrop = String.valueOf(group.getCheckedRadioButtonId());
                                strCropId1 = selectedCrop;

                            }
                        });
                        ((ViewGroup) findViewById(R.id.rgcrop)).addView(rg);

                    } else {
                        // A null or empty reply without an exception means there is nothing to
                        // build a group from, so the group list opens instead.
                        Intent groupListIntent = new Intent(getApplicationContext(), ChatGroupListActivity.class);
                        startActivity(groupListIntent);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the current request fields to TargetGroupInsert and opens the returned group's chat.
     */
    public class AsyncTargetGroupInsert extends AsyncTask<Void, Integer, String> {
        private ProgressDialog Dialog;

        List<HashMap<String, String>> ViewTargetGroupInsert;


        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(NewChatActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(NewChatActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                // Null fetched ids are replaced with "0" so that later listener copies into the
                // request fields never carry null. The request fields themselves are not touched
                // here.
                if (strDistId == null) {
                    strDistId = "0";
                }
                if (strTalukaId == null) {
                    strTalukaId = "0";
                }
                if (strVillageId == null) {
                    strVillageId = "0";
                }
                if (strCropId == null) {
                    strCropId = "0";
                }

                // The argument order is district, taluka, village, crop, zone, and each value is
                // either a fetched id or "0" as set by the radio groups.
                ViewTargetGroupInsert = WebServices.TargetGroupInsert(DistrictID, TalukaID, VillageID, strCropId1, AgrizoneID);
            } catch (Exception e) {
                e.printStackTrace();

                // After this, doInBackground still returns normally, so onPostExecute also runs
                // with a null result and shows the failure toast.
                Intent groupListIntent = new Intent(getApplicationContext(), ChatGroupListActivity.class);
                startActivity(groupListIntent);
                finish();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(NewChatActivity.this, Dialog, false, "Please Wait...");
            // Only the first returned row is used to open the chat.
            if (ViewTargetGroupInsert != null && ViewTargetGroupInsert.size() > 0) {
                Intent chatIntent = new Intent(NewChatActivity.this, ChatActivity.class);

                    // Prefixing "" means a missing key is passed as the text "null" rather than a
                    // null extra.
                    chatIntent.putExtra("GROUPID", ""+ViewTargetGroupInsert.get(0).get("GroupID"));
                    chatIntent.putExtra("GROUPName", ""+ViewTargetGroupInsert.get(0).get("GroupName"));
                    chatIntent.putExtra("GROUPNameE", ""+ViewTargetGroupInsert.get(0).get("GroupNameE"));

                startActivity(chatIntent);
                finish();
            } else {
                // Duration 0 equals Toast.LENGTH_SHORT, and the WrongConstant suppression on this
                // method covers this literal.
                Toast.makeText(NewChatActivity.this, "Not Inserted", 0).show();
            }

        }
    }

}
