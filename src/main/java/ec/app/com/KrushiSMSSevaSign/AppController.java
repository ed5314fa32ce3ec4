/*
 * Sets up process-wide services when the app starts and shares them through a static instance that
 * getInstance returns once onCreate has run. onCreate registers Glide's view tag id, starts
 * Crashlytics, installs a crash handler and subscribes to the "NEWS" messaging topic. The handler
 * records memory figures and GlobalVariables.Mobile, logs the exception, relaunches
 * SplashScreenActivityNew in a fresh task and ends the process. One Volley RequestQueue is created
 * lazily and shared by request submission, cancellation and the ImageLoader built on it.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import io.fabric.sdk.android.Fabric;

public class AppController extends MultiDexApplication {
    public static final String TAG = "AppController";
    public static boolean activityVisible;
    /**
     * Assigned in onCreate; getInstance returns null if called before the Application has been
     * created.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static boolean isActivityVisible() {

        return activityVisible;
    }

        @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
            // Glide then stores its request under this id, so the view's plain setTag slot stays
            // free for other code.
            ViewTarget.setTagId( R.id.glide_tag );
            Fabric.with(new Fabric.Builder( this ).kits( new Crashlytics() ).debuggable( false ).build());
            // The current default handler is read before it is replaced, so the new handler holds
            // a reference to it.
            Thread.UncaughtExceptionHandler origUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new AppController.CrashlyticsHandler(origUncaughtExceptionHandler));
             try
             {
                 // If messaging throws IllegalStateException, FirebaseApp is initialised from
                 // resources, and the topic subscription is attempted again.
                 FirebaseMessaging.getInstance().subscribeToTopic("NEWS");
             }
             catch(IllegalStateException e)
             {
                 // Firebase not initialised yet
                 FirebaseApp.initializeApp(getApplicationContext(), FirebaseOptions.fromResource(getApplicationContext()));
                 FirebaseMessaging.getInstance().subscribeToTopic("NEWS");

             }

    }
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context rather than an Activity, so the queue can outlive
            // any screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so mRequestQueue is non-null before the ImageLoader reads the field
        // directly.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels
        // requests from the one-argument overload.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, there is nothing to cancel, and no queue is created here.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    private class CrashlyticsHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler handler;

        private Runtime runtime = Runtime.getRuntime();

        public CrashlyticsHandler(Thread.UncaughtExceptionHandler handler) {
            this.handler = handler;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {

            long maxMemory = runtime.maxMemory();
            long freeMemory = runtime.freeMemory();
            long totalMemory = runtime.totalMemory();
            // Example: max 256 MB, total 64 MB, free 16 MB gives used 48 MB and available 208 MB.
            long usedMemory = totalMemory - freeMemory;
            long availableMemory = maxMemory - usedMemory;

            Crashlytics.setLong("used_memory", usedMemory);
            Crashlytics.setLong("available_memory", availableMemory);
            Crashlytics.setString("mobile_number",""+GlobalVariables.Mobile);


            // Log the exception
            Crashlytics.logException(e);

            // Restart the app from the splash screen
            Intent intent = new Intent (getApplicationContext(), SplashScreenActivityNew.class );
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the old task so the splash screen becomes its root.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( intent );
            System.exit(1);

        }
    }
}
