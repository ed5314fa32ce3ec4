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

/**
 * SOAP service names, actions, credential and timeout constants, together with
 * the OTP generation and matching calls.
 */
public class WebServices extends Activity {

    /**
     * Sent as the Username and Password properties of every request in this class.
     */
    public static final String Username = "YOUR_USERNAME";
    public static final String Password = "YOUR_PASSWORD";

    /**
     * Every SOAP action below is this namespace plus the method name. Each SOAP_ACTION/METHOD_NAME
     * pair must name the same server operation, or the call is routed or rejected wrongly.
     */
    public static final String NAMESPACE = "http://tempuri.org/";

    private static final String SOAP_ACTIONVyaparDirectoryCategory = NAMESPACE + "VyaparDirectoryCategory";
    private static final String METHOD_NAMEVyaparDirectoryCategory = "VyaparDirectoryCategory";
    private static final String SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka = NAMESPACE + "VyaparDirectoryCategoryByDistrictTaluka";
    private static final String METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka = "VyaparDirectoryCategoryByDistrictTaluka";
    private static final String SOAP_ACTIONVyaparDirectoryDistrict = NAMESPACE + "VyaparDirectoryDistrict";
    private static final String METHOD_NAMEVyaparDirectoryDistrict = "VyaparDirectoryDistrict";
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
     * Timeouts are in milliseconds: 100000 is 100 s for ordinary calls and 200000 is 200 s for
     * registration calls.
     */
    public static final int TIMEOUT = 100000;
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
     * These constants are named for DistrictID but refer to the VillageTableByTalukaID operation.
     */
    private static final String SOAP_ACTIONVillageTableByDistrictID = NAMESPACE + "VillageTableByTalukaID";
    private static final String METHOD_NAMEVillageTableByDistrictID = "VillageTableByTalukaID";

    private static final String SOAP_ACTIONViewGGRC = NAMESPACE + "ViewGGRC";
    private static final String METHOD_NAMEViewGGRC = "ViewGGRC";
    private static final String SOAP_ACTIONSubmitSupportQuery = NAMESPACE + "SubmitSupportQuery";
    private static final String METHOD_NAMESubmitSupportQuery = "SubmitSupportQuery";
    /**
     * The z1/z2 prefixes are part of the server's operation names and must be kept as they are.
     */
    private static final String METHOD_NAMEGenerateOTPCode = "z1GenerateOTPCode";
    private static final String SOAP_ACTIONGenerateOTPCode = NAMESPACE + "z1GenerateOTPCode";
    private static final String METHOD_NAMEMatchOTPCode = "z2MatchOTPCode";
    private static final String SOAP_ACTIONMatchOTPCode = NAMESPACE + "z2MatchOTPCode";

