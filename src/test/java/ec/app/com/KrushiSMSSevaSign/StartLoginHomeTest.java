/*
 * Robolectric tests covering first start, login and registration, the return of a stored user, the
 * Home hub, OTP and address verification, logout and auto-login refusal, all run through AppRun
 * against its in-process server. Each test logs in by mobile number: a fresh number from newMobile
 * gives a new farmer, while the 98765000xx numbers pick seeded farmers in given states. The tests
 * then compare three sources: the server's recorded requests and tables, the device's tblUser
 * table and the "MyPref" preferences. Several tests wipe or change this stored state, or the
 * network, halfway through, then restart from the splash screen to see which screen it chooses.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;
import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start, language, login/registration, the home hub, OTP and address verification, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginHomeTest {

    /**
     * Shared by all tests of this class, so each call to newMobile yields a number not used before
     * in the run.
     */
    private static int serial;


    /** A mobile number the server has not seen in this run (a new farmer). */
    private static String newMobile() {
        // "96544" plus the counter padded to five digits gives ten digits; the first call returns
        // 9654400001.
        return String.format("96544%05d", ++serial);
    }

    /**
     * Keeps the server table rows whose column equals the value as a string; a row whose column is
     * absent never matches.
     */
    private static List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : AppRun.server.table(table)) {
            if (value.equals(row.get(column))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Cursor storedUser() {
        // Reads the user row that the app stored on the device at login.
        return new KMDataStorage(RuntimeEnvironment.getApplication()).getAllData("tblUser", "", "");
    }


    @Test
    public void freshInstallRegistersANewMobileAndTheSameMobileLogsInAgainAfterLogout() {
        String mobile = newMobile();
        HomeActivityNew home = AppRun.home(mobile, true);
        List<Map<String, String>> farmer = rows("Farmer", "ContactNumber", mobile);
        assertEquals(1, farmer.size());
        Cursor user = storedUser();
        assertTrue(user.moveToFirst());
        // The device must store the same registration number and FarmerID that the server
        // assigned.
        assertEquals(farmer.get(0).get("RegistrationNumber"), user.getString(user.getColumnIndex("RegisterNo")));
        assertEquals(farmer.get(0).get("FarmerID"), user.getString(user.getColumnIndex(GlobalVariables.FARMER_ID)));
        // The default 1 differs from the expected 8, so a missing value fails the check.
        assertEquals(8, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getInt("key_name", 1));

        AppRun.click(home, R.id.tvLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the logout finish before the login screen is looked up.
        AppRun.settle();
        LoginActivityNew login = AppRun.follow(home, LoginActivityNew.class);
        // Logging out must empty the stored user table.
        assertEquals(0, storedUser().getCount());

        AppRun.type(login, R.id.etMobile, mobile);
        AppRun.click(login, R.id.textViewAgree);
        AppRun.follow(login, HomeActivityNew.class);
        // Logging in again with the same number must not register a second farmer row.
        assertEquals(1, rows("Farmer", "ContactNumber", mobile).size());
        assertEquals(farmer.get(0).get("RegistrationNumber"), GlobalVariables.RegNo);
    }

    @Test
    public void theFarmerIdStoredAtLoginIsTheOneTheCropScreenReads() {
        String mobile = newMobile();
        HomeActivityNew home = AppRun.home(mobile, true);
        AppRun.click(home, R.id.card_viewbasic);
        AppRun.follow(home, RegistrationCropNew.class);
        assertEquals(rows("Farmer", "ContactNumber", mobile).get(0).get("FarmerID"), GlobalVariables.FarmerID);
    }

    @Test
    public void aLoginInAnotherLanguageThanTheServersUpdatesTheFarmersLanguage() {
        String mobile = newMobile();
        AppRun.home(mobile, true);
        // a new install on which Gujarati is chosen and the name is left blank
        new KMDataStorage(RuntimeEnvironment.getApplication()).deleteAllData("tblUser");
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().clear().commit();
        AppRun.follow(AppRun.login(mobile, "", false), HomeActivityNew.class);
        assertEquals("1", AppRun.server.lastRequest("UpdateFarmer_1").get("LanguageID"));
        // A blank name is sent as "Farmer".
        assertEquals("Farmer", AppRun.server.lastRequest("UpdateFarmer_1").get("FarmerName"));
        assertEquals("1", rows("Farmer", "ContactNumber", mobile).get(0).get("LanguageID"));
        // The default here is 8, the value stored after an English login, so only a rewrite to 1
        // passes.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getInt("key_name", 8));
    }

    @Test
    public void aStoredUserGoesStraightToHomeOnlineOrOfflineAndToLoginOnceTheServerNoLongerKnowsIt() {
        AppRun.home("9876500001", false);
        int details = AppRun.server.calls("ViewDetails");
        // A stored user goes straight to Home and triggers exactly one ViewDetails lookup,
        // searching "KS001001".
        AppRun.follow(AppRun.start(SplashScreenActivityNew.class), HomeActivityNew.class);
        assertEquals(details + 1, AppRun.server.calls("ViewDetails"));
        assertEquals("KS001001", AppRun.server.lastRequest("ViewDetails").get("SearchText"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With no active network, the splash screen must still reach Home without making the
        // lookup, so the count stays the same.
        network.setActiveNetworkInfo(null);
        AppRun.follow(AppRun.start(SplashScreenActivityNew.class), HomeActivityNew.class);
        assertEquals(details + 1, AppRun.server.calls("ViewDetails"));

        network.setActiveNetworkInfo(online);
        KMDataStorage db = new KMDataStorage(RuntimeEnvironment.getApplication());
        ContentValues gone = new ContentValues();
        // A registration number that the server does not know sends the splash screen to login and
        // clears the stored user.
        gone.put("RegisterNo", "KS999999");
        gone.put("Mobile", "9876599999");
        gone.put("FarmerLanguage", "1");
        db.deleteAllData("tblUser");
        db.insertData("tblUser", gone);
        AppRun.follow(AppRun.start(SplashScreenActivityNew.class), LoginActivityNew.class);
        assertEquals(0, storedUser().getCount());
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        // server() is called before any count is read, so the counts taken here are the baseline.
        int autoLogins = AppRun.server().calls("AautoLogin");
        int districts = AppRun.server.calls("DistrictTable");
        HomeActivityNew home = AppRun.home("9876500001", false);
        assertEquals(autoLogins + 1, AppRun.server.calls("AautoLogin"));
        assertEquals("9876500001", AppRun.server.lastRequest("AautoLogin").get("Mobile"));
        // The auto-login request must have reached the server over TLS.
        assertTrue("the login's mobile and the service's password went over plain HTTP", AppRun.server.lastOverTls("AautoLogin"));
        assertEquals(districts + 1, AppRun.server.calls("DistrictTable"));
        // The notification badge stays hidden here.
        assertEquals(View.GONE, home.findViewById(R.id.badge_notification_1).getVisibility());

        // Each card id is paired by index with the screen class it must start.
        int[] cards = {R.id.card_viewbasic, R.id.card_viewweather, R.id.card_viewapmc, R.id.card_viewnews, R.id.card_viewalerts,
                R.id.card_viewgyaan, R.id.card_viewggrc, R.id.card_viewchat, R.id.tvSetting};
        Class<?>[] screens = {CropHome.class, WeatherHome.class, ApmcHome.class, AgroHome.class, AlertHome.class,
                GyaanBhandaar.class, GgrcHome.class, ChatGroupListActivity.class, SettingNew.class};
        for (int i = 0; i < cards.length; i++) {
            AppRun.click(home, cards[i]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Share goes through a chooser; the two links open a view intent.
        int[] links = {R.id.tvShare, R.id.imageViewfb, R.id.imageViewplaystore};
        String[] actions = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        for (int i = 0; i < links.length; i++) {
            AppRun.click(home, links[i]);
            assertEquals(actions[i], shadowOf(home).getNextStartedActivity().getAction());
        }

        AppRun.click(home, R.id.tollfree);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The dial intent is read from the application's shadow, not from Home's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /** With no message counts stored, Home still sets up its cards. */
    @Test
    public void homeWithoutStoredMessageCountsStillOpensItsCards() {
        AppRun.home("9876500001", false);
        // Only the message-count table is removed; the stored user stays, so the restarted Home
        // takes the logged-in path.
        new KMDataStorage(RuntimeEnvironment.getApplication()).deleteAllData(GlobalVariables.TABLE_MSGCOUNT);
        HomeActivityNew home = AppRun.start(HomeActivityNew.class);
        AppRun.click(home, R.id.card_viewgyaan);
        AppRun.follow(home, GyaanBhandaar.class);
    }

    @Test
    public void otpVerificationRefusesAWrongCodeAndCompletesWithTheSentOne() {
        // Farmer 9876500002 is not verified yet, so the news card opens the OTP dialog instead of
        // starting a screen.
        HomeActivityNew home = AppRun.home("9876500002", true);
        AppRun.click(home, R.id.card_viewnews);
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog otp = ShadowDialog.getLatestDialog();
        assertTrue(otp.isShowing());

        otp.findViewById(R.id.tvSend).performClick();
        AppRun.settle();
        String code = AppRun.server.lastOtp("9876500002");
        assertNotNull(code);

        int updates = AppRun.server.calls("UpdateFarmer_1");
        ((TextView) otp.findViewById(R.id.etOtp)).setText(code.equals("000000") ? "111111" : "000000");
        AppRun.settle();
        assertEquals("Wrong OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());
        // A wrong code sends no farmer update.
        assertEquals(updates, AppRun.server.calls("UpdateFarmer_1"));

        ((TextView) otp.findViewById(R.id.etOtp)).setText(code);
        // Typing the full code is enough to verify it; no button is pressed. settle lets the
        // update run.
        AppRun.settle();
        assertFalse(otp.isShowing());
        assertEquals("Mobile App User", AppRun.server.lastRequest("UpdateFarmer_1").get("Remark1"));
        // Both the request's Remark1 and the farmer's stored Remark must read "Mobile App User".
        assertEquals("Mobile App User", rows("Farmer", "ContactNumber", "9876500002").get(0).get("Remark"));

        AppRun.click(home, R.id.card_viewnews);
        assertEquals(AgroHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressVerificationStoresTheChosenPlaceAndDropsTheMarker() {
        // For farmer 9876500003 the weather card shows the address dialog; the loop keeps the last
        // shown dialog that has a district spinner.
        HomeActivityNew home = AppRun.home("9876500003", false);
        AppRun.click(home, R.id.card_viewweather);
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog place = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.spinnerDist) != null) {
                place = shown;
            }
        }
        // Each spinner is set by the DistrictNameG, TalukaNameG or VillageNameG text that the
        // server holds for the chosen id.
        AppRun.pick((Spinner) place.findViewById(R.id.spinnerDist), rows("District", "DistrictID", "2").get(0).get("DistrictNameG"));
        AppRun.pick((Spinner) place.findViewById(R.id.spinnerTaluka), rows("Taluka", "TalukaID", "21").get(0).get("TalukaNameG"));
        AppRun.pick((Spinner) place.findViewById(R.id.spinnerVillage), rows("Village", "VillageID", "212").get(0).get("VillageNameG"));
        place.findViewById(R.id.tvSubmit).performClick();
        AppRun.settle();

        Map<String, String> sent = AppRun.server.lastRequest("UpdateFarmer_1");
        // 1003 is the FarmerID the server holds for this seeded farmer.
        assertEquals("1003", sent.get("FarmerID"));
        assertEquals("2", sent.get("DistrictID"));
        assertEquals("21", sent.get("TalukaID"));
        assertEquals("212", sent.get("VillageID"));
        assertEquals("", sent.get("Remark1"));
        WeatherHome weather = AppRun.follow(home, WeatherHome.class);
        // The weather area reads "district - taluka", using the names chosen in the dialog.
        assertEquals(rows("District", "DistrictID", "2").get(0).get("DistrictNameG") + " - " + rows("Taluka", "TalukaID", "21").get(0).get("TalukaNameG"),
                ((TextView) weather.findViewById(R.id.area)).getText().toString());

        home = AppRun.follow(AppRun.start(SplashScreenActivityNew.class), HomeActivityNew.class);
        // After a restart, the farmer's remark no longer carries the verification marker and the
        // village is 212, so the weather card then opens directly.
        assertFalse(GlobalVariables.detailFarmerCollection.get(0).get("Remark").contains("#DTV_VERIFICATION#"));
        assertEquals("212", GlobalVariables.detailFarmerCollection.get(0).get("VillageID"));
        AppRun.click(home, R.id.card_viewweather);
        assertEquals(WeatherHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNineDigitMobileIsRefused() {
        // The call count on a_AFinalAllinOne_ must not change, which shows that a nine-digit
        // number is refused before any request.
        int logins = AppRun.server().calls("a_AFinalAllinOne_");
        LoginActivityNew login = AppRun.login("987650000", "Farmer", true);
        assertEquals(login.getString(R.string.validno), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, AppRun.server.calls("a_AFinalAllinOne_"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void autoLoginResultZeroClosesTheApp() {
        String mobile = newMobile();
        AppRun.home(mobile, true);
        // the farmer's number is changed on the server from elsewhere; this device keeps the old one
        Map<String, String> farmer = rows("Farmer", "ContactNumber", mobile).get(0);
        // The farmer's contact number is changed on the server to a new one; the device still
        // holds the old number.
        List<?> changed = WebServices.UpdateFarmer_1(farmer.get("FarmerID"), farmer.get("RegistrationNumber"), "Farmer",
                newMobile(), null, null, "0", "0", "0", "0", "8", farmer.get("Remark"));
        assertNotNull(changed);

        AppRun.follow(AppRun.start(SplashScreenActivityNew.class), HomeActivityNew.class);
        // Auto-login still sends the old number.
        assertEquals(mobile, AppRun.server.lastRequest("AautoLogin").get("Mobile"));
        assertTrue(AppRun.dialogTexts(), AppRun.dialogTexts().startsWith(RuntimeEnvironment.getApplication().getString(R.string.app_name)));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // Accepting the dialog that opens with the app name ends the app with exit status 0.
        assertEquals(Integer.valueOf(0), AppRun.exitStatus);
    }
}
