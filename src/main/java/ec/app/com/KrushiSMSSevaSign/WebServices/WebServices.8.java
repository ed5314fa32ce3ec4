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
 * Every member is static and reads only GlobalVariables, so no instance of this Activity is needed
 * to call these methods. Each method sends one synchronous SOAP request and flattens the reply
 * into an ArrayList of HashMaps, one per row.
 */
public class WebServices extends Activity {

    /**
     * Updates the directory entry identified by SetuID. Returns one map per result row, holding
     * whichever of Result, Msg and MsgG the server sent. Returns null when the reply lacks a
     * diffgram or NewDataSet, or when getResponse raises a SoapFault.
     */
    public static ArrayList KrushiDirectoryUpdate(String SetuID, String DeptName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        // The SOAP action must equal the namespace below plus the method name, or the service will
        // not route the request.
        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectoryUpdate";
        // The URL is HOST_NAME with the method name appended, so HOST_NAME has to end where the
        // method segment begins.
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectoryUpdate";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectoryUpdate");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Sets ksoap2's flag for .NET services, so parameters are written namespace-qualified as
        // an ASMX endpoint expects.
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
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
        // RegNo is read at call time, so it must already hold the current registration number when
        // this runs.
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        // The timeout is in milliseconds: 100000 means a call can block for up to 100 seconds.
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        // With debug false, requestDump and responseDump are never filled and the dump branches
        // below never run.
        httpTransport.debug = false;
        try {
            try {
                // This blocks the calling thread until the reply arrives or the timeout expires.
                // Android refuses network access on the UI thread, so callers run it on a
                // background thread.
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                // An IOException is only printed. Execution falls through to the logging and
                // parsing below either way.
                ie.printStackTrace();
            }

            // When no reply body was parsed, bodyIn is still null and this throws. The outer catch
            // only prints the exception, and parsing below still runs against the same envelope.
            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        // This stays null unless a NewDataSet is found. Callers must tell null (nothing parsed)
        // apart from an empty list (a dataset with no rows).
        ArrayList div_setting = null;
        try {
            // getResponse throws SoapFault when the server answered with a fault. The catch below
            // then returns whatever div_setting holds at that point.
            SoapObject rsp = (SoapObject) envelope.getResponse();
            // A serialized .NET DataSet arrives as schema plus a diffgram element, and the rows
            // sit under diffgram/NewDataSet.
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    // The initial capacity equals the row count, so the list does not grow while
                    // rows are added.
                    div_setting = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        // Each child of NewDataSet is taken to be a row object. A non-SoapObject
                        // child throws ClassCastException, which the SoapFault catch does not
                        // handle, so it reaches the caller.
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        // A null row still adds an empty map, so list index i always matches
                        // dataset row i.
                        if (div_ind != null) {

                            // A column missing from the row leaves its key absent from the map
                            // rather than set to an empty string. Readers must handle get()
                            // returning null.
                            if (div_ind.hasProperty("Result"))
                                hm_div_setting.put("Result", div_ind.getProperty("Result").toString());
                            if (div_ind.hasProperty("Msg"))
                                hm_div_setting.put("Msg", div_ind.getProperty("Msg").toString());
                            if (div_ind.hasProperty("MsgG"))
                                hm_div_setting.put("MsgG", div_ind.getProperty("MsgG").toString());
                        }
                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            // Only SoapFault is caught here. Any other exception thrown while parsing reaches the
            // caller.
            e.printStackTrace();
        }
        return div_setting;
    }

