package app.chat5;

public class MenuItem {
    public MenuItem() {
    }

    public MenuItem(String a0, int a1, int a2, AutoMenu a3) {
    }

    public MenuItem(String a0, int a1) {
    }

    public static int buttonHeight;

    public int label;

    public int rowIndex;

    public static int slotColumns;

    public int chatName;

    public static int panelWidth;

    public void tick() {}

    public void perform() {}

    public int text;

    public Object subMenu;

    public Object target;

    public int actionCode;

    public int actionArg;

    public int name;

    public static int barHeight;

    public void layout(int a0, int a1, Sprite a2, String a3) {}

    public int posX;

    public int posY;

    public void checkPointer() {}

    public void setPosition(int a0, int a1, Object a2, int a3) {}

    public void setPosition(int a0, int a1, int a2, String a3) {}

    public int setup(int a0, int a1, Object a2, int a3) { return 0; }

    public void setup(int a0, int a1, int a2, String a3) {}

    public int setup(int a0, int a1, int a2, int a3) { return 0; }

    public int draw(Canvas a0, int a1, int a2) { return 0; }

    public void clearState() {}

    public void paint(Canvas a0, int a1, int a2) {}

    public int id;

}
