/*
 * Runs one group chat screen from the intent extras, with every server exchange going through two
 * background tasks. onCreate sets the locale, reads the extras and wires back and send. onResume,
 * when online, starts AsyncViewMessages, which stores the farmer ID from tblUser in
 * GlobalVariables.FarmerID and fetches the messages. AsyncGroupMessageInsert sends with that
 * global FarmerID and, on success, starts AsyncViewMessages again. DisplayList renders the shared
 * GlobalVariables message list and scrolls to its end.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The chat of one group, started by BinderDataGroup and NewChatActivity with the extras GROUPID,
 * GROUPName (Gujarati) and GROUPNameE (English). Shows the group's name and its messages
 * (ViewMessagesByGroupID_New), sends what the user types (GroupMessageInsert_NN) and then loads the
 * messages again, so the sent one shows among the others.
 */
public class ChatActivity extends Activity {
    TextView tvBack, tvGroupName, tvSend;
    EditText etMessage;
    ListView list_chat;
    /**
     * The defaults are replaced in onCreate by the extras, which are null when a caller leaves one
     * out.
     */
    String GROUPID = "", GROUPName = "", GROUPNameE = "";
    private KMDataStorage nvDataStorageObject = new KMDataStorage(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Language code from preferences: 1 Gujarati, 8 English, otherwise FarmerLanguage in tblUser.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing key reads as 1, so Gujarati is the default.
        GlobalVariables.selectedLanguage = sharedPreferences.getInt("key_name", 1);
        if (GlobalVariables.selectedLanguage != 1 && GlobalVariables.selectedLanguage != 8) {
            Cursor cursor1 = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
            if (cursor1 != null && cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                // Example: FarmerLanguage "8" keeps English, and only 1 leads to the gu locale
                // below.
                GlobalVariables.selectedLanguage = Integer.parseInt("" + cursor1.getString(cursor1.getColumnIndex("FarmerLanguage")));
            }
            if (cursor1 != null) cursor1.close();
        }
        // The locale is applied on every path, including the fallback when tblUser has no row; any
        // code other than 1 maps to English.
        Locale locale = new Locale(GlobalVariables.selectedLanguage == 1 ? "gu" : "en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Done before setContentView so the layout inflates with the chosen language's strings.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_chat);
        GROUPID = getIntent().getStringExtra("GROUPID");
        GROUPName = getIntent().getStringExtra("GROUPName");
        GROUPNameE = getIntent().getStringExtra("GROUPNameE");

        tvBack = (TextView) findViewById(R.id.textViewBack);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        list_chat = (ListView) findViewById(R.id.listViewChat);
        etMessage = (EditText) findViewById(R.id.etMessage);
        tvSend = (TextView) findViewById(R.id.tvSend);

        // Same rule as BinderDataGroup: language 1 shows GroupName, any other GroupNameE.
        if (GlobalVariables.selectedLanguage == 1) {
            tvGroupName.setText(GROUPName);
        } else {
            tvGroupName.setText(GROUPNameE);
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalVariables.isNetworkConnection(ChatActivity.this)) {
                    // The text is read when the button is clicked and sent as it is, including an
                    // empty box.
                    new AsyncGroupMessageInsert(etMessage.getText().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(ChatActivity.this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return reloads the group's messages.
        if (GlobalVariables.isNetworkConnection(this)) {
            // onResume also runs right after onCreate, so this is the first load as well.
            new AsyncViewMessages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows GlobalVariables.ViewMessagesByGroupID_NewCollection, oldest first as the server sends
     * them: sender name above each message.
     */
    private void DisplayList() {
        // The list stored by the last successful load; DisplayList runs only after such a load.
        List<HashMap<String, String>> messages = GlobalVariables.ViewMessagesByGroupID_NewCollection;
        // simple_list_item_2 gives two lines per row: CHATUSERNAME in text1 and MSG in text2.
        SimpleAdapter adapter = new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2,
                new String[]{GlobalVariables.CHATUSERNAME, GlobalVariables.MSG}, new int[]{android.R.id.text1, android.R.id.text2});
        list_chat.setAdapter(adapter);
        // Selecting the last index brings the newest message into view, since the server sends it
        // last.
        list_chat.setSelection(messages.size() - 1);
    }

    /**
     * Loads all messages of the group ("0" = from the first one) for the farmer in tblUser.
     */
    public class AsyncViewMessages extends AsyncTask<Void, Integer, String> {
        ProgressDialog Dialog;
        /**
         * Result of this task only; it stays null after any failure, which onPostExecute turns
         * into the technical-error toast.
         */
        private List<HashMap<String, String>> ViewMessagesCollection;

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(ChatActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(ChatActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                Cursor cursor1 = nvDataStorageObject.getAllData("tblUser", "", "");
                if (cursor1 != null && cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    // FarmerID is refreshed on every load, and the send task reads this global, so
                    // a send uses the ID from the latest load.
                    GlobalVariables.FarmerID = cursor1.getString(cursor1.getColumnIndex(GlobalVariables.FARMER_ID));
                }
                if (cursor1 != null) cursor1.close();
                ViewMessagesCollection = WebServices.ViewMessagesByGroupID_New(GROUPID, GlobalVariables.FarmerID, "0");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Rsult) {
            GlobalVariables.ProgressDialogStatic(ChatActivity.this, Dialog, false, "Please Wait...");
            // An empty but non-null result still replaces the list and shows an empty chat.
            if (ViewMessagesCollection != null) {
                GlobalVariables.ViewMessagesByGroupID_NewCollection = ViewMessagesCollection;
                DisplayList();
            } else {
                Toast.makeText(ChatActivity.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends one text message (no file, not a reply) and, once stored, clears the box and reloads
     * the messages.
     */
    public class AsyncGroupMessageInsert extends AsyncTask<Void, Integer, String> {
        ProgressDialog Dialog;
        private String message;
        private List<HashMap<String, String>> ViewMessageInsert;

        AsyncGroupMessageInsert(String message) {
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            Dialog = new ProgressDialog(ChatActivity.this, R.style.ProgressHUD);
            GlobalVariables.ProgressDialogStatic(ChatActivity.this, Dialog, true, "Please Wait...");
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // FarmerID here is the global that the last AsyncViewMessages stored, so a send
                // made before any load finishes uses whatever it held.
                ViewMessageInsert = WebServices.GroupMessageInsert_NN(GROUPID, message, "text", "", "", GlobalVariables.FarmerID, "0");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String Rsult) {
            GlobalVariables.ProgressDialogStatic(ChatActivity.this, Dialog, false, "Please Wait...");
            // Any non-empty reply counts as stored, and the box is cleared only then, so a failed
            // send keeps the typed text.
            if (ViewMessageInsert != null && ViewMessageInsert.size() > 0) {
                etMessage.setText("");
                // The reload runs without a new network check.
                new AsyncViewMessages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(ChatActivity.this, "Not Sent", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
