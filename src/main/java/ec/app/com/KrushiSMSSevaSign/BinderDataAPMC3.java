/*
 * Binds a list of string maps to rows of a rate listing, each showing a price range, a median, a
 * rate type and a reformatted date. getView inflates or recycles a row, keeps its four text views
 * in a ViewHolder and fills them from the map at that position, showing "-" when a value is
 * missing or "0". For every row but the last, the range step parses this row's and the next row's
 * rates through parseRate before building the text. GlobalVariables.selectedLanguage equal to 1
 * picks the RateTypeG key and drops the RateType requirement for the range.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BinderDataAPMC3 extends BaseAdapter {


    LayoutInflater inflater;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();
    String[] imagesId;
    View vi_grid;
    int pos;
    ViewHolder holder;
    /**
     * Set while binding a row that has a successor and read straight after; shared by all getView
     * calls.
     */
    private String minrate;


    private String maxrate;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    ImageView thumb_image;
    static final String KEY_ID = "id";
    List<HashMap<String, String>> dataColection;
    Context con;
    ProgressDialog Dialog;
    private String from1;
    public BinderDataAPMC3() {

    }

    /**
     * con is used only for the inflater and for the blank fallback View.
     */
    public BinderDataAPMC3(
            Activity con, List<HashMap<String, String>> dataColection) {
        try {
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
                    // A null parent inflates without attaching; the inner catch swallows failures,
                    // so the binding below may throw into the outer catch.
                    this.vi_grid = inflater.inflate(R.layout.list_item_apmc3, null);
                    holder = new ViewHolder();
                    this.vi_grid.setBackgroundResource(R.color.white);
                    holder.rate = (TextView) this.vi_grid.findViewById(R.id.rates);
                    holder.date = (TextView) this.vi_grid.findViewById(R.id.date);
                    holder.mrate = (TextView) this.vi_grid.findViewById(R.id.mrate);
                    holder.ratetype = (TextView) this.vi_grid.findViewById(R.id.ratetype);


                    this.vi_grid.setTag(holder);

                } catch (Exception e) {
                }

            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // Tags record the position on each bind, so a recycled row never keeps an old one.
            holder.rate.setTag(position);
            holder.date.setTag(position);
            holder.mrate.setTag(position);
            holder.ratetype.setTag(position);
            // In language 1 the range needs only LowestRate and HighestRate; otherwise RateType is
            // also required, and a missing key shows "-".
            if(GlobalVariables.selectedLanguage ==1){
                if(dataColection.get(position).containsKey("LowestRate") && dataColection.get(position).containsKey("HighestRate") ){

                    // Every row except the last parses its own LowestRate and HighestRate and
                    // those of the next row as integers. Any value that is not a plain integer
                    // (for example "12.5" or "anyType{}") is compared as 0. The last
                    // row has no next row, so it formats its values directly.
                    if (position < dataColection.size()-1 ) {
                        /** Compare the lowest rate with the next row */
                        int k=parseRate(dataColection.get(position).get("LowestRate"));
                        int l=parseRate(dataColection.get(position + 1).get("LowestRate"));
                        // All three branches assign the same value, so minrate is always this
                        // row's LowestRate with "anyType{}" removed; 1200 against a next row of
                        // 1300 still gives "1200".
                        if(l>k){
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");

                        }else if(l<k){
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");


                        }else{
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");

                        }
                        /** Compare the highest rate with the next row */
                        int k1=parseRate(dataColection.get(position).get("HighestRate"));
                        int l1=parseRate(dataColection.get(position + 1).get("HighestRate"));
                        // Likewise maxrate is always this row's HighestRate with the marker
                        // removed, whatever the next row holds.
                        if(l1>k1){
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");

                        }else if(l1<k1){
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");
                        }
                        else{
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");
                        }


                        // Html.fromHtml renders the joined text, so "1200" and "1500" show as
                        // "1200 - 1500"; HTML markup inside a value is interpreted rather than
                        // shown.
                        holder.rate.setText(Html.fromHtml(minrate + " - "+maxrate));






                    }else {
                        // The last row builds the same "low - high" text without looking ahead.
                        holder.rate.setText(Html.fromHtml(dataColection.get(position).get("LowestRate").replace("anyType{}", "") +  " - "+ dataColection.get(position).get("HighestRate").replace("anyType{}","")));

                    }
                }else{
                    holder.rate.setText(("-"));
                }
            }else{
                if(dataColection.get(position).containsKey("LowestRate")&&dataColection.get(position).containsKey("HighestRate")&&dataColection.get(position).containsKey("RateType"))

                {
                    if (position < dataColection.size()-1 ) {
                        /** Compare the lowest rate with the next row */
                        int k=parseRate(dataColection.get(position).get("LowestRate"));
                        // A next row with no LowestRate yields null here, which parseRate turns
                        // into 0.
                        int l=parseRate(dataColection.get(position + 1).get("LowestRate"));
                        if(l>k){
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");

                        }else if(l<k){
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");


                        }else{
                            minrate=dataColection.get(position).get("LowestRate").replace("anyType{}", "");

                        }
                        /** Compare the highest rate with the next row */
                        int k1=parseRate(dataColection.get(position).get("HighestRate"));
                        int l1=parseRate(dataColection.get(position + 1).get("HighestRate"));
                        if(l1>k1){
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");

                        }else if(l1<k1){
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");
                        }
                        else{
                            maxrate=dataColection.get(position).get("HighestRate").replace("anyType{}","");
                        }


                        holder.rate.setText(Html.fromHtml(minrate + " - "+maxrate));




                    } else {
                        holder.rate.setText(Html.fromHtml(dataColection.get(position).get("LowestRate").replace("anyType{}", "") +  " - "+ dataColection.get(position).get("HighestRate").replace("anyType{}","")));

                    }
                } else{
                    holder.rate.setText(("-"));
                }
            }


            // Median "0" or a missing key shows "-"; any other value is shown with the marker
            // removed, through Html.fromHtml.
            if(dataColection.get(position).containsKey("Median") &&!dataColection.get(position).get("Median").equalsIgnoreCase("0") )
            {
                    holder.mrate.setText(Html.fromHtml(dataColection.get(position).get("Median").replace("anyType{}", "")));
            }else  {
                holder.mrate.setText("-");
            }

            if(GlobalVariables.selectedLanguage ==1){
                // The rate type is shown as stored, without removing "anyType{}"; "0" or a missing
                // key shows "-".
                if(dataColection.get(position).containsKey("RateTypeG") && !dataColection.get(position).get("RateTypeG").equalsIgnoreCase("0") )
                {
                    holder.ratetype.setText((dataColection.get(position).get("RateTypeG")));
                }else  {
                    holder.ratetype.setText("-");
                }

            }else {
                if(dataColection.get(position).containsKey("RateType") && !dataColection.get(position).get("RateType").equalsIgnoreCase("0") )
                {
                    holder.ratetype.setText((dataColection.get(position).get("RateType")));
                }else  {
                    holder.ratetype.setText("-");
                }

            }

            // A DateOfRate of "0", "anyType{}" or a missing key shows "-". Any other value is converted by
            // DateFormat, and a parse failure there is logged by the outer catch.
            if(dataColection.get(position).containsKey("DateOfRate")&&!dataColection.get(position).get("DateOfRate").equalsIgnoreCase("0")&&!dataColection.get(position).get("DateOfRate").equalsIgnoreCase("anyType{}") )
                holder.date.setText((DateFormat(dataColection.get(position).get("DateOfRate").replace("anyType{}",""))));
            else
                holder.date.setText(("-"));
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the row is returned with the fields set
            // before the failure.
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
     * Integer.parseInt throws NumberFormatException for null as well as for text such as "12.5",
     * so both give 0 here.
     */
    private int parseRate(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reformats yyyy-MM-dd'T'HH:mm:ss input as dd-MM-yyyy, dropping the time, and overwrites the
     * shared convertedDate field on each successful parse.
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
     * Holds the four text views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView rate;
        public TextView date;
        public TextView mrate;
        public TextView ratetype;

    }



}
