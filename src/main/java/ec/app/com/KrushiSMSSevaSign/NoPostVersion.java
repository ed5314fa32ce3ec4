/*
 * Shows a message screen, driven by intent extras, that either sends the user to the app's store
 * page to update or continues to login. onCreate first fixes the interface language, then inflates
 * the layout. It reads the "Msg" and "Result" extras and shows either the update row or the start
 * button, depending on whether Result is "3". It ends by setting up eight text views as scrolling
 * marquees.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.Locale;

public class NoPostVersion extends Activity {
    LinearLayout llVersion;
    TextView textView5, tvold, tvnew;
    String Msg, Result;
    /**
     * Database helper used only to read the stored farmer language when the preference holds
     * neither 1 nor 8.
     */
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    TextView tvBack, tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Language code from the "MyPref" preference, defaulting to 1. A value of 1 selects
        // Gujarati and 8 selects English; any other value falls back to the FarmerLanguage column
        // of tblUser.
        GlobalVariables.selectedLanguage = sp.getInt("key_name", 1);
        // The layout is inflated after this, so its text uses the new locale.
        if (GlobalVariables.selectedLanguage == 1) {
            Locale locale = new Locale("gu");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (GlobalVariables.selectedLanguage == 8) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            // Only the first row is read. FarmerLanguage 1 maps to Gujarati and any other number
            // to English, and the value is written back to GlobalVariables. With no rows the
            // locale stays as it was.
            Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The column must hold an integer string. The empty-string prefix turns a null
                // value into "null", which parseInt rejects with NumberFormatException.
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
            if (cursor != null) {
                cursor.close();
            }
        }

        setContentView(R.layout.no_post_version);
        TextView tvDeveloped = (TextView) findViewById(R.id.tvDeveloped);
        tvDeveloped.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));


        llVersion = (LinearLayout) findViewById(R.id.llVersion);
        textView5 = (TextView) findViewById(R.id.textView5);
        tvold = (TextView) findViewById(R.id.tvold);
        tvnew = (TextView) findViewById(R.id.tvnew);
        tvBack = (TextView) findViewById(R.id.textViewBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStart = (TextView) findViewById(R.id.tvStart);
        try {
            // The installed versionName is shown under the "old" label; if the package lookup
            // fails the view keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            tvold.setText(getResources().getString(R.string.old) + "\n" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Tapping the new-version view opens the store URI through ACTION_VIEW and closes this
        // screen.
        tvnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSeva");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        try {
            Intent intent = getIntent();
            Msg = intent.getStringExtra("Msg");
            Result = intent.getStringExtra("Result");
            // A missing Msg extra shows the text "null" because of the string concatenation.
            textView5.setText("" + Msg);
        } catch (Exception EO) {
            EO.printStackTrace();
        }
        // The start button is shown by default, and Result "3" swaps in the update row. Result is
        // used without a null check, so the screen needs that extra.
        llVersion.setVisibility(View.GONE);
        tvStart.setVisibility(View.VISIBLE);
        if (Result.equalsIgnoreCase("3")) {
            tvStart.setVisibility(View.GONE);
            llVersion.setVisibility(View.VISIBLE);
        }
        // Result "3" opens the store page, and any other value starts LoginActivityNew; both paths
        // finish this activity.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Result.equalsIgnoreCase("3")) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSeva");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(NoPostVersion.this, LoginActivityNew.class);
                    startActivity(intent);
                    finish();
                }
                finish();
            }
        });

        RelativeLayout rv = (RelativeLayout) findViewById(R.id.rv);
        TextView a1 = (TextView) findViewById(R.id.a1);
        TextView a2 = (TextView) findViewById(R.id.a2);
        TextView a3 = (TextView) findViewById(R.id.a3);
        TextView a4 = (TextView) findViewById(R.id.a4);
        TextView a5 = (TextView) findViewById(R.id.a5);
        TextView a6 = (TextView) findViewById(R.id.a6);
        TextView a7 = (TextView) findViewById(R.id.a7);
        TextView a8 = (TextView) findViewById(R.id.a8);

        // A TextView marquee scrolls only while the view is selected, single-line and ellipsized
        // as MARQUEE, so all eight views get these three settings.
        a1.setSelected(true);
        a2.setSelected(true);
        a3.setSelected(true);
        a4.setSelected(true);
        a5.setSelected(true);
        a6.setSelected(true);
        a7.setSelected(true);
        a8.setSelected(true);

        a4.setEllipsize(TextUtils.TruncateAt.START);  // has no effect
        a8.setEllipsize(TextUtils.TruncateAt.END);  // has no effect

        a1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a5.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a6.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a7.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        a8.setEllipsize(TextUtils.TruncateAt.MARQUEE);


        a1.setSingleLine(true);
        a2.setSingleLine(true);
        a3.setSingleLine(true);
        a4.setSingleLine(true);
        a5.setSingleLine(true);
        a6.setSingleLine(true);
        a7.setSingleLine(true);
        a8.setSingleLine(true);

        // Raises the rv layout above its siblings in drawing and touch order.
        rv.bringToFront();

    }
}
