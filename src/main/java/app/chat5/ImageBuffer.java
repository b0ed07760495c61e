package app.chat5;

public class ImageBuffer {
    public void drawRegion(int a0, int a1, int a2, int a3, Canvas a4) {}

    public void draw(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}

    public ImageBuffer() {
    }

    public ImageBuffer(int a0) {
    }

    public int frameCount;

    public void drawFrame(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}

}
