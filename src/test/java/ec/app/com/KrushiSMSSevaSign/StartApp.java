package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the replacement server and
 * the launcher activity named in the manifest, follows each activity it starts and prints what
 * each screen shows. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppRun.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        System.out.println("Replacement server on 127.0.0.1:" + AppRun.server.port());
        for (int screens = 0; next != null && screens < 10; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            AppRun.settle();
            System.out.println("== " + screen.getSimpleName() + " ==");
            System.out.print(AppRun.texts(activity));
            String dialog = AppRun.dialogTexts();
            if (dialog.length() > 0) {
                System.out.print("-- dialog --\n" + dialog);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
