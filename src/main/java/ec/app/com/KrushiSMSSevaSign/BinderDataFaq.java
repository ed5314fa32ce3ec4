/*
 * Shows a list of question-and-answer rows, each a map with "Question" and "Answer" keys, as two
 * text lines prefixed "Q. " and "A. ". getView reuses recycled rows through a ViewHolder kept in
 * the row's tag. If inflation failed, it returns an empty View instead.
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

public class BinderDataFaq extends BaseAdapter {

    List<HashMap<String, String>> dataColection;
    View vi_grid;
    String[] imagesId;
    int pos;
    ImageView thumb_image;
    Context con;
    LayoutInflater inflater;
    static final String KEY_ID = "id";
    ProgressDialog Dialog;


    public BinderDataFaq() {
    }

    // Constructor
    public BinderDataFaq(Activity con, List<HashMap<String, String>> data) {
        try {
            this.dataColection = data;
            this.con = con;

            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        if (dataColection != null)
            return dataColection.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    ViewHolder holder;

    public View getView(final int position, View v, ViewGroup parent) {
        try {
            vi_grid = v;

            // Only a null v is inflated; a recycled row brings its cached holder back through
            // getTag.
            if (v == null) {
                try {
                    // Initialize the layout of xml to view
                    vi_grid = inflater.inflate(R.layout.list_item_faq, null);

                    // Initialize the ViewHolder class
                    holder = new ViewHolder();

                    vi_grid.setBackgroundResource(R.color.white);

                    // set up text in grid item
                    holder.text = (TextView) vi_grid.findViewById(R.id.text);
                    holder.textDate = (TextView) vi_grid.findViewById(R.id.textDate);


                    vi_grid.setTag(holder);


                } catch (Exception ex) {
                }

            } else {
                holder = (ViewHolder) v.getTag();
            }


            // A missing Question or Answer shows as the text "null", since String.valueOf returns
            // "null" for a null reference.
            holder.text.setText("Q. " + String.valueOf(dataColection.get(position)
                    .get("Question")));
            holder.textDate.setText("A. " + String.valueOf(dataColection.get(position)
                    .get("Answer")));

        } catch (Exception ex) {
            Log.e("--catch bdg--", "" + ex.toString());
            ex.printStackTrace();

        }
        // Returns a blank View rather than null when inflation failed, since the list cannot take
        // null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        } else {
            return vi_grid;

        }
    }


    /**
     * Caches the row's two text views so rebinding avoids lookups.
     */
    static class ViewHolder {
        TextView textDate;
        TextView text;

    }


    /**
     * Shared by DateFormat calls; each parse writes its result into convertedDate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();

    /**
     * Converts a yyyy-MM-dd'T'HH:mm:ss timestamp to dd-MM-yyyy in English;
     * java.text.ParseException from parse reaches the caller.
     */
    private String DateFormat(String msg) throws ParseException {

        try {
            convertedDate = dateFormat.parse(msg);

            SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.ENGLISH);

            return sdfnewformat.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return null;

    }
}
