/*
 * Holds three static fields shared program-wide: a FrameInfo named info, and untyped address and
 * serverInfo objects.
 */
package app.chat5;

public class ServerInfo {
    public static FrameInfo info;

    public static Object address;

    public static Object serverInfo;

}
