/*
 * Binds a list of message rows, each a map with "EffectiveDate" and "FinalLanguageSMS", into
 * list_item_basics row views. getView inflates a row only when no recycled view is given, caches
 * its children in a ViewHolder kept as the view's tag, and rebinds data on every call. A row shows
 * its date cut to 19 characters and reformatted, and its message with ten-digit numbers prefixed.
 * One chosen row also gets an overlay that opens the hosting activity's background in a zoomable
 * dialog. The share button sends the message, cut to 80 characters, with a fixed note and a store
 * link.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * getItem and getItemId return null and 0, so the row data lives only in dataColection and is read
 * inside getView.
 */
public class BinderDataBasics extends BaseAdapter {

    private static final int CHOOSE_CONTACTS = 1;
    static final String KEY_ID = "id";
    int pos;
    ImageView thumb_image;
    String[] imagesId;
    /**
     * Holder and view of the row bound most recently; each getView call overwrites both, and
     * vi_grid is the view that call returns.
     */
    ViewHolder holder;
    Context con;
    View vi_grid;
    /**
     * Input layout of stored timestamps, shared by every DateFormat call.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.ENGLISH);
    Date convertedDate = new Date();
    /**
     * Held by reference from the constructor, so getCount and getView see later changes to the
     * caller's list.
     */
    List<HashMap<String, String>> dataColection;
    LayoutInflater inflater;
    ProgressDialog Dialog;
    private AlertDialog alertDialog;

    public BinderDataBasics() {
    }

