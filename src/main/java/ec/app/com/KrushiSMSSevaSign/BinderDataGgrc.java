/*
 * Fills a list of SMS messages, each row built from a map with the keys FinalLanguageSMS and
 * EffectiveDate. getView shows the message with every 10-digit number given a country-code prefix
 * chosen by GlobalVariables.selectedLanguage, and shows the date reformatted by DateFormat. It
 * also wires a share icon that sends a shortened text through the system chooser, and an overlay
 * frame, visible on one row only, that opens the activity's relback background in a zoomable
 * dialog. Rows are recycled through ViewHolder tags, while holder and vi_grid are instance fields
 * that each getView call overwrites.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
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

public class BinderDataGgrc extends BaseAdapter {
    Context con;
    ProgressDialog Dialog;
    /**
     * Row returned by the latest getView call; it is an instance field, so its value only means
     * something within one call.
     */
    View vi_grid;
    String[] imagesId;
    LayoutInflater inflater;
    int pos;
    private AlertDialog alertDialog;

    /**
     * Rows of the list, one map per message; the adapter keeps the caller's list reference and
     * reads from it on every getView and click.
     */
    List<HashMap<String, String>> dataColection;
    static final String KEY_ID = "id";
    ImageView thumb_image;
    /**
     * Holder of the row currently being bound, reassigned on every getView call.
     */
    ViewHolder holder;
    public BinderDataGgrc() {
        super();
    }

    /**
     * Parses EffectiveDate values written as year-month-day, a literal T, then hours, minutes and
     * seconds; this instance is shared by every DateFormat call, along with convertedDate below.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();

    /**
     * Stores the list and gets an inflater from the activity; getView needs both, and con is later
     * cast back to Activity when the overlay is clicked.
     */
    public BinderDataGgrc(Activity activity,
                          List<HashMap<String, String>> dataColection) {
        try {
            this.dataColection = dataColection;
            con = activity;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }
    }
    @Override
    public int getCount() {
        try {
            // A null list counts as empty, so the ListView asks for no rows.
            if(dataColection !=  null ) {
                return dataColection.size();
            }
            else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Items are not exposed through getItem or getItemId; the click handlers read dataColection
     * directly by position instead.
     */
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
            // Starts from the recycled row; it stays null if the inflation below fails, which the
            // check at the end of the method handles.
            vi_grid = convertView;
            // Building the holder and attaching the frame click listener happen only here, when a
            // row is first inflated. Recycled rows get these back through the tag.
            if (convertView == null) {
                try {
                    vi_grid = inflater.inflate(R.layout.list_item_ggrc, null);
                    holder = new ViewHolder();
                    holder.mTextView =  vi_grid.findViewById(R.id.text);
                    holder.imageShare= (ImageView)  vi_grid.findViewById(R.id.share1);
                    holder.textDate =  vi_grid.findViewById(R.id.textDate);
                    holder.overlay =  vi_grid.findViewById(R.id.frame2);
                    holder.overlay.setBackgroundColor(con.getResources().getColor(R.color.transprent));
                    holder.overlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                LayoutInflater inflater = (LayoutInflater) con
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final ViewGroup nullParent = null;
                                View view = inflater.inflate(R.layout.openimg, nullParent);
                                ImageView images = (ImageView) view.findViewById(R.id.IMAGEID);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 1;
                                // The dialog image is the current background of the view
                                // R.id.relback in the hosting activity, wrapped in
                                // PhotoViewAttacher so it can be zoomed; con must be an Activity
                                // for this cast to work.
                                images.setImageDrawable(((Activity)
                                        con).findViewById(R.id.relback).getBackground());
                                PhotoViewAttacher mAttacher = new PhotoViewAttacher(
                                        images);
                                mAttacher.update();
                                // Each click builds a new dialog and stores it in alertDialog,
                                // replacing any earlier reference; the transparent window
                                // background leaves only the image visible.
                                alertDialog = new AlertDialog.Builder(con)
                                        .setView(view)
                                        .setCancelable(true).create();
                                alertDialog.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();

                            } catch (Exception e) {
                                Log.e("", e.getLocalizedMessage());
                            }
                        }
                    });
                    vi_grid.setTag(holder);
                } catch (Exception e) {
                }
            }
            else {
                holder = (ViewHolder) vi_grid.getTag();
            }
            /* Show the ad banner at a single position in the list */
            int positionAdd = position;
            // Only one row shows the overlay: row 0 of a one-row list, row 1 of a two-row list,
            // and row 3 when there are three or more, so a three-row list shows it on no row.
            // Every other branch sets GONE, which matters because a recycled row may still carry
            // VISIBLE.
            if(dataColection.size() == 1){
                holder.overlay.setVisibility(View.VISIBLE);
            }else if(dataColection.size() == 2){
                if(positionAdd == 1){
                    holder.overlay.setVisibility(View.VISIBLE);
                }else {
                    holder.overlay.setVisibility(View.GONE);
                }
            }else if(dataColection.size() >= 3){
                if(positionAdd == 3){
                    holder.overlay.setVisibility(View.VISIBLE);
                }else {
                    holder.overlay.setVisibility(View.GONE);
                }
            }else {
                holder.overlay.setVisibility(View.GONE);
            }
            try {
                // The date is shown as day-month-year; a missing key becomes the text "null",
                // which fails to parse and is caught just below.
                holder.textDate.setText(DateFormat(String.valueOf(dataColection.get(position).get("EffectiveDate"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The tag carries the row's position to the share listener, so the listener reads the
            // row this view currently shows.
            holder.imageShare.setTag(position);
            String textMsg = String.valueOf(dataColection.get(position).get("FinalLanguageSMS"));

            // Prefix every 10-digit number with the country code
            Pattern pattern = Pattern.compile("\\d+");
            String abcString = textMsg;
            Matcher matcher = pattern.matcher(abcString);
            int digitCount;
            StringBuffer sb = new StringBuffer();
            // The matcher scans the original text, so inserted prefixes are never matched again.
            // Only runs of exactly 10 digits get a prefix, each at its own position. Example: in
            // the English branch, "Call 9876543210" becomes "Call
            // +91-9876543210", while 9- or 11-digit runs stay unchanged.
            while (matcher.find()) {
                String mob = matcher.group();
                digitCount = mob.length();
                if (digitCount == 10) {
                    if(GlobalVariables.selectedLanguage == 1){

                        // selectedLanguage 1 takes the prefix written in this escaped literal in
                        // place of +91; quoteReplacement makes the text go in as is, with no
                        // special handling of $ or backslash.
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(
                                "+\u0aef\u0ae7"+"-"+mob.toString()));
                    }else {
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(""+"+91"+"-"+mob.toString()));
                    }

                }
            }
            // appendTail copies the text after the last match; without it the end of the message
            // would be lost. Unchanged runs of other lengths are copied as part of these appends
            // too.
            matcher.appendTail(sb);
            textMsg = sb.toString();

            holder.mTextView.setText(textMsg);
            holder.mTextView.setLinkTextColor(Color.RED);
            holder.imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int positionTag = (int) v.getTag();
                        String sending_text_noDate = dataColection.get(positionTag).get("FinalLanguageSMS");
                        String sending_text_first = "";

                        // Shared text keeps at most the first 80 characters of the message: a
                        // 120-character message is cut to its first 80, while a 50-character one
                        // is kept whole.
                        if(sending_text_noDate.length() > 80) {
                            sending_text_first = dataColection.get(positionTag).get("FinalLanguageSMS").substring(0, 80);
                        }else{
                            sending_text_first= sending_text_noDate;
                        }

                        // substring(0,19) keeps exactly the 19 characters of the form dateFormat
                        // parses, dropping anything after the seconds; a shorter value throws and
                        // is caught below.
                        String sending_text_has_date = sending_text_first.concat(" "+DateFormat(String.valueOf(dataColection.
                                get(positionTag).get("EffectiveDate")).substring(0,19)) + " ");
                        String sending_text_msg_web = sending_text_has_date.concat("... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :");

                        // The store link is built from the running app's package name.
                        String sending_text = sending_text_msg_web + " https://play.google.com/store/apps/details?id=" +
                                con.getPackageName();
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, con.getString(R.string.app_name));
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sending_text);

                        // createChooser lets the user pick the target app on each share.
                        con.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (java.text.ParseException | RuntimeException e) {
                        // a row without its date or message (substring, length) is not shared, and the app goes on
                        Log.e("", "" + e.getLocalizedMessage());
                    }
                }
            });


        } catch (Exception e) {

            Log.e("--catch bdg--",""+e.toString());
            e.printStackTrace();

        }
        // If inflation failed and left no row, an empty View is returned so that getView does not
        // return null.
        if (vi_grid == null) {
            vi_grid = new View(con);
            return vi_grid;
        }
        return vi_grid;
    }
    /**
     * Turns an EffectiveDate string into day-month-year and also stores the parsed Date in
     * convertedDate. A java.text.ParseException from parse goes to the caller, because the catch
     * here names android.net.ParseException, a different runtime type.
     */
    private String DateFormat(String time) throws ParseException {
        String dateInString =time;

        String parseDate = null;
        try {
            convertedDate = dateFormat.parse(dateInString);
            parseDate = new java.text.SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH).format(convertedDate);
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return parseDate;
    }

    /**
     * Views cached per row. overlay is the frame that opens the background image.
     */
    static class ViewHolder {
        TextView textDate, overlay;
        ImageView imageShare;
        AppCompatTextView mTextView;
    }
}
