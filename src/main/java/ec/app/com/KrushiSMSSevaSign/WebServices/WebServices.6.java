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
 * Static SOAP wrappers around the web service at GlobalVariables.HOST_NAME. Every method blocks on
 * the network for up to its transport timeout, so callers must run it off the Android main thread.
 * Failures are printed and never thrown, so a failed call shows up only as a null or empty result.
 */
public class WebServices extends Activity 
{
	/**
	 * Returns one map per row of the DataSet: index 0 is the farmer and any later indexes are crop
	 * entries. Returns null when the call fails or the response has no diffgram or NewDataSet, and
	 * an empty list when NewDataSet has no rows.
	 */
	public static ArrayList ViewDetails(String SearchText)
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "ViewDetails";
		// The endpoint is HOST_NAME with the method name appended directly; no separator is added
		// here.
		String SOAP_URL = GlobalVariables.HOST_NAME+SOAP_METHOD_NAME;
		// SOAPAction must use the same namespace as the request object below, plus the method
		// name.
		String SOAP_ACTION = "http://tempuri.org/"+SOAP_METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD_NAME);
		SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// ASMX-style .NET services need dotNet so that parameters are written in the method's
		// namespace. Without it the server may receive them as missing.
		mEnvelope.dotNet = true;
		// Every call sends Username and Password as ordinary body parameters before its own
		// arguments.
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("SearchText", SearchText);
		mEnvelope.setOutputSoapObject(request);
		// The timeout is in milliseconds, so 100000 is 100 seconds.
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,100000);
		transport.debug = false;
		
		try
		{
			try
			{
				// Request and response dumps are only recorded when debug is true. With debug set
				// to false above, these log branches never run.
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
			// Anything thrown from here on is caught below and only printed. Parsing still runs
			// afterwards on whatever the envelope holds.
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
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				// A .NET DataSet arrives as a diffgram, and its table rows are the children of
				// NewDataSet.
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						// The initial capacity equals the row count, so filling the list needs no
						// resizing.
						arraylist =new ArrayList(NewDataSet.getPropertyCount());
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject pii = (SoapObject) NewDataSet.getProperty(i);
							if(pii != null)
							{
								// the first row holds the farmer's details, the following rows hold crop entries
								if(i == 0)
								{
									// The hasProperty guards leave a column out of the map when
									// the row lacks it. Callers must therefore expect any key to
									// be absent.
									if(pii.hasProperty("RegistrationNumber")) {	map.put("RegistrationNumber", pii.getProperty("RegistrationNumber").toString()); }
									if(pii.hasProperty("FarmerName")) {	map.put("FarmerName", pii.getProperty("FarmerName").toString()); }
									if(pii.hasProperty("ContactNumber")) {	map.put("ContactNumber", pii.getProperty("ContactNumber").toString()); }
									// This key is the shared constant in GlobalVariables, not a
									// literal. Both row kinds store it under that same key.
									if(pii.hasProperty(GlobalVariables.ELIGIBILITY)) {	map.put(GlobalVariables.ELIGIBILITY, pii.getProperty(GlobalVariables.ELIGIBILITY).toString()); }
									if(pii.hasProperty("VillageName")) {	map.put("VillageName", pii.getProperty("VillageName").toString()); }
									if(pii.hasProperty("TalukaName")) {	map.put("TalukaName", pii.getProperty("TalukaName").toString()); }
									if(pii.hasProperty("DistrictName")) {	map.put("DistrictName", pii.getProperty("DistrictName").toString()); }
									if(pii.hasProperty("VillageNameG")) {	map.put("VillageNameG", pii.getProperty("VillageNameG").toString()); }
									if(pii.hasProperty("TalukaNameG")) {	map.put("TalukaNameG", pii.getProperty("TalukaNameG").toString()); }
									if(pii.hasProperty("DistrictNameG")) {	map.put("DistrictNameG", pii.getProperty("DistrictNameG").toString()); }
									if(pii.hasProperty("VillageID")) {	map.put("VillageID", pii.getProperty("VillageID").toString()); }
									if(pii.hasProperty("TalukaID")) {	map.put("TalukaID", pii.getProperty("TalukaID").toString()); }
									if(pii.hasProperty("DistrictID")) {	map.put("DistrictID", pii.getProperty("DistrictID").toString()); }
									if(pii.hasProperty("AgriZoneID")) {	map.put("AgriZoneID", pii.getProperty("AgriZoneID").toString()); }
									if(pii.hasProperty("ZoneName")) {	map.put("ZoneName", pii.getProperty("ZoneName").toString()); }
									if(pii.hasProperty("ZoneNameG")) {	map.put("ZoneNameG", pii.getProperty("ZoneNameG").toString()); }
									if(pii.hasProperty("RegistrationDate")) { map.put("RegistrationDate", pii.getProperty("RegistrationDate").toString()); }
									if(pii.hasProperty("ExpiryDate")) {	map.put("ExpiryDate", pii.getProperty("ExpiryDate").toString()); }
									if(pii.hasProperty("IsActive")) {	map.put("IsActive", pii.getProperty("IsActive").toString()); }
									if(pii.hasProperty("FarmerID")) {	map.put("FarmerID", pii.getProperty("FarmerID").toString()); }
									if(pii.hasProperty("FarmerTypeID")) {	map.put("FarmerTypeID", pii.getProperty("FarmerTypeID").toString()); }
									if(pii.hasProperty("Address")) {	map.put("Address", pii.getProperty("Address").toString()); }
									if(pii.hasProperty("LanguageID")) {	map.put("LanguageID", pii.getProperty("LanguageID").toString()); }
									if(pii.hasProperty("Remark")) {	map.put("Remark", pii.getProperty("Remark").toString()); }
								}
								else
								{
									if(pii.hasProperty("LedgerID")) {	map.put("LedgerID", pii.getProperty("LedgerID").toString()); }
									// Crop rows use the key RegistrationNo, while the farmer row
									// uses RegistrationNumber. Callers must read the key that
									// matches the row kind.
									if(pii.hasProperty("RegistrationNo")) {	map.put("RegistrationNo", pii.getProperty("RegistrationNo").toString()); }
									if(pii.hasProperty("CropsID")) {	map.put("CropsID", pii.getProperty("CropsID").toString()); }
									if(pii.hasProperty("CropsDate")) { map.put("CropsDate", pii.getProperty("CropsDate").toString()); }
									if(pii.hasProperty(GlobalVariables.ELIGIBILITY)) {	map.put(GlobalVariables.ELIGIBILITY, pii.getProperty(GlobalVariables.ELIGIBILITY).toString()); }
									if(pii.hasProperty("APMC1A")) {	map.put("APMC1A", pii.getProperty("APMC1A").toString()); }
									if(pii.hasProperty("APMC1B")) {	map.put("APMC1B", pii.getProperty("APMC1B").toString()); }
									if(pii.hasProperty("CropingTypeID")) {	map.put("CropingTypeID", pii.getProperty("CropingTypeID").toString()); }
									if(pii.hasProperty("IrrigationID")) {	map.put("IrrigationID", pii.getProperty("IrrigationID").toString()); }
									if(pii.hasProperty("LandArea")) {	map.put("LandArea", pii.getProperty("LandArea").toString()); }
									if(pii.hasProperty("MeasurementUnitID")) {	map.put("MeasurementUnitID", pii.getProperty("MeasurementUnitID").toString()); }
									if(pii.hasProperty("Description")) {	map.put("Description", pii.getProperty("Description").toString()); }
									if(pii.hasProperty("IsActive")) {	map.put("IsActive", pii.getProperty("IsActive").toString()); }
									if(pii.hasProperty("IsDeleted")) {	map.put("IsDeleted", pii.getProperty("IsDeleted").toString()); }
									if(pii.hasProperty("CreatedBy")) {	map.put("CreatedBy", pii.getProperty("CreatedBy").toString()); }
									if(pii.hasProperty("CreatedDate")) { map.put("CreatedDate", pii.getProperty("CreatedDate").toString()); }
									if(pii.hasProperty("UpdatedBy")) {	map.put("UpdatedBy", pii.getProperty("UpdatedBy").toString()); }
									if(pii.hasProperty("UpdatedDate")) { map.put("UpdatedDate", pii.getProperty("UpdatedDate").toString()); }
									if(pii.hasProperty("isAPMCRate")) {	map.put("isAPMCRate", pii.getProperty("isAPMCRate").toString()); }
									if(pii.hasProperty("CropsStatusID")) {	map.put("CropsStatusID", pii.getProperty("CropsStatusID").toString()); }
									if(pii.hasProperty("LifeCycleCropsID")) {	map.put("LifeCycleCropsID", pii.getProperty("LifeCycleCropsID").toString()); }
									if(pii.hasProperty("CropForID")) {	map.put("CropForID", pii.getProperty("CropForID").toString()); }
									// Columns with a numeric suffix, such as MeasurementUnitID1 or
									// IsActive1, are separate columns from the unsuffixed ones.
									// They are kept under their own keys.
									if(pii.hasProperty("MeasurementUnitID1")) {	map.put("MeasurementUnitID1", pii.getProperty("MeasurementUnitID1").toString()); }
									if(pii.hasProperty("UnitNameG")) {	map.put("UnitNameG", pii.getProperty("UnitNameG").toString()); }
									if(pii.hasProperty("UnitName")) {	map.put("UnitName", pii.getProperty("UnitName").toString()); }
									if(pii.hasProperty("UnitEquivalentHecter")) { map.put("UnitEquivalentHecter", pii.getProperty("UnitEquivalentHecter").toString()); }
									if(pii.hasProperty("IsActive1")) {	map.put("IsActive1", pii.getProperty("IsActive1").toString()); }
									if(pii.hasProperty("IsDeleted1")) {	map.put("IsDeleted1", pii.getProperty("IsDeleted1").toString()); }
									if(pii.hasProperty("CreatedBy1")) {	map.put("CreatedBy1", pii.getProperty("CreatedBy1").toString()); }
									if(pii.hasProperty("CreatedDate1")) { map.put("CreatedDate1", pii.getProperty("CreatedDate1").toString()); }
									if(pii.hasProperty("UpdatedBy1")) {	map.put("UpdatedBy1", pii.getProperty("UpdatedBy1").toString()); }
									if(pii.hasProperty("UpdatedDate1")) { map.put("UpdatedDate1", pii.getProperty("UpdatedDate1").toString()); }
									if(pii.hasProperty("RegCheckNo1")) {	map.put("RegCheckNo1", pii.getProperty("RegCheckNo1").toString()); }
									if(pii.hasProperty("IrrigationTypeG")) {	map.put("IrrigationTypeG", pii.getProperty("IrrigationTypeG").toString()); }
									if(pii.hasProperty("IrrigationType")) {	map.put("IrrigationType", pii.getProperty("IrrigationType").toString()); }
									if(pii.hasProperty("CropsNameG")) {	map.put("CropsNameG", pii.getProperty("CropsNameG").toString()); }
									if(pii.hasProperty("CropsName")) {	map.put("CropsName", pii.getProperty("CropsName").toString()); }
									if(pii.hasProperty("CropsNameG1")) {	map.put("CropsNameG1", pii.getProperty("CropsNameG1").toString()); }
									if(pii.hasProperty("APMCName1")) {	map.put("APMCName1", pii.getProperty("APMCName1").toString()); }
									if(pii.hasProperty("APMCNameG1")) {	map.put("APMCNameG1", pii.getProperty("APMCNameG1").toString()); }
									if(pii.hasProperty("APMCName2")) {	map.put("APMCName2", pii.getProperty("APMCName2").toString()); }
									if(pii.hasProperty("APMCNameG2")) {	map.put("APMCNameG2", pii.getProperty("APMCNameG2").toString()); }
								}
							}
							// A map is added even when the row is null. The list size and indexes
							// therefore always match NewDataSet, and index 0 stays the farmer row.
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
	 * Sends the farmer's edited details and returns one map per result row, with the same null and
	 * empty rules as ViewDetails.
	 */
	public static ArrayList UpdateFarmer_1(String FarmerID, String RegistrationNo, String FarmerName, String ContactNumber, String Address, String VillageName, String VillageID, String TalukaID, String DistrictID, 
			String AgrizoneID, String LanguageID, String Remark)
	{
		ArrayList arraylist = null;
		String SOAP_METHOD_NAME = "UpdateFarmer_1";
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
		// The service expects this argument under the name Remark1, and AgrizoneID with that exact
		// casing. Parameter names must match the server, not the Java arguments.
		request.addProperty("Remark1", Remark);		
		
		mEnvelope.setOutputSoapObject(request);
		// This call allows 200000 ms, which is 200 seconds, twice the timeout of the other calls.
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,200000);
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
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject pii = (SoapObject) NewDataSet.getProperty(i);
							if(pii != null)
							{
								// Result and MSG are read without hasProperty checks, so every row
								// must carry Result. A missing column is not covered by the
								// SoapFault catch.
								if(((pii.getProperty("Result").toString()).equalsIgnoreCase("-1")))
								{
									map.put("Result", pii.getProperty("Result").toString());
									map.put("MSG", pii.getProperty("MSG").toString());
								}
								else
								if(((pii.getProperty("Result").toString()).equalsIgnoreCase("0")))
								{
									map.put("Result", pii.getProperty("Result").toString());
									map.put("MSG", pii.getProperty("MSG").toString());
								}
								else
								if(((pii.getProperty("Result").toString()).equalsIgnoreCase("1")))
								{
									map.put("Result", pii.getProperty("Result").toString());
									map.put("MSG", pii.getProperty("MSG").toString());
								}
								else
								{
									// Message rows must carry ContactNumber, Date and
									// FinalLanguageSMS. Their maps hold no Result key.
									map.put("ContactNumber", pii.getProperty("ContactNumber").toString());
									map.put("Date", pii.getProperty("Date").toString());
									map.put("FinalLanguageSMS", pii.getProperty("FinalLanguageSMS").toString());
								}
							}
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
	 * Returns the FAQ rows as Question and Answer maps. A row missing either column just lacks
	 * that key.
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
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,100000);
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
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject pii = (SoapObject) NewDataSet.getProperty(i);
							if(pii != null)
							{
								if(pii.hasProperty("Question")) { map.put("Question", pii.getProperty("Question").toString()); }
								if(pii.hasProperty("Answer")) { map.put("Answer", pii.getProperty("Answer").toString()); }
							}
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
	 * Returns the service's primitive reply as text and never returns Java null.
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
		request.addProperty("FarmerID",farmerID);
		request.addProperty("Message", Message);
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,100000);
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
			// This service answers with a single value rather than a DataSet, so the response is
			// converted with String.valueOf instead of being cast to SoapObject.
			Object resultRequestSOAP = (Object) mEnvelope.getResponse();
			res = (resultRequestSOAP!=null)? String.valueOf(resultRequestSOAP):null;
		}
		catch (SoapFault e) 
		{
			e.printStackTrace();
		}

		// Concatenation turns a null res into the four-character string "null". A failed call
		// returns "null", so callers must compare against that string rather than check for null.
		String result = ""+res;
		return result;
	}
	
	
	/**
	 * Returns one map per crop row. Only the six listed columns are copied, each only when the row
	 * has it.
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
		mEnvelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_URL,100000);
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
			SoapObject resultsRequestSOAP = (SoapObject) mEnvelope.getResponse();
			if(resultsRequestSOAP != null)
			{
				if(resultsRequestSOAP.hasProperty("diffgram"))
				{
					SoapObject diffgram=(SoapObject) resultsRequestSOAP.getProperty("diffgram");
					if (diffgram != null && diffgram.hasProperty("NewDataSet"))
					{
						SoapObject NewDataSet = (SoapObject)diffgram.getProperty("NewDataSet");
						
						// The list is created only once NewDataSet is found. Without it the method
						// returns null rather than an empty list.
						arraylist =new ArrayList(NewDataSet.getPropertyCount()); 
						for (int i = 0; i < NewDataSet.getPropertyCount(); i++) 
						{ 
							HashMap map = new HashMap();
							SoapObject pii = (SoapObject) NewDataSet.getProperty(i);
							if(pii != null)
							{
								if(pii.hasProperty("LifeCycleCropsID")){	map.put("LifeCycleCropsID", pii.getProperty("LifeCycleCropsID").toString()); }
								if(pii.hasProperty("CropsName")){	map.put("CropsName", pii.getProperty("CropsName").toString()); }
								if(pii.hasProperty("CropsNameG")){	map.put("CropsNameG", pii.getProperty("CropsNameG").toString()); }
								if(pii.hasProperty("CropsID")){	map.put("CropsID", pii.getProperty("CropsID").toString()); }
								if(pii.hasProperty("SuggestionMsg")){	map.put("SuggestionMsg", pii.getProperty("SuggestionMsg").toString()); }
								if(pii.hasProperty("SuggestionMsgG")){	map.put("SuggestionMsgG", pii.getProperty("SuggestionMsgG").toString()); }
							}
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
}