    /**
     * Takes a plain Context, but the overlay click casts it to ChatGroupListActivity, so the zoom
     * dialog works only when this adapter is built from that activity. Exceptions while fetching
     * the inflater are swallowed.
     */
    public BinderDataBasics(Context con,
                            List<HashMap<String, String>> dataColection2) {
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

        // A null list counts as empty, so no rows are requested.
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
            // Only a fresh row is inflated and wired; a recycled convertView already carries its
            // holder and overlay listener in its tag.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_basics, null);
                    holder = new ViewHolder();
                    holder.mTextView = (AppCompatTextView) vi_grid
                            .findViewById(R.id.text);
                    holder.imageShare = (ImageView) vi_grid
                            .findViewById(R.id.share1);
                    holder.textDate = (TextView) vi_grid
                            .findViewById(R.id.textDate);
                    holder.overlay = (TextView) vi_grid
                            .findViewById(R.id.frame2);

                    holder.overlay
                            .setBackgroundColor(con.getResources().getColor(
                                    R.color.transprent));

                    // Set once per inflated row because the click shows the same background
                    // whatever row it sits on.
                    holder.overlay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // show the activity background zoomable in a dialog
                            try {
                                ViewGroup imageDialogView = (ViewGroup) (((LayoutInflater) con
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.openimg, null));
                                ImageView IMAGE = (ImageView) imageDialogView
                                        .findViewById(R.id.IMAGEID);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 1;
                                // The image comes from the activity's getBackground(), not from
                                // any row. Another context type throws ClassCastException here,
                                // which the catch below logs.
                                IMAGE.setImageDrawable(((ChatGroupListActivity) con)
                                        .getBackground());

                                // PhotoViewAttacher adds pinch zoom to the image, and update()
                                // refreshes it after the drawable was set.
                                PhotoViewAttacher pp = new PhotoViewAttacher(
                                        IMAGE);
                                pp.update();
                                // prepare and set layout to our dialog
                                alertDialog = new android.support.v7.app.AlertDialog.Builder(
                                        con).setView(imageDialogView).setCancelable(true)
                                        .create();
                                // The transparent window keeps the default dialog frame from being
                                // painted behind the image.
                                alertDialog
                                        .getWindow()
                                        .setBackgroundDrawable(
                                                new ColorDrawable(
                                                        Color.TRANSPARENT));

                                alertDialog.show();
                            } catch (Exception e) {
                                Log.e("", e.getLocalizedMessage());
                            }
                        }
                    });
                    vi_grid.setTag(holder);
                } catch (Exception e) {
                }
            } else
                holder = (ViewHolder) vi_grid.getTag();
            // Visibility is set in every branch because a recycled row may still show another
            // row's overlay. With 1 row, row 0 shows it; with 2 rows, row 1; with 3 or more, row
            // 3, so a list of exactly 3 rows shows none.
            if (dataColection.size() == 1) {
                holder.overlay.setVisibility(View.VISIBLE);
            } else if (dataColection.size() == 2) {
                if (position == 1)
                    holder.overlay.setVisibility(View.VISIBLE);
                else
                    holder.overlay.setVisibility(View.GONE);
            } else if (dataColection.size() >= 3) {
                if (position == 3)
                    holder.overlay.setVisibility(View.VISIBLE);
                else
                    holder.overlay.setVisibility(View.GONE);

            } else {
                holder.overlay.setVisibility(View.GONE);
            }

            // Only the first 19 characters, the yyyy-MM-ddTHH:mm:ss part, are parsed. A shorter
            // value, or the text "null" from a missing key, throws to the outer catch, which skips
            // the message and share binding for this row.
            holder.textDate.setText(DateFormat(String.valueOf(
                    dataColection.get(position).get("EffectiveDate"))
                    .substring(0, 19)));

            // The share listener reads its row index back from this tag.
            holder.imageShare.setTag(position);

            String smsclickable = String.valueOf(dataColection.get(position)
                    .get("FinalLanguageSMS"));

            // prefix ten-digit numbers with the country code
            Pattern p = Pattern.compile("\\d+");
            // Each ten-digit run is rewritten at its own position, so 0123456789 becomes
            // +91-0123456789. Runs of 9 or 11 digits stay unchanged.
            Matcher m = p.matcher(smsclickable);
            StringBuffer sb = new StringBuffer();
            // appendReplacement copies the text since the previous replacement, including digit
            // runs it skipped, so only ten-digit runs gain a prefix.
            while (m.find()) {

                String key = m.group();
                if (key.length() == 10) {
                    // Language 1 uses its own prefix string, and every other value uses +91-.
                    // quoteReplacement keeps the inserted text literal rather than reading it as
                    // group references.
                    if (GlobalVariables.selectedLanguage == 1) {
                        m.appendReplacement(sb, Matcher.quoteReplacement("+૯૧-"
                                + String.valueOf(key)));
                    } else {
                        m.appendReplacement(sb, Matcher.quoteReplacement("+91" + "-"
                                + String.valueOf(key)));
                    }
                }
            }
            // Adds everything after the last replaced run, or the whole message when no run had
            // ten digits.
            m.appendTail(sb);
            smsclickable = sb.toString();

            holder.mTextView.setText(smsclickable);

            // Rebound on each getView, so the click follows the row this view shows now.
            holder.imageShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The index comes from the tag set above rather than from the captured
                    // position.
                    int position = (int) (v.getTag());
                    String text = dataColection.get(position).get(
                            "FinalLanguageSMS");
                    // Messages over 80 characters keep their first 80 before the note and link are
                    // appended; unlike the date text, no date is added here.
                    if (text.length() > 80) {
                        text = dataColection.get(position).get(
                                "FinalLanguageSMS").substring(0, 80);
                    }
                    text += "... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :";
                    // The store link is built from the running package name.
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

        // If inflation or binding failed before a view existed, an empty View is returned so the
        // list gets a non-null view.
        if (vi_grid == null)
            vi_grid = new View(con);
        return vi_grid;

    }

    /**
     * Parses a yyyy-MM-ddTHH:mm:ss timestamp, keeps the Date in convertedDate and returns it as
     * dd-MM-yyyy. A java.text.ParseException from parse passes on to getView.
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

    /**
     * Caches the row's child views so recycled rows skip findViewById; it is stored as the row
     * view's tag.
     */
    static class ViewHolder {
        AppCompatTextView mTextView;
        ImageView imageShare;
        TextView textDate;
        TextView overlay;

    }

}
