/*
 * Asks a payment gateway for the status of one order and prints the reply. refund puts the
 * merchant and order ids and a checksum field into a sorted map, serialises it as JSON,
 * URL-encodes it and POSTs it as the JsonData form field. It then copies each response line to
 * standard output. The call blocks on network I/O on the caller's thread, and the ids come from
 * the two-argument constructor.
 */
package ec.app.com.KrushiSMSSevaSign;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONObject;

public class status {
    String mid,orderid;
   status(){}
    status(String mid,String orderid){
        this.mid=mid;
        this.orderid=orderid;
    }

       public  void refund() {
            // TreeMap keeps its keys sorted, so it iterates as CHECKSUMHASH, MID, ORDERID.
            TreeMap<String, String> paytmParams = new TreeMap<String, String>();

                 try {
                        paytmParams.put("MID", mid);
                        paytmParams.put("ORDERID", orderid);
                 }
                    catch (Exception e)
                        {
                        System.out.print(e);
                        }
                 try
                     {

                            paytmParams.put("CHECKSUMHASH", "");
                            String data = new JSONObject(paytmParams).toString();
                            // The one-argument encode uses the platform default charset; for
                            // example, { becomes %7B and " becomes %22.
                            String encodedData = URLEncoder.encode(data);

                            URL url;

                              url = new URL("https://pguat.paytm.com/oltp/HANDLER_INTERNAL/getTxnStatus?");
                              HttpURLConnection con = (HttpURLConnection) url.openConnection();
                              HttpURLConnection con1 = (HttpURLConnection) url.openConnection();
                              con1.setRequestMethod("POST");
                              con1.setRequestProperty("contentType", "application/json");
                              con1.setUseCaches(false);
                              con1.setDoOutput(true);
                              // Opening the output stream commits the request headers; the body is
                              // written and closed before the response is read.
                              DataOutputStream wr = new DataOutputStream(con1.getOutputStream());

                              wr.writeBytes("JsonData=");
                              wr.writeBytes(encodedData);
                              wr.close();
                              InputStream stream = con1.getInputStream();
                              BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                              String output ;
                              while ((output = reader.readLine()) != null) {
                                  // Each reply line goes to standard output followed by a carriage
                                  // return rather than a newline.
                                  System.out.append(output);
                                  System.out.append('\r');
                              }

                              reader.close();
                        }
                    catch (Exception e)
                        {
                             // Any network or parse failure is printed and the method returns
                             // without further output.
                             e.printStackTrace();
                        }
        }
}
