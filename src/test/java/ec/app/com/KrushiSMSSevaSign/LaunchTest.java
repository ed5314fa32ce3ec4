/*
 * Starts the splash activity on a fresh install, follows it to the language screen, and checks
 * that the screen's text offers English and Gujarati and that the server counted at least one
 * VersionSelect call.
 */
package ec.app.com.KrushiSMSSevaSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: the launcher on a fresh install, with the replacement server answering. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallGoesFromSplashToTheLanguageScreen() {
        SplashScreenActivityNew splash = AppRun.start(SplashScreenActivityNew.class);
        LanguageActivityNew language = AppRun.follow(splash, LanguageActivityNew.class);
        String shown = AppRun.texts(language);
        // The collected text is the failure message, so a miss shows what the screen held.
        assertTrue(shown, shown.contains("English") && shown.contains("Gujarati"));
        assertTrue(AppRun.server.calls("VersionSelect") > 0);
    }
}
