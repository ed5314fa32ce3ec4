/*
 * Lists chat groups, each row built from a map keyed by the GlobalVariables chat-group constants.
 * Every getView call inflates a fresh row, ignoring convertView, and sets it up in full. It shows
 * the group name in the selected language, plus a message line and an overlay frame that each
 * appear on a single position. An overlay click opens the activity's background in a zoomable
 * dialog, and a row click opens ChatActivity for that group and finishes the list. The hosting
 * Activity must be a ChatGroupListActivity for the overlay's getBackground and setBackground
 * calls.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BinderDataGroup extends BaseAdapter {

    Activity context;
    LayoutInflater inflter;
    List<HashMap<String, String>> dataColection;
    /**
     * Views of the row being bound; as fields they are overwritten by each getView call, so the
     * listeners read positions from tags instead.
     */
    private LinearLayout layout, textMsg;
    private TextView textView,overlay;
    private AlertDialog alertDialog;
    public BinderDataGroup(Activity activity, List<HashMap<String, String>> dataColection) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A new row is inflated on every call even when convertView is given, so no visibility
            // state carries over from recycled rows.
            view = inflter.inflate(R.layout.list_item_groupchat, null);
            layout=(LinearLayout)view.findViewById(R.id.chatlayout);
            textView=(TextView)view.findViewById(R.id.text);
            textMsg =view.findViewById(R.id.textmsg);
            overlay =  view.findViewById(R.id.frame2);
            overlay.setBackgroundColor(context.getResources().getColor(R.color.transprent));

            // The overlay shows on one position only: row 0 of one row, row 1 of two, and row 5
            // when there are three or more, which needs at least six rows to appear.
            if(dataColection.size() == 1){
                overlay.setVisibility(View.VISIBLE);
            }else if(dataColection.size() == 2){
                if(position == 1){
                    overlay.setVisibility(View.VISIBLE);
                }else {
                    overlay.setVisibility(View.GONE);
                }
            }else if(dataColection.size() >= 3){
                if(position == 5){
                    overlay.setVisibility(View.VISIBLE);
                }else {
                    overlay.setVisibility(View.GONE);
                }
            }else {
                overlay.setVisibility(View.GONE);
            }

            // textMsg uses a similar rule: row 0 of a one-row list, otherwise row 1.
            if(dataColection.size() == 1){
                textMsg.setVisibility(View.VISIBLE);
            }
            else if(dataColection.size() >= 2){

                if(position==1) {
                    textMsg.setVisibility(View.VISIBLE);
                }
                else {
                    textMsg.setVisibility(View.GONE);
                }
            }

            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final ViewGroup nullParent = null;
                        View view = inflater.inflate(R.layout.openimg, nullParent);
                        ImageView images = (ImageView) view.findViewById(R.id.IMAGEID);
                        // The close icon of the openimg layout is hidden here, so the dialog is
                        // closed by cancelling it.
                        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
                        cancel.setVisibility(View.GONE);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        // The image is whatever ChatGroupListActivity.getBackground returns, made
                        // zoomable; cancelling the dialog calls setBackground on the same
                        // activity.
                        images.setImageDrawable(((ChatGroupListActivity)
                                context).getBackground());

                        PhotoViewAttacher mAttacher = new PhotoViewAttacher(
                                images);
                        mAttacher.update();

                        alertDialog = new AlertDialog.Builder(context)
                                .setView(view)
                                .setCancelable(true)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ((ChatGroupListActivity)context).setBackground();
                                    }
                                })
                                .create();
                        alertDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } catch (Exception e) {
                        Log.e("", e.getLocalizedMessage());
                    }
                }
            });

            String textMsgName = "";
            // selectedLanguage 1 picks CHATGROUPNAME and any other value picks CHATGROUPNAME_E;
            // String.valueOf turns a missing name into the text "null".
            if(GlobalVariables.selectedLanguage == 1){
                textMsgName = String.valueOf(dataColection.get(position).get(GlobalVariables.CHATGROUPNAME));
            }else {
                textMsgName = String.valueOf(dataColection.get(position).get(GlobalVariables.CHATGROUPNAME_E));
            }
            textView.setText(textMsgName);
            layout.setTag(position);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the layout tag set above.
                    int positionTag = (int) view.getTag();
                    String GROUPID = dataColection.get(positionTag).get(GlobalVariables.CHATGROUPID);
                    String GROUPName = dataColection.get(positionTag).get(GlobalVariables.CHATGROUPNAME);
                    String GROUPNameE = dataColection.get(positionTag).get(GlobalVariables.CHATGROUPNAME_E);

                    Intent mIntent= new Intent(context.getApplicationContext(), ChatActivity.class);
                    // The "" + concatenation sends a missing value as the text "null" rather than
                    // as a null extra.
                    mIntent.putExtra("GROUPID", "" + GROUPID);
                    mIntent.putExtra("GROUPName", "" + GROUPName);
                    mIntent.putExtra("GROUPNameE", "" + GROUPNameE);
                    // Starting from the application context, which is not an Activity, needs
                    // FLAG_ACTIVITY_NEW_TASK; the list activity is then finished and so leaves the
                    // back stack.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(mIntent);
                    context.finish();
                }
            });

        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage());
        }
        return view;
    }
}
