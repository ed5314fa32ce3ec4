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
 * A holder of static SOAP helpers; no Activity state is used by the methods. Every call builds its
 * own request, envelope and transport, so nothing is shared or reused between calls.
 */
public class WebServices extends Activity {

    private static String SOAP_ACTIONFarmUpdate = "http://tempuri.org/FarmUpdate";
    private static String METHOD_NAMEFarmUpdate = "FarmUpdate";
    private static String SOAP_ACTIONGroupMessageInsert_NN ="http://tempuri.org/GroupMessageInsert_NN";
    private static String METHOD_NAMEGroupMessageInsert_NN = "GroupMessageInsert_NN";
    private static String SOAP_ACTIONTargetGroupInsert ="http://tempuri.org/TargetGroupInsert";
    private static String METHOD_NAMETargetGroupInsert = "TargetGroupInsert";
    private static String SOAP_ACTIONViewGroupByFarmerID_New1 ="http://tempuri.org/ViewGroupByFarmerID_New1";
    private static String METHOD_NAMEViewGroupByFarmerID_New1 = "ViewGroupByFarmerID_New1";
    private static String SOAP_ACTIONViewMessagesByGroupID_New ="http://tempuri.org/ViewMessagesByGroupID_New";
    private static String METHOD_NAMEViewMessagesByGroupID_New = "ViewMessagesByGroupID_New";


