package app.chat4;

public class ChatItem2 {
    public int kind;
    public int id;
    public int state;
    public Object overlay;
    public String label;
    public boolean isFinished() {
        return false;
    }
    public MenuItem timerInfo;
    public String pages;
    public int offset;
    public MenuItem widget;
    public String[] items;
    public int tickCounter;
    public String detail;
    public static void chatCommand(byte p0, boolean p1) {
    }
    public int chatStatus;
    public int render(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
        return 0;
    }
    public int chatKind;
    public String chatText;
    public int chatSlot;
    public boolean cancelled;
    public int draw(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
        return 0;
    }
    public void setOverlay(int p0) {
    }
}
