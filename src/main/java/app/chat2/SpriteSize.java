/*
 * A mutable int holder with static helpers h and w, each taking one int.
 */
package app.chat2;

public class SpriteSize {
    public int value;

    public static int h(int a0) {
        return 0;
    }
    public static int w(int a0) {
        return 0;
    }
}
