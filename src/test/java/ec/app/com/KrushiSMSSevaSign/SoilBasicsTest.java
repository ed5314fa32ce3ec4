/*
 * Robolectric tests that drive the app's knowledge section through the AppRun harness and its
 * in-process server, starting each time from Home as a seeded farmer and opening the section's
 * screens by clicking. Each test acts on a screen, then checks two things: the requests the server
 * recorded, and the text of the rows a list adapter builds. The private helpers lay out every row
 * of a list, find a row by its text and fill the farm form; a missing row fails with the texts of
 * all rows. Farm names carry a nanoTime suffix so a search matches only the farm that the test
 * itself added.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home → Gyaan Bhandaar → the soil health card (farms, advice), the fertiliser
 * calculator, Krushi basics, and the downloads with their videos.
 */
@RunWith(RobolectricTestRunner.class)
public class SoilBasicsTest {

    /** Home's knowledge card, as the seeded farmer 9876500001 (FarmerID 1001) in English. */
    private static GyaanBhandaar gyaan() {
        // Going through Home's card, rather than starting GyaanBhandaar directly, lets the login
        // and the Home setup run first, as they do in the app.
        HomeActivityNew home = AppRun.home("9876500001", true);
        AppRun.click(home, R.id.card_viewgyaan);
        return AppRun.follow(home, GyaanBhandaar.class);
    }


    /** The row views of a list, laid out by its adapter. */
    private static View[] rows(Activity activity, int list) {
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        // fail throws, so a list without an adapter stops here before getCount is reached.
        if (adapter == null) fail("no adapter on the list of " + activity.getClass().getSimpleName());
        View[] rows = new View[adapter.getCount()];
        // Passing null as the recycled view makes the adapter inflate a new view for each
        // position, so no row view is reused.
        for (int i = 0; i < rows.length; i++) rows[i] = adapter.getView(i, null, (ListView) activity.findViewById(list));
        return rows;
    }

    private static String texts(View[] rows) {
        StringBuilder out = new StringBuilder();
        // The "--" line separates rows, so a failure message shows where each row ends.
        for (View row : rows) out.append(AppRun.texts(row)).append("--\n");
        return out.toString();
    }

    private static View row(Activity activity, int list, String text) {
        View[] rows = rows(activity, list);
        for (View row : rows) if (AppRun.texts(row).contains(text)) return row;
        fail("no row with \"" + text + "\" in:\n" + texts(rows));
        // Unreachable, because fail throws; it is there only to satisfy the return type.
        return null;
    }

    private static void fill(Activity form, String name, String sk, String n, String p, String k) {
        AppRun.type(form, R.id.etFarmName, name);
        AppRun.type(form, R.id.etsendriyakarban, sk);
        AppRun.type(form, R.id.etnitrogen, n);
        AppRun.type(form, R.id.etphospharas, p);
        AppRun.type(form, R.id.etpotash, k);
    }

