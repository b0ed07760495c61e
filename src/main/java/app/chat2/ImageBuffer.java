/*
 * Keeps a per-instance frame count; its paint method returns the int 0 in every case.
 */
package app.chat2;

public class ImageBuffer {
    public int frameCount;

    public ImageBuffer(int a0) {
    }

    public void draw(Graphics a0, int a1, int a2, int a3) {
    }

    public int paint(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
        return 0;
    }
}
