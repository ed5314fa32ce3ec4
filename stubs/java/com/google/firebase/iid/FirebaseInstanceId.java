// Stand-in for Firebase (not served by any registry): a small offline stand-in with only the members this app calls.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Gives this install's messaging token: a random value made on first use and kept in the
 * application's SharedPreferences, so it stays the same on one install. With no context at
 * hand, a random value kept for the life of the process is used.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;
    private static String processToken;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** This install's token; never null. */
    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            Context context = FirebaseApp.findApplicationContext();
            if (context != null) {
                try {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    String token = prefs.getString(KEY_TOKEN, null);
                    if (token == null) {
                        token = newToken();
                        prefs.edit().putString(KEY_TOKEN, token).commit();
                    }
                    return token;
                } catch (RuntimeException e) {
                    // fall back to the per-process token
                }
            }
            if (processToken == null) {
                processToken = newToken();
            }
            return processToken;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
