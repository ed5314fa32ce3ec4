// Stand-in for Firebase (not served by any registry): a small offline stand-in with only the members this app calls.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app's Firebase settings, read from the string resources google_app_id, google_api_key and
 * gcm_defaultSenderId.
 */
public final class FirebaseOptions {

    private final String applicationId;
    private final String apiKey;
    private final String gcmSenderId;

    private FirebaseOptions(String applicationId, String apiKey, String gcmSenderId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.gcmSenderId = gcmSenderId;
    }

    /** The options from the app's resources, or null when google_app_id is not defined. */
    public static FirebaseOptions fromResource(Context context) {
        if (context == null) {
            return null;
        }
        String appId = string(context, "google_app_id");
        if (appId == null || appId.length() == 0) {
            return null;
        }
        return new FirebaseOptions(appId, string(context, "google_api_key"),
                string(context, "gcm_defaultSenderId"));
    }

    private static String string(Context context, String name) {
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "string", context.getPackageName());
            return id == 0 ? null : res.getString(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
