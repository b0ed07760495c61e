/*
 * Static render state: an active flag, pending source, target and data, a fighting mode and
 * entries; addLine and addEffect both return 0.
 */
package app.chat4;

public class RenderQueue {
    public static boolean active;
    public static Object pendingSource;
    public static Object pendingTarget;
    public static Object pendingData;
    public static int fightingMode;
    public static int addLine(int p0, int p1, int p2, int p3, int p4, int p5) {
        return 0;
    }
    public static int addEffect(int p0, int p1, int p2) {
        return 0;
    }
    public static ItemList entries;
}
