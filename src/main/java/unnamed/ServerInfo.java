package unnamed;

public class ServerInfo {
    public static String ip;
    public static Object[] mapNames;
    public static int timestamp;
    public ServerInfo() {}
}
