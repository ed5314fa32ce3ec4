package ec.app.com.KrushiSMSSevaSign;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Set;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a user would, against the replacement server: starts
 * the server once, points the app's HTTP at it, starts activities, lets their background work
 * and main-thread messages run, follows the activities they start, and reads what they show.
 */
public class AppRun {
    static Server server;
    /** The status of the last System.exit the app called, or null. */
    static volatile Integer exitStatus;

    /** An exit of the app, stopped so that the test's JVM goes on. */
    public static class ExitTrapped extends SecurityException {
        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
        }
    }

    public static synchronized Server server() {
        if (server == null) {
            try {
                server = Server.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // only the app's own exits are stopped; the test runner's goes through
                    boolean app = false;
                    for (StackTraceElement frame : new Throwable().getStackTrace()) {
                        String name = frame.getClassName();
                        if (!name.startsWith("java.") && !name.startsWith("jdk.") && !name.startsWith(AppRun.class.getName())) {
                            app = name.startsWith("ec.app.com.KrushiSMSSevaSign");
                            break;
                        }
                    }
                    if (!app) {
                        return;
                    }
                    exitStatus = status;
                    throw new ExitTrapped(status);
                }
            });
        }
        // each Robolectric sandbox (one per graphics mode) holds its own server: point the HTTP(S) at this one
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("http.nonProxyHosts", "");
        reachable(true);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
        exitStatus = null;
        return server;
    }

    /** Points the app's HTTP and HTTPS at the server, or (false) at a closed port, as if the server were down. */
    public static void reachable(boolean up) {
        String port = up ? String.valueOf(server.port()) : "1";
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * A user's first start: splash, the language screen (English or Gujarati), then the login
     * screen with the permissions granted and the device's IMEI, the mobile and name typed and
     * agreed to. Returns the login screen after the tap; the caller follows it on.
     */
    public static LoginActivityNew login(String mobile, String name, boolean english) {
        phone();
        SplashScreenActivityNew splash = start(SplashScreenActivityNew.class);
        LanguageActivityNew language = follow(splash, LanguageActivityNew.class);
        click(language, english ? R.id.tvEnglish : R.id.tvGujarati);
        LoginActivityNew login = follow(language, LoginActivityNew.class);
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etName, name);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000);
        click(login, R.id.textViewAgree);
        return login;
    }

    /** Starts the server and grants the app the permissions that the login screen asks for, on a phone with an IMEI. */
    public static void phone() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
    }

    /** Waits until the list has its adapter (lists drawn from Glide's callback get it from Glide's own threads). */
    public static void awaitAdapter(ListView list) {
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            settle();
        }
    }

    /** A registered farmer's first start through to Home (see login). */
    public static HomeActivityNew home(String mobile, boolean english) {
        return follow(login(mobile, "Farmer", english), HomeActivityNew.class);
    }

    /** Runs main-thread messages and waits for background tasks until all is quiet. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || volleyBusy();
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (ExitTrapped e) {
                busy = false;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether the app's Volley queue still holds requests (its replies come on Volley's own threads). */
    private static boolean volleyBusy() {
        try {
            AppController app = AppController.getInstance();
            Field queueField = AppController.class.getDeclaredField("mRequestQueue");
            queueField.setAccessible(true);
            Object queue = app == null ? null : queueField.get(app);
            if (queue == null) {
                return false;
            }
            Field current = queue.getClass().getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue);
            synchronized (requests) {
                return !requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The activity that from started, built from its intent and set up; fails if it is not of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Taps a view and takes the screen that the tap starts (see follow). */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return follow(from, screen);
    }

    /** Selects the spinner's entry that shows the given text and lets what it starts run; fails if none does. */
    public static void pick(Spinner spinner, String shown) {
        Adapter items = spinner.getAdapter();
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            if (shown.equals(String.valueOf(items.getItem(i)))) {
                spinner.setSelection(i);
                settle();
                return;
            }
            offered.append(items.getItem(i)).append("; ");
        }
        fail("\"" + shown + "\" not offered: " + offered);
    }

    public static void pick(Activity activity, int spinnerId, String shown) {
        pick((Spinner) activity.findViewById(spinnerId), shown);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts that a view and its visible children show, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or "" if none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
