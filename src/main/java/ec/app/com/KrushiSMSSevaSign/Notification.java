/*
 * Shows the stored notification setting in one checkbox and writes every change straight back,
 * both to the preference and to the in-memory flag.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Notification setting, opened from Settings: turns notifications on and off through the
 * preference Home keeps (isNotificationEnable / isNotification, "1" on) and
 * GlobalVariables.isNotiEnable, which the messaging service honours.
 */
public class Notification extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);

        final SharedPreferences sharedpreferences = getSharedPreferences("isNotificationEnable", Context.MODE_PRIVATE);
        CheckBox cbNotification = (CheckBox) findViewById(R.id.cbNotification);
        // Only a stored "0" reads as off; a missing value defaults to "1", so a first visit shows
        // the box checked. The box is checked before the listener is attached, so loading the
        // state writes nothing.
        cbNotification.setChecked(!"0".equals(sharedpreferences.getString("isNotification", "1")));
        cbNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is on disk before the flag changes.
                sharedpreferences.edit().putString("isNotification", isChecked ? "1" : "0").commit();
                GlobalVariables.isNotiEnable = isChecked;
            }
        });
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
