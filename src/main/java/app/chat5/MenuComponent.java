package app.chat5;

public class MenuComponent {
    public void advance() {}

    public boolean isExpired() { return false; }

    public int align;

    public static boolean disabled;

    public static int clamp(int a0, int a1, boolean a2) { return 0; }

    public void onUpdate() {}

    public boolean isActive(int a0, int a1) { return false; }

    public void flushInput() {}

    public void resetInput() {}

    public void layout(Canvas a0, int a1, int a2, CommandList a3, boolean a4) {}

    public boolean isShowing;

    public int stage;

    public int pendingCount;

    public int tabBarX;

    public void openMenu(CommandList a0, int a1, String a2, boolean a3, Object a4) {}

    public void show(CommandList a0, int a1, String a2, boolean a3, Object a4) {}

    public void drawGuide(Canvas a0, Object a1, int a2) {}

    public void handleCommands(String[][] a0) {}

    public void showStep(String[][] a0) {}

    public void applyLayout(String[][] a0) {}

    public static MathUtil2 iconSheet;

    public void clearEntries() {}

    public int scrollTop;

    public int commandList;

    public int scrollMax;

    public int cmdCodes;

    public String hint;

}
