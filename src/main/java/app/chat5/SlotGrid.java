package app.chat5;

public class SlotGrid {
    /** The cells of another player's panel: 6 by 2, a page (the second page starts at 12). */
    public static int count = 12;

}
