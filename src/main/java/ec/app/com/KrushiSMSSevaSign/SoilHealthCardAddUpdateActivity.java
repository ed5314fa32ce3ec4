/*
 * Lets a farmer add or edit a soil health card for a farm: a farm name plus four soil values, sent
 * to a web service and then mirrored into the local soil health card table. onCreate sets the
 * interface language and fills the form from the local row when the "action" extra is "Update". It
 * also wires the submit button to a chain of checks. Once all checks pass, CalculateMessage picks
 * the insert or update task by the same extra. Each task calls the service on a pool thread, keeps
 * the reply in a field, and then either writes the local row and closes the screen or shows a
 * toast chosen by the reply's sign.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The form views and Farmid are shared between onCreate, the click handler and both background
 * tasks.
 */
public class SoilHealthCardAddUpdateActivity extends Activity {

    /**
     * Built with the activity as context; onCreate reads from it and the tasks' onPostExecute
     * methods write to it.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private TextView txtFarmName,txtSendriyaKarban,txtNaitrogen,txtPhospharas,txtPotash;
    private String strKendriyakarban="";
    private String strNaitrogen="";
    private String strPhospharas="";
    private String strPotash="";
    /**
     * Set by CalculateMessage just before the update task starts, so that task's background call
     * and its local update both see the id being edited.
     */
    private String Farmid="";

