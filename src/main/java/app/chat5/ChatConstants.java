package app.chat5;

public class ChatConstants {
    public static String chatRoot;

    public static int statusMessage;

    public static int totalLabel;

    public static int cmdListKind;

    public static int chatEventKind;

    public static int primaryChannelDefault;

    public static int buttonDefault;

    public static String dialogKey;

    public static String panelKey;

    public static String flagsKey;

    public static String menuKey;

    public static String marginKey;

    public static String tradeKey;

    public static String fashionKey;

    public static String infoKey;

    public static int hpBarKey;

    public static int bottomKey;

    public static int reviveKey;

    public static int dialogType;

    public static int nameLabel;

    public static String prefix;

    public static int tabLabel;

}
