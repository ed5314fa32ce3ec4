package ec.app.com.KrushiSMSSevaSign.WebServices;

import android.app.Activity;
import android.util.Log;

import ec.app.com.KrushiSMSSevaSign.GlobalVariables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All members are static, so callers invoke these SOAP calls without creating an instance or going
 * through any Activity lifecycle.
 */
public  class WebServices extends Activity {

	/**
	 * Each SOAP action must equal the tempuri.org namespace followed by the method name, or the
	 * server will not route the call.
	 */
	private static String SOAP_ACTIONKrushiDirectoryTalukaByDistrictDept = "http://tempuri.org/KrushiDirectoryTalukaByDistrictDept";
	private static String SOAP_ACTIONVyaparDirectoryTalukaByDistrictCategory = "http://tempuri.org/VyaparDirectoryTalukaByDistrictCategory";
	private static String SOAP_ACTIONSelectAPMCListByState ="http://tempuri.org/SelectAPMCListByState";
	private static String SOAP_ACTIONViewAPMC_New="http://tempuri.org/ViewAPMC_New";


	/**
	 * These names become the request element name and must match the server operation names
	 * exactly.
	 */
	private static String METHOD_NAMEKrushiDirectoryTalukaByDistrictDept = "KrushiDirectoryTalukaByDistrictDept";
	private static String METHOD_NAMEVyaparDirectoryTalukaByDistrictCategory = "VyaparDirectoryTalukaByDistrictCategory";
	private static String METHOD_NAMESelectAPMCListByState = "SelectAPMCListByState";
	private static String METHOD_NAMEViewAPMC_New="ViewAPMC_New";
	
	/**
	 * Fetches the taluka rows for one district. Returns null if the response has no diffgram or
	 * NewDataSet. Returns an empty list if NewDataSet has no rows. Otherwise it returns one map
	 * per row, keyed by the response element names.
	 */
	public static ArrayList TalukaTableByDistrictID(String DistrictID) {

		// The endpoint is GlobalVariables.HOST_NAME with the method name appended directly, so
		// every call here shares that prefix.
		String service_url=GlobalVariables.HOST_NAME+"TalukaTableByDistrictID";

		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "TalukaTableByDistrictID";
		String SOAP_ACTION = "http://tempuri.org/TalukaTableByDistrictID";
		SoapObject request_getPackList = new SoapObject(NAMESPACE, METHOD_NAME);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet mode makes ksoap2 write parameters in the namespaced form that ASP.NET services
		// expect. The diffgram and NewDataSet layout read below is how such a service serializes a
		// DataSet.
		envelope.dotNet = true;
		
		request_getPackList.addProperty("Username", "YOUR_USERNAME");
		request_getPackList.addProperty("Password", "YOUR_PASSWORD");
		// Parameter names are matched by the server, so their spelling must stay as the server
		// declares it.
		request_getPackList.addProperty("DistrictID",DistrictID);
		

		envelope.setOutputSoapObject(request_getPackList);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, 100000);
		// With debug off, ksoap2 does not keep requestDump or responseDump, so the dump logging
		// below never runs.
		androidHttpTransport.debug = false;

