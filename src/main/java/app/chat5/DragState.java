/*
 * Static drag state: whether a drag is on, its target, item, source and mode, plus a children
 * list. addLine and addPoint take their arguments and do nothing.
 */
package app.chat5;

public class DragState {
    public static boolean dragging;

    public static Object dragTarget;

    public static Object dragItem;

    public static Object dragSource;

    public static int dragMode;

    public static void addLine(int a0, int a1, int a2, int a3, int a4, int a5) {}

    public static void addPoint(int a0, int a1, int a2) {}

    public static CommandList children;

}
