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
 * Static SOAP helpers. Each one builds a request with the service credentials, calls the service
 * synchronously, and flattens the returned DataSet rows into a list of string maps keyed by column
 * name.
 */
public class WebServices extends Activity {

	/**
	 * Returns directory rows for the current registration number. Keys include SetuID,
	 * CategoryName, office and contact fields, place names and IDs, and the G-suffixed name
	 * columns. Returns null on a fault or when no data set comes back.
	 */
	public static ArrayList VyaparDirectorybyFarmerReg() 
	{

		String soapAction1 = GlobalVariables.HOST_NAME
				+ "VyaparDirectorybyFarmerReg";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"VyaparDirectorybyFarmerReg");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// This encodes the request the way a .NET web service expects, so that the named
		// parameters bind on the server side.
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		
		// The registration number comes from shared global state rather than an argument, so it
		// must be set before this method is called.
		request1.addProperty("RegistrationNumber", GlobalVariables.RegNo);
		
		envelope.setOutputSoapObject(request1);

		// The timeout is in milliseconds, so 100000 gives 100 seconds.
		HttpTransportSE transport = new HttpTransportSE(soapAction1, 100000);
		// requestDump and responseDump are captured only when debug is true before call, so the
		// dump branches below log nothing while this stays false.
		transport.debug = false;

