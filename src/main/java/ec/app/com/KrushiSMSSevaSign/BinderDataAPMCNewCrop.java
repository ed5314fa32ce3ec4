/*
 * Binds crop-rate rows to a five-column list: date, minimum, maximum and median price, and rate
 * type. Each row arrives as a list of strings whose text form is split on && into its fields. The
 * date is rewritten from year-month-day to day-month-two-digit-year. Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BinderDataAPMCNewCrop extends BaseAdapter {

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
     * One entry per list row. getView reads an entry only through its toString text, so its
     * strings must carry the && separated fields.
     */
    ArrayList<List<String>> dataColection;

    public BinderDataAPMCNewCrop() {

    }

    /**
     * A setup failure is swallowed; inflater then stays null, and getView returns an empty View
     * for each row.
     */
    public BinderDataAPMCNewCrop(Activity con, ArrayList<List<String>> dataColection) {

        super();
        try {
            this.dataColection = dataColection;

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

            vi_grid = convertView;

            if (null == convertView) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_apmcnewcrop, null);

                    holder = new ViewHolder();

                    vi_grid.setBackgroundResource(R.color.white);
                    holder.textDate = (TextView) vi_grid.findViewById(R.id.date);
                    holder.textMin = (TextView) vi_grid.findViewById(R.id.minprice);
                    holder.textMax = (TextView) vi_grid.findViewById(R.id.maxprice);
                    holder.textMedian = (TextView) vi_grid.findViewById(R.id.medianprice);
                    holder.textRateType = (TextView) vi_grid.findViewById(R.id.ratetype);

                    vi_grid.setTag(holder);
                } catch (Exception e) {
                }
            } else {
                holder = (ViewHolder) vi_grid.getTag();
            }

            // Each row is "min && max && median && date && rate type"
            String[] ss = dataColection.get(position).toString().replace("[","").replace("]","").split("&&");
            // List.toString wraps the entry in brackets and joins several strings with a comma and
            // a space. Removing every bracket and splitting on && gives the pieces, and trim drops
            // the spaces around each. For example, [100 && 200 && 150 && ...] yields min 100, max
            // 200 and median 150. Fewer than five pieces throws an index error, which the outer
            // catch logs.
            String minrate = ss[0].trim();
            String maxrate = ss[1].trim();
            String medianrate = ss[2].trim();
            String effdate = ss[3].trim();
            String ratetype = ss[4].trim();

            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // The output uses a two-digit year. The fourth piece must be in yyyy-MM-dd form, or
            // parse throws and none of the row's texts are set.
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);

            String date = outputFormat.format(inputFormat.parse(ss[3].trim()));

            holder.textDate.setText(date);
            holder.textMin.setText(minrate);
            holder.textMax.setText(maxrate);
            holder.textMedian.setText(medianrate);
            holder.textRateType.setText(ratetype);

        } catch (Exception e) {
            Log.e("--catch bdg--", "" + e.toString());
            e.printStackTrace();
        }

        // Falls back to a blank View when inflation failed, so getView never returns null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        }

        return vi_grid;
    }

    /**
     * Caches the row's five column views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView textDate,textMin,textMax,textMedian,textRateType;
    }
}
