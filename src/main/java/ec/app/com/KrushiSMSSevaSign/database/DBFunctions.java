/*
 * Reads the stored version number from tblVersion through KMDataStorage, returning an empty string
 * when there is no row, the value is null, or an error occurs.
 */
package ec.app.com.KrushiSMSSevaSign.database;

import android.database.Cursor;
import android.util.Log;

public class DBFunctions {



	public static Cursor deviceInfo;


	public static String getdbVersion_String_Only(KMDataStorage kmDataStorage) {

		String msg = "";
		Cursor cursor = null;
		try {

			cursor = kmDataStorage.getAllData("tblVersion", "VersionNo", "");
			// Only the first row is read; an empty table leaves msg as "".
			if (cursor.moveToFirst()) {
				int versionColumn = cursor.getColumnIndex("VersionNo");

				msg = cursor.getString(versionColumn);

			}

		} catch (Exception e) {
			Log.e("Catch DBF2", e.toString() + "");
			e.printStackTrace();
			msg = "";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msg == null ? "" : msg;
	}

}
