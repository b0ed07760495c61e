package app.chat;

public class ChatClientContext {
    public static boolean pendingActive;
    public static int pendingTarget;
    public static int pendingPath;
    public static int pendingAction;
    public static int autoAttack;
    public int hasKeyCombo(int a0, int a1) { return 0; }
    public int activate() { return 0; }
    public int resetSelection() { return 0; }
    public Object pendingCount;
    public int drawPanel(Canvas a0, Object a1, int a2) { return 0; }
    public int periodicCounter;
}