    /**
     * Inserts a new entry under CategoryName. Unlike the update calls it sends no SetuID. The
     * request is built, sent and parsed the same way as KrushiDirectoryUpdate.
     */
    public static ArrayList VyaparDirectoryInsert(String CategoryName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectoryInsert";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectoryInsert";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectoryInsert");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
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
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList div_setting = null;
        try {
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    div_setting = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        if (div_ind != null) {

                            // Only Result and Msg are copied here. A MsgG column in this reply is
                            // ignored, unlike in the two update methods.
                            if (div_ind.hasProperty("Result"))
                                hm_div_setting.put("Result", div_ind.getProperty("Result").toString());
                            if (div_ind.hasProperty("Msg"))
                                hm_div_setting.put("Msg", div_ind.getProperty("Msg").toString());
                        }

                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return div_setting;
    }

    /**
     * Updates the entry identified by SetuID, with CategoryName in place of DeptName. Its request
     * and parsing match KrushiDirectoryUpdate, including the Result, Msg and MsgG keys in each row
     * map.
     */
    public static ArrayList VyaparDirectoryUpdate(String SetuID, String CategoryName, String ContactPerson, String Post, String OfficeName, String Address, String DistrictID, String TalukaID, String VillageID, String PhoneNo, String MobileNo, String FaxNo, String Email,String Website) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectoryUpdate";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectoryUpdate";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectoryUpdate");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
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
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList div_setting = null;
        try {
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    div_setting = new ArrayList(newdataset.getPropertyCount());
                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        if (div_ind != null) {

                            if (div_ind.hasProperty("Result"))
                                hm_div_setting.put("Result", div_ind.getProperty("Result").toString());
                            if (div_ind.hasProperty("Msg"))
                                hm_div_setting.put("Msg", div_ind.getProperty("Msg").toString());
                            if (div_ind.hasProperty("MsgG"))
                                hm_div_setting.put("MsgG", div_ind.getProperty("MsgG").toString());
                        }

                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return div_setting;
    }

    /**
     * Searches by district, department and taluka. Each returned map holds name and contact
     * columns only. No IDs come back, so a result row cannot be passed straight to an update call.
     */
    public static ArrayList KrushiDirectorySearch1(String DistrictID, String DeptName, String TalukaID) {

        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectorySearch1";
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectorySearch1";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectorySearch1");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        // The parameters are sent as DistrictID, TalukaID, DeptName, which is not the order of the
        // method signature. Callers pass DeptName second.
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("DeptName", DeptName);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList div_setting = null;
        try {
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    div_setting = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        if (div_ind != null) {

                            // Map keys are exactly the response column names. Renaming a key here
                            // breaks every reader of these maps.
                            if (div_ind.hasProperty("DeptName"))
                                hm_div_setting.put("DeptName", div_ind.getProperty("DeptName").toString());
                            if (div_ind.hasProperty("OfficeName"))
                                hm_div_setting.put("OfficeName", div_ind.getProperty("OfficeName").toString());
                            if (div_ind.hasProperty("ContactPerson"))
                                hm_div_setting.put("ContactPerson", div_ind.getProperty("ContactPerson").toString());
                            if (div_ind.hasProperty("Post"))
                                hm_div_setting.put("Post", div_ind.getProperty("Post").toString());
                            if (div_ind.hasProperty("Address"))
                                hm_div_setting.put("Address", div_ind.getProperty("Address").toString());
                            if (div_ind.hasProperty("TalukaName"))
                                hm_div_setting.put("TalukaName", div_ind.getProperty("TalukaName").toString());
                            if (div_ind.hasProperty("DistrictName"))
                                hm_div_setting.put("DistrictName", div_ind.getProperty("DistrictName").toString());
                            if (div_ind.hasProperty("VillageName"))
                                hm_div_setting.put("VillageName", div_ind.getProperty("VillageName").toString());
                            if (div_ind.hasProperty("MobileNo"))
                                hm_div_setting.put("MobileNo", div_ind.getProperty("MobileNo").toString());
                            if (div_ind.hasProperty("PhoneNo"))
                                hm_div_setting.put("PhoneNo", div_ind.getProperty("PhoneNo").toString());
                            if (div_ind.hasProperty("FaxNo"))
                                hm_div_setting.put("FaxNo", div_ind.getProperty("FaxNo").toString());
                            if (div_ind.hasProperty("Email"))
                                hm_div_setting.put("Email", div_ind.getProperty("Email").toString());
                            if (div_ind.hasProperty("Website"))
                                hm_div_setting.put("Website", div_ind.getProperty("Website").toString());
                        }
                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return div_setting;
    }

    /**
     * Searches by district, category and taluka. It mirrors KrushiDirectorySearch1 with
     * CategoryName in place of DeptName, including the reordered parameters.
     */
    public static ArrayList VyaparDirectorySearch1(String DistrictID, String CategoryName, String TalukaID) {

        final String SOAP_ACTION = "http://tempuri.org/VyaparDirectorySearch1";
        String URL = GlobalVariables.HOST_NAME + "VyaparDirectorySearch1";
        SoapObject request = new SoapObject("http://tempuri.org/", "VyaparDirectorySearch1");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("DistrictID", DistrictID);
        request.addProperty("TalukaID", TalukaID);
        request.addProperty("CategoryName", CategoryName);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList div_setting = null;
        try {
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    div_setting = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        if (div_ind != null) {

                            if (div_ind.hasProperty("CategoryName"))
                                hm_div_setting.put("CategoryName", div_ind.getProperty("CategoryName").toString());
                            if (div_ind.hasProperty("OfficeName"))
                                hm_div_setting.put("OfficeName", div_ind.getProperty("OfficeName").toString());
                            if (div_ind.hasProperty("ContactPerson"))
                                hm_div_setting.put("ContactPerson", div_ind.getProperty("ContactPerson").toString());
                            if (div_ind.hasProperty("Post"))
                                hm_div_setting.put("Post", div_ind.getProperty("Post").toString());
                            if (div_ind.hasProperty("Address"))
                                hm_div_setting.put("Address", div_ind.getProperty("Address").toString());
                            if (div_ind.hasProperty("TalukaName"))
                                hm_div_setting.put("TalukaName", div_ind.getProperty("TalukaName").toString());
                            if (div_ind.hasProperty("DistrictName"))
                                hm_div_setting.put("DistrictName", div_ind.getProperty("DistrictName").toString());
                            if (div_ind.hasProperty("VillageName"))
                                hm_div_setting.put("VillageName", div_ind.getProperty("VillageName").toString());
                            if (div_ind.hasProperty("MobileNo"))
                                hm_div_setting.put("MobileNo", div_ind.getProperty("MobileNo").toString());
                            if (div_ind.hasProperty("PhoneNo"))
                                hm_div_setting.put("PhoneNo", div_ind.getProperty("PhoneNo").toString());
                            if (div_ind.hasProperty("FaxNo"))
                                hm_div_setting.put("FaxNo", div_ind.getProperty("FaxNo").toString());
                            if (div_ind.hasProperty("Email"))
                                hm_div_setting.put("Email", div_ind.getProperty("Email").toString());
                            if (div_ind.hasProperty("Website"))
                                hm_div_setting.put("Website", div_ind.getProperty("Website").toString());
                        }
                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return div_setting;
    }

    /**
     * Lists the entries tied to the current registration number. The only filter sent is
     * GlobalVariables.RegNo, so an unset RegNo yields whatever the server returns for that value.
     */
    public static ArrayList KrushiDirectorybyFarmerReg() {

        final String SOAP_ACTION = "http://tempuri.org/KrushiDirectorybyFarmerReg";
        String URL = GlobalVariables.HOST_NAME + "KrushiDirectorybyFarmerReg";
        SoapObject request = new SoapObject("http://tempuri.org/", "KrushiDirectorybyFarmerReg");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username", "SERVICE_USERNAME");
        request.addProperty("Password", "SERVICE_PASSWORD");
        request.addProperty("RegistrationNumber", GlobalVariables.RegNo);

        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL, 100000);
        httpTransport.debug = false;
        try {
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                if (httpTransport.debug) {
                    String requestDump = httpTransport.requestDump;
                    Log.e("ws DirectoryDist", requestDump);
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }

            Log.e("ws DirectoryDist", envelope.bodyIn.toString());

            if (httpTransport.debug) {
                String responseDump = httpTransport.responseDump;
                Log.e("ws", responseDump);
            }


        } catch (Exception exception) {
            System.err.println(exception.toString());
        }


        ArrayList div_setting = null;
        try {
            SoapObject rsp = (SoapObject) envelope.getResponse();
            if (rsp != null && rsp.hasProperty("diffgram")) {

                SoapObject diffgram = (SoapObject) rsp.getProperty("diffgram");
                if (diffgram != null && diffgram.hasProperty("NewDataSet")) {

                    SoapObject newdataset = (SoapObject) diffgram.getProperty("NewDataSet");
                    div_setting = new ArrayList(newdataset.getPropertyCount());

                    for (int i = 0; i < newdataset.getPropertyCount(); i++) {
                        HashMap hm_div_setting = new HashMap();
                        SoapObject div_ind = (SoapObject) newdataset.getProperty(i);

                        if (div_ind != null) {

                            // Rows here carry SetuID and the District, Taluka and Village IDs
                            // alongside their names. A row from this call therefore has the key
                            // needed by KrushiDirectoryUpdate.
                            if (div_ind.hasProperty("SetuID"))
                                hm_div_setting.put("SetuID", div_ind.getProperty("SetuID").toString());
                            if (div_ind.hasProperty("DeptName"))
                                hm_div_setting.put("DeptName", div_ind.getProperty("DeptName").toString());
                            if (div_ind.hasProperty("OfficeName"))
                                hm_div_setting.put("OfficeName", div_ind.getProperty("OfficeName").toString());
                            if (div_ind.hasProperty("ContactPerson"))
                                hm_div_setting.put("ContactPerson", div_ind.getProperty("ContactPerson").toString());
                            if (div_ind.hasProperty("Post"))
                                hm_div_setting.put("Post", div_ind.getProperty("Post").toString());
                            if (div_ind.hasProperty("Address"))
                                hm_div_setting.put("Address", div_ind.getProperty("Address").toString());
                            if (div_ind.hasProperty("TalukaName"))
                                hm_div_setting.put("TalukaName", div_ind.getProperty("TalukaName").toString());
                            if (div_ind.hasProperty("DistrictName"))
                                hm_div_setting.put("DistrictName", div_ind.getProperty("DistrictName").toString());
                            if (div_ind.hasProperty("VillageName"))
                                hm_div_setting.put("VillageName", div_ind.getProperty("VillageName").toString());
                            if (div_ind.hasProperty("TalukaID"))
                                hm_div_setting.put("TalukaID", div_ind.getProperty("TalukaID").toString());
                            if (div_ind.hasProperty("DistrictID"))
                                hm_div_setting.put("DistrictID", div_ind.getProperty("DistrictID").toString());
                            if (div_ind.hasProperty("VillageID"))
                                hm_div_setting.put("VillageID", div_ind.getProperty("VillageID").toString());
                            // The *G name columns are copied under their own keys, so a row can
                            // hold both the plain and the G form of each place name.
                            if (div_ind.hasProperty("TalukaNameG"))
                                hm_div_setting.put("TalukaNameG", div_ind.getProperty("TalukaNameG").toString());
                            if (div_ind.hasProperty("DistrictNameG"))
                                hm_div_setting.put("DistrictNameG", div_ind.getProperty("DistrictNameG").toString());
                            if (div_ind.hasProperty("VillageNameG"))
                                hm_div_setting.put("VillageNameG", div_ind.getProperty("VillageNameG").toString());
                            if (div_ind.hasProperty("MobileNo"))
                                hm_div_setting.put("MobileNo", div_ind.getProperty("MobileNo").toString());
                            if (div_ind.hasProperty("PhoneNo"))
                                hm_div_setting.put("PhoneNo", div_ind.getProperty("PhoneNo").toString());
                            if (div_ind.hasProperty("FaxNo"))
                                hm_div_setting.put("FaxNo", div_ind.getProperty("FaxNo").toString());
                            if (div_ind.hasProperty("Email"))
                                hm_div_setting.put("Email", div_ind.getProperty("Email").toString());
                            if (div_ind.hasProperty("Website"))
                                hm_div_setting.put("Website", div_ind.getProperty("Website").toString());
                        }
                        div_setting.add(hm_div_setting);

                    }
                }
            }
        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return div_setting;
    }


}
