/*
 * Shows commodity rates for one state, district, APMC and crop, whose ids and names arrive as two
 * ordered Intent string lists, on a date the user can pick. onCreate sets the UI locale, reads the
 * selections, wires the views and sets the date to today. It then posts a click on the get-rates
 * view, which starts AsyncSelectAPMCListByState. That task sends the four ids and currentdate1 to
 * WebServices.SelectAPMCListByState and binds any rows through BinderDataAPMCNew. An empty or
 * failed result shows the no-data text and flips the shared GlobalVariables.HOST_NAME between two
 * hosts, so the next request goes to the other one.
 */
package ec.app.com.KrushiSMSSevaSign.navexpandablelist;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ec.app.com.KrushiSMSSevaSign.ApmcHome;
import ec.app.com.KrushiSMSSevaSign.AppController;
import ec.app.com.KrushiSMSSevaSign.BinderDataAPMCNew;
import ec.app.com.KrushiSMSSevaSign.GlobalVariables;
import ec.app.com.KrushiSMSSevaSign.R;
import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds the four selection ids as strings, with "-1" meaning unset, plus their display names.
 * currentdate1 is the request date: onCreate and the date picker write it, and the background task
 * reads it.
 */
public class APMCNavActivityState1 extends AppCompatActivity {
	private TextView showselectedcrops;
	String selectedAPMC = "";
	String selectedDistrict = "";
	String selectedState = "";
	String selectedcrop = "";
	String contact = null;
	private ProgressDialog Dialog;
	ListView list_grid;
	KMDataStorage nvDataStorageObject = new KMDataStorage(this);
	private String from = "";
	String stateId = "-1";
	String cropId = "-1";
	String distId = "-1";
	String apmcId = "-1";
	private TextView APMCMsgtxt,APMCGeneraltxt;
	private TextView  label;
	private HashMap<String, String> hmapState;
	private ArrayList ViewSelectAPMCListByStateCollection;
	private List<HashMap<String, String>> ViewAPMCMandiCollection;
	private List<HashMap<String, String>> ViewCropMandiCollection;
	private TextView SelectAPMCtxt, SelectCroptxt, SelectDatetxt,GetRatesll,NoDatatxt;
	private LinearLayout  SelectedAPMCll, SelectedCropll, SelectedDatell;
	BinderDataAPMCNew bindingDataGrid;
	private LinearLayout  conlist;
	private RelativeLayout APMCCountrll,CropCountrl,StateCountrl;
    private AppController myApp;
    TextView tvBack,statescount,cropCount,apmcCount,statescount1,cropCount1,apmcCount1;
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots of this window and hides its content in the recent-apps
		// view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// Language code comes from SharedPreferences "MyPref"/"key_name" and defaults to 1. A
		// value of 1 selects Gujarati, 8 selects English, and any other value falls through to the
		// tblUser lookup below.
		GlobalVariables.selectedLanguage = this.getApplicationContext().getSharedPreferences("MyPref", 0).getInt("key_name", 1);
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
			// Only the first tblUser row is read. FarmerLanguage 1 gives Gujarati and any other
			// number gives English. If the table has no rows, the locale is left as it was.
			Cursor crF = nvDataStorageObject
					.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (crF != null && crF.getCount() > 0) {
				crF.moveToFirst();
				GlobalVariables.selectedLanguage = Integer.parseInt(crF
						.getString(crF
								.getColumnIndex("FarmerLanguage"))
						+ "");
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
			if (crF != null) {
				crF.close();
			}

		}
		// The layout is inflated only after the locale update, so its string resources resolve in
		// the chosen language.
		setContentView(R.layout.activity_statewiseapmc1);
		Intent i1 = getIntent();
		// Both extras must hold at least four entries in the order state, district, APMC, crop. A
		// missing extra or a shorter list throws here, before any view is set up.
		ArrayList<String> selectedids = i1.getStringArrayListExtra("Selections");
		stateId = selectedids.get(0);
		distId = selectedids.get(1);
		apmcId = selectedids.get(2);
		cropId = selectedids.get(3);

