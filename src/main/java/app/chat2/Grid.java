/*
 * Holds a cell size shared by all instances, plus a per-instance code and major version.
 */
package app.chat2;

public class Grid {
    public static int cellSize;

    public int code;
    public int majorVersion;

    public static void sendCommand(int a0, int a1, int a2) {
    }
}
