/*
 * Checks the two directory sections of the knowledge screen under Robolectric. Each section is
 * searched by two criteria, and the farmer can add an entry, list their own entries and edit one;
 * the add form's validation and offline message are checked too. Every test starts from gyaan,
 * which logs the seeded farmer into Home and opens the knowledge screen. Sub-screens are opened
 * from it with AppRun.open and from each other with AppRun.follow. Results are read as text from
 * the LinearLayout with id container, where row finds one entry by its text. The add-then-search
 * and edit tests depend on AppRun.server keeping what was inserted.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Home → Gyaan Bhandaar → the Krushi and Vyapar directories (search, add, own entries, edit). */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {


    /** Home's knowledge card, as the seeded farmer 9876500001 (KS001001) in English. */
    private static GyaanBhandaar gyaan() {
        HomeActivityNew home = AppRun.home("9876500001", true);
        AppRun.click(home, R.id.card_viewgyaan);
        return AppRun.follow(home, GyaanBhandaar.class);
    }




    private static String results(Activity activity) {
        // Joins the texts of every view in the container; the tests use it for contains checks and
        // as the failure message.
        return AppRun.texts(activity.findViewById(R.id.container));
    }

    /** The result row (or own-entry row) in the container that shows text. */
    private static View row(Activity activity, String text) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Returns the first child whose text contains the given text, so a name shared by two
            // entries picks the earlier one.
            if (AppRun.texts(container.getChildAt(i)).contains(text)) return container.getChildAt(i);
        }
        // On a miss the test stops here with the whole listing, so a missing entry shows what was
        // listed instead.
        fail("no row with \"" + text + "\" in:\n" + results(activity));
        // Only reached for the compiler; fail has already thrown.
        return null;
    }

    private static void fill(Activity form, String contact, String office, String mobile, String email) {
        // Post and address are fixed values. The refusal test calls fill again between attempts
        // with new values.
        AppRun.type(form, R.id.etContactPerson, contact);
        AppRun.type(form, R.id.etPost, "Officer");
        AppRun.type(form, R.id.etofficeName, office);
        AppRun.type(form, R.id.etAdd, "Main Road");
        AppRun.type(form, R.id.etmobile, mobile);
        AppRun.type(form, R.id.etEmail, email);
    }

    /** Both Krushi searches (by department, by district) list the server's entries for the choices made. */
    @Test
    public void krushiSearchesListTheServersEntries() {
        GyaanBhandaar gyaan = gyaan();
        KrushiDirectoryByDept byDept = AppRun.open(gyaan, R.id.krushiByDept, KrushiDirectoryByDept.class);
        AppRun.pick(byDept, R.id.spinnerAgency, "Horticulture");
        AppRun.pick(byDept, R.id.spinnerDist, "Rajkot");
        AppRun.click(byDept, R.id.search);
        // The container holds exactly one entry for Horticulture in Rajkot.
        assertEquals(1, ((LinearLayout) byDept.findViewById(R.id.container)).getChildCount());
        String shown = results(byDept);
        // The location is shown as district-taluka, and the newline checks that nothing follows on
        // that line.
        assertTrue(shown, shown.contains("M. J. Rathod") && shown.contains("Horticulture Office") && shown.contains("Rajkot-Gondal\n"));

        KrushiDirectoryByDist byDist = AppRun.open(gyaan, R.id.krushiByDist, KrushiDirectoryByDist.class);
        AppRun.pick(byDist, R.id.spinnerDist, "Mehsana");
        AppRun.pick(byDist, R.id.spinnerTaluka, "Unjha");
        AppRun.pick(byDist, R.id.spinnerAgency, "Animal Husbandry");
        AppRun.click(byDist, R.id.search);
        shown = results(byDist);
        assertTrue(shown, shown.contains("S. P. Modi") && shown.contains("Veterinary Dispensary"));
        // The taluka goes to the search as its ID, 32 for Unjha, not as its name.
        assertEquals("32", AppRun.server.lastRequest("KrushiDirectorySearch1").get("TalukaID"));
    }

    /** An office the farmer adds is found by a search, listed under the farmer's own entries, and an edit comes back changed. */
    @Test
    public void krushiEntryAddedIsFoundListedAndEdited() {
        GyaanBhandaar gyaan = gyaan();
        AddNewDirectory add = AppRun.open(gyaan, R.id.krushiAdd, AddNewDirectory.class);
        AppRun.pick(add, R.id.spinnerDist, "Ahmedabad");
        AppRun.pick(add, R.id.spinnerDept, "Agriculture");
        AppRun.pick(add, R.id.spinnerTaluka, "Sanand");
        // The village spinner is filled after the taluka is chosen, so the picks follow district,
        // taluka, village.
        AppRun.pick(add, R.id.spinnerVillage, "Modasar");
        fill(add, "K. D. Parmar", "Sanand Krushi Kendra", "9822200001", "kendra@example.org");
        AppRun.click(add, R.id.tvok);
        assertEquals("Directory entry saved.", ShadowToast.getTextOfLatestToast());
        // A successful save closes the add form.
        assertTrue(add.isFinishing());

        KrushiDirectoryByDept search = AppRun.open(gyaan, R.id.krushiByDept, KrushiDirectoryByDept.class);
        AppRun.pick(search, R.id.spinnerAgency, "Agriculture");
        AppRun.pick(search, R.id.spinnerDist, "Ahmedabad");
        AppRun.click(search, R.id.search);
        String shown = AppRun.texts(row(search, "K. D. Parmar"));
        // Krushi locations are shown as district-taluka-village.
        assertTrue(shown, shown.contains("Sanand Krushi Kendra") && shown.contains("Ahmedabad-Sanand-Modasar"));

        YourDirectory yours = AppRun.open(gyaan, R.id.krushiYours, YourDirectory.class);
        // The edit control sits inside the own-entry row; the edit screen opens with the entry's
        // fields filled in.
        row(yours, "K. D. Parmar").findViewById(R.id.tvedit).performClick();
        UpdateNewDirectory edit = AppRun.follow(yours, UpdateNewDirectory.class);
        assertEquals("Sanand Krushi Kendra", ((TextView) edit.findViewById(R.id.etofficeName)).getText().toString());
        AppRun.type(edit, R.id.etofficeName, "Sanand Taluka Krushi Kendra");
        AppRun.click(edit, R.id.tvok);
        assertEquals("Directory entry updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // The own-entries screen is opened again, so it fetches the entries anew rather than
        // showing the earlier list.
        yours = AppRun.open(gyaan, R.id.krushiYours, YourDirectory.class);
        shown = AppRun.texts(row(yours, "K. D. Parmar"));
        assertTrue(shown, shown.contains("Sanand Taluka Krushi Kendra") && shown.contains("Agriculture")
                && shown.contains("Ahmedabad-Sanand-Modasar"));
    }

    /** The add form's checks: a 9-digit mobile, a malformed e-mail and no department are refused and nothing is sent. */
    @Test
    public void krushiAddRefusesNineDigitMobileBadEmailAndNoDepartment() {
        AddNewDirectory add = AppRun.open(gyaan(), R.id.krushiAdd, AddNewDirectory.class);
        AppRun.pick(add, R.id.spinnerDist, "Rajkot");
        AppRun.pick(add, R.id.spinnerDept, "Agriculture");
        // Baseline for the closing check that no refused attempt sent an insert.
        int sent = AppRun.server.calls("KrushiDirectoryInsert");

        // A nine-digit mobile is refused with validnos before the e-mail, here empty, is looked
        // at.
        fill(add, "Refused One", "Refused Office", "982220000", "");
        AppRun.click(add, R.id.tvok);
        assertEquals(add.getString(R.string.validnos), ShadowToast.getTextOfLatestToast());

        // With ten digits the mobile passes, and an e-mail without "@" is refused with validemail.
        fill(add, "Refused One", "Refused Office", "9822200009", "office.example.org");
        AppRun.click(add, R.id.tvok);
        assertEquals(add.getString(R.string.validemail), ShadowToast.getTextOfLatestToast());

        // the department set back to the placeholder is no department
        AppRun.pick(add, R.id.spinnerDept, "---Select---");
        fill(add, "Refused One", "Refused Office", "9822200009", "office@example.org");
        AppRun.click(add, R.id.tvok);
        // The department check comes only after the mobile and e-mail pass.
        assertEquals(add.getString(R.string.validdeptname), ShadowToast.getTextOfLatestToast());

        assertEquals(sent, AppRun.server.calls("KrushiDirectoryInsert"));
        // The form stays open after every refusal.
        assertFalse(add.isFinishing());
    }

    /** Offline, both add forms say so in words (they showed the resource number "2131493015"). */
    @Test
    public void addFormsOfflineShowTheNoInternetMessage() {
        GyaanBhandaar gyaan = gyaan();
        // With no active network info set, the app sees no connection.
        shadowOf((ConnectivityManager) gyaan.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.open(gyaan, R.id.krushiAdd, AddNewDirectory.class);
        assertEquals(gyaan.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the toast left by the first form.
        ShadowToast.reset();
        AppRun.open(gyaan, R.id.vyaparAdd, AddNewVyaparDirectory.class);
        assertEquals(gyaan.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
    }

    /** Both Vyapar searches (by category, by district) list the server's entries for the choices made. */
    @Test
    public void vyaparSearchesListTheServersEntries() {
        GyaanBhandaar gyaan = gyaan();
        VyaparDirectoryByType byType = AppRun.open(gyaan, R.id.vyaparByType, VyaparDirectoryByType.class);
        // The category is picked before the district on this screen.
        AppRun.pick(byType, R.id.spinnerType, "Fertilizer");
        AppRun.pick(byType, R.id.spinnerDist, "Mehsana");
        AppRun.click(byType, R.id.search);
        String shown = results(byType);
        assertTrue(shown, shown.contains("Patel Khatar Bhandar") && shown.contains("Jignesh Patel"));

        VyaparDirectoryByDist byDist = AppRun.open(gyaan, R.id.vyaparByDist, VyaparDirectoryByDist.class);
        AppRun.pick(byDist, R.id.spinnerDist, "Rajkot");
        AppRun.pick(byDist, R.id.spinnerAgency, "Seeds");
        AppRun.click(byDist, R.id.search);
        shown = results(byDist);
        assertTrue(shown, shown.contains("Krishna Seeds") && shown.contains("Hasmukh Bhai"));
        // An entry of another category must not appear among the Seeds results.
        assertFalse(shown, shown.contains("Shah Tractors"));
    }

    /** A business the farmer adds is found by a search, listed under the farmer's own entries, and an edit comes back changed. */
    @Test
    public void vyaparEntryAddedIsFoundListedAndEdited() {
        GyaanBhandaar gyaan = gyaan();
        AddNewVyaparDirectory add = AppRun.open(gyaan, R.id.vyaparAdd, AddNewVyaparDirectory.class);
        AppRun.pick(add, R.id.spinnerDist, "Mehsana");
        AppRun.pick(add, R.id.spinnerDept, "Pesticides");
        AppRun.pick(add, R.id.spinnerTaluka, "Visnagar");
        // An empty e-mail is accepted; this add succeeds without one.
        fill(add, "Nilesh Modi", "Modi Agro Chemicals", "9833300001", "");
        AppRun.click(add, R.id.tvok);
        assertEquals("Directory entry saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        VyaparDirectoryByType search = AppRun.open(gyaan, R.id.vyaparByType, VyaparDirectoryByType.class);
        AppRun.pick(search, R.id.spinnerType, "Pesticides");
        AppRun.pick(search, R.id.spinnerDist, "Mehsana");
        AppRun.click(search, R.id.search);
        assertTrue(AppRun.texts(row(search, "Nilesh Modi")).contains("Modi Agro Chemicals"));

        YourVyaparDirectory yours = AppRun.open(gyaan, R.id.vyaparYours, YourVyaparDirectory.class);
        row(yours, "Nilesh Modi").findViewById(R.id.tvedit).performClick();
        UpdateVyaparDirectory edit = AppRun.follow(yours, UpdateVyaparDirectory.class);
        AppRun.type(edit, R.id.etofficeName, "Modi Krushi Kendra");
        AppRun.click(edit, R.id.tvok);
        assertEquals("Directory entry updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        yours = AppRun.open(gyaan, R.id.vyaparYours, YourVyaparDirectory.class);
        String shown = AppRun.texts(row(yours, "Nilesh Modi"));
        // Vyapar locations have no village part: "Mehsana-Visnagar".
        assertTrue(shown, shown.contains("Modi Krushi Kendra") && shown.contains("Pesticides") && shown.contains("Mehsana-Visnagar"));
    }

    /** A field typed on the Vyapar edit screen keeps its text when the screen is paused and resumed. */
    @Test
    public void vyaparEditKeepsTypedTextOverAResume() {
        YourVyaparDirectory yours = AppRun.open(gyaan(), R.id.vyaparYours, YourVyaparDirectory.class);
        // Vipul Shah's entry is already listed among this farmer's own entries, as row finds it
        // there.
        row(yours, "Vipul Shah").findViewById(R.id.tvedit).performClick();
        UpdateVyaparDirectory edit = AppRun.follow(yours, UpdateVyaparDirectory.class);
        assertEquals("Shah Tractors", ((TextView) edit.findViewById(R.id.etofficeName)).getText().toString());
        AppRun.type(edit, R.id.etofficeName, "Shah Tractors and Tools");
        // The same instance is paused and resumed, not recreated, so any refill of the fields on
        // resume would bring back "Shah Tractors".
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(edit), "controller");
        screen.pause().resume();
        AppRun.settle();
        assertEquals("Shah Tractors and Tools", ((TextView) edit.findViewById(R.id.etofficeName)).getText().toString());
    }
}
