/*
 * Exercises crop registration and the crop management list as a farmer reaches them from Home and
 * from Settings. Tests move between screens with AppRun.follow and fill spinners by their shown
 * text. The sowing date is set through the real DatePickerDialog, and submits go through tap,
 * which first moves the clock past the screens' double-tap guard. Outcomes are checked three ways:
 * the rows the list draws, the adapter's data rows, and the fields and call counts AppRun.server
 * recorded for RegisterFarmerCrops1. The refusal tests compare the call count before and after, so
 * a refused submit must send nothing.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop registration and crop management, from Home and Settings, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CropsTest {


    @Test
    public void cropAddedFromHomeIsListedAndEdited() {
        // Each test logs in with its own mobile number; cropManagementAddsTwoCropsAndExpiresOne
        // relies on this when it expects an empty list at the start.
        HomeActivityNew home = AppRun.home("9876600601", true);
        AppRun.click(home, R.id.card_viewbasic);
        RegistrationCropNew reg = AppRun.follow(home, RegistrationCropNew.class);
        AppRun.pick(reg, R.id.spinnerCropName, "Cotton");
        AppRun.pick(reg, R.id.spinnerIrrigation, "Drip");
        pickDate(reg, LocalDate.now().minusDays(5));
        tap(reg, R.id.tvSubmit);
        AppRun.follow(reg, CropHome.class);
        // The date is sent in the yyyy-MM-dd form that LocalDate.toString gives, for example the
        // day five days before today.
        assertEquals(LocalDate.now().minusDays(5).toString(), AppRun.server.lastRequest("RegisterFarmerCrops1").get("CropsDate"));

        CropsManagementNewLC list = cropManagement(home);
        // A crop registered from Home, with no kind chosen, is listed under PAAK SALAH.
        assertEquals("Cotton\nPAAK SALAH\n", rows(list));
        // a tap on the row opens the crop for editing
        ListView grid = (ListView) list.findViewById(R.id.listAddCrop);
        // The row click passes the same two-second guard as tap, so the clock is moved 2500 ms
        // past uptime here too.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2500);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppRun.settle();
        RegistrationCropUpdateNew edit = AppRun.follow(list, RegistrationCropUpdateNew.class);
        AppRun.pick(edit, R.id.spinnerIrrigation, "Rainfed");
        pickDate(edit, LocalDate.now().minusDays(3));
        tap(edit, R.id.tvSubmit);
        list = AppRun.follow(edit, CropsManagementNewLC.class);
        // Irrigation and date are not drawn in the row, so they are read from the adapter's data
        // for row 0.
        Map<String, String> cotton = crop(list, 0);
        assertEquals("Rainfed", cotton.get("IrrigationType"));
        // startsWith allows the stored date to carry more after the day, such as a time part.
        assertTrue(cotton.get("CropsDate"), cotton.get("CropsDate").startsWith(LocalDate.now().minusDays(3).toString()));
    }

    @Test
    public void cropManagementAddsTwoCropsAndExpiresOne() {
        HomeActivityNew home = AppRun.home("9876600602", true);
        CropsManagementNewLC list = cropManagement(home);
        // A new farmer has no rows, so rows returns the empty string.
        assertEquals("", rows(list));

        tap(list, R.id.tvok);
        RegistrationCropNewBoth add = AppRun.follow(list, RegistrationCropNewBoth.class);
        AppRun.pick(add, R.id.spinnerCropName, "Groundnut");
        // The PAAK SALAH kind is registered with irrigation and a sowing date; the APMC kind below
        // takes two markets and no date.
        AppRun.pick(add, R.id.spinnerSms, "PAAK SALAH");
        AppRun.pick(add, R.id.spinnerIrrigation, "Sprinkler");
        pickDate(add, LocalDate.now().minusDays(10));
        tap(add, R.id.tvSubmit);
        list = AppRun.follow(add, CropsManagementNewLC.class);
        assertEquals("Groundnut\nPAAK SALAH\n", rows(list));

        tap(list, R.id.tvok);
        add = AppRun.follow(list, RegistrationCropNewBoth.class);
        AppRun.pick(add, R.id.spinnerCropName, "Cotton");
        AppRun.pick(add, R.id.spinnerSms, "APMC");
        AppRun.pick(add, R.id.spinner1Apmc, "Gondal");
        AppRun.pick(add, R.id.spinner2Apmc, "Rajkot");
        tap(add, R.id.tvSubmit);
        list = AppRun.follow(add, CropsManagementNewLC.class);
        // A new crop is added after the earlier ones, so the list keeps the order of registration.
        assertEquals("Groundnut\nPAAK SALAH\nCotton\nAPMC\n", rows(list));

        // expire the cotton row: confirmed, the screen reloads the list
        ListView grid = (ListView) list.findViewById(R.id.listAddCrop);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2500);
        // Child 1 is the Cotton row, the second crop added.
        grid.getChildAt(1).findViewById(R.id.textexpire).performClick();
        AppRun.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The rows are read from the instance the activity's controller holds after the reload,
        // not from the old reference.
        ActivityController<?> recreated = ReflectionHelpers.getField(shadowOf(list), "controller");
        list = (CropsManagementNewLC) recreated.get();
        assertEquals("Groundnut\nPAAK SALAH\n", rows(list));
    }

    @Test
    public void registrationRefusesTheSameApmcTwiceAndAFutureSowingDate() {
        HomeActivityNew home = AppRun.home("9876600603", true);
        CropsManagementNewLC list = cropManagement(home);
        tap(list, R.id.tvok);
        RegistrationCropNewBoth add = AppRun.follow(list, RegistrationCropNewBoth.class);
        AppRun.pick(add, R.id.spinnerCropName, "Cotton");
        AppRun.pick(add, R.id.spinnerSms, "Bev (PAK SALAH,APMC)");
        AppRun.pick(add, R.id.spinnerIrrigation, "Drip");
        pickDate(add, LocalDate.now().minusDays(1));
        // Baseline for the closing check that none of the refused submits reached the server.
        int calls = AppRun.server.calls("RegisterFarmerCrops1");

        AppRun.pick(add, R.id.spinner1Apmc, "Gondal");
        AppRun.pick(add, R.id.spinner2Apmc, "Gondal");
        // Picking the same market twice shows vselectdiff and puts the second spinner back on
        // position 0, its placeholder.
        assertEquals(add.getString(R.string.vselectdiff), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) add.findViewById(R.id.spinner2Apmc)).getSelectedItemPosition());
        tap(add, R.id.tvSubmit);
        // Because the second market was reset, the submit is refused with vap2.
        assertEquals(add.getString(R.string.vap2), ShadowToast.getTextOfLatestToast());

        AppRun.pick(add, R.id.spinner2Apmc, "Rajkot");
        // A date 200 days ahead is refused as soon as it is picked: futuredate is shown and the
        // field stays empty, so the next submit reports vdate.
        pickDate(add, LocalDate.now().plusDays(200));
        assertEquals(add.getString(R.string.futuredate), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppRun.texts(add.findViewById(R.id.etSowingDate)));
        tap(add, R.id.tvSubmit);
        assertEquals(add.getString(R.string.vdate), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, AppRun.server.calls("RegisterFarmerCrops1"));
    }

    @Test
    public void apmcOnlyKindChosenBeforeTheCropRegistersAndThePlaceholderKindIsRefused() {
        HomeActivityNew home = AppRun.home("9876600604", true);
        CropsManagementNewLC list = cropManagement(home);
        tap(list, R.id.tvok);
        RegistrationCropNewBoth add = AppRun.follow(list, RegistrationCropNewBoth.class);
        int calls = AppRun.server.calls("RegisterFarmerCrops1");
        // the placeholder chosen after a kind leaves no kind to register with
        AppRun.pick(add, R.id.spinnerSms, "APMC");
        ((Spinner) add.findViewById(R.id.spinnerSms)).setSelection(0);
        AppRun.settle();
        AppRun.pick(add, R.id.spinnerCropName, "Cotton");
        AppRun.pick(add, R.id.spinner1Apmc, "Gondal");
        AppRun.pick(add, R.id.spinner2Apmc, "Rajkot");
        tap(add, R.id.tvSubmit);
        // The kind check vsms fires even though crop and both markets are filled.
        assertEquals(add.getString(R.string.vsms), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, AppRun.server.calls("RegisterFarmerCrops1"));

        // the APMC-only kind, chosen before the crop, needs no irrigation
        AppRun.pick(add, R.id.spinnerSms, "APMC");
        // Here the kind is picked before the crop, and no irrigation is picked at all.
        AppRun.pick(add, R.id.spinnerCropName, "Groundnut");
        AppRun.pick(add, R.id.spinner1Apmc, "Gondal");
        AppRun.pick(add, R.id.spinner2Apmc, "Rajkot");
        tap(add, R.id.tvSubmit);
        AppRun.follow(add, CropsManagementNewLC.class);
        assertEquals(calls + 1, AppRun.server.calls("RegisterFarmerCrops1"));
        Map<String, String> sent = AppRun.server.lastRequest("RegisterFarmerCrops1");
        // The APMC-only kind is sent as CropsForID 2, and IrrigationID is still 1 although no
        // irrigation was chosen.
        assertEquals("2", sent.get("CropsForID"));
        assertEquals("1", sent.get("IrrigationID"));
    }

    /** Home → Settings → crop management. */
    private static CropsManagementNewLC cropManagement(HomeActivityNew home) {
        AppRun.click(home, R.id.tvSetting);
        SettingNew settings = AppRun.follow(home, SettingNew.class);
        AppRun.click(settings, R.id.cropUpdateLC);
        return AppRun.follow(settings, CropsManagementNewLC.class);
    }

    /** The crop rows the list shows: name and kind, one a line each. */
    private static String rows(CropsManagementNewLC list) {
        ListView grid = (ListView) list.findViewById(R.id.listAddCrop);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // AppRun.texts ends each text with a newline, which gives the "Cotton\nPAAK SALAH\n"
            // form the tests compare.
            out.append(AppRun.texts(grid.getChildAt(i).findViewById(R.id.text)))
                    .append(AppRun.texts(grid.getChildAt(i).findViewById(R.id.textDate)));
        }
        return out.toString();
    }

    /** The server row behind list row i. */
    private static Map<String, String> crop(CropsManagementNewLC list, int i) {
        ListView grid = (ListView) list.findViewById(R.id.listAddCrop);
        // Index i of the adapter's dataColection matches list row i only while the adapter shows
        // its data in order.
        List<HashMap<String, String>> data = ((BinderDataAlCropNew) grid.getAdapter()).dataColection;
        return data.get(i);
    }


    private static void pickDate(Activity activity, LocalDate date) {
        AppRun.click(activity, R.id.etSowingDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 while LocalDate's run from 1, hence the minus one:
        // March, month 3, becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set listener run; it is this step that can refuse a future date and leave
        // the field empty.
        AppRun.settle();
    }

    /** A tap past the screens' two-second guard against double taps. */
    private static void tap(Activity activity, int id) {
        // The wall clock is set 2500 ms ahead of uptime, half a second more than the two seconds
        // the guard waits.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2500);
        AppRun.click(activity, id);
    }
}
