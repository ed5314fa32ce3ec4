/*
 * Runs a version check as an IntentService. Each start intent carries a request URL under
 * REQUEST_STRING, which is posted through the app's Volley queue with the Username and Password
 * constants as form parameters. The XML reply is walked from DataSet to NewDataSet to its Table
 * rows. For every row, a broadcast with action HomeActivityNew.MyWebReceiver.PROCESS_RESPONSE
 * carries that row's Version value. On Android O and later the service first registers a
 * notification channel and promotes itself to the foreground.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MyWebService extends IntentService {

	private static final String LOG_TAG = "MyWebService";
	private static final int WAIT_TIMEOUT = 30000;
	private static final int REGISTRATION_TIMEOUT = 6000;

	/*
	 * These are the request and response strings that will be broadcast to
	 * indicate that the response from the web service has been received
	 */
	public static final String REQUEST_STRING = "myRequest";
	public static final String RESPONSE_STRING = "myResponse";
	/**
	 * Extra key under which each broadcast carries the Version string.
	 */
	public static final String RESPONSE_VERSIONNO = "myResponseMessage";
	public static final String RESPONSE_LINK = "myResponseMessageLink";
	public static final String Username = "YOUR_USERNAME";
	public static final String Password = "YOUR_PASSWORD";
	/**
	 * Volley tag attached to the request when it is queued.
	 */
	public String tag_json_obj = "json_obj_req";
	private String URL = null;
	private String appversion;

	public MyWebService() {
		super("MyWebService");
	}

	/*
	 * Handles incoming intents
	 * 
	 * @param intent The Intent sent by Context.startService(Intent).
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		// Id in the range 1 to 10000 taken from the clock; for example 1700000123456 ms gives 3457.
		int id = (int) (System.currentTimeMillis() % 10000) + 1;

		// On O and later a channel must exist before a notification can be posted to it. The
		// channel is therefore created just before startForeground shows an empty-titled
		// notification under the clock-based id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			String NOTIFICATION_CHANNEL_ID = "my_app";
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "MyApp", NotificationManager.IMPORTANCE_DEFAULT);

			// Register the notification channel.
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);

			startForeground(id, new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
					.setContentTitle("")
					.setContentText("").build());
		}

		/* Get the object sent to the intent service. */
		final String request = intent.getStringExtra(REQUEST_STRING);
		Log.v(LOG_TAG, request);
		/**
		 * Making string request
		 **/
		StringRequest versionRequest = new StringRequest(
				com.android.volley.Request.Method.POST, request, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Called with the whole reply body once the POST succeeds.
				Log.d("", response.toString());
				try {

					// Takes the first DataSet and the first NewDataSet under it. If a level is
					// missing an exception is thrown, and the catch below ends parsing silently;
					// broadcasts already sent for earlier rows stand.
					XMLParser xmlParser = new XMLParser();
					Document doc = xmlParser.getDomDocument(response);
					NodeList nodeList = doc.getElementsByTagName("DataSet");

					Element documentElement = (Element) nodeList.item(0);
					NodeList newDataSetNodes = documentElement.getElementsByTagName("NewDataSet");
					Element nodeDocumentElement = (Element) newDataSetNodes.item(0);
					NodeList tableRows = nodeDocumentElement.getElementsByTagName("Table");

					// One broadcast per Table row, so a reply with two rows sends two broadcasts,
					// each with its own Version.
					for (int i = 0; i < tableRows.getLength(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) tableRows.item(i);
						map.put("Version", xmlParser.getValue(e, "Version"));
						map.put("Link", xmlParser.getValue(e, "Link"));
						// appversion is a field, so after the loop it holds the last row's
						// Version.
						appversion = xmlParser.getValue(e, "Version");
 
						// Send a broadcast
						final Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(HomeActivityNew.MyWebReceiver.PROCESS_RESPONSE);
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);

						// Get the result out of the XML
						broadcastIntent.putExtra(RESPONSE_VERSIONNO, appversion);

						sendBroadcast(broadcastIntent);

					}
				} catch (Exception EO) {

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only logged; no broadcast is sent.
				VolleyLog.d("", "Error: " + error.getMessage());
			}
		}) {

			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				// Form parameters sent in the POST body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("Username", Username);
				params.put("Password", Password);
				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(versionRequest, tag_json_obj);

	}
}
