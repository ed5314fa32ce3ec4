/*
 * Posts fixed credentials to two web-service endpoints through AppController's request queue and
 * turns each XML DataSet reply into a list of string maps, one per Table element, passed to a
 * VolleyCallback. Both methods follow the same flow: build a form POST, queue it, and return at
 * once. The parsed rows arrive later on the response listener, each stamped with the current
 * GlobalVariables.FarmerID. Success, parse failure and network error each end in a single
 * onSuccess call, which may carry an empty list.
 */
package ec.app.com.KrushiSMSSevaSign.WebServices;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import ec.app.com.KrushiSMSSevaSign.AppController;
import ec.app.com.KrushiSMSSevaSign.GlobalVariables;
import ec.app.com.KrushiSMSSevaSign.XMLParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebServiceVolley {


    /**
     * Tag passed with every request these methods queue; both endpoints use the same value.
     */
    public static String tag_json_obj = "json_obj_req";

    /**
     * Sent as the Username and Password form fields by getParams in both requests.
     */
    public static final String Username = "YOUR_USERNAME";
    public static final String Password = "YOUR_PASSWORD";


    /**
     * Queues a POST to the APMCMandi endpoint and returns null straight away. The market rows
     * (APMCMasterID, APMCName, APMCNameG plus FarmerID) reach the caller only through callback,
     * once per request, from whichever listener Volley invokes.
     */
    public static ArrayList APMCMandi( final VolleyCallback callback) {
        // Created per call and captured by both listeners, so the success path and the error path
        // deliver the same list. On the error path it is still empty, because nothing has been
        // added to it.
        final List<HashMap<String, String>> Web_ItemList = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://service.example/Service.asmx/APMCMandi",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        HashMap<String, String> map;
                        try {

                            XMLParser parser = new XMLParser();
                            Document XMLDom = parser.getDomDocument(response);
                            // Expects DataSet > NewDataSet > Table nesting. If either wrapper is
                            // missing, item(0) yields null and the outer catch ends parsing
                            // and delivers an empty list.
                            Element dataset = (Element) XMLDom.getElementsByTagName("DataSet").item(0);
                            Element NewDataSet = (Element) (dataset).getElementsByTagName("NewDataSet").item(0);
                            NodeList NewDataSetChilds = NewDataSet.getElementsByTagName("Table");

                            // A reply with no Table elements skips the loop and delivers an empty
                            // list.
                            for (int i = 0; i < NewDataSetChilds.getLength(); i++) {

                                map = new HashMap<String, String>();
                                Element e = (Element) NewDataSetChilds.item(i);
                                // FarmerID is read when the response is parsed, not when the
                                // request was queued, so a change in between shows up in every
                                // row.
                                map.put("FarmerID", GlobalVariables.FarmerID);
                                // A failure reading any field of one Table is logged with its
                                // index and that row is dropped, because add runs only after all
                                // puts. For example, an error on Table 2 of 4 yields rows 0, 1 and
                                // 3.
                                try {
                                    map.put("APMCMasterID", parser.getValue(e, "APMCMasterID"));
                                    map.put("APMCName", parser.getValue(e, "APMCName"));
                                    map.put("APMCNameG",parser.getValue(e, "APMCNameG"));

                                    Web_ItemList.add(map);
                                } catch (Exception ex) {
                                    Log.e("", ex.getLocalizedMessage() + "Index :" + i);
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        // Runs after both normal completion and the outer catch, so rows gathered
                        // before an outer failure are still delivered.
                        callback.onSuccess(Web_ItemList);

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged and the callback receives an empty list.
                VolleyLog.d("", "Error: " + error.getMessage());
                callback.onSuccess(Web_ItemList);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Returns an empty map, so no extra headers are added beyond Volley's defaults.
                HashMap<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these pairs into the POST body.
                Map<String, String> params = new HashMap<String, String>();

                params.put("Username", Username);
                params.put("Password", Password);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
        return null;

    }


    /**
     * Same flow as APMCMandi against the CropMandi endpoint. Each row carries FarmerID plus
     * CropMasterID, CropsName, CropsNameG, CropsCode and CropsCode11.
     */
    public static ArrayList CropMandi(final VolleyCallback callback) {
        final List<HashMap<String, String>> Web_ItemList = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://service.example/Service.asmx/CropMandi",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        HashMap<String, String> map;
                        try {

                            XMLParser parser = new XMLParser();
                            Document XMLDom = parser.getDomDocument(response);
                            // A missing DataSet or NewDataSet makes item(0) null, so the outer
                            // catch delivers an empty list.
                            Element dataset = (Element) XMLDom.getElementsByTagName("DataSet").item(0);
                            Element NewDataSet = (Element) (dataset).getElementsByTagName("NewDataSet").item(0);
                            NodeList NewDataSetChilds = NewDataSet.getElementsByTagName("Table");

                            for (int i = 0; i < NewDataSetChilds.getLength(); i++) {

                                map = new HashMap<String, String>();
                                Element e = (Element) NewDataSetChilds.item(i);
                                map.put("FarmerID", GlobalVariables.FarmerID);
                                // One bad field drops only this Table's row and logs its index;
                                // the loop goes on with the next Table.
                                try {
                                    map.put("CropMasterID", parser.getValue(e, "CropMasterID"));
                                    map.put("CropsName", parser.getValue(e, "CropsName"));
                                    map.put("CropsNameG", parser.getValue(e, "CropsNameG"));
                                    map.put("CropsName", parser.getValue(e, "CropsName"));
                                    map.put("CropsCode", parser.getValue(e, "CropsCode"));
                                    map.put("CropsCode11", parser.getValue(e, "CropsCode11"));

                                    Web_ItemList.add(map);
                                } catch (Exception ex) {
                                    Log.e("", ex.getLocalizedMessage() + "Index :" + i);
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        // Called whether or not parsing threw, with the rows collected up to that
                        // point.
                        callback.onSuccess(Web_ItemList);

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are logged, and onSuccess receives an empty list.
                VolleyLog.d("", "Error: " + error.getMessage());
                callback.onSuccess(Web_ItemList);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Same credential pair as APMCMandi, sent as form fields in the POST body.
                Map<String, String> params = new HashMap<String, String>();

                params.put("Username", Username);
                params.put("Password", Password);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
        return null;

    }
}
