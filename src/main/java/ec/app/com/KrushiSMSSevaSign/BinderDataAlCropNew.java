/*
 * Fills each row of a crop-management list from a list of string maps, with the crop name and a
 * CropForID label in the language selected in GlobalVariables. The expire button is coloured by
 * eligibility but never disabled, so its click handler makes the decision. The edit button stores
 * a one-based crop number and opens RegistrationCropUpdateNew. A confirmed removal sets the shared
 * pos field and runs AsyncFarmerCropsUpadateStatus. That task calls WebServices in the background,
 * stores the server's Gujarati and English messages separately, and recreates the Activity.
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

public class BinderDataAlCropNew extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Shared by both button listeners, so one accepted tap blocks taps on either button for 2000
     * ms.
     */
    private long lastClickTime = 0;
    Context con;
    List<HashMap<String, String>> dataColection;
    ViewHolder holder;
    public BinderDataAlCropNew() {
    }
    /**
     * Pass an Activity: the task later casts con to Activity to call recreate. If this setup
     * fails, the error is silently dropped and inflater stays unset.
     */
    public BinderDataAlCropNew(Activity context, List<HashMap<String, String>> data) {
        try {
            this.dataColection = data;
            con = context;
            inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {

        }
    }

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
     * The listeners capture position as final, so each click acts on the row it was bound with,
     * even after the view is recycled.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            vi_grid = convertView;
            // Inflates and caches the TextViews only for a new row; a recycled row brings its
            // holder back through getTag.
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

            // The literal is written first, so a row without the eligibility key gets the grey
            // colour instead of an exception. The button stays clickable either way.
            if ("Yes".equals(dataColection.get(position).get(GlobalVariables.ELIGIBILITY))) {
                holder.textexpire.setBackgroundColor(Color.parseColor("#3B7302"));

            } else {
                holder.textexpire.setBackgroundColor(Color.parseColor("#555555"));

            }

            // Example: CropForID "2" shows the second label. A value such as "3", or a missing key
            // that String.valueOf renders as "null", falls through to the combined label.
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

            // Reattached on each bind so that a recycled row does not act on the position it
            // showed earlier.
            holder.textedit.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // mis-clicking prevention, using threshold of 2000 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // Position 0 becomes crop 1. Any position from 4 upward gives more than four,
                    // which only shows the all-registered toast instead of opening the update
                    // screen.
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

                    // This match is case-sensitive, so a value such as "yes" counts as not
                    // eligible and shows the stored message instead.
                    if (dataColection.get(position).get(GlobalVariables.ELIGIBILITY).equals("Yes")) {

                        // Removal needs more than one row, so the last crop cannot be removed
                        // here.
                        if (dataColection.size() > 1) {
                            if (GlobalVariables.isNetworkConnection(con)) {
                                // Stored before the dialog opens because the task reads pos on its
                                // background thread instead of taking it as a parameter.
                                pos = position;
                                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                                builder.setMessage(con.getResources().getString(R.string.deletecrop));
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                AsyncFarmerCropsUpadateStatus asyncFarmerCropsUpadateStatus = new AsyncFarmerCropsUpadateStatus();
                                                // Runs on the shared thread pool instead of the
                                                // default serial AsyncTask queue.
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
                        // Picks between the two messages that onPostExecute stores: UpdateMsgG
                        // when the device language is gu, UpdateMsg otherwise.
                        if (Locale.getDefault().getLanguage().equalsIgnoreCase("gu")) {
                            Toast.makeText(con, "" + GlobalVariables.UpdateMsgG, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(con, "" + GlobalVariables.UpdateMsg, Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });

        } catch (Exception e) {
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();

        }
        // Any failure above leaves the list with an empty View instead of null.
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
     * Shows a progress dialog on the main thread, makes the status call in the background for the
     * row in pos, then hides the dialog and handles the reply.
     */
    public class AsyncFarmerCropsUpadateStatus extends
            AsyncTask<Void, Integer, String> {
        private List<HashMap<String, String>> FarmerCropsUpadateStatusCollection;
        private boolean isProb = false;

        @Override
        protected void onPreExecute() {
            try {

                // Kept in the adapter's Dialog field so that onPostExecute hides the same
                // instance.
                Dialog = new ProgressDialog(con, R.style.ProgressHUD);
                GlobalVariables.ProgressDialogStatic(con, Dialog, true, "Please Wait...");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void...arg0) {
            try {
                // Sends the selected row's LedgerID, LifeCycleCropsID and CropForID. The reply is
                // kept in the field, so the method returns null.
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
            // A thrown call swaps hosts for later requests: a host containing ".net" becomes
            // HOST_NAME_IN, and any other becomes HOST_NAME_NET.
            if (isProb) {
                Toast.makeText(con, R.string.technical_error, Toast.LENGTH_LONG).show();
                if (GlobalVariables.HOST_NAME.contains(".net")) {
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
                } else
                    GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
            } else {

                // Only a non-empty reply updates the messages and recreates the Activity;
                // otherwise the failure toast is shown and the list stays as it is.
                if (FarmerCropsUpadateStatusCollection != null && FarmerCropsUpadateStatusCollection.size() > 0) {


                    // Both outcomes of Ans store the same pair: MSG into UpdateMsgG and MSGE into
                    // UpdateMsg, the two fields that the ineligible-click toast chooses between.
                    if (Integer.parseInt(FarmerCropsUpadateStatusCollection.get(0).get("Ans")) == 1) {
                        GlobalVariables.UpdateMsgG = FarmerCropsUpadateStatusCollection.get(0).get("MSG").toString();
                        GlobalVariables.UpdateMsg = FarmerCropsUpadateStatusCollection.get(0).get("MSGE").toString();
                    } else {

                        GlobalVariables.UpdateMsgG = FarmerCropsUpadateStatusCollection.get(0).get("MSG").toString();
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
