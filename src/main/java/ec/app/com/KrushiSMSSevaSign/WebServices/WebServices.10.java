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

// Static SOAP calls for eligibility checks, crop status updates, auto login and farm records.
public class WebServices extends Activity {

	/**
	 * Each SOAP action is the tempuri.org namespace followed by the method name. The request
	 * element uses the METHOD_NAME constant and the header uses the action, so each pair must
	 * change together.
	 */
	private static String METHOD_NAMEFarmSelectByFarmerID_New = "FarmSelectByFarmerID_New";
	private static String SOAP_ACTIONFarmSelectByFarmerID_New = "http://tempuri.org/FarmSelectByFarmerID_New";

	private static String METHOD_NAMEFarmInsert = "FarmInsert";
	private static String SOAP_ACTIONFarmInsert = "http://tempuri.org/FarmInsert";

	private static String METHOD_NAMEFarmDelete = "FarmDelete";
	private static String SOAP_ACTIONFarmDelete = "http://tempuri.org/FarmDelete";

	private static String METHOD_NAMEFarmSelectMessage = "FarmSelectMessage";
	private static String SOAP_ACTIONFarmSelectMessage = "http://tempuri.org/FarmSelectMessage";

	/**
	 * Checks update eligibility with GlobalVariables.Mobile and GlobalVariables.RegNo as they
	 * stand at call time. The first row's "Ans", "MSG" and "MSGE" are returned when present.
	 */
	public static ArrayList CheckEligibilityForUpdate() {

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "CheckEligibilityForUpdate";
		// The endpoint is HOST_NAME with the method name appended, for example a prefix ending in
		// "/" plus "CheckEligibilityForUpdate". HOST_NAME must already end with whatever separator
		// the service expects.
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode parameters the way .NET ASMX services expect. The property
		// names below must match the service's parameter names exactly.
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("ContactNumber", GlobalVariables.Mobile);
		request.addProperty("RegistrationNumber", GlobalVariables.RegNo);
		envelope.setOutputSoapObject(request);

		// The timeout is in milliseconds: 100000 ms is 100 s. The call blocks the calling thread
		// for up to that long, and Android rejects network I/O on the main thread.
		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
		transport.debug = false;
		try {
			try {
				transport.call(NAMESPACE + METHOD_NAME, envelope);
				// Request and response dumps are captured only when debug is true, so these
				// branches log nothing while debug stays false.
				if (transport.debug) {
					Log.e("ws ViewDetails", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If transport.call threw IOException, bodyIn may be null here. The outer catch only
			// prints the resulting exception, and execution continues to the parse step below.
			Log.e("ws ViewDetails", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		try {
			SoapObject resultsRequestSOAP;
			// Parsing runs even when the call above failed. Only SoapFault is caught here; any
			// other exception, such as a row that fails the cast to SoapObject, goes to the
			// caller.
			resultsRequestSOAP = (SoapObject) envelope.getResponse();
			if (resultsRequestSOAP != null
					&& resultsRequestSOAP.hasProperty("diffgram")) {
				// A .NET DataSet arrives as diffgram, then NewDataSet, then one child per table
				// row. This nesting mirrors that shape.
				SoapObject diffgram = (SoapObject) resultsRequestSOAP.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

					// returnValue stays null when the response has no diffgram or NewDataSet, and
					// becomes an empty list when NewDataSet has no rows. Callers must handle both
					// cases.
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();

						SoapObject temppropertySchemeEnt = (SoapObject) NewDataSet
								.getProperty(i);
						if (temppropertySchemeEnt != null) {
							// Only the first row's fields are copied. Each later row still adds an
							// empty map, so the list length equals the row count but only index 0
							// carries data.
							if (i == 0) {
								if (temppropertySchemeEnt.hasProperty("Ans"))
									GetReturn.put("Ans", temppropertySchemeEnt
											.getProperty("Ans").toString());
								if (temppropertySchemeEnt.hasProperty("MSG"))
									GetReturn.put("MSG", temppropertySchemeEnt
											.getProperty("MSG").toString());
								if (temppropertySchemeEnt.hasProperty("MSGE"))
									GetReturn.put("MSGE", temppropertySchemeEnt
											.getProperty("MSGE").toString());
							}
						}
						// The map is added even when the row was null or skipped, which keeps list
						// positions aligned with row positions.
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
	 * Posts a crop status change for the registration number in GlobalVariables.RegNo along with
	 * the three given IDs. The reply's first row supplies "Ans", "MSG" and "MSGE" when present.
	 */
	public static ArrayList FarmerCropsUpadateStatus(String LedgerID, String LifeCycleCropsID, String CropsForID) {

		final String NAMESPACE = "http://tempuri.org/";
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
		request.addProperty("RegistrationNo", GlobalVariables.RegNo);
		request.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		request.addProperty("CropsForID", CropsForID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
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

			Log.e("ws ViewDetails", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		try {
			SoapObject resultsRequestSOAP;
			resultsRequestSOAP = (SoapObject) envelope.getResponse();
			if (resultsRequestSOAP != null
					&& resultsRequestSOAP.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) resultsRequestSOAP.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");

					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();

						SoapObject temppropertySchemeEnt = (SoapObject) NewDataSet
								.getProperty(i);
						if (temppropertySchemeEnt != null) {
							// As in CheckEligibilityForUpdate, only row 0 is read, and later rows
							// become empty maps.
							if (i == 0) {
								if (temppropertySchemeEnt.hasProperty("Ans"))
									GetReturn.put("Ans", temppropertySchemeEnt
											.getProperty("Ans").toString());
								if (temppropertySchemeEnt.hasProperty("MSG"))
									GetReturn.put("MSG", temppropertySchemeEnt
											.getProperty("MSG").toString());
								if (temppropertySchemeEnt.hasProperty("MSGE"))
									GetReturn.put("MSGE", temppropertySchemeEnt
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
	 * Sends the mobile number with device and version details. Only "Result" and "Msg" from the
	 * first row are kept, each only when present.
	 */
	public static ArrayList AautoLogin(String Mobile,String DeviceID,String IEMI,String AppVersion) {

		final String NAMESPACE = "http://tempuri.org/";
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
		request.addProperty("IEMI", IEMI);
		request.addProperty("AppVersion", AppVersion);
		envelope.setOutputSoapObject(request);
		Log.e("AAAAUTO LOGIN ",DeviceID);
		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
		transport.debug = false;
		try {
			try {
				transport.call(NAMESPACE + METHOD_NAME, envelope);
				if (transport.debug) {
					Log.e("ws GenerateOTPCode", transport.requestDump);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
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
						SoapObject temppropertySchemeEnt = (SoapObject) NewDataSet
								.getProperty(i);
						if (temppropertySchemeEnt != null) {
							// Only row 0 is read; any later rows still add an empty map each.
							if (i == 0) {
								if (temppropertySchemeEnt.hasProperty("Result")) {
									GetReturn.put("Result",
											temppropertySchemeEnt.getProperty(
													"Result").toString());
								}
								if (temppropertySchemeEnt.hasProperty("Msg")) {
									GetReturn.put("Msg",
											temppropertySchemeEnt.getProperty(
													"Msg").toString());
								}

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
	public static String FarmDelete(String FarmID) {
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FarmDelete";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		String returnValue = "";

		ContentValues values = new ContentValues();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmDelete);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmID", FarmID);

		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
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

			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			// Returns the text form of the service's reply. It stays "" when getResponse throws a
			// SoapFault.
			returnValue = envelope.getResponse().toString();
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * All six values go out as strings without parsing, so any format checking of the nutrient
	 * fields is left to the service.
	 */
	public static String FarmInsert(String FarmerID, String FarmName, String SendriyaKarban, String Nitrogen, String Phosphorus, String Potash) {
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FarmInsert";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		String returnValue = "";

		ContentValues values = new ContentValues();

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

		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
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

			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			// Same contract as FarmDelete: the reply comes back as text, or "" on a SoapFault.
			returnValue = envelope.getResponse().toString();
		} catch (SoapFault e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Lists every farm for the given farmer. Each map holds the nutrient fields plus the paired
	 * text columns named in the checks below.
	 */
	public static ArrayList FarmSelectByFarmerID_New(String FarmerID) {
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FarmSelectByFarmerID_New";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;


		ContentValues values = new ContentValues();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmSelectByFarmerID_New);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmerID", FarmerID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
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

			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
			result = (SoapObject) envelope.getResponse();
			if (result != null && result.hasProperty("diffgram")) {
				SoapObject diffgram = (SoapObject) result
						.getProperty("diffgram");
				if (diffgram != null && diffgram.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) diffgram
							.getProperty("NewDataSet");
					returnValue = new ArrayList(NewDataSet.getPropertyCount());
					// Unlike the single-row calls, every row is read here, one map per farm. A
					// column missing from a row leaves its key out of that map rather than mapping
					// it to null.
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						GetReturn = new HashMap();
						SoapObject temppropertySchemeEnt = (SoapObject) NewDataSet
								.getProperty(i);
						if (temppropertySchemeEnt != null) {

							if (temppropertySchemeEnt.hasProperty("FarmID")) {
								GetReturn.put("FarmID",
										temppropertySchemeEnt.getProperty(
												"FarmID").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("FarmerID")) {
								GetReturn.put("FarmerID",
										temppropertySchemeEnt.getProperty(
												"FarmerID").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("FarmName")) {
								GetReturn.put("FarmName",
										temppropertySchemeEnt.getProperty(
												"FarmName").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("SendriyaKarban")) {
								GetReturn.put("SendriyaKarban",
										temppropertySchemeEnt.getProperty(
												"SendriyaKarban").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("Nitrogen")) {
								GetReturn.put("Nitrogen",
										temppropertySchemeEnt.getProperty(
												"Nitrogen").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("Phosphorus")) {
								GetReturn.put("Phosphorus",
										temppropertySchemeEnt.getProperty(
												"Phosphorus").toString());
							}
							
							if (temppropertySchemeEnt.hasProperty("Potash")) {
								GetReturn.put("Potash",
										temppropertySchemeEnt.getProperty(
												"Potash").toString());
							}

							if (temppropertySchemeEnt.hasProperty("SKGujlish")) {
								GetReturn.put("SKGujlish",
										temppropertySchemeEnt.getProperty(
												"SKGujlish").toString());
							}

							if (temppropertySchemeEnt.hasProperty("SKGujarati")) {
								GetReturn.put("SKGujarati",
										temppropertySchemeEnt.getProperty(
												"SKGujarati").toString());
							}


							if (temppropertySchemeEnt.hasProperty("NGujlish")) {
								GetReturn.put("NGujlish",
										temppropertySchemeEnt.getProperty(
												"NGujlish").toString());
							}

							if (temppropertySchemeEnt.hasProperty("NGujarati")) {
								GetReturn.put("NGujarati",
										temppropertySchemeEnt.getProperty(
												"NGujarati").toString());
							}


							if (temppropertySchemeEnt.hasProperty("PGujlish")) {
								GetReturn.put("PGujlish",
										temppropertySchemeEnt.getProperty(
												"PGujlish").toString());
							}

							if (temppropertySchemeEnt.hasProperty("PGujarati")) {
								GetReturn.put("PGujarati",
										temppropertySchemeEnt.getProperty(
												"PGujarati").toString());
							}


							if (temppropertySchemeEnt.hasProperty("KGujlish")) {
								GetReturn.put("KGujlish",
										temppropertySchemeEnt.getProperty(
												"KGujlish").toString());
							}

							if (temppropertySchemeEnt.hasProperty("KGujarati")) {
								GetReturn.put("KGujarati",
										temppropertySchemeEnt.getProperty(
												"KGujarati").toString());
							}

						}
						// A null row still adds an empty map, so list positions match row
						// positions.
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
	 * Reads the stored values and message columns for one farm. Only the first row is copied.
	 */
	public static ArrayList FarmSelectMessage(String FarmID) {
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FarmSelectMessage";
		String URL = GlobalVariables.HOST_NAME + METHOD_NAME;
		ArrayList returnValue = null;
		HashMap<String, String> GetReturn = null;

		ContentValues values = new ContentValues();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEFarmSelectMessage);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("Username", "YOUR_WS_USERNAME");
		request.addProperty("Password", "YOUR_WS_PASSWORD");
		request.addProperty("FarmID", FarmID);
		envelope.setOutputSoapObject(request);

		HttpTransportSE transport = new HttpTransportSE(URL, 100000);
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

			Log.e("ws GenerateOTPCode", envelope.bodyIn.toString());

			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {
			System.err.println(e.toString());
		}

		try {
			SoapObject result;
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
						SoapObject temppropertySchemeEnt = (SoapObject) NewDataSet
								.getProperty(i);
						if (temppropertySchemeEnt != null) {
							// Only row 0 is read, so a reply with several rows yields one filled
							// map followed by empty ones.
							if (i == 0) {
								if (temppropertySchemeEnt.hasProperty("FarmID")) {
									GetReturn.put("FarmID",
											temppropertySchemeEnt.getProperty(
													"FarmID").toString());
								}

								if (temppropertySchemeEnt
										.hasProperty("FarmerID")) {
									GetReturn.put("FarmerID",
											temppropertySchemeEnt.getProperty(
													"FarmerID").toString());
								}

								if (temppropertySchemeEnt
										.hasProperty("FarmName")) {
									GetReturn.put("FarmName",
											temppropertySchemeEnt.getProperty(
													"FarmName").toString());
								}
								if (temppropertySchemeEnt
										.hasProperty("SendriyaKarban")) {
									GetReturn.put("SendriyaKarban",
											temppropertySchemeEnt.getProperty(
													"SendriyaKarban")
													.toString());
								}

								if (temppropertySchemeEnt
										.hasProperty("Nitrogen")) {
									GetReturn.put("Nitrogen",
											temppropertySchemeEnt.getProperty(
													"Nitrogen").toString());
								}

								if (temppropertySchemeEnt
										.hasProperty("Phosphorus")) {
									GetReturn.put("Phosphorus",
											temppropertySchemeEnt.getProperty(
													"Phosphorus").toString());
								}

								if (temppropertySchemeEnt.hasProperty("Potash")) {
									GetReturn.put("Potash",
											temppropertySchemeEnt.getProperty(
													"Potash").toString());
								}

								// These keys come from GlobalVariables and act as both the
								// response element names and the map keys. Changing a constant
								// changes what is read and what callers must look up.
								if (temppropertySchemeEnt.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE_G)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE_G,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE_G).toString());
								}

								if (temppropertySchemeEnt.hasProperty(GlobalVariables.NAITROGENMESSAGE_G)) {
									GetReturn.put(GlobalVariables.NAITROGENMESSAGE_G,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.NAITROGENMESSAGE_G).toString());
								}

								if (temppropertySchemeEnt.hasProperty(GlobalVariables.PHOSPHARASMESSAGE_G)) {
									GetReturn.put(GlobalVariables.PHOSPHARASMESSAGE_G,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.PHOSPHARASMESSAGE_G).toString());
								}

								if (temppropertySchemeEnt
										.hasProperty(GlobalVariables.POTASHMESSAGE_G)) {
									GetReturn.put(GlobalVariables.POTASHMESSAGE_G,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.POTASHMESSAGE_G)
													.toString());
								}

								if (temppropertySchemeEnt
										.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE)
													.toString());
								}

								if (temppropertySchemeEnt
										.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE)
													.toString());
								}

								if (temppropertySchemeEnt.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE)
													.toString());
								}

								if (temppropertySchemeEnt.hasProperty(GlobalVariables.SENDRIYAKARBANMESSAGE)) {
									GetReturn.put(GlobalVariables.SENDRIYAKARBANMESSAGE,
											temppropertySchemeEnt.getProperty(
													GlobalVariables.SENDRIYAKARBANMESSAGE)
													.toString());
								}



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
}
