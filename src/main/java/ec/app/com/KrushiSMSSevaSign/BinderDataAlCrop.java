/*
 * Fills each row of a crop-management list from a list of string maps, showing the crop name and a
 * label chosen from CropForID in the language selected in GlobalVariables. The edit button stores
 * the row as a crop number in GlobalVariables and opens RegistrationCropUpdateNew. The expire
 * button, on an eligible row, asks for confirmation and then runs AsyncFarmerCropsUpadateStatus.
 * That task reads the row index from the shared pos field, calls WebServices off the main thread,
 * stores the server's message in GlobalVariables and recreates the hosting Activity. Both buttons
 * share one 2000 ms click guard.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BinderDataAlCrop extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Time of the last accepted click on either button; the two listeners share it, so a tap on
     * one button within 2000 ms of an accepted tap on the other is ignored too.
     */
    private long lastClickTime = 0;
    Context con;
    List<HashMap<String, String>> dataColection;
    /**
     * Reassigned on every getView call, to a new holder or to the one tagged on the recycled row,
     * so it only refers to the row being bound right now.
     */
    ViewHolder holder;
    public BinderDataAlCrop() {
    }
    /**
     * The context must be an Activity, because onPostExecute casts it back to call recreate. An
     * exception here is swallowed and leaves inflater unset, so inflation later fails inside
     * getView's catch.
     */
    public BinderDataAlCrop(Activity context, List<HashMap<String, String>> data) {
        try {
            this.dataColection = data;
            con = context;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {

        }
    }

    /**
     * The no-argument constructor leaves the list null, and that case reports zero rows instead of
     * throwing.
     */
    public int getCount() {
        if (dataColection != null)
            return dataColection.size();
        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    static final String KEY_ID = "id";
    ImageView thumb_image;

    View vi_grid;
    ProgressDialog Dialog;
    /**
     * position indexes dataColection directly, and the listeners capture it as final so each click
     * acts on the row it was bound for.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            vi_grid = convertView;
            // A new row is inflated and its four TextViews are cached in a tagged ViewHolder; a
            // recycled row reuses that tag and skips the findViewById lookups.
            if (convertView == null) {
                try {

                    vi_grid = inflater.inflate(
                            R.layout.list_item_crop_management, null);
                    holder = new ViewHolder();
                    vi_grid.setBackgroundResource(R.color.white);
                    holder.text = (TextView) vi_grid.findViewById(R.id.text);
                    holder.textDate = (TextView) vi_grid.findViewById(R.id.textDate);
                    holder.textedit = (TextView) vi_grid.findViewById(R.id.textedit);
                    holder.textexpire = (TextView) vi_grid.findViewById(R.id.textexpire);
                    vi_grid.setTag(holder);
                } catch (Exception e) {

                }
            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // CropForID "1" gives the first label and "2" the second. Any other value, including a
            // missing key that String.valueOf turns into "null", gives the combined label.
            if (GlobalVariables.selectedLanguage == 1) {

                holder.text.setText(String.valueOf(dataColection.get(position).get("CropsNameG")));
                if (String.valueOf(dataColection.get(position).get("CropForID")).equals("1")) {
                    holder.textDate.setText("પાક સલાહ");
                } else if (String.valueOf(dataColection.get(position).get("CropForID")).equals("2")) {
                    holder.textDate.setText("એપીએમસી");
                } else {
                    holder.textDate.setText("બેવ (પાક સલાહ,એપીએમસી)");
                }
            } else {
                holder.text.setText(String.valueOf(dataColection.get(position).get("CropsName")));
                if (String.valueOf(dataColection.get(position).get("CropForID")).equals("1")) {
                    holder.textDate.setText("PAAK SALAH");
                } else if (String.valueOf(dataColection.get(position).get("CropForID")).equals("2")) {
                    holder.textDate.setText("APMC");
                } else {
                    holder.textDate.setText("Bev (PAK SALAH,APMC)");
                }

            }

            // Listeners are set again on every bind; otherwise a recycled row would keep the
            // listener, and so the position, of the row it showed before.
            holder.textedit.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // mis-clicking prevention, using threshold of 2000 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // cropNo is one-based. The row at position 3 becomes crop 4 and opens the
                    // update screen. Position 4 gives 5, which is above the limit of four, so only
                    // the toast is shown.
                    GlobalVariables.cropNo = position + 1;
                    GlobalVariables.fromCropManagment = true;
                    if (GlobalVariables.cropNo > 4) {
                        Toast.makeText(con, con.getResources().getString(R.string.allcropsregistered), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(con, RegistrationCropUpdateNew.class);
                        con.startActivity(intent);
                    }

                }
            });
            holder.textexpire.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // Only a row whose eligibility value is "Yes", in any letter case, can be
                    // removed. Otherwise the stored update message is shown, the Gujarati one when
                    // the device language is gu.
                    if (dataColection.get(position).get(GlobalVariables.ELIGIBILITY).equalsIgnoreCase("Yes")) {

                        // A crop is removed only while more than one row exists, so this button
                        // cannot empty the list.
                        if (dataColection.size() > 1) {
                            if (GlobalVariables.isNetworkConnection(con)) {
                                // The row index goes into the shared pos field because the task
                                // reads it later on a background thread and does not receive it as
                                // a parameter.
                                pos = position;
                                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                                builder.setMessage(con.getResources().getString(R.string.deletecrop));
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                AsyncFarmerCropsUpadateStatus asyncFarmerCropsUpadateStatus = new AsyncFarmerCropsUpadateStatus();
                                                // THREAD_POOL_EXECUTOR runs this task in parallel
                                                // with other AsyncTasks instead of queueing it
                                                // behind them on the default serial executor.
                                                asyncFarmerCropsUpadateStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            }
                                        }
                                );
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }
                                );
                                builder.create().show();
                            } else {
                                Toast.makeText(con, R.string.internet, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(con, R.string.atleast1crop, Toast.LENGTH_LONG).show();
                        }


                    } else {
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                            Toast.makeText(con, "" + GlobalVariables.UpdateMsgG, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(con, "" + GlobalVariables.UpdateMsg, Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });

            // Colours and enables the expire button from the same eligibility value that the click
            // handler checks, so an ineligible row shows a grey, disabled button.
            if (dataColection.get(position).get(GlobalVariables.ELIGIBILITY).equalsIgnoreCase("Yes")) {
                holder.textexpire.setBackgroundColor(Color.parseColor("#3B7302"));
                holder.textexpire.setEnabled(true);
            } else {
                holder.textexpire.setBackgroundColor(Color.parseColor("#555555"));
                holder.textexpire.setEnabled(false);
            }

        } catch (Exception e) {
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();

        }
        // If inflation or binding threw, an empty View is returned so the list never receives
        // null.
        if (vi_grid == null) {
            vi_grid = new View(con);
        }
        return vi_grid;
    }

    int pos;

    static class ViewHolder {
        TextView text, textedit, textexpire, textDate;
    }

    String[] imagesId;

    /**
     * Works on the row in pos. onPreExecute shows a progress dialog on the main thread,
     * doInBackground makes the network call, and onPostExecute hides the dialog and handles the
     * reply.
     */
    public class AsyncFarmerCropsUpadateStatus extends
            AsyncTask<Void, Integer, String> {
        private List<HashMap<String, String>> FarmerCropsUpadateStatusCollection;
        /**
         * Set by doInBackground when the call throws, and read by onPostExecute on the main thread
         * after the background step ends.
         */
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {

                // The dialog is kept in the adapter's Dialog field so that onPostExecute passes
                // the same instance back to hide it.
                Dialog = new ProgressDialog(con, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(con, Dialog, true, "Please Wait...");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void...arg0) {
            try {
                // Sends the row's LedgerID, LifeCycleCropsID and CropForID. The method returns
                // null because the reply is carried in the collection field.
                FarmerCropsUpadateStatusCollection = WebServices.FarmerCropsUpadateStatus(dataColection.get(pos).get("LedgerID"),dataColection.get(pos).get("LifeCycleCropsID"),dataColection.get(pos).get("CropForID")
                );
            } catch (Exception e) {
                isProb = true;
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String jsonString) {

            GlobalVariables.ProgressDialogStatic(con, Dialog, false, "Please Wait...");
            // After an exception the request host switches: a host containing ".net" becomes
            // HOST_NAME_IN and any other becomes HOST_NAME_NET, so the next call goes to the other
            // host.
            if (isProb) {
                Toast.makeText(con, R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
            } else {

                // A non-empty reply stores the message and restarts the hosting Activity so its
                // screen is rebuilt; a null or empty reply only shows the failure toast.
                if (FarmerCropsUpadateStatusCollection != null && FarmerCropsUpadateStatusCollection.size() > 0) {


                    // Whatever Ans holds, the first map's message is stored in the same way: MSG
                    // when language 1 is selected, MSGE otherwise, both into UpdateMsg.
                    if (Integer.parseInt(FarmerCropsUpadateStatusCollection.get(0).get("Ans")) == 1) {
                        if (GlobalVariables.selectedLanguage==1) {
                            GlobalVariables.UpdateMsg = FarmerCropsUpadateStatusCollection.get(0).get("MSG").toString();

                        } else
                            GlobalVariables.UpdateMsg = FarmerCropsUpadateStatusCollection.get(0).get("MSGE").toString();

                    } else {

                        if (GlobalVariables.selectedLanguage==1) {
                            GlobalVariables.UpdateMsg = FarmerCropsUpadateStatusCollection.get(0).get("MSG").toString();

                        } else
                            GlobalVariables.UpdateMsg = FarmerCropsUpadateStatusCollection.get(0).get("MSGE").toString();

                    }
                    ((Activity)con).recreate();

                } else {
                    Toast.makeText(con, con.getString(R.string.failure),  Toast.LENGTH_LONG).show();
                }
            }

        }
    }


}
