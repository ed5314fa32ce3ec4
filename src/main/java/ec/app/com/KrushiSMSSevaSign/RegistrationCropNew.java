/*
 * Registers one crop for the farmer. onCreate applies the stored language, wires the form and,
 * when online, starts AsyncCorpData to fill the crop spinner. Picking a crop starts
 * AsyncAPMCTable, which loads the markets for that crop's life-cycle id and then starts
 * AsyncIrrigation to fill the irrigation spinner. The spinner listeners keep the chosen ids in the
 * str* fields. The submit handler checks those fields before AsyncRegisterCrop sends them. On
 * success AsyncDetail reloads the farmer's details, rewrites tblUser and navigates according to
 * GlobalVariables.fromPage, which also decides at creation which fields are shown and the value of
 * strcropforId.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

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

public class RegistrationCropNew extends Activity
{

	/**
	 * Sowing date in "yyyy-MM-dd hh:mm" form from the picker, or today's "yyyy-MM-dd" on APMC
	 * pages. An empty string means the picker rejected the date, and submit then shows vdate. Only
	 * the first ten characters are sent.
	 */
	String dateSend;
	Spinner spinnerCropName,spinnerIrrigation,spinner1Apmc,spinner2Apmc;
	EditText etSowingDate;
	/**
	 * Null until a crop is picked and "-1" after the placeholder is picked. Submit rejects null,
	 * "-1" and "0".
	 */
	String strCropId=null;
	/**
	 * Life-cycle id of the picked crop. It is the key for the market request and is also sent when
	 * registering.
	 */
	String strLifeCycleCropsID=null;
	/**
	 * Holds a market id, or null when a market list exists but no valid choice is made. It is "0"
	 * when the market service returned nothing and "-1" after a crop reset or an empty list. The
	 * same states apply to strAPMC2TableId.
	 */
	String strAPMC1TableId=null;
	String strAPMC2TableId=null;
	/**
	 * Set to "1" on the LC pages and "2" on the APMC pages. On any other page it stays "0", and
	 * submit then stops at the vsms message.
	 */
	String strcropforId="0";
	/**
	 * Forced to "1" on APMC pages, where the irrigation field is hidden. Otherwise it comes from
	 * the irrigation spinner, with "-1" for its placeholder.
	 */
	String strIrrigationId=null;
	String strAreaId=null;
	TextView tv,tvBack,txtSpinnerText,tvSubmit,tvSkip,txtCropSuggestion;
	/**
	 * countApmc and countLife are set by AsyncAPMCTable from the global counts.
	 */
	int mHour,mMinute,countApmc=0,countLife=0;
	/**
	 * Parallel lists. Each *Id list is index-aligned with its English list and its "G" list, and
	 * index 0 is the placeholder with id "-1", so a spinner position maps straight to an id. Each
	 * *Disp list points at either the English or the "G" list, depending on the locale.
	 */
	List<String> CropId,CropList,CropListG,CropListDisp,LifeCycleCropsID,IrrigationId,IrrigationList,IrrigationListG,IrrigationListDisp,AreaId,AreaList,AreaListG,AreaListDisp,smsId,smsList,smsListG,smsListDisp,APMCID,APMCName,APMCNameG,APMCNameDisp;

	/**
	 * Assigned on the AsyncAPMCTable worker thread. The APMC listeners use null here to tell a
	 * failed fetch (reset to "0") from a loaded list (reset to null).
	 */
	List<HashMap<String, String>> APMCTableTypeTableCollection;
	public ArrayAdapter dataAdapterCrop,dataAdapterIrrigation,dataAdapterArea,dataAdapterAPMCTable,dataAdapterSms;
	private KMDataStorage nvDataStorageObject;
	/**
	 * Result holder for checkTextLanguage, kept between calls.
	 */
	private boolean isEnglish = true;
	/**
	 * elapsedRealtime in milliseconds of the last submit tap that was accepted.
	 */
	private long lastClickTime = 0;
	/**
	 * Suggestion texts, index-aligned with CropId, with "-1" at position 0. A missing server value
	 * is stored as the text "null".
	 */
	private List<String> CropSuggestions;
	ArrayList<String> CropSuggestionsG;
	/**
	 * Progress dialog shared by AsyncCorpData and AsyncRegisterCrop. Each task creates a fresh one
	 * before showing it.
	 */
	ProgressDialog Dialog;
	/**
	 * App Indexing client. It is built at the end of onCreate, connected in onStart and
	 * disconnected in onStop.
	 */
	private GoogleApiClient client;

	/**
	 * Date-only parser used by DateFormat.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	Date convertedDate = new Date();

	/**
	 * Today's date, taken each time the picker opens and used as the picker's starting day.
	 */
	private int mYear, mMonth, mDay;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps this screen out of screenshots and blanks it in the recent-apps view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		nvDataStorageObject = new KMDataStorage(this);
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode

		// The saved language code defaults to 1 when it was never stored, so a fresh install
		// starts in Gujarati.
		GlobalVariables.selectedLanguage= pref.getInt("key_name", 1);

		// Code 1 loads the "gu" resources and code 8 loads "en". Any other code is resolved from
		// the FarmerLanguage column of tblUser instead.
		if(GlobalVariables.selectedLanguage==1){
			String languageToLoad  = "gu";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		}
		else if(GlobalVariables.selectedLanguage==8){
			String languageToLoad  = "en";
			Locale locale = new Locale(languageToLoad);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
		}
		else
		{

			// Only the first tblUser row is read. A stored language of 1 means Gujarati and any
			// other value means English. With no rows, the locale is left unchanged.
			Cursor cursor = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				GlobalVariables.selectedLanguage = Integer.parseInt(""+cursor.getString(cursor.getColumnIndex("FarmerLanguage")));


				if(GlobalVariables.selectedLanguage==1){
					String languageToLoad  = "gu";
					Locale locale = new Locale(languageToLoad);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				}
				else
				{
					String languageToLoad  = "en";
					Locale locale = new Locale(languageToLoad);
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getResources().updateConfiguration(config,
							getResources().getDisplayMetrics());
				}

			}
			if (cursor != null) cursor.close();

		}

		// The layout is inflated only after the configuration update, so its strings and the
		// R.string toasts come from the chosen language.
		setContentView(R.layout.registration_crop);
		TextView tvToll=(TextView) findViewById(R.id.tollfree);
		// Tapping the toll-free text asks for confirmation first. Only OK opens the dialer.
		tvToll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationCropNew.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				alertDialog.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_call));

				alertDialog.setTitle("Call 1800 000 0000 ?");

				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {

							}
						});


				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								// ACTION_VIEW on a tel: URI opens the dialer with the number
								// filled in rather than placing the call.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("tel:1800 000 0000"));
								// NEW_TASK is required because the intent starts from the
								// application context rather than from this activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(intent);
							}
						});




				alertDialog.create().show();

			}
		});

		 
		//Set Submit Button
		tvSubmit=(TextView)findViewById(R.id.tvSubmit);
		//Set Skip Button
		tvSkip=(TextView)findViewById(R.id.tvSkip);
		//Set Header Title
		tv=(TextView)findViewById(R.id.tv);
		//Set Sowing Data
		etSowingDate=(EditText)findViewById(R.id.etSowingDate);

		// RegNo and FarmerID from the first tblUser row go into globals. AsyncRegisterCrop sends
		// RegNo later.
		Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			GlobalVariables.RegNo = cursor.getString(cursor.getColumnIndex("RegisterNo"));
			GlobalVariables.FarmerID =  cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID));
		}
		if (cursor != null) cursor.close();
		LinearLayout apmc1=(LinearLayout)findViewById(R.id.apmc1);
		LinearLayout apmc2=(LinearLayout)findViewById(R.id.apmc2);

		// Every branch sets the same title. The only difference is that cropCount 1 hides Skip, so
		// the first crop cannot be skipped.
		if(GlobalVariables.cropCount==1){

			tv.setText(R.string.regcrop);
			tvSkip.setVisibility(View.GONE);

		}
		else if(GlobalVariables.cropCount==2){

			tv.setText(R.string.regcrop);
			tvSkip.setVisibility(View.VISIBLE);

		}
		else if(GlobalVariables.cropCount==3){

			tv.setText(R.string.regcrop);
			tvSkip.setVisibility(View.VISIBLE);
		}
		else
		{
			tv.setText(R.string.regcrop);
			tvSkip.setVisibility(View.VISIBLE);
		}
		// Input type 0 (TYPE_NULL) keeps the soft keyboard away, so the date can only come from
		// the picker.
		etSowingDate.setInputType(0);

		etSowingDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Process to get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datePickerDialog;
				datePickerDialog = new DatePickerDialog(RegistrationCropNew.this, new DatePickerDialog.OnDateSetListener() {

					public long days;

					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

						// The picked day is formatted together with the current time of day. For
						// example, a pick made at 3:40 pm gives "... 03:40", because "hh" is the
						// 12-hour field. Only the date part is sent.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
						Calendar calendar = Calendar.getInstance();
						calendar.set(year, monthOfYear, dayOfMonth);
						String currentDate = dateFormat.format(calendar.getTime());

						Calendar calc= Calendar.getInstance();
						calc.set(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));

						// dateSend is set before the range check. If parsing throws below,
						// dateSend keeps this value even though the field text is not updated.
						dateSend=dateFormat.format(calendar.getTime());

						try {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
							// Formatting and re-parsing through a date-only pattern moves both
							// values to midnight, so the difference counts whole days.
							Date currentDate1 = sdf.parse(sdf.format(new Date()));
							Date dateFrom = sdf.parse(sdf.format(calendar.getTime()));

							if(dateFrom.compareTo(currentDate1)>0)
							{

								long diff = dateFrom.getTime() - currentDate1.getTime();
								// Milliseconds are divided by 86,400,000 with integer division. A
								// day 200 days ahead gives 200, which is over 180 and is rejected.
								// A day 180 ahead is accepted.
								days = diff / (1000 * 60 * 60 * 24);
								long  weeks= days/7;

								// Sowing dates more than 180 days ahead are rejected
								if (days>180)
								{
									etSowingDate.setText("");
									dateSend="";

									Toast.makeText(RegistrationCropNew.this, R.string.futuredate, Toast.LENGTH_SHORT).show();

								}
								else{

									// The field shows dd-MM-yyyy, while dateSend keeps the
									// yyyy-MM-dd form the service receives.
									etSowingDate.setText(DateFormat(sdf.format(calendar.getTime())));
									dateSend=dateFormat.format(calendar.getTime());
								}

							}
							else {

								// Today and any past day are accepted with no lower limit.
								etSowingDate.setText(DateFormat(sdf.format(calendar.getTime())));
								dateSend=dateFormat.format(calendar.getTime());
							}

						} catch (Exception e) {
							// Failures are only logged. The text field keeps its previous content.
							Log.e("", e.getLocalizedMessage()+"error");

						}


					}

				}, mYear, mMonth, mDay);

				datePickerDialog.show();
			}
		});



		//Set Crop Name Data
		spinnerCropName=(Spinner)findViewById(R.id.spinnerCropName);
		//Set Crop Name Suggestion Data
		txtCropSuggestion=(TextView)findViewById(R.id.cropsuggestion);
		txtCropSuggestion.setTextColor(getResources().getColor(R.color.km_light_color));

		final ScrollView sv=(ScrollView) findViewById(R.id.scrollView3);

		// Posting runs the scroll after the first layout pass, when the ScrollView has its content
		// height, so the form opens at the top.
		sv.post(new Runnable() {

			@Override
			public void run() {
				sv.fullScroll(ScrollView.FOCUS_UP);

			}
		});

		LinearLayout llIrrigation=(LinearLayout)findViewById(R.id.irrigationll);
		LinearLayout llDate=(LinearLayout)findViewById(R.id.datell);

		//Set Irrigation Name Data
		spinnerIrrigation=(Spinner)findViewById(R.id.spinnerIrrigation);

		//Set APMC Name Data
		spinner1Apmc=(Spinner)findViewById(R.id.spinner1Apmc);
		spinner2Apmc=(Spinner)findViewById(R.id.spinner2Apmc);


		//Set Backward button
		tvBack=(TextView)findViewById(R.id.tvBack);

		// Today as yyyy-MM-dd. It stands in as the sowing date on APMC pages, where the date row
		// is hidden.
		GlobalVariables.currentDate = (new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));

		// fromPage decides whether the date and irrigation rows appear. The APMC pages hide both
		// and fill dateSend and strIrrigationId in advance so that submit passes those checks.
		if(GlobalVariables.fromPage.equals("HomeLC")){

			llDate.setVisibility(View.VISIBLE);
			llIrrigation.setVisibility(View.VISIBLE);


		}
		else if(GlobalVariables.fromPage.equals("HomeAPMC")){
			llDate.setVisibility(View.GONE);
			dateSend=GlobalVariables.currentDate;
			llIrrigation.setVisibility(View.GONE);
			strIrrigationId="1";


		}
		else if(GlobalVariables.fromPage.equals("CropMgtAPMC")){
			llDate.setVisibility(View.GONE);
			dateSend=GlobalVariables.currentDate;
			llIrrigation.setVisibility(View.GONE);

			strIrrigationId="1";



		}
		else
		{

			llDate.setVisibility(View.VISIBLE);
			llIrrigation.setVisibility(View.VISIBLE);
		}
		// Back is shown only when the screen was reached from crop management. Otherwise it is
		// invisible but still takes up its space.
		if (GlobalVariables.fromCropManagment) {
			tvBack.setVisibility(View.VISIBLE);
		}
		else
		{
			tvBack.setVisibility(View.INVISIBLE);
		}
		tvBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// fromPage values not listed here make Back do nothing.
				if(GlobalVariables.fromPage.equals("HomeLC")||GlobalVariables.fromPage.equals("HomeAPMC")){
					Intent intent = new Intent(RegistrationCropNew.this,HomeActivityNew.class);
					startActivity(intent);
					finish();
				}
				else if(GlobalVariables.fromPage.equals("CropMgtLC")||GlobalVariables.fromPage.equals("CropMgtAPMC")){

					Intent intent = new Intent(RegistrationCropNew.this,CropsManagementNewLC.class);
					startActivity(intent);
					finish();

				}

			}
		});

		//calling async to load crop details 
		if (GlobalVariables.isNetworkConnection(RegistrationCropNew.this))
		{
			new AsyncCorpData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		//Here I am using List Array for SMS IDs and List name (English and Gujarati)
		smsId = new ArrayList<String>();
		smsList = new ArrayList();
		smsListG = new ArrayList();
		smsListDisp = new ArrayList();


		smsList.add("-SMS no prakar Pasand karo-");
		smsListG.add("-SMS નો પ્રકાર પસંદ કરો-");
		smsId.add("-1");

		smsList.add("PAAK SALAH");
		smsListG.add("પાક સલાહ");
		smsId.add("1");

		smsList.add("APMC");
		smsListG.add("એપીએમસી");
		smsId.add("2");

		smsList.add("Bev (PAK SALAH,APMC)");
		smsListG.add("બેવ (પાક સલાહ,એપીએમસી)");
		smsId.add("3");


		//Here I am using a locale for English and Gujarati
		Locale locale = Locale.getDefault();
		Locale locale1 = new Locale("gu"); // Gujarati

		// Only the language part of the default locale is compared, so any Gujarati region variant
		// selects the Gujarati texts.
		if (locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()))
		{
			smsListDisp=smsListG;

		}
		else
		{
			smsListDisp=smsList;
		}
		//Here I am Using ArrayAdapter to set UI of Spinner (Text color and Background)
		dataAdapterSms = new ArrayAdapter(this,R.layout.spinner_layout_client,smsListDisp){

			@Override
			public View getDropDownView(int position, View convertView,ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
				txtSpinnerText.setTextColor(Color.parseColor("#000000"));
				txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
				return view;
			}
		};

		//Here I am Using setOnItemSelectedListener Selector to get Apmc name ID
		spinner1Apmc.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
									   int position, long l) {

				// An empty or missing APMCID means no market list has been built yet, so the
				// position cannot be mapped.
				if(APMCID!=null&&APMCID.size()>0)
				{
					if(!APMCID.get(position).equals("-1"))
					{
						strAPMC1TableId = APMCID.get(position);

						if(strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId))
						{

							Toast.makeText(RegistrationCropNew.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
							spinner1Apmc.setSelection(0);

							if(APMCTableTypeTableCollection==null)
							{
								strAPMC1TableId="0";
							}
							else
							{
								strAPMC1TableId=null;

							}

						}


					}
					else
					{
						if(APMCTableTypeTableCollection==null)
						{
							strAPMC1TableId="0";
						}
						else
						{
							strAPMC1TableId=null;

						}
					}
				}
				else
				{
					if(APMCTableTypeTableCollection==null)
					{
						strAPMC1TableId="0";
					}
					else
					{
						strAPMC1TableId=null;

					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});


		//Here I am Using setOnItemSelectedListener Selector to get Apmc 2 name ID
		spinner2Apmc.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
									   int position, long l) {

				if(APMCID!=null&&APMCID.size()>0)
				{
					if(!APMCID.get(position).equals("-1"))
					{
						strAPMC2TableId = APMCID.get(position);

						// Both ids are null-checked here. The first spinner needs no such check,
						// because equalsIgnoreCase returns false for a null argument.
						if(strAPMC1TableId!=null&&strAPMC2TableId!=null)
						{
							if(strAPMC1TableId.equalsIgnoreCase(strAPMC2TableId))
							{

								Toast.makeText(RegistrationCropNew.this, R.string.vselectdiff, Toast.LENGTH_LONG).show();
								spinner2Apmc.setSelection(0);

								if(APMCTableTypeTableCollection==null)
								{
									strAPMC2TableId="0";
								}
								else
								{
									strAPMC2TableId=null;

								}

							}

						}

					}
					else
					{
						if(APMCTableTypeTableCollection==null)
						{
							strAPMC2TableId="0";
						}
						else
						{
							strAPMC2TableId=null;

						}
					}
				}
				else
				{
					if(APMCTableTypeTableCollection==null)
					{
						strAPMC2TableId="0";
					}
					else
					{
						strAPMC2TableId=null;

					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// The page sets strcropforId. The LC pages hide both market spinners, and the APMC pages
		// show them.
		if(GlobalVariables.fromPage.equals("HomeLC")||GlobalVariables.fromPage.equals("CropMgtLC"))
		{

			strcropforId="1";
			apmc1.setVisibility(View.GONE);
			apmc2.setVisibility(View.GONE);
		}
		else if(GlobalVariables.fromPage.equals("HomeAPMC")||GlobalVariables.fromPage.equals("CropMgtAPMC"))
		{
			strcropforId="2";
			apmc1.setVisibility(View.VISIBLE);
			apmc2.setVisibility(View.VISIBLE);
		}

		// The checks run in a fixed order: crop, strcropforId, date, irrigation, then markets. The
		// first failure shows its toast and nothing is sent.
		tvSubmit.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("WrongConstant")
			@Override
			public void onClick(View v) {

				// Ignore repeated taps within two seconds
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				// Re-forced on every tap because choosing the crop placeholder sets
				// strIrrigationId to "-1", even though the irrigation row is hidden on APMC pages.
				if(GlobalVariables.fromPage.equals("HomeAPMC")||GlobalVariables.fromPage.equals("CropMgtAPMC"))
				{

					strIrrigationId="1";

				}

				// Offline, a tap does nothing and shows no message.
				if (GlobalVariables.isNetworkConnection(RegistrationCropNew.this))
				{

					if ((strCropId==null||strCropId.toString().equals("-1")||strCropId.toString().equals("0"))) {
						Toast.makeText(RegistrationCropNew.this, R.string.vcrop, Toast.LENGTH_LONG).show();
					}
					else
					{
						if ((strcropforId == null || strcropforId.toString().equals("-1")||strcropforId.toString().equals("0")))
						{
							Toast.makeText(RegistrationCropNew.this, R.string.vsms, Toast.LENGTH_LONG).show();
						}
						else
						{
							if (dateSend==null||dateSend.trim().length()<=0)
							{
								Toast.makeText(RegistrationCropNew.this, R.string.vdate, Toast.LENGTH_LONG).show();
							}
							else
							{
								if (spinnerIrrigation==null||strIrrigationId == null || strIrrigationId.toString().equals("-1"))
								{
									Toast.makeText(RegistrationCropNew.this, R.string.virr, Toast.LENGTH_LONG).show();
								}
								else
								{
									// For "2" the first market is always required. With exactly
									// one market in the fetched list the second is optional, and
									// missing ids are sent as "0". Otherwise the second must also
									// be a real id, which the listeners already keep different
									// from the first.
									if (strcropforId.toString().equalsIgnoreCase("2"))
									{
										if ((spinner1Apmc==null||strAPMC1TableId == null||strAPMC1TableId.toString().equals("-1")||strAPMC1TableId.toString().equals("0"))) {
											Toast.makeText(RegistrationCropNew.this, R.string.vap1, Toast.LENGTH_LONG).show();
										}
										else
										{
											if(APMCTableTypeTableCollection!=null&&APMCTableTypeTableCollection.size()==1)
											{


												if(strAPMC1TableId==null||strAPMC1TableId.equals(""))
												{
													strAPMC1TableId="0";
												}
												if(strAPMC2TableId==null||strAPMC2TableId.equals(""))
												{
													strAPMC2TableId="0";
												}
												new  AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

											}
											else
											{
												if ((spinner2Apmc==null||strAPMC2TableId == null||strAPMC2TableId.toString().equals("-1")||strAPMC2TableId.toString().equals("0"))) {
													Toast.makeText(RegistrationCropNew.this, R.string.vap2, Toast.LENGTH_LONG).show();
												}
												else
												{
													new  AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
												}
											}
										}
									}
									else if (strcropforId.toString().equalsIgnoreCase("3"))
									{
										if ((spinner1Apmc==null||strAPMC1TableId == null||strAPMC1TableId.toString().equals("-1")||strAPMC1TableId.toString().equals("0"))) {
											Toast.makeText(RegistrationCropNew.this, R.string.vap1, Toast.LENGTH_LONG).show();
										}
										else
										{
											if(APMCTableTypeTableCollection!=null&&APMCTableTypeTableCollection.size()==1)
											{


												if(strAPMC1TableId==null||strAPMC1TableId.equals(""))
												{
													strAPMC1TableId="0";
												}
												if(strAPMC2TableId==null||strAPMC2TableId.equals(""))
												{
													strAPMC2TableId="0";
												}
												new  AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

											}
											else
											{
												if ((spinner2Apmc==null||strAPMC2TableId == null||strAPMC2TableId.toString().equals("-1")||strAPMC2TableId.toString().equals("0"))) {
													Toast.makeText(RegistrationCropNew.this, R.string.vap2, Toast.LENGTH_LONG).show();
												}
												else
												{
													new  AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
												}
											}
										}
									}

									else
									{
										if(strAPMC1TableId==null||strAPMC1TableId.equals(""))
										{
											strAPMC1TableId="0";
										}
										if(strAPMC2TableId==null||strAPMC2TableId.equals(""))
										{
											strAPMC2TableId="0";
										}
										new  AsyncRegisterCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

									}
								}

							}
						}
					}

				}

			}
		});


		// Skip records the choice globally. From crop management it just closes and returns to the
		// previous screen, and otherwise it opens the home screen.
		tvSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalVariables.crops_skipped=true;

				if(GlobalVariables.fromCropManagment  ){

					finish();
				}
				else

				{
					Intent intent = new Intent(RegistrationCropNew.this,HomeActivityNew.class);
					startActivity(intent);
					finish();
				}

			}
		});

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	// Converts a yyyy-MM-dd date into dd-MM-yyyy for display
	private String DateFormat(String date) throws ParseException

	{
		// Stays null if the parse fails. A java.text.ParseException from parse is declared and
		// propagates to the caller, which is the date listener's catch block.
		String str = null;


		try
		{
			convertedDate = dateFormat.parse(date);
			// The same day is written as dd-MM-yyyy, so the year, month and day fields only change
			// order.
			str = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(convertedDate);
		}
		catch (android.net.ParseException e){
			e.printStackTrace();
		}



		return str;

	}

	//Here I am  Async for Irrigation List
	public class AsyncIrrigation extends AsyncTask<Void, Integer, String>
	{
		String currentWardName = null;
		String currentWardId = null;
		/**
		 * Filled on the worker thread and read in onPostExecute on the UI thread. It is null if
		 * the request threw.
		 */
		List<HashMap<String, String>> IrrigationTypeTableCollection;

		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{

				// This network call runs off the UI thread. Any exception leaves the collection
				// null, and the spinner then gets only its placeholder.
				IrrigationTypeTableCollection = WebServices.IrrigationTypeTable();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// The lists are rebuilt on every run, so each crop pick replaces the irrigation
				// choices instead of appending to them.
				IrrigationId = new ArrayList<String>();
				IrrigationList = new ArrayList();
				IrrigationListG = new ArrayList();
				IrrigationListDisp = new ArrayList();

				IrrigationId.add("-1");
				IrrigationList.add("-Sinchai pasand karo-");
				IrrigationListG.add("-સિંચાઈ પસંદ કરો-");


				if(IrrigationTypeTableCollection!=null&&IrrigationTypeTableCollection.size()>0)
				{
					// The global copy is updated only when the service returned rows, so an empty
					// or failed fetch leaves the previous global list in place.
					GlobalVariables.IrrigationTypeTableCollection = IrrigationTypeTableCollection;
					for (int k = 0; k < IrrigationTypeTableCollection.size(); k++)
					{
						// Concatenating with "" turns a missing map value into the text "null"
						// rather than throwing.
						IrrigationId.add(""+IrrigationTypeTableCollection.get(k).get("IrrigationID"));
						IrrigationList.add(""+IrrigationTypeTableCollection.get(k).get("IrrigationType"));
						IrrigationListG.add(""+IrrigationTypeTableCollection.get(k).get("IrrigationTypeG"));
					}
				}

				Locale locale = Locale.getDefault();
				Locale locale1 = new Locale("gu"); // Gujarati
				if (locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()))
				{
					IrrigationListDisp=IrrigationListG;

				}
				else
				{
					IrrigationListDisp=IrrigationList;
				}
				dataAdapterIrrigation = new ArrayAdapter(RegistrationCropNew.this,R.layout.spinner_layout_client,IrrigationListDisp){

					@Override
					public View getDropDownView(int position, View convertView,ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);
						txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
						txtSpinnerText.setTextColor(Color.parseColor("#000000"));
						txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
						return view;
					}
				};

				// A new adapter replaces the spinner's items. Its listener, set next, maps the
				// position back to the id at the same index.
				spinnerIrrigation.setAdapter(dataAdapterIrrigation);

				spinnerIrrigation.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@SuppressLint("WrongConstant")
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view,
											   int position, long l) {

						if(IrrigationId!=null&&IrrigationId.size()>0)
						{
							// A real choice is stored and the user is warned if the device is now
							// offline. The placeholder stores "-1", which submit rejects with
							// virr.
							if(!IrrigationId.get(position).equals("-1"))
							{
								strIrrigationId = IrrigationId.get(position);

								if ( ! GlobalVariables.isNetworkConnection(RegistrationCropNew.this))
								{
									Toast.makeText(RegistrationCropNew.this, R.string.internet, Toast.LENGTH_LONG).show();
								}

							}
							else
							{
								strIrrigationId = "-1";

							}
						}
						else
						{
							strIrrigationId = "-1";

						}


					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});


			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}
	//Here I am  Async for CropTable
	public class AsyncCorpData extends AsyncTask<Void, Integer, String>
	{
		/**
		 * Crop rows from the service. It stays null on failure.
		 */
		List<HashMap<String, String>> CorpCollection;

		protected void onPreExecute() {


			try
			{
				// The global crop list is cleared first, so it is null until this load finishes.
				GlobalVariables.CorpCollection = null;

				Dialog  = new ProgressDialog(RegistrationCropNew.this,R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(RegistrationCropNew.this, Dialog,true,"Please Wait...");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{

				CorpCollection = WebServices.CropTable();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result)
		{
			// The progress dialog is hidden before anything else. An empty or failed result shows
			// a toast, yet the spinner is still built with just the placeholder.
			GlobalVariables.ProgressDialogStatic(RegistrationCropNew.this, Dialog,false,"Please Wait...");
			if(CorpCollection==null||CorpCollection.size()==0)
			{
				Toast.makeText(RegistrationCropNew.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
			}

			try
			{
				GlobalVariables.CorpCollection = CorpCollection;
				CropId = new ArrayList<String>();
				CropList = new ArrayList();
				CropListG = new ArrayList();
				CropListDisp = new ArrayList();
				LifeCycleCropsID=new ArrayList();
				CropSuggestions=new ArrayList();
				CropSuggestionsG=new ArrayList();
				CropList.add("-Paak pasand karo-");
				CropListG.add("-પાક પસંદ કરો -");
				LifeCycleCropsID.add("-1");
				CropId.add("-1");

				// Suggestions get a "-1" at index 0 so they stay aligned with the crop
				// placeholder.
				CropSuggestionsG.add("-1");
				CropSuggestions.add("-1");


				if(GlobalVariables.CorpCollection !=null&& GlobalVariables.CorpCollection.size()>0)
				{
					for (int k = 0; k < GlobalVariables.CorpCollection .size(); k++)
					{
						// Each row adds its id, names, life-cycle id and both suggestions at the
						// same index. For example, the third row lands at position 3, after the
						// placeholder.
						CropId.add(""+ GlobalVariables.CorpCollection .get(k).get("CropsID"));
						CropList.add(""+ GlobalVariables.CorpCollection .get(k).get("CropsName"));
						CropListG.add(""+ GlobalVariables.CorpCollection .get(k).get("CropsNameG"));
						LifeCycleCropsID.add(""+GlobalVariables.CorpCollection .get(k).get("LifeCycleCropsID"));
						CropSuggestions.add(""+GlobalVariables.CorpCollection .get(k).get("SuggestionMsg"));
						CropSuggestionsG.add(""+GlobalVariables.CorpCollection .get(k).get("SuggestionMsgG"));

					}
				}

				//Here I am Using a locale for English and Gujarati and then call arrayapapter for set UI
				Locale locale = Locale.getDefault();
				Locale locale1 = new Locale("gu");
				if(locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()))
				{
					CropListDisp=CropListG;
				}
				else
				{
					CropListDisp=CropList;
				}

				dataAdapterCrop = new ArrayAdapter(RegistrationCropNew.this,R.layout.spinner_layout_client,CropListDisp){

					@Override
					public View getDropDownView(int position, View convertView,ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);
						txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
						txtSpinnerText.setTextColor(Color.parseColor("#000000"));
						txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
						return view;
					}
				};

				spinnerCropName.setAdapter(dataAdapterCrop);


				// Every crop pick first rebuilds both market spinners with only the placeholder.
				// This clears markets from the previous crop before AsyncAPMCTable fills them.
				spinnerCropName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@SuppressLint("WrongConstant")
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view,
											   int position, long l) {

						APMCID = new ArrayList<String>();
						APMCName = new ArrayList();
						APMCNameG = new ArrayList();
						APMCNameDisp = new ArrayList();
						APMCID.add("-1");
						APMCName.add("-APMC pasand karo-");
						APMCNameG.add("-એ પી એમ સી પસંદ કરો-");

						//Here I am Using Locale to set English and Gujarati Language
						Locale locale = Locale.getDefault();
						Locale locale1 = new Locale("gu"); // Gujarati
						if (locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()))
						{
							APMCNameDisp=APMCNameG;
						}
						else
						{
							APMCNameDisp=APMCName;
						}

						dataAdapterAPMCTable = new ArrayAdapter(RegistrationCropNew.this,R.layout.spinner_layout_client,APMCNameDisp){

							@Override
							public View getDropDownView(int position, View convertView,ViewGroup parent) {
								View view = super.getDropDownView(position, convertView, parent);
								txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
								txtSpinnerText.setTextColor(Color.parseColor("#000000"));
								txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
								return view;
							}
						};

						spinner1Apmc.setAdapter(dataAdapterAPMCTable);
						spinner2Apmc.setAdapter(dataAdapterAPMCTable);


						if(CropId!=null&&CropId.size()>0)
						{
							if(!CropId.get(position).equals("-1"))
							{
								strCropId = CropId.get(position);
								strLifeCycleCropsID=LifeCycleCropsID.get(position);
								//Here I am Using Locale to set English and Gujarati Language of Crop Suggestion
								Locale locale2 = Locale.getDefault();
								Locale locale3 = new Locale("gu"); // Gujarati
								if (locale2.getLanguage().equalsIgnoreCase(locale3.getLanguage()))
								{

									// The suggestion text is compared with "null" because missing
									// server values were stored as that text. Such a value clears
									// the suggestion line.
									if(CropSuggestionsG.get(position).equals("null"))
									{
										txtCropSuggestion.setText("");
									}
									else
									{
										txtCropSuggestion.setText(""+CropSuggestionsG.get(position));
									}
								}
								else
								{
									if(CropSuggestions.get(position).equals("null"))
									{
										txtCropSuggestion.setText("");
									}
									else
									{
										txtCropSuggestion.setText(""+CropSuggestions.get(position));
									}
								}


								if (GlobalVariables.isNetworkConnection(RegistrationCropNew.this))
								{
									// The serial executor runs market fetches one at a time in the
									// order crops were picked. Each fetch reads
									// strLifeCycleCropsID when it starts.
									new AsyncAPMCTable().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
								}
								else
								{
									Toast.makeText(RegistrationCropNew.this, R.string.internet, Toast.LENGTH_LONG).show();
								}

							}
							else
							{
								// Choosing the placeholder resets the crop, irrigation and both
								// market ids to "-1" and sets both market spinners back to
								// position 0.
								strCropId = "-1";
								strIrrigationId = "-1";
								strAPMC1TableId = "-1";
								strAPMC2TableId = "-1";
								spinner1Apmc.setSelection(0);
								spinner2Apmc.setSelection(0);
							}
						}
						else
						{
							strCropId = "-1";
							strIrrigationId = "-1";
							strAPMC1TableId = "-1";
							strAPMC2TableId = "-1";
							spinner1Apmc.setSelection(0);
							spinner2Apmc.setSelection(0);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	//Here I am  Async for APMCTYPE Table

	public class AsyncAPMCTable extends AsyncTask<Void, Integer, String>
	{
		String currentWardName = null;
		String currentWardId = null;


		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{

				// This network call runs on the worker thread with the life-cycle id current at
				// that moment. A null result marks both market ids as "0".
				APMCTableTypeTableCollection = WebServices.APMCTable(strLifeCycleCropsID);
				if(APMCTableTypeTableCollection==null)
				{
					strAPMC1TableId="0";
					strAPMC2TableId="0";

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		@SuppressLint({"ResourceAsColor", "WrongConstant"})
		@Override
		protected void onPostExecute(String result)
		{

			// The irrigation list is reloaded after each market fetch, so it is only filled once a
			// crop has been picked.
			new AsyncIrrigation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


			try
			{
				APMCID = new ArrayList<String>();
				APMCName = new ArrayList();
				APMCNameG = new ArrayList();
				APMCNameDisp = new ArrayList();
				APMCID.add("-1");
				APMCName.add("-APMC pasand karo-");
				APMCNameG.add("-એ પી એમ સી પસંદ કરો-");



				// Markets are appended after the placeholder at matching indexes. With no rows,
				// both ids become "0" and the spinners are set to position 0.
				if(APMCTableTypeTableCollection!=null&&APMCTableTypeTableCollection.size()>0)
				{
					GlobalVariables.APMCTableTypeTableCollection = APMCTableTypeTableCollection;
					for (int k = 0; k < APMCTableTypeTableCollection.size(); k++)
					{
						APMCID.add(""+APMCTableTypeTableCollection.get(k).get("APMCID"));
						APMCName.add(""+APMCTableTypeTableCollection.get(k).get("APMCName"));
						APMCNameG.add(""+APMCTableTypeTableCollection.get(k).get("APMCNameG"));
					}
				}
				else
				{
					strAPMC1TableId="0";
					strAPMC2TableId="0";
					spinner1Apmc.setSelection(0);
					spinner2Apmc.setSelection(0);

				}


				//Here I am Using Locale to set English and Gujarati Language
				Locale locale = Locale.getDefault();
				Locale locale1 = new Locale("gu");
				if (locale.getLanguage().equalsIgnoreCase(locale1.getLanguage()))
				{
					APMCNameDisp=APMCNameG;
				}
				else
				{
					APMCNameDisp=APMCName;
				}

				dataAdapterAPMCTable = new ArrayAdapter(RegistrationCropNew.this,R.layout.spinner_layout_client,APMCNameDisp){

					@Override
					public View getDropDownView(int position, View convertView,ViewGroup parent) {
						View view = super.getDropDownView(position, convertView, parent);
						txtSpinnerText = (TextView) view.findViewById(R.id.spinnerTarget);
						txtSpinnerText.setTextColor(Color.parseColor("#000000"));
						txtSpinnerText.setBackgroundColor(Color.parseColor("#FFFFFF"));
						return view;
					}
				};

				// Both spinners share one adapter, so they always offer the same markets, and the
				// listeners stop the same one from being picked twice.
				spinner1Apmc.setAdapter(dataAdapterAPMCTable);
				spinner2Apmc.setAdapter(dataAdapterAPMCTable);


				// The global counts decide whether the local counters are set or a limit toast is
				// shown. Example: a global countApmc of 2 shows apmc2v, but the spinners are still
				// enabled and submit is not blocked here.
				if(strcropforId.equalsIgnoreCase("2"))
				{
					if(GlobalVariables.countApmc<2)
					{
						countApmc=1;
						countLife=0;
					}
					else
					{
						Toast.makeText(RegistrationCropNew.this, R.string.apmc2v, Toast.LENGTH_LONG).show();
					}

					spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
					spinner1Apmc.setEnabled(true);
					spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
					spinner2Apmc.setEnabled(true);
				}
				else if(strcropforId.equalsIgnoreCase("1"))
				{
					if(GlobalVariables.countLife<2)
					{
						countLife=1;
						countApmc=0;

					}
					else
					{
						Toast.makeText(RegistrationCropNew.this, R.string.life2, Toast.LENGTH_LONG).show();
					}

					// For "1" the market spinners are greyed out and disabled, since submit does
					// not need markets then.
					spinner1Apmc.setBackgroundColor(getResources().getColor(R.color.LightGrey));
					spinner1Apmc.setEnabled(false);
					spinner2Apmc.setBackgroundColor(getResources().getColor(R.color.LightGrey));
					spinner2Apmc.setEnabled(false);
				}
				else if(strcropforId.equalsIgnoreCase("3"))
				{

					if(GlobalVariables.countApmc<2&&GlobalVariables.countLife<2 )
					{
						countApmc=1;
						countLife=1;
					}
					else
					{
						Toast.makeText(RegistrationCropNew.this, R.string.both2, Toast.LENGTH_LONG).show();
					}
					spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
					spinner1Apmc.setEnabled(true);
					spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
					spinner2Apmc.setEnabled(true);
				}

				// A list of size 1 holds only the placeholder, meaning no markets for this crop.
				// The spinners are then disabled and both ids set to "-1", so submit stops with
				// vap1.
				if(strcropforId.equalsIgnoreCase("2")||strcropforId.equalsIgnoreCase("3"))
				{
					if(APMCNameDisp.size()>1)
					{
						spinner1Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
						spinner1Apmc.setEnabled(true);
						spinner2Apmc.setBackgroundColor(Color.parseColor("#3B7302"));
						spinner2Apmc.setEnabled(true);

					}
					else
					{

						spinner1Apmc.setBackgroundColor(Color.parseColor("#555555"));
						spinner1Apmc.setEnabled(false);
						spinner2Apmc.setBackgroundColor(Color.parseColor("#555555"));
						spinner2Apmc.setEnabled(false);
						Toast.makeText(RegistrationCropNew.this, ""+getResources().getString(R.string.noapmcavailable), Toast.LENGTH_SHORT).show();
						strAPMC1TableId="-1";
						strAPMC2TableId="-1";
						spinner1Apmc.setSelection(0);
						spinner2Apmc.setSelection(0);

					}

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	//Here I am  Async for Register Corp

	public class AsyncRegisterCrop extends AsyncTask<Void, Integer, String>
	{
		String currentWardName = null;
		String currentWardId = null;
		/**
		 * Response rows. Only row 0's Result and MSG fields are read.
		 */
		List<HashMap<String, String>> RegisterCropCollection;

		protected void onPreExecute() {

			try
			{
				Dialog  = new ProgressDialog(RegistrationCropNew.this,R.style.ProgressHUD);
				GlobalVariables.ProgressDialogStatic(RegistrationCropNew.this, Dialog,true,"Please Wait...");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params)
		{
			try
			{
				// substring(0,10) keeps the yyyy-MM-dd part. A picked "… 03:40" value becomes its
				// date alone, and today's 10-character value on APMC pages is unchanged.
				RegisterCropCollection = WebServices.RegisterFarmerCrops1(GlobalVariables.RegNo,strCropId,strcropforId,dateSend.substring(0,10),strAPMC1TableId,strAPMC2TableId,strIrrigationId,"1","1","",strLifeCycleCropsID);



			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// The dialog is dismissed before checking the result, so it closes on both success
				// and failure.
				Dialog.dismiss();
				if(RegisterCropCollection==null||RegisterCropCollection.size()==0)
				{
					Toast.makeText(RegistrationCropNew.this, R.string.technical_error, Toast.LENGTH_SHORT).show();
				}
				if(RegisterCropCollection!=null&&RegisterCropCollection.size()>0)
				{


					// A Result greater than zero means success. The tblUser row whose Mobile
					// equals GlobalVariables.Mobile is then marked RegisterCrop=1 before the
					// details are reloaded. A non-numeric Result throws and is caught below, so no
					// message is shown.
					if(Integer.parseInt(RegisterCropCollection.get(0).get("Result"))>0)
					{
						GlobalVariables.dumpDataBase();
						Toast.makeText(RegistrationCropNew.this, RegisterCropCollection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
						ContentValues cvAcc = new ContentValues();
						cvAcc.put("RegisterCrop", "1");

						String _IdArr[] = new String[1];
						_IdArr[0] = GlobalVariables.Mobile;
						nvDataStorageObject.updateCV("tblUser", cvAcc, "Mobile=?", _IdArr);
						new AsyncDetail().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{

						// A Result of zero or less shows the server's own MSG, and the user stays
						// on the form.
						Toast.makeText(RegistrationCropNew.this, RegisterCropCollection.get(0).get("MSG"), Toast.LENGTH_LONG).show();
					}


				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	//Calling AsyncDetail for get registration detail

	public class AsyncDetail extends AsyncTask<Void, Integer, String> {

		/**
		 * Set when loading the details throws. It selects the failure branch in onPostExecute.
		 */
		private boolean isProb = false;

		protected void onPreExecute() {

			try

			{
				// The global details are cleared first, so a failed fetch cannot leave stale
				// details in place.
				GlobalVariables.detailFarmerCollection = null;

			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// RegNo is read again from tblUser before the details call.
				Cursor cursor = nvDataStorageObject.getAllData("tblUser", "", "");
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					GlobalVariables.RegNo = cursor.getString(cursor.getColumnIndex("RegisterNo"));
					GlobalVariables.FarmerID = cursor.getString(cursor.getColumnIndex(GlobalVariables.FARMER_ID));
				}
				if (cursor != null) cursor.close();
				GlobalVariables.detailFarmerCollection = WebServices.ViewDetails(GlobalVariables.RegNo);

			} catch (Exception e) {
				isProb = true;
				e.printStackTrace();

			}
			return null;
		}

		@SuppressLint("WrongConstant")
		@Override
		protected void onPostExecute(String result)
		{

			if (isProb)
			{
				Toast.makeText(RegistrationCropNew.this, R.string.technical_error, Toast.LENGTH_LONG).show();
				// Switch to the other host for the next attempt
				if(GlobalVariables.HOST_NAME.contains(".net"))
				{
					// A host containing ".net" is replaced by HOST_NAME_IN, and any other host by
					// HOST_NAME_NET, so repeated failures alternate between the two.
					GlobalVariables.HOST_NAME=GlobalVariables.HOST_NAME_IN;
				}
				else
				{
					GlobalVariables.HOST_NAME=GlobalVariables.HOST_NAME_NET;
				}
			}

			else if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() > 0)
			{


				// With exactly one detail row, RegisterCrop is stored as "0" and the Remark global
				// is refreshed. With more rows, RegisterCrop is "1" and Remark is only written to
				// the table.
				if (GlobalVariables.detailFarmerCollection != null && GlobalVariables.detailFarmerCollection.size() == 1) {

					ContentValues cv = new ContentValues();
					GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
					GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
					GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
					GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
					GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);


					cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
					cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
					cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
					cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
					cv.put("Register", "1");
					cv.put("RegisterCrop", "0");
					cv.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
					cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
					cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
					cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));


					cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
					cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
					cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
					cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
					cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
					cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
					cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
					cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
					cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));
					GlobalVariables.Remark = GlobalVariables.detailFarmerCollection.get(0).get("Remark");

					// tblUser is emptied and then given this one row, so it always holds exactly
					// the freshly loaded farmer after this step.
					nvDataStorageObject.deleteAllData("tblUser");
					nvDataStorageObject.insertData("tblUser", cv);

				} else {

					ContentValues cv = new ContentValues();
					GlobalVariables.selectedLanguage = Integer.parseInt(GlobalVariables.detailFarmerCollection.get(0).get("LanguageID"));
					GlobalVariables.regdate = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate");
					GlobalVariables.expdate = GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate");
					GlobalVariables.RegNo = GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber");
					GlobalVariables.FarmerID = GlobalVariables.detailFarmerCollection.get(0).get(GlobalVariables.FARMER_ID);


					cv.put("Name", GlobalVariables.detailFarmerCollection.get(0).get("FarmerName"));
					cv.put(GlobalVariables.FARMER_ID, GlobalVariables.FarmerID);
					cv.put("Mobile", GlobalVariables.detailFarmerCollection.get(0).get("ContactNumber"));
					cv.put("RegisterNo", GlobalVariables.detailFarmerCollection.get(0).get("RegistrationNumber"));
					cv.put("Register", "1");
					cv.put("RegisterCrop", "1");
					cv.put("FarmerLanguage", "" + GlobalVariables.selectedLanguage);
					cv.put("FarmerTypeID", GlobalVariables.detailFarmerCollection.get(0).get("FarmerTypeID"));
					cv.put(GlobalVariables.USER_REG_DATE, GlobalVariables.detailFarmerCollection.get(0).get("RegistrationDate"));
					cv.put(GlobalVariables.USER_EXP_DATE, GlobalVariables.detailFarmerCollection.get(0).get("ExpiryDate"));

					cv.put("VillageName", GlobalVariables.detailFarmerCollection.get(0).get("VillageName"));
					cv.put("DistrictName", GlobalVariables.detailFarmerCollection.get(0).get("DistrictName"));
					cv.put("TalukaName", GlobalVariables.detailFarmerCollection.get(0).get("TalukaName"));
					cv.put("VillageID", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
					cv.put("DistrictID", GlobalVariables.detailFarmerCollection.get(0).get("DistrictID"));
					cv.put("TalukaID", GlobalVariables.detailFarmerCollection.get(0).get("TalukaID"));
					cv.put("AgriZoneID", GlobalVariables.detailFarmerCollection.get(0).get("AgriZoneID"));
					cv.put("Address", GlobalVariables.detailFarmerCollection.get(0).get("Address"));
					cv.put("Remark", GlobalVariables.detailFarmerCollection.get(0).get("Remark"));

					nvDataStorageObject.deleteAllData("tblUser");
					nvDataStorageObject.insertData("tblUser", cv);
				}

				// The next screen depends on fromPage. Both crop-management pages go to
				// CropsManagementNewLC, and any other value leaves this screen open.
				if(GlobalVariables.fromPage.equals("HomeLC"))
				{
					Intent intent = new Intent(RegistrationCropNew.this,CropHome.class);
					startActivity(intent);
					finish();
				}
				else if(GlobalVariables.fromPage.equals("HomeAPMC"))
				{

					Intent intent = new Intent(RegistrationCropNew.this,ApmcHome.class);
					startActivity(intent);
					finish();
				}
				else if(GlobalVariables.fromPage.equals("CropMgtLC"))
				{

					Intent intent = new Intent(RegistrationCropNew.this,CropsManagementNewLC.class);
					startActivity(intent);
					finish();
				}
				else if(GlobalVariables.fromPage.equals("CropMgtAPMC"))
				{

					Intent intent = new Intent(RegistrationCropNew.this,CropsManagementNewLC.class);
					startActivity(intent);
					finish();
				}
			}
			else
			{
				// A null or empty detail list shows the technical error, and the user stays here.
				Toast.makeText(RegistrationCropNew.this, getString(R.string.technical_error), Toast.LENGTH_SHORT).show();

			}

		}
	}
	// Returns true when every character of the text is basic Latin
	public boolean checkTextLanguage(String text) {

		// An empty string skips the loop and returns the value left by the previous call, which
		// starts out as true.
		for (char ch : text.toCharArray())
		{
			if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN)
			{
				isEnglish = false;

				break;
			}
			else
			{
				isEnglish = true;
			}

		}
		return isEnglish;
	}

	/**
	 * Builds the view action that onStart and onStop report to App Indexing. A fresh equal object
	 * is built for each call.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("RegistrationCrop Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the view starts. onStop ends the view before
		// disconnecting, in the reverse order.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
	@Override
	public void onBackPressed() {
		// System Back follows the same routes as the on-screen Back. super.onBackPressed is never
		// called, so for any other fromPage the key does nothing.
		if(GlobalVariables.fromPage.equals("HomeLC")||GlobalVariables.fromPage.equals("HomeAPMC")){
			Intent intent = new Intent(RegistrationCropNew.this,HomeActivityNew.class);
			startActivity(intent);
			finish();
		}
		else if(GlobalVariables.fromPage.equals("CropMgtLC")||GlobalVariables.fromPage.equals("CropMgtAPMC")){
			Intent intent = new Intent(RegistrationCropNew.this,CropsManagementNewLC.class);
			startActivity(intent);
			finish();

		}
	}
}
