/*
 * Wraps each server operation the app uses in a static method that builds a ksoap2 SOAP 1.1
 * request, posts it to GlobalVariables.HOST_NAME with the operation name appended, and turns the
 * reply into plain Java values. Every request carries the Username and Password properties first
 * and then the operation's own parameters, some of which are read from GlobalVariables (Mobile,
 * RegNo, FarmerID, imei, FarmerName) rather than passed in. Most replies are walked from the
 * response through its diffgram and NewDataSet children into one HashMap per row, keyed by element
 * name, so callers get a list of maps, or null when that path is missing. A few operations return
 * the reply's text instead, and Upgrade acts on its reply by deleting the local database. Failures
 * in the network call and SOAP faults are printed rather than thrown, so callers learn of them
 * only through a null, empty or partial result.
 */
package ec.app.com.KrushiSMSSevaSign.WebServices;

import android.app.Activity;
import android.content.ContentValues;
import android.util.Log;

import ec.app.com.KrushiSMSSevaSign.GlobalVariables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import android.content.Context;
import java.util.Hashtable;
import java.util.Map;

/**
 * SOAP service names, actions, credential and timeout constants, together with
 * the OTP generation and matching calls.
 */
public class WebServices extends Activity {

    /**
     * Sent as the Username property by GenerateOTPCode and MatchOTPCode only. Every other method
     * puts its own string literal in that slot, so changing this field does not change what those
     * methods send.
     */
    public static final String Username = "YOUR_USERNAME";
    /**
     * Paired with Username and read by the same two OTP methods. The remaining methods pass
     * literal passwords of their own, so a credential change has to be made at each of those call
     * sites as well.
     */
    public static final String Password = "YOUR_PASSWORD";

    /**
     * Namespace of every request element in this class. Each SOAP_ACTION value is this namespace
     * with the operation name appended, so an action and its element differ only by that prefix.
     * Renaming an operation means changing both halves of its pair.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Operations are declared as SOAP_ACTION and METHOD_NAME pairs. METHOD_NAME names the request
     * element and is also appended to HOST_NAME to form the endpoint URL, while SOAP_ACTION goes
     * in the action header. Several methods below rebuild these strings as locals or literals
     * instead of reading the fields, so editing a field only reaches the methods that reference it
     * by name.
     */
    private static final String SOAP_ACTIONVyaparDirectoryCategory = NAMESPACE + "VyaparDirectoryCategory";
    private static final String METHOD_NAMEVyaparDirectoryCategory = "VyaparDirectoryCategory";
    private static final String SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka = NAMESPACE + "VyaparDirectoryCategoryByDistrictTaluka";
    private static final String METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka = "VyaparDirectoryCategoryByDistrictTaluka";
    private static final String SOAP_ACTIONVyaparDirectoryDistrict = NAMESPACE + "VyaparDirectoryDistrict";
    private static final String METHOD_NAMEVyaparDirectoryDistrict = "VyaparDirectoryDistrict";
    /**
     * This pair, like several further down, is a plain static field rather than a final one.
     * Nothing in this class assigns to any of them after initialisation, so within the class they
     * keep their initial text for every call.
     */
    private static String SOAP_ACTIONVyaparDirectoryTalukaByDistrictCategory = NAMESPACE + "VyaparDirectoryTalukaByDistrictCategory";
    private static String METHOD_NAMEVyaparDirectoryTalukaByDistrictCategory = "VyaparDirectoryTalukaByDistrictCategory";
    private static final String SOAP_ACTIONVyaparDirectoryDistrictByCategory = NAMESPACE + "VyaparDirectoryDistrictByCategory";
    private static final String METHOD_VyaparDirectoryDistrictByCategory = "VyaparDirectoryDistrictByCategory";
    private static final String SOAP_ACTIONVyaparDirectoryUpdate = NAMESPACE + "VyaparDirectoryUpdate";
    private static final String METHOD_NAMEVyaparDirectoryUpdate = "VyaparDirectoryUpdate";
    private static final String SOAP_ACTIONVyaparDirectoryInsert = NAMESPACE + "VyaparDirectoryInsert";
    private static final String METHOD_NAMEVyaparDirectoryInsert = "VyaparDirectoryInsert";
    private static final String SOAP_ACTIONVyaparDirectorybyFarmerReg = NAMESPACE + "VyaparDirectorybyFarmerReg";
    private static final String METHOD_NAMEVyaparDirectorybyFarmerReg = "VyaparDirectorybyFarmerReg";

    private static final String SOAP_ACTIONVyaparDirectorySearch1 = NAMESPACE + "VyaparDirectorySearch1";
    private static final String METHOD_NAMEVyaparDirectorySearch1 = "VyaparDirectorySearch1";
    /**
     * Transport timeout in milliseconds that most methods hand to HttpTransportSE: 100000 ms gives
     * a silent server 100 seconds before the call gives up.
     */
    public static final int TIMEOUT = 100000;
    /**
     * Doubled timeout, 200000 ms or 200 seconds. It is used by a_AFinalAllinOne_, UpdateFarmer_1,
     * RegisterFarmerCrops1, UpdateFarmerCrops1, ViewMessagesByGroupID_New and
     * GroupMessageInsert_NN; all other calls use TIMEOUT.
     */
    public static final int TIMEOUT_forReg = 200000;
    private static final String SOAP_ACTIONFaqTable = NAMESPACE + "FaqTable";
    private static final String METHOD_NAMEFaqTable = "FaqTable";
    private static final String SOAP_ACTIONViewKrushiLifeCycle = NAMESPACE + "ViewKrushiLifeCycle";
    private static final String METHOD_NAMEViewKrushiLifeCycle = "ViewKrushiLifeCycle";
    private static final String SOAP_ACTIONViewWeather = NAMESPACE + "ViewWeather";
    private static final String METHOD_NAMEViewWeather = "ViewWeather";
    private static final String SOAP_ACTIONViewAlert = NAMESPACE + "ViewAlert";
    private static final String METHOD_NAMEViewAlert = "ViewAlert";
    private static final String SOAP_ACTIONViewAgroSuccess = NAMESPACE + "ViewAgroSuccess";
    private static final String METHOD_NAMEViewAgroSuccess = "ViewAgroSuccess";
    private static final String SOAP_ACTIONViewKrushiBasics = NAMESPACE + "ViewKrushiBasics";
    private static final String METHOD_NAMEViewKrushiBasics = "ViewKrushiBasics";
    private static final String SOAP_ACTIONViewDetails = NAMESPACE + "ViewDetails";
    private static final String METHOD_NAMEViewDetails = "ViewDetails";
    private static final String SOAP_ACTIONFarmerCropsUpadateStatus = NAMESPACE + "FarmerCropsUpadateStatus";
    private static final String METHOD_NAMEFarmerCropsUpadateStatus = "FarmerCropsUpadateStatus";
    private static final String SOAP_ACTIONKrushiDirectorySearch1 = NAMESPACE + "KrushiDirectorySearch1";
    private static final String METHOD_NAMEKrushiDirectorySearch1 = "KrushiDirectorySearch1";
    private static final String SOAP_ACTIONKrushiDirectoryUpdate = NAMESPACE + "KrushiDirectoryUpdate";
    private static final String METHOD_NAMEKrushiDirectoryUpdate = "KrushiDirectoryUpdate";
    private static final String SOAP_ACTIONKrushiDirectoryInsert = NAMESPACE + "KrushiDirectoryInsert";
    private static final String METHOD_NAMEKrushiDirectoryInsert = "KrushiDirectoryInsert";
    private static final String SOAP_ACTIONKrushiDirectorybyFarmerReg = NAMESPACE + "KrushiDirectorybyFarmerReg";
    private static final String METHOD_NAMEKrushiDirectorybyFarmerReg = "KrushiDirectorybyFarmerReg";
    private static String SOAP_ACTIONKrushiDirectoryTalukaByDistrictDept = NAMESPACE + "KrushiDirectoryTalukaByDistrictDept";
    private static String METHOD_NAMEKrushiDirectoryTalukaByDistrictDept = "KrushiDirectoryTalukaByDistrictDept";
    private static final String SOAP_ACTIONKrushiDirectoryDeptByDistrictTaluka = NAMESPACE + "KrushiDirectoryDeptByDistrictTaluka";
    private static final String METHOD_NAMEKrushiDirectoryDeptByDistrictTaluka = "KrushiDirectoryDeptByDistrictTaluka";
    private static final String SOAP_ACTIONKrushiDirectoryDistrictByDept = NAMESPACE + "KrushiDirectoryDistrictByDept";
    private static final String METHOD_NAMEKrushiDirectoryDistrictByDept = "KrushiDirectoryDistrictByDept";
    private static final String SOAP_ACTIONKrushiDirectoryDept = NAMESPACE + "KrushiDirectoryDept";
    private static final String METHOD_NAMEKrushiDirectoryDept = "KrushiDirectoryDept";
    private static final String SOAP_ACTIONKrushiDirectoryDistrict = NAMESPACE + "KrushiDirectoryDistrict";
    private static final String METHOD_NAMEKrushiDirectoryDistrict = "KrushiDirectoryDistrict";
    /**
     * ViewWeather_New reads only the METHOD_NAME half of this pair, for its URL suffix. The
     * element name and action it sends come from local literals with the same text.
     */
    private static String SOAP_ACTIONViewWeather_New = NAMESPACE + "ViewWeather_New";
    private static String METHOD_NAMEViewWeather_New = "ViewWeather_New";
    private static final String SOAP_ACTIONCropTable = NAMESPACE + "CropTable";
    private static final String METHOD_NAMECropTable = "CropTable";
    private static final String SOAP_ACTIONUpdateFarmer_1 = NAMESPACE + "UpdateFarmer_1";
    private static final String METHOD_NAMEUpdateFarmer_1 = "UpdateFarmer_1";
    private static final String SOAP_ACTIONMiscellaneousTable = NAMESPACE + "MiscellaneousTable";
    private static final String METHOD_NAMEMiscellaneousTable = "MiscellaneousTable";
    private static final String SOAP_ACTIONIrrigationTypeTable = NAMESPACE + "IrrigationTypeTable";
    private static final String METHOD_NAMEIrrigationTypeTable = "IrrigationTypeTable";
    private static final String SOAP_ACTIONDownloadsTable = NAMESPACE + "DownloadsTable";
    private static final String METHOD_NAMEDownloadsTable = "DownloadsTable";
    private static final String SOAP_ACTIONDistrictTable = NAMESPACE + "DistrictTable";
    private static final String METHOD_NAMEDistrictTable = "DistrictTable";
    private static final String SOAP_ACTIONCheckEligibilityForUpdate = NAMESPACE + "CheckEligibilityForUpdate";
    private static final String METHOD_NAMECheckEligibilityForUpdate = "CheckEligibilityForUpdate";
    private static final String SOAP_ACTIONAautoLogin = NAMESPACE + "AautoLogin";
    private static final String METHOD_NAMEAautoLogin = "AautoLogin";
    private static final String METHOD_NAMEa_AFinalAllinOne_ = "a_AFinalAllinOne_";
    private static final String SOAP_ACTIONa_AFinalAllinOne_ = NAMESPACE + "a_AFinalAllinOne_";
    private static String SOAP_ACTIONKrushiDirectoryzTalukaByDistrict = NAMESPACE + "KrushiDirectoryzTalukaByDistrict";
    private static String METHOD_NAMEKrushiDirectoryzTalukaByDistrict = "KrushiDirectoryzTalukaByDistrict";
    private static String SOAP_ACTIONViewGroupByFarmerID_New1 = NAMESPACE + "ViewGroupByFarmerID_New1";
    private static String METHOD_NAMEViewGroupByFarmerID_New1 = "ViewGroupByFarmerID_New1";
    private static String SOAP_ACTIONViewMessagesByGroupID_New = NAMESPACE + "ViewMessagesByGroupID_New";
    private static String METHOD_NAMEViewMessagesByGroupID_New = "ViewMessagesByGroupID_New";
    private static String SOAP_ACTIONGroupMessageInsert_NN = NAMESPACE + "GroupMessageInsert_NN";
    private static String METHOD_NAMEGroupMessageInsert_NN = "GroupMessageInsert_NN";
    private static String SOAP_ACTIONFarmSelectByID = NAMESPACE + "FarmSelectByID";
    private static String METHOD_NAMEFarmSelectByID = "FarmSelectByID";

    private static String SOAP_ACTIONFarmInsert = NAMESPACE + "FarmInsert";
    private static String METHOD_NAMEFarmInsert = "FarmInsert";

    private static String SOAP_ACTIONFarmUpdate = NAMESPACE + "FarmUpdate";
    private static String METHOD_NAMEFarmUpdate = "FarmUpdate";
    private static String SOAP_ACTIONFarmDelete = NAMESPACE + "FarmDelete";
    private static String METHOD_NAMEFarmDelete = "FarmDelete";
    private static String SOAP_ACTIONFarmSelectByFarmerID_New = NAMESPACE + "FarmSelectByFarmerID_New";
    private static String METHOD_NAMEFarmSelectByFarmerID_New = "FarmSelectByFarmerID_New";
    private static String SOAP_ACTIONFarmSelectMessage = NAMESPACE + "FarmSelectMessage";
    private static String METHOD_NAMEFarmSelectMessage = "FarmSelectMessage";
    private static String SOAP_ACTIONTargetGroupInsert = NAMESPACE + "TargetGroupInsert";
    private static String METHOD_NAMETargetGroupInsert = "TargetGroupInsert";
    private static String SOAP_ACTIONKhatar_Calculation = NAMESPACE + "Khatar_Calculation";
    private static String METHOD_NAMEKhatar_Calculation = "Khatar_Calculation";
    private static String SOAP_ACTION_DistMandi1 = NAMESPACE + "_DistMandi1";
    private static String METHOD_NAME_DistMandi1 = "_DistMandi1";
    private static String SOAP_ACTION_APMCMandi1 = NAMESPACE + "_APMCMandi1";
    private static String METHOD_NAME_APMCMandi1 = "_APMCMandi1";
    private static String SOAP_ACTION_StateMandi1 = NAMESPACE + "_StateMandi1";
    private static String METHOD_NAME_StateMandi1 = "_StateMandi1";
    private static String SOAP_ACTIONVersionSelect = NAMESPACE + "VersionSelect";
    private static String METHOD_NAMEVersionSelect = "VersionSelect";
    private static String SOAP_ACTIONViewAPMC_New = NAMESPACE + "ViewAPMC_New";
    private static String METHOD_NAMEViewAPMC_New = "ViewAPMC_New";
    private static String SOAP_ACTIONVersionUpdate = NAMESPACE + "VersionUpdate";
    private static String METHOD_NAMEVersionUpdate = "VersionUpdate";
    private static String SOAP_ACTIONSelectAPMCListByState = NAMESPACE + "SelectAPMCListByState";
    private static String METHOD_NAMESelectAPMCListByState = "SelectAPMCListByState";
    private static String SOAP_ACTIONGujCropTable = NAMESPACE + "GujCropTable";
    private static String METHOD_NAMEGujCropTable = "GujCropTable";
    private static String SOAP_ACTIONGujAPMCTable = NAMESPACE + "GujAPMCTable";
    private static String METHOD_NAMEGujAPMCTable = "GujAPMCTable";
    private static String SOAP_ACTIONGujAPMCRate = NAMESPACE + "GujAPMCRate";
    private static String METHOD_NAMEGujAPMCRate = "GujAPMCRate";
    private static String SOAP_ACTIONAPMC_1 = NAMESPACE + "APMC_1";
    private static String METHOD_NAMEAPMC_1 = "APMC_1";
    private static String SOAP_ACTIONAPMC_2 = NAMESPACE + "APMC_2";
    private static String METHOD_NAMEAPMC_2 = "APMC_2";
    private static String SOAP_ACTIONAPMC_3 = NAMESPACE + "APMC_3";
    private static String METHOD_NAMEAPMC_3 = "APMC_3";
    private static final String SOAP_ACTIONCropMandi = NAMESPACE + "CropMandi";
    private static final String METHOD_NAMECropMandi = "CropMandi";
    private static final String SOAP_ACTIONAPMCTable = NAMESPACE + "APMCTable";
    private static final String METHOD_NAMEAPMCTable = "APMCTable";
    private static final String SOAP_ACTIONAPMCMandi = NAMESPACE + "APMCMandi";
    private static final String METHOD_NAMEAPMCMandi = "APMCMandi";
    private static final String SOAP_ACTIONMeasurementUnitTable = NAMESPACE + "MeasurementUnitTable";
    private static final String METHOD_NAMEMeasurementUnitTable = "MeasurementUnitTable";
    private static final String SOAP_ACTIONUpdateFarmerCrops1 = NAMESPACE + "UpdateFarmerCrops1";
    private static final String METHOD_NAMEUpdateFarmerCrops1 = "UpdateFarmerCrops1";
    private static final String SOAP_ACTIONRegisterFarmerCrops1 = NAMESPACE + "RegisterFarmerCrops1";
    private static final String METHOD_NAMERegisterFarmerCrops1 = "RegisterFarmerCrops1";
    private static final String SOAP_ACTIONTalukaTableByDistrictID = NAMESPACE + "TalukaTableByDistrictID";
    private static final String METHOD_NAMETalukaTableByDistrictID = "TalukaTableByDistrictID";
    /**
     * Despite DistrictID in the field names, this pair holds the VillageTableByTalukaID operation.
     * VillageTableByTalukaID builds the same strings as locals and does not read these fields.
     */
    private static final String SOAP_ACTIONVillageTableByDistrictID = NAMESPACE + "VillageTableByTalukaID";
    private static final String METHOD_NAMEVillageTableByDistrictID = "VillageTableByTalukaID";

    private static final String SOAP_ACTIONViewGGRC = NAMESPACE + "ViewGGRC";
    private static final String METHOD_NAMEViewGGRC = "ViewGGRC";
    private static final String SOAP_ACTIONSubmitSupportQuery = NAMESPACE + "SubmitSupportQuery";
    private static final String METHOD_NAMESubmitSupportQuery = "SubmitSupportQuery";
    /**
     * The OTP operations are reached under their prefixed names. GenerateOTPCode and MatchOTPCode
     * read these fields for the element name, the URL suffix and the action, so those three always
     * agree for these two methods.
     */
    private static final String METHOD_NAMEGenerateOTPCode = "z1GenerateOTPCode";
    private static final String SOAP_ACTIONGenerateOTPCode = NAMESPACE + "z1GenerateOTPCode";
    private static final String METHOD_NAMEMatchOTPCode = "z2MatchOTPCode";
    private static final String SOAP_ACTIONMatchOTPCode = NAMESPACE + "z2MatchOTPCode";

