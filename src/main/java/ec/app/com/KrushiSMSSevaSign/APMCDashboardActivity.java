/*
 * Shows a market-rate dashboard with three tiles: an APMC list, crop rates and Gujarat rates.
 * onCreate first picks the display locale from the saved preference, or from the user table when
 * the preference holds another code. Only then does it inflate the layout and wire the clicks.
 * Each tile opens its screen when a network is present. Offline, the crop and Gujarat tiles open
 * only if both of their local tables have rows; otherwise a toast asks for internet. The back key
 * and both header texts start ApmcHome and finish this screen.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityCrop;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityGujarat;

import java.util.Locale;

public class APMCDashboardActivity extends AppCompatActivity {
    private TextView tvBack, selectedcrops;
    private LinearLayout APMCCountrll, CropCountrl, GujRatesrl;
    private AppController myApp;
    /**
     * Built when the instance is constructed, so the language lookup and both offline checks share
     * this one storage object.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    @Override
    public void onBackPressed() {
        // Back always goes to a fresh ApmcHome, and finish() removes this screen so it is not left
        // under it.
        Intent intent = new Intent(APMCDashboardActivity.this, ApmcHome.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); //disable screen cast and screen shots

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        //get the language information from shared pref
        GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);

        // Codes 1 and 8 map straight to Gujarati and English. Any other code falls through to the
        // user table; for example a stored 3 reads FarmerLanguage, and "1" there gives Gujarati
        // while any other number gives English.
        if(GlobalVariables.selectedLanguage == 1){
            //Language is  set gujarati
            Locale myLocale = new Locale("gu");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            // The locale must be applied before setContentView so the inflated layout and later
            // getString calls resolve in the chosen language.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        else if (GlobalVariables.selectedLanguage == 8)
        {

            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }
        else{
            //Fall back to the language stored for the user
            Cursor c = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            // Only the first row of tblUser is read. When the table is empty the locale is left
            // unchanged and selectedLanguage keeps the preference value.
            if( c != null && c.getCount() > 0 ){
                c.moveToFirst();
                // The stored text is parsed and written back into the global, so later screens
                // reading GlobalVariables.selectedLanguage see the user's code rather than the
                // preference code.
                GlobalVariables.selectedLanguage = Integer.parseInt(""+c.getString(c.getColumnIndex("FarmerLanguage")));
                if(GlobalVariables.selectedLanguage == 1) {
                    //Language is  set gujarati
                    Locale myLocale = new Locale("gu");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
                else {
                    //Language is set English
                    Locale myLocale = new Locale("en");
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                }
            }
            if (c != null) c.close();
        }

        // Inflated only after the locale step above so the views pick up the right strings.
        setContentView(R.layout.activity_apmc_dashboard);
        tvBack = (TextView) findViewById(R.id.tvBack);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APMCDashboardActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });

        // The "select your APMC" text acts as a second back button to ApmcHome.
        selectedcrops = (TextView) findViewById(R.id.txtselectyourapmc);

        selectedcrops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APMCDashboardActivity.this, ApmcHome.class);
                startActivity(intent);
                finish();
            }
        });

        APMCCountrll = (LinearLayout)findViewById(R.id.apmcrl);
        CropCountrl = (LinearLayout)findViewById(R.id.cropll);
        GujRatesrl = (LinearLayout)findViewById(R.id.gujll);

        // The APMC tile has no offline path: without a network it only shows the toast.
        APMCCountrll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back actions, the tiles do not call finish(), so returning from the
                // opened screen lands back on this dashboard.
                if(GlobalVariables.isNetworkConnection(APMCDashboardActivity.this)){

                    Intent intent = new Intent(APMCDashboardActivity.this, APMCStateCropSelectionActivity.class);
                    startActivity(intent);
                }

                else{

                    Toast.makeText(APMCDashboardActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();

                }
            }
        });

        CropCountrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GlobalVariables.isNetworkConnection(APMCDashboardActivity.this)){

                    Intent intent = new Intent(APMCDashboardActivity.this, APMCNavActivityCrop.class);
                    startActivity(intent);
                }

                else{

                    //Offline: open only if cached mandi data exists
                    Cursor APMCcursor = nvDataStorageObject.getAllData("tblAPMCMandi", "", "");

                    // Both cursors are opened before any check so one pair of close calls below
                    // covers every branch.
                    Cursor Cropcursor = nvDataStorageObject.getAllData("tblCropMandi", "", "");

                    // Both tables must hold rows. For example, 5 rows in tblAPMCMandi but 0 in
                    // tblCropMandi still gives the toast, just as an empty tblAPMCMandi does.
                    if (APMCcursor!= null && APMCcursor.getCount()>0)
                    {

                        if (Cropcursor!= null && Cropcursor.getCount()>0)
                        {
                            Intent intent = new Intent(APMCDashboardActivity.this, APMCNavActivityCrop.class);
                            startActivity(intent);
                        }

                       else
                        {
                            Toast.makeText(APMCDashboardActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();

                        }
                    }

                    else{
                        Toast.makeText(APMCDashboardActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();

                    }


                    // Runs after whichever branch was taken, so the cursors are released whether
                    // or not the crop screen opened.
                    if (APMCcursor != null) APMCcursor.close();
                    if (Cropcursor != null) Cropcursor.close();
                }
            }
        });

        // Same pattern as the crop tile, gated on tblGujAPMC and tblGujCrop both having rows when
        // offline.
        GujRatesrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GlobalVariables.isNetworkConnection(APMCDashboardActivity.this)){

                    Intent intent = new Intent(APMCDashboardActivity.this, APMCNavActivityGujarat.class);
                    startActivity(intent);
                }

                else{

                    //Offline: open only if cached Gujarat data exists
                    Cursor GujAPMCcursor = nvDataStorageObject.getAllData("tblGujAPMC", "", "");

                    Cursor GujCropcursor = nvDataStorageObject.getAllData("tblGujCrop", "", "");

                    if (GujAPMCcursor!= null && GujAPMCcursor.getCount()>0)
                    {
                     if (GujCropcursor!= null && GujCropcursor.getCount()>0)
                     {
                         Intent intent = new Intent(APMCDashboardActivity.this, APMCNavActivityGujarat.class);
                         startActivity(intent);
                     }

                     else{

                         Toast.makeText(APMCDashboardActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                     }
                    }

                    else{
                        Toast.makeText(APMCDashboardActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();

                    }

                    if (GujAPMCcursor != null) GujAPMCcursor.close();
                    if (GujCropcursor != null) GujCropcursor.close();
                }
            }
        });

    }

}
