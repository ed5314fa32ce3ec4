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
 * Needed because results are added to raw ArrayLists.
 */
@SuppressWarnings("unchecked")
public class WebServices extends Activity {

	/**
	 * KrushiDirectoryzTalukaByDistrict reads these statics, unlike the other methods, which hold
	 * their names and actions in locals. The fields are not final, so reassigning either one
	 * changes what that call sends.
	 */
	private static String METHOD_NAMEKrushiDirectoryzTalukaByDistrict = "KrushiDirectoryzTalukaByDistrict";
	private static String SOAP_ACTIONKrushiDirectoryzTalukaByDistrict = "http://tempuri.org/KrushiDirectoryzTalukaByDistrict";

		/**
		 * Sends LifeCycleCropsID as given. Each row holds APMCID, APMCNameG and APMCName, and only
		 * the columns the server actually sent.
		 */
		public static ArrayList APMCTable(String LifeCycleCropsID) {
			ArrayList resultDataList;
			String SOAP_ACTIONAPMCTable = "http://tempuri.org/APMCTable";
			final String METHOD_NAMEAPMCTable = "APMCTable";

			SoapObject request = null;
			SoapSerializationEnvelope envelope = null;
			HttpTransportSE androidHttpTransport = null;
			SoapObject root = null;
			SoapObject data = null;
			SoapObject row = null;
			String url = null;
			// Each method posts to HOST_NAME with its own method name appended. It also uses that
			// name for the request object and the SOAP action, and all three must name the same
			// server method.
			url = GlobalVariables.HOST_NAME + "APMCTable";
			request = new SoapObject("http://tempuri.org/", METHOD_NAMEAPMCTable);
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Makes ksoap2 write parameters in the namespace-qualified form that an ASP.NET
			// service binds by name.
			envelope.dotNet = true;
			// Every request carries these two properties ahead of its own parameters.
			request.addProperty("Username", "YOUR_USERNAME");
			request.addProperty("Password", "YOUR_PASSWORD");
			request.addProperty("LifeCycleCropsID", LifeCycleCropsID);
			
			envelope.setOutputSoapObject(request);
			// The timeout is in milliseconds: 100000 ms is 100 seconds per call.
			androidHttpTransport = new HttpTransportSE(url, 100000);
			// With debug off, requestDump and responseDump are never filled, so the dump-logging
			// branches below do nothing. For them to log anything, debug must be set true before
			// call.
			androidHttpTransport.debug = false;
			try {
				try {
					androidHttpTransport.call(SOAP_ACTIONAPMCTable, envelope);
					if (androidHttpTransport.debug)
						Log.e("ws Irrigation", androidHttpTransport.requestDump);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If the call failed, bodyIn can be null and this line throws. The outer catch
				// prints that exception, and the parse below still runs, so a failed call does not
				// reach the caller as an exception from this block.
				Log.e("ws Irrigation", envelope.bodyIn.toString());
				if (androidHttpTransport.debug)
					Log.e("ws", androidHttpTransport.responseDump);

			} catch (Exception exception) {
				// Only the exception text is printed, not its stack trace.
				System.err.println(exception.toString());
			}

			try {
				// getResponse throws SoapFault when the server answers with a fault; that is
				// caught and the method returns null. A response, diffgram or row that is not a
				// SoapObject raises ClassCastException instead, which is not caught and reaches
				// the caller.
				root = (SoapObject) envelope.getResponse();
				if (root != null && root.hasProperty("diffgram")) {
					data = (SoapObject) root.getProperty("diffgram");
					if (data != null && data.hasProperty("NewDataSet")) {
						data = (SoapObject) data.getProperty("NewDataSet");
						// Return contract: null on a fault or when diffgram or NewDataSet is
						// absent. Otherwise the list has exactly one map per NewDataSet child, in
						// server order. An empty NewDataSet gives an empty list, not null.
						resultDataList = new ArrayList(data.getPropertyCount());
						for (int i = 0; i < data.getPropertyCount(); i++) {
							HashMap<String, String> row_item = new HashMap<String, String>();
							row = (SoapObject) data.getProperty(i);
							// A null row, or one missing a column, still adds a map that may be
							// empty. This keeps list index i matched to server row i, so callers
							// must check for absent keys rather than assume every column is there.
							if (row != null) {
								if (row.hasProperty("APMCID")) {
									row_item.put("APMCID", row.getProperty(
											"APMCID").toString());
								}
								if (row.hasProperty("APMCNameG")) {
									row_item.put("APMCNameG", row.getProperty(
											"APMCNameG").toString());
								}
								if (row.hasProperty("APMCName")) {
									row_item.put("APMCName", row.getProperty(
											"APMCName").toString());
								}
							}
							resultDataList.add(row_item);
						}

						return resultDataList;
					}
				}

			} catch (SoapFault e) {
				e.printStackTrace();
			}
			return null;
		}
	
			/**
			 * Each row holds DistrictID, DistrictName and DistrictNameG, and only the columns the
			 * server sent.
			 */
			public static ArrayList KrushiDirectoryDistrict() {
				ArrayList resultDataList;
				String SOAP_ACTIONKrushiDirectoryDistrict = "http://tempuri.org/KrushiDirectoryDistrict";
				final String METHOD_NAMEKrushiDirectoryDistrict = "KrushiDirectoryDistrict";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DistrictID")) {
										row_item.put("DistrictID", row.getProperty(
												"DistrictID").toString());
									}
									if (row.hasProperty("DistrictName")) {
										row_item.put("DistrictName", row.getProperty(
												"DistrictName").toString());
									}
									if (row.hasProperty("DistrictNameG")) {
										row_item.put("DistrictNameG", row.getProperty(
												"DistrictNameG").toString());
									}
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/**
			 * Same row shape as KrushiDirectoryDistrict, fetched from the VyaparDirectoryDistrict
			 * method.
			 */
			public static ArrayList VyaparDirectoryDistrict() {
				ArrayList resultDataList;
				String SOAP_ACTIONVyaparDirectoryDistrict = "http://tempuri.org/VyaparDirectoryDistrict";
				final String METHOD_NAMEVyaparDirectoryDistrict = "VyaparDirectoryDistrict";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DistrictID")) {
										row_item.put("DistrictID", row.getProperty(
												"DistrictID").toString());
									}
									if (row.hasProperty("DistrictName")) {
										row_item.put("DistrictName", row.getProperty(
												"DistrictName").toString());
									}
									if (row.hasProperty("DistrictNameG")) {
										row_item.put("DistrictNameG", row.getProperty(
												"DistrictNameG").toString());
									}
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/**
			 * Each row holds only DeptName.
			 */
			public static ArrayList KrushiDirectoryDeptByDistrictTaluka(String District,String TalukaID) {
				ArrayList resultDataList;
				String SOAP_ACTIONKrushiDirectoryDeptByDistrictTaluka = "http://tempuri.org/KrushiDirectoryDeptByDistrictTaluka";
				final String METHOD_NAMEKrushiDirectoryDeptByDistrictTaluka = "KrushiDirectoryDeptByDistrictTaluka";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDeptByDistrictTaluka";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDeptByDistrictTaluka);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				request.addProperty("District", District);
				// The TalukaID argument is sent under the name Taluka. The property name must
				// match the service parameter, not the Java argument name.
				request.addProperty("Taluka", TalukaID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDeptByDistrictTaluka, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DeptName")) {
										row_item.put("DeptName", row.getProperty(
												"DeptName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/**
			 * Each row holds TalukaID, TalukaNameG and TalukaName, and only the columns the server
			 * sent.
			 */
			@SuppressWarnings("rawtypes")
			public static ArrayList KrushiDirectoryzTalukaByDistrict(String DistrictID) {
				// Starts null and is only assigned just before the inner return. The final return
				// therefore gives null in the same cases as the other methods.
				ArrayList resultDataList=null;
				
				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryzTalukaByDistrict";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryzTalukaByDistrict);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				request.addProperty("DistrictID", DistrictID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryzTalukaByDistrict, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("TalukaID")) {
										row_item.put("TalukaID", row.getProperty(
												"TalukaID").toString());
									}
									if (row.hasProperty("TalukaNameG")) {
										row_item.put("TalukaNameG", row.getProperty(
												"TalukaNameG").toString());
									}
									if (row.hasProperty("TalukaName")) {
										row_item.put("TalukaName", row.getProperty(
												"TalukaName").toString());
									}
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return resultDataList;
			}
			
			/**
			 * Each row holds only CategoryName.
			 */
			public static ArrayList VyaparDirectoryCategoryByDistrictTaluka(String District,String TalukaID) {
				ArrayList resultDataList;
				String SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka = "http://tempuri.org/VyaparDirectoryCategoryByDistrictTaluka";
				final String METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka = "VyaparDirectoryCategoryByDistrictTaluka";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryCategoryByDistrictTaluka";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryCategoryByDistrictTaluka);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				request.addProperty("District", District);
				// The argument is sent as Taluka, as in KrushiDirectoryDeptByDistrictTaluka.
				request.addProperty("Taluka", TalukaID);
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryCategoryByDistrictTaluka, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("CategoryName")) {
										row_item.put("CategoryName", row.getProperty(
												"CategoryName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/**
			 * Same row shape as KrushiDirectoryDeptByDistrictTaluka, with no district or taluka
			 * filter sent.
			 */
			public static ArrayList KrushiDirectoryDept() {
				ArrayList resultDataList;
				String SOAP_ACTIONKrushiDirectoryDept = "http://tempuri.org/KrushiDirectoryDept";
				final String METHOD_NAMEKrushiDirectoryDept = "KrushiDirectoryDept";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "KrushiDirectoryDept";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEKrushiDirectoryDept);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONKrushiDirectoryDept, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("DeptName")) {
										row_item.put("DeptName", row.getProperty(
												"DeptName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/**
			 * Same row shape as VyaparDirectoryCategoryByDistrictTaluka, with no district or
			 * taluka filter sent.
			 */
			public static ArrayList VyaparDirectoryCategory() {
				ArrayList resultDataList;
				String SOAP_ACTIONVyaparDirectoryCategory = "http://tempuri.org/VyaparDirectoryCategory";
				final String METHOD_NAMEVyaparDirectoryCategory = "VyaparDirectoryCategory";

				SoapObject request = null;
				SoapSerializationEnvelope envelope = null;
				HttpTransportSE androidHttpTransport = null;
				SoapObject root = null;
				SoapObject data = null;
				SoapObject row = null;
				String url = null;
				url = GlobalVariables.HOST_NAME + "VyaparDirectoryCategory";
				request = new SoapObject("http://tempuri.org/", METHOD_NAMEVyaparDirectoryCategory);
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				request.addProperty("Username", "YOUR_USERNAME");
				request.addProperty("Password", "YOUR_PASSWORD");
				
				envelope.setOutputSoapObject(request);
				androidHttpTransport = new HttpTransportSE(url, 100000);
				androidHttpTransport.debug = false;
				try {
					try {
						androidHttpTransport.call(SOAP_ACTIONVyaparDirectoryCategory, envelope);
						if (androidHttpTransport.debug)
							Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.e("ws DirectoryDist", envelope.bodyIn.toString());
					if (androidHttpTransport.debug)
						Log.e("ws", androidHttpTransport.responseDump);

				} catch (Exception exception) {
					System.err.println(exception.toString());
				}

				try {
					root = (SoapObject) envelope.getResponse();
					if (root != null && root.hasProperty("diffgram")) {
						data = (SoapObject) root.getProperty("diffgram");
						if (data != null && data.hasProperty("NewDataSet")) {
							data = (SoapObject) data.getProperty("NewDataSet");
							resultDataList = new ArrayList(data.getPropertyCount());
							for (int i = 0; i < data.getPropertyCount(); i++) {
								HashMap<String, String> row_item = new HashMap<String, String>();
								row = (SoapObject) data.getProperty(i);
								if (row != null) {
									if (row.hasProperty("CategoryName")) {
										row_item.put("CategoryName", row.getProperty(
												"CategoryName").toString());
									}
								
								}
								resultDataList.add(row_item);
							}

							return resultDataList;
						}
					}

				} catch (SoapFault e) {
					e.printStackTrace();
				}
				return null;
			}
					
					/**
					 * Every field is sent as a string property under its own name, followed by the
					 * registration number.
					 */
					public static ArrayList KrushiDirectoryInsert(String DeptName,String ContactPerson,String Post,
							String OfficeName,String Address,String DistrictID,String TalukaID,String VillageID,String
							PhoneNo,String MobileNo,String FaxNo,String Email,String Website) {
						ArrayList resultDataList;
						
						SoapObject request = null;
						SoapSerializationEnvelope envelope = null;
						HttpTransportSE androidHttpTransport = null;
						SoapObject root = null;
						SoapObject data = null;
						SoapObject row = null;
						String url = null;
						url = GlobalVariables.HOST_NAME + "KrushiDirectoryInsert";
						request = new SoapObject("http://tempuri.org/", "KrushiDirectoryInsert");
						envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						request.addProperty("Username", "YOUR_USERNAME");
						request.addProperty("Password", "YOUR_PASSWORD");
						
						request.addProperty("DeptName", DeptName);
						request.addProperty("ContactPerson", ContactPerson);
						request.addProperty("Post", Post);
						request.addProperty("OfficeName",OfficeName);
						request.addProperty("Address", Address);
						request.addProperty("DistrictID", DistrictID);
						request.addProperty("TalukaID",TalukaID);
						request.addProperty("VillageID",VillageID);
						request.addProperty("PhoneNo", PhoneNo);
						request.addProperty("MobileNo", MobileNo);
						request.addProperty("FaxNo", FaxNo);
						request.addProperty("Email",Email);
						request.addProperty("Website", Website);
						// The registration number is read from GlobalVariables when the call is
						// made, so it must be set before this insert runs.
						request.addProperty("RegistrationNumber", GlobalVariables.RegNo);
						
						envelope.setOutputSoapObject(request);
						androidHttpTransport = new HttpTransportSE(url, 100000);
						androidHttpTransport.debug = false;
						try {
							try {
								androidHttpTransport.call("http://tempuri.org/KrushiDirectoryInsert", envelope);
								if (androidHttpTransport.debug)
									Log.e("ws DirectoryDist", androidHttpTransport.requestDump);
							} catch (IOException e) {
								e.printStackTrace();
							}
							Log.e("ws DirectoryDist", envelope.bodyIn.toString());
							if (androidHttpTransport.debug)
								Log.e("ws", androidHttpTransport.responseDump);

						} catch (Exception exception) {
							System.err.println(exception.toString());
						}

						try {
							root = (SoapObject) envelope.getResponse();
							if (root != null && root.hasProperty("diffgram")) {
								data = (SoapObject) root.getProperty("diffgram");
								if (data != null && data.hasProperty("NewDataSet")) {
									data = (SoapObject) data.getProperty("NewDataSet");
									// These rows report the outcome of the insert (Result, Msg,
									// MsgG), not directory entries. A null return only means no
									// outcome could be read; it does not tell whether the insert
									// happened on the server.
									resultDataList = new ArrayList(data.getPropertyCount());
									for (int i = 0; i < data.getPropertyCount(); i++) {
										HashMap<String, String> row_item = new HashMap<String, String>();
										row = (SoapObject) data.getProperty(i);
										if (row != null) {
											if (row.hasProperty("Result")) {
												row_item.put("Result", row.getProperty(
														"Result").toString());
											}
											if (row.hasProperty("Msg")) {
												row_item.put("Msg", row.getProperty(
														"Msg").toString());
											}
											if (row.hasProperty("MsgG")) {
												row_item.put("MsgG", row.getProperty(
														"MsgG").toString());
											}
										}
										resultDataList.add(row_item);
									}

									return resultDataList;
								}
							}

						} catch (SoapFault e) {
							e.printStackTrace();
						}
						return null;
					}

}
