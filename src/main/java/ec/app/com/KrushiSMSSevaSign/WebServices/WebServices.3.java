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

//class for all webservices call
public class WebServices extends Activity {

    // list of village table by talukaID
    public static ArrayList VillageTableByTalukaID(String TalukaID) {

        // Fetches the village rows for one taluka as a list of column-name to text maps.
        String SOAP_ACTION = "http://tempuri.org/VillageTableByTalukaID";
        String METHOD_NAME = "VillageTableByTalukaID";
        // The method name is appended to the host name as is, so HOST_NAME must already end with
        // the separator the service path needs.
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;
        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Makes ksoap2 write the request the way .NET ASMX services expect, with the elements in
        // the request namespace.
        sse.dotNet = true;
        // The credentials go first in every request, ahead of the method-specific parameters.
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");

        // TalukaID is sent exactly as given, as a string property.
        so.addProperty("TalukaID", TalukaID);

        sse.setOutputSoapObject(so);
        // The timeout is in milliseconds, so a call can block for up to 100 seconds. The call runs
        // on the calling thread, so callers need to be off the Android main thread.
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

        // With debug off, the transport keeps no request or response dumps, so the dump logging
        // below never runs.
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
            // This also runs after a caught IOException; if bodyIn is null here, toString throws
            // and the outer catch swallows it.
            Log.e("ws VillageTable", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        // The block above never rethrows, so this parsing always runs, even after a failed call.
        // Only SoapFault is handled here; any other exception while parsing, such as a row that is
        // not a SoapObject, goes to the caller.
        try {
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                // A .NET DataSet arrives wrapped in a diffgram element, whose NewDataSet child
                // holds one SoapObject per table row.
                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
                                    if (so1.hasProperty("VillageID")) {
                                        // Each value is stored through toString, so every field
                                        // comes back as text and numbers must be parsed by the
                                        // caller. Keys match the column names the service returns.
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
                                // A map is added even when the row is null, so the list always has
                                // one entry per child of NewDataSet, in server order; a null row
                                // becomes an empty map.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }
        // Returns null when there is no response, no diffgram or no NewDataSet, and an empty list
        // when NewDataSet has no rows. A column missing from a row just leaves its key out of that
        // row's map.
        return MainObList;
    }


    //list of  IrrigationTypeTable
    public static ArrayList IrrigationTypeTable() {

        // Takes no filter and sends only the credentials. Request, timeout, parsing and
        // null-return rules are the same as in VillageTableByTalukaID.
        String SOAP_ACTION = "http://tempuri.org/IrrigationTypeTable";
        String METHOD_NAME = "IrrigationTypeTable";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");


        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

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
            Log.e("ws Irrigation", sse.bodyIn.toString());
            if (ht.debug) {
                Log.e("ws", ht.responseDump);
            }
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        try {
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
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
                                // An empty map is still added for a null row, so the list length
                                // equals the NewDataSet child count.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        // This is null when the response has no diffgram or NewDataSet, and an empty list when the
        // table has no rows.
        return MainObList;
    }

    //list of MeasurementUnitTable

    public static ArrayList MeasurementUnitTable() {

        // Takes no filter and sends only the credentials. The same request and parsing rules as
        // VillageTableByTalukaID apply.
        String SOAP_ACTION = "http://tempuri.org/MeasurementUnitTable";
        String METHOD_NAME = "MeasurementUnitTable";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");


        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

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
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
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
                                    // Kept as text like every other column, so any arithmetic on
                                    // it needs the caller to parse it first.
                                    if (so1.hasProperty("UnitEquivalentHecter")) {
                                        mHashMap.put("UnitEquivalentHecter", so1.getProperty(
                                                "UnitEquivalentHecter").toString());
                                    }

                                }
                                // An empty map is still added for a null row, so the list length
                                // equals the NewDataSet child count.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        // This is null when the response has no diffgram or NewDataSet.
        return MainObList;
    }


    // webservice called for KrushiBasics
    public static ArrayList ViewKrushiBasics() {

        // Filtered by the mobile number stored in GlobalVariables. The same request and parsing
        // rules as VillageTableByTalukaID apply.
        String SOAP_ACTION = "http://tempuri.org/ViewKrushiBasics";
        String METHOD_NAME = "ViewKrushiBasics";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // GlobalVariables.Mobile must be set before this call, because it is sent as read at this
        // moment.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);

        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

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
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
                            MainObList = new ArrayList<HashMap<String, String>>(
                                    obNewDS.getPropertyCount());
                            for (int i = 0; i < obNewDS.getPropertyCount(); i++) {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                SoapObject so1 = (SoapObject) obNewDS
                                        .getProperty(i);
                                if (so1 != null) {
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
                                // An empty map is still added for a null row, so the list length
                                // equals the NewDataSet child count.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        // This is null when the response has no diffgram or NewDataSet.
        return MainObList;
    }


    //List of KrushiLifeCycle
    public static ArrayList ViewKrushiLifeCycle(String FarmerID) {

        // Fetches the rows for one farmer. The same request and parsing rules as
        // VillageTableByTalukaID apply.
        String SOAP_ACTION = "http://tempuri.org/ViewKrushiLifeCycle";
        String METHOD_NAME = "ViewKrushiLifeCycle";
        String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;
        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // FarmerID is sent exactly as given, as a string property.
        so.addProperty("FarmerID", FarmerID);

        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

        ht.debug = false;
        try {
            try {
                ht.call(SOAP_ACTION, sse);
                if (ht.debug) {
                    // This uses the same log tag as ViewKrushiBasics, so log lines from the two
                    // calls share one tag.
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
            SoapObject soap = (SoapObject) sse.getResponse();
            if (soap != null) {

                if (soap.hasProperty("diffgram")) {
                    SoapObject ob = (SoapObject) soap.getProperty("diffgram");
                    if (ob != null) {
                        if (ob.hasProperty("NewDataSet")) {
                            SoapObject obNewDS = (SoapObject) ob
                                    .getProperty("NewDataSet");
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
                                    if (so1.hasProperty("URL1")) {
                                        mHashMap.put("URL1", so1.getProperty(
                                                "URL1").toString());
                                    }
                                    if (so1.hasProperty("URL2")) {
                                        mHashMap.put("URL2", so1.getProperty(
                                                "URL2").toString());
                                    }


                                }
                                // An empty map is still added for a null row, so the list length
                                // equals the NewDataSet child count.
                                MainObList.add(mHashMap);

                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        // This is null when the response has no diffgram or NewDataSet.
        return MainObList;
    }
    // webservice called for alerts
    public static ArrayList ViewAlert()
    {

        // Filtered by the mobile number stored in GlobalVariables. The same request and parsing
        // rules as VillageTableByTalukaID apply.
        String SOAP_ACTION="http://tempuri.org/ViewAlert";
        String METHOD_NAME="ViewAlert";
        String URL= GlobalVariables.HOST_NAME+METHOD_NAME;
        String NAMESPACE="http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");

        // GlobalVariables.Mobile must be set before this call, because it is sent as read at this
        // moment.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);
        sse.setOutputSoapObject(so);
        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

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
                                    if(so1.hasProperty("FinalLanguageID"))
                                        mHashMap.put("FinalLanguageID", so1.getProperty("FinalLanguageID").toString());

                                    if(so1.hasProperty("URL1"))
                                        mHashMap.put("URL1", so1.getProperty("URL1").toString());
                                    if(so1.hasProperty("URL2"))
                                        mHashMap.put("URL2", so1.getProperty("URL2").toString());

                                }
                                // An empty map is still added for a null row, so the list length
                                // equals the NewDataSet child count.
                                MainObList.add(mHashMap);
                            }
                        }
                    }
                }
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
        }

        // This is null when the response has no diffgram or NewDataSet.
        return MainObList;
    }

    // webservice called for GGRC
    public static ArrayList ViewGGRC()
    {

        // Filtered by the mobile number stored in GlobalVariables. Its request matches the other
        // calls, but its row loop handles null and failing rows differently.
        String SOAP_ACTION="http://tempuri.org/ViewGGRC";
        String METHOD_NAME="ViewGGRC";
        String URL=GlobalVariables.HOST_NAME+METHOD_NAME;
        String NAMESPACE="http://tempuri.org/";
        ArrayList<HashMap<String, String>> MainObList = null;

        SoapObject so = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        sse.dotNet = true;
        so.addProperty("Username", "YOUR_USERNAME");
        so.addProperty("Password", "YOUR_PASSWORD");
        // GlobalVariables.Mobile must be set before this call, because it is sent as read at this
        // moment.
        so.addProperty("MobileNumber", GlobalVariables.Mobile);
        sse.setOutputSoapObject(so);

        // This logs the number that was just added to the request, before the call is made.
        Log.e(" GGRC ",GlobalVariables.Mobile);

        HttpTransportSE ht = new HttpTransportSE(URL, 100000);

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
                            MainObList = new ArrayList<HashMap<String, String>>(obNewDS.getPropertyCount());
                            for (int i=0;i<obNewDS.getPropertyCount();i++)
                            {
                                HashMap<String, String> mHashMap = new HashMap<String, String>();
                                // This cast sits outside the per-row try, so a row that is not a
                                // SoapObject ends the loop instead of being skipped.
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
                                        // Unlike the other lists here, a map is added only after
                                        // every field of a non-null row is read, so the result can
                                        // hold fewer maps than NewDataSet has children, and its
                                        // initial capacity may exceed its final size.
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

        // This is null when the response has no diffgram or NewDataSet, and can be empty even when
        // NewDataSet had children.
        return MainObList;
    }
}
