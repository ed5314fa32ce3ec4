package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * First-run language choice, opened by the splash screen whenever no user is stored. The choice
 * goes where every screen reads it (MyPref / key_name: 1 Gujarati, 8 English), the locale is
 * applied as the other screens do, and the login screen follows.
 */
public class LanguageActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language);

        ((TextView) findViewById(R.id.tvDeveloped)).setText(Html.fromHtml(getResources().getString(R.string.copyright)));
        findViewById(R.id.tvGujarati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(1, "gu");
            }
        });
        findViewById(R.id.tvEnglish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(8, "en");
            }
        });
    }

    private void selectLanguage(int languageId, String isoCode) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt("key_name", languageId);
        editor.commit();
        GlobalVariables.selectedLanguage = languageId;

        Locale locale = new Locale(isoCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        startActivity(new Intent(LanguageActivityNew.this, LoginActivityNew.class));
        finish();
    }
}
