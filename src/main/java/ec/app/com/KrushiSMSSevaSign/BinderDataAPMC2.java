/*
 * Binds a list of string maps to rows that show a name, a price range and a median price, and
 * turns taps on a row into navigation. The from1 value chosen at construction decides which name
 * is shown, which activity a name or arrow tap opens and which activity type is finished after a
 * tap. getView inflates or recycles a row and keeps its child views in a ViewHolder. It stamps
 * each tappable view with its position and reattaches listeners that read that position back and
 * copy the matching map's IDs and names into an Intent. GlobalVariables.selectedLanguage equal to
 * 1 switches name and rate-type reads to the keys ending in G.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BinderDataAPMC2 extends BaseAdapter {


    /**
     * Obtained from the activity in the constructor; if that lookup throws, the exception is
     * swallowed and inflater stays null, so inflation in getView fails and a blank View is
     * returned.
     */
    LayoutInflater inflater;
    /**
     * Input pattern for DateFormat; one instance is kept and reused across calls.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();
    String[] imagesId;
    /**
     * Holds the row most recently built or recycled by getView; each call overwrites it before
     * returning it.
     */
    View vi_grid;
    int pos;
    /**
     * Holder of the row being bound; it is shared across calls, so getView reassigns it on every
     * call before use.
     */
    ViewHolder holder;

    @Override
    public Object getItem(int position) {
        // Rows are read from dataColection by position inside getView, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    ImageView thumb_image;
    static final String KEY_ID = "id";
    /**
     * One map per row; keys read here include APMCID, APMCName, CropsID, CropsName, their G
     * variants, LowestRate, HighestRate, RateType, RateTypeG and Median.
     */
    List<HashMap<String, String>> dataColection;
    Context con;
    ProgressDialog Dialog;
    private String from1;
    public BinderDataAPMC2() {

    }

    /**
     * con must be the hosting activity, because the click handlers cast it to APMCWiseCropActivity
     * when from1 is "APMC_2" and to CropWiseAPMCActivity otherwise before calling finish.
     */
    public BinderDataAPMC2(
            Activity con,  List<HashMap<String, String>> dataColection,String from1) {
        try {
            this.from1 = from1;
            this.dataColection = dataColection;
            this.con = con;
            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {

        // A null collection gives an empty list instead of an exception.
        if (dataColection != null)
            return dataColection.size();
        else
            return 0;

    }

    @Override
    public View getView(final int position, View vi_grid, final ViewGroup parent) {

        try {

            // Starts from the recycled view; it is replaced below only when no view was passed in.
            this.vi_grid = vi_grid;
            if (vi_grid == null) {

                try {
                    // A null parent inflates without attaching to the list; if inflation or a
                    // lookup throws, the inner catch swallows it and the binding below then throws
                    // into the outer catch.
                    this.vi_grid = inflater.inflate(R.layout.list_item_apmc2, null);
                    holder = new ViewHolder();
                    this.vi_grid.setBackgroundResource(R.color.white);
                    holder.layout = (LinearLayout) this.vi_grid.findViewById(R.id.layout);
                    holder.apmcname = (TextView) this.vi_grid.findViewById(R.id.apmc);
                    holder.rate = (TextView) this.vi_grid.findViewById(R.id.rate);
                    holder.title = (TextView) this.vi_grid.findViewById(R.id.title);
                    holder.modalrate = (TextView) this.vi_grid.findViewById(R.id.medianrate);
                    holder.next = (ImageView)this.vi_grid.findViewById(R.id.next);
                    holder.next1 = (ImageView)this.vi_grid.findViewById(R.id.next1);
                    // Storing the holder as the tag lets a recycled row skip findViewById on later
                    // binds.
                    this.vi_grid.setTag(holder);

                } catch (Exception e) {
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // Recycled rows keep their old tags, so every bind rewrites the position that the
            // click listeners read back.
            holder.apmcname.setTag(position);
            holder.rate.setTag(position);
            holder.layout.setTag(position);
            holder.next.setTag(position);
            holder.next1.setTag(position);
            holder.apmcname.setPaintFlags(holder.rate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.rate.setPaintFlags(holder.rate.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);

            // Only "APMC_1", ignoring case, shows the APMC title and APMC names; any other from1
            // value shows the crop-name title and crop names.
            if(from1.equalsIgnoreCase("APMC_1")){
                holder.title.setText(con.getResources().getString(R.string.apmc));
                if(GlobalVariables.selectedLanguage ==1){
                    // Removes the literal "anyType{}" from the stored name before display.
                    holder.apmcname.setText(dataColection.get(position).get("APMCNameG").replace("anyType{}", ""));
                }else{
                    holder.apmcname.setText(dataColection.get(position).get("APMCName").replace("anyType{}", ""));
                }


            }else{ // For APMC>>Crop
                holder.title.setText(con.getResources().getString(R.string.cropname));
                if(GlobalVariables.selectedLanguage ==1){
                    holder.apmcname.setText(dataColection.get(position).get("CropsNameG").replace("anyType{}", ""));
                }else{
                    holder.apmcname.setText(dataColection.get(position).get("CropsName").replace("anyType{}", ""));
                }
            }





            // The range needs LowestRate, HighestRate and the rate type for the current language;
            // if any key is missing the text is cleared so a recycled row shows nothing stale.
            // LowestRate "1200", HighestRate "1500" and RateType "kg" give "₹1200 - ₹1500 /kg".
            if(GlobalVariables.selectedLanguage ==1){
                if(dataColection.get(position).containsKey("LowestRate")&&dataColection.get(position).containsKey("HighestRate")&&dataColection.get(position).containsKey("RateTypeG")) {
                    holder.rate.setText("₹" + dataColection.get(position).get("LowestRate").replace("anyType{}", "") + " - " + "₹" + dataColection.get(position).get("HighestRate").replace("anyType{}","") + " /"+ dataColection.get(position).get("RateTypeG"));
                }else holder.rate.setText("");
            }else{
                if(dataColection.get(position).containsKey("LowestRate")&&dataColection.get(position).containsKey("HighestRate")&&dataColection.get(position).containsKey("RateType"))

                {
                    holder.rate.setText("₹" + dataColection.get(position).get("LowestRate").replace("anyType{}", "") + " - " + "₹" + dataColection.get(position).get("HighestRate").replace("anyType{}","") + " /"+ dataColection.get(position).get("RateType"));
                }else holder.rate.setText("");
            }


            // The median line is cleared when Median is missing or equals "0"; otherwise Median
            // "1350" with rate type "kg" reads "₹1350 /kg".
            if(GlobalVariables.selectedLanguage ==1){
                if(dataColection.get(position).containsKey("Median")&&!dataColection.get(position).get("Median").equalsIgnoreCase("0")&&dataColection.get(position).containsKey("RateTypeG")) {
                    holder.modalrate.setText("₹" + dataColection.get(position).get("Median").replace("anyType{}", "") + " /"+ dataColection.get(position).get("RateTypeG"));
                }else {
                    holder.modalrate.setText("");
                }
            }else {
                if(dataColection.get(position).containsKey("Median")&&!dataColection.get(position).get("Median").equalsIgnoreCase("0")&&dataColection.get(position).containsKey("RateType")) {
                    holder.modalrate.setText("₹" + dataColection.get(position).get("Median").replace("anyType{}", "") + " /"+dataColection.get(position).get("RateType"));
                }else{
                    holder.modalrate.setText("");
                }
            }

            // Listeners are set on every bind, replacing those from the row's previous position,
            // and they read the position from the tag at tap time.
            holder.apmcname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos=(Integer)v.getTag();
                    // "APMC_2" opens CropWiseAPMCActivity with the row's CropsID and crop name and
                    // finishes the host as APMCWiseCropActivity; any other from1 value opens
                    // APMCWiseCropActivity with APMCID and the APMC name and finishes the host as
                    // CropWiseAPMCActivity.
                    if(from1.equalsIgnoreCase("APMC_2")) { // APMC>>Crop list
                        Intent intent = new Intent(con, CropWiseAPMCActivity.class);
                        intent.putExtra("CropID", dataColection.get(pos).get("CropsID"));
                        if(GlobalVariables.selectedLanguage ==1){
                            intent.putExtra("Crop", dataColection.get(pos).get("CropsNameG"));
                        }else{
                            intent.putExtra("Crop", dataColection.get(pos).get("CropsName"));
                        }

                        // The new activity is started and the current one finished, so Back does
                        // not return to this list.
                        con.startActivity(intent);
                        ((APMCWiseCropActivity) con).finish();
                    }else{ // Crop>>APMC list
                        Intent intent = new Intent(con, APMCWiseCropActivity.class);
                        intent.putExtra("APMCID", dataColection.get(pos).get("APMCID"));
                        if(GlobalVariables.selectedLanguage ==1){
                            intent.putExtra("APMC", dataColection.get(pos).get("APMCNameG"));
                        }else{
                            intent.putExtra("APMC", dataColection.get(pos).get("APMCName"));
                        }

                        con.startActivity(intent);
                        ((CropWiseAPMCActivity) con).finish();
                    }
                }
            });


            // The arrow image repeats the name tap, so both handlers must be changed together.
            holder.next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos=(Integer)v.getTag();
                    if(from1.equalsIgnoreCase("APMC_2")) { // APMC>>Crop list
                        Intent intent = new Intent(con, CropWiseAPMCActivity.class);
                        intent.putExtra("CropID", dataColection.get(pos).get("CropsID"));
                        if(GlobalVariables.selectedLanguage ==1){
                            intent.putExtra("Crop", dataColection.get(pos).get("CropsNameG"));
                        }else{
                            intent.putExtra("Crop", dataColection.get(pos).get("CropsName"));
                        }

                        con.startActivity(intent);
                        ((APMCWiseCropActivity) con).finish();
                    }else{ // Crop>>APMC list
                        Intent intent = new Intent(con, APMCWiseCropActivity.class);
                        intent.putExtra("APMCID", dataColection.get(pos).get("APMCID"));
                        if(GlobalVariables.selectedLanguage ==1){
                            intent.putExtra("APMC", dataColection.get(pos).get("APMCNameG"));
                        }else{
                            intent.putExtra("APMC", dataColection.get(pos).get("APMCName"));
                        }

                        con.startActivity(intent);
                        ((CropWiseAPMCActivity) con).finish();
                    }
                }
            });

            // A rate tap always opens CropAPMCRatesActivity with both APMCID and CropsID from the
            // same row; a key absent from the map is passed as a null extra.
            holder.rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos=(Integer)v.getTag();
                    final int pos2 = pos;
                    Intent intent = new Intent(con, CropAPMCRatesActivity.class);
                    intent.putExtra("APMCID", dataColection.get(pos).get("APMCID"));
                    intent.putExtra("CropID", dataColection.get(pos).get("CropsID"));
                    if(GlobalVariables.selectedLanguage ==1){
                        intent.putExtra("APMC", dataColection.get(pos2).get("APMCNameG"));
                        intent.putExtra("Crop", dataColection.get(pos2).get("CropsNameG"));
                    }else{
                        intent.putExtra("APMC", dataColection.get(pos2).get("APMCName"));
                        intent.putExtra("Crop", dataColection.get(pos2).get("CropsName"));
                    }

                    con.startActivity(intent);


                    // The activity type finished here follows from1 the same way as for name taps.
                    if(from1.equalsIgnoreCase("APMC_2"))
                        ((APMCWiseCropActivity)con).finish();
                    else
                        ((CropWiseAPMCActivity)con).finish();
                }
            });

            // Same handler as the rate text, attached to the second arrow image.
            holder.next1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos=(Integer)v.getTag();
                    final int pos2 = pos;
                    Intent intent = new Intent(con, CropAPMCRatesActivity.class);
                    intent.putExtra("APMCID", dataColection.get(pos).get("APMCID"));
                    intent.putExtra("CropID", dataColection.get(pos).get("CropsID"));
                    if(GlobalVariables.selectedLanguage ==1){
                        intent.putExtra("APMC", dataColection.get(pos2).get("APMCNameG"));
                        intent.putExtra("Crop", dataColection.get(pos2).get("CropsNameG"));
                    }else{
                        intent.putExtra("APMC", dataColection.get(pos2).get("APMCName"));
                        intent.putExtra("Crop", dataColection.get(pos2).get("CropsName"));
                    }

                    con.startActivity(intent);


                    if(from1.equalsIgnoreCase("APMC_2"))
                        ((APMCWiseCropActivity)con).finish();
                    else
                        ((CropWiseAPMCActivity)con).finish();
                }
            });

        } catch (Exception e) {
            // Binding errors are logged and swallowed, so the row is still returned with whatever
            // was set before the failure.
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();
        }

        // Keeps getView from returning null when inflation failed; the list then gets an empty
        // View.
        if (this.vi_grid == null) {
            this.vi_grid = new View(con);
        }
        return this.vi_grid;
    }
     /**
      * Parses with the shared yyyy-MM-dd'T'HH:mm:ss pattern and reformats as dd-MM-yyyy, dropping
      * the time part; a java.text.ParseException from parse leaves through the throws clause, not
      * the catch.
      */
     private String DateFormat(String Dateinput)throws ParseException {
         String formattedDate = null;
         try {
             convertedDate = dateFormat.parse(Dateinput);
             SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
             formattedDate = sdfnewformat.format(convertedDate);
         } catch (android.net.ParseException e) {
             e.printStackTrace();
         }
         return formattedDate;
     }


    /**
     * Caches a row's child views in the view's tag, so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        public TextView apmcname;
        public TextView rate;
        public TextView title;
        public TextView modalrate;
        LinearLayout layout;
        ImageView next;
        ImageView next1;

    }



}
