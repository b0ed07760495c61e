/*
 * Per-map data: a byte grid with its stride, level, icon type and mode flag, plus static arrow
 * values.
 */
package app.chat2;

public class MapInfo {
    public static int[] arrowValues;

    public MapInfo(int a0, byte a1, String a2, int a3, int a4) {
    }

    public byte[][] grid;
    public int[] showLowResWarning;
    public int stride;

    public ChatMessage chatMessage;
    public int iconType;
    public int level;
    public int modeFlag;
    public void clear() {
    }
}
