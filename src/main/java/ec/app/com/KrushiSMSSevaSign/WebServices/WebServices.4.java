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
 * SOAP method and action name constants and the web service calls that fetch
 * weather, agro success, APMC and crop data, each returning its rows as a
 * list of maps.
 */
public class WebServices extends Activity {
    private static String METHOD_NAMEViewWeather_New = "ViewWeather_New";
    private static String SOAP_ACTIONViewWeather_New = "http://tempuri.org/" + METHOD_NAMEViewWeather_New;
    private static String METHOD_NAMEGujAPMCTable = "GujAPMCTable";
    private static String SOAP_ACTIONGujAPMCTable = "http://tempuri.org/" + METHOD_NAMEGujAPMCTable;
    private static String METHOD_NAMEGujCropTable = "GujCropTable";
    private static String SOAP_ACTIONGujCropTable = "http://tempuri.org/" + METHOD_NAMEGujCropTable;
    private static String METHOD_NAMEGujAPMCRate = "GujAPMCRate";
    private static String SOAP_ACTIONGujAPMCRate = "http://tempuri.org/" + METHOD_NAMEGujAPMCRate;

    /**
     * Fetches weather rows for GlobalVariables.Mobile, read at call time. Returns null unless the
     * response holds a diffgram with a NewDataSet. Otherwise it returns one map per row, in the
     * server's row order, keyed by the element names copied below.
     */
    public static ArrayList ViewWeather() {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
        String URL = GlobalVariables.HOST_NAME + "ViewWeather";
        String METHOD_NAME = "ViewWeather";
        String SOAP_ACTION = "http://tempuri.org/ViewWeather";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // With dotNet set, ksoap2 writes the parameters in the namespace form a .NET service
        // binds. Clearing it changes how the parameters below are serialized.
        envelope.dotNet = true;

        // The parameter names must match the service method's parameter names exactly, since they
        // are sent as child elements named after them.
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        // The timeout is in milliseconds, so 100000 is 100 seconds. Android rejects network I/O on
        // the main thread, so callers must run this method on a worker thread.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
        // With debug false, ksoap2 does not capture requestDump or responseDump, so the
        // dump-logging branches below never run.
        androidHttpTransport.debug = false;
        try {
            // The inner catch handles only IOException and then carries on to log bodyIn. Any
            // other failure from the call or the logging goes to the outer catch. Neither catch
            // rethrows, so parsing below always runs.
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                if (androidHttpTransport.debug) {
                    Log.e("ws Weather",
                            androidHttpTransport.requestDump);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // bodyIn is still null when no response was parsed. Its toString then throws a
            // NullPointerException, which the outer catch prints.
            Log.e("ws Weather", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            // getResponse throws SoapFault when the server answered with a fault. That is printed
            // and null is returned. Only SoapFault is caught here, so a ClassCastException from a
            // payload that is not a SoapObject reaches the caller.
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                // A .NET DataSet is serialized as a schema followed by a diffgram. The rows sit
                // under diffgram/NewDataSet, one child element per table row.
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            // The list gets exactly one entry per child of NewDataSet, so a list
                            // index matches the row's position in the response.
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();
                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                // A null row still produces an entry, an empty map, so the list
                                // size stays equal to getPropertyCount.
                                if (soapResponse != null) {

                                    // A column is copied only when the row contains it. A DataSet
                                    // leaves out columns whose value is null, so callers must
                                    // treat every key as optional. Values are stored as the
                                    // property's toString, never as numbers or dates.
                                    if (soapResponse.hasProperty("ContactNumber")) {
                                        odHashMap.put("ContactNumber", soapResponse.getProperty("ContactNumber").toString());
                                    }
                                    if (soapResponse.hasProperty("Date")) {
                                        odHashMap.put("Date", soapResponse.getProperty("Date").toString());
                                    }
                                    if (soapResponse.hasProperty("FinalLanguageSMS")) {
                                        odHashMap.put("FinalLanguageSMS", soapResponse.getProperty("FinalLanguageSMS").toString());
                                    }
                                    if (soapResponse.hasProperty("HiTemp")) {
                                        odHashMap.put("HiTemp", soapResponse.getProperty("HiTemp").toString());
                                    }
                                    if (soapResponse.hasProperty("LowTemp")) {
                                        odHashMap.put("LowTemp", soapResponse.getProperty("LowTemp").toString());
                                    }
                                    if (soapResponse.hasProperty("Wind")) {
                                        odHashMap.put("Wind", soapResponse.getProperty("Wind").toString());
                                    }
                                    if (soapResponse.hasProperty("WindDirection")) {
                                        odHashMap.put("WindDirection", soapResponse.getProperty("WindDirection").toString());
                                    }
                                    if (soapResponse.hasProperty("DirectionG")) {
                                        odHashMap.put("DirectionG", soapResponse.getProperty("DirectionG").toString());
                                    }
                                    if (soapResponse.hasProperty("Sunrise")) {
                                        odHashMap.put("Sunrise", soapResponse.getProperty("Sunrise").toString());
                                    }
                                    if (soapResponse.hasProperty("Sunset")) {
                                        odHashMap.put("Sunset", soapResponse.getProperty("Sunset").toString());
                                    }
                                    if (soapResponse.hasProperty("imgURL")) {
                                        odHashMap.put("imgURL", soapResponse.getProperty("imgURL").toString());
                                    }
                                    if (soapResponse.hasProperty("RainQty")) {
                                        odHashMap.put("RainQty", soapResponse.getProperty("RainQty").toString());
                                    }
                                    if (soapResponse.hasProperty("CloudCover")) {
                                        odHashMap.put("CloudCover", soapResponse.getProperty("CloudCover").toString());
                                    }
                                    if (soapResponse.hasProperty("clouddesc")) {
                                        odHashMap.put("clouddesc", soapResponse.getProperty("clouddesc").toString());
                                    }
                                    if (soapResponse.hasProperty("clouddescG")) {
                                        odHashMap.put("clouddescG", soapResponse.getProperty("clouddescG").toString());
                                    }
                                    // URL1 and URL2 are copied here but not by ViewWeather_New.
                                    // Code that switches between the two methods must not rely on
                                    // these keys.
                                    if (soapResponse.hasProperty("URL1")) {
                                        odHashMap.put("URL1", soapResponse.getProperty("URL1").toString());
                                    }
                                    if (soapResponse.hasProperty("URL2")) {
                                        odHashMap.put("URL2", soapResponse.getProperty("URL2").toString());
                                    }

                                }

                                // The map is added even when it is empty, which keeps one list
                                // entry per row.
                                arrList.add(odHashMap);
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
     * Same request, transport and parsing rules as ViewWeather, sent to ViewWeather_New. The row
     * maps carry the same keys except URL1 and URL2.
     */
    public static ArrayList ViewWeather_New() {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
        // The URL path comes from the constant, while METHOD_NAME and SOAP_ACTION are literals.
        // All three must name the same service method.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEViewWeather_New;
        String METHOD_NAME = "ViewWeather_New";
        String SOAP_ACTION = "http://tempuri.org/ViewWeather_New";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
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
            // As in ViewWeather, a null bodyIn after a failed call throws here and is printed by
            // the outer catch.
            Log.e("ws Weather", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();

                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                if (soapResponse != null) {

                                    // Every key is optional. A missing column leaves the key out
                                    // of the map, not set to an empty string.
                                    if (soapResponse.hasProperty("ContactNumber")) {
                                        odHashMap.put("ContactNumber", soapResponse.getProperty("ContactNumber").toString());
                                    }
                                    if (soapResponse.hasProperty("Date")) {
                                        odHashMap.put("Date", soapResponse.getProperty("Date").toString());
                                    }
                                    if (soapResponse.hasProperty("FinalLanguageSMS")) {
                                        odHashMap.put("FinalLanguageSMS", soapResponse.getProperty("FinalLanguageSMS").toString());
                                    }
                                    if (soapResponse.hasProperty("HiTemp")) {
                                        odHashMap.put("HiTemp", soapResponse.getProperty("HiTemp").toString());
                                    }
                                    if (soapResponse.hasProperty("LowTemp")) {
                                        odHashMap.put("LowTemp", soapResponse.getProperty("LowTemp").toString());
                                    }
                                    if (soapResponse.hasProperty("RainQty")) {
                                        odHashMap.put("RainQty", soapResponse.getProperty("RainQty").toString());
                                    }
                                    if (soapResponse.hasProperty("Wind")) {
                                        odHashMap.put("Wind", soapResponse.getProperty("Wind").toString());
                                    }
                                    if (soapResponse.hasProperty("WindDirection")) {
                                        odHashMap.put("WindDirection", soapResponse.getProperty("WindDirection").toString());
                                    }
                                    if (soapResponse.hasProperty("DirectionG")) {
                                        odHashMap.put("DirectionG", soapResponse.getProperty("DirectionG").toString());
                                    }
                                    if (soapResponse.hasProperty("Sunrise")) {
                                        odHashMap.put("Sunrise", soapResponse.getProperty("Sunrise").toString());
                                    }
                                    if (soapResponse.hasProperty("Sunset")) {
                                        odHashMap.put("Sunset", soapResponse.getProperty("Sunset").toString());
                                    }
                                    if (soapResponse.hasProperty("imgURL")) {
                                        odHashMap.put("imgURL", soapResponse.getProperty("imgURL").toString());
                                    }
                                    if (soapResponse.hasProperty("RainQty")) {
                                        odHashMap.put("RainQty", soapResponse.getProperty("RainQty").toString());
                                    }
                                    if (soapResponse.hasProperty("CloudCover")) {
                                        odHashMap.put("CloudCover", soapResponse.getProperty("CloudCover").toString());
                                    }
                                    if (soapResponse.hasProperty("clouddesc")) {
                                        odHashMap.put("clouddesc", soapResponse.getProperty("clouddesc").toString());
                                    }
                                    if (soapResponse.hasProperty("clouddescG")) {
                                        odHashMap.put("clouddescG", soapResponse.getProperty("clouddescG").toString());
                                    }
                                }
                                // Added even when the row was null, so the list size equals the
                                // NewDataSet row count.
                                arrList.add(odHashMap);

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
     * Fetches agro success rows for GlobalVariables.Mobile. The null return, one-entry-per-row and
     * optional-key rules are the same as in ViewWeather.
     */
    public static ArrayList ViewAgroSuccess() {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
        String URL = GlobalVariables.HOST_NAME + "ViewAgroSuccess";
        String METHOD_NAME = "ViewAgroSuccess";
        String SOAP_ACTION = "http://tempuri.org/ViewAgroSuccess";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("MobileNumber", GlobalVariables.Mobile);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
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
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();
                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                if (soapResponse != null) {

                                    // FarmerID is taken from GlobalVariables when the response is
                                    // parsed, not from the response. Only maps of non-null rows
                                    // get it; a null row's map stays empty.
                                    odHashMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (soapResponse.hasProperty("ContactNumber")) {
                                        odHashMap.put("ContactNumber", soapResponse.getProperty("ContactNumber").toString());
                                    }
                                    // EffectiveDate and EffectiveDate1 are separate columns, each
                                    // copied as its own string and only when present.
                                    if (soapResponse.hasProperty("EffectiveDate")) {
                                        odHashMap.put("EffectiveDate", soapResponse.getProperty("EffectiveDate").toString());
                                    }
                                    if (soapResponse.hasProperty("FinalLanguageSMS")) {
                                        odHashMap.put("FinalLanguageSMS", soapResponse.getProperty("FinalLanguageSMS").toString());
                                    }
                                    if (soapResponse.hasProperty("FinalLanguageID")) {
                                        odHashMap.put("FinalLanguageID", soapResponse.getProperty("FinalLanguageID").toString());
                                    }
                                    if (soapResponse.hasProperty("EffectiveDate1")) {
                                        odHashMap.put("EffectiveDate1", soapResponse.getProperty("EffectiveDate1").toString());
                                    }
                                    if (soapResponse.hasProperty("URL1")) {
                                        odHashMap.put("URL1", soapResponse.getProperty("URL1").toString());
                                    }
                                    if (soapResponse.hasProperty("URL2")) {
                                        odHashMap.put("URL2", soapResponse.getProperty("URL2").toString());
                                    }
                                }
                                // One entry per NewDataSet child, empty map for a null row.
                                arrList.add(odHashMap);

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
     * Sends only the credentials, with no mobile number. Returns one map per APMC row with APMCID,
     * APMCName and APMCNameG when present, plus FarmerID. Returns null under the same conditions
     * as ViewWeather.
     */
    public static ArrayList GujAPMCTable() {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
        // The URL path, METHOD_NAME and SOAP_ACTION all come from the same constant, so they
        // always name the same method.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEGujAPMCTable;
        String METHOD_NAME = METHOD_NAMEGujAPMCTable;
        String SOAP_ACTION = SOAP_ACTIONGujAPMCTable;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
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
            // A null bodyIn after a failed call throws here and is caught by the outer catch, so
            // the method still reaches the parsing step.
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();
                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                if (soapResponse != null) {

                                    // FarmerID comes from GlobalVariables, not from the APMC row.
                                    // It is added to every non-null row so each map carries the
                                    // same farmer.
                                    odHashMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (soapResponse.hasProperty("APMCID")) {
                                        odHashMap.put("APMCID", soapResponse.getProperty("APMCID").toString());
                                    }
                                    if (soapResponse.hasProperty("APMCName")) {
                                        odHashMap.put("APMCName", soapResponse.getProperty("APMCName").toString());
                                    }
                                    if (soapResponse.hasProperty("APMCNameG")) {
                                        odHashMap.put("APMCNameG", soapResponse.getProperty("APMCNameG").toString());
                                    }
                                }
                                // Callers can pass APMCID from these maps to GujAPMCRate, which
                                // takes it as a string.
                                arrList.add(odHashMap);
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
     * Sends only the credentials. Returns one map per crop row with APMCCropsID, CropsID,
     * CropsName and CropsNameG when present, plus FarmerID. Returns null when there is no diffgram
     * or NewDataSet.
     */
    public static ArrayList GujCropTable() {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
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

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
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
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();
                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                if (soapResponse != null) {
                                    // FarmerID comes from GlobalVariables at parse time and is put
                                    // only into maps of non-null rows.
                                    odHashMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (soapResponse.hasProperty("APMCCropsID")) {
                                        odHashMap.put("APMCCropsID", soapResponse.getProperty("APMCCropsID").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsID")) {
                                        odHashMap.put("CropsID", soapResponse.getProperty("CropsID").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsName")) {
                                        odHashMap.put("CropsName", soapResponse.getProperty("CropsName").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsNameG")) {
                                        odHashMap.put("CropsNameG", soapResponse.getProperty("CropsNameG").toString());
                                    }

                                }
                                // Callers can pass APMCCropsID from these maps to GujAPMCRate.
                                arrList.add(odHashMap);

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
     * Fetches rates for one APMC and one crop on RateDate. The three arguments are sent unchanged
     * as string properties, and nothing here checks their format. Returns null when the response
     * has no diffgram or NewDataSet.
     */
    public static ArrayList GujAPMCRate(String APMCID, String APMCCropsID, String RateDate) {
        ArrayList arrList = null;
        String NAMESPACE = "http://tempuri.org/";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAMEGujAPMCRate;
        String METHOD_NAME = METHOD_NAMEGujAPMCRate;
        String SOAP_ACTION = SOAP_ACTIONGujAPMCRate;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // These names must match the service parameters exactly; a misspelled name reaches the
        // service as a missing argument.
        request.addProperty("APMCID", APMCID);
        request.addProperty("APMCCropsID", APMCCropsID);
        request.addProperty("RateDate", RateDate);
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 100000);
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
            // Logs the whole response body on every call, including a fault body. A null bodyIn
            // throws here and is printed by the outer catch.
            Log.e("ws Basics", envelope.bodyIn.toString());
            if (androidHttpTransport.debug) {
                Log.e("ws", androidHttpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        try {
            SoapObject response = (SoapObject) envelope.getResponse();
            if (response != null) {
                if (response.hasProperty("diffgram")) {
                    SoapObject fault = (SoapObject) response.getProperty("diffgram");
                    if (fault != null) {
                        if (fault.hasProperty("NewDataSet")) {

                            SoapObject fault1 = (SoapObject) fault.getProperty("NewDataSet");
                            // An empty NewDataSet gives an empty list, not null. Callers must
                            // check for both.
                            arrList = new ArrayList(fault1.getPropertyCount());

                            for (int inRow = 0; inRow < fault1.getPropertyCount(); inRow++) {

                                HashMap<Object, Object> odHashMap = new HashMap<Object, Object>();
                                SoapObject soapResponse = (SoapObject) fault1
                                        .getProperty(inRow);

                                if (soapResponse != null) {

                                    // FarmerID is added from GlobalVariables, not from the rate
                                    // row, and only to maps of non-null rows.
                                    odHashMap.put("FarmerID", GlobalVariables.FarmerID);

                                    if (soapResponse.hasProperty("APMCRateID")) {
                                        odHashMap.put("APMCRateID", soapResponse.getProperty("APMCRateID").toString());
                                    }
                                    if (soapResponse.hasProperty("APMCID")) {
                                        odHashMap.put("APMCID", soapResponse.getProperty("APMCID").toString());
                                    }
                                    if (soapResponse.hasProperty("APMCName")) {
                                        odHashMap.put("APMCName", soapResponse.getProperty("APMCName").toString());
                                    }
                                    if (soapResponse.hasProperty("APMCNameG")) {
                                        odHashMap.put("APMCNameG", soapResponse.getProperty("APMCNameG").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsID")) {
                                        odHashMap.put("CropsID", soapResponse.getProperty("CropsID").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsName")) {
                                        odHashMap.put("CropsName", soapResponse.getProperty("CropsName").toString());
                                    }
                                    if (soapResponse.hasProperty("CropsNameG")) {
                                        odHashMap.put("CropsNameG", soapResponse.getProperty("CropsNameG").toString());
                                    }
                                    if (soapResponse.hasProperty("DateOfRate")) {
                                        odHashMap.put("DateOfRate", soapResponse.getProperty("DateOfRate").toString());
                                    }
                                    // HighestRate, LowestRate and Median are kept as the strings
                                    // the service sent. Callers that compare or sort them must
                                    // parse them first, since string order differs from numeric
                                    // order, e.g. "900" sorts after "1200".
                                    if (soapResponse.hasProperty("HighestRate")) {
                                        odHashMap.put("HighestRate", soapResponse.getProperty("HighestRate").toString());
                                    }
                                    if (soapResponse.hasProperty("LowestRate")) {
                                        odHashMap.put("LowestRate", soapResponse.getProperty("LowestRate").toString());
                                    }
                                    if (soapResponse.hasProperty("RateType")) {
                                        odHashMap.put("RateType", soapResponse.getProperty("RateType").toString());
                                    }
                                    if (soapResponse.hasProperty("RateTypeG")) {
                                        odHashMap.put("RateTypeG", soapResponse.getProperty("RateTypeG").toString());
                                    }
                                    if (soapResponse.hasProperty("Median")) {
                                        odHashMap.put("Median", soapResponse.getProperty("Median").toString());
                                    }

                                }
                                // One entry per rate row, an empty map for a null row, so the list
                                // size equals the NewDataSet row count.
                                arrList.add(odHashMap);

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

}
