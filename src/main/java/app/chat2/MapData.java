package app.chat2;

public class MapData {
    public static int chatGridTable;
    public static int cmdList;
}