    /**
     * Sends an OTP request for a mobile number and returns the server's reply as text, or null
     * when the response is null or a SOAP fault is thrown. Blocks for up to TIMEOUT (100 s), so it
     * must run off the Android main thread, where network calls are refused.
     */
    public static String GenerateOTPCode(int langid, String IMEICode, String Mobileno) {

        String HOST_NAME = GlobalVariables.HOST_NAME;

        // The endpoint is HOST_NAME with the method name appended directly, so HOST_NAME must
        // already end with whatever separator the server expects.
        String Host = HOST_NAME + METHOD_NAMEGenerateOTPCode;

        String methodName = METHOD_NAMEGenerateOTPCode;
        String OTPreply = null;
        ContentValues values = new ContentValues();
        SoapObject soapReq = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // .NET-style serialization is needed because the service lives in the tempuri.org
        // namespace used by ASP.NET services; without it the server may not bind the parameters.
        envelope.dotNet = true;

        soapReq.addProperty("Username", Username);
        soapReq.addProperty("Password", Password);
        // FarmerName and imei are read from GlobalVariables rather than passed in, so they must be
        // set before this is called. The IMEICode argument is sent as DeviceID.
        soapReq.addProperty("FarmerName", GlobalVariables.FarmerName);
        soapReq.addProperty("Mobile", Mobileno);
        soapReq.addProperty("LanguageID", langid);
        // The property name must match the server's parameter spelling exactly; renaming it would
        // send a parameter the service ignores.
        soapReq.addProperty("IEMI", GlobalVariables.imei);
        soapReq.addProperty("DeviceID", IMEICode);

        envelope.setOutputSoapObject(soapReq);
        HttpTransportSE httpTransport = new HttpTransportSE(Host, TIMEOUT);
        // With debug off, ksoap2 records no request or response dumps, so the debug-guarded log
        // lines below only run if this is switched on.
        httpTransport.debug = false;

        try {
            try {
                httpTransport.call(SOAP_ACTIONGenerateOTPCode, envelope);
                if (httpTransport.debug) {
                    Log.e("ws GenerateOTPCode", httpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The outer catch keeps a missing or failed body from escaping through this log line.
            Log.e("ws GenerateOTPCode", "" + envelope.bodyIn.toString());
            if (httpTransport.debug) {
                Log.e("ws", httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            // getResponse throws SoapFault when the body is a fault, which leaves OTPreply null.
            Object MandiOut = envelope.getResponse();

            // No response body when the call failed
            OTPreply = MandiOut != null ? MandiOut.toString() : null;

        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }

        return OTPreply;
    }

    /**
     * Asks the server whether otpcode matches the one issued for Mobileno. Returns one map per
     * returned row, with "Result" and "Msg" keys where present, or null when no DataSet came back.
     * Blocks for up to TIMEOUT, so it must run off the main thread.
     */
    public static ArrayList MatchOTPCode(String otpcode, String Mobileno) {

        ArrayList<HashMap<String, String>> MatchOTPCodeList = null;
        String HOST_NAME = GlobalVariables.HOST_NAME;

        String Host = HOST_NAME + METHOD_NAMEMatchOTPCode;

        String methodName = METHOD_NAMEMatchOTPCode;

        SoapObject soapReq = new SoapObject(NAMESPACE, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.dotNet = true;

        soapReq.addProperty("Username", Username);
        soapReq.addProperty("Password", Password);
        soapReq.addProperty("Mobile", Mobileno);
        soapReq.addProperty("OTP", otpcode);

        envelope.setOutputSoapObject(soapReq);
        HttpTransportSE httpTransport = new HttpTransportSE(Host, TIMEOUT);
        httpTransport.debug = false;

        try {
            try {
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
            SoapObject response = (SoapObject) envelope.getResponse();
            // A .NET DataSet arrives as response → diffgram → NewDataSet → one child per row. If
            // either level is missing, the method returns null rather than an empty list, so
            // callers must check for null.
            if (response != null && response.hasProperty("diffgram")) {
                SoapObject diffgram = (SoapObject) response.getProperty("diffgram");

                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
                    SoapObject newDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                    // The list is sized to the row count, and exactly one map is added per row,
                    // even when the row is null or has neither field.
                    MatchOTPCodeList = new ArrayList<>(newDataSet.getPropertyCount());

                    for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                        HashMap<String, String> countries = new HashMap<String, String>();

                        // Each row is expected to be a SoapObject. Values are stored via toString,
                        // so numeric or boolean fields arrive as their text form.
                        SoapObject cs = (SoapObject) newDataSet.getProperty(i);

                        if (cs != null) {
                            // Fields absent from a row are left out of the map rather than stored
                            // as null or an empty string.
                            if (cs.hasProperty("Result"))
                                countries.put("Result", cs.getProperty("Result").toString());

                            if (cs.hasProperty("Msg"))
                                countries.put("Msg", cs.getProperty("Msg").toString());
                        }

                        MatchOTPCodeList.add(countries);
                    }
                }
            }
        } catch (SoapFault soapFault) {
            soapFault.printStackTrace();
        }

        // The return type is a raw ArrayList, so callers cast each element to HashMap<String,
        // String>.
        return MatchOTPCodeList;
    }

}
