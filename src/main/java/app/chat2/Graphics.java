package app.chat2;

public class Graphics {
    public ItemList flags;
    public static int scale;

    public void chatCommand(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
    }

    public void clipRect(int a0, int a1, int a2, int a3) {
    }

    public void drawImage(MathUtil2 a0, int a1, int a2, int a3) {
    }

    public void drawLine(int a0, int a1, int a2, int a3) {
    }

    public void drawRect(int a0, int a1, int a2, int a3) {
    }

    public void drawRegion(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
    }

    public void drawSprite(MathUtil2 a0, int a1, int a2, int a3) {
    }

    public void drawText(MathUtil2 a0, int a1, int a2, int a3) {
    }

    public void fillRect(int a0, int a1, int a2, int a3) {
    }

    public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
    }

    public int getTranslateX() {
        return 0;
    }

    public int getTranslateY() {
        return 0;
    }

    public void setClip(int a0, int a1, int a2, int a3) {
    }

    public void setColor(int a0) {
    }

    public void translate(int a0, int a1) {
    }

    public void drawBar(int a0, int a1, int a2, int a3) {
    }
    public void drawFrame(int a0, int a1, int a2, int a3) {
    }
    public void drawTile(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
    }
    public void useIcon(int a0) {
    }

    public int drawSpriteRegion(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
        return 0;
    }

    public int draw(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
        return 0;
    }
    public void draw(int a0, int a1, int a2, int a3) {
    }
    public int draw(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {
        return 0;
    }
}