		try {
			
			try {
				// A failed call is only printed here. Execution still goes on to log and parse
				// whatever the envelope holds.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				if (androidHttpTransport.debug)
					Log.e("ws TalukaTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// The response body is logged at error level on every call, including successful ones.
			Log.e("ws TalukaTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			// Any exception from the call or the logging is printed and swallowed, and parsing
			// below still runs.
			System.err.println(e.toString());
			
		}

		ArrayList arrList = null;

		{

			try {
				// getResponse throws SoapFault when the body is a fault. The catch below turns
				// that into a return of whatever arrList holds at that point, which is usually
				// null.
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
								// The list is created as soon as NewDataSet exists, with capacity
								// equal to its row count. That is why a response with zero rows
								// yields an empty list rather than null.
								arrList = new ArrayList(
										NewDataSet_xml.getPropertyCount());

								int NewDataSet_Count = NewDataSet_xml
										.getPropertyCount();
								int i = 0;

								// i is still 0 at this point, so this test only lets the loop run
								// when there is at least one row.
								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										// Each child of NewDataSet is one table row, and its
										// children are the column values.
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// A column is copied only if the row contains it, so
											// callers must expect missing keys. An absent column
											// is never stored as an empty string.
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
										// A row is appended even when its element is null, as an
										// empty map. The list size therefore always equals the
										// NewDataSet child count.
										arrList.add(returndata);
									}//for loop End

								}
							}
						}
					}
				}
			}

			catch (SoapFault f) {
				// A fault is only printed. Callers see it as a null list, or as a partly filled
				// list if rows were already added.
				f.printStackTrace();
			}
		}
		return arrList;
	}
	
	/**
	 * Directory talukas for one district and department. It follows the same request and response
	 * handling as TalukaTableByDistrictID, but each row map holds at most TalukaID, TalukaNameG
	 * and TalukaName.
	 */
	public static  ArrayList KrushiDirectoryTalukaByDistrictDept(String DistrictID,String DeptName) {
		
		String service_url=GlobalVariables.HOST_NAME+"KrushiDirectoryTalukaByDistrictDept";
		
		SoapObject request_KrushiDirectoryTalukaByDistrictDept = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryTalukaByDistrictDept);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("Username", "YOUR_USERNAME");
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("Password", "YOUR_PASSWORD");
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("DeptName", DeptName);
		// DeptName is added before DistrictID. The server matches these parameters by name, not by
		// this order.
		request_KrushiDirectoryTalukaByDistrictDept.addProperty("DistrictID", DistrictID);
		
		envelope.setOutputSoapObject(request_KrushiDirectoryTalukaByDistrictDept);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, 100000);
		androidHttpTransport.debug = false;

		try {
			
			try {
				androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryTalukaByDistrictDept, envelope);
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

								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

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
		return arrList;
		
	}
	
	/**
	 * Business directory talukas for one district and category. It is parsed like
	 * KrushiDirectoryTalukaByDistrictDept, and each row holds at most TalukaID, TalukaNameG and
	 * TalukaName.
	 */
	public static  ArrayList VyaparDirectoryTalukaByDistrictCategory(String DistrictID,String CategoryName) {
		
		String service_url=GlobalVariables.HOST_NAME+"VyaparDirectoryTalukaByDistrictCategory";
		
		SoapObject request_VyaparDirectoryTalukaByDistrictCategory = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryTalukaByDistrictCategory);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("Username", "YOUR_USERNAME");
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("Password", "YOUR_PASSWORD");
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("CategoryName", CategoryName);
		request_VyaparDirectoryTalukaByDistrictCategory.addProperty("DistrictID", DistrictID);
		
		envelope.setOutputSoapObject(request_VyaparDirectoryTalukaByDistrictCategory);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, 100000);
		androidHttpTransport.debug = false;

		try {
			
			try {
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

								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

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
		return arrList;
		
	}
	/**
	 * Market rate rows filtered by state, district, APMC, crop and date. Null, empty-list and
	 * missing-key behavior is the same as in TalukaTableByDistrictID.
	 */
	public static  ArrayList SelectAPMCListByState(String StateID,String DistrictID,String APMCID,String CropsID,String DateOfRate) {
		
		String service_url=GlobalVariables.HOST_NAME+"SelectAPMCListByState";
		
		SoapObject request_SelectAPMCListByState = new SoapObject("http://tempuri.org/", METHOD_NAMESelectAPMCListByState);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_SelectAPMCListByState.addProperty("Username", "YOUR_USERNAME");
		request_SelectAPMCListByState.addProperty("Password", "YOUR_PASSWORD");
		request_SelectAPMCListByState.addProperty("DistrictID", DistrictID);
		request_SelectAPMCListByState.addProperty("StateID", StateID);
		request_SelectAPMCListByState.addProperty("APMCID", APMCID);
		request_SelectAPMCListByState.addProperty("CropsID", CropsID);
		// The request parameter is spelled "DateofRate" with a lowercase o, while the response
		// column read below is "DateOfRate". Each spelling must match its own side.
		request_SelectAPMCListByState.addProperty("DateofRate", DateOfRate);
		
		
		
		envelope.setOutputSoapObject(request_SelectAPMCListByState);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, 100000);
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

								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// Row maps for this call carry names, rates and Median
											// as strings. No numeric parsing happens here.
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
		return arrList;
		
	}
	/**
	 * Rate rows for the registration number in GlobalVariables.RegNo. The method has no
	 * parameters, so it sends whatever RegNo holds at call time.
	 */
	public static  ArrayList ViewAPMC_New() {
		
		String service_url=GlobalVariables.HOST_NAME+"ViewAPMC_New";
		
		SoapObject request_ViewAPMC_New = new SoapObject("http://tempuri.org/", METHOD_NAMEViewAPMC_New);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		request_ViewAPMC_New.addProperty("Username", "YOUR_USERNAME");
		request_ViewAPMC_New.addProperty("Password", "YOUR_PASSWORD");
		request_ViewAPMC_New.addProperty("RegNo",GlobalVariables.RegNo);
		
		
		
		envelope.setOutputSoapObject(request_ViewAPMC_New);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				service_url, 100000);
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

								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									// This table is never read or returned. Only arrList leaves
									// the method.
									Hashtable<String, String> table= new Hashtable<String,String>();
									
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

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
												
											    // APMC1A is read only when APMCID is absent, so
											    // APMCID wins if a row has both. Either way the
											    // value lands under the key "APMCID", so callers
											    // read a single key.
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
											
									        // Both the element looked up and the map key come from
									        // GlobalVariables.GROUPID. Changing that constant
									        // changes the response field read and the key callers
									        // see together.
									        if (value.hasProperty(GlobalVariables.GROUPID))
										returndata.put(GlobalVariables.GROUPID, value.getProperty(GlobalVariables.GROUPID).toString());

									        // RateType and RateTypeG are copied only when present,
									        // like every other column, so older rows without them
									        // produce maps lacking these keys.
									        if (value.hasProperty("RateType"))
												returndata.put("RateType", value.getProperty("RateType").toString());
											
									        if (value.hasProperty("RateTypeG"))
												returndata.put("RateTypeG", value.getProperty("RateTypeG").toString());
											
										}
										
										// As in the other calls, a null row still adds an empty
										// map, keeping positions aligned with the response rows.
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
	 * Fetches every district. Only the credentials are sent, with no filter. Returns null, an
	 * empty list, or one map per row, as in TalukaTableByDistrictID.
	 */
	public static  ArrayList DistrictTable() {
		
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
				service_url, 100000);
		androidHttpTransport.debug = false;

		try {
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The log tag here is "ws DistrictTable"; the other calls log under "ws
				// TalukaTable".
				if (androidHttpTransport.debug)
					Log.e("ws DistrictTable", androidHttpTransport.requestDump);

			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.e("ws DistrictTable", envelope.bodyIn.toString());
			if (androidHttpTransport.debug) {
				Log.e("ws", androidHttpTransport.responseDump);
			}
		
		} catch (Exception e) {
			System.err.println(e.toString());
			
		}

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

								if (NewDataSet_xml != null && i<NewDataSet_Count) {
									for (i = 0; i < NewDataSet_Count; i++) {
										
										Map<String, String> returndata = new HashMap<String, String>();
										SoapObject value = (SoapObject) NewDataSet_xml
												.getProperty(i);
										if (value != null) {
											

											// District rows carry the same district and zone
											// columns as the taluka rows, but none of the Taluka
											// fields.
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
		return arrList;
		
	}


}
