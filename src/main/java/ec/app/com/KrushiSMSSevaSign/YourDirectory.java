/*
 * Shows the signed-in farmer's own directory entries, fetched from a web service, as a scrolling
 * list of contact cards. onCreate sets the app locale from the "MyPref" preference, or else from
 * the user table, and then inflates the layout. onResume applies the locale again, wires the
 * toll-free and back links, clears the list and starts an AgencyDetails task if the device is
 * online and no fetch is already running. AgencyDetails fetches the records on a background
 * thread. Its onPostExecute builds one card per record, with tap actions for calling, email,
 * website and editing, and the edit action hands the record's position to UpdateNewDirectory
 * through GlobalVariables.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the fetched list and its progress dialog in fields that AgencyDetails reads and writes as
 * an inner class, so the task and the screen share one state.
 */
public class YourDirectory  extends AppCompatActivity {
    /**
     * Assigned a new dialog on each task run in onPreExecute and hidden in onPostExecute, so both
     * calls act on the same instance.
     */
    ProgressDialog Dialog;
    public String tag_json_obj = "json_obj_req";
    ArrayList<String> spinner1list = new ArrayList<String>();
    ArrayList<String> spinner2list = new ArrayList<String>();
    ArrayList<String> spinner3list = new ArrayList<String>();
  Button addnewdir;
    /**
     * Kept across resumes so that onResume can tell whether a fetch is still pending or running
     * and avoid starting a second one.
     */
    AgencyDetails agencyTask;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    /**
     * Written by doInBackground and read on the UI thread by onPostExecute and by the edit
     * handlers, which look records up by their list position.
     */
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewAddNewCollection;
            String DISTRICT_ID = "DistrictID",DISTRICT_NAME = "DistrictName",DISTRICT_NAME_G = "DistrictNameG",DEPT_ID = "DeptID",DEPT_NAME = "DeptName",AGENCY_ID = "AgencyID",AGENCY_NAME="AgencyName";
    String distkey,agencyName;
    FrameLayout frame1,frame2,frame3;
    /**
     * Built with this activity as its context at field initialisation; in this class it is used
     * only for the language lookup in tblUser.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Receives one inflated card per directory record; it is emptied on every resume before a new
     * fetch.
     */
    LinearLayout container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE applies to the whole window, so screenshots and screen recording of the
        // directory are blocked.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The stored value defaults to 1 when it was never saved, so a first launch with no
        // preference takes the Gujarati branch below.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1 );
        // Value 1 selects locale "gu" and value 8 selects "en"; any other value, for example 3,
        // falls through to the user table.
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The configuration is updated before setContentView so that the layout inflated below
            // resolves its strings in the chosen language.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage == 8){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else {
            // Only the first row of tblUser is read; its FarmerLanguage replaces the global
            // selection.
            Cursor languageCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (languageCursor != null && languageCursor.getCount() > 0) {
                languageCursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(languageCursor.getString(languageCursor.getColumnIndex("FarmerLanguage")) + "");
                // From the table, 1 still means Gujarati, but every other value maps to English,
                // unlike the preference, where only 8 does.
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
            // The cursor is closed whether or not it held any rows, including when the table is
            // empty.
            if (languageCursor != null) languageCursor.close();
        }
        // Inflated only after the locale work above has finished, for the ordering reason noted at
        // the configuration update.
        setContentView(R.layout.activity_your_directory);
    }
    /**
     * Suppresses the lint warning raised by passing AlertDialog.THEME_DEVICE_DEFAULT_DARK as the
     * builder's theme argument.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the language resolution from onCreate on every resume, so
        // GlobalVariables.selectedLanguage and the default locale follow a preference changed on
        // another screen while this one was paused.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1 );
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else if(GlobalVariables.selectedLanguage == 8){
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else {
            Cursor languageCursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (languageCursor != null && languageCursor.getCount() > 0) {
                languageCursor.moveToFirst();
                GlobalVariables.selectedLanguage = Integer.parseInt(languageCursor.getString(languageCursor.getColumnIndex("FarmerLanguage")) + "");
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
            if (languageCursor != null) languageCursor.close();
        }
        // Tapping the toll-free text asks for confirmation before handing the number to the
        // dialer.
        TextView callBtn = (TextView) findViewById(R.id.tollfree);
        callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(YourDirectory.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertDialog.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                alertDialog
                        .setTitle("Call "+"1800 233 7710"+" ?")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel needs no code, because the dialog dismisses itself when either button
                    // is pressed.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call directly.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + "1800 233 7710"));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                        // application context, not from this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Launch the Phone app's dialer with a phone
                        // number to dial a call.
                        getApplicationContext().startActivity(intent);

                    }
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();

            }
        });

        container = (LinearLayout) findViewById(R.id.container);

        TextView textcopyrihgt = (TextView) findViewById(R.id.tvDeveloped);
        textcopyrihgt.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));
        TextView textviewBack = (TextView) findViewById(R.id.textViewBack);
        textviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dyanamic_layout,null);
        // Clearing the container before each fetch stops cards from stacking up: without it, two
        // resumes with five records each would show ten cards.
        container.removeAllViews();
        container.refreshDrawableState();
        // When offline, a toast is shown and the container stays empty, because it was already
        // cleared above.
        if (GlobalVariables.isNetworkConnection(this)) {
            // A task that is PENDING or RUNNING is left alone; a new one is created only when none
            // exists or the previous one has FINISHED.
            if (agencyTask == null || agencyTask.getStatus() == AsyncTask.Status.FINISHED) {
                agencyTask = new YourDirectory.AgencyDetails();
                // The thread-pool executor lets this fetch run alongside other AsyncTasks instead
                // of queuing behind them on the default serial executor.
                agencyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fetches the directory off the UI thread and then builds the card list on the UI thread. The
     * result travels through the outer field rather than through the String result, which is
     * always null.
     */
    public class AgencyDetails extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // The ProgressHUD style is applied, and the dialog is shown through the shared
            // GlobalVariables helper with true.
            Dialog = new ProgressDialog(YourDirectory.this ,R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(YourDirectory.this,Dialog,true,"Please Wait...");

            // Clearing the global copy first means other code cannot see the previous run's list
            // while this fetch is in progress.
            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        /**
         * Any exception from the service call is printed and swallowed, which leaves the field
         * null; onPostExecute then treats it like an empty result.
         */
        protected String doInBackground(Void... params) {
            try {
                // Reset first so that a failed call yields null instead of the list left over from
                // the previous run.
                ViewAgencyDetailsCollection = null;
                ViewAgencyDetailsCollection =  WebServices.KrushiDirectorybyFarmerReg();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The same dialog created in onPreExecute is hidden before any cards are built,
            // whether or not the fetch succeeded.
            GlobalVariables.ProgressDialogStatic(YourDirectory.this,Dialog,false,"Please Wait...");

            // Publishes the same list reference that the edit handlers index into, so a stored
            // position refers to the list shown on screen.
            GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;
            // A null or empty result adds no cards, so the screen shows only its static parts.
            if (ViewAgencyDetailsCollection != null && ViewAgencyDetailsCollection.size() > 0) {
                for (int i = 0; i <ViewAgencyDetailsCollection.size() ; i++) {
                    // Each record gets its own freshly inflated card, so the visibility set on one
                    // card never carries over to another.
                    View view = getLayoutInflater().inflate(R.layout.dyanamic_layout_owndir,null);
                    TextView tvedit = (TextView) view.findViewById(R.id.tvedit);
                    TextView textagname = (TextView) view.findViewById(R.id.agencyname);
                    TextView textagofficename = (TextView) view.findViewById(R.id.officename);
                    TextView textname = (TextView) view.findViewById(R.id.name);
                    TextView textpost = (TextView) view.findViewById(R.id.post);
                    TextView textadd = (TextView) view.findViewById(R.id.address);
                    TextView textdisname = (TextView) view.findViewById(R.id.city);
                    final TextView textphoneno = (TextView) view.findViewById(R.id.phone);
                    final TextView textmobileno = (TextView) view.findViewById(R.id.Mobile);
                    final TextView textemail = (TextView) view.findViewById(R.id.agency_email_id);
                    final TextView textweb = (TextView) view.findViewById(R.id.web);
                    TextView textfaxno = (TextView) view.findViewById(R.id.fax);
                   // Throughout this loop, a field whose value is the literal string "anyType{}"
                   // is treated as absent and its view hidden; any other value is shown as plain
                   // text.
                   if(ViewAgencyDetailsCollection.get(i).get("DeptName").equals("anyType{}"))
                    {
                        textagname.setVisibility(View.GONE);
                    }
                    else {
                       textagname.setVisibility(View.VISIBLE);
                       textagname.setText(ViewAgencyDetailsCollection.get(i).get("DeptName"));
                   }
                    if(ViewAgencyDetailsCollection.get(i).get("OfficeName").equals("anyType{}"))
                    {
                        textagofficename.setVisibility(View.GONE);
                    }
                    else {
                        textagofficename.setVisibility(View.VISIBLE);
                        textagofficename.setText(ViewAgencyDetailsCollection.get(i).get("OfficeName"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("ContactPerson").equals("anyType{}"))
                    {
                        textname.setVisibility(View.GONE);
                    }
                    else {
                        textname.setVisibility(View.VISIBLE);
                        textname.setText(ViewAgencyDetailsCollection.get(i).get("ContactPerson"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Post").equals("anyType{}"))
                    {
                        textpost.setVisibility(View.GONE);
                    }
                    else {
                        textpost.setVisibility(View.VISIBLE);
                        textpost.setText(ViewAgencyDetailsCollection.get(i).get("Post"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Address").equals("anyType{}"))
                    {
                        textadd.setVisibility(View.GONE);
                    }
                    else {
                        textadd.setVisibility(View.VISIBLE);
                        textadd.setText(ViewAgencyDetailsCollection.get(i).get("Address"));
                    }
                    // Whether the location line is shown depends only on DistrictName. When shown,
                    // it is built as the district name followed by "-taluka" and "-village" for
                    // each key that is present, so the values A, B and C give "A-B-C".
                    if(ViewAgencyDetailsCollection.get(i).get("DistrictName").equals("anyType{}"))
                    {
                        textdisname.setVisibility(View.GONE);
                    }
                    else {
                        textdisname.setVisibility(View.VISIBLE);
                        if(ViewAgencyDetailsCollection.get(i).containsKey("DistrictName"))
                        textdisname.setText(ViewAgencyDetailsCollection.get(i).get("DistrictName"));
                        if(ViewAgencyDetailsCollection.get(i).containsKey("TalukaName"))
                            textdisname.append("-"+ViewAgencyDetailsCollection.get(i).get("TalukaName"));
                        if(ViewAgencyDetailsCollection.get(i).containsKey("VillageName"))
                            textdisname.append("-"+ViewAgencyDetailsCollection.get(i).get("VillageName"));

                    }
                    if(ViewAgencyDetailsCollection.get(i).get("PhoneNo").equals("anyType{}"))
                    {
                        textphoneno.setVisibility(View.GONE);
                    }
                    else {
                        textphoneno.setVisibility(View.VISIBLE);
                        textphoneno.setText(ViewAgencyDetailsCollection.get(i).get("PhoneNo"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("MobileNo").equals("anyType{}"))
                    {
                        textmobileno.setVisibility(View.GONE);
                    }
                    else {
                        textmobileno.setText(ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                        textmobileno.setVisibility(View.VISIBLE);
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("FaxNo").equals("anyType{}"))
                    {
                        textfaxno.setVisibility(View.GONE);
                    }
                    else {
                        textfaxno.setText(ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                        textfaxno.setVisibility(View.VISIBLE);
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Email").equals("anyType{}"))
                    {
                        textemail.setVisibility(View.GONE);
                    }
                    else {
                        textemail.setVisibility(View.VISIBLE);
                        // The address is wrapped in a mailto anchor, and LinkMovementMethod makes
                        // that link respond to taps, which hands it to an email app.
                        textemail.setText(Html.fromHtml("<a href=\"mailto:" + ViewAgencyDetailsCollection.get(i).get("Email") + "\">" + ViewAgencyDetailsCollection.get(i).get("Email") + "</a>"));
                        textemail.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}")) {
                        textweb.setVisibility(View.GONE);
                    } else {
                        textweb.setVisibility(View.VISIBLE);
                        textweb.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }
                    if (ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}")) {
                        textweb.setVisibility(View.GONE);
                    } else {
                        textweb.setVisibility(View.VISIBLE);
                        textweb.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }
                    // The card is added before its listeners are attached; the listeners still
                    // work because they refer to the views themselves.
                    container.addView(view);
                    // The number is read from the view's text at click time, so the dialog and the
                    // dialer both use exactly what the card displays.
                    textmobileno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(YourDirectory.this);
                            alertDialog
                                    .setMessage("Call " + textmobileno.getText().toString() + " ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("tel:" + textmobileno.getText().toString()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Launch the Phone app's dialer with a phone
                                            // number to dial a call.
                                            getApplicationContext().startActivity(intent);
                                        }
                                    });
                            AlertDialog dialog = alertDialog.create();
                            dialog.show();
                        }
                    });
                    // Landline numbers get the same confirm-then-dial flow as mobile numbers,
                    // again reading the text shown on this card.
                    textphoneno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(YourDirectory.this);
                            alertDialog
                                    .setMessage("Call " + textphoneno.getText().toString() + " ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("tel:" + textphoneno.getText().toString()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Launch the Phone app's dialer with a phone
                                            // number to dial a call.
                                            getApplicationContext().startActivity(intent);
                                        }
                                    });
                            AlertDialog dialog = alertDialog.create();
                            dialog.show();
                        }
                    });
                    // The anonymous listener needs an effectively final copy of the loop index, so
                    // each card's edit action remembers its own position, for example 2 for the
                    // third card.
                    final int finalI = i;
                    tvedit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // While offline, a tap on edit does nothing and shows no message.
                            if (GlobalVariables.isNetworkConnection(YourDirectory.this)) {
                            Intent intent=new Intent(YourDirectory.this, UpdateNewDirectory.class);
                            // The position and department name go through GlobalVariables rather
                            // than intent extras, so they must be set before startActivity is
                            // called.
                            GlobalVariables.setutoUpdate= finalI;
                                GlobalVariables.deptName = ViewAgencyDetailsCollection.get(finalI).get("DeptName").toString();
                                startActivity(intent);
                        }
                        }
                    });

                    textweb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse(textweb.getText().toString());

                                if (!textweb.getText().toString().startsWith("http://") && !textweb.getText().toString().startsWith("https://")) {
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
            }
        }
    }

}
