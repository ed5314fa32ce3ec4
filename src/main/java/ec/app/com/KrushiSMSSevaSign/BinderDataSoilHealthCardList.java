package ec.app.com.KrushiSMSSevaSign;
// SKELETON
public class BinderDataSoilHealthCardList extends android.widget.BaseAdapter {
 public BinderDataSoilHealthCardList(Object... a){}
 public int getCount(){return 0;} public Object getItem(int p){return null;} public long getItemId(int p){return p;} public android.view.View getView(int p, android.view.View v, android.view.ViewGroup g){return v;}}