    /**
     * Requests an OTP for Mobileno and returns the reply as text, or null when no reply object
     * came back or the service answered with a fault. FarmerName and imei are read from
     * GlobalVariables when the request is built, so they must be set beforehand. The IMEICode
     * argument goes out as DeviceID, while GlobalVariables.imei goes out under the IEMI spelling.
     */
    public static String GenerateOTPCode(int langid, String IMEICode, String Mobileno) {

        String HOST_NAME = GlobalVariables.HOST_NAME;

        // The endpoint is HOST_NAME with the operation name concatenated directly. No separator is
        // inserted here, so any slash the URL needs must already end HOST_NAME.
        String Host = HOST_NAME + METHOD_NAMEGenerateOTPCode;

        String methodName = METHOD_NAMEGenerateOTPCode;
        String OTPreply = null;
        ContentValues values = new ContentValues();
        SoapObject soapReq = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // Every method in this class sets the dotNet flag before sending, which switches ksoap2 to
        // the serialization style that flag selects. Changing it in one method would change how
        // that method's parameters are written.
        envelope.dotNet = true;

        soapReq.addProperty("Username", Username);
        soapReq.addProperty("Password", Password);
        // The farmer name comes from global state rather than from an argument. If
        // GlobalVariables.FarmerName is still null, the property is added with a null value.
        soapReq.addProperty("FarmerName", GlobalVariables.FarmerName);
        soapReq.addProperty("Mobile", Mobileno);
        // LanguageID is added as an int here, whereas a_AFinalAllinOne_ sends its language as a
        // String built by concatenation.
        soapReq.addProperty("LanguageID", langid);
        // GlobalVariables.imei and the IMEICode argument are separate values: the global goes
        // under IEMI and the argument under DeviceID.
        soapReq.addProperty("IEMI", GlobalVariables.imei);
        soapReq.addProperty("DeviceID", IMEICode);

        envelope.setOutputSoapObject(soapReq);
        // A new transport and envelope are made on every call, so no connection object or parsed
        // reply is carried from one call to the next.
        HttpTransportSE httpTransport = new HttpTransportSE(Host, TIMEOUT);
        // With debug off, HttpTransportSE does not keep the raw request and reply text, so the
        // requestDump and responseDump log lines guarded below are skipped.
        httpTransport.debug = false;

        try {
            // The inner try catches only IOException from the network call, so execution continues
            // to the log line. Anything else thrown by call, such as a malformed reply, goes
            // straight to the outer catch.
            try {
                httpTransport.call(SOAP_ACTIONGenerateOTPCode, envelope);
                if (httpTransport.debug) {
                    Log.e("ws GenerateOTPCode", httpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Logs the parsed reply body. If no body was ever read, this line throws and the outer
            // catch prints that error instead. The response step below runs either way because it
            // has its own try.
            Log.e("ws GenerateOTPCode", "" + envelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }
        } catch (Exception e) {
            // Only the exception's toString reaches standard error; no stack trace is printed for
            // failures caught at this level.
            System.err.println(e.toString());
        }

        try {
            // The response is read after both earlier catches, so this step runs even when sending
            // failed. A fault sent back by the service is raised here as SoapFault and leaves
            // OTPreply at null.
            Object response = envelope.getResponse();

            // No response body when the call failed
            OTPreply = response != null ? response.toString() : null;

        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }

        // Callers must treat null as no usable reply. The text is returned unparsed, so any status
        // it encodes is for the caller to interpret.
        return OTPreply;
    }

    /**
     * Checks an OTP against the mobile number it was issued for. Returns one map per reply row,
     * holding whichever of Result and Msg the row carries. Returns null when the reply lacks the
     * diffgram or NewDataSet layer or the service faults, and an empty list when the data set has
     * no rows.
     */
    public static ArrayList MatchOTPCode(String otpcode, String Mobileno) {

        ArrayList<HashMap<String, String>> MatchOTPCodeList = null;
        String HOST_NAME = GlobalVariables.HOST_NAME;

        // The URL, element name and action all come from the z2 field pair, so this method stays
        // consistent if that pair changes.
        String Host = HOST_NAME + METHOD_NAMEMatchOTPCode;

        String methodName = METHOD_NAMEMatchOTPCode;

        SoapObject soapReq = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.dotNet = true;

        // This method and GenerateOTPCode are the only ones that send the shared Username and
        // Password fields.
        soapReq.addProperty("Username", Username);
        soapReq.addProperty("Password", Password);
        soapReq.addProperty("Mobile", Mobileno);
        // The code is sent as the String it arrived as; nothing trims it or checks its length
        // before sending.
        soapReq.addProperty("OTP", otpcode);

        envelope.setOutputSoapObject(soapReq);
        HttpTransportSE httpTransport = new HttpTransportSE(Host, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
                // The action header uses the matching SOAP_ACTION field, which keeps it in step
                // with the element name set above.
                httpTransport.call(SOAP_ACTIONMatchOTPCode, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DistrictTable", httpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws DistrictTable", "" + envelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }


        try {
            // The cast assumes the reply is a structured object. The walk goes from the response
            // to diffgram to NewDataSet, whose children are the rows, and any missing layer leaves
            // the list null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null && response.hasProperty("diffgram")) {
                SoapObject diffgram = (SoapObject) response.getProperty("diffgram");

                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
                    SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                    // The list is created only once NewDataSet is found and is sized to its row
                    // count, so zero rows return an empty list rather than null.
                    MatchOTPCodeList = new ArrayList<>(newDataSet.getPropertyCount());

                    for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                        HashMap<String, String> rowMap = new HashMap<String, String>();

                        // A null row still reaches the add below as an empty map, so the list
                        // length equals the row count.
                        SoapObject row = (SoapObject) newDataSet.getProperty(i);

                        if (row != null) {
                            // Fields are copied only when present. A row without Result yields a
                            // map without that key, so callers must check containsKey or handle a
                            // null from get.
                            if (row.hasProperty("Result"))
                                rowMap.put("Result", row.getProperty("Result").toString());

                            if (row.hasProperty("Msg"))
                                rowMap.put("Msg", row.getProperty("Msg").toString());
                        }

                        MatchOTPCodeList.add(rowMap);
                    }
                }
            }
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }

        // Null covers call failure, a fault and an unexpected reply shape alike. A returned list,
        // even one holding empty maps, means the data set was read.
        return MatchOTPCodeList;
    }




	
	/**
	 * Fetches the talukas of one district. Each row map may hold the taluka, district and agri
	 * zone IDs, each with a plain and a G-suffixed name. Only the fields present in the row are
	 * put, so any key can be missing.
	 */
	public static ArrayList TalukaTableByDistrictID(String DistrictID) {

		// The URL, element name and action are rebuilt from local literals with the same text as
		// the TalukaTableByDistrictID field pair, which this method does not read. A rename must
		// touch both places.
		String service_url=GlobalVariables.HOST_NAME+"TalukaTableByDistrictID";

		String METHOD_NAME = "TalukaTableByDistrictID";
		String SOAP_ACTION = "http://tempuri.org/TalukaTableByDistrictID";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		// The credentials here are literals, so changes to the Username and Password fields do not
		// reach this method.
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// DistrictID is passed through as a String. The client does no parsing or validation, so a
		// malformed ID is left for the service to reject.
		request.addProperty("DistrictID",DistrictID);
		

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				// The action is the local literal, matching the element name built from
				// METHOD_NAME above.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// This log line also runs after an IOException, since the inner catch lets execution
			// fall through. With no body parsed it throws, and the outer catch below prints that
			// error instead.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// arrList stays null unless the reply reaches NewDataSet. Null therefore signals a failed
		// call, a fault or an unexpected shape, while an empty list means the district had no
		// rows.
		ArrayList arrList = null;

		{

			try {
				// getResponse throws SoapFault when the service answered with a fault, and that is
				// the only exception the surrounding catch handles. A failing cast or field lookup
				// during the walk escapes to the caller.
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					// Each layer is checked with hasProperty before it is fetched, because
					// fetching a missing element by name throws instead of returning null.
					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								// The list is sized to the row count before the guard below, so it
								// already exists when the loop is skipped.
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// i is still zero here, so the condition reduces to there being at
								// least one row. For example, a data set with 0 rows skips the
								// loop and returns the empty list, and one with 3 rows yields 3
								// maps.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										// A fresh map for each row keeps the rows independent;
										// reusing one map would make every list entry the same
										// object.
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										// A null row is kept as an empty map so that list
										// positions still match row positions.
										if (value != null) {
											

											// Each field goes through toString, so IDs arrive as
											// text, not numbers. An element the reply sent as an
											// empty complex value prints as anyType{} rather than
											// as an empty string.
											if (value.hasProperty("TalukaID"))
												returndata
														.put("TalukaID", value
																.getProperty(
																		"TalukaID")
																.toString());

											if (value.hasProperty("TalukaNameG"))
												returndata
														.put("TalukaNameG", value
																.getProperty(
																		"TalukaNameG")
																.toString());
											
											if (value.hasProperty("TalukaName"))
												returndata
														.put("TalukaName", value
																.getProperty(
																		"TalukaName")
																.toString());
											
											if (value.hasProperty("DistrictID"))
												returndata
														.put("DistrictID", value
																.getProperty(
																		"DistrictID")
																.toString());
											
											if (value.hasProperty("DistrictNameG"))
												returndata
														.put("DistrictNameG", value
																.getProperty(
																		"DistrictNameG")
																.toString());
											
											if (value.hasProperty("DistrictName"))
												returndata
														.put("DistrictName", value
																.getProperty(
																		"DistrictName")
																.toString());
											
											if (value.hasProperty("AgriZoneID"))
												returndata
														.put("AgriZoneID", value
																.getProperty(
																		"AgriZoneID")
																.toString());
											
											if (value.hasProperty("ZoneNameG"))
												returndata
														.put("ZoneNameG", value
																.getProperty(
																		"ZoneNameG")
																.toString());
											
											if (value.hasProperty("ZoneName"))
												returndata
														.put("ZoneName", value
																.getProperty(
																		"ZoneName")
																.toString());
											
										}
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		// The list holds Map instances keyed by the reply's element names, such as TalukaID and
		// TalukaName; callers cast each entry back to a map.
		return arrList;
	}
	
	/**
	 * Lists the talukas for a district under a DeptName filter, one map per row with TalukaID,
	 * TalukaNameG and TalukaName when present. Returns null when the reply lacks its data set
	 * layer or faults, and an empty list when there are no rows.
	 */
	public static  ArrayList KrushiDirectoryTalukaByDistrictDept(String DistrictID,String DeptName) {
		
		// The URL suffix is a literal, while the element name below comes from the METHOD_NAME
		// field. Both must keep the same spelling for the endpoint and the element to agree.
		String service_url=GlobalVariables.HOST_NAME+"KrushiDirectoryTalukaByDistrictDept";
		
		SoapObject request_KrushiDirectoryTalukaByDistrictDept = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryTalukaByDistrictDept);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("Username", "YOUR_USERNAME");
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("Password", "YOUR_PASSWORD");
		// DeptName is added before DistrictID. ksoap2 writes properties in the order they are
		// added, so this is the order in the request, not the signature order.
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("DeptName", DeptName);
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("DistrictID", DistrictID);
		
		envelope.setOutputSoapObject(request_KrushiDirectoryTalukaByDistrictDept);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				// The action comes from the field pair, matching the element name taken from the
				// same pair.
				androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryTalukaByDistrictDept, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs even after an IOException; if no body was parsed it throws into the outer
			// catch.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// Stays null unless the walk reaches NewDataSet.
		ArrayList arrList = null;

		{

			try {
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								// Created at the row-count size before the zero-row guard, so a
								// reply with no rows still returns an empty list.
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// Same zero-row guard as TalukaTableByDistrictID: with i at zero,
								// the loop only starts when at least one row exists.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										// Null rows become empty maps, which keeps list positions
										// aligned with rows.
										if (value != null) {
											

											// Only the three taluka fields are read; other columns
											// the reply may carry are not copied.
											if (value.hasProperty("TalukaID"))
												returndata
														.put("TalukaID", value
																.getProperty(
																		"TalukaID")
																.toString());

											if (value.hasProperty("TalukaNameG"))
												returndata
														.put("TalukaNameG", value
																.getProperty(
																		"TalukaNameG")
																.toString());
											
											if (value.hasProperty("TalukaName"))
												returndata
														.put("TalukaName", value
																.getProperty(
																		"TalukaName")
																.toString());
											
											
										}
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		// Same return contract as TalukaTableByDistrictID, without the district and zone keys.
		return arrList;
		
	}
	
	/**
	 * Counterpart of KrushiDirectoryTalukaByDistrictDept, filtered by CategoryName instead of
	 * DeptName. Rows carry the same three taluka fields, and null and empty results mean the same
	 * things.
	 */
	public static  ArrayList VyaparDirectoryTalukaByDistrictCategory(String DistrictID,String CategoryName) {
		
		// The URL suffix is a literal, while the element and action come from the field pair, so
		// all three must spell the operation the same way.
		String service_url=GlobalVariables.HOST_NAME+"VyaparDirectoryTalukaByDistrictCategory";
		
		SoapObject request_VyaparDirectoryTalukaByDistrictCategory = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryTalukaByDistrictCategory);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("Username", "YOUR_USERNAME");
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("Password", "YOUR_PASSWORD");
		// CategoryName goes out before DistrictID, following the addProperty order.
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("CategoryName", CategoryName);
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("DistrictID", DistrictID);
		
		envelope.setOutputSoapObject(request_VyaparDirectoryTalukaByDistrictCategory);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				// The action comes from the field pair, matching the element name above.
				androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryTalukaByDistrictCategory, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// Null unless NewDataSet is reached.
		ArrayList arrList = null;

		{

			try {
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// With zero rows the guard skips the loop and the empty list
								// created above is returned.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// Only taluka fields are copied; other columns the
											// reply may carry are not.
											if (value.hasProperty("TalukaID"))
												returndata
														.put("TalukaID", value
																.getProperty(
																		"TalukaID")
																.toString());

											if (value.hasProperty("TalukaNameG"))
												returndata
														.put("TalukaNameG", value
																.getProperty(
																		"TalukaNameG")
																.toString());
											
											if (value.hasProperty("TalukaName"))
												returndata
														.put("TalukaName", value
																.getProperty(
																		"TalukaName")
																.toString());
											
											
										}
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		// Returns null, an empty list, or one map per row with up to three keys.
		return arrList;
		
	}
	/**
	 * Fetches rate rows filtered by state, district, APMC, crop and date. Each map can hold state
	 * and district names, APMC and crop names in two forms, DateOfRate, HighestRate, LowestRate
	 * and Median. The arguments are sent as given, and nothing is defaulted when one is null or
	 * empty.
	 */
	public static  ArrayList SelectAPMCListByState(String StateID,String DistrictID,String APMCID,String CropsID,String DateOfRate) {
		
		// The URL suffix is a literal; the element and action come from the SelectAPMCListByState
		// field pair.
		String service_url=GlobalVariables.HOST_NAME+"SelectAPMCListByState";
		
		SoapObject request_SelectAPMCListByState = new SoapObject("http://tempuri.org/", METHOD_NAMESelectAPMCListByState);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_SelectAPMCListByState.addProperty("Username", "YOUR_USERNAME");
		request_SelectAPMCListByState.addProperty("Password", "YOUR_PASSWORD");
		// Parameters go out in the order DistrictID, StateID, APMCID, CropsID, date, which differs
		// from the signature. ksoap2 writes them in addProperty order.
		request_SelectAPMCListByState.addProperty("DistrictID", DistrictID);
		request_SelectAPMCListByState.addProperty("StateID", StateID);
		request_SelectAPMCListByState.addProperty("APMCID", APMCID);
		request_SelectAPMCListByState.addProperty("CropsID", CropsID);
		// The date is sent under DateofRate with a lower-case o, while rows are read back under
		// DateOfRate. Each spelling belongs to its own side and must be kept as it is.
		request_SelectAPMCListByState.addProperty("DateofRate", DateOfRate);
		
		
		
		envelope.setOutputSoapObject(request_SelectAPMCListByState);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				androidHttpTransport.call(SOAP_ACTIONSelectAPMCListByState, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// Null unless the reply reaches NewDataSet.
		ArrayList arrList = null;

		{

			try {
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// Zero rows leave the list empty because this guard skips the
								// loop.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// Only names and rate values are read here, not the
											// reply's IDs; a caller that needs IDs must keep the
											// ones it sent.
											if (value.hasProperty("StateName"))
												returndata
														.put("StateName", value
																.getProperty(
																		"StateName")
																.toString());

											if (value.hasProperty("DistrictName"))
												returndata
														.put("DistrictName", value
																.getProperty(
																		"DistrictName")
																.toString());
											
											if (value.hasProperty("APMCName"))
												returndata
														.put("APMCName", value
																.getProperty(
																		"APMCName")
																.toString());
											
											if (value.hasProperty("APMCNameG"))
												returndata
														.put("APMCNameG", value
																.getProperty(
																		"APMCNameG")
																.toString());
											
											if (value.hasProperty("CropsName"))
												returndata
														.put("CropsName", value
																.getProperty(
																		"CropsName")
																.toString());
											
											if (value.hasProperty("CropsNameG"))
												returndata
														.put("CropsNameG", value
																.getProperty(
																		"CropsNameG")
																.toString());
											
											if (value.hasProperty("DateOfRate"))
												returndata
														.put("DateOfRate", value
																.getProperty(
																		"DateOfRate")
																.toString());
											
											// Rates stay as text; any numeric parsing or
											// comparison is left to the caller.
											if (value.hasProperty("HighestRate"))
												returndata
														.put("HighestRate", value
																.getProperty(
																		"HighestRate")
																.toString());
											
											if (value.hasProperty("LowestRate"))
												returndata
														.put("LowestRate", value
																.getProperty(
																		"LowestRate")
																.toString());
											
											// Median is copied under its reply name, like the
											// other rate fields.
											if (value.hasProperty("Median"))
												returndata
														.put("Median", value
																.getProperty(
																		"Median")
																.toString());
											
											
											
										}
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		// Callers get null for a failed call and an empty list when no rates match.
		return arrList;
		
	}
	/**
	 * Fetches the rate rows tied to GlobalVariables.RegNo. Each map can hold crop and APMC IDs and
	 * names, the date and rate fields, a group ID under the key held in GlobalVariables.GROUPID,
	 * and RateType in two forms. RegNo must be set before calling, since it is read when the
	 * request is built.
	 */
	public static  ArrayList ViewAPMC_New() {
		
		// The URL suffix is a literal; the element and action come from the ViewAPMC_New field
		// pair.
		String service_url=GlobalVariables.HOST_NAME+"ViewAPMC_New";
		
		SoapObject request_ViewAPMC_New = new SoapObject("http://tempuri.org/", METHOD_NAMEViewAPMC_New);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_ViewAPMC_New.addProperty("Username", "YOUR_USERNAME");
		request_ViewAPMC_New.addProperty("Password", "YOUR_PASSWORD");
		// RegNo is read from global state at call time; if it is still null, the property goes out
		// with a null value.
		request_ViewAPMC_New.addProperty("RegNo",GlobalVariables.RegNo);
		
		
		
		envelope.setOutputSoapObject(request_ViewAPMC_New);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				androidHttpTransport.call(SOAP_ACTIONViewAPMC_New, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// Null unless NewDataSet is reached.
		ArrayList arrList = null;

		{

			try {
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// i is zero, so this only checks that rows exist; zero rows return
								// the empty list already created.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									Hashtable<String, String> table= new Hashtable<String,String>();
									
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// Crop fields are copied first. Their order does not
											// matter, because the map is keyed by name.
											if (value.hasProperty("CropsID"))
												returndata
														.put("CropsID", value
																.getProperty(
																		"CropsID")
																.toString());

											if (value.hasProperty("CropsName"))
												returndata
														.put("CropsName", value
																.getProperty(
																		"CropsName")
																.toString());
											
											if (value.hasProperty("CropsNameG"))
												returndata
														.put("CropsNameG", value
																.getProperty(
																		"CropsNameG")
																.toString());
											
											// Older responses carry the APMC id as "APMC1A".
											if (value.hasProperty("APMCID"))
												returndata
														.put("APMCID", value
																.getProperty(
																		"APMCID")
																.toString());
											else if (value.hasProperty("APMC1A"))
											{
												
											    // Both spellings end under the single key APMCID, so
											    // callers never see an APMC1A key from this method.
											    // When a row has both, APMCID wins because the else
											    // branch is skipped.
											    returndata
												        .put("APMCID", value
														                       .getProperty(
																                            "APMC1A")
																                            .toString());
												
											}
											if (value.hasProperty("APMCName"))
												returndata
														.put("APMCName", value
																.getProperty(
																		"APMCName")
																.toString());
											
											if (value.hasProperty("APMCNameG"))
												returndata
														.put("APMCNameG", value
																.getProperty(
																		"APMCNameG")
																.toString());
											
											if (value.hasProperty("DateOfRate"))
												returndata
														.put("DateOfRate", value
																.getProperty(
																		"DateOfRate")
																.toString());
											
											if (value.hasProperty("HighestRate"))
												returndata
														.put("HighestRate", value
																.getProperty(
																		"HighestRate")
																.toString());
											
											if (value.hasProperty("LowestRate"))
												returndata
														.put("LowestRate", value
																.getProperty(
																		"LowestRate")
																.toString());
											
											if (value.hasProperty("Median"))
												returndata
														.put("Median", value
																.getProperty(
																		"Median")
																.toString());
											
									        // GlobalVariables.GROUPID is both the element name
									        // read and the map key written, so that constant must
									        // equal the column name in the reply.
									        if (value.hasProperty(GlobalVariables.GROUPID))
										returndata.put(GlobalVariables.GROUPID, value.getProperty(GlobalVariables.GROUPID).toString());

									        // RateType and RateTypeG are copied as text under
									        // their reply names.
									        if (value.hasProperty("RateType"))
												returndata.put("RateType", value.getProperty("RateType").toString());
											
									        if (value.hasProperty("RateTypeG"))
												returndata.put("RateTypeG", value.getProperty("RateTypeG").toString());
											
										}
										
										// Added even when the row was null, which keeps list
										// positions aligned with rows.
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		return arrList;
		
	}
	/**
	 * Fetches all districts with their agri zone, one map per row holding DistrictID, AgriZoneID
	 * and whichever plain and G-suffixed names are present. Sends no filter besides the
	 * credentials.
	 */
	public static  ArrayList DistrictTable() {
		
		// The URL, action and element name are local literals, not the DistrictTable field pair.
		String service_url=GlobalVariables.HOST_NAME+"DistrictTable";
		String SOAP_ACTION="http://tempuri.org/DistrictTable";
		String METHOD_NAME="DistrictTable";
		


		SoapObject request_DistrictTable = new SoapObject("http://tempuri.org/", METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_DistrictTable.addProperty("Username", "YOUR_USERNAME");
		request_DistrictTable.addProperty("Password", "YOUR_PASSWORD");
	
		envelope.setOutputSoapObject(request_DistrictTable);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, TIMEOUT);
		androidHttpTransport.debug = false;

		try {
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws DistrictTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also runs after an IOException; with no parsed body it throws into the outer catch.
			Log.e("ws DistrictTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

		// Null unless NewDataSet is reached.
		ArrayList arrList = null;

		{

			try {
				SoapObject root_response_xml = (SoapObject) envelope
						.getResponse();
				if (root_response_xml != null) {

					if (root_response_xml.hasProperty("diffgram")) {

						SoapObject diffgram_xml = (SoapObject) root_response_xml
								.getProperty("diffgram");

						if (diffgram_xml != null) {
							if (diffgram_xml.hasProperty("NewDataSet")) {

								SoapObject NewDataSet_xml = (SoapObject) diffgram_xml
										.getProperty("NewDataSet");
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// Zero rows skip the loop and return the empty list created above.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// Each column is copied only when present; a row
											// missing DistrictID still yields a map, just without
											// that key.
											if (value.hasProperty("DistrictID"))
												returndata
														.put("DistrictID", value
																.getProperty(
																		"DistrictID")
																.toString());

											if (value.hasProperty("DistrictNameG"))
												returndata
														.put("DistrictNameG", value
																.getProperty(
																		"DistrictNameG")
																.toString());
											
											if (value.hasProperty("DistrictName"))
												returndata
														.put("DistrictName", value
																.getProperty(
																		"DistrictName")
																.toString());
											
											if (value.hasProperty("AgriZoneID"))
												returndata
														.put("AgriZoneID", value
																.getProperty(
																		"AgriZoneID")
																.toString());
											
											if (value.hasProperty("ZoneNameG"))
												returndata
														.put("ZoneNameG", value
																.getProperty(
																		"ZoneNameG")
																.toString());
											
											if (value.hasProperty("ZoneName"))
												returndata
														.put("ZoneName", value
																.getProperty(
																		"ZoneName")
																.toString());
											
										}
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				f.printStackTrace();
			}
		}
		// Null for a failure or an unexpected shape, an empty list for zero districts.
		return arrList;
		
	}




    // list of village table by talukaID
    public static ArrayList VillageTableByTalukaID(String TalukaID) {

        // Fetches the villages of one taluka; each map can hold village, taluka and district IDs
        // with both name forms. Returns null when the reply lacks its data set layer or faults,
        // and an empty list for zero rows. Any null row is kept as an empty map.
        String SOAP_ACTION = "http://tempuri.org/VillageTableByTalukaID";
        String METHOD_NAME = "VillageTableByTalukaID";
        // The URL is HOST_NAME plus the local METHOD_NAME, whose text equals the method's name.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;
        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");

        // TalukaID is the only filter.
        so.addProperty("TalukaID", TalukaID);

        sse.setOutputSoapObject(so);
        // Uses the same 100-second TIMEOUT as the other lookups.
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    Log.e("ws VillageTable", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after an IOException as well; with no parsed body it throws into the outer
            // catch.
            Log.e("ws VillageTable", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // A SoapFault from getResponse skips the walk and leaves MainObList null.
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            // Created at the row-count size, so zero rows give an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            // getPropertyCount is read again on each pass. Nothing in the loop
                            // changes the data set, so the bound stays the same.
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    // The village fields come first, then the taluka and district
                                    // the village belongs to; each of them is optional per row.
                                    if (so1.hasProperty("VillageID")) {
                                        mHashMap.put("VillageID", so1.getProperty(
                                                "VillageID").toString());
                                    }
                                    if (so1.hasProperty("VillageNameG")) {
                                        mHashMap.put("VillageNameG", so1.getProperty(
                                                "VillageNameG").toString());
                                    }
                                    if (so1.hasProperty("VillageName")) {
                                        mHashMap.put("VillageName", so1.getProperty(
                                                "VillageName").toString());
                                    }
                                    if (so1.hasProperty("TalukaID")) {
                                        mHashMap.put("TalukaID", so1.getProperty(
                                                "TalukaID").toString());
                                    }
                                    if (so1.hasProperty("TalukaNameG")) {
                                        mHashMap.put("TalukaNameG", so1.getProperty(
                                                "TalukaNameG").toString());
                                    }
                                    if (so1.hasProperty("TalukaName")) {
                                        mHashMap.put("TalukaName", so1.getProperty(
                                                "TalukaName").toString());
                                    }
                                    if (so1.hasProperty("DistrictID")) {
                                        mHashMap.put("DistrictID", so1.getProperty(
                                                "DistrictID").toString());
                                    }
                                    if (so1.hasProperty("DistrictNameG")) {
                                        mHashMap.put("DistrictNameG", so1.getProperty(
                                                "DistrictNameG").toString());
                                    }
                                    if (so1.hasProperty("DistrictName")) {
                                        mHashMap.put("DistrictName", so1.getProperty(
                                                "DistrictName").toString());
                                    }

                                }
                                // Added outside the null check, so a null row still takes its slot
                                // as an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        return MainObList;
    }


    //list of  IrrigationTypeTable
    public static ArrayList IrrigationTypeTable() {

        // Fetches the irrigation types, each map holding IrrigationID, IrrigationTypeG and
        // IrrigationType when present. Returns null on a fault or an unexpected shape, and an
        // empty list when there are no rows.
        String SOAP_ACTION = "http://tempuri.org/IrrigationTypeTable";
        String METHOD_NAME = "IrrigationTypeTable";
        // The URL comes from HOST_NAME and the local method name.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");


        // Only the credentials are sent; the list is not filtered.
        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    Log.e("ws Irrigation", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after an IOException too, and throws into the outer catch if nothing was
            // parsed.
            Log.e("ws Irrigation", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // A fault here leaves MainObList null.
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            // Sized to the row count; zero rows give an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    // RegisterFarmerCrops1 and UpdateFarmerCrops1 send a parameter
                                    // under the same IrrigationID name.
                                    if (so1.hasProperty("IrrigationID")) {
                                        mHashMap.put("IrrigationID", so1.getProperty(
                                                "IrrigationID").toString());
                                    }
                                    if (so1.hasProperty("IrrigationTypeG")) {
                                        mHashMap.put("IrrigationTypeG", so1.getProperty(
                                                "IrrigationTypeG").toString());
                                    }
                                    if (so1.hasProperty("IrrigationType")) {
                                        mHashMap.put("IrrigationType", so1.getProperty(
                                                "IrrigationType").toString());
                                    }


                                }
                                // Null rows still add an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }

    //list of MeasurementUnitTable

    public static ArrayList MeasurementUnitTable() {

        // Fetches the measurement units with MeasurementUnitID, both unit name forms and
        // UnitEquivalentHecter. Values stay as the reply's text, so any conversion of an area
        // between units is left to callers.
        String SOAP_ACTION = "http://tempuri.org/MeasurementUnitTable";
        String METHOD_NAME = "MeasurementUnitTable";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        // Literal credentials, independent of the Username and Password fields.
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");


        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    Log.e("ws Measurement", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Measurement", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // A fault leaves MainObList null.
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            // Zero rows yield an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    // MeasurementUnitID matches the parameter name that
                                    // RegisterFarmerCrops1 and UpdateFarmerCrops1 send.
                                    if (so1.hasProperty("MeasurementUnitID")) {
                                        mHashMap.put("MeasurementUnitID", so1.getProperty(
                                                "MeasurementUnitID").toString());
                                    }
                                    if (so1.hasProperty("UnitNameG")) {
                                        mHashMap.put("UnitNameG", so1.getProperty(
                                                "UnitNameG").toString());
                                    }
                                    if (so1.hasProperty("UnitName")) {
                                        mHashMap.put("UnitName", so1.getProperty(
                                                "UnitName").toString());
                                    }
                                    // The key keeps the reply's own spelling,
                                    // UnitEquivalentHecter, and callers must use exactly that
                                    // spelling when reading the map.
                                    if (so1.hasProperty("UnitEquivalentHecter")) {
                                        mHashMap.put("UnitEquivalentHecter", so1.getProperty(
                                                "UnitEquivalentHecter").toString());
                                    }

                                }
                                // Null rows add an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }


    // webservice called for KrushiBasics
    public static ArrayList ViewKrushiBasics() {

        // Fetches message rows for the mobile number in GlobalVariables.Mobile, each map holding
        // SrNo, ActiveDays, ContactNumber, FinalLanguageSMS and EffectiveDate when present. Mobile
        // must be set first, because it is read when the request is built.
        String SOAP_ACTION = "http://tempuri.org/ViewKrushiBasics";
        String METHOD_NAME = "ViewKrushiBasics";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // Sent under MobileNumber, not under the Mobile name the OTP calls use.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);

        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    Log.e("ws Basics", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after an IOException too; with nothing parsed it throws into the outer catch.
            Log.e("ws Basics", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // A fault leaves the result null.
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    // Each of the five fields is optional per row.
                                    if (so1.hasProperty("SrNo")) {
                                        mHashMap.put("SrNo", so1.getProperty("SrNo")
                                                .toString());
                                    }
                                    if (so1.hasProperty("ActiveDays")) {
                                        mHashMap.put("ActiveDays", so1.getProperty(
                                                "ActiveDays").toString());
                                    }

                                    if (so1.hasProperty("ContactNumber")) {
                                        mHashMap.put("ContactNumber", so1.getProperty(
                                                "ContactNumber").toString());
                                    }

                                    if (so1.hasProperty("FinalLanguageSMS")) {
                                        mHashMap.put("FinalLanguageSMS", so1.getProperty(
                                                "FinalLanguageSMS").toString());
                                    }
                                    if (so1.hasProperty("EffectiveDate")) {
                                        mHashMap.put("EffectiveDate", so1.getProperty(
                                                "EffectiveDate").toString());
                                    }


                                }
                                // Null rows still add an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }


    //List of KrushiLifeCycle
    public static ArrayList ViewKrushiLifeCycle(String FarmerID) {

        // Fetches life cycle message rows for one FarmerID. Each map can hold CropsLedgerID, SrNo,
        // FarmerID, dt1, ContactNumber, DateDiff1, FinalLanguageSMS, URL1 and URL2. Returns null
        // on a fault or an unexpected shape, and an empty list for zero rows.
        String SOAP_ACTION = "http://tempuri.org/ViewKrushiLifeCycle";
        String METHOD_NAME = "ViewKrushiLifeCycle";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;
        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // The farmer comes from the argument here, unlike ViewKrushiBasics, which reads the mobile
        // number from global state.
        so.addProperty("FarmerID", FarmerID);

        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    Log.e("ws Basics", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Basics", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // A fault leaves MainObList null.
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    if (so1.hasProperty("CropsLedgerID")) {
                                        mHashMap.put("CropsLedgerID", so1.getProperty("CropsLedgerID")
                                                .toString());
                                    }
                                    if (so1.hasProperty("SrNo")) {
                                        mHashMap.put("SrNo", so1.getProperty(
                                                "SrNo").toString());
                                    }

                                    if (so1.hasProperty("FarmerID")) {
                                        mHashMap.put("FarmerID", so1.getProperty(
                                                "FarmerID").toString());
                                    }

                                    // dt1 and DateDiff1 are copied under their reply names without
                                    // any date parsing.
                                    if (so1.hasProperty("dt1")) {
                                        mHashMap.put("dt1", so1.getProperty(
                                                "dt1").toString());
                                    }
                                    if (so1.hasProperty("ContactNumber")) {
                                        mHashMap.put("ContactNumber", so1.getProperty(
                                                "ContactNumber").toString());
                                    }
                                    if (so1.hasProperty("DateDiff1")) {
                                        mHashMap.put("DateDiff1", so1.getProperty(
                                                "DateDiff1").toString());
                                    }
                                    if (so1.hasProperty("FinalLanguageSMS")) {
                                        mHashMap.put("FinalLanguageSMS", so1.getProperty(
                                                "FinalLanguageSMS").toString());
                                    }
                                    // URL1 and URL2 are kept as text; nothing here checks that
                                    // they are well formed.
                                    if (so1.hasProperty("URL1")) {
                                        mHashMap.put("URL1", so1.getProperty(
                                                "URL1").toString());
                                    }
                                    if (so1.hasProperty("URL2")) {
                                        mHashMap.put("URL2", so1.getProperty(
                                                "URL2").toString());
                                    }


                                }
                                // Null rows add an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }
    // webservice called for alerts
    public static ArrayList ViewAlert()
    {

        // Fetches alert rows for GlobalVariables.Mobile. Each map can hold FarmerID,
        // RegistrationNumber, FarmerName, ContactNumber, EffectiveDate, FinalLanguageSMS,
        // FinalLanguageID, URL1 and URL2.
        String SOAP_ACTION="http://tempuri.org/ViewAlert";
        String METHOD_NAME="ViewAlert";
        String URL= GlobalVariables.HOST_NAME+METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");

        // The mobile number comes from global state and is sent under MobileNumber.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);
        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if(ht.debug)
                {
                    Log.e("ws ViewAlert", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after an IOException too, throwing into the outer catch if no body was parsed.
            Log.e("ws ViewAlert", sse.bodyIn.toString());
            if(ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }



        try
        {   SoapObject soap = (SoapObject) sse.getResponse();
            if (soap!=null)
            {

                if(soap.hasProperty("diffgram"))
                {
                    SoapObject ob=(SoapObject) soap.getProperty("diffgram");
                    if(ob!=null)
                    {
                        if(ob.hasProperty("NewDataSet"))
                        {
                            SoapObject obNewDS=(SoapObject) ob.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            MainObList = new ArrayList<HashMap<String, String>>(obNewDS.getPropertyCount());
                            for (int i=0;i<obNewDS.getPropertyCount();i++)
                            {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1=(SoapObject)obNewDS.getProperty(i);
                                if(so1 !=null)
                                {
                                    if(so1.hasProperty("FarmerID"))
                                        mHashMap.put("FarmerID", so1.getProperty("FarmerID").toString());
                                    if(so1.hasProperty("RegistrationNumber"))
                                        mHashMap.put("RegistrationNumber", so1.getProperty("RegistrationNumber").toString());
                                    if(so1.hasProperty("FarmerName"))
                                        mHashMap.put("FarmerName", so1.getProperty("FarmerName").toString());
                                    if(so1.hasProperty("ContactNumber"))
                                        mHashMap.put("ContactNumber", so1.getProperty("ContactNumber").toString());
                                    if(so1.hasProperty("EffectiveDate"))
                                        mHashMap.put("EffectiveDate", so1.getProperty("EffectiveDate").toString());
                                    if(so1.hasProperty("FinalLanguageSMS"))
                                        mHashMap.put("FinalLanguageSMS", so1.getProperty("FinalLanguageSMS").toString());
                                    // FinalLanguageID is copied alongside FinalLanguageSMS under
                                    // its own key.
                                    if(so1.hasProperty("FinalLanguageID"))
                                        mHashMap.put("FinalLanguageID", so1.getProperty("FinalLanguageID").toString());

                                    if(so1.hasProperty("URL1"))
                                        mHashMap.put("URL1", so1.getProperty("URL1").toString());
                                    if(so1.hasProperty("URL2"))
                                        mHashMap.put("URL2", so1.getProperty("URL2").toString());

                                }
                                // A null row still adds an empty map here, unlike in ViewGGRC
                                // below.
                                MainObList.add(mHashMap);
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }

    // webservice called for GGRC
    public static ArrayList ViewGGRC()
    {

        // Fetches rows for GlobalVariables.Mobile with the same fields as ViewAlert but a
        // different rule for the list: a row is added only when it is not null and copying its
        // fields throws nothing.
        String SOAP_ACTION="http://tempuri.org/ViewGGRC";
        String METHOD_NAME="ViewGGRC";
        String URL=GlobalVariables.HOST_NAME+METHOD_NAME;
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // The mobile number comes from global state, under MobileNumber.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);
        sse.setOutputSoapObject(so);

        Log.e(" GGRC ",GlobalVariables.Mobile);

        HttpTransportSE ht = new HttpTransportSE(URL, TIMEOUT);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if(ht.debug)
                {
                    Log.e("ws ViewGGRC", ht.requestDump);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also reached after an IOException, throwing into the outer catch when nothing was
            // parsed.
            Log.e("ws ViewGGRC", sse.bodyIn.toString());
            if(ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try
        {   SoapObject soap = (SoapObject) sse.getResponse();
            if (soap!=null)
            {

                if(soap.hasProperty("diffgram"))
                {
                    SoapObject ob=(SoapObject) soap.getProperty("diffgram");
                    if(ob!=null)
                    {
                        if(ob.hasProperty("NewDataSet"))
                        {
                            SoapObject obNewDS=(SoapObject) ob.getProperty("NewDataSet");
                            // Because failed or null rows are not added, list positions may not
                            // match row positions here. For example, if rows 0 and 2 are fine and
                            // row 1 is null, the result is a two-element list.
                            MainObList = new ArrayList<HashMap<String, String>>(obNewDS.getPropertyCount());
                            for (int i=0;i<obNewDS.getPropertyCount();i++)
                            {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1=(SoapObject)obNewDS.getProperty(i);
                                try {
                                    // rows that are null or fail to parse are skipped
                                    if (so1 != null) {
                                        if (so1.hasProperty("FarmerID"))
                                            mHashMap.put("FarmerID", so1.getProperty("FarmerID").toString());
                                        if (so1.hasProperty("RegistrationNumber"))
                                            mHashMap.put("RegistrationNumber", so1.getProperty("RegistrationNumber").toString());
                                        if (so1.hasProperty("FarmerName"))
                                            mHashMap.put("FarmerName", so1.getProperty("FarmerName").toString());
                                        if (so1.hasProperty("ContactNumber"))
                                            mHashMap.put("ContactNumber", so1.getProperty("ContactNumber").toString());
                                        if (so1.hasProperty("FinalLanguageSMS"))
                                            mHashMap.put("FinalLanguageSMS", so1.getProperty("FinalLanguageSMS").toString());
                                        if (so1.hasProperty("FinalLanguageID"))
                                            mHashMap.put("FinalLanguageID", so1.getProperty("FinalLanguageID").toString());
                                        if (so1.hasProperty("EffectiveDate"))
                                            mHashMap.put("EffectiveDate", so1.getProperty("EffectiveDate").toString());
                                        if (so1.hasProperty("URL1"))
                                            mHashMap.put("URL1", so1.getProperty("URL1").toString());
                                        if (so1.hasProperty("URL2"))
                                            mHashMap.put("URL2", so1.getProperty("URL2").toString());
                                        // The add sits inside both the null check and the try, so
                                        // a map is added only after every present field was
                                        // copied.
                                        MainObList.add(mHashMap);
                                    }
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        return MainObList;
    }


    /**
     * Fetches weather rows for GlobalVariables.Mobile. Each map can hold ContactNumber, Date,
     * FinalLanguageSMS, HiTemp, LowTemp, Wind, WindDirection, DirectionG, Sunrise, Sunset, imgURL,
     * RainQty, CloudCover, both cloud descriptions, URL1 and URL2.
     */
    public static ArrayList ViewWeather() {
        ArrayList arrList = null;
        String URL = GlobalVariables.HOST_NAME + "ViewWeather";
        String METHOD_NAME = "ViewWeather";
        String SOAP_ACTION = "http://tempuri.org/ViewWeather";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        // This method sends its own credential literals, separate from those in the methods above
        // and from the Username and Password fields.
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // The mobile number is read from global state at call time.
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Weather",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after an IOException too.
            Log.e("ws Weather", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // Sized to the row count; zero rows give an empty list.
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                // Declared HashMap<Object, Object>, yet every key and value put in
                                // it is a String.
                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();
                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {

                                    if (row.hasProperty("ContactNumber")) {
                                        rowMap.put("ContactNumber", row.getProperty("ContactNumber").toString());
                                    }
                                    if (row.hasProperty("Date")) {
                                        rowMap.put("Date", row.getProperty("Date").toString());
                                    }
                                    if (row.hasProperty("FinalLanguageSMS")) {
                                        rowMap.put("FinalLanguageSMS", row.getProperty("FinalLanguageSMS").toString());
                                    }
                                    // Temperatures and rain stay as text, exactly as the reply
                                    // sends them; no units are converted.
                                    if (row.hasProperty("HiTemp")) {
                                        rowMap.put("HiTemp", row.getProperty("HiTemp").toString());
                                    }
                                    if (row.hasProperty("LowTemp")) {
                                        rowMap.put("LowTemp", row.getProperty("LowTemp").toString());
                                    }
                                    if (row.hasProperty("Wind")) {
                                        rowMap.put("Wind", row.getProperty("Wind").toString());
                                    }
                                    if (row.hasProperty("WindDirection")) {
                                        rowMap.put("WindDirection", row.getProperty("WindDirection").toString());
                                    }
                                    if (row.hasProperty("DirectionG")) {
                                        rowMap.put("DirectionG", row.getProperty("DirectionG").toString());
                                    }
                                    if (row.hasProperty("Sunrise")) {
                                        rowMap.put("Sunrise", row.getProperty("Sunrise").toString());
                                    }
                                    if (row.hasProperty("Sunset")) {
                                        rowMap.put("Sunset", row.getProperty("Sunset").toString());
                                    }
                                    if (row.hasProperty("imgURL")) {
                                        rowMap.put("imgURL", row.getProperty("imgURL").toString());
                                    }
                                    if (row.hasProperty("RainQty")) {
                                        rowMap.put("RainQty", row.getProperty("RainQty").toString());
                                    }
                                    if (row.hasProperty("CloudCover")) {
                                        rowMap.put("CloudCover", row.getProperty("CloudCover").toString());
                                    }
                                    if (row.hasProperty("clouddesc")) {
                                        rowMap.put("clouddesc", row.getProperty("clouddesc").toString());
                                    }
                                    if (row.hasProperty("clouddescG")) {
                                        rowMap.put("clouddescG", row.getProperty("clouddescG").toString());
                                    }
                                    if (row.hasProperty("URL1")) {
                                        rowMap.put("URL1", row.getProperty("URL1").toString());
                                    }
                                    if (row.hasProperty("URL2")) {
                                        rowMap.put("URL2", row.getProperty("URL2").toString());
                                    }

                                }

                                // Null rows still add an empty map.
                                arrList.add(rowMap);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Sends the same request as ViewWeather, but to the ViewWeather_New operation. The row maps
     * carry the same weather fields except URL1 and URL2.
     */
    public static ArrayList ViewWeather_New() {
        ArrayList arrList = null;
        // The URL suffix comes from the field, while METHOD_NAME and SOAP_ACTION on the next lines
        // are local literals with the same text.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEViewWeather_New;
        String METHOD_NAME = "ViewWeather_New";
        String SOAP_ACTION = "http://tempuri.org/ViewWeather_New";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // The mobile number comes from global state, under MobileNumber.
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Weather",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also reached after an IOException.
            Log.e("ws Weather", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                // Keys and values put here are all Strings, despite the Object
                                // type parameters.
                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();

                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {

                                    if (row.hasProperty("ContactNumber")) {
                                        rowMap.put("ContactNumber", row.getProperty("ContactNumber").toString());
                                    }
                                    if (row.hasProperty("Date")) {
                                        rowMap.put("Date", row.getProperty("Date").toString());
                                    }
                                    if (row.hasProperty("FinalLanguageSMS")) {
                                        rowMap.put("FinalLanguageSMS", row.getProperty("FinalLanguageSMS").toString());
                                    }
                                    if (row.hasProperty("HiTemp")) {
                                        rowMap.put("HiTemp", row.getProperty("HiTemp").toString());
                                    }
                                    if (row.hasProperty("LowTemp")) {
                                        rowMap.put("LowTemp", row.getProperty("LowTemp").toString());
                                    }
                                    if (row.hasProperty("RainQty")) {
                                        rowMap.put("RainQty", row.getProperty("RainQty").toString());
                                    }
                                    if (row.hasProperty("Wind")) {
                                        rowMap.put("Wind", row.getProperty("Wind").toString());
                                    }
                                    if (row.hasProperty("WindDirection")) {
                                        rowMap.put("WindDirection", row.getProperty("WindDirection").toString());
                                    }
                                    if (row.hasProperty("DirectionG")) {
                                        rowMap.put("DirectionG", row.getProperty("DirectionG").toString());
                                    }
                                    if (row.hasProperty("Sunrise")) {
                                        rowMap.put("Sunrise", row.getProperty("Sunrise").toString());
                                    }
                                    if (row.hasProperty("Sunset")) {
                                        rowMap.put("Sunset", row.getProperty("Sunset").toString());
                                    }
                                    if (row.hasProperty("imgURL")) {
                                        rowMap.put("imgURL", row.getProperty("imgURL").toString());
                                    }
                                    if (row.hasProperty("RainQty")) {
                                        rowMap.put("RainQty", row.getProperty("RainQty").toString());
                                    }
                                    if (row.hasProperty("CloudCover")) {
                                        rowMap.put("CloudCover", row.getProperty("CloudCover").toString());
                                    }
                                    if (row.hasProperty("clouddesc")) {
                                        rowMap.put("clouddesc", row.getProperty("clouddesc").toString());
                                    }
                                    if (row.hasProperty("clouddescG")) {
                                        rowMap.put("clouddescG", row.getProperty("clouddescG").toString());
                                    }
                                }
                                // Null rows still add an empty map.
                                arrList.add(rowMap);

                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Fetches rows for GlobalVariables.Mobile with ContactNumber, EffectiveDate, EffectiveDate1,
     * FinalLanguageSMS, FinalLanguageID, URL1 and URL2. Each non-null row is also stamped with
     * GlobalVariables.FarmerID under FarmerID, so that value reflects global state at parse time
     * rather than anything in the reply.
     */
    public static ArrayList ViewAgroSuccess() {
        ArrayList arrList = null;
        String URL = GlobalVariables.HOST_NAME + "ViewAgroSuccess";
        String METHOD_NAME = "ViewAgroSuccess";
        String SOAP_ACTION = "http://tempuri.org/ViewAgroSuccess";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // The mobile number is read from global state.
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();
                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {

                                    // The stamp is put before the reply fields. No FarmerID is
                                    // read from the reply, so nothing overwrites it. A null row
                                    // gets no stamp and stays empty.
                                    rowMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (row.hasProperty("ContactNumber")) {
                                        rowMap.put("ContactNumber", row.getProperty("ContactNumber").toString());
                                    }
                                    if (row.hasProperty("EffectiveDate")) {
                                        rowMap.put("EffectiveDate", row.getProperty("EffectiveDate").toString());
                                    }
                                    if (row.hasProperty("FinalLanguageSMS")) {
                                        rowMap.put("FinalLanguageSMS", row.getProperty("FinalLanguageSMS").toString());
                                    }
                                    if (row.hasProperty("FinalLanguageID")) {
                                        rowMap.put("FinalLanguageID", row.getProperty("FinalLanguageID").toString());
                                    }
                                    // EffectiveDate1 is a separate key from EffectiveDate; both
                                    // are kept when present.
                                    if (row.hasProperty("EffectiveDate1")) {
                                        rowMap.put("EffectiveDate1", row.getProperty("EffectiveDate1").toString());
                                    }
                                    if (row.hasProperty("URL1")) {
                                        rowMap.put("URL1", row.getProperty("URL1").toString());
                                    }
                                    if (row.hasProperty("URL2")) {
                                        rowMap.put("URL2", row.getProperty("URL2").toString());
                                    }
                                }
                                // Null rows add an empty map without the stamp.
                                arrList.add(rowMap);

                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Fetches the APMC list with APMCID and both name forms per row, and stamps each non-null row
     * with GlobalVariables.FarmerID. Returns null on a fault or an unexpected shape, and an empty
     * list for zero rows.
     */
    public static ArrayList GujAPMCTable() {
        ArrayList arrList = null;
        // The URL, element name and action all come from the GujAPMCTable field pair.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEGujAPMCTable;
        String METHOD_NAME = METHOD_NAMEGujAPMCTable;
        String SOAP_ACTION = SOAP_ACTIONGujAPMCTable;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        // Only credentials are sent; the list is unfiltered.
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();
                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {

                                    // FarmerID is copied from global state, not from the reply.
                                    rowMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (row.hasProperty("APMCID")) {
                                        rowMap.put("APMCID", row.getProperty("APMCID").toString());
                                    }
                                    if (row.hasProperty("APMCName")) {
                                        rowMap.put("APMCName", row.getProperty("APMCName").toString());
                                    }
                                    if (row.hasProperty("APMCNameG")) {
                                        rowMap.put("APMCNameG", row.getProperty("APMCNameG").toString());
                                    }
                                }
                                // Null rows add an empty map.
                                arrList.add(rowMap);
                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Fetches crops with APMCCropsID, CropsID and both name forms per row, and stamps each
     * non-null row with GlobalVariables.FarmerID. GujAPMCRate sends a parameter under the same
     * APMCCropsID name.
     */
    public static ArrayList GujCropTable() {
        ArrayList arrList = null;
        // The URL, element name and action all come from the GujCropTable field pair.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEGujCropTable;
        String METHOD_NAME = METHOD_NAMEGujCropTable;
        String SOAP_ACTION = SOAP_ACTIONGujCropTable;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();
                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {
                                    // The stamp is the first key put; no FarmerID is read from the
                                    // reply here.
                                    rowMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (row.hasProperty("APMCCropsID")) {
                                        rowMap.put("APMCCropsID", row.getProperty("APMCCropsID").toString());
                                    }
                                    if (row.hasProperty("CropsID")) {
                                        rowMap.put("CropsID", row.getProperty("CropsID").toString());
                                    }
                                    if (row.hasProperty("CropsName")) {
                                        rowMap.put("CropsName", row.getProperty("CropsName").toString());
                                    }
                                    if (row.hasProperty("CropsNameG")) {
                                        rowMap.put("CropsNameG", row.getProperty("CropsNameG").toString());
                                    }

                                }
                                // Null rows add an empty map.
                                arrList.add(rowMap);

                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Fetches rate rows for one APMC, one crop and one date. Each map can hold APMCRateID, APMC
     * and crop IDs and names, DateOfRate, HighestRate, LowestRate, RateType in two forms and
     * Median, plus the FarmerID stamp from global state.
     */
    public static ArrayList GujAPMCRate(String APMCID, String APMCCropsID, String RateDate) {
        ArrayList arrList = null;
        // The URL, element and action come from the GujAPMCRate field pair.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEGujAPMCRate;
        String METHOD_NAME = METHOD_NAMEGujAPMCRate;
        String SOAP_ACTION = SOAP_ACTIONGujAPMCRate;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("APMCID", APMCID);
        request.addProperty("APMCCropsID", APMCCropsID);
        // RateDate goes out as the caller's text. No date formatting happens here, so its format
        // must already suit the service.
        request.addProperty("RateDate", RateDate);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // A fault leaves arrList null.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject diffgram = (SoapObject) response.getProperty("diffgram");
                    if (diffgram != null) {
                        if (diffgram.hasProperty("NewDataSet")) {

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            arrList = new ArrayList(newDataSet.getPropertyCount());

                            for (int inRow = 0; inRow < newDataSet.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> rowMap = new HashMap<Object, Object>();
                                SoapObject row = (SoapObject) newDataSet
                                        .getProperty(inRow);

                                if (row != null) {

                                    // The stamp goes in first, then the reply fields; none of
                                    // those is FarmerID, so the stamp survives.
                                    rowMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (row.hasProperty("APMCRateID")) {
                                        rowMap.put("APMCRateID", row.getProperty("APMCRateID").toString());
                                    }
                                    if (row.hasProperty("APMCID")) {
                                        rowMap.put("APMCID", row.getProperty("APMCID").toString());
                                    }
                                    if (row.hasProperty("APMCName")) {
                                        rowMap.put("APMCName", row.getProperty("APMCName").toString());
                                    }
                                    if (row.hasProperty("APMCNameG")) {
                                        rowMap.put("APMCNameG", row.getProperty("APMCNameG").toString());
                                    }
                                    if (row.hasProperty("CropsID")) {
                                        rowMap.put("CropsID", row.getProperty("CropsID").toString());
                                    }
                                    if (row.hasProperty("CropsName")) {
                                        rowMap.put("CropsName", row.getProperty("CropsName").toString());
                                    }
                                    if (row.hasProperty("CropsNameG")) {
                                        rowMap.put("CropsNameG", row.getProperty("CropsNameG").toString());
                                    }
                                    if (row.hasProperty("DateOfRate")) {
                                        rowMap.put("DateOfRate", row.getProperty("DateOfRate").toString());
                                    }
                                    if (row.hasProperty("HighestRate")) {
                                        rowMap.put("HighestRate", row.getProperty("HighestRate").toString());
                                    }
                                    if (row.hasProperty("LowestRate")) {
                                        rowMap.put("LowestRate", row.getProperty("LowestRate").toString());
                                    }
                                    if (row.hasProperty("RateType")) {
                                        rowMap.put("RateType", row.getProperty("RateType").toString());
                                    }
                                    if (row.hasProperty("RateTypeG")) {
                                        rowMap.put("RateTypeG", row.getProperty("RateTypeG").toString());
                                    }
                                    if (row.hasProperty("Median")) {
                                        rowMap.put("Median", row.getProperty("Median").toString());
                                    }

                                }
                                // Null rows add an empty map.
                                arrList.add(rowMap);

                            }

                        }
                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return arrList;
    }


    
    
    
    /**
     * Fetches every APMC with its district and state IDs and names in both forms, one map per row,
     * and stamps each non-null row with GlobalVariables.FarmerID. Returns null when the reply
     * lacks diffgram or NewDataSet or the service faults.
     */
    public static ArrayList APMCMandi() {
        // The URL, element name and action are all literals with the APMCMandi text; the field
        // pair of that name is not read.
        final String HOST_ADDRESS_APMCMANDI = GlobalVariables.HOST_NAME + "APMCMandi";
        SoapObject request = new SoapObject("http://tempuri.org/", "APMCMandi");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_APMCMANDI, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            
            try {
                androidHttpTransport.call("http://tempuri.org/" + "APMCMandi", envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            // Runs after an IOException too.
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        // Null unless the walk reaches NewDataSet.
        ArrayList value = null;
        
        try {
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            // The null check and the diffgram check share one condition, so failing either skips
            // the whole walk and value stays null.
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Sized to the row count; zero rows give an empty list.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            // The stamp comes from global state, not from the reply.
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            if (rowData.hasProperty("APMCMasterID")) {
                                row.put("APMCMasterID", rowData.getProperty("APMCMasterID").toString());
                            }
                            if (rowData.hasProperty("APMCName")) {
                                row.put("APMCName", rowData.getProperty("APMCName").toString());
                            }
                            
                            if (rowData.hasProperty("DistrictMasterID")) {
                                row.put("DistrictMasterID", rowData.getProperty("DistrictMasterID").toString());
                            }
                            if (rowData.hasProperty("DistrictName")) {
                                row.put("DistrictName", rowData.getProperty("DistrictName").toString());
                            }
                            if (rowData.hasProperty("StateMasterID")) {
                                row.put("StateMasterID", rowData.getProperty("StateMasterID").toString());
                            }
                            
                            if (rowData.hasProperty("StateName")) {
                                row.put("StateName", rowData.getProperty("StateName").toString());
                            }
                            
                            if (rowData.hasProperty("StateNameG")) {
                                row.put("StateNameG", rowData.getProperty("StateNameG").toString());
                            }
                            if (rowData.hasProperty("DistrictNameG")) {
                                row.put("DistrictNameG", rowData.getProperty("DistrictNameG").toString());
                            }
                            if (rowData.hasProperty("APMCNameG")) {
                                row.put("APMCNameG", rowData.getProperty("APMCNameG").toString());
                            }
                        }
                        // Null rows add an empty map without the stamp.
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        
        return value;
        
    }
    
    /**
     * Fetches states with StateMasterID and both name forms, and stamps each non-null row with
     * GlobalVariables.FarmerID. The element and action come from the _StateMandi1 field pair,
     * while the URL suffix is a literal.
     */
    public static ArrayList _StateMandi1() {
        final String HOST_ADDRESS_StateMandi1 = GlobalVariables.HOST_NAME + "_StateMandi1";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_StateMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_StateMandi1, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            
            try {
                androidHttpTransport.call(SOAP_ACTION_StateMandi1, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            // Also reached after an IOException.
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        ArrayList value = null;
        
        try {
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            // One condition covers both a null reply and a missing diffgram.
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            // The stamp comes from global state.
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            if (rowData.hasProperty("StateMasterID")) {
                                row.put("StateMasterID", rowData.getProperty("StateMasterID").toString());
                            }
                            
                            if (rowData.hasProperty("StateName")) {
                                row.put("StateName", rowData.getProperty("StateName").toString());
                            }
                            if (rowData.hasProperty("StateNameG")) {
                                row.put("StateNameG", rowData.getProperty("StateNameG").toString());
                            }
                        }
                        // Null rows add an empty map.
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        
        return value;
        
    }
    
    
    /**
     * Fetches districts for one StateID. Each map can hold DistrictMasterID, both name forms and
     * the StateID column, plus the FarmerID stamp.
     */
    public static ArrayList _DistMandi1(String StateID) {
        
        final String HOST_ADDRESS_DistMandi1 = GlobalVariables.HOST_NAME + "_DistMandi1";
        
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_DistMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        // StateID is the only filter and is sent as given.
        request.addProperty("StateID", StateID);
        
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_DistMandi1, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            
            try {
                // The action comes from the _DistMandi1 field pair.
                androidHttpTransport.call(SOAP_ACTION_DistMandi1, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        ArrayList value = null;
        
        try {
            // A fault leaves value null.
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            if (rowData.hasProperty("DistrictMasterID")) {
                                row.put("DistrictMasterID", rowData.getProperty("DistrictMasterID").toString());
                            }
                            
                            if (rowData.hasProperty("DistrictName")) {
                                row.put("DistrictName", rowData.getProperty("DistrictName").toString());
                            }
                            if (rowData.hasProperty("DistrictNameG")) {
                                row.put("DistrictNameG", rowData.getProperty("DistrictNameG").toString());
                            }
                            // StateID is copied from the row, so the map holds the reply's value,
                            // not the argument.
                            if (rowData.hasProperty("StateID")) {
                                row.put("StateID", rowData.getProperty("StateID").toString());
                            }
                            
                        }
                        // Null rows add an empty map.
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        
        return value;
    }
    
    /**
     * Fetches APMCs for one DistrictID with APMCMasterID and both name forms per row, plus the
     * FarmerID stamp. Returns null on a fault or an unexpected shape, and an empty list for zero
     * rows.
     */
    public static ArrayList _APMCMandi1(String DistrictID) {
        final String HOST_ADDRESS_APMCMandi1 = GlobalVariables.HOST_NAME + "_APMCMandi1";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_APMCMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        // DistrictID is the only filter.
        request.addProperty("DistrictID", DistrictID);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_APMCMandi1, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            
            try {
                androidHttpTransport.call(SOAP_ACTION_APMCMandi1, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        ArrayList value = null;
        
        try {
            // A fault leaves value null.
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            if (rowData.hasProperty("APMCMasterID")) {
                                row.put("APMCMasterID", rowData.getProperty("APMCMasterID").toString());
                            }
                            if (rowData.hasProperty("APMCName")) {
                                row.put("APMCName", rowData.getProperty("APMCName").toString());
                            }
                            
                            if (rowData.hasProperty("APMCNameG")) {
                                row.put("APMCNameG", rowData.getProperty("APMCNameG").toString());
                            }
                            
                        }
                        // Null rows add an empty map.
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        
        return value;
    }
    
    /**
     * Fetches crops with CropMasterID, both name forms and CropsCode per row, plus the FarmerID
     * stamp; no filter is sent.
     */
    public static ArrayList CropMandi() {
        final String HOST_ADDRESS_CropMandi = GlobalVariables.HOST_NAME + "CropMandi";
        // The element name and action are literals; the CropMandi field pair is not read.
        SoapObject request = new SoapObject("http://tempuri.org/", "CropMandi");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_CropMandi, TIMEOUT);
        androidHttpTransport.debug = false;
        try {
            
            try {
                androidHttpTransport.call("http://tempuri.org/CropMandi", envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        ArrayList value = null;
        
        try {
            // A fault leaves value null.
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            if (rowData.hasProperty("CropMasterID")) {
                                row.put("CropMasterID", rowData.getProperty("CropMasterID").toString());
                            }
                            if (rowData.hasProperty("CropsName")) {
                                row.put("CropsName", rowData.getProperty("CropsName").toString());
                            }
                            if (rowData.hasProperty("CropsNameG")) {
                                row.put("CropsNameG", rowData.getProperty("CropsNameG").toString());
                            }
                            if (rowData.hasProperty("CropsCode")) {
                                row.put("CropsCode", rowData.getProperty("CropsCode").toString());
                            }
                            
                        }
                        // Null rows add an empty map.
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        return value;
    }
    
    /**
     * Sends device, app and farmer details in one request and returns the reply rows that carried
     * at least one known field. Each kept map may hold Result, MSG and Msg, plus the reply's RegNo
     * renamed to RegistrationNumber. Null means no usable reply, and an empty list means rows
     * arrived but none had a known field.
     */
    public static ArrayList a_AFinalAllinOne_(String DeviceId, String Imei, String appversion, String FarmerName, String promoCode, String LanguageID, String AndroidVersion) {
        // The URL suffix is a literal; the a_AFinalAllinOne_ field pair is not read.
        final String HOST_ADDRESS_REGISTERFARMER1 = GlobalVariables.HOST_NAME + "a_AFinalAllinOne_";
        
        String SOAP_ACTION_REGISTERFARMER1 = "http://tempuri.org/a_AFinalAllinOne_";
        SoapObject request = new SoapObject("http://tempuri.org/", "a_AFinalAllinOne_");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        request.addProperty("FarmerName", FarmerName);
        // Mobile comes from GlobalVariables.Mobile, not from the arguments, so it must be set
        // before this call.
        request.addProperty("Mobile", GlobalVariables.Mobile);
        // Concatenating with an empty string turns a null LanguageID into the text null rather
        // than a null property.
        request.addProperty("LanguageID", "" + LanguageID);
        request.addProperty("DeviceID", DeviceId);
        // Imei goes out under the IEMI spelling, as in GenerateOTPCode.
        request.addProperty("IEMI", Imei);
        request.addProperty("AppVersion", appversion);
        // promoCode and AndroidVersion are sent as given, nulls included.
        request.addProperty("PromoCode", promoCode);
        request.addProperty("AndroidVersion", AndroidVersion);
        envelope.setOutputSoapObject(request);
        Log.e("LOGIN ", DeviceId);
        // Uses the longer TIMEOUT_forReg of 200 seconds instead of the 100 used by lookups.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_REGISTERFARMER1, TIMEOUT_forReg);
        androidHttpTransport.debug = false;
        try {
            try {
                androidHttpTransport.call(SOAP_ACTION_REGISTERFARMER1, envelope);
                
                if (androidHttpTransport.debug) {
                    Log.e("ws RegisterFarmer", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            // Runs after an IOException too.
            Log.e("ws RegisterFarmer", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
            
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        // Null unless NewDataSet is reached.
        ArrayList value = null;
        
        try {
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            
            // A null reply and a missing diffgram share one check.
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    
                    // Sized to the row count but filled only with non-empty maps, so the list can
                    // end up shorter than the row count.
                    value = new ArrayList<>(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            // The try around the copies keeps one bad row from aborting the rest.
                            // A row that throws partway keeps the fields copied before the
                            // failure.
                            try {
                                
                                if (rowData.hasProperty("Result")) {
                                    row.put("Result", rowData.getProperty("Result").toString());
                                }
                                if (rowData.hasProperty("MSG")) {
                                    row.put("MSG", rowData.getProperty("MSG").toString());
                                }
                                // MSG and Msg are separate keys, and a row can fill either or
                                // both, so callers should check both.
                                if (rowData.hasProperty("Msg")) {
                                    row.put("Msg", rowData.getProperty("Msg").toString());
                                }
                                
                                if (rowData.hasProperty("RegNo")) {
                                    // RegNo is renamed on the way in; callers read it as
                                    // RegistrationNumber.
                                    row.put("RegistrationNumber", rowData.getProperty("RegNo").toString());
                                }
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } if (row.size() > 0) {
                            
                            // Only non-empty maps are kept. For example, one row holding Result
                            // and Msg plus one row with no known field give a one-element list. A
                            // null row also leaves an empty map and is dropped.
                            value.add(row);
                        }
                        
                    }
                    
                }
            }
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }
        
        return value;
        
    }
    

	/**
	 * Looks up a farmer by SearchText and returns the farmer's record followed by crop entries, or
	 * null when the reply lacks its data set layer or faults. Callers read index 0 for the farmer
	 * fields and indexes from 1 up for crops.
	 */
	public static ArrayList ViewDetails(String SearchText)
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "ViewDetails";
		// The URL and action are built from the local method name.
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		mEnvelope.dotNet = true;
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// SearchText is sent unchanged.
		request.addProperty("SearchText", SearchText);
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,TIMEOUT);
		transport.debug = false;
		
		try
		{
			try
			{
				transport.call(SOAP_ACTION, mEnvelope);
				if(transport.debug)
				{
					Log.e("ws ViewDetails", transport.requestDump);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Also reached after an IOException.
			Log.e("ws ViewDetails", mEnvelope.bodyIn.toString());
			if(transport.debug)
			{
				Log.e("ws", transport.responseDump);
			}
		} 
		catch (Exception e) 
		{
			System.err.println(e.toString());
		}
		
		try
		{
			// A fault leaves arraylist null.
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						// Zero rows give an empty list, which has no index 0 for farmer details.
						arraylist =new ArrayList(NewDataSet.getPropertyCount());
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							// A raw HashMap, but every key put in it is a String and every value
							// comes from toString.
							HashMap map = new HashMap();
							SoapObject row = (SoapObject) NewDataSet.getProperty(i);
							if(row != null)
							{
								// the first row holds the farmer's details, the following rows hold crop entries
								if(i == 0)
								{
									if(row.hasProperty("RegistrationNumber")) {	map.put("RegistrationNumber", row.getProperty("RegistrationNumber").toString()); }
									if(row.hasProperty("FarmerName")) {	map.put("FarmerName", row.getProperty("FarmerName").toString()); }
									if(row.hasProperty("ContactNumber")) {	map.put("ContactNumber", row.getProperty("ContactNumber").toString()); }
									// The eligibility field is looked up and stored under the name
									// held in GlobalVariables.ELIGIBILITY, both in the farmer row
									// and again in each crop row.
									if(row.hasProperty(GlobalVariables.ELIGIBILITY)) {	map.put(GlobalVariables.ELIGIBILITY, row.getProperty(GlobalVariables.ELIGIBILITY).toString()); }
									if(row.hasProperty("VillageName")) {	map.put("VillageName", row.getProperty("VillageName").toString()); }
									if(row.hasProperty("TalukaName")) {	map.put("TalukaName", row.getProperty("TalukaName").toString()); }
									if(row.hasProperty("DistrictName")) {	map.put("DistrictName", row.getProperty("DistrictName").toString()); }
									if(row.hasProperty("VillageNameG")) {	map.put("VillageNameG", row.getProperty("VillageNameG").toString()); }
									if(row.hasProperty("TalukaNameG")) {	map.put("TalukaNameG", row.getProperty("TalukaNameG").toString()); }
									if(row.hasProperty("DistrictNameG")) {	map.put("DistrictNameG", row.getProperty("DistrictNameG").toString()); }
									if(row.hasProperty("VillageID")) {	map.put("VillageID", row.getProperty("VillageID").toString()); }
									if(row.hasProperty("TalukaID")) {	map.put("TalukaID", row.getProperty("TalukaID").toString()); }
									if(row.hasProperty("DistrictID")) {	map.put("DistrictID", row.getProperty("DistrictID").toString()); }
									if(row.hasProperty("AgriZoneID")) {	map.put("AgriZoneID", row.getProperty("AgriZoneID").toString()); }
									if(row.hasProperty("ZoneName")) {	map.put("ZoneName", row.getProperty("ZoneName").toString()); }
									if(row.hasProperty("ZoneNameG")) {	map.put("ZoneNameG", row.getProperty("ZoneNameG").toString()); }
									if(row.hasProperty("RegistrationDate")) { map.put("RegistrationDate", row.getProperty("RegistrationDate").toString()); }
									if(row.hasProperty("ExpiryDate")) {	map.put("ExpiryDate", row.getProperty("ExpiryDate").toString()); }
									if(row.hasProperty("IsActive")) {	map.put("IsActive", row.getProperty("IsActive").toString()); }
									// FarmerID and RegistrationNumber both come from the reply
									// here, not from global state.
									if(row.hasProperty("FarmerID")) {	map.put("FarmerID", row.getProperty("FarmerID").toString()); }
									if(row.hasProperty("FarmerTypeID")) {	map.put("FarmerTypeID", row.getProperty("FarmerTypeID").toString()); }
									if(row.hasProperty("Address")) {	map.put("Address", row.getProperty("Address").toString()); }
									if(row.hasProperty("LanguageID")) {	map.put("LanguageID", row.getProperty("LanguageID").toString()); }
									if(row.hasProperty("Remark")) {	map.put("Remark", row.getProperty("Remark").toString()); }
								}
								else
								{
									if(row.hasProperty("LedgerID")) {	map.put("LedgerID", row.getProperty("LedgerID").toString()); }
									if(row.hasProperty("RegistrationNo")) {	map.put("RegistrationNo", row.getProperty("RegistrationNo").toString()); }
									if(row.hasProperty("CropsID")) {	map.put("CropsID", row.getProperty("CropsID").toString()); }
									if(row.hasProperty("CropsDate")) { map.put("CropsDate", row.getProperty("CropsDate").toString()); }
									if(row.hasProperty(GlobalVariables.ELIGIBILITY)) {	map.put(GlobalVariables.ELIGIBILITY, row.getProperty(GlobalVariables.ELIGIBILITY).toString()); }
									// Crop rows keep APMC1A and APMC1B under their reply names,
									// whereas ViewAPMC_New folds APMC1A into APMCID.
									if(row.hasProperty("APMC1A")) {	map.put("APMC1A", row.getProperty("APMC1A").toString()); }
									if(row.hasProperty("APMC1B")) {	map.put("APMC1B", row.getProperty("APMC1B").toString()); }
									if(row.hasProperty("CropingTypeID")) {	map.put("CropingTypeID", row.getProperty("CropingTypeID").toString()); }
									if(row.hasProperty("IrrigationID")) {	map.put("IrrigationID", row.getProperty("IrrigationID").toString()); }
									if(row.hasProperty("LandArea")) {	map.put("LandArea", row.getProperty("LandArea").toString()); }
									if(row.hasProperty("MeasurementUnitID")) {	map.put("MeasurementUnitID", row.getProperty("MeasurementUnitID").toString()); }
									if(row.hasProperty("Description")) {	map.put("Description", row.getProperty("Description").toString()); }
									if(row.hasProperty("IsActive")) {	map.put("IsActive", row.getProperty("IsActive").toString()); }
									if(row.hasProperty("IsDeleted")) {	map.put("IsDeleted", row.getProperty("IsDeleted").toString()); }
									if(row.hasProperty("CreatedBy")) {	map.put("CreatedBy", row.getProperty("CreatedBy").toString()); }
									if(row.hasProperty("CreatedDate")) { map.put("CreatedDate", row.getProperty("CreatedDate").toString()); }
									if(row.hasProperty("UpdatedBy")) {	map.put("UpdatedBy", row.getProperty("UpdatedBy").toString()); }
									if(row.hasProperty("UpdatedDate")) { map.put("UpdatedDate", row.getProperty("UpdatedDate").toString()); }
									if(row.hasProperty("isAPMCRate")) {	map.put("isAPMCRate", row.getProperty("isAPMCRate").toString()); }
									if(row.hasProperty("CropsStatusID")) {	map.put("CropsStatusID", row.getProperty("CropsStatusID").toString()); }
									if(row.hasProperty("LifeCycleCropsID")) {	map.put("LifeCycleCropsID", row.getProperty("LifeCycleCropsID").toString()); }
									if(row.hasProperty("CropForID")) {	map.put("CropForID", row.getProperty("CropForID").toString()); }
									// Suffixed columns such as MeasurementUnitID1 and IsActive1
									// are kept as keys separate from their unsuffixed twins.
									if(row.hasProperty("MeasurementUnitID1")) {	map.put("MeasurementUnitID1", row.getProperty("MeasurementUnitID1").toString()); }
									if(row.hasProperty("UnitNameG")) {	map.put("UnitNameG", row.getProperty("UnitNameG").toString()); }
									if(row.hasProperty("UnitName")) {	map.put("UnitName", row.getProperty("UnitName").toString()); }
									if(row.hasProperty("UnitEquivalentHecter")) { map.put("UnitEquivalentHecter", row.getProperty("UnitEquivalentHecter").toString()); }
									if(row.hasProperty("IsActive1")) {	map.put("IsActive1", row.getProperty("IsActive1").toString()); }
									if(row.hasProperty("IsDeleted1")) {	map.put("IsDeleted1", row.getProperty("IsDeleted1").toString()); }
									if(row.hasProperty("CreatedBy1")) {	map.put("CreatedBy1", row.getProperty("CreatedBy1").toString()); }
									if(row.hasProperty("CreatedDate1")) { map.put("CreatedDate1", row.getProperty("CreatedDate1").toString()); }
									if(row.hasProperty("UpdatedBy1")) {	map.put("UpdatedBy1", row.getProperty("UpdatedBy1").toString()); }
									if(row.hasProperty("UpdatedDate1")) { map.put("UpdatedDate1", row.getProperty("UpdatedDate1").toString()); }
									if(row.hasProperty("RegCheckNo1")) {	map.put("RegCheckNo1", row.getProperty("RegCheckNo1").toString()); }
									if(row.hasProperty("IrrigationTypeG")) {	map.put("IrrigationTypeG", row.getProperty("IrrigationTypeG").toString()); }
									if(row.hasProperty("IrrigationType")) {	map.put("IrrigationType", row.getProperty("IrrigationType").toString()); }
									if(row.hasProperty("CropsNameG")) {	map.put("CropsNameG", row.getProperty("CropsNameG").toString()); }
									if(row.hasProperty("CropsName")) {	map.put("CropsName", row.getProperty("CropsName").toString()); }
									if(row.hasProperty("CropsNameG1")) {	map.put("CropsNameG1", row.getProperty("CropsNameG1").toString()); }
									if(row.hasProperty("APMCName1")) {	map.put("APMCName1", row.getProperty("APMCName1").toString()); }
									if(row.hasProperty("APMCNameG1")) {	map.put("APMCNameG1", row.getProperty("APMCNameG1").toString()); }
									if(row.hasProperty("APMCName2")) {	map.put("APMCName2", row.getProperty("APMCName2").toString()); }
									if(row.hasProperty("APMCNameG2")) {	map.put("APMCNameG2", row.getProperty("APMCNameG2").toString()); }
								}
							}
							// A null row still adds an empty map, so a null first row leaves index
							// 0 with no farmer fields.
							arraylist.add(map);
						}
					}
				}
			}
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		return arraylist;
	}
	
	/**
	 * Sends the edited farmer record and returns one map per reply row. A row whose Result is -1,
	 * 0 or 1 yields Result and MSG; any other Result yields ContactNumber, Date and
	 * FinalLanguageSMS instead.
	 */
	public static ArrayList UpdateFarmer_1(String FarmerID, String RegistrationNo, String FarmerName, String ContactNumber, String Address, String VillageName, String VillageID, String TalukaID, String DistrictID, 
			String AgrizoneID, String LanguageID, String Remark)
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "UpdateFarmer_1";
		// The URL and action are built from the local method name.
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		mEnvelope.dotNet = true;
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("FarmerID", FarmerID);
		request.addProperty("RegistrationNo", RegistrationNo);
		request.addProperty("FarmerName", FarmerName);
		request.addProperty("ContactNumber", ContactNumber);
		request.addProperty("Address", Address);
		request.addProperty("VillageName", VillageName);
		request.addProperty("VillageID", VillageID);
		request.addProperty("TalukaID", TalukaID);
		request.addProperty("DistrictID", DistrictID);
		request.addProperty("AgrizoneID", AgrizoneID);
		request.addProperty("LanguageID", LanguageID);
		// Remark is sent under the element name Remark1.
		request.addProperty("Remark1", Remark);		
		
		mEnvelope.setOutputSoapObject(request);
		// Uses TIMEOUT_forReg, 200 seconds.
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,TIMEOUT_forReg);
		transport.debug = false;
		
		try
		{
			try
			{
				transport.call(SOAP_ACTION, mEnvelope);
				if(transport.debug)
				{
					Log.e("ws RegisterFarmer", transport.requestDump);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Runs after an IOException too.
			Log.e("ws RegisterFarmer", mEnvelope.bodyIn.toString());
			if(transport.debug)
			{
				Log.e("ws", transport.responseDump);
			}
		} 
		catch (Exception e) 
		{
			System.err.println(e.toString());
		}

		try
		{
			// A fault leaves arraylist null.
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						// Zero rows give an empty list.
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject row = (SoapObject) NewDataSet.getProperty(i);
							if(row != null)
							{
								// getProperty by name throws a RuntimeException when the element
								// is missing, and only SoapFault is caught below. A row without
								// Result, or without a field its branch reads, therefore ends the
								// method with that exception. For example, Result "1" gives Result
								// and MSG, while Result "7" reads the other three fields. The
								// comparison ignores case.
								if(((row.getProperty("Result").toString()).equalsIgnoreCase("-1")))
								{
									map.put("Result", row.getProperty("Result").toString());
									map.put("MSG", row.getProperty("MSG").toString());
								}
								else
								if(((row.getProperty("Result").toString()).equalsIgnoreCase("0")))
								{
									map.put("Result", row.getProperty("Result").toString());
									map.put("MSG", row.getProperty("MSG").toString());
								}
								else
								if(((row.getProperty("Result").toString()).equalsIgnoreCase("1")))
								{
									map.put("Result", row.getProperty("Result").toString());
									map.put("MSG", row.getProperty("MSG").toString());
								}
								else
								{
									// This branch reads all three fields without checking that the
									// row has them.
									map.put("ContactNumber", row.getProperty("ContactNumber").toString());
									map.put("Date", row.getProperty("Date").toString());
									map.put("FinalLanguageSMS", row.getProperty("FinalLanguageSMS").toString());
								}
							}
							// Null rows add an empty map.
							arraylist.add(map);
						}
					}
				}
			}
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		return arraylist;
	}
	
	/**
	 * Fetches the question and answer rows, one map per row with Question and Answer when present.
	 * Returns null on a fault or an unexpected shape, and an empty list for zero rows.
	 */
	public static ArrayList FaqTable()
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "FaqTable";
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		mEnvelope.dotNet = true;
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// Only the credentials are sent.
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,TIMEOUT);
		transport.debug = false;
		
		try
		{
			try
			{
				transport.call(SOAP_ACTION, mEnvelope);
				if(transport.debug)
				{
					Log.e("ws ViewGGRC", transport.requestDump);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Also reached after an IOException.
			Log.e("ws ViewGGRC", mEnvelope.bodyIn.toString());
			if(transport.debug)
			{
				Log.e("ws", transport.responseDump);
			}
		} 
		catch (Exception e) 
		{
			System.err.println(e.toString());
		}
		
		try
		{
			// A fault leaves arraylist null.
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						// Zero rows give an empty list.
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject row = (SoapObject) NewDataSet.getProperty(i);
							if(row != null)
							{
								if(row.hasProperty("Question")) { map.put("Question", row.getProperty("Question").toString()); }
								if(row.hasProperty("Answer")) { map.put("Answer", row.getProperty("Answer").toString()); }
							}
							// Null rows add an empty map.
							arraylist.add(map);
						}
					}
				}
			}
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		return arraylist;
	}
	
	/**
	 * Sends a support message with the contact number and farmer ID and returns the reply as text.
	 */
	public static String SubmitSupportQuery(String ContactNumber,String Message,String farmerID)
	{
		String res = null;
		String SOAP_METHOD_NAME = "SubmitSupportQuery";
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		mEnvelope.dotNet = true;
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("ContactNumber", ContactNumber);
		// FarmerID is added before Message although it follows Message in the signature; ksoap2
		// writes properties in addProperty order.
		request.addProperty("FarmerID",farmerID);
		request.addProperty("Message", Message);
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,TIMEOUT);
		transport.debug = false;

		try
		{
			try
			{
				transport.call(SOAP_ACTION, mEnvelope);
				if(transport.debug)
				{
					Log.e("ws ViewGGRC", transport.requestDump);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Runs after an IOException too.
			Log.e("ws ViewGGRC", mEnvelope.bodyIn.toString());
			if(transport.debug)
			{
				Log.e("ws", transport.responseDump);
			}
		} 
		catch (Exception e) 
		{
			System.err.println(e.toString());
		}

		try
		{
			Object resultRequestSOAP = mEnvelope.getResponse();
			// String.valueOf gives the reply's text form; a null reply keeps res null.
			res = (resultRequestSOAP!=null)? String.valueOf(resultRequestSOAP):null;
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		// Concatenating with an empty string means this method never returns null: a missing reply
		// or a fault comes back as the four-letter text null. Callers must compare against that
		// text rather than test for null.
		return ""+res;
	}
	
	
	/**
	 * Fetches crops with LifeCycleCropsID, CropsID, both name forms and SuggestionMsg in two
	 * forms. Returns null on a fault or an unexpected shape, and an empty list for zero rows.
	 * APMCTable sends a parameter under the same LifeCycleCropsID name.
	 */
	public static ArrayList CropTable()
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "CropTable";
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		mEnvelope.dotNet = true;
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// Only credentials are sent.
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,TIMEOUT);
		transport.debug = false;
		
		try
		{
			try
			{
				transport.call(SOAP_ACTION, mEnvelope);
				if(transport.debug)
				{
					Log.e("ws DistrictTable", transport.requestDump);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			Log.e("ws DistrictTable", mEnvelope.bodyIn.toString());
			if(transport.debug)
			{
				Log.e("ws", transport.responseDump);
			}
		} 
		catch (Exception e) 
		{
			System.err.println(e.toString());
		}
		
		try
		{
			// A fault leaves arraylist null.
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						
						// Zero rows give an empty list.
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject row = (SoapObject) NewDataSet.getProperty(i);
							if(row != null)
							{
								if(row.hasProperty("LifeCycleCropsID")){	map.put("LifeCycleCropsID", row.getProperty("LifeCycleCropsID").toString()); }
								if(row.hasProperty("CropsName")){	map.put("CropsName", row.getProperty("CropsName").toString()); }
								if(row.hasProperty("CropsNameG")){	map.put("CropsNameG", row.getProperty("CropsNameG").toString()); }
								if(row.hasProperty("CropsID")){	map.put("CropsID", row.getProperty("CropsID").toString()); }
								if(row.hasProperty("SuggestionMsg")){	map.put("SuggestionMsg", row.getProperty("SuggestionMsg").toString()); }
								if(row.hasProperty("SuggestionMsgG")){	map.put("SuggestionMsgG", row.getProperty("SuggestionMsgG").toString()); }
							}
							// Null rows add an empty map.
							arraylist.add(map);
						}
					}
				}
			}
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		return arraylist;
	}



		/**
		 * Fetches the APMCs for one LifeCycleCropsID, with APMCID and both name forms per row. The
		 * list is returned from inside the walk as soon as it is complete; every other path, a
		 * fault included, falls through to return null.
		 */
		public static ArrayList APMCTable(String LifeCycleCropsID) {
			ArrayList resultDataList;
			// These locals share their names with class fields and hide them inside this method,
			// so the fields are not read here.
			String SOAP_ACTIONAPMCTable = "http://tempuri.org/APMCTable";
			final String METHOD_NAMEAPMCTable = "APMCTable";

			// All locals start null and are assigned in sequence below; declaring them up front
			// does not change the order of the calls.
			SoapObject request = null;
			SoapSerializationEnvelope envelope = null;
			HttpTransportSE androidHttpTransport = null;
			SoapObject root = null;
			SoapObject data = null;
			SoapObject row = null;
			String url = null;
			url = GlobalVariables.HOST_NAME + "APMCTable";
			request = new SoapObject("http://tempuri.org/", METHOD_NAMEAPMCTable);
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			request.addProperty("Username", "YOUR_USERNAME");
			request.addProperty("Password", "YOUR_PASSWORD");
			request.addProperty("LifeCycleCropsID", LifeCycleCropsID);
			
			envelope.setOutputSoapObject(request);
			androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
			androidHttpTransport.debug = false;
			try {
				try {
					androidHttpTransport.call(SOAP_ACTIONAPMCTable, envelope);
					if (androidHttpTransport.debug)
						Log.e("ws Irrigation", androidHttpTransport.requestDump);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Also reached after an IOException.
				Log.e("ws Irrigation", envelope.bodyIn.toString());
				if (androidHttpTransport.debug)
					Log.e("ws", androidHttpTransport.responseDump);

			} catch (Exception exception) {
				System.err.println(exception.toString());
			}

			try {
				// A fault skips to the catch and then to the null return.
				root = (SoapObject) envelope.getResponse();
				if (root != null && root.hasProperty("diffgram")) {
					data = (SoapObject) root.getProperty("diffgram");
					if (data != null && data.hasProperty("NewDataSet")) {
						// data is reused: it first holds diffgram, then NewDataSet.
						data = (SoapObject) data.getProperty("NewDataSet");
						// Sized to the row count; zero rows still return an empty list from inside
						// the walk.
						resultDataList = new ArrayList(data.getPropertyCount());
						for (int i = 0; i < data.getPropertyCount(); i++) {
							HashMap<String, String> row_item = new HashMap<String, String>();
							row = (SoapObject) data.getProperty(i);
							if (row != null) {
								if (row.hasProperty("APMCID")) {
									row_item.put("APMCID", row.getProperty(
											"APMCID").toString());
								}
								if (row.hasProperty("APMCNameG")) {
									row_item.put("APMCNameG", row.getProperty(
											"APMCNameG").toString());
								}
								if (row.hasProperty("APMCName")) {
									row_item.put("APMCName", row.getProperty(
											"APMCName").toString());
								}
							}
							// Null rows add an empty map.
							resultDataList.add(row_item);
						}

						return resultDataList;
					}
				}

			} catch (SoapFault e) {
				e.printStackTrace();
			}
			// Reached when the reply lacks diffgram or NewDataSet, or when getResponse faults.
			return null;
		}
	
			/**
			 * Fetches districts for the department directory, with DistrictID and both name forms
			 * per row. Returns the list from inside the walk, or null when the reply lacks its
			 * data set layer or faults.
			 */
			public static ArrayList KrushiDirectoryDistrict() {
				ArrayList resultDataList;
				// These locals hide the class fields of the same names inside this method.
				String SOAP_ACTIONKrushiDirectoryDistrict = "http://tempuri.org/KrushiDirectoryDistrict";
				final String METHOD_NAMEKrushiDirectoryDistrict = "KrushiDirectoryDistrict";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs after an IOException too.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DistrictID")) {
										row_item.put("DistrictID", row.getProperty(
												"DistrictID").toString());
									}
									if (row.hasProperty("DistrictName")) {
										row_item.put("DistrictName", row.getProperty(
												"DistrictName").toString());
									}
									if (row.hasProperty("DistrictNameG")) {
										row_item.put("DistrictNameG", row.getProperty(
												"DistrictNameG").toString());
									}
								}
								// Null rows add an empty map.
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
			
			/**
			 * Same walk as KrushiDirectoryDistrict, against the VyaparDirectoryDistrict operation.
			 * Returns DistrictID and both name forms per row, or null.
			 */
			public static ArrayList VyaparDirectoryDistrict() {
				ArrayList resultDataList;
				// These locals hide the class fields of the same names.
				String SOAP_ACTIONVyaparDirectoryDistrict = "http://tempuri.org/VyaparDirectoryDistrict";
				final String METHOD_NAMEVyaparDirectoryDistrict = "VyaparDirectoryDistrict";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached after an IOException.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DistrictID")) {
										row_item.put("DistrictID", row.getProperty(
												"DistrictID").toString());
									}
									if (row.hasProperty("DistrictName")) {
										row_item.put("DistrictName", row.getProperty(
												"DistrictName").toString());
									}
									if (row.hasProperty("DistrictNameG")) {
										row_item.put("DistrictNameG", row.getProperty(
												"DistrictNameG").toString());
									}
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
			
			/**
			 * Fetches department names for a district and a taluka; each map holds only DeptName
			 * when present. Returns the list from inside the walk, or null.
			 */
			public static ArrayList KrushiDirectoryDeptByDistrictTaluka(String District,String TalukaID) {
				ArrayList resultDataList;
				// These locals hide the class fields of the same names.
				String SOAP_ACTIONKrushiDirectoryDeptByDistrictTaluka = "http://tempuri.org/KrushiDirectoryDeptByDistrictTaluka";
				final String METHOD_NAMEKrushiDirectoryDeptByDistrictTaluka = "KrushiDirectoryDeptByDistrictTaluka";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDeptByDistrictTaluka";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDeptByDistrictTaluka);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				// The arguments go out as District and Taluka, without an ID suffix, even though
				// the second parameter is named TalukaID.
				request.addProperty("District", District);
				request.addProperty("Taluka", TalukaID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDeptByDistrictTaluka, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs after an IOException too.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DeptName")) {
										row_item.put("DeptName", row.getProperty(
												"DeptName").toString());
									}
								
								}
								// Null rows add an empty map.
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
			
			/**
			 * Fetches talukas for one DistrictID, with TalukaID and both name forms per row.
			 * resultDataList starts null and is what the final return gives, and every path
			 * reaching that return leaves it null. The result therefore matches the neighbouring
			 * methods: the list from inside the walk, otherwise null.
			 */
			@SuppressWarnings("rawtypes")
			public static ArrayList KrushiDirectoryzTalukaByDistrict(String DistrictID) {
				ArrayList resultDataList=null;
				
				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				// The URL suffix is a literal, while the element and action come from the
				// KrushiDirectoryzTalukaByDistrict field pair.
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryzTalukaByDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryzTalukaByDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				request.addProperty("DistrictID", DistrictID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryzTalukaByDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached after an IOException.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("TalukaID")) {
										row_item.put("TalukaID", row.getProperty(
												"TalukaID").toString());
									}
									if (row.hasProperty("TalukaNameG")) {
										row_item.put("TalukaNameG", row.getProperty(
												"TalukaNameG").toString());
									}
									if (row.hasProperty("TalukaName")) {
										row_item.put("TalukaName", row.getProperty(
												"TalukaName").toString());
									}
								}
								// Null rows add an empty map.
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return resultDataList;
			}
			
			/**
			 * Fetches category names for a district and a taluka; each map holds only CategoryName
			 * when present. Returns the list from inside the walk, or null.
			 */
			public static ArrayList VyaparDirectoryCategoryByDistrictTaluka(String District,String TalukaID) {
				ArrayList resultDataList;
				// These locals hide the class fields of the same names.
				String SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka = "http://tempuri.org/VyaparDirectoryCategoryByDistrictTaluka";
				final String METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka = "VyaparDirectoryCategoryByDistrictTaluka";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryCategoryByDistrictTaluka";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				// Sent as District and Taluka, as in KrushiDirectoryDeptByDistrictTaluka.
				request.addProperty("District", District);
				request.addProperty("Taluka", TalukaID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs after an IOException too.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("CategoryName")) {
										row_item.put("CategoryName", row.getProperty(
												"CategoryName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
			
			/**
			 * Fetches every department name with no filter; each map holds DeptName when present.
			 * Returns the list or null.
			 */
			public static ArrayList KrushiDirectoryDept() {
				ArrayList resultDataList;
				// These locals hide the fields of the same names.
				String SOAP_ACTIONKrushiDirectoryDept = "http://tempuri.org/KrushiDirectoryDept";
				final String METHOD_NAMEKrushiDirectoryDept = "KrushiDirectoryDept";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDept";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDept);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDept, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Also reached after an IOException.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DeptName")) {
										row_item.put("DeptName", row.getProperty(
												"DeptName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
			
			/**
			 * Fetches every category name with no filter; each map holds CategoryName when
			 * present. Returns the list or null.
			 */
			public static ArrayList VyaparDirectoryCategory() {
				ArrayList resultDataList;
				// These locals hide the fields of the same names.
				String SOAP_ACTIONVyaparDirectoryCategory = "http://tempuri.org/VyaparDirectoryCategory";
				final String METHOD_NAMEVyaparDirectoryCategory = "VyaparDirectoryCategory";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryCategory";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryCategory);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryCategory, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs after an IOException too.
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							// Zero rows return an empty list.
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("CategoryName")) {
										row_item.put("CategoryName", row.getProperty(
												"CategoryName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				// Reached on a fault or a missing layer.
				return null;
			}
					
					/**
					 * Adds a department directory entry and returns the reply rows with Result,
					 * Msg and MsgG when present, or null on a fault or an unexpected shape. The
					 * entry goes out with the registration number in GlobalVariables.RegNo, which
					 * must be set first.
					 */
					public static ArrayList KrushiDirectoryInsert(String DeptName,String ContactPerson,String Post,
							String OfficeName,String Address,String DistrictID,String TalukaID,String VillageID,String
							PhoneNo,String MobileNo,String FaxNo,String Email,String Website) {
						ArrayList resultDataList;
						
						SoapObject request = null;
						SoapSerializationEnvelope envelope = null;
						HttpTransportSE androidHttpTransport = null;
						SoapObject root = null;
						SoapObject data = null;
						SoapObject row = null;
						String url = null;
						url = GlobalVariables.HOST_NAME + "KrushiDirectoryInsert";
						// The element name and action are literals, not the KrushiDirectoryInsert
						// field pair.
						request = new SoapObject("http://tempuri.org/", "KrushiDirectoryInsert");
						envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						request.addProperty("Username", "YOUR_USERNAME");
						request.addProperty("Password", "YOUR_PASSWORD");
						
						// Properties follow the signature order, and RegistrationNumber is
						// appended last.
						request.addProperty("DeptName", DeptName);
						request.addProperty("ContactPerson", ContactPerson);
						request.addProperty("Post", Post);
						request.addProperty("OfficeName",OfficeName);
						request.addProperty("Address", Address);
						request.addProperty("DistrictID", DistrictID);
						request.addProperty("TalukaID",TalukaID);
						request.addProperty("VillageID",VillageID);
						request.addProperty("PhoneNo", PhoneNo);
						request.addProperty("MobileNo", MobileNo);
						request.addProperty("FaxNo", FaxNo);
						request.addProperty("Email",Email);
						request.addProperty("Website", Website);
						// RegNo is read from global state at call time; a null value is sent as it
						// is.
						request.addProperty("RegistrationNumber", GlobalVariables.RegNo);
						
						envelope.setOutputSoapObject(request);
						androidHttpTransport = new HttpTransportSE(url, TIMEOUT);
						androidHttpTransport.debug = false;
						try {
							try {
								androidHttpTransport.call("http://tempuri.org/KrushiDirectoryInsert", envelope);
								if (androidHttpTransport.debug)
									Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Also reached after an IOException.
							Log.e("ws DirectoryDist", envelope.bodyIn.toString());
							if (androidHttpTransport.debug)
								Log.e("ws", androidHttpTransport.responseDump);

						} catch (Exception exception) {
							System.err.println(exception.toString());
						}

						try {
							root = (SoapObject) envelope.getResponse();
							if (root != null && root.hasProperty("diffgram")) {
								data = (SoapObject) root.getProperty("diffgram");
								if (data != null && data.hasProperty("NewDataSet")) {
									data = (SoapObject) data.getProperty("NewDataSet");
									// Zero rows return an empty list.
									resultDataList = new ArrayList(data.getPropertyCount());
									for (int i = 0; i < data.getPropertyCount(); i++) {
										HashMap<String, String> row_item = new HashMap<String, String>();
										row = (SoapObject) data.getProperty(i);
										if (row != null) {
											if (row.hasProperty("Result")) {
												row_item.put("Result", row.getProperty(
														"Result").toString());
											}
											if (row.hasProperty("Msg")) {
												row_item.put("Msg", row.getProperty(
														"Msg").toString());
											}
											// MsgG is a separate key from Msg; either may be
											// missing from a row.
											if (row.hasProperty("MsgG")) {
												row_item.put("MsgG", row.getProperty(
														"MsgG").toString());
											}
										}
										resultDataList.add(row_item);
									}

									return resultDataList;
								}
							}

						} catch (SoapFault e) {
							e.printStackTrace();
						}
						// Reached on a fault or a missing layer.
						return null;
					}



    /**
     * Edits the directory entry identified by SetuID, sending the same fields as
     * KrushiDirectoryInsert plus SetuID. Returns rows with Result, Msg and MsgG when present.
     */
    public static ArrayList KrushiDirectoryUpdate(String SetuID, String DeptName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectoryUpdate";
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectoryUpdate";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectoryUpdate");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // SetuID goes first among the entry fields and selects which entry is edited;
        // KrushiDirectorybyFarmerReg returns it per row.
        request.addProperty("SetuID", SetuID);
        request.addProperty("DeptName", DeptName);
        request.addProperty("ContactPerson", ContactPerson);
        request.addProperty("Post", Post);
        request.addProperty("OfficeName", OfficeName);
        request.addProperty("Address", Address);
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("VillageID", VillageID);
        request.addProperty("PhoneNo", PhoneNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("FaxNo", FaxNo);
        request.addProperty("Email", Email);
        request.addProperty("Website", Website);
        // RegNo comes from global state and is appended last.
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // getResponse throws SoapFault when the server answered with a fault. The catch below
            // then returns whatever rows holds at that point.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Sized to the row count; zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            if (row.hasProperty("Result"))
                                rowMap.put("Result", row.getProperty("Result").toString());
                            if (row.hasProperty("Msg"))
                                rowMap.put("Msg", row.getProperty("Msg").toString());
                            if (row.hasProperty("MsgG"))
                                rowMap.put("MsgG", row.getProperty("MsgG").toString());
                        }
                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Adds a category directory entry with the same contact fields as the department insert plus
     * GlobalVariables.RegNo. Reply rows keep only Result and Msg, with no MsgG key.
     */
    public static ArrayList VyaparDirectoryInsert(String CategoryName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectoryInsert";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectoryInsert";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectoryInsert");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // CategoryName takes the place that DeptName has in the department insert.
        request.addProperty("CategoryName", CategoryName);
        request.addProperty("ContactPerson", ContactPerson);
        request.addProperty("Post", Post);
        request.addProperty("OfficeName", OfficeName);
        request.addProperty("Address", Address);
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("VillageID", VillageID);
        request.addProperty("PhoneNo", PhoneNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("FaxNo", FaxNo);
        request.addProperty("Email", Email);
        request.addProperty("Website", Website);
        // RegNo comes from global state.
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Also reached after an IOException.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // A fault leaves rows null.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            if (row.hasProperty("Result"))
                                rowMap.put("Result", row.getProperty("Result").toString());
                            if (row.hasProperty("Msg"))
                                rowMap.put("Msg", row.getProperty("Msg").toString());
                        }

                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Edits the category directory entry identified by SetuID and returns rows with Result, Msg
     * and MsgG when present. The RegNo sent comes from global state.
     */
    public static ArrayList VyaparDirectoryUpdate(String SetuID, String CategoryName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectoryUpdate";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectoryUpdate";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectoryUpdate");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // SetuID selects the entry; VyaparDirectorybyFarmerReg returns it per row.
        request.addProperty("SetuID", SetuID);
        request.addProperty("CategoryName", CategoryName);
        request.addProperty("ContactPerson", ContactPerson);
        request.addProperty("Post", Post);
        request.addProperty("OfficeName", OfficeName);
        request.addProperty("Address", Address);
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("VillageID", VillageID);
        request.addProperty("PhoneNo", PhoneNo);
        request.addProperty("MobileNo", MobileNo);
        request.addProperty("FaxNo", FaxNo);
        request.addProperty("Email", Email);
        request.addProperty("Website", Website);
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // A fault leaves rows null.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());
                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            if (row.hasProperty("Result"))
                                rowMap.put("Result", row.getProperty("Result").toString());
                            if (row.hasProperty("Msg"))
                                rowMap.put("Msg", row.getProperty("Msg").toString());
                            if (row.hasProperty("MsgG"))
                                rowMap.put("MsgG", row.getProperty("MsgG").toString());
                        }

                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Searches the department directory by district, department and taluka. Each map can hold
     * DeptName, office, contact person, post, address, location names, phone, mobile and fax
     * numbers, email and website. No IDs and no SetuID are copied.
     */
    public static ArrayList KrushiDirectorySearch1(String DistrictID, String DeptName, String TalukaID) {

        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectorySearch1";
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectorySearch1";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectorySearch1");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // Sent in the order DistrictID, TalukaID, DeptName, which differs from the signature
        // order.
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("DeptName", DeptName);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Also reached after an IOException.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // A fault leaves rows null.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            if (row.hasProperty("DeptName"))
                                rowMap.put("DeptName", row.getProperty("DeptName").toString());
                            if (row.hasProperty("OfficeName"))
                                rowMap.put("OfficeName", row.getProperty("OfficeName").toString());
                            if (row.hasProperty("ContactPerson"))
                                rowMap.put("ContactPerson", row.getProperty("ContactPerson").toString());
                            if (row.hasProperty("Post"))
                                rowMap.put("Post", row.getProperty("Post").toString());
                            if (row.hasProperty("Address"))
                                rowMap.put("Address", row.getProperty("Address").toString());
                            if (row.hasProperty("TalukaName"))
                                rowMap.put("TalukaName", row.getProperty("TalukaName").toString());
                            if (row.hasProperty("DistrictName"))
                                rowMap.put("DistrictName", row.getProperty("DistrictName").toString());
                            if (row.hasProperty("VillageName"))
                                rowMap.put("VillageName", row.getProperty("VillageName").toString());
                            if (row.hasProperty("MobileNo"))
                                rowMap.put("MobileNo", row.getProperty("MobileNo").toString());
                            if (row.hasProperty("PhoneNo"))
                                rowMap.put("PhoneNo", row.getProperty("PhoneNo").toString());
                            if (row.hasProperty("FaxNo"))
                                rowMap.put("FaxNo", row.getProperty("FaxNo").toString());
                            if (row.hasProperty("Email"))
                                rowMap.put("Email", row.getProperty("Email").toString());
                            if (row.hasProperty("Website"))
                                rowMap.put("Website", row.getProperty("Website").toString());
                        }
                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Searches the category directory by district, category and taluka. The maps hold the same
     * contact and location fields as KrushiDirectorySearch1, with CategoryName in place of
     * DeptName.
     */
    public static ArrayList VyaparDirectorySearch1(String DistrictID, String CategoryName, String TalukaID) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectorySearch1";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectorySearch1";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectorySearch1");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // Sent as DistrictID, TalukaID, CategoryName, not in signature order.
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("CategoryName", CategoryName);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // A fault leaves rows null.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            if (row.hasProperty("CategoryName"))
                                rowMap.put("CategoryName", row.getProperty("CategoryName").toString());
                            if (row.hasProperty("OfficeName"))
                                rowMap.put("OfficeName", row.getProperty("OfficeName").toString());
                            if (row.hasProperty("ContactPerson"))
                                rowMap.put("ContactPerson", row.getProperty("ContactPerson").toString());
                            if (row.hasProperty("Post"))
                                rowMap.put("Post", row.getProperty("Post").toString());
                            if (row.hasProperty("Address"))
                                rowMap.put("Address", row.getProperty("Address").toString());
                            if (row.hasProperty("TalukaName"))
                                rowMap.put("TalukaName", row.getProperty("TalukaName").toString());
                            if (row.hasProperty("DistrictName"))
                                rowMap.put("DistrictName", row.getProperty("DistrictName").toString());
                            if (row.hasProperty("VillageName"))
                                rowMap.put("VillageName", row.getProperty("VillageName").toString());
                            if (row.hasProperty("MobileNo"))
                                rowMap.put("MobileNo", row.getProperty("MobileNo").toString());
                            if (row.hasProperty("PhoneNo"))
                                rowMap.put("PhoneNo", row.getProperty("PhoneNo").toString());
                            if (row.hasProperty("FaxNo"))
                                rowMap.put("FaxNo", row.getProperty("FaxNo").toString());
                            if (row.hasProperty("Email"))
                                rowMap.put("Email", row.getProperty("Email").toString());
                            if (row.hasProperty("Website"))
                                rowMap.put("Website", row.getProperty("Website").toString());
                        }
                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Lists the department directory entries tied to GlobalVariables.RegNo. Each map can hold
     * SetuID, which KrushiDirectoryUpdate takes first, and the DistrictID, TalukaID and VillageID
     * it also sends. It can also hold names in both forms and the contact fields.
     */
    public static ArrayList KrushiDirectorybyFarmerReg() {

        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectorybyFarmerReg";
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectorybyFarmerReg";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectorybyFarmerReg");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // RegNo from global state is the only filter.
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, TIMEOUT);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    Log.e("ws DirectoryDist", httpTransport.requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            // Also reached after an IOException.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList rows = null;
        try {
            // A fault leaves rows null.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // Zero rows give an empty list.
                    rows = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap rowMap = new HashMap();
                        SoapObject row = (SoapObject) newdataset.getProperty(i);

                        if (row != null) {

                            // SetuID is copied when present; a map without it has no value to pass
                            // as KrushiDirectoryUpdate's first argument.
                            if (row.hasProperty("SetuID"))
                                rowMap.put("SetuID", row.getProperty("SetuID").toString());
                            if (row.hasProperty("DeptName"))
                                rowMap.put("DeptName", row.getProperty("DeptName").toString());
                            if (row.hasProperty("OfficeName"))
                                rowMap.put("OfficeName", row.getProperty("OfficeName").toString());
                            if (row.hasProperty("ContactPerson"))
                                rowMap.put("ContactPerson", row.getProperty("ContactPerson").toString());
                            if (row.hasProperty("Post"))
                                rowMap.put("Post", row.getProperty("Post").toString());
                            if (row.hasProperty("Address"))
                                rowMap.put("Address", row.getProperty("Address").toString());
                            if (row.hasProperty("TalukaName"))
                                rowMap.put("TalukaName", row.getProperty("TalukaName").toString());
                            if (row.hasProperty("DistrictName"))
                                rowMap.put("DistrictName", row.getProperty("DistrictName").toString());
                            if (row.hasProperty("VillageName"))
                                rowMap.put("VillageName", row.getProperty("VillageName").toString());
                            if (row.hasProperty("TalukaID"))
                                rowMap.put("TalukaID", row.getProperty("TalukaID").toString());
                            if (row.hasProperty("DistrictID"))
                                rowMap.put("DistrictID", row.getProperty("DistrictID").toString());
                            if (row.hasProperty("VillageID"))
                                rowMap.put("VillageID", row.getProperty("VillageID").toString());
                            if (row.hasProperty("TalukaNameG"))
                                rowMap.put("TalukaNameG", row.getProperty("TalukaNameG").toString());
                            if (row.hasProperty("DistrictNameG"))
                                rowMap.put("DistrictNameG", row.getProperty("DistrictNameG").toString());
                            if (row.hasProperty("VillageNameG"))
                                rowMap.put("VillageNameG", row.getProperty("VillageNameG").toString());
                            if (row.hasProperty("MobileNo"))
                                rowMap.put("MobileNo", row.getProperty("MobileNo").toString());
                            if (row.hasProperty("PhoneNo"))
                                rowMap.put("PhoneNo", row.getProperty("PhoneNo").toString());
                            if (row.hasProperty("FaxNo"))
                                rowMap.put("FaxNo", row.getProperty("FaxNo").toString());
                            if (row.hasProperty("Email"))
                                rowMap.put("Email", row.getProperty("Email").toString());
                            if (row.hasProperty("Website"))
                                rowMap.put("Website", row.getProperty("Website").toString());
                        }
                        // Null rows add an empty map.
                        rows.add(rowMap);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return rows;
    }




	/**
	 * Lists the category directory entries tied to GlobalVariables.RegNo. Each row gives SetuID,
	 * CategoryName, location IDs and names in both forms, and the contact fields.
	 */
	public static ArrayList VyaparDirectorybyFarmerReg() 
	{

		// Despite its name, soapAction1 holds the endpoint URL handed to HttpTransportSE; the
		// action is the literal passed to call below.
		String soapAction1 = GlobalVariables.HOST_NAME
				+ "VyaparDirectorybyFarmerReg";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"VyaparDirectorybyFarmerReg");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		// These credential literals differ from the ones in the methods above.
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		
		// RegNo comes from global state.
		request1.addProperty("RegistrationNumber", GlobalVariables.RegNo);
		
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/VyaparDirectorybyFarmerReg",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList rows = null;
		try {
			// A fault leaves rows null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					rows = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) 
						{
							if (row.hasProperty("SetuID")) {
								map.put("SetuID",
										row.getProperty(
												"SetuID").toString());

							}
							if (row
									.hasProperty("CategoryName")) {
								map.put("CategoryName",
										row.getProperty(
												"CategoryName").toString());

							}
							if (row
									.hasProperty("OfficeName")) {
								map.put("OfficeName",
										row.getProperty(
												"OfficeName").toString());

							}
							if (row
									.hasProperty("ContactPerson")) {
								map.put("ContactPerson",
										row.getProperty(
												"ContactPerson").toString());

							}
							if (row.hasProperty("Post")) {
								map.put("Post", row
										.getProperty("Post").toString());

							}
							if (row.hasProperty("Address")) {
								map.put("Address", row
										.getProperty("Address").toString());

							}
							if (row
									.hasProperty("TalukaName")) {
								map.put("TalukaName",
										row.getProperty(
												"TalukaName").toString());

							}
							if (row
									.hasProperty("DistrictName")) {
								map.put("DistrictName",
										row.getProperty(
												"DistrictName").toString());

							}
							if (row
									.hasProperty("VillageName")) {
								map.put("VillageName",
										row.getProperty(
												"VillageName").toString());

							}
							if (row.hasProperty("TalukaID")) {
								map.put("TalukaID", row
										.getProperty("TalukaID").toString());

							}
							if (row.hasProperty("DistrictID")) {
								map.put("DistrictID",
										row.getProperty(
												"DistrictID").toString());

							}
							if (row.hasProperty("VillageID")) {
								map.put("VillageID",
										row.getProperty(
												"VillageID").toString());

							}
							if (row
									.hasProperty("TalukaNameG")) {
								map.put("TalukaNameG",
										row.getProperty(
												"TalukaNameG").toString());

							}
							if (row
									.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG",
										row.getProperty(
												"DistrictNameG").toString());

							}
							if (row
									.hasProperty("VillageNameG")) {
								map.put("VillageNameG",
										row.getProperty(
												"VillageNameG").toString());

							}
							if (row.hasProperty("MobileNo")) {
								map.put("MobileNo", row
										.getProperty("MobileNo").toString());

							}
							if (row.hasProperty("PhoneNo")) {
								map.put("PhoneNo", row
										.getProperty("PhoneNo").toString());

							}
							if (row.hasProperty("FaxNo")) {
								map.put("FaxNo", row
										.getProperty("FaxNo").toString());
							}
							if (row.hasProperty("Email")) {
								map.put("Email", row
										.getProperty("Email").toString());
							}

							if (row.hasProperty("Website")) {
								map.put("Website", row
										.getProperty("Website").toString());
							}
						}

						// Null rows add an empty map.
						rows.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return rows;
	}
// DirectoryDist
	public static ArrayList KrushiDirectoryDistrictByDept(String DeptName) {

		// Fetches districts for a DeptName filter, with DistrictID and both name forms per row.
		// Returns null on a fault or a missing layer, and an empty list for zero rows. Here too
		// soapAction1 holds the URL, not the action.
		String soapAction1 = GlobalVariables.HOST_NAME + "KrushiDirectoryDistrictByDept";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"KrushiDirectoryDistrictByDept");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");

		// DeptName is the only filter.
		request1.addProperty("DeptName", DeptName);
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/KrushiDirectoryDistrictByDept",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DirectoryDist = null;
		try {
			// A fault leaves DirectoryDist null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					DirectoryDist = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DirectoryDistObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DirectoryDistObj != null) {
							// DistrictID
							if (DirectoryDistObj.hasProperty("DistrictID")) {
								map.put("DistrictID", DirectoryDistObj
										.getProperty("DistrictID").toString());

							}
							// DistrictName
							if (DirectoryDistObj.hasProperty("DistrictName")) {
								map.put("DistrictName", DirectoryDistObj
										.getProperty("DistrictName").toString());

							}
							
							// DistrictNameG
							if (DirectoryDistObj.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG", DirectoryDistObj
										.getProperty("DistrictNameG").toString());

							}

						}

						// Null rows add an empty map.
						DirectoryDist.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DirectoryDist;
	}
	
	
	
	
	/**
	 * Same as KrushiDirectoryDistrictByDept, but filtered by CategoryName for the category
	 * directory; soapAction1 again holds the URL.
	 */
	public static ArrayList VyaparDirectoryDistrictByCategory(String CategoryName) {

		String soapAction1 = GlobalVariables.HOST_NAME + "VyaparDirectoryDistrictByCategory";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"VyaparDirectoryDistrictByCategory");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");

		// CategoryName is the only filter.
		request1.addProperty("CategoryName", CategoryName);
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/VyaparDirectoryDistrictByCategory",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DirectoryDist = null;
		try {
			// A fault leaves DirectoryDist null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					DirectoryDist = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DirectoryDistObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DirectoryDistObj != null) {
							// DistrictID
							if (DirectoryDistObj.hasProperty("DistrictID")) {
								map.put("DistrictID", DirectoryDistObj
										.getProperty("DistrictID").toString());

							}
							// DistrictName
							if (DirectoryDistObj.hasProperty("DistrictName")) {
								map.put("DistrictName", DirectoryDistObj
										.getProperty("DistrictName").toString());

							}
							
							// DistrictNameG
							if (DirectoryDistObj.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG", DirectoryDistObj
										.getProperty("DistrictNameG").toString());

							}

						}

						// Null rows add an empty map.
						DirectoryDist.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DirectoryDist;
	}
	
	
	/**
	 * Registers one crop entry for RegistrationNo and returns the reply rows with Result and MSG
	 * when present, or null on a fault or an unexpected shape. Every value is sent as the caller's
	 * text.
	 */
	public static ArrayList RegisterFarmerCrops1(String RegistrationNo, String CropsID,
			String CropsForID, String CropsDate, String APMC1A, String APMC1B,
			String IrrigationID, String LandArea, String MeasurementUnitID,
			String Description, String LifeCycleCropsID) {

		// soapAction1 holds the endpoint URL; the action is the literal passed to call.
		String soapAction1 = GlobalVariables.HOST_NAME + "RegisterFarmerCrops1";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"RegisterFarmerCrops1");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		// Unlike the directory methods, this one takes the registration number from its argument,
		// not from GlobalVariables.RegNo.
		request1.addProperty("RegistrationNo", RegistrationNo);
		request1.addProperty("CropsID", CropsID);
		request1.addProperty("CropsForID", CropsForID);
		request1.addProperty("CropsDate", CropsDate);
		// APMC1A and APMC1B go out under those names; ViewDetails reads crop rows back with the
		// same two keys.
		request1.addProperty("APMC1A", APMC1A);
		request1.addProperty("APMC1B", APMC1B);
		request1.addProperty("IrrigationID", IrrigationID);
		request1.addProperty("LandArea", LandArea);
		request1.addProperty("MeasurementUnitID", MeasurementUnitID);
		request1.addProperty("Description", Description);
		request1.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		envelope.setOutputSoapObject(request1);

		// Uses TIMEOUT_forReg, 200 seconds.
		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT_forReg);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/RegisterFarmerCrops1", envelope);
				if (transport.debug) {
					Log.e("ws Irrigation", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws Irrigation", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList RegisterFarmerCrops = null;
		try {
			// A fault leaves RegisterFarmerCrops null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					RegisterFarmerCrops = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject RegisterFarmerCropsObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (RegisterFarmerCropsObj != null) {
							if (RegisterFarmerCropsObj.hasProperty("Result")) {
								map.put("Result", RegisterFarmerCropsObj.getProperty("Result").toString());

							}
							// This reply uses MSG in capitals, as UpdateFarmerCrops1 does, not
							// Msg.
							if (RegisterFarmerCropsObj.hasProperty("MSG")) {
								map.put("MSG", RegisterFarmerCropsObj.getProperty("MSG").toString());

							}
						}
						// Null rows add an empty map.
						RegisterFarmerCrops.add(map);
					}

				
				}

			}
			

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return RegisterFarmerCrops;
	}
	
	
	/**
	 * Updates the crop entry identified by LedgerID with the same fields RegisterFarmerCrops1
	 * sends. Returns rows with Result and MSG when present.
	 */
	public static ArrayList UpdateFarmerCrops1(String LedgerID, String RegistrationNo,
			String CropsID, String CropsForID, String CropsDate, String APMC1A,
			String APMC1B, String IrrigationID, String LandArea,
			String MeasurementUnitID, String Description, String LifeCycleCropsID) {

		String soapAction1 = GlobalVariables.HOST_NAME + "UpdateFarmerCrops1";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"UpdateFarmerCrops1");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		// LedgerID selects the entry; ViewDetails copies it from crop rows when present.
		request1.addProperty("LedgerID", LedgerID);
		request1.addProperty("RegistrationNo", RegistrationNo);
		request1.addProperty("CropsID", CropsID);
		request1.addProperty("CropsForID", CropsForID);
		request1.addProperty("CropsDate", CropsDate);
		request1.addProperty("APMC1A", APMC1A);
		request1.addProperty("APMC1B", APMC1B);
		request1.addProperty("IrrigationID", IrrigationID);
		request1.addProperty("LandArea", LandArea);
		request1.addProperty("MeasurementUnitID", MeasurementUnitID);
		request1.addProperty("Description", Description);
		request1.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		envelope.setOutputSoapObject(request1);

		// Uses TIMEOUT_forReg, 200 seconds.
		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT_forReg);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/UpdateFarmerCrops1", envelope);
				if (transport.debug) {
					Log.e("ws Irrigation", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws Irrigation", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList rows = null;
		try {
			// A fault leaves rows null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					rows = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {
							if (row.hasProperty("Result")) {
								map.put("Result", row.getProperty("Result").toString());

							}
							if (row.hasProperty("MSG")) {
								map.put("MSG", row.getProperty("MSG").toString());

							}
						}
						// Null rows add an empty map.
						rows.add(map);
					}

				
				}

			}
			

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return rows;
	}
// DownloadsTable
	public static ArrayList DownloadsTable() {

		// Fetches the downloads list; each map can hold T_Id, Title, PdfName, PdfName1, PdfName2
		// and Description. soapAction1 holds the URL.
		String soapAction1 = GlobalVariables.HOST_NAME + "DownloadsTable";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"DownloadsTable");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		// Only credentials are sent.
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/DownloadsTable",
						envelope);
				if (transport.debug) {
					Log.e("ws Basics", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws Basics", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DownloadsTable = null;
		try {
			// A fault leaves DownloadsTable null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					DownloadsTable = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DownloadsTableObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DownloadsTableObj != null) {
							if (DownloadsTableObj.hasProperty("T_Id")) {
								map.put("T_Id", DownloadsTableObj.getProperty("T_Id").toString());

							}
							if (DownloadsTableObj.hasProperty("Title")) {
								map.put("Title", DownloadsTableObj.getProperty("Title").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName")) {
								map.put("PdfName", DownloadsTableObj.getProperty("PdfName").toString());

							}
							if (DownloadsTableObj.hasProperty("Description")) {
								map.put("Description", DownloadsTableObj.getProperty("Description").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName2")) {
								map.put("PdfName2", DownloadsTableObj.getProperty("PdfName2").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName1")) {
								map.put("PdfName1", DownloadsTableObj.getProperty("PdfName1").toString());

							}
							
							

						}

						// Null rows add an empty map.
						DownloadsTable.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DownloadsTable;
	}
	
	
	
	
	
	
	/**
	 * Fetches rows with PictureImage, PictureImage1, Image, Description and FLink when present. A
	 * row whose copying throws keeps the keys put before the failure and is still added.
	 */
	public static ArrayList MiscellaneousTable() {

		String soapAction1 = GlobalVariables.HOST_NAME + "MiscellaneousTable";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"MiscellaneousTable");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, TIMEOUT);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/MiscellaneousTable",
						envelope);
				if (transport.debug) {
					Log.e("ws Basics", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws Basics", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList MiscellaneousTable = null;
		try {
			// A fault leaves MiscellaneousTable null.
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// Zero rows give an empty list.
					MiscellaneousTable = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject MiscellaneousTableObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (MiscellaneousTableObj != null) {
							// The per-row try keeps a failure on one field from breaking the rest
							// of the list; the map is added after the try either way.
							try {
								if (MiscellaneousTableObj.hasProperty("PictureImage")) {
									map.put("PictureImage", MiscellaneousTableObj
											.getProperty("PictureImage").toString());
								}
								if (MiscellaneousTableObj.hasProperty("PictureImage1")) {
									map.put("PictureImage1", MiscellaneousTableObj
											.getProperty("PictureImage1").toString());
								}
								
								if (MiscellaneousTableObj.hasProperty("Image")) {
									map.put("Image", MiscellaneousTableObj.getProperty("Image")
											.toString());
								}
								if (MiscellaneousTableObj.hasProperty("Description")) {
									map.put("Description", MiscellaneousTableObj
											.getProperty("Description").toString());
								}
								if (MiscellaneousTableObj.hasProperty("FLink")) {
									map.put("FLink", MiscellaneousTableObj.getProperty("FLink")
											.toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// Null rows and partly copied rows are both added.
						MiscellaneousTable.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return MiscellaneousTable;
	}






	/**
	 * Asks whether the farmer identified by GlobalVariables.Mobile and RegNo may update. Returns
	 * one map per reply row, but only the first map holds Ans, MSG and MSGE, and later rows become
	 * empty maps. Returns null on a fault or an unexpected shape.
	 */
	public static ArrayList CheckEligibilityForUpdate() {

		final String METHOD_NAME = "CheckEligibilityForUpdate";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		// GetReturn is replaced by a new map on every pass, so each list entry is its own object.
		HashMap<String, String> GetReturn = null;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		// Both identifiers come from global state and must be set first.
		request.addProperty("ContactNumber", GlobalVariables.Mobile);
		request.addProperty("RegistrationNumber", GlobalVariables.RegNo);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				// The action is NAMESPACE plus the local method name, the same text as the field
				// pair.
				transport.call(NAMESPACE + METHOD_NAME, envelope);
				if (transport.debug) {
					Log.e("ws ViewDetails", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws ViewDetails", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		try {
			SoapObject resultsRequestSOAP;
			// A fault leaves returnValue null.
			resultsRequestSOAP = (SoapObject) envelope.getResponse();
			if (resultsRequestSOAP != null
					&& resultsRequestSOAP.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) resultsRequestSOAP.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

					// Zero rows give an empty list.
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();

						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {
							// Only row 0 is read. For example, three rows give the first map with
							// Ans, MSG and MSGE followed by two empty maps, so callers should read
							// index 0 only.
							if (i == 0) {
								if (row.hasProperty("Ans"))
									GetReturn.put("Ans", row
											.getProperty("Ans").toString());
								if (row.hasProperty("MSG"))
									GetReturn.put("MSG", row
											.getProperty("MSG").toString());
								if (row.hasProperty("MSGE"))
									GetReturn.put("MSGE", row
											.getProperty("MSGE").toString());
							}
						}
						// Rows after the first still add an empty map.
						returnValue.add(GetReturn);
					}

				}
			}
		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Sends a status change for the crop entry LedgerID, together with LifeCycleCropsID,
	 * CropsForID and GlobalVariables.RegNo. Returns a list whose first map holds Ans, MSG and MSGE
	 * when present.
	 */
	public static ArrayList FarmerCropsUpadateStatus(String LedgerID, String LifeCycleCropsID, String CropsForID) {

		final String METHOD_NAME = "FarmerCropsUpadateStatus";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("LedgerID", LedgerID);
		// RegNo comes from global state and goes out under RegistrationNo.
		request.addProperty("RegistrationNo", GlobalVariables.RegNo);
		request.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		request.addProperty("CropsForID", CropsForID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				transport.call(NAMESPACE + METHOD_NAME, envelope);
				if (transport.debug) {
					Log.e("ws ViewDetails", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws ViewDetails", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		try {
			SoapObject resultsRequestSOAP;
			// A fault leaves returnValue null.
			resultsRequestSOAP = (SoapObject) envelope.getResponse();
			if (resultsRequestSOAP != null
					&& resultsRequestSOAP.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) resultsRequestSOAP.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();

						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {
							// Only the first row is read; later rows add empty maps.
							if (i == 0) {
								if (row.hasProperty("Ans"))
									GetReturn.put("Ans", row
											.getProperty("Ans").toString());
								if (row.hasProperty("MSG"))
									GetReturn.put("MSG", row
											.getProperty("MSG").toString());
								if (row.hasProperty("MSGE"))
									GetReturn.put("MSGE", row
											.getProperty("MSGE").toString());
							}
						}
						returnValue.add(GetReturn);
					}

				}
			}
		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Sends the mobile number with device and app details and returns a list whose first map holds
	 * Result and Msg when present; later rows add empty maps. Returns null on a fault or an
	 * unexpected shape.
	 */
	public static ArrayList AautoLogin(String Mobile,String DeviceID,String IEMI,String AppVersion) {

		final String METHOD_NAME = "AautoLogin";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;

		ContentValues values = new ContentValues();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("Mobile", Mobile);
		request.addProperty("DeviceID", DeviceID);
		// Uses the IEMI spelling, as the other device calls do.
		request.addProperty("IEMI", IEMI);
		request.addProperty("AppVersion", AppVersion);
		envelope.setOutputSoapObject(request);
		Log.e("AAAAUTO LOGIN ",DeviceID);
		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				// The action is NAMESPACE plus the local method name.
				transport.call(NAMESPACE + METHOD_NAME, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
			// A fault leaves returnValue null.
			result = (SoapObject) envelope.getResponse();
			if (result != null && result.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) result
						.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram
							.getProperty("NewDataSet");
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();
						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {
							// Only row 0 is read. For example, one row with Result and Msg gives a
							// one-element list holding both keys.
							if (i == 0) {
								if (row.hasProperty("Result")) {
									GetReturn.put("Result",
											row.getProperty(
													"Result").toString());
								}
								if (row.hasProperty("Msg")) {
									GetReturn.put("Msg",
											row.getProperty(
													"Msg").toString());
								}

							}
						}
						// Empty maps for later rows keep the list length equal to the row count.
						returnValue.add(GetReturn);
					}
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}
	/**
	 * Deletes the farm with the given FarmID and hands back the reply's text, as set in the
	 * response step further down.
	 */
	public static String FarmDelete(String FarmID) {
		final String METHOD_NAME = "FarmDelete";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		String returnValue = "";

		ContentValues values = new ContentValues();

		// The element and action come from the FarmDelete field pair and the URL from the local
		// METHOD_NAME; all three hold the same operation text.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmDelete);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		// FarmID is the only parameter.
		request.addProperty("FarmID", FarmID);

		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				transport.call(SOAP_ACTIONFarmDelete, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			// Returns the text form of the service's reply. It stays "" when getResponse throws a
			// SoapFault or no response came back.
			Object response = envelope.getResponse();
			if (response != null) returnValue = response.toString();
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Creates a farm for FarmerID with a name and the values SendriyaKarban, Nitrogen, Phosphorus
	 * and Potash, all sent as the caller's text, and returns the reply text.
	 */
	public static String FarmInsert(String FarmerID, String FarmName, String SendriyaKarban, String Nitrogen, String Phosphorus, String Potash) {
		final String METHOD_NAME = "FarmInsert";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		String returnValue = "";

		ContentValues values = new ContentValues();

		// The element and action come from the FarmInsert field pair, the URL from the local name.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmInsert);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmerID", FarmerID);
		request.addProperty("FarmName", FarmName);
		request.addProperty("SendriyaKarban", SendriyaKarban);
		request.addProperty("Nitrogen", Nitrogen);
		request.addProperty("Phosphorus", Phosphorus);
		request.addProperty("Potash", Potash);

		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				transport.call(SOAP_ACTIONFarmInsert, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			// Same contract as FarmDelete: the reply comes back as text, or "" on a SoapFault or
			// when no response came back.
			Object response = envelope.getResponse();
			if (response != null) returnValue = response.toString();
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Lists the farms of one FarmerID. Each map can hold FarmID, FarmerID, FarmName, the four
	 * values FarmInsert sends, and for each value a Gujlish and a Gujarati keyed text. Returns
	 * null on a fault or an unexpected shape, and an empty list when there are no farms.
	 */
	public static ArrayList FarmSelectByFarmerID_New(String FarmerID) {
		final String METHOD_NAME = "FarmSelectByFarmerID_New";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;


		ContentValues values = new ContentValues();

		// The element and action come from the field pair, the URL from the local name.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmSelectByFarmerID_New);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmerID", FarmerID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				transport.call(SOAP_ACTIONFarmSelectByFarmerID_New, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs after an IOException too.
			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
			// A fault leaves returnValue null.
			result = (SoapObject) envelope.getResponse();
			if (result != null && result.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) result
						.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram
							.getProperty("NewDataSet");
					// Zero rows give an empty list.
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						// A new map on each pass keeps every farm separate in the list.
						GetReturn = new HashMap();
						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {

							if (row.hasProperty("FarmID")) {
								GetReturn.put("FarmID",
										row.getProperty(
												"FarmID").toString());
							}
							
							if (row.hasProperty("FarmerID")) {
								GetReturn.put("FarmerID",
										row.getProperty(
												"FarmerID").toString());
							}
							
							if (row.hasProperty("FarmName")) {
								GetReturn.put("FarmName",
										row.getProperty(
												"FarmName").toString());
							}
							
							if (row.hasProperty("SendriyaKarban")) {
								GetReturn.put("SendriyaKarban",
										row.getProperty(
												"SendriyaKarban").toString());
							}
							
							if (row.hasProperty("Nitrogen")) {
								GetReturn.put("Nitrogen",
										row.getProperty(
												"Nitrogen").toString());
							}
							
							if (row.hasProperty("Phosphorus")) {
								GetReturn.put("Phosphorus",
										row.getProperty(
												"Phosphorus").toString());
							}
							
							if (row.hasProperty("Potash")) {
								GetReturn.put("Potash",
										row.getProperty(
												"Potash").toString());
							}

							// Eight text keys follow, a Gujlish and a Gujarati one for each value,
							// stored under the reply's own names.
							if (row.hasProperty("SKGujlish")) {
								GetReturn.put("SKGujlish",
										row.getProperty(
												"SKGujlish").toString());
							}

							if (row.hasProperty("SKGujarati")) {
								GetReturn.put("SKGujarati",
										row.getProperty(
												"SKGujarati").toString());
							}


							if (row.hasProperty("NGujlish")) {
								GetReturn.put("NGujlish",
										row.getProperty(
												"NGujlish").toString());
							}

							if (row.hasProperty("NGujarati")) {
								GetReturn.put("NGujarati",
										row.getProperty(
												"NGujarati").toString());
							}


							if (row.hasProperty("PGujlish")) {
								GetReturn.put("PGujlish",
										row.getProperty(
												"PGujlish").toString());
							}

							if (row.hasProperty("PGujarati")) {
								GetReturn.put("PGujarati",
										row.getProperty(
												"PGujarati").toString());
							}


							if (row.hasProperty("KGujlish")) {
								GetReturn.put("KGujlish",
										row.getProperty(
												"KGujlish").toString());
							}

							if (row.hasProperty("KGujarati")) {
								GetReturn.put("KGujarati",
										row.getProperty(
												"KGujarati").toString());
							}

						}
						// Null rows add an empty map.
						returnValue.add(GetReturn);
					}
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}


	/**
	 * Fetches the message for one FarmID. Only the first row is read, into FarmID, FarmerID,
	 * FarmName, the four values and eight message fields whose names are held in GlobalVariables;
	 * later rows become empty maps. Returns null on a fault or an unexpected shape.
	 */
	public static ArrayList FarmSelectMessage(String FarmID) {
		final String METHOD_NAME = "FarmSelectMessage";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;

		ContentValues values = new ContentValues();

		// The element and action come from the field pair.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmSelectMessage);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmID", FarmID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, TIMEOUT);
		transport.debug = false;
		try {
			try {
				transport.call(SOAP_ACTIONFarmSelectMessage, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Also reached after an IOException.
			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
			// A fault leaves returnValue null.
			result = (SoapObject) envelope.getResponse();
			if (result != null && result.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) result
						.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram
							.getProperty("NewDataSet");
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();
						SoapObject row = (SoapObject) NewDataSet
								.getProperty(i);
						if (row != null) {
							// Only row 0 is copied; rows after it are added as empty maps.
							if (i == 0) {
								if (row.hasProperty("FarmID")) {
									GetReturn.put("FarmID",
											row.getProperty(
													"FarmID").toString());
								}

								if (row
										.hasProperty("FarmerID")) {
									GetReturn.put("FarmerID",
											row.getProperty(
													"FarmerID").toString());
								}

								if (row
										.hasProperty("FarmName")) {
									GetReturn.put("FarmName",
											row.getProperty(
													"FarmName").toString());
								}
								if (row
										.hasProperty("SendriyaKarban")) {
									GetReturn.put("SendriyaKarban",
											row.getProperty(
													"SendriyaKarban")
													.toString());
								}

								if (row
										.hasProperty("Nitrogen")) {
									GetReturn.put("Nitrogen",
											row.getProperty(
													"Nitrogen").toString());
								}

								if (row
										.hasProperty("Phosphorus")) {
									GetReturn.put("Phosphorus",
											row.getProperty(
													"Phosphorus").toString());
								}

								if (row.hasProperty("Potash")) {
									GetReturn.put("Potash",
											row.getProperty(
													"Potash").toString());
								}

								// The message columns are named by GlobalVariables constants that
								// serve as both the element name read and the map key written, so
								// each constant must equal a column name in the reply.
								if (row.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE_G)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G,
											row.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE_G).toString());
								}

								if (row.hasProperty(GlobalVariables.NAITROGENMESSAGE_G)) {
									GetReturn.put(GlobalVariables.NAITROGENMESSAGE_G,
											row.getProperty(
													GlobalVariables.NAITROGENMESSAGE_G).toString());
								}

								if (row.hasProperty(GlobalVariables.PHOSPHARASMESSAGE_G)) {
									GetReturn.put(GlobalVariables.PHOSPHARASMESSAGE_G,
											row.getProperty(
													GlobalVariables.PHOSPHARASMESSAGE_G).toString());
								}

								if (row
										.hasProperty(GlobalVariables.POTASHMESSAGE_G)) {
									GetReturn.put(GlobalVariables.POTASHMESSAGE_G,
											row.getProperty(
													GlobalVariables.POTASHMESSAGE_G)
													.toString());
								}

								if (row
										.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE,
											row.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE)
													.toString());
								}

								if (row
										.hasProperty(GlobalVariables.NAITROGENMESSAGE)) {
									GetReturn.put(GlobalVariables.NAITROGENMESSAGE,
											row.getProperty(
													GlobalVariables.NAITROGENMESSAGE)
													.toString());
								}

								if (row.hasProperty(GlobalVariables.PHOSPHARASMESSAGE)) {
									GetReturn.put(GlobalVariables.PHOSPHARASMESSAGE,
											row.getProperty(
													GlobalVariables.PHOSPHARASMESSAGE)
													.toString());
								}

								if (row.hasProperty(GlobalVariables.POTASHMESSAGE)) {
									GetReturn.put(GlobalVariables.POTASHMESSAGE,
											row.getProperty(
													GlobalVariables.POTASHMESSAGE)
													.toString());
								}



							}
						}
						// Every row adds a map, empty ones included.
						returnValue.add(GetReturn);
					}
				}
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}




    /**
     * Updates farm FarmID with the same fields FarmInsert sends and returns the reply text.
     */
    public static String FarmUpdate(String FarmID,String FarmerID,String FarmName,String SendriyaKarban,String Nitrogen,String Phosphorus,String Potash)
    {
        String responseStr = "";
        String url = GlobalVariables.HOST_NAME + "FarmUpdate";
        ContentValues cv = new ContentValues();
        // The element comes from the FarmUpdate field pair, while the URL suffix is a literal.
        SoapObject request = new SoapObject(NAMESPACE,
                METHOD_NAMEFarmUpdate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("FarmID",FarmID);
        request.addProperty("FarmerID",FarmerID);
        request.addProperty("FarmName",FarmName);
        request.addProperty("SendriyaKarban",SendriyaKarban);
        request.addProperty("Nitrogen",Nitrogen);
        request.addProperty("Phosphorus",Phosphorus);
        request.addProperty("Potash",Potash);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, TIMEOUT);
        httpTransport.debug = false;
        try {
            try{
                // The action comes from the field pair.
                httpTransport.call(SOAP_ACTIONFarmUpdate, envelope);
                if(httpTransport.debug)
                {
                    Log.e("ws GenerateOTPCode",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {

            // toString on the response gives the service's return value as text. An empty result
            // can arrive as "anyType{}", which is not stripped here. With no response at all it
            // stays "".
            Object response = envelope.getResponse();
            if (response != null) responseStr = response.toString();

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return responseStr;
    }
    /**
     * Sends the district, taluka, village, crop and agri zone to TargetGroupInsert. Returns a list
     * whose first map holds GroupID, GroupName and GroupNameE when present, or null on a fault or
     * an unexpected shape.
     */
    public static ArrayList TargetGroupInsert(String DistrictID,String TalukaID,String VillageID,String CropID,String AgriZoneID)
    {
        String url = GlobalVariables.HOST_NAME + "TargetGroupInsert";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(NAMESPACE,
                METHOD_NAMETargetGroupInsert);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        // All five values go out as given; nulls are not replaced.
        request.addProperty("DistrictID",DistrictID);
        request.addProperty("TalukaID",TalukaID);
        request.addProperty("VillageID",VillageID);
        request.addProperty("CropID",CropID);
        request.addProperty("AgriZoneID",AgriZoneID);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, TIMEOUT);
        httpTransport.debug = false;
        try {
            try{
                httpTransport.call(SOAP_ACTIONTargetGroupInsert, envelope);
                if(httpTransport.debug)
                {
                    Log.e("ws GenerateOTPCode",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // Also reached after an IOException.
            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        try {
            // A fault leaves itemArrayList null.
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    // soapSuccess is reused along the path: first the reply, then diffgram, then
                    // NewDataSet.
                    soapSuccess = (SoapObject) soapSuccess.getProperty("diffgram");
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            soapSuccess = (SoapObject) soapSuccess.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                soapChild = (SoapObject) soapSuccess.getProperty(k);
                                if (soapChild != null) {
                                    // only the first row carries the group details
                                    if (k == 0) {
                                        if (soapChild.hasProperty("GroupID")) {

                                            data.put("GroupID", soapChild.getProperty("GroupID").toString());
                                        }
                                        if (soapChild.hasProperty("GroupName")) {
                                            data.put("GroupName", soapChild.getProperty("GroupName").toString());
                                        }
                                        if (soapChild.hasProperty("GroupNameE")) {
                                            data.put("GroupNameE", soapChild.getProperty("GroupNameE").toString());
                                        }
                                    }


                                }

                                // Later rows add empty maps, since only row k 0 is read.
                                itemArrayList.add(data);
                            }
                        }
                    }


                }
            }

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }

    /**
     * Lists the chat groups for a farmer and location. Each map can hold the group ID and both
     * group names under keys held in GlobalVariables, plus URL1 and URL2. Returns null on a fault
     * or an unexpected shape.
     */
    public static ArrayList ViewGroupByFarmerID_New1(String FarmerID, String AgriZoneID, String DistrictID, String TalukaID, String VillageID)
    {
        String url = GlobalVariables.HOST_NAME + "ViewGroupByFarmerID_New1";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(NAMESPACE,
                METHOD_NAMEViewGroupByFarmerID_New1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        // All five identifiers are sent as given.
        request.addProperty("FarmerID",FarmerID);
        request.addProperty("AgriZoneID",AgriZoneID);
        request.addProperty("DistrictID",DistrictID);
        request.addProperty("TalukaID",TalukaID);
        request.addProperty("VillageID",VillageID);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, TIMEOUT);
        httpTransport.debug = false;
        try {
            try{
                httpTransport.call(SOAP_ACTIONViewGroupByFarmerID_New1, envelope);
                if(httpTransport.debug)
                {
                    Log.e("ws GenerateOTPCode",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        try {
            // A fault leaves itemArrayList null.
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    soapSuccess = (SoapObject) soapSuccess.getProperty("diffgram");
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            soapSuccess = (SoapObject) soapSuccess.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                soapChild = (SoapObject) soapSuccess.getProperty(k);
                                if (soapChild != null) {

                                    // The GlobalVariables constants are both the element names
                                    // read and the map keys written, so each must equal a column
                                    // name in the reply.
                                    if (soapChild.hasProperty(GlobalVariables.CHATGROUPID)) {

                                        data.put(GlobalVariables.CHATGROUPID,soapChild.getProperty(GlobalVariables.CHATGROUPID).toString());
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATGROUPNAME)) {
                                        data.put(GlobalVariables.CHATGROUPNAME,soapChild.getProperty(GlobalVariables.CHATGROUPNAME).toString());
                                    }

                                    if (soapChild.hasProperty(GlobalVariables.CHATGROUPNAME_E)) {
                                        data.put(GlobalVariables.CHATGROUPNAME_E,soapChild.getProperty(GlobalVariables.CHATGROUPNAME_E).toString());
                                    }
                                    if (soapChild.hasProperty("URL1")) {
                                        data.put("URL1",soapChild.getProperty("URL1").toString());
                                    }
                                    if (soapChild.hasProperty("URL2")) {
                                        data.put("URL2",soapChild.getProperty("URL2").toString());
                                    }

                                }
                                // Null rows add an empty map.
                                itemArrayList.add(data);
                            }
                        }
                    }


                }
            }

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }

    /**
     * Fetches the messages of one group for a farmer, with GroupMessageID sent alongside. Each map
     * can hold message, group, media and reply fields, location and crop IDs, the date, an
     * approval flag and the sender, each with the anyType{} marker removed.
     */
    public static ArrayList ViewMessagesByGroupID_New(String GroupID, String FarmerID, String GroupMessageID)
    {
        String url = GlobalVariables.HOST_NAME + "ViewMessagesByGroupID_New";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(NAMESPACE,
                METHOD_NAMEViewMessagesByGroupID_New);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("GroupID",GroupID);
        request.addProperty("FarmerID",FarmerID);
        // GroupMessageID is sent as given.
        request.addProperty("GroupMessageID",GroupMessageID);


        envelope.setOutputSoapObject(request);
        // Uses TIMEOUT_forReg, 200 seconds, unlike the group list call.
        HttpTransportSE httpTransport = new HttpTransportSE(url, TIMEOUT_forReg);
        httpTransport.debug = false;
        try {
            try{
                httpTransport.call(SOAP_ACTIONViewMessagesByGroupID_New, envelope);
                if(httpTransport.debug)
                {
                    Log.e("ws GenerateOTPCode",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // Also reached after an IOException.
            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        try {
            // A fault leaves itemArrayList null.
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    soapSuccess = (SoapObject) soapSuccess.getProperty("diffgram");
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            soapSuccess = (SoapObject) soapSuccess.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                soapChild = (SoapObject) soapSuccess.getProperty(k);
                                if (soapChild != null) {
                                    if (soapChild.hasProperty(GlobalVariables.CHATMESSAGEID)) {

                                        // replace strips the anyType{} text that ksoap2 prints for
                                        // an element sent back empty. For example, an empty file
                                        // name arrives as anyType{} and is stored as an empty
                                        // string, while a value like a.jpg passes through
                                        // unchanged.
                                        data.put(GlobalVariables.CHATMESSAGEID,(soapChild.getProperty(GlobalVariables.CHATMESSAGEID).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATGROUPID)) {

                                        data.put(GlobalVariables.CHATGROUPID,(soapChild.getProperty(GlobalVariables.CHATGROUPID).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.MSG)) {
                                        data.put(GlobalVariables.MSG,(soapChild.getProperty(GlobalVariables.MSG).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATMEDIAFORMAT)) {
                                        data.put(GlobalVariables.CHATMEDIAFORMAT,(soapChild.getProperty(GlobalVariables.CHATMEDIAFORMAT).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATFILENAME)) {
                                        data.put(GlobalVariables.CHATFILENAME,(soapChild.getProperty(GlobalVariables.CHATFILENAME).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("DistrictID")) {
                                        data.put("DistrictID",(soapChild.getProperty("DistrictID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("TalukaID")) {
                                        data.put("TalukaID",(soapChild.getProperty("TalukaID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("VillageID")) {
                                        data.put("VillageID",(soapChild.getProperty("VillageID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("CropID")) {
                                        data.put("CropID",(soapChild.getProperty("CropID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("CreatedDate")) {
                                        data.put("CreatedDate",(soapChild.getProperty("CreatedDate").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("IsApproved")) {
                                        // Several columns are stored under GlobalVariables keys
                                        // rather than their reply names: IsApproved under
                                        // CHATAPPROVED, UName under CHATUSERNAME, GroupName and
                                        // GroupNameE under the group name keys, and the four Reply
                                        // columns under their CHATReply keys.
                                        data.put(GlobalVariables.CHATAPPROVED,(soapChild.getProperty("IsApproved").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("FarmerID")) {
                                        data.put("FarmerID",(soapChild.getProperty("FarmerID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("UName")) {
                                        data.put(GlobalVariables.CHATUSERNAME,(soapChild.getProperty("UName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("GroupName")) {
                                        data.put(GlobalVariables.CHATGROUPNAME,(soapChild.getProperty("GroupName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("GroupNameE")) {
                                        data.put(GlobalVariables.CHATGROUPNAME_E,(soapChild.getProperty("GroupNameE").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyOfMID")) {
                                        data.put(GlobalVariables.CHATReplyOfMID,(soapChild.getProperty("ReplyOfMID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofMessage")) {
                                        data.put(GlobalVariables.CHATReplyofMessage,(soapChild.getProperty("ReplyofMessage").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofFileName")) {
                                        data.put(GlobalVariables.CHATReplyofFileName,(soapChild.getProperty("ReplyofFileName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofFormat")) {
                                        data.put(GlobalVariables.CHATReplyofFormat,(soapChild.getProperty("ReplyofFormat").toString()).replace("anyType{}",""));
                                    }




                                }
                                // Null rows add an empty map.
                                itemArrayList.add(data);
                            }
                        }
                    }


                }
            }

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }

    /**
     * Posts a message to a group with its format, file name and extension. Returns the reply rows
     * in the same shape as ViewMessagesByGroupID_New, except that GroupNameE is not copied.
     */
    public static ArrayList GroupMessageInsert_NN(String GroupID, String Message, String Format, String FileName, String Extension, String FarmerID, String GroupMessageID)
    {
        String url = GlobalVariables.HOST_NAME + "GroupMessageInsert_NN";
        SoapObject request = new SoapObject(NAMESPACE,
                METHOD_NAMEGroupMessageInsert_NN);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("GroupID",GroupID);
        request.addProperty("Message",Message);
        request.addProperty("Format",Format);
        request.addProperty("FileName",FileName);
        request.addProperty("Extension",Extension);
        request.addProperty("FarmerID",FarmerID);
        // GroupMessageID goes last; all values are sent as given.
        request.addProperty("GroupMessageID",GroupMessageID);


        envelope.setOutputSoapObject(request);
        // Uses TIMEOUT_forReg, 200 seconds.
        HttpTransportSE httpTransport = new HttpTransportSE(url, TIMEOUT_forReg);
        httpTransport.debug = false;
        try {
            try{
                httpTransport.call(SOAP_ACTIONGroupMessageInsert_NN, envelope);
                if(httpTransport.debug)
                {
                    Log.e("Upload File",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // Runs after an IOException too.
            Log.e("Upload File",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        try {
            // A fault leaves itemArrayList null.
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    soapSuccess = (SoapObject) soapSuccess.getProperty("diffgram");
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            soapSuccess = (SoapObject) soapSuccess.getProperty("NewDataSet");
                            // Zero rows give an empty list.
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                soapChild = (SoapObject) soapSuccess.getProperty(k);
                                if (soapChild != null) {
                                    if (soapChild.hasProperty(GlobalVariables.CHATMESSAGEID)) {

                                        // Each value has anyType{} removed, as in the message
                                        // list.
                                        data.put(GlobalVariables.CHATMESSAGEID,(soapChild.getProperty(GlobalVariables.CHATMESSAGEID).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATGROUPID)) {

                                        data.put(GlobalVariables.CHATGROUPID,(soapChild.getProperty(GlobalVariables.CHATGROUPID).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.MSG)) {
                                        data.put(GlobalVariables.MSG,(soapChild.getProperty(GlobalVariables.MSG).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATMEDIAFORMAT)) {
                                        data.put(GlobalVariables.CHATMEDIAFORMAT,(soapChild.getProperty(GlobalVariables.CHATMEDIAFORMAT).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty(GlobalVariables.CHATFILENAME)) {
                                        data.put(GlobalVariables.CHATFILENAME,(soapChild.getProperty(GlobalVariables.CHATFILENAME).toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("DistrictID")) {
                                        data.put("DistrictID",(soapChild.getProperty("DistrictID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("TalukaID")) {
                                        data.put("TalukaID",(soapChild.getProperty("TalukaID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("VillageID")) {
                                        data.put("VillageID",(soapChild.getProperty("VillageID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("CropID")) {
                                        data.put("CropID",(soapChild.getProperty("CropID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("CreatedDate")) {
                                        data.put("CreatedDate",(soapChild.getProperty("CreatedDate").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("IsApproved")) {
                                        data.put(GlobalVariables.CHATAPPROVED,(soapChild.getProperty("IsApproved").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("FarmerID")) {
                                        data.put("FarmerID",(soapChild.getProperty("FarmerID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("UName")) {
                                        // UName is stored under GlobalVariables.CHATUSERNAME, as
                                        // in ViewMessagesByGroupID_New.
                                        data.put(GlobalVariables.CHATUSERNAME,(soapChild.getProperty("UName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("GroupName")) {
                                        data.put(GlobalVariables.CHATGROUPNAME,(soapChild.getProperty("GroupName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyOfMID")) {
                                        data.put(GlobalVariables.CHATReplyOfMID,(soapChild.getProperty("ReplyOfMID").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofMessage")) {
                                        data.put(GlobalVariables.CHATReplyofMessage,(soapChild.getProperty("ReplyofMessage").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofFileName")) {
                                        data.put(GlobalVariables.CHATReplyofFileName,(soapChild.getProperty("ReplyofFileName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("ReplyofFormat")) {
                                        data.put(GlobalVariables.CHATReplyofFormat,(soapChild.getProperty("ReplyofFormat").toString()).replace("anyType{}",""));
                                    }




                                }
                                // Null rows add an empty map.
                                itemArrayList.add(data);
                            }
                        }
                    }


                }
            }

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }


	
	// calculates Khatar
	public static ArrayList Khatar_Calculation(String Nkg, String Pkg, String Kkg, String Skg)
	{
		// Sends the four amounts Nkg, Pkg, Kkg and Skg under the element names N, P, K and S.
		// Returns one map per reply row with IID, KHATARID, Khatkg, Nkg, Pkg, Kkg, Skg and
		// KhatarName when present, or null on a fault or an unexpected shape.
		String SOAP_ACTION =SOAP_ACTIONKhatar_Calculation;
		String METHOD_NAME=METHOD_NAMEKhatar_Calculation;
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// The amounts are sent as the caller's text; no number parsing happens here.
		request.addProperty("N", Nkg);
		request.addProperty("P", Pkg);
		request.addProperty("K", Kkg);
		request.addProperty("S", Skg);		
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,TIMEOUT);
		androidHttpTransport.debug = false;
		try {			
			try 
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug) {
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Also reached after an IOException.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList rows = null;
		try
		{
			SoapObject response = null;
		
			// A fault leaves rows null.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");
				
					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");
							
							int count = NewDataSet.getPropertyCount();

							// Zero rows give an empty list.
							rows = new ArrayList(count);

							Hashtable tb  = new Hashtable();


							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									if(property.hasProperty("IID"))
										map.put("IID", property.getProperty("IID").toString());
									if(property.hasProperty("KHATARID"))
										map.put("KHATARID", property.getProperty("KHATARID").toString());
									if(property.hasProperty("Khatkg"))
										map.put("Khatkg", property.getProperty("Khatkg").toString());
									if(property.hasProperty("Nkg"))
										map.put("Nkg", property.getProperty("Nkg").toString());
									if(property.hasProperty("Pkg"))
										map.put("Pkg", property.getProperty("Pkg").toString());
									if(property.hasProperty("Kkg"))
										map.put("Kkg", property.getProperty("Kkg").toString());
									if(property.hasProperty("Skg"))
										map.put("Skg", property.getProperty("Skg").toString());
									if(property.hasProperty("KhatarName"))
										map.put("KhatarName", property.getProperty("KhatarName").toString());
							

								}

								// Null rows add an empty map.
								rows.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return rows;	
	}	
	
	
	
	// Getting APMC_1 available apmcs of specific vegetable
	public static ArrayList APMC_1(String CropsID)
	{
		// Fetches rate rows for one CropsID. Each map can hold CropsID, APMCID, HighestRate,
		// LowestRate, Median, both APMC and crop name forms, DateOfRate and RateType in two forms.
		String SOAP_ACTION =SOAP_ACTIONAPMC_1;
		String METHOD_NAME=METHOD_NAMEAPMC_1;
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws		
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// CropsID is the only filter.
		request.addProperty("CropsID",CropsID);
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,TIMEOUT);
		androidHttpTransport.debug = false;
		try {			
			try 
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug) {
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after an IOException too.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList rows = null;
		try
		{
			SoapObject response = null;
		
			// A fault leaves rows null.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");
				
					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");
							
							int count = NewDataSet.getPropertyCount();

							// Zero rows give an empty list.
							rows = new ArrayList(count);

							Hashtable tb  = new Hashtable();


							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									if(property.hasProperty("CropsID"))
										map.put("CropsID", property.getProperty("CropsID").toString());
									if(property.hasProperty("APMCID"))
										map.put("APMCID", property.getProperty("APMCID").toString());
									if(property.hasProperty("HighestRate"))
										map.put("HighestRate", property.getProperty("HighestRate").toString());
									if(property.hasProperty("LowestRate"))
										map.put("LowestRate", property.getProperty("LowestRate").toString());
									if(property.hasProperty("Median"))
										map.put("Median", property.getProperty("Median").toString());
									if(property.hasProperty("APMCNameG"))
										map.put("APMCNameG", property.getProperty("APMCNameG").toString());
									if(property.hasProperty("APMCName"))
										map.put("APMCName", property.getProperty("APMCName").toString());
									if(property.hasProperty("DateOfRate"))
										map.put("DateOfRate", property.getProperty("DateOfRate").toString());
									if(property.hasProperty("CropsName"))
										map.put("CropsName", property.getProperty("CropsName").toString());
									if(property.hasProperty("CropsNameG"))
										map.put("CropsNameG", property.getProperty("CropsNameG").toString());
									if(property.hasProperty("RateType"))
										map.put("RateType", property.getProperty("RateType").toString());
									if(property.hasProperty("RateTypeG"))
										map.put("RateTypeG", property.getProperty("RateTypeG").toString());


								}

								// Null rows add an empty map.
								rows.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return rows;		
	}
	
	
	
	// getting what vegetables it has
	public static ArrayList APMC_2(String APMCID)
	{
		// Fetches rate rows for one APMCID, with the same fields per map as APMC_1.
		String SOAP_ACTION =SOAP_ACTIONAPMC_2;
		String METHOD_NAME=METHOD_NAMEAPMC_2;
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		// APMCID is the only filter.
		request.addProperty("APMCID",APMCID);
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,TIMEOUT);
		androidHttpTransport.debug = false;
		try {			
			try 
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug) {
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Also reached after an IOException.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList rows = null;
		try
		{
			SoapObject response = null;
		
			// A fault leaves rows null.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");
				
					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");
							
							int count = NewDataSet.getPropertyCount();

							// Zero rows give an empty list.
							rows = new ArrayList(count);

							Hashtable tb  = new Hashtable();


							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									if(property.hasProperty("CropsID"))
										map.put("CropsID", property.getProperty("CropsID").toString());
									if(property.hasProperty("APMCID"))
										map.put("APMCID", property.getProperty("APMCID").toString());
									if(property.hasProperty("HighestRate"))
										map.put("HighestRate", property.getProperty("HighestRate").toString());
									if(property.hasProperty("LowestRate"))
										map.put("LowestRate", property.getProperty("LowestRate").toString());
									if(property.hasProperty("Median"))
										map.put("Median", property.getProperty("Median").toString());
									if(property.hasProperty("APMCNameG"))
										map.put("APMCNameG", property.getProperty("APMCNameG").toString());
									if(property.hasProperty("APMCName"))
										map.put("APMCName", property.getProperty("APMCName").toString());
									if(property.hasProperty("DateOfRate"))
										map.put("DateOfRate", property.getProperty("DateOfRate").toString());
									if(property.hasProperty("CropsName"))
										map.put("CropsName", property.getProperty("CropsName").toString());
									if(property.hasProperty("CropsNameG"))
										map.put("CropsNameG", property.getProperty("CropsNameG").toString());
									if(property.hasProperty("RateType"))
										map.put("RateType", property.getProperty("RateType").toString());
									if(property.hasProperty("RateTypeG"))
										map.put("RateTypeG", property.getProperty("RateTypeG").toString());


								}

								// Null rows add an empty map.
								rows.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return rows;		
	}
	
	// function takes (cropid,apmcid) as input and returns the rates of that crop at that APMC
	public static ArrayList APMC_3(String CropsID, String APMCID)
	{
		// Sends both CropsID and APMCID and reads the same rate fields as APMC_1 and APMC_2.
		String SOAP_ACTION =SOAP_ACTIONAPMC_3;
		String METHOD_NAME=METHOD_NAMEAPMC_3;
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("CropsID",CropsID);
		// APMCID follows CropsID, matching the signature order.
		request.addProperty("APMCID",APMCID);
		
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,TIMEOUT);
		androidHttpTransport.debug = false;
		try {			
			try 
			{
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug) {
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after an IOException too.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList rows = null;
		try
		{
			SoapObject response = null;
		
			// A fault leaves rows null.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");
				
					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");
							
							int count = NewDataSet.getPropertyCount();

							// Zero rows give an empty list.
							rows = new ArrayList(count);

							Hashtable tb  = new Hashtable();


							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									if(property.hasProperty("CropsID"))
										map.put("CropsID", property.getProperty("CropsID").toString());
									if(property.hasProperty("APMCID"))
										map.put("APMCID", property.getProperty("APMCID").toString());
									if(property.hasProperty("HighestRate"))
										map.put("HighestRate", property.getProperty("HighestRate").toString());
									if(property.hasProperty("LowestRate"))
										map.put("LowestRate", property.getProperty("LowestRate").toString());
									if(property.hasProperty("Median"))
										map.put("Median", property.getProperty("Median").toString());
									if(property.hasProperty("APMCNameG"))
										map.put("APMCNameG", property.getProperty("APMCNameG").toString());
									if(property.hasProperty("APMCName"))
										map.put("APMCName", property.getProperty("APMCName").toString());
									if(property.hasProperty("DateOfRate"))
										map.put("DateOfRate", property.getProperty("DateOfRate").toString());
									if(property.hasProperty("CropsName"))
										map.put("CropsName", property.getProperty("CropsName").toString());
									if(property.hasProperty("CropsNameG"))
										map.put("CropsNameG", property.getProperty("CropsNameG").toString());
									if(property.hasProperty("RateType"))
										map.put("RateType", property.getProperty("RateType").toString());
									if(property.hasProperty("RateTypeG"))
										map.put("RateTypeG", property.getProperty("RateTypeG").toString());


								}

								// Null rows add an empty map.
								rows.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return rows;		
	}

	//-----------------------------------------UpgradingChecks----------------------------------------------------------------------------------------------
	// fetches version info and deletes the local database when its SQL version differs
	
	public static void Upgrade(int ApAppVersion,Context context)
	{	
		// Calls VersionSelect and compares each reply row's SQLVersion with
		// GlobalVariables.DATABASE_VERSION. Nothing is returned, so the only effect is the
		// deletion. A fault or an unexpected reply shape leaves the database untouched.
		String SOAP_ACTION = SOAP_ACTIONVersionSelect;
		String METHOD_NAME=METHOD_NAMEVersionSelect;
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		// adding/passing parameters to ws
		request.addProperty("Username","YOUR_USERNAME");
		// Only credentials are sent.
		request.addProperty("Password","YOUR_PASSWORD");

		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,TIMEOUT);

		androidHttpTransport.debug = false;

		try {

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug) {
					Log.e("ws ViewAPMC", androidHttpTransport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Also reached after an IOException.
			Log.e("ws ViewAPMC", envelope.bodyIn.toString());

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try
		{
			SoapObject response = null;

			// A fault skips to the catch, and nothing is deleted.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");

					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");

							int count = NewDataSet.getPropertyCount();

							ArrayList rows = new ArrayList(count);

							// Every row is compared, so any one mismatching row is enough to
							// delete the database.
							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									// Version and Link are copied too, though only SQLVersion
									// decides anything here.
									if(property.hasProperty("Version"))
										map.put("Version", property.getProperty("Version").toString());
									if(property.hasProperty("Link"))
										map.put("Link", property.getProperty("Link").toString());
									if(property.hasProperty("SQLVersion"))
										map.put("SQLVersion", property.getProperty("SQLVersion").toString());
								}

								rows.add(map);

								try
								{
									// When the row lacks SQLVersion, map.get gives null and
									// toString throws into the catch, as does a non-numeric value,
									// so such rows never delete. For example, with a
									// DATABASE_VERSION of 4, an SQLVersion of "3" deletes and "4"
									// keeps the file.
									if(Integer.parseInt(map.get("SQLVersion").toString()) != GlobalVariables.DATABASE_VERSION)
									{
										// Context.deleteDatabase removes the named database file
										// along with its journal files; reopening it is left to
										// whatever code next opens that database.
										context.deleteDatabase("NVECDB.db");					
									}					
								}
								catch(Exception ex)
								{
									Log.e("", "");
								}
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}
	}
}
