package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A loaded sprite sheet: the picture and the measures the drawing code takes of it. The static
 * random and sqrt serve the glow animation.
 */
public class MathUtil2 {
    /**
     * A Random separate from MathUtil's, so the two sequences do not share state.
     */
    private static java.util.Random rnd = new java.util.Random();
    public Image image;

    public MathUtil2() {
    }

    public MathUtil2(Image image) {
        this.image = image;
    }

    public static int getWidth(Image img) {
        return img == null ? 0 : img.getWidth();
    }

    public static int getHeight(Image img) {
        return img == null ? 0 : img.getHeight();
    }

    public static int widthOf(Image img) {
        return getWidth(img);
    }

    public static int heightOf(Image img) {
        return getHeight(img);
    }

    /** A random number from 0 to n - 1. */
    public static int random(int n) {
        return n <= 0 ? 0 : (rnd.nextInt() & 0x7fffffff) % n;
    }

    /** The integer square root of n (the largest r with r * r <= n). */
    public static int sqrt(int n) {
        if (n <= 0)
            return 0;
        int r = (int) Math.sqrt(n);
        // The two loops correct any rounding in the double root: sqrt(15) is 3, sqrt(16) is 4.
        while (r * r > n)
            r--;
        while ((r + 1) * (r + 1) <= n)
            r++;
        return r;
    }
}
