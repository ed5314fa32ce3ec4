/*
 * Binds rows of string lists into list_item_apmc views, reusing recycled rows through a ViewHolder
 * kept in each view's tag. For the row at a given position, the element at that same index
 * supplies the message text. The first 19 characters of that element give the date, reformatted to
 * dd-MM-yyyy. A share button sends the message, cut to 80 characters, with a fixed note and a
 * store link through the system chooser.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * getItem and getItemId return null and 0, so rows are read directly from dataColection.
 */
public class BinderDataApmc extends BaseAdapter {

    static final String KEY_ID = "id";
    int pos;
    ImageView thumb_image;
    String[] imagesId;
    ViewHolder holder;
    Context con;
    View vi_grid;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.ENGLISH);
    Date convertedDate = new Date();
    /**
     * One inner list per row; getView indexes the inner list with the row position as well.
     */
    ArrayList<List<String>> dataColection;
    LayoutInflater inflater;
    ProgressDialog Dialog;



    public BinderDataApmc() {
    }

    /**
     * Exceptions while storing the list or fetching the inflater are swallowed.
     */
    public BinderDataApmc(Activity con, ArrayList<List<String>> dataColection2) {
        try {
            this.dataColection = dataColection2;
            this.con = con;
            inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
        }

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (dataColection != null)
            return dataColection.size();
        else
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            vi_grid = convertView;

            // Inflates and builds the holder only when the list passes no recycled view.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_apmc, null);
                    holder = new ViewHolder();

                    // The white background is set only at inflation, and recycled rows keep it.
                    vi_grid.setBackgroundResource(R.color.white);
                    holder.mTextView = (AppCompatTextView) vi_grid
                            .findViewById(R.id.text);
                    holder.imageShare = (ImageView) vi_grid
                            .findViewById(R.id.share1);
                    holder.textDate = (TextView) vi_grid
                            .findViewById(R.id.textDate);
                    vi_grid.setTag(holder);

                } catch (Exception e) {
                }

            } else
                holder = (ViewHolder) vi_grid.getTag();

			// Only the leading yyyy-MM-ddTHH:mm:ss part is parsed. A shorter value or a failed
			// parse throws to the outer catch, which skips the message and share binding for this
			// row.
			holder.textDate.setText(DateFormat(String.valueOf(dataColection.get(position).get(position)).substring(0,19)));
            // The share listener reads its row index back from this tag.
            holder.imageShare.setTag(position);
            holder.mTextView.setText(String.valueOf(dataColection.get(position).get(position)));

            holder.imageShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The tag value selects the row and then the element inside it, matching the
                    // text bound in getView.
                    int position = (int) (v.getTag());
                    String text = dataColection.get(position).get(position);
                    // Text longer than 80 characters keeps only its first 80 before the note and
                    // link are appended.
                    if (text.length() > 80) {
                        text = text.substring(0, 80);
                    }
                    text += "... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :";
                    text += " https://play.google.com/store/apps/details?id="
                            + con.getPackageName();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT,
                            con.getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    // createChooser lets the user pick the app that receives the text.
                    con.startActivity(Intent.createChooser(share, "Share via"));
                }
            });

        } catch (Exception e) {

            Log.e("--catch bdg--", e.toString() + "");
            e.printStackTrace();
        }

        // An empty View stands in when no row view could be made, so the list gets a non-null
        // view.
        if (vi_grid == null)
            vi_grid = new View(con);
        return vi_grid;

    }

    /**
     * Parses a yyyy-MM-ddTHH:mm:ss timestamp, keeps it in convertedDate and returns it as
     * dd-MM-yyyy. A java.text.ParseException from parse passes on to the caller.
     */
    private String DateFormat(String date) throws ParseException {
        String formattedDate = null;
        try {

            convertedDate = dateFormat.parse(date);
            SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.ENGLISH);
            formattedDate = sdfnewformat.format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    static class ViewHolder {
        AppCompatTextView mTextView;
        ImageView imageShare;
        TextView textDate;

    }

}
