package app.chat2;

public class Card {
    public int active;
    public int colorIndex;
    public int count;
    public int extraSlots;
    public int id;
    public int kind;
    public Card linked;
    public String name;
    public String[] options;
    public short[] slots;
    public int sprite;
    public int sprites;
    public int state;
    public int timer;
    public int unitId;
    public int variant;
    public int width;

    public static void chatCommand(byte a0, boolean a1) {
    }

    public boolean isEmpty() {
        return false;
    }

    public void render(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
    }

    public void add(Card a0) {
    }
    public void draw(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
    }
}
