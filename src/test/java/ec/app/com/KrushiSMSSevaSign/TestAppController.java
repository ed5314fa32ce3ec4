package ec.app.com.KrushiSMSSevaSign;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The app's Application under Robolectric, which makes one per test in the same JVM: Glide lets
 * ViewTarget.setTagId run once per process (as on a device), so its record of that is cleared
 * before AppController.onCreate sets it again.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
