/*
 * Holds process-wide shared state for the app as plain static fields, alongside a few helper
 * methods for connectivity, dialogs, toasts, bitmap conversion and copying the database file. Most
 * fields are key strings naming server operations, response-map keys, SQLite tables and columns,
 * so every screen spells them the same way. Others are mutable values and lists of string maps
 * that one screen fills and a later screen reads, so their contents depend on which code ran last.
 * The broadcast receiver writes isConnected, while isNetworkConnection asks the platform directly
 * on each call. The dialog helpers either open the store listing or restart at the login screen,
 * depending on the result string they are given.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GlobalVariables {


    /**
     * Together with licenseKey, these two strings look like a preference file name and the key
     * read from it; licenseKey is not final, so any code can change it.
     */
    public static final String licPref = "licPrefValue";
    public static String licenseKey = "licKey";

    /**
     * It starts as an empty list, so it can be iterated before anything has filled it. Most of the
     * collections declared further down start as null instead.
     */
    public static List<HashMap<String, String>> SoilHealthCardCollection = new ArrayList<HashMap<String, String>>();

    public static String Mobile = "";
    public static String Remark = "";
    public static int testi = 7;



    /**
     * Each base URL ends in "?op=", so a request URL is built by appending the operation name
     * directly, e.g. HOST_NAME + "Login".
     */
    public static String HOST_NAME_IN="https://host-b.example/Service.asmx?op=";
    public static String HOST_NAME_NET="https://host-a.example/Service.asmx?op=";

    /**
     * It starts equal to HOST_NAME_NET. Because it is not final, any code can point it at
     * HOST_NAME_IN or elsewhere at runtime, and every URL built afterwards follows that change.
     */
    public static String HOST_NAME = "https://host-a.example/Service.asmx?op=";
    /**
     * It starts as true and changes only when the receiver below gets a connectivity broadcast, so
     * before the first delivery it reports connected whatever the real state is.
     */
    public static boolean isConnected = true;
    public static int TIMEOUT = 9000;
    public static final int HTTP_STATUS_OK = 200;
    /**
     * Key names for complaint request and response maps. COMP_ADDRESS and COMP_ADD both hold
     * "Caddress", and COMP_DESC and COMP_COMPLAINDESCRIPTION both hold "ComplainDescription", so
     * each pair can be used interchangeably as a map key.
     */
    public static final String COMP_USERNAME = "Username";
    public static final String COMP_PASSWORD = "Password";
    public static final String COMP_TELEPHONENUMBER = "TelephoneNumber";
    public static final String COMP_MOBILENUMBER = "MobileNumber";
    public static final String COMP_ADDRESS="Caddress";
    public static final String COMP_CONTACT = "Contact";
    public static final String COMP_ADD = "Caddress";
    public static final String COMP_STATUS = "Status";
    public static final String COMP_ZONENAME = "ZoneName";
    public static final String COMP_DESC = "ComplainDescription";
    public static final String COMP_AREANAME = "AreaName";
    public static final String COMP_CITIZENNAME = "CitizenName";
    public static final String COMP_COMPLAINDESCRIPTION = "ComplainDescription";
    public static final String COMP_COMPLAINGENERATEDDATE = "ComplaingeneratedDate";
    public static final String COMP_COMPLAINNUMBER = "ComplainNumber";
    public static final String COMP_CATEGORYNAME = "CategoryName";
    public static final String COMP_DEPTNAME = "DeptName";
    public static final String COMP_WARDNUMBER = "WardNumber";
    public static final String COMP_CATEGORYNAMEG="CategoryNameG";
   public static final String COMP_SUBCATEGORYNAME="SubCategoryName";
    public static final String COMP_SUBCATEGORYNAMEG="SubCategoryNameG";
    public static final String COMP_CENSUSNUMBER="CensusNumber";
    public static final String COMP_SEARCHTEXT="SearchText";
    public static final String COMP_EMPCODE="EmpCode";
    public static final String COMP_Latitude="Latitude";
    public static final String COMP_Longitude="Longitude";
    public static final String COMP_COMPLAINID="ComplainID";
    public static final String COMP_ISCOMPLETE="isComplete";
    public static final String COMP_IMAGEID="ImageID";
    public static String complainID="";
    public static String categoryname = "";
    /**
     * Key names for up to five image payloads. Each one is matched by a mutable ImgData field
     * below that holds the value between screens and starts as an empty string.
     */
    public static final String COMP_Image="ImgData";
    public static final String COMP_Image1="ImgData1";
    public static final String COMP_Image2="ImgData2";
    public static final String COMP_Image3="ImgData3";
    public static final String COMP_Image4="ImgData4";
    public static String ImgData = "";
    public static String ImgData1 = "";
    public static String ImgData2 = "";
    public static String ImgData3 = "";
    public static String ImgData4 = "";
    /**
     * This evaluates to 1000, and startTime evaluates to 60 * 60 * 1000 = 3,600,000. startTime is
     * not final, so code that counts it down changes the shared value.
     */
    public static final long interval = 1 * 1000;
    public static long startTime = 60 * 60 * 1000;
    public static String currentSelectedCatName;
    public static String currentSelectedCatNameG;
    public static String currentSelectedCatId;
    public static String currentSelectedIcon;
    public static String currentSelectedIcon1;

    public static String RegNo = "";


    /**
     * Keys for fields in server responses and rows. Being non-final, they can be reassigned, which
     * would break every lookup that still expects the old spelling.
     */
    public static String ELIGIBILITY = "Eligilblity";
    public static String FARMER_NAME = "FarmerName";
    public static String REG_NUMBER = "RegistrationNumber";

    public static String SMS = "FinalLanguageSMS";
    public static String LANGUAGE = "FinalLanguageID";
    public static String SR_NO = "SrNo";
    public static String DATE = "Date";
    public static String DT1 = "dt1";
    public static String MSG = "Message";
    public static String MSGTYPE = "MsgType";
    public static String HI_TEMP = "HiTemp";
    public static String LOW_TEMP = "LowTemp";
    public static String MEDIAN = "Median";
    public static String FARMER_ID = "FarmerID";
    public static String FARMID = "FarmID";
    public static String CROPSID = "CropsID";
    public static String ACTIVE_DAYS = "ActiveDays";
    public static String DATE_DIFF1 = "DateDiff1";
    public static String FARMNAME = "FarmName";
    public static String CROPSNAME = "CropsName";
    public static String CROPSNAMEG = "CropsNameG";
    public static String CROPS_LEDGERID = "CropsLedgerID";
    public static String FARMER_Type_Id = "";

    public static String APMCNAME = "APMCName";
    public static String APMCNAMEG = "APMCNameG";
    public static String APMCID = "APMCID";
    public static String APMCSelected;
    public static String ComplainNumber = "";
    public static String SUNRISE = "Sunrise";
    public static String SUNSET = "Sunset";
    public static String HIRATE = "HighestRate";
    public static String LOWRATE = "LowestRate";
    public static String RATE_TYPE = "RateType";
    public static String RATE_TYPEG = "RateTypeG";
    public static String DATE_OF_RATE = "DateOfRate";
    public static String CLOUDCOVER = "CloudCover";
    public static String CLOUDDESC = "clouddesc";
    public static String CLOUDDESCG = "clouddescG";
    public static String WIND = "Wind";
    public static String WIND_DIRECTION = "WindDirection";
    public static String WIND_DIRECTIONG = "DirectionG";
    public static String DESCRIPTION = "Description";
    public static String WEATHERCOUNT="Weather";
    public static String APMCCOUNT="APMC";
    public static String ALERTSCOUNT="ALERTS";
    public static String NEWSCOUNT="News";
    public static String BASICSCOUNT="Basics";
    public static String GGRCCOUNT="GGRC";
    public static String DYNAMICBACKGROUND_IMG = "DynamicBackgrounds_Img";
    public static String DYNAMICBACKGROUND_NAME = "DynamicBackgrounds_Name";
    public static String IMG_URL = "imgURL";
    public static String EFFECTIVE_DATE = "EffectiveDate";
    public static String RAINQTY = "RainQty";
    public static String GROUPID = "groupid";
    public static String CHATGROUPNAME = "GroupName";
    public static String CHATGROUPID = "GroupID";
    public static String CHATMESSAGEID = "GroupMessageID";
    public static String CHATSENDERID = "SenderID";
    public static String CHATUSERNAME = "UName";
    public static String CHATDATE = "CreatedDate";
    public static String CHATFILENAME = "FileName";
    public static String CHATMEDIAFORMAT = "Format";
    public static String CHATAPPROVED = "Approved";
    public static String CHATGROUPNAME_E = "GroupNameE";
    public static String COUNT="Count";

    public static String CHATReplyofMessage = "ReplyofMessage";
    public static String CHATReplyofFormat = "ReplyofFormat";
    public static String CHATReplyofFileName = "ReplyofFileName";
    public static String CHATReplyOfMID = "ReplyOfMID";
    /**
     * Each soil nutrient has three keys: a numeric value, a message in one script, and a message
     * in the other script (the "_G" suffix).
     */
    public static String NAITROGENVALUE = "Nitrogen";
    public static String NAITROGENMESSAGE = "NGujlish";
    public static String NAITROGENMESSAGE_G = "NGujarati";
    public static String PHOSPHARASVALUE = "Phosphorus";
    public static String PHOSPHARASMESSAGE = "PGujlish";
    public static String PHOSPHARASMESSAGE_G = "PGujarati";
    public static String POTASHVALUE = "Potash";
    public static String POTASHMESSAGE = "KGujlish";
    public static String POTASHMESSAGE_G = "KGujarati";
    public static String SENDRIYAKARBANVALUE = "SendriyaKarban";
    public static String SENDRIYAKARBANMESSAGE = "SKGujlish";
    public static String SENDRIYAKARBANMESSAGE_G = "SKGujarati";
    public static String UpdateMsg = "";
    public static String UpdateMsgG = "";
    /**
     * SQLite table and column names used across the app's database code. They are final, so
     * renaming one here renames it at every use.
     */
    public static final String TABLE_WEATHER = "tblWeather";
    public static final String PROCESSS_STATUS_TABLE = "tblProcessStatus";
    public static final String PROCESS_ID = "Processid";
    public static final String PROCESS_NAME = "Processname";
    public static final String PROCESS_STATUS = "Status";
    public static final String PROCESS_DEFERRED = "Deferred";
    public static final String TABLE_COMPLAIN = "tblComplain";
    public static final String TABLE_AGRO = "tblAgro";
    public static final String TABLE_SUCCESSGATHA = "tblSuccess";
    public static final String TABLE_SUMMARY = "tblSummary";
    public static final String TABLE_APMC = "tblAPMC";
    public static final String TABLE_GUJAPMC = "tblGujAPMC";
    public static final String TABLE_CROPMANDI="tblCropMandi";
    public static final String TABLE_GUJCROP="tblGujCrop";
    public static final String TABLE_MSGS = "tblMSGS";
    public static final String TABLE_KRUSHIPOST = "tblKrushiPost";
    public static final String TABLE_APMCMANDI = "tblAPMCMandi";

    /**
     * These two ints encode a yes/no flag as 0 and 1.
     */
    public static final int Deferred_NO = 0;
    public static final int Deferred_YES = 1;
    public static String TABLE_ALERTS = "tblAlerts";
    public static String TABLE_BASICS = "tblBasics";
    public static String TABLE_GGRC = "tblGGRC";
    public static String TABLE_MSGCOUNT = "tblMsgCount";
    public static String TABLE_GROUPSCHATS = "tbl_GroupChat";
    public static String TABLE_DYNAMICBACKGROUNDS = "tbl_DynamicBackgrounds";
    public static String TABLE_CHATS = "tbl_Chats";
    public static String TABLE_KRUSHISALAH="tblKrushiSalah";
    public static String TABLE_SOILHEALTHCARD="tblSoilHealthCard";
     public static boolean expdaycheck;
    public static final String TAG = "APIDB";
    public static String FarmerID = "";
    public static String FarmerName = "";
    /**
     * DATABASE_VERSION is not final. Raising it makes an SQLiteOpenHelper built with it run its
     * upgrade path on next open. dbVersion and dbVersion_1 currently hold the same value.
     */
    public static final String DATABASE_NAME = "NVECDB.db";
    public static int DATABASE_VERSION  = 25;
    public static final int FirstProfileCreation_WaitingToChangeUserCredentials  = 1;
    public static final String FirstProfileCreation  = "FirstProfileCreation";
    public static final String VERSION_TABLE = "tblVersion";
    public static final String VERSION_NO = "VersionNo";
    public static final String dbVersion = "1.0";
    public static final String dbVersion_1= "1.0";

    public static final String DEVICES_TABLE = "tblDevices";
    public static final String DEVICES_FIELD_DEVICEID = "DeviceID";
    public static final String DEVICES_FIELD_TYPE= "Type";
    public static final String DEVICES_FIELD_SERVERSN = "ServerSN";
    public static final String DEVICES_FIELD_DEVICESN = "DeviceSN";

    /**
     * This constant is null, so any code that concatenates it gets the text "null", and any code
     * that dereferences it throws.
     */
    protected static final String RegisterDeviceForRLR_DeviceType = null;
    protected static final String RegisterDeviceForRLR_INPUT_DEVICE = "a";

    public static final String TABLE_USER = "tblUser";
    public static final String USER_ID = "Id";
    public static final String USER_NAME = "Name";
    public static final String USER_ADDRESS = "Address";
    public static final String USER_MOB = "Mobile";
    public static String USER_CONTACT_NO = "ContactNumber";
    public static final String USER_REG = "Register";
    public static final String USER_REGCROP = "RegisterCrop";
    public static String USER_REG_DATE = "RegistrationDate";
    public static String USER_EXP_DATE = "ExpiryDate";
    public static final String USER_DISTRICTNAME = "DistrictName";
    public static final String USER_DISTRICTNAMEG = "DistrictNameG";
    public static final String USER_TALUKANAME = "TalukaName";
    public static final String USER_TALUKANAMEG = "TalukaNameG";
    public static final String USER_VILLAGENAME = "VillageName";
    public static final String USER_VILLAGENAMEG = "VillageNameG";

    /**
     * USER_CROPNAME and USER_CROPID hold the same strings as CROPSNAME and CROPSID above, so user
     * rows and crop rows share these column keys.
     */
    public static final String USER_CROPNAME = "CropsName";
    public static final String USER_CROPNAMEG = "CropsNameG";
    public static final String USER_AGRIZONENAME = "ZoneName";
    public static final String USER_AGRIZONENAMEG = "ZoneNameG";
    public static final String USER_REMARK = "Remark";
    public static final String USER_DISTRICTID = "DistrictID";
    public static final String USER_TALUKAID = "TalukaID";
    public static final String USER_VILLAGEID = "VillageID";
    public static final String USER_CROPID = "CropsID";
    public static final String USER_AGRIZONEID = "AgriZoneID";
    public static final String USER_LANGUAGE = "FarmerLanguage";
    public static final String USER_TYPE_ID = "FarmerTypeID";
    public static int countLife=0;
    public static final String USER_REGNO = "RegisterNo";
    public static String deptName = "";
    public static String title1 = "";

    /**
     * These collections start as null and are assigned by whichever code loads the matching data.
     * A reader must check for null, or make sure the loading step ran first.
     */
    public static HashMap<String, String> DetailsData;
    public static List<HashMap<String, String>> CorpCollection;
    public static List<HashMap<String, String>> CorpMandiCollection;
    public static List<HashMap<String, String>> GUJCorpCollection;
    public static List<HashMap<String, String>> SubCategoryDataCollection;
    public static List<HashMap<String, String>> cvAPMCAPMCTable;
    public static List<HashMap<String, String>> cvAPMCCropTable;
    public static List<HashMap<String, String>> cvAPMCStateTable;
    public static List<HashMap<String, String>> cvAPMCDistTable;
    public static List<HashMap<String, String>> ViewDeptCollection;
    public static List<HashMap<String, String>> ViewAgencyByDistrictCollection;
    public static List<HashMap<String, String>> ViewAgencyDetailsCollection;
    public static List<HashMap<String, String>> ViewDeptDistCollection;
    public static List<HashMap<String, String>> AreaTableDataCollection;
    public static List<HashMap<String, String>> ViewFaqTableCollection;
    public static List<HashMap<String, String>> AreaEleWardByWardIDDataCollection;
    public static List<HashMap<String, String>> WardEleWardByAreaIDDataCollection;
    public static List<HashMap<String, String>> IrrigationTypeTableCollection;
    public static List<HashMap<String, String>> ViewAddNewCollection;
    public static List<HashMap<String, String>> ViewAddEditCollection;
    public static List<HashMap<String, String>> APMCTableTypeTableCollection;
    public static List<HashMap<String, String>> LoginCollection;
    public static List<HashMap<String, String>> RegisterFarmerCollection;
    public static String GenerateOTPCollection;
    public static List<HashMap<String, String>> MatchOTPCollection;
    public static List<HashMap<String, String>> CheckEligibilityForUpdateCollection;
    public static List<HashMap<String, String>> CheckSum;
    public static List<HashMap<String, String>> ViewAlertCollection;
    public static List<HashMap<String, String>> ViewSelectAPMCListByStateCollection;
    public static List<HashMap<String, String>> ViewWeatherCollection;
    public static List<HashMap<String, String>> DownloadCollection;
    public static List<HashMap<String, String>> ViewChatGroupCollection;
    public static List<HashMap<String, String>> ViewKrushiBasicsCollection;
    public static List<HashMap<String, String>> MiscellaneousCollection;
    public static List<HashMap<String, String>> ViewMessagesByGroupID_NewCollection;
    public static List<HashMap<String, String>> ViewLifeCycleCollection;
    public static List<HashMap<String, String>> ViewGGRCCollection;
    public static List<HashMap<String, String>> ViewVyaparDirectoryCollection;
    public static List<HashMap<String, String>> ViewKrushiDirectoryCollection;
    public static List<HashMap<String, String>> cv_StateMandi1Collection;
    public static List<HashMap<String, String>> cvSelectAPMCListByStateCollection;
    public static List<HashMap<String, String>> ViewSuccessCollection;

    public static List<HashMap<String, String>> cvGUJAPMCCollection;

    public static List<HashMap<String, String>> TrackerDetailDataCollectionOpen;

    public static List<HashMap<String, String>> ViewAgroCollection;
    public static List<HashMap<String, String>> AautoLoginCollection;
    public static List<HashMap<String, String>> PaytmStatusUpdateCollection;
    public static List<HashMap<String, String>> ViewSoilHealthCardsCollection;
    public static List<HashMap<String, String>> ViewDistrictCollection;
    public static List<HashMap<String, String>> TalukaDataCollection;
    public static List<HashMap<String, String>> VillageDataCollection;
    public static List<HashMap<String, String>> ViewAPMCCollection;
    public static List<HashMap<String, String>> ViewWeatherNewCollection;

    public static List<HashMap<String, String>> ViewAPMCNewCollection;

    public static List<HashMap<String, String>> feedsDataCollection;

    /**
     * Together with cvDistrictTable and arr below, it is one of the few collections created
     * eagerly, so it is never null unless reassigned.
     */
    public static List<HashMap<String, String>> cvz3CheckKhedutMitra = new ArrayList<HashMap<String, String>>();
    static List<HashMap<String, String>> WardDataCollection;
    public static List<HashMap<String, String>> detailFarmerCollection;




    public static final String INFO_TABLE="tblInfo";
    public static String deviceSN = "";
    public static String imei = "";

    /**
     * It is a non-static inner class, but a static final String constant is still allowed in it,
     * so GlobalVariables.DeviceType.Android is read without any instance.
     */
    public class DeviceType {

        public static final String Android = "Android";
    }



    /**
     * Answers from the platform's current active network on every call rather than from the cached
     * isConnected flag. It returns false when there is no active network at all, and otherwise
     * whatever isConnected() reports for it.
     */
    public static boolean isNetworkConnection(Context c){
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if(null != activeNetwork){
            return activeNetwork.isConnected();
        }
        else
            return false;
    }

    public static Bitmap currentBitmap;
    /**
     * It recomputes isConnected from the active network each time a broadcast is delivered. Both
     * log lines run before the assignment, so they print the previous value, not the new one.
     */
    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("BroadCast", "Is Connected =" + isConnected);
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            Log.i("BroadCastReceiver", "Connected =" + isConnected);

            // The null check comes first, so having no active network yields false instead of a
            // NullPointerException.
            isConnected = (activeNetwork != null && activeNetwork
                    .isConnected());

        }
    };
    /**
     * Session flags and the current selection are shared between screens. The booleans default to
     * false and the ints to 0 unless set here, e.g. cropCount starts at 1 and selectedLanguage at
     * 0.
     */
    public static boolean CheckOTP;
    public static String test = "222222";
    public static boolean DTVVerified;
    public static boolean OTPVerified;
    public static int setutoUpdate;
    public static boolean isFinish;
    public static boolean initialFlag = true;
    public static Double currentLatitude;
    public static Double currentLongitude;
    public static boolean isLocationCall = true;
    public static String CurrentAddress;
    public static boolean titlenamefor_dualcrop;
    public static boolean crops_skipped;
    public static boolean fromCropManagment;
    public static boolean isNotiEnable = true;
    protected static int currentIndexNoHome;
    public static boolean isUpgradeProcedure;
    public static int selectedLanguage = 0;
    public static int cropCount = 1;
    public static int cropNo;
    public static String currentSelectedDeptId="";
    public static String currentSelectedWardId = "";
    public static String currentSelectedEWardId = "";
    public static String currentSelectedEmpCode = "";
    public static String currentSelectedEmpId = "";
    public static String fromPage = "";
    public static String regdate = "";
    public static String expdate = "";
    public static String expmsgE="";
    public static String expmsgG="";
    public static boolean updateavail;

    public static int currentIndexNo;
    public static int scrollY;
    public static int countApmc=0;

    public static List<HashMap<String, String>> cvDistrictTable = new ArrayList<HashMap<String, String>>();
    public static ArrayList<String> arr = new ArrayList<String>();
    public static boolean paytm;

    /**
     * Static initializers run in textual order, so currentTime and df must be declared before
     * currentDate. currentDate is fixed once, when the class loads, in two-digit day, two-digit
     * month and four-digit year form joined by dashes, and is not refreshed if the app stays alive
     * past midnight.
     */
    static Date currentTime = Calendar.getInstance().getTime();
    static SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public static String currentDate= df.format(currentTime);
    public static long days;
    public static long daysEntry;
    public static boolean isEntryPeriodOver;

    /**
     * This is an instance field, so it is computed only when a GlobalVariables object is created,
     * and it uses the shared static formatter and the class-load time.
     */
    String formattedDate = df.format(currentTime);
    /**
     * Any status other than exactly 1 shows the failure icon and red text, so 0, 2 and -1 all
     * count as failure. The activity is used only to find the container passed to the inflater as
     * parent.
     */
    public static void showToast(Context context,Activity activity, int status, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id));
        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView1);
        TextView text = (TextView) layout.findViewById(R.id.textView1);
        if (status == 1) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.success));
            text.setTextColor(Color.parseColor("#54a846"));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.unsuccess));
            text.setTextColor(Color.parseColor("#e74c3c"));
        }
        text.setText(msg);

        // A Toast with a custom view must be given its view through setView before show, or show
        // fails.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Both calls only ask the runtime to finalize and collect. Nothing is guaranteed to be freed
     * when this returns.
     */
    public static void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Shows a non-cancelable dialog whose spinner is an animated GIF loaded by Glide. Any
     * exception is caught and logged, so a failure to show or find views never reaches the caller.
     * If isOTPVerified is null, unboxing it throws after the dialog is already shown; the catch
     * logs this and the dialog stays open.
     */
    public static void ProgressDialogStatic(Context context, ProgressDialog pDialog,
                                            Boolean isOTPVerified, String message) {
        try {
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(true);
            // The custom layout is set after show() because a ProgressDialog builds its own
            // default content when first shown, which would replace a layout set earlier.
            // findViewById below depends on this order.
            pDialog.show();
            pDialog.setContentView(R.layout.my_progress);
            pDialog.setCanceledOnTouchOutside(false);
            ImageView spinnerImageView = (ImageView) pDialog.findViewById(R.id.imageView_loading);
            spinnerImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.loadinggray).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(spinnerImageView);

            // a false flag only closes the dialog again
            if (!isOTPVerified) {
                pDialog.dismiss();
                spinnerImageView.clearAnimation();
            }
        } catch (Exception e) {
            Log.e("--catch global pd", "" + e.toString());
        }

    }

    /**
     * Copies the database file in chunks of up to 1024 bytes to NVECDB.backup under an Images
     * folder on external storage, creating the folder when it is missing. Both paths are fixed
     * strings, so the copy only works where those paths exist and are accessible.
     */
    public static void dumpDataBase() {
        FileInputStream fis = null;
        OutputStream output = null;
        try {
            fis = new FileInputStream(
                    "/data/data/ec.app.com.KrushiSMSSeva/databases/"
                            + GlobalVariables.DATABASE_NAME);
            File sdCardDirectory = new File("/sdcard/"+"Images");
            if (!sdCardDirectory.exists()) {
                sdCardDirectory.mkdirs();
            }
            output = new FileOutputStream(sdCardDirectory.getPath()
                    + "/NVECDB.backup");
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop. Only the first length bytes of
            // the buffer are written, so a last partial chunk is not padded.
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // These close again any stream the try block already closed; a second close on these
            // file streams has no effect. On the error path they close whichever streams were
            // opened, which may be only the input.
            closeQuietly(output);
            closeQuietly(fis);
        }

    }

    /**
     * A null argument, such as a stream that was never opened, is skipped. A failing close is
     * printed, not thrown, so it cannot hide an exception from the caller.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class DbBitmapUtility {

        /**
         * PNG is lossless, so the quality argument 0 is ignored and the bytes decode back to the
         * same pixels.
         */
        public static byte[] getBytes(Bitmap bitmap) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            return stream.toByteArray();
        }

        /**
         * decodeByteArray returns null for bytes it cannot decode, and a null array throws on
         * image.length, so callers must handle both.
         */
        public static Bitmap getImage(byte[] image) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }


    }

    /**
     * Because the dialog is non-cancelable, back and outside taps do nothing. The user must pick
     * Update, which opens the store listing with an ACTION_VIEW intent, or Later, whose empty
     * handler relies on the button closing the dialog by itself.
     */
    public static void showDialog(final Context c) {

        AlertDialog.Builder myAlert = new AlertDialog.Builder(c,R.style.MyDialogTheme1);
        myAlert.setTitle("Update.");
        myAlert.setMessage("A new version is available on Play store with new features please update to continue.");
        myAlert.setCancelable(false);
        myAlert.setPositiveButton("Update", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSeva");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                c.startActivity(intent);
            }

        });
        myAlert.setNegativeButton("Later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        myAlert.create().show();
    }

    /**
     * OK is the only button and the dialog cannot be cancelled, so every path out of it goes
     * through the result check. A null s is shown as the text "null" because of the string
     * concatenation.
     */
    public static void showDialogVersion(final Activity act, final Context c, String s, final String result) {

        AlertDialog.Builder myAlert = new AlertDialog.Builder(c,R.style.MyDialogTheme1);
        myAlert.setTitle("Update.");
        myAlert.setMessage(""+s);
        myAlert.setCancelable(false);
        myAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only "3" in any letter case sends the user to the store listing. Any other
                // value, e.g. "1" or "", restarts at LoginActivityNew and finishes act. A null
                // result throws when OK is pressed.
                if(result.equalsIgnoreCase("3"))
                {
                    Uri uri = Uri
                            .parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSeva");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    c.startActivity(intent);
                }
                else
                {
                    Intent intent= new Intent(c, LoginActivityNew.class);
                    c.startActivity(intent);
                    act.finish();
                }
            }

        });
        myAlert.create().show();
    }
    /**
     * Behaves the same as showDialogVersion, except that no title is set, so only the message and
     * the OK button appear.
     */
    public static void showDialogVersion1(final Activity act, final Context c, String s, final String result) {

        AlertDialog.Builder myAlert = new AlertDialog.Builder(c,R.style.MyDialogTheme1);
        myAlert.setMessage(""+s);
        myAlert.setCancelable(false);
        myAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As above, "3" in any case opens the store listing and keeps act alive. Every
                // other value starts LoginActivityNew and finishes act, so back does not return to
                // it.
                if(result.equalsIgnoreCase("3"))
                {
                    Uri uri = Uri
                            .parse("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSeva");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    c.startActivity(intent);
                }
                else
                {
                    Intent intent= new Intent(c, LoginActivityNew.class);
                    c.startActivity(intent);
                    act.finish();
                }
            }

        });
        myAlert.create().show();
    }

}
