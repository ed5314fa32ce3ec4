/*
 * Drives the APMC screens end to end through AppRun. Each test logs the seeded farmer in from the
 * splash screen and taps through to a screen. It then checks both what the app sent to the
 * replacement server, via lastRequest, and the texts the screen shows. Spinner choices are made by
 * position through choose, and lists are read through rows so that rows that are not laid out
 * still count. The helpers apmcHome, ratesOfFirstRow and tile share the path from Home, so every
 * test starts from a fresh login.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityCrop;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityGujarat;
import ec.app.com.KrushiSMSSevaSign.navexpandablelist.APMCNavActivityState1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * APMC market rates: ApmcHome from Home's APMC card for the seeded farmer 9876500001
 * (Cotton for advice and rates at APMCs 1 Gondal and 2 Rajkot), and the APMC screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmcTest {


    @Test
    public void apmcHomeShowsTheFarmersRatesAndReadsThemBackOffline() {
        HomeActivityNew home = AppRun.home("9876500001", true);
        AppRun.click(home, R.id.card_viewapmc);
        ApmcHome apmc = AppRun.follow(home, ApmcHome.class);
        // Home sends the farmer's registration number, not the mobile typed at login.
        assertEquals("KS001001", AppRun.server.lastRequest("ViewAPMC_New").get("RegNo"));
        String shown = AppRun.texts(apmc);
        assertTrue(shown, shown.contains("Cotton - Gondal\n₹1420 - ₹1640 /Rs/20 Kg"));
        assertTrue(shown, shown.contains("Cotton - Rajkot\n₹1390 - ₹1630 /Rs/20 Kg"));
        // Both rows shown were saved locally, one per APMC, and the offline half reads them back.
        Cursor stored = new KMDataStorage(apmc).generalQuery("SELECT * FROM tblAPMC");
        assertEquals(2, stored.getCount());

        // Counted before going offline so that an unchanged count later proves the offline open
        // made no request.
        int calls = AppRun.server.calls("ViewAPMC_New");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppRun.click(home, R.id.card_viewapmc);      // Home's offline path opens it on the rows in tblAPMC
        ApmcHome offline = AppRun.follow(home, ApmcHome.class);
        shown = AppRun.texts(offline);
        assertTrue(shown, shown.contains("Cotton - Gondal\n₹1420 - ₹1640 /Rs/20 Kg"));
        assertEquals(calls, AppRun.server.calls("ViewAPMC_New"));
        // The internet toast is still shown, alongside the stored rates.
        assertEquals(apmc.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRateRowOpensTheRatesOfItsCropAtItsApmc() {
        // The first row is Cotton at Gondal, so both IDs sent are 1.
        CropAPMCRatesActivity rates = ratesOfFirstRow();
        Map<String, String> sent = AppRun.server.lastRequest("APMC_3");
        assertEquals("1", sent.get("CropsID"));
        assertEquals("1", sent.get("APMCID"));
        String shown = AppRun.texts(rates);
        assertTrue(shown, shown.contains("Cotton\nGondal"));
        shown = rows(rates, R.id.listViewComp);
        // rows reads the list's adapter rather than the screen, so all three rate rows are checked
        // even if they are not drawn.
        assertTrue(shown, shown.contains("1420 - 1640") && shown.contains("1400 - 1650") && shown.contains("1380 - 1610"));
    }

    @Test
    public void theCropListsItsRatesAtEveryApmcAndAnApmcListsItsCrops() {
        CropAPMCRatesActivity rates = ratesOfFirstRow();
        AppRun.click(rates, R.id.cropname);
        CropWiseAPMCActivity cropWise = AppRun.follow(rates, CropWiseAPMCActivity.class);
        assertEquals("1", AppRun.server.lastRequest("APMC_1").get("CropsID"));
        String shown = rows(cropWise, R.id.listViewComp);
        assertTrue(shown, shown.contains("Ahmedabad\n₹1350 - ₹1600 /Rs/20 Kg") && shown.contains("Rajkot\n₹1390 - ₹1630 /Rs/20 Kg"));

        // The tap goes to the row's apmc view, not to the list item, so the row is built with
        // getView and clicked directly; row 2 is Rajkot, hence APMCID 2.
        ListView list = (ListView) cropWise.findViewById(R.id.listViewComp);
        list.getAdapter().getView(2, null, list).findViewById(R.id.apmc).performClick();
        AppRun.settle();
        APMCWiseCropActivity apmcWise = AppRun.follow(cropWise, APMCWiseCropActivity.class);
        assertEquals("2", AppRun.server.lastRequest("APMC_2").get("APMCID"));
        shown = AppRun.texts(apmcWise) + rows(apmcWise, R.id.listViewComp);
        assertTrue(shown, shown.contains("Rajkot") && shown.contains("Wheat\n₹460 - ₹560 /Rs/20 Kg"));
    }

    @Test
    public void stateDistrictApmcAndCropListTheRatesChosen() {
        APMCStateCropSelectionActivity select = tile(R.id.apmcrl, APMCStateCropSelectionActivity.class);
        choose(select, R.id.spinnerState, 1);      // Gujarat
        choose(select, R.id.spinnerDist, 2);       // Rajkot
        choose(select, R.id.spinnerapmc, 1);       // Gondal
        choose(select, R.id.spinnerCropName, 1);   // all crops
        AppRun.click(select, R.id.tvok);
        APMCNavActivityState1 list = AppRun.follow(select, APMCNavActivityState1.class);
        Map<String, String> sent = AppRun.server.lastRequest("SelectAPMCListByState");
        // The four IDs travel in one request; the all-crops entry sends CropsID 0, which gives
        // 1|11|111|0.
        assertEquals("1|11|111|0", sent.get("StateID") + "|" + sent.get("DistrictID") + "|" + sent.get("APMCID") + "|" + sent.get("CropsID"));
        String shown = rows(list, R.id.listAddCrop1);
        // Each row shows the crop and then three prices, one per line, as AppRun.texts collects
        // them.
        assertTrue(shown, shown.contains("Cotton\n7000\n8200\n7700") && shown.contains("Groundnut\n5500\n6800\n6200"));
    }

    @Test
    public void ratesAskedForBeforeAllFourChoicesAreRefused() {
        APMCStateCropSelectionActivity select = tile(R.id.apmcrl, APMCStateCropSelectionActivity.class);
        choose(select, R.id.spinnerState, 1);
        choose(select, R.id.spinnerDist, 2);
        choose(select, R.id.spinnerapmc, 1);
        // The crop spinner is left untouched, so tvok must refuse.
        AppRun.click(select, R.id.tvok);
        assertEquals(select.getString(R.string.reqfields), ShadowToast.getTextOfLatestToast());
        // No screen was started; refusing means more than adding a toast.
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void aCropListsItsRatesAcrossTheApmcsOfAState() {
        APMCNavActivityCrop crop = tile(R.id.cropll, APMCNavActivityCrop.class);
        choose(crop, R.id.spinnerapmc, 1);   // Gujarat
        choose(crop, R.id.spinnercrop, 1);   // Cotton
        AppRun.click(crop, R.id.l2);
        Map<String, String> sent = AppRun.server.lastRequest("SelectAPMCListByState");
        // This tile asks by state and crop alone, so district and APMC go as 0.
        assertEquals("1|0|0|1", sent.get("StateID") + "|" + sent.get("DistrictID") + "|" + sent.get("APMCID") + "|" + sent.get("CropsID"));
        String shown = rows(crop, R.id.listAddCrop1);
        // Rows here are named by APMC instead of by crop.
        assertTrue(shown, shown.contains("Gondal\n7000\n8200\n7700") && shown.contains("Rajkot\n6950\n8050\n7550"));
    }

    @Test
    public void aGujaratApmcListsTheRatesOfAllItsCrops() {
        APMCNavActivityGujarat guj = tile(R.id.gujll, APMCNavActivityGujarat.class);
        choose(guj, R.id.spinnerapmc, 3);    // Gondal
        choose(guj, R.id.spinnercrop, 1);    // all crops
        AppRun.click(guj, R.id.l2);
        Map<String, String> sent = AppRun.server.lastRequest("GujAPMCRate");
        // Gondal at spinner position 3 is APMCID 1, and the all-crops entry sends APMCCropsID 0.
        assertEquals("1|0", sent.get("APMCID") + "|" + sent.get("APMCCropsID"));
        String shown = rows(guj, R.id.listAddCrop1);
        assertTrue(shown, shown.contains("Cotton\n1420\n1640\n1560") && shown.contains("Onion\n150\n390\n280"));
    }

    /**
     * Each call runs a whole first start (splash, language, login) before reaching ApmcHome.
     */
    private static ApmcHome apmcHome() {
        HomeActivityNew home = AppRun.home("9876500001", true);
        AppRun.click(home, R.id.card_viewapmc);
        return AppRun.follow(home, ApmcHome.class);
    }

    private static CropAPMCRatesActivity ratesOfFirstRow() {
        ApmcHome apmc = apmcHome();
        ((ListView) apmc.findViewById(R.id.listViewComp)).performItemClick(null, 0, 0);
        AppRun.settle();
        return AppRun.follow(apmc, CropAPMCRatesActivity.class);
    }

    /** ApmcHome → "Rates of all APMCs" → the dashboard → its tile. */
    private static <T extends Activity> T tile(int tileId, Class<T> screen) {
        ApmcHome apmc = apmcHome();
        AppRun.click(apmc, R.id.txtselectallapmc);
        APMCDashboardActivity dashboard = AppRun.follow(apmc, APMCDashboardActivity.class);
        AppRun.click(dashboard, tileId);
        return AppRun.follow(dashboard, screen);
    }

    /** The texts of every row of a list, laid out or not. */
    private static String rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position.
            out.append(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /**
     * Picks by position, not by shown text as AppRun.pick does, and settles so that whatever the
     * choice loads has finished before the next spinner is set.
     */
    private static void choose(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        AppRun.settle();
    }
}
