package ec.app.com.KrushiSMSSevaSign.WebServices;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ec.app.com.KrushiSMSSevaSign.GlobalVariables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All methods are static and do blocking network I/O. Android rejects network calls on the main
 * thread, so call them from a background thread.
 */
public class WebServices extends Activity{
	
	// calculates Khatar
	private static String METHOD_NAMEKhatar_Calculation = "Khatar_Calculation";
	/**
	 * The SOAP action is the namespace followed by the method name, and both must stay in step
	 * with METHOD_NAME.
	 */
	private static String SOAP_ACTIONKhatar_Calculation = "http://tempuri.org/Khatar_Calculation";
	/**
	 * Sends the N, P, K and S amounts as strings. Returns one map per result row holding only the
	 * columns that row has: IID, KHATARID, Khatkg, Nkg, Pkg, Kkg, Skg and KhatarName.
	 */
	public static ArrayList Khatar_Calculation(String Nkg, String Pkg, String Kkg, String Skg)
	{
		String SOAP_ACTION =SOAP_ACTIONKhatar_Calculation;
		String METHOD_NAME=METHOD_NAMEKhatar_Calculation;
		String NAMESPACE = "http://tempuri.org/";
		// No separator is added, so HOST_NAME has to end with whatever path precedes the method
		// name.
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Serializes the request in the form .NET web services expect. The namespace and SOAP
		// action must match the server's.
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("N", Nkg);
		request.addProperty("P", Pkg);
		request.addProperty("K", Kkg);
		request.addProperty("S", Skg);		
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		// The timeout is in milliseconds, so 100000 gives 100 seconds per call, during which the
		// calling thread blocks.
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,100000);
		// With debug off, requestDump and responseDump are not captured, so the dump logging
		// branches below never run.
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
			// If call threw IOException, bodyIn may still be unset. Any exception from this line
			// is caught below and only printed, and parsing still goes ahead with whatever the
			// envelope holds.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList CultHashList = null;
		try
		{
			SoapObject response = null;
		
			// getResponse throws SoapFault when the server answered with a fault. That is the only
			// exception caught here, so a failed cast of the body or of a row propagates to the
			// caller.
			response = (SoapObject) envelope.getResponse();

			if(response != null)	
			{

				// A .NET DataSet arrives as a diffgram whose NewDataSet element holds the rows.
				// Only that shape is parsed, and anything else yields null.
				if(response.hasProperty("diffgram"))
				{
					SoapObject table = (SoapObject) response.getProperty("diffgram");
				
					if(table != null)
					{
						if(table.hasProperty("NewDataSet"))
						{
							SoapObject NewDataSet = (SoapObject)table.getProperty("NewDataSet");
							
							int count = NewDataSet.getPropertyCount();

							// Sized to the row count, which is also the list's final size because
							// every row adds one map.
							CultHashList = new ArrayList(count);

							Hashtable tb  = new Hashtable();


							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								// Each child of NewDataSet is one table row. A child that is not a
								// SoapObject throws ClassCastException out of the method.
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

								// The map is added even when the row is null or has none of the
								// columns. The list therefore always holds exactly one entry per
								// NewDataSet child, in server order.
								CultHashList.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		// Returns null when there was no response, no diffgram or no NewDataSet, and an empty list
		// when NewDataSet has no rows. Callers get no other signal of failure, since all errors
		// are only printed.
		return CultHashList;	
	}	
	
	
	
	// Getting APMC_1 available apmcs of specific vegetable
	private static String METHOD_NAMEAPMC_1 = "APMC_1";
	private static String SOAP_ACTIONAPMC_1 = "http://tempuri.org/APMC_1";
	/**
	 * Sends CropsID and returns one map of rate and name columns per row. Null and empty results
	 * follow the same rules as Khatar_Calculation.
	 */
	public static ArrayList APMC_1(String CropsID)
	{
		String SOAP_ACTION =SOAP_ACTIONAPMC_1;
		String METHOD_NAME=METHOD_NAMEAPMC_1;
		String NAMESPACE = "http://tempuri.org/";
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws		
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("CropsID",CropsID);
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,100000);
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
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList CultHashList = null;
		try
		{
			SoapObject response = null;
		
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

							CultHashList = new ArrayList(count);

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

								CultHashList.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return CultHashList;		
	}
	
	
	
	// getting what vegetables it has
	private static String METHOD_NAMEAPMC_2 = "APMC_2";
	private static String SOAP_ACTIONAPMC_2 = "http://tempuri.org/APMC_2";
	/**
	 * Uses the same request shape and row parsing as APMC_1, but filtered by APMCID instead of
	 * CropsID.
	 */
	public static ArrayList APMC_2(String APMCID)
	{
		String SOAP_ACTION =SOAP_ACTIONAPMC_2;
		String METHOD_NAME=METHOD_NAMEAPMC_2;
		String NAMESPACE = "http://tempuri.org/";
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("APMCID",APMCID);
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,100000);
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
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList CultHashList = null;
		try
		{
			SoapObject response = null;
		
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

							CultHashList = new ArrayList(count);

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

								CultHashList.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return CultHashList;		
	}
	
	// function takes (cropid,apmcid) as input and returns the rates of that crop at that APMC
	private static String METHOD_NAMEAPMC_3 = "APMC_3";
	private static String SOAP_ACTIONAPMC_3 = "http://tempuri.org/APMC_3";
	/**
	 * Sends both IDs, and rows are parsed into the same twelve columns as APMC_1.
	 */
	public static ArrayList APMC_3(String CropsID, String APMCID)
	{
		String SOAP_ACTION =SOAP_ACTIONAPMC_3;
		String METHOD_NAME=METHOD_NAMEAPMC_3;
		String NAMESPACE = "http://tempuri.org/";
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
	
		// adding/passing parameters to ws
		request.addProperty("Username", "YOUR_USERNAME");
		request.addProperty("Password", "YOUR_PASSWORD");
		request.addProperty("CropsID",CropsID);
		request.addProperty("APMCID",APMCID);
		
		
		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,100000);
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
			Log.e("ws TalukaTable", envelope.bodyIn.toString());		

			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);			
			}
		} catch (Exception e) 
		{
			System.err.println(e.toString());	
		}
	
		ArrayList CultHashList = null;
		try
		{
			SoapObject response = null;
		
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

							CultHashList = new ArrayList(count);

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

								CultHashList.add(map);
							}
						}
					}
				}				
			}
		} catch (SoapFault e) 
		{
			e.printStackTrace();
		}	
		return CultHashList;		
	}

	//-----------------------------------------UpgradingChecks----------------------------------------------------------------------------------------------
	// fetches version info and deletes the local database when its SQL version differs
	private static String METHOD_NAMEVersionSelect="VersionSelect";
	private static String SOAP_ACTIONVersionSelect="http://tempuri.org/VersionSelect";
	
	/**
	 * Nothing is returned; the only effect is the possible database deletion below. A fault, no
	 * response or no NewDataSet leaves the database untouched.
	 */
	public static void Upgrade(int ApAppVersion,Context context)
	{	
		String SOAP_ACTION = SOAP_ACTIONVersionSelect;
		String METHOD_NAME=METHOD_NAMEVersionSelect;
		String NAMESPACE = "http://tempuri.org/";
		String	URL = GlobalVariables.HOST_NAME + METHOD_NAME;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		// adding/passing parameters to ws
		request.addProperty("Username","YOUR_USERNAME");
		request.addProperty("Password","YOUR_PASSWORD");

		// setting up parameteres
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport  = new HttpTransportSE(URL,100000);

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

							// Capacity equals the row count, since one map is added per row.
							ArrayList CultHashList = new ArrayList(count);

							for (int i = 0; i < count; i++) 
							{					 
								HashMap map = new HashMap();

								SoapObject property = (SoapObject) NewDataSet.getProperty(i);

								if(property != null)
								{
									if(property.hasProperty("Version"))
										map.put("Version", property.getProperty("Version").toString());
									if(property.hasProperty("Link"))
										map.put("Link", property.getProperty("Link").toString());
									if(property.hasProperty("SQLVersion"))
										map.put("SQLVersion", property.getProperty("SQLVersion").toString());
								}

								CultHashList.add(map);

								try
								{
									// map.get returns null when the row lacks SQLVersion, so
									// toString throws. That and a non-numeric value both land in
									// the catch below and leave the database in place.
									if(Integer.parseInt(map.get("SQLVersion").toString()) != GlobalVariables.DATABASE_VERSION)
									{
										// This runs once for each row whose SQLVersion differs
										// from GlobalVariables.DATABASE_VERSION. A repeated delete
										// of a file already removed just returns false, which is
										// ignored.
										context.deleteDatabase("NVECDB.db");					
									}					
								}
								catch(Exception ex)
								{
									// Parse failures are swallowed, so one bad row does not stop
									// the loop over the remaining rows.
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