    @Test
    public void farmIsAddedListedUpdatedAndItsAdviceShown() {
        GyaanBhandaar gyaan = gyaan();
        SoilHealthCardListActivity list = AppRun.open(gyaan, R.id.soilHealthCard, SoilHealthCardListActivity.class);
        row(list, R.id.listViewComp, "Kuva valu khetar");

        // nanoTime makes the name unique on the shared server, so the later row lookups cannot
        // match a farm added by another test.
        String name = "Nadi kanthe " + System.nanoTime();
        AppRun.click(list, R.id.textViewAdd);
        SoilHealthCardAddUpdateActivity add = AppRun.follow(list, SoilHealthCardAddUpdateActivity.class);
        fill(add, name, "0.3", "200", "60", "150");
        AppRun.click(add, R.id.tvSubmit);
        // A form that is finishing means the submit was accepted and the screen closed itself.
        assertTrue(add.isFinishing());
        assertEquals(name, AppRun.server.lastRequest("FarmInsert").get("FarmName"));

        // A new list activity is opened, so the farms are loaded again after the insert; the old
        // instance is not reused.
        list = AppRun.open(gyaan, R.id.soilHealthCard, SoilHealthCardListActivity.class);
        View farm = row(list, R.id.listViewComp, name);
        assertTrue(AppRun.texts(farm), AppRun.texts(farm).contains("200"));

        // The edit link sits inside the row view that the adapter built, so clicking it starts the
        // form for that farm.
        farm.findViewById(R.id.tvedit).performClick();
        SoilHealthCardAddUpdateActivity edit = AppRun.follow(list, SoilHealthCardAddUpdateActivity.class);
        assertEquals(name, AppRun.texts(edit.findViewById(R.id.etFarmName)).trim());
        AppRun.type(edit, R.id.etnitrogen, "600");
        AppRun.click(edit, R.id.tvSubmit);
        assertTrue(edit.isFinishing());

        list = AppRun.open(gyaan, R.id.soilHealthCard, SoilHealthCardListActivity.class);
        farm = row(list, R.id.listViewComp, name);
        assertTrue(AppRun.texts(farm), AppRun.texts(farm).contains("600"));

        farm.findViewById(R.id.tvmessage).performClick();
        SoilHealthCardMessageActivity advice = AppRun.follow(list, SoilHealthCardMessageActivity.class);
        String shown = AppRun.texts(advice);
        assertTrue(shown, shown.contains(name));
        // The labels come from the values entered above: carbon 0.3 gets "ochhu", nitrogen 600
        // (after the edit) and phosphorus 60 get "vadhu", and potash 150 gets "madhyam".
        assertTrue(shown, shown.contains("Sendriya karban 0.3% - ochhu"));
        assertTrue(shown, shown.contains("Nitrogen 600 kg/ha - vadhu"));
        assertTrue(shown, shown.contains("Phosphorus 60 kg/ha - vadhu"));
        assertTrue(shown, shown.contains("Potash 150 kg/ha - madhyam"));
    }

    /** Saving a farm opened for edit without changes sends its stored values in full. */
    @Test
    public void anUnchangedEditSendsTheStoredValuesInFull() {
        SoilHealthCardListActivity list = AppRun.open(gyaan(), R.id.soilHealthCard, SoilHealthCardListActivity.class);
        row(list, R.id.listViewComp, "Kuva valu khetar").findViewById(R.id.tvedit).performClick();
        SoilHealthCardAddUpdateActivity edit = AppRun.follow(list, SoilHealthCardAddUpdateActivity.class);
        AppRun.click(edit, R.id.tvSubmit);
        // The seeded farm's carbon must be sent back as the exact string "0.42", not reformatted
        // or left empty, when no field was touched.
        assertEquals("0.42", AppRun.server.lastRequest("FarmUpdate").get("SendriyaKarban"));
    }

    /** When the server cannot be reached, the farms stored on the last visit are listed. */
    @Test
    public void offlineTheListShowsTheFarmsStoredOnTheLastVisit() {
        GyaanBhandaar gyaan = gyaan();
        // This first online visit is what stores the farms on the device.
        AppRun.open(gyaan, R.id.soilHealthCard, SoilHealthCardListActivity.class);
        AppRun.reachable(false);
        try {
            SoilHealthCardListActivity list = AppRun.open(gyaan, R.id.soilHealthCard, SoilHealthCardListActivity.class);
            row(list, R.id.listViewComp, "Kuva valu khetar");
        } finally {
            // Restored in finally, so a failing lookup cannot leave later tests without a server.
            AppRun.reachable(true);
        }
    }

