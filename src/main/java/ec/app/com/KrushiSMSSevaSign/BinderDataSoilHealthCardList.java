/*
 * Backs a ListView with one farm map per row, indexed by position; getItem returns that map and
 * getItemId returns the position itself. Each getView inflates a new row, fills the farm name and
 * the N, P, K and SK line, and binds both controls to that row's map, so a click uses the FarmID
 * of the row it sits on.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the soil health card list: one row per farm with its name and N, P, K and organic
 * carbon values. The row's edit control opens SoilHealthCardAddUpdateActivity (action "Update",
 * Position = FarmID) and its advice control opens SoilHealthCardMessageActivity (ID = FarmID).
 */
public class BinderDataSoilHealthCardList extends BaseAdapter {

    /**
     * Activity that starts the edit and advice screens from row clicks.
     */
    Activity context;
    LayoutInflater inflter;
    List<HashMap<String, String>> dataColection;

    public BinderDataSoilHealthCardList(Activity activity, List<HashMap<String, String>> dataColection) {
        this.dataColection = dataColection;
        this.context = activity;
        inflter = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return dataColection.size();
    }

    @Override
    public Object getItem(int position) {
        return dataColection.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A new row is inflated on every call instead of reusing convertView, so each row gets
            // its own listeners.
            view = inflter.inflate(R.layout.list_item_soilhealthcard, null);
            // Final so the click listeners capture this row's map. Example: N 280, P 25, K 300 and
            // SK 0.5 show as "N 280  P 25  K 300  SK 0.5", and a missing key shows as "null".
            final HashMap<String, String> farm = dataColection.get(position);
            ((TextView) view.findViewById(R.id.farmname)).setText(farm.get(GlobalVariables.FARMNAME));
            ((TextView) view.findViewById(R.id.farmvalues)).setText(
                    "N " + farm.get(GlobalVariables.NAITROGENVALUE)
                            + "  P " + farm.get(GlobalVariables.PHOSPHARASVALUE)
                            + "  K " + farm.get(GlobalVariables.POTASHVALUE)
                            + "  SK " + farm.get(GlobalVariables.SENDRIYAKARBANVALUE));
            view.findViewById(R.id.tvedit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SoilHealthCardAddUpdateActivity.class);
                    intent.putExtra("action", "Update");
                    // Position carries the FarmID string, not the list index.
                    intent.putExtra("Position", farm.get(GlobalVariables.FARMID));
                    context.startActivity(intent);
                }
            });
            view.findViewById(R.id.tvmessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SoilHealthCardMessageActivity.class);
                    intent.putExtra("ID", farm.get(GlobalVariables.FARMID));
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any failure is only logged; the returned view is then convertView or, if inflation
            // succeeded, the partly filled new row.
            Log.e("", "" + e.getLocalizedMessage());
        }
        return view;
    }
}
