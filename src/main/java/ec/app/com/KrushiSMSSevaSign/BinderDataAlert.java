/*
 * Binds a list of message rows, each a map with "EffectiveDate" and "FinalLanguageSMS", into
 * list_item_alert row views. getView inflates a row only when no recycled view is given, keeps its
 * child views in a ViewHolder stored as the view's tag, and on reuse takes the holder back from
 * the tag before rebinding. Each bind shows the date reformatted by DateFormat and the message
 * with its ten-digit numbers prefixed. It also shows an overlay on one chosen row that opens the
 * activity background in a zoomable dialog, and wires a share button that sends a shortened
 * message with its date and a store link.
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

/**
 * getItem and getItemId return null and 0, so row data is read straight from dataColection inside
 * getView.
 */
public class BinderDataAlert extends BaseAdapter {

	static final String KEY_ID = "id";
	int pos;
	ImageView thumb_image;
	String[] imagesId;
	/**
	 * Holder and view of the row bound most recently; each getView call overwrites both, and
	 * vi_grid is what that call returns.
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

	public BinderDataAlert() {
	}

	/**
	 * Any exception here is swallowed, so a failed lookup leaves inflater unset.
	 */
	public BinderDataAlert(Activity con,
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
					vi_grid = inflater.inflate(R.layout.list_item_alert, null);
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

					// Set once per inflated row because the click shows the same image whatever
					// row it is on.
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
								// Casts the context to Activity and shows the background drawable
								// of its relback view, not any row data.
								IMAGE.setImageDrawable(((Activity) con).findViewById(R.id.relback)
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
			// Visibility is set in every branch because a recycled row may still carry another
			// row's overlay state. With 1 row, row 0 shows it; with 2 rows, row 1; with 3 or more,
			// row 3, so a list of exactly 3 rows shows none.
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

			// SimpleDateFormat parses the leading yyyy-MM-ddTHH:mm:ss and ignores any text after
			// it. A missing key gives the text "null", and its ParseException reaches the outer
			// catch, which skips the rest of this row's binding.
			holder.textDate.setText(DateFormat(String.valueOf(dataColection
					.get(position).get("EffectiveDate"))));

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
			// appendReplacement copies the text since the previous replacement, including skipped
			// digit runs, so only ten-digit runs gain a prefix.
			while (m.find()) {

				String key = m.group();
				if (key.length() == 10) {
					// Language 1 uses its own prefix string, and every other value uses +91-.
					// quoteReplacement keeps the inserted text literal instead of reading it as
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
			// Adds everything after the last replaced run.
			m.appendTail(sb);
			smsclickable = sb.toString();

			holder.mTextView.setText(smsclickable);

			// Any links the text view shows are drawn in red.
			holder.mTextView.setLinkTextColor(Color.RED);

			// Rebound on each getView, so the click acts on the row this view shows now.
			holder.imageShare.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					try {
						int position = (int) (v.getTag());
						String text = dataColection.get(position).get(
								"FinalLanguageSMS");
						// Messages over 80 characters are cut to their first 80 before the date
						// and link are added.
						if (text.length() > 80) {
							text = dataColection.get(position).get(
									"FinalLanguageSMS").substring(0, 80);
						}

						// substring(0, 19) keeps exactly the 19-character yyyy-MM-ddTHH:mm:ss
						// part. A shorter value throws StringIndexOutOfBoundsException, which the
						// catch below takes.
						text = text
								.concat(" "
										+ DateFormat(String
												.valueOf(
														dataColection
																.get(position)
																.get("EffectiveDate"))
												.substring(0, 19)) + " ");
						text += "... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :";
						// The store link is built from the running package name.
						text += " https://play.google.com/store/apps/details?id="
								+ con.getPackageName();
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_SUBJECT,
								con.getString(R.string.app_name));
						share.putExtra(Intent.EXTRA_TEXT, text);
						con.startActivity(Intent.createChooser(share,
								"Share via"));

					} catch (ParseException | RuntimeException ex) {
						// a row without its date or message (substring, length) is not shared, and the app goes on
						Log.e("", ex.getLocalizedMessage() + "");
					}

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
		TextView overlay;

	}

}
