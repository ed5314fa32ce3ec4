/*
 * Drives the push messaging service directly, reads the notification it posts and replays its tap
 * intent through the splash activity to see which screen opens, by title, external link or data
 * deep link. Other tests run the version service by hand and count its reply broadcasts to check
 * the update dialog. They also send an outdated app to the version screen through a minimum
 * version setting and check the trial-expiry dialog before weather. Started services, broadcasts
 * and posted notifications accumulate within a test, and tests that change server settings or the
 * static update flag restore them in finally blocks.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications and their routing through Splash, the app-version check, expiry messages. */
@RunWith(RobolectricTestRunner.class)
public class PushVersionExpiryTest {



    /** Delivers a message to the messaging service as the platform would; returns the tap's intent. */
    private static Intent deliver(RemoteMessage message) {
        // Built through Robolectric's service lifecycle so onCreate runs, then handed the message
        // directly as the platform would on arrival.
        MyFirebaseMessagingService1 service = Robolectric.buildService(MyFirebaseMessagingService1.class).create().get();
        service.onMessageReceived(message);
        AppRun.settle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0; a notification under any other id leaves this
        // null and fails the next assert.
        Notification notification = shadowOf(nm).getNotification(0);
        assertNotNull("no notification posted", notification);
        // The content intent is the PendingIntent a tap would fire; its saved intent is what that
        // tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static Intent deliver(String title, String body) {
        // A notification-only message: the null data map means no data payload.
        return deliver(new RemoteMessage(null, new RemoteMessage.Notification(title, body)));
    }

    /** Taps the notification: Splash started from its intent; returns the intent Splash starts next. */
    private static Intent tap(Intent intent) {
        // The tap intent must name Splash explicitly; choosing the target screen is then left to
        // Splash.
        assertNotNull("the tap opens no screen: " + intent, intent.getComponent());
        assertEquals(SplashScreenActivityNew.class.getName(), intent.getComponent().getClassName());
        // setup runs the start of the activity lifecycle, so Splash reads the intent's extras as
        // on a real tap; its next started activity is the route under test.
        SplashScreenActivityNew splash = Robolectric.buildActivity(SplashScreenActivityNew.class, intent).setup().get();
        AppRun.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash started nothing for " + intent.getStringExtra("title"), next);
        return next;
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // Up to 100 settle rounds, stopping as soon as the condition holds; the condition is asked
        // once more for the assert, whose message names what never came.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppRun.settle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs the version service that the app started last, as the platform would. */
    private static void runStartedVersionService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Services started before MyWebService are taken off the queue and skipped; an empty queue
        // fails the assert rather than looping.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("MyWebService was not started", started);
        } while (!MyWebService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric records a started service without running it, so it is built from the
        // captured intent and given one start command with flags 0 and start id 1.
        Robolectric.buildService(MyWebService.class, started).create().startCommand(0, 1);
    }