    private TextView tvSubmit;
    TextView tvBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps this window out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // getInt defaults to 1, so with no saved preference the Gujarati branch runs; the tblUser
        // fallback is reached only when a stored value is neither 1 nor 8.
        GlobalVariables.selectedLanguage = getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);

        // Apply the saved language; otherwise fall back to the user's language stored in tblUser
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
            // Only the first row returned is used; an empty table or null cursor leaves the
            // language setting as it was.
            String strQuery="SELECT FarmerLanguage FROM tblUser";
            Cursor cursorSoilHealthCard = nvDataStorageObject.generalQuery(strQuery);
            if(cursorSoilHealthCard!=null && cursorSoilHealthCard.getCount()>0) {
                cursorSoilHealthCard.moveToFirst();
                // The value from tblUser overwrites the shared setting; 1 selects "gu" and any
                // other number selects "en".
                GlobalVariables.selectedLanguage=Integer.parseInt("" + cursorSoilHealthCard.getString(cursorSoilHealthCard.getColumnIndex("FarmerLanguage")));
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
            // Closed whether or not a row was found.
            if (cursorSoilHealthCard != null)
                cursorSoilHealthCard.close();
        }


        // The layout is inflated after the locale update, so its strings resolve in the chosen
        // language.
        setContentView(R.layout.soilhealthcard);
        tvBack=findViewById(R.id.tvBack);

        tvBack.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView textViewDev =findViewById(R.id.tvDeveloped);
        String devBy = this.getApplicationContext().getResources().getString(R.string.copyright);
        textViewDev.setText(Html.fromHtml(devBy));
        tvSubmit=(TextView)findViewById(R.id.tvSubmit);
        txtFarmName=(TextView)findViewById(R.id.etFarmName);
        txtSendriyaKarban=(TextView)findViewById(R.id.etsendriyakarban);
        txtNaitrogen=(TextView)findViewById(R.id.etnitrogen);
        txtPhospharas=(TextView)findViewById(R.id.etphospharas);
        txtPotash=(TextView)findViewById(R.id.etpotash);


        // A missing extra counts as a new card, so only an explicit "Update" loads an existing
        // row.
        String strAction = getIntent().getStringExtra("action");
        if (strAction == null)
            strAction = "New";



        if(strAction.equalsIgnoreCase("Update"))
        {
            String strFarmId = getIntent().getStringExtra("Position");
            // The "Position" extra carries the farm id, matched against the FARMID column; the
            // first matching row fills the form.
            Cursor soilhealthcard = nvDataStorageObject.getDataByCondition(GlobalVariables.TABLE_SOILHEALTHCARD, " " + GlobalVariables.FARMID + " = " + strFarmId);
            soilhealthcard.moveToFirst();
            // Shows every stored fraction digit, with no trailing point on whole numbers. For
            // example, "12.0" shows as "12", "3.46" as "3.46" and "0.25" as "0.25".
            DecimalFormat df = new DecimalFormat("#.#");
            // Raising the fraction limit lifts the one-digit cap that the "#.#" pattern would
            // otherwise impose.
            df.setMaximumFractionDigits(Integer.MAX_VALUE);
            df.setDecimalSeparatorAlwaysShown(false);
            txtFarmName.setText(soilhealthcard.getString(soilhealthcard.getColumnIndex(GlobalVariables.FARMNAME)));
            txtSendriyaKarban.setText(df.format(Double.parseDouble(soilhealthcard.getString(soilhealthcard.getColumnIndex(GlobalVariables.SENDRIYAKARBANVALUE)))));
            txtNaitrogen.setText(df.format(Double.parseDouble(soilhealthcard.getString(soilhealthcard.getColumnIndex(GlobalVariables.NAITROGENVALUE)))));
            txtPhospharas.setText(df.format(Double.parseDouble(soilhealthcard.getString(soilhealthcard.getColumnIndex(GlobalVariables.PHOSPHARASVALUE)))));
            txtPotash.setText(df.format(Double.parseDouble(soilhealthcard.getString(soilhealthcard.getColumnIndex(GlobalVariables.POTASHVALUE)))));
            soilhealthcard.close();
            // The same button serves both modes; only its label changes here, while the chosen
            // task depends on the "action" extra.
            tvSubmit.setText(getResources().getString(R.string.edit));
        }
        else
        {
            tvSubmit.setText(getResources().getString(R.string.submit));
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);

        // Keeps the keyboard closed when the screen opens, using the farm name field's window
        // token.
        imm.hideSoftInputFromWindow(txtFarmName.getWindowToken(), 0);

        // Checks run in a fixed order. The first failing one shows its toast and stops, so only
        // one message appears per tap.
        tvSubmit.setOnClickListener(new TextView.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A lone decimal point is treated as zero
                if (txtSendriyaKarban.getText().toString().equalsIgnoreCase(".")) {
                    txtSendriyaKarban.setText("0");
                }
                if (txtNaitrogen.getText().toString().equalsIgnoreCase(".")) {
                    txtNaitrogen.setText("0");
                }
                if (txtPhospharas.getText().toString().equalsIgnoreCase(".")) {
                    txtPhospharas.setText("0");
                }
                if (txtPotash.getText().toString().equalsIgnoreCase(".")) {
                    txtPotash.setText("0");
                }

                // A field holding only "." has already become "0" above, so it passes the empty
                // checks and parses as zero.
                if (txtFarmName.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this,""+getResources().getString(R.string.enterfarmname), Toast.LENGTH_SHORT).show();
                }
                else if (txtSendriyaKarban.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this, ""+getResources().getString(R.string.enterSK), Toast.LENGTH_SHORT).show();
                }
                else if(!(txtSendriyaKarban.getText().toString().equalsIgnoreCase("")) && (Float.parseFloat(txtSendriyaKarban.getText().toString())) > 100)
                {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this, ""+getResources().getString(R.string.invalidskrange), Toast.LENGTH_SHORT).show();
                }
                else if (txtNaitrogen.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this,""+ getResources().getString(R.string.enterN), Toast.LENGTH_SHORT).show();
                }
                else if (txtPhospharas.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this, ""+getResources().getString(R.string.enterP), Toast.LENGTH_SHORT).show();
                }
                else if (txtPotash.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this,""+getResources().getString(R.string.enterK), Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reached only when the farm name and all four values are non-empty.
                    CalculateMessage();
                }
            }
        });

    }

    void CalculateMessage()
    {

        // Read again from the intent with the same "New" default, so the task chosen always
        // matches the mode onCreate displayed.
        String strAction = getIntent().getStringExtra("action");
        if (strAction == null)
            strAction = "New";

        if(strAction.equalsIgnoreCase("Update"))
        {
            // Assigned before the task is created, so doInBackground and onPostExecute can read
            // it.
            Farmid = getIntent().getStringExtra("Position");
            // The thread pool executor lets the task run alongside other AsyncTasks instead of
            // waiting on the default serial queue.
            new AsyncFarmUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {

            new AsyncFarmInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }



    /**
     * Inserts a new card: the service is called first, and a local row is written only when the
     * reply is a positive number.
     */
    public class AsyncFarmInsert extends AsyncTask<Void, Integer, String> {
        /**
         * The reply is kept in this field rather than returned; doInBackground returns null, so
         * onPostExecute ignores its parameter and reads the field.
         */
        String ViewSoilHealthCardInsert = "";
        private ProgressDialog Dialog;


        @Override
        protected void onPreExecute() {

            // Created in onPreExecute, which runs on the UI thread before the background call.
            Dialog = new ProgressDialog(SoilHealthCardAddUpdateActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(SoilHealthCardAddUpdateActivity.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Sends FarmerID and the five field texts as typed, for example "Farm A", "0.5",
                // "280", "12", "150".
                ViewSoilHealthCardInsert = WebServices.FarmInsert(GlobalVariables.FarmerID, txtFarmName.getText().toString(),txtSendriyaKarban.getText().toString(),txtNaitrogen.getText().toString(),txtPhospharas.getText().toString(),txtPotash.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the reply stays "", so onPostExecute still runs and shows
                // wrongfarmname.
                finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            // Called with false before the reply is examined, so every outcome below clears the
            // dialog first.
            GlobalVariables.ProgressDialogStatic(SoilHealthCardAddUpdateActivity.this, Dialog, false, "Please Wait...");

            try {
                if(ViewSoilHealthCardInsert!= null && !ViewSoilHealthCardInsert.equalsIgnoreCase("")) {
                    // The reply's sign selects the outcome. "57" stores a row with FARMID "57" and
                    // closes the screen, "0" shows wrongfarmname, and "-1" shows existsfarmname.
                    if (Integer.parseInt(ViewSoilHealthCardInsert) > 0) {
                        // The values are stored as typed. Both message column sets, plain and _G,
                        // are stored empty.
                        final ContentValues Reg = new ContentValues();
                        Reg.put(GlobalVariables.FARMID, "" + ViewSoilHealthCardInsert);
                        Reg.put(GlobalVariables.FARMNAME, txtFarmName.getText().toString());
                        Reg.put(GlobalVariables.SENDRIYAKARBANVALUE, txtSendriyaKarban.getText().toString());
                        Reg.put(GlobalVariables.NAITROGENVALUE, txtNaitrogen.getText().toString());
                        Reg.put(GlobalVariables.PHOSPHARASVALUE, txtPhospharas.getText().toString());
                        Reg.put(GlobalVariables.POTASHVALUE, txtPotash.getText().toString());

                        Reg.put(GlobalVariables.SENDRIYAKARBANMESSAGE, "");
                        Reg.put(GlobalVariables.NAITROGENMESSAGE, "");
                        Reg.put(GlobalVariables.PHOSPHARASMESSAGE, "");
                        Reg.put(GlobalVariables.POTASHMESSAGE, "");

                        Reg.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G, "");
                        Reg.put(GlobalVariables.NAITROGENMESSAGE_G, "");
                        Reg.put(GlobalVariables.PHOSPHARASMESSAGE_G, "");
                        Reg.put(GlobalVariables.POTASHMESSAGE_G, "");
                        // The insert happens before finish, so the screen that opened this one can
                        // see the new row when it resumes.
                        nvDataStorageObject.insertData(GlobalVariables.TABLE_SOILHEALTHCARD, Reg);
                        finish();

                    } else if (Integer.parseInt(ViewSoilHealthCardInsert) == 0) {
                        Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.wrongfarmname), Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(ViewSoilHealthCardInsert) < 0) {
                        Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.existsfarmname), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null or empty reply, including the case after a failed call, is reported
                    // the same way as a zero reply.
                    Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.wrongfarmname), Toast.LENGTH_SHORT).show();

                }
            }catch (Exception e){Log.e("",""+e.getLocalizedMessage());}

        }
    }


    /**
     * Updates the card whose id is in Farmid, with the same reply codes as the insert task but
     * with long toasts.
     */
    public class AsyncFarmUpdate extends AsyncTask<Void, Integer, String> {
        String ViewSoilHealthCardUpdate = "";
        private ProgressDialog Dialog;


        @Override
        protected void onPreExecute() {

            Dialog = new ProgressDialog(SoilHealthCardAddUpdateActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(SoilHealthCardAddUpdateActivity.this, Dialog, true, "Please Wait...");

        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Passes Farmid ahead of FarmerID and the five field texts.
                ViewSoilHealthCardUpdate = WebServices.FarmUpdate(Farmid,GlobalVariables.FarmerID, txtFarmName.getText().toString(),txtSendriyaKarban.getText().toString(),txtNaitrogen.getText().toString(),txtPhospharas.getText().toString(),txtPotash.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
                // After an exception the reply stays "", which the first check in onPostExecute
                // turns into a wrongfarmname toast.
                finish();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            GlobalVariables.ProgressDialogStatic(SoilHealthCardAddUpdateActivity.this, Dialog, false, "Please Wait...");

            // Handles a missing reply before parsing, so the parseInt calls below never receive
            // null or "".
            if (ViewSoilHealthCardUpdate == null || ViewSoilHealthCardUpdate.equalsIgnoreCase("")) {
                Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.wrongfarmname), Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // Parsed once only as a check: a non-numeric reply is logged, shown as
                // wrongfarmname, and the method returns before any branch.
                Integer.parseInt(ViewSoilHealthCardUpdate);
            } catch (NumberFormatException e) {
                Log.e("", "" + e.getLocalizedMessage());
                Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.wrongfarmname), Toast.LENGTH_LONG).show();
                return;
            }

            // A positive reply rewrites all value columns with the typed text and clears both
            // message column sets, the same as on insert.
            if (Integer.parseInt(ViewSoilHealthCardUpdate) > 0) {
                final ContentValues Reg = new ContentValues();
                Reg.put(GlobalVariables.FARMID, "" + ViewSoilHealthCardUpdate);
                Reg.put(GlobalVariables.FARMNAME, txtFarmName.getText().toString());
                Reg.put(GlobalVariables.SENDRIYAKARBANVALUE, txtSendriyaKarban.getText().toString());
                Reg.put(GlobalVariables.NAITROGENVALUE, txtNaitrogen.getText().toString());
                Reg.put(GlobalVariables.PHOSPHARASVALUE, txtPhospharas.getText().toString());
                Reg.put(GlobalVariables.POTASHVALUE, txtPotash.getText().toString());

                Reg.put(GlobalVariables.SENDRIYAKARBANMESSAGE, "");
                Reg.put(GlobalVariables.NAITROGENMESSAGE, "");
                Reg.put(GlobalVariables.PHOSPHARASMESSAGE, "");
                Reg.put(GlobalVariables.POTASHMESSAGE, "");

                Reg.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G, "");
                Reg.put(GlobalVariables.NAITROGENMESSAGE_G, "");
                Reg.put(GlobalVariables.PHOSPHARASMESSAGE_G, "");
                Reg.put(GlobalVariables.POTASHMESSAGE_G, "");
                // The row is matched by Farmid, passed as a bound argument for the "?"
                // placeholder.
                nvDataStorageObject.updateCV(GlobalVariables.TABLE_SOILHEALTHCARD, Reg, GlobalVariables.FARMID + " = ?", new String[]{Farmid});
                finish();

            } else if (Integer.parseInt(ViewSoilHealthCardUpdate) == 0) {
                Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.wrongfarmname), Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(ViewSoilHealthCardUpdate) < 0) {
                Toast.makeText(SoilHealthCardAddUpdateActivity.this, getString(R.string.existsfarmname), Toast.LENGTH_LONG).show();
            }

        }
    }

}
