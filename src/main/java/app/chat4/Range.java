package app.chat4;

public class Range {
    public static int clamp(int p0, int p1, boolean p2) {
        return 0;
    }
}
