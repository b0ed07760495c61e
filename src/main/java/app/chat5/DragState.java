package app.chat5;

public class DragState {
    public static boolean dragging;

    public static Object dragTarget;

    public static Object dragItem;

    public static Object dragSource;

    public static int dragMode;

}
