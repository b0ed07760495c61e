/*
 * One static chatCommand routine that takes an array of Frame objects.
 */
package app.chat2;

public class FrameUtil {

    public static void chatCommand(Frame[] a0) {
    }
}
