package ec.app.com.KrushiSMSSevaSign;
// SKELETON: replaced by the real class
public class ChatActivity extends android.app.Activity {}
