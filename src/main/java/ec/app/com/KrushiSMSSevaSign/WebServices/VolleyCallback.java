/*
 * Callback through which the web-service calls hand back parsed rows.
 */
package ec.app.com.KrushiSMSSevaSign.WebServices;

import java.util.HashMap;
import java.util.List;

public interface VolleyCallback {
    void onSuccess(List<HashMap<String, String>> CropMasters);

}
