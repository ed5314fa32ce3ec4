// Stand-in for Firebase (not served by any registry): a small offline stand-in with only the members this app calls.
package com.google.firebase;

import android.content.Context;

/**
 * Keeps the application context handed to initializeApp, so the other stand-ins can use it.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        return initializeApp(context, FirebaseOptions.fromResource(context));
    }

    /** options may be null (as fromResource returns when the app has no Firebase resources). */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        Context app = context == null ? null : context.getApplicationContext();
        instance = new FirebaseApp(app != null ? app : context, options);
        return instance;
    }

    /** The app set up by initializeApp; IllegalStateException when there is none. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    /**
     * The application context for the stand-ins: the running application if one can be found
     * (android.app.ActivityThread.currentApplication(), also set under Robolectric), else the
     * context given to initializeApp, else null.
     */
    public static Context findApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Throwable ignored) {
            // not available here
        }
        synchronized (FirebaseApp.class) {
            return instance == null ? null : instance.context;
        }
    }
}
