/*
 * Fetches the FAQ list once from onCreate, only when the network check passes, and binds it
 * through BinderDataFaq. The support control opens SupportActivity without finishing this screen,
 * so back returns here.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;

import java.util.HashMap;
import java.util.List;

/**
 * Help screen, opened from Settings: the server's questions and answers (FaqTable) in a list,
 * and the way on to the support query screen.
 */
public class Faq extends Activity {
    ListView list_grid;
    /**
     * Spinner created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog Dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        list_grid = (ListView) findViewById(R.id.listViewComp);

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Faq.this, SupportActivity.class));
            }
        });

        if (GlobalVariables.isNetworkConnection(Faq.this)) {
            new AsyncFaq().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(Faq.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result travels as the task's return value instead of a field or a global, so only the
     * adapter receives it.
     */
    public class AsyncFaq extends AsyncTask<Void, Void, List<HashMap<String, String>>> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(Faq.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(Faq.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(Void... unused) {
            // Runs off the UI thread; its list is passed straight to onPostExecute.
            return WebServices.FaqTable();
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> faqCollection) {
            GlobalVariables.ProgressDialogStatic(Faq.this, Dialog, false, "Please Wait...");
            // Null and empty both show the no-post toast and leave the list without an adapter.
            if (faqCollection != null && faqCollection.size() > 0) {
                list_grid.setAdapter(new BinderDataFaq(Faq.this, faqCollection));
            } else {
                Toast.makeText(Faq.this, R.string.nopostavail, Toast.LENGTH_LONG).show();
            }
        }
    }
}
