package ec.app.com.KrushiSMSSevaSign.WebServices;

import android.app.Activity;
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
 * Every member is static, so callers never need an instance. Each call blocks until the server
 * answers or the transport timeout ends.
 */
public class WebServices extends Activity {
    
    /**
     * Each action ends in the same name as its METHOD_NAME partner, and both must change together.
     */
    private static String SOAP_ACTION_APMCMandi1 = "http://tempuri.org/_APMCMandi1";
    private static String METHOD_NAME_APMCMandi1 = "_APMCMandi1";
    
    private static String SOAP_ACTION_StateMandi1 = "http://tempuri.org/_StateMandi1";
    private static String METHOD_NAME_StateMandi1 = "_StateMandi1";
    
    /**
     * Fetches every APMCMandi row with its APMC, district and state IDs and names, plus the G
     * variants. Returns one map per row, or null when the response holds no data set.
     */
    public static ArrayList APMCMandi() {
        // The operation name is appended with no separator, so HOST_NAME must already end where
        // the operation path begins.
        final String HOST_ADDRESS_APMCMANDI = GlobalVariables.HOST_NAME + "APMCMandi";
        SoapObject request = new SoapObject("http://tempuri.org/", "APMCMandi");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Encodes the request in the style ASP.NET SOAP services expect.
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        // The timeout is 100000 ms, that is 100 seconds per call.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_APMCMANDI, 100000);
        androidHttpTransport.debug = false;
        try {
            
            try {
                androidHttpTransport.call("http://tempuri.org/" + "APMCMandi", envelope);
                // requestDump is only filled when debug is true. Since debug is set false above,
                // this log runs only if that assignment changes.
                if (androidHttpTransport.debug) {
                    Log.e("ws Basics", androidHttpTransport.requestDump);
                }
            } catch (IOException irequest) {
                irequest.printStackTrace();
            }
            // An IOException above is only printed, so control still reaches this log and the
            // parse below. Anything this line throws is caught by the outer block, and getResponse
            // is then tried on the envelope as it stands.
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        
        // Stays null when the response is a SOAP fault or lacks diffgram or NewDataSet. Callers
        // get a list only when NewDataSet is present, and that list may be empty.
        ArrayList value = null;
        
        try {
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            // The service answers with a .NET DataSet, whose rows sit under diffgram, then
            // NewDataSet, one child per row.
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    // Pre-sized to the row count, so an empty NewDataSet yields an empty list, not
                    // null.
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
                            // FarmerID comes from the global at parse time, not from the response,
                            // so every non-null row carries the current value.
                            row.put("FarmerID", GlobalVariables.FarmerID);
                            
                            // A column the row lacks is left out of the map rather than stored as
                            // an empty string, so callers must allow for missing keys.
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
                        // The map is added even when rowData is null, so the list always has one
                        // entry per NewDataSet child. For a null child that entry is empty and
                        // lacks even FarmerID.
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
     * Fetches the state list with StateMasterID, StateName and StateNameG. Returns one map per
     * row, or null when the response holds no data set.
     */
    public static ArrayList _StateMandi1() {
        // The endpoint path repeats the literal "_StateMandi1" rather than using
        // METHOD_NAME_StateMandi1, so a rename must change both.
        final String HOST_ADDRESS_StateMandi1 = GlobalVariables.HOST_NAME + "_StateMandi1";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_StateMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_StateMandi1, 100000);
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
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    value = new ArrayList(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            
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
                        value.add(row);
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        
        return value;
        
    }
    
    private static String SOAP_ACTION_DistMandi1 = "http://tempuri.org/_DistMandi1";
    private static String METHOD_NAME_DistMandi1 = "_DistMandi1";
    
    /**
     * Fetches the districts for StateID, with their IDs, names, G names and StateID. Returns one
     * map per row, or null when the response holds no data set.
     */
    public static ArrayList _DistMandi1(String StateID) {
        
        final String HOST_ADDRESS_DistMandi1 = GlobalVariables.HOST_NAME + "_DistMandi1";
        
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_DistMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        // Sent as given, and the only input besides the credentials.
        request.addProperty("StateID", StateID);
        
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_DistMandi1, 100000);
        androidHttpTransport.debug = false;
        try {
            
            try {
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
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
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
                            if (rowData.hasProperty("StateID")) {
                                row.put("StateID", rowData.getProperty("StateID").toString());
                            }
                            
                        }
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
     * Fetches the APMCs for DistrictID with APMCMasterID, APMCName and APMCNameG. Returns one map
     * per row, or null when the response holds no data set.
     */
    public static ArrayList _APMCMandi1(String DistrictID) {
        final String HOST_ADDRESS_APMCMandi1 = GlobalVariables.HOST_NAME + "_APMCMandi1";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_APMCMandi1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        request.addProperty("DistrictID", DistrictID);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_APMCMandi1, 100000);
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
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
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
     * Fetches the crop list with CropMasterID, CropsName, CropsNameG and CropsCode. Returns one
     * map per row, or null when the response holds no data set.
     */
    public static ArrayList CropMandi() {
        final String HOST_ADDRESS_CropMandi = GlobalVariables.HOST_NAME + "CropMandi";
        SoapObject request = new SoapObject("http://tempuri.org/", "CropMandi");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_CropMandi, 100000);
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
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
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
     * Sends the farmer's device, app and language details, with Mobile taken from the global.
     * Returns rows of Result, MSG, Msg and RegistrationNumber, only the non-empty ones, or null
     * when the response holds no data set.
     */
    public static ArrayList a_AFinalAllinOne_(String DeviceId, String Imei, String appversion, String FarmerName, String promoCode, String LanguageID, String AndroidVersion) {
        final String HOST_ADDRESS_REGISTERFARMER1 = GlobalVariables.HOST_NAME + "a_AFinalAllinOne_";
        
        String SOAP_ACTION_REGISTERFARMER1 = "http://tempuri.org/a_AFinalAllinOne_";
        SoapObject request = new SoapObject("http://tempuri.org/", "a_AFinalAllinOne_");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "YOUR_USERNAME");
        request.addProperty("Password", "YOUR_PASSWORD");
        request.addProperty("FarmerName", FarmerName);
        // Mobile is read from the global at call time rather than passed in, so it must be set
        // before this call.
        request.addProperty("Mobile", GlobalVariables.Mobile);
        // Concatenating with "" turns a null LanguageID into the text "null" instead of passing
        // null as the other parameters do.
        request.addProperty("LanguageID", "" + LanguageID);
        request.addProperty("DeviceID", DeviceId);
        request.addProperty("IEMI", Imei);
        request.addProperty("AppVersion", appversion);
        request.addProperty("PromoCode", promoCode);
        request.addProperty("AndroidVersion", AndroidVersion);
        envelope.setOutputSoapObject(request);
        Log.e("LOGIN ", DeviceId);
        // Registration allows 200000 ms, that is 200 seconds, twice the limit of the lookup calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(HOST_ADDRESS_REGISTERFARMER1, 200000);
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
            Log.e("ws RegisterFarmer", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
            
        } catch (Exception exception) {
            System.err.println(exception.toString());
        }
        ArrayList value = null;
        
        try {
            SoapObject resultRequestSOAP = (SoapObject) envelope.getResponse();
            
            if (resultRequestSOAP != null && resultRequestSOAP.hasProperty("diffgram")) {
                SoapObject soapObject = (SoapObject) resultRequestSOAP.getProperty("diffgram");
                if (soapObject != null && soapObject.hasProperty("NewDataSet")) {
                    SoapObject soapObject1 = (SoapObject) soapObject.getProperty("NewDataSet");
                    
                    // Pre-sized to the row count, but dropped rows can leave it shorter.
                    value = new ArrayList<>(soapObject1.getPropertyCount());
                    for (int i = 0; i < soapObject1.getPropertyCount(); i++) {
                        
                        HashMap<String, String> row = new HashMap<String, String>();
                        
                        SoapObject rowData = (SoapObject) soapObject1.getProperty(i);
                        if (rowData != null) {
                            // An exception while reading a row keeps the keys already put. The row
                            // is still added below if it holds any.
                            try {
                                
                                if (rowData.hasProperty("Result")) {
                                    row.put("Result", rowData.getProperty("Result").toString());
                                }
                                // Both spellings are checked and kept under their own keys, so a
                                // row can carry MSG, Msg or both.
                                if (rowData.hasProperty("MSG")) {
                                    row.put("MSG", rowData.getProperty("MSG").toString());
                                }
                                if (rowData.hasProperty("Msg")) {
                                    row.put("Msg", rowData.getProperty("Msg").toString());
                                }
                                
                                // The server column RegNo is stored under the key
                                // RegistrationNumber, which is the key callers must read.
                                if (rowData.hasProperty("RegNo")) {
                                    row.put("RegistrationNumber", rowData.getProperty("RegNo").toString());
                                }
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } if (row.size() > 0) {
                            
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
    
}