		ArrayList<String> selectednames = i1.getStringArrayListExtra("SelectionsNames");
		selectedState = selectednames.get(0);
		selectedDistrict = selectednames.get(1);
		selectedAPMC = selectednames.get(2);
		selectedcrop = selectednames.get(3);

		conlist = (LinearLayout) findViewById(R.id.head);
		// The results header stays hidden until the task returns at least one row.
		conlist.setVisibility(View.GONE);
		showselectedcrops = (TextView) findViewById(R.id.txtselectallapmc);
		showselectedcrops.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
                 Intent intent_redir =new Intent(APMCNavActivityState1.this,ApmcHome.class);
                 startActivity(intent_redir);
				finish();
			}
		});
		label = (TextView) findViewById(R.id.label);
		NoDatatxt = (TextView) findViewById(R.id.nodata);
		SelectAPMCtxt = (TextView) findViewById(R.id.selectapmc);
		SelectCroptxt = (TextView) findViewById(R.id.selectcrop);
		SelectDatetxt = (TextView) findViewById(R.id.selectdate);
		APMCMsgtxt = (TextView) findViewById(R.id.txtselectyourapmc);
		APMCGeneraltxt = (TextView) findViewById(R.id.txtselectallapmc);
		APMCGeneraltxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_redir =new Intent(APMCNavActivityState1.this,ApmcHome.class);
				startActivity(intent_redir);
				finish();
			}
		});
		statescount = (TextView) findViewById(R.id.statecount);
		cropCount =		(TextView) findViewById(R.id.cropcount);
		apmcCount =		(TextView) findViewById(R.id.apmccount);
		statescount1 = (TextView) findViewById(R.id.statecount1);
		cropCount1 =		(TextView) findViewById(R.id.cropcount1);
		apmcCount1 =		(TextView) findViewById(R.id.apmccount1);
		APMCCountrll = (RelativeLayout) findViewById(R.id.apmcrl);
		CropCountrl = (RelativeLayout) findViewById(R.id.cropsrl);
		StateCountrl  = (RelativeLayout) findViewById(R.id.itemsrl);

		SelectedAPMCll = (LinearLayout) findViewById(R.id.selectapmcll);
		SelectedCropll = (LinearLayout) findViewById(R.id.selectcropll);
		SelectedDatell = (LinearLayout) findViewById(R.id.selectdatell);
		try {

			KMDataStorage cv = new KMDataStorage(APMCNavActivityState1.this);
			Cursor crCursor = cv.generalQuery(
					"Select * FROM tblUser");

			// Copies the FARMER_ID column of the first tblUser row into GlobalVariables.FarmerID.
			// With no rows, the global keeps its previous value.
			if (crCursor != null && crCursor.getCount() > 0) {

				if (crCursor != null) {

					if (crCursor.getCount() > 0) {

						crCursor.moveToFirst();
						GlobalVariables.FarmerID = crCursor.getString(crCursor
										.getColumnIndex(GlobalVariables.FARMER_ID));
					}
				}
			}

			if (crCursor != null) {
				crCursor.close();
			}

			tvBack = (TextView) findViewById(R.id.tvBack);
			tvBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

		} catch (Exception ex) {

			
			ex.printStackTrace();
		}
		// Tapping the selected APMC or crop row just finishes, which returns to the screen that
		// launched this one to choose again.
		SelectedAPMCll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		SelectedCropll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		SelectDatetxt.setInputType(0);

		SelectedDatell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog = new DatePickerDialog(
						APMCNavActivityState1.this,
						new DatePickerDialog.OnDateSetListener() {
							public long days;

							@Override
							public void onDateSet(DatePicker view, int year,
												  int monthOfYear, int dayOfMonth) {

								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.ENGLISH);

								Calendar c1 = Calendar.getInstance();
								c1.set(year, monthOfYear, dayOfMonth);
								String toBeParseSelectedDateStr = sdf.format(c1
										.getTime());

								Calendar toBeParseCurDate = Calendar
										.getInstance();
								toBeParseCurDate.set(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
								String currentDateStr = sdf.format(c1.getTime());
								try {
									SimpleDateFormat curdatesdf = new SimpleDateFormat(
											"yyyy-MM-dd", Locale.ENGLISH);
									final Date curdate = new Date();
									currentdate1 = curdatesdf.format(curdate);
									final Date startDate = curdatesdf.parse(currentdate1);
									final String inActiveDate = toBeParseSelectedDateStr;
									final Date endDate = curdatesdf.parse(inActiveDate);
									// Future dates are rejected and reset to today
									if (endDate.compareTo(startDate) > 0) {
										long diff = endDate.getTime() - startDate.getTime();
										long seconds = diff / 1000;
										long minutes = seconds / 60;
										long hours = minutes / 60;
										days = hours / 24;
										long weeks = days / 7;
										if(days >0) {
											SelectDatetxt
													.setText(DateFormat(currentdate1));
											Toast.makeText(APMCNavActivityState1.this, getResources().getString(R.string.futuredate1), Toast.LENGTH_SHORT).show();
										}
										else {
											currentdate1 = inActiveDate;
											SelectDatetxt
													.setText(DateFormat(inActiveDate));
										}
									} else {
										SelectDatetxt
												.setText(DateFormat(inActiveDate));
										currentdate1 = inActiveDate;
									}
								} catch (Exception e) {
									// On a parse failure the error is only logged, and both
									// currentdate1 and the shown date stay unchanged.
									Log.e("",e.getLocalizedMessage()+"error");
								}
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();
			}
		});
		try {
			// Starting with today's date means the automatic first request asks for today's rates.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			currentdate1 = sdf1.format(new Date());
			SelectDatetxt.setText(DateFormat(currentdate1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SelectAPMCtxt.setText(selectedState.trim()+" > "+selectedDistrict.trim()+" > "+selectedAPMC.trim());
		SelectCroptxt.setText(selectedcrop.trim());
		GetRatesll = (TextView) findViewById(R.id.tvgetrates);
		GetRatesll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The toast appears only when all four names are empty. Otherwise a request is
					// sent only if all four ids differ from "-1" and a date is shown; in any other
					// case the tap does nothing.
					if (selectedState.equalsIgnoreCase("") && selectedDistrict.equalsIgnoreCase("") && selectedAPMC.equalsIgnoreCase("")&&
							selectedcrop.equalsIgnoreCase("")) {
						Toast.makeText(APMCNavActivityState1.this, "Select all fields first", Toast.LENGTH_SHORT).show();
					} else if (!stateId.equalsIgnoreCase("-1") && !cropId.equalsIgnoreCase("-1") &&!distId.equalsIgnoreCase("-1")&&!apmcId.equalsIgnoreCase("-1")&&!SelectDatetxt.getText().toString().equalsIgnoreCase("")) {
						// A cropId of "0" uses the R.string.paak label; any other id uses
						// R.string.date.
						if (!cropId.equalsIgnoreCase("0")) {
							label.setText(getApplicationContext().getResources().getString(R.string.date));
						}
						else
						{
							label.setText(getApplicationContext().getResources().getString(R.string.paak));
						}
						if (GlobalVariables.isNetworkConnection(APMCNavActivityState1.this)) {
							// executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in
							// parallel instead of queuing behind other AsyncTasks on the default
							// serial executor.
							AsyncSelectAPMCListByState avr = new AsyncSelectAPMCListByState();
							avr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							Toast.makeText(APMCNavActivityState1.this,
									getString(R.string.internet), Toast.LENGTH_SHORT)
									.show();

						}
					}
				} catch (Exception e) {
					Log.e("", e.getLocalizedMessage() + "error");
				}
			}
		});
		// Load the rates right away once the view is laid out
		GetRatesll.post(new Runnable() {
			@Override
			public void run() {
				// Because the post runs after the view is attached, onCreate finishes first and
				// the fields above are set before the click handler reads them.
				GetRatesll.performClick();
			}
		});
}
	/**
	 * Always in yyyy-MM-dd form, because it is the date string sent to the web service.
	 */
	private String currentdate1;
	private int mYear, mMonth, mDay;
	/**
	 * Shared parser for DateFormat. convertedDate keeps the result of the last parse.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.ENGLISH);
	Date convertedDate = new Date();

	// Converts a yyyy-MM-dd date into dd-MM-yyyy for display
	private String DateFormat(String d) throws ParseException {
		String valid;
		try {
			convertedDate = dateFormat.parse(d);
			SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy");
			valid = sdfnewformat.format(convertedDate);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
			valid = null;
		}
		return valid;
	}
	/**
	 * The progress dialog is shown on the UI thread, the web call runs in the background, and the
	 * list is bound back on the UI thread.
	 */
	public class AsyncSelectAPMCListByState extends AsyncTask<Void, Integer, String>
			{

				List<HashMap<String, String>> cvSelectAPMCListByStateCollection;
				private boolean isProb = false;
				@Override
				protected void onPreExecute() {

					// The dialog is kept in the activity field so onPostExecute can dismiss the
					// same instance.
					Dialog = new ProgressDialog(APMCNavActivityState1.this, R.style.ProgressHUD);
					GlobalVariables.ProgressDialogStatic(APMCNavActivityState1.this, Dialog, true,
							"Please Wait...");

				}

				@Override
				protected String doInBackground(Void... params) {

					try {
						 // The ids and currentdate1 are read at the moment this runs. A date
						 // picked while the request is in flight does not affect it.
						 cvSelectAPMCListByStateCollection = WebServices.SelectAPMCListByState(stateId, distId, apmcId, cropId, currentdate1);

					} catch (Exception e) {
						// Any exception leaves the collection null, which onPostExecute handles as
						// "no data".
						isProb = true;
						cvSelectAPMCListByStateCollection = null;
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					GlobalVariables.ProgressDialogStatic(APMCNavActivityState1.this, Dialog,
							false, "Please Wait...");

					list_grid = (ListView) findViewById(R.id.listAddCrop1);
					// Clearing the adapter first ensures rows from an earlier request do not stay
					// visible when this one returns nothing.
					list_grid.setAdapter(null);

					if (cvSelectAPMCListByStateCollection != null && cvSelectAPMCListByStateCollection.size() > 0) {

						NoDatatxt.setVisibility(View.GONE);
						conlist.setVisibility(View.VISIBLE);

						// The rows are also published through GlobalVariables, where code outside
						// this activity can read them.
						GlobalVariables.cvSelectAPMCListByStateCollection = cvSelectAPMCListByStateCollection;

						// cropId and apmcId must be numeric strings here, because Integer.parseInt
						// throws on anything else. "STATE" is passed to the adapter as its mode
						// argument.
						bindingDataGrid = new BinderDataAPMCNew(
								APMCNavActivityState1.this,
								cvSelectAPMCListByStateCollection,Integer.parseInt(cropId),Integer.parseInt(apmcId),"STATE");
						list_grid.setAdapter(bindingDataGrid);
						bindingDataGrid.notifyDataSetChanged();
						list_grid.invalidateViews();
						list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@SuppressLint("WrongConstant")
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							}
						});
					}else {

						list_grid.invalidateViews();
						NoDatatxt.setVisibility(View.VISIBLE);
						conlist.setVisibility(View.GONE);
						// Switch to the alternate host for the next request
						if (GlobalVariables.HOST_NAME.contains(".net")) {
							GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_IN;
						} else {
							GlobalVariables.HOST_NAME = GlobalVariables.HOST_NAME_NET;
						}
					}
				}
			}
	}
