package app.chat4;

/** Keeps an index within a list, as TabBase.clamp does. */
public class Range {
    public static int clamp(int value, int max, boolean wrap) {
        // Same rules as TabBase.clamp: with wrap, -1 gives max.
        return TabBase.clamp(value, max, wrap);
    }
}
