/*
 * Shared screen origins, margins and a position table, plus a player name on each instance.
 */
package app.chat4;

public class Layout {
    public static int originX;
    public static int originY;
    public static int bottomMargin;
    public static int sideX;
    public static int sideY;
    public static int[][] positions;
    public void rebuild() {
    }
    public String playerName;
}
