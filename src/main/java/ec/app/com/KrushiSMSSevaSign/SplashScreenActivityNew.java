/*
 * Runs the app's launch screen: it sets the UI language, then sends the user to the right screen
 * based on the local user row, a server check and any notification extras. Notification taps
 * arrive through onNewIntent. It restores the stored farmer from tblUser into GlobalVariables,
 * computes expiry and registration day counts, and opens a section screen chosen by the "title"
 * extra. The "EXTERNAL" title instead opens links or files taken from the "body" extra. Otherwise
 * BackgroundSplashTask upgrades data off the main thread, then routes by whether tblUser has a
 * row. When online, AsyncDetail then refreshes that row from ViewDetails before Home or Login
 * opens.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashScreenActivityNew extends Activity {
	/**
	 * Mutable and shared: the EXTERNAL routing overwrites it with the address being opened, and
	 * getFacebookPageURL reads it back to build the app link or the web fallback.
	 */
	public static String FACEBOOK_URL = "https://www.facebook.com/examplefarmpage";
	public static String FACEBOOK_PAGE_ID = "examplefarmpage";

	// time in milliseconds
	private static final int SPLASH_SHOW_TIME = 2000;
	public static final int UPGRADE_FD_DB_BEGIN = 0, UPGRADE_FD_DB_SUCCESSFUL = 1, UPGRADE_FD_DB_END = 2,
			UPGRADE_FD_DB_FAIL = 3;
	private Handler handler;
	public String upgrade_Msg = "", upgrade_fail_Msg = "";

	ProgressDialog mProgressDialog;
	boolean isFarmer = true;
	/**
	 * Shared by onNewIntent (weather count), the language lookup in onCreate and AsyncDetail's
	 * reads and rewrites of tblUser.
	 */
	private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
	public static boolean call_main_screen = true;

	/**
	 * Also called directly from onCreate whenever the launch intent carries extras, so one routing
	 * path serves both a cold start from a notification and a tap while this screen is already
	 * open.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// the routing below reads getIntent(), so a notification tapped while this screen stands is routed by its own extras
		setIntent(intent);
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.containsKey("title")) {
				try {
					// Stored in the version field; a missing package only prints the stack trace
					// and routing goes on.
					version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				// Only logs how many weather rows are stored; the cursor is closed right after.
				Cursor weatherCursor = nvDataStorageObject.getAllData("tblWeather", "", "");
				Log.e("WEather Count : ", ""
						+ weatherCursor.getCount());
				weatherCursor.close();

				KMDataStorage obj = new KMDataStorage(
						SplashScreenActivityNew.this);
				Cursor cursor = obj.generalQuery("Select * FROM tblUser");

				// Routing by title needs a registered user; with no tblUser row the code falls
				// through to the BackgroundSplashTask path at the end of this branch.
				if (cursor != null && cursor.getCount() > 0) {

					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						GlobalVariables.FarmerName = cursor.getString(cursor
								.getColumnIndex("Name"));
						GlobalVariables.Mobile = cursor.getString(cursor
								.getColumnIndex("Mobile"));
						GlobalVariables.FarmerID = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.FARMER_ID));
						GlobalVariables.expdate = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.USER_EXP_DATE));
						GlobalVariables.regdate = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.USER_REG_DATE));
						checkforOTP();

						try {
							// Formatting today and parsing it back drops the time of day, so today
							// becomes midnight and the subtraction below counts whole days.
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd", Locale.ENGLISH);
							Date date = new Date();
							String datenow = formatter.format(date);

							date = formatter.parse(datenow);
							// The stored value has a "T00:00:00-" part; it is replaced by a space,
							// and parse(String) reads only the leading yyyy-MM-dd and ignores the
							// rest.
							Date expdate = formatter
									.parse(GlobalVariables.expdate.replace(
											"T00:00:00-", " "));

							// For an expiry still ahead, days is the gap in milliseconds divided
							// by one day and truncated. For example, an expiry 5 days ahead gives
							// 5.
							if (expdate.compareTo(date) > 0) {
								days = ((expdate.getTime() - date.getTime())
										/ (1000 * 60 * 60 * 24));
								long weak = days / 7;
								// The warning flag is set for fewer than 8 days left or exactly 10
								// days left. So 5 and 10 set it, while 9 and 30 clear it.
								if (days < 8 || days == 10) {
									GlobalVariables.expdaycheck = true;
								} else {
									GlobalVariables.expdaycheck = false;
								}
								GlobalVariables.days = days;
								expdaycheck = GlobalVariables.expdaycheck;
							} else {
								// On or after the expiry date the difference is zero or negative.
								// The clamp below turns it into 0, so an expired plan always sets
								// the warning flag.
								days = ((expdate.getTime() - date.getTime())
										/ (1000 * 60 * 60 * 24));
								long weak = days / 7;
								if (days < 0)
									days = 0;
								if (days < 8 || days == 10) {
									GlobalVariables.expdaycheck = true;
								} else {
									GlobalVariables.expdaycheck = false;
								}
								GlobalVariables.days = days;
								expdaycheck = GlobalVariables.expdaycheck;
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Compared case-insensitively against the fixed section titles. Each match
					// starts that section's home screen and finishes the splash so Back does not
					// return to it.
					if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("KRUSHI SALAH")) {
						Intent intent1 = new Intent(SplashScreenActivityNew.this,
								CropHome.class);
						startActivity(intent1);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("HAVAMAAN AAGAHI")) {
						Intent intent1 = new Intent(SplashScreenActivityNew.this,
								WeatherHome.class);
						startActivity(intent1);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("MARKET YARD")) {
						Intent intent2 = new Intent(SplashScreenActivityNew.this,
								ApmcHome.class);
						startActivity(intent2);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("GGRC")) {
						Intent intent2 = new Intent(SplashScreenActivityNew.this,
								GgrcHome.class);
						startActivity(intent2);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("CHETAVANI")) {
						Intent intent2 = new Intent(SplashScreenActivityNew.this,
								AlertHome.class);
						startActivity(intent2);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("KRUSHI SAMACHAR")) {
						Intent intent2 = new Intent(SplashScreenActivityNew.this,
								AgroHome.class);
						startActivity(intent2);
						finish();
					} else if (getIntent().getStringExtra("title")
							.equalsIgnoreCase("EXTERNAL")) {
						// Every http, https, ftp, gopher, telnet or file link in the body is
						// handled in turn. A body without any link starts nothing and leaves the
						// splash open.
						List<String> urlls = extractUrls(getIntent()
								.getStringExtra("body"));
						for (String url : urlls) {
							if (url.contains("facebook")) {
								if (isPackageInstalled(
										SplashScreenActivityNew.this,
										"com.facebook.katana")) {

									// Story links are rewritten into the mobile-site posts form so
									// the installed app can open them through getFacebookPageURL.
									// Any other Facebook link is switched from the www host to the
									// m host.
									if (url.contains("story.php?story_fbid=")) {
										// split "story.php?story_fbid=<post>&id=<user>" into post and user ids
										String storyQuery = url.substring(url
												.lastIndexOf("story.php?story_fbid="));
										storyQuery = storyQuery.replace(
												"story.php?story_fbid=", "");
										String userID = storyQuery
												.substring(storyQuery.lastIndexOf("&id="));
										userID = userID.replace("&id=", "");

										// The post id is what is left once the user id and the
										// "&id=" marker are removed. For example, "123&id=456"
										// gives user 456 and post 123.
										String postID = storyQuery.replace(userID, "");
										postID = postID.replace("&id=", "");

										FACEBOOK_URL = "https://m.facebook.com/"
												+ userID
												+ "/posts/"
												+ postID;

										Intent fbIntent = new Intent(
												Intent.ACTION_VIEW);
										// getFacebookPageURL picks an app deep link or the web
										// address, depending on the installed app's version code.
										fbIntent.setData(Uri.parse(getFacebookPageURL(
												getApplicationContext(),
												postID)));
										startActivity(fbIntent);
										finish();
									} else {
										FACEBOOK_URL = url
												.replace(
														"www.facebook.com",
														"m.facebook.com");
										Intent fbIntent = new Intent(
												Intent.ACTION_VIEW);
										fbIntent.setData(Uri.parse(FACEBOOK_URL));
										startActivity(fbIntent);
										finish();
									}
								} else {
									try {
										// Without the app, the link text is used as a local file
										// path and shared through FileProvider. A path with any
										// ".." component is rejected before a content URI is made.
										File file = new File(url);
										if (hasParentReference(file)) {
											throw new IllegalArgumentException(
													"Invalid file path: " + url);
										}
										// The authority is the package name plus ".provider".
										// getUriForFile throws IllegalArgumentException for a file
										// outside the provider's configured paths; that exception
										// and the ".." check both end in the log call below, and
										// the splash stays open.
										Uri pdfPath = FileProvider.getUriForFile(
												getApplicationContext(),
												getApplicationContext()
														.getPackageName()
														+ ".provider",
												file);
										Intent pdfIntent = new Intent(
												Intent.ACTION_VIEW, pdfPath);
										// The read grant lets the receiving viewer open the
										// content URI without its own storage permission.
										pdfIntent
												.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										getApplicationContext().startActivity(
												pdfIntent);
										finish();
									} catch (Exception e) {
										Log.e("PDF", e.getLocalizedMessage());
									}
								}
							} else {
								try {
									// Links that do not mention Facebook take the same file-path
									// route through FileProvider as above.
									File file = new File(url);
									if (hasParentReference(file)) {
										throw new IllegalArgumentException(
												"Invalid file path: " + url);
									}
									Uri pdfPath = FileProvider.getUriForFile(
											getApplicationContext(),
											getApplicationContext()
													.getPackageName()
													+ ".provider",
											file);
									Intent pdfIntent = new Intent(
											Intent.ACTION_VIEW, pdfPath);
									pdfIntent
											.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									getApplicationContext().startActivity(
											pdfIntent);
									finish();
								} catch (Exception e) {
									Log.e("PDF", e.getLocalizedMessage());
								}
							}
						}
					} else {
						// A title that matches no known section falls back to the normal launch
						// path: upgrade, then route by tblUser.
						new BackgroundSplashTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
					}
				} else {
					new BackgroundSplashTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
				if (cursor != null) cursor.close();
			} else {
				// Extras without a "title" key, for example from a plain launcher start, also take
				// the normal launch path.
				new BackgroundSplashTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else {
			new BackgroundSplashTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sets GlobalVariables.daysEntry, isEntryPeriodOver and OTPVerified from the registration
	 * date. OTPVerified also depends on the first record in detailFarmerCollection, so it reflects
	 * the most recent AsyncDetail result.
	 */
	void checkforOTP() {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			Date date = new Date();
			String datenow = formatter.format(date);

			// Today is cut to midnight the same way as in the expiry check, so daysEntry counts
			// whole days.
			date = formatter.parse(datenow);
			Date expdate = formatter.parse(GlobalVariables.regdate.replace(
					"T00:00:00-", " "));

			// When the registration date is still in the future, daysEntry is the days until it.
			// If that is 10 or fewer, only isEntryPeriodOver is cleared and OTPVerified keeps its
			// previous value.
			if (expdate.compareTo(date) > 0) {
				daysEntry = ((expdate.getTime() - date.getTime())
						/ (1000 * 60 * 60 * 24));
				long weak = daysEntry / 7;
				GlobalVariables.daysEntry = daysEntry;
				if (daysEntry > 10) {
					GlobalVariables.isEntryPeriodOver = true;

					if (GlobalVariables.detailFarmerCollection != null
							&& GlobalVariables.detailFarmerCollection.size() != 0) {
						if (GlobalVariables.detailFarmerCollection.get(0)
								.containsKey("Remark")) {
							// Past the 10-day window, verification fails only when the first
							// record's Remark equals the OTP marker exactly. A missing record, an
							// empty list or a missing Remark counts as verified.
							GlobalVariables.OTPVerified = !GlobalVariables.detailFarmerCollection
									.get(0)
									.get("Remark")
									.equals("#OTP_VERIFICATION#");
						} else {
							GlobalVariables.OTPVerified = true;
						}
					} else {
						GlobalVariables.OTPVerified = true;
					}
				} else {
					GlobalVariables.isEntryPeriodOver = false;
				}
			} else {
				// For a past registration, daysEntry is the days since it. For example, registered
				// 12 days ago gives 12, which is over the window.
				daysEntry = ((date.getTime() - expdate.getTime())
						/ (1000 * 60 * 60 * 24));
				long weak = daysEntry / 7;
				if (daysEntry < 0)
					daysEntry = 0;
				GlobalVariables.daysEntry = daysEntry;
				if (daysEntry > 10) {
					GlobalVariables.isEntryPeriodOver = true;
					isEntryPeriodOver = GlobalVariables.isEntryPeriodOver;

					if (GlobalVariables.detailFarmerCollection != null
							&& GlobalVariables.detailFarmerCollection.size() != 0) {
						if (GlobalVariables.detailFarmerCollection.get(0)
								.containsKey("Remark")) {
							// In this branch a Remark that merely contains the OTP marker is
							// enough to mark the farmer unverified.
							GlobalVariables.OTPVerified = !GlobalVariables.detailFarmerCollection
									.get(0)
									.get("Remark")
									.contains("#OTP_VERIFICATION#");
						} else {
							GlobalVariables.OTPVerified = true;
						}
					} else {
						GlobalVariables.OTPVerified = true;
					}
				} else {
					// Within the first 10 days after registration the farmer counts as verified
					// whatever the Remark says.
					GlobalVariables.isEntryPeriodOver = false;
					isEntryPeriodOver = GlobalVariables.isEntryPeriodOver;
					GlobalVariables.OTPVerified = true;
				}
			}

		} catch (Exception ex) {
			// Any parse failure, such as a null or malformed regdate, closes the splash instead of
			// routing.
			finish();
		}
	}

	/**
	 * Returns the links in input in the order they appear. Text without a scheme from the list
	 * gives an empty list.
	 */
	public static List<String> extractUrls(String input) {
		List<String> result = new ArrayList<String>();

		// A link is a scheme, a colon, one or more "//" or "\\" separators, then a run of the
		// characters in the bracket class. The first character outside the class, such as a space,
		// ends the link.
		String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(input);
		while (m.find()) {
			// Each whole match (group 0) is copied out of the input.
			result.add(input.substring(m.start(0), m.end(0)));
		}

		return result;
	}

	/**
	 * Falls back to the plain FACEBOOK_URL when the app's package info cannot be found, so the
	 * result is always a usable address.
	 */
	public String getFacebookPageURL(Context context, String postID) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo(
					"com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { // newer versions of fb app
				return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
			} else { // older versions of fb app
				return "fb://post/" + postID;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return FACEBOOK_URL; // normal web url
		}
	}

	/**
	 * Walks from the file up through each parent by name, so a ".." anywhere in the path is found.
	 * For example, "a/../b" returns true, while "a/b" reaches a null parent and returns false.
	 */
	private static boolean hasParentReference(File file) {
		for (File f = file; f != null; f = f.getParentFile()) {
			if ("..".equals(f.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true exactly when PackageManager finds the package; the lookup goes through the
	 * application context.
	 */
	private boolean isPackageInstalled(SplashScreenActivityNew splashScreenActivityNew, String packagename) {
		PackageManager pm = getApplicationContext().getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Instance copies of the day counts and flags that are also published through GlobalVariables.
	 */
	private long days;
	private String saveit;
	public long daysEntry;
	private boolean expdaycheck;
	private boolean isEntryPeriodOver;
	String version = "";

	/**
	 * FLAG_SECURE is set before super.onCreate and the layout. It blocks screenshots and the
	 * window's display on non-secure screens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		// Language id 1 selects Gujarati and 8 selects English. The missing-key default is 1, so a
		// first start shows Gujarati. AsyncDetail writes this same key after a successful refresh.
		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		GlobalVariables.selectedLanguage = prefs.getInt("key_name", 1);
		if (GlobalVariables.selectedLanguage == 1) {
			Locale locale = new Locale("gu");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		} else if (GlobalVariables.selectedLanguage == 8) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		} else {
			// For any other stored id, FarmerLanguage from tblUser decides: 1 gives Gujarati and
			// every other value gives English. With no user row the default locale is left
			// unchanged.
			Cursor cursor = nvDataStorageObject
					.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Prefixing "" turns a null column into the text "null", so parseInt throws
				// NumberFormatException; nothing here catches it.
				GlobalVariables.selectedLanguage = Integer.parseInt(""
						+ cursor.getString(cursor
								.getColumnIndex("FarmerLanguage")));
				if (GlobalVariables.selectedLanguage == 1) {
					Locale locale = new Locale("gu");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				} else {
					Locale locale = new Locale("en");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				}
			}
			if (cursor != null) cursor.close();
		}

		// The layout is inflated only after the locale is set, so its strings come from the chosen
		// language's resources.
		setContentView(R.layout.splash);
		RelativeLayout rv = (RelativeLayout) findViewById(R.id.rv);
		TextView a1 = (TextView) findViewById(R.id.a1);
		TextView a2 = (TextView) findViewById(R.id.a2);
		TextView a3 = (TextView) findViewById(R.id.a3);
		TextView a4 = (TextView) findViewById(R.id.a4);
		TextView a5 = (TextView) findViewById(R.id.a5);
		TextView a6 = (TextView) findViewById(R.id.a6);
		TextView a7 = (TextView) findViewById(R.id.a7);
		TextView a8 = (TextView) findViewById(R.id.a8);
		// A marquee TextView scrolls only while it is selected and single-line with MARQUEE
		// ellipsize, so all three are set on each of the eight labels.
		a1.setSelected(true);
		a2.setSelected(true);
		a3.setSelected(true);
		a4.setSelected(true);
		a5.setSelected(true);
		a6.setSelected(true);
		a7.setSelected(true);
		a8.setSelected(true);
		a4.setEllipsize(TruncateAt.START);
		a8.setEllipsize(TruncateAt.END);
		a1.setEllipsize(TruncateAt.MARQUEE);
		a2.setEllipsize(TruncateAt.MARQUEE);
		a3.setEllipsize(TruncateAt.MARQUEE);
		a4.setEllipsize(TruncateAt.MARQUEE);
		a5.setEllipsize(TruncateAt.MARQUEE);
		a6.setEllipsize(TruncateAt.MARQUEE);
		a7.setEllipsize(TruncateAt.MARQUEE);
		a8.setEllipsize(TruncateAt.MARQUEE);
		a1.setSingleLine(true);
		a2.setSingleLine(true);
		a3.setSingleLine(true);
		a4.setSingleLine(true);
		a5.setSingleLine(true);
		a6.setSingleLine(true);
		a7.setSingleLine(true);
		a8.setSingleLine(true);

		// Raises the container above its siblings in z-order.
		rv.bringToFront();

		GlobalVariables.fromCropManagment = false;

		// Any extras, such as a notification payload, go through the onNewIntent routing, which
		// also starts the upgrade task when no title matches.
		if (getIntent().getExtras() != null) {
			getIntent().getStringExtra("title");

			onNewIntent(getIntent());
		} else {

			// Online starts go through the background upgrade and server refresh. Offline starts
			// route straight from the local tblUser row.
			if (GlobalVariables.isNetworkConnection(this)) {
				new BackgroundSplashTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				Toast.makeText(this, getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
				try {
					KMDataStorage obj = new KMDataStorage(
							SplashScreenActivityNew.this);
					Cursor cursor = obj.generalQuery("Select * FROM tblUser");

					if (cursor != null && cursor.getCount() > 0) {

						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							GlobalVariables.FarmerName = cursor.getString(cursor
									.getColumnIndex("Name"));
							GlobalVariables.Mobile = cursor
									.getString(cursor.getColumnIndex("Mobile"));
							GlobalVariables.FarmerID = cursor
									.getString(cursor
											.getColumnIndex(GlobalVariables.FARMER_ID));
							GlobalVariables.RegNo = cursor.getString(cursor
									.getColumnIndex("RegisterNo"));
							GlobalVariables.Remark = cursor.getString(cursor
									.getColumnIndex("Remark"));
							GlobalVariables.expdate = cursor
									.getString(cursor
											.getColumnIndex(GlobalVariables.USER_EXP_DATE));
							GlobalVariables.regdate = cursor
									.getString(cursor
											.getColumnIndex(GlobalVariables.USER_REG_DATE));

							// A non-numeric FarmerLanguage throws here; the catch below only logs
							// it, and no next screen is started.
							GlobalVariables.selectedLanguage = Integer
									.parseInt(cursor.getString(cursor
											.getColumnIndex("FarmerLanguage")));
							if (GlobalVariables.selectedLanguage == 1) {
								Locale locale = new Locale("gu");
								Locale.setDefault(locale);
								Configuration config = new Configuration();
								config.locale = locale;
								getResources().updateConfiguration(config,
										getResources().getDisplayMetrics());
							} else {
								Locale locale = new Locale("en");
								Locale.setDefault(locale);
								Configuration config = new Configuration();
								config.locale = locale;
								getResources().updateConfiguration(config,
										getResources().getDisplayMetrics());
							}
							// Offline with a stored user goes straight to Home without any server
							// check.
							Intent intent = new Intent(
									SplashScreenActivityNew.this,
									HomeActivityNew.class);
							startActivity(intent);
							finish();

						}
					} else {
						// No stored user means first use, so language selection comes next.
						Intent intent = new Intent(SplashScreenActivityNew.this,
								LanguageActivityNew.class);
						startActivity(intent);
						finish();
					}
					if (cursor != null) cursor.close();
				} catch (Exception ex) {
					Log.e("", ex.getLocalizedMessage());
				}
			}

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Runs the upgrade calls off the main thread, then routes on the main thread once they finish.
	 * It is started from onCreate or onNewIntent, so it is constructed on the main thread.
	 */
	private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A failure in either upgrade call is only logged; onPostExecute still runs and routes
			// from whatever tblUser holds.
			try {
				WebServices.Upgrade(GlobalVariables.DATABASE_VERSION, getApplicationContext());
				// Receives mHandler, which is bound to the main looper because this task is
				// constructed on the main thread.
				KMDataStorage.upgrade(getApplicationContext(), mHandler);
			} catch (Exception ex) {
				Log.e("catch splash-1->", "catch splash-1->");
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		@SuppressLint("WrongConstant")
		protected void onPostExecute(Void result1) {
			super.onPostExecute(result1);

			// Runs on the main thread after the upgrade. With a stored user, globals and the
			// locale are reloaded from tblUser, since the upgrade may have changed them.
			try {
				KMDataStorage obj = new KMDataStorage(SplashScreenActivityNew.this);
				Cursor cursor = obj.generalQuery("Select * FROM tblUser");

				if (cursor != null && cursor.getCount() > 0) {

					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						GlobalVariables.FarmerName = cursor.getString(cursor
								.getColumnIndex("Name"));
						GlobalVariables.Mobile = cursor.getString(cursor
								.getColumnIndex("Mobile"));
						GlobalVariables.FarmerID = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.FARMER_ID));
						GlobalVariables.RegNo = cursor.getString(cursor
								.getColumnIndex("RegisterNo"));
						GlobalVariables.Remark = cursor.getString(cursor
								.getColumnIndex("Remark"));
						GlobalVariables.expdate = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.USER_EXP_DATE));
						GlobalVariables.regdate = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.USER_REG_DATE));

						GlobalVariables.selectedLanguage = Integer
								.parseInt(cursor.getString(cursor
										.getColumnIndex("FarmerLanguage")));
						if (GlobalVariables.selectedLanguage == 1) {
							Locale locale = new Locale("gu");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getResources().updateConfiguration(config,
									getResources().getDisplayMetrics());
						} else {
							Locale locale = new Locale("en");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getResources().updateConfiguration(config,
									getResources().getDisplayMetrics());
						}
						// The network is checked again here because it may have dropped during the
						// upgrade. Offline, the farmer goes straight to Home; online, AsyncDetail
						// refreshes the record first.
						if(GlobalVariables.isNetworkConnection(SplashScreenActivityNew.this)) {
							new AsyncDetail().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							Intent intent = new Intent(SplashScreenActivityNew.this,
									HomeActivityNew.class);
							startActivity(intent);
							finish();
						}

					}
				} else {
					// An empty tblUser after the upgrade sends the user to language selection.
					Intent intent = new Intent(SplashScreenActivityNew.this,
							LanguageActivityNew.class);
					startActivity(intent);
					finish();
				}
				if (cursor != null) cursor.close();
			} catch (Exception ex) {
				Log.e("", ex.getLocalizedMessage());
			}

		}

		/**
		 * Created when this task is constructed; Handler() binds to the current thread's looper.
		 * handleMessage reads msg.what and passes the message to the base class.
		 */
		private final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int action = msg.what;
				super.handleMessage(msg);
			}
		};

		/**
		 * Reads the licence value from the "licPrefValue" file into a local, with 1 as the
		 * default.
		 */
		private void getPreferenceLic() {
			SharedPreferences prefs = getSharedPreferences("licPrefValue",
					MODE_PRIVATE);
			int restoredText = prefs.getInt(GlobalVariables.licenseKey, 1);
		}

		/**
		 * Fetches the farmer's server record by registration number and rewrites tblUser from it.
		 * It then opens Home, or Login when the server returns no record.
		 */
		public class AsyncDetail extends AsyncTask<Void, Integer, String> {
			ProgressDialog Dialog;
			private boolean isProb = false;

			@Override
			protected void onPreExecute() {
				// Shows the "Please Wait..." progress dialog on the main thread before the network
				// call.
				try {
					Dialog = new ProgressDialog(SplashScreenActivityNew.this,
							R.style.ProgressHUD);
					GlobalVariables.ProgressDialogStatic(
							SplashScreenActivityNew.this, Dialog, true,
							"Please Wait...");

					// Cleared first so an empty result is not mistaken for an earlier fetch.
					GlobalVariables.detailFarmerCollection = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... arg0) {
				try {
					// RegNo and FarmerID are re-read from tblUser so the request uses the stored
					// registration, not a value left in memory.
					Cursor cursor = nvDataStorageObject.getAllData(
							"tblUser", "", "");
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						GlobalVariables.RegNo = cursor.getString(cursor
								.getColumnIndex("RegisterNo"));
						GlobalVariables.FarmerID = cursor.getString(cursor
								.getColumnIndex(GlobalVariables.FARMER_ID));
					}
					if (cursor != null) cursor.close();

					GlobalVariables.detailFarmerCollection = WebServices
							.ViewDetails(GlobalVariables.RegNo);
				} catch (Exception ex) {
					// Any failure, network or parsing, is reported through isProb, because
					// doInBackground always returns null.
					isProb = true;
					ex.printStackTrace();
				}

				return null;
			}

			@Override
			@SuppressLint("WrongConstant")
			protected void onPostExecute(String result1) {
				try {
					GlobalVariables.ProgressDialogStatic(
							SplashScreenActivityNew.this, Dialog, false,
							"Please Wait...");
					// On failure the farmer stays signed in with the stored data. The host is
					// switched so the next attempt uses the other server: a HOST_NAME containing
					// ".net" becomes HOST_NAME_IN, and anything else becomes HOST_NAME_NET.
					if (isProb) {

						Toast.makeText(SplashScreenActivityNew.this,
								R.string.technical_error, Toast.LENGTH_LONG).show();
						if (GlobalVariables.HOST_NAME.contains(".net")) {
							GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
						} else {
							GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
						}
						// the farmer stored on this phone goes on to Home, as when the phone is offline
						Intent intent = new Intent(SplashScreenActivityNew.this,
								HomeActivityNew.class);
						startActivity(intent);
						finish();
					} else if (GlobalVariables.detailFarmerCollection != null
							&& GlobalVariables.detailFarmerCollection.size() > 0) {
						// Only the first record is stored in every case. RegisterCrop is "0" when
						// the server returned exactly one record and "1" when it returned more.
						if (GlobalVariables.detailFarmerCollection != null
								&& GlobalVariables.detailFarmerCollection
								.size() == 1) {
							ContentValues values = new ContentValues();

							// LanguageID must be numeric; otherwise parseInt throws, the catch
							// only prints the trace, and no next screen is started.
							GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection
									.get(0).get("LanguageID"));
							GlobalVariables.regdate = GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationDate");
							GlobalVariables.expdate = GlobalVariables.detailFarmerCollection
									.get(0).get("ExpiryDate");
							GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationNumber");
							GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection
									.get(0).get(GlobalVariables.FARMER_ID);
							GlobalVariables.Remark = GlobalVariables.detailFarmerCollection
									.get(0).get("Remark");
							values.put("Name",
									GlobalVariables.detailFarmerCollection.get(
											0).get("FarmerName"));
							values.put(GlobalVariables.FARMER_ID,
									GlobalVariables.FarmerID);
							values.put("Mobile",
									GlobalVariables.detailFarmerCollection.get(
											0).get("ContactNumber"));
							values.put("RegisterNo",
									GlobalVariables.detailFarmerCollection.get(
											0).get("RegistrationNumber"));
							values.put("Register", "1");
							values.put("RegisterCrop", "0");
							values.put("FarmerLanguage",
									"" + GlobalVariables.selectedLanguage);
							values.put("FarmerTypeID",
									GlobalVariables.detailFarmerCollection.get(
											0).get("FarmerTypeID"));
							values.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationDate"));
							values.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection
									.get(0).get("ExpiryDate"));
							values.put("VillageNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageNameG"));
							values.put("DistrictNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictNameG"));
							values.put("TalukaNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaNameG"));
							values.put("VillageName", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageName"));
							values.put("DistrictName", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictName"));
							values.put("TalukaName", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaName"));
							values.put("VillageID", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageID"));
							values.put("DistrictID", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictID"));
							values.put("TalukaID", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaID"));
							values.put("AgriZoneID", GlobalVariables.detailFarmerCollection
									.get(0).get("AgriZoneID"));
							values.put("Address", GlobalVariables.detailFarmerCollection
									.get(0).get("Address"));
							values.put("Remark", GlobalVariables.detailFarmerCollection
									.get(0).get("Remark"));


							// Deleting before inserting keeps tblUser to a single row, which every
							// cursor.moveToFirst() read in this class relies on.
							nvDataStorageObject.deleteAllData("tblUser");
							nvDataStorageObject.insertData("tblUser", values);
							GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationNumber");
						} else {
							ContentValues values = new ContentValues();

							GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection
									.get(0).get("LanguageID"));
							GlobalVariables.regdate = GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationDate");
							GlobalVariables.expdate = GlobalVariables.detailFarmerCollection
									.get(0).get("ExpiryDate");
							GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationNumber");
							GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection
									.get(0).get(GlobalVariables.FARMER_ID);
							GlobalVariables.Remark = GlobalVariables.detailFarmerCollection
									.get(0).get("Remark");
							values.put("Name",
									GlobalVariables.detailFarmerCollection.get(
											0).get("FarmerName"));
							values.put(GlobalVariables.FARMER_ID,
									GlobalVariables.FarmerID);
							values.put("Mobile",
									GlobalVariables.detailFarmerCollection.get(
											0).get("ContactNumber"));
							values.put("RegisterNo",
									GlobalVariables.detailFarmerCollection.get(
											0).get("RegistrationNumber"));
							values.put("Register", "1");
							values.put("RegisterCrop", "1");
							values.put("FarmerLanguage",
									"" + GlobalVariables.selectedLanguage);
							values.put("FarmerTypeID",
									GlobalVariables.detailFarmerCollection.get(
											0).get("FarmerTypeID"));
							values.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection
									.get(0).get("RegistrationDate"));
							values.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection
									.get(0).get("ExpiryDate"));
							values.put("VillageName", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageName"));
							values.put("DistrictName", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictName"));
							values.put("TalukaName", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaName"));
							values.put("VillageNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageNameG"));
							values.put("DistrictNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictNameG"));
							values.put("TalukaNameG", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaNameG"));
							values.put("VillageID", GlobalVariables.detailFarmerCollection
									.get(0).get("VillageID"));
							values.put("DistrictID", GlobalVariables.detailFarmerCollection
									.get(0).get("DistrictID"));
							values.put("TalukaID", GlobalVariables.detailFarmerCollection
									.get(0).get("TalukaID"));
							values.put("AgriZoneID", GlobalVariables.detailFarmerCollection
									.get(0).get("AgriZoneID"));
							values.put("Address", GlobalVariables.detailFarmerCollection
									.get(0).get("Address"));
							values.put("Remark", GlobalVariables.detailFarmerCollection
									.get(0).get("Remark"));

							nvDataStorageObject.deleteAllData("tblUser");
							nvDataStorageObject.insertData("tblUser", values);
						}
						// The language is re-parsed from the record and written to the "MyPref"
						// file. commit() writes it synchronously, so the next onCreate picks the
						// language without a database read.
						GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection
								.get(0).get("LanguageID"));
						SharedPreferences prefs = getApplicationContext()
								.getSharedPreferences("MyPref",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("key_name",
								GlobalVariables.selectedLanguage);
						editor.commit();
						// Only ids 1 and 8 change the locale here; any other id keeps the locale
						// chosen earlier in onCreate or onPostExecute.
						if (GlobalVariables.selectedLanguage == 1) {
							Locale locale = new Locale("gu");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getResources().updateConfiguration(config,
									getResources().getDisplayMetrics());
						} else if (GlobalVariables.selectedLanguage == 8) {
							Locale locale = new Locale("en");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getResources().updateConfiguration(config,
									getResources().getDisplayMetrics());
						}
						Intent intent = new Intent(SplashScreenActivityNew.this,
								HomeActivityNew.class);
						startActivity(intent);
						finish();
					} else {
						// A successful call with no record means the server no longer knows this
						// registration. The local user is wiped and the farmer is sent to Login.
						nvDataStorageObject.deleteAllData("tblUser");
						Intent intent = new Intent(SplashScreenActivityNew.this,
								LoginActivityNew.class);
						startActivity(intent);
						finish();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
