/*
 * Checks the five advisory feeds that Home's cards open (crop advice, weather, news, alerts and
 * GGRC), both online and offline. Online tests set every badge count to 2 with setCounts and then
 * open a card. assertFeedDone then checks three things: only that screen's count in TABLE_MSGCOUNT
 * fell to 0, its background image was stored and drawn, and sharing the first row starts a chooser
 * whose text ends with the store link. The offline tests cut the network with offline and compare
 * fetches before and after, so no feed operation may be called again. Rows are read through the
 * adapter's getView, so rows that are not laid out are checked as well.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisory feeds as a farmer reaches them from Home's cards: crop advice,
 * weather, news, alerts and GGRC, each against the replacement server's rows for the seeded
 * Gujarati farmer 9876500001 (Rajkot district, cotton and groundnut registered for advice).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * The seeded farmer's mobile number; on the server this farmer's ID is 1001.
     */
    static final String FARMER = "9876500001";
    /**
     * The columns of the single message-count row; setCounts writes all of them and
     * assertBadgeCleared reads all of them back.
     */
    static final String[] COUNTS = {"Basics", "Weather", "News", "APMC", "GGRC", "ALERTS"};

    @Test
    public void cropAdviceListsTheAdviceDueForTheFarmersCrops() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        setCounts(home, 2);
        CropHome crop = AppRun.open(home, R.id.card_viewbasic, CropHome.class);

        // Crop advice is requested by farmer ID, not by mobile number.
        assertEquals("1001", AppRun.server.lastRequest("ViewKrushiLifeCycle").get("FarmerID"));
        // cotton sown 40 days ago: advice of day 0, 20, 35; groundnut sown 20 days ago: day 0, 15
        assertEquals(5, rows(crop).getCount());
        // Both crops' advice is merged into one list; row 0 is a groundnut advice and the last
        // row, row 4, a cotton one.
        assertTrue(row(crop, 0).contains("મગફળી: ફૂલ આવે ત્યારે હેક્ટરે ૫૦૦ કિલો જીપ્સમ આપો."));
        assertTrue(row(crop, 4).contains("કપાસ: પ્રમાણિત બીટી બિયારણ"));
        assertFeedDone(crop, "Basics", "CROPBASICS", "મગફળી: ફૂલ આવે ત્યારે");
        assertTrue("the highlighted row opens the background", tapHighlightedRow(crop));
    }

    /** A ten-digit number that an advice names twice gets the country code once at each place. */
    @Test
    public void cropAdviceNamingANumberTwicePrefixesEachOnce() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        CropHome crop = AppRun.open(home, R.id.card_viewbasic, CropHome.class);
        // A copy of row 0's map, so changing its message leaves the adapter's own data alone.
        HashMap<String, String> advice = new HashMap<>(((BinderDataCrop) rows(crop)).dataColection.get(0));
        advice.put("FinalLanguageSMS", "ફોન 9876543210, એસએમએસ 9876543210");
        ListView list = crop.findViewById(R.id.listViewComp);
        // A binder built on the single edited row; a null convertView makes getView inflate a
        // fresh row.
        View shown = new BinderDataCrop(crop, Collections.singletonList(advice)).getView(0, null, list);
        // 9876543210 appears twice and each copy must read "+૯૧-9876543210"; a second prefix on
        // the first copy, or none on the second, fails the contains.
        assertTrue(AppRun.texts(shown), AppRun.texts(shown).contains("ફોન +૯૧-9876543210, એસએમએસ +૯૧-9876543210"));
    }

    @Test
    public void weatherShowsTheThreeDayForecastAndTheDistrictsAdvisories() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        setCounts(home, 2);
        WeatherHome weather = AppRun.open(home, R.id.card_viewweather, WeatherHome.class);

        // Weather is requested by mobile number rather than farmer ID.
        assertEquals(FARMER, AppRun.server.lastRequest("ViewWeather_New").get("MobileNumber"));
        String shown = AppRun.texts(weather);
        // All three day panels must be visible, one for each forecast day.
        for (int day : new int[] {R.id.datell1, R.id.datell2, R.id.datell3}) {
            assertEquals(View.VISIBLE, weather.findViewById(day).getVisibility());
        }
        // Each day is shown as its minimum and maximum, for example 23°C-33°C.
        assertTrue(shown, shown.contains("23°C-33°C") && shown.contains("22°C-32°C") && shown.contains("23°C-34°C"));
        // Rajkot's advisories up to today, newest first
        assertEquals(2, rows(weather).getCount());
        assertTrue(row(weather, 0).contains("હળવો વરસાદ; લણેલો પાક ઢાંકીને રાખો."));
        assertTrue(row(weather, 1).contains("સૌરાષ્ટ્રમાં બપોરે પવન રહેશે."));
        assertFeedDone(weather, "Weather", "WEATHER", "હળવો વરસાદ; લણેલો પાક");
    }

    @Test
    public void newsListsTheSuccessStoriesForTheFarmersDistrict() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        setCounts(home, 2);
        AgroHome news = AppRun.open(home, R.id.card_viewnews, AgroHome.class);

        assertEquals(2, rows(news).getCount());
        assertTrue(row(news, 0).contains("રાજકોટના ખેડૂત જૂથે"));
        assertTrue(row(news, 1).contains("ગોંડલના ખેડૂતે ટપક સિંચાઈથી"));
        assertFeedDone(news, "News", "AGRONEWS", "રાજકોટના ખેડૂત જૂથે");
        assertTrue("the highlighted row opens the background", tapHighlightedRow(news));
    }

    @Test
    public void alertsListTheWarningsForTheFarmersDistrictAndCrops() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        setCounts(home, 2);
        AlertHome alerts = AppRun.open(home, R.id.card_viewalerts, AlertHome.class);

        assertEquals(2, rows(alerts).getCount());
        assertTrue(row(alerts, 0).contains("ગુલાબી ઇયળ"));
        assertTrue(row(alerts, 1).contains("ભારે વરસાદની ચેતવણી"));
        // For alerts, the badge column and the background section share the name ALERTS.
        assertFeedDone(alerts, "ALERTS", "ALERTS", "ગુલાબી ઇયળ");
        assertTrue("the highlighted row opens the background", tapHighlightedRow(alerts));
    }

    @Test
    public void ggrcListsTheMessagesForTheFarmersDistrict() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        setCounts(home, 2);
        GgrcHome ggrc = AppRun.open(home, R.id.card_viewggrc, GgrcHome.class);

        assertEquals(2, rows(ggrc).getCount());
        assertTrue(row(ggrc, 0).contains("ગોંડલ માર્કેટ યાર્ડમાં જીજીઆરસી કેમ્પ"));
        assertTrue(row(ggrc, 1).contains("ટપક સિંચાઈ માટે સહાય"));
        assertFeedDone(ggrc, "GGRC", "GGRC", "ગોંડલ માર્કેટ યાર્ડમાં");
        assertTrue("the highlighted row opens the background", tapHighlightedRow(ggrc));

        // a message that comes without its date: tapping its share does not stop the app
        HashMap<String, String> undated = new HashMap<String, String>();
        undated.put("FinalLanguageSMS", "ટપક સિંચાઈ માટે સહાય");
        // A FrameLayout parent is enough for inflating the row. The row's map has only the message
        // and no date.
        View row = new BinderDataGgrc(ggrc, Collections.singletonList(undated)).getView(0, null, new FrameLayout(ggrc));
        // There is no assertion; the test fails only if the click throws.
        row.findViewById(R.id.share1).performClick();
    }

    /** Offline, each screen shows what its last online visit cached, with its background, and clears its badge. */
    @Test
    public void offlineEachFeedShowsItsCachedRows() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        // Parallel arrays indexed alike: the card, its screen, its badge column and its background
        // section.
        int[] cards = {R.id.card_viewbasic, R.id.card_viewweather, R.id.card_viewnews, R.id.card_viewalerts, R.id.card_viewggrc};
        List<Class<? extends Activity>> screens = Arrays.asList(CropHome.class, WeatherHome.class, AgroHome.class, AlertHome.class, GgrcHome.class);
        String[] badges = {"Basics", "Weather", "News", "ALERTS", "GGRC"};
        String[] sections = {"CROPBASICS", "WEATHER", "AGRONEWS", "ALERTS", "GGRC"};
        int[] expected = new int[cards.length];
        String[] first = new String[cards.length];
        for (int i = 0; i < cards.length; i++) {
            // This first, online pass fills each feed's cache and records its row count and first
            // row.
            Activity online = AppRun.open(home, cards[i], screens.get(i));
            expected[i] = rows(online).getCount();
            first[i] = row(online, 0);
        }
        offline();
        int fetched = fetches();
        for (int i = 0; i < cards.length; i++) {
            // Counts are reset before each screen, because each visit clears its own badge and
            // assertBadgeCleared expects all the others at 2.
            setCounts(home, 2);
            Activity cached = AppRun.open(home, cards[i], screens.get(i));
            String name = cached.getClass().getSimpleName();
            assertEquals(name, "No internet connection. Please check your network.", ShadowToast.getTextOfLatestToast());
            // At least two rows, so the cache is shown to hold more than a single row.
            assertTrue(name, expected[i] >= 2);
            assertEquals(name, expected[i], rows(cached).getCount());
            assertEquals(name, first[i], row(cached, 0));
            assertBadgeCleared(cached, badges[i]);
            assertShowsStoredBackground(cached, sections[i]);
        }
        // An unchanged count means no feed operation was called while offline.
        assertEquals(fetched, fetches());
    }

    /**
     * Offline with nothing cached, each screen says there is no post yet, and still clears its
     * badge. Home itself sends the crop card to crop registration then, so crop advice is
     * reached from its push notification (Splash, title "KRUSHI SALAH").
     */
    @Test
    public void offlineWithoutCachedRowsEachFeedSaysThereIsNoPost() {
        HomeActivityNew home = AppRun.home(FARMER, false);
        offline();
        int fetched = fetches();
        AppRun.click(home, R.id.card_viewbasic);
        assertEquals("No messages are available yet.", ShadowToast.getTextOfLatestToast());
        // With nothing cached offline, the crop card leads to crop registration instead of advice.
        AppRun.follow(home, RegistrationCropNew.class);

        setCounts(home, 2);
        // The "KRUSHI SALAH" title in the extra is what routes the Splash screen on to CropHome.
        Intent pushed = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivityNew.class).putExtra("title", "KRUSHI SALAH");
        CropHome crop = AppRun.follow(AppRun.start(SplashScreenActivityNew.class, pushed), CropHome.class);
        assertTrue(AppRun.dialogTexts(), AppRun.dialogTexts().contains("No crop advice is available yet."));
        assertBadgeCleared(crop, "Basics");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The dialog's ok button starts Home.
        assertEquals(HomeActivityNew.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        int[] cards = {R.id.card_viewweather, R.id.card_viewnews, R.id.card_viewalerts, R.id.card_viewggrc};
        List<Class<? extends Activity>> screens = Arrays.asList(WeatherHome.class, AgroHome.class, AlertHome.class, GgrcHome.class);
        String[] badges = {"Weather", "News", "ALERTS", "GGRC"};
        for (int i = 0; i < cards.length; i++) {
            setCounts(home, 2);
            Activity empty = AppRun.open(home, cards[i], screens.get(i));
            String said = AppRun.dialogTexts();
            assertTrue(empty.getClass().getSimpleName() + ": " + said, said.contains("No messages are available yet."));
            assertBadgeCleared(empty, badges[i]);
        }
        assertEquals(fetched, fetches());
    }

    // ---------------------------------------------------------------- helpers


    static int fetches() {
        int n = 0;
        // Both weather operations are counted, so a call through either one would show up.
        for (String op : new String[] {"ViewKrushiLifeCycle", "ViewWeather_New", "ViewWeather", "ViewAgroSuccess", "ViewAlert", "ViewGGRC"}) {
            n += AppRun.server.calls(op);
        }
        return n;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static ListAdapter rows(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.listViewComp)).getAdapter();
        // Fails with the screen's name when the list has no adapter at all.
        assertNotNull(screen.getClass().getSimpleName() + " lists nothing", adapter);
        return adapter;
    }

    /** The texts of list row i as the list draws it. */
    static String row(Activity screen, int i) {
        ListView list = screen.findViewById(R.id.listViewComp);
        // getView with a null convertView builds the row even when the list has not laid it out.
        return AppRun.texts(list.getAdapter().getView(i, null, list));
    }

    /** Every badge count set to n, as pushed messages would leave them. */
    static void setCounts(Activity any, int n) {
        KMDataStorage db = new KMDataStorage(any);
        ContentValues values = new ContentValues();
        for (String column : COUNTS) {
            values.put(column, String.valueOf(n));
        }
        // Deleting before inserting keeps exactly one count row, which assertBadgeCleared
        // requires.
        db.deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
        db.insertData(GlobalVariables.TABLE_MSGCOUNT, values);
    }

    /** The screen's own badge count is 0, the others keep the 2 set before. */
    static void assertBadgeCleared(Activity screen, String own) {
        Cursor c = new KMDataStorage(screen).getAllData(GlobalVariables.TABLE_MSGCOUNT, "", "");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        for (String column : COUNTS) {
            // For WeatherHome, own is "Weather", so that column must read "0" and the other five
            // "2".
            assertEquals(screen.getClass().getSimpleName() + " " + column, column.equals(own) ? "0" : "2",
                    c.getString(c.getColumnIndex(column)));
        }
        c.close();
    }

    /** The section's image fetched into tbl_DynamicBackgrounds is the screen's background. */
    static void assertShowsStoredBackground(Activity screen, String section) {
        // Scans every stored background and keeps the last row whose name equals the section.
        Cursor c = new KMDataStorage(screen).generalQuery("SELECT * FROM " + GlobalVariables.TABLE_DYNAMICBACKGROUNDS);
        Bitmap stored = null;
        while (c.moveToNext()) {
            if (section.equals(c.getString(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_NAME)))) {
                stored = GlobalVariables.DbBitmapUtility.getImage(c.getBlob(c.getColumnIndex(GlobalVariables.DYNAMICBACKGROUND_IMG)));
            }
        }
        c.close();
        assertNotNull(section + " background not stored", stored);
        Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.relback).getBackground()).getBitmap();
        Bitmap plain = ((BitmapDrawable) screen.getResources().getDrawable(R.drawable.bba)).getBitmap();
        // sameAs compares pixels: the shown background must equal the stored image and differ from
        // the default bba drawable.
        assertTrue(section + " background not shown", shown.sameAs(stored) && !shown.sameAs(plain));
    }

    /** The online screen's badge is cleared, its background fetched and shown, and its first row shared. */
    static void assertFeedDone(Activity screen, String badge, String section, String firstMessage) {
        assertBadgeCleared(screen, badge);
        assertShowsStoredBackground(screen, section);
        ListView list = screen.findViewById(R.id.listViewComp);
        // getChildAt(0) needs the list already laid out; the share control of the first row starts
        // the chooser.
        list.getChildAt(0).findViewById(R.id.share1).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds the first message and ends with the app's store link.
        assertTrue(text, text.contains(firstMessage) && text.endsWith("https://play.google.com/store/apps/details?id=ec.app.com.KrushiSMSSevaSign"));
    }

    /** Taps the row that lets the screen's background show through; true if it opened in a dialog. */
    static boolean tapHighlightedRow(Activity screen) {
        ListView list = screen.findViewById(R.id.listViewComp);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The first row whose frame2 is visible is the highlighted one; only that row is
            // tapped.
            View frame = list.getAdapter().getView(i, null, list).findViewById(R.id.frame2);
            if (frame.getVisibility() == View.VISIBLE) {
                frame.performClick();
                Dialog shown = ShadowDialog.getLatestDialog();
                ImageView image = shown.findViewById(R.id.IMAGEID);
                // The dialog's image must be the very Drawable object used as the screen's
                // background, not just an equal picture.
                return shown.isShowing() && image != null
                        && image.getDrawable() == screen.findViewById(R.id.relback).getBackground();
            }
        }
        // No row had a visible frame2.
        return false;
    }
}
