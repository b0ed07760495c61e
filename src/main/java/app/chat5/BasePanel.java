package app.chat5;

public class BasePanel {

    public Object activeItem;

    public MenuItem focusedItem;

    public Object previousItem;

    public int width;

    public String[] lines;

    public int height;

    public int baseX;

    public int baseY;

    public int[] playerStats;

    public ChatLayout input;

    public ChatLayout textField;

    public void onAction(int a0, int a1) {}

    public void renderBase(Canvas a0) {}

    public void handleKeyInput(int a0) {}

    public void updateItems() {}

    public void moveSelection() {}

    public void layoutItems() {}



    public int savedMultiItem;

    public int savedTitle;

    public int open(CommandList a0, int a1, int a2, boolean a3, Object a4) { return 0; }

    public boolean dialogOpen;

    public void showCommandList(CommandList a0, int a1, String a2, boolean a3, Object a4) {}

    public int showMessage(String a0, MenuItem a1, int a2, int a3, int a4, int a5) { return 0; }

}
