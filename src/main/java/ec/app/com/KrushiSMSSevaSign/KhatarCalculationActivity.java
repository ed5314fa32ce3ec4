/*
 * Sends the four nutrient amounts the farmer typed to the web service off the main thread, then
 * lists the fertilisers that come back. The Submit tap checks the network first. AsyncKhatar then
 * shows the progress dialog and calls Khatar_Calculation in doInBackground. Back on the main
 * thread it hides the dialog and either fills list_grid or shows a toast.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;

import java.util.HashMap;
import java.util.List;

/**
 * Fertiliser (khatar) calculator, opened from Gyaan Bhandaar: the N, P, K and S (kg) the farmer
 * gives go to Khatar_Calculation, and the fertilisers with their quantities come back in a list
 * (BinderDataKhatar).
 */
public class KhatarCalculationActivity extends Activity {
    ListView list_grid;
    /**
     * Made anew in each task's onPreExecute and hidden in its onPostExecute through
     * GlobalVariables.ProgressDialogStatic.
     */
    ProgressDialog Dialog;
    TextView txtNaitrogen, txtPhospharas, txtPotash, txtGandhak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khatar_calculation);
        list_grid = (ListView) findViewById(R.id.listViewComp);
        txtNaitrogen = (TextView) findViewById(R.id.etnitrogen);
        txtPhospharas = (TextView) findViewById(R.id.etphospharas);
        txtPotash = (TextView) findViewById(R.id.etpotash);
        txtGandhak = (TextView) findViewById(R.id.etgandhak);

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalVariables.isNetworkConnection(KhatarCalculationActivity.this)) {
                    // The values are read on the main thread at tap time and passed as text, so
                    // empty fields go as empty strings; THREAD_POOL_EXECUTOR lets this task run
                    // alongside other AsyncTasks instead of queuing behind them on the serial
                    // default executor.
                    new AsyncKhatar(txtNaitrogen.getText().toString(), txtPhospharas.getText().toString(),
                            txtPotash.getText().toString(), txtGandhak.getText().toString())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline, nothing is sent and no dialog appears.
                    Toast.makeText(KhatarCalculationActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Non-static so its callbacks can reach the activity's views and its Dialog field.
     */
    public class AsyncKhatar extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
        String Nkg, Pkg, Kkg, Skg;

        AsyncKhatar(String Nkg, String Pkg, String Kkg, String Skg) {
            this.Nkg = Nkg;
            this.Pkg = Pkg;
            this.Kkg = Kkg;
            this.Skg = Skg;
        }

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(KhatarCalculationActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(KhatarCalculationActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... unused) {
            return WebServices.Khatar_Calculation(Nkg, Pkg, Kkg, Skg);
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> khatarCollection) {
            GlobalVariables.ProgressDialogStatic(KhatarCalculationActivity.this, Dialog, false, "Please Wait...");
            // A null reply and an empty list are handled alike: setAdapter is skipped, so any
            // earlier list stays, and the nopostavail toast shows.
            if (khatarCollection != null && khatarCollection.size() > 0) {
                list_grid.setAdapter(new BinderDataKhatar(KhatarCalculationActivity.this, khatarCollection));
            } else {
                Toast.makeText(KhatarCalculationActivity.this, R.string.nopostavail, Toast.LENGTH_LONG).show();
            }
        }
    }
}
