/*
 * Binds a list of string maps to list_item_weather rows, each showing a date, a message, a
 * temperature range, wind, rain, cloud cover and an icon loaded from assets. Any of the four
 * weather blocks is hidden when its value reads anyType{}, and rain and cloud are also hidden when
 * the value is exactly 0. Rows are recycled in the same way as in the success list: views are
 * inflated and looked up only for a new row, kept in a ViewHolder on the row's tag, and then
 * rebound to the position asked for. The share button's tag carries the row index that its click
 * handler uses to build a plain-text share containing the message and its date.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BinderDataWeather extends BaseAdapter {

	Context con;
	List<HashMap<String, String>> dataColection;
	View vi_grid;
	ViewHolder holder;
	LayoutInflater inflater;
	int pos;

	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
	Date convertedDate = new Date();
	ProgressDialog Dialog;
	static final String KEY_ID = "id";
	private AlertDialog alertDialog;
	String[] imagesId;
	String[] colors = { "#E32636", "#702963", "#00CC99", "#e3347e", "#BD33A4",
			"#F08080", "#3C1414" };

	public BinderDataWeather() {
	}

	/**
	 * Stores the caller's list by reference and takes the inflater from the Activity. Without that
	 * inflater, getView cannot create any rows.
	 */
	public BinderDataWeather(Activity con,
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
		// A null list yields zero rows, so getView is never reached.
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

			// Only a new row is inflated and looked up; a recycled row gets its cached holder back
			// from the tag.
			if (convertView == null) {
				try {
					vi_grid = inflater
							.inflate(R.layout.list_item_weather, null);
					// Locate the views in list_item_weather
					holder = new ViewHolder();

					holder.imageShare = (ImageView) vi_grid
							.findViewById(R.id.share1);
					holder.mTextView = (AppCompatTextView) vi_grid
							.findViewById(R.id.text);
					holder.tvWind = (TextView) vi_grid.findViewById(R.id.tvWind);
					// The rain text lives in the view with id tvSunR and the cloud text in tvSunS;
					// the rl1 to rl4 layouts wrap the temperature, wind, rain and cloud blocks.
					holder.tvRain = (TextView) vi_grid
							.findViewById(R.id.tvSunR);
					holder.tvCloud = (TextView) vi_grid
							.findViewById(R.id.tvSunS);
					holder.tvtemp = (TextView) vi_grid
							.findViewById(R.id.tvtemp);
					holder.tvtemprl = (RelativeLayout) vi_grid
							.findViewById(R.id.rl1);
					holder.tvWindrl = (RelativeLayout) vi_grid
							.findViewById(R.id.rl2);
					holder.tvRainrl = (RelativeLayout) vi_grid
							.findViewById(R.id.rl3);
					holder.tvCloudrl = (RelativeLayout) vi_grid
							.findViewById(R.id.rl4);
					holder.textDate = (TextView) vi_grid
							.findViewById(R.id.textDate);
					holder.imgIcon = (ImageView) vi_grid
							.findViewById(R.id.imgIcon);
					holder.overlay = (TextView) vi_grid
							.findViewById(R.id.frame2);
					holder.overlay.setBackgroundColor(con.getResources()
							.getColor(R.color.transprent));

					// Attached once per inflated row and independent of position. It uses the
					// Activity's relback view, so the context must be an Activity that contains
					// that view, or the catch logs the failure.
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

								// The overlay opens the hosting activity's background in a
								// zoomable dialog.
								image1.setImageDrawable(((Activity) con).findViewById(R.id.relback).getBackground());
								// Adds pinch-zoom and panning to the image. update refreshes the
								// attacher after the drawable has been set.
								PhotoViewAttacher attacher = new PhotoViewAttacher(image1);
								attacher.update();
								alertDialog = new AlertDialog.Builder(con)

										.setView(dialogViewExample)
										.setCancelable(true)
										.create();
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
				} catch (Exception e) {

				}
			} else {
				holder = (ViewHolder) vi_grid.getTag();
			}
			// The frame2 overlay visibility is set on every bind: one
			// item shows it on row 0, three or more on row 2 only, and exactly two items
			// never show it.
			if (dataColection.size() == 1) {
				holder.overlay.setVisibility(View.VISIBLE);
			} else if (dataColection.size() >= 3) {
				if (pos == 2) {
					holder.overlay.setVisibility(View.VISIBLE);
				} else {
					holder.overlay.setVisibility(View.GONE);
				}
			} else {
				holder.overlay.setVisibility(View.GONE);

			}
			holder.textDate.setTag(pos);
			holder.textDate.setText(DateFormat(String.valueOf(
					dataColection.get(pos).get("Date")).substring(0, 19)));
			holder.imageShare.setTag(pos);
			String mText = String.valueOf(dataColection.get(pos).get(
					"FinalLanguageSMS"));
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(mText);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String phoneNumber = m.group();
				if (phoneNumber.length() == 10) {
					if(GlobalVariables.selectedLanguage == 1) {
						// quoteReplacement escapes any $ or \ so that the prefix and digits are
						// inserted literally. For example, a 10-digit run becomes +91- followed by
						// those digits; runs of any other length stay as they are.
						m.appendReplacement(sb, Matcher.quoteReplacement("+૯૧-"+phoneNumber.toString()));
					} else {
						m.appendReplacement(sb, Matcher.quoteReplacement("+91-"+phoneNumber.toString()));
					}
				}
			}
			m.appendTail(sb);
			mText = sb.toString();
			// An empty message hides the text view; any other text is shown. The visibility is set
			// both ways because recycled rows keep their previous state.
			if(!mText.isEmpty()) {
				holder.mTextView.setVisibility(View.VISIBLE);
				holder.mTextView.setText(mText);
			} else {
				holder.mTextView.setVisibility(View.GONE);
			}
			// Links in the message text are drawn in red.
			holder.mTextView.setLinkTextColor(Color.RED);

			holder.imageShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Reads the row index from the tag that was set during the bind.
						int index = (Integer) v.getTag();
						String shortenedMessage = dataColection.get(index).get("FinalLanguageSMS");
						if(shortenedMessage.length()>80) {
							shortenedMessage = dataColection.get(index).get("FinalLanguageSMS").substring(0,80);
						}
						String tempText = "";
						// Builds the share text from the message's first 80 characters, then a
						// space, the date in dd-MM-yyyy form and another space, then the app
						// suffix and a store link with the package name. A missing message or a
						// date shorter than 19 characters is caught below.
						tempText = tempText
								.concat(shortenedMessage)
								.concat(" " + DateFormat(
										String.valueOf(
												dataColection.get(index).get(
														"Date"))
												.substring(
														0,
														19)) + " ")
								.concat(" ... Message Shared From Khedut Mitra Krushi SMS Seva Mobile App. Download Our App for Detailed Message :"+" https://play.google.com/store/apps/details?id=" + con.getPackageName());

						Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								con.getString(R.string.app_name));
						shareIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, tempText);
						con.startActivity(Intent.createChooser(shareIntent,
								"Share via"));
					} catch (ParseException | RuntimeException e) {
						// a row without its date or message (substring, length) is not shared, and the app goes on
						Log.e("", "" + e.getLocalizedMessage());
					}

				}
			});

			// If either bound is anyType{}, the whole temperature block is hidden. Otherwise it
			// reads min°C-max°C; for example, LowTemp 22 and HiTemp 31 give 22°C-31°C.
			if (String.valueOf(dataColection.get(pos).get("LowTemp"))
					.equalsIgnoreCase("anyType{}")
					|| String.valueOf(dataColection.get(pos).get("HiTemp"))
							.equalsIgnoreCase("anyType{}")) {

				holder.tvtemprl.setVisibility(View.GONE);

			} else {
				holder.tvtemprl.setVisibility(View.VISIBLE);
				String mintemp = String.valueOf(dataColection.get(pos).get(
						"LowTemp"));
				String maxtemp = String.valueOf(dataColection.get(pos).get(
						"HiTemp"));
				holder.tvtemp.setText(mintemp + "°C-" + maxtemp + "°C");
			}
			// The wind text is the wind value, then the kmph string resource, then a direction.
			// Language 1 takes the direction from DirectionG and other languages from
			// WindDirection, and each direction is appended only when its key is present.
			if (String.valueOf(dataColection.get(pos).get("Wind"))
					.equalsIgnoreCase("anyType{}")) {
				holder.tvWindrl.setVisibility(View.GONE);
			} else {
				holder.tvWindrl.setVisibility(View.VISIBLE);
				if(GlobalVariables.selectedLanguage == 1) {
					if(dataColection.get(pos).containsKey("DirectionG")) {
						holder.tvWind.setText(String.valueOf(dataColection
								.get(pos).get("Wind")) + " " + con.getResources().getString(R.string.kmph) + " " + String.valueOf(dataColection
								.get(pos).get("DirectionG")));
					} else {
						holder.tvWind.setText(String.valueOf(dataColection
								.get(pos).get("Wind")) + " " + con.getResources().getString(R.string.kmph));
					}

				} else {
					if(dataColection.get(pos).containsKey("WindDirection")) {
						holder.tvWind.setText(String.valueOf(dataColection
								.get(pos).get("Wind")) + " " + con.getResources().getString(R.string.kmph) + " " + String.valueOf(dataColection
								.get(pos).get("WindDirection")));
					} else {
						holder.tvWind.setText(String.valueOf(dataColection
								.get(pos).get("Wind")) + " " + con.getResources().getString(R.string.kmph));
					}
				}
			}
			// Rain is hidden only for anyType{} or the exact string 0, so a value such as 0.0
			// would still show as 0.0 mm.
			if (String.valueOf(dataColection.get(pos).get("RainQty"))
					.equalsIgnoreCase("anyType{}")
					|| String.valueOf(dataColection.get(pos).get("RainQty"))
							.equalsIgnoreCase("0")) {

				holder.tvRainrl.setVisibility(View.GONE);

			} else {
				holder.tvRainrl.setVisibility(View.VISIBLE);
				holder.tvRain.setText(String.valueOf(dataColection.get(pos).get(
						"RainQty"))
						+ " mm");
			}
			// Whether any cloud description is appended depends only on the presence of the
			// clouddesc key; language 1 then reads clouddescG in its place.
			if (String.valueOf(dataColection.get(pos).get("CloudCover"))
					.equalsIgnoreCase("anyType{}")
					|| String.valueOf(
							dataColection.get(pos).get("CloudCover"))
							.equalsIgnoreCase("0")) {

				holder.tvCloudrl.setVisibility(View.GONE);

			} else {
				holder.tvCloudrl.setVisibility(View.VISIBLE);
				if(dataColection.get(pos).containsKey("clouddesc")) {
					if(GlobalVariables.selectedLanguage == 1) {
						holder.tvCloud.setText(String.valueOf(dataColection
								.get(pos).get("CloudCover"))
								+ "%  "
								+ String.valueOf(dataColection.get(pos).get("clouddescG")));
					} else {
						holder.tvCloud.setText(String.valueOf(dataColection
								.get(pos).get("CloudCover"))
								+ "%  "
								+ String.valueOf(dataColection.get(pos).get("clouddesc")));
					}
				} else {
					holder.tvCloud.setText(String.valueOf(dataColection
							.get(pos).get("CloudCover"))
							+ "%  ");
				}
			}
			holder.textDate.setText(DateFormat(String.valueOf(
					dataColection.get(pos).get("Date")).substring(0, 19)));

			// Weather icon from assets, falling back to Other.png
			try {
				InputStream ims = null;
				String imgUrl = String.valueOf(dataColection.get(pos).get("imgURL"));
				try {
					// Asset names are matched case-sensitively, so every PNG in the URL is lowered
					// to png; for example, x.PNG opens x.png.
					ims = con.getAssets().open(imgUrl.replace("PNG", "png"));
					Drawable d = Drawable.createFromStream(ims, null);
					holder.imgIcon.setImageDrawable(d);
					ims.close();
				}
				catch (IOException ex) {
					// A missing asset throws an IOException and falls back to Other.png. If that
					// asset also fails, the outer empty catch leaves whatever icon the recycled
					// row showed before.
					ims = con.getAssets().open("Other.png");
					Drawable d = Drawable.createFromStream(ims, null);
					holder.imgIcon.setImageDrawable(d);
					ims.close();
				}
			} catch (Exception ex) {

			}

		} catch (Exception e) {
			// The failure is logged, and the partly bound view is still returned.
			Log.e("--catch bdg--", "" + e.toString());
			e.printStackTrace();
		}
		// Replaces a null row with an empty View, because inflation can fail inside the swallowed
		// inner catch.
		if (vi_grid == null)
			vi_grid = new View(con);
		return vi_grid;
	}

	/**
	 * Parses with the shared dateFormat field, stores the result in convertedDate, and returns it
	 * as dd-MM-yyyy. A java.text.ParseException propagates to the caller, and both call sites
	 * catch it.
	 */
	private String DateFormat(String oldstringDate) throws ParseException {
		try {
			convertedDate = dateFormat.parse(oldstringDate);
			SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH);
			return newDateFormat.format(convertedDate);

		} catch (android.net.ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Caches a row's child views, including the four block layouts whose visibility each bind
	 * sets.
	 */
	static class ViewHolder {

		ImageView imgIcon;
		TextView textDate;
		TextView overlay;
		TextView tvWind;
		TextView tvtemp;
		TextView tvRain;
		TextView tvCloud;
		AppCompatTextView mTextView;
		ImageView imageShare;
		public RelativeLayout tvCloudrl, tvWindrl, tvRainrl, tvtemprl;
	}
}