		try {
			try {
				// The SOAPAction passed here must be the namespace plus the method name, exactly
				// as the service declares them. The endpoint URL is soapAction1, given to the
				// transport. This call blocks until the reply arrives or the timeout expires, so
				// these methods belong off the UI thread.
				transport.call("http://tempuri.org/VyaparDirectorybyFarmerReg",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			// This still runs after a failed call, because the IOException above is only printed.
			// If no body was received, the exception raised while logging is absorbed by the outer
			// catch, and parsing below proceeds anyway.
			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			// This catch also covers failures from the logging line, so a failed call never stops
			// the method before the parse step.
			System.err.println(e.toString());
		}
		ArrayList cropsCatDistListall = null;
		try {
			// getResponse rethrows a server SOAP fault as SoapFault, and the catch below then
			// returns null, because the list is not built yet. Other runtime exceptions, such as a
			// failed cast when the response is not an object, are not caught here and reach the
			// caller.
			SoapObject root = (SoapObject) envelope.getResponse();
			// A .NET DataSet result arrives as a diffgram wrapping NewDataSet, whose children are
			// the table rows. If either level is missing, the method returns null rather than an
			// empty list, so callers must check for null.
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					// An empty NewDataSet yields an empty list, not null. The capacity is only a
					// sizing hint.
					cropsCatDistListall = new ArrayList(
							NewDataSet.getPropertyCount());

					// Every row adds exactly one map, and a null row adds an empty map, so list
					// index i always matches row i. A column absent from a row is simply a missing
					// key in that map.
					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject cropsDetailsWithCategory = (SoapObject) NewDataSet
								.getProperty(i);
						if (cropsDetailsWithCategory != null) 
						{
							if (cropsDetailsWithCategory.hasProperty("SetuID")) {
								// Every value is stored via toString, so numeric IDs reach callers
								// as strings.
								map.put("SetuID",
										cropsDetailsWithCategory.getProperty(
												"SetuID").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("CategoryName")) {
								map.put("CategoryName",
										cropsDetailsWithCategory.getProperty(
												"CategoryName").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("OfficeName")) {
								map.put("OfficeName",
										cropsDetailsWithCategory.getProperty(
												"OfficeName").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("ContactPerson")) {
								map.put("ContactPerson",
										cropsDetailsWithCategory.getProperty(
												"ContactPerson").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("Post")) {
								map.put("Post", cropsDetailsWithCategory
										.getProperty("Post").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("Address")) {
								map.put("Address", cropsDetailsWithCategory
										.getProperty("Address").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("TalukaName")) {
								map.put("TalukaName",
										cropsDetailsWithCategory.getProperty(
												"TalukaName").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("DistrictName")) {
								map.put("DistrictName",
										cropsDetailsWithCategory.getProperty(
												"DistrictName").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("VillageName")) {
								map.put("VillageName",
										cropsDetailsWithCategory.getProperty(
												"VillageName").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("TalukaID")) {
								map.put("TalukaID", cropsDetailsWithCategory
										.getProperty("TalukaID").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("DistrictID")) {
								map.put("DistrictID",
										cropsDetailsWithCategory.getProperty(
												"DistrictID").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("VillageID")) {
								map.put("VillageID",
										cropsDetailsWithCategory.getProperty(
												"VillageID").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("TalukaNameG")) {
								map.put("TalukaNameG",
										cropsDetailsWithCategory.getProperty(
												"TalukaNameG").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG",
										cropsDetailsWithCategory.getProperty(
												"DistrictNameG").toString());

							}
							if (cropsDetailsWithCategory
									.hasProperty("VillageNameG")) {
								map.put("VillageNameG",
										cropsDetailsWithCategory.getProperty(
												"VillageNameG").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("MobileNo")) {
								map.put("MobileNo", cropsDetailsWithCategory
										.getProperty("MobileNo").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("PhoneNo")) {
								map.put("PhoneNo", cropsDetailsWithCategory
										.getProperty("PhoneNo").toString());

							}
							if (cropsDetailsWithCategory.hasProperty("FaxNo")) {
								map.put("FaxNo", cropsDetailsWithCategory
										.getProperty("FaxNo").toString());
							}
							if (cropsDetailsWithCategory.hasProperty("Email")) {
								map.put("Email", cropsDetailsWithCategory
										.getProperty("Email").toString());
							}

							if (cropsDetailsWithCategory.hasProperty("Website")) {
								map.put("Website", cropsDetailsWithCategory
										.getProperty("Website").toString());
							}
						}

						cropsCatDistListall.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return cropsCatDistListall;
	}
// DirectoryDist
	public static ArrayList KrushiDirectoryDistrictByDept(String DeptName) {

		// Returns district rows holding DistrictID, DistrictName and DistrictNameG for the given
		// department name. Returns null on a fault or when no data set comes back.
		String soapAction1 = GlobalVariables.HOST_NAME + "KrushiDirectoryDistrictByDept";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"KrushiDirectoryDistrictByDept");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");

		request1.addProperty("DeptName", DeptName);
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, 100000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/KrushiDirectoryDistrictByDept",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DirectoryDist = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					DirectoryDist = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DirectoryDistObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DirectoryDistObj != null) {
							// DistrictID
							if (DirectoryDistObj.hasProperty("DistrictID")) {
								map.put("DistrictID", DirectoryDistObj
										.getProperty("DistrictID").toString());

							}
							// DistrictName
							if (DirectoryDistObj.hasProperty("DistrictName")) {
								map.put("DistrictName", DirectoryDistObj
										.getProperty("DistrictName").toString());

							}
							
							// DistrictNameG
							if (DirectoryDistObj.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG", DirectoryDistObj
										.getProperty("DistrictNameG").toString());

							}

						}

						DirectoryDist.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DirectoryDist;
	}
	
	
	
	
	public static ArrayList VyaparDirectoryDistrictByCategory(String CategoryName) {

		// This uses the same request shape and row parsing as KrushiDirectoryDistrictByDept, but
		// the district rows are requested for the given category name.
		String soapAction1 = GlobalVariables.HOST_NAME + "VyaparDirectoryDistrictByCategory";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"VyaparDirectoryDistrictByCategory");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");

		request1.addProperty("CategoryName", CategoryName);
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, 100000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/VyaparDirectoryDistrictByCategory",
						envelope);
				if (transport.debug) {
					Log.e("ws DirectoryDist", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws DirectoryDist", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DirectoryDist = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					DirectoryDist = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DirectoryDistObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DirectoryDistObj != null) {
							// DistrictID
							if (DirectoryDistObj.hasProperty("DistrictID")) {
								map.put("DistrictID", DirectoryDistObj
										.getProperty("DistrictID").toString());

							}
							// DistrictName
							if (DirectoryDistObj.hasProperty("DistrictName")) {
								map.put("DistrictName", DirectoryDistObj
										.getProperty("DistrictName").toString());

							}
							
							// DistrictNameG
							if (DirectoryDistObj.hasProperty("DistrictNameG")) {
								map.put("DistrictNameG", DirectoryDistObj
										.getProperty("DistrictNameG").toString());

							}

						}

						DirectoryDist.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DirectoryDist;
	}
	
	
	public static ArrayList RegisterFarmerCrops1(String RegistrationNo, String CropsID,
			String CropsForID, String CropsDate, String APMC1A, String APMC1B,
			String IrrigationID, String LandArea, String MeasurementUnitID,
			String Description, String LifeCycleCropsID) {

		// Sends one crop record and returns the server's reply rows as maps with Result and MSG
		// keys. No retry is made, so after a timeout the caller cannot tell whether the record was
		// stored.
		String soapAction1 = GlobalVariables.HOST_NAME + "RegisterFarmerCrops1";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"RegisterFarmerCrops1");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		request1.addProperty("RegistrationNo", RegistrationNo);
		request1.addProperty("CropsID", CropsID);
		request1.addProperty("CropsForID", CropsForID);
		request1.addProperty("CropsDate", CropsDate);
		request1.addProperty("APMC1A", APMC1A);
		request1.addProperty("APMC1B", APMC1B);
		request1.addProperty("IrrigationID", IrrigationID);
		request1.addProperty("LandArea", "1");
		request1.addProperty("MeasurementUnitID", "1");
		request1.addProperty("Description", "");
		request1.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		envelope.setOutputSoapObject(request1);

		// At 200000 ms this write call gets 200 seconds, twice the timeout of the lookup calls.
		HttpTransportSE transport = new HttpTransportSE(soapAction1, 200000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/RegisterFarmerCrops1", envelope);
				if (transport.debug) {
					Log.e("ws Irrigation", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws Irrigation", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList RegisterFarmerCrops = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					RegisterFarmerCrops = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject RegisterFarmerCropsObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (RegisterFarmerCropsObj != null) {
							if (RegisterFarmerCropsObj.hasProperty("Result")) {
								map.put("Result", RegisterFarmerCropsObj.getProperty("Result").toString());

							}
							if (RegisterFarmerCropsObj.hasProperty("MSG")) {
								map.put("MSG", RegisterFarmerCropsObj.getProperty("MSG").toString());

							}
						}
						RegisterFarmerCrops.add(map);
					}

				
				}

			}
			

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return RegisterFarmerCrops;
	}
	
	
	public static ArrayList UpdateFarmerCrops1(String LedgerID, String RegistrationNo,
			String CropsID, String CropsForID, String CropsDate, String APMC1A,
			String APMC1B, String IrrigationID, String LandArea,
			String MeasurementUnitID, String Description, String LifeCycleCropsID) {

		// Sends every argument as given, plus LedgerID ahead of the registration number, and
		// parses the reply into Result and MSG maps like RegisterFarmerCrops1.
		String soapAction1 = GlobalVariables.HOST_NAME + "UpdateFarmerCrops1";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"UpdateFarmerCrops1");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		request1.addProperty("LedgerID", LedgerID);
		request1.addProperty("RegistrationNo", RegistrationNo);
		request1.addProperty("CropsID", CropsID);
		request1.addProperty("CropsForID", CropsForID);
		request1.addProperty("CropsDate", CropsDate);
		request1.addProperty("APMC1A", APMC1A);
		request1.addProperty("APMC1B", APMC1B);
		request1.addProperty("IrrigationID", IrrigationID);
		request1.addProperty("LandArea", LandArea);
		request1.addProperty("MeasurementUnitID", MeasurementUnitID);
		request1.addProperty("Description", Description);
		request1.addProperty("LifeCycleCropsID", LifeCycleCropsID);
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, 200000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/UpdateFarmerCrops1", envelope);
				if (transport.debug) {
					Log.e("ws Irrigation", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws Irrigation", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList RegisterFarmerCrops = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					RegisterFarmerCrops = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject RegisterFarmerCropsObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (RegisterFarmerCropsObj != null) {
							if (RegisterFarmerCropsObj.hasProperty("Result")) {
								map.put("Result", RegisterFarmerCropsObj.getProperty("Result").toString());

							}
							if (RegisterFarmerCropsObj.hasProperty("MSG")) {
								map.put("MSG", RegisterFarmerCropsObj.getProperty("MSG").toString());

							}
						}
						RegisterFarmerCrops.add(map);
					}

				
				}

			}
			

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return RegisterFarmerCrops;
	}
// DownloadsTable
	public static ArrayList DownloadsTable() {

		// Takes only the credentials. Each row map may hold T_Id, Title, Description, PdfName,
		// PdfName1 and PdfName2.
		String soapAction1 = GlobalVariables.HOST_NAME + "DownloadsTable";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"DownloadsTable");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, 100000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/DownloadsTable",
						envelope);
				if (transport.debug) {
					Log.e("ws Basics", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws Basics", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList DownloadsTable = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					DownloadsTable = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject DownloadsTableObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (DownloadsTableObj != null) {
							if (DownloadsTableObj.hasProperty("T_Id")) {
								map.put("T_Id", DownloadsTableObj.getProperty("T_Id").toString());

							}
							if (DownloadsTableObj.hasProperty("Title")) {
								map.put("Title", DownloadsTableObj.getProperty("Title").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName")) {
								map.put("PdfName", DownloadsTableObj.getProperty("PdfName").toString());

							}
							if (DownloadsTableObj.hasProperty("Description")) {
								map.put("Description", DownloadsTableObj.getProperty("Description").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName2")) {
								map.put("PdfName2", DownloadsTableObj.getProperty("PdfName2").toString());

							}
							if (DownloadsTableObj.hasProperty("PdfName1")) {
								map.put("PdfName1", DownloadsTableObj.getProperty("PdfName1").toString());

							}
							
							

						}

						DownloadsTable.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return DownloadsTable;
	}
	
	
	
	
	
	
	public static ArrayList MiscellaneousTable() {

		// Takes only the credentials. Each row map may hold PictureImage, PictureImage1, Image,
		// Description and FLink.
		String soapAction1 = GlobalVariables.HOST_NAME + "MiscellaneousTable";
		SoapObject request1 = new SoapObject("http://tempuri.org/",
				"MiscellaneousTable");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		request1.addProperty("Username", "USERNAME_PLACEHOLDER");
		request1.addProperty("Password", "PASSWORD_PLACEHOLDER");
		envelope.setOutputSoapObject(request1);

		HttpTransportSE transport = new HttpTransportSE(soapAction1, 100000);
		transport.debug = false;

		try {
			try {
				transport.call("http://tempuri.org/MiscellaneousTable",
						envelope);
				if (transport.debug) {
					Log.e("ws Basics", transport.requestDump);
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			Log.e("ws Basics", envelope.bodyIn.toString());
			if (transport.debug) {
				Log.e("ws", transport.responseDump);
			}
		} catch (Exception e) {

			System.err.println(e.toString());
		}
		ArrayList MiscellaneousTable = null;
		try {
			SoapObject root = (SoapObject) envelope.getResponse();
			if (root != null && root.hasProperty("diffgram")) {
				SoapObject root1 = (SoapObject) root.getProperty("diffgram");
				if (root1 != null && root1.hasProperty("NewDataSet")) {
					SoapObject NewDataSet = (SoapObject) root1
							.getProperty("NewDataSet");

					MiscellaneousTable = new ArrayList(
							NewDataSet.getPropertyCount());

					for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						SoapObject MiscellaneousTableObj = (SoapObject) NewDataSet
								.getProperty(i);
						if (MiscellaneousTableObj != null) {
							// The per-row try keeps one failing column from dropping the row.
							// Fields read before the failure stay in the map, and the map is still
							// added to the list.
							try {
								if (MiscellaneousTableObj.hasProperty("PictureImage")) {
									map.put("PictureImage", MiscellaneousTableObj
											.getProperty("PictureImage").toString());
								}
								if (MiscellaneousTableObj.hasProperty("PictureImage1")) {
									map.put("PictureImage1", MiscellaneousTableObj
											.getProperty("PictureImage1").toString());
								}
								
								if (MiscellaneousTableObj.hasProperty("Image")) {
									map.put("Image", MiscellaneousTableObj.getProperty("Image")
											.toString());
								}
								if (MiscellaneousTableObj.hasProperty("Description")) {
									map.put("Description", MiscellaneousTableObj
											.getProperty("Description").toString());
								}
								if (MiscellaneousTableObj.hasProperty("FLink")) {
									map.put("FLink", MiscellaneousTableObj.getProperty("FLink")
											.toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						MiscellaneousTable.add(map);
					}

				}

			}

		} catch (SoapFault e) {

			e.printStackTrace();
		}
		return MiscellaneousTable;
	}
}
