/*
 * Binds a list of market-rate rows, each a map of string fields, to list rows with four text
 * columns: a label, lowest rate, highest rate and median. The constructor stores the rows, the
 * selected crop and APMC ids and a from mode. getView uses those three values to pick what the
 * label column shows. The device's default language picks between plain and G-suffixed name keys.
 * Rows are inflated once and reused through a ViewHolder kept in the view's tag, and date labels
 * go through DateFormat, which rewrites year-month-day as day-month-year.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class BinderDataAPMCNew extends BaseAdapter {

    Context con;
    LayoutInflater inflater;
    ProgressDialog Dialog;
    int pos;
    String[] imagesId;
    /**
     * Row view for the current getView call; every call overwrites it, so it only means something
     * within one call.
     */
    View vi_grid;
    /**
     * Holder for the row being bound, reassigned on each call from a new holder or the recycled
     * view's tag.
     */
    ViewHolder holder;
    ImageView thumb_image;
    private long lastClickTime = 0;
    static final String KEY_ID = "id";
    /**
     * A value of 0 means nothing is selected; together with from, these ids decide the label
     * column's content in getView.
     */
    int selectedcropId,selectedapmcId;
    /**
     * One map per row, keyed by fields such as LowestRate and Median; getCount treats null as zero
     * rows.
     */
    List<HashMap<String, String>> dataColection;
    /**
     * Input pattern read by DateFormat and reused for every row.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Holds the last date DateFormat parsed; the first parse replaces the initial value.
     */
    Date convertedDate = new Date();

    /**
     * Mode string; STATE, in any letter case, selects the first set of label rules in getView, and
     * any other value selects the second.
     */
    private String from="";
    public BinderDataAPMCNew() {

    }

    /**
     * Setup exceptions are swallowed. If inflater stays null, the inflate in getView fails and
     * that row falls back to an empty View.
     */
    public BinderDataAPMCNew(Activity con, List<HashMap<String, String>> dataColection,int selectedcropId,int selectedapmcId,String from) {

        super();
        try {
            this.dataColection = dataColection;
            this.selectedcropId = selectedcropId;
            this.selectedapmcId = selectedapmcId;
            this.from = from;
            this.con = con;
            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {

        }
    }

    /**
     * A null collection counts as zero rows, so the list shows nothing instead of failing.
     */
    public int getCount() {
        if (dataColection != null) {
            return dataColection.size();
        } else {
            return 0;
        }
    }

    /**
     * Items are not exposed through the adapter; every position returns null.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            // Starts from the recycled view; when that is null, a new row is inflated and its
            // child views are looked up once.
            vi_grid = convertView;

            if (null == convertView) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_apmcnew, null);

                    holder = new ViewHolder();

                    vi_grid.setBackgroundResource(R.color.white);
                    holder.textDate = (TextView) vi_grid.findViewById(R.id.text1);
                    holder.textMin = (TextView) vi_grid.findViewById(R.id.text2);
                    holder.textMax = (TextView) vi_grid.findViewById(R.id.text3);
                    holder.textMedian = (TextView) vi_grid.findViewById(R.id.text4);

                    // Storing the holder on the row lets a recycled row skip the findViewById
                    // lookups in the else branch.
                    vi_grid.setTag(holder);
                } catch (Exception e) {
                }
            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // In STATE mode, both ids set shows the rate date, crop only shows the APMC name and
            // APMC only shows the crop name. With both ids 0, no branch runs and the label keeps
            // the recycled row's text.
            if (from.equalsIgnoreCase("STATE")){
                if (selectedcropId != 0 && selectedapmcId != 0) {
                    // substring(0, 10) keeps the yyyy-MM-dd part of a longer timestamp. A shorter
                    // value, including a missing key read as the text null, throws, and the outer
                    // catch logs it.
                    holder.textDate.setText(DateFormat(String.valueOf(dataColection.get(position).get("DateOfRate")).substring(0, 10)));
                } else if (selectedcropId != 0 && selectedapmcId == 0) {
                    // new Locale("gu").getLanguage() yields gu, so the G-suffixed key is used only
                    // when the device's default language is Gujarati.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCNameG")));
                    } else {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCName")));
                    }
                } else if (selectedcropId == 0 && selectedapmcId != 0) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("CropsNameG")));
                    } else {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("CropsName")));
                    }
                }
            }else{
                // Outside STATE mode the date is never shown: both ids set or crop only shows the
                // APMC name, and APMC only shows the crop name.
                if (selectedcropId != 0 && selectedapmcId != 0) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCNameG")));
                    } else {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCName")));
                    }
                } else if (selectedcropId != 0 && selectedapmcId == 0) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCNameG")));
                    } else {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("APMCName")));
                    }
                } else if (selectedcropId == 0 && selectedapmcId != 0) {
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("CropsNameG")));
                    } else {
                        holder.textDate.setText(String.valueOf(dataColection.get(position).get("CropsName")));
                    }
                }
            }

            // String.valueOf shows a missing key as the text null rather than throwing.
            holder.textMin.setText(String.valueOf(dataColection.get(position).get("LowestRate")));
            holder.textMax.setText(String.valueOf(dataColection.get(position).get("HighestRate")));
            holder.textMedian.setText(String.valueOf(dataColection.get(position).get("Median")));

        } catch (Exception e) {
            // Any failure while binding is logged, and the row is returned as far as it was
            // filled.
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();
        }

        // vi_grid is still null only when inflation failed; a blank View is returned so the list
        // gets a row instead of null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        }

        return vi_grid;
    }


    /**
     * Parses with the yyyy-MM-dd field and formats as dd-MM-yyyy; parse reads only the leading
     * text that matches. An unreadable date throws java.text.ParseException through the throws
     * clause to getView's outer catch.
     */
    private String DateFormat(String date) throws ParseException {
        String formattedDate = null;
        try {

            convertedDate = dateFormat.parse(date);

            SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            formattedDate = displayDateFormat.format(convertedDate);

        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Caches a row's four column views so binding skips repeated lookups.
     */
    static class ViewHolder {
        TextView textDate,textMin,textMax,textMedian;
    }
}
