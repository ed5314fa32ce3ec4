/*
 * Lists fertilizers: each row shows a name and five weights read from one map under the keys
 * KhatarName, Khatkg, Nkg, Kkg, Pkg and Skg, with each weight followed by the R.string.kilo unit
 * text.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class BinderDataKhatar extends BaseAdapter {

    Activity context;
    LayoutInflater inflter;
    List<HashMap<String, String>> dataColection;

    public BinderDataKhatar(Activity activity, List<HashMap<String, String>> dataColection) {
        try {
            this.dataColection = dataColection;
            this.context = activity;
            inflter = LayoutInflater.from(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return dataColection.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A new white row is inflated on every call, so convertView is never reused.
            view = inflter.inflate(R.layout.list_itemkhatar1, null);
            view.setBackgroundResource(R.color.white);
            TextView khatarname=(TextView)view.findViewById(R.id.khatarname),
                    khatarkg=(TextView)view.findViewById(R.id.khatarkg),
                    nkg = (TextView)view.findViewById(R.id.nkg),
                    kkg =(TextView)view.findViewById(R.id.kkg),
                    phospharaskg=(TextView)view.findViewById(R.id.phospharaskg),
                    gandhakkg=(TextView)view.findViewById(R.id.gandhakkg);
                    khatarname.setText(dataColection.get(position).get("KhatarName"));
                    // A missing key shows as the text "null" before the unit, since concatenating
                    // null produces that word.
                    khatarkg.setText(dataColection.get(position).get("Khatkg")+"" + context.getResources().getString(R.string.kilo));
                    nkg.setText(dataColection.get(position).get("Nkg")+"" + context.getResources().getString(R.string.kilo));
                    kkg.setText(dataColection.get(position).get("Kkg")+"" + context.getResources().getString(R.string.kilo));
                    phospharaskg.setText(dataColection.get(position).get("Pkg")+"" + context.getResources().getString(R.string.kilo));
                    gandhakkg.setText(dataColection.get(position).get("Skg")+"" + context.getResources().getString(R.string.kilo));

        } catch (Exception e) {
            // Any failure is logged, such as a position outside the list. The row built so far is
            // returned, or convertView if inflation itself failed.
            Log.e("", e.getLocalizedMessage());
        }
        return view;
    }
}
