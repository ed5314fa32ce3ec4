/*
 * Reaches Settings from Home as a user would and checks each entry: the terms, privacy and about
 * pages, and the profile edit with what it sends and stores locally. It also covers the FAQ list
 * and support form, the notification switch, and the profile lock for a farmer near the end of the
 * trial. One test cuts the network while Settings opens and counts the progress dialogs that
 * Settings owns, to show that a failed eligibility check is retried once. Most tests start through
 * settings, which logs in the given farmer, opens Home and taps the Settings entry.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the hub and each of its entries, reached from Home as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingNew settings(String mobile) {
        HomeActivityNew home = AppRun.home(mobile, true);
        AppRun.click(home, R.id.tvSetting);
        return AppRun.follow(home, SettingNew.class);
    }

    @Test
    public void settingsOpensTermsPrivacyAndAbout() {
        // Baseline taken before Settings opens: opening it must raise the
        // CheckEligibilityForUpdate count.
        int checks = AppRun.server().calls("CheckEligibilityForUpdate");
        SettingNew settings = settings("9876500001");
        assertTrue(AppRun.server.calls("CheckEligibilityForUpdate") > checks);

        AppRun.click(settings, R.id.terms);
        // Each page is followed from settings, so every click starts from the same hub.
        String terms = AppRun.texts(AppRun.follow(settings, Terms.class));
        assertTrue(terms, terms.contains("WHAT YOU SHOULD KNOW\nThe goal of this Web Site"));
        AppRun.click(settings, R.id.privacypolicy);
        assertTrue(AppRun.texts(AppRun.follow(settings, Privacy.class)).contains("Introduction"));
        AppRun.click(settings, R.id.about);
        String about = AppRun.texts(AppRun.follow(settings, AboutActivity.class));
        assertTrue(about, about.contains("Krushi SMS Seva") && about.contains("Version 1.0"));
    }

    @Test
    public void anEligibilityCheckThatCannotReachTheServerIsAskedOnceMoreOnly() {
        HomeActivityNew home = AppRun.home("9876500001", true);
        SettingNew settings;
        // The network is off only while Settings opens; finally turns it back on even if follow
        // fails, so later steps and tests reach the server.
        AppRun.reachable(false);
        try {
            AppRun.click(home, R.id.tvSetting);
            settings = AppRun.follow(home, SettingNew.class);
        } finally {
            AppRun.reachable(true);
        }
        int checks = 0;
        // A set holds each dialog once, so a dialog recorded more than once among the shown
        // dialogs counts once.
        for (Dialog dialog : new HashSet<>(ShadowDialog.getShownDialogs())) {
            Context owner = dialog.getContext();
            // A dialog's context may wrap the activity, for example in a theme wrapper, so base
            // contexts are unwrapped until Settings is found or a non-wrapper ends the chain;
            // dialogs owned by Home are not counted.
            while (owner instanceof ContextWrapper && owner != settings) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            checks += owner == settings ? 1 : 0;
        }
        assertEquals("progress dialogs of the check and its one retry", 2, checks);
    }

    @Test
    public void profileEditComesBackFromTheServer() {
        String mobile = "9876590901";
        SettingNew settings = settings(mobile);
        AppRun.click(settings, R.id.profileUpdate);
        RegistrationUpdateNew profile = AppRun.follow(settings, RegistrationUpdateNew.class);

        AppRun.type(profile, R.id.etName, "Mohan Desai");
        AppRun.pick(profile, R.id.spinnerDist, "Rajkot");
        AppRun.pick(profile, R.id.spinnerTaluka, "Jetpur");
        AppRun.pick(profile, R.id.spinnerVillage, "Pedhla");
        AppRun.click(profile, R.id.tvSubmit);

        Map<String, String> sent = AppRun.server.lastRequest("UpdateFarmer_1");
        // The village is picked by name but sent by id, 222 for Pedhla.
        assertEquals("222", sent.get("VillageID"));
        // Reads the first tblUser row straight from local storage: the edit must also be saved on
        // the device, with TalukaID 22 for the chosen taluka.
        Cursor user = new KMDataStorage(profile).generalQuery("SELECT Name, VillageName, TalukaID FROM tblUser");
        user.moveToFirst();
        assertEquals("Mohan Desai", user.getString(0));
        assertEquals("Pedhla", user.getString(1));
        assertEquals("22", user.getString(2));
        assertTrue(profile.isFinishing());
    }


    @Test
    public void faqListsTheServersAnswersAndASupportQueryIsStored() {
        SettingNew settings = settings("9876500001");
        AppRun.click(settings, R.id.supp);
        Faq faq = AppRun.follow(settings, Faq.class);
        ListView list = faq.findViewById(R.id.listViewComp);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds the first row afresh, so its text is read without
        // the list laying it out.
        String first = AppRun.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("Q. How do I register a crop?") && first.contains("A. Open Settings"));

        AppRun.click(faq, R.id.tvSupport);
        SupportActivity support = AppRun.follow(faq, SupportActivity.class);
        AppRun.type(support, R.id.etMessage, "My cotton leaves are turning red");
        AppRun.click(support, R.id.textViewAgree);
        Map<String, String> sent = AppRun.server.lastRequest("SubmitSupportQuery");
        assertEquals("My cotton leaves are turning red", sent.get("Message"));
        assertEquals("9876500001", sent.get("ContactNumber"));
        // FarmerID is not typed in the form; it must come from the logged-in farmer's data.
        assertEquals("1001", sent.get("FarmerID"));
        assertTrue(AppRun.dialogTexts().contains("Your query has been sent"));
    }

    @Test
    public void turningNotificationsOffStopsTheNextPushedMessage() {
        SettingNew settings = settings("9876500001");
        AppRun.click(settings, R.id.noti);
        // Notification here is the app's own activity class; android.app.Notification is not
        // imported in this file.
        Notification screen = AppRun.follow(settings, Notification.class);
        CheckBox box = screen.findViewById(R.id.cbNotification);
        assertTrue(box.isChecked());
        box.performClick();

        // One service instance takes both messages, so only the checkbox state differs between
        // them.
        MyFirebaseMessagingService1 service = Robolectric.buildService(MyFirebaseMessagingService1.class).create().get();
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Rain alert", "Heavy rain tomorrow")));
        AppRun.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts all posted notifications: none while the box is unchecked, one after it is
        // checked again.
        assertEquals(0, shadowOf(manager).size());

        box.performClick();
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Rain alert", "Heavy rain tomorrow")));
        AppRun.settle();
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void profileIsLockedWhenTheFarmerIsNotEligible() {
        // This farmer has 3 days of trial left, as PushVersionExpiryTest also checks.
        SettingNew settings = settings("9876500004");
        AppRun.click(settings, R.id.profileUpdate);
        // the trial ends in 3 days: the expiry notice (ExpireMessage over HTTP) comes first, its Ok
        // goes on to the profile
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s of wall-clock time for a showing framework AlertDialog that is not a
        // ProgressDialog; ProgressDialog extends AlertDialog, so a progress dialog alone would
        // otherwise end the wait.
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || ShadowDialog.getLatestDialog() instanceof ProgressDialog
                || !ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("no expiry notice", System.currentTimeMillis() < end);
            AppRun.settle();
        }
        assertTrue(AppRun.server.calls("ExpireMessage") > 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        RegistrationUpdateNew profile = AppRun.follow(settings, RegistrationUpdateNew.class);
        // Locked means the fields are disabled, not hidden; the notice may be in English or
        // Gujarati, so either text passes.
        assertFalse(profile.findViewById(R.id.etName).isEnabled());
        assertFalse(profile.findViewById(R.id.spinnerDist).isEnabled());
        String shown = AppRun.texts(profile);
        assertTrue(shown, shown.contains("not allowed") || shown.contains("સુધારી શકાશે નહીં"));
    }

    @Test
    public void aSupportQueryWithoutAMessageIsRefused() {
        SettingNew settings = settings("9876500001");
        AppRun.click(settings, R.id.supp);
        Faq faq = AppRun.follow(settings, Faq.class);
        AppRun.click(faq, R.id.tvSupport);
        SupportActivity support = AppRun.follow(faq, SupportActivity.class);
        int sent = AppRun.server.calls("SubmitSupportQuery");
        // A message of only spaces must count as empty: a toast is shown and nothing is sent, so
        // the call count stays the same.
        AppRun.type(support, R.id.etMessage, "   ");
        AppRun.click(support, R.id.textViewAgree);
        assertEquals("Please enter your message.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, AppRun.server.calls("SubmitSupportQuery"));
    }
}
