/*
 * Adapts a list of message rows, each a map holding "dt1" and "FinalLanguageSMS", into list rows
 * that show the message, its date and a share icon. Each getView call inflates a row, uses the
 * list size and position to decide whether the row's tap overlay shows, and adds a country-code
 * prefix to ten-digit numbers in the message. It then wires two handlers: the overlay opens the
 * hosting activity's background image in a zoomable dialog, and the share icon builds a plain-text
 * share intent. DateFormat turns the stored timestamp into day-month-year for both the row and the
 * shared text.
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

public class BinderDataCrop extends BaseAdapter {

    /**
     * Rows shown by the list, read by position; getCount reports 0 when it is null.
     */
    List<HashMap<String, String>> dataColection;
    View vi_grid;
    String[] imagesId;
    int pos;
    ImageView thumb_image;
    Context context;
    LayoutInflater inflater;
    static final String KEY_ID = "id";
    ProgressDialog Dialog;
    TextView textDate;
    ImageView imageShare;
    TextView overlay;
    private AlertDialog alertDialog;

    /**
     * These view fields are reassigned on every getView call, so they refer only to the row built
     * last; the share handler finds its row through the view's tag instead.
     */
    AppCompatTextView mTextView;

    public BinderDataCrop() {
    }

    // Constructor
    public BinderDataCrop(Activity context, List<HashMap<String, String>> data) {
        // The context is kept for resources, dialogs and starting activities.
        try {
            this.dataColection = data;
            this.context = context;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            // A failure here leaves inflater null; getView then throws inside its own try and only
            // logs.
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

    public View getView(final int position, View v, ViewGroup parent) {


        try {
            // The recycled view v is not reused; a new row is inflated on each call, so nothing
            // set on an earlier row carries over.
            v = inflater.inflate(R.layout.list_item_crop, null);

            mTextView = (AppCompatTextView) v.findViewById(R.id.text);
            imageShare = (ImageView) v.findViewById(R.id.share1);
            textDate = (TextView) v.findViewById(R.id.textDate);

            overlay = (TextView) v.findViewById(R.id.frame2);

            overlay.setBackgroundColor(context.getResources().getColor(R.color.transprent));

            // Tapping this view opens the screen's background in a zoomable dialog.
            overlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        final ViewGroup nullParent = null;

                        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        ViewGroup aViewGroup = (ViewGroup) li.inflate(R.layout.openimg, nullParent);

                        ImageView imgPhoto;
                        imgPhoto = (ImageView) aViewGroup.findViewById(R.id.IMAGEID);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        // The dialog shows the background drawable of the activity's relback view,
                        // not anything from this row; the cast holds because the constructor takes
                        // an Activity.
                        imgPhoto.setImageDrawable(((Activity) context).findViewById(R.id.relback).getBackground());
                        // PhotoViewAttacher adds pinch-zoom and panning to the image view.
                        PhotoViewAttacher image = new PhotoViewAttacher(imgPhoto);
                        image.update();

                        // Create custom dialog object
                        alertDialog = new AlertDialog.Builder(context).setView(aViewGroup).setCancelable(true).create();
                        // Remove background from dialog
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } catch (Exception ex) {
                        Log.e("", ex.getLocalizedMessage());
                    }

                }
            });

            // The overlay shows on at most one row: with one row, position 0; with two rows,
            // position 1; with three or more, position 3, the fourth row. For example, a list of
            // exactly three rows shows it on none, since position 3 does not exist.
            if (dataColection.size() == 1) {
                overlay.setVisibility(View.VISIBLE);
            } else if (dataColection.size() == 2) {

                if (position == 1) {
                    overlay.setVisibility(View.VISIBLE);

                } else {
                    overlay.setVisibility(View.GONE);
                }
            } else if (dataColection.size() >= 3) {


                if (position == 3) {
                    overlay.setVisibility(View.VISIBLE);
                } else {
                    overlay.setVisibility(View.GONE);

                }
            } else {
                overlay.setVisibility(View.GONE);

            }


            // A missing dt1 becomes the text "null". DateFormat throws java.text.ParseException
            // for any value that does not match its pattern, and the outer catch then logs it,
            // leaving the message text and share handler unset on that row.
            textDate.setText(DateFormat(String.valueOf(dataColection.get(position)
                    .get("dt1"))));

            // The position travels on the tag, so the share handler reads the row it was built
            // for.
            imageShare.setTag(position);
            String str = String.valueOf(dataColection.get(position)
                    .get("FinalLanguageSMS"));

            // Prefix every 10-digit phone number with the country code
            Pattern p = Pattern.compile("\\d+");
            // Java's \d matches only ASCII digits by default, so numbers written in other scripts
            // are never rewritten.
            Matcher m = p.matcher(str);
            // Only runs of exactly ten digits get the country-code prefix. Each matched run is
            // rewritten at its own position, so other digit runs are left untouched.
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // Example: "call 0123456789 or 123" becomes "call +91-0123456789 or 123"; an
                // eleven-digit run is left whole because its group length is not 10.
                if (m.group().length() == 10) {

                    // With selectedLanguage 1 the prefix is written in non-ASCII digits; every
                    // other value gets the ASCII form.
                    if (GlobalVariables.selectedLanguage == 1) {
                        // quoteReplacement keeps any '$' or '\' in the text from being read as a
                        // group reference by appendReplacement.
                        m.appendReplacement(sb, Matcher.quoteReplacement("+૯૧-" + m.group()));

                    } else {
                        m.appendReplacement(sb, Matcher.quoteReplacement("+91-" + m.group()));

                    }


                }

            }
            // appendTail copies the text after the last match; without it the end of the message
            // would be lost.
            m.appendTail(sb);
            str = sb.toString();
            mTextView.setText(str);
            mTextView.setLinkTextColor(Color.RED);

            imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int Index = (int) v.getTag();

                        String msg = dataColection.get(Index).get(
                                "FinalLanguageSMS");

                        // Only the first 80 characters of the message are shared. The date, a
                        // fixed note and the store link built from this app's package name follow
                        // them.
                        if (msg.length() > 80) {
                            msg = dataColection.get(Index).get("FinalLanguageSMS").substring(0, 80);
                        }

                        // substring(0, 19) keeps just the date and time fields; a dt1 shorter than
                        // 19 characters throws and is caught below.
                        msg = msg.concat(" " + DateFormat(String.valueOf(dataColection.get(Index).get("dt1")).substring(0, 19)) + " ").concat("... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :") + " https://play.google.com/store/apps/details?id=" + context.getPackageName();

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");

                        // Add data to the intent, the receiving app will decide what to do with it.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                context.getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        // createChooser makes the system show the app picker each time rather than
                        // a remembered default.
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

                    } catch (ParseException | RuntimeException e) {
                        // a row without its date or message (substring, length) is not shared, and the app goes on
                        Log.e("", "" + e.getLocalizedMessage());
                    }
                }
            });


        } catch (Exception ex) {
            Log.e("", ex.getLocalizedMessage());
        }

        return v;

    }

    /**
     * Shared by every DateFormat call on this adapter; each parse overwrites convertedDate, so it
     * holds only the last parsed value.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();

    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss timestamp and returns it as dd-MM-yyyy. Only
     * android.net.ParseException is caught here, so the java.text.ParseException that parse throws
     * goes to the caller, and null is returned only after the former.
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
