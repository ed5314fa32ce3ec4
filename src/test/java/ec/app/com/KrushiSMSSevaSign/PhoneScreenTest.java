/*
 * Drives one long walk through the app on a 360 x 740 dp phone. It goes from splash to language,
 * picks English, and logs in with a name and number. From Home it taps each card in turn and
 * follows its screen, with one extra step for the market, chat and settings screens, then ends
 * with logout through its dialog. Every tap goes through touch, which first runs usable over the
 * whole window, scrolls the control into view, then sends a down/up pair at its centre through the
 * window root. A control that is hidden, empty, off screen or covered by another view therefore
 * fails the walk.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways in from the first screen on a phone of 360 x 740 dp, drawn with native graphics and
 * followed by touches at each control's centre: every control a screen shows has a size, lies on
 * the screen (or in its scrolling part) and takes the touch meant for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {

    @Test
    public void eachWayInFromTheStartIsShownAndTakesItsTouch() {
        AppRun.phone();
        LanguageActivityNew language = AppRun.follow(AppRun.start(SplashScreenActivityNew.class), LanguageActivityNew.class);
        touch(language, R.id.tvEnglish);
        LoginActivityNew login = AppRun.follow(language, LoginActivityNew.class);
        touch(login, R.id.etName);
        AppRun.type(login, R.id.etName, "Farmer");
        touch(login, R.id.etMobile);
        AppRun.type(login, R.id.etMobile, "9876500001");
        // Sets wall-clock time to uptime plus 2000 ms before the agree tap; the touch events built
        // in touch carry uptime, so this only changes what currentTimeMillis reports.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000);
        touch(login, R.id.textViewAgree);
        HomeActivityNew home = AppRun.follow(login, HomeActivityNew.class);

        // Parallel arrays: tapping cards[i] on Home must start screens[i], so both keep the same
        // order and length (nine each); tvSetting is a text rather than a card but goes through
        // the same loop.
        int[] cards = {R.id.card_viewbasic, R.id.card_viewweather, R.id.card_viewapmc, R.id.card_viewnews, R.id.card_viewalerts,
                R.id.card_viewgyaan, R.id.card_viewggrc, R.id.card_viewchat, R.id.tvSetting};
        Class<?>[] screens = {CropHome.class, WeatherHome.class, ApmcHome.class, AgroHome.class, AlertHome.class,
                GyaanBhandaar.class, GgrcHome.class, ChatGroupListActivity.class, SettingNew.class};
        for (int i = 0; i < cards.length; i++) {
            touch(home, cards[i]);
            // asSubclass turns the Class<?> entry into an Activity class for follow; each screen
            // is followed from home, which stays the starting point for the next card.
            Activity screen = AppRun.follow(home, screens[i].asSubclass(Activity.class));
            if (screen instanceof ApmcHome) {
                touch(screen, R.id.txtselectallapmc);
                AppRun.follow(screen, APMCDashboardActivity.class);
            } else if (screen instanceof ChatGroupListActivity) {
                ListView groups = screen.findViewById(R.id.listViewComp);
                AppRun.awaitAdapter(groups);
                // Only the first row is tapped, which needs the adapter filled and at least one
                // row laid out; the touch aims at its chatlayout child, not the row itself.
                touch(screen, groups.getChildAt(0).findViewById(R.id.chatlayout));
                AppRun.follow(screen, ChatActivity.class);
            } else if (screen instanceof SettingNew) {
                touch(screen, R.id.profileUpdate);
                AppRun.follow(screen, RegistrationUpdateNew.class);
            }
        }
        touch(home, R.id.tvLogout);
        // The logout confirmation is a framework dialog in its own window, so its positive button
        // is touched through the dialog's decor view rather than Home's.
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(logout.getWindow().getDecorView(), logout.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.follow(home, LoginActivityNew.class);
    }

    /**
     * Resolves the id in the activity's own view tree; an id the screen lacks gives null and the
     * tap below fails on it.
     */
    private static void touch(Activity screen, int id) {
        touch(screen, screen.findViewById(id));
    }

    /**
     * Activity controls are checked and hit against the activity's decor view, the root that
     * receives the window's touches.
     */
    private static void touch(Activity screen, View control) {
        touch(screen.getWindow().getDecorView(), control);
    }

    /** Checks the window that holds the control, brings the control into view and taps its centre. */
    private static void touch(View window, View control) {
        // The whole window is checked first, so a broken control anywhere on the screen fails the
        // tap, not only the one being touched.
        usable(window, window, false);
        // Asks the scrolling ancestors to bring the control's full rectangle into view at once,
        // then idles the main looper so the scroll and layout are done before positions are read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates: a control at (20, 600) sized 320 x 48 gives (180, 624).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        assertTrue(name + " is 0 px", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        // The centre must lie inside the window's width and height, so a control still below the
        // bottom edge after scrolling fails here.
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        // Down and up share these coordinates and are 50 ms apart by event time; dispatching them
        // at the window root lets normal hit testing choose the receiver, so an overlapping view
        // would take the tap instead of the control.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        AppRun.settle();
    }

    /** Fails on a shown control or text of the app that is 0 px or lies off the screen (or off its scrolling part). */
    private static void usable(View window, View view, boolean scrolls) {
        // An invisible or gone view ends the check for its whole subtree, since none of its
        // children can be shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only leaves and list-like AdapterViews with a positive id from the app's own package are
        // measured; plain layouts and framework views are passed through to their children.
        if ((!(view instanceof ViewGroup) || view instanceof AdapterView) && view.getId() > 0
                && view.getResources().getResourcePackageName(view.getId()).equals(window.getContext().getPackageName())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Horizontal bounds always apply; vertical bounds are waived inside a scrolling
            // ancestor, where a view may sit below the window's bottom edge until scrolled.
            assertTrue(name(view) + " is off the screen", at[0] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                    && (scrolls || at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Once set, the scrolls flag stays true for all deeper views; a ScrollView or
                // AdapterView turns it on for its children but is itself checked with its parent's
                // flag.
                usable(window, group.getChildAt(i), scrolls || view instanceof ScrollView || view instanceof AdapterView);
            }
        }
    }

    private static String name(View view) {
        // Ids that are not positive have no entry name, so the view's own string is used in
        // messages.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }
}