    /**
     * Sends one farm's values to the service and returns the response text. It returns "" only
     * when reading the response raises a SoapFault; other failures reach the caller.
     */
    public static String FarmUpdate(String FarmID,String FarmerID,String FarmName,String SendriyaKarban,String Nitrogen,String Phosphorus,String Potash)
    {
        String responseStr = "";
        String nameSpace = "http://tempuri.org/";
        // The operation name is appended straight onto HOST_NAME with no separator added. Any
        // separator must already be part of HOST_NAME.
        String url = GlobalVariables.HOST_NAME + "FarmUpdate";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(nameSpace,
                METHOD_NAMEFarmUpdate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // ksoap2 then writes the parameters namespace-qualified, the form an ASP.NET service binds
        // by name. Without it the service may see every parameter as missing.
        envelope.dotNet = true;
        // Every operation sends these two fields before its own parameters, in this order.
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
        // The timeout is in milliseconds: 100000 is 100 seconds. The message calls use 200000,
        // i.e. 200 seconds.
        HttpTransportSE httpTransport = new HttpTransportSE(url, 100000);
        // requestDump and responseDump are only filled when debug is true. With false, the
        // dump-logging branches never run.
        httpTransport.debug = false;
        try {
            try{
                // This blocks the calling thread for up to the timeout. Android refuses network
                // I/O on the main thread, so callers must run it elsewhere.
                httpTransport.call(SOAP_ACTIONFarmUpdate, envelope);
                if(httpTransport.debug)
                {
                    Log.e("ws GenerateOTPCode",httpTransport.requestDump);
                }
            }catch (IOException e){
                e.printStackTrace();
            }

            // When the call above failed, bodyIn is still null and this line throws. The outer
            // catch absorbs that, skips the response dump, and parsing below still runs against an
            // empty envelope.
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
            // can arrive as "anyType{}", which is not stripped here.
            responseStr = envelope.getResponse().toString();

        } catch (SoapFault e) {
            e.printStackTrace();
        }
        return responseStr;
    }
    /**
     * Sends the five location and crop IDs to the service and returns the target group rows. Only
     * the first row is read, and the list is null when the response has no DataSet.
     */
    public static ArrayList TargetGroupInsert(String DistrictID,String TalukaID,String VillageID,String CropID,String AgriZoneID)
    {
        String nameSpace = "http://tempuri.org/";
        String url = GlobalVariables.HOST_NAME + "TargetGroupInsert";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(nameSpace,
                METHOD_NAMETargetGroupInsert);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("DistrictID",DistrictID);
        request.addProperty("TalukaID",TalukaID);
        request.addProperty("VillageID",VillageID);
        request.addProperty("CropID",CropID);
        request.addProperty("AgriZoneID",AgriZoneID);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, 100000);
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

            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        Object objChild;
        try {
            // Only SoapFault is caught around parsing. A response that is not a SoapObject fails
            // this cast with ClassCastException, and that, like any other runtime error here,
            // reaches the caller.
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                // The response is a .NET DataSet: diffgram, then NewDataSet, then one child per
                // table row. If the response, diffgram or NewDataSet is missing, the method
                // returns null. A NewDataSet with no rows gives an empty list.
                if (soapSuccess.hasProperty("diffgram")) {
                    objChild = soapSuccess.getProperty("diffgram");
                    soapSuccess = (SoapObject) objChild;
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            objChild = soapSuccess.getProperty("NewDataSet");
                            soapSuccess = (SoapObject) objChild;
                            // The capacity is the row count. Each row yields exactly one map, so
                            // the final size matches, e.g. 3 rows give 3 maps.
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                Object child;
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                child = soapSuccess.getProperty(k);
                                soapChild = (SoapObject) child;
                                if (soapChild != null) {
                                    // only the first row carries the group details
                                    if (k == 0) {
                                        if (soapChild.hasProperty("GroupID")) {

                                            // This method keys by the literal wire names, not by
                                            // the GlobalVariables constants the other readers use,
                                            // so callers must read these maps by "GroupID",
                                            // "GroupName" and "GroupNameE".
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

                                // The map is added even for rows after the first and for null
                                // rows, so the list length always equals the row count. Only index
                                // 0 carries data; later entries are empty maps.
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
     * Returns one map per group row, keyed by the CHATGROUP constants plus "URL1" and "URL2". A
     * key is absent when its row lacks that field.
     */
    public static ArrayList ViewGroupByFarmerID_New1(String FarmerID, String AgriZoneID, String DistrictID, String TalukaID, String VillageID)
    {
        String nameSpace = "http://tempuri.org/";
        String url = GlobalVariables.HOST_NAME + "ViewGroupByFarmerID_New1";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(nameSpace,
                METHOD_NAMEViewGroupByFarmerID_New1);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("FarmerID",FarmerID);
        request.addProperty("AgriZoneID",AgriZoneID);
        request.addProperty("DistrictID",DistrictID);
        request.addProperty("TalukaID",TalukaID);
        request.addProperty("VillageID",VillageID);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, 100000);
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

            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        Object objChild;
        try {
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    objChild = soapSuccess.getProperty("diffgram");
                    soapSuccess = (SoapObject) objChild;
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            objChild = soapSuccess.getProperty("NewDataSet");
                            soapSuccess = (SoapObject) objChild;
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                Object child;
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                child = soapSuccess.getProperty(k);
                                soapChild = (SoapObject) child;
                                if (soapChild != null) {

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
                                // A null row still adds an empty map, keeping list positions
                                // aligned with the server's rows.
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
     * Returns one map per message row, with "anyType{}" placeholders stripped to "".
     * GroupMessageID is passed through to the service unchanged.
     */
    public static ArrayList ViewMessagesByGroupID_New(String GroupID, String FarmerID, String GroupMessageID)
    {
        String nameSpace = "http://tempuri.org/";
        String url = GlobalVariables.HOST_NAME + "ViewMessagesByGroupID_New";
        ContentValues cv = new ContentValues();
        SoapObject request = new SoapObject(nameSpace,
                METHOD_NAMEViewMessagesByGroupID_New);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        request.addProperty("Username","YOUR_USERNAME");
        request.addProperty("Password","YOUR_PASSWORD");
        request.addProperty("GroupID",GroupID);
        request.addProperty("FarmerID",FarmerID);
        request.addProperty("GroupMessageID",GroupMessageID);


        envelope.setOutputSoapObject(request);
        // Message calls get twice the timeout of the other operations: 200 seconds.
        HttpTransportSE httpTransport = new HttpTransportSE(url, 200000);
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

            Log.e("ws GenerateOTPCode",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        Object objChild;
        try {
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    objChild = soapSuccess.getProperty("diffgram");
                    soapSuccess = (SoapObject) objChild;
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            objChild = soapSuccess.getProperty("NewDataSet");
                            soapSuccess = (SoapObject) objChild;
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                Object child;
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                child = soapSuccess.getProperty(k);
                                soapChild = (SoapObject) child;
                                if (soapChild != null) {
                                    // Here the constant is both the wire field name and the map
                                    // key, so its value must equal the service's column name
                                    // exactly.
                                    if (soapChild.hasProperty(GlobalVariables.CHATMESSAGEID)) {

                                        // ksoap2 renders an empty or nil element as the text
                                        // "anyType{}". Stripping it turns, say, a message row with
                                        // no file into CHATFILENAME = "" rather than "anyType{}".
                                        // The group readers above do not strip, so empty fields
                                        // there arrive as "anyType{}".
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
                                        // The service field is looked up by its wire name, but the
                                        // value is stored under the GlobalVariables key. Readers
                                        // of these maps must use CHATAPPROVED, not "IsApproved".
                                        // The same holds for UName, GroupName, GroupNameE and the
                                        // Reply fields below.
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
     * Sends one group message and returns the rows the service sends back, parsed like
     * ViewMessagesByGroupID_New. These rows never get a CHATGROUPNAME_E entry, so callers merging
     * both lists must allow for it missing.
     */
    public static ArrayList GroupMessageInsert_NN(String GroupID, String Message, String Format, String FileName, String Extension, String FarmerID, String GroupMessageID)
    {
        String nameSpace = "http://tempuri.org/";
        String url = GlobalVariables.HOST_NAME + "GroupMessageInsert_NN";
        SoapObject request = new SoapObject(nameSpace,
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
        request.addProperty("GroupMessageID",GroupMessageID);


        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, 200000);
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

            Log.e("Upload File",envelope.bodyIn.toString());
            if(httpTransport.debug)
            {
                Log.e("ws",httpTransport.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        ArrayList itemArrayList = null;
        Object objChild;
        try {
            SoapObject soapSuccess = (SoapObject) envelope.getResponse();
            if (soapSuccess != null) {
                if (soapSuccess.hasProperty("diffgram")) {
                    objChild = soapSuccess.getProperty("diffgram");
                    soapSuccess = (SoapObject) objChild;
                    if (soapSuccess != null) {
                        if (soapSuccess.hasProperty("NewDataSet")) {
                            objChild = soapSuccess.getProperty("NewDataSet");
                            soapSuccess = (SoapObject) objChild;
                            itemArrayList = new ArrayList(soapSuccess.getPropertyCount());
                            for (int k = 0; k < soapSuccess.getPropertyCount(); k++) {
                                Object child;
                                SoapObject soapChild;
                                HashMap data = new HashMap();
                                child = soapSuccess.getProperty(k);
                                soapChild = (SoapObject) child;
                                if (soapChild != null) {
                                    if (soapChild.hasProperty(GlobalVariables.CHATMESSAGEID)) {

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
                                        data.put(GlobalVariables.CHATUSERNAME,(soapChild.getProperty("UName").toString()).replace("anyType{}",""));
                                    }
                                    if (soapChild.hasProperty("GroupName")) {
                                        data.put(GlobalVariables.CHATGROUPNAME,(soapChild.getProperty("GroupName").toString()).replace("anyType{}",""));
                                    }
                                    // The Reply fields are stored under the same GlobalVariables
                                    // keys as in ViewMessagesByGroupID_New, so maps from both
                                    // methods can be read alike.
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

}
