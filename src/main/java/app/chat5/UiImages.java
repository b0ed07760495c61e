package app.chat5;

public class UiImages {
    public static MathUtil2 slotOverlay;

    public static MathUtil2 selectedFrame;

    public static MathUtil2 slotFrame;

}
