// Stand-in for Firebase (not served by any registry): a small offline stand-in with only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the app's message receiver. Nothing delivers messages here: a test calls
 * onMessageReceived with a RemoteMessage it builds, as the platform would.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each incoming message; the app overrides it. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
