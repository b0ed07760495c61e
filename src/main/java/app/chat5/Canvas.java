package app.chat5;

public class Canvas {
    public void drawRegion(TileLayer a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void drawImage(TileLayer a0, int a1, int a2, int a3) {}

    public void drawRegion(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void setColor(int a0) {}

    public void drawLine(int a0, int a1, int a2, int a3) {}

    public void fillRect(int a0, int a1, int a2, int a3) {}

    public void drawRect(int a0, int a1, int a2, int a3) {}

    public void drawImage(MathUtil2 a0, int a1, int a2, int a3) {}

    public void setClip(int a0, int a1, int a2, int a3) {}

    public void drawImage(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void drawRegion(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void drawIcon(int a0, int a1, int a2, int a3) {}

    public void drawSprite(Object a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void drawSprite(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

    public void translate(int a0, int a1) {}

}
