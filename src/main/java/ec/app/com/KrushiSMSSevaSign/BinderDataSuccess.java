/*
 * Binds a list of string maps to list_item_success rows. Each row shows a reformatted
 * EffectiveDate, the FinalLanguageSMS text with every ten-digit run given a country-code prefix, a
 * share button and a frame2 overlay. getView inflates a row only when no recycled view is passed
 * in, keeps its child views in a ViewHolder stored as the row's tag, and then rebinds that row to
 * the requested position. The fields vi_grid and holder are shared by all getView calls and are
 * overwritten on each bind.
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

public class BinderDataSuccess extends BaseAdapter {

	Context con;
	List<HashMap<String, String>> dataColection;
	View vi_grid;
	ViewHolder holder;
	LayoutInflater inflater;
	int pos;
	ImageView thumb_image;
	ProgressDialog Dialog;
	static final String KEY_ID = "id";
	private AlertDialog alertDialog;
	String[] imagesId;
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
	Date convertedDate = new Date();

	public BinderDataSuccess() {
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy. The inflater comes from the
	 * Activity, so only this constructor makes getView usable; the no-arg one leaves the list
	 * null, and getCount then reports zero rows.
	 */
	public BinderDataSuccess(Activity con,
			List<HashMap<String, String>> dataColection) {
		try {
			this.dataColection = dataColection;
			this.con = con;
			inflater = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		} catch (Exception e) {

		}
	}

	@Override
	public int getCount() {
		// A null list counts as an empty list, so the ListView asks for no rows at all.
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		try {
			vi_grid = convertView;

			// A null convertView means there is no recycled row to reuse, so a new row is inflated
			// and its views are looked up once. Otherwise the holder is read back from the row's
			// tag.
			if (convertView == null) {
				try {
					vi_grid = inflater
							.inflate(R.layout.list_item_success, null);
					// Locate the views in list_item_success
					holder = new ViewHolder();
					holder.textDate = (TextView) vi_grid
							.findViewById(R.id.textDate);
					holder.mTextView = (AppCompatTextView) vi_grid
							.findViewById(R.id.text);
					holder.imageShare = (ImageView) vi_grid
							.findViewById(R.id.share1);
					holder.overlay = (TextView) vi_grid
							.findViewById(R.id.frame2);
					holder.overlay.setBackgroundColor(con.getResources()
							.getColor(R.color.transprent));

					// This listener is attached only when a row is inflated, and it never reads
					// the row position, so every row opens the same image.
					holder.overlay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							try {
								LayoutInflater layoutinflater = (LayoutInflater) con
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								ViewGroup dialogViewExample = (ViewGroup) layoutinflater
										.inflate(R.layout.openimg, null);
								ImageView image1 = (ImageView) dialogViewExample
										.findViewById(R.id.IMAGEID);
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 1;
								// Assumes the context is a ChatGroupListActivity. Any other
								// context makes the cast throw, and the catch below logs that
								// instead of opening the dialog.
								image1.setImageDrawable(((ChatGroupListActivity) con).getBackground());
								PhotoViewAttacher attacher = new PhotoViewAttacher(image1);
								attacher.update();
								alertDialog = new AlertDialog.Builder(con)
										.setView(dialogViewExample)
										.setCancelable(true)
										.create();
								// A transparent window background leaves only the zoomable image
								// visible around the dialog content.
								alertDialog.getWindow()
										.setBackgroundDrawable(
												new ColorDrawable(
														Color.TRANSPARENT));
								alertDialog.show();
							} catch (Exception e) {
								Log.e("",
										e.getLocalizedMessage());
							}
						}
					});
					vi_grid.setTag(holder);
				} catch (Exception e) {}
			} else {
				holder = (ViewHolder) vi_grid.getTag();
			}
			// The frame2 overlay is placed on every bind: one
			// item shows it on row 0, two items on row 1, three or more on row 3 only.
			if (dataColection.size() == 1) {
				holder.overlay.setVisibility(View.VISIBLE);
			} else if (dataColection.size() == 2) {
				if (pos == 1) {
					holder.overlay.setVisibility(View.VISIBLE);
				} else {
					holder.overlay.setVisibility(View.GONE);

				}
			} else if (dataColection.size() >= 3) {
				if (pos == 3) {
					holder.overlay.setVisibility(View.VISIBLE);
				} else {
					holder.overlay.setVisibility(View.GONE);
				}
			} else {
				holder.overlay.setVisibility(View.GONE);

			}
			// Only the first 19 characters are passed on, which is exactly the length that the
			// yyyy-MM-dd'T'HH:mm:ss pattern covers, so any fractional seconds or zone suffix are
			// dropped. A value shorter than 19 characters throws here, and the outer catch leaves
			// the rest of the row unbound.
			holder.textDate.setText(DateFormat(String.valueOf(
					dataColection.get(pos).get("EffectiveDate")).substring(0,
					19)));
			// The tag records which row the button belongs to, so the click handler can read the
			// row index at click time.
			holder.imageShare.setTag(pos);
			String mText = String.valueOf(dataColection.get(pos).get(
					"FinalLanguageSMS"));
			// Finds every run of digits, but only runs of exactly 10 digits are replaced. For
			// example, a 10-digit run becomes +91- followed by those digits, while runs of 9 or 11
			// digits are copied through unchanged by the next appendReplacement or by appendTail.
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(mText);
			StringBuffer result = new StringBuffer();
			while (m.find()) {
				String phoneNumber = m.group();
				if (phoneNumber.length() == 10) {
					// Language 1 uses a localized form of the prefix instead of the ASCII +91-.
					if(GlobalVariables.selectedLanguage == 1) {
						m.appendReplacement(result, "+૯૧-"+phoneNumber.toString());
					} else {
						m.appendReplacement(result, "+91-"+phoneNumber.toString());
					}
				}
			}
			// Copies the text after the last replaced match; without this step the message would
			// end at that match.
			m.appendTail(result);
			mText = result.toString();
			holder.mTextView.setText(mText);

			holder.imageShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					String shortenedMessage = dataColection.get(index).get("FinalLanguageSMS");
					// Messages longer than 80 characters are cut to their first 80; shorter ones
					// are shared whole, followed by the app suffix and a store link built from the
					// package name.
					if(shortenedMessage.length()>80) {
                        shortenedMessage = dataColection.get(index).get("FinalLanguageSMS").substring(0,80);
                    }
                    StringBuilder sb = new StringBuilder(shortenedMessage);
                    sb.append("... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :");
                    sb.append(" https://play.google.com/store/apps/details?id=");
                    sb.append(con.getPackageName());
                    String tempText = sb.toString();
					Intent shareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							con.getString(R.string.app_name));
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, tempText);
					con.startActivity(Intent.createChooser(shareIntent,
							"Share via"));

				}
			});

		} catch (Exception e) {
			// Any binding failure is logged here, and whatever view was built so far is still
			// returned.
			Log.e("--catch bdg--", "" + e.toString());
			e.printStackTrace();
		}
		// Returns an empty View instead of null, because inflation can fail inside the swallowed
		// inner catch.
		if (vi_grid == null)
			vi_grid = new View(con);
		return vi_grid;
	}

	/**
	 * Parses with the shared dateFormat field, stores the result in convertedDate, and returns it
	 * as dd-MM-yyyy. A java.text.ParseException is declared and reaches getView's outer catch.
	 */
	private String DateFormat(String oldstringDate) throws ParseException {
		try {
			convertedDate = dateFormat.parse(oldstringDate);
			SimpleDateFormat newDateFormat = new SimpleDateFormat(
					"dd-MM-yyyy", Locale.ENGLISH);
			return newDateFormat.format(convertedDate);

		} catch (android.net.ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Caches one row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder {

		TextView textDate;
		TextView overlay;
		AppCompatTextView mTextView;
		ImageView imageShare;

	}

}
