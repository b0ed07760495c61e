package app.chat5;

public class SlotGrid {
    public static int count;

}
