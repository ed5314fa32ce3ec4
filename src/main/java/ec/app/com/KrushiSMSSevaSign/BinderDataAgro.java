/*
 * Shows a list of messages, each a map holding the message text and its effective date, and lets
 * the user share one or zoom into the screen's background image. getView inflates a new row on
 * every call. It rewrites 10-digit numbers in the message with a country-code prefix, formats the
 * date as day-month-year and wires two click handlers. The share handler trims the message,
 * appends the date, a fixed note and a store link, then opens the system chooser. The overlay
 * handler copies the background of the activity view relback into a zoomable dialog, and only
 * certain rows show that overlay.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class BinderDataAgro extends BaseAdapter {

    /**
     * Used for resources, startActivity and the lookup of relback in this activity's layout.
     */
    Activity context;
    List<HashMap<String, String>> dataColection;
    /**
     * These row-view fields point at the last row bound; the share handler reads its row index
     * from the clicked view's tag instead.
     */
    TextView textDate, overlay;
    /**
     * Input pattern for EffectiveDate, whose yyyy-MM-ddTHH:mm:ss form is 19 characters; DateFormat
     * outputs dd-MM-yyyy.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    Date convertedDate = new Date();
    LayoutInflater inflter;
    AppCompatTextView mTextView;
    ImageView imageShare;
    /**
     * The latest zoom dialog; each overlay click replaces it.
     */
    private AlertDialog alertDialog;

    /**
     * Exceptions are swallowed; with inflter null, the inflate in getView fails and getView
     * returns the recycled view it was given.
     */
    public BinderDataAgro(Activity context, List<HashMap<String, String>> dataColection) {
        try {
            this.dataColection = dataColection;
            this.context = context;
            inflter = LayoutInflater.from(context);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        // dataColection must be non-null here, since size() is called directly.
        return dataColection.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1 = view;
        try {

            // A fresh row is inflated on every call, ignoring the recycled view, so no state from
            // a previous row carries over.
            view1 = inflter.inflate(R.layout.list_item_agro, null);
            mTextView = (AppCompatTextView) view1.findViewById(R.id.text);
            imageShare = (ImageView) view1.findViewById(R.id.share1);
            textDate = (TextView) view1.findViewById(R.id.textDate);

            overlay = (TextView) view1.findViewById(R.id.frame2);
            // The overlay starts with the transprent color resource and is shown or hidden below
            // by row index.
            overlay.setBackgroundColor(context.getResources().getColor(R.color.transprent));

            overlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    try {
                        LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.openimg, null);

                        ImageView image = (ImageView) layout.findViewById(R.id.IMAGEID);

                        // Show the activity background image in a zoomable dialog
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        // The image is the current background of the activity view relback, not
                        // anything from the row's data.
                        Drawable drawable = ((Activity) context).findViewById(R.id.relback).getBackground();

                        image.setImageDrawable(drawable);
                        // PhotoViewAttacher adds pinch zoom to the ImageView; update() runs after
                        // the drawable is set so the attacher measures the new image.
                        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(
                                image);
                        photoViewAttacher.update();

                        alertDialog = new AlertDialog.Builder(context)
                                .setView(layout).setCancelable(true)
                                .create();
                        // new ColorDrawable(0) is fully transparent, so only the inflated layout
                        // shows, without the dialog's own background.
                        alertDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(0));
                        alertDialog.show();
                    } catch (Exception e) {
                        Log.e("", e.getLocalizedMessage());
                    }
                }
            });

            // With one row, the overlay shows on row 0; with two rows, on row 1; with three or
            // more, only on index 3, the fourth row. Every other row hides it.
            if (dataColection.size() == 1) {
                overlay.setVisibility(View.VISIBLE);

            } else if (dataColection.size() == 2) {
                if (i == 1) {
                    overlay.setVisibility(View.VISIBLE);
                } else {
                    overlay.setVisibility(View.GONE);
                }

            } else if (dataColection.size() >= 3) {
                if (i == 3) {
                    overlay.setVisibility(View.VISIBLE);
                } else {
                    overlay.setVisibility(View.GONE);
                }
            } else {
                overlay.setVisibility(View.GONE);
            }

            // The date is set before the message. An unparseable EffectiveDate therefore throws to
            // the outer catch, and this row's message and share handler are left unset.
            textDate.setText(DateFormat(String.valueOf(dataColection.get(i).get("EffectiveDate"))));

            // The share handler reads the row index back from this tag.
            imageShare.setTag(i);

            // Prefix 10-digit mobile numbers with the country code
            String final_sms = String.valueOf(dataColection.get(i).get("FinalLanguageSMS"));
            // Only digit runs of exactly 10 are prefixed; runs of 9 or 11 digits stay as they are.
            // For example, "Call 1234567890" becomes "Call +91-1234567890". Each run is rewritten
            // at its own position, so other digit runs are left untouched.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(final_sms);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String mob_no = m.group();
                if (mob_no.length() == 10) {

                    // When GlobalVariables.selectedLanguage is 1, the prefix is written in
                    // Gujarati digits. quoteReplacement keeps the text literal, since $ and \ are
                    // special in appendReplacement.
                    if (GlobalVariables.selectedLanguage == 1) {
                        m.appendReplacement(sb, Matcher.quoteReplacement("+૯૧-" + (mob_no.toString())));
                    } else {
                        m.appendReplacement(sb, Matcher.quoteReplacement("+91-" + (mob_no.toString())));
                    }
                }
            }
            // appendTail adds everything after the last replaced run; without it, the message
            // would end at that number.
            m.appendTail(sb);
            final_sms = sb.toString();

            mTextView.setText(final_sms);
            mTextView.setLinkTextColor(Color.RED);

            imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Row index from the tag set during binding.
                        int pos = (int) view.getTag();

                        String sms = dataColection.get(pos).get("FinalLanguageSMS");

                        // Keeps at most the first 80 characters; a 120-character message is cut to
                        // its first 80.
                        if (sms.length() > 80) {
                            sms = dataColection.get(pos).get("FinalLanguageSMS").substring(0, 80);
                        }

                        // substring(0, 19) keeps the yyyy-MM-ddTHH:mm:ss part before it is
                        // formatted as dd-MM-yyyy and placed after the trimmed message.
                        sms = sms.concat(" " + DateFormat(String.valueOf(dataColection.get(pos).get("EffectiveDate")).substring(0, 19)) + " ");
                        sms = sms.concat("... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :");
                        // The store link is built from this app's package name at run time.
                        sms = sms + " https://play.google.com/store/apps/details?id=" + (context.getPackageName());
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sms);
                        // The chooser asks the user to pick the target app, titled Share via.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                    } catch (ParseException | RuntimeException e) {
                        // a row without its date or message (substring, length) is not shared, and the app goes on
                        Log.e("", "" + e.getLocalizedMessage());
                    }

                }
            });

        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
        return view1;
    }


    /**
     * Parses with the dateFormat field and formats as dd-MM-yyyy; parse reads only the leading
     * text that matches, so a longer value still parses. An unreadable date throws
     * java.text.ParseException to the caller.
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


}
