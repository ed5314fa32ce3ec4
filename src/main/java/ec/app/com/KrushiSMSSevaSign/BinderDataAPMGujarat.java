/*
 * Binds market-rate rows, each a map of string fields, to list rows with five text columns: a
 * label, lowest, highest and median rate, and rate type. The selected crop and APMC ids passed to
 * the constructor decide whether the label is the rate date, the APMC name or the crop name. The
 * device's default language picks between plain and G-suffixed keys for the names and the rate
 * type. Rows are inflated once and reused through a ViewHolder in the view's tag, and dates go
 * through DateFormat to become day-month-year.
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

public class BinderDataAPMGujarat extends BaseAdapter {

    Context con;
    LayoutInflater inflater;
    ProgressDialog Dialog;
    int pos;
    String[] imagesId;
    View vi_grid;
    ViewHolder holder;
    ImageView thumb_image;
    private long lastClickTime = 0;
    static final String KEY_ID = "id";
    /**
     * A value of 0 means nothing is selected; the pair picks the label column's content in
     * getView.
     */
    int selectedcropId,selectedapmcId;
    /**
     * One map per row; getCount counts null as zero rows.
     */
    List<HashMap<String, String>> dataColection;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    Date convertedDate = new Date();

    public BinderDataAPMGujarat() {

    }

    /**
     * Exceptions are swallowed; a null inflater makes getView fall back to an empty View.
     */
    public BinderDataAPMGujarat(Activity con, List<HashMap<String, String>> dataColection, int selectedcropId, int selectedapmcId) {

        super();
        try {
            this.dataColection = dataColection;
            this.selectedcropId = selectedcropId;
            this.selectedapmcId = selectedapmcId;

            this.con = con;
            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {

        }
    }

    public int getCount() {
        if (dataColection != null) {
            return dataColection.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            // Reuses the recycled row when one is given; otherwise it inflates a row and caches
            // its five columns in a new holder.
            vi_grid = convertView;

            if (null == convertView) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_apmcgujarat, null);

                    holder = new ViewHolder();

                    vi_grid.setBackgroundResource(R.color.white);
                    holder.textDate = (TextView) vi_grid.findViewById(R.id.text1);
                    holder.textMin = (TextView) vi_grid.findViewById(R.id.text2);
                    holder.textMax = (TextView) vi_grid.findViewById(R.id.text3);
                    holder.textMedian = (TextView) vi_grid.findViewById(R.id.text4);
                    holder.textRateTYpe = (TextView) vi_grid.findViewById(R.id.text5);

                    vi_grid.setTag(holder);
                } catch (Exception e) {
                }
            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // Both ids set shows the rate date, crop only shows the APMC name and APMC only shows
            // the crop name. With both ids 0, no branch runs and the label keeps the recycled
            // row's text.
            if (selectedcropId != 0 && selectedapmcId != 0) {
                // The first 10 characters are the yyyy-MM-dd part. A shorter value, including a
                // missing key read as the text null, throws, and the outer catch skips the rest of
                // the binding.
                holder.textDate.setText(DateFormat(String.valueOf(dataColection.get(position).get("DateOfRate")).substring(0, 10)));



            } else if (selectedcropId != 0 && selectedapmcId == 0) {
                // Matches only when the default language code is gu, the code that new
                // Locale("gu") reports.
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

            // String.valueOf shows a missing key as the text null instead of throwing.
            holder.textMin.setText(String.valueOf(dataColection.get(position).get("LowestRate")));
            holder.textMax.setText(String.valueOf(dataColection.get(position).get("HighestRate")));
            holder.textMedian.setText(String.valueOf(dataColection.get(position).get("Median")));

            // Rate type follows the same language rule as the names, reading RateTypeG or
            // RateType.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(new Locale("gu").getLanguage())) {
                holder.textRateTYpe.setText(String.valueOf(dataColection.get(position).get("RateTypeG")));
            } else {
                holder.textRateTYpe.setText(String.valueOf(dataColection.get(position).get("RateType")));
            }

        } catch (Exception e) {
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();
        }

        // A blank View is returned when inflation failed, so the list never gets null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        }

        return vi_grid;
    }


    /**
     * Turns yyyy-MM-dd into dd-MM-yyyy. An unparseable input throws java.text.ParseException out
     * to getView's outer catch.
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
     * Caches the row's five column views for reuse.
     */
    static class ViewHolder {
        TextView textDate,textMin,textMax,textMedian;
        public TextView textRateTYpe;
    }
}
