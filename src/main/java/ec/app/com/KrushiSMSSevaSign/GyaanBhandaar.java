/*
 * Turns twelve tile ids into plain launchers: onCreate wires each id to one activity class through
 * open, and both the hardware back key and tvBack end in onBackPressed, which returns to Home by
 * starting it rather than by popping the stack.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Gyaan Bhandaar (knowledge store), opened from Home's card: a menu of the knowledge screens,
 * the Krushi and Vyapar directories, the soil health card, Krushi basics, the fertiliser
 * calculator and the downloads.
 */
public class GyaanBhandaar extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyaan_bhandaar);

        open(R.id.krushiByDept, KrushiDirectoryByDept.class);
        open(R.id.krushiByDist, KrushiDirectoryByDist.class);
        open(R.id.krushiAdd, AddNewDirectory.class);
        open(R.id.krushiYours, YourDirectory.class);
        open(R.id.vyaparByType, VyaparDirectoryByType.class);
        open(R.id.vyaparByDist, VyaparDirectoryByDist.class);
        open(R.id.vyaparAdd, AddNewVyaparDirectory.class);
        open(R.id.vyaparYours, YourVyaparDirectory.class);
        open(R.id.soilHealthCard, SoilHealthCardListActivity.class);
        open(R.id.basics, BasicsHome.class);
        open(R.id.khatar, KhatarCalculationActivity.class);
        open(R.id.downloads, DownloadsActivity.class);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Starts Home afresh and finishes this menu, so back never lands on whatever was under it;
     * tvBack routes here so that both exits behave the same.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(GyaanBhandaar.this, HomeActivityNew.class));
        finish();
    }

    /**
     * screen is final so the anonymous listener can capture it; this menu is not finished, so back
     * from the started screen comes here again.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GyaanBhandaar.this, screen));
            }
        });
    }
}
