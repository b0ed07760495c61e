/*
 * Holds the server's ip, map names and a timestamp in static fields shared across the program.
 */
package unnamed;

public class ServerInfo {
    public static String ip;
    public static String[] mapNames;
    public static String timestamp;
    public ServerInfo() {}
}