    @Test
    public void soilCardRefusesAnEmptyFarmNameAndCarbonOutOfRange() {
        SoilHealthCardListActivity list = AppRun.open(gyaan(), R.id.soilHealthCard, SoilHealthCardListActivity.class);
        AppRun.click(list, R.id.textViewAdd);
        SoilHealthCardAddUpdateActivity add = AppRun.follow(list, SoilHealthCardAddUpdateActivity.class);
        // Counting the inserts beforehand lets the final check show that neither refused submit
        // reached the server.
        int inserts = AppRun.server.calls("FarmInsert");

        fill(add, "", "0.5", "200", "30", "150");
        AppRun.click(add, R.id.tvSubmit);
        assertEquals("Please enter the farm name.", ShadowToast.getTextOfLatestToast());

        // Here the name is valid, so 150 fails only the carbon limit of 100.
        fill(add, "Vadi " + System.nanoTime(), "150", "200", "30", "150");
        AppRun.click(add, R.id.tvSubmit);
        assertEquals("Organic carbon cannot be more than 100.", ShadowToast.getTextOfLatestToast());

        assertEquals(inserts, AppRun.server.calls("FarmInsert"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void fertiliserQuantitiesComeBackComputedFromTheGivenNpk() {
        KhatarCalculationActivity khatar = AppRun.open(gyaan(), R.id.khatar, KhatarCalculationActivity.class);
        AppRun.type(khatar, R.id.etnitrogen, "100");
        AppRun.type(khatar, R.id.etphospharas, "46");
        AppRun.type(khatar, R.id.etpotash, "60");
        AppRun.type(khatar, R.id.etgandhak, "0");
        AppRun.click(khatar, R.id.tvSubmit);

        assertEquals("100", AppRun.server.lastRequest("Khatar_Calculation").get("N"));
        assertEquals("46", AppRun.server.lastRequest("Khatar_Calculation").get("P"));
        // 46 kg P from 100 kg DAP (18-46-0), which also gives 18 kg N; the other 82 kg N from urea (46 % N); K from MOP (60 %).
        assertTrue(AppRun.texts(row(khatar, R.id.listViewComp, "DAP")).contains("100.00 kg"));
        // Urea: 82 / 0.46 ≈ 178.26 kg. MOP: 60 / 0.60 = 100.00 kg. Values are printed with two
        // decimals.
        assertTrue(AppRun.texts(row(khatar, R.id.listViewComp, "Urea")).contains("178.26 kg"));
        assertTrue(AppRun.texts(row(khatar, R.id.listViewComp, "MOP")).contains("100.00 kg"));
        // Exactly three rows, so sulphur 0 adds no row of its own.
        assertEquals(3, rows(khatar, R.id.listViewComp).length);
    }

    @Test
    public void basicsListTheServersItemsForTheFarmer() {
        BasicsHome basics = AppRun.open(gyaan(), R.id.basics, BasicsHome.class);
        String shown = texts(rows(basics, R.id.listViewComp));
        assertTrue(shown, shown.contains("Test your soil every three years"));
        assertTrue(shown, shown.contains("Cotton basics"));
        // The server also holds "Wheat basics", but it must not appear for this farmer.
        assertFalse(shown, shown.contains("Wheat basics"));
    }

    @Test
    public void downloadsListTheServersPdfsWhichOpenAndShareThroughTheProviderAndAVideoItemPlays() {
        DownloadsActivity downloads = AppRun.open(gyaan(), R.id.downloads, DownloadsActivity.class);
        row(downloads, R.id.listViewComp, "Soil health card guide");
        View cotton = row(downloads, R.id.listViewComp, "Cotton package of practices");

        cotton.findViewById(R.id.imgdownload).performClick();
        // settle lets the download finish before the started activity is read.
        AppRun.settle();
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The authority is the app's own provider, so the PDF opens through a content URI, not a
        // file path.
        assertEquals("ec.app.com.KrushiSMSSevaSign.provider", view.getData().getAuthority());
        // The file stored in the app's files directory must be non-empty.
        assertTrue(new File(downloads.getFilesDir(), "cotton.pdf").length() > 0);

        cotton.findViewById(R.id.imgshare).performClick();
        AppRun.settle();
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share carries the same content URI that the viewer received.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        ListView misc = (ListView) downloads.findViewById(R.id.listViewMisc);
        View[] items = rows(downloads, R.id.listViewMisc);
        for (int i = 0; i < items.length; i++) {
            // Position and id are both the row index, as the misc list's click listener receives
            // them.
            if (AppRun.texts(items[i]).contains("Watch: drip irrigation basics")) misc.performItemClick(items[i], i, i);
        }
        VideoActivity video = AppRun.follow(downloads, VideoActivity.class);
        // The video screen gets the item's address in its "URI" extra.
        assertEquals("https://example.org/video/drip", video.getIntent().getStringExtra("URI"));
    }
}
