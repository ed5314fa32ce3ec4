package ec.app.com.KrushiSMSSevaSign;
// SKELETON: replaced by the real class
public class ApmcHome extends android.app.Activity {}