    private static int versionReplies() {
        // Counts every PROCESS_RESPONSE broadcast sent so far in the test, so the count is
        // cumulative, not per check.
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (HomeActivityNew.MyWebReceiver.PROCESS_RESPONSE.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pushMessageRefreshesWeatherAndItsTapOpensTheScreenThroughSplash() {
        AppRun.home("9876512001", true);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("NEWS"));
        // Baseline ViewWeather count: delivering the message must add exactly one call.
        int weather = AppRun.server.calls("ViewWeather");

        Intent tapIntent = deliver("KRUSHI SALAH", "New crop advice for cotton");
        assertEquals(weather + 1, AppRun.server.calls("ViewWeather"));
        assertEquals("New crop advice for cotton", tapIntent.getStringExtra("body"));

        // a copy, as the platform hands the activity: the shared pending intent's extras change with the next notification
        ActivityController<SplashScreenActivityNew> controller = Robolectric.buildActivity(SplashScreenActivityNew.class, new Intent(tapIntent)).setup();
        AppRun.follow(controller.get(), CropHome.class);

        // the next notification's tap reaches the splash, still on top, through onNewIntent
        controller.newIntent(deliver("GGRC", "New GGRC message"));
        AppRun.follow(controller.get(), GgrcHome.class);
    }

    @Test
    public void eachTitleRoutesToItsScreenAndAnUnknownOneStartsNormally() throws Exception {
        AppRun.home("9876512002", true);
        // LinkedHashMap keeps the titles in insertion order, and each assert carries its title as
        // message, so a wrong route names the title that failed.
        Map<String, Class<?>> routes = new LinkedHashMap<String, Class<?>>();
        routes.put("KRUSHI SALAH", CropHome.class);
        routes.put("HAVAMAAN AAGAHI", WeatherHome.class);
        routes.put("MARKET YARD", ApmcHome.class);
        routes.put("GGRC", GgrcHome.class);
        routes.put("CHETAVANI", AlertHome.class);
        routes.put("KRUSHI SAMACHAR", AgroHome.class);
        routes.put("Some other title", HomeActivityNew.class);   // normal start: Splash → farmer details → Home
        for (Map.Entry<String, Class<?>> route : routes.entrySet()) {
            // Each title gets a fresh notification and a fresh Splash; the route is the class name
            // of the activity that Splash starts.
            Intent next = tap(deliver(route.getKey(), "text"));
            assertEquals(route.getKey(), route.getValue().getName(), next.getComponent().getClassName());
        }

        // EXTERNAL: the Facebook link in the message opens in the Facebook app (installed) as a mobile page
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        Intent next = tap(deliver("EXTERNAL", "See our page https://www.facebook.com/examplefarmpage today"));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The expected link keeps the path and swaps the www host for the m host.
        assertEquals("https://m.facebook.com/examplefarmpage", next.getDataString());

        // a data payload with a deep link: the tap opens the link itself
        Map<String, String> data = new HashMap<String, String>();
        data.put("extra_information", "x");
        data.put("adb_deeplink", "https://example.org/advice");
        // Here deliver returns the notification's own intent, which must be a VIEW of the deep
        // link rather than a Splash intent, so tap is not used.
        Intent link = deliver(new RemoteMessage(data, new RemoteMessage.Notification("KRUSHI SALAH", "text")));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/advice", link.getDataString());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOnlyWhenTheServersVersionIsNewer() {
        HomeActivityNew home = AppRun.home("9876512003", true);
        // finally restores server version 1.0 and clears the static update flag, so other tests do
        // not inherit a newer server version or a pending update.
        try {
            // the server's version is the app's own (1.0): nothing is shown
            runStartedVersionService();
            // Exactly one reply broadcast so far, from running the service that was started on the
            // way to Home.
            waitFor("no version reply", () -> versionReplies() == 1);
            assertTrue("the version check's service password went over plain HTTP", AppRun.server.lastOverTls("VersionSelect"));
            AppRun.settle();
            assertFalse(AppRun.dialogTexts().contains("VERSION"));
            assertFalse(GlobalVariables.updateavail);

            // a newer version on the server: "Check for update" shows the update dialog
            AppRun.server.setVersion("9.9");
            // The update button starts the version service again; it is run by hand like the
            // first.
            AppRun.click(home, R.id.update);
            runStartedVersionService();
            // The dialog shows the installed and the server's version, here 1.0 and 9.9.
            waitFor("no update dialog", () -> AppRun.dialogTexts().contains("9.9"));
            String shown = AppRun.dialogTexts();
            assertTrue(shown, shown.contains("VERSION 1.0") && shown.contains("NAVU VERSION 9.9"));
            assertTrue(GlobalVariables.updateavail);

            // OK opens the store page and closes Home
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.settle();
            Intent store = shadowOf(home).getNextStartedActivity();
            assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details"));
            assertTrue(home.isFinishing());
        } finally {
            AppRun.server.setVersion("1.0");
            GlobalVariables.updateavail = false;
        }
    }

    @Test
    public void anOutdatedAppIsSentToTheVersionScreen() {
        AppRun.home("9876512004", true);
        // 2.0 is above the app's own 1.0; finally resets it to an empty value so later starts pass
        // again.
        AppRun.server.setConfig("MinAppVersion", "2.0");
        try {
            // the next start: Splash → Home, whose auto-login answers Result 3
            SplashScreenActivityNew splash = AppRun.start(SplashScreenActivityNew.class);
            HomeActivityNew home = AppRun.follow(splash, HomeActivityNew.class);
            // Each follow takes the next screen from the one before: Splash starts Home, and Home,
            // not Splash, starts the version screen.
            NoPostVersion screen = AppRun.follow(home, NoPostVersion.class);
            String shown = AppRun.texts(screen);
            assertTrue(shown, shown.contains("A new version of the app is available"));
            AppRun.click(screen, R.id.tvnew);
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        } finally {
            AppRun.server.setConfig("MinAppVersion", "");
        }
    }

    @Test
    public void aFarmerWithFewDaysLeftSeesTheExpiryText() {
        HomeActivityNew home = AppRun.home("9876500004", true);
        AppRun.click(home, R.id.card_viewweather);
        // The dialog follows server replies, so the test waits for the text with the number
        // instead of reading the dialog at once.
        waitFor("no expiry dialog", () -> AppRun.dialogTexts().contains("1800 000 0000"));
        String shown = AppRun.dialogTexts();
        assertTrue(shown, shown.contains("free trial ends in 3 day(s)"));
        // The Days field of the last ExpireMessage request must match the 3 days the dialog shows.
        assertEquals("3", AppRun.server.lastRequest("ExpireMessage").get("Days"));

        // OK goes on to the weather while days are left
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // While days remain, OK continues to the screen of the tapped card, here weather.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WeatherHome.class.getName(), next.getComponent().getClassName());
    }
}
