/*
 * Fetches two server lists in one background task and shows them in two ListViews. AsyncDownloads
 * stores both results in GlobalVariables and binds them in onPostExecute. The misc list's click
 * handler later reads the same global by position to get the item's FLink for VideoActivity. The
 * fetch runs only once, from onCreate, and only when the network check passes.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads, opened from Gyaan Bhandaar: the server's PDFs (DownloadsTable) in a list through
 * BinderDataDownload, and its other items (MiscellaneousTable) by description; an item's link
 * (FLink) plays in VideoActivity.
 */
public class DownloadsActivity extends Activity {
    ListView list_grid, list_misc;
    /**
     * Spinner of the running fetch, shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog Dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads);
        list_grid = (ListView) findViewById(R.id.listViewComp);
        list_misc = (ListView) findViewById(R.id.listViewMisc);

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_misc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent video = new Intent(DownloadsActivity.this, VideoActivity.class);
                // position matches the global list because the adapter's descriptions were built
                // from it in the same order; offline no adapter is set, so no item can be clicked.
                video.putExtra("URI", GlobalVariables.MiscellaneousCollection.get(position).get("FLink"));
                startActivity(video);
            }
        });

        if (GlobalVariables.isNetworkConnection(DownloadsActivity.this)) {
            new AsyncDownloads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(DownloadsActivity.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    public class AsyncDownloads extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(DownloadsActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(DownloadsActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... unused) {
            // Both calls run one after the other on the background thread, and the second runs
            // even if the first returned nothing.
            GlobalVariables.DownloadCollection = WebServices.DownloadsTable();
            GlobalVariables.MiscellaneousCollection = WebServices.MiscellaneousTable();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            GlobalVariables.ProgressDialogStatic(DownloadsActivity.this, Dialog, false, "Please Wait...");
            // A null or empty PDF list only shows the no-post toast; the misc list is still
            // handled below.
            if (GlobalVariables.DownloadCollection != null && GlobalVariables.DownloadCollection.size() > 0) {
                list_grid.setAdapter(new BinderDataDownload(DownloadsActivity.this, GlobalVariables.DownloadCollection));
            } else {
                Toast.makeText(DownloadsActivity.this, R.string.nopostavail, Toast.LENGTH_LONG).show();
            }
            // A null misc list leaves that ListView without an adapter, and an empty one binds an
            // empty list.
            if (GlobalVariables.MiscellaneousCollection != null) {
                List<String> descriptions = new ArrayList<String>();
                for (int i = 0; i < GlobalVariables.MiscellaneousCollection.size(); i++) {
                    // One description per item, in list order, so a row's index is also its index
                    // in the global list.
                    descriptions.add(GlobalVariables.MiscellaneousCollection.get(i).get("Description"));
                }
                list_misc.setAdapter(new ArrayAdapter<String>(DownloadsActivity.this, android.R.layout.simple_list_item_1, descriptions));
            }
        }
    }
}
