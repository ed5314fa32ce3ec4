package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/** About screen, opened from Settings: the app's name and installed version. */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // Starts empty, so if the package lookup fails the label reads "Version " with nothing
        // after it.
        String version = "";
        try {
            // Flag 0 asks for no extra package details, because only versionName is used.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.versionNo)).setText("Version " + version);
        ((TextView) findViewById(R.id.tvDeveloped)).setText(Html.fromHtml(getResources().getString(R.string.copyright)));
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
