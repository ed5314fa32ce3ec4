/*
 * Shows a list of directory entries, each with an edit link, fetched from a web service. Both
 * onCreate and onResume pick the UI locale from the "MyPref" preference, falling back to the
 * FarmerLanguage column of tblUser. onResume then wires the toll-free, back and credits views and
 * starts at most one AgencyDetails task. That task shows a progress dialog, loads rows in the
 * background, publishes them to GlobalVariables and inflates one card per row into container. Each
 * card's edit link stores its row index in GlobalVariables before opening UpdateVyaparDirectory,
 * so the shared list and that index must stay in step.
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

public class YourVyaparDirectory extends AppCompatActivity {
    /**
     * Parent that receives one inflated card per directory row; it is emptied on every resume
     * before reloading.
     */
    LinearLayout container;
    FrameLayout frame1;
    FrameLayout frame2;
    FrameLayout frame3;
    /**
     * Progress dialog created in onPreExecute and hidden in onPostExecute of the same task.
     */
    ProgressDialog Dialog;
    Button addnewdir;
    /**
     * Most recent loading task, kept so onResume can tell whether one is still pending or running.
     */
    AgencyDetails agencyTask;
    /**
     * Rows from the web service, each a map from field name to text. It is null until a load
     * succeeds, and both the card builder and the edit listeners read it, the listeners at click
     * time.
     */
    List<HashMap<String, String>> ViewAgencyDetailsCollection;
    List<HashMap<String, String>> ViewDistrictCollection;
    List<HashMap<String, String>> ViewDeptCollection;
    List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    List<HashMap<String, String>> ViewAgencyByDeptCollection;
    List<HashMap<String,String>> ViewAddNewCollection;
    List<HashMap<String, String>> ViewDeptDistCollection;
    public String tag_json_obj = "json_obj_req";
    ArrayList<String> spinner1list = new ArrayList<String>();
    ArrayList<String> spinner2list = new ArrayList<String>();
    ArrayList<String> spinner3list = new ArrayList<String>();
    String DISTRICT_ID = "DistrictID";
    String DISTRICT_NAME = "DistrictName";
    String DISTRICT_NAME_G = "DistrictNameG";
    String DEPT_ID = "DeptID";
    String DEPT_NAME = "DeptName";
    String AGENCY_ID = "AgencyID";
    String AGENCY_NAME = "AgencyName";
    String agencyName;
    String distkey;

    /**
     * Database helper used only to read the fallback language from tblUser.
     */
    private KMDataStorage nvDataStorageObject;

    public YourVyaparDirectory() {
        nvDataStorageObject = new KMDataStorage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("MyPref", 0);
        // Preference value 1, also the default when unset, selects Gujarati and 8 selects English;
        // any other value defers to the stored user record.
        GlobalVariables.selectedLanguage = sp1.getInt("key_name", 1);

        if (GlobalVariables.selectedLanguage == 1){
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }else if (GlobalVariables.selectedLanguage == 8) {
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }else {
            // Only the first row of tblUser is read; with no rows the locale is left as it was.
            String query = "SELECT FarmerLanguage FROM tblUser";
            Cursor cursor = nvDataStorageObject.generalQuery(query);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The "" + prefix turns a null column into the text "null", which parseInt rejects
                // with NumberFormatException, so the column must hold digits. For example, a
                // stored "8" becomes 8 and, not being 1, selects English.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                if (GlobalVariables.selectedLanguage == 1){
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                }else {
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) cursor.close();
        }
        // The locale is applied before the layout is inflated, so its string resources resolve in
        // the chosen language.
        setContentView(R.layout.activity_your_vyapardirectory);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("MyPref", 0);
        // Repeats the onCreate lookup so a language changed on another screen applies to strings
        // fetched from here on; views already inflated keep their text.
        GlobalVariables.selectedLanguage = sp1.getInt("key_name", 1);

        if (GlobalVariables.selectedLanguage == 1){
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }else if (GlobalVariables.selectedLanguage == 8) {
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }else {
            String query = "SELECT FarmerLanguage FROM tblUser";
            Cursor cursor = nvDataStorageObject.generalQuery(query);
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor.getString(cursor.getColumnIndex("FarmerLanguage")));

                if (GlobalVariables.selectedLanguage == 1){
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                }else {
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                }
            }
            if (cursor != null) cursor.close();
        }
        TextView tollfree = (TextView)findViewById(R.id.tollfree);
        tollfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toll-free label asks for confirmation first; Cancel only dismisses the
                // dialog.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(YourVyaparDirectory.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                dialog.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));
                dialog.setTitle("Call 1800 555 0100 ?").setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call.
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("tel:" + "1800 555 0100"));
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from this Activity.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(in);
                    }
                });
                final AlertDialog alert = dialog.create();
                alert.show();

            }
        });
        TextView tvBack = (TextView)findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        container = (LinearLayout)findViewById(R.id.container);
        TextView textView=(TextView)findViewById(R.id.tvDeveloped);
        String CompanyDescription =getApplicationContext().getResources().getString(R.string.copyright);
        textView.setText(Html.fromHtml(CompanyDescription));
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.dyanamic_layout, null);
        // Cards from an earlier resume are removed so reloading does not show each row twice.
        container.removeAllViews();
        container.refreshDrawableState();
        if(GlobalVariables.isNetworkConnection(this)) {
            // A task still pending or running is left alone; a new one starts only when none
            // exists or the last has finished.
            if (agencyTask == null || agencyTask.getStatus() == AsyncTask.Status.FINISHED) {
                agencyTask = new AgencyDetails();
                // The thread-pool executor lets this load run alongside other AsyncTasks instead
                // of queuing behind them on the default serial executor.
                agencyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }else
        {
            // Offline, only a toast is shown and the container stays empty until a later resume.
            Toast.makeText(this,R.string.internet,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Loads the directory rows off the main thread and builds the cards on it; onPreExecute,
     * doInBackground and onPostExecute run in that order.
     */
    public class AgencyDetails extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(YourVyaparDirectory.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(YourVyaparDirectory.this, Dialog, true, "Please Wait...");
            // Clears the shared copy so code reading GlobalVariables during the load does not see
            // rows from an earlier fetch.
            GlobalVariables.ViewAgencyDetailsCollection = null;
        }

        @Override
        protected String doInBackground(Void... params) {

            // Any failure is only logged; the list then stays null and onPostExecute adds no
            // cards.
            try {
                ViewAgencyDetailsCollection = null;
                ViewAgencyDetailsCollection = WebServices.VyaparDirectorybyFarmerReg();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is unused; the rows reach onPostExecute through the outer field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is hidden before the result is checked, so it also closes when the load
            // failed.
            GlobalVariables.ProgressDialogStatic(YourVyaparDirectory.this, Dialog, false, "Please Wait...");

            // Publishes the rows, or null on failure, so the index stored by an edit link can be
            // resolved against the same list elsewhere.
            GlobalVariables.ViewAgencyDetailsCollection = ViewAgencyDetailsCollection;

            if(ViewAgencyDetailsCollection!= null && ViewAgencyDetailsCollection.size() > 0) {
                // One card per row, appended in list order.
                for (int i = 0; i < ViewAgencyDetailsCollection.size(); i++) {
                    LayoutInflater inflater = getLayoutInflater();
                    View v = inflater.inflate(R.layout.dyanamic_layout_owndir, null);
                    TextView tvedit = (TextView) v.findViewById(R.id.tvedit);
                    TextView agencyname = (TextView) v.findViewById(R.id.agencyname);
                    TextView officename = (TextView) v.findViewById(R.id.officename);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    TextView post = (TextView) v.findViewById(R.id.post);
                    TextView Address = (TextView) v.findViewById(R.id.address);
                    TextView dist = (TextView) v.findViewById(R.id.city);
                    final TextView phoneno = (TextView) v.findViewById(R.id.phone);
                    final TextView mobileno = (TextView) v.findViewById(R.id.Mobile);
                    TextView fax = (TextView) v.findViewById(R.id.fax);
                    TextView email = (TextView) v.findViewById(R.id.agency_email_id);
                    final TextView web = (TextView) v.findViewById(R.id.web);
                    // Each field is compared with the text anyType{}, which these rows use for an
                    // empty value, and its view is hidden in that case. Because equals is called
                    // on the stored value, every row must contain CategoryName and each later key
                    // checked this way.
                    if(ViewAgencyDetailsCollection.get(i).get("CategoryName").equals("anyType{}"))
                    {
                        agencyname.setVisibility(View.GONE);
                    }
                    else
                    {
                        agencyname.setVisibility(View.VISIBLE);
                        agencyname.setText(ViewAgencyDetailsCollection.get(i).get("CategoryName"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("OfficeName").equals("anyType{}"))
                    {
                        officename.setVisibility(View.GONE);
                    }
                    else
                    {
                        officename.setVisibility(View.VISIBLE);
                        officename.setText(ViewAgencyDetailsCollection.get(i).get("OfficeName"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("ContactPerson").equals("anyType{}"))
                    {
                        name.setVisibility(View.GONE);
                    }
                    else
                    {
                        name.setVisibility(View.VISIBLE);
                        name.setText(ViewAgencyDetailsCollection.get(i).get("ContactPerson"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Post").equals("anyType{}"))
                    {
                        post.setVisibility(View.GONE);
                    }
                    else
                    {
                        post.setVisibility(View.VISIBLE);
                        post.setText(ViewAgencyDetailsCollection.get(i).get("Post"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Address").equals("anyType{}"))
                    {
                        Address.setVisibility(View.GONE);
                    }
                    else
                    {
                        Address.setVisibility(View.VISIBLE);
                        Address.setText(ViewAgencyDetailsCollection.get(i).get("Address"));
                    }
                    // The location line joins district, taluka and village when those keys exist;
                    // for example, district A, taluka B and village C show as "A-B-C". When
                    // DistrictName is empty the whole line is hidden even if the other two have
                    // values.
                    if(ViewAgencyDetailsCollection.get(i).get("DistrictName").equals("anyType{}"))
                    {
                        dist.setVisibility(View.GONE);
                    }
                    else
                    {
                        dist.setVisibility(View.VISIBLE);
                        if (ViewAgencyDetailsCollection.get(i).containsKey("DistrictName")) {
                            dist.setText(ViewAgencyDetailsCollection.get(i).get("DistrictName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("TalukaName")) {
                            dist.append("-" + ViewAgencyDetailsCollection.get(i).get("TalukaName"));
                        }
                        if (ViewAgencyDetailsCollection.get(i).containsKey("VillageName")) {
                            dist.append("-" + ViewAgencyDetailsCollection.get(i).get("VillageName"));
                        }
                    }


                    if(ViewAgencyDetailsCollection.get(i).get("PhoneNo").equals("anyType{}"))
                    {
                        phoneno.setVisibility(View.GONE);
                    }
                    else
                    {
                        phoneno.setVisibility(View.VISIBLE);
                        phoneno.setText(ViewAgencyDetailsCollection.get(i).get("PhoneNo"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("MobileNo").equals("anyType{}"))
                    {
                        mobileno.setVisibility(View.GONE);
                    }
                    else
                    {
                        mobileno.setText(ViewAgencyDetailsCollection.get(i).get("MobileNo"));
                        mobileno.setVisibility(View.VISIBLE);
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("FaxNo").equals("anyType{}"))
                    {
                        fax.setVisibility(View.GONE);
                    }
                    else
                    {
                        fax.setText(ViewAgencyDetailsCollection.get(i).get("FaxNo"));
                        fax.setVisibility(View.VISIBLE);
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Email").equals("anyType{}"))
                    {
                        email.setVisibility(View.GONE);
                    }
                    else
                    {
                        email.setVisibility(View.VISIBLE);
                        // The address is wrapped in a mailto anchor, and LinkMovementMethod makes
                        // the link tappable so it opens a mail app.
                        email.setText(Html.fromHtml("<a href=\"mailto:"+ ViewAgencyDetailsCollection.get(i).get("Email") + "\">"+ ViewAgencyDetailsCollection.get(i).get("Email") + "</a>"));
                        email.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}"))
                    {
                        web.setVisibility(View.GONE);
                    }
                    else
                    {
                        web.setVisibility(View.VISIBLE);
                        web.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }
                    if(ViewAgencyDetailsCollection.get(i).get("Website").equals("anyType{}"))
                    {
                        web.setVisibility(View.GONE);
                    }
                    else
                    {
                        web.setVisibility(View.VISIBLE);
                        web.setText(ViewAgencyDetailsCollection.get(i).get("Website"));
                    }

                    container.addView(v);
                    // Tapping a number asks for confirmation, then opens the dialer with the text
                    // the view holds at click time.
                    mobileno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(YourVyaparDirectory.this);
                            builder.setMessage("Call " + mobileno.getText().toString() + " ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface sss, int id) {

                                            Intent in = new Intent(Intent.ACTION_VIEW);
                                            in.setData(Uri.parse("tel:" + mobileno.getText().toString()));
                                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(in);
                                        }
                                    });
                            builder.create().show();
                        }
                    });
                    phoneno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(YourVyaparDirectory.this);
                            builder.setMessage("Call " + phoneno.getText().toString() + " ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface sss, int id) {

                                            Intent in = new Intent(Intent.ACTION_VIEW);
                                            in.setData(Uri.parse("tel:" + phoneno.getText().toString()));
                                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(in);
                                        }
                                    });
                            builder.create().show();
                        }
                    });

                    // Copy of the loop index that the anonymous listener can capture, giving each
                    // card its own row position.
                    final int finalI = i;
                    tvedit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a connection the tap does nothing.
                            if(GlobalVariables.isNetworkConnection(YourVyaparDirectory.this)) {
                                Intent intent = new Intent(YourVyaparDirectory.this, UpdateVyaparDirectory.class);
                                // The row index and category are handed over through
                                // GlobalVariables rather than the Intent, so they must be set
                                // before startActivity.
                                GlobalVariables.setutoUpdate = finalI;
                                GlobalVariables.categoryname = ViewAgencyDetailsCollection.get(finalI).get("CategoryName").toString();
                                YourVyaparDirectory.this.startActivity(intent);
                            }
                        }
                    });

                    web.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse(web.getText().toString());
                                // Prefix a scheme when the address has none
                                if (!web.getText().toString().startsWith("http://") && !web.getText().toString().startsWith("https://"))
                                    uri = Uri.parse("http://" + web.getText().toString());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                            } catch (Exception e) {
                                // Any failure, such as no app able to open the address, is
                                // swallowed and the tap has no effect.
                                Log.e("","");
                            }
                        }
                    });
                }
            }
        }
    }
}
