/*
 * Holds one mutable boolean flag, set in the constructor and read or changed through
 * getPlayBackground and setPlayBackground.
 */
package ec.app.com.KrushiSMSSevaSign;

class ChatItem {
    boolean background;

    public ChatItem(boolean background) {
        this.background = background;
    }

    public boolean getPlayBackground() {
        return background;
    }

    public void setPlayBackground(boolean background) {
        this.background = background;
    }
}
