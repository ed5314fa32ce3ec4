/*
 * Receives Firebase Cloud Messaging pushes; for each one with a notification payload it refreshes
 * the cached weather table and then posts a local notification. onMessageReceived copies an
 * optional data payload into the fields messageStr and deepLink. It then passes the notification
 * title and body to sendNotification1, which starts an AsyncWeather task on the thread pool. That
 * task fetches weather in the background. Back on the main thread it publishes the list through
 * GlobalVariables, rewrites tblWeather, and builds a notification whose tap target depends on the
 * deepLink field set earlier on the same service instance.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService1 extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    String typePass = "O";
    String text = "";
    private static int id, unread_notif;
    KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    private String messageStr = "";
    /**
     * Deep link from the latest data payload that parsed; null means a tap opens the splash
     * screen. It is only overwritten when a data payload parses, so a later message without data
     * keeps the earlier link.
     */
    private String deepLink = null;

    @SuppressLint("WrongConstant")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                try {
                    // The JSONObject is only used to read "extra_information". getString throws
                    // JSONException when that key is absent, which skips the two reads below, so
                    // messageStr and deepLink keep their previous values.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    Log.d(TAG, "onMessageReceived: \n" +
                            "Extra Information: " + json.getString("extra_information"));
                    messageStr = remoteMessage.getData().get("message");
                    deepLink = remoteMessage.getData().get("adb_deeplink");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // Reached only for messages with a notification payload; a data-only message ends
                // after updating the fields above.
                String Title = remoteMessage.getNotification().getTitle();
                String Body = remoteMessage.getNotification().getBody();
                // click_action is only logged and plays no part in the intent built later.
                String click_action = remoteMessage.getNotification().getClickAction();
                Log.d(TAG, "Message Notification Title: " + Title);
                Log.d(TAG, "Message Notification Body: " + Body);
                Log.d(TAG, "Message Notification click_action: " + click_action);

                sendNotification1(Title, Body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the task on the shared thread pool instead of AsyncTask's default serial executor, so
     * several pushes that arrive close together can fetch in parallel.
     */
    private void sendNotification1(final String title, String messageBody) {
        try {
            AsyncWeather asyncWeather = new AsyncWeather(title, messageBody);
            asyncWeather.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches weather off the main thread, caches it, and then shows the notification. The
     * notification is still built when the fetch fails, because onPostExecute runs either way.
     */
    public class AsyncWeather extends AsyncTask<Void, Integer, String> {
        String title = "";
        String messageBody = "";
        /**
         * Holds the fetch result; stays null when the web call throws.
         */
        private ArrayList ViewWeatherCollection;

        public AsyncWeather(String title, String messageBody) {
            this.title = title;
            this.messageBody = messageBody;
        }

        @Override
        protected void onPreExecute() {
            // Until onPostExecute assigns the new list, GlobalVariables holds null rather than the
            // previous result.
            GlobalVariables.ViewWeatherCollection = null;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Do Background task
            try {
                // Runs on a pool thread. A thrown exception is logged and leaves the field null.
                // The returned null is ignored, and onPostExecute reads the field instead.
                ViewWeatherCollection = WebServices.ViewWeather();
            } catch (Exception e) {
                Log.e("FIREBASEEE >>> ", e.getLocalizedMessage());
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            try {
                // Publishes the fetched list, or null after a failed fetch, before the table is
                // touched.
                GlobalVariables.ViewWeatherCollection = ViewWeatherCollection;
                // The table is wiped and rewritten only when the fetch returned at least one
                // entry, so an empty or failed fetch keeps the old cached weather. For example,
                // three entries give one delete followed by three inserts.
                if (ViewWeatherCollection != null && ViewWeatherCollection.size() > 0) {
                    nvDataStorageObject.deleteAllData("tblWeather");
                    for (int j = 0; j < GlobalVariables.ViewWeatherCollection.size(); j++) {
                        ContentValues cVall = new ContentValues();
                        // Each row is tagged with the user's mobile number from GlobalVariables;
                        // every other column copies the entry's value under the same key.
                        cVall.put(GlobalVariables.USER_CONTACT_NO, GlobalVariables.Mobile);
                        cVall.put(GlobalVariables.DATE, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.DATE));
                        cVall.put(GlobalVariables.SMS, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.SMS));
                        cVall.put(GlobalVariables.HI_TEMP, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.HI_TEMP));
                        cVall.put(GlobalVariables.LOW_TEMP, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.LOW_TEMP));
                        cVall.put(GlobalVariables.SUNRISE, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.SUNRISE));
                        cVall.put(GlobalVariables.CLOUDCOVER, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.CLOUDCOVER));
                        cVall.put(GlobalVariables.RAINQTY, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.RAINQTY));
                        cVall.put(GlobalVariables.SUNSET, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.SUNSET));
                        cVall.put(GlobalVariables.IMG_URL, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.IMG_URL));
                        cVall.put(GlobalVariables.WIND, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.WIND));
                        cVall.put(GlobalVariables.WIND_DIRECTION, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.WIND_DIRECTION));
                        cVall.put(GlobalVariables.WIND_DIRECTIONG, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.WIND_DIRECTIONG));
                        cVall.put(GlobalVariables.CLOUDDESC, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.CLOUDDESC));
                        cVall.put(GlobalVariables.CLOUDDESCG, GlobalVariables.ViewWeatherCollection.get(j).get(GlobalVariables.CLOUDDESCG));
                        nvDataStorageObject.insertData("tblWeather", cVall);
                    }
                }

                Intent intent = null;

                // A deep link opens whatever handles that URI. Otherwise the splash screen is
                // started as a launcher entry, with the title and body as extras.
                if (deepLink != null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                } else {
                    intent = new Intent(getApplicationContext(), SplashScreenActivityNew.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    intent.putExtra("from", title);
                    intent.putExtra("type", "typePass");
                    intent.putExtra("body", messageBody);
                    intent.putExtra("title", title);
                }
                

                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and
                // removes activities above it. The pending intent built next uses request code 0
                // with FLAG_UPDATE_CURRENT, so it replaces the extras of an earlier one, and
                // FLAG_ONE_SHOT lets it fire once.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                //This pending intent will open after notification click
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService1.this.getBaseContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);


                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Auto-cancel removes the notification once it is tapped.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService1.this.getApplicationContext())
                        .setSmallIcon(R.drawable.logo_km)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) MyFirebaseMessagingService1.this.getSystemService(Context.NOTIFICATION_SERVICE);

                // The fixed id 0 makes each notification replace the previous one instead of
                // stacking. Shown only while the notification setting ("isNotification") is on.
                if (getSharedPreferences("isNotificationEnable", Context.MODE_PRIVATE).getString("isNotification", "1").equalsIgnoreCase("1"))
                    notificationManager.notify(0, mBuilder.build());
            } catch (Exception e) {
                Log.e("", "");
            }
        }
    }
}
